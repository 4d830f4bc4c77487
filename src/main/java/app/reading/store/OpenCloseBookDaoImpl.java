/*
 * Saves and loads open_close_book rows through Room. Three record fields are stored under short
 * column names: openTime as bot, totalTime as tt and totalCount as tct. Both the insert binding
 * and the read mapping rely on that pairing. The insertion adapter and shared DELETE are built
 * once in the constructor. insert and deleteAll run inside transactions, and getAll rebuilds an
 * OpenCloseBookRecord from each row and sets the inherited id afterward. Every method starts with
 * Room's suspending-transaction check.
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

public final class OpenCloseBookDaoImpl implements OpenCloseBookDao {
    /**
     * Database handle shared by both statement objects and all three methods.
     */
    private final RoomDatabase __db;
    /**
     * Reused by every insert; it binds fifteen values in the column order given by createQuery.
     */
    private final EntityInsertionAdapter<OpenCloseBookRecord> __insertionAdapterOfOpenCloseBookRecord;
    /**
     * Shared compiled DELETE, acquired and released once per deleteAll call.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public OpenCloseBookDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfOpenCloseBookRecord =
                new EntityInsertionAdapter<OpenCloseBookRecord>(__db) {
                    @Override
                    public void bind(SupportSQLiteStatement statement, OpenCloseBookRecord entity) {
                        // The binding order must match createQuery's column list, which runs from
                        // _id at 1 to tct at 15.
                        statement.bindLong(1, entity.id);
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
                        // actionPageNo is bound before bookViewNo, as the column list requires.
                        statement.bindLong(9, entity.actionPageNo);
                        statement.bindLong(10, entity.bookViewNo);
                        statement.bindLong(11, entity.isPurchase);
                        statement.bindLong(12, entity.openOrClose);
                        // Positions 13 to 15 bind openTime, totalTime and totalCount into the
                        // columns bot, tt and tct; these names differ from the field names.
                        statement.bindLong(13, entity.openTime);
                        statement.bindLong(14, entity.totalTime);
                        statement.bindLong(15, entity.totalCount);
                    }

                    @Override
                    public String createQuery() {
                        // nullif(?, 0) turns an unset id of 0 into NULL, while other ids are kept.
                        // OR REPLACE replaces any existing row the insert conflicts with.
                        return "INSERT OR REPLACE INTO `open_close_book` (`_id`,`openAppId`,`userId`,`userType`,`oldVerName`,`actTime`,`targetCompanyId`,`bookId`,`actionPageNo`,`bookViewNo`,`isPurchase`,`openOrClose`,`bot`,`tt`,`tct`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
                    }
                };
        this.__preparedStmtOfDeleteAll =
                new SharedSQLiteStatement(__db) {
                    @Override
                    public String createQuery() {
                        final String _query = "DELETE FROM open_close_book";
                        return _query;
                    }
                };
    }

    /**
     * Empty because no column needs a type converter.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void deleteAll() {
        // Fails fast when called inside a suspending transaction, before the shared statement is
        // acquired.
        __db.assertNotSuspendingTransaction();
        // Held across the transaction and released only after endTransaction.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            // Deletes all rows in open_close_book; the count it returns is not used.
            _stmt.executeUpdateDelete();
            // setTransactionSuccessful() follows only a successful delete. endTransaction() runs in the finally on every path.
            __db.setTransactionSuccessful();
        } finally {
            // With no setTransactionSuccessful call, ending the transaction rolls the delete back.
            __db.endTransaction();
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public List<OpenCloseBookRecord> getAll() {
        // Reads every row with no filter or ordering; an empty table gives an empty list.
        final String _sql = "SELECT * FROM open_close_book";
        // Pooled query with zero bind arguments, released in the finally after the cursor closes.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Indexes are resolved once before the loop, and a missing column throws immediately.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfOpenAppId = CursorUtil.getColumnIndexOrThrow(_cursor, "openAppId");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
            final int _cursorIndexOfUserType = CursorUtil.getColumnIndexOrThrow(_cursor, "userType");
            final int _cursorIndexOfOldVerName = CursorUtil.getColumnIndexOrThrow(_cursor, "oldVerName");
            final int _cursorIndexOfActTime = CursorUtil.getColumnIndexOrThrow(_cursor, "actTime");
            final int _cursorIndexOfTargetCompanyId =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "targetCompanyId");
            final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookId");
            final int _cursorIndexOfActionPageNo = CursorUtil.getColumnIndexOrThrow(_cursor, "actionPageNo");
            final int _cursorIndexOfBookViewNo = CursorUtil.getColumnIndexOrThrow(_cursor, "bookViewNo");
            final int _cursorIndexOfIsPurchase = CursorUtil.getColumnIndexOrThrow(_cursor, "isPurchase");
            final int _cursorIndexOfOpenOrClose = CursorUtil.getColumnIndexOrThrow(_cursor, "openOrClose");
            // The index variables keep the field names while looking up the short column names
            // bot, tt and tct.
            final int _cursorIndexOfOpenTime = CursorUtil.getColumnIndexOrThrow(_cursor, "bot");
            final int _cursorIndexOfTotalTime = CursorUtil.getColumnIndexOrThrow(_cursor, "tt");
            final int _cursorIndexOfTotalCount = CursorUtil.getColumnIndexOrThrow(_cursor, "tct");
            // Pre-sized to the cursor's row count.
            final List<OpenCloseBookRecord> _result = new ArrayList<OpenCloseBookRecord>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final OpenCloseBookRecord _item;
                final String _tmpOpenAppId;
                // Only openAppId and oldVerName are nullable and become Java null. Every other
                // column is read as a number.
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
                final int _tmpActionPageNo;
                _tmpActionPageNo = _cursor.getInt(_cursorIndexOfActionPageNo);
                final long _tmpBookViewNo;
                _tmpBookViewNo = _cursor.getLong(_cursorIndexOfBookViewNo);
                final int _tmpIsPurchase;
                _tmpIsPurchase = _cursor.getInt(_cursorIndexOfIsPurchase);
                final int _tmpOpenOrClose;
                _tmpOpenOrClose = _cursor.getInt(_cursorIndexOfOpenOrClose);
                // bot, tt and tct are read with getInt into the openTime, totalTime and totalCount
                // fields, which are ints.
                final int _tmpOpenTime;
                _tmpOpenTime = _cursor.getInt(_cursorIndexOfOpenTime);
                final int _tmpTotalTime;
                _tmpTotalTime = _cursor.getInt(_cursorIndexOfTotalTime);
                final int _tmpTotalCount;
                _tmpTotalCount = _cursor.getInt(_cursorIndexOfTotalCount);
                // Arguments follow the subclass constructor order, with userType third and
                // actionPageNo before bookViewNo.
                _item =
                        new OpenCloseBookRecord(
                                _tmpOpenAppId,
                                _tmpUserId,
                                _tmpUserType,
                                _tmpOldVerName,
                                _tmpActTime,
                                _tmpTargetCompanyId,
                                _tmpBookId,
                                _tmpActionPageNo,
                                _tmpBookViewNo,
                                _tmpIsPurchase,
                                _tmpOpenOrClose,
                                _tmpOpenTime,
                                _tmpTotalTime,
                                _tmpTotalCount);
                // _id has no constructor parameter, so it is set on the record afterward.
                _item.id = _cursor.getInt(_cursorIndexOfId);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor close and release() run even if building a record throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void insert(OpenCloseBookRecord record) {
        // setTransactionSuccessful() runs only after a successful insert. endTransaction() always runs in the finally.
        __db.assertNotSuspendingTransaction();
        // Begun before the try block, so the finally only ends a transaction that started.
        __db.beginTransaction();
        try {
            // Binds all fifteen values and executes the INSERT OR REPLACE.
            __insertionAdapterOfOpenCloseBookRecord.insert(record);
            __db.setTransactionSuccessful();
        } finally {
            // Commits if the insert succeeded and rolls it back if it threw.
            __db.endTransaction();
        }
    }
}
