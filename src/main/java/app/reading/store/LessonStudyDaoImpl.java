/*
 * Persists LessonStudyRecord objects in the lesson_study table through Room and reads them back.
 * The constructor prepares one insert adapter and two reusable statements, one that deletes every
 * row and one that sets the step1send flag on every row; all methods share the single
 * RoomDatabase. Writes run in their own transaction and are committed only when the statement
 * finishes. The two tid lookups use the same row-to-record mapping and differ only in sort
 * direction, returning the earliest or latest row by actTime, or null; listTids returns one entry
 * per distinct tid.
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

public final class LessonStudyDaoImpl implements LessonStudyDao {
  private final RoomDatabase __db;

  /**
   * Holds the 25-column insert for the DAO's lifetime; bind must fill positions in exactly the
   * order of the column list in createQuery, or values land in the wrong columns.
   */
  private final EntityInsertionAdapter<LessonStudyRecord> __insertionAdapterOfLessonStudyRecord;

  /**
   * Reused by every deleteAll call through acquire and release.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Reusable UPDATE with no WHERE clause, used by markAllStep1Sent.
   */
  private final SharedSQLiteStatement __preparedStmtOfMarkAllStep1Sent;

  public LessonStudyDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLessonStudyRecord = new EntityInsertionAdapter<LessonStudyRecord>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) writes a NULL _id when the record's id is 0, and OR REPLACE makes a row
        // that collides on a unique key replace the stored one. Short column names map to fields:
        // ct is contentType, ci contentId, st studyType, sci studyContentId, tid taskId, tct
        // targetCompanyType, contentLen contentLength, step1send step1Sent.
        return "INSERT OR REPLACE INTO `lesson_study` (`_id`,`openAppId`,`userId`,`userType`,`oldVerName`,`actTime`,`targetCompanyId`,`targetType`,`targetId`,`bookViewNo`,`ct`,`ci`,`st`,`sci`,`tid`,`projectId`,`trainingId`,`tct`,`classroomId`,`mediaPosition`,`realTime`,`contentLen`,`lessonType`,`bookType`,`step1send`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LessonStudyRecord value) {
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
        // Here targetCompanyId, targetType and targetId are strings and may be stored as NULL,
        // whereas the add_shelf adapter binds its fields of the same names as ints.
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
        if (value.contentType == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.contentType);
        }
        if (value.contentId == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.contentId);
        }
        if (value.studyType == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.studyType);
        }
        if (value.studyContentId == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.studyContentId);
        }
        if (value.taskId == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.taskId);
        }
        // The remaining fields are primitives and are bound without null checks; mediaPosition and
        // realTime are longs, the rest ints.
        stmt.bindLong(16, value.projectId);
        stmt.bindLong(17, value.trainingId);
        stmt.bindLong(18, value.targetCompanyType);
        stmt.bindLong(19, value.classroomId);
        stmt.bindLong(20, value.mediaPosition);
        stmt.bindLong(21, value.realTime);
        stmt.bindLong(22, value.contentLength);
        stmt.bindLong(23, value.lessonType);
        stmt.bindLong(24, value.bookType);
        // tilName, fatName, latName, startTimePoint, endTimePoint, startPosition and endPosition
        // are never bound, so they are not stored, and records read back carry null or 0 in them.
        stmt.bindLong(25, value.step1Sent);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM lesson_study";
        return _query;
      }
    };
    this.__preparedStmtOfMarkAllStep1Sent = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Affects every row whatever its current value; rows inserted later keep the step1Sent
        // value they were inserted with.
        final String _query = "UPDATE lesson_study SET step1send=1";
        return _query;
      }
    };
  }

  /**
   * The record types here use only column types Room handles directly, so no type converters are
   * listed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(final LessonStudyRecord record) {
    // Fails fast if this blocking call is made from inside a suspending Room transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The key SQLite assigns is not written back, so record.id keeps the value passed in.
      __insertionAdapterOfLessonStudyRecord.insert(record);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released only after it ends, in the finally block, so
    // the shared statement is returned even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // The count of removed rows, for example 3 when the table held three rows and 0 when it was
      // already empty.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      // Returning inside try still runs the finally block, so the transaction is ended and the
      // statement released before the caller gets the count.
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public LessonStudyRecord findFirstByTid(final String tid) {
    // Earliest row for the task: rows are sorted ascending by actTime and cut to one. Rows with
    // equal actTime have no defined order among themselves, so a tie may return any of them.
    final String _sql = "SELECT * FROM lesson_study WHERE tid = ? ORDER BY actTime LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null tid is bound as NULL, and tid = NULL is never true in SQL, so the method then returns
    // null even when rows with a NULL tid exist.
    if (tid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Every column index is resolved by name once, before reading; any missing column makes the
      // call throw.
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
      final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "ct");
      final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "ci");
      final int _cursorIndexOfStudyType = CursorUtil.getColumnIndexOrThrow(_cursor, "st");
      final int _cursorIndexOfStudyContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "sci");
      // The tid column is read into the taskId constructor argument, and tct into
      // targetCompanyType below.
      final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "tid");
      final int _cursorIndexOfProjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "projectId");
      final int _cursorIndexOfTrainingId = CursorUtil.getColumnIndexOrThrow(_cursor, "trainingId");
      final int _cursorIndexOfTargetCompanyType = CursorUtil.getColumnIndexOrThrow(_cursor, "tct");
      final int _cursorIndexOfClassroomId = CursorUtil.getColumnIndexOrThrow(_cursor, "classroomId");
      final int _cursorIndexOfMediaPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaPosition");
      final int _cursorIndexOfRealTime = CursorUtil.getColumnIndexOrThrow(_cursor, "realTime");
      final int _cursorIndexOfContentLength = CursorUtil.getColumnIndexOrThrow(_cursor, "contentLen");
      final int _cursorIndexOfLessonType = CursorUtil.getColumnIndexOrThrow(_cursor, "lessonType");
      final int _cursorIndexOfBookType = CursorUtil.getColumnIndexOrThrow(_cursor, "bookType");
      final int _cursorIndexOfStep1Sent = CursorUtil.getColumnIndexOrThrow(_cursor, "step1send");
      final LessonStudyRecord _result;
      // moveToFirst is false when no row matched, which yields null rather than an exception, so
      // callers must check the result.
      if (_cursor.moveToFirst()) {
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
        // Each text column maps SQL NULL to a Java null, so a stored NULL comes back as null and
        // not as an empty string.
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
        final String _tmpContentType;
        if (_cursor.isNull(_cursorIndexOfContentType)) {
          _tmpContentType = null;
        } else {
          _tmpContentType = _cursor.getString(_cursorIndexOfContentType);
        }
        final String _tmpContentId;
        if (_cursor.isNull(_cursorIndexOfContentId)) {
          _tmpContentId = null;
        } else {
          _tmpContentId = _cursor.getString(_cursorIndexOfContentId);
        }
        final String _tmpStudyType;
        if (_cursor.isNull(_cursorIndexOfStudyType)) {
          _tmpStudyType = null;
        } else {
          _tmpStudyType = _cursor.getString(_cursorIndexOfStudyType);
        }
        final String _tmpStudyContentId;
        if (_cursor.isNull(_cursorIndexOfStudyContentId)) {
          _tmpStudyContentId = null;
        } else {
          _tmpStudyContentId = _cursor.getString(_cursorIndexOfStudyContentId);
        }
        final String _tmpTaskId;
        if (_cursor.isNull(_cursorIndexOfTaskId)) {
          _tmpTaskId = null;
        } else {
          _tmpTaskId = _cursor.getString(_cursorIndexOfTaskId);
        }
        final int _tmpProjectId;
        _tmpProjectId = _cursor.getInt(_cursorIndexOfProjectId);
        final int _tmpTrainingId;
        _tmpTrainingId = _cursor.getInt(_cursorIndexOfTrainingId);
        final int _tmpTargetCompanyType;
        _tmpTargetCompanyType = _cursor.getInt(_cursorIndexOfTargetCompanyType);
        final int _tmpClassroomId;
        _tmpClassroomId = _cursor.getInt(_cursorIndexOfClassroomId);
        // mediaPosition and realTime are read with getLong to keep their full 64-bit range; the
        // other numeric columns use getInt.
        final long _tmpMediaPosition;
        _tmpMediaPosition = _cursor.getLong(_cursorIndexOfMediaPosition);
        final long _tmpRealTime;
        _tmpRealTime = _cursor.getLong(_cursorIndexOfRealTime);
        final int _tmpContentLength;
        _tmpContentLength = _cursor.getInt(_cursorIndexOfContentLength);
        final int _tmpLessonType;
        _tmpLessonType = _cursor.getInt(_cursorIndexOfLessonType);
        final int _tmpBookType;
        _tmpBookType = _cursor.getInt(_cursorIndexOfBookType);
        final int _tmpStep1Sent;
        _tmpStep1Sent = _cursor.getInt(_cursorIndexOfStep1Sent);
        // Argument order follows the LessonStudyRecord constructor, not the column order: taskId
        // is followed by targetCompanyType, classroomId, projectId and trainingId, so swapping two
        // of these ints would compile but mix the fields.
        _result = new LessonStudyRecord(_tmpOpenAppId,_tmpUserId,_tmpUserType,_tmpOldVerName,_tmpActTime,_tmpTargetCompanyId,_tmpTargetType,_tmpTargetId,_tmpBookViewNo,_tmpContentType,_tmpContentId,_tmpStudyType,_tmpStudyContentId,_tmpTaskId,_tmpTargetCompanyType,_tmpClassroomId,_tmpProjectId,_tmpTrainingId,_tmpMediaPosition,_tmpRealTime,_tmpContentLength,_tmpLessonType,_tmpBookType,_tmpStep1Sent);
        // The key is not a constructor parameter, so it is set after construction.
        _result.id = _cursor.getInt(_cursorIndexOfId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query in finally runs on both the found and
      // not-found paths and when reading throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LessonStudyRecord findLastByTid(final String tid) {
    // Same mapping as findFirstByTid but sorted by actTime DESC, so it returns the most recent row
    // for the task or null; the null-tid and tie rules are the same.
    final String _sql = "SELECT * FROM lesson_study WHERE tid = ? ORDER BY actTime DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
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
      final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "ct");
      final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "ci");
      final int _cursorIndexOfStudyType = CursorUtil.getColumnIndexOrThrow(_cursor, "st");
      final int _cursorIndexOfStudyContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "sci");
      final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "tid");
      final int _cursorIndexOfProjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "projectId");
      final int _cursorIndexOfTrainingId = CursorUtil.getColumnIndexOrThrow(_cursor, "trainingId");
      final int _cursorIndexOfTargetCompanyType = CursorUtil.getColumnIndexOrThrow(_cursor, "tct");
      final int _cursorIndexOfClassroomId = CursorUtil.getColumnIndexOrThrow(_cursor, "classroomId");
      final int _cursorIndexOfMediaPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaPosition");
      final int _cursorIndexOfRealTime = CursorUtil.getColumnIndexOrThrow(_cursor, "realTime");
      final int _cursorIndexOfContentLength = CursorUtil.getColumnIndexOrThrow(_cursor, "contentLen");
      final int _cursorIndexOfLessonType = CursorUtil.getColumnIndexOrThrow(_cursor, "lessonType");
      final int _cursorIndexOfBookType = CursorUtil.getColumnIndexOrThrow(_cursor, "bookType");
      final int _cursorIndexOfStep1Sent = CursorUtil.getColumnIndexOrThrow(_cursor, "step1send");
      final LessonStudyRecord _result;
      // LIMIT 1 means at most one row; an empty result returns null.
      if (_cursor.moveToFirst()) {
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
        final String _tmpContentType;
        if (_cursor.isNull(_cursorIndexOfContentType)) {
          _tmpContentType = null;
        } else {
          _tmpContentType = _cursor.getString(_cursorIndexOfContentType);
        }
        final String _tmpContentId;
        if (_cursor.isNull(_cursorIndexOfContentId)) {
          _tmpContentId = null;
        } else {
          _tmpContentId = _cursor.getString(_cursorIndexOfContentId);
        }
        final String _tmpStudyType;
        if (_cursor.isNull(_cursorIndexOfStudyType)) {
          _tmpStudyType = null;
        } else {
          _tmpStudyType = _cursor.getString(_cursorIndexOfStudyType);
        }
        final String _tmpStudyContentId;
        if (_cursor.isNull(_cursorIndexOfStudyContentId)) {
          _tmpStudyContentId = null;
        } else {
          _tmpStudyContentId = _cursor.getString(_cursorIndexOfStudyContentId);
        }
        final String _tmpTaskId;
        if (_cursor.isNull(_cursorIndexOfTaskId)) {
          _tmpTaskId = null;
        } else {
          _tmpTaskId = _cursor.getString(_cursorIndexOfTaskId);
        }
        final int _tmpProjectId;
        _tmpProjectId = _cursor.getInt(_cursorIndexOfProjectId);
        final int _tmpTrainingId;
        _tmpTrainingId = _cursor.getInt(_cursorIndexOfTrainingId);
        final int _tmpTargetCompanyType;
        _tmpTargetCompanyType = _cursor.getInt(_cursorIndexOfTargetCompanyType);
        final int _tmpClassroomId;
        _tmpClassroomId = _cursor.getInt(_cursorIndexOfClassroomId);
        final long _tmpMediaPosition;
        _tmpMediaPosition = _cursor.getLong(_cursorIndexOfMediaPosition);
        final long _tmpRealTime;
        _tmpRealTime = _cursor.getLong(_cursorIndexOfRealTime);
        final int _tmpContentLength;
        _tmpContentLength = _cursor.getInt(_cursorIndexOfContentLength);
        final int _tmpLessonType;
        _tmpLessonType = _cursor.getInt(_cursorIndexOfLessonType);
        final int _tmpBookType;
        _tmpBookType = _cursor.getInt(_cursorIndexOfBookType);
        final int _tmpStep1Sent;
        _tmpStep1Sent = _cursor.getInt(_cursorIndexOfStep1Sent);
        // Same positional order as in findFirstByTid; both calls must change together if the
        // constructor changes.
        _result = new LessonStudyRecord(_tmpOpenAppId,_tmpUserId,_tmpUserType,_tmpOldVerName,_tmpActTime,_tmpTargetCompanyId,_tmpTargetType,_tmpTargetId,_tmpBookViewNo,_tmpContentType,_tmpContentId,_tmpStudyType,_tmpStudyContentId,_tmpTaskId,_tmpTargetCompanyType,_tmpClassroomId,_tmpProjectId,_tmpTrainingId,_tmpMediaPosition,_tmpRealTime,_tmpContentLength,_tmpLessonType,_tmpBookType,_tmpStep1Sent);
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
  public List<String> listTids() {
    // GROUP BY tid collapses the table to one row per distinct tid, and all rows with a NULL tid
    // form one group, giving one null entry. Example: rows with tids a, a, b and NULL give three
    // entries. The query has no ORDER BY, so the list order is not fixed.
    final String _sql = "SELECT tid FROM lesson_study GROUP BY tid";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Sized to the number of distinct tids; an empty table gives an empty list.
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _item;
        // Column 0 is tid, the only selected column.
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
  public void markAllStep1Sent() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfMarkAllStep1Sent.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      // The transaction ends before the shared statement is released, the same order as in
      // deleteAll.
      __db.endTransaction();
      __preparedStmtOfMarkAllStep1Sent.release(_stmt);
    }
  }
}
