package app.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Pair;

import com.bravano.vvportal.BaseApplication;

import app.db.DbConnection;

/**
 * The member's stored progress and company data.
 */
public class ProgressStore {
    private static final ProgressStore instance = new ProgressStore();

    public static ProgressStore getInstance() {
        return instance;
    }

    /**
     * The company that the stored purchases were made in, for rows that predate the company
     * columns: first = {app identifier, company identifier}, second = company id; "" and 0 when
     * there is no purchase.
     */
    public Pair<String[], Integer> queryCompanyAndApp(SQLiteDatabase db) {
        String[] names = {"", ""};
        int companyId = 0;
        Cursor cursor = db.rawQuery("SELECT company_id, company_identifier FROM buy_record LIMIT 1", null);
        try {
            if (cursor.moveToNext()) {
                companyId = cursor.getInt(0);
                names[0] = cursor.getString(1);
                names[1] = cursor.getString(1);
            }
        } finally {
            cursor.close();
        }
        return new Pair<>(names, companyId);
    }

    /**
     * Stamps now as the last sync of one kind of server data (5 the buy records, 7 the shelf
     * series ...); ApiClient.isDataExpired reads it back.
     */
    public void markSynced(DbConnection db, int kind) {
        BaseApplication.instance.getSharedPreferences("progress_store", Context.MODE_PRIVATE).edit()
                .putLong("sync_time_" + kind, System.currentTimeMillis()).apply();
    }

    /** When that kind of data was last synced, in millis; 0 when never. */
    public long getSyncTime(DbConnection db, int kind) {
        return BaseApplication.instance.getSharedPreferences("progress_store", Context.MODE_PRIVATE)
                .getLong("sync_time_" + kind, 0L);
    }

    /**
     * The member's data is gone from this device: every sync stamp is dropped, so each kind of
     * server data is loaded afresh.
     */
    public void clearProgress(DbConnection db, int memberId) {
        BaseApplication.instance.getSharedPreferences("progress_store", Context.MODE_PRIVATE).edit().clear().apply();
    }
}
