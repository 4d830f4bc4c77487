/*
 * Stores and reads a member's groups, the trainings in each group, the lessons of each training,
 * and a single user–book link record through a RoomDatabase. The constructor prepares one INSERT
 * OR REPLACE adapter per table and one reusable DELETE statement; the public methods then bind
 * arguments, run a statement or query, and map cursor rows back into beans. Nested reads take two
 * hops. Group rows give groupId keys that pull in matching trainings, and each training's bookId
 * pulls in the lessons whose trainingBookId equals it. Those nested reads run inside one
 * transaction and fill key-indexed lists in place before the outer objects are built. Every public
 * method first asserts it is not running inside a suspending transaction.
 */
package com.bravano.vvportal.training.datasource;

import android.database.Cursor;

import androidx.collection.LongSparseArray;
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

/**
 * All fields are assigned once in the constructor and reused by every call, so an instance stays
 * bound to the single database it was given. Each method that opens a transaction, a cursor, a
 * pooled query or a shared statement also closes or returns it in a finally block.
 */
@SuppressWarnings("unchecked")
public final class UserGradeDao_Impl implements UserGradeDao {
  /**
   * This is the database every statement and query runs against. It also owns the transactions
   * begun and ended around each write and each nested read.
   */
  private final RoomDatabase __db;

  /**
   * Writes UserGradeBean rows. insertUserGradeList passes its whole list to this adapter inside
   * one transaction.
   */
  private final EntityInsertionAdapter<UserGradeBean> __insertionAdapterOfUserGradeBean;

  /**
   * Writes UserGradeTrainingBean rows for insertUserGradeTrainingList. Its bookId column is the
   * key that lessons are later matched on.
   */
  private final EntityInsertionAdapter<UserGradeTrainingBean> __insertionAdapterOfUserGradeTrainingBean;

  /**
   * Writes UserGradeLessonBean rows for insertUserGradeLessonList. Its trainingBookId column is
   * what the nested lesson fetch and the bulk lesson delete filter on.
   */
  private final EntityInsertionAdapter<UserGradeLessonBean> __insertionAdapterOfUserGradeLessonBean;

  /**
   * Writes the single RelUserGradeLesson row passed to insertRelUserGradeLesson.
   * findRelUserGradeLesson reads it back.
   */
  private final EntityInsertionAdapter<RelUserGradeLesson> __insertionAdapterOfRelUserGradeLesson;

