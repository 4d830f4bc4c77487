/*
 * Runs four kinds of request-and-parse jobs on the application executor and posts each outcome to
 * the EventBus as its own event type: ResultEvent, ListEvent, EntryEvent or StatusEvent. Each
 * worker opens a DbConnection and asks ResponseParser for an ApiResult. On an exception it logs it
 * and posts the same event type carrying new ApiResult(0), so subscribers get an event on both
 * paths. The connection is closed in finally every time.
 */
package app.loader;

import com.bravano.vvportal.BaseApplication;

import event.EntryEvent;
import event.ListEvent;
import event.ResultEvent;
import event.StatusEvent;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import app.log.ErrorLogger;

import app.db.DbConnection;
import app.db.DbManager;

import app.parser.ApiResult;
import app.parser.ResponseParser;

public class EventRequests {

    /**
     * flag is only carried into the ResultEvent, unchanged on both the success and failure paths.
     */
    private static void fetchResultEvent(String url, Map params, boolean flag) {
        DbConnection dm = DbManager.getInstance().openConnection();
        try {
            ApiResult apiResult = ResponseParser.parseLoginResult(dm, url, params);
            EventBus.getDefault().post(new ResultEvent(apiResult, flag));
        } catch (Exception e) {
            ErrorLogger.log(e);
            ApiResult apiResult = new ApiResult(0);
            EventBus.getDefault().post(new ResultEvent(apiResult, flag));
        } finally {
            DbManager.getInstance().closeConnection();
        }
    }

    private static void fetchListEvent(String url, Map params) {
        DbConnection dm = DbManager.getInstance().openConnection();
        try {
            ApiResult apiResult = ResponseParser.requestAndParse(dm, url, params);
            EventBus.getDefault().post(new ListEvent(apiResult));
        } catch (Exception e) {
            // Here the failure event is posted before the exception is logged.
            EventBus.getDefault().post(new ListEvent(new ApiResult(0)));
            ErrorLogger.log(e);
        } finally {
            DbManager.getInstance().closeConnection();
        }
    }

    private static void fetchDetailEvent(String url, Map params) {
        DbConnection dm = DbManager.getInstance().openConnection();
        try {
            ApiResult apiResult = ResponseParser.fetchPhoneKey(dm, url, params);
            EventBus.getDefault().post(new EntryEvent(apiResult));
        } catch (Exception e) {
            ErrorLogger.log(e);
            EventBus.getDefault().post(new EntryEvent(new ApiResult(0)));
        } finally {
            DbManager.getInstance().closeConnection();
        }
    }

    private static void fetchStatusEvent(String url, Map params) {
        DbConnection dm = DbManager.getInstance().openConnection();
        try {
            ApiResult apiResult = ResponseParser.fetchResult(dm, url, params);
            EventBus.getDefault().post(new StatusEvent(apiResult));
        } catch (Exception e) {
            ErrorLogger.log(e);
            EventBus.getDefault().post(new StatusEvent(new ApiResult(0)));
        } finally {
            DbManager.getInstance().closeConnection();
        }
    }

    /**
     * The arguments are reordered for fetchResultEvent, and the typed params map is passed on as a
     * raw Map.
     */
    public static void fetchResultAsync(boolean flag, String url, Map<String, String> params) {
        BaseApplication.instance.executor.execute(() -> fetchResultEvent(url, params, flag));
    }

    /**
     * The public methods only queue work; each returns before the request runs, and its event is
     * posted later from the executor thread.
     */
    public static void fetchListAsync(String url, Map<String, String> params) {
        BaseApplication.instance.executor.execute(() -> fetchListEvent(url, params));
    }

    public static void fetchDetailAsync(String url, Map<String, String> params) {
        BaseApplication.instance.executor.execute(() -> fetchDetailEvent(url, params));
    }

    public static void fetchStatusAsync(String url, Map<String, String> params) {
        BaseApplication.instance.executor.execute(() -> fetchStatusEvent(url, params));
    }
}
