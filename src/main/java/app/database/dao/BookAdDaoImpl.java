/*
 * Stores and reads BookAd rows in the book_ad table through a database handle and one insertion
 * adapter, both set in the constructor. insertAll writes a whole list through that adapter inside
 * one transaction. loadByIds builds an IN query sized to its argument, binds each id, and maps
 * every returned row back to a BookAd by column name.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;

import app.data.BookAd;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class BookAdDaoImpl implements BookAdDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<BookAd> __insertionAdapterOfBookAd;

  public BookAdDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    // The adapter compiles its INSERT OR REPLACE once and rebinds it for each entity, so a row
    // that conflicts on a unique key is replaced instead of raising an error.
    this.__insertionAdapterOfBookAd = new EntityInsertionAdapter<BookAd>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `book_ad` (`id`,`url`,`duration`) VALUES (?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final BookAd value) {
        statement.bindLong(1, value.getId());
        // A null url is bound as SQL NULL, and loadByIds reads it back as null through its isNull
        // check.
        if (value.getUrl() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getUrl());
        }
        statement.bindLong(3, value.getDuration());
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public List<BookAd> loadByIds(final List<Integer> ids) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM book_ad WHERE id IN(");
    final int _inputSize = ids.size();
    // One placeholder is appended per id, so ids [5, 5, 7] give "IN(?,?,?)" with three bound
    // arguments, and an empty list gives "IN()" with none; a null id binds NULL, which matches no
    // row.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Integer _item : ids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final List<BookAd> _result = new ArrayList<BookAd>(_cursor.getCount());
      // No ORDER BY is used, so rows come back in database order rather than the order of ids, and
      // a repeated id still yields its row only once.
      while (_cursor.moveToNext()) {
        final BookAd _item_1;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        final long _tmpDuration;
        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
        _item_1 = new BookAd(_tmpId,_tmpUrl,_tmpDuration);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      // The cursor is closed first and then the pooled query object is released, so neither may be
      // used after this method returns.
      _statement.release();
    }
  }

  @Override
  public void insertAll(final List<BookAd> books) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If any insert throws, setTransactionSuccessful is skipped and endTransaction rolls back
      // the whole batch.
      __insertionAdapterOfBookAd.insert(books);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
