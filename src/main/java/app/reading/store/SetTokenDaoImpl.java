/*
 * Keeps set_token in step with TokenRecord objects. The constructor prepares an insertion adapter
 * for seven columns and a shared DELETE. insert and deleteAll run those statements inside a
 * transaction, and getAll rebuilds records from a pooled SELECT. TokenRecord adds only ntk to the
 * BaseRecord columns, so its bind and read paths cover just one extra value.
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

/**
 * Stores TokenRecord rows in the set_token table, with one transaction per write and a
 * full-table read.
 */
@SuppressWarnings("unchecked")
public final class SetTokenDaoImpl implements TokenDao {
  private final RoomDatabase __db;

  /**
   * Compiles the INSERT from createQuery and runs bind for each inserted record.
   */
  private final EntityInsertionAdapter<TokenRecord> __insertionAdapterOfSetToken;

  /**
   * DELETE statement shared across deleteAll calls through acquire and release.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public SetTokenDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSetToken = new EntityInsertionAdapter<TokenRecord>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) stores NULL for an id of 0, so a new record does not write key 0. A nonzero
        // id is kept, and OR REPLACE overwrites a conflicting row. Example: id 0 binds NULL, id 3
        // binds 3.
        return "INSERT OR REPLACE INTO `set_token` (`_id`,`openAppId`,`userId`,`userType`,`oldVerName`,`actTime`,`ntk`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TokenRecord value) {
        // Positions 1 to 7 follow the column list in createQuery, so a new column needs a matching
        // bind index.
        stmt.bindLong(1, value.id);
        // bindString needs a non-null value, so a null openAppId is written as SQL NULL instead.
        if (value.openAppId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.openAppId);
        }
        stmt.bindLong(3, value.userId);
        stmt.bindLong(4, value.userType);
        if (value.oldVerName == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.oldVerName);
        }
        stmt.bindLong(6, value.actTime);
        // The ntk column is filled from the record's ntk field and read back into the last
        // constructor argument.
        stmt.bindLong(7, value.ntk);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM set_token";
        return _query;
      }
    };
  }

  @Override
  public void insert(final TokenRecord pageTurn) {
    // Throws if called inside a suspending Room transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // An exception here skips setTransactionSuccessful, so endTransaction rolls the insert back.
      __insertionAdapterOfSetToken.insert(pageTurn);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Released in the finally block after endTransaction, pairing each acquire with one release.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<TokenRecord> getAll() {
    final String _sql = "SELECT * FROM set_token";
    // Pooled query with no arguments, returned to the pool in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false means the cursor is used without an in-memory copy, and null means no cancellation
    // signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are resolved by name once; a missing column throws before any row is
      // read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfOpenAppId = CursorUtil.getColumnIndexOrThrow(_cursor, "openAppId");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfUserType = CursorUtil.getColumnIndexOrThrow(_cursor, "userType");
      final int _cursorIndexOfOldVerName = CursorUtil.getColumnIndexOrThrow(_cursor, "oldVerName");
      final int _cursorIndexOfActTime = CursorUtil.getColumnIndexOrThrow(_cursor, "actTime");
      final int _cursorIndexOfNtk = CursorUtil.getColumnIndexOrThrow(_cursor, "ntk");
      // An empty table skips the loop and yields an empty list.
      final List<TokenRecord> _result = new ArrayList<TokenRecord>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _tmpOpenAppId;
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
        final int _tmpNtk;
        _tmpNtk = _cursor.getInt(_cursorIndexOfNtk);
        final TokenRecord _item;
        // userType is the third argument here, matching the TokenRecord constructor, which passes
        // it on last to BaseRecord.
        _item = new TokenRecord(_tmpOpenAppId,_tmpUserId,_tmpUserType,_tmpOldVerName,_tmpActTime,_tmpNtk);
        // _id is assigned after construction because no constructor takes it.
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cursor and pooled query are released whether the loop finishes or throws.
      _cursor.close();
      _statement.release();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    // No converters are needed: every column maps to a String, int or long.
    return Collections.emptyList();
  }
}
