/*
 * Shows a flat list of books, each wrapped once at construction in an ItemState of type 1 with no
 * swipe state enabled. Download events arrive keyed by book id. Each update method finds the row
 * through positionOfBook, checks that the book at that row still has that id, writes a status code
 * into the book's pages field (1, 2, 3 or 4, one per mark method), and redraws only that row. Row
 * positions are handed to bindBookPosition as rows are bound, so id lookups follow what has been
 * displayed.
 */
package app.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.touchv.a4AECy2.R;

import com.bravano.vvportal.recyclerview.viewholder.BookShelfBookHolder;

import app.base.BaseAdapter;

import app.data.Book;
import app.data.Book2;
import app.data.ItemState;

import app.loader.BookshelfWorker;

import java.util.ArrayList;

public class BookListAdapter
        extends BaseAdapter {
    /**
     * One entry per book in the order given to the constructor; no method here adds or removes
     * entries later.
     */
    private ArrayList<ItemState> items;

    public BookListAdapter(Context context,
                           Handler handler,
                           ArrayList<Book2> books,
                           BookShelfBookHolder.Listener bookHolderListener) {
        super(context, handler, bookHolderListener);
        items = new ArrayList<>();
        for (Book2 book : books) {
            // Type 1 marks each row as a single book; the caller's list is only read here, and
            // later changes to it are not seen.
            items.add(new ItemState(1, -1L, -1, book, false));
        }
    }

    @Override
    public void clearSwipeState(int pos) {
        // A position past the end leaves nothing to clear.
        ItemState item = pos < items.size() ? items.get(pos) : null;
        if (item != null) {
            item.enabled = false;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void notifyItemStateChanged(int seedId, Book book) {
        if (seedId >= 0) {
            // seedId is used here directly as a row index, and the row is redrawn only if a book
            // exists there.
            Book2 target = getBookAt(seedId);
            if (target != null) {
                notifyItemChanged(seedId);
            }
        }
    }

    public void setDownloadProgress(int seedId, int progress) {
        // The id is checked again after lookup because the position mapping can point at a row now
        // holding a different book.
        int position = positionOfBook(seedId);
        if (position >= 0) {
            Book2 target = getBookAt(position);
            if (target != null && target.id == seedId) {
                // Rows whose book isDetailReadable rejects keep their old progress, and nothing is
                // redrawn.
                if (BookshelfWorker.isDetailReadable(target)) {
                    // Progress is stored in the year field, and the book is forced into status 1
                    // so the row draws as in progress.
                    target.year = progress;
                    if (target.pages != 1) {
                        target.pages = 1;
                    }
                    notifyItemChanged(position);
                }
            }
        }
    }

    public void markDownloading(int seedId) {
        int position = positionOfBook(seedId);
        if (position >= 0) {
            Book2 target = getBookAt(position);
            if (target != null && target.id == seedId) {
                // A year of 0 becomes 3 here, so the row never shows zero progress once
                // downloading; any other year is kept.
                if (target.year == 0) {
                    target.year = 3;
                }
                target.pages = 1;
                notifyItemChanged(position);
            }
        }
    }

    /**
     * Status 2; year (progress) is left as it was.
     */
    public void markPaused(int seedId) {
        int position = positionOfBook(seedId);
        if (position >= 0) {
            Book2 target = getBookAt(position);
            if (target != null && target.id == seedId) {
                target.pages = 2;
                notifyItemChanged(position);
            }
        }
    }

    /**
     * Status 3; year is not touched.
     */
    public void markCompleted(int seedId) {
        int position = positionOfBook(seedId);
        if (position >= 0) {
            Book2 target = getBookAt(position);
            if (target != null && target.id == seedId) {
                target.pages = 3;
                notifyItemChanged(position);
            }
        }
    }

    /**
     * Status 4, with the same year 0 to 3 step as markDownloading.
     */
    public void markFailed(int seedId) {
        int position = positionOfBook(seedId);
        if (position >= 0) {
            Book2 target = getBookAt(position);
            if (target != null && target.id == seedId) {
                if (target.year == 0) {
                    target.year = 3;
                }
                target.pages = 4;
                notifyItemChanged(position);
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemState item = items.get(position);
        // Recording id to position on every bind keeps positionOfBook in step with what is on
        // screen; view mode 1 is passed to the holder.
        bindBookPosition(((Book2) item.target).id, position);
        ((BookShelfBookHolder) holder).bind(item, position, 1);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.holder_book_shelf_book_item, parent, false);
        BookShelfBookHolder itemHolder =
                new BookShelfBookHolder(view,
                        this,
                        imageLoader,
                        eventListener,
                        navigator,
                        statsManager,
                        tagProvider);
        // Every holder shares the one listener passed to the constructor.
        itemHolder.setListener(holderListener);
        return itemHolder;
    }

    /**
     * Returns null past the end instead of throwing; callers pass only positions of 0 or more.
     */
    public Book2 getBookAt(int index) {
        return index < items.size() ? (Book2) items.get(index).target : null;
    }
}
