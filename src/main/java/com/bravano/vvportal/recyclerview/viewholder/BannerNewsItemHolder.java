/*
 * Stores the channel, news item and position on each bind, so the click listener set once in the
 * constructor reports the row now shown to the NewsListener.
 */
package com.bravano.vvportal.recyclerview.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bravano.vvportal.datasource.bean.BookItem;

import app.data.Channel;
import app.listener.NewsListener;
import cn.touchv.a4AECy2.R;

/**
 * One news row of a channel, shown by its title.
 */
public class BannerNewsItemHolder extends RecyclerView.ViewHolder {
    private final TextView tvTitle;
    private Channel channel;
    private BookItem news;
    private int position;

    public BannerNewsItemHolder(@NonNull View itemView, NewsListener listener) {
        super(itemView);
        tvTitle = itemView.findViewById(R.id.tv_title);
        itemView.setOnClickListener(v -> {
            // The values are read at tap time from the latest bind; a tap before any bind would
            // pass null, null and zero.
            if (listener != null) listener.onNewsClick(channel, news, position);
        });
    }

    public void bind(Channel channel, BookItem news, int position) {
        this.channel = channel;
        this.news = news;
        this.position = position;
        // A null news item throws here, after the three fields have already been set.
        tvTitle.setText(news.title);
    }
}
