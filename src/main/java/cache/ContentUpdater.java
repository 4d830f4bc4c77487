package cache;

import android.content.ContentValues;

import app.data.Book2;
import app.db.SecondaryDbConnection;

/** Keeps the viewer's copy of a book in step with the stored book. */
public class ContentUpdater {
    private static final ContentUpdater INSTANCE = new ContentUpdater();

    public static ContentUpdater getInstance() {
        return INSTANCE;
    }

    /** A newer version of the book was stored: the viewer marks its copy as out of date (book_update_status 1). */
    public void onBookUpdated(SecondaryDbConnection connection, Book2 book) {
        ContentValues cv = new ContentValues();
        cv.put("book_update_status", 1);
        String[] args = {String.valueOf(book.id)};
        if (connection.update("book_info", cv, "book_id =?", args) <= 0) {
            cv.put("book_id", book.id);
            connection.insert("book_info", "book_id", cv);
        }
    }
}
