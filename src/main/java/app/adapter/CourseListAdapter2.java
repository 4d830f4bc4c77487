/*
 * Shows a list of Book2 courses, choosing a layout per row from each book's kind: kind 10 gets a
 * banner holder and every other kind gets a course item holder. The book list can be replaced,
 * appended to or cleared; each of these redraws the whole list. replaceBooks and appendBooks
 * recompute an allFinished flag that course rows receive when bound. The list passed to the
 * constructor is used as it is, so it is shared with the caller.
 */
package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.touchv.a4AECy2.R;

import com.bravano.vvportal.recyclerview.viewholder.BannerCourseItemHolder;
import com.bravano.vvportal.recyclerview.viewholder.CourseItemHolder;

import util.ItemTypes;

import app.data.Book2;

import app.event.EventListener;

import app.listener.Navigator;

import java.util.ArrayList;

public class CourseListAdapter2
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private int viewMode;
    private final EventListener eventListener;
    private Activity activity;
    private ArrayList<Book2> books;
    /**
     * True when every book is of a special kind per ItemTypes.isSpecialKind, and also when the
     * list is empty; set to true in the constructor and recomputed by replaceBooks and
     * appendBooks.
     */
    private boolean allFinished;
    private final Navigator navigator;
    /**
     * Both display flags are fixed to false in the constructor and passed to every course item
     * holder.
     */
    private final boolean showCover;
    private final boolean showLabel;
    private final LayoutInflater inflater;

    public CourseListAdapter2(Activity activity,
                              ArrayList<Book2> books,
                              EventListener eventListener,
                              int viewMode,
                              Navigator navigator) {
        this.viewMode = viewMode;
        this.activity = activity;
        this.eventListener = eventListener;
        this.showCover = false;
        this.showLabel = false;
        this.navigator = navigator;
        this.inflater = LayoutInflater.from(activity);
        this.allFinished = true;
        if (books != null) {
            // The caller's list is kept, not copied, so later changes to it show up here at the
            // next redraw.
            this.books = books;
        } else {
            this.books = new ArrayList<>();
        }
    }

    public void replaceBooks(ArrayList<Book2> books) {
        // Passing the adapter's own list skips the clear, which would otherwise empty the list
        // before copying from it.
        if (books != this.books) {
            this.books.clear();
            if (books != null && !books.isEmpty()) {
                this.books.addAll(books);
            }
        }
        updateAllFinished();
        notifyDataSetChanged();
    }

    public void appendBooks(ArrayList<Book2> books) {
        // Empty or null input changes nothing and triggers no redraw.
        if (books != null && !books.isEmpty()) {
            this.books.addAll(books);
            updateAllFinished();
            notifyDataSetChanged();
        }
    }

    /**
     * Stops at the first book that is not of a special kind, so one ordinary course is enough to
     * make the flag false.
     */
    private void updateAllFinished() {
        allFinished = true;
        for (Book2 book : books) {
            if (!ItemTypes.isSpecialKind(book.kind)) {
                allFinished = false;
                break;
            }
        }
    }

    public ArrayList<Book2> getBooks() {
        return books;
    }

    public void clearBooks() {
        books.clear();
        allFinished = true;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return books.size();
    }

    @Override
    public int getItemViewType(int pos) {
        // The book's kind is used as the view type directly, so the layout choice depends only on
        // kind.
        return books.get(pos).kind;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(
            ViewGroup parent,
            int viewType) {
        RecyclerView.ViewHolder holder;
        // Any kind other than 10 uses the small image layout and a course item holder.
        if (viewType != 10) {
            View view = inflater.inflate(R.layout.item_small_img, parent, false);
            holder = new CourseItemHolder(
                    view,
                    activity,
                    showLabel,
                    showCover,
                    viewMode,
                    eventListener,
                    navigator,
                    books.size()
            );
        } else {
            View view = inflater.inflate(R.layout.item_course, parent, false);
            holder = new BannerCourseItemHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder type, not the book's kind, decides how the row is bound.
        Book2 book = books.get(position);
        if (holder instanceof CourseItemHolder) {
            ((CourseItemHolder) holder).bind(position, book, allFinished, null);
        } else if (holder instanceof BannerCourseItemHolder) {
            ((BannerCourseItemHolder) holder).bind(book, position, books.size());
        }
    }
}
