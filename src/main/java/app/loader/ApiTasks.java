/*
 * Runs API responses and requests on the application executor, parses them into the database
 * through ResponseParser, and reports each outcome as a local broadcast or an EventBus event. The
 * public *Async methods only queue a private worker on BaseApplication.instance.executor;
 * fetchAndPostAsync and fetchListAsync first return at once when ApiClient.canRequest() is false.
 * Each worker opens a DbConnection from the DbManager singleton and closes it in finally, so the
 * close runs even after an early return or a thrown exception. Activation takes two hops:
 * submitRequest sends the code, and its success callback queues submitPayload, which stores the
 * result, may add a bookmark and broadcasts success or failure.
 */
package app.loader;

import android.content.Intent;

import com.bravano.vvportal.BaseApplication;

import util.AppConfig;
import util.QrCodeHandler;

import java.io.Serializable;
import java.util.Map;

import db.DbUtil;

import org.greenrobot.eventbus.EventBus;

import app.log.ErrorLogger;

import app.db.DbConnection;
import app.db.DbManager;
import app.db.DbTransactionManager;
import app.db.SecondaryDbConnection;

import pay.PayHelper;

import app.bookmark.BookmarkDao;

import app.data.QrResult;

import util.LocalBroadcast;

import app.parser.ApiCallback;
import app.parser.ApiClient;
import app.parser.ResponseParser;

/**
 * A static-only helper with no fields, so calls share nothing except the executor, DbManager and
 * the broadcast and EventBus channels.
 */
public class ApiTasks {

    /**
     * The response is queued on the executor again, so the parsing and database writes in
     * submitPayload run there and not inside the callback.
     */
    private static void runSubmitAsync(String result, int bookId, int author, int categoryId, int openType, String newVersion, String newTime, QrResult qrResult, Map<String, String> headers) {
        // The lambda reorders the arguments so that qrResult and headers come before the numeric
        // ids, matching submitPayload's parameter list.
        BaseApplication.instance.executor.execute(() -> submitPayload(result, qrResult, headers, bookId, author, categoryId, openType, newVersion, newTime));
    }

    /**
     * The argument order differs from checkRecord. The body is the record data to apply, and
     * sort chooses the broadcast action.
     */
    public static void queryDataAsync(int sort, int memberId, String body) {
        BaseApplication.instance.executor.execute(() -> checkRecord(body, memberId, sort));
    }

    /**
     * The url is handed to saveOrFetchRecord as its result text, and flag selects the work there:
     * 83 calls refreshMessages, and 81 broadcasts the value returned by loadMessages.
     */
    public static void fetchRecordAsync(String url, int flag, boolean isLoadMore, int offset, int limit) {
        BaseApplication.instance.executor.execute(() -> saveOrFetchRecord(flag, url, isLoadMore, offset, limit));
    }

    /**
     * The url is parsed as the service-list text for openType, and the outcome is sent as
     * get_service_success or get_service_fail.
     */
    public static void checkServiceAsync(String url, int openType) {
        BaseApplication.instance.executor.execute(() -> checkService(url, openType));
    }

    /**
     * openType becomes postData's sort, so it picks the personal broadcast action; for example 80
     * gives personal_user_info_success or personal_user_info_fail.
     */
    public static void postDataAsync(int openType, String url, Map<String, String> params) {
        BaseApplication.instance.executor.execute(() -> postData(url, params, openType));
    }

    /**
     * Only the request is queued here; parsing and database writes happen later in submitPayload,
     * which the callback queues again.
     */
    public static void submitAsync(String code, int bookId, int author, int categoryId, int openType, String newVersion, String newTime, QrResult qrResult) {
        BaseApplication.instance.executor.execute(() -> submitRequest(code, bookId, author, categoryId, openType, newVersion, newTime, qrResult));
    }

