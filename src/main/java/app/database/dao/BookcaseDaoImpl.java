/*
 * Persists ShelfEntry rows in the BookcaseRecord table, scoped by userId. Writes go through a
 * prepared insert adapter and two reusable delete statements, all created once in the constructor,
 * and each write runs in its own transaction. Reads bind the user id, sort by addTime descending
 * and map each row back to a ShelfEntry. listRecent and listByUser differ only in the bound LIMIT.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import app.data.ShelfEntry;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class BookcaseDaoImpl implements BookcaseDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ShelfEntry> __insertionAdapterOfShelfEntry;

  /**
   * Reusable statement that deletes every row of one user; acquire and release must be paired
   * around each use.
   */
  private final SharedSQLiteStatement __deletionAdapterOfShelfEntry;

  /**
   * Reusable statement that deletes a single row matched by user, book and company ids together.
   */
  private final SharedSQLiteStatement __deletionAdapterOfShelfEntry_1;

  public BookcaseDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfShelfEntry = new EntityInsertionAdapter<ShelfEntry>(__db) {
      @Override
      public String createQuery() {
        // A conflict on a unique key replaces the old row with the new values, including addTime.
        return "INSERT OR REPLACE INTO `BookcaseRecord` (`userId`,`bookId`,`bookCompanyId`,`addTime`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final ShelfEntry value) {
        statement.bindLong(1, value.getUserId());
        statement.bindLong(2, value.getBookId());
        statement.bindLong(3, value.getBookCompanyId());
        statement.bindLong(4, value.getAddTime());
      }
    };
    this.__deletionAdapterOfShelfEntry = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM BookcaseRecord WHERE userId=? ";
      }
    };
    this.__deletionAdapterOfShelfEntry_1 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM BookcaseRecord WHERE userId=? AND bookId=? AND bookCompanyId=?";
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public List<ShelfEntry> listRecent(final int userId, final int limit) {
    // LIMIT is bound as a parameter. A limit of 10 returns at most the ten rows with the largest
    // addTime, 0 returns an empty list, and SQLite treats a negative limit as no limit.
    final String _sql = "SELECT * FROM BookcaseRecord WHERE userId=? ORDER BY addTime DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookId");
      final int _cursorIndexOfBookCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookCompanyId");
      final int _cursorIndexOfAddTime = CursorUtil.getColumnIndexOrThrow(_cursor, "addTime");
      // Column indexes are resolved once before the loop, and getCount presizes the list so it
      // does not grow while it fills.
      final List<ShelfEntry> _result = new ArrayList<ShelfEntry>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ShelfEntry _item;
        final int _tmpUserId;
        _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
        final int _tmpBookId;
        _tmpBookId = _cursor.getInt(_cursorIndexOfBookId);
        final int _tmpBookCompanyId;
        _tmpBookCompanyId = _cursor.getInt(_cursorIndexOfBookCompanyId);
        final long _tmpAddTime;
        _tmpAddTime = _cursor.getLong(_cursorIndexOfAddTime);
        _item = new ShelfEntry(_tmpUserId,_tmpBookId,_tmpBookCompanyId,_tmpAddTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteByUser(final int userId) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired and bound before the transaction starts. It is released in
    // the finally block after endTransaction, so it is returned even when the delete throws.
    final SupportSQLiteStatement _stmt = __deletionAdapterOfShelfEntry.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, userId);
    __db.beginTransaction();
    try {
      // The affected row count is discarded, so deleting a user with no rows is not an error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __deletionAdapterOfShelfEntry.release(_stmt);
    }
  }

  @Override
  public void deleteRecord(final int userId, final int bookId, final int bookCompanyId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __deletionAdapterOfShelfEntry_1.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, userId);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, bookId);
    _argIndex = 3;
    // All three ids must match, so a row that differs in any one of them is left in place.
    _stmt.bindLong(_argIndex, bookCompanyId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __deletionAdapterOfShelfEntry_1.release(_stmt);
    }
  }

  @Override
  public void insert(final ShelfEntry bookcase) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A single-entity insert in its own transaction, rolled back if the adapter throws.
      __insertionAdapterOfShelfEntry.insert(bookcase);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<ShelfEntry> listByUser(final int userId) {
    // Same query as listRecent without LIMIT, so every entry of the user is returned, newest
    // addTime first; entries with equal addTime have no fixed relative order.
    final String _sql = "SELECT * FROM BookcaseRecord WHERE userId=? ORDER BY addTime DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookId");
      final int _cursorIndexOfBookCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookCompanyId");
      final int _cursorIndexOfAddTime = CursorUtil.getColumnIndexOrThrow(_cursor, "addTime");
      final List<ShelfEntry> _result = new ArrayList<ShelfEntry>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ShelfEntry _item;
        final int _tmpUserId;
        _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
        final int _tmpBookId;
        _tmpBookId = _cursor.getInt(_cursorIndexOfBookId);
        final int _tmpBookCompanyId;
        _tmpBookCompanyId = _cursor.getInt(_cursorIndexOfBookCompanyId);
        final long _tmpAddTime;
        _tmpAddTime = _cursor.getLong(_cursorIndexOfAddTime);
        _item = new ShelfEntry(_tmpUserId,_tmpBookId,_tmpBookCompanyId,_tmpAddTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
