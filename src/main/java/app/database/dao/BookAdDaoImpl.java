package app.database.dao;

import android.database.Cursor;

import androidx.room.o0_2;
import androidx.room.p_2;
import androidx.room.r0_2;

import app.data.BookAd;
import j0.b_2;
import j0.c_2;
import j0.f_2;
import k0.k_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Maps BookAd to the book_ad table through its id, url and duration columns.
 */
public final class BookAdDaoImpl implements BookAdDao {
  private final o0_2 __db;

  private final p_2<BookAd> __insertionAdapterOfBookAd;

  public BookAdDaoImpl(final o0_2 __db) {
    this.__db = __db;
    this.__insertionAdapterOfBookAd = new p_2<BookAd>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE overwrites an existing row that conflicts on a unique key instead of failing
        // the insert.
        return "INSERT OR REPLACE INTO `book_ad` (`id`,`url`,`duration`) VALUES (?,?,?)";
      }

      @Override
      public void bind(final k_2 statement, final BookAd value) {
        statement.bindLong(1, value.getId());
        // A null url is stored as SQL NULL and is read back as null.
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
    final StringBuilder _stringBuilder = f_2.b();
    _stringBuilder.append("SELECT * FROM book_ad WHERE id IN(");
    final int _inputSize = ids.size();
    f_2.a(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // There is one argument per list element, bound in order from index 1. For ids [4, 9] the
    // bindings are 1→4 and 2→9.
    final int _argCount = 0 + _inputSize;
    final r0_2 _statement = r0_2.m(_sql, _argCount);
    int _argIndex = 1;
    for (Integer _item : ids) {
      // A null element binds NULL, and NULL never equals an id, so that element matches no row.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.d();
    final Cursor _cursor = c_2.b(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = b_2.e(_cursor, "id");
      final int _cursorIndexOfUrl = b_2.e(_cursor, "url");
      final int _cursorIndexOfDuration = b_2.e(_cursor, "duration");
      // The list is sized to the row count. The query has no ORDER BY, so rows do not follow the
      // order of ids.
      final List<BookAd> _result = new ArrayList<BookAd>(_cursor.getCount());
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
      _statement.r();
    }
  }

  @Override
  public void insertAll(final List<BookAd> books) {
    __db.d();
    __db.e();
    try {
      __insertionAdapterOfBookAd.insert(books);
      // This is reached only when every insert succeeded. The call in finally runs either way.
      __db.B();
    } finally {
      __db.i();
    }
  }
}
