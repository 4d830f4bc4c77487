/*
 * Persists GroupBookRef rows in rel_class_book, each tying a bookId and bookCompanyId to a
 * classroomId under an _id key. Inserts use INSERT OR IGNORE with _id sent through nullif(?, 0),
 * reads list one classroom's rows, and deleteByClassrooms builds its IN clause per call with one
 * placeholder per id. Each write runs in its own transaction; the delete compiles a fresh
 * statement each time because its SQL text changes with the list size.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.data.GroupBookRef;

public final class RelClassBookDaoImpl implements RelClassBookDao {
    private final RoomDatabase db;

    /**
     * Binds _id, classroomId, bookId and bookCompanyId to positions 1 to 4 for INSERT OR IGNORE.
     */
    private final EntityInsertionAdapter<GroupBookRef> insertionAdapter;

    public RelClassBookDaoImpl(RoomDatabase database) {
        this.db = database;
        this.insertionAdapter = new EntityInsertionAdapter<GroupBookRef>(database) {
                            @Override
            public void bind(SupportSQLiteStatement stmt, GroupBookRef value) {
                // An id of 0 becomes NULL through nullif(?, 0), which lets an integer primary key
                // assign the row id; a nonzero id that already exists makes the row be ignored.
                stmt.bindLong(1, value.id);
                stmt.bindLong(2, value.classroomId);
                stmt.bindLong(3, value.bookId);
                stmt.bindLong(4, value.bookCompanyId);
            }

            @Override
            public String createQuery() {
                // OR IGNORE: a row that clashes with a stored key or unique constraint is skipped
                // without error and without replacing anything.
                return "INSERT OR IGNORE INTO `rel_class_book` (`_id`,`classroomId`,`bookId`,`bookCompanyId`) VALUES (nullif(?, 0),?,?,?)";
            }
        };
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public List<GroupBookRef> getClassBooks(int classroomId) {
        // Rows for one classroom in cursor order; no match yields an empty list.
        final String _sql = "SELECT * FROM rel_class_book WHERE classroomId  = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, classroomId);
        this.db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
        try {
            final int _cursorIndexOf_id = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfClassroomId = CursorUtil.getColumnIndexOrThrow(_cursor, "classroomId");
            final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookId");
            final int _cursorIndexOfBookCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookCompanyId");
            final List<GroupBookRef> _result = new ArrayList<GroupBookRef>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final GroupBookRef _item;
                final int _tmpClassroomId;
                _tmpClassroomId = _cursor.getInt(_cursorIndexOfClassroomId);
                final int _tmpBookId;
                _tmpBookId = _cursor.getInt(_cursorIndexOfBookId);
                final int _tmpBookCompanyId;
                _tmpBookCompanyId = _cursor.getInt(_cursorIndexOfBookCompanyId);
                // The constructor takes classroomId, bookId and bookCompanyId; id is not an
                // argument and is set from the _id column just after.
                _item = new GroupBookRef(_tmpClassroomId,_tmpBookId,_tmpBookCompanyId);
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOf_id);
                _item.id = _tmp;
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void deleteByClassrooms(List<Integer> classroomIds) {
        this.db.assertNotSuspendingTransaction();
        // The SQL is built per call: for classroomIds [3, 5, 8] appendPlaceholders writes ?,?,? so
        // the statement reads DELETE FROM rel_class_book WHERE classroomId in (?,?,?).
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM rel_class_book WHERE classroomId in (");
        // A null list throws NullPointerException here, before any SQL is built.
        final int _inputSize = classroomIds.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // Compiled fresh and not cached, since the placeholder count depends on the list size.
        final SupportSQLiteStatement _stmt = this.db.compileStatement(_sql);
        int _argIndex = 1;
        for (Integer _item : classroomIds) {
            // A null element is bound as NULL; in SQL classroomId IN (NULL) matches no row, so
            // that slot deletes nothing.
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindLong(_argIndex, _item);
            }
            // Bind positions start at 1 and follow list order, so the nth id fills the nth
            // placeholder.
            _argIndex++;
        }
        // Every placeholder is bound before the transaction begins, so only the execute runs
        // inside it.
        this.db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    @Override
    public void insertAll(List<GroupBookRef> relClassBooks) {
        // Throws IllegalStateException if called from a suspending transaction context, before the
        // insert transaction opens.
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            // setTransactionSuccessful() is reached only if the whole list went through; endTransaction() runs either way.
            this.insertionAdapter.insert(relClassBooks);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }
}
