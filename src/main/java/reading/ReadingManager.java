package reading;

import android.content.ContentValues;

import app.db.SecondaryDbConnection;

/**
 * Keeps each book's update state in viewer.db (book_info).
 */
public class ReadingManager {
    private static ReadingManager instance;

    public static synchronized ReadingManager getInstance() {
        if (instance == null) {
            instance = new ReadingManager();
        }
        return instance;
    }

    /**
     * Records that newer content of the book was read in from the server: its book_info row gets
     * update status 1, and is added when missing.
     */
    public void recordRead(SecondaryDbConnection conn, int bookId) {
        ContentValues cv = new ContentValues();
        cv.put("book_update_status", 1);
        String[] args = {String.valueOf(bookId)};
        if (conn.update("book_info", cv, "book_id =?", args) <= 0) {
            cv.put("book_id", bookId);
            conn.insert("book_info", null, cv);
        }
    }
}
