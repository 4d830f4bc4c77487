/*
 * Drives a bookshelf list of book rows (type one) and series rows (type two) shown below a single
 * header row that gets its own book list. setItems and the removal path change the list on the
 * calling thread under the adapter lock. Database writes, stats recording and series progress
 * recomputation run later on the application executor. Each download event updates its book row at
 * once and queues a status code: 0 for progress, 1 to 4 for the mark methods. The series that
 * contain the book are then recomputed, and messageHandler gets the series position when a bound
 * series changed. Series lookups before their row is bound return 0 and count as a miss.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.touchv.a4AECy2.R;

import com.bravano.vvportal.BaseApplication;
import com.bravano.vvportal.database.HLSDatabase;
import com.bravano.vvportal.recyclerview.viewholder.BookShelfBookHolder;
import com.bravano.vvportal.recyclerview.viewholder.BookShelfHeaderHolder;

import util.ItemTypes;
import util.ShareTextFormatter;

import app.stats.ReadingStatsManager;

import app.access.AccessManager;

import app.log.ErrorLogger;

import app.base.BaseAdapter;

import app.db.DbTransactionManager;
import app.db.SecondaryDbConnection;

import app.bookmark.BookmarkDao;

import app.data.Book;
import app.data.Book2;
import app.data.ItemState;
import app.data.Series;

import app.loader.ContentService;
import app.loader.BookshelfWorker;

import util.LocalBroadcast;

import java.util.ArrayList;

/**
 * Shelf adapter whose adapter position 0 is a header row, so item i of items is shown at position
 * i + 1. seriesPositions maps series ids to the adapter positions recorded at bind time.
 */
