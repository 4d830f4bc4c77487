/*
 * Persists micro_lib_search rows through Room. The table has seventeen columns, including five
 * nullable strings: openAppId, oldVerName, keyword, advType and searchScope. A single insertion
 * adapter and a shared DELETE statement are built in the constructor and reused. insert and
 * deleteAll each run in their own transaction, and getAll reads every row with a plain SELECT. It
 * turns each row into a MicroLibSearchRecord and sets the inherited id last. Every method first
 * checks that it is not being called inside a suspending transaction, and pooled statements are
 * released in finally blocks.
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

public final class MicroLibSearchDaoImpl implements MicroLibSearchDao {
    /**
     * Database all reads, writes and transactions below run on.
     */
    private final RoomDatabase __db;
    /**
     * Reused for every insert; its bind fills all seventeen placeholders from the record's fields.
     */
    private final EntityInsertionAdapter<MicroLibSearchRecord> __insertionAdapterOfMicroLibSearchRecord;
    /**
     * Shared compiled DELETE; each acquire in deleteAll has a matching release in its finally
     * block.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public MicroLibSearchDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfMicroLibSearchRecord =
                new EntityInsertionAdapter<MicroLibSearchRecord>(__db) {
                    @Override
                    public void bind(SupportSQLiteStatement statement, MicroLibSearchRecord entity) {
                        // Placeholder order must match createQuery's column list exactly. Here
                        // isPurchase sits at 10, between bookViewNo and keyword, and pageNo comes
                        // late at 15.
                        statement.bindLong(1, entity.id);
                        // Each nullable String is checked before binding, and null becomes SQL
                        // NULL.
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
                        statement.bindLong(10, entity.isPurchase);
                        // The search keyword may be null and is then stored as NULL.
                        if (entity.keyword == null) {
                            statement.bindNull(11);
                        } else {
                            statement.bindString(11, entity.keyword);
                        }
                        // adv is an int and is always bound, even when it is 0.
                        statement.bindLong(12, entity.adv);
                        // advType and searchScope are strings and may be null, unlike the int
                        // fields around them.
                        if (entity.advType == null) {
                            statement.bindNull(13);
                        } else {
                            statement.bindString(13, entity.advType);
                        }
                        if (entity.searchScope == null) {
                            statement.bindNull(14);
                        } else {
                            statement.bindString(14, entity.searchScope);
                        }
                        // The last three ints are bound after the strings: pageNo at 15, pageCount
                        // at 16 and componentId at 17.
                        statement.bindLong(15, entity.pageNo);
                        statement.bindLong(16, entity.pageCount);
                        statement.bindLong(17, entity.componentId);
                    }

                    @Override
                    public String createQuery() {
                        // nullif(?, 0) stores a NULL _id when the record's id is 0 and keeps any
                        // other id. If the row conflicts with an existing one, OR REPLACE replaces
                        // that row.
                        return "INSERT OR REPLACE INTO `micro_lib_search` (`_id`,`openAppId`,`userId`,`userType`,`oldVerName`,`actTime`,`targetCompanyId`,`bookId`,`bookViewNo`,`isPurchase`,`keyword`,`adv`,`advType`,`searchScope`,`pageNo`,`pageCount`,`componentId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
                    }
                };
        this.__preparedStmtOfDeleteAll =
                new SharedSQLiteStatement(__db) {
                    @Override
                    public String createQuery() {
                        final String _query = "DELETE FROM micro_lib_search";
                        return _query;
                    }
                };
    }

    /**
     * Empty because every column is a plain String, int or long.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void deleteAll() {
        // Room's check for being inside a suspending transaction; it runs before any statement is
        // taken from the shared slot.
        __db.assertNotSuspendingTransaction();
        // Taken before beginTransaction and given back after endTransaction, so the compiled
        // statement is never released mid-transaction.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            // Clears the whole table; the returned row count is not used.
            _stmt.executeUpdateDelete();
            // setTransactionSuccessful() follows only a delete that returned normally. endTransaction() runs in the finally whether or
            // not it did.
            __db.setTransactionSuccessful();
        } finally {
            // Rolls the delete back when it threw before setTransactionSuccessful.
            __db.endTransaction();
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public List<MicroLibSearchRecord> getAll() {
        // Reads every row with no filter or ordering; an empty table yields an empty list, not
        // null.
        final String _sql = "SELECT * FROM micro_lib_search";
        // Pooled query with zero bind arguments, released after the cursor in the finally block.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Each column's index is looked up once by name. A renamed or missing column throws
            // here.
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
            // isPurchase is read as an int, in the same position it was bound at insert time.
            final int _cursorIndexOfIsPurchase = CursorUtil.getColumnIndexOrThrow(_cursor, "isPurchase");
            final int _cursorIndexOfKeyword = CursorUtil.getColumnIndexOrThrow(_cursor, "keyword");
            final int _cursorIndexOfAdv = CursorUtil.getColumnIndexOrThrow(_cursor, "adv");
            final int _cursorIndexOfAdvType = CursorUtil.getColumnIndexOrThrow(_cursor, "advType");
            final int _cursorIndexOfSearchScope = CursorUtil.getColumnIndexOrThrow(_cursor, "searchScope");
            final int _cursorIndexOfPageNo = CursorUtil.getColumnIndexOrThrow(_cursor, "pageNo");
            final int _cursorIndexOfPageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "pageCount");
            final int _cursorIndexOfComponentId = CursorUtil.getColumnIndexOrThrow(_cursor, "componentId");
            // Capacity is set from the cursor's row count.
            final List<MicroLibSearchRecord> _result = new ArrayList<MicroLibSearchRecord>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final MicroLibSearchRecord _item;
                final String _tmpOpenAppId;
                // Five string columns are null-checked like this; the int and long columns are
                // read directly with getInt or getLong.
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
                final int _tmpIsPurchase;
                _tmpIsPurchase = _cursor.getInt(_cursorIndexOfIsPurchase);
                final String _tmpKeyword;
                // A NULL keyword is returned as null, matching the null case in bind.
                if (_cursor.isNull(_cursorIndexOfKeyword)) {
                    _tmpKeyword = null;
                } else {
                    _tmpKeyword = _cursor.getString(_cursorIndexOfKeyword);
                }
                final int _tmpAdv;
                _tmpAdv = _cursor.getInt(_cursorIndexOfAdv);
                final String _tmpAdvType;
                if (_cursor.isNull(_cursorIndexOfAdvType)) {
                    _tmpAdvType = null;
                } else {
                    _tmpAdvType = _cursor.getString(_cursorIndexOfAdvType);
                }
                final String _tmpSearchScope;
                if (_cursor.isNull(_cursorIndexOfSearchScope)) {
                    _tmpSearchScope = null;
                } else {
                    _tmpSearchScope = _cursor.getString(_cursorIndexOfSearchScope);
                }
                final int _tmpPageNo;
                _tmpPageNo = _cursor.getInt(_cursorIndexOfPageNo);
                final int _tmpPageCount;
                _tmpPageCount = _cursor.getInt(_cursorIndexOfPageCount);
                final int _tmpComponentId;
                _tmpComponentId = _cursor.getInt(_cursorIndexOfComponentId);
                // Arguments follow this subclass's constructor order, where userType comes before
                // oldVerName and actTime. That differs from BaseRecord's order.
                _item =
                        new MicroLibSearchRecord(
                                _tmpOpenAppId,
                                _tmpUserId,
                                _tmpUserType,
                                _tmpOldVerName,
                                _tmpActTime,
                                _tmpTargetCompanyId,
                                _tmpBookId,
                                _tmpBookViewNo,
                                _tmpIsPurchase,
                                _tmpKeyword,
                                _tmpAdv,
                                _tmpAdvType,
                                _tmpSearchScope,
                                _tmpPageNo,
                                _tmpPageCount,
                                _tmpComponentId);
                // The primary key has no constructor parameter, so it is written to the inherited
                // id field after construction.
                _item.id = _cursor.getInt(_cursorIndexOfId);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed and the pooled query released even when reading a row throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void insert(MicroLibSearchRecord record) {
        // setTransactionSuccessful() comes only after a successful insert, and endTransaction() always runs in the finally.
        __db.assertNotSuspendingTransaction();
        // The transaction is begun before try, so the finally only ends a transaction that
        // actually began.
        __db.beginTransaction();
        try {
            // Runs the adapter's bind for all seventeen fields and then executes the INSERT OR
            // REPLACE.
            __insertionAdapterOfMicroLibSearchRecord.insert(record);
            __db.setTransactionSuccessful();
        } finally {
            // Commits on success and rolls the insert back if it threw.
            __db.endTransaction();
        }
    }
}
