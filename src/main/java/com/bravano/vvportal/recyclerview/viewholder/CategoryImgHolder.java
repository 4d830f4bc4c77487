package com.bravano.vvportal.recyclerview.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.data.Channel;
import app.data.ChannelGroup;
import app.event.EventListener;
import app.listener.BannerListener;
import cn.touchv.a4AECy2.R;

/**
 * A category group of the home page shown as an image with its name; a tap goes to the banner
 * listener.
 */
public class CategoryImgHolder extends RecyclerView.ViewHolder {
    private final TextView tvTitle;
    private ChannelGroup group;
    private Channel channel;

    public CategoryImgHolder(@NonNull View itemView, EventListener eventListener, BannerListener listener) {
        super(itemView);
        tvTitle = itemView.findViewById(R.id.tv_title);
        itemView.setOnClickListener(v -> {
            if (listener != null) listener.onBannerClick(channel, group);
        });
    }

    public void bind(int position, ChannelGroup group, Channel channel) {
        this.group = group;
        this.channel = channel;
        tvTitle.setText(group.titleCn);
    }
}
