/*
 * Holds user tags (user id, service id, service type) in send_user_tag. saveUserTag inserts one
 * row, clearUserTags deletes them all, and getAllUserTags returns every stored row in the order
 * the query yields.
 */
package app.dao;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import app.data.SendUserTag;
import app.db.DbConnection;

public class SendUserTagDao {

    private static volatile SendUserTagDao instance;

    private SendUserTagDao() {
    }

    public static SendUserTagDao getInstance() {
        if (instance == null) {
            synchronized (SendUserTagDao.class) {
                if (instance == null) {
                    instance = new SendUserTagDao();
                }
            }
        }
        return instance;
    }

    /**
     * Inserts without checking for an existing row with the same values.
     */
    public void saveUserTag(DbConnection dbc, SendUserTag tag) {
        ContentValues cv = new ContentValues();
        cv.put("sut_user_id", tag.userId);
        cv.put("sut_service_id", tag.serviceId);
        cv.put("sut_service_type", tag.serviceType);
        dbc.insert("send_user_tag", null, cv);
    }

    public void clearUserTags(DbConnection dbc) {
        // "1=1" matches every row.
        dbc.delete("send_user_tag", "1=1", null);
    }

    /**
     * Empty list when the table is empty or the cursor is null.
     */
    public List<SendUserTag> getAllUserTags(DbConnection dbc) {
        List<SendUserTag> list = new ArrayList<>();
        Cursor cursor = dbc.query("send_user_tag", null, null, null, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                int userId = cursor.getInt(cursor.getColumnIndex("sut_user_id"));
                int serviceId = cursor.getInt(cursor.getColumnIndex("sut_service_id"));
                int serviceType = cursor.getInt(cursor.getColumnIndex("sut_service_type"));
                list.add(new SendUserTag(userId, serviceId, serviceType));
            }
        }
        dbc.closeCursor(cursor);
        return list;
    }
}
