/*
 * Stores AddShelfRecord objects in the add_shelf table through Room and reads them back. The
 * constructor prepares one reusable insert adapter and one reusable delete statement, both tied to
 * the shared RoomDatabase. insert and deleteAll each run in their own transaction, which is marked
 * successful only after the statement completes, so a thrown error leaves the table unchanged.
 * getAll walks a cursor over every row, rebuilds each record from columns found by name, and sets
 * its id afterwards. Statements and cursors are released in finally blocks, so they are returned
 * even when a call throws.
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class AddShelfDaoImpl implements AddShelfDao {
  private final RoomDatabase __db;

  /**
   * Holds the insert statement for the DAO's lifetime; bind must fill positions 1 to 11 in exactly
   * the order of the column list in createQuery, or values land in the wrong columns.
   */
  private final EntityInsertionAdapter<AddShelfRecord> __insertionAdapterOfAddShelfRecord;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public AddShelfDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAddShelfRecord = new EntityInsertionAdapter<AddShelfRecord>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so a record that was never given a key is
        // written with a NULL _id rather than 0. OR REPLACE makes a row that collides on a unique
        // key overwrite the stored one instead of failing.
        return "INSERT OR REPLACE INTO `add_shelf` (`_id`,`openAppId`,`userId`,`userType`,`oldVerName`,`actTime`,`bookType`,`tct`,`targetCompanyId`,`targetType`,`targetId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AddShelfRecord value) {
        stmt.bindLong(1, value.id);
        if (value.openAppId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.openAppId);
        }
        stmt.bindLong(3, value.userId);
        stmt.bindLong(4, value.userType);
        if (value.oldVerName == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.oldVerName);
        }
        stmt.bindLong(6, value.actTime);
        stmt.bindLong(7, value.bookType);
        // The field targetCompanyType goes to the column named tct, which comes before
        // targetCompanyId in the column list, so it is bound first.
        stmt.bindLong(8, value.targetCompanyType);
        stmt.bindLong(9, value.targetCompanyId);
        stmt.bindLong(10, value.targetType);
        stmt.bindLong(11, value.targetId);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM add_shelf";
        return _query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(final AddShelfRecord record) {
    // Room's check that this blocking call is not made from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter's insert returns nothing here, so the key SQLite assigns is not copied back
      // and record.id keeps the value passed in.
      __insertionAdapterOfAddShelfRecord.insert(record);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released only after endTransaction in the finally block,
    // so the shared statement is handed back even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // The number of deleted rows is dropped; callers cannot tell how many rows were removed.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<AddShelfRecord> getAll() {
    final String _sql = "SELECT * FROM add_shelf";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are looked up by column name, so the order of columns in SELECT * does not matter;
      // a missing column makes this throw before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfOpenAppId = CursorUtil.getColumnIndexOrThrow(_cursor, "openAppId");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfUserType = CursorUtil.getColumnIndexOrThrow(_cursor, "userType");
      final int _cursorIndexOfOldVerName = CursorUtil.getColumnIndexOrThrow(_cursor, "oldVerName");
      final int _cursorIndexOfActTime = CursorUtil.getColumnIndexOrThrow(_cursor, "actTime");
      final int _cursorIndexOfBookType = CursorUtil.getColumnIndexOrThrow(_cursor, "bookType");
      final int _cursorIndexOfTargetCompanyType = CursorUtil.getColumnIndexOrThrow(_cursor, "tct");
      final int _cursorIndexOfTargetCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "targetCompanyId");
      final int _cursorIndexOfTargetType = CursorUtil.getColumnIndexOrThrow(_cursor, "targetType");
      final int _cursorIndexOfTargetId = CursorUtil.getColumnIndexOrThrow(_cursor, "targetId");
      // Presized to the row count; an empty table gives an empty list, not null.
      final List<AddShelfRecord> _result = new ArrayList<AddShelfRecord>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final AddShelfRecord _item;
        final String _tmpOpenAppId;
        if (_cursor.isNull(_cursorIndexOfOpenAppId)) {
          _tmpOpenAppId = null;
        } else {
          _tmpOpenAppId = _cursor.getString(_cursorIndexOfOpenAppId);
        }
        final int _tmpUserId;
        _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
        final int _tmpUserType;
        _tmpUserType = _cursor.getInt(_cursorIndexOfUserType);
        final String _tmpOldVerName;
        if (_cursor.isNull(_cursorIndexOfOldVerName)) {
          _tmpOldVerName = null;
        } else {
          _tmpOldVerName = _cursor.getString(_cursorIndexOfOldVerName);
        }
        final long _tmpActTime;
        _tmpActTime = _cursor.getLong(_cursorIndexOfActTime);
        final int _tmpTargetCompanyId;
        _tmpTargetCompanyId = _cursor.getInt(_cursorIndexOfTargetCompanyId);
        final int _tmpTargetType;
        _tmpTargetType = _cursor.getInt(_cursorIndexOfTargetType);
        final int _tmpTargetId;
        _tmpTargetId = _cursor.getInt(_cursorIndexOfTargetId);
        final int _tmpBookType;
        _tmpBookType = _cursor.getInt(_cursorIndexOfBookType);
        final int _tmpTargetCompanyType;
        _tmpTargetCompanyType = _cursor.getInt(_cursorIndexOfTargetCompanyType);
        // Arguments are positional and do not follow the column order: targetCompanyId, targetType
        // and targetId come before bookType and targetCompanyType, matching the AddShelfRecord
        // constructor. Swapping two of these ints would still compile but mix the fields.
        _item = new AddShelfRecord(_tmpOpenAppId,_tmpUserId,_tmpUserType,_tmpOldVerName,_tmpActTime,_tmpTargetCompanyId,_tmpTargetType,_tmpTargetId,_tmpBookType,_tmpTargetCompanyType);
        // The key is not a constructor parameter, so it is set after construction.
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
