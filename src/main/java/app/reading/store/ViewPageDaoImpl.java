/*
 * Implements ViewPageDao with Room's low-level API over the view_page table. The constructor
 * builds an insert adapter and a shared delete statement once, and the methods reuse them against
 * the same RoomDatabase. Every method asserts it is off the main thread; insert and clear run in a
 * transaction that commits only when the statement finishes. getAll turns every row back into a
 * ViewPage, and getPageStats turns groups of rows into BookPercentStat objects.
 */
package app.reading.store;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class ViewPageDaoImpl implements ViewPageDao {
    private final RoomDatabase db;
    /**
     * Its bind positions 1 to 15 must follow the column list in createQuery one for one.
     */
    private final EntityInsertionAdapter<ViewPage> insertionAdapter;
    private final SharedSQLiteStatement clearStatement;

    public ViewPageDaoImpl(RoomDatabase database) {
        db = database;
        insertionAdapter = new EntityInsertionAdapter<ViewPage>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, ViewPage record) {
                // Position 1 feeds nullif(?, 0): an id of 0 is stored as NULL in _id, while a
                // nonzero id is kept and, under OR REPLACE, replaces a row it collides with on a
                // unique key.
                statement.bindLong(1, record.id);
                String openAppId = record.openAppId;
                if (openAppId == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, openAppId);
                }
                statement.bindLong(3, record.userId);
                statement.bindLong(4, record.userType);
                String oldVerName = record.oldVerName;
                if (oldVerName == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, oldVerName);
                }
                statement.bindLong(6, record.actTime);
                statement.bindLong(7, record.targetCompanyId);
                statement.bindLong(8, record.bookId);
                statement.bindLong(9, record.bookViewNo);
                statement.bindLong(10, record.pageNo);
                // pagePercent is a double here and is bound as a REAL, so it is stored without
                // rounding to float.
                statement.bindDouble(11, record.pagePercent);
                statement.bindLong(12, record.isPurchase);
                statement.bindLong(13, record.bookType);
                statement.bindLong(14, record.tct);
                // sectionName, like the other strings, goes through bindNull when null, since
                // bindString does not accept null.
                String sectionName = record.sectionName;
                if (sectionName == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, sectionName);
                }
            }

            @Override
            public String createQuery() {
                // Column order here fixes the meaning of bind positions 1 to 15 in bind above.
                return "INSERT OR REPLACE INTO `view_page`"
                        + " (`_id`,`openAppId`,`userId`,`userType`,`oldVerName`,`actTime`,`targetCompanyId`,`bookId`,`bookViewNo`,`pageNo`,`pagePercent`,`isPurchase`,`bookType`,`tct`,`sectionName`)"
                        + " VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        // One compiled DELETE reused across calls; clear acquires it and releases it in finally.
        clearStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM view_page";
            }
        };
    }

    /**
     * Returns an empty list, since every column maps to a primitive or String and no converter
     * classes apply.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void clear() {
        db.assertNotMainThread();
        // Acquired before the transaction and released in finally, so the statement is released
        // even if the delete throws.
        SupportSQLiteStatement stmt = clearStatement.acquire();
        db.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            // Reached only if the delete succeeds; otherwise endTransaction rolls the delete back.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            clearStatement.release(stmt);
        }
    }

    @Override
    public List<ViewPage> getAll() {
        // No WHERE or ORDER BY: every row comes back, in whatever order SQLite scans them.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM view_page", 0);
        db.assertNotMainThread();
        Cursor cursor = DBUtil.query(db, query, false, null);
        try {
            int colId = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
            int colOpenAppId = CursorUtil.getColumnIndexOrThrow(cursor, "openAppId");
            int colUserId = CursorUtil.getColumnIndexOrThrow(cursor, "userId");
            int colUserType = CursorUtil.getColumnIndexOrThrow(cursor, "userType");
            int colOldVerName = CursorUtil.getColumnIndexOrThrow(cursor, "oldVerName");
            int colActTime = CursorUtil.getColumnIndexOrThrow(cursor, "actTime");
            int colTargetCompanyId = CursorUtil.getColumnIndexOrThrow(cursor, "targetCompanyId");
            int colBookId = CursorUtil.getColumnIndexOrThrow(cursor, "bookId");
            int colBookViewNo = CursorUtil.getColumnIndexOrThrow(cursor, "bookViewNo");
            int colPageNo = CursorUtil.getColumnIndexOrThrow(cursor, "pageNo");
            int colPagePercent = CursorUtil.getColumnIndexOrThrow(cursor, "pagePercent");
            int colIsPurchase = CursorUtil.getColumnIndexOrThrow(cursor, "isPurchase");
            int colBookType = CursorUtil.getColumnIndexOrThrow(cursor, "bookType");
            int colTct = CursorUtil.getColumnIndexOrThrow(cursor, "tct");
            int colSectionName = CursorUtil.getColumnIndexOrThrow(cursor, "sectionName");
            // Sized from getCount so the list does not grow while rows are copied.
            List<ViewPage> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                String openAppId = cursor.isNull(colOpenAppId) ? null : cursor.getString(colOpenAppId);
                int userId = cursor.getInt(colUserId);
                int userType = cursor.getInt(colUserType);
                String oldVerName = cursor.isNull(colOldVerName) ? null : cursor.getString(colOldVerName);
                long actTime = cursor.getLong(colActTime);
                int targetCompanyId = cursor.getInt(colTargetCompanyId);
                int bookId = cursor.getInt(colBookId);
                long bookViewNo = cursor.getLong(colBookViewNo);
                int pageNo = cursor.getInt(colPageNo);
                double pagePercent = cursor.getDouble(colPagePercent);
                int isPurchase = cursor.getInt(colIsPurchase);
                int bookType = cursor.getInt(colBookType);
                int tct = cursor.getInt(colTct);
                String sectionName = cursor.isNull(colSectionName) ? null : cursor.getString(colSectionName);
                // The constructor takes no id, so each item's id is set from _id after it is
                // built.
                ViewPage item = new ViewPage(openAppId, userId, userType, oldVerName, actTime, targetCompanyId, bookId, bookViewNo, pageNo, pagePercent, isPurchase, bookType, tct, sectionName);
                item.id = cursor.getInt(colId);
                result.add(item);
            }
            return result;
        } finally {
            // Cursor and pooled query are released in finally, even if a column lookup throws.
            cursor.close();
            query.release();
        }
    }

    @Override
    public List<BookPercentStat> getPageStats() {
        // Groups all rows, with no time filter, by bookId, targetCompanyId and pagePercent; ppc
        // counts the non-null pagePercent values in each group, and every other column comes from
        // one row SQLite picks in that group. Example: three rows for book 4 and company 2 at 0.5
        // and one at 0.75 give two results, with ppc 3 and 1.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(
                "SELECT bookId, targetCompanyId, pagePercent, count(pagePercent) as ppc, bookType, bookViewNo, isPurchase, tct, _id, userId, userType, actTime, pageNo, openAppId, oldVerName FROM view_page GROUP BY bookId, targetCompanyId, pagePercent",
                0);
        db.assertNotMainThread();
        Cursor cursor = DBUtil.query(db, query, false, null);
        try {
            // Indexes are found by name, so they follow the SELECT list order rather than the
            // table's column order.
            int colBookId = CursorUtil.getColumnIndexOrThrow(cursor, "bookId");
            int colTargetCompanyId = CursorUtil.getColumnIndexOrThrow(cursor, "targetCompanyId");
            int colPagePercent = CursorUtil.getColumnIndexOrThrow(cursor, "pagePercent");
            int colPpc = CursorUtil.getColumnIndexOrThrow(cursor, "ppc");
            int colBookType = CursorUtil.getColumnIndexOrThrow(cursor, "bookType");
            int colBookViewNo = CursorUtil.getColumnIndexOrThrow(cursor, "bookViewNo");
            int colIsPurchase = CursorUtil.getColumnIndexOrThrow(cursor, "isPurchase");
            int colTct = CursorUtil.getColumnIndexOrThrow(cursor, "tct");
            int colId = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
            int colUserId = CursorUtil.getColumnIndexOrThrow(cursor, "userId");
            int colUserType = CursorUtil.getColumnIndexOrThrow(cursor, "userType");
            int colActTime = CursorUtil.getColumnIndexOrThrow(cursor, "actTime");
            int colPageNo = CursorUtil.getColumnIndexOrThrow(cursor, "pageNo");
            int colOpenAppId = CursorUtil.getColumnIndexOrThrow(cursor, "openAppId");
            int colOldVerName = CursorUtil.getColumnIndexOrThrow(cursor, "oldVerName");
            List<BookPercentStat> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                int bookId = cursor.getInt(colBookId);
                int targetCompanyId = cursor.getInt(colTargetCompanyId);
                // pagePercent was bound as a double but is read with getFloat, so values are
                // narrowed to float precision here.
                float pagePercent = cursor.getFloat(colPagePercent);
                int ppc = cursor.getInt(colPpc);
                int bookType = cursor.getInt(colBookType);
                long bookViewNo = cursor.getLong(colBookViewNo);
                int isPurchase = cursor.getInt(colIsPurchase);
                int tct = cursor.getInt(colTct);
                int userId = cursor.getInt(colUserId);
                int userType = cursor.getInt(colUserType);
                long actTime = cursor.getLong(colActTime);
                int pageNo = cursor.getInt(colPageNo);
                String openAppId = cursor.isNull(colOpenAppId) ? null : cursor.getString(colOpenAppId);
                String oldVerName = cursor.isNull(colOldVerName) ? null : cursor.getString(colOldVerName);
                // ppc is passed in the pageCount position, so each result's pageCount is its
                // group's row count.
                BookPercentStat item = new BookPercentStat(openAppId, userId, userType, oldVerName, actTime, targetCompanyId, bookId, bookViewNo, pageNo, pagePercent, isPurchase, ppc, bookType, tct);
                // The _id comes from the row chosen for the group, set after construction because
                // the constructor takes no id.
                item.id = cursor.getInt(colId);
                result.add(item);
            }
            return result;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public void insert(ViewPage record) {
        db.assertNotMainThread();
        db.beginTransaction();
        try {
            // The adapter binds and runs the INSERT inside this transaction, committed only when
            // setTransactionSuccessful is reached.
            insertionAdapter.insert(record);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
