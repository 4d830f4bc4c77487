/*
 * Builds a pay dialog from an item's ids, title, detail and price. When the user taps pay, it
 * sends an order string to the payment SDK on the application's executor. newInstance packs the
 * values into the arguments bundle, onCreate copies them back into fields, onCreateDialog shows
 * them, and pay reads the fields again, so the bundle keys must match on both sides. The SDK's
 * answer is checked off the main thread, and a paid result is posted on the EventBus from the main
 * thread.
 */
package com.bravano.vvportal.fragment.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.alipay.sdk.app.PayTask;
import com.bravano.vvportal.BaseApplication;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Map;

import app.data.Book;
import app.data.ItemLink;
import cn.touchv.a4AECy2.R;
import lesson.BookTag;
import pay.IntPair;

/**
 * Shows an item's title and price and pays for it through the payment SDK. Paid (resultStatus
 * 9000) posts pay.IntPair(item type, item id); any other answer leaves the item unpaid. Either
 * way the dialog closes.
 */
public class PayDialogFragment extends DialogFragment {

    /** Hears whether a pay dialog ended paid. */
    public interface PayDialogListener {
        void onPayFinished(boolean paid);
    }

    /**
     * These fields are filled from the arguments in onCreate; they stay 0 or null when the
     * fragment has no arguments.
     */
    private int itemType;
    private int itemId;
    private int priceItemId;
    private int orderType;
    private String itemTitle;
    private String itemDetail;
    private String price;

    public static PayDialogFragment newInstance(int itemType, int itemId, int priceItemId, int orderType, String itemTitle, String itemDetail, String buyUrl, String imgUrl, Book book, boolean linked, ItemLink itemLink, String buildVersion, String buildTime, ArrayList<BookTag> tags, int authValidDays, boolean isBuy, boolean isPersonalBook, boolean isPaid) {
        PayDialogFragment fragment = new PayDialogFragment();
        Bundle args = new Bundle();
        args.putInt("itemType", itemType);
        args.putInt("itemId", itemId);
        args.putInt("priceItemId", priceItemId);
        args.putInt("orderType", orderType);
        args.putString("itemTitle", itemTitle);
        args.putString("itemDetail", itemDetail);
        // The price goes under the detail text: a line break, then the book's discount price when
        // it is above zero, else its current price. A book with discountPrice 0 and curPrice 30
        // gives "\n30", and a null book gives an empty string, so nothing is appended.
        args.putString("price", book == null ? "" : "\n" + (book.discountPrice > 0 ? book.discountPrice : book.curPrice));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            itemType = args.getInt("itemType");
            itemId = args.getInt("itemId");
            priceItemId = args.getInt("priceItemId");
            orderType = args.getInt("orderType");
            itemTitle = args.getString("itemTitle");
            itemDetail = args.getString("itemDetail");
            price = args.getString("price");
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The message is the detail with the price appended; cancel has no listener, so it only
        // dismisses the dialog.
        return new AlertDialog.Builder(requireContext())
                .setTitle(itemTitle)
                .setMessage(itemDetail + price)
                .setPositiveButton(R.string.pay_now, (d, which) -> pay(requireActivity()))
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    private void pay(FragmentActivity activity) {
        // The order joins the four ids as key=value pairs; itemType 1, itemId 25, priceItemId 3
        // and orderType 2 give item_type=1&item_id=25&price_item_id=3&order_type=2.
        String order = "item_type=" + itemType + "&item_id=" + itemId + "&price_item_id=" + priceItemId + "&order_type=" + orderType;
        // payV2 waits for the payment screen to return, so it runs on the shared executor rather
        // than the main thread; the activity captured here is the one that opened the dialog.
        BaseApplication.instance.executor.execute(() -> {
            Map<String, String> result = new PayTask(activity).payV2(order, true);
            // Only resultStatus "9000" counts as paid; any other status, or none at all, leaves
            // done false, and nothing is posted.
            boolean done = "9000".equals(result.get("resultStatus"));
            // The post goes through a main-looper Handler, so the event is sent from the main
            // thread even for subscribers that run on the posting thread.
            new Handler(Looper.getMainLooper()).post(() -> {
                if (done) {
                    // The pair carries the item type first and the item id second.
                    EventBus.getDefault().post(new IntPair(itemType, itemId));
                }
            });
        });
    }
}
