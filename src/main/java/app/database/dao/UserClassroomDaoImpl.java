/*
 * Reads, deletes and inserts user_classroom rows through Room, every call going through the one
 * RoomDatabase given to the constructor. The insert adapter and delete statement are built once
 * there and reused. Each method asserts it is not inside a suspending transaction, and the two
 * writes wrap themselves in a transaction.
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

import app.data.Dimensions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Room's implementation of ClassroomBookDao over user_classroom: Dimensions(width = userId, height = classroomId). */
public final class UserClassroomDaoImpl implements ClassroomBookDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<Dimensions> __insertionAdapterOfDimensions;

    private final SharedSQLiteStatement __preparedStmtOfDeleteByClassroom;

    public UserClassroomDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfDimensions = new EntityInsertionAdapter<Dimensions>(__db) {
            @Override
            public String createQuery() {
                // nullif binds an id of 0 as NULL so the database assigns a key; a nonzero id that
                // matches an existing row makes OR REPLACE overwrite that row.
                return "INSERT OR REPLACE INTO `user_classroom` (`_id`,`userId`,`classroomId`) VALUES (nullif(?, 0),?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Dimensions value) {
                stmt.bindLong(1, value.id);
                stmt.bindLong(2, value.width);
                stmt.bindLong(3, value.height);
            }
        };
        this.__preparedStmtOfDeleteByClassroom = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Matches on userId, so every row of that user is removed, whatever its classroom.
                return "DELETE FROM user_classroom WHERE userId = ?";
            }
        };
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public List<Dimensions> getClassroomBooks(int userId) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM user_classroom WHERE userId = ?", 1);
        _statement.bindLong(1, userId);
        __db.assertNotSuspendingTransaction();
        // With no rows the loop is skipped and an empty list is returned.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Indexes are looked up by name once, before the loop; a missing column throws.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
            final int _cursorIndexOfClassroomId = CursorUtil.getColumnIndexOrThrow(_cursor, "classroomId");
            final List<Dimensions> _result = new ArrayList<Dimensions>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                // _id is set afterwards because the constructor takes only the two ids.
                final Dimensions _item = new Dimensions(_cursor.getInt(_cursorIndexOfUserId), _cursor.getInt(_cursorIndexOfClassroomId));
                _item.id = _cursor.getInt(_cursorIndexOfId);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Runs even when reading throws; the statement goes back to Room's pool and must not
            // be used after release.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void deleteByClassroom(int userId) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByClassroom.acquire();
        _stmt.bindLong(1, userId);
        // If the delete throws, setTransactionSuccessful is skipped and endTransaction rolls it
        // back.
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteByClassroom.release(_stmt);
        }
    }

    @Override
    public void insertAll(List<Dimensions> classroomBooks) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // One transaction covers the whole list, so a failing row undoes the batch.
            __insertionAdapterOfDimensions.insert(classroomBooks);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }
}
