/*
 * Stores rel_course_expand_template rows linking a templateId to a (bookId, classroomId) pair
 * under an _id key. Inserts use INSERT OR REPLACE with _id sent through nullif(?, 0), so id 0 is
 * stored as a NULL key and a nonzero id that already exists overwrites that row; delete and
 * getTemplateIds both select on the same pair. Writes run in their own transactions, and the read
 * closes its cursor and releases its query in finally.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import course.RelCourseExpandTemplate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class RelCourseExpandTemplateDaoImpl implements RelCourseExpandTemplateDao {
    private final RoomDatabase db;

    /**
     * INSERT OR REPLACE adapter; a conflicting row is replaced rather than causing an error.
     */
    private final EntityInsertionAdapter<RelCourseExpandTemplate> insertionAdapter;

    /**
     * Shared DELETE for one (bookId, classroomId) pair, reused through acquire() and release().
     */
    private final SharedSQLiteStatement deleteStatement;

    public RelCourseExpandTemplateDaoImpl(RoomDatabase database) {
        this.db = database;
        this.insertionAdapter = new EntityInsertionAdapter<RelCourseExpandTemplate>(database) {
                            @Override
            public void bind(SupportSQLiteStatement stmt, RelCourseExpandTemplate value) {
                // Positions follow the column list: _id, bookId, classroomId, templateId; position
                // 1 goes through nullif so 0 turns into NULL.
                stmt.bindLong(1, value.id);
                stmt.bindLong(2, value.bookId);
                stmt.bindLong(3, value.classroomId);
                stmt.bindLong(4, value.templateId);
            }

            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `rel_course_expand_template` (`_id`,`bookId`,`classroomId`,`templateId`) VALUES (nullif(?, 0),?,?,?)";
            }
        };
        this.deleteStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                String query = "DELETE FROM rel_course_expand_template WHERE bookId = ? AND classroomId = ?";
                return query;
            }
        };
    }

    /**
     * Empty list: no type converters are needed for these integer columns.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void insertAll(List<RelCourseExpandTemplate> relations) {
        // Throws IllegalStateException when called from a suspending transaction context, before
        // beginTransaction() runs.
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            // setTransactionSuccessful() is reached only when the insert did not throw; endTransaction() runs in every case.
            this.insertionAdapter.insert(relations);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    @Override
    public void delete(int bookId, int classroomId) {
        this.db.assertNotSuspendingTransaction();
        // Acquired before and released after the transaction, in finally, so the shared statement
        // is returned even if the delete throws.
        SupportSQLiteStatement _stmt = this.deleteStatement.acquire();
        _stmt.bindLong(1, bookId);
        // Both values must match, so rows of the same book in another classroom are kept.
        _stmt.bindLong(2, classroomId);
        this.db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
            this.deleteStatement.release(_stmt);
        }
    }

    @Override
    public List<Integer> getTemplateIds(int bookId, int classroomId) {
        // Selects only templateId, so the cursor has a single column at index 0.
        final String _sql = "SELECT templateId FROM rel_course_expand_template WHERE bookId = ? AND classroomId = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, bookId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, classroomId);
        this.db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
        try {
            final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Integer _item;
                // A NULL is kept as a null element; stored templateIds 12 and 15 for book 2 in
                // classroom 7 give [12, 15], in cursor order.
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
}
