package app.database.dao;

import android.database.Cursor;

import androidx.room.o0_2;
import androidx.room.p_2;
import androidx.room.r0_2;

import app.data.BookRule;
import j0.b_2;
import j0.c_2;
import k0.k_2;

import java.util.Collections;
import java.util.List;

/**
 * Maps BookRule to book_ad_rule. All three columns are integers, so there is no null handling.
 */
public final class BookRuleDaoImpl implements BookRuleDao {
  private final o0_2 __db;

  private final p_2<BookRule> __insertionAdapterOfBookRule;

  public BookRuleDaoImpl(final o0_2 __db) {
    this.__db = __db;
    this.__insertionAdapterOfBookRule = new p_2<BookRule>(__db) {
      @Override
      public String createQuery() {
        // A rule that conflicts on a unique key is replaced rather than rejected.
        return "INSERT OR REPLACE INTO `book_ad_rule` (`skipStatus`,`bookId`,`bookCId`) VALUES (?,?,?)";
      }

      @Override
      public void bind(final k_2 statement, final BookRule value) {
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
    __db.d();
    __db.e();
    try {
      __insertionAdapterOfBookRule.insert(bookAdRule);
      // This is reached only if the insert did not throw. The call in finally runs in both cases.
      __db.B();
    } finally {
      __db.i();
    }
  }

  @Override
  public BookRule findRule(final int bookId, final int bookCId) {
    // Both bookId and bookCId must match.
    final String _sql = "SELECT * FROM book_ad_rule WHERE bookId=? AND bookCId=?";
    final r0_2 _statement = r0_2.m(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, bookId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, bookCId);
    __db.d();
    final Cursor _cursor = c_2.b(__db, _statement, false, null);
    try {
      final int _cursorIndexOfSkipStatus = b_2.e(_cursor, "skipStatus");
      final int _cursorIndexOfBookId = b_2.e(_cursor, "bookId");
      final int _cursorIndexOfBookCId = b_2.e(_cursor, "bookCId");
      final BookRule _result;
      // Returns null when no row matches. If several rows match, only the first is read.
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
      // Runs whether or not mapping the row throws.
      _cursor.close();
      _statement.r();
    }
  }
}
