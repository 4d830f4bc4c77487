/*
 * Maps ApiRecord objects to and from rows of the api table through Room. The constructor prepares
 * an insert-or-replace adapter that binds the eight record fields. insert hands a record to that
 * adapter, and getApi selects the whole table and rebuilds one ApiRecord from the first row
 * returned, or gives null when there is none. Both operations share the database passed to the
 * constructor, and getRequiredConverters reports that no type converters are involved.
 */
package app.reading.store;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

/**
 * Room DAO over the api table. insert uses the same beginTransaction() / setTransactionSuccessful() / endTransaction() pattern as the other DAOs.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ApiDaoImpl implements ApiDao {
  // Every query and transaction in this DAO goes through this database; it is set once in the
  // constructor.
  private final RoomDatabase __db;

  // Built once in the constructor and reused by every insert call.
  private final EntityInsertionAdapter<ApiRecord> __insertionAdapterOfApiRecord;

  // Keeps the database and builds the insert adapter; the adapter compiles its SQL on first use,
  // not here.
  public ApiDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfApiRecord = new EntityInsertionAdapter<ApiRecord>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a row whose key collides with an existing one overwrite it instead of
        // failing, so inserting an ApiRecord whose id is already in the table replaces that row's
        // other seven columns.
        return "INSERT OR REPLACE INTO `api` (`id`,`time`,`statDomain`,`statSD`,`insertRecord`,`getRecord`,`marsSend`,`marsPull`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ApiRecord value) {
        // Positions 1 to 8 follow the column order in createQuery; id and time go in as integers,
        // and each of the six string fields is bound as SQL NULL when it is null, so a null Java
        // field becomes NULL in the row.
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.time);
        if (value.statDomain == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.statDomain);
        }
        if (value.statSD == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.statSD);
        }
        if (value.insertRecord == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.insertRecord);
        }
        if (value.getRecord == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getRecord);
        }
        if (value.marsSend == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.marsSend);
        }
        if (value.marsPull == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.marsPull);
        }
      }
    };
    // the clearing statement is created but not kept; the DAO offers no clear operation
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM api";
        return _query;
      }
    };
  }

  @Override
  public void insert(final ApiRecord record) {
    // Throws if called inside a suspending Room transaction, because this method blocks the
    // calling thread.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfApiRecord.insert(record);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public ApiRecord getApi() {
    // No WHERE or ORDER BY: the whole table is selected and only the first row is used, so with
    // several rows the one returned is whichever SQLite yields first.
    final String _sql = "SELECT * FROM api";
    // Takes a pooled query object with zero bind arguments; it goes back to the pool in the
    // finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false asks for no in-memory copy of the cursor, and null means no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once; a missing column throws here, before any row
      // is read, which surfaces a table that no longer matches these names.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfStatDomain = CursorUtil.getColumnIndexOrThrow(_cursor, "statDomain");
      final int _cursorIndexOfStatSD = CursorUtil.getColumnIndexOrThrow(_cursor, "statSD");
      final int _cursorIndexOfInsertRecord = CursorUtil.getColumnIndexOrThrow(_cursor, "insertRecord");
      final int _cursorIndexOfGetRecord = CursorUtil.getColumnIndexOrThrow(_cursor, "getRecord");
      final int _cursorIndexOfMarsSend = CursorUtil.getColumnIndexOrThrow(_cursor, "marsSend");
      final int _cursorIndexOfMarsPull = CursorUtil.getColumnIndexOrThrow(_cursor, "marsPull");
      final ApiRecord _result;
      // An empty table skips this branch and the method returns null, so callers must handle a
      // missing record.
      if(_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        final String _tmpStatDomain;
        // Each string column is checked for NULL first so that a stored NULL comes back as a Java
        // null.
        if (_cursor.isNull(_cursorIndexOfStatDomain)) {
          _tmpStatDomain = null;
        } else {
          _tmpStatDomain = _cursor.getString(_cursorIndexOfStatDomain);
        }
        final String _tmpStatSD;
        if (_cursor.isNull(_cursorIndexOfStatSD)) {
          _tmpStatSD = null;
        } else {
          _tmpStatSD = _cursor.getString(_cursorIndexOfStatSD);
        }
        final String _tmpInsertRecord;
        if (_cursor.isNull(_cursorIndexOfInsertRecord)) {
          _tmpInsertRecord = null;
        } else {
          _tmpInsertRecord = _cursor.getString(_cursorIndexOfInsertRecord);
        }
        final String _tmpGetRecord;
        if (_cursor.isNull(_cursorIndexOfGetRecord)) {
          _tmpGetRecord = null;
        } else {
          _tmpGetRecord = _cursor.getString(_cursorIndexOfGetRecord);
        }
        final String _tmpMarsSend;
        if (_cursor.isNull(_cursorIndexOfMarsSend)) {
          _tmpMarsSend = null;
        } else {
          _tmpMarsSend = _cursor.getString(_cursorIndexOfMarsSend);
        }
        final String _tmpMarsPull;
        if (_cursor.isNull(_cursorIndexOfMarsPull)) {
          _tmpMarsPull = null;
        } else {
          _tmpMarsPull = _cursor.getString(_cursorIndexOfMarsPull);
        }
        _result = new ApiRecord(_tmpId,_tmpTime,_tmpStatDomain,_tmpStatSD,_tmpInsertRecord,_tmpGetRecord,_tmpMarsSend,_tmpMarsPull);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Empty list: every column maps to an integer or a string, so no type converter is needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.<Class<?>>emptyList();
  }
}
