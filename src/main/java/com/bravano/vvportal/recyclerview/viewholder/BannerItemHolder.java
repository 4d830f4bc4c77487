/*
 * Shows a title and remembers the series or group of the row now shown, so the one click listener
 * set in the constructor can send a tap to the navigator with whatever was bound last.
 */
package com.bravano.vvportal.recyclerview.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.data.Channel;
import app.data.Series;
import app.event.EventListener;
import app.library.BookGroup;
import app.listener.Navigator;
import cn.touchv.a4AECy2.R;

/**
 * A series or book group banner of a channel, shown by its title; a tap opens it.
 */
public class BannerItemHolder extends RecyclerView.ViewHolder {
    private final TextView tvTitle;
    private Series series;
    private BookGroup group;

    public BannerItemHolder(@NonNull View itemView, boolean isGrid, Navigator navigator, EventListener eventListener, int columns, boolean isList) {
        super(itemView);
        tvTitle = itemView.findViewById(R.id.tv_title);
        itemView.setOnClickListener(v -> {
            if (navigator == null) return;
            // A group wins over a series: when bind gets both, the tap opens the group, and with
            // neither the tap does nothing.
            if (group != null) {
                navigator.openGroup(group);
            } else if (series != null) {
                navigator.openSeries(series);
            }
        });
    }

    public void bind(int position, Channel channel, Series series, String title, BookGroup group) {
        // Both fields are overwritten on every bind, null included, so a reused holder never opens
        // the target of an earlier row.
        this.series = series;
        this.group = group;
        tvTitle.setText(title);
    }
}
