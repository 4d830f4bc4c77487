/*
 * Implements ApiPullDao against api_pull rows, each holding bookId, count and time, mapped to and
 * from ApiPull objects. Writes go through one insertion adapter built in the constructor, inside a
 * transaction. The lookup builds a one-argument query on each call, maps the first matching row,
 * and closes its cursor and query before returning.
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
public final class ApiPullDaoImpl implements ApiPullDao {
  private final RoomDatabase database;
  private final EntityInsertionAdapter<ApiPull> insertAdapter;

  public ApiPullDaoImpl(final RoomDatabase __db) {
    this.database = __db;
    // The adapter binds fields by position: slot 1 is bookId, 2 is count, 3 is time. This matches
    // the column list in the INSERT text, and reordering one side without the other stores values
    // in the wrong columns.
    insertAdapter = new EntityInsertionAdapter<ApiPull>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `api_pull` (`bookId`,`count`,`time`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ApiPull value) {
        stmt.bindLong(1, value.bookId);
        stmt.bindLong(2, value.count);
        stmt.bindLong(3, value.time);
      }
    };
  }

  /**
   * No type converters are needed because all three columns are bound and read as plain integers.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public ApiPull getByBookId(final int bookId) {
    final String _sql = "SELECT * FROM api_pull WHERE bookId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, bookId);
    database.assertNotSuspendingTransaction();
    // false keeps the cursor on the live query rather than copying rows into memory; null passes
    // no cancellation signal.
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookId");
      final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final ApiPull _result;
      // Only the first row is mapped. With no match the method returns null, so callers must
      // handle a missing record.
      if(_cursor.moveToFirst()) {
        final int _tmpBookId;
        _tmpBookId = _cursor.getInt(_cursorIndexOfBookId);
        final int _tmpCount;
        _tmpCount = _cursor.getInt(_cursorIndexOfCount);
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        _result = new ApiPull(_tmpBookId,_tmpCount,_tmpTime);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // The pooled query object goes back to its pool only after the cursor is closed; doing this
      // in finally keeps it from leaking when mapping throws.
      _statement.release();
    }
  }

  @Override
  public void insert(final ApiPull apiPull) {
    database.assertNotSuspendingTransaction();
    // The insert commits only if setTransactionSuccessful is reached; if insert throws,
    // endTransaction rolls back. OR REPLACE removes any row clashing on a unique key before
    // writing the new one.
    database.beginTransaction();
    try {
      insertAdapter.insert(apiPull);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }
}
