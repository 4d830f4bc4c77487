/*
 * Stores one name text per page id and target app id pair in series_channel_name; all methods are
 * static. saveChannelName upserts by asking existsChannelName first, and getChannelName reads the
 * text back. saveChannelNameAsync runs the save on the RxJava io scheduler with its own connection
 * from DbManager.
 */
package app.dao;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;

import app.db.DbConnection;
import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.schedulers.Schedulers;
import app.db.DbManager;
import app.log.ErrorLogger;

public class SeriesChannelNameDao {

    /**
     * Returns the empty string when no row matches; only the first row is read.
     */
    public static String getChannelName(DbConnection dbc, int pageId, int appId) {
        String selection = "page_id =? AND target_app_id =?";
        String[] selectionArgs = new String[]{String.valueOf(pageId), String.valueOf(appId)};
        Cursor cursor = dbc.query("series_channel_name",
                new String[]{"name_text"}, selection, selectionArgs, null, null, null);

        String name = "";
        if (cursor != null && cursor.moveToNext()) {
            name = cursor.getString(cursor.getColumnIndex("name_text"));
        }
        dbc.closeCursor(cursor);
        return name;
    }

    /**
     * Fire-and-forget: the returned subscription is not kept, which is why the CheckResult lint is
     * suppressed. Errors that reach the subscriber go to ErrorLogger.
     */
    @SuppressLint("CheckResult")
    public static void saveChannelNameAsync(final int pageId, final int appId, final String nameText) {
        Completable.create(emitter -> saveChannelNameWithConnection(pageId, appId, nameText, emitter))
                .subscribeOn(Schedulers.io())
                .subscribe(() -> onSaveDone(), ErrorLogger::logError);
    }

    public static void saveChannelName(DbConnection dbc, int pageId, int appId, String nameText) {
        ContentValues cv = new ContentValues();
        cv.put("target_app_id", appId);
        cv.put("page_id", pageId);
        cv.put("name_text", nameText);

        // The same page and app pair decides between update and insert, so the pair keeps a single
        // row as long as all writes go through here.
        if (existsChannelName(dbc, pageId, appId)) {
            String where = "page_id =? AND target_app_id =?";
            String[] whereArgs = new String[]{String.valueOf(pageId), String.valueOf(appId)};
            dbc.update("series_channel_name", cv, where, whereArgs);
        } else {
            dbc.insert("series_channel_name", "target_app_id", cv);
        }
    }

    public static boolean existsChannelName(DbConnection dbc, int pageId, int appId) {
        String selection = "page_id =? AND target_app_id =?";
        String[] selectionArgs = new String[]{String.valueOf(pageId), String.valueOf(appId)};
        Cursor cursor = dbc.query("series_channel_name",
                new String[]{"name_text"}, selection, selectionArgs, null, null, null);

        boolean exists = cursor != null && cursor.getCount() != 0;
        dbc.closeCursor(cursor);
        return exists;
    }

    private static void saveChannelNameWithConnection(int pageId, int appId, String nameText, CompletableEmitter emitter) {
        // The connection comes from DbManager and is released in finally, on success or failure;
        // an exception from the save is logged here.
        DbConnection dbc = DbManager.getInstance().getConnection();
        try {
            saveChannelName(dbc, pageId, appId, nameText);
            emitter.onComplete();
        } catch (Exception e) {
            ErrorLogger.logError(e);
        } finally {
            DbManager.getInstance().release();
        }
    }

    private static void onSaveDone() {
    }
}