public class BookShelfAdapter
        extends BaseAdapter {
    /**
     * Filled only in onBindViewHolder, so a series that has never been bound has no entry.
     */
    private SparseIntArray seriesPositions;
    private BookShelfHeaderHolder.HeaderListener headerListener;
    /**
     * The last header holder bound, kept so updateHeaderCover can reach it; null until the header
     * is first bound.
     */
    private BookShelfHeaderHolder headerHolder;
    private ArrayList<ItemState> items;
    private ArrayList<Book2> books;
    /**
     * Receives message what 0 with the changed series position as obj; may be null, and then
     * nothing is posted.
     */
    private final Handler messageHandler;

    public BookShelfAdapter(Context context,
                            Handler handler,
                            Handler messageHandler,
                            BookShelfBookHolder.Listener bookHolderListener,
                            BookShelfHeaderHolder.HeaderListener headerListener) {
        super(context, handler, bookHolderListener);
        this.headerListener = headerListener;
        this.messageHandler = messageHandler;
        seriesPositions = new SparseIntArray();
        items = new ArrayList<>();
        books = new ArrayList<>();
    }

    /**
     * Returns the live list, not a copy, so changes made by callers bypass the adapter's lock and
     * notifications.
     */
    public ArrayList<ItemState> getItems() {
        return items;
    }

    /**
     * A null argument leaves that part unchanged. An empty newItems still empties the list but
     * starts no sync.
     */
    public synchronized void setItems(ArrayList<ItemState> newItems, ArrayList<Book2> headerBooks) {
        if (headerBooks != null) {
            books.clear();
            books.addAll(headerBooks);
        }

        if (newItems != null) {
            if (!newItems.isEmpty()) {
                // The old items are copied before the list is replaced below, so the background
                // sync compares against the state before this call.
                ArrayList<ItemState> oldItems = new ArrayList<>(items);
                BaseApplication.instance.executor.execute(() -> updateItemsSafely(newItems, oldItems));
            }

            // Book and series positions are cleared together with the items because they pointed
            // at the old rows; they are rebuilt as rows are bound again.
            clearBookPositions();
            items.clear();
            seriesPositions.clear();
            items.addAll(newItems);
        }
        // The whole list is redrawn even when both arguments were null.
        notifyDataSetChanged();
    }

    /**
     * Runs on the executor; an exception in the sync is printed and the rest of setItems is not
     * affected.
     */
    private void updateItemsSafely(ArrayList<ItemState> newItems,
                                   ArrayList<ItemState> oldItems) {
        try {
            syncItems(newItems, oldItems);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the header book list after a removal, or null when the id does not resolve to a row
     * with that id; the list is redrawn either way.
     */
    public synchronized ArrayList<Book2> removeBook(int itemId, int itemType) {
        ArrayList<Book2> result = null;
        int index = findPosition(itemId, itemType);
        // Position 0 is the header, and a series lookup miss also gives 0, so only values above 0
        // are real rows.
        if (index > 0) {
            ItemState item = getItemAt(index);
            if (item != null && item.target.id == itemId) {
                removeItem(item);
                result = removeAndGetBooks(item);
            }
        }
        notifyDataSetChanged();
        return result;
    }

    /**
     * Any type that is neither one nor two gives -1, which removeBook treats as not found.
     */
    private int findPosition(int itemId, int itemType) {
        if (ItemTypes.isTypeOne(itemType)) {
            return positionOfBook(itemId);
        } else if (ItemTypes.isTypeTwo(itemType)) {
            return positionOfSeries(itemId);
        }
        return -1;
    }

    private void removeItem(ItemState itemState) {
        // The executor task gets the same ItemState object that is removed from the list just
        // below.
        deleteItemAsync(itemState);
        items.remove(itemState);
        if (ItemTypes.isTypeOne(itemState.type)) {
            unbindBookPosition(itemState.target.id);
            LocalBroadcast.sendRemoved(itemState.target.id);
        } else if (ItemTypes.isTypeTwo(itemState.type)) {
            seriesPositions.delete(itemState.target.id);
            LocalBroadcast.sendDeleted(itemState.target.id);
        }
    }

    /**
     * A series removal also removes the book rows listed in it; a book removal only sends the
     * refresh broadcast.
     */
    private ArrayList<Book2> removeAndGetBooks(ItemState itemState) {
        // Any type other than 1 is treated as a series. Its bookNames hold book ids as strings.
        if (itemState.type != 1) {
            ArrayList<String> bookNames = ((Series) itemState.target).bookNames;
            if (!bookNames.isEmpty()) {
                removeItemsByIds(bookNames);
            }
        }
        LocalBroadcast.sendRefresh();
        // This is the header list field itself, so callers share it with the adapter.
        return books;
    }

    private void removeItemsByIds(ArrayList<String> ids) {
        // Matches are gathered first and removed afterwards, because removing from items while
        // looping over it would throw ConcurrentModificationException.
        ArrayList<ItemState> toRemove = new ArrayList<>();
        for (ItemState item : items) {
            if (ItemTypes.isTypeOne(item.type)) {
                if (ids.contains(String.valueOf(item.target.id))) {
                    toRemove.add(item);
                }
            }
        }
        // Bookmarks for the whole batch are removed in one call before each row is removed; each
        // removal then schedules its own persist task and broadcast.
        BookmarkDao.removeBookmarks(toRemove);
        for (ItemState item : toRemove) {
            removeItem(item);
        }
    }

    /**
     * SparseIntArray returns 0 for a missing key. For example, an unbound series 42 gives 0, the
     * header's position, which every caller rejects with a check above 0.
     */
    private int positionOfSeries(int id) {
        return seriesPositions.get(id);
    }

    public void setDownloadProgress(int seedId, int progress) {
        // The series update is queued before the row lookup, so it still runs when this book has
        // no bound row.
        updateProgressAsync(seedId, 0);
        int position = positionOfBook(seedId);
        // Unlike the flat list adapter, positions start at 1 here because of the header.
        if (position > 0) {
            ItemState item = getItemAt(position);
            if (item != null && item.target.id == seedId) {
                if (BookshelfWorker.isItemReadable(item)) {
                    item.target.year = progress;
                    if (item.target.pages != 1) {
                        item.target.pages = 1;
                    }
                    notifyItemChanged(position);
                }
            }
        }
    }

    /**
     * The status code reaches computeProgress as its status argument: 0 for progress, then 1, 2, 3
     * and 4 for downloading, paused, completed and failed.
     */
    private void updateProgressAsync(int seedId, int status) {
        BaseApplication.instance.executor.execute(() -> updateDownloadProgress(seedId, status));
    }

    // Recomputes the state of every series containing the book and posts the series position when it changed.
    private synchronized void updateDownloadProgress(int seedId, int status) {
        try {
            // Runs on the executor thread and reads items under the adapter lock. Any exception
            // is only logged.
            for (int i = 0; i < items.size(); i++) {
                // Only type two entries that report isHidden() and list this book id are
                // recomputed.
                ItemState state = items.get(i);
                if (!ItemTypes.isTypeTwo(state.type)) {
                    continue;
                }
                if (!state.target.isHidden()) {
                    continue;
                }

                Series series = (Series) state.target;
                if (!series.bookNames.contains(String.valueOf(seedId))) {
                    continue;
                }

                // A null result leaves the series as it was. Otherwise element 0 becomes its pages
                // and element 1 its year.
                int[] result = ShareTextFormatter.computeProgress(series, seedId, status, state.target.pages);
                if (result == null) {
                    continue;
                }

                // The previous values are kept so a message is sent only on a real change.
                int pages = state.target.pages;
                int year = state.target.year;

                state.target.pages = result[0];
                state.target.year = result[1];

                // For example, a series bound at position 5 whose result changes pages from 1 to 3
                // posts a message with 5; the same values, or a series never bound (position 0),
                // post nothing.
                int pos = positionOfSeries(state.target.id);
                if (pos > 0 && (pages != result[0] || year != result[1])) {
                    if (messageHandler != null) {
                        Message msg = messageHandler.obtainMessage(0, pos);
                        messageHandler.sendMessage(msg);
                    }
                }
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * The addBookCount reset and redraw happen only for a bound series, while the bookmark reset
     * below always runs.
     */
    public void resetBookFlag(int id) {
        // Type 2 makes the lookup go through seriesPositions, so it only finds series that have
        // been bound.
        int index = findPosition(id, 2);
        if (index > 0) {
            ItemState item = getItemAt(index);
            if (item != null) {
                ((Series) item.target).addBookCount = 0;
                notifyItemChanged(index);
            }
        }
        BookmarkDao.resetBookmarks(id);
    }

    /**
     * A year of 0 becomes 3, and the status becomes 1. This method redraws the row whenever the
     * position is above 0, even when the id check fails.
     */
    public void markDownloading(int seedId) {
        updateProgressAsync(seedId, 1);
        int position = positionOfBook(seedId);
        if (position > 0) {
            ItemState item = getItemAt(position);
            if (item != null && item.target.id == seedId) {
                if (item.target.year == 0) {
                    item.target.year = 3;
                }
                item.target.pages = 1;
            }
            notifyItemChanged(position);
        }
    }

    /**
     * Status 2 is queued for the series and set on the book row; progress is kept.
     */
    public void markPaused(int seedId) {
        updateProgressAsync(seedId, 2);
        int position = positionOfBook(seedId);
        if (position > 0) {
            ItemState item = getItemAt(position);
            if (item != null && item.target.id == seedId) {
                item.target.pages = 2;
                notifyItemChanged(position);
            }
        }
    }

    /**
     * Status 3, with no change to year.
     */
    public void markCompleted(int seedId) {
        updateProgressAsync(seedId, 3);
        int position = positionOfBook(seedId);
        if (position > 0) {
            ItemState item = getItemAt(position);
            if (item != null && item.target.id == seedId) {
                item.target.pages = 3;
                notifyItemChanged(position);
            }
        }
    }

    /**
     * Status 4; a year of 0 becomes 3, as in markDownloading.
     */
    public void markFailed(int seedId) {
        updateProgressAsync(seedId, 4);
        int position = positionOfBook(seedId);
        if (position > 0) {
            ItemState item = getItemAt(position);
            if (item != null && item.target.id == seedId) {
                if (item.target.year == 0) {
                    item.target.year = 3;
                }
                item.target.pages = 4;
                notifyItemChanged(position);
            }
        }
    }

    /**
     * Items already at status 3 are left alone and not recorded; any other status becomes 2 and is
     * recorded in stats.
     */
    private void markQueued(ItemState state) {
        if (state.target.pages != 3) {
            state.target.pages = 2;
            ReadingStatsManager.recordItem(state);
        }
    }

    @Override
    public void clearSwipeState(int index) {
        ItemState item = getItemAt(index);
        if (item != null) {
            item.enabled = false;
        }
    }

    /**
     * One extra row for the header at position 0.
     */
    @Override
    public int getItemCount() {
        return items.size() + 1;
    }

    @Override
    public int getItemViewType(int pos) {
        // 0 selects the header layout in onCreateViewHolder, and 1 selects a book or series row.
        return pos == 0 ? 0 : 1;
    }

    public void notifyItemStateChanged(int seedId, int type, Book book) {
        int position = findPosition(seedId, type);
        if (position > 0) {
            ItemState item = getItemAt(position);
            if (item != null) {
                notifyItemChanged(position);
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof BookShelfHeaderHolder) {
            BookShelfHeaderHolder header = (BookShelfHeaderHolder) holder;
            header.setBooks(books);
            // The header holder is kept each time it is bound so later cover updates reach the
            // holder currently on screen.
            headerHolder = header;
        } else if (holder instanceof BookShelfBookHolder) {
            // Adapter position p shows items[p - 1], and p itself is recorded for lookups so
            // callers can pass it straight to getItemAt.
            ItemState item = items.get(position - 1);
            if (ItemTypes.isTypeOne(item.type)) {
                bindBookPosition(item.target.id, position);
            } else if (ItemTypes.isTypeTwo(item.type)) {
                // This put is the only place seriesPositions gets entries; positionOfSeries
                // depends on it.
                seriesPositions.put(item.target.id, position);
            }
            ((BookShelfBookHolder) holder).bind(item, position, 2);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(
            ViewGroup parent,
            int viewType) {
        // Matches getItemViewType: 0 is the header and anything else is a book or series row.
        if (viewType == 0) {
            View view = inflater.inflate(R.layout.holder_book_shelf_header, parent, false);
            BookShelfHeaderHolder headerHolder = new BookShelfHeaderHolder(view, this);
            headerHolder.setListener(headerListener);
            return headerHolder;
        } else {
            View view = inflater.inflate(R.layout.holder_book_shelf_book_item, parent, false);
            BookShelfBookHolder itemHolder =
                    new BookShelfBookHolder(view,
                            this,
                            imageLoader,
                            eventListener,
                            navigator,
                            statsManager,
                            tagProvider);
            itemHolder.setListener(holderListener);
            return itemHolder;
        }
    }

    // Adapter position 0 is the header, so item positions are shifted by one.
    private ItemState getItemAt(int index) {
        // Only positions from 1 up are valid here; a position past the last row gives null.
        index--;
        return index < items.size() ? items.get(index) : null;
    }

    /**
     * Does nothing until the header has been bound once.
     */
    public void updateHeaderCover(Bitmap bitmap, boolean isHit) {
        if (headerHolder != null) {
            headerHolder.updateCover(bitmap, isHit);
        }
    }

    /**
     * Clears positions, rows and header books together so no stale position survives for the next
     * bind.
     */
    public synchronized void clearAll() {
        clearBookPositions();
        items.clear();
        books.clear();
        seriesPositions.clear();
        notifyDataSetChanged();
    }

    /**
     * Runs persistItem on the executor, so the database work happens after the row has left the
     * list.
     */
    private void deleteItemAsync(ItemState item) {
        BaseApplication.instance.executor.execute(() -> persistItem(item));
    }

    private static void persistItem(ItemState item) {
        // The transaction is ended in the finally block, so it is closed even if a write or
        // broadcast throws.
        SecondaryDbConnection wrapper = DbTransactionManager.getInstance().beginTransaction();
        try {
            boolean isAccess = AccessManager.getInstance().isAccessible(item);
            ReadingStatsManager.recordItem(item);
            ContentService.getInstance().updateRecord(item);
            ContentService.getInstance().updateWithConnection(wrapper, item);
            ContentService.getInstance().applyAccess(item, isAccess);
            HLSDatabase.flush();
            LocalBroadcast.sendItemsChanged();
        } finally {
            DbTransactionManager.getInstance().endTransaction();
        }
    }

    /**
     * Runs on the executor with the snapshot taken in setItems.
     */
    private void syncItems(ArrayList<ItemState> newItems, ArrayList<ItemState> oldItems) {
        if (newItems == null || newItems.isEmpty()) {
            return;
        }

        // Starts with every old item; each one matched in the loop is taken out, and the rest are
        // treated as gone.
        ArrayList<ItemState> needRemove = new ArrayList<>(oldItems);

        // Old and new items match when both type and target id are equal. Old items with no match
        // in the new list are recorded after the loop.
        for (int i = 0; i < oldItems.size(); i++) {
            ItemState oldItem = oldItems.get(i);
            for (ItemState newItem : newItems) {
                boolean sameKind = newItem.type == oldItem.type;
                boolean sameId = newItem.target.id == oldItem.target.id;
                if (sameKind && sameId) {
                    updateItemStatus(oldItem, newItem);
                    needRemove.remove(oldItem);
                    break;
                }
            }
        }

        // Old items with no match in the new list are passed to recordItem.
        for (ItemState oldItem : needRemove) {
            ReadingStatsManager.recordItem(oldItem);
        }
    }

    /**
     * Compares the status of the old and new versions of one item and acts only when it changed.
     */
    private void updateItemStatus(ItemState oldItem, ItemState newItem) {
        int newStatus = getStatus(newItem);
        int oldStatus = getStatus(oldItem);
        if (newStatus == oldStatus) {
            return;
        }
        // Books coming out with status 3 go to markQueued only when not hidden. markQueued itself
        // skips items whose pages is already 3.
        if (newStatus == 3) {
            if (!newItem.target.isHidden()) {
                markQueued(newItem);
            }
        } else if (newStatus == 2) {
            // A change to status 2 is queued only when the application's current state exists and
            // is in mode 2. For example, a book going from 1 to 2 in mode 2 has pages set to 2 and
            // is recorded.
            if (BaseApplication.instance.getCurrentState() != null &&
                BaseApplication.instance.getCurrentState().mode == 2) {
                markQueued(newItem);
            }
        }
    }

    /**
     * Book rows use their pages code; any series counts as 3, so two matching series always
     * compare equal.
     */
    private int getStatus(ItemState state) {
        return ItemTypes.isTypeOne(state.type) ? ((Book2) state.target).pages : 3;
    }
}
