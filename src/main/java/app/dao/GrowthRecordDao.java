/*
 * Stores baby growth measurements (weight, height, head circumference, measure time) in the
 * growth_record table, keyed by the current member's id from BaseApplication and by a record id.
 * Every method reads that member at call time, so a member must be logged in before any call.
 * Reads come back newest first by gr_ct, and replaceAllRecords swaps the member's whole set for a
 * new list.
 */
package app.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.bravano.vvportal.BaseApplication;

import java.util.ArrayList;
import java.util.List;

import app.baby.growth.BabyGrowthInfo;
import app.db.DbConnection;

public class GrowthRecordDao {

    private static volatile GrowthRecordDao instance;

    private GrowthRecordDao() {
    }

    /**
     * Double-checked lazy singleton, as in the other DAOs.
     */
    public static GrowthRecordDao getInstance() {
        if (instance == null) {
            synchronized (GrowthRecordDao.class) {
                if (instance == null) {
                    instance = new GrowthRecordDao();
                }
            }
        }
        return instance;
    }

    /**
     * Removes only the record with info.recordId under the current member; rows of other members
     * with the same id stay.
     */
    public void deleteRecord(DbConnection dbc, BabyGrowthInfo info) {
        dbc.delete("growth_record",
                "gr_user_id =? AND gr_id =?",
                new String[]{String.valueOf(BaseApplication.instance.getMember().id), String.valueOf(info.recordId)});
    }

    public void insertRecord(DbConnection dbc, BabyGrowthInfo info) {
        ContentValues cv = new ContentValues();
        cv.put("gr_weight", info.weightKg);
        cv.put("gr_height", info.heightCm);
        cv.put("gr_head_cir", info.headCm);
        cv.put("gr_ct", info.measureTime);
        cv.put("gr_id", info.recordId);
        // Stored under the member id, the same key that reads, updates and deletes filter by.
        cv.put("gr_user_id", BaseApplication.instance.getMember().id);
        dbc.insert("growth_record", null, cv);
    }

    /**
     * Returns rows newest first by measure time. The member id in each BabyGrowthInfo is the
     * current member's, not read from the row. The list is empty when there are no rows or the
     * cursor is null.
     */
    public List<BabyGrowthInfo> getAllRecords(DbConnection dbc) {
        List<BabyGrowthInfo> list = new ArrayList<>();
        Cursor cursor = dbc.query("growth_record",
                null, "gr_user_id =?",
                new String[]{String.valueOf(BaseApplication.instance.getMember().id)},
                null, null,
                "gr_ct DESC ");

        if (cursor != null) {
            while (cursor.moveToNext()) {
                int id = cursor.getInt(cursor.getColumnIndex("gr_id"));
                double weight = cursor.getDouble(cursor.getColumnIndex("gr_weight"));
                double height = cursor.getDouble(cursor.getColumnIndex("gr_height"));
                double headCir = cursor.getDouble(cursor.getColumnIndex("gr_head_cir"));
                long ct = cursor.getLong(cursor.getColumnIndex("gr_ct"));
                BabyGrowthInfo info = new BabyGrowthInfo(id, BaseApplication.instance.getMember().id, weight, height, headCir, ct);
                list.add(info);
            }
        }
        dbc.closeCursor(cursor);
        return list;
    }

    /**
     * Same query as getAllRecords but takes only the first row, which the gr_ct DESC order makes
     * the latest measurement; null when the member has none.
     */
    public BabyGrowthInfo getLatestRecord(DbConnection dbc) {
        BabyGrowthInfo info = null;
        Cursor cursor = dbc.query("growth_record",
                null, "gr_user_id =?",
                new String[]{String.valueOf(BaseApplication.instance.getMember().id)},
                null, null,
                "gr_ct DESC ");

        if (cursor != null) {
            if (cursor.moveToNext()) {
                int id = cursor.getInt(cursor.getColumnIndex("gr_id"));
                double weight = cursor.getDouble(cursor.getColumnIndex("gr_weight"));
                double height = cursor.getDouble(cursor.getColumnIndex("gr_height"));
                double headCir = cursor.getDouble(cursor.getColumnIndex("gr_head_cir"));
                long ct = cursor.getLong(cursor.getColumnIndex("gr_ct"));
                info = new BabyGrowthInfo(id, BaseApplication.instance.getMember().id, weight, height, headCir, ct);
            }
        }
        dbc.closeCursor(cursor);
        return info;
    }

    /**
     * Updates the measurement fields of one record; gr_id and gr_user_id only select the row and
     * are not changed.
     */
    public void updateRecord(DbConnection dbc, BabyGrowthInfo info) {
        String where = "gr_user_id =? AND gr_id =?";
        String[] whereArgs = {String.valueOf(BaseApplication.instance.getMember().id), String.valueOf(info.recordId)};

        ContentValues cv = new ContentValues();
        cv.put("gr_weight", info.weightKg);
        cv.put("gr_height", info.heightCm);
        cv.put("gr_head_cir", info.headCm);
        cv.put("gr_ct", info.measureTime);
        dbc.update("growth_record", cv, where, whereArgs);
    }

    /**
     * Deletes all of the current member's records, then inserts each list entry; an empty list
     * leaves the member with no records.
     */
    public void replaceAllRecords(DbConnection dbc, List<BabyGrowthInfo> list) {
        dbc.delete("growth_record",
                "gr_user_id =?",
                new String[]{String.valueOf(BaseApplication.instance.getMember().id)});

        ContentValues cv = new ContentValues();
        // One ContentValues is cleared and reused per entry, so no values carry over between rows.
        for (BabyGrowthInfo info : list) {
            cv.clear();
            cv.put("gr_id", info.recordId);
            cv.put("gr_user_id", BaseApplication.instance.getMember().id);
            cv.put("gr_weight", info.weightKg);
            cv.put("gr_height", info.heightCm);
            cv.put("gr_head_cir", info.headCm);
            cv.put("gr_ct", info.measureTime);
            dbc.insert("growth_record", null, cv);
        }
    }
}
