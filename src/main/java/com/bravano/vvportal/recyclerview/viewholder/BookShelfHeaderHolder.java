package com.bravano.vvportal.recyclerview.viewholder;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.touchv.a4AECy2.R;

import java.util.ArrayList;

import app.data.Book2;

/**
 * The shelf's header row: the cover of the first header book (tapping it opens that book), the
 * count of the header books, and the sync button that asks the shelf to refresh.
 */
public class BookShelfHeaderHolder extends RecyclerView.ViewHolder {

    public interface HeaderListener {
        void onHeaderBookClick(Book2 book);

        void onShelfRefresh(boolean isReset, int resId, boolean isSeries);
    }

    private final ImageView ivCover;
    private final TextView tvName;
    private HeaderListener listener;
    private ArrayList<Book2> books = new ArrayList<>();

    public BookShelfHeaderHolder(View itemView, RecyclerView.Adapter<?> adapter) {
        super(itemView);
        ivCover = itemView.findViewById(R.id.iv_book_shelf_header_cover);
        tvName = itemView.findViewById(R.id.tv_book_shelf_header_name);
        ivCover.setOnClickListener(v -> {
            if (listener != null && !books.isEmpty()) listener.onHeaderBookClick(books.get(0));
        });
        itemView.findViewById(R.id.btn_book_shelf_sync).setOnClickListener(v -> {
            if (listener != null) listener.onShelfRefresh(false, -1, false);
        });
    }

    public void setListener(HeaderListener listener) {
        this.listener = listener;
    }

    public void setBooks(ArrayList<Book2> books) {
        this.books = books == null ? new ArrayList<>() : books;
        tvName.setText(this.books.isEmpty() ? "" : this.books.get(0).name);
    }

    /**
     * A null bitmap clears the cover; needShowCover then shows the placeholder cover.
     */
    public void updateCover(Bitmap bitmap, boolean needShowCover) {
        if (bitmap != null) {
            ivCover.setImageBitmap(bitmap);
            ivCover.setVisibility(View.VISIBLE);
        } else {
            ivCover.setImageResource(R.drawable.shelf_cover_placeholder);
            ivCover.setVisibility(needShowCover || !books.isEmpty() ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
