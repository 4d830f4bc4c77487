/*
 * Room DAO implementation for lesson_star rows, which hold a star count per book, user, exam,
 * library and lesson. insert writes a list through a prepared INSERT OR REPLACE adapter, and
 * findByUser lists all of a user's rows in one book. delete removes the given entities by matching
 * their five id columns. Each write is its own transaction on the shared database.
 */
package app.course.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Writes here follow one order: assertNotSuspendingTransaction(), then beginTransaction(), then the work, then setTransactionSuccessful() only if the work returned
 * without throwing, and endTransaction() in finally on every path.
 */
public final class LessonStarDaoImpl implements ProgressRecordDao {
  /**
   * Single handle used by every method.
   */
  private final RoomDatabase database;

  /**
   * Binds the six fields in the INSERT's column order; on a clash with the table's primary or
   * unique key the old row is replaced, so re-inserting keeps one row instead of failing.
   */
  private final EntityInsertionAdapter<LessonStar> insertionAdapter;

  /**
   * Deletes by the five id columns only; starCount is not bound, so an entity with any star count
   * removes the matching row.
   */
  private final EntityDeletionOrUpdateAdapter<LessonStar> deletionAdapter;

  public LessonStarDaoImpl(RoomDatabase database) {
this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<LessonStar>(database) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `lesson_star` (`bookId`,`userId`,`examId`,`libId`,`lessonId`,`starCount`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LessonStar value) {
        stmt.bindLong(1, value.bookId);
        stmt.bindLong(2, value.userId);
        stmt.bindLong(3, value.examId);
        stmt.bindLong(4, value.libId);
        stmt.bindLong(5, value.lessonId);
        stmt.bindLong(6, value.starCount);
      }
    };
    this.deletionAdapter = new EntityDeletionOrUpdateAdapter<LessonStar>(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM `lesson_star` WHERE `bookId` = ? AND `userId` = ? AND `examId` = ? AND `libId` = ? AND `lessonId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LessonStar value) {
        stmt.bindLong(1, value.bookId);
        stmt.bindLong(2, value.userId);
        stmt.bindLong(3, value.examId);
        stmt.bindLong(4, value.libId);
        stmt.bindLong(5, value.lessonId);
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(List<LessonStar> starList) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // The whole list shares one transaction, so a failure on any row rolls back the rows before
      // it; an empty list commits nothing.
      insertionAdapter.insert(starList);
      // Reached only when the insert did not throw; endTransaction() below runs either way.
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public List<LessonStar> findByUser(int bookId, int userId) {
    // There is no ORDER BY, so row order is whatever SQLite returns and callers must not rely on
    // it.
    final String _sql = "SELECT * FROM lesson_star WHERE bookId = ? AND userId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, bookId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, userId);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Column positions are looked up by name; a missing column throws before any row is read.
      final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookId");
      final int _cursorIndexOfUserId = CursorUtil
          .getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfExamId = CursorUtil
          .getColumnIndexOrThrow(_cursor, "examId");
      final int _cursorIndexOfLibId = CursorUtil
          .getColumnIndexOrThrow(_cursor, "libId");
      final int _cursorIndexOfLessonId = CursorUtil
          .getColumnIndexOrThrow(_cursor, "lessonId");
      final int _cursorIndexOfStarCount = CursorUtil
          .getColumnIndexOrThrow(_cursor, "starCount");
      // Empty when nothing matches; never null.
      final List<LessonStar> _result = new ArrayList<>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final LessonStar _item;
        final int _tmpBookId;
        _tmpBookId = _cursor.getInt(_cursorIndexOfBookId);
        final int _tmpUserId;
        _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
        final int _tmpExamId;
        _tmpExamId = _cursor.getInt(_cursorIndexOfExamId);
        final int _tmpLibId;
        _tmpLibId = _cursor.getInt(_cursorIndexOfLibId);
        final int _tmpLessonId;
        _tmpLessonId = _cursor.getInt(_cursorIndexOfLessonId);
        final int _tmpStarCount;
        _tmpStarCount = _cursor.getInt(_cursorIndexOfStarCount);
        // Argument order mirrors the INSERT column order: bookId, userId, examId, libId, lessonId,
        // starCount.
        _item = new LessonStar(_tmpBookId,_tmpUserId,_tmpExamId,_tmpLibId,_tmpLessonId,_tmpStarCount);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void delete(final LessonStar... starList) {
    // All given entities are removed in one transaction, so either all deletes commit or none do.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // handleMultiple runs the bound DELETE once per entity. Zero arguments change nothing, and
      // an entity with no matching row deletes nothing and raises no error.
      deletionAdapter.handleMultiple(starList);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }
}
