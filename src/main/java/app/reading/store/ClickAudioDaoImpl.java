/*
 * Writes and reads click_audio rows through Room. The layout matches the bookmark table, except
 * that mediaId and itemType replace status, giving twelve columns. The constructor builds an
 * insertion adapter and a shared DELETE statement once, and the three DAO methods reuse them.
 * insert and deleteAll each wrap one statement in a transaction. getAll maps every row of a plain
 * SELECT into a ClickAudioRecord and assigns the inherited id afterward. Each method checks first
 * that it is not called inside a suspending transaction.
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

public final class ClickAudioDaoImpl implements ClickAudioDao {
    /**
     * Database handle passed in by the caller; the adapter and statement below are tied to it.
     */
    private final RoomDatabase __db;
    /**
     * Built once in the constructor; it supplies both the SQL and the field binding for each
     * insert.
     */
    private final EntityInsertionAdapter<ClickAudioRecord> __insertionAdapterOfClickAudioRecord;
    /**
     * Compiled DELETE shared across calls; deleteAll acquires it and always releases it in its
     * finally block.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public ClickAudioDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfClickAudioRecord =
                new EntityInsertionAdapter<ClickAudioRecord>(__db) {
                    @Override
                    public void bind(SupportSQLiteStatement statement, ClickAudioRecord entity) {
                        // Indexes 1 to 12 must stay in step with the column list in createQuery;
                        // for example, mediaId is at 11 and itemType at 12.
                        statement.bindLong(1, entity.id);
                        // Only openAppId and oldVerName can be null, and each is bound as SQL NULL
                        // in that case.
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
                        // The two extra fields of this table are bound last, after pageNo.
                        statement.bindLong(11, entity.mediaId);
                        statement.bindLong(12, entity.itemType);
                    }

                    @Override
                    public String createQuery() {
                        // A record with id 0 is stored with a NULL _id through nullif, while any
                        // other id is kept as given. OR REPLACE makes a conflicting row be
                        // replaced rather than abort the insert.
                        return "INSERT OR REPLACE INTO `click_audio` (`_id`,`openAppId`,`userId`,`userType`,`oldVerName`,`actTime`,`targetCompanyId`,`bookId`,`bookViewNo`,`pageNo`,`mediaId`,`itemType`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
                    }
                };
        this.__preparedStmtOfDeleteAll =
                new SharedSQLiteStatement(__db) {
                    @Override
                    public String createQuery() {
                        final String _query = "DELETE FROM click_audio";
                        return _query;
                    }
                };
    }

    /**
     * Returns an empty list because no column needs a type converter.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void deleteAll() {
        // Runs before the statement is acquired, so a call from inside a suspending transaction
        // fails before any work is done.
        __db.assertNotSuspendingTransaction();
        // The shared statement is held for the whole transaction and released after
        // endTransaction.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            // Deletes every row in click_audio; the returned count is discarded.
            _stmt.executeUpdateDelete();
            // setTransactionSuccessful() runs only when the delete returns normally. endTransaction() runs from the finally either
            // way.
            __db.setTransactionSuccessful();
        } finally {
            // If the delete threw, the transaction was never marked successful, so this rolls it
            // back.
            __db.endTransaction();
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public List<ClickAudioRecord> getAll() {
        // Returns every row with no filter or ordering; if the table is empty, the result is an
        // empty list.
        final String _sql = "SELECT * FROM click_audio";
        // Pooled query with no bind arguments, returned to the pool by release after the cursor
        // closes.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Indexes are resolved by column name once, and a missing column throws before any row
            // is read.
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
            final int _cursorIndexOfMediaId = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaId");
            final int _cursorIndexOfItemType = CursorUtil.getColumnIndexOrThrow(_cursor, "itemType");
            // Pre-sized to the cursor's row count.
            final List<ClickAudioRecord> _result = new ArrayList<ClickAudioRecord>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final ClickAudioRecord _item;
                final String _tmpOpenAppId;
                // NULL strings become Java null, and integer columns are read with getInt or
                // getLong to match the record's field types.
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
                final int _tmpMediaId;
                _tmpMediaId = _cursor.getInt(_cursorIndexOfMediaId);
                final int _tmpItemType;
                _tmpItemType = _cursor.getInt(_cursorIndexOfItemType);
                // The constructor takes userType third, which is not BaseRecord's order, so these
                // arguments follow the subclass signature.
                _item =
                        new ClickAudioRecord(
                                _tmpOpenAppId,
                                _tmpUserId,
                                _tmpUserType,
                                _tmpOldVerName,
                                _tmpActTime,
                                _tmpTargetCompanyId,
                                _tmpBookId,
                                _tmpBookViewNo,
                                _tmpPageNo,
                                _tmpMediaId,
                                _tmpItemType);
                // _id is read separately because the constructor has no parameter for it.
                _item.id = _cursor.getInt(_cursorIndexOfId);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor close and release() run even if a row fails to read.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void insert(ClickAudioRecord record) {
        // setTransactionSuccessful() is reached only after the insert succeeds. endTransaction() is always reached through the
        // finally.
        __db.assertNotSuspendingTransaction();
        // Begins the transaction before the try block, so endTransaction in the finally only runs
        // for a transaction that actually began.
        __db.beginTransaction();
        try {
            // Binds the record's twelve values and executes the insert.
            __insertionAdapterOfClickAudioRecord.insert(record);
            __db.setTransactionSuccessful();
        } finally {
            // Commits only if setTransactionSuccessful ran; otherwise the insert is rolled back.
            __db.endTransaction();
        }
    }
}
