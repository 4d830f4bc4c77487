/*
 * Keeps a table of HotWord rows: insert writes a whole list in one transaction, pickRandom reads a
 * random subset, and clear empties the table. The database handle, the insert-or-replace adapter
 * and the shared DELETE statement are created in the constructor and reused by every call.
 */
package dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.bravano.vvportal.dict.main.data.bean.HotWord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

@SuppressWarnings({"unchecked", "deprecation"})
public final class HotWordDaoImpl implements HotWordDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<HotWord> __insertionAdapterOfHotWord;

  private final SharedSQLiteStatement __preparedStmtOfClear;

  public HotWordDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfHotWord = new EntityInsertionAdapter<HotWord>(__db) {
      @Override
      public String createQuery() {
        // No nullif here: indexXId is bound as given, so 0 is stored as 0, and OR REPLACE
        // overwrites any row that clashes on a unique key.
        return "INSERT OR REPLACE INTO `HotWord` (`indexXId`,`showWordValue`,`offsetXId`,`entryXId`,`refId`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HotWord value) {
        stmt.bindLong(1, value.getIndexXId());
        if (value.getShowWordValue() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getShowWordValue());
        }
        stmt.bindLong(3, value.getOffsetXId());
        stmt.bindLong(4, value.getEntryXId());
        if (value.getRefId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getRefId());
        }
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM hotword";
        return _query;
      }
    };
  }

  public static List<java.lang.Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(List<HotWord> hotWordList) {
    __db.assertNotSuspendingTransaction();
    // the insert runs between beginTransaction() and endTransaction(); setTransactionSuccessful() is reached only when it did not throw
    __db.beginTransaction();
    try {
      // The whole list is written inside one transaction, so a failure on any element rolls back
      // every element of this call.
      __insertionAdapterOfHotWord.insert(hotWordList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<HotWord> pickRandom(int num) {
    // The inner query shuffles indexXId values with RANDOM() and keeps at most num of them, and
    // the outer query returns the full rows for those ids. With 10 rows and num 3, three rows come
    // back; with 2 rows and num 3, both come back. num 0 returns none, and a negative num lifts
    // the limit in SQLite.
    final String _sql = "SELECT * FROM hotword WHERE indexXId IN  (SELECT indexXId FROM hotword ORDER BY RANDOM() LIMIT ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, num);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfIndexXId = CursorUtil.getColumnIndexOrThrow(_cursor, "indexXId");
      final int _cursorIndexOfShowWordValue = CursorUtil.getColumnIndexOrThrow(_cursor, "showWordValue");
      final int _cursorIndexOfOffsetXId = CursorUtil.getColumnIndexOrThrow(_cursor, "offsetXId");
      final int _cursorIndexOfEntryXId = CursorUtil.getColumnIndexOrThrow(_cursor, "entryXId");
      final int _cursorIndexOfRefId = CursorUtil.getColumnIndexOrThrow(_cursor, "refId");
      // An empty table or num 0 leaves this list empty rather than null.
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
        // All five columns go through the constructor; only the two string columns are checked for
        // NULL before reading.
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
  public void clear() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    __db.beginTransaction();
    try {
      // A DELETE with no WHERE clause removes every hot word; the borrowed statement is released
      // in finally so the next clear can reuse it.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClear.release(_stmt);
    }
  }
}
