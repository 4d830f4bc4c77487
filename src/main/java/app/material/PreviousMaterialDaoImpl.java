/*
 * Implements MaterialRecordStore over previous_material rows, each a MaterialEntry with twelve
 * integer columns. Whole-entity writes use two adapters built once in the constructor: an INSERT
 * OR REPLACE adapter and an UPDATE adapter keyed on userId plus bookId. Two shared single-column
 * UPDATE statements change totalMaterial or sysTime in place. Each write runs in a transaction
 * that commits only when its work finishes without throwing. Each read maps rows through the same
 * column-index lookup and returns null or an empty list when nothing matches.
 */
package app.material;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class PreviousMaterialDaoImpl implements MaterialRecordStore {
  private final RoomDatabase database;

  /**
   * Shared by insertRecords and insertRecordArray, so list and array inputs go through the same
   * prepared INSERT.
   */
  private final EntityInsertionAdapter<MaterialEntry> insertAdapter;

  /**
   * Used by updateRecords; it finds each row by the entity's own userId and bookId.
   */
  private final EntityDeletionOrUpdateAdapter<MaterialEntry> updateAdapter;

  /**
   * Backs updateStatus and writes only the totalMaterial column.
   */
  private final SharedSQLiteStatement totalMaterialStatement;

  /**
   * Backs updateSysTime. Its WHERE clause has no userId, so one call changes the matching rows of
   * every user.
   */
  private final SharedSQLiteStatement sysTimeStatement;

  public PreviousMaterialDaoImpl(final RoomDatabase __db) {
    this.database = __db;
    this.insertAdapter = new EntityInsertionAdapter<MaterialEntry>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `previous_material` (`userId`,`bookId`,`bookCompanyId`,`bookType`,`bookSubType`,`courseUnitIndex`,`coursePageIndex`,`materialId`,`materialIndex`,`totalMaterial`,`sendStatus`,`sysTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MaterialEntry value) {
        // Twelve slots in the order of the column list; int fields are widened to long for
        // binding.
        stmt.bindLong(1, value.userId);
        stmt.bindLong(2, value.bookId);
        stmt.bindLong(3, value.bookCompanyId);
        stmt.bindLong(4, value.bookType);
        stmt.bindLong(5, value.bookSubType);
        stmt.bindLong(6, value.courseUnitIndex);
        stmt.bindLong(7, value.coursePageIndex);
        stmt.bindLong(8, value.materialId);
        stmt.bindLong(9, value.materialIndex);
        stmt.bindLong(10, value.totalMaterial);
        stmt.bindLong(11, value.sendStatus);
        stmt.bindLong(12, value.sysTime);
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<MaterialEntry>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint failure throw. That leaves the transaction in updateRecords
        // unmarked, so every update in the batch is rolled back.
        return "UPDATE OR ABORT `previous_material` SET `userId` = ?,`bookId` = ?,`bookCompanyId` = ?,`bookType` = ?,`bookSubType` = ?,`courseUnitIndex` = ?,`coursePageIndex` = ?,`materialId` = ?,`materialIndex` = ?,`totalMaterial` = ?,`sendStatus` = ?,`sysTime` = ? WHERE `userId` = ? AND `bookId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MaterialEntry value) {
        stmt.bindLong(1, value.userId);
        stmt.bindLong(2, value.bookId);
        stmt.bindLong(3, value.bookCompanyId);
        stmt.bindLong(4, value.bookType);
        stmt.bindLong(5, value.bookSubType);
        stmt.bindLong(6, value.courseUnitIndex);
        stmt.bindLong(7, value.coursePageIndex);
        stmt.bindLong(8, value.materialId);
        stmt.bindLong(9, value.materialIndex);
        stmt.bindLong(10, value.totalMaterial);
        stmt.bindLong(11, value.sendStatus);
        stmt.bindLong(12, value.sysTime);
        // Slots 13 and 14 repeat userId and bookId for the WHERE clause. The row is located by the
        // entity's current key, and its key columns are rewritten with those same values.
        stmt.bindLong(13, value.userId);
        stmt.bindLong(14, value.bookId);
      }
    };
    // A shared statement compiles its SQL once and hands the same statement out while it is free,
    // so each acquire must be paired with a release.
    this.totalMaterialStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE previous_material SET totalMaterial = ? WHERE userId=? AND bookId=?";
        return _query;
      }
    };
    this.sysTimeStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE previous_material SET sysTime = ? WHERE bookId=? AND bookCompanyId=?";
        return _query;
      }
    };
  }

  /**
   * No converters are needed because every column is an integer type.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insertRecords(final List<MaterialEntry> entries) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // All entries go into one transaction. If any insert throws, setTransactionSuccessful is
      // skipped and endTransaction rolls back the whole list, so the batch lands all or nothing.
      // An entry clashing on a unique key replaces the stored row.
      insertAdapter.insert(entries);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public MaterialEntry findRecord(final int userId, final int bookId) {
    final String _sql = "SELECT * FROM previous_material WHERE userId=? AND bookId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // userId fills slot 1 and bookId slot 2, matching the order of the two placeholders in the
    // SQL.
    _statement.bindLong(_argIndex, userId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, bookId);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // getColumnIndexOrThrow fails at once if the table lacks a column, instead of reading a
      // wrong index later.
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookId");
      final int _cursorIndexOfBookCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookCompanyId");
      final int _cursorIndexOfBookType = CursorUtil.getColumnIndexOrThrow(_cursor, "bookType");
      final int _cursorIndexOfBookSubType = CursorUtil.getColumnIndexOrThrow(_cursor, "bookSubType");
      final int _cursorIndexOfCourseUnitIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "courseUnitIndex");
      final int _cursorIndexOfCoursePageIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "coursePageIndex");
      final int _cursorIndexOfMaterialId = CursorUtil.getColumnIndexOrThrow(_cursor, "materialId");
      final int _cursorIndexOfMaterialIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "materialIndex");
      final int _cursorIndexOfTotalMaterial = CursorUtil.getColumnIndexOrThrow(_cursor, "totalMaterial");
      final int _cursorIndexOfSendStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "sendStatus");
      final int _cursorIndexOfSysTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sysTime");
      final MaterialEntry _result;
      // Only the first row is mapped; null means no stored record for this user and book.
      if (_cursor.moveToFirst()) {
        final int _tmpUserId;
        _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
        final int _tmpBookId;
        _tmpBookId = _cursor.getInt(_cursorIndexOfBookId);
        final int _tmpBookCompanyId;
        _tmpBookCompanyId = _cursor.getInt(_cursorIndexOfBookCompanyId);
        final int _tmpBookType;
        _tmpBookType = _cursor.getInt(_cursorIndexOfBookType);
        final int _tmpBookSubType;
        _tmpBookSubType = _cursor.getInt(_cursorIndexOfBookSubType);
        final int _tmpCourseUnitIndex;
        _tmpCourseUnitIndex = _cursor.getInt(_cursorIndexOfCourseUnitIndex);
        final int _tmpCoursePageIndex;
        _tmpCoursePageIndex = _cursor.getInt(_cursorIndexOfCoursePageIndex);
        final int _tmpMaterialId;
        _tmpMaterialId = _cursor.getInt(_cursorIndexOfMaterialId);
        final int _tmpMaterialIndex;
        _tmpMaterialIndex = _cursor.getInt(_cursorIndexOfMaterialIndex);
        final int _tmpTotalMaterial;
        _tmpTotalMaterial = _cursor.getInt(_cursorIndexOfTotalMaterial);
        final int _tmpSendStatus;
        _tmpSendStatus = _cursor.getInt(_cursorIndexOfSendStatus);
        final long _tmpSysTime;
        // sysTime is the one column read as a long, matching the long parameter of updateSysTime.
        _tmpSysTime = _cursor.getLong(_cursorIndexOfSysTime);
        _result = new MaterialEntry(_tmpUserId,_tmpBookId,_tmpBookCompanyId,_tmpBookType,_tmpBookSubType,_tmpCourseUnitIndex,_tmpCoursePageIndex,_tmpMaterialId,_tmpMaterialIndex,_tmpTotalMaterial,_tmpSendStatus,_tmpSysTime);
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
  public List<MaterialEntry> getUnsent() {
    // Unsent means sendStatus equals 0; rows with any other status are left out.
    final String _sql = "SELECT * FROM previous_material WHERE sendStatus=0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookId");
      final int _cursorIndexOfBookCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookCompanyId");
      final int _cursorIndexOfBookType = CursorUtil.getColumnIndexOrThrow(_cursor, "bookType");
      final int _cursorIndexOfBookSubType = CursorUtil.getColumnIndexOrThrow(_cursor, "bookSubType");
      final int _cursorIndexOfCourseUnitIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "courseUnitIndex");
      final int _cursorIndexOfCoursePageIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "coursePageIndex");
      final int _cursorIndexOfMaterialId = CursorUtil.getColumnIndexOrThrow(_cursor, "materialId");
      final int _cursorIndexOfMaterialIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "materialIndex");
      final int _cursorIndexOfTotalMaterial = CursorUtil.getColumnIndexOrThrow(_cursor, "totalMaterial");
      final int _cursorIndexOfSendStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "sendStatus");
      final int _cursorIndexOfSysTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sysTime");
      // Presized to the row count. An empty result gives an empty list, never null.
      final List<MaterialEntry> _result = new ArrayList<MaterialEntry>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits each row once, including the
      // first.
      while (_cursor.moveToNext()) {
        final MaterialEntry _item;
        final int _tmpUserId;
        _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
        final int _tmpBookId;
        _tmpBookId = _cursor.getInt(_cursorIndexOfBookId);
        final int _tmpBookCompanyId;
        _tmpBookCompanyId = _cursor.getInt(_cursorIndexOfBookCompanyId);
        final int _tmpBookType;
        _tmpBookType = _cursor.getInt(_cursorIndexOfBookType);
        final int _tmpBookSubType;
        _tmpBookSubType = _cursor.getInt(_cursorIndexOfBookSubType);
        final int _tmpCourseUnitIndex;
        _tmpCourseUnitIndex = _cursor.getInt(_cursorIndexOfCourseUnitIndex);
        final int _tmpCoursePageIndex;
        _tmpCoursePageIndex = _cursor.getInt(_cursorIndexOfCoursePageIndex);
        final int _tmpMaterialId;
        _tmpMaterialId = _cursor.getInt(_cursorIndexOfMaterialId);
        final int _tmpMaterialIndex;
        _tmpMaterialIndex = _cursor.getInt(_cursorIndexOfMaterialIndex);
        final int _tmpTotalMaterial;
        _tmpTotalMaterial = _cursor.getInt(_cursorIndexOfTotalMaterial);
        final int _tmpSendStatus;
        _tmpSendStatus = _cursor.getInt(_cursorIndexOfSendStatus);
        final long _tmpSysTime;
        _tmpSysTime = _cursor.getLong(_cursorIndexOfSysTime);
        _item = new MaterialEntry(_tmpUserId,_tmpBookId,_tmpBookCompanyId,_tmpBookType,_tmpBookSubType,_tmpCourseUnitIndex,_tmpCoursePageIndex,_tmpMaterialId,_tmpMaterialIndex,_tmpTotalMaterial,_tmpSendStatus,_tmpSysTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void updateRecords(final List<MaterialEntry> entries) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // handleMultiple runs the UPDATE once per entry. An entry with no matching row changes
      // nothing and raises no error, and the affected-row count it returns is discarded.
      updateAdapter.handleMultiple(entries);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void updateSysTime(final int bookId, final int bookCompanyId, final long sysTime) {
    database.assertNotSuspendingTransaction();
    // Arguments are bound before the transaction opens, in the order sysTime, bookId,
    // bookCompanyId, matching the placeholder positions in the UPDATE.
    final SupportSQLiteStatement _stmt = sysTimeStatement.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, sysTime);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, bookId);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, bookCompanyId);
    database.beginTransaction();
    try {
      // Every row with this bookId and bookCompanyId gets the new sysTime; zero matches is not an
      // error.
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      // Released after endTransaction, so the shared statement becomes available to the next
      // caller even if the update threw.
      sysTimeStatement.release(_stmt);
    }
  }

  @Override
  public List<MaterialEntry> findByBookIds(final int userId, final List<Integer> bookId) {
    // The IN list is built at call time with one placeholder per list element, because a single
    // placeholder cannot bind a list. Example: userId 5 and bookId [7, 9] give "SELECT * FROM
    // previous_material WHERE userId=? AND bookId IN (?,?)" with argCount 3, slot 1 = 5, slot 2 =
    // 7 and slot 3 = 9.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM previous_material WHERE userId=");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND bookId IN (");
    // A null list throws here, before any SQL is built.
    final int _inputSize = bookId.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // One slot for userId plus one per list element; this must match the placeholders appended
    // above, or binding will overrun or leave slots empty.
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    _argIndex = 2;
    for (Integer _item : bookId) {
      // A null element is bound as SQL NULL, and bookId IN (NULL) never matches, so null elements
      // find no rows.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookId");
      final int _cursorIndexOfBookCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookCompanyId");
      final int _cursorIndexOfBookType = CursorUtil.getColumnIndexOrThrow(_cursor, "bookType");
      final int _cursorIndexOfBookSubType = CursorUtil.getColumnIndexOrThrow(_cursor, "bookSubType");
      final int _cursorIndexOfCourseUnitIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "courseUnitIndex");
      final int _cursorIndexOfCoursePageIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "coursePageIndex");
      final int _cursorIndexOfMaterialId = CursorUtil.getColumnIndexOrThrow(_cursor, "materialId");
      final int _cursorIndexOfMaterialIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "materialIndex");
      final int _cursorIndexOfTotalMaterial = CursorUtil.getColumnIndexOrThrow(_cursor, "totalMaterial");
      final int _cursorIndexOfSendStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "sendStatus");
      final int _cursorIndexOfSysTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sysTime");
      // Presized to the row count, so a list with no matching books yields an empty list rather
      // than null.
      final List<MaterialEntry> _result = new ArrayList<MaterialEntry>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final MaterialEntry _item_1;
        final int _tmpUserId;
        _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
        final int _tmpBookId;
        _tmpBookId = _cursor.getInt(_cursorIndexOfBookId);
        final int _tmpBookCompanyId;
        _tmpBookCompanyId = _cursor.getInt(_cursorIndexOfBookCompanyId);
        final int _tmpBookType;
        _tmpBookType = _cursor.getInt(_cursorIndexOfBookType);
        final int _tmpBookSubType;
        _tmpBookSubType = _cursor.getInt(_cursorIndexOfBookSubType);
        final int _tmpCourseUnitIndex;
        _tmpCourseUnitIndex = _cursor.getInt(_cursorIndexOfCourseUnitIndex);
        final int _tmpCoursePageIndex;
        _tmpCoursePageIndex = _cursor.getInt(_cursorIndexOfCoursePageIndex);
        final int _tmpMaterialId;
        _tmpMaterialId = _cursor.getInt(_cursorIndexOfMaterialId);
        final int _tmpMaterialIndex;
        _tmpMaterialIndex = _cursor.getInt(_cursorIndexOfMaterialIndex);
        final int _tmpTotalMaterial;
        _tmpTotalMaterial = _cursor.getInt(_cursorIndexOfTotalMaterial);
        final int _tmpSendStatus;
        _tmpSendStatus = _cursor.getInt(_cursorIndexOfSendStatus);
        final long _tmpSysTime;
        _tmpSysTime = _cursor.getLong(_cursorIndexOfSysTime);
        _item_1 = new MaterialEntry(_tmpUserId,_tmpBookId,_tmpBookCompanyId,_tmpBookType,_tmpBookSubType,_tmpCourseUnitIndex,_tmpCoursePageIndex,_tmpMaterialId,_tmpMaterialIndex,_tmpTotalMaterial,_tmpSendStatus,_tmpSysTime);
        // Rows come back in whatever order the database returns them, not in the order of the
        // bookId list, and duplicate ids in the list do not duplicate rows.
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void updateStatus(final int totalMaterial, final int userId, final int bookId) {
    database.assertNotSuspendingTransaction();
    // Writes only totalMaterial for the row keyed by userId and bookId; sendStatus is not written
    // by this method. Bind order follows the SQL: totalMaterial, then userId, then bookId.
    final SupportSQLiteStatement _stmt = totalMaterialStatement.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, totalMaterial);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, userId);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, bookId);
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      // Released in finally after the transaction ends, so a failed update does not keep the
      // shared statement checked out.
      totalMaterialStatement.release(_stmt);
    }
  }

  @Override
  public void insertRecordArray(final MaterialEntry... entries) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // Follows the same all-or-nothing transaction as insertRecords, but for varargs. Calling it
      // with no entries opens and commits an empty transaction.
      insertAdapter.insert(entries);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }
}
