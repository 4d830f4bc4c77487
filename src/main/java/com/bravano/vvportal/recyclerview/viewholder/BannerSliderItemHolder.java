package com.bravano.vvportal.recyclerview.viewholder;

import android.view.View;

import androidx.annotation.NonNull;

import app.event.EventListener;
import app.listener.SliderListener;

/**
 * A book of a slider shown as a plain item. A tap goes to the SliderListener when one is set,
 * else to the EventListener.
 */
public class BannerSliderItemHolder extends BannerSliderCardHolder {
    private SliderListener listener;

    public BannerSliderItemHolder(@NonNull View itemView, EventListener eventListener) {
        super(itemView, eventListener);
    }

    public void setListener(SliderListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onClick(EventListener eventListener) {
        if (listener != null) {
            listener.onSliderClick(book);
        } else {
            super.onClick(eventListener);
        }
    }
}
