package app.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Pair;

import android.content.SharedPreferences;

import com.bravano.vvportal.BaseApplication;
import com.google.gson.Gson;

import app.data.Announcement;
import app.db.DbConnection;
import util.AppConfig;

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
     * columns: first = {app identifier (this app's), company identifier}, second = company id; ""
     * and 0 when there is no purchase.
     */
    public Pair<String[], Integer> queryCompanyAndApp(SQLiteDatabase db) {
        String[] names = {"", ""};
        int companyId = 0;
        Cursor cursor = db.rawQuery("SELECT company_id, company_identifier FROM buy_record LIMIT 1", null);
        try {
            if (cursor.moveToNext()) {
                companyId = cursor.getInt(0);
                names[0] = AppConfig.appIdentifier;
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

    private static SharedPreferences prefs() {
        return BaseApplication.instance.getSharedPreferences("progress_store", Context.MODE_PRIVATE);
    }

    /** Forgets when that kind of data was last synced: it counts as never loaded. */
    public void clear(DbConnection db, int kind) {
        prefs().edit().remove("sync_time_" + kind).apply();
    }

    /** The member's profile as last stored, or null. */
    public Announcement readUserProfile(DbConnection db) {
        String json = prefs().getString("user_profile", null);
        return json == null ? null : new Gson().fromJson(json, Announcement.class);
    }

    public void saveUser(DbConnection db, Announcement user) {
        prefs().edit().putString("user_profile", new Gson().toJson(user)).apply();
    }

    /** The app config the server gave: app type and name, company, coin name and the speed and share urls. */
    public void saveProgress(DbConnection db, int appType, String appName, int companyId, String companyName,
                             String coinName, String speedUrl, String shareUrl) {
        prefs().edit().putInt("app_type", appType).putString("app_name", appName).putInt("company_id", companyId)
                .putString("company_name", companyName).putString("coin_name", coinName)
                .putString("speed_url", speedUrl).putString("share_url", shareUrl).apply();
    }

    /** The reading place: the last page read of a series' content, or the last page read. */
    public void saveSeriesPageRecord(DbConnection db, int seriesId, int contentType) {
        prefs().edit().putInt("series_page_" + seriesId, contentType).apply();
    }

    public void savePageRecord(DbConnection db, int pageId) {
        prefs().edit().putInt("page_record", pageId).apply();
    }

    /** The app info's custom configs (primary, secondary, tertiary). */
    public void savePrimaryConfig(DbConnection db, String config) {
        prefs().edit().putString("config_primary", config).apply();
    }

    public void saveSecondaryConfig(DbConnection db, String config) {
        prefs().edit().putString("config_secondary", config).apply();
    }

    public void saveTertiaryConfig(DbConnection db, String config) {
        prefs().edit().putString("config_tertiary", config).apply();
    }

    /**
     * The member's data is gone from this device: the reading places and sync stamps are dropped,
     * so each kind of server data is loaded afresh; the app config stays.
     */
    public void clearProgress(DbConnection db, int memberId) {
        SharedPreferences.Editor editor = prefs().edit();
        for (String key : prefs().getAll().keySet()) {
            if (key.startsWith("sync_time_") || key.startsWith("series_page_") || key.equals("page_record")) {
                editor.remove(key);
            }
        }
        editor.apply();
    }
}
