/*
 * Runs bookshelf and series work on the application's executors. Series sync and series fetch
 * requests go to the server, and their JSON replies are written to the database on a second
 * executor task; single-item counts are read on the separate query executor. Database outcomes are
 * reported as local broadcasts "bs_success" or "bs_fail" carrying a KEY_WORKER_FLAG value, while
 * the Callback only hears about failures raised before or during the network request. Each worker
 * that touches the database pairs DbManager openDatabase with closeDatabase in a finally block.
 * Two static checks decide readability from a charge value, the hidden state and the current user.
 */
package app.loader;

import android.content.Intent;
import android.util.SparseArray;

import com.bravano.vvportal.BaseApplication;

import util.ItemTypes;

import app.data.Book2;
import app.data.ItemState;
import app.data.Series;

import app.dao.BookShelfDao;

import app.parser.ApiCallback;
import app.parser.ApiClient;
import app.parser.ResponseParser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

import app.log.ErrorLogger;

import app.db.DbConnection;
import app.db.DbManager;

import util.LocalBroadcast;

import org.json.JSONArray;
import org.json.JSONObject;

public class BookshelfWorker {

    /**
     * Returns at once. The list is read later on the executor thread, so the caller should not
     * change it after this call.
     */
    public static void syncSeriesAsync(final String requestTag, final Callback callback, final ArrayList<ItemState> itemStates) {
        BaseApplication.instance.executor.execute(() -> syncSeries(itemStates, requestTag, callback));
    }

    /**
     * Sends only the entries whose type passes ItemTypes.isTypeTwo and skips all others. An empty
     * or fully skipped list still sends an empty JSON array.
     */
    private static void syncSeries(final ArrayList<ItemState> itemStates, final String requestTag, final Callback callback) {
        DbManager.getInstance().openDatabase();
        try {
            // Keyed by target id so the reply can be matched back to the Series objects. If two
            // entries share an id, the later one wins here, though both are sent in the JSON.
            final SparseArray<Series> seriesSparseArray = new SparseArray<>();
            final JSONArray jsonArray = new JSONArray();

            for (final ItemState itemState : itemStates) {
                if (ItemTypes.isTypeTwo(itemState.type)) {
                    final JSONObject jsonObject = new JSONObject();
                    jsonObject.put("seriesId", itemState.target.id);
                    jsonObject.put("companyId", itemState.target.status);
                    jsonObject.put("seriesIdentifier", itemState.target.name);
                    jsonObject.put("companyIdentifier", itemState.target.publisher);
                    jsonArray.put(jsonObject);
                    // The cast throws if a type-two target is not a Series; the catch below then
                    // logs the error and reports failure to the callback.
                    seriesSparseArray.put(itemState.target.id, (Series) itemState.target);
                }
            }

            // The request is asynchronous, so the finally below can close the database before the
            // reply arrives. The reply's database work opens its own connection in
            // saveSeriesItems.
            ApiClient.syncSeries(requestTag,
                    new ApiCallback() {
                        @Override
                        public void onSuccess(String json, Map<String, String> header) {
                            // Success never reaches the callback; the outcome is broadcast later
                            // with flag 73 in KEY_WORKER_FLAG.
                            postSeriesSync(73, json, seriesSparseArray);
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            notifyFailure(callback);
                        }
                    },
                    jsonArray.toString()
            );
        }
        catch (Exception e) {
            ErrorLogger.log(e);
            notifyFailure(callback);
        }
        finally {
            DbManager.getInstance().closeDatabase();
        }
    }

    /**
     * With no current user, the callback fails at once on the calling thread and nothing is
     * queued.
     */
    public static void fetchBookshelfInfo(final String requestTag, final Callback callback) {
        if (BaseApplication.instance.getCurrentUser() != null) {
            // The user's level field is what gets passed on as the user id when the fetched
            // records are applied.
            int userId = BaseApplication.instance.getCurrentUser().level;
            BaseApplication.instance.executor.execute(() -> fetchSeriesInfo(requestTag, userId, callback));
        } else {
            notifyFailure(callback);
        }
    }

    private static void fetchSeriesInfo(final String requestTag, final int userId, final Callback callback) {
        try {
            ApiClient.fetchSeries(requestTag,
                    new ApiCallback() {
                        @Override
                        public void onSuccess(String json, Map<String, String> headers) {
                            postSeriesCheck(71, userId, json);
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            notifyFailure(callback);
                        }
                    }
            );
        }
        catch (Exception e) {
            ErrorLogger.log(e);
            notifyFailure(callback);
        }
    }

    /**
     * Moves to a new executor task, so parsing and database writes run outside the network
     * callback.
     */
    private static void postSeriesSync(final int flag, final String json, final SparseArray<Series> seriesSparseArray) {
        BaseApplication.instance.executor.execute(() -> saveSeriesItems(json, seriesSparseArray, flag));
    }

