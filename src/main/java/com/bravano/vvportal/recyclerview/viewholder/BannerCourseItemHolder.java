/*
 * Finds the title view once when the holder is built, so each bind only writes the book's name
 * into it.
 */
package com.bravano.vvportal.recyclerview.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.data.Book2;
import cn.touchv.a4AECy2.R;

/**
 * A course (book kind 10) in a book list, shown by its name.
 */
public class BannerCourseItemHolder extends RecyclerView.ViewHolder {
    private final TextView tvTitle;

    public BannerCourseItemHolder(@NonNull View itemView) {
        super(itemView);
        // The holder keeps no reference to the book, so nothing but the text shows which item it
        // holds.
        tvTitle = itemView.findViewById(R.id.tv_title);
    }

    public void bind(Book2 book, int position, int count) {
        tvTitle.setText(book.name);
    }
}