    /**
     * Routes a failed activation: with no QR result it broadcasts activate_fail with the code,
     * otherwise the QR handler gets it. Callers pass 0 for exceptions and request errors, or the
     * parser's result when it is not 1.
     */
    private static void handleActivateError(QrResult qrResult, int code) {
        if (qrResult == null) {
            broadcastActivateFail(code);
        } else {
            // a zero code is reported to the QR handler as Integer.MIN_VALUE
            QrCodeHandler.broadcastQrFailure(qrResult, code == 0 ? Integer.MIN_VALUE : code);
        }
    }

    /**
     * For exceptions and request errors the API_RESULT extra is 0; otherwise it is the parser's
     * non-1 result.
     */
    private static void broadcastActivateFail(int code) {
        Intent intent = new Intent("activate_fail");
        intent.putExtra("API_RESULT", code);
        LocalBroadcast.send(intent);
    }

    private static void broadcastActivateSuccess() {
        Intent intent = new Intent("activate_success");
        LocalBroadcast.send(intent);
    }

    /**
     * When ApiClient.canRequest() is false this returns without queueing, so no ItemPostEvent is
     * posted for the call.
     */
    public static void fetchAndPostAsync(boolean shouldCheckPermission, final int permissionId, final String url, final boolean shouldShare, final int position, final boolean shouldFav, final int itemId) {
        if (!ApiClient.canRequest())
            return;

        BaseApplication.instance.executor.execute(() -> fetchAndPost(shouldCheckPermission, permissionId, url, shouldShare, position, shouldFav, itemId));
    }

    /**
     * The same canRequest gate applies; when it fails, no PagePostEvent is posted. The arguments
     * are reordered for fetchListAndPost.
     */
    public static void fetchListAsync(final boolean shouldRefresh, boolean shouldCheckPermission, final int pageIndex, final String url) {
        if (!ApiClient.canRequest())
            return;

        BaseApplication.instance.executor.execute(() -> fetchListAndPost(shouldCheckPermission, url, pageIndex, shouldRefresh));
    }

    private static void broadcastServiceFail() {
        Intent intent = new Intent("get_service_fail");
        LocalBroadcast.send(intent);
    }

    private static void broadcastServiceSuccess() {
        Intent intent = new Intent("get_service_success");
        LocalBroadcast.send(intent);
    }

    /**
     * Both onError and an exception thrown while starting the request go to handleActivateError
     * with code 0, so callers see one failure path. Only the thrown exception is logged.
     */
    private static void submitRequest(final String code, final int bookId, final int author, final int categoryId, final int openType, final String newVersion, final String newTime, final QrResult qrResult) {
        try {
            ApiClient.requestActivate(code, new ApiCallback() {
                @Override
                public void onSuccess(String result, Map<String, String> headers) {
                    runSubmitAsync(result, bookId, author, categoryId, openType, newVersion, newTime, qrResult, headers);
                }

                @Override
                public void onError(Throwable e) {
                    handleActivateError(qrResult, 0);
                }
            });
        } catch (Exception e) {
            ErrorLogger.log(e);
            handleActivateError(qrResult, 0);
        }
    }

    /**
     * A failed permission check returns without posting any event, and finally still closes the
     * connection. Success posts an ItemPostEvent with the response and every share, favourite and
     * id value, while failures post one with only false and the position.
     */
    private static void fetchAndPost(boolean shouldCheckPermission, final int permissionId, String url, final boolean shouldShare, final int position, final boolean shouldFav, final int itemId) {
        DbConnection dm = DbManager.getInstance().openConnection();
        try {
            // the permission check for this request always uses type 4
            if (shouldCheckPermission && !ApiClient.checkPermission(dm, 4))
                return;

            // permissionId is passed both directly and through DbUtil.queryById, whose result goes
            // in as a separate argument.
            ApiClient.requestItemData(url, permissionId, DbUtil.queryById(permissionId), new ApiCallback() {
                @Override
                public void onSuccess(String result, Map<String, String> headers) {
                    EventBus.getDefault().post(new ItemPostEvent(true, result, shouldShare, position, shouldFav, permissionId, itemId));
                }

                @Override
                public void onError(Throwable e) {
                    EventBus.getDefault().post(new ItemPostEvent(false, position));
                }
            });
        } catch (Exception e) {
            EventBus.getDefault().post(new ItemPostEvent(false, position));
        } finally {
            DbManager.getInstance().closeConnection();
        }
    }

