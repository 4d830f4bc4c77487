/*
 * Persists SearchHistory rows and reads them back in two forms: as full entries with the largest
 * time first, or as up to 30 HotWord values taken from rows of type 0. The constructor builds one
 * insert-or-replace adapter and two shared DELETE statements. Each write method runs one of these
 * inside its own transaction and releases any borrowed statement in finally. The database handle
 * and these prepared objects are the only state, shared by every call.
 */
package dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.bravano.vvportal.dict.main.data.bean.HotWord;
import com.bravano.vvportal.dict.main.data.bean.SearchHistory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SearchHistoryDaoImpl implements SearchHistoryDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SearchHistory> __insertionAdapterOfSearchHistory;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByIndexXId;

  public SearchHistoryDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSearchHistory = new EntityInsertionAdapter<SearchHistory>(__db) {
      @Override
      public String createQuery() {
        // indexXId is bound as given, with no nullif. If it is a unique key, inserting the same
        // index again overwrites the older row instead of failing.
        return "INSERT OR REPLACE INTO `SearchHistory` (`indexXId`,`wordValue`,`showWordValue`,`translationValue`,`type`,`offsetXId`,`entryXId`,`refId`,`prtId`,`time`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SearchHistory value) {
        // Positions 1 to 10 follow the column list above. type, offsetXId, entryXId and time are
        // primitives and are bound without null checks.
        stmt.bindLong(1, value.getIndexXId());
        if (value.getWordValue() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getWordValue());
        }
        if (value.getShowWordValue() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getShowWordValue());
        }
        if (value.getTranslationValue() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTranslationValue());
        }
        stmt.bindLong(5, value.getType());
        stmt.bindLong(6, value.getOffsetXId());
        stmt.bindLong(7, value.getEntryXId());
        if (value.getRefId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getRefId());
        }
        if (value.getPrtId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getPrtId());
        }
        stmt.bindLong(10, value.getTime());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // WHERE 1 = 1 matches every row, so this empties the table just as a bare DELETE would.
        final String _query = "DELETE FROM SearchHistory WHERE 1 = 1";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByIndexXId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row with the bound indexXId, or none if no row has it.
        final String _query = "DELETE FROM SearchHistory WHERE indexXId = ?";
        return _query;
      }
    };
  }

  public static List<java.lang.Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Borrowed shared statement, returned in finally so later calls can reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    // the update runs between beginTransaction() and endTransaction(); setTransactionSuccessful() is reached only when it did not throw
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<SearchHistory> getAll() {
    // Largest time first: rows with times 100, 300 and 200 come back as 300, 200, 100.
    final String _sql = "SELECT * FROM SearchHistory ORDER BY time DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfIndexXId = CursorUtil.getColumnIndexOrThrow(_cursor, "indexXId");
      final int _cursorIndexOfWordValue = CursorUtil.getColumnIndexOrThrow(_cursor, "wordValue");
      final int _cursorIndexOfShowWordValue = CursorUtil.getColumnIndexOrThrow(_cursor, "showWordValue");
      final int _cursorIndexOfTranslationValue = CursorUtil.getColumnIndexOrThrow(_cursor, "translationValue");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfOffsetXId = CursorUtil.getColumnIndexOrThrow(_cursor, "offsetXId");
      final int _cursorIndexOfEntryXId = CursorUtil.getColumnIndexOrThrow(_cursor, "entryXId");
      final int _cursorIndexOfRefId = CursorUtil.getColumnIndexOrThrow(_cursor, "refId");
      final int _cursorIndexOfPrtId = CursorUtil.getColumnIndexOrThrow(_cursor, "prtId");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      // An empty table gives an empty list, never null.
      final List<SearchHistory> _result = new ArrayList<SearchHistory>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SearchHistory _item;
        final int _tmpIndexXId;
        _tmpIndexXId = _cursor.getInt(_cursorIndexOfIndexXId);
        final String _tmpWordValue;
        if (_cursor.isNull(_cursorIndexOfWordValue)) {
          _tmpWordValue = null;
        } else {
          _tmpWordValue = _cursor.getString(_cursorIndexOfWordValue);
        }
        final String _tmpShowWordValue;
        if (_cursor.isNull(_cursorIndexOfShowWordValue)) {
          _tmpShowWordValue = null;
        } else {
          _tmpShowWordValue = _cursor.getString(_cursorIndexOfShowWordValue);
        }
        final String _tmpTranslationValue;
        if (_cursor.isNull(_cursorIndexOfTranslationValue)) {
          _tmpTranslationValue = null;
        } else {
          _tmpTranslationValue = _cursor.getString(_cursorIndexOfTranslationValue);
        }
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final int _tmpOffsetXId;
        _tmpOffsetXId = _cursor.getInt(_cursorIndexOfOffsetXId);
        final int _tmpEntryXId;
        _tmpEntryXId = _cursor.getInt(_cursorIndexOfEntryXId);
        final String _tmpRefId;
        if (_cursor.isNull(_cursorIndexOfRefId)) {
          _tmpRefId = null;
        } else {
          _tmpRefId = _cursor.getString(_cursorIndexOfRefId);
        }
        final String _tmpPrtId;
        if (_cursor.isNull(_cursorIndexOfPrtId)) {
          _tmpPrtId = null;
        } else {
          _tmpPrtId = _cursor.getString(_cursorIndexOfPrtId);
        }
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        // All ten columns go through the constructor; only the four string columns are checked for
        // NULL.
        _item = new SearchHistory(_tmpIndexXId,_tmpWordValue,_tmpShowWordValue,_tmpTranslationValue,_tmpType,_tmpOffsetXId,_tmpEntryXId,_tmpRefId,_tmpPrtId,_tmpTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insert(SearchHistory history) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls it
      // back.
      __insertionAdapterOfSearchHistory.insert(history);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<HotWord> getHotWords() {
    // Reads only the five columns a HotWord needs, from rows whose type is 0, capped at 30. With
    // no ORDER BY, the query does not fix which 30 rows come back when more qualify. With 45
    // type-0 rows, 30 come back; with none, the list is empty.
    final String _sql = "SELECT indexXId, showWordValue, offsetXId, entryXId, refId FROM SearchHistory WHERE type = 0 LIMIT 30";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // These names must match the SELECT list; renaming a column in the SQL without changing the
      // string here makes getColumnIndexOrThrow throw.
      final int _cursorIndexOfIndexXId = CursorUtil.getColumnIndexOrThrow(_cursor, "indexXId");
      final int _cursorIndexOfShowWordValue = CursorUtil.getColumnIndexOrThrow(_cursor, "showWordValue");
      final int _cursorIndexOfOffsetXId = CursorUtil.getColumnIndexOrThrow(_cursor, "offsetXId");
      final int _cursorIndexOfEntryXId = CursorUtil.getColumnIndexOrThrow(_cursor, "entryXId");
      final int _cursorIndexOfRefId = CursorUtil.getColumnIndexOrThrow(_cursor, "refId");
      final List<HotWord> _result = new ArrayList<HotWord>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final HotWord _item;
        final int _tmpIndexXId;
        _tmpIndexXId = _cursor.getInt(_cursorIndexOfIndexXId);
        final String _tmpShowWordValue;
        if (_cursor.isNull(_cursorIndexOfShowWordValue)) {
          _tmpShowWordValue = null;
        } else {
          _tmpShowWordValue = _cursor.getString(_cursorIndexOfShowWordValue);
        }
        final int _tmpOffsetXId;
        _tmpOffsetXId = _cursor.getInt(_cursorIndexOfOffsetXId);
        final int _tmpEntryXId;
        _tmpEntryXId = _cursor.getInt(_cursorIndexOfEntryXId);
        final String _tmpRefId;
        if (_cursor.isNull(_cursorIndexOfRefId)) {
          _tmpRefId = null;
        } else {
          _tmpRefId = _cursor.getString(_cursorIndexOfRefId);
        }
        // Each HotWord copies indexXId, showWordValue, offsetXId, entryXId and refId from its
        // history row; the other history columns are not read.
        _item = new HotWord(_tmpIndexXId,_tmpShowWordValue,_tmpOffsetXId,_tmpEntryXId,_tmpRefId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteByIndexXId(int indexXId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByIndexXId.acquire();
    int _argIndex = 1;
    // Bound as a long; the statement removes the row or rows whose indexXId equals this value.
    _stmt.bindLong(_argIndex, indexXId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByIndexXId.release(_stmt);
    }
  }
}
