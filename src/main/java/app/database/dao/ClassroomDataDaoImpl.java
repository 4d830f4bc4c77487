/*
 * Implements GroupDao over the classroom_data table, storing CachedBundle objects under column
 * names that differ from their field names. insertAll upserts a list in one transaction.
 * findByGroupId returns the first row for one groupId or null, and findByGroupIds returns every
 * row whose groupId is in the list, newest joinTime first. Both readers pair columns with fields
 * the same way the binder does, so a stored bundle reads back field for field.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;

import app.data.CachedBundle;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ClassroomDataDaoImpl implements GroupDao {
  private final RoomDatabase __db;

  /**
   * Compiled once per DAO and reused by each insertAll call, rebinding for every element.
   */
  private final EntityInsertionAdapter<CachedBundle> __insertionAdapterOfBook;

  public ClassroomDataDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBook = new EntityInsertionAdapter<CachedBundle>(__db) {
      @Override
      public String createQuery() {
        // Bound positions pair fields with columns: id to groupId, name to groupName, coverUrl to
        // groupComment, pageCount to groupPeriodStatus, sizeBytes to groupPeriodDay, startTime to
        // groupPeriodStart, expireTime to groupPeriodEnd, revision to gradeUserCnt, hash to
        // teacherName, and createdAt to joinTime.
        return "INSERT OR REPLACE INTO `classroom_data` (`groupId`,`groupName`,`groupComment`,`groupPeriodStatus`,`groupPeriodDay`,`groupPeriodStart`,`groupPeriodEnd`,`gradeUserCnt`,`teacherName`,`joinTime`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final CachedBundle value) {
        statement.bindLong(1, value.id);
        // The three String fields name, coverUrl and hash are bound as NULL when absent; every
        // other field is a number bound with bindLong.
        if (value.name == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.name);
        }
        if (value.coverUrl == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.coverUrl);
        }
        statement.bindLong(4, value.pageCount);
        statement.bindLong(5, value.sizeBytes);
        statement.bindLong(6, value.startTime);
        statement.bindLong(7, value.expireTime);
        statement.bindLong(8, value.revision);
        if (value.hash == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, value.hash);
        }
        statement.bindLong(10, value.createdAt);
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public CachedBundle findByGroupId(final int groupId) {
    // One placeholder is bound to groupId; the query may match several rows, but only the first is
    // used.
    final String _sql = "SELECT * FROM classroom_data WHERE groupId =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, groupId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are looked up by column name, so the readers do not depend on table column order;
      // a renamed column makes getColumnIndexOrThrow throw.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "groupName");
      final int _cursorIndexOfCoverUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "groupComment");
      final int _cursorIndexOfPageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "groupPeriodStatus");
      final int _cursorIndexOfSizeBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "groupPeriodDay");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "groupPeriodStart");
      final int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "groupPeriodEnd");
      final int _cursorIndexOfRevision = CursorUtil.getColumnIndexOrThrow(_cursor, "gradeUserCnt");
      final int _cursorIndexOfHash = CursorUtil.getColumnIndexOrThrow(_cursor, "teacherName");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "joinTime");
      final CachedBundle _result;
      // With no row for groupId the result is null, so callers must handle a missing bundle.
      if (_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpCoverUrl;
        if (_cursor.isNull(_cursorIndexOfCoverUrl)) {
          _tmpCoverUrl = null;
        } else {
          _tmpCoverUrl = _cursor.getString(_cursorIndexOfCoverUrl);
        }
        final int _tmpPageCount;
        // pageCount, sizeBytes and revision are read as int, while startTime, expireTime and
        // createdAt are read as long.
        _tmpPageCount = _cursor.getInt(_cursorIndexOfPageCount);
        final int _tmpSizeBytes;
        _tmpSizeBytes = _cursor.getInt(_cursorIndexOfSizeBytes);
        final long _tmpStartTime;
        _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
        final long _tmpExpireTime;
        _tmpExpireTime = _cursor.getLong(_cursorIndexOfExpireTime);
        final int _tmpRevision;
        _tmpRevision = _cursor.getInt(_cursorIndexOfRevision);
        final String _tmpHash;
        if (_cursor.isNull(_cursorIndexOfHash)) {
          _tmpHash = null;
        } else {
          _tmpHash = _cursor.getString(_cursorIndexOfHash);
        }
        final long _tmpCreatedAt;
        _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        // The constructor arguments follow the insert column order, so the round trip restores
        // each field.
        _result = new CachedBundle(_tmpId,_tmpName,_tmpCoverUrl,_tmpPageCount,_tmpSizeBytes,_tmpStartTime,_tmpExpireTime,_tmpRevision,_tmpHash,_tmpCreatedAt);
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
  public List<CachedBundle> findByGroupIds(final List<Integer> groupIds) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM classroom_data WHERE groupId in (");
    final int _inputSize = groupIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // The closing parenthesis and ORDER BY are appended after the placeholders. Ids [4, 9] give
    // "in (?,?) ORDER BY joinTime DESC", so results follow joinTime, not the order of groupIds.
    _stringBuilder.append(") ORDER BY joinTime DESC");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Integer _item : groupIds) {
      // A null element binds NULL and matches no row; an empty list leaves "in ()" with no
      // arguments.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "groupName");
      final int _cursorIndexOfCoverUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "groupComment");
      final int _cursorIndexOfPageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "groupPeriodStatus");
      final int _cursorIndexOfSizeBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "groupPeriodDay");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "groupPeriodStart");
      final int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "groupPeriodEnd");
      final int _cursorIndexOfRevision = CursorUtil.getColumnIndexOrThrow(_cursor, "gradeUserCnt");
      final int _cursorIndexOfHash = CursorUtil.getColumnIndexOrThrow(_cursor, "teacherName");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "joinTime");
      // The same field mapping as findByGroupId is applied to every row instead of only the first;
      // with no matches an empty list is returned.
      final List<CachedBundle> _result = new ArrayList<CachedBundle>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final CachedBundle _item_1;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpCoverUrl;
        if (_cursor.isNull(_cursorIndexOfCoverUrl)) {
          _tmpCoverUrl = null;
        } else {
          _tmpCoverUrl = _cursor.getString(_cursorIndexOfCoverUrl);
        }
        final int _tmpPageCount;
        _tmpPageCount = _cursor.getInt(_cursorIndexOfPageCount);
        final int _tmpSizeBytes;
        _tmpSizeBytes = _cursor.getInt(_cursorIndexOfSizeBytes);
        final long _tmpStartTime;
        _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
        final long _tmpExpireTime;
        _tmpExpireTime = _cursor.getLong(_cursorIndexOfExpireTime);
        final int _tmpRevision;
        _tmpRevision = _cursor.getInt(_cursorIndexOfRevision);
        final String _tmpHash;
        if (_cursor.isNull(_cursorIndexOfHash)) {
          _tmpHash = null;
        } else {
          _tmpHash = _cursor.getString(_cursorIndexOfHash);
        }
        final long _tmpCreatedAt;
        _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        _item_1 = new CachedBundle(_tmpId,_tmpName,_tmpCoverUrl,_tmpPageCount,_tmpSizeBytes,_tmpStartTime,_tmpExpireTime,_tmpRevision,_tmpHash,_tmpCreatedAt);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query run even when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insertAll(final List<CachedBundle> books) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All bundles are written in one transaction, and an exception rolls back the whole list.
      __insertionAdapterOfBook.insert(books);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
