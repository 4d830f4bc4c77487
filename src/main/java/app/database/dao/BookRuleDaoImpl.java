/*
 * Stores and looks up BookRule rows in book_ad_rule, with queries keyed by the pair bookId and
 * bookCId. insert upserts one rule in its own transaction. findRule binds both ids, reads at most
 * the first matching row, and rebuilds a BookRule from its three columns.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;

import app.data.BookRule;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

public final class BookRuleDaoImpl implements BookRuleDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<BookRule> __insertionAdapterOfBookRule;

  public BookRuleDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBookRule = new EntityInsertionAdapter<BookRule>(__db) {
      @Override
      public String createQuery() {
        // The column order sets the bind indexes: skipStatus is 1, bookId is 2 and bookCId is 3. A
        // conflicting row is replaced rather than rejected.
        return "INSERT OR REPLACE INTO `book_ad_rule` (`skipStatus`,`bookId`,`bookCId`) VALUES (?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final BookRule value) {
        statement.bindLong(1, value.getSkipStatus());
        statement.bindLong(2, value.getBookId());
        statement.bindLong(3, value.getBookCId());
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(final BookRule bookAdRule) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The insert runs in its own transaction, which endTransaction rolls back if the adapter
      // throws before setTransactionSuccessful.
      __insertionAdapterOfBookRule.insert(bookAdRule);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public BookRule findRule(final int bookId, final int bookCId) {
    final String _sql = "SELECT * FROM book_ad_rule WHERE bookId=? AND bookCId=?";
    // The two placeholders are bound in order, bookId at index 1 and bookCId at index 2, so
    // swapping the arguments searches for a different pair.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, bookId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, bookCId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfSkipStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "skipStatus");
      final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookId");
      final int _cursorIndexOfBookCId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookCId");
      final BookRule _result;
      // Only the first row is read, and with no match the method returns null; if several rows
      // match, which one comes first is not fixed because no ORDER BY is given.
      if (_cursor.moveToFirst()) {
        final int _tmpSkipStatus;
        _tmpSkipStatus = _cursor.getInt(_cursorIndexOfSkipStatus);
        final int _tmpBookId;
        _tmpBookId = _cursor.getInt(_cursorIndexOfBookId);
        final int _tmpBookCId;
        _tmpBookCId = _cursor.getInt(_cursorIndexOfBookCId);
        _result = new BookRule(_tmpSkipStatus,_tmpBookId,_tmpBookCId);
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
