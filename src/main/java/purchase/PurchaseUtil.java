package purchase;

import app.data.Book;

/** A period goods' buy state from its records (whether a buy is in force now: PayHelper.isValidAtNow). */
public final class PurchaseUtil {
    private PurchaseUtil() {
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