    /**
     * Success and failure both post a PagePostEvent keyed by shouldRefresh and pageIndex, with the
     * body only on success. A failed type-9 permission check posts nothing.
     */
    private static void fetchListAndPost(boolean shouldCheckPermission, String url, final int pageIndex, final boolean shouldRefresh) {
        DbConnection dm = DbManager.getInstance().openConnection();
        try {
            // the permission check for this request always uses type 9
            if (shouldCheckPermission && !ApiClient.checkPermission(dm, 9))
                return;

            ApiClient.requestPage(url, pageIndex, new ApiCallback() {
                @Override
                public void onSuccess(String result, Map<String, String> headers) {
                    EventBus.getDefault().post(new PagePostEvent(shouldRefresh, pageIndex, true, result));
                }

                @Override
                public void onError(Throwable e) {
                    EventBus.getDefault().post(new PagePostEvent(shouldRefresh, pageIndex, false, null));
                }
            });
        } catch (Exception e) {
            EventBus.getDefault().post(new PagePostEvent(shouldRefresh, pageIndex, false, null));
        } finally {
            DbManager.getInstance().closeConnection();
        }

    }

    private static void submitPayload(String result, QrResult qrResult, Map headers, int bookId, int author, int categoryId, int openType, String newVersion, String newTime) {
        DbConnection dm = DbManager.getInstance().openConnection();
        try {
            // The true and the two nulls are fixed arguments; headers come from the activation
            // response. A return value of 1 means success.
            int apiResult = ResponseParser.processBuyResult(dm, result, qrResult, true, null, null, headers);
            // Any other value goes unchanged to handleActivateError; a result of 3, for example,
            // becomes API_RESULT 3 or QR failure code 3.
            if (apiResult == 1) {
                // The bookmark is stored only when bookId, author and categoryId are all set (not
                // -1) and sync is enabled. Item type twenty is excluded; with no QR result there is
                // no item type to exclude.
                if (bookId != -1 && author != -1 && categoryId != -1 && AppConfig.isSyncEnabled() && (qrResult == null || !qrResult.isItemTypeTwenty())) {
                    BookmarkDao.insert(bookId, author, categoryId, openType, newVersion, newTime, null);
                }

                // This runs on every successful result with the raw bookId, even when it is -1 and
                // no bookmark was stored.
                PayHelper.reportErrorCode(bookId);

                // With a QR result, success goes to QrCodeHandler.startQrWork instead of the
                // activate_success broadcast.
                if (qrResult == null) {
                    broadcastActivateSuccess();
                } else {
                    QrCodeHandler.startQrWork(qrResult, true);
                }
            } else {
                handleActivateError(qrResult, apiResult);
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
            handleActivateError(qrResult, 0);
        } finally {
            DbManager.getInstance().closeConnection();
        }
    }

    /**
     * Any result other than 1, or an exception, broadcasts the personal failure for sort with
     * error code 0. Success is sent with null data.
     */
    private static void checkRecord(String result, int memberId, int sort) {
        DbConnection dm = DbManager.getInstance().openConnection();
        try {
            int apiResult = ResponseParser.applyRecords(dm, result, memberId);
            if (apiResult == 1) {
                broadcastPersonalSuccess(sort, null);
            } else {
                broadcastPersonalFail(0, sort);
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
            broadcastPersonalFail(0, sort);
        } finally {
            DbManager.getInstance().closeConnection();
        }
    }

    /**
     * Opens the primary connection and a second one from DbTransactionManager and closes them in
     * reverse order in finally. Flags other than 81 and 83 open and close both connections and
     * broadcast nothing.
     */
    private static void saveOrFetchRecord(int flag, String result, boolean isLoadMore, int offset, int limit) {
        DbConnection dm = DbManager.getInstance().openConnection();
        SecondaryDbConnection sdm = DbTransactionManager.getInstance().openConnection();
        try {
            if (flag == 83) {
                ResponseParser.refreshMessages(dm, sdm, result, isLoadMore, offset, limit);
                broadcastPersonalSuccess(flag, null);
            } else if (flag == 81) {
                // The loaded value becomes KEY_WORKER_DATA. If it is not Serializable, the cast in
                // broadcastPersonalSuccess throws and the catch below sends the failure broadcast
                // instead.
                broadcastPersonalSuccess(flag, ResponseParser.loadMessages(dm, sdm, result, isLoadMore, offset, limit));
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
            broadcastPersonalFail(0, flag);
        } finally {
            DbTransactionManager.getInstance().closeConnection();
            DbManager.getInstance().closeConnection();
        }
    }

    /**
     * parseServiceList returns 1 on success. Any other value, or an exception, sends
     * get_service_fail.
     */
    private static void checkService(String result, int type) {
        DbConnection dm = DbManager.getInstance().openConnection();

        try {
            int apiResult = ResponseParser.parseServiceList(dm, result, type);
            if (apiResult == 1) {
                broadcastServiceSuccess();
            } else {
                broadcastServiceFail();
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
            broadcastServiceFail();
        } finally {
            DbManager.getInstance().closeConnection();
        }
    }

    /**
     * Success is broadcast with the boxed Integer 0 as data; sort is the openType given to
     * postDataAsync.
     */
    private static void postData(String url, Map<String, String> params, int sort) {
        DbConnection dm = DbManager.getInstance().openConnection();
        try {
            ResponseParser.refreshUserInfo(dm, url, params);
            broadcastPersonalSuccess(sort, 0);
        } catch (Exception e) {
            ErrorLogger.log(e);
            broadcastPersonalFail(0, sort);
        } finally {
            DbManager.getInstance().closeConnection();
        }
    }

    /**
     * Maps sort to an action: 80 personal_user_info_fail, 81 personal_message_message_fail, 83
     * personal_message_personal_fail, 82 personal_buy_list_fail. Any other sort sends the intent
     * with no action but still adds the error code and flag extras.
     */
    public static void broadcastPersonalFail(int result, int sort) {
        Intent intent = new Intent();
        if (sort == 80) {
            intent.setAction("personal_user_info_fail");
        } else if (sort == 81) {
            intent.setAction("personal_message_message_fail");
        } else if (sort == 83) {
            intent.setAction("personal_message_personal_fail");
        } else if (sort == 82) {
            intent.setAction("personal_buy_list_fail");
        }
        intent.putExtra("KEY_WORKER_ERROR_CODE", result);
        intent.putExtra("KEY_WORKER_FLAG", sort);
        LocalBroadcast.send(intent);
    }

    /**
     * Uses the same sort-to-action mapping with _success names. t is cast to Serializable, so a
     * null t is sent as a null extra, while a value that is not Serializable throws
     * ClassCastException before anything is sent.
     */
    public static void broadcastPersonalSuccess(int sort, Object t) {
        Intent intent = new Intent();
        if (sort == 80) {
            intent.setAction("personal_user_info_success");
        } else if (sort == 81) {
            intent.setAction("personal_message_message_success");
        } else if (sort == 83) {
            intent.setAction("personal_message_personal_success");
        } else if (sort == 82) {
            intent.setAction("personal_buy_list_success");
        }
        intent.putExtra("KEY_WORKER_FLAG", sort);
        intent.putExtra("KEY_WORKER_DATA", (Serializable) t);
        LocalBroadcast.send(intent);
    }
}
