/*
 * Implements the course_card_collect DAO over one RoomDatabase. Reads build a pooled
 * RoomSQLiteQuery and bind the ids in placeholder order. They map cursor columns, looked up by
 * name, into BodyItem objects, then close the cursor and release the query in finally. The two
 * deletes reuse SharedSQLiteStatement objects created once in the constructor, and insertAll uses
 * a prepared INSERT OR REPLACE adapter. Each write runs in its own transaction, so two calls made
 * one after another commit separately.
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Every write follows one order: assertNotSuspendingTransaction(), then beginTransaction(), the work, setTransactionSuccessful() only if the work did not throw, and
 * endTransaction() in finally.
 */
public final class CourseCardCollectDaoImpl implements CourseCardCollectDao {
  /**
   * Single handle shared by all methods; every read and write goes through it.
   */
  private final RoomDatabase database;

  /**
   * Prepared INSERT OR REPLACE writer shared by every insertAll call.
   */
  private final EntityInsertionAdapter<BodyItem> insertionAdapter;

  /**
   * Reusable compiled DELETE for one collect id; acquire() lends the statement out and release()
   * returns it, so every acquire is paired with a release in finally.
   */
  private final SharedSQLiteStatement deleteByCollectStatement;

  /**
   * Same pattern, for deleting all of a user's rows in one book.
   */
  private final SharedSQLiteStatement deleteByBookStatement;

  public CourseCardCollectDaoImpl(RoomDatabase database) {
this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<BodyItem>(database) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `course_card_collect` (`bookId`,`libraryId`,`groupId`,`itemId`,`collectId`,`userId`,`time`) VALUES (?,?,?,?,?,?,?)";
      }

