/*
 * Answers three queries against Room tables. findByOffsetId and findByRefId run the same
 * four-table join of tIndex, tEntry, tHgXmlContent and tOffset, restricted to index rows of type
 * 0, and differ only in the column they match. Both map the first row to an IndexEntry or return
 * null. maxOffsetXId returns the largest offsetXId in tIndex. Each method acquires a pooled
 * statement, binds its arguments and queries, then closes the cursor and releases the statement in
 * a finally block, even when mapping throws.
 */
package app.dict.index;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.Collections;
import java.util.List;

import dictentry.IndexEntry;

@SuppressWarnings("unchecked")
public final class EntryIndexDaoImpl implements EntryIndexDao {
  private final RoomDatabase __db;

  public EntryIndexDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public IndexEntry findByOffsetId(final int offsetId) {
    // An index row yields a result only if matching rows exist in all three joined tables: the
    // entry by entryXId, its XML content by entry id, and the offset by offsetXId. A missing link
    // gives no row. Aliases such as indexXId, entryValue and entryId keep the XId, value and id
    // columns of different tables apart for the name lookups below.
    final String _sql = "SELECT i.XId AS indexXId, i.offsetXId, i.entryXId, e.value AS entryValue, i.wordValue, h.xmlContent, o.dataOffset, o.dataSize, o.fileName, e.id AS entryId, i.type FROM tIndex AS i, tEntry AS e, tHgXmlContent AS h, tOffset AS o WHERE e.XId = i.entryXId AND h.entryId = e.id AND o.XId = i.offsetXId AND i.offsetXId = ? AND i.type = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Bind positions start at 1, and the int is widened to long for binding.
    _statement.bindLong(_argIndex, offsetId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are found by the aliases in the SQL, and getColumnIndexOrThrow throws if one is
      // missing. Any alias renamed in the query must therefore be renamed here too.
      final int _cursorIndexOfIndexXId = CursorUtil.getColumnIndexOrThrow(_cursor, "indexXId");
      final int _cursorIndexOfOffsetXId = CursorUtil.getColumnIndexOrThrow(_cursor, "offsetXId");
      final int _cursorIndexOfEntryXId = CursorUtil.getColumnIndexOrThrow(_cursor, "entryXId");
      final int _cursorIndexOfEntryValue = CursorUtil.getColumnIndexOrThrow(_cursor, "entryValue");
      final int _cursorIndexOfWordValue = CursorUtil.getColumnIndexOrThrow(_cursor, "wordValue");
      final int _cursorIndexOfXmlContent = CursorUtil.getColumnIndexOrThrow(_cursor, "xmlContent");
      final int _cursorIndexOfDataOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "dataOffset");
      final int _cursorIndexOfDataSize = CursorUtil.getColumnIndexOrThrow(_cursor, "dataSize");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfEntryId = CursorUtil.getColumnIndexOrThrow(_cursor, "entryId");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final IndexEntry _result;
      // Only the first row is mapped, and without ORDER BY, which of several matching rows comes
      // first is up to SQLite.
      if (_cursor.moveToFirst()) {
        final int _tmpIndexXId;
        _tmpIndexXId = _cursor.getInt(_cursorIndexOfIndexXId);
        final int _tmpIndexOffsetXId;
        _tmpIndexOffsetXId = _cursor.getInt(_cursorIndexOfOffsetXId);
        final int _tmpEntryXId;
        _tmpEntryXId = _cursor.getInt(_cursorIndexOfEntryXId);
        final String _tmpEntryValue;
        if (_cursor.isNull(_cursorIndexOfEntryValue)) {
          _tmpEntryValue = null;
        } else {
          _tmpEntryValue = _cursor.getString(_cursorIndexOfEntryValue);
        }
        final String _tmpWordValue;
        if (_cursor.isNull(_cursorIndexOfWordValue)) {
          _tmpWordValue = null;
        } else {
          _tmpWordValue = _cursor.getString(_cursorIndexOfWordValue);
        }
        final String _tmpXmlContent;
        if (_cursor.isNull(_cursorIndexOfXmlContent)) {
          _tmpXmlContent = null;
        } else {
          _tmpXmlContent = _cursor.getString(_cursorIndexOfXmlContent);
        }
        final int _tmpDataOffset;
        // getInt reads a NULL dataOffset or dataSize as 0, while the string columns keep NULL as
        // null.
        _tmpDataOffset = _cursor.getInt(_cursorIndexOfDataOffset);
        final int _tmpDataSize;
        _tmpDataSize = _cursor.getInt(_cursorIndexOfDataSize);
        final String _tmpFileName;
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _tmpFileName = null;
        } else {
          _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        }
        // The entry id is read as text, so a numeric id arrives in its string form.
        final String _tmpEntryId;
        if (_cursor.isNull(_cursorIndexOfEntryId)) {
          _tmpEntryId = null;
        } else {
          _tmpEntryId = _cursor.getString(_cursorIndexOfEntryId);
        }
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        // Arguments are positional, so their order must match the IndexEntry constructor
        // parameters.
        _result = new IndexEntry(_tmpIndexXId,_tmpIndexOffsetXId,_tmpEntryXId,_tmpEntryValue,_tmpWordValue,_tmpXmlContent,_tmpDataOffset,_tmpDataSize,_tmpFileName,_tmpEntryId,_tmpType);
      } else {
        // No matching row, including a row whose type is not 0, gives null rather than an
        // exception.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public IndexEntry findByRefId(final String refId) {
    // Uses the same join and type-0 filter as findByOffsetId, but matches i.refid instead of
    // i.offsetXId.
    final String _sql = "SELECT i.XId AS indexXId, i.offsetXId, i.entryXId, e.value AS entryValue, i.wordValue, h.xmlContent, o.dataOffset, o.dataSize, o.fileName, e.id AS entryId, i.type FROM tIndex AS i, tEntry AS e, tHgXmlContent AS h, tOffset AS o WHERE e.XId = i.entryXId AND h.entryId = e.id AND o.XId = i.offsetXId AND  i.refid = ? AND i.type = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null refId is bound as SQL NULL. Since i.refid = NULL is never true in SQL, a null
    // argument always returns null.
    if (refId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, refId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfIndexXId = CursorUtil.getColumnIndexOrThrow(_cursor, "indexXId");
      final int _cursorIndexOfOffsetXId = CursorUtil.getColumnIndexOrThrow(_cursor, "offsetXId");
      final int _cursorIndexOfEntryXId = CursorUtil.getColumnIndexOrThrow(_cursor, "entryXId");
      final int _cursorIndexOfEntryValue = CursorUtil.getColumnIndexOrThrow(_cursor, "entryValue");
      final int _cursorIndexOfWordValue = CursorUtil.getColumnIndexOrThrow(_cursor, "wordValue");
      final int _cursorIndexOfXmlContent = CursorUtil.getColumnIndexOrThrow(_cursor, "xmlContent");
      final int _cursorIndexOfDataOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "dataOffset");
      final int _cursorIndexOfDataSize = CursorUtil.getColumnIndexOrThrow(_cursor, "dataSize");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfEntryId = CursorUtil.getColumnIndexOrThrow(_cursor, "entryId");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final IndexEntry _result;
      if (_cursor.moveToFirst()) {
        final int _tmpIndexXId;
        _tmpIndexXId = _cursor.getInt(_cursorIndexOfIndexXId);
        final int _tmpIndexOffsetXId;
        _tmpIndexOffsetXId = _cursor.getInt(_cursorIndexOfOffsetXId);
        final int _tmpEntryXId;
        _tmpEntryXId = _cursor.getInt(_cursorIndexOfEntryXId);
        final String _tmpEntryValue;
        if (_cursor.isNull(_cursorIndexOfEntryValue)) {
          _tmpEntryValue = null;
        } else {
          _tmpEntryValue = _cursor.getString(_cursorIndexOfEntryValue);
        }
        final String _tmpWordValue;
        if (_cursor.isNull(_cursorIndexOfWordValue)) {
          _tmpWordValue = null;
        } else {
          _tmpWordValue = _cursor.getString(_cursorIndexOfWordValue);
        }
        final String _tmpXmlContent;
        if (_cursor.isNull(_cursorIndexOfXmlContent)) {
          _tmpXmlContent = null;
        } else {
          _tmpXmlContent = _cursor.getString(_cursorIndexOfXmlContent);
        }
        final int _tmpDataOffset;
        _tmpDataOffset = _cursor.getInt(_cursorIndexOfDataOffset);
        final int _tmpDataSize;
        _tmpDataSize = _cursor.getInt(_cursorIndexOfDataSize);
        final String _tmpFileName;
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _tmpFileName = null;
        } else {
          _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        }
        final String _tmpEntryId;
        if (_cursor.isNull(_cursorIndexOfEntryId)) {
          _tmpEntryId = null;
        } else {
          _tmpEntryId = _cursor.getString(_cursorIndexOfEntryId);
        }
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _result = new IndexEntry(_tmpIndexXId,_tmpIndexOffsetXId,_tmpEntryXId,_tmpEntryValue,_tmpWordValue,_tmpXmlContent,_tmpDataOffset,_tmpDataSize,_tmpFileName,_tmpEntryId,_tmpType);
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
  public int maxOffsetXId() {
    // Takes the maximum over all index rows of every type, not only type 0.
    final String _sql = "SELECT max(offsetXId) FROM tIndex";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // max() returns one row even for an empty table, with a NULL value that getInt reads as 0.
      // An empty table therefore gives 0, just as the else branch does.
      if (_cursor.moveToFirst()) {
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

  /**
   * Empty because these queries use no type converters.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
