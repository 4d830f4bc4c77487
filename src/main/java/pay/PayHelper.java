package pay;

import android.util.Pair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.buy.BuyRecordItem;
import app.data.Book;
import app.data.BookInfo2;
import app.db.DbConnection;
import app.loader.ApiTasks;
import app.loader.BookDetailLoader;
import app.log.ErrorLogger;
import app.parser.ApiCallback;
import app.parser.ApiClient;

/**
 * The pay state of period goods, worked out from the member's buy records, and the app server
 * calls that bring them up to date after a buy. No payment provider is asked: an order that is
 * not in the buy records stays unpaid.
 */
public class PayHelper {

    private PayHelper() {
    }

    private static long nowSeconds() {
        return System.currentTimeMillis() / 1000L;
    }

    /**
     * A buy record counts from its start (startTime, else the buy time) until expirationTime, in
     * seconds; only an end of 9999999999 (the server's "for ever") never expires. A team
     * buy (teamBuyStatus 1) also needs its team formed (teamStatus 2, as
     * BuyItemRecord.isTeamBuyFinished reads it) or still open before teamBuyEnd.
     */
    public static boolean isValidAtNow(long time, long startTime, long expirationTime, long teamBuyEnd, int teamStatus, int teamBuyStatus) {
        long now = nowSeconds();
        long start = startTime > 0 ? startTime : time;
        if (start > 0 && now < start) {
            return false;
        }
        if (expirationTime != 9999999999L && now > expirationTime) {
            return false;
        }
        return teamBuyStatus != 1 || teamStatus == 2 || now <= teamBuyEnd;
    }

    private static boolean isBought(Book goods) {
        if (goods == null || goods.buyRecords == null) {
            return false;
        }
        for (BuyRecordItem record : goods.buyRecords) {
            // A part buy (status 2) buys single lessons, not the whole item.
            if (record.isValid && record.partWholeStatus != 2) {
                return true;
            }
        }
        return false;
    }

    /**
     * The bought period of the goods: time, start and end of its valid whole-item buy that ends
     * last; -1 each when it has none. buyStatus stays as the stored records set it.
     */
    public static void updatePayFlags(Book goods) {
        if (goods == null) {
            return;
        }
        BuyRecordItem latest = null;
        if (goods.buyRecords != null) {
            for (BuyRecordItem record : goods.buyRecords) {
                if (record.isValid && record.partWholeStatus != 2
                        && (latest == null || record.expirationTime > latest.expirationTime)) {
                    latest = record;
                }
            }
        }
        goods.buyTime = latest == null ? -1L : latest.time;
        goods.buyPeriodStart = latest == null ? -1L : latest.startTime;
        goods.buyPeriod = latest == null ? -1L : latest.expirationTime;
    }

    /** The goods of the item with this period goods id, or null. */
    public static Book findOrderByProductId(BookInfo2 item, int periodGoodsId) {
        if (item != null && item.files != null) {
            for (Book goods : item.files) {
                if (goods.periodGoodsId == periodGoodsId) {
                    return goods;
                }
            }
        }
        return null;
    }

    /** The first goods on sale (enabled), whose prices the item shows; null when none is. */
    public static Book findFirstPayable(List<Book> goodsList) {
        if (goodsList != null) {
            for (Book goods : goodsList) {
                if (goods.enable) {
                    return goods;
                }
            }
        }
        return null;
    }

    /**
     * first: whether some goods of the list is bought (a valid buy of the whole item); second: the
     * period goods ids that are bought (a Set of Integer).
     */
    public static Pair mergePayState(List<Book> goodsList) {
        Set<Integer> bought = new HashSet<>();
        if (goodsList != null) {
            for (Book goods : goodsList) {
                if (isBought(goods)) {
                    bought.add(goods.periodGoodsId);
                }
            }
        }
        return new Pair<>(!bought.isEmpty(), bought);
    }

    /**
     * A duplicate entry of the same period goods is dropped, the first one stays; each goods left
     * gets its pay flags from its buy records.
     */
    public static void checkDuplicatePurchases(DbConnection db, int requestFlag, ArrayList<Book> goodsList, boolean isSave) {
        if (goodsList == null) {
            return;
        }
        Set<Integer> seen = new HashSet<>();
        goodsList.removeIf(goods -> !seen.add(goods.periodGoodsId));
        for (Book goods : goodsList) {
            updatePayFlags(goods);
        }
    }

    /** The download answer changed the item's goods: its bought period is worked out again. */
    public static void handleFailedDownload(BookInfo2 book, Book goods) {
        updatePayFlags(goods);
    }

    /**
     * Pending buys came back bought: the member's buy records are asked for again, as my
     * purchases asks for them (ApiTasks flag 82); storing them settles the member's pending orders.
     */
    public static void scheduleOrderQuery(int memberId) {
        ApiClient.requestBuyList(null, new ApiCallback() {
            @Override
            public void onSuccess(String body, Map<String, String> headers) {
                ApiTasks.queryDataAsync(82, memberId, body);
            }

            @Override
            public void onError(Throwable e) {
                ErrorLogger.log(e);
            }
        });
    }

    /** An activation went through: the book it was made for (none is -1) is asked for again, so it shows bought. */
    public static void reportErrorCode(int bookId) {
        if (bookId != -1) {
            HashMap<String, String> ids = new HashMap<>();
            ids.put(String.valueOf(bookId), "");
            BookDetailLoader.uploadBookStatusAsync(ids, ids);
        }
    }
}
