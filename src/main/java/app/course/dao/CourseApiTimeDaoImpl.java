/*
 * Implements the course_api_time DAO over a RoomDatabase. findApiTime binds the three ids in the
 * same order as the SQL placeholders and maps a matching row into a CourseApiTime. insertApiTime
 * writes through a prepared INSERT OR REPLACE adapter inside its own transaction. Both methods use
 * the one database handle passed to the constructor.
 */
package app.course.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

/**
 * Reads at most one row per lookup; the write uses the same assertNotSuspendingTransaction(), beginTransaction(), setTransactionSuccessful(), endTransaction() order as the other
 * DAOs here.
 */
public final class CourseApiTimeDaoImpl implements CourseApiTimeDao {
  private final RoomDatabase database;

  private final EntityInsertionAdapter<CourseApiTime> insertionAdapter;

  public CourseApiTimeDaoImpl(RoomDatabase database) {
this.database = database;
    // The adapter compiles its statement once and binds each entity's four fields as longs, at
    // positions 1 to 4 in the column list's order; with REPLACE, a row that clashes on the table's
    // unique key is deleted and the new one inserted.
    this.insertionAdapter = new EntityInsertionAdapter<CourseApiTime>(database) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `course_api_time` (`apiId`,`reqTime`,`userId`,`bookId`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CourseApiTime value) {
        stmt.bindLong(1, value.apiId);
        stmt.bindLong(2, value.reqTime);
        stmt.bindLong(3, value.userId);
        stmt.bindLong(4, value.bookId);
      }
    };
  }

  /**
   * Empty because every column maps to an int or long and needs no type converter.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public CourseApiTime findApiTime(int bookId, int userId, int apiId) {
    final String _sql =
        "SELECT * FROM course_api_time WHERE bookId=? AND userId=? AND apiId=?";
    // Pooled query object; the finally block releases it back to the pool after the cursor is
    // closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, bookId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, userId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, apiId);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Column positions are looked up by name, so a schema without any of these four columns
      // throws rather than reading wrong data.
      final int _cursorIndexOfApiId = CursorUtil.getColumnIndexOrThrow(_cursor, "apiId");
      final int _cursorIndexOfReqTime = CursorUtil.getColumnIndexOrThrow(_cursor, "reqTime");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookId");
      final CourseApiTime _result;
      // No match gives null, so callers must handle a missing record.
      if(_cursor.moveToFirst()) {
        final int _tmpApiId;
        _tmpApiId = _cursor.getInt(_cursorIndexOfApiId);
        final long _tmpReqTime;
        _tmpReqTime = _cursor.getLong(_cursorIndexOfReqTime);
        final int _tmpUserId;
        _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
        final int _tmpBookId;
        _tmpBookId = _cursor.getInt(_cursorIndexOfBookId);
        _result = new CourseApiTime(_tmpApiId,_tmpReqTime,_tmpUserId,_tmpBookId);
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
  public void insertApiTime(CourseApiTime t) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      insertionAdapter.insert(t);
      // Reached only when the insert did not throw; endTransaction() below runs either way.
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }
}
