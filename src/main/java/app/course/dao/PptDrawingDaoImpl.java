/*
 * Implements the drawing-page DAO over one RoomDatabase. Drawings are stored one row per page,
 * with the page content as a nullable JSON string. insertPptDrawings writes a list through a
 * prepared INSERT OR REPLACE adapter, deletePptDrawings clears a whole lesson with a reusable
 * DELETE statement, and findPptDrawing returns one page or null. Each write commits in its own
 * transaction, so a caller that deletes a lesson and then inserts its pages gets two separate
 * commits.
 */
package app.course.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.bravano.vvportal.course.datasource.local.PPTPageDrawing;

import java.util.Collections;
import java.util.List;

public final class PptDrawingDaoImpl implements PptDrawingDao {
  private final RoomDatabase database;

  /**
   * Prepared once; rebinds positions 1 to 4 for each entity.
   */
  private final EntityInsertionAdapter<PPTPageDrawing> insertionAdapter;

  /**
   * Reusable DELETE shared across calls; each deletePptDrawings call acquires it and returns it in
   * finally.
   */
  private final SharedSQLiteStatement deleteStatement;

  public PptDrawingDaoImpl(RoomDatabase database) {
this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<PPTPageDrawing>(database) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `PPTPageDrawing` (`bookId`,`lessonId`,`position`,`drawingItemJson`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PPTPageDrawing value) {
        stmt.bindLong(1, value.getBookId());
        stmt.bindLong(2, value.getLessonId());
        stmt.bindLong(3, value.getPosition());
        // Null JSON is bound as SQL NULL through bindNull; bindString is only used for a non-null
        // value.
        if (value.getDrawingItemJson() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDrawingItemJson());
        }
      }
    };
    this.deleteStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM PPTPageDrawing WHERE bookId = ? AND lessonId = ?";
        return _query;
      }
    };
  }

  /**
   * Empty: every column is an int or a String, so no type converter is needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void deletePptDrawings(int bookId, int lessonId) {
    database.assertNotSuspendingTransaction();
    // Arguments are bound before beginTransaction(); only from beginTransaction() on are endTransaction() and the release sure to run.
    final SupportSQLiteStatement _stmt = deleteStatement.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, bookId);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, lessonId);
    database.beginTransaction();
    try {
      // Deletes every position for the book and lesson; when no rows match, nothing changes and no
      // error is raised.
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      // Runs after endTransaction(), returning the shared statement even if the delete threw.
      deleteStatement.release(_stmt);
    }
  }

  @Override
  public void insertPptDrawings(List<PPTPageDrawing> drawingList) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // One transaction for the list: a failure on any page rolls back the pages written before
      // it, and an empty list commits nothing.
      insertionAdapter.insert(drawingList);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public PPTPageDrawing findPptDrawing(int bookId, int lessonId, int position) {
    final String _sql =
        "SELECT * FROM PPTPageDrawing WHERE bookId = ? AND lessonId = ? AND position = ?";
    // Binds bookId, lessonId and position to placeholders 1 to 3 in that order.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, bookId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, lessonId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, position);
    database.assertNotSuspendingTransaction();
    // The cursor is closed and the pooled query released in finally, even when mapping throws.
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookId");
      final int _cursorIndexOfLessonId = CursorUtil.getColumnIndexOrThrow(_cursor, "lessonId");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfDrawingItemJson = CursorUtil.getColumnIndexOrThrow(_cursor, "drawingItemJson");
      final PPTPageDrawing _result;
      // Only the first matching row is mapped; no match returns null.
      if(_cursor.moveToFirst()) {
        final int _tmpBookId;
        _tmpBookId = _cursor.getInt(_cursorIndexOfBookId);
        final int _tmpLessonId;
        _tmpLessonId = _cursor.getInt(_cursorIndexOfLessonId);
        final int _tmpPosition;
        _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
        final String _tmpDrawingItemJson;
        // Mirrors the write path: a stored NULL is returned as a null JSON string.
        if (_cursor.isNull(_cursorIndexOfDrawingItemJson)) {
          _tmpDrawingItemJson = null;
        } else {
          _tmpDrawingItemJson = _cursor.getString(_cursorIndexOfDrawingItemJson);
        }
        _result = new PPTPageDrawing(_tmpBookId,_tmpLessonId,_tmpPosition,_tmpDrawingItemJson);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
