/*
 * Persists SendPullConfig values in stat_config through Room. The constructor builds an insertion
 * adapter and a shared DELETE statement once, and the methods reuse them. saveConfig writes one
 * config, getConfig reads back at most one row, and clear removes every row.
 */
package app.material;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.Collections;
import java.util.List;

/**
 * Stores the send/pull settings in stat_config. Writes use the same assertNotSuspendingTransaction(), beginTransaction(), setTransactionSuccessful(), endTransaction() order as
 * MaterialRecordDaoImpl.
 */
public final class StatConfigDaoImpl implements RecordDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SendPullConfig> __insertionAdapterOfSendPullConfig;

  /**
   * Compiled once in the constructor and reused by clear(), which hands it out with acquire and
   * takes it back with release.
   */
  private final SharedSQLiteStatement __preparedStmtOfClear;

  public StatConfigDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSendPullConfig = new EntityInsertionAdapter<SendPullConfig>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so a config whose id was never set is inserted
        // without an explicit id value; any other id is written as given.
        return "INSERT OR REPLACE INTO `stat_config` (`id`,`sendStatus`,`sendType`,`sendBound`,`pullStatus`,`pullType`,`pullBound`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SendPullConfig value) {
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.sendStatus);
        stmt.bindLong(3, value.sendType);
        stmt.bindLong(4, value.sendBound);
        stmt.bindLong(5, value.pullStatus);
        stmt.bindLong(6, value.pullType);
        stmt.bindLong(7, value.pullBound);
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The condition 1 = 1 is true for every row, so this statement empties the table.
        final String _query = "DELETE FROM stat_config WHERE 1 = 1";
        return _query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void saveConfig(final SendPullConfig config) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSendPullConfig.insert(config);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public SendPullConfig getConfig() {
    // LIMIT 1 has no ORDER BY, so if several rows exist the query does not define which one is
    // returned. An empty table makes the method return null.
    final String _sql = "SELECT * FROM stat_config LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSendStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "sendStatus");
      final int _cursorIndexOfSendType = CursorUtil.getColumnIndexOrThrow(_cursor, "sendType");
      final int _cursorIndexOfSendBound = CursorUtil.getColumnIndexOrThrow(_cursor, "sendBound");
      final int _cursorIndexOfPullStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "pullStatus");
      final int _cursorIndexOfPullType = CursorUtil.getColumnIndexOrThrow(_cursor, "pullType");
      final int _cursorIndexOfPullBound = CursorUtil.getColumnIndexOrThrow(_cursor, "pullBound");
      final SendPullConfig _result;
      if (_cursor.moveToFirst()) {
        _result = new SendPullConfig(_cursor.getInt(_cursorIndexOfSendStatus),_cursor.getInt(_cursorIndexOfSendType),_cursor.getInt(_cursorIndexOfSendBound),_cursor.getInt(_cursorIndexOfPullStatus),_cursor.getInt(_cursorIndexOfPullType),_cursor.getInt(_cursorIndexOfPullBound));
        // id is not a constructor argument, so it is assigned after construction from the id
        // column. This keeps a later saveConfig of the same object from sending 0 through nullif.
        _result.id = _cursor.getInt(_cursorIndexOfId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before beginTransaction() and released in finally after endTransaction(), so it is
    // given back even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClear.release(_stmt);
    }
  }
}
