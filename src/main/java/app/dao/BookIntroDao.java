package app.dao;

import android.database.Cursor;

import app.db.DbConnection;

/** Reads a book's second intro and intro image from book_intro. */
public class BookIntroDao {

    private static volatile BookIntroDao instance;

    private BookIntroDao() {
    }

    public static BookIntroDao getInstance() {
        if (instance == null) {
            synchronized (BookIntroDao.class) {
                if (instance == null) {
                    instance = new BookIntroDao();
                }
            }
        }
        return instance;
    }

    /** {intro, image url}; both null when the book has no row. */
    public String[] queryIntro(DbConnection db, int bookId) {
        String[] intro = new String[2];
        Cursor c = db.query("book_intro", new String[]{"intro", "img_url"}, "book_id =?",
                new String[]{String.valueOf(bookId)}, null, null, null);
        if (c != null && c.moveToNext()) {
            intro[0] = c.getString(c.getColumnIndex("intro"));
            intro[1] = c.getString(c.getColumnIndex("img_url"));
        }
        db.closeCursor(c);
        return intro;
    }
}
