/*
 * Keeps per-channel, per-book column data in page_column: whether the column is over and a column
 * count. saveColumn upserts one book by checking existsColumn and then updating or inserting.
 * saveColumns applies it to a list with one shared ContentValues, and getColumn reads the stored
 * values back as a PageColumnState.
 */
package app.dao;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.List;

import app.data.Book2;
import app.data.PageColumnState;
import app.db.DbConnection;

public class PageColumnDao {

    private static volatile PageColumnDao instance;

    private PageColumnDao() {}

    public static PageColumnDao getInstance() {
        if (instance == null) {
            synchronized (PageColumnDao.class) {
                if (instance == null) {
                    instance = new PageColumnDao();
                }
            }
        }
        return instance;
    }

    /**
     * True when at least one row matches the channel and book; a single column is selected, since
     * only the count matters.
     */
    public boolean existsColumn(DbConnection dbc, int channelId, int bookId) {
        String[] columns = {"column_is_over"};
        String selection = "channel_id =? AND "
                + "book_id =?";
        String[] selectionArgs = {String.valueOf(channelId), String.valueOf(bookId)};
        Cursor cursor = dbc.query("page_column", columns, selection, selectionArgs, null, null, null);

        boolean exists = cursor != null && cursor.getCount() != 0;
        dbc.closeCursor(cursor);
        return exists;
    }

    /**
     * Reads the first matching row; null when none exists.
     */
    public PageColumnState getColumn(DbConnection dbc, int channelId, int bookId) {
        String selection = "channel_id =? AND "
                + "book_id =?";
        String[] selectionArgs = {String.valueOf(channelId), String.valueOf(bookId)};
        Cursor cursor = dbc.query("page_column", null, selection, selectionArgs, null, null, null);
        PageColumnState state = null;
        if (cursor != null && cursor.moveToNext()) {
            int isOver = cursor.getInt(cursor.getColumnIndex("column_is_over"));
            int columnCount = cursor.getInt(cursor.getColumnIndex("column_count"));
            state = new PageColumnState(channelId, bookId, columnCount, isOver);
        }
        dbc.closeCursor(cursor);
        return state;
    }

    /**
     * A value of -1 in channelId, columnIsOver or columnCount leaves that column out, so an update
     * keeps the stored value and an insert leaves it unset. cv is cleared first, which lets
     * callers pass one instance for many books.
     */
    public void saveColumn(DbConnection dbc, ContentValues cv, Book2 book, int channelId) {
        cv.clear();
        cv.put("book_id", book.id);
        if (channelId != -1)
            cv.put("channel_id", channelId);
        if (book.columnIsOver != -1)
            cv.put("column_is_over", book.columnIsOver);
        if (book.columnCount != -1)
            cv.put("column_count", book.columnCount);

        // A separate lookup on the same channel and book id chooses between update and insert.
        if (existsColumn(dbc, channelId, book.id)) {
            dbc.update("page_column", cv,
                    "book_id =? AND channel_id =?",
                    new String[]{String.valueOf(book.id), String.valueOf(channelId)});
        } else {
            dbc.insert("page_column", "channel_id", cv);
        }
    }

    public void saveColumns(DbConnection dbc, List<Book2> list, int channelId) {
        ContentValues cv = new ContentValues();
        for (Book2 book : list) {
            saveColumn(dbc, cv, book, channelId);
        }
    }
}
