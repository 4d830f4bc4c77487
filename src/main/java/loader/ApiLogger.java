package loader;

import android.content.Intent;

import java.util.Map;

import app.db.DbConnection;
import app.db.DbManager;
import app.log.ErrorLogger;
import app.parser.ResponseParser;

import util.LocalBroadcast;

/**
 * Hands the server's answer to a logout to the app's logout parser (ResponseParser.handleResult,
 * which clears the user state on status 1) and tells the settings screen: "setting_logout_success"
 * with the ApiResult under KEY_WORKER_DATA, or "setting_logout_fail" when the answer can't be read.
 */
public class ApiLogger {

    public static void handleLogoutResponse(String body, Map<String, String> headers) {
        Intent intent;
        DbConnection db = DbManager.getInstance().openDatabase();
        try {
            intent = new Intent("setting_logout_success");
            intent.putExtra("KEY_WORKER_DATA", ResponseParser.handleResult(db, body, headers));
        } catch (Exception e) {
            ErrorLogger.log(e);
            intent = new Intent("setting_logout_fail");
        } finally {
            DbManager.getInstance().closeDatabase();
        }
        LocalBroadcast.send(intent);
    }
}
