/*
 * Stores LessonClick records in the lesson_click table through Room and reads them back. The
 * constructor prepares two reusable pieces: an insert-or-replace adapter that binds a record's
 * eighteen columns, and a shared DELETE over the whole table. insert and clear run those pieces,
 * while getAll builds a fresh query on each call and turns every row into a LessonClick. getAll
 * also copies the stored _id back onto each object it returns.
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
 * Room DAO over lesson_click. Every write calls beginTransaction() first, reaches setTransactionSuccessful() only if the statement did
 * not throw, and calls endTransaction() in finally on every path.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class LessonClickDaoImpl implements LessonClickDao {
  // Shared by the adapter, the delete statement and every query; fixed at construction.
  private final RoomDatabase __db;

  // Built once and reused across insert calls.
  private final EntityInsertionAdapter<LessonClick> __insertionAdapterOfLessonClick;

  // Holds the compiled DELETE so clear does not recompile it each time; acquire hands out this
  // shared statement, or a fresh one if it is already in use.
  private final SharedSQLiteStatement __preparedStmtOfClear;

  public LessonClickDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLessonClick = new EntityInsertionAdapter<LessonClick>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so a new LessonClick with the default id gets
        // its _id from SQLite instead of being stored at 0; any other id is written as given, and
        // OR REPLACE then overwrites a row with the same key.
        return "INSERT OR REPLACE INTO `lesson_click` (`_id`,`openAppId`,`userId`,`userType`,`oldVerName`,`actTime`,`targetCompanyId`,`targetType`,`targetId`,`contentType`,`contentId`,`subContentType`,`subContentId`,`catalogId`,`projectId`,`trainingId`,`tct`,`classroomId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LessonClick value) {
        // Binding order must match the eighteen columns in createQuery. Null strings become SQL
        // NULL, while the int and long fields are always bound as integers, so userId, userType,
        // actTime and the four trailing ids are never NULL in rows written here.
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
        if (value.contentType == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.contentType);
        }
        if (value.contentId == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.contentId);
        }
        if (value.subContentType == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.subContentType);
        }
        if (value.subContentId == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.subContentId);
        }
        if (value.catalogId == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.catalogId);
        }
        stmt.bindLong(15, value.projectId);
        stmt.bindLong(16, value.trainingId);
        stmt.bindLong(17, value.tct);
        stmt.bindLong(18, value.classroomId);
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM lesson_click";
        return _query;
      }
    };
  }

  @Override
  public void insert(final LessonClick record) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the adapter's compiled insert with this record's values; the id field of the object
      // passed in is not changed by this call.
      __insertionAdapterOfLessonClick.insert(record);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clear() {
    // Blocks the thread, so it refuses to run inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // It is acquired before beginTransaction(). The release sits after endTransaction() in finally, so the statement is
    // returned even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    __db.beginTransaction();
    try {
      // Removes every row; the call returns the count of deleted rows, but clear ignores it.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClear.release(_stmt);
    }
  }

  @Override
  public List<LessonClick> getAll() {
    // Reads the whole table with no ordering, so list order is whatever SQLite returns.
    final String _sql = "SELECT * FROM lesson_click";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The cursor is not copied, and no cancellation signal is given.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // All eighteen column positions are resolved by name before the loop, so a missing column
      // throws before any object is built.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfOpenAppId = CursorUtil.getColumnIndexOrThrow(_cursor, "openAppId");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfUserType = CursorUtil.getColumnIndexOrThrow(_cursor, "userType");
      final int _cursorIndexOfOldVerName = CursorUtil.getColumnIndexOrThrow(_cursor, "oldVerName");
      final int _cursorIndexOfActTime = CursorUtil.getColumnIndexOrThrow(_cursor, "actTime");
      final int _cursorIndexOfTargetCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "targetCompanyId");
      final int _cursorIndexOfTargetType = CursorUtil.getColumnIndexOrThrow(_cursor, "targetType");
      final int _cursorIndexOfTargetId = CursorUtil.getColumnIndexOrThrow(_cursor, "targetId");
      final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "contentType");
      final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "contentId");
      final int _cursorIndexOfSubContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "subContentType");
      final int _cursorIndexOfSubContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "subContentId");
      final int _cursorIndexOfCatalogId = CursorUtil.getColumnIndexOrThrow(_cursor, "catalogId");
      final int _cursorIndexOfProjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "projectId");
      final int _cursorIndexOfTrainingId = CursorUtil.getColumnIndexOrThrow(_cursor, "trainingId");
      final int _cursorIndexOfTct = CursorUtil.getColumnIndexOrThrow(_cursor, "tct");
      final int _cursorIndexOfClassroomId = CursorUtil.getColumnIndexOrThrow(_cursor, "classroomId");
      // getCount sizes the list up front; an empty table yields an empty list, never null.
      final List<LessonClick> _result = new ArrayList<LessonClick>(_cursor.getCount());
      // moveToNext starts before the first row, so the loop visits each row exactly once.
      while (_cursor.moveToNext()) {
        final LessonClick _item;
        final String _tmpOpenAppId;
        // String columns are tested for NULL so that stored NULLs stay Java nulls.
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
        final String _tmpSubContentType;
        if (_cursor.isNull(_cursorIndexOfSubContentType)) {
          _tmpSubContentType = null;
        } else {
          _tmpSubContentType = _cursor.getString(_cursorIndexOfSubContentType);
        }
        final String _tmpSubContentId;
        if (_cursor.isNull(_cursorIndexOfSubContentId)) {
          _tmpSubContentId = null;
        } else {
          _tmpSubContentId = _cursor.getString(_cursorIndexOfSubContentId);
        }
        final String _tmpCatalogId;
        if (_cursor.isNull(_cursorIndexOfCatalogId)) {
          _tmpCatalogId = null;
        } else {
          _tmpCatalogId = _cursor.getString(_cursorIndexOfCatalogId);
        }
        final int _tmpProjectId;
        _tmpProjectId = _cursor.getInt(_cursorIndexOfProjectId);
        final int _tmpTrainingId;
        _tmpTrainingId = _cursor.getInt(_cursorIndexOfTrainingId);
        final int _tmpTct;
        _tmpTct = _cursor.getInt(_cursorIndexOfTct);
        final int _tmpClassroomId;
        _tmpClassroomId = _cursor.getInt(_cursorIndexOfClassroomId);
        // The constructor takes no id. Its last four int arguments come in the order tct,
        // classroomId, projectId, trainingId, not the order the columns were read, so any change
        // must keep each value matched to the right parameter by name.
        _item = new LessonClick(_tmpOpenAppId,_tmpUserId,_tmpUserType,_tmpOldVerName,_tmpActTime,_tmpTargetCompanyId,_tmpTargetType,_tmpTargetId,_tmpContentType,_tmpContentId,_tmpSubContentType,_tmpSubContentId,_tmpCatalogId,_tmpTct,_tmpClassroomId,_tmpProjectId,_tmpTrainingId);
        // The key is set after construction because it is not a constructor argument.
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and release() is called on every path, including a throw in the middle of
      // the loop.
      _cursor.close();
      _statement.release();
    }
  }

  // Empty: every column maps to an int, long or String, so Room needs no type converter for this
  // DAO.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.<Class<?>>emptyList();
  }
}
