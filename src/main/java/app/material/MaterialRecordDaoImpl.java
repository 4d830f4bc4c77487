/*
 * Maps MaterialRecord objects to and from rows of material_record through Room. Two adapters,
 * built once in the constructor, hold the insert and update SQL and bind each field by position.
 * The query methods bind their arguments into a pooled RoomSQLiteQuery, read the cursor by column
 * name, and release both in finally. Rows are selected by user, book and lesson, by unsent status,
 * or by a list of book ids, while counts and a progress ratio are computed in SQL. getProgress
 * also reads previous_material, the only other table this class queries.
 */
package app.material;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Reads and writes material_record rows. Every write method uses the same call order: assertNotSuspendingTransaction(), then
 * beginTransaction(), then the statement, then setTransactionSuccessful() only if the statement returned without throwing, and endTransaction() in a
 * finally block so it runs on both paths.
 */
public final class MaterialRecordDaoImpl implements MaterialRecordDao {
  /**
   * Shared by every method: queries run through DBUtil.query on it, and the writes open and close
   * their transactions on it.
   */
  private final RoomDatabase __db;

  /**
   * Built once and reused for every insert. Under INSERT OR REPLACE, a row that conflicts on a
   * unique or primary key is deleted and the new row is written in its place, instead of the
   * insert failing.
   */
  private final EntityInsertionAdapter<MaterialRecord> __insertionAdapterOfMaterialRecord;

  private final EntityDeletionOrUpdateAdapter<MaterialRecord> __updateAdapterOfMaterialRecord;

