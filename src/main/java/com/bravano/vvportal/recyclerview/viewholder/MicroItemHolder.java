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
 * An entry of the micro library: a book group (first list) or a series, shown by its title; a tap
 * opens it.
 */
public class MicroItemHolder extends RecyclerView.ViewHolder {
    private final TextView tvTitle;
    private Series series;
    private BookGroup group;

    public MicroItemHolder(@NonNull View itemView, Navigator navigator, int pageMode, boolean isFirst) {
        super(itemView);
        tvTitle = itemView.findViewById(R.id.tv_title);
        itemView.setOnClickListener(v -> {
            if (navigator == null) return;
            if (group != null) {
                navigator.openGroup(group);
            } else if (series != null) {
                navigator.openSeries(series);
            }
        });
    }

    /** A missing title falls back to the group's or the series' own name. */
    public void bind(int position, Channel channel, Series series, String title, EventListener eventListener, BookGroup group) {
        this.series = series;
        this.group = group;
        if (title == null) {
            title = group != null ? group.name : series != null ? series.name : "";
        }
        tvTitle.setText(title);
    }
}