  /**
   * A compiled DELETE by memberId that is shared between calls. A caller must acquire it, bind it,
   * execute it and release it in that order, or later callers can be left without the shared
   * instance.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteUserGradeListByUser;

  /**
   * Only builds the adapters and the shared statement; nothing runs against the database here.
   * Each one supplies its SQL through createQuery, and the library compiles that SQL when a
   * statement is first acquired.
   */
  public UserGradeDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserGradeBean = new EntityInsertionAdapter<UserGradeBean>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a row that clashes with an existing key or unique constraint deletes
        // the old row and inserts the new one instead of failing. Inserting the same group again
        // therefore acts as an update.
        return "INSERT OR REPLACE INTO `UserGradeBean` (`memberId`,`trainingBookType`,`groupId`,`groupName`,`userCount`,`orgId`,`enterpriseId`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserGradeBean value) {
        // Placeholders are 1-based and follow the column list in createQuery, so memberId is 1 and
        // enterpriseId is 7. Reordering one side without the other would silently write values
        // into the wrong columns.
        stmt.bindLong(1, value.getMemberId());
        stmt.bindLong(2, value.getTrainingBookType());
        stmt.bindLong(3, value.getGroupId());
        // groupName may be null, so it is bound as SQL NULL. bindString is not given a null value.
        if (value.getGroupName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getGroupName());
        }
        stmt.bindLong(5, value.getUserCount());
        stmt.bindLong(6, value.getOrgId());
        stmt.bindLong(7, value.getEnterpriseId());
      }
    };
    this.__insertionAdapterOfUserGradeTrainingBean = new EntityInsertionAdapter<UserGradeTrainingBean>(__db) {
      @Override
      public String createQuery() {
        // Sixteen columns and sixteen placeholders. The bind method below must set indices 1
        // through 16 in exactly this order.
        return "INSERT OR REPLACE INTO `UserGradeTrainingBean` (`trainingId`,`trainingIdentifier`,`trainingName`,`trainingStartTime`,`trainingEndTime`,`createTime`,`updateTime`,`companyId`,`trainingType`,`groupId`,`bookId`,`bookIdentifier`,`bookType`,`bookCoverUrl`,`companyIdentifier`,`teachers`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserGradeTrainingBean value) {
        // The four time values at indices 4 to 7 are bound as longs. bookId at index 11 is the
        // value lessons later join on through their trainingBookId column.
        stmt.bindLong(1, value.getTrainingId());
        // Each of the six string columns gets its own null check, because any of them may be
        // missing independently of the others.
        if (value.getTrainingIdentifier() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTrainingIdentifier());
        }
        if (value.getTrainingName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTrainingName());
        }
        stmt.bindLong(4, value.getTrainingStartTime());
        stmt.bindLong(5, value.getTrainingEndTime());
        stmt.bindLong(6, value.getCreateTime());
        stmt.bindLong(7, value.getUpdateTime());
        stmt.bindLong(8, value.getCompanyId());
        stmt.bindLong(9, value.getTrainingType());
        stmt.bindLong(10, value.getGroupId());
        stmt.bindLong(11, value.getBookId());
        if (value.getBookIdentifier() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getBookIdentifier());
        }
        stmt.bindLong(13, value.getBookType());
        if (value.getBookCoverUrl() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getBookCoverUrl());
        }
        if (value.getCompanyIdentifier() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getCompanyIdentifier());
        }
        // teachers is stored as one plain string column. No list or object conversion happens
        // here, which matches getRequiredConverters reporting no converters.
        if (value.getTeachers() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getTeachers());
        }
      }
    };
    this.__insertionAdapterOfUserGradeLessonBean = new EntityInsertionAdapter<UserGradeLessonBean>(__db) {
      @Override
      public String createQuery() {
        // Fourteen columns, with the lesson table's own id column last at index 14, after all the
        // descriptive fields.
        return "INSERT OR REPLACE INTO `UserGradeLessonBean` (`lessonId`,`trainingBookId`,`bookId`,`lessonOrder`,`lessonType`,`subBookId`,`createTime`,`updateTime`,`companyId`,`companyIdentifier`,`bookIdentifier`,`subBookCoverUrl`,`subBookType`,`id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserGradeLessonBean value) {
        // trainingBookId at index 2 is the column that deleteUserGradeLessonListByTrainingList and
        // the nested lesson fetch both filter on.
        stmt.bindLong(1, value.getLessonId());
        stmt.bindLong(2, value.getTrainingBookId());
        stmt.bindLong(3, value.getBookId());
        stmt.bindLong(4, value.getLessonOrder());
        stmt.bindLong(5, value.getLessonType());
        stmt.bindLong(6, value.getSubBookId());
        stmt.bindLong(7, value.getCreateTime());
        stmt.bindLong(8, value.getUpdateTime());
        stmt.bindLong(9, value.getCompanyId());
        if (value.getCompanyIdentifier() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getCompanyIdentifier());
        }
        if (value.getBookIdentifier() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getBookIdentifier());
        }
        if (value.getSubBookCoverUrl() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getSubBookCoverUrl());
        }
        stmt.bindLong(13, value.getSubBookType());
        // id is taken from the bean and bound like any other column, so the value the caller sets
        // is the one that gets stored.
        stmt.bindLong(14, value.getId());
      }
    };
    this.__insertionAdapterOfRelUserGradeLesson = new EntityInsertionAdapter<RelUserGradeLesson>(__db) {
      @Override
      public String createQuery() {
        // A link row tying a user, a book and the book's company to classroom, project, training
        // and group details. findRelUserGradeLesson reads it back by its first three columns.
        return "INSERT OR REPLACE INTO `RelUserGradeLesson` (`userId`,`bookId`,`bookCompanyId`,`classroomId`,`projectId`,`trainingId`,`trainingClassroomId`,`trainingName`,`subBookId`,`subBookType`,`companyId`,`companyIdentifier`,`bookIdentifier`,`groupName`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RelUserGradeLesson value) {
        // RelUserGradeLesson exposes plain fields rather than getters, so they are read directly.
        // The binding order still has to follow the column list above.
        stmt.bindLong(1, value.userId);
        stmt.bindLong(2, value.bookId);
        stmt.bindLong(3, value.bookCompanyId);
        stmt.bindLong(4, value.classroomId);
        stmt.bindLong(5, value.projectId);
        stmt.bindLong(6, value.trainingId);
        stmt.bindLong(7, value.trainingClassroomId);
        // The four string fields (trainingName, companyIdentifier, bookIdentifier, groupName) are
        // each checked for null separately.
        if (value.trainingName == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.trainingName);
        }
        stmt.bindLong(9, value.subBookId);
        stmt.bindLong(10, value.subBookType);
        stmt.bindLong(11, value.companyId);
        if (value.companyIdentifier == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.companyIdentifier);
        }
        if (value.bookIdentifier == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.bookIdentifier);
        }
        if (value.groupName == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.groupName);
        }
      }
    };
    this.__preparedStmtOfDeleteUserGradeListByUser = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every membership row of one member from UserGradeBean only. That member's
        // trainings and lessons stay until they are removed by their own delete methods.
        String _query = "DELETE FROM UserGradeBean WHERE memberId=?";
        return _query;
      }
    };
  }

  @Override
  public void insertUserGradeList(List<? extends UserGradeBean> list) {
    // This guard refuses a blocking call while a suspending transaction is active on this thread,
    // instead of letting the write run inside it.
    __db.assertNotSuspendingTransaction();
    // The whole list goes in as one transaction. If any single insert throws,
    // setTransactionSuccessful is never reached and endTransaction rolls back every row of the
    // batch.
    __db.beginTransaction();
    try {
      __insertionAdapterOfUserGradeBean.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction in finally commits only if the transaction was marked successful and
      // otherwise rolls back. Leaving it out would keep the transaction open on this thread after
      // an exception.
      __db.endTransaction();
    }
  }

  /**
   * Same all-or-nothing batch as insertUserGradeList, applied to training rows. An empty list
   * still opens and commits an empty transaction.
   */
  @Override
  public void insertUserGradeTrainingList(List<? extends UserGradeTrainingBean> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfUserGradeTrainingBean.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Takes a concrete List instead of a wildcard list, but the behaviour is the same: one
   * transaction around the whole batch.
   */
  @Override
  public void insertUserGradeLessonList(List<UserGradeLessonBean> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfUserGradeLessonBean.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Writes a single row, still wrapped in a transaction so it follows the same commit-or-rollback
   * path as the list inserts.
   */
  @Override
  public void insertRelUserGradeLesson(RelUserGradeLesson relUserGradeLesson) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfRelUserGradeLesson.insert(relUserGradeLesson);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Binding happens before the transaction starts. The shared statement is released in finally,
   * after endTransaction, so it is returned even when executing it throws.
   */
  @Override
  public void deleteUserGradeListByUser(int userId) {
    __db.assertNotSuspendingTransaction();
    // acquire hands back the shared compiled statement when it is free, or a newly compiled one
    // when another caller is still holding it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteUserGradeListByUser.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, userId);
    __db.beginTransaction();
    try {
      // The number of deleted rows is returned by executeUpdateDelete but discarded. Deleting a
      // member with no rows is not an error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteUserGradeListByUser.release(_stmt);
    }
  }

  /**
   * The SQL text is built on each call because the number of placeholders equals the list size;
   * three ids give IN (?,?,?). Only UserGradeLessonBean rows are removed.
   */
  @Override
  public void deleteUserGradeLessonListByTrainingList(List<Integer> trainingBookIds) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM UserGradeLessonBean WHERE trainingBookId IN (");
    final int _inputSize = trainingBookIds.size();
    // appendPlaceholders writes one question mark per element, separated by commas. For an empty
    // list nothing is written between the parentheses.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The statement is compiled directly rather than taken from a shared one, because its text
    // changes with the input size.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    // Placeholders are filled in list order starting at 1. A null element binds SQL NULL, which
    // never compares equal in an IN test, so that element deletes no rows.
    for (Integer _item : trainingBookIds) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    // Only the execution runs inside the transaction; building the SQL and binding happen before
    // it begins.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Mirrors the lesson delete for trainings, keyed on groupId. For example, ids [4, 9] build "…
   * groupId IN (?,?)" and bind 4 at index 1 and 9 at index 2.
   */
  @Override
  public void deleteUserGradeTrainingListByGroupIds(List<Integer> groupIds) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM UserGradeTrainingBean WHERE groupId IN (");
    final int _inputSize = groupIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (Integer _item : groupIds) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the first row that matches all three keys, or null if none match. Because only
   * moveToFirst is used, any further matches are ignored.
   */
  @Override
  public RelUserGradeLesson findRelUserGradeLesson(int userId, int bookId, int bookCompanyId) {
    final String _sql = "SELECT * FROM RelUserGradeLesson WHERE userId=? AND bookId=? AND bookCompanyId=?";
    // Takes a pooled query object sized for three arguments. It is returned to the pool by release
    // in the finally block below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, bookId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, bookCompanyId);
    __db.assertNotSuspendingTransaction();
    // false means no in-memory copy is requested because the cursor is read only once; null means
    // no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before any row is read. If a column is
      // missing, this throws immediately instead of reading the wrong position.
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookId");
      final int _cursorIndexOfBookCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookCompanyId");
      final int _cursorIndexOfClassroomId = CursorUtil.getColumnIndexOrThrow(_cursor, "classroomId");
      final int _cursorIndexOfProjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "projectId");
      final int _cursorIndexOfTrainingId = CursorUtil.getColumnIndexOrThrow(_cursor, "trainingId");
      final int _cursorIndexOfTrainingClassroomId = CursorUtil.getColumnIndexOrThrow(_cursor, "trainingClassroomId");
      final int _cursorIndexOfTrainingName = CursorUtil.getColumnIndexOrThrow(_cursor, "trainingName");
      final int _cursorIndexOfSubBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "subBookId");
      final int _cursorIndexOfSubBookType = CursorUtil.getColumnIndexOrThrow(_cursor, "subBookType");
      final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "companyId");
      final int _cursorIndexOfCompanyIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "companyIdentifier");
      final int _cursorIndexOfBookIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "bookIdentifier");
      final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "groupName");
      final RelUserGradeLesson _result;
      // An empty cursor makes moveToFirst return false, which gives the null result.
      if(_cursor.moveToFirst()) {
        final int _tmpUserId;
        _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
        final int _tmpBookId;
        _tmpBookId = _cursor.getInt(_cursorIndexOfBookId);
        final int _tmpBookCompanyId;
        _tmpBookCompanyId = _cursor.getInt(_cursorIndexOfBookCompanyId);
        final int _tmpClassroomId;
        _tmpClassroomId = _cursor.getInt(_cursorIndexOfClassroomId);
        final int _tmpProjectId;
        _tmpProjectId = _cursor.getInt(_cursorIndexOfProjectId);
        final int _tmpTrainingId;
        _tmpTrainingId = _cursor.getInt(_cursorIndexOfTrainingId);
        final int _tmpTrainingClassroomId;
        _tmpTrainingClassroomId = _cursor.getInt(_cursorIndexOfTrainingClassroomId);
        final String _tmpTrainingName;
        // isNull is checked before getString so that a NULL column becomes a Java null. The int
        // columns are read with getInt and have no null check.
        if (_cursor.isNull(_cursorIndexOfTrainingName)) {
          _tmpTrainingName = null;
        } else {
          _tmpTrainingName = _cursor.getString(_cursorIndexOfTrainingName);
        }
        final int _tmpSubBookId;
        _tmpSubBookId = _cursor.getInt(_cursorIndexOfSubBookId);
        final int _tmpSubBookType;
        _tmpSubBookType = _cursor.getInt(_cursorIndexOfSubBookType);
        final int _tmpCompanyId;
        _tmpCompanyId = _cursor.getInt(_cursorIndexOfCompanyId);
        final String _tmpCompanyIdentifier;
        if (_cursor.isNull(_cursorIndexOfCompanyIdentifier)) {
          _tmpCompanyIdentifier = null;
        } else {
          _tmpCompanyIdentifier = _cursor.getString(_cursorIndexOfCompanyIdentifier);
        }
        final String _tmpBookIdentifier;
        if (_cursor.isNull(_cursorIndexOfBookIdentifier)) {
          _tmpBookIdentifier = null;
        } else {
          _tmpBookIdentifier = _cursor.getString(_cursorIndexOfBookIdentifier);
        }
        final String _tmpGroupName;
        if (_cursor.isNull(_cursorIndexOfGroupName)) {
          _tmpGroupName = null;
        } else {
          _tmpGroupName = _cursor.getString(_cursorIndexOfGroupName);
        }
        // The constructor takes its arguments in the same order as the table's columns, from
        // userId through groupName.
        _result = new RelUserGradeLesson(_tmpUserId,_tmpBookId,_tmpBookCompanyId,_tmpClassroomId,_tmpProjectId,_tmpTrainingId,_tmpTrainingClassroomId,_tmpTrainingName,_tmpSubBookId,_tmpSubBookType,_tmpCompanyId,_tmpCompanyIdentifier,_tmpBookIdentifier,_tmpGroupName);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the query object is released, and this happens on every exit,
      // including the return inside try.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every membership row of one member as a new list. A member with no rows gets an empty
   * list, never null.
   */
  @Override
  public List<UserGradeBean> getUserGradeByUser(int memberId) {
    final String _sql = "SELECT * FROM UserGradeBean WHERE memberId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, memberId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfMemberId = CursorUtil.getColumnIndexOrThrow(_cursor, "memberId");
      final int _cursorIndexOfTrainingBookType = CursorUtil.getColumnIndexOrThrow(_cursor, "trainingBookType");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
      final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "groupName");
      final int _cursorIndexOfUserCount = CursorUtil.getColumnIndexOrThrow(_cursor, "userCount");
      final int _cursorIndexOfOrgId = CursorUtil.getColumnIndexOrThrow(_cursor, "orgId");
      final int _cursorIndexOfEnterpriseId = CursorUtil.getColumnIndexOrThrow(_cursor, "enterpriseId");
      // The list is sized from getCount so it does not have to grow while rows are added.
      final List<UserGradeBean> _result = new ArrayList<UserGradeBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UserGradeBean _item;
        final int _tmpMemberId;
        _tmpMemberId = _cursor.getInt(_cursorIndexOfMemberId);
        final int _tmpTrainingBookType;
        _tmpTrainingBookType = _cursor.getInt(_cursorIndexOfTrainingBookType);
        final int _tmpGroupId;
        _tmpGroupId = _cursor.getInt(_cursorIndexOfGroupId);
        final String _tmpGroupName;
        if (_cursor.isNull(_cursorIndexOfGroupName)) {
          _tmpGroupName = null;
        } else {
          _tmpGroupName = _cursor.getString(_cursorIndexOfGroupName);
        }
        final int _tmpUserCount;
        _tmpUserCount = _cursor.getInt(_cursorIndexOfUserCount);
        final int _tmpOrgId;
        _tmpOrgId = _cursor.getInt(_cursorIndexOfOrgId);
        final int _tmpEnterpriseId;
        _tmpEnterpriseId = _cursor.getInt(_cursorIndexOfEnterpriseId);
        // UserGradeBean's constructor takes trainingBookType last, not second as in the table. It
        // is read into its own variable and passed at the end, and the same order is used at every
        // construction in this class.
        _item = new UserGradeBean(_tmpMemberId,_tmpGroupId,_tmpGroupName,_tmpUserCount,_tmpOrgId,_tmpEnterpriseId,_tmpTrainingBookType);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Same row mapping as getUserGradeByUser, narrowed to one trainingBookType. The trainingCategory
   * parameter is the value compared with that column.
   */
  @Override
  public List<UserGradeBean> getUserGradeByUserAndTrainingType(int memberId, int trainingCategory) {
    final String _sql = "SELECT * FROM UserGradeBean WHERE memberId=? AND trainingBookType=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, memberId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, trainingCategory);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfMemberId = CursorUtil.getColumnIndexOrThrow(_cursor, "memberId");
      final int _cursorIndexOfTrainingBookType = CursorUtil.getColumnIndexOrThrow(_cursor, "trainingBookType");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
      final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "groupName");
      final int _cursorIndexOfUserCount = CursorUtil.getColumnIndexOrThrow(_cursor, "userCount");
      final int _cursorIndexOfOrgId = CursorUtil.getColumnIndexOrThrow(_cursor, "orgId");
      final int _cursorIndexOfEnterpriseId = CursorUtil.getColumnIndexOrThrow(_cursor, "enterpriseId");
      final List<UserGradeBean> _result = new ArrayList<UserGradeBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UserGradeBean _item;
        final int _tmpMemberId;
        _tmpMemberId = _cursor.getInt(_cursorIndexOfMemberId);
        final int _tmpTrainingBookType;
        _tmpTrainingBookType = _cursor.getInt(_cursorIndexOfTrainingBookType);
        final int _tmpGroupId;
        _tmpGroupId = _cursor.getInt(_cursorIndexOfGroupId);
        final String _tmpGroupName;
        if (_cursor.isNull(_cursorIndexOfGroupName)) {
          _tmpGroupName = null;
        } else {
          _tmpGroupName = _cursor.getString(_cursorIndexOfGroupName);
        }
        final int _tmpUserCount;
        _tmpUserCount = _cursor.getInt(_cursorIndexOfUserCount);
        final int _tmpOrgId;
        _tmpOrgId = _cursor.getInt(_cursorIndexOfOrgId);
        final int _tmpEnterpriseId;
        _tmpEnterpriseId = _cursor.getInt(_cursorIndexOfEnterpriseId);
        _item = new UserGradeBean(_tmpMemberId,_tmpGroupId,_tmpGroupName,_tmpUserCount,_tmpOrgId,_tmpEnterpriseId,_tmpTrainingBookType);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the first row for one member and group, or null. If several rows match, which one
   * comes first is up to SQLite, since the query has no ORDER BY.
   */
  @Override
  public UserGradeBean getUserGradeByUserAndId(int memberId, int groupId) {
    final String _sql = "SELECT * FROM UserGradeBean WHERE memberId=? AND groupId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, memberId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, groupId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfMemberId = CursorUtil.getColumnIndexOrThrow(_cursor, "memberId");
      final int _cursorIndexOfTrainingBookType = CursorUtil.getColumnIndexOrThrow(_cursor, "trainingBookType");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
      final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "groupName");
      final int _cursorIndexOfUserCount = CursorUtil.getColumnIndexOrThrow(_cursor, "userCount");
      final int _cursorIndexOfOrgId = CursorUtil.getColumnIndexOrThrow(_cursor, "orgId");
      final int _cursorIndexOfEnterpriseId = CursorUtil.getColumnIndexOrThrow(_cursor, "enterpriseId");
      final UserGradeBean _result;
      if(_cursor.moveToFirst()) {
        final int _tmpMemberId;
        _tmpMemberId = _cursor.getInt(_cursorIndexOfMemberId);
        final int _tmpTrainingBookType;
        _tmpTrainingBookType = _cursor.getInt(_cursorIndexOfTrainingBookType);
        final int _tmpGroupId;
        _tmpGroupId = _cursor.getInt(_cursorIndexOfGroupId);
        final String _tmpGroupName;
        if (_cursor.isNull(_cursorIndexOfGroupName)) {
          _tmpGroupName = null;
        } else {
          _tmpGroupName = _cursor.getString(_cursorIndexOfGroupName);
        }
        final int _tmpUserCount;
        _tmpUserCount = _cursor.getInt(_cursorIndexOfUserCount);
        final int _tmpOrgId;
        _tmpOrgId = _cursor.getInt(_cursorIndexOfOrgId);
        final int _tmpEnterpriseId;
        _tmpEnterpriseId = _cursor.getInt(_cursorIndexOfEnterpriseId);
        _result = new UserGradeBean(_tmpMemberId,_tmpGroupId,_tmpGroupName,_tmpUserCount,_tmpOrgId,_tmpEnterpriseId,_tmpTrainingBookType);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Only groupId is selected, so the single result column is at index 0. A NULL groupId becomes a
   * null element in the list rather than being skipped.
   */
  @Override
  public List<Integer> getUserGradeIdListByUser(int memberId) {
    final String _sql = "SELECT groupId FROM UserGradeBean WHERE memberId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, memberId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Integer _item;
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getInt(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the bookId of every training in the given groups, one entry per matching row. Two
   * trainings sharing a book therefore give that bookId twice.
   */
  @Override
  public List<Integer> getUserTrainingBookIdListByGroupList(List<Integer> groupIdList) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT bookId FROM UserGradeTrainingBean WHERE groupId IN (");
    final int _inputSize = groupIdList.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The argument count equals the list size; adding 0 means there are no fixed arguments besides
    // the IN list.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputSize + 0);
    int _argIndex = 1;
    // Elements are bound in list order; a null element binds SQL NULL and so matches no training.
    for (Integer _item : groupIdList) {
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
      final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Integer _item_1;
        if (_cursor.isNull(0)) {
          _item_1 = null;
        } else {
          _item_1 = _cursor.getInt(0);
        }
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * A three-level read: a member's groups, each group's trainings, and each training's lessons.
   * All three queries run in one transaction so they see the same data, and the transaction is
   * marked successful only once the result list is complete.
   */
  @Override
  public List<UserGradeWithTrainingsAndLessons> getUserGradeWithTrainingsAndLessons(int memberId) {
    final String _sql = "SELECT * FROM UserGradeBean WHERE memberId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, memberId);
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // true lets DBUtil copy the cursor into memory when needed. That matters because its rows
      // are walked twice, once to gather keys and once to build the results.
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        final int _cursorIndexOfMemberId = CursorUtil.getColumnIndexOrThrow(_cursor, "memberId");
        final int _cursorIndexOfTrainingBookType = CursorUtil.getColumnIndexOrThrow(_cursor, "trainingBookType");
        final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
        final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "groupName");
        final int _cursorIndexOfUserCount = CursorUtil.getColumnIndexOrThrow(_cursor, "userCount");
        final int _cursorIndexOfOrgId = CursorUtil.getColumnIndexOrThrow(_cursor, "orgId");
        final int _cursorIndexOfEnterpriseId = CursorUtil.getColumnIndexOrThrow(_cursor, "enterpriseId");
        // Maps each distinct groupId to an empty list. The fetch below fills these lists, and each
        // one is then attached to every row with that groupId.
        final LongSparseArray<ArrayList<UserGradeTrainingWithLessons>> _collectionTrainingWithLessons = new LongSparseArray<ArrayList<UserGradeTrainingWithLessons>>();
        while (_cursor.moveToNext()) {
          // A row with a NULL groupId gets no entry here, so it ends up with an empty trainings
          // list.
          if (!_cursor.isNull(_cursorIndexOfGroupId)) {
            final long _tmpKey;
            _tmpKey = _cursor.getLong(_cursorIndexOfGroupId);
            ArrayList<UserGradeTrainingWithLessons> _tmpTrainingWithLessonsCollection = _collectionTrainingWithLessons.get(_tmpKey);
            // A repeated groupId reuses the first list, so two result rows with groupId 7 share
            // one list instance and both show the same trainings.
            if (_tmpTrainingWithLessonsCollection == null) {
              _tmpTrainingWithLessonsCollection = new ArrayList<UserGradeTrainingWithLessons>();
              _collectionTrainingWithLessons.put(_tmpKey, _tmpTrainingWithLessonsCollection);
            }
          }
        }
        // Rewinds to before the first row so the second loop's first moveToNext lands on row 0
        // again.
        _cursor.moveToPosition(-1);
        // This must run before the results are built, because it fills the lists held in
        // _collectionTrainingWithLessons in place.
        __fetchRelationshipUserGradeTrainingBeanAscomBravanoVvportalTrainingDatasourceUserGradeTrainingWithLessons(_collectionTrainingWithLessons);
        final List<UserGradeWithTrainingsAndLessons> _result = new ArrayList<UserGradeWithTrainingsAndLessons>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final UserGradeWithTrainingsAndLessons _item;
          final UserGradeBean _tmpMe;
          // The bean is set to null only when every one of its seven columns is NULL; a single
          // non-null column is enough to build it.
          if (! (_cursor.isNull(_cursorIndexOfMemberId) && _cursor.isNull(_cursorIndexOfTrainingBookType) && _cursor.isNull(_cursorIndexOfGroupId) && _cursor.isNull(_cursorIndexOfGroupName) && _cursor.isNull(_cursorIndexOfUserCount) && _cursor.isNull(_cursorIndexOfOrgId) && _cursor.isNull(_cursorIndexOfEnterpriseId))) {
            final int _tmpMemberId;
            _tmpMemberId = _cursor.getInt(_cursorIndexOfMemberId);
            final int _tmpTrainingBookType;
            _tmpTrainingBookType = _cursor.getInt(_cursorIndexOfTrainingBookType);
            final int _tmpGroupId;
            _tmpGroupId = _cursor.getInt(_cursorIndexOfGroupId);
            final String _tmpGroupName;
            if (_cursor.isNull(_cursorIndexOfGroupName)) {
              _tmpGroupName = null;
            } else {
              _tmpGroupName = _cursor.getString(_cursorIndexOfGroupName);
            }
            final int _tmpUserCount;
            _tmpUserCount = _cursor.getInt(_cursorIndexOfUserCount);
            final int _tmpOrgId;
            _tmpOrgId = _cursor.getInt(_cursorIndexOfOrgId);
            final int _tmpEnterpriseId;
            _tmpEnterpriseId = _cursor.getInt(_cursorIndexOfEnterpriseId);
            _tmpMe = new UserGradeBean(_tmpMemberId,_tmpGroupId,_tmpGroupName,_tmpUserCount,_tmpOrgId,_tmpEnterpriseId,_tmpTrainingBookType);
          }  else  {
            _tmpMe = null;
          }
          final ArrayList<UserGradeTrainingWithLessons> _tmpTrainingWithLessonsCollection_1;
          // The lookup uses the same groupId key as the first pass, so it finds the list the fetch
          // has already filled.
          if (!_cursor.isNull(_cursorIndexOfGroupId)) {
            final long _tmpKey_1;
            _tmpKey_1 = _cursor.getLong(_cursorIndexOfGroupId);
            _tmpTrainingWithLessonsCollection_1 = _collectionTrainingWithLessons.get(_tmpKey_1);
          }  else  {
            _tmpTrainingWithLessonsCollection_1 = null;
          }
          // A missing list, which comes from a NULL groupId, is replaced by a fresh empty list so
          // callers never receive a null trainings list.
          if (_tmpTrainingWithLessonsCollection_1 == null) {
            _item = new UserGradeWithTrainingsAndLessons(_tmpMe,new ArrayList<UserGradeTrainingWithLessons>());
          }  else  {
            _item = new UserGradeWithTrainingsAndLessons(_tmpMe,_tmpTrainingWithLessonsCollection_1);
          }
          _result.add(_item);
        }
        // Reached only after the whole result is built, so an exception while mapping rows leaves
        // the transaction unmarked and endTransaction rolls it back.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      // This outer finally runs after the inner one, so the cursor and the query object are
      // already closed and released when the transaction ends.
      __db.endTransaction();
    }
  }

  /**
   * Returns one group's trainings, newest createTime first, each with its lessons. A training's
   * lessons are the rows whose trainingBookId equals that training's bookId.
   */
  @Override
  public List<UserGradeTrainingWithLessons> getUserGradeTrainingWithLessons(int groupId) {
    final String _sql = "SELECT * FROM UserGradeTrainingBean WHERE groupId = ? ORDER BY createTime DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, groupId);
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Requests a possible in-memory copy of the cursor for the same reason as the group read:
      // its rows are visited twice.
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        final int _cursorIndexOfTrainingId = CursorUtil.getColumnIndexOrThrow(_cursor, "trainingId");
        final int _cursorIndexOfTrainingIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "trainingIdentifier");
        final int _cursorIndexOfTrainingName = CursorUtil.getColumnIndexOrThrow(_cursor, "trainingName");
        final int _cursorIndexOfTrainingStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "trainingStartTime");
        final int _cursorIndexOfTrainingEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "trainingEndTime");
        final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
        final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
        final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "companyId");
        final int _cursorIndexOfTrainingType = CursorUtil.getColumnIndexOrThrow(_cursor, "trainingType");
        final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
        final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookId");
        final int _cursorIndexOfBookIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "bookIdentifier");
        final int _cursorIndexOfBookType = CursorUtil.getColumnIndexOrThrow(_cursor, "bookType");
        final int _cursorIndexOfBookCoverUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "bookCoverUrl");
        final int _cursorIndexOfCompanyIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "companyIdentifier");
        final int _cursorIndexOfTeachers = CursorUtil.getColumnIndexOrThrow(_cursor, "teachers");
        // Keyed by each training's bookId. The lesson fetch fills these lists before any training
        // object is built.
        final LongSparseArray<ArrayList<UserGradeLessonBean>> _collectionLessons = new LongSparseArray<ArrayList<UserGradeLessonBean>>();
        while (_cursor.moveToNext()) {
          if (!_cursor.isNull(_cursorIndexOfBookId)) {
            final long _tmpKey;
            _tmpKey = _cursor.getLong(_cursorIndexOfBookId);
            ArrayList<UserGradeLessonBean> _tmpLessonsCollection = _collectionLessons.get(_tmpKey);
            // Trainings that share a bookId share one lessons list instance.
            if (_tmpLessonsCollection == null) {
              _tmpLessonsCollection = new ArrayList<UserGradeLessonBean>();
              _collectionLessons.put(_tmpKey, _tmpLessonsCollection);
            }
          }
        }
        // Rewinds so the second pass revisits every training row in the same createTime order.
        _cursor.moveToPosition(-1);
        __fetchRelationshipUserGradeLessonBeanAscomBravanoVvportalTrainingDatasourceUserGradeLessonBean(_collectionLessons);
        final List<UserGradeTrainingWithLessons> _result = new ArrayList<UserGradeTrainingWithLessons>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final UserGradeTrainingWithLessons _item;
          final UserGradeTrainingBean _tmpTraining;
          // The training is set to null only when all sixteen columns of the row are NULL.
          if (! (_cursor.isNull(_cursorIndexOfTrainingId) && _cursor.isNull(_cursorIndexOfTrainingIdentifier) && _cursor.isNull(_cursorIndexOfTrainingName) && _cursor.isNull(_cursorIndexOfTrainingStartTime) && _cursor.isNull(_cursorIndexOfTrainingEndTime) && _cursor.isNull(_cursorIndexOfCreateTime) && _cursor.isNull(_cursorIndexOfUpdateTime) && _cursor.isNull(_cursorIndexOfCompanyId) && _cursor.isNull(_cursorIndexOfTrainingType) && _cursor.isNull(_cursorIndexOfGroupId) && _cursor.isNull(_cursorIndexOfBookId) && _cursor.isNull(_cursorIndexOfBookIdentifier) && _cursor.isNull(_cursorIndexOfBookType) && _cursor.isNull(_cursorIndexOfBookCoverUrl) && _cursor.isNull(_cursorIndexOfCompanyIdentifier) && _cursor.isNull(_cursorIndexOfTeachers))) {
            final int _tmpTrainingId;
            _tmpTrainingId = _cursor.getInt(_cursorIndexOfTrainingId);
            final String _tmpTrainingIdentifier;
            if (_cursor.isNull(_cursorIndexOfTrainingIdentifier)) {
              _tmpTrainingIdentifier = null;
            } else {
              _tmpTrainingIdentifier = _cursor.getString(_cursorIndexOfTrainingIdentifier);
            }
            final String _tmpTrainingName;
            if (_cursor.isNull(_cursorIndexOfTrainingName)) {
              _tmpTrainingName = null;
            } else {
              _tmpTrainingName = _cursor.getString(_cursorIndexOfTrainingName);
            }
            // The four time columns are read with getLong, matching the bindLong calls used when
            // inserting.
            final long _tmpTrainingStartTime;
            _tmpTrainingStartTime = _cursor.getLong(_cursorIndexOfTrainingStartTime);
            final long _tmpTrainingEndTime;
            _tmpTrainingEndTime = _cursor.getLong(_cursorIndexOfTrainingEndTime);
            final long _tmpCreateTime;
            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
            final long _tmpUpdateTime;
            _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
            final int _tmpCompanyId;
            _tmpCompanyId = _cursor.getInt(_cursorIndexOfCompanyId);
            final int _tmpTrainingType;
            _tmpTrainingType = _cursor.getInt(_cursorIndexOfTrainingType);
            final int _tmpGroupId;
            _tmpGroupId = _cursor.getInt(_cursorIndexOfGroupId);
            final int _tmpBookId;
            _tmpBookId = _cursor.getInt(_cursorIndexOfBookId);
            final String _tmpBookIdentifier;
            if (_cursor.isNull(_cursorIndexOfBookIdentifier)) {
              _tmpBookIdentifier = null;
            } else {
              _tmpBookIdentifier = _cursor.getString(_cursorIndexOfBookIdentifier);
            }
            final int _tmpBookType;
            _tmpBookType = _cursor.getInt(_cursorIndexOfBookType);
            final String _tmpBookCoverUrl;
            if (_cursor.isNull(_cursorIndexOfBookCoverUrl)) {
              _tmpBookCoverUrl = null;
            } else {
              _tmpBookCoverUrl = _cursor.getString(_cursorIndexOfBookCoverUrl);
            }
            final String _tmpCompanyIdentifier;
            if (_cursor.isNull(_cursorIndexOfCompanyIdentifier)) {
              _tmpCompanyIdentifier = null;
            } else {
              _tmpCompanyIdentifier = _cursor.getString(_cursorIndexOfCompanyIdentifier);
            }
            final String _tmpTeachers;
            if (_cursor.isNull(_cursorIndexOfTeachers)) {
              _tmpTeachers = null;
            } else {
              _tmpTeachers = _cursor.getString(_cursorIndexOfTeachers);
            }
            _tmpTraining = new UserGradeTrainingBean(_tmpTrainingId,_tmpTrainingIdentifier,_tmpTrainingName,_tmpTrainingStartTime,_tmpTrainingEndTime,_tmpCreateTime,_tmpUpdateTime,_tmpCompanyId,_tmpTrainingType,_tmpGroupId,_tmpBookId,_tmpBookIdentifier,_tmpBookType,_tmpBookCoverUrl,_tmpCompanyIdentifier,_tmpTeachers);
          }  else  {
            _tmpTraining = null;
          }
          final ArrayList<UserGradeLessonBean> _tmpLessonsCollection_1;
          if (!_cursor.isNull(_cursorIndexOfBookId)) {
            final long _tmpKey_1;
            _tmpKey_1 = _cursor.getLong(_cursorIndexOfBookId);
            _tmpLessonsCollection_1 = _collectionLessons.get(_tmpKey_1);
          }  else  {
            _tmpLessonsCollection_1 = null;
          }
          // A NULL bookId gives no list, and it is replaced by an empty one so the lessons list is
          // never null.
          if (_tmpLessonsCollection_1 == null) {
            _item = new UserGradeTrainingWithLessons(_tmpTraining,new ArrayList<UserGradeLessonBean>());
          }  else  {
            _item = new UserGradeTrainingWithLessons(_tmpTraining,_tmpLessonsCollection_1);
          }
          _result.add(_item);
        }
        // The read is marked successful after every row is mapped; endTransaction in the outer
        // finally then ends it.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Same as the one-argument version with an extra bookType filter. type is bound first because
   * bookType is the first placeholder in the SQL.
   */
  @Override
  public List<UserGradeTrainingWithLessons> getUserGradeTrainingWithLessons(int type, int groupId) {
    final String _sql = "SELECT * FROM UserGradeTrainingBean WHERE bookType = ? AND groupId = ? ORDER BY createTime DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, type);
    _argIndex = 2;
    _statement.bindLong(_argIndex, groupId);
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // As in the other overload, a possible in-memory copy is requested because the cursor is
      // read twice.
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        final int _cursorIndexOfTrainingId = CursorUtil.getColumnIndexOrThrow(_cursor, "trainingId");
        final int _cursorIndexOfTrainingIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "trainingIdentifier");
        final int _cursorIndexOfTrainingName = CursorUtil.getColumnIndexOrThrow(_cursor, "trainingName");
        final int _cursorIndexOfTrainingStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "trainingStartTime");
        final int _cursorIndexOfTrainingEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "trainingEndTime");
        final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
        final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
        final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "companyId");
        final int _cursorIndexOfTrainingType = CursorUtil.getColumnIndexOrThrow(_cursor, "trainingType");
        final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
        final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookId");
        final int _cursorIndexOfBookIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "bookIdentifier");
        final int _cursorIndexOfBookType = CursorUtil.getColumnIndexOrThrow(_cursor, "bookType");
        final int _cursorIndexOfBookCoverUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "bookCoverUrl");
        final int _cursorIndexOfCompanyIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "companyIdentifier");
        final int _cursorIndexOfTeachers = CursorUtil.getColumnIndexOrThrow(_cursor, "teachers");
        // Collects each distinct bookId among the filtered trainings; lessons are fetched only for
        // those keys.
        final LongSparseArray<ArrayList<UserGradeLessonBean>> _collectionLessons = new LongSparseArray<ArrayList<UserGradeLessonBean>>();
        while (_cursor.moveToNext()) {
          if (!_cursor.isNull(_cursorIndexOfBookId)) {
            final long _tmpKey;
            _tmpKey = _cursor.getLong(_cursorIndexOfBookId);
            ArrayList<UserGradeLessonBean> _tmpLessonsCollection = _collectionLessons.get(_tmpKey);
            if (_tmpLessonsCollection == null) {
              _tmpLessonsCollection = new ArrayList<UserGradeLessonBean>();
              _collectionLessons.put(_tmpKey, _tmpLessonsCollection);
            }
          }
        }
        // Rewinds before building results; without this the second loop would find no rows.
        _cursor.moveToPosition(-1);
        // This fills every list in _collectionLessons before it is read below.
        __fetchRelationshipUserGradeLessonBeanAscomBravanoVvportalTrainingDatasourceUserGradeLessonBean(_collectionLessons);
        final List<UserGradeTrainingWithLessons> _result = new ArrayList<UserGradeTrainingWithLessons>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final UserGradeTrainingWithLessons _item;
          final UserGradeTrainingBean _tmpTraining;
          // All sixteen columns must be NULL for the training to become null.
          if (! (_cursor.isNull(_cursorIndexOfTrainingId) && _cursor.isNull(_cursorIndexOfTrainingIdentifier) && _cursor.isNull(_cursorIndexOfTrainingName) && _cursor.isNull(_cursorIndexOfTrainingStartTime) && _cursor.isNull(_cursorIndexOfTrainingEndTime) && _cursor.isNull(_cursorIndexOfCreateTime) && _cursor.isNull(_cursorIndexOfUpdateTime) && _cursor.isNull(_cursorIndexOfCompanyId) && _cursor.isNull(_cursorIndexOfTrainingType) && _cursor.isNull(_cursorIndexOfGroupId) && _cursor.isNull(_cursorIndexOfBookId) && _cursor.isNull(_cursorIndexOfBookIdentifier) && _cursor.isNull(_cursorIndexOfBookType) && _cursor.isNull(_cursorIndexOfBookCoverUrl) && _cursor.isNull(_cursorIndexOfCompanyIdentifier) && _cursor.isNull(_cursorIndexOfTeachers))) {
            final int _tmpTrainingId;
            _tmpTrainingId = _cursor.getInt(_cursorIndexOfTrainingId);
            final String _tmpTrainingIdentifier;
            if (_cursor.isNull(_cursorIndexOfTrainingIdentifier)) {
              _tmpTrainingIdentifier = null;
            } else {
              _tmpTrainingIdentifier = _cursor.getString(_cursorIndexOfTrainingIdentifier);
            }
            final String _tmpTrainingName;
            if (_cursor.isNull(_cursorIndexOfTrainingName)) {
              _tmpTrainingName = null;
            } else {
              _tmpTrainingName = _cursor.getString(_cursorIndexOfTrainingName);
            }
            final long _tmpTrainingStartTime;
            _tmpTrainingStartTime = _cursor.getLong(_cursorIndexOfTrainingStartTime);
            final long _tmpTrainingEndTime;
            _tmpTrainingEndTime = _cursor.getLong(_cursorIndexOfTrainingEndTime);
            final long _tmpCreateTime;
            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
            final long _tmpUpdateTime;
            _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
            final int _tmpCompanyId;
            _tmpCompanyId = _cursor.getInt(_cursorIndexOfCompanyId);
            final int _tmpTrainingType;
            _tmpTrainingType = _cursor.getInt(_cursorIndexOfTrainingType);
            final int _tmpGroupId;
            _tmpGroupId = _cursor.getInt(_cursorIndexOfGroupId);
            final int _tmpBookId;
            _tmpBookId = _cursor.getInt(_cursorIndexOfBookId);
            final String _tmpBookIdentifier;
            if (_cursor.isNull(_cursorIndexOfBookIdentifier)) {
              _tmpBookIdentifier = null;
            } else {
              _tmpBookIdentifier = _cursor.getString(_cursorIndexOfBookIdentifier);
            }
            final int _tmpBookType;
            _tmpBookType = _cursor.getInt(_cursorIndexOfBookType);
            final String _tmpBookCoverUrl;
            if (_cursor.isNull(_cursorIndexOfBookCoverUrl)) {
              _tmpBookCoverUrl = null;
            } else {
              _tmpBookCoverUrl = _cursor.getString(_cursorIndexOfBookCoverUrl);
            }
            final String _tmpCompanyIdentifier;
            if (_cursor.isNull(_cursorIndexOfCompanyIdentifier)) {
              _tmpCompanyIdentifier = null;
            } else {
              _tmpCompanyIdentifier = _cursor.getString(_cursorIndexOfCompanyIdentifier);
            }
            final String _tmpTeachers;
            if (_cursor.isNull(_cursorIndexOfTeachers)) {
              _tmpTeachers = null;
            } else {
              _tmpTeachers = _cursor.getString(_cursorIndexOfTeachers);
            }
            _tmpTraining = new UserGradeTrainingBean(_tmpTrainingId,_tmpTrainingIdentifier,_tmpTrainingName,_tmpTrainingStartTime,_tmpTrainingEndTime,_tmpCreateTime,_tmpUpdateTime,_tmpCompanyId,_tmpTrainingType,_tmpGroupId,_tmpBookId,_tmpBookIdentifier,_tmpBookType,_tmpBookCoverUrl,_tmpCompanyIdentifier,_tmpTeachers);
          }  else  {
            _tmpTraining = null;
          }
          final ArrayList<UserGradeLessonBean> _tmpLessonsCollection_1;
          if (!_cursor.isNull(_cursorIndexOfBookId)) {
            final long _tmpKey_1;
            _tmpKey_1 = _cursor.getLong(_cursorIndexOfBookId);
            _tmpLessonsCollection_1 = _collectionLessons.get(_tmpKey_1);
          }  else  {
            _tmpLessonsCollection_1 = null;
          }
          // Falls back to an empty list when the bookId is NULL, so each result always carries a
          // lessons list.
          if (_tmpLessonsCollection_1 == null) {
            _item = new UserGradeTrainingWithLessons(_tmpTraining,new ArrayList<UserGradeLessonBean>());
          }  else  {
            _item = new UserGradeTrainingWithLessons(_tmpTraining,_tmpLessonsCollection_1);
          }
          _result.add(_item);
        }
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * For each key in _map, appends every training whose groupId equals that key, paired with its
   * own lessons. Nothing is returned; the lists passed in are the output.
   */
  private void __fetchRelationshipUserGradeTrainingBeanAscomBravanoVvportalTrainingDatasourceUserGradeTrainingWithLessons(
      LongSparseArray<ArrayList<UserGradeTrainingWithLessons>> _map) {
    // An empty map would need no arguments, so no query is run at all.
    if (_map.isEmpty()) {
      return;
    }
    // Too many keys for one statement: query in batches
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // The inner maps hold the same list objects as _map, so trainings added during a recursive
      // call land in the caller's lists.
      LongSparseArray<ArrayList<UserGradeTrainingWithLessons>> _tmpInnerMap = new LongSparseArray<ArrayList<UserGradeTrainingWithLessons>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      // With 2100 keys and the library limit of 999, batches of 999, 999 and 102 are sent. The
      // check after the loop sends the last, partial batch.
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipUserGradeTrainingBeanAscomBravanoVvportalTrainingDatasourceUserGradeTrainingWithLessons(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<UserGradeTrainingWithLessons>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // Flushes the leftover keys that did not fill a whole batch; when the count is an exact
      // multiple of the limit, this is skipped.
      if(_tmpIndex > 0) {
        __fetchRelationshipUserGradeTrainingBeanAscomBravanoVvportalTrainingDatasourceUserGradeTrainingWithLessons(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Columns are named explicitly, so the column positions do not depend on the table's declared
    // order.
    _stringBuilder.append("SELECT `trainingId`,`trainingIdentifier`,`trainingName`,`trainingStartTime`,`trainingEndTime`,`createTime`,`updateTime`,`companyId`,`trainingType`,`groupId`,`bookId`,`bookIdentifier`,`bookType`,`bookCoverUrl`,`companyIdentifier`,`teachers` FROM `UserGradeTrainingBean` WHERE `groupId` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The query object is sized for exactly one argument per key.
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _inputSize + 0);
    int _argIndex = 1;
    // Keys are taken in the map's ascending key order, and each key is bound as one long argument.
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    // The copy request matters here because the rows are walked twice: once to gather bookId keys
    // and once to build the trainings.
    final Cursor _cursor = DBUtil.query(__db, _stmt, true, null);
    try {
      // This lookup returns -1 instead of throwing. Without a groupId column there is nothing to
      // match rows against, so the lists are left untouched.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "groupId");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfTrainingId = CursorUtil.getColumnIndexOrThrow(_cursor, "trainingId");
      final int _cursorIndexOfTrainingIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "trainingIdentifier");
      final int _cursorIndexOfTrainingName = CursorUtil.getColumnIndexOrThrow(_cursor, "trainingName");
      final int _cursorIndexOfTrainingStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "trainingStartTime");
      final int _cursorIndexOfTrainingEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "trainingEndTime");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "companyId");
      final int _cursorIndexOfTrainingType = CursorUtil.getColumnIndexOrThrow(_cursor, "trainingType");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
      final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookId");
      final int _cursorIndexOfBookIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "bookIdentifier");
      final int _cursorIndexOfBookType = CursorUtil.getColumnIndexOrThrow(_cursor, "bookType");
      final int _cursorIndexOfBookCoverUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "bookCoverUrl");
      final int _cursorIndexOfCompanyIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "companyIdentifier");
      final int _cursorIndexOfTeachers = CursorUtil.getColumnIndexOrThrow(_cursor, "teachers");
      // Gathers the bookId of every fetched training across all groups in this batch, so their
      // lessons come back from a single nested fetch.
      final LongSparseArray<ArrayList<UserGradeLessonBean>> _collectionLessons = new LongSparseArray<ArrayList<UserGradeLessonBean>>();
      while (_cursor.moveToNext()) {
        if (!_cursor.isNull(_cursorIndexOfBookId)) {
          final long _tmpKey;
          _tmpKey = _cursor.getLong(_cursorIndexOfBookId);
          ArrayList<UserGradeLessonBean> _tmpLessonsCollection = _collectionLessons.get(_tmpKey);
          if (_tmpLessonsCollection == null) {
            _tmpLessonsCollection = new ArrayList<UserGradeLessonBean>();
            _collectionLessons.put(_tmpKey, _tmpLessonsCollection);
          }
        }
      }
      // Rewinds so the attaching pass starts again from the first row.
      _cursor.moveToPosition(-1);
      // Lessons are fetched before any training object is built, so every lessons list attached
      // below is already complete.
      __fetchRelationshipUserGradeLessonBeanAscomBravanoVvportalTrainingDatasourceUserGradeLessonBean(_collectionLessons);
      while(_cursor.moveToNext()) {
        if (!_cursor.isNull(_itemKeyIndex)) {
          final long _tmpKey_1;
          _tmpKey_1 = _cursor.getLong(_itemKeyIndex);
          // A key that is not in _map means the row's group was not requested, so the row is
          // skipped.
          final ArrayList<UserGradeTrainingWithLessons> _tmpRelation = _map.get(_tmpKey_1);
          if (_tmpRelation != null) {
            final UserGradeTrainingBean _tmpTraining;
            // The training becomes null only if all sixteen columns are NULL. A row still gets a
            // wrapper object in that case.
            if (! (_cursor.isNull(_cursorIndexOfTrainingId) && _cursor.isNull(_cursorIndexOfTrainingIdentifier) && _cursor.isNull(_cursorIndexOfTrainingName) && _cursor.isNull(_cursorIndexOfTrainingStartTime) && _cursor.isNull(_cursorIndexOfTrainingEndTime) && _cursor.isNull(_cursorIndexOfCreateTime) && _cursor.isNull(_cursorIndexOfUpdateTime) && _cursor.isNull(_cursorIndexOfCompanyId) && _cursor.isNull(_cursorIndexOfTrainingType) && _cursor.isNull(_cursorIndexOfGroupId) && _cursor.isNull(_cursorIndexOfBookId) && _cursor.isNull(_cursorIndexOfBookIdentifier) && _cursor.isNull(_cursorIndexOfBookType) && _cursor.isNull(_cursorIndexOfBookCoverUrl) && _cursor.isNull(_cursorIndexOfCompanyIdentifier) && _cursor.isNull(_cursorIndexOfTeachers))) {
              final int _tmpTrainingId;
              _tmpTrainingId = _cursor.getInt(_cursorIndexOfTrainingId);
              final String _tmpTrainingIdentifier;
              if (_cursor.isNull(_cursorIndexOfTrainingIdentifier)) {
                _tmpTrainingIdentifier = null;
              } else {
                _tmpTrainingIdentifier = _cursor.getString(_cursorIndexOfTrainingIdentifier);
              }
              final String _tmpTrainingName;
              if (_cursor.isNull(_cursorIndexOfTrainingName)) {
                _tmpTrainingName = null;
              } else {
                _tmpTrainingName = _cursor.getString(_cursorIndexOfTrainingName);
              }
              final long _tmpTrainingStartTime;
              _tmpTrainingStartTime = _cursor.getLong(_cursorIndexOfTrainingStartTime);
              final long _tmpTrainingEndTime;
              _tmpTrainingEndTime = _cursor.getLong(_cursorIndexOfTrainingEndTime);
              final long _tmpCreateTime;
              _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
              final long _tmpUpdateTime;
              _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
              final int _tmpCompanyId;
              _tmpCompanyId = _cursor.getInt(_cursorIndexOfCompanyId);
              final int _tmpTrainingType;
              _tmpTrainingType = _cursor.getInt(_cursorIndexOfTrainingType);
              final int _tmpGroupId;
              _tmpGroupId = _cursor.getInt(_cursorIndexOfGroupId);
              final int _tmpBookId;
              _tmpBookId = _cursor.getInt(_cursorIndexOfBookId);
              final String _tmpBookIdentifier;
              if (_cursor.isNull(_cursorIndexOfBookIdentifier)) {
                _tmpBookIdentifier = null;
              } else {
                _tmpBookIdentifier = _cursor.getString(_cursorIndexOfBookIdentifier);
              }
              final int _tmpBookType;
              _tmpBookType = _cursor.getInt(_cursorIndexOfBookType);
              final String _tmpBookCoverUrl;
              if (_cursor.isNull(_cursorIndexOfBookCoverUrl)) {
                _tmpBookCoverUrl = null;
              } else {
                _tmpBookCoverUrl = _cursor.getString(_cursorIndexOfBookCoverUrl);
              }
              final String _tmpCompanyIdentifier;
              if (_cursor.isNull(_cursorIndexOfCompanyIdentifier)) {
                _tmpCompanyIdentifier = null;
              } else {
                _tmpCompanyIdentifier = _cursor.getString(_cursorIndexOfCompanyIdentifier);
              }
              final String _tmpTeachers;
              if (_cursor.isNull(_cursorIndexOfTeachers)) {
                _tmpTeachers = null;
              } else {
                _tmpTeachers = _cursor.getString(_cursorIndexOfTeachers);
              }
              _tmpTraining = new UserGradeTrainingBean(_tmpTrainingId,_tmpTrainingIdentifier,_tmpTrainingName,_tmpTrainingStartTime,_tmpTrainingEndTime,_tmpCreateTime,_tmpUpdateTime,_tmpCompanyId,_tmpTrainingType,_tmpGroupId,_tmpBookId,_tmpBookIdentifier,_tmpBookType,_tmpBookCoverUrl,_tmpCompanyIdentifier,_tmpTeachers);
            }  else  {
              _tmpTraining = null;
            }
            final ArrayList<UserGradeLessonBean> _tmpLessonsCollection_1;
            // The bookId again selects this training's lessons list from the nested map.
            if (!_cursor.isNull(_cursorIndexOfBookId)) {
              final long _tmpKey_2;
              _tmpKey_2 = _cursor.getLong(_cursorIndexOfBookId);
              _tmpLessonsCollection_1 = _collectionLessons.get(_tmpKey_2);
            }  else  {
              _tmpLessonsCollection_1 = null;
            }
            final UserGradeTrainingWithLessons _item_1;
            if (_tmpLessonsCollection_1 == null) {
              _item_1 = new UserGradeTrainingWithLessons(_tmpTraining,new ArrayList<UserGradeLessonBean>());
            }  else  {
              _item_1 = new UserGradeTrainingWithLessons(_tmpTraining,_tmpLessonsCollection_1);
            }
            // Rows are appended in cursor order. The query has no ORDER BY, so the order of
            // trainings within one group is whatever SQLite returns.
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      // Only the cursor is closed here; the early return above passes through this block as well.
      _cursor.close();
    }
  }

  /**
   * For each key in _map, appends every lesson whose trainingBookId equals that key. Lessons have
   * no further nesting, so the cursor is read in a single pass.
   */
  private void __fetchRelationshipUserGradeLessonBeanAscomBravanoVvportalTrainingDatasourceUserGradeLessonBean(
      LongSparseArray<ArrayList<UserGradeLessonBean>> _map) {
    // With no keys there is nothing to bind, and no query is run.
    if (_map.isEmpty()) {
      return;
    }
    // Too many keys for one statement: query in batches
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // The batch maps share their value lists with _map, so lessons found in a batch fill the
      // caller's lists directly.
      LongSparseArray<ArrayList<UserGradeLessonBean>> _tmpInnerMap = new LongSparseArray<ArrayList<UserGradeLessonBean>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      // Splits the keys into runs no longer than the bind-parameter limit and recurses on each
      // run. Each recursive call is small enough to take the single-query path below.
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipUserGradeLessonBeanAscomBravanoVvportalTrainingDatasourceUserGradeLessonBean(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<UserGradeLessonBean>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if(_tmpIndex > 0) {
        __fetchRelationshipUserGradeLessonBeanAscomBravanoVvportalTrainingDatasourceUserGradeLessonBean(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The IN list is filled with the map's keys, which are the bookId values of the trainings.
    _stringBuilder.append("SELECT `lessonId`,`trainingBookId`,`bookId`,`lessonOrder`,`lessonType`,`subBookId`,`createTime`,`updateTime`,`companyId`,`companyIdentifier`,`bookIdentifier`,`subBookCoverUrl`,`subBookType`,`id` FROM `UserGradeLessonBean` WHERE `trainingBookId` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _inputSize + 0);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    // false because the rows are read only once here, so no copy is requested.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // If there is no trainingBookId column, rows cannot be matched to keys, so the method
      // returns and leaves the lists as they were.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "trainingBookId");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfLessonId = CursorUtil.getColumnIndexOrThrow(_cursor, "lessonId");
      final int _cursorIndexOfTrainingBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "trainingBookId");
      final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookId");
      final int _cursorIndexOfLessonOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "lessonOrder");
      final int _cursorIndexOfLessonType = CursorUtil.getColumnIndexOrThrow(_cursor, "lessonType");
      final int _cursorIndexOfSubBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "subBookId");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "companyId");
      final int _cursorIndexOfCompanyIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "companyIdentifier");
      final int _cursorIndexOfBookIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "bookIdentifier");
      final int _cursorIndexOfSubBookCoverUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "subBookCoverUrl");
      final int _cursorIndexOfSubBookType = CursorUtil.getColumnIndexOrThrow(_cursor, "subBookType");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      while(_cursor.moveToNext()) {
        if (!_cursor.isNull(_itemKeyIndex)) {
          final long _tmpKey;
          _tmpKey = _cursor.getLong(_itemKeyIndex);
          // Rows whose trainingBookId was not requested find no list and are skipped.
          final ArrayList<UserGradeLessonBean> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final UserGradeLessonBean _item_1;
            final int _tmpLessonId;
            _tmpLessonId = _cursor.getInt(_cursorIndexOfLessonId);
            final int _tmpTrainingBookId;
            _tmpTrainingBookId = _cursor.getInt(_cursorIndexOfTrainingBookId);
            final int _tmpBookId;
            _tmpBookId = _cursor.getInt(_cursorIndexOfBookId);
            final int _tmpLessonOrder;
            _tmpLessonOrder = _cursor.getInt(_cursorIndexOfLessonOrder);
            final int _tmpLessonType;
            _tmpLessonType = _cursor.getInt(_cursorIndexOfLessonType);
            final int _tmpSubBookId;
            _tmpSubBookId = _cursor.getInt(_cursorIndexOfSubBookId);
            final long _tmpCreateTime;
            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
            final long _tmpUpdateTime;
            _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
            final int _tmpCompanyId;
            _tmpCompanyId = _cursor.getInt(_cursorIndexOfCompanyId);
            final String _tmpCompanyIdentifier;
            if (_cursor.isNull(_cursorIndexOfCompanyIdentifier)) {
              _tmpCompanyIdentifier = null;
            } else {
              _tmpCompanyIdentifier = _cursor.getString(_cursorIndexOfCompanyIdentifier);
            }
            final String _tmpBookIdentifier;
            if (_cursor.isNull(_cursorIndexOfBookIdentifier)) {
              _tmpBookIdentifier = null;
            } else {
              _tmpBookIdentifier = _cursor.getString(_cursorIndexOfBookIdentifier);
            }
            final String _tmpSubBookCoverUrl;
            if (_cursor.isNull(_cursorIndexOfSubBookCoverUrl)) {
              _tmpSubBookCoverUrl = null;
            } else {
              _tmpSubBookCoverUrl = _cursor.getString(_cursorIndexOfSubBookCoverUrl);
            }
            final int _tmpSubBookType;
            _tmpSubBookType = _cursor.getInt(_cursorIndexOfSubBookType);
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            // The constructor arguments follow the table's column order, ending with id.
            _item_1 = new UserGradeLessonBean(_tmpLessonId,_tmpTrainingBookId,_tmpBookId,_tmpLessonOrder,_tmpLessonType,_tmpSubBookId,_tmpCreateTime,_tmpUpdateTime,_tmpCompanyId,_tmpCompanyIdentifier,_tmpBookIdentifier,_tmpSubBookCoverUrl,_tmpSubBookType,_tmpId);
            // Appended in cursor order. With no ORDER BY in the query, lessonOrder is not used to
            // sort the list.
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Reports that this DAO needs no type converters, because every column is stored directly as an
   * integer or a string.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
