package purchase;

import app.data.Book;

/** Rules of a purchase: whether a buy is in force now, and a period goods' buy state from its records. */
public final class PurchaseUtil {
    /** buy_team_buying_status of a team buy. */
    public static final int TEAM_BUY = 1;
    /** buy_team_status of a team that has filled up. */
    public static final int TEAM_DONE = 1;

    private PurchaseUtil() {
    }

    /**
     * Times are in seconds. A buy is in force from its start (buyPeriodStart, else buyTime) until
     * buyPeriod, its end; an end of 0 or less never expires. A team buy is in force only once its
     * team has filled up, or while the team is still open (before teamEnd).
     */
    public static boolean isBuyActive(long buyTime, long buyPeriodStart, long buyPeriod, long teamEnd, int teamStatus, int teamBuyingStatus) {
        long now = System.currentTimeMillis() / 1000L;
        long start = buyPeriodStart > 0 ? buyPeriodStart : buyTime;
        if (start > 0 && now < start) {
            return false;
        }
        if (buyPeriod > 0 && now > buyPeriod) {
            return false;
        }
        if (teamBuyingStatus == TEAM_BUY && teamStatus != TEAM_DONE) {
            return teamEnd > 0 && now <= teamEnd;
        }
        return true;
    }

    /**
     * The buy state the server's buy list gives (1 none, 2 at least one); a missing state
     * (Integer.MIN_VALUE) is left for the stored records to fill.
     */
    public static void updateSaleState(Book book) {
        if (book.buyStatus != Integer.MIN_VALUE) {
            book.buyStatus = book.buyRecords == null || book.buyRecords.isEmpty() ? 1 : 2;
        }
    }
}