      // Positions must follow the column list in createQuery: bookId 1, libraryId 2, groupId 3,
      // itemId 4, collectId 5, userId 6, time 7; reordering one side alone writes values into the
      // wrong columns.
      @Override
      public void bind(SupportSQLiteStatement stmt, BodyItem value) {
        stmt.bindLong(1, value.bookId);
        stmt.bindLong(2, value.libraryId);
        stmt.bindLong(3, value.groupId);
        stmt.bindLong(4, value.itemId);
        stmt.bindLong(5, value.collectId);
        stmt.bindLong(6, value.userId);
        stmt.bindLong(7, value.time);
      }
    };
    this.deleteByCollectStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM course_card_collect WHERE collectId = ? AND userId = ?";
        return _query;
      }
    };
    this.deleteByBookStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM course_card_collect WHERE bookId=? AND userId = ?";
        return _query;
      }
    };
  }

  /**
   * Empty list: no column needs a type converter.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void deleteCollect(int collectId, int userId) {
    // Throws if called inside a suspending Room transaction, where blocking calls like this one
    // are not allowed.
    database.assertNotSuspendingTransaction();
    // Acquired and bound before beginTransaction(); only from beginTransaction() on are endTransaction() and the release sure to run.
    final SupportSQLiteStatement _stmt = deleteByCollectStatement.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, collectId);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, userId);
    database.beginTransaction();
    try {
      // Deletes every row with this collectId for the user across all books; when no row matches,
      // nothing changes and no error is raised.
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      // Released after endTransaction(), so the shared statement is returned even if the delete threw.
      deleteByCollectStatement.release(_stmt);
    }
  }

  @Override
  public int countCollects(int bookId, int userId) {
    final String _sql = "SELECT count(*) FROM course_card_collect WHERE bookId = ? AND userId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, bookId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, userId);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _result;
      // count(*) yields one row even when nothing matches, giving 0; the else branch only guards
      // against an empty cursor.
      if(_cursor.moveToFirst()) {
        // Column 0 is the lone count column, so no lookup by name is needed.
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteBookCollects(int bookId, int userId) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = deleteByBookStatement.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, bookId);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, userId);
    database.beginTransaction();
    try {
      // Removes all of the user's collects in this book in one statement, inside the transaction,
      // so it commits or rolls back as a whole.
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteByBookStatement.release(_stmt);
    }
  }

  @Override
  public BodyItem findCollect(int bookId, int userId, int libraryId, int itemId) {
    // All four ids must match; bookId, userId, libraryId and itemId are bound to placeholders 1 to
    // 4 in that order.
    final String _sql = "SELECT * FROM course_card_collect WHERE bookId = ? AND userId = ? AND libraryId = ? AND itemId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, bookId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, userId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, libraryId);
    _argIndex = 4;
    _statement.bindLong(_argIndex, itemId);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Indexes are looked up by name, so a missing column throws IllegalArgumentException instead
      // of misreading data.
      final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookId");
      final int _cursorIndexOfLibraryId = CursorUtil.getColumnIndexOrThrow(_cursor, "libraryId");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
      final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "itemId");
      final int _cursorIndexOfCollectId = CursorUtil.getColumnIndexOrThrow(_cursor, "collectId");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final BodyItem _result;
      // Only the first matching row becomes the result; with no match the method returns null.
      if(_cursor.moveToFirst()) {
        final int _tmpBookId;
        _tmpBookId = _cursor.getInt(_cursorIndexOfBookId);
        final int _tmpLibraryId;
        _tmpLibraryId = _cursor.getInt(_cursorIndexOfLibraryId);
        final int _tmpGroupId;
        _tmpGroupId = _cursor.getInt(_cursorIndexOfGroupId);
        final int _tmpItemId;
        _tmpItemId = _cursor.getInt(_cursorIndexOfItemId);
        final int _tmpCollectId;
        _tmpCollectId = _cursor.getInt(_cursorIndexOfCollectId);
        final int _tmpUserId;
        _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        // The constructor's argument order matches the column order of the INSERT, not the order
        // of the WHERE clause.
        _result = new BodyItem(_tmpBookId,_tmpLibraryId,_tmpGroupId,_tmpItemId,_tmpCollectId,_tmpUserId,_tmpTime);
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
  public List<BodyItem> findCollects(int bookId, int userId) {
    final String _sql = "SELECT * FROM course_card_collect WHERE bookId = ? AND userId = ? ORDER BY time DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, bookId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, userId);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookId");
      final int _cursorIndexOfLibraryId = CursorUtil.getColumnIndexOrThrow(_cursor, "libraryId");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
      final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "itemId");
      final int _cursorIndexOfCollectId = CursorUtil.getColumnIndexOrThrow(_cursor, "collectId");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      // Presized to the row count; with no matches the list is empty, never null.
      final List<BodyItem> _result = new ArrayList<BodyItem>(_cursor.getCount());
      // moveToNext, starting from the position before the first row, visits each row once and
      // keeps the ORDER BY time DESC order.
      while(_cursor.moveToNext()) {
        final BodyItem _item;
        final int _tmpBookId;
        _tmpBookId = _cursor.getInt(_cursorIndexOfBookId);
        final int _tmpLibraryId;
        _tmpLibraryId = _cursor.getInt(_cursorIndexOfLibraryId);
        final int _tmpGroupId;
        _tmpGroupId = _cursor.getInt(_cursorIndexOfGroupId);
        final int _tmpItemId;
        _tmpItemId = _cursor.getInt(_cursorIndexOfItemId);
        final int _tmpCollectId;
        _tmpCollectId = _cursor.getInt(_cursorIndexOfCollectId);
        final int _tmpUserId;
        _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        _item = new BodyItem(_tmpBookId,_tmpLibraryId,_tmpGroupId,_tmpItemId,_tmpCollectId,_tmpUserId,_tmpTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insertAll(List<BodyItem> list) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // The whole list goes in one transaction. If any row fails, setTransactionSuccessful is
      // skipped and endTransaction rolls back the rows already written, so nothing from the list
      // is kept. An empty list commits with no change.
      insertionAdapter.insert(list);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }
}
