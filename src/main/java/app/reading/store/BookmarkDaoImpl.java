/*
 * Stores and loads bookmark rows through Room, using one database handle and two reusable
 * statement objects built once in the constructor. insert binds a record's fields to eleven
 * placeholders and runs them inside its own transaction. deleteAll empties the table through a
 * shared compiled DELETE, also in a transaction. getAll runs a fresh SELECT and maps each row back
 * into a BookmarkRecord, setting the inherited id after construction. Each method first runs
 * Room's suspending-transaction check, and each acquired statement or query is released in a
 * finally.
 */
package app.reading.store;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class BookmarkDaoImpl implements BookmarkDao {
    /**
     * Database that every statement and transaction in this class runs against; both statement
     * objects below are created on it.
     */
    private final RoomDatabase __db;
    /**
     * Created once and reused by each insert call; it binds a record to the INSERT OR REPLACE
     * built in createQuery.
     */
    private final EntityInsertionAdapter<BookmarkRecord> __insertionAdapterOfBookmarkRecord;
    /**
     * Shared compiled DELETE; each acquire must be paired with a release so later calls can reuse
     * it.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public BookmarkDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfBookmarkRecord =
                new EntityInsertionAdapter<BookmarkRecord>(__db) {
                    @Override
                    public void bind(SupportSQLiteStatement statement, BookmarkRecord entity) {
                        // Placeholder indexes follow the column list in createQuery, from 1 for
                        // _id to 11 for status. Changing the list without changing these indexes
                        // writes fields into the wrong columns.
                        statement.bindLong(1, entity.id);
                        // The two String fields may be null and are then bound as SQL NULL; int
                        // and long fields are always bound as integers.
                        if (entity.openAppId == null) {
                            statement.bindNull(2);
                        } else {
                            statement.bindString(2, entity.openAppId);
                        }
                        statement.bindLong(3, entity.userId);
                        statement.bindLong(4, entity.userType);
                        if (entity.oldVerName == null) {
                            statement.bindNull(5);
                        } else {
                            statement.bindString(5, entity.oldVerName);
                        }
                        statement.bindLong(6, entity.actTime);
                        statement.bindLong(7, entity.targetCompanyId);
                        statement.bindLong(8, entity.bookId);
                        statement.bindLong(9, entity.bookViewNo);
                        statement.bindLong(10, entity.pageNo);
                        statement.bindLong(11, entity.status);
                    }

                    @Override
                    public String createQuery() {
                        // nullif(?, 0) turns a bound id of 0 into NULL, so a record whose id was
                        // never set does not store 0 as its _id. A nonzero id is written
                        // unchanged, and OR REPLACE replaces any existing row it conflicts with
                        // instead of failing.
                        return "INSERT OR REPLACE INTO `bookmark` (`_id`,`openAppId`,`userId`,`userType`,`oldVerName`,`actTime`,`targetCompanyId`,`bookId`,`bookViewNo`,`pageNo`,`status`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
                    }
                };
        this.__preparedStmtOfDeleteAll =
                new SharedSQLiteStatement(__db) {
                    @Override
                    public String createQuery() {
                        final String _query = "DELETE FROM bookmark";
                        return _query;
                    }
                };
    }

    /**
     * Returns an empty list because every column maps directly to a String, int or long.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void deleteAll() {
        // Room's guard against running this blocking call inside a suspending transaction; it runs
        // before any statement is acquired.
        __db.assertNotSuspendingTransaction();
        // Acquired before the transaction begins and released only after it ends, in the finally.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            // Removes every row; the affected-row count it returns is not used.
            _stmt.executeUpdateDelete();
            // setTransactionSuccessful() is reached only when the delete returns normally. endTransaction() in the finally runs on
            // both paths.
            __db.setTransactionSuccessful();
        } finally {
            // If setTransactionSuccessful was skipped because the delete threw, this rolls the
            // delete back.
            __db.endTransaction();
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public List<BookmarkRecord> getAll() {
        // Has no WHERE or ORDER BY, so every row is returned in whatever order SQLite yields; an
        // empty table gives an empty list.
        final String _sql = "SELECT * FROM bookmark";
        // Pooled query object with zero bind arguments; release in the finally returns it to the
        // pool.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column indexes are looked up by name once, before the loop; a missing column throws
            // here instead of on each row.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfOpenAppId = CursorUtil.getColumnIndexOrThrow(_cursor, "openAppId");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
            final int _cursorIndexOfUserType = CursorUtil.getColumnIndexOrThrow(_cursor, "userType");
            final int _cursorIndexOfOldVerName = CursorUtil.getColumnIndexOrThrow(_cursor, "oldVerName");
            final int _cursorIndexOfActTime = CursorUtil.getColumnIndexOrThrow(_cursor, "actTime");
            final int _cursorIndexOfTargetCompanyId =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "targetCompanyId");
            final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookId");
            final int _cursorIndexOfBookViewNo = CursorUtil.getColumnIndexOrThrow(_cursor, "bookViewNo");
            final int _cursorIndexOfPageNo = CursorUtil.getColumnIndexOrThrow(_cursor, "pageNo");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            // Sized from the row count so the list does not grow while rows are added.
            final List<BookmarkRecord> _result = new ArrayList<BookmarkRecord>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final BookmarkRecord _item;
                final String _tmpOpenAppId;
                // A NULL openAppId or oldVerName becomes a Java null, which mirrors how bind
                // writes null Strings.
                if (_cursor.isNull(_cursorIndexOfOpenAppId)) {
                    _tmpOpenAppId = null;
                } else {
                    _tmpOpenAppId = _cursor.getString(_cursorIndexOfOpenAppId);
                }
                final int _tmpUserId;
                _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
                final int _tmpUserType;
                _tmpUserType = _cursor.getInt(_cursorIndexOfUserType);
                final String _tmpOldVerName;
                if (_cursor.isNull(_cursorIndexOfOldVerName)) {
                    _tmpOldVerName = null;
                } else {
                    _tmpOldVerName = _cursor.getString(_cursorIndexOfOldVerName);
                }
                final long _tmpActTime;
                _tmpActTime = _cursor.getLong(_cursorIndexOfActTime);
                final int _tmpTargetCompanyId;
                _tmpTargetCompanyId = _cursor.getInt(_cursorIndexOfTargetCompanyId);
                final int _tmpBookId;
                _tmpBookId = _cursor.getInt(_cursorIndexOfBookId);
                final long _tmpBookViewNo;
                _tmpBookViewNo = _cursor.getLong(_cursorIndexOfBookViewNo);
                final int _tmpPageNo;
                _tmpPageNo = _cursor.getInt(_cursorIndexOfPageNo);
                final int _tmpStatus;
                _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                // Arguments follow this subclass's constructor order, with userType before
                // oldVerName and actTime, not BaseRecord's order.
                _item =
                        new BookmarkRecord(
                                _tmpOpenAppId,
                                _tmpUserId,
                                _tmpUserType,
                                _tmpOldVerName,
                                _tmpActTime,
                                _tmpTargetCompanyId,
                                _tmpBookId,
                                _tmpBookViewNo,
                                _tmpPageNo,
                                _tmpStatus);
                // _id is not a constructor parameter, so it is set on the inherited field after
                // the record is built.
                _item.id = _cursor.getInt(_cursorIndexOfId);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed and release() runs even if reading a row throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void insert(BookmarkRecord record) {
        // Same order as deleteAll: setTransactionSuccessful() only after a successful insert, and endTransaction() always runs in the
        // finally.
        __db.assertNotSuspendingTransaction();
        // Begun outside the try block, so if begin itself throws, endTransaction is not called.
        __db.beginTransaction();
        try {
            // Calls the adapter's bind for this record and then executes the INSERT OR REPLACE.
            __insertionAdapterOfBookmarkRecord.insert(record);
            __db.setTransactionSuccessful();
        } finally {
            // Commits when the insert returned normally and rolls back otherwise.
            __db.endTransaction();
        }
    }
}
