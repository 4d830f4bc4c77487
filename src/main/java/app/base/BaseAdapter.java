package app.base;

import android.content.Context;
import android.os.Handler;
import android.util.SparseIntArray;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import com.bravano.vvportal.recyclerview.viewholder.BookShelfBookHolder;

import app.event.EventListener;
import app.listener.Navigator;
import app.stats.ReadingStatsManager;

import image.ImageLoader;

import tool.TagProvider;

/**
 * Base of the shelf adapters: the inflater and helpers their rows share, the map from book id to
 * the adapter position recorded when the row was bound, and the one row whose delete button is
 * open.
 */
public abstract class BaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected final LayoutInflater inflater;
    protected final Handler handler;
    protected final BookShelfBookHolder.Listener holderListener;
    protected ImageLoader imageLoader;
    protected EventListener eventListener;
    protected Navigator navigator;
    protected ReadingStatsManager statsManager;
    protected TagProvider tagProvider;
    private final SparseIntArray bookPositionMap = new SparseIntArray();
    private int openPosition = -1;

    protected BaseAdapter(Context context, Handler handler, BookShelfBookHolder.Listener holderListener) {
        this.inflater = LayoutInflater.from(context);
        this.handler = handler;
        this.holderListener = holderListener;
        if (context instanceof EventListener) eventListener = (EventListener) context;
        if (context instanceof Navigator) navigator = (Navigator) context;
    }

    /** The position the book's row was bound at, or -1 when it was not bound. */
    public int positionOfBook(int bookId) {
        return bookPositionMap.get(bookId, -1);
    }

    public void bindBookPosition(int bookId, int position) {
        bookPositionMap.put(bookId, position);
    }

    public void unbindBookPosition(int bookId) {
        bookPositionMap.delete(bookId);
    }

    public void clearBookPositions() {
        bookPositionMap.clear();
        openPosition = -1;
    }

    public void setOpenPosition(int position) {
        closeOpenItem();
        openPosition = position;
    }

    /** Closes the open row; true when one was open. */
    public boolean closeOpenItem() {
        if (openPosition < 0) return false;
        int position = openPosition;
        openPosition = -1;
        clearSwipeState(position);
        notifyItemChanged(position);
        return true;
    }

    public abstract void clearSwipeState(int position);
}
