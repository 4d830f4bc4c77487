package app.dao;

import android.content.ContentValues;

import app.baby.growth.GrowthRecord;
import app.db.DbConnection;

/**
 * The baby profile of each user (growth_info), one row per user: stage, due date, gestational
 * weeks, sex, birthday, name, blood type and the rare-disease flags.
 */
public class GrowthStore {

    private static volatile GrowthStore instance;

    private GrowthStore() {}

    public static GrowthStore getInstance() {
        if (instance == null) {
            synchronized (GrowthStore.class) {
                if (instance == null) {
                    instance = new GrowthStore();
                }
            }
        }
        return instance;
    }

    /** Replaces the user's row; a null record changes nothing. */
    public void save(DbConnection dbc, GrowthRecord record) {
        if (record == null) return;
        ContentValues cv = new ContentValues();
        cv.put("gi_user_id", record.recordId);
        cv.put("gi_stage", record.recordType);
        cv.put("gi_due_date", record.createTime);
        cv.put("gi_weeks", record.level);
        cv.put("gi_sex", record.status);
        cv.put("gi_birthday", record.expireTime);
        cv.put("gi_name", record.title);
        cv.put("gi_blood_type", record.subtitle);
        cv.put("gi_flags", record.flagsToString());
        dbc.delete("growth_info", "gi_user_id =?", new String[]{String.valueOf(record.recordId)});
        dbc.insert("growth_info", null, cv);
    }
}
