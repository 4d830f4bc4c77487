/*
 * Implements ApiPushDao over api_push rows of userId, count and time, mapped to ApiPush objects.
 * The lookup takes no arguments and reads only rows whose userId is -1. Inserts bind the three
 * fields through an adapter created once in the constructor and run in their own transaction.
 */
package app.material;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class ApiPushDaoImpl implements ApiPushDao {
  private final RoomDatabase database;

  private final EntityInsertionAdapter<ApiPush> insertAdapter;

  public ApiPushDaoImpl(final RoomDatabase __db) {
    this.database = __db;
    // Slots 1 to 3 take userId, count and time, in the same order as the INSERT column list.
    this.insertAdapter = new EntityInsertionAdapter<ApiPush>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `api_push` (`userId`,`count`,`time`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ApiPush value) {
        stmt.bindLong(1, value.userId);
        stmt.bindLong(2, value.count);
        stmt.bindLong(3, value.time);
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public ApiPush getLatest() {
    final String _sql = "SELECT * FROM api_push WHERE userId=-1";
    // Zero argument slots are needed because the -1 filter is written into the SQL text itself
    // rather than bound.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Guards against running this blocking query on a thread that is inside a suspending
    // transaction.
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final ApiPush _result;
      // If several rows match, only the first one the cursor yields is returned. No match yields
      // null.
      if (_cursor.moveToFirst()) {
        final int _tmpUserId;
        _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
        final int _tmpCount;
        _tmpCount = _cursor.getInt(_cursorIndexOfCount);
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        _result = new ApiPush(_tmpUserId,_tmpCount,_tmpTime);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // The cursor is closed before the pooled statement is released, in finally, so both are
      // freed even when a column lookup throws.
      _statement.release();
    }
  }

  @Override
  public void insert(final ApiPush data) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // Runs inside the transaction opened above: an exception skips setTransactionSuccessful, and
      // endTransaction then rolls the insert back.
      insertAdapter.insert(data);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }
}