  public MaterialRecordDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMaterialRecord = new EntityInsertionAdapter<MaterialRecord>(__db) {
      @Override
      public String createQuery() {
        // Placeholder positions follow this column list, so bind() below must keep the same order,
        // from 1 for userId to 14 for sysTime; adding or moving a column means changing both.
        return "INSERT OR REPLACE INTO `material_record` (`userId`,`bookId`,`bookCompanyId`,`bookType`,`bookSubType`,`lessonId`,`lessonIndex`,`lessonType`,`materialPosition`,`materialSubPosition`,`materialDuration`,`finishStatus`,`sendStatus`,`sysTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MaterialRecord value) {
        stmt.bindLong(1, value.userId);
        stmt.bindLong(2, value.bookId);
        stmt.bindLong(3, value.bookCompanyId);
        stmt.bindLong(4, value.bookType);
        stmt.bindLong(5, value.bookSubType);
        stmt.bindLong(6, value.lessonId);
        stmt.bindLong(7, value.lessonIndex);
        stmt.bindLong(8, value.lessonType);
        // Positions 9 to 11 are the only ones bound with bindDouble; every other field is an
        // integer widened to long by bindLong.
        stmt.bindDouble(9, value.materialPosition);
        stmt.bindDouble(10, value.materialSubPosition);
        stmt.bindDouble(11, value.materialDuration);
        stmt.bindLong(12, value.finishStatus);
        stmt.bindLong(13, value.sendStatus);
        stmt.bindLong(14, value.sysTime);
      }
    };
    // Built once and reused by updateRecords; it writes all fourteen columns of each record.
    this.__updateAdapterOfMaterialRecord = new EntityDeletionOrUpdateAdapter<MaterialRecord>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched on userId, bookId and lessonId, and those three columns are also
        // rewritten in SET with the same values. A record with no matching row changes nothing and
        // raises no error. OR ABORT stops this statement on a constraint violation.
        return "UPDATE OR ABORT `material_record` SET `userId` = ?,`bookId` = ?,`bookCompanyId` = ?,`bookType` = ?,`bookSubType` = ?,`lessonId` = ?,`lessonIndex` = ?,`lessonType` = ?,`materialPosition` = ?,`materialSubPosition` = ?,`materialDuration` = ?,`finishStatus` = ?,`sendStatus` = ?,`sysTime` = ? WHERE `userId` = ? AND `bookId` = ? AND `lessonId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MaterialRecord value) {
        stmt.bindLong(1, value.userId);
        stmt.bindLong(2, value.bookId);
        stmt.bindLong(3, value.bookCompanyId);
        stmt.bindLong(4, value.bookType);
        stmt.bindLong(5, value.bookSubType);
        stmt.bindLong(6, value.lessonId);
        stmt.bindLong(7, value.lessonIndex);
        stmt.bindLong(8, value.lessonType);
        stmt.bindDouble(9, value.materialPosition);
        stmt.bindDouble(10, value.materialSubPosition);
        stmt.bindDouble(11, value.materialDuration);
        stmt.bindLong(12, value.finishStatus);
        stmt.bindLong(13, value.sendStatus);
        stmt.bindLong(14, value.sysTime);
        // Key columns for the WHERE clause
        stmt.bindLong(15, value.userId);
        // Positions 15 to 17 repeat the fields already bound at 1, 2 and 6, so the WHERE clause
        // selects the row by the record's own key values.
        stmt.bindLong(16, value.bookId);
        stmt.bindLong(17, value.lessonId);
      }
    };
  }

  /**
   * Returns an empty list because every column maps to a primitive field, so no type converter is
   * needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insertRecords(final List<MaterialRecord> records) {
    // endTransaction() must stay in the finally block. Otherwise a failed insert would skip it.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All rows go into one transaction. If any insert throws, setTransactionSuccessful is
      // skipped and endTransaction rolls back the earlier rows of the list as well.
      __insertionAdapterOfMaterialRecord.insert(records);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public MaterialRecord findRecord(final int userId, final int bookId, final int lessonId) {
    final String _sql = "SELECT * FROM material_record WHERE userId=? AND bookId=? AND lessonId=?";
    // Takes a statement from Room's pool, sized for three arguments; it is returned by release()
    // in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, bookId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, lessonId);
    __db.assertNotSuspendingTransaction();
    // The false and null arguments request no cursor copy and no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name once, before any row is read. getColumnIndexOrThrow
      // throws if the result lacks a column, so a renamed column fails here instead of a wrong
      // value being read.
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookId");
      final int _cursorIndexOfBookCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookCompanyId");
      final int _cursorIndexOfBookType = CursorUtil.getColumnIndexOrThrow(_cursor, "bookType");
      final int _cursorIndexOfBookSubType = CursorUtil.getColumnIndexOrThrow(_cursor, "bookSubType");
      final int _cursorIndexOfLessonId = CursorUtil.getColumnIndexOrThrow(_cursor, "lessonId");
      final int _cursorIndexOfLessonIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "lessonIndex");
      final int _cursorIndexOfLessonType = CursorUtil.getColumnIndexOrThrow(_cursor, "lessonType");
      final int _cursorIndexOfMaterialPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "materialPosition");
      final int _cursorIndexOfMaterialSubPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "materialSubPosition");
      final int _cursorIndexOfMaterialDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "materialDuration");
      final int _cursorIndexOfFinishStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "finishStatus");
      final int _cursorIndexOfSendStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "sendStatus");
      final int _cursorIndexOfSysTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sysTime");
      final MaterialRecord _result;
      // Only the first row is used. When no row matches, the method returns null, so callers must
      // check for it.
      if (_cursor.moveToFirst()) {
        // Arguments follow the MaterialRecord constructor order, and sysTime is the only column
        // read as a long.
        _result = new MaterialRecord(_cursor.getInt(_cursorIndexOfUserId),_cursor.getInt(_cursorIndexOfBookId),_cursor.getInt(_cursorIndexOfBookCompanyId),_cursor.getInt(_cursorIndexOfBookType),_cursor.getInt(_cursorIndexOfBookSubType),_cursor.getInt(_cursorIndexOfLessonId),_cursor.getInt(_cursorIndexOfLessonIndex),_cursor.getInt(_cursorIndexOfLessonType),_cursor.getDouble(_cursorIndexOfMaterialPosition),_cursor.getDouble(_cursorIndexOfMaterialSubPosition),_cursor.getDouble(_cursorIndexOfMaterialDuration),_cursor.getInt(_cursorIndexOfFinishStatus),_cursor.getInt(_cursorIndexOfSendStatus),_cursor.getLong(_cursorIndexOfSysTime));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before its statement goes back to the pool. Both steps run even if
      // reading a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<MaterialRecord> getUnsent() {
    // Only rows with sendStatus 0 are returned; rows with any other value are left out.
    final String _sql = "SELECT * FROM material_record WHERE sendStatus=0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookId");
      final int _cursorIndexOfBookCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookCompanyId");
      final int _cursorIndexOfBookType = CursorUtil.getColumnIndexOrThrow(_cursor, "bookType");
      final int _cursorIndexOfBookSubType = CursorUtil.getColumnIndexOrThrow(_cursor, "bookSubType");
      final int _cursorIndexOfLessonId = CursorUtil.getColumnIndexOrThrow(_cursor, "lessonId");
      final int _cursorIndexOfLessonIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "lessonIndex");
      final int _cursorIndexOfLessonType = CursorUtil.getColumnIndexOrThrow(_cursor, "lessonType");
      final int _cursorIndexOfMaterialPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "materialPosition");
      final int _cursorIndexOfMaterialSubPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "materialSubPosition");
      final int _cursorIndexOfMaterialDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "materialDuration");
      final int _cursorIndexOfFinishStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "finishStatus");
      final int _cursorIndexOfSendStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "sendStatus");
      final int _cursorIndexOfSysTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sysTime");
      // The list is sized from getCount so it doesn't need to grow. With no matching rows, an
      // empty list is returned, never null.
      final List<MaterialRecord> _result = new ArrayList<MaterialRecord>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final MaterialRecord _item;
        _item = new MaterialRecord(_cursor.getInt(_cursorIndexOfUserId),_cursor.getInt(_cursorIndexOfBookId),_cursor.getInt(_cursorIndexOfBookCompanyId),_cursor.getInt(_cursorIndexOfBookType),_cursor.getInt(_cursorIndexOfBookSubType),_cursor.getInt(_cursorIndexOfLessonId),_cursor.getInt(_cursorIndexOfLessonIndex),_cursor.getInt(_cursorIndexOfLessonType),_cursor.getDouble(_cursorIndexOfMaterialPosition),_cursor.getDouble(_cursorIndexOfMaterialSubPosition),_cursor.getDouble(_cursorIndexOfMaterialDuration),_cursor.getInt(_cursorIndexOfFinishStatus),_cursor.getInt(_cursorIndexOfSendStatus),_cursor.getLong(_cursorIndexOfSysTime));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void updateRecords(final List<MaterialRecord> records) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the UPDATE once per record inside this single transaction. The count
      // of changed rows it returns is discarded, so callers cannot tell that a record matched
      // nothing.
      __updateAdapterOfMaterialRecord.handleMultiple(records);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int countByBook(final int userId, final int bookId) {
    // count(*) without GROUP BY returns one row even when nothing matches, so the result is 0 from
    // getInt(0) in that case; the else branch is only a fallback.
    final String _sql = "SELECT count(*) FROM material_record WHERE userId=? AND bookId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, bookId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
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

  @Override
  public List<MaterialRecord> findByBookIds(final int userId, final List<Integer> bookIds) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM material_record WHERE userId=");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND bookId IN (");
    // One ? is appended per list entry. For example, bookIds [4, 7] gives "bookId IN (?,?)" with
    // _argCount 3: userId at position 1, 4 at 2 and 7 at 3. bookIds must not be null, since size()
    // is called on it.
    final int _inputSize = bookIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    _argIndex = 2;
    for (Integer _item : bookIds) {
      // A null entry is bound as SQL NULL. A comparison with NULL is never true, so that entry
      // adds no rows.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookId");
      final int _cursorIndexOfBookCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookCompanyId");
      final int _cursorIndexOfBookType = CursorUtil.getColumnIndexOrThrow(_cursor, "bookType");
      final int _cursorIndexOfBookSubType = CursorUtil.getColumnIndexOrThrow(_cursor, "bookSubType");
      final int _cursorIndexOfLessonId = CursorUtil.getColumnIndexOrThrow(_cursor, "lessonId");
      final int _cursorIndexOfLessonIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "lessonIndex");
      final int _cursorIndexOfLessonType = CursorUtil.getColumnIndexOrThrow(_cursor, "lessonType");
      final int _cursorIndexOfMaterialPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "materialPosition");
      final int _cursorIndexOfMaterialSubPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "materialSubPosition");
      final int _cursorIndexOfMaterialDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "materialDuration");
      final int _cursorIndexOfFinishStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "finishStatus");
      final int _cursorIndexOfSendStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "sendStatus");
      final int _cursorIndexOfSysTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sysTime");
      // As in getUnsent, the list is sized from getCount, and an empty list is returned when no
      // book id matches.
      final List<MaterialRecord> _result = new ArrayList<MaterialRecord>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final MaterialRecord _item_1;
        _item_1 = new MaterialRecord(_cursor.getInt(_cursorIndexOfUserId),_cursor.getInt(_cursorIndexOfBookId),_cursor.getInt(_cursorIndexOfBookCompanyId),_cursor.getInt(_cursorIndexOfBookType),_cursor.getInt(_cursorIndexOfBookSubType),_cursor.getInt(_cursorIndexOfLessonId),_cursor.getInt(_cursorIndexOfLessonIndex),_cursor.getInt(_cursorIndexOfLessonType),_cursor.getDouble(_cursorIndexOfMaterialPosition),_cursor.getDouble(_cursorIndexOfMaterialSubPosition),_cursor.getDouble(_cursorIndexOfMaterialDuration),_cursor.getInt(_cursorIndexOfFinishStatus),_cursor.getInt(_cursorIndexOfSendStatus),_cursor.getLong(_cursorIndexOfSysTime));
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Sum of per-material progress divided by the book's total material count.
  @Override
  public double getProgress(final int userId, final int bookId) {
    // Per row, mp becomes materialDuration when finishStatus is 1, so that material counts as 1.0.
    // For bookType 10, bookSubType 2 and lessonType 18 it becomes materialPosition + 1, and
    // otherwise it is materialPosition. Example: one finished row with duration 10 gives 1.0, and
    // an unfinished row with position 3 and duration 6 gives 0.5. The sum is 1.5, and with
    // totalMaterial 3 the progress is 0.5. A duration of 0 makes that row's quotient NULL in
    // SQLite, and SUM skips it.
    final String _sql = "WITH sub_table AS (SELECT materialDuration AS md, CASE  WHEN finishStatus = 1 THEN materialDuration  WHEN bookType = 10 AND bookSubType = 2 AND lessonType = 18 THEN (materialPosition + 1)  ELSE materialPosition END AS mp FROM material_record WHERE bookId = ? AND userId = ?) SELECT SUM(mp/md) / (SELECT totalMaterial FROM previous_material WHERE bookId = ? AND userId = ? ) AS progress FROM sub_table;";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    // Bindings follow the placeholder order in the SQL, where bookId comes before userId in both
    // the CTE and the subquery, so they alternate bookId, userId, bookId, userId.
    int _argIndex = 1;
    _statement.bindLong(_argIndex, bookId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, userId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, bookId);
    _argIndex = 4;
    _statement.bindLong(_argIndex, userId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final double _result;
      if (_cursor.moveToFirst()) {
        // SUM is an aggregate, so a row comes back even with no matching records. Column 0 is NULL
        // when no material_record row or no previous_material row matches.
        _result = _cursor.getDouble(0);
      } else {
        _result = 0.0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int countByLesson(final int userId, final int bookId, final int lessonId) {
    // The WHERE clause uses the same three columns as findRecord and as the update adapter's key.
    // A result of 0 therefore means findRecord returns null for the same arguments.
    final String _sql = "SELECT count(*) FROM material_record WHERE userId=? AND bookId=? AND lessonId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, bookId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, lessonId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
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

  @Override
  public void insertRecordArray(final MaterialRecord... records) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Works like insertRecords but takes varargs; all given records share one transaction and
      // are rolled back together on failure.
      __insertionAdapterOfMaterialRecord.insert(records);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
