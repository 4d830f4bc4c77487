/*
 * Stores one page of a book parsed from a server response and reports the result through local
 * broadcasts. loadPageAsync queues loadPageData on dbExecutor, which opens both database
 * connections and hands the data to ResponseParser.parsePage. A rank of 1 sends the
 * page_data_success action followed by a page-updated broadcast for that page index; any other
 * rank, or an exception, sends page_data_fail with code 0. The holder class creates the single
 * instance on the first getInstance call.
 */
package app.loader;

import android.content.Intent;
import android.text.TextUtils;

import com.bravano.vvportal.BaseApplication;

import app.db.DbConnection;
import app.db.DbManager;
import app.db.DbTransactionManager;
import app.db.SecondaryDbConnection;

import app.log.ErrorLogger;

import util.LocalBroadcast;

import app.parser.ResponseParser;

public class PageDataLoader {

    private PageDataLoader() {

    }

    public static PageDataLoader getInstance() {
        return PageDataLoader.SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static final PageDataLoader INSTANCE = new PageDataLoader();
    }

    private void loadPageData(String data, int type, int pageIndex, int bookId, int screenWidth, String receiverTag) {
        DbConnection dbConnection = DbManager.getInstance().open();
        SecondaryDbConnection secondaryDbConnection = DbTransactionManager.getInstance().open();

        try {
            // parsePage is called with 0 and an empty string in its two fixed slots, and only the
            // first element of its pair result is read.
            int rank = ResponseParser.parsePage(dbConnection, secondaryDbConnection, data, type, pageIndex, bookId, 0, "", screenWidth).first;
            if (rank == 1) {
                sendSuccess(receiverTag);
                LocalBroadcast.sendPageUpdated(pageIndex);
            } else {
                sendFailure(0, receiverTag);
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
            sendFailure(0, receiverTag);
        } finally {
            DbManager.getInstance().close();
            DbTransactionManager.getInstance().close();
        }
    }

    private void sendFailure(int errorCode, String receiverTag) {
        // A null or empty tag falls back to the bare action, so untagged callers share one
        // channel; a tag is appended with no separator, so tag 7 gives page_data_fail7.
        Intent intent = !TextUtils.isEmpty(receiverTag) ? new Intent("page_data_fail" + receiverTag) : new Intent("page_data_fail");
        intent.putExtra("KEY_WORKER_ERROR_CODE", errorCode);
        LocalBroadcast.send(intent);
    }

    private void sendSuccess(String receiverTag) {
        Intent intent = !TextUtils.isEmpty(receiverTag) ? new Intent("page_data_success" + receiverTag) : new Intent("page_data_success");
        LocalBroadcast.send(intent);
    }

    /**
     * receiverTag and screenWidth swap places between this signature and loadPageData. The page is
     * stored on dbExecutor, one load after another, so two loads of a page store its series once.
     */
    public void loadPageAsync(String data, int type, int pageIndex, int bookId, String receiverTag, int screenWidth) {
        BaseApplication.instance.dbExecutor.execute(() -> loadPageData(data, type, pageIndex, bookId, screenWidth, receiverTag));
    }
}
