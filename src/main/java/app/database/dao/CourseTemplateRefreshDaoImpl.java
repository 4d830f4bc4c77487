/*
 * Stores and reads one refresh time per (bookId, classroomId) row of course_template_refresh_time
 * through Room. The constructor builds the insert adapter and both delete statements once, and
 * each write method borrows one, runs it inside its own transaction and hands it back.
 * findRefreshTime binds its two arguments into a pooled RoomSQLiteQuery, maps at most the first
 * row, and closes the cursor and releases the query in finally.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import course.CourseTemplateRefresh;

import java.util.Collections;
import java.util.List;

public final class CourseTemplateRefreshDaoImpl implements CourseTemplateRefreshDao {
    /**
     * Database that every statement is compiled against and every transaction is opened on.
     */
    private final RoomDatabase db;

    /**
     * Writes with INSERT OR REPLACE, so a row that clashes with a stored key is replaced instead
     * of raising a constraint error.
     */
    private final EntityInsertionAdapter<CourseTemplateRefresh> insertionAdapter;

    /**
     * Reused DELETE of the whole table; each acquire() must be paired with a release() so the
     * statement can be handed out again.
     */
    private final SharedSQLiteStatement deleteAllStatement;

    /**
     * Reused DELETE keyed by bookId, borrowed and returned on every deleteByBook call.
     */
    private final SharedSQLiteStatement deleteByBookStatement;

    public CourseTemplateRefreshDaoImpl(RoomDatabase database) {
        this.db = database;
        this.insertionAdapter = new EntityInsertionAdapter<CourseTemplateRefresh>(database) {
                            @Override
            public void bind(SupportSQLiteStatement stmt, CourseTemplateRefresh value) {
                // Bind positions 1 to 3 follow the column list in createQuery(); changing one
                // without the other writes values into the wrong columns.
                stmt.bindLong(1, value.bookId);
                stmt.bindLong(2, value.classroomId);
                stmt.bindLong(3, value.time);
            }

            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `course_template_refresh_time` (`bookId`,`classroomId`,`time`) VALUES (?,?,?)";
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                String query = "DELETE FROM course_template_refresh_time";
                return query;
            }
        };
        this.deleteByBookStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                String query = "DELETE FROM course_template_refresh_time WHERE bookId = ?";
                return query;
            }
        };
    }

    /**
     * Empty list: none of the columns this DAO reads or writes needs a type converter.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void insert(CourseTemplateRefresh _param) {
        // Room's guard against calling this blocking method from a suspending transaction context;
        // it throws IllegalStateException in that case instead of running the insert.
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        // The try/finally makes endTransaction() run whether or not the insert throws; setTransactionSuccessful() is reached only
        // after the insert succeeded.
        try {
            this.insertionAdapter.insert(_param);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    @Override
    public CourseTemplateRefresh findRefreshTime(int bookId, int classroomId) {
        // Pooled query with exactly two bind slots; it is handed back to the pool in finally,
        // after the cursor is closed.
        RoomSQLiteQuery _argHolder = RoomSQLiteQuery.acquire("SELECT * FROM course_template_refresh_time WHERE bookId = ? AND classroomId = ?", 2);
        _argHolder.bindLong(1, bookId);
        _argHolder.bindLong(2, classroomId);
        this.db.assertNotSuspendingTransaction();
        // maybeCopy is false and no cancellation signal is passed, so the live cursor is read
        // directly.
        final Cursor _cursor = DBUtil.query(this.db, _argHolder, false, null);
        try {
            // Columns are found by name, so the mapping does not depend on the order SELECT *
            // returns; a missing column throws IllegalArgumentException.
            final int _cursorColumnIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookId");
            final int _cursorColumnIndexOfClassroomId = CursorUtil.getColumnIndexOrThrow(_cursor, "classroomId");
            final int _cursorColumnIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
            final CourseTemplateRefresh _result;
            // Only the first row is mapped. If the pair has no row, for example bookId 5 with
            // classroomId 9 never inserted, the method returns null, and callers must handle that.
            if (_cursor.moveToFirst()) {
                final int _tmpBookId;
                _tmpBookId = _cursor.getInt(_cursorColumnIndexOfBookId);
                final int _tmpClassroomId;
                _tmpClassroomId = _cursor.getInt(_cursorColumnIndexOfClassroomId);
                final long _tmpTime;
                _tmpTime = _cursor.getLong(_cursorColumnIndexOfTime);
                _result = new CourseTemplateRefresh(_tmpBookId,_tmpClassroomId,_tmpTime);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _argHolder.release();
        }
    }

    @Override
    public void deleteAll() {
        this.db.assertNotSuspendingTransaction();
        // The statement is acquired before the transaction starts and released after it ends, so
        // it goes back to the pool even when the delete throws.
        SupportSQLiteStatement _stmt = this.deleteAllStatement.acquire();
        this.db.beginTransaction();
        try {
            // Removes every row, whatever its book or classroom.
            _stmt.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
            this.deleteAllStatement.release(_stmt);
        }
    }

    @Override
    public void deleteByBook(int bookId) {
        this.db.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = this.deleteByBookStatement.acquire();
        // Bound before beginTransaction(); the delete then removes this book's rows in every
        // classroom.
        _stmt.bindLong(1, bookId);
        this.db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
            this.deleteByBookStatement.release(_stmt);
        }
    }
}
