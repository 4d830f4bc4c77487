package app.loader;

import android.app.Activity;
import android.content.Intent;

import com.bravano.vvportal.BaseApplication;
import com.bravano.vvportal.activity.HostActivity;
import com.bravano.vvportal.activity.ReaderActivity;

import app.data.Book2;
import app.data.IntPair;
import app.data.ItemState;
import app.db.SecondaryDbConnection;
import lesson.BookPlaylist;
import lesson.BookTag;
import util.ItemTypes;

/**
 * Opens content in the reader and keeps a shelf item's local state in step when it changes.
 */
public class ContentService {
    private static final ContentService INSTANCE = new ContentService();

    public static ContentService getInstance() {
        return INSTANCE;
    }

    /** Opens the book in the reader (its pages are not in this build: the reader opens blank). */
    public void openBook(Activity activity, Book2 book) {
        Intent intent = new Intent(activity, ReaderActivity.class);
        intent.putExtra("KEY_BOOK_ID", book.id);
        intent.putExtra("KEY_BOOK_NAME", book.name);
        activity.startActivity(intent);
    }

    /**
     * Opens an item known by its ids alone: a book in the reader (its name is not loaded); other
     * items have no viewer in this build.
     */
    public void openItem(Activity activity, int id, int type, int companyId, String companyIdentifier, String identifier) {
        if (ItemTypes.isBook(type)) {
            Intent intent = new Intent(activity, ReaderActivity.class);
            intent.putExtra("KEY_BOOK_ID", id);
            activity.startActivity(intent);
        } else if (activity instanceof HostActivity) {
            ((HostActivity) activity).showNoContent();
        }
    }

    /** A removed item keeps no download state (pages 0: not downloaded). */
    public void updateRecord(ItemState item) {
        item.target.pages = 0;
        item.target.year = 0;
    }

    /** The viewer database keeps no rows for shelf items in this build: nothing to update there. */
    public void updateWithConnection(SecondaryDbConnection connection, ItemState item) {
    }

    /** An accessible item shows as owned (hidden), as AccessManager reads it. */
    public void applyAccess(ItemState item, boolean accessible) {
        item.target.setHidden(accessible);
    }

    /**
     * A book's buy status and local state (first, second) as the viewer keeps them; no book is
     * downloaded to the viewer in this build, so both are 0.
     */
    public IntPair getBookStatus(SecondaryDbConnection connection, int bookId) {
        return new IntPair(0, 0);
    }

    /** A book's cover size (width, height) as the viewer measured it; 0 x 0 while it has none. */
    public IntPair getCoverSize(SecondaryDbConnection connection, int bookId) {
        return new IntPair(0, 0);
    }

    /** The viewer's reading state of a book: itemId is its read status, 0 (not started) in this build. */
    public ItemInfo getItemInfo(SecondaryDbConnection connection, int bookId) {
        return new ItemInfo(0);
    }

    /** What the viewer keeps about a book. */
    public static class ItemInfo {
        public final int itemId;

        public ItemInfo(int itemId) {
            this.itemId = itemId;
        }
    }

    /** Plays a lesson of the book: the reader opens the book at that page. */
    public void play(int pageIndex, Book2 book, BookTag lesson, BookPlaylist playlist, boolean isReview) {
        Intent intent = new Intent(BaseApplication.instance, ReaderActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("KEY_BOOK_ID", book.id);
        intent.putExtra("KEY_BOOK_NAME", book.name);
        intent.putExtra("KEY_PAGE_INDEX", pageIndex);
        BaseApplication.instance.startActivity(intent);
    }
}
