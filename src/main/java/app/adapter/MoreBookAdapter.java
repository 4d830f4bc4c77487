/*
 * Shows Book2 entries in a RecyclerView using one backing list. Entries with viewType 10 become
 * course banner rows, and all others become book rows. setBooks refills that list and clear
 * empties it, each followed by a full redraw.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.touchv.a4AECy2.R;

import com.bravano.vvportal.recyclerview.viewholder.BannerCourseItemHolder;
import com.bravano.vvportal.recyclerview.viewholder.BookViewHolder;

import java.util.ArrayList;

import app.listener.BookClickListener;

import app.base.BaseRecyclerAdapter;

import app.data.Book2;

public class MoreBookAdapter extends BaseRecyclerAdapter {
    private final LayoutInflater inflater;
    private final BookClickListener listener;

    private ArrayList<Book2> books;

    /**
     * A null list becomes an empty one; otherwise the caller's list instance is kept, and later
     * changes act on it.
     */
    public MoreBookAdapter(Context context, ArrayList<Book2> books, BookClickListener listener) {
        super();
        inflater = LayoutInflater.from(context);
        this.listener = listener;
        if (books != null) {
            this.books = books;
        } else {
            this.books = new ArrayList<>();
        }
    }

    public void clear() {
        books.clear();
        notifyDataSetChanged();
    }

    public void setBooks(ArrayList<Book2> books) {
        // If the adapter's own list is passed, clearing it would lose the data, so the contents
        // are left as they are and only a redraw is sent.
        if (books != this.books) {
            this.books.clear();
            if (books != null) {
                // A null list leaves the adapter empty.
                this.books.addAll(books);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return books.size();
    }

    @Override
    public int getItemViewType(int position) {
        return books.get(position).viewType;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Book2 book = books.get(position);
        if (holder instanceof BookViewHolder) {
            ((BookViewHolder) holder).bind(position, book);
        } else if (holder instanceof BannerCourseItemHolder) {
            ((BannerCourseItemHolder) holder).bind(book, position, books.size());
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Only type 10 selects the banner layout; every other value gets a book row.
        if (viewType != 10) {
            View view = inflater.inflate(R.layout.holder_more_book, parent, false);
            // Book rows take the inherited itemWidth and itemHeight and share the single click
            // listener.
            BookViewHolder bvh = new BookViewHolder(view, itemWidth, itemHeight);
            bvh.setListener(listener);
            holder = bvh;
        } else {
            View view = inflater.inflate(R.layout.item_course, parent, false);
            holder = new BannerCourseItemHolder(view);
        }
        return holder;
    }
}
