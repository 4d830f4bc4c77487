package com.bravano.vvportal.recyclerview.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.data.Book2;
import app.event.EventListener;
import cn.touchv.a4AECy2.R;

/**
 * A book of a slider shown as a card. A tap goes to the EventListener.
 */
public class BannerSliderCardHolder extends RecyclerView.ViewHolder {
    protected final TextView tvTitle;
    protected Book2 book;

    public BannerSliderCardHolder(@NonNull View itemView, EventListener eventListener) {
        super(itemView);
        tvTitle = itemView.findViewById(R.id.tv_title);
        itemView.setOnClickListener(v -> onClick(eventListener));
    }

    protected void onClick(EventListener eventListener) {
        if (eventListener != null) eventListener.onBookClick(book);
    }

    /** hasContent: every book of the slider is a special kind (course and the like): their names stay on one line. */
    public void bind(Book2 book, boolean hasContent, boolean isSlider) {
        this.book = book;
        tvTitle.setText(book.name);
        tvTitle.setSingleLine(hasContent);
    }
}
