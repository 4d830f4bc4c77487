package com.bravano.vvportal.recyclerview.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.touchv.a4AECy2.R;

/**
 * The placeholder row of an empty purchase (0), message (1) or service (2) list. Its text shows
 * only once a load has found no data.
 */
public class NoPurchaseViewHolder extends RecyclerView.ViewHolder {
    /** The host of a placeholder row; the row itself calls nothing on it. */
    public interface NoPurchaseListener {
    }

    private static final int[] TEXTS = {R.string.no_purchase, R.string.no_message, R.string.no_service};

    private final TextView tvEmpty;

    public NoPurchaseViewHolder(@NonNull View itemView, NoPurchaseListener listener) {
        super(itemView);
        tvEmpty = itemView.findViewById(R.id.tv_no_purchase);
    }

    public void bind(int kind, boolean hasData) {
        tvEmpty.setText(TEXTS[kind]);
        tvEmpty.setVisibility(hasData ? View.INVISIBLE : View.VISIBLE);
    }
}
