/*
 * Shows a list of Book2 entries in a RecyclerView and picks each row's layout from the book's
 * viewType. Type 10 becomes a course banner row, and every other type becomes a book row sized by
 * the inherited itemWidth and itemHeight. The adapter works on one backing list, which callers can
 * extend with addBooks, empty with clear or swap with replaceBooks. Each change notifies
 * RecyclerView so the affected rows are redrawn.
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

public class BookListAdapter2 extends BaseRecyclerAdapter {
    private final BookClickListener listener;
    private LayoutInflater inflater;
    private ArrayList<Book2> books;

    /**
     * A null list becomes an empty one; otherwise the caller's list instance itself is kept, so
     * getBooks and every later change act on that same list.
     */
    public BookListAdapter2(Context context, ArrayList<Book2> books, BookClickListener listener) {
        inflater = LayoutInflater.from(context);
        this.listener = listener;
        if (null == books) {
            this.books = new ArrayList<>();
        } else {
            this.books = books;
        }
    }

    public void addBooks(ArrayList<Book2> books) {
        if (books != null && !books.isEmpty()) {
            // The old size is the first new position: with 5 books and 3 added, positions 5 to 7
            // are reported as inserted, and nothing is reported for a null or empty list.
            int itemCount = this.books.size();
            this.books.addAll(books);
            notifyItemRangeInserted(itemCount, books.size());
        }
    }

    public void clear() {
        books.clear();
        notifyDataSetChanged();
    }

    public ArrayList<Book2> getBooks() {
        return books;
    }

    @Override
    public int getItemCount() {
        return books.size();
    }

    @Override
    public int getItemViewType(int position) {
        return books.get(position).viewType;
    }

    public void replaceBooks(ArrayList<Book2> books) {
        // Passing the adapter's own list would be wiped by clear before addAll could copy it, so a
        // copy is taken first.
        if (books == this.books) {
            books = new ArrayList<>(books);
        }
        this.books.clear();
        if (books != null && !books.isEmpty()) {
            this.books.addAll(books);
        }
        notifyDataSetChanged();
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
        // Only type 10 selects the banner layout; any other value, including unknown ones, falls
        // back to the book row.
        if (viewType != 10) {
            View bookView = inflater.inflate(R.layout.holder_more_book, parent, false);
            BookViewHolder bvh = new BookViewHolder(bookView, itemWidth, itemHeight);
            bvh.setListener(listener);
            holder = bvh;
        } else {
            View bookView = inflater.inflate(R.layout.item_course, parent, false);
            holder = new BannerCourseItemHolder(bookView);
        }
        return holder;
    }
}