    /**
     * Both success and failure are broadcast with the given flag, and a failure carries error code
     * 0.
     */
    private static void saveSeriesItems(final String json, final SparseArray<Series> seriesSparseArray, final int flag) {
        final DbConnection connection = DbManager.getInstance().openDatabase();
        try {
            ResponseParser.updateSeries(connection, json, seriesSparseArray);
            sendSuccessBroadcast(flag, -1, -1, -1);
        }
        catch (Exception e) {
            ErrorLogger.log(e);
            sendFailBroadcast(0, flag);
        }
        finally {
            DbManager.getInstance().closeDatabase();
        }
    }

    private static void postSeriesCheck(final int flag, final int userId, final String json) {
        BaseApplication.instance.executor.execute(() -> checkSeriesExists(json, userId, flag));
    }

    /**
     * Success requires applyRecords to return exactly 1. Any other value, or an exception,
     * produces a fail broadcast.
     */
    private static void checkSeriesExists(final String json, final int userId, final int flag) {
        final DbConnection connection = DbManager.getInstance().openDatabase();
        try {
            if (ResponseParser.applyRecords(connection, json, userId) == 1) {
                sendSuccessBroadcast(flag, -1, -1, -1);
            } else {
                sendFailBroadcast(0, flag);
            }
        }
        catch (Exception e) {
            ErrorLogger.log(e);
            sendFailBroadcast(0, flag);
        } finally {
            DbManager.getInstance().closeDatabase();
        }
    }

    /**
     * Runs on queryExecutor rather than executor, so item lookups are queued apart from sync and
     * fetch work.
     */
    public static void queryItemAsync(final int flag, final int itemId, final int type, final int memberId) {
        BaseApplication.instance.queryExecutor.execute(() -> queryItem(memberId, itemId, type, flag));
    }

    private static void queryItem(final int memberId, final int itemId, final int type, final int flag) {
        final DbConnection connection = DbManager.getInstance().openDatabase();
        try {
            // A -1 in any argument is treated as unset and fails without running the count query,
            // though the database is still opened and closed.
            if (memberId == -1 || itemId == -1 || type == -1) {
                sendFailBroadcast(0, flag);
            } else {
                // Example: a count of 2 for item 15 of type 1 is broadcast as data 2, item id 15
                // and type 1. A count of -1 is treated as a failure.
                final int result = BookShelfDao.getInstance().countByMemberAndType(connection, memberId, itemId, type);
                if (result != -1) {
                    sendSuccessBroadcast(flag, result, itemId, type);
                } else {
                    sendFailBroadcast(0, flag);
                }
            }
        }
        catch (Exception e) {
            ErrorLogger.log(e);
            sendFailBroadcast(0, flag);
        } finally {
            DbManager.getInstance().closeDatabase();
        }
    }

    /**
     * The result is cast to Serializable. Callers here pass a boxed Integer, which is -1 when
     * there is no payload.
     */
    private static void sendSuccessBroadcast(final int flag, final Object result, final int itemId, final int type) {
        final Intent intent = new Intent("bs_success");
        intent.putExtra("KEY_WORKER_FLAG", flag);
        intent.putExtra("KEY_WORKER_DATA", (Serializable) result);
        intent.putExtra("KEY_BOOKSHELF_ITEM_ID", itemId);
        intent.putExtra("KEY_BOOKSHELF_TYPE", type);
        LocalBroadcast.send(intent);
    }

    private static void sendFailBroadcast(final int errorCode, final int flag) {
        final Intent intent = new Intent("bs_fail");
        intent.putExtra("KEY_WORKER_ERROR_CODE", errorCode);
        intent.putExtra("KEY_WORKER_FLAG", flag);
        LocalBroadcast.send(intent);
    }

    /**
     * A null callback is allowed and simply ignored.
     */
    private static void notifyFailure(final Callback callback) {
        if (callback != null) {
            callback.onFailure();
        }
    }

    /**
     * Books (type one) use their charge value, and every other type is treated as charge 3. Charge
     * 3 is readable only when the target is hidden. Charge 2 is readable when hidden, otherwise
     * only if a current user exists whose type is not 2. Any other charge is always readable.
     * Example: an unhidden charge-2 book with no current user returns false.
     */
    public static boolean isItemReadable(final ItemState itemState) {
        // 非书籍条目按 accessMode 3 处理
        final int accessMode = ItemTypes.isTypeOne(itemState.type) ? ((Book2) itemState.target).charge : 3;
        if (accessMode == 3) {
            return itemState.target.isHidden();
        } else if (accessMode == 2) {
            if (itemState.target.isHidden()) return true;
            return BaseApplication.instance.getCurrentUser() != null && BaseApplication.instance.getCurrentUser().type != 2;
        } else {
            return true;
        }
    }

    /**
     * Applies the same charge rules as isItemReadable directly to a book, without the type check.
     */
    public static boolean isDetailReadable(final Book2 book2) {
        if (book2.charge == 3) {
            return book2.isHidden();
        } else if (book2.charge == 2) {
            if (book2.isHidden()) return true;
            return BaseApplication.instance.getCurrentUser() != null && BaseApplication.instance.getCurrentUser().type != 2;
        } else {
            return true;
        }
    }

    /**
     * Only failures come through this interface; success arrives as a bs_success broadcast.
     */
    public interface Callback {
        void onFailure();
    }
}
