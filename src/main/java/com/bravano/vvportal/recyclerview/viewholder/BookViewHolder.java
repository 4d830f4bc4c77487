/*
 * Fixes the cover size once at construction, then binds a position and book for each row. Taps go
 * to the listener set last, with the values from the latest bind.
 */
package com.bravano.vvportal.recyclerview.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.data.Book2;
import app.listener.BookClickListener;
import cn.touchv.a4AECy2.R;

/**
 * A book of a book list: its cover, sized by the adapter, and its name.
 */
public class BookViewHolder extends RecyclerView.ViewHolder {
    private final TextView tvTitle;
    private BookClickListener listener;
    private int position;
    private Book2 book;

    public BookViewHolder(@NonNull View itemView, int width, int height) {
        super(itemView);
        tvTitle = itemView.findViewById(R.id.tv_title);
        View cover = itemView.findViewById(R.id.iv_cover);
        // Both sizes must be positive to apply; with width 200 and height 0 the cover keeps the
        // size from its layout file.
        if (width > 0 && height > 0) {
            ViewGroup.LayoutParams lp = cover.getLayoutParams();
            lp.width = width;
            lp.height = height;
            // Setting the params back asks the view to lay itself out again at the new size.
            cover.setLayoutParams(lp);
        }
        itemView.setOnClickListener(v -> {
            // With no listener set, a tap does nothing.
            if (listener != null) listener.onBookClick(position, book);
        });
    }

    public void setListener(BookClickListener listener) {
        this.listener = listener;
    }

    public void bind(int position, Book2 book) {
        this.position = position;
        this.book = book;
        tvTitle.setText(book.name);
    }
}
