/*
 * Shows one book of a package with a cover sized at construction and the book's name. Taps go to
 * Navigator.openBook with the book from the latest bind.
 */
package com.bravano.vvportal.recyclerview.viewholder;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.data.Book2;
import app.data.Series;
import app.listener.Navigator;
import cn.touchv.a4AECy2.R;

/**
 * A book of a package (series): its cover at the given size and its name; a tap opens it.
 */
public class PackageBookHolder extends RecyclerView.ViewHolder {
    private final TextView tvTitle;
    private Book2 book;

    public PackageBookHolder(@NonNull View itemView, Activity activity, float itemHeight, float itemWidth, Series series, Navigator navigator) {
        super(itemView);
        tvTitle = itemView.findViewById(R.id.tv_title);
        View cover = itemView.findViewById(R.id.iv_cover);
        ViewGroup.LayoutParams lp = cover.getLayoutParams();
        // The float sizes are cut toward zero, so 120.9 pixels becomes 120.
        lp.width = (int) itemWidth;
        lp.height = (int) itemHeight;
        cover.setLayoutParams(lp);
        itemView.setOnClickListener(v -> {
            // Before the first bind, book is null; a null navigator drops the tap.
            if (navigator != null) navigator.openBook(book);
        });
    }

    public void bind(int position, Book2 book) {
        this.book = book;
        tvTitle.setText(book.name);
    }
}
