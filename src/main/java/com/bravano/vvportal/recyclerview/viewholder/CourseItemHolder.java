package com.bravano.vvportal.recyclerview.viewholder;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.data.Book2;
import app.data.Channel;
import app.event.EventListener;
import app.listener.Navigator;
import cn.touchv.a4AECy2.R;

/**
 * A course of a course list: its cover (when the list shows images), its name and a check mark
 * when the list marks its courses done. A tap goes to the EventListener, else opens the book.
 */
public class CourseItemHolder extends RecyclerView.ViewHolder {
    private final TextView tvTitle;
    private final View ivChecked;
    private Book2 book;

    public CourseItemHolder(@NonNull View itemView, Activity activity, boolean showImage, boolean isBig, int style,
                            EventListener eventListener, Navigator navigator, int count) {
        super(itemView);
        tvTitle = itemView.findViewById(R.id.tv_title);
        ivChecked = itemView.findViewById(R.id.iv_course_checked);
        itemView.findViewById(R.id.iv_cover).setVisibility(showImage || isBig ? View.VISIBLE : View.GONE);
        itemView.setOnClickListener(v -> {
            if (eventListener != null) {
                eventListener.onBookClick(book);
            } else if (navigator != null) {
                navigator.openBook(book);
            }
        });
    }

    public void bind(int position, Book2 book, Boolean checked, Channel channel) {
        this.book = book;
        tvTitle.setText(book.name);
        ivChecked.setVisibility(Boolean.TRUE.equals(checked) ? View.VISIBLE : View.GONE);
    }
}
