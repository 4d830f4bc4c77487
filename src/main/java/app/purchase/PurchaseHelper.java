package app.purchase;

import android.content.Intent;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

import app.data.Book;
import app.data.BookInfo2;
import pay.PayHelper;
import util.LocalBroadcast;

/** Whether the member owns a stored book, and the notice that the member's messages changed. */
public class PurchaseHelper {

    private PurchaseHelper() {
    }

    /**
     * first: the book is owned, through its series (seriesBought), through a valid buy record
     * (boughtIds) or through one of its own period goods; second: the bought period goods ids.
     */
    public static Pair checkBookPurchase(int bookId, boolean seriesBought, ArrayList<String> boughtIds, ArrayList<Book> goodsList) {
        Pair goodsState = PayHelper.mergePayState(goodsList);
        boolean bought = seriesBought || (boughtIds != null && boughtIds.contains(String.valueOf(bookId)))
                || (Boolean) goodsState.first;
        return new Pair<>(bought, goodsState.second);
    }

    /** The stored content's names for PayHelper's findFirstPayable, mergePayState and findOrderByProductId. */
    public static Book selectGoods(List<Book> goodsList) {
        return PayHelper.findFirstPayable(goodsList);
    }

    public static Pair checkSeriesPurchase(List<Book> goodsList) {
        return PayHelper.mergePayState(goodsList);
    }

    public static Book findGoods(BookInfo2 item, int periodGoodsId) {
        return PayHelper.findOrderByProductId(item, periodGoodsId);
    }

    /** The member's messages were stored: the screens listing them load them again. */
    public static void notifyMessagesUpdated(int memberId) {
        LocalBroadcast.send(new Intent("message_updated").putExtra("KEY_MEMBER_ID", memberId));
    }
}
