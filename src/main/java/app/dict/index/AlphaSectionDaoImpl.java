/*
 * Reads every row of tAlphaSectionIndex through Room and maps each one to an AlphaBean, in the
 * order the query returns them. Column positions are looked up by name once, before the row loop.
 * The alpha text keeps SQL NULL as null, while the integer columns are read with getInt, which
 * yields 0 for NULL. An empty table returns an empty list.
 */
package app.dict.index;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import com.bravano.vvportal.dict.content.bean.AlphaBean;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class AlphaSectionDaoImpl implements AlphaSectionDao {
  private final RoomDatabase __db;

  public AlphaSectionDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public List<AlphaBean> loadAlphaSections() {
    final String _sql = "SELECT * FROM tAlphaSectionIndex";
    // Acquires a pooled statement with no bind arguments, and the finally block releases it back
    // to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The false argument tells DBUtil not to copy the result into memory, so rows are read from
    // the live cursor until it is closed.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // getColumnIndexOrThrow throws if a column is missing, so a renamed column fails before any
      // row is read.
      final int _cursorIndexOfXId = CursorUtil.getColumnIndexOrThrow(_cursor, "XId");
      final int _cursorIndexOfAlpha = CursorUtil.getColumnIndexOrThrow(_cursor, "alpha");
      final int _cursorIndexOfIndexOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "indexOffset");
      final int _cursorIndexOfIndexSize = CursorUtil.getColumnIndexOrThrow(_cursor, "indexSize");
      final int _cursorIndexOfExampleOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "exampleOffset");
      final int _cursorIndexOfExampleSize = CursorUtil.getColumnIndexOrThrow(_cursor, "exampleSize");
      final int _cursorIndexOfPhraseOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "phraseOffset");
      final int _cursorIndexOfPhraseSize = CursorUtil.getColumnIndexOrThrow(_cursor, "phraseSize");
      final List<AlphaBean> _result = new ArrayList<AlphaBean>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _tmpAlpha;
        if (_cursor.isNull(_cursorIndexOfAlpha)) {
          _tmpAlpha = null;
        } else {
          _tmpAlpha = _cursor.getString(_cursorIndexOfAlpha);
        }
        final int _tmpIndexOffset;
        _tmpIndexOffset = _cursor.getInt(_cursorIndexOfIndexOffset);
        final int _tmpIndexSize;
        _tmpIndexSize = _cursor.getInt(_cursorIndexOfIndexSize);
        final int _tmpExampleOffset;
        _tmpExampleOffset = _cursor.getInt(_cursorIndexOfExampleOffset);
        final int _tmpExampleSize;
        _tmpExampleSize = _cursor.getInt(_cursorIndexOfExampleSize);
        final int _tmpPhraseOffset;
        _tmpPhraseOffset = _cursor.getInt(_cursorIndexOfPhraseOffset);
        final int _tmpPhraseSize;
        _tmpPhraseSize = _cursor.getInt(_cursorIndexOfPhraseSize);
        final AlphaBean _item;
        _item = new AlphaBean(_tmpAlpha,_tmpIndexOffset,_tmpIndexSize,_tmpExampleOffset,_tmpExampleSize,_tmpPhraseOffset,_tmpPhraseSize);
        final int _tmpXId;
        // XId is not a constructor argument, so it is set on the bean after construction.
        _tmpXId = _cursor.getInt(_cursorIndexOfXId);
        _item.setXId(_tmpXId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and release() is called even when mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Empty because these queries use no type converters.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
