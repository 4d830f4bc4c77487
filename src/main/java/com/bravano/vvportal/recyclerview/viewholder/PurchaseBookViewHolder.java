/*
 * Shows one purchase record with a cover sized at construction, its name and an optional price,
 * and forwards taps. The row and its action button each get a click listener in the constructor.
 * Both listeners read the listener, item and position fields at tap time, so setListener and bind
 * can run in either order before the first tap.
 */
package com.bravano.vvportal.recyclerview.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.data.BuyItemRecord;
import cn.touchv.a4AECy2.R;

/**
 * A purchase: its cover at the given size, its name, its price where the list shows prices, and
 * an action button. Taps on the row and on the button go to the PurchaseListener.
 */
public class PurchaseBookViewHolder extends RecyclerView.ViewHolder {
    public interface PurchaseListener {
        void onItemClick(View view, BuyItemRecord item, int position);

        void onActionClick(View view, BuyItemRecord item, int position);
    }

    private final TextView tvTitle;
    private final TextView tvPrice;
    private final boolean showPrice;
    /**
     * Not final: it stays null until setListener, and taps before that are dropped.
     */
    private PurchaseListener listener;
    private BuyItemRecord item;
    private int position;

    public PurchaseBookViewHolder(@NonNull View itemView, int width, int height, boolean showPrice, boolean showDiscount) {
        super(itemView);
        this.showPrice = showPrice;
        tvTitle = itemView.findViewById(R.id.tv_title);
        tvPrice = itemView.findViewById(R.id.tv_purchase_price);
        View cover = itemView.findViewById(R.id.iv_cover);
        ViewGroup.LayoutParams lp = cover.getLayoutParams();
        lp.width = width;
        lp.height = height;
        cover.setLayoutParams(lp);
        itemView.setOnClickListener(v -> {
            if (listener != null) listener.onItemClick(v, item, position);
        });
        // A tap on the button goes to onActionClick with the button as the view, not the row.
        itemView.findViewById(R.id.btn_purchase_action).setOnClickListener(v -> {
            if (listener != null) listener.onActionClick(v, item, position);
        });
    }

    public void setListener(PurchaseListener listener) {
        this.listener = listener;
    }

    public void bind(BuyItemRecord item, int position) {
        this.item = item;
        this.position = position;
        tvTitle.setText(item.name);
        tvPrice.setVisibility(showPrice ? View.VISIBLE : View.GONE);
        // The price text is filled even when hidden, using the purchase_price string with
        // item.price as its format argument.
        tvPrice.setText(itemView.getContext().getString(R.string.purchase_price, item.price));
    }
}
