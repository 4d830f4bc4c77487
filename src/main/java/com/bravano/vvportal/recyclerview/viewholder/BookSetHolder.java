/*
 * Sets up the inner grid once per holder. On each bind it puts in the channel's name and the
 * adapter the caller passes, so the outer list reuses holders while each row's items come from
 * their own adapter.
 */
package com.bravano.vvportal.recyclerview.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.data.Channel;
import cn.touchv.a4AECy2.R;

/**
 * One channel row of a book set: the channel's name over a grid of its items. A tap on the name
 * goes to the Callback.
 */
public class BookSetHolder extends RecyclerView.ViewHolder {
    public interface Callback {
        void onChannelClick(Channel channel);
    }

    private final TextView tvTitle;
    private final RecyclerView rvItems;
    private Channel channel;
    private Callback callback;

    public BookSetHolder(@NonNull View itemView, int spanCount) {
        super(itemView);
        tvTitle = itemView.findViewById(R.id.tv_title);
        rvItems = itemView.findViewById(R.id.rv_book_set);
        // Math.max keeps at least one column: a spanCount of 0 or -2 becomes 1, because
        // GridLayoutManager rejects spans below one.
        rvItems.setLayoutManager(new GridLayoutManager(itemView.getContext(), Math.max(1, spanCount)));
        tvTitle.setOnClickListener(v -> {
            // The callback and channel are read at tap time, so setCallback may come before or
            // after bind; with no callback the tap is ignored.
            if (callback != null) callback.onChannelClick(channel);
        });
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void bind(Channel channel, RecyclerView.Adapter<?> items) {
        this.channel = channel;
        tvTitle.setText(channel.channelName);
        // Setting the new adapter replaces the previous row's items in the inner grid.
        rvItems.setAdapter(items);
    }
}
