/*
 * Implements LessonCateDao on a Room database for the LessonCate table. The constructor builds two
 * reusable statements: an INSERT OR REPLACE adapter used by insert and a shared DELETE used by
 * deleteByCourseGroupTemplate, and each write runs in its own transaction.
 * findByCourseGroupTemplate returns every row matching course, group and template. findByKey also
 * matches lessonCategoryId and returns the first match or null. Both readers look up columns by
 * name and build each LessonCate through its eight-argument constructor.
 */
package app.course.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.bravano.vvportal.course.datasource.local.LessonCate;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class LessonCateDaoImpl implements LessonCateDao {

    /**
     * The database every statement and transaction runs on.
     */
    private final RoomDatabase __db;

    /**
     * Reads each entity through its getters, reusing one statement for every element of a list.
     */
    private final EntityInsertionAdapter<LessonCate> __insertionAdapterOfLessonCate;

    /**
     * A SharedSQLiteStatement compiles its DELETE once and hands it out through acquire and
     * release, so every acquire has to be paired with a release.
     */
    private final SharedSQLiteStatement __deletionAdapterOfLessonCate;

    public LessonCateDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfLessonCate = new EntityInsertionAdapter<LessonCate>(__db) {
            @Override
            public void bind(final SupportSQLiteStatement statement,
                    final LessonCate entity) {
                // Positions 1 to 8 follow the column list in createQuery. startTime is bound as a
                // long and read back with getLong, unlike the int columns.
                statement.bindLong(1, entity.getCourseId());
                statement.bindLong(2, entity.getLessonCategoryId());
                statement.bindLong(3, entity.getGroupId());
                statement.bindLong(4, entity.getStatus());
                statement.bindLong(5, entity.getStartTime());
                statement.bindLong(6, entity.getType());
                // lockType is the only string column, and it is stored as NULL when absent.
                if (entity.getLockType() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getLockType());
                }
                statement.bindLong(8, entity.getTemplateId());
            }

            @Override
            public String createQuery() {
                // A row that clashes with an existing key replaces the stored one, so inserting
                // fresh data for the same lessons overwrites it rather than failing.
                return "INSERT OR REPLACE INTO `LessonCate` (`courseId`,`lessonCategoryId`,"
                        + "`groupId`,`status`,`startTime`,`type`,`lockType`,`templateId`) "
                        + "VALUES (?,?,?,?,?,?,?,?)";
            }
        };
        this.__deletionAdapterOfLessonCate = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Removes every row for one course, group and template at once, whatever its
                // lessonCategoryId.
                return "DELETE FROM LessonCate WHERE courseId=? AND groupId=? AND templateId=?";
            }
        };
    }

    /**
     * Empty, because all columns are int, long or String.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void insert(final List<LessonCate> lessonCates) {
        // setTransactionSuccessful() is reached only when the whole list inserts without throwing, and endTransaction() runs on either
        // path.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Any failing element skips setTransactionSuccessful, so endTransaction undoes the
            // earlier rows of the same list.
            __insertionAdapterOfLessonCate.insert(lessonCates);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<LessonCate> findByCourseGroupTemplate(final int courseId, final int groupId,
            final int templateId) {
        // Filters on three columns only, so every lessonCategoryId under the given course, group
        // and template is returned.
        final String _sql = "SELECT * FROM LessonCate WHERE courseId=? AND groupId=? AND templateId=?";
        // A pooled query with three slots, bound in the order courseId, groupId, templateId to
        // match the placeholders; it is released in the finally block.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, courseId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, groupId);
        _argIndex = 3;
        _statement.bindLong(_argIndex, templateId);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Indices are resolved by name once, before the loop; a missing column throws.
            final int _cursorIndexOfCourseId = CursorUtil.getColumnIndexOrThrow(_cursor, "courseId");
            final int _cursorIndexOfLessonCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "lessonCategoryId");
            final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfLockType = CursorUtil.getColumnIndexOrThrow(_cursor, "lockType");
            final int _cursorIndexOfTemplateId = CursorUtil.getColumnIndexOrThrow(_cursor, "templateId");
            // Sized from the row count; when nothing matches, the method returns an empty list,
            // not null.
            final List<LessonCate> _result = new ArrayList<LessonCate>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final LessonCate _item;
                final int _tmpCourseId;
                _tmpCourseId = _cursor.getInt(_cursorIndexOfCourseId);
                final int _tmpLessonCategoryId;
                _tmpLessonCategoryId = _cursor.getInt(_cursorIndexOfLessonCategoryId);
                final int _tmpGroupId;
                _tmpGroupId = _cursor.getInt(_cursorIndexOfGroupId);
                final int _tmpStatus;
                _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                // startTime is read with getLong, which keeps its full 64-bit range.
                final long _tmpStartTime;
                _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
                final int _tmpType;
                _tmpType = _cursor.getInt(_cursorIndexOfType);
                final String _tmpLockType;
                if (_cursor.isNull(_cursorIndexOfLockType)) {
                    _tmpLockType = null;
                } else {
                    _tmpLockType = _cursor.getString(_cursorIndexOfLockType);
                }
                final int _tmpTemplateId;
                _tmpTemplateId = _cursor.getInt(_cursorIndexOfTemplateId);
                // The arguments follow the same order as the insert columns.
                _item = new LessonCate(_tmpCourseId,_tmpLessonCategoryId,_tmpGroupId,_tmpStatus,_tmpStartTime,_tmpType,_tmpLockType,_tmpTemplateId);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void deleteByCourseGroupTemplate(final int courseId, final int groupId,
            final int templateId) {
        __db.assertNotSuspendingTransaction();
        // The statement is bound before beginTransaction() and released in finally after endTransaction(), so it is returned
        // even when the delete throws.
        final SupportSQLiteStatement _stmt = __deletionAdapterOfLessonCate.acquire();
        // Slots 1 to 3 take courseId, groupId and templateId, in placeholder order.
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, courseId);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, groupId);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, templateId);
        __db.beginTransaction();
        try {
            // The deleted-row count this returns is discarded, so deleting nothing is not an
            // error.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __deletionAdapterOfLessonCate.release(_stmt);
        }
    }

    @Override
    public LessonCate findByKey(final int courseId, final int groupId, final int templateId,
            final int lessonCategoryId) {
        // Adds lessonCategoryId to the three-column filter used by findByCourseGroupTemplate,
        // narrowing the result to one category.
        final String _sql = "SELECT * FROM LessonCate WHERE courseId=? AND groupId=? AND templateId=? AND lessonCategoryId=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
        // Binding follows the parameter order: findByKey(1, 2, 3, 4) looks for courseId 1, groupId
        // 2, templateId 3 and lessonCategoryId 4.
        int _argIndex = 1;
        _statement.bindLong(_argIndex, courseId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, groupId);
        _argIndex = 3;
        _statement.bindLong(_argIndex, templateId);
        _argIndex = 4;
        _statement.bindLong(_argIndex, lessonCategoryId);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfCourseId = CursorUtil.getColumnIndexOrThrow(_cursor, "courseId");
            final int _cursorIndexOfLessonCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "lessonCategoryId");
            final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfLockType = CursorUtil.getColumnIndexOrThrow(_cursor, "lockType");
            final int _cursorIndexOfTemplateId = CursorUtil.getColumnIndexOrThrow(_cursor, "templateId");
            final LessonCate _result;
            // Only the first row is mapped; when nothing matches, the method returns null.
            if (_cursor.moveToFirst()) {
                final int _tmpCourseId;
                _tmpCourseId = _cursor.getInt(_cursorIndexOfCourseId);
                final int _tmpLessonCategoryId;
                _tmpLessonCategoryId = _cursor.getInt(_cursorIndexOfLessonCategoryId);
                final int _tmpGroupId;
                _tmpGroupId = _cursor.getInt(_cursorIndexOfGroupId);
                final int _tmpStatus;
                _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                final long _tmpStartTime;
                _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
                final int _tmpType;
                _tmpType = _cursor.getInt(_cursorIndexOfType);
                final String _tmpLockType;
                if (_cursor.isNull(_cursorIndexOfLockType)) {
                    _tmpLockType = null;
                } else {
                    _tmpLockType = _cursor.getString(_cursorIndexOfLockType);
                }
                final int _tmpTemplateId;
                _tmpTemplateId = _cursor.getInt(_cursorIndexOfTemplateId);
                _result = new LessonCate(_tmpCourseId,_tmpLessonCategoryId,_tmpGroupId,_tmpStatus,_tmpStartTime,_tmpType,_tmpLockType,_tmpTemplateId);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed and the query returned to the pool on every path.
            _cursor.close();
            _statement.release();
        }
    }
}
