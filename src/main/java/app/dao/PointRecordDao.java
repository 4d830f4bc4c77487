/*
 * Caches point records (assignment id, user id, point) in the point_record table. clearPoints
 * wipes the table and savePoints only appends, so replacing the stored set takes a clear followed
 * by a save. getAllPoints reads every row back with no ordering.
 */
package app.dao;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import app.data.PointRecord;
import app.db.DbConnection;

public class PointRecordDao {

    private static volatile PointRecordDao instance;

    private PointRecordDao() {
    }

    public static PointRecordDao getInstance() {
        if (instance == null) {
            synchronized (PointRecordDao.class) {
                if (instance == null) {
                    instance = new PointRecordDao();
                }
            }
        }
        return instance;
    }

    public void clearPoints(DbConnection dbc) {
        // "1=1" matches every row, emptying the table.
        dbc.delete("point_record", "1=1", null);
    }

    /**
     * Appends one row per record without checking for existing rows; the single ContentValues is
     * cleared before each record.
     */
    public void savePoints(DbConnection dbc, List<PointRecord> list) {
        ContentValues cv = new ContentValues();
        for (PointRecord point : list) {
            cv.clear();
            cv.put("assignment_id", point.assignmentId);
            cv.put("user_id", point.userId);
            cv.put("point", point.point);
            dbc.insert("point_record", null, cv);
        }
    }

    public List<PointRecord> getAllPoints(DbConnection dbc) {
        List<PointRecord> list = new ArrayList<>();
        Cursor cursor = dbc.query("point_record", null, null, null, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                int userId = cursor.getInt(cursor.getColumnIndex("user_id"));
                int point = cursor.getInt(cursor.getColumnIndex("point"));
                int assignmentId = cursor.getInt(cursor.getColumnIndex("assignment_id"));
                // The constructor takes user id, point and assignment id in that order, which
                // differs from the column order used when saving.
                list.add(new PointRecord(userId, point, assignmentId));
            }
        }
        dbc.closeCursor(cursor);
        return list;
    }
}
