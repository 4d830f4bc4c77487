/*
 * Persists ViewerStudy events in the viewer_study table through Room and answers per-tid questions
 * about them. The constructor prepares three reusable writes: an insert-or-replace adapter over
 * twenty-one columns, a whole-table DELETE, and a whole-table UPDATE that sets step1send to 1.
 * insert, deleteAll and markStep1Send run those writes. getTids lists the distinct tids, and the
 * two find methods return one tid's row with the lowest or highest actTime, or null, with its
 * stored id copied back.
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

/**
 * Room DAO over viewer_study. Each write follows the same pattern: beginTransaction(), the statement, setTransactionSuccessful() only if
 * it did not throw, then endTransaction() in finally.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ViewerStudyDaoImpl implements ViewerStudyDao {
  // Used by every statement and transaction here; set once.
  private final RoomDatabase __db;

  // Compiled insert reused for every call to insert.
  private final EntityInsertionAdapter<ViewerStudy> __insertionAdapterOfViewerStudy;

  // Shared compiled DELETE; acquire gives the shared statement, or a fresh one when it is busy.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Shared compiled UPDATE, used only by markStep1Send.
  private final SharedSQLiteStatement __preparedStmtOfMarkStep1Send;

  // Builds the three write helpers; each compiles its SQL on first use, not here, so a bad query
  // string only fails when its method is first called.
  public ViewerStudyDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfViewerStudy = new EntityInsertionAdapter<ViewerStudy>(__db) {
      @Override
      public String createQuery() {
        // A ViewerStudy whose id is 0 binds NULL to _id through nullif, letting SQLite choose the
        // key; a nonzero id is kept, and OR REPLACE overwrites any row already holding it. The
        // last column is spelled step1send in SQL while the field is step1Send; SQLite column
        // names ignore case, but this string is what must match the table.
        return "INSERT OR REPLACE INTO `viewer_study` (`_id`,`openAppId`,`userId`,`userType`,`oldVerName`,`actTime`,`targetCompanyId`,`targetType`,`targetId`,`bookViewNo`,`tid`,`projectId`,`trainingId`,`tct`,`classroomId`,`mediaPosition`,`realTime`,`contentLen`,`lessonType`,`bookType`,`step1send`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ViewerStudy value) {
        // Bind positions 1 to 21 follow the column list above. The seven string fields become SQL
        // NULL when null, every numeric field is bound as an integer, and ViewerStudy's display
        // fields are not bound at all.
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
        if (value.targetCompanyId == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.targetCompanyId);
        }
        if (value.targetType == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.targetType);
        }
        if (value.targetId == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.targetId);
        }
        if (value.bookViewNo == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.bookViewNo);
        }
        if (value.tid == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.tid);
        }
        stmt.bindLong(12, value.projectId);
        stmt.bindLong(13, value.trainingId);
        stmt.bindLong(14, value.tct);
        stmt.bindLong(15, value.classroomId);
        stmt.bindLong(16, value.mediaPosition);
        stmt.bindLong(17, value.realTime);
        stmt.bindLong(18, value.contentLen);
        stmt.bindLong(19, value.lessonType);
        stmt.bindLong(20, value.bookType);
        stmt.bindLong(21, value.step1Send);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM viewer_study";
        return _query;
      }
    };
    this.__preparedStmtOfMarkStep1Send = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so every row in the table is set to 1, whatever its tid; a row
        // inserted afterwards keeps the step1Send value it was created with.
        final String _query = "UPDATE viewer_study SET step1send=1";
        return _query;
      }
    };
  }

  @Override
  public void insert(final ViewerStudy record) {
    // Blocking call; asserts that it is not inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A record with id 0 gets a new key in the table, but the object passed in keeps id 0 after
      // this call.
      __insertionAdapterOfViewerStudy.insert(record);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of rows removed, for example 3 for a table of three
      // rows and 0 for an empty one. The value is captured before setTransactionSuccessful and
      // returned once endTransaction has run in finally.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void markStep1Send() {
    __db.assertNotSuspendingTransaction();
    // Acquire comes before beginTransaction(). Release comes after endTransaction() in finally, so the shared statement is
    // returned even if the update throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfMarkStep1Send.acquire();
    __db.beginTransaction();
    try {
      // The updated-row count is discarded; an empty table makes this a no-op.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfMarkStep1Send.release(_stmt);
    }
  }

  @Override
  public List<String> getTids() {
    // GROUP BY tid gives one row per distinct tid, in no stated order; rows whose tid is NULL
    // collapse into a single entry, which is added to the list as null.
    final String _sql = "SELECT tid FROM viewer_study GROUP BY tid";
    // Pooled query object with no bind arguments, returned in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Presized from the row count; an empty table gives an empty list.
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _item;
        // Only one column is selected, so index 0 is tid.
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getString(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public ViewerStudy findFirstByTid(final String tid) {
    // Ascending actTime with LIMIT 1 picks the earliest row: for rows with actTime 180, 100 and
    // 250 it returns the 100 one. Ties on actTime have no secondary order, so which tied row comes
    // back is up to SQLite.
    final String _sql = "SELECT * FROM viewer_study WHERE tid = ? ORDER BY actTime LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null tid binds NULL, and tid = NULL is never true in SQL. A null argument therefore always
    // yields no row, and the method returns null even when rows with a NULL tid exist.
    if (tid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // All twenty-one columns are resolved by name up front; a column missing from the table
      // throws before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfOpenAppId = CursorUtil.getColumnIndexOrThrow(_cursor, "openAppId");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfUserType = CursorUtil.getColumnIndexOrThrow(_cursor, "userType");
      final int _cursorIndexOfOldVerName = CursorUtil.getColumnIndexOrThrow(_cursor, "oldVerName");
      final int _cursorIndexOfActTime = CursorUtil.getColumnIndexOrThrow(_cursor, "actTime");
      final int _cursorIndexOfTargetCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "targetCompanyId");
      final int _cursorIndexOfTargetType = CursorUtil.getColumnIndexOrThrow(_cursor, "targetType");
      final int _cursorIndexOfTargetId = CursorUtil.getColumnIndexOrThrow(_cursor, "targetId");
      final int _cursorIndexOfBookViewNo = CursorUtil.getColumnIndexOrThrow(_cursor, "bookViewNo");
      final int _cursorIndexOfTid = CursorUtil.getColumnIndexOrThrow(_cursor, "tid");
      final int _cursorIndexOfProjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "projectId");
      final int _cursorIndexOfTrainingId = CursorUtil.getColumnIndexOrThrow(_cursor, "trainingId");
      final int _cursorIndexOfTct = CursorUtil.getColumnIndexOrThrow(_cursor, "tct");
      final int _cursorIndexOfClassroomId = CursorUtil.getColumnIndexOrThrow(_cursor, "classroomId");
      final int _cursorIndexOfMediaPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaPosition");
      final int _cursorIndexOfRealTime = CursorUtil.getColumnIndexOrThrow(_cursor, "realTime");
      final int _cursorIndexOfContentLen = CursorUtil.getColumnIndexOrThrow(_cursor, "contentLen");
      final int _cursorIndexOfLessonType = CursorUtil.getColumnIndexOrThrow(_cursor, "lessonType");
      final int _cursorIndexOfBookType = CursorUtil.getColumnIndexOrThrow(_cursor, "bookType");
      final int _cursorIndexOfStep1Send = CursorUtil.getColumnIndexOrThrow(_cursor, "step1send");
      final ViewerStudy _result;
      // moveToFirst is false when no row matched, which leads to the null result below.
      if(_cursor.moveToFirst()) {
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
        final String _tmpTargetCompanyId;
        if (_cursor.isNull(_cursorIndexOfTargetCompanyId)) {
          _tmpTargetCompanyId = null;
        } else {
          _tmpTargetCompanyId = _cursor.getString(_cursorIndexOfTargetCompanyId);
        }
        final String _tmpTargetType;
        if (_cursor.isNull(_cursorIndexOfTargetType)) {
          _tmpTargetType = null;
        } else {
          _tmpTargetType = _cursor.getString(_cursorIndexOfTargetType);
        }
        final String _tmpTargetId;
        if (_cursor.isNull(_cursorIndexOfTargetId)) {
          _tmpTargetId = null;
        } else {
          _tmpTargetId = _cursor.getString(_cursorIndexOfTargetId);
        }
        final String _tmpBookViewNo;
        if (_cursor.isNull(_cursorIndexOfBookViewNo)) {
          _tmpBookViewNo = null;
        } else {
          _tmpBookViewNo = _cursor.getString(_cursorIndexOfBookViewNo);
        }
        final String _tmpTid;
        if (_cursor.isNull(_cursorIndexOfTid)) {
          _tmpTid = null;
        } else {
          _tmpTid = _cursor.getString(_cursorIndexOfTid);
        }
        final int _tmpProjectId;
        _tmpProjectId = _cursor.getInt(_cursorIndexOfProjectId);
        final int _tmpTrainingId;
        _tmpTrainingId = _cursor.getInt(_cursorIndexOfTrainingId);
        final int _tmpTct;
        _tmpTct = _cursor.getInt(_cursorIndexOfTct);
        final int _tmpClassroomId;
        _tmpClassroomId = _cursor.getInt(_cursorIndexOfClassroomId);
        final long _tmpMediaPosition;
        _tmpMediaPosition = _cursor.getLong(_cursorIndexOfMediaPosition);
        final long _tmpRealTime;
        _tmpRealTime = _cursor.getLong(_cursorIndexOfRealTime);
        final int _tmpContentLen;
        _tmpContentLen = _cursor.getInt(_cursorIndexOfContentLen);
        final int _tmpLessonType;
        _tmpLessonType = _cursor.getInt(_cursorIndexOfLessonType);
        final int _tmpBookType;
        _tmpBookType = _cursor.getInt(_cursorIndexOfBookType);
        final int _tmpStep1Send;
        // step1send is read back as an int and passed through unchanged, so isStep1Send on the
        // result reflects the stored value.
        _tmpStep1Send = _cursor.getInt(_cursorIndexOfStep1Send);
        // Arguments follow ViewerStudy's constructor order, which puts tct and classroomId before
        // projectId and trainingId, unlike the column order. id is not a constructor parameter and
        // is set on the next line. The display fields are not in the table, so they come back null
        // or 0.
        _result = new ViewerStudy(_tmpOpenAppId,_tmpUserId,_tmpUserType,_tmpOldVerName,_tmpActTime,_tmpTargetCompanyId,_tmpTargetType,_tmpTargetId,_tmpBookViewNo,_tmpTid,_tmpTct,_tmpClassroomId,_tmpProjectId,_tmpTrainingId,_tmpMediaPosition,_tmpRealTime,_tmpContentLen,_tmpLessonType,_tmpBookType,_tmpStep1Send);
        _result.id = _cursor.getInt(_cursorIndexOfId);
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
  public ViewerStudy findLatestByTid(final String tid) {
    // Works like findFirstByTid but sorts descending, so LIMIT 1 keeps the highest actTime: with
    // 180, 100 and 250 this returns the 250 row. With a single row for the tid, both methods
    // return that row.
    final String _sql = "SELECT * FROM viewer_study WHERE tid = ? ORDER BY actTime DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Same null rule as findFirstByTid: a null tid never matches and yields null.
    if (tid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfOpenAppId = CursorUtil.getColumnIndexOrThrow(_cursor, "openAppId");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfUserType = CursorUtil.getColumnIndexOrThrow(_cursor, "userType");
      final int _cursorIndexOfOldVerName = CursorUtil.getColumnIndexOrThrow(_cursor, "oldVerName");
      final int _cursorIndexOfActTime = CursorUtil.getColumnIndexOrThrow(_cursor, "actTime");
      final int _cursorIndexOfTargetCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "targetCompanyId");
      final int _cursorIndexOfTargetType = CursorUtil.getColumnIndexOrThrow(_cursor, "targetType");
      final int _cursorIndexOfTargetId = CursorUtil.getColumnIndexOrThrow(_cursor, "targetId");
      final int _cursorIndexOfBookViewNo = CursorUtil.getColumnIndexOrThrow(_cursor, "bookViewNo");
      final int _cursorIndexOfTid = CursorUtil.getColumnIndexOrThrow(_cursor, "tid");
      final int _cursorIndexOfProjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "projectId");
      final int _cursorIndexOfTrainingId = CursorUtil.getColumnIndexOrThrow(_cursor, "trainingId");
      final int _cursorIndexOfTct = CursorUtil.getColumnIndexOrThrow(_cursor, "tct");
      final int _cursorIndexOfClassroomId = CursorUtil.getColumnIndexOrThrow(_cursor, "classroomId");
      final int _cursorIndexOfMediaPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaPosition");
      final int _cursorIndexOfRealTime = CursorUtil.getColumnIndexOrThrow(_cursor, "realTime");
      final int _cursorIndexOfContentLen = CursorUtil.getColumnIndexOrThrow(_cursor, "contentLen");
      final int _cursorIndexOfLessonType = CursorUtil.getColumnIndexOrThrow(_cursor, "lessonType");
      final int _cursorIndexOfBookType = CursorUtil.getColumnIndexOrThrow(_cursor, "bookType");
      final int _cursorIndexOfStep1Send = CursorUtil.getColumnIndexOrThrow(_cursor, "step1send");
      final ViewerStudy _result;
      if(_cursor.moveToFirst()) {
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
        final String _tmpTargetCompanyId;
        if (_cursor.isNull(_cursorIndexOfTargetCompanyId)) {
          _tmpTargetCompanyId = null;
        } else {
          _tmpTargetCompanyId = _cursor.getString(_cursorIndexOfTargetCompanyId);
        }
        final String _tmpTargetType;
        if (_cursor.isNull(_cursorIndexOfTargetType)) {
          _tmpTargetType = null;
        } else {
          _tmpTargetType = _cursor.getString(_cursorIndexOfTargetType);
        }
        final String _tmpTargetId;
        if (_cursor.isNull(_cursorIndexOfTargetId)) {
          _tmpTargetId = null;
        } else {
          _tmpTargetId = _cursor.getString(_cursorIndexOfTargetId);
        }
        final String _tmpBookViewNo;
        if (_cursor.isNull(_cursorIndexOfBookViewNo)) {
          _tmpBookViewNo = null;
        } else {
          _tmpBookViewNo = _cursor.getString(_cursorIndexOfBookViewNo);
        }
        final String _tmpTid;
        if (_cursor.isNull(_cursorIndexOfTid)) {
          _tmpTid = null;
        } else {
          _tmpTid = _cursor.getString(_cursorIndexOfTid);
        }
        final int _tmpProjectId;
        _tmpProjectId = _cursor.getInt(_cursorIndexOfProjectId);
        final int _tmpTrainingId;
        _tmpTrainingId = _cursor.getInt(_cursorIndexOfTrainingId);
        final int _tmpTct;
        _tmpTct = _cursor.getInt(_cursorIndexOfTct);
        final int _tmpClassroomId;
        _tmpClassroomId = _cursor.getInt(_cursorIndexOfClassroomId);
        final long _tmpMediaPosition;
        _tmpMediaPosition = _cursor.getLong(_cursorIndexOfMediaPosition);
        final long _tmpRealTime;
        _tmpRealTime = _cursor.getLong(_cursorIndexOfRealTime);
        final int _tmpContentLen;
        _tmpContentLen = _cursor.getInt(_cursorIndexOfContentLen);
        final int _tmpLessonType;
        _tmpLessonType = _cursor.getInt(_cursorIndexOfLessonType);
        final int _tmpBookType;
        _tmpBookType = _cursor.getInt(_cursorIndexOfBookType);
        final int _tmpStep1Send;
        _tmpStep1Send = _cursor.getInt(_cursorIndexOfStep1Send);
        _result = new ViewerStudy(_tmpOpenAppId,_tmpUserId,_tmpUserType,_tmpOldVerName,_tmpActTime,_tmpTargetCompanyId,_tmpTargetType,_tmpTargetId,_tmpBookViewNo,_tmpTid,_tmpTct,_tmpClassroomId,_tmpProjectId,_tmpTrainingId,_tmpMediaPosition,_tmpRealTime,_tmpContentLen,_tmpLessonType,_tmpBookType,_tmpStep1Send);
        // The stored key is copied onto the object; because it is nonzero, nullif keeps it on a
        // later insert, and OR REPLACE then overwrites this row instead of adding one.
        _result.id = _cursor.getInt(_cursorIndexOfId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released on every path, including when a column
      // lookup throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Empty: every column is an int, long or String, so no type converter is needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.<Class<?>>emptyList();
  }
}
