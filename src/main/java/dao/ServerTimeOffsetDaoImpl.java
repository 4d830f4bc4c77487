/*
 * Writes ServerTimeOffset rows, each holding a serverTime and localTime pair with an _id, and
 * reads one back through get. Each insert runs in its own transaction through a shared
 * insert-or-replace adapter created in the constructor.
 */
package dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.bravano.vvportal.dict.main.data.bean.ServerTimeOffset;

import java.util.Collections;
import java.util.List;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ServerTimeOffsetDaoImpl implements ServerTimeOffsetDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ServerTimeOffset> __insertionAdapterOfServerTimeOffset;

  public ServerTimeOffsetDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfServerTimeOffset = new EntityInsertionAdapter<ServerTimeOffset>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) writes NULL for an _id still at 0, so such an object gets no explicit id,
        // while a nonzero _id such as 1 is written as 1.
        return "INSERT OR REPLACE INTO `ServerTimeOffset` (`_id`,`serverTime`,`localTime`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ServerTimeOffset value) {
        stmt.bindLong(1, value.get_id());
        stmt.bindLong(2, value.getServerTime());
        stmt.bindLong(3, value.getLocalTime());
      }
    };
    // the delete statement is built but never kept
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ServerTimeOffset";
        return _query;
      }
    };
  }

  public static List<java.lang.Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(ServerTimeOffset serverTimeOffset) {
    __db.assertNotSuspendingTransaction();
    // the insert runs between beginTransaction() and endTransaction(); setTransactionSuccessful() is reached only when it did not throw
    __db.beginTransaction();
    try {
      __insertionAdapterOfServerTimeOffset.insert(serverTimeOffset);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public ServerTimeOffset get() {
    // No ORDER BY or LIMIT: if several rows exist, only the first one the cursor yields is
    // returned, and the query does not fix which one that is.
    final String _sql = "SELECT * FROM ServerTimeOffset";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfServerTime = CursorUtil.getColumnIndexOrThrow(_cursor, "serverTime");
      final int _cursorIndexOfLocalTime = CursorUtil.getColumnIndexOrThrow(_cursor, "localTime");
      final ServerTimeOffset _result;
      if(_cursor.moveToFirst()) {
        final long _tmpServerTime;
        _tmpServerTime = _cursor.getLong(_cursorIndexOfServerTime);
        final long _tmpLocalTime;
        _tmpLocalTime = _cursor.getLong(_cursorIndexOfLocalTime);
        // The constructor takes only the two times; _id is copied in afterwards from the row.
        _result = new ServerTimeOffset(_tmpServerTime,_tmpLocalTime);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.set_id(_tmpId);
      } else {
        // An empty table gives null, so callers must check before using the result.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
