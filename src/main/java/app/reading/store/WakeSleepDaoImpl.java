/*
 * Stores WakeSleepRecord objects in the wake_sleep table through Room and reads them back. The
 * constructor builds one insert adapter and one reusable delete statement bound to the shared
 * RoomDatabase. insert and deleteAll each wrap their statement in a transaction that commits only
 * if the statement completes, so a failure leaves the table unchanged. getAll walks a cursor over
 * every row, rebuilds each record from columns found by name, and assigns its id afterwards.
 * Cursors and statements are released in finally blocks even when a call throws.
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

public final class WakeSleepDaoImpl implements WakeSleepDao {
  private final RoomDatabase __db;

  /**
   * Holds the insert statement for the DAO's lifetime; bind fills positions in the order of the
   * column list in createQuery.
   */
  private final EntityInsertionAdapter<WakeSleepRecord> __insertionAdapterOfWakeSleepRecord;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public WakeSleepDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfWakeSleepRecord = new EntityInsertionAdapter<WakeSleepRecord>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) stores a NULL _id for a record whose id is 0, and OR REPLACE makes a row
        // colliding on a unique key overwrite the stored one. The seven columns map one-to-one to
        // the seven binds below.
        return "INSERT OR REPLACE INTO `wake_sleep` (`_id`,`openAppId`,`userId`,`userType`,`oldVerName`,`actTime`,`openOrClose`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WakeSleepRecord value) {
        stmt.bindLong(1, value.id);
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
        // openOrClose is bound as a plain integer; no range is enforced here.
        stmt.bindLong(7, value.openOrClose);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM wake_sleep";
        return _query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(final WakeSleepRecord record) {
    // Fails fast if this blocking call is made from inside a suspending Room transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns nothing, so the key SQLite assigns never reaches the caller or record.id.
      __insertionAdapterOfWakeSleepRecord.insert(record);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released after it ends, in the finally block, so the
    // shared statement is returned even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // The row count is discarded; callers cannot tell how many rows were removed.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<WakeSleepRecord> getAll() {
    final String _sql = "SELECT * FROM wake_sleep";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfOpenAppId = CursorUtil.getColumnIndexOrThrow(_cursor, "openAppId");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfUserType = CursorUtil.getColumnIndexOrThrow(_cursor, "userType");
      final int _cursorIndexOfOldVerName = CursorUtil.getColumnIndexOrThrow(_cursor, "oldVerName");
      final int _cursorIndexOfActTime = CursorUtil.getColumnIndexOrThrow(_cursor, "actTime");
      // Resolved by name, so the column order in the table does not matter; a missing column makes
      // the call throw.
      final int _cursorIndexOfOpenOrClose = CursorUtil.getColumnIndexOrThrow(_cursor, "openOrClose");
      // Presized to the row count; an empty table gives an empty list, not null.
      final List<WakeSleepRecord> _result = new ArrayList<WakeSleepRecord>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final WakeSleepRecord _item;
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
        final int _tmpOpenOrClose;
        _tmpOpenOrClose = _cursor.getInt(_cursorIndexOfOpenOrClose);
        _item = new WakeSleepRecord(_tmpOpenAppId,_tmpUserId,_tmpUserType,_tmpOldVerName,_tmpActTime,_tmpOpenOrClose);
        // The key is set after construction because the WakeSleepRecord constructor does not take
        // it.
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
