/*
 * Reads and writes course groups in rel_course_group through Room. findGroup runs a bound SELECT
 * on the calling thread and maps the first row to a BodyMeta. insertGroups writes all the given
 * groups inside one transaction through a prepared INSERT OR REPLACE. Both calls first assert that
 * the database is not inside a suspending transaction.
 */
package app.course.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

/** Room's implementation of RelCourseGroupDao over rel_course_group. */
public final class RelCourseGroupDaoImpl implements RelCourseGroupDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<BodyMeta> __insertionAdapterOfBodyMeta;

    public RelCourseGroupDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfBodyMeta = new EntityInsertionAdapter<BodyMeta>(__db) {
            @Override
            public String createQuery() {
                // An insert that clashes with an existing row's unique key replaces that row
                // rather than failing.
                return "INSERT OR REPLACE INTO `rel_course_group` (`id`,`libraryId`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, BodyMeta value) {
                stmt.bindLong(1, value.id);
                stmt.bindLong(2, value.libraryId);
            }
        };
    }

    /**
     * No type converters are needed, since both columns are plain ints.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public BodyMeta findGroup(int id, int libraryId) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM rel_course_group WHERE id=? AND libraryId=?", 2);
        _statement.bindLong(1, id);
        _statement.bindLong(2, libraryId);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfLibraryId = CursorUtil.getColumnIndexOrThrow(_cursor, "libraryId");
            // Only the first match is read; with no match the answer is null.
            if (_cursor.moveToFirst()) {
                return new BodyMeta(_cursor.getInt(_cursorIndexOfId), _cursor.getInt(_cursorIndexOfLibraryId));
            }
            return null;
        } finally {
            // The cursor is closed and the pooled statement released on every path, including the
            // early return.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void insertGroups(BodyMeta... t) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfBodyMeta.insert(t);
            // Marks success so endTransaction commits. If insert throws, this is skipped and the
            // whole batch is rolled back.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }
}
