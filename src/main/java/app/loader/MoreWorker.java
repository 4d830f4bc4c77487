/*
 * Parses a page of book-list JSON on the executor and reports the result by local broadcast. The
 * parse needs two connections, from DbManager and DbTransactionManager. Both are opened before the
 * parse and closed in reverse order in finally. The broadcast action is "more_success" or
 * "more_fail" with the caller's tag appended, so each caller can listen for its own tag.
 */
package app.loader;

import android.content.Intent;

import com.bravano.vvportal.BaseApplication;

import java.io.Serializable;

import app.db.DbConnection;
import app.db.DbManager;
import app.db.DbTransactionManager;
import app.db.SecondaryDbConnection;

import app.parser.ResponseParser;

import app.log.ErrorLogger;

import util.LocalBroadcast;

public class MoreWorker {

    public static void loadMoreAsync(final String tag, final String json) {
        BaseApplication.instance.executor.execute(() -> loadMoreInternal(json, tag));
    }

    private static void loadMoreInternal(final String json, String tag) {
        final DbConnection dbConnection = DbManager.getInstance().openDatabase();
        final SecondaryDbConnection transactionDbConnection = DbTransactionManager.getInstance().openDatabase();
        try {
            // The result is sent as KEY_WORKER_DATA and must be Serializable. A failed cast in
            // postMoreSuccess is caught below and turns the success into a fail broadcast.
            final Object result = ResponseParser.parseBookList(dbConnection, transactionDbConnection, json);
            postMoreSuccess(result, tag);
        }
        catch (Exception e) {
            ErrorLogger.log(e);
            // The fail broadcast carries error code 0.
            postMoreFailure(0, tag);
        }
        finally {
            DbTransactionManager.getInstance().closeDatabase();
            DbManager.getInstance().closeDatabase();
        }
    }

    private static void postMoreSuccess(final Object data, final String suffix) {
        final Intent _intent = new Intent("more_success" + suffix);
        _intent.putExtra("KEY_WORKER_DATA", (Serializable) data);
        LocalBroadcast.send(_intent);
    }

    private static void postMoreFailure(final int errorCode, final String suffix) {
        final Intent _intent = new Intent("more_fail" + suffix);
        _intent.putExtra("KEY_WORKER_ERROR_CODE", errorCode);
        LocalBroadcast.send(_intent);
    }

}
