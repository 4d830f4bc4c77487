package app.loader;

import android.app.Activity;
import android.content.Intent;

import com.bravano.vvportal.activity.HostActivity;
import com.bravano.vvportal.activity.ReaderActivity;

import app.data.Book2;
import app.data.ItemState;
import app.db.SecondaryDbConnection;
import util.ItemTypes;

/**
 * Opens content in the reader and keeps a shelf item's local state in step when it changes.
 */
public class ContentService {
    private static final ContentService INSTANCE = new ContentService();

    public static ContentService getInstance() {
        return INSTANCE;
    }

    /** Opens the book in the reader (its pages are not in this build: the reader shows its name). */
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
}
