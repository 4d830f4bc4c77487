/*
 * Fetches book and series details from the remote API, parses them into two database connections,
 * stores them locally and reports each outcome to the UI through EventBus posts or local broadcast
 * intents; it also binds ISBN chips and adds or removes bookmark notes. Each public Async entry
 * point only queues its private worker, on BaseApplication.instance.executor or, for notes, on
 * dbExecutor. The parsing workers open DbManager and DbTransactionManager and close both in a
 * finally block, while the note worker opens only DbManager. Book responses go through fetchDetail
 * or fetchBookDetail and series responses through fetchResourceInfo, and a status or rank of 1
 * marks a usable result. ensureDownloaded handles missing items: it checks local storage and, when
 * asked, starts downloadIfNeeded, whose request callbacks save the item and broadcast that it now
 * exists.
 */
package app.loader;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.touchv.a4AECy2.R;

import com.bravano.vvportal.BaseApplication;

import callback.ResultCallback;

import util.ItemTypes;
import util.QrCodeHandler;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import app.log.ErrorLogger;

import org.json.JSONException;

import app.db.DbConnection;
import app.db.DbManager;
import app.db.DbTransactionManager;
import app.db.SecondaryDbConnection;

import app.bookmark.BookmarkDao;

import pay.PayHelper;

import app.dao.ContentDao;
import app.dao.GoodsCleaner;

import app.extra.ContentPathResolver;

import app.data.Book2;
import app.data.BookInfo;
import app.data.QrResult;
import app.data.SeriesEntry;

import util.LocalBroadcast;
import util.StringUtil;

import event.ResourceLoadedEvent;
import event.DetailLoadedEvent;
import event.DetailFailedEvent;
import event.DetailWithCallbackEvent;
import event.ErrorCodeEvent;
import event.BookDetailEvent;
import event.ResourceDetailEvent;

import app.parser.ApiCallback;
import app.parser.ApiClient;
import app.parser.ResponseParser;

import org.greenrobot.eventbus.EventBus;

import lesson.Bookmark;

// Book detail/purchase loader
public class BookDetailLoader {

	/**
	 * Does nothing while ApiClient reports no connection. Otherwise it dispatches on ItemTypes,
	 * and an item type that is neither book nor series starts no request. Any exception thrown
	 * while starting the request is logged, not rethrown, so callers get no sign of failure.
	 */
	private static void downloadIfNeeded(int itemId, int itemType, int flag, String uid, String key, QrResult qrResult) {
		try {
			if (!ApiClient.isOnline()) {
				return;
			}

            if (ItemTypes.isBook(itemType)) {
                downloadBook(itemId, itemType, flag, uid, key, qrResult);
            } else if (ItemTypes.isSeries(itemType)) {
                downloadResource(itemId, key, flag, uid, itemType, qrResult);
            }

		} catch (Exception e) {
            ErrorLogger.log(e);
		}
	}

    /**
     * Sends the book request only when both uid and key are non-empty; otherwise it returns
     * without a request. Request errors are dropped by the empty onError. On success the response
     * is parsed with isUse true, and only a status2 of 1 leads to the summary being saved, the
     * pending QR lookup being completed when one was given, and update_not_exist_item_success
     * being broadcast for this item.
     */
    private static void downloadBook(int itemId, int itemType, int flag, String uid, String key, QrResult qrResult) {
        if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(key)) {
            sendRemoteRequestAsync(false, flag, uid, key, itemId, null, new ApiCallback() {
                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onSuccess(String response, Map<String, String> header) {

                    // The parse and save are queued again on the executor instead of running
                    // inside onSuccess itself.
                    BaseApplication.instance.executor.execute(() -> {
                        DbConnection dbConnection = DbManager.getInstance().open();
                        SecondaryDbConnection secondaryDbConnection = DbTransactionManager.getInstance().open();
                        try {
                            BookInfo bookInfo = ResponseParser.parseBookDetail(dbConnection, secondaryDbConnection, response, true);
                            // status2 of 1 is the only value treated as a usable detail; any other
                            // value is parsed, but nothing is saved, completed or broadcast.
                            if (bookInfo.status2 == 1) {
                                ContentDao.getInstance().saveBook(dbConnection, secondaryDbConnection, bookInfo.bookSummary);
                                if (qrResult != null) {
                                    notifyCompletion(dbConnection, secondaryDbConnection, qrResult);
                                }
                                sendUpdateNotExist(itemId, itemType);
                            }
                        } catch (Exception e) {
                            ErrorLogger.log(e);
                        } finally {
                            // Closed in finally so a parse or save failure still releases both
                            // connections opened above.
                            DbManager.getInstance().close();
                            DbTransactionManager.getInstance().close();
                        }
                    });
                }
            });
        }
    }

    /**
     * Series counterpart of downloadBook, but without the uid and key check: the request always
     * goes out. On success a seriesRank of 1 saves the series with the flag true, runs the QR
     * completion when one was given, and sends the same not-exist broadcast. Any other rank leaves
     * storage untouched and sends nothing, and request errors are ignored.
     */
    public static void downloadResource(int itemId, String uid, int flag, String key, int itemType, QrResult qrResult) {
        BookDetailLoader.sendParamRequestAsync(false, flag, uid, itemId, key, null, new ApiCallback() {
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onSuccess(String response, Map<String, String> header) {

                BaseApplication.instance.executor.execute(() -> {
                    DbConnection dbConnection = DbManager.getInstance().open();
                    SecondaryDbConnection secondaryDbConnection = DbTransactionManager.getInstance().open();
                    try {
                        SeriesEntry seriesEntry = ResponseParser.parseSeries(dbConnection, secondaryDbConnection, response, true);

                        if (seriesEntry.seriesRank == 1) {
                            ContentDao.getInstance().saveSeries(dbConnection, seriesEntry.series, true);
                            if (qrResult != null) {
                                notifyCompletion(dbConnection, secondaryDbConnection, qrResult);
                            }

                            sendUpdateNotExist(itemId, itemType);
                        }
                    } catch (Exception e) {
                        ErrorLogger.log(e);
                    } finally {
                        DbManager.getInstance().close();
                        DbTransactionManager.getInstance().close();
                    }
                });
            }
        });
    }

	/**
	 * Wraps ApiClient.requestBookInfo so that an exception thrown while issuing the request is
	 * logged instead of escaping the queued task; results and network errors arrive only through
	 * callback.
	 */
	private static void sendRemoteRequest(boolean needPrivate, int flag, String uid, String key, int item, String notExistAction, ApiCallback callback) {
		try {
            ApiClient.requestBookInfo(needPrivate, flag, uid, key, item, notExistAction, callback);
		} catch (Exception e) {
            ErrorLogger.log(e);
		}
	}

    /**
     * Returns at once, and the request is issued later from the executor, so the callback has not
     * run yet when this returns.
     */
    public static void sendRemoteRequestAsync(boolean needPrivate, int flag, String uid, String key, int itemId, String notExistAction, ApiCallback apiCallback) {
        BaseApplication.instance.executor.execute(() -> sendRemoteRequest(needPrivate, flag, uid, key, itemId, notExistAction, apiCallback));
    }

    /**
     * Posts book status parameters and headers. A successful response is parsed by
     * ResponseParser.handleBookList into both connections on the executor, with both connections
     * closed in finally. Request errors are ignored, and exceptions while posting are only logged.
     */
    private static void uploadBookStatus(HashMap<String, String> paramMap, HashMap<String, String> headerMap) {
        try {
            ApiClient.postBookStatus(paramMap, headerMap, new ApiCallback() {

                @Override
                public void onSuccess(String response, Map<String, String> header) {
                    BaseApplication.instance.executor.execute(() -> {
                        DbConnection dbConnection = DbManager.getInstance().open();
                        SecondaryDbConnection secondaryDbConnection = DbTransactionManager.getInstance().open();
                        try {
                            ResponseParser.handleBookList(dbConnection, secondaryDbConnection, response);
                        } catch (Exception e) {
                            ErrorLogger.log(e);
                        } finally {
                            DbManager.getInstance().close();
                            DbTransactionManager.getInstance().close();
                        }
                    });
                }

                @Override
                public void onError(Throwable e) {

                }
            });
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * Posts notes with the same executor hand-off, connection handling and ignored errors as
     * uploadBookStatus. A successful response is stored through ResponseParser.saveSeriesList.
     */
    private static void uploadBookNotes(HashMap<String, String> paramMap, HashMap<String, String> headerMap) {
        try {
            ApiClient.postBookNotes(paramMap, headerMap, new ApiCallback() {

                @Override
                public void onSuccess(String response, Map<String, String> header) {
                    BaseApplication.instance.executor.execute(() -> {
                        DbConnection dbConnection = DbManager.getInstance().open();
                        SecondaryDbConnection secondaryDbConnection = DbTransactionManager.getInstance().open();
                        try {
                            ResponseParser.saveSeriesList(dbConnection, secondaryDbConnection, response);
                        } catch (Exception e) {
                            ErrorLogger.log(e);
                        } finally {
                            DbManager.getInstance().close();
                            DbTransactionManager.getInstance().close();
                        }
                    });
                }

                @Override
                public void onError(Throwable e) {

                }
            });
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * Only queues uploadBookStatus; nothing about the outcome reaches the caller.
     */
    public static void uploadBookStatusAsync(HashMap<String, String> paramMap, HashMap<String, String> headerMap) {
        BaseApplication.instance.executor.execute(() -> uploadBookStatus(paramMap, headerMap));
    }

    public static void uploadBookNotesAsync(HashMap<String, String> paramMap, HashMap<String, String> headerMap) {
        BaseApplication.instance.executor.execute(() -> uploadBookNotes(paramMap, headerMap));
    }

    /**
     * Series counterpart of sendRemoteRequest over ApiClient.requestSeriesInfo, taking a series id
     * where the book request takes an item id.
     */
    private static void sendParamRequest(boolean needPrivate, int flag, String uid, int seriesId, String key, String notExistAction, ApiCallback callback) {
        try {
            ApiClient.requestSeriesInfo(needPrivate, flag, uid, seriesId, key, notExistAction, callback);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    public static void sendParamRequestAsync(boolean needPrivate, int flag, String uid, int seriesId, String key, String notExistAction, ApiCallback apiCallback) {
        BaseApplication.instance.executor.execute(() -> sendParamRequest(needPrivate, flag, uid, seriesId, key, notExistAction, apiCallback));
    }

    /**
     * Parses and stores a book detail, then posts DetailLoadedEvent with the receiver tag.
     * fetchDetail receives true as its isUse, so the detail is always parsed with isUse and
     * persisted, and this method's isUse becomes fetchDetail's isSave. requestCode serves as the
     * flag for the purchase check and status lookup, while requestFlag only reaches the failure
     * broadcast. A null detail is still posted in a DetailLoadedEvent; only an exception leads to
     * the detail_fail broadcast with code 0.
     */
    private static void loadDetailAndPost(String data, int requestCode, boolean isUse, String receiverTag, int requestFlag) {
        SecondaryDbConnection secondaryDbConnection = DbTransactionManager.getInstance().open();
        DbConnection dbConnection = DbManager.getInstance().open();
        try {
            BookInfo bookInfo;
            bookInfo = fetchDetail(dbConnection, secondaryDbConnection, data, requestCode, true, isUse);
            EventBus.getDefault().post(new DetailLoadedEvent(receiverTag, bookInfo));
        } catch (Exception e) {
            ErrorLogger.log(e);
            postDetailFailure(0, receiverTag, requestFlag);
        } finally {
            DbTransactionManager.getInstance().close();
            DbManager.getInstance().close();
        }
    }

    /**
     * The argument order differs from the worker it queues: receiverTag and requestFlag come first
     * here.
     */
    public static void loadDetailAsync(String receiverTag, int requestFlag, String data, int requestCode, boolean isUse) {
        BaseApplication.instance.executor.execute(() -> loadDetailAndPost(data, requestCode, isUse, receiverTag, requestFlag));
    }

    /**
     * Hands the caller's ResultCallback to EventBus inside a DetailLoadResult, so the callback
     * travels with the result in both outcomes. fetchBookDetail yields null for a rejected
     * response, and an exception also posts a DetailLoadResult with a null detail.
     */
    private static void loadDetailCallback(String response, ResultCallback resultCallback) {
        SecondaryDbConnection secondaryDbConnection = DbTransactionManager.getInstance().open();
        DbConnection dbConnection = DbManager.getInstance().open();

        try {
            BookInfo bookInfo;
            bookInfo = fetchBookDetail(response, secondaryDbConnection, dbConnection);

            EventBus.getDefault().post(new DetailLoadResult(bookInfo, resultCallback));
        } catch (Exception e) {
            ErrorLogger.log(e);
            EventBus.getDefault().post(new DetailLoadResult(null, resultCallback));
        } finally {
            DbTransactionManager.getInstance().close();
            DbManager.getInstance().close();
        }
    }

    public static void loadDetailCallbackAsync(String response, ResultCallback resultCallback) {
        BaseApplication.instance.executor.execute(() -> loadDetailCallback(response, resultCallback));
    }

    /**
     * Posts DetailFailedEvent carrying the stored detail on success as well. The detail is null
     * when fetchBookDetail rejects the response or an exception occurs, and that null is the only
     * thing that tells the outcomes apart.
     */
    private static void loadDetailEvent(String response) {
        SecondaryDbConnection secondaryDbConnection = DbTransactionManager.getInstance().open();
        DbConnection dbConnection = DbManager.getInstance().open();

        try {
            BookInfo bookInfo;
            bookInfo = fetchBookDetail(response, secondaryDbConnection, dbConnection);
            EventBus.getDefault().post(new DetailFailedEvent(bookInfo));
        } catch (Exception e) {
            ErrorLogger.log(e);
            EventBus.getDefault().post(new DetailFailedEvent(null));
        } finally {
            DbTransactionManager.getInstance().close();
            DbManager.getInstance().close();
        }
    }

    public static void loadDetailEventAsync(String response) {
        BaseApplication.instance.executor.execute(() -> loadDetailEvent(response));
    }

    /**
     * Pairs the stored detail with the given bookmark in a DetailWithCallbackEvent. A rejected
     * response keeps the bookmark with a null detail, but an exception posts null for both, so the
     * bookmark is dropped.
     */
    private static void loadDetailWithCallback(String response, Bookmark bookmark) {
        SecondaryDbConnection secondaryDbConnection = DbTransactionManager.getInstance().open();
        DbConnection dbConnection = DbManager.getInstance().open();

        try {
            BookInfo bookInfo;
            bookInfo = fetchBookDetail(response, secondaryDbConnection, dbConnection);
            EventBus.getDefault().post(new DetailWithCallbackEvent(bookInfo, bookmark));
        } catch (Exception e) {
            ErrorLogger.log(e);
            EventBus.getDefault().post(new DetailWithCallbackEvent(null, null));
        } finally {
            DbTransactionManager.getInstance().close();
            DbManager.getInstance().close();
        }
    }

    public static void loadDetailWithCallbackAsync(String response, Bookmark bookmark) {
        BaseApplication.instance.executor.execute(() -> loadDetailWithCallback(response, bookmark));
    }

    /**
     * Posts BookDetailEvent for a usable detail, otherwise an ErrorCodeEvent. fetchDetail returns
     * null whenever status2 is not 1 or the summary is missing, so the else branch always reports
     * Integer.MIN_VALUE; for example, a status2 of 3 yields MIN_VALUE, not 3. An exception posts
     * code 0. Here fetchDetail gets this isUse and true as isSave.
     */
    private static void loadItemAndPost(String response, int requestFlag, boolean isUse) {
        DbConnection dbConnection = DbManager.getInstance().open();
        SecondaryDbConnection secondaryDbConnection = DbTransactionManager.getInstance().open();

        try {
            BookInfo bookInfo;
            bookInfo = fetchDetail(dbConnection, secondaryDbConnection, response, requestFlag, isUse, true);

            if (bookInfo != null && bookInfo.status2 == 1) {
                postBookDetailEvent(bookInfo, isUse);
            } else {
                postErrorEvent(bookInfo == null ? Integer.MIN_VALUE : bookInfo.status2);
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
            postErrorEvent(0);
        } finally {
            DbManager.getInstance().close();
            DbTransactionManager.getInstance().close();
        }
    }

    public static void loadItemAsync(String response, int requestFlag, boolean isUse) {
        BaseApplication.instance.executor.execute(() -> loadItemAndPost(response, requestFlag, isUse));
    }

    /**
     * A non-1 rank is posted as the error code itself, so a rank of 0 produces ErrorCodeEvent(0),
     * the same code an exception posts. fetchResourceInfo runs with this isUse and with true for
     * both isSave and isSaveDisk.
     */
    private static void loadResourceAndPost(String data, int requestFlag, boolean isUse) {
        DbConnection dbConnection = DbManager.getInstance().open();
        SecondaryDbConnection secondaryDbConnection = DbTransactionManager.getInstance().open();
        try {
            SeriesEntry seriesEntry = fetchResourceInfo(dbConnection, secondaryDbConnection, data, requestFlag, isUse, true, true);
            if (seriesEntry.seriesRank == 1) {
                postResourceEvent(seriesEntry, isUse);
            } else {
                postErrorEvent(seriesEntry.seriesRank);
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
            postErrorEvent(0);
        } finally {
            DbManager.getInstance().close();
            DbTransactionManager.getInstance().close();
        }
    }

    // Load series detail
    public static void loadResourceAsync(String response, int requestFlag, boolean isUse) {
        // Only queues loadResourceAndPost; the ResourceDetailEvent or ErrorCodeEvent is posted
        // later from the executor.
        BaseApplication.instance.executor.execute(() -> loadResourceAndPost(response, requestFlag, isUse));
    }

    /**
     * Posts ResourceLoadedEvent with the entry for any rank, so the receiver must check the rank;
     * only an exception turns into the detail_fail broadcast for the tag. itemType is what
     * fetchResourceInfo receives as its request flag for the purchase check and status lookup.
     * This isUse becomes isSaveDisk, while parsing and persisting always run with isUse true and
     * isSave false.
     */
    private static void loadResourceEvent(String response, int itemType, boolean isUse, String receiverTag, int requestFlag) {
        DbConnection dbConnection = DbManager.getInstance().open();
        SecondaryDbConnection secondaryDbConnection = DbTransactionManager.getInstance().open();
        try {
            SeriesEntry seriesEntry = fetchResourceInfo(dbConnection, secondaryDbConnection, response, itemType, true, false, isUse);
            EventBus.getDefault().post(new ResourceLoadedEvent(receiverTag, seriesEntry));
        } catch (Exception e) {
            ErrorLogger.log(e);
            BookDetailLoader.postDetailFailure(0, receiverTag, requestFlag);
        } finally {
            DbManager.getInstance().close();
            DbTransactionManager.getInstance().close();
        }
    }

    // Load series detail
    public static void loadResourceEventAsync(String receiverTag, int requestFlag, String response, int itemType, boolean isUse) {
        // Only queues loadResourceEvent, with the tag and flag moved from the front of this
        // signature to the back of the worker's.
        BaseApplication.instance.executor.execute(() -> loadResourceEvent(response, itemType, isUse, receiverTag, requestFlag));
    }

    /**
     * Returns null unless status2 is 1 and a summary is present.
     */
    private static BookInfo fetchBookDetail(String response, SecondaryDbConnection secondaryDbConnection, DbConnection dbConnection) throws JSONException {
        BookInfo bookInfo;
        // Parsing always runs with isUse true, and the summary is saved with its last flag false.
        // Exceptions from parsing or saving propagate, and each caller here catches them, logs
        // them and posts a null result.
        bookInfo = ResponseParser.parseBookDetail(dbConnection, secondaryDbConnection, response, true);
        if (bookInfo.status2 == 1 && bookInfo.bookSummary != null) {
            ContentDao.getInstance().saveBook(dbConnection, secondaryDbConnection, bookInfo.bookSummary, false);
        } else {
            bookInfo = null;
        }
        return bookInfo;
    }

    /**
     * Always uses item type 1, so the book branch runs only if ItemTypes.isBook accepts 1.
     */
    private static void persistDetail(DbConnection dbConnection, SecondaryDbConnection secondaryDbConnection, Object data, boolean isUse) {
        // The caller's isUse lands in persistResource's isSave slot, and persistResource's own
        // isUse is false. The only caller here passes false, so the book is saved with isSave
        // false.
        persistResource(dbConnection, secondaryDbConnection, 1, data, false, isUse);
    }

    /**
     * If the item type is neither book nor series, the broadcast still goes out with itemId -1.
     * An exception, including a cast failure when data does not match the item type, is logged
     * and skips the broadcast.
     */
    private static void persistResource(DbConnection dbConnection, SecondaryDbConnection secondaryDbConnection, int itemType, Object data, boolean isUse, boolean isSave) {
        int itemId = -1;

        try {
            if (ItemTypes.isBook(itemType)) {
                // The book's id is read only after saveBook returns, so a save that throws leaves
                // itemId at -1 and skips the broadcast.
                ContentDao.getInstance().saveBook(dbConnection, secondaryDbConnection, ((BookInfo) data).bookSummary, isSave);
                itemId = ((BookInfo) data).bookSummary.id;
            } else if (ItemTypes.isSeries(itemType)) {
                // On the series branch, isUse is forwarded to saveSeries and the last flag is
                // always true; isSave is not used here.
                ContentDao.getInstance().saveSeries(dbConnection, ((SeriesEntry) data).series, isUse, true);
                itemId = ((SeriesEntry) data).series.id;
            }

            LocalBroadcast.sendItemUpdated(itemType, itemId);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    private static BookInfo fetchDetail(DbConnection dbConnection, SecondaryDbConnection secondaryDbConnection, String response, int requestFlag, boolean isUse, boolean isSave) throws JSONException {
        BookInfo bookInfo;
        // Returns the detail only when status2 is 1 and a summary exists, after three steps in
        // order: the purchase check over the summary's files, isVisible from the GoodsCleaner
        // status for type 1 and the request flag, and a tag list for multimedia kinds. isUse
        // drives both the parse and whether the detail is persisted, and isSave only reaches the
        // purchase check.
        bookInfo = ResponseParser.parseBookDetail(dbConnection, secondaryDbConnection, response, isUse);

        if (bookInfo.status2 == 1) {
            if (bookInfo.bookSummary != null) {
                PayHelper.checkDuplicatePurchases(dbConnection, requestFlag, bookInfo.bookSummary.files, isSave);
                bookInfo.isVisible = GoodsCleaner.getInstance().getStatus(dbConnection, bookInfo.bookSummary.id, 1, requestFlag);

                if (ItemTypes.isMultimedia(bookInfo.bookSummary.kind)) {
                    Book2 bookSummary = bookInfo.bookSummary;
                    // Replaces tagList with one resolved from the secondary connection by id, kind
                    // and identifier; other kinds keep whatever tagList the parser set.
                    bookSummary.tagList = ContentPathResolver.loadTagList(secondaryDbConnection, bookSummary.id, bookSummary.kind, false, bookSummary.identifier);
                }

                if (isUse) {
                    // Persists only after the steps above, always as item type 1 and with isSave
                    // false, whatever isSave this method received.
                    persistDetail(dbConnection, secondaryDbConnection, bookInfo, false);
                }
                return bookInfo;
            }
        }

        return null;
    }

    /**
     * Unlike fetchDetail, this returns the entry for any rank, so callers must check seriesRank.
     */
    private static SeriesEntry fetchResourceInfo(DbConnection dbConnection, SecondaryDbConnection secondaryDbConnection, String response, int requestFlag, boolean isUse, boolean isSave, boolean isSaveDisk) throws JSONException {
        SeriesEntry seriesEntry;
        seriesEntry = ResponseParser.parseSeries(dbConnection, secondaryDbConnection, response, isUse);

        // Only rank 1 gets the purchase check, which receives isSaveDisk, then the GoodsCleaner
        // status for type 2 stored in position, and, with isUse, persisting. That last step passes
        // isSave into persistResource's isUse slot and false as its isSave. Other ranks skip all
        // three steps and are returned as parsed.
        if (seriesEntry.seriesRank == 1) {
            PayHelper.checkDuplicatePurchases(dbConnection, requestFlag, seriesEntry.series.files, isSaveDisk);
            seriesEntry.position = GoodsCleaner.getInstance().getStatus(dbConnection, seriesEntry.series.id, 2, requestFlag);
            if (isUse) {
                persistResource(dbConnection, secondaryDbConnection, 2, seriesEntry, isSave, false);
            }
        }
        return seriesEntry;
    }

    private static void postResourceEvent(SeriesEntry seriesEntry, boolean isUse) {
        EventBus.getDefault().post(new ResourceDetailEvent(seriesEntry, isUse));
    }

    private static void postBookDetailEvent(BookInfo bookInfo, boolean isUse) {
        EventBus.getDefault().post(new BookDetailEvent(bookInfo, isUse));
    }

    /**
     * The codes sent from this class are 0 after an exception, Integer.MIN_VALUE for a rejected
     * book detail, and a series rank other than 1.
     */
    private static void postErrorEvent(int errorCode) {
        EventBus.getDefault().post(new ErrorCodeEvent(errorCode));
    }

    private static void sendDetailFailure(int errorCode, String receiverTag, int requestFlag, boolean isAdd) {
        // The action is the prefix plus receiverTag with no separator, so only a receiver
        // registered with the same tag gets it. A null tag yields the action detail_failnull
        // through string concatenation.
        Intent intent = new Intent("detail_fail" + receiverTag);
        intent.putExtra("KEY_WORKER_ERROR_CODE", errorCode);
        intent.putExtra("IS_ADD", isAdd);
        intent.putExtra("KEY_WORKER_FLAG", requestFlag);
        LocalBroadcast.send(intent);
    }

    /**
     * Detail loads always report isAdd false; only the note path can send true.
     */
    private static void postDetailFailure(int errorCode, String receiverTag, int requestFlag) {
        sendDetailFailure(errorCode, receiverTag, requestFlag, false);
    }

    private static void sendDetailSuccess(int requestFlag, String receiverTag, Serializable data, boolean isAdd) {
        // The data extra here is always the note result from saveNoteAndNotify, autoboxed to a
        // Long.
        Intent intent = new Intent("detail_success" + receiverTag);
        intent.putExtra("IS_ADD", isAdd);
        intent.putExtra("KEY_WORKER_FLAG", requestFlag);
        intent.putExtra("KEY_WORKER_DATA", data);
        LocalBroadcast.send(intent);
    }

    private static void notifyCompletion(DbConnection dbConnection, SecondaryDbConnection secondaryDbConnection, QrResult qrResult) {
        // Runs the pending QR lookup on the same open connections, right after the downloaded item
        // was saved.
        QrCodeHandler.fetchQrResult(dbConnection, secondaryDbConnection, qrResult);
    }

    private static void sendUpdateNotExist(int itemId, int itemType) {
        // Sent by the download callbacks only after an item with status or rank 1 was saved;
        // receivers can match on ITEM_ID and ITEM_TYPE.
        Intent intent = new Intent("update_not_exist_item_success");
        intent.putExtra("ITEM_ID", itemId);
        intent.putExtra("ITEM_TYPE", itemType);
        LocalBroadcast.send(intent);
    }

    public static boolean bindBookMarks(BookInfo bookInfo, Context context, ViewGroup vg_book_mark_collection, View vg_book_mark_title, View view, View.OnClickListener onMarkClickListener) {
	    // Returns true when the ISBN section is hidden, which happens for a null or empty isbn and
	    // for the literal text null. Otherwise it rebuilds the chips and returns false.
	    if (TextUtils.isEmpty(bookInfo.isbn) || bookInfo.isbn.equals("null")) {
            vg_book_mark_title.setVisibility(View.GONE);
            view.setVisibility(View.GONE);
            vg_book_mark_collection.setVisibility(View.GONE);
            return true;
		}
	    // Show isbn
		vg_book_mark_title.setVisibility(View.VISIBLE);
		view.setVisibility(View.VISIBLE);
		vg_book_mark_collection.setVisibility(View.VISIBLE);
		// Clears the old chips first so that binding the same detail again does not stack
		// duplicates.
		vg_book_mark_collection.removeAllViews();

	    // split drops trailing empty pieces but keeps spaces and inner empty pieces. For example,
	    // "A, B," gives two chips, A and " B", while "A,,B" gives three with an empty middle one.
	    String[] isbnArray = bookInfo.isbn.split(",");
	    LayoutInflater inflater = LayoutInflater.from(context);
	    for (String isbn : isbnArray) {
			TextView tv_book_mark = (TextView) inflater.inflate(R.layout.item_book_detail_book_mark, vg_book_mark_collection, false);
		    StringUtil.setText(tv_book_mark, isbn);
            // Every chip shares this one listener, so the clicked view is the only way the
            // listener can tell the chips apart.
            tv_book_mark.setOnClickListener(onMarkClickListener);
			vg_book_mark_collection.addView(tv_book_mark);
        }
	    return false;
    }

    /**
     * Adds or deletes a note using only the DbManager connection. A result of -1 from insert or
     * delete counts as failure and is sent as detail_fail with code 0 and the same isAdd; any
     * other value is broadcast as the success data. A delete matches only on book, chapter and
     * sentence start, so sentenceEnd, noteText and createTime go unused when isAdd is false.
     */
    private static void saveNoteAndNotify(boolean isAdd, int bookId, int chapterIndex, int sentenceStart, int sentenceEnd, String noteText, String createTime, int requestFlag, String receiverTag) {
        DbConnection dbConnection = DbManager.getInstance().open();

        try {
            long result;
            if (isAdd) {
                result = BookmarkDao.insert(dbConnection, bookId, chapterIndex, sentenceStart, sentenceEnd, noteText, createTime, null, true);
            } else {
                result = BookmarkDao.delete(dbConnection, bookId, chapterIndex, sentenceStart);
            }

            if (result != -1) {
                sendDetailSuccess(requestFlag, receiverTag, result, isAdd);
            } else {
                sendDetailFailure(0, receiverTag, requestFlag, isAdd);
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
            sendDetailFailure(0, receiverTag, requestFlag, isAdd);
        } finally {
            DbManager.getInstance().close();
        }
    }

    public static void sendNoteAsync(String receiverTag, int requestFlag, int bookId, int chapterIndex, int sentenceStart, int sentenceEnd, String noteText, String createTime, boolean isAdd) {
        // Queued on dbExecutor, unlike the other entry points here, which use executor.
        BaseApplication.instance.dbExecutor.execute(() -> saveNoteAndNotify(isAdd, bookId, chapterIndex, sentenceStart, sentenceEnd, noteText, createTime, requestFlag, receiverTag));
    }

    public static boolean ensureDownloaded(DbConnection dbConnection, int itemId, int itemType, int requestFlag, String uid, String key, QrResult qrResult, boolean isUse) {
        // Returns true when the item already exists locally, matched by type and by the id as a
        // string. A missing item returns false at once; with isUse it also calls downloadIfNeeded,
        // which returns before any response arrives, so false says nothing about whether a
        // download will succeed.
        if (!ContentDao.getInstance().hasBookOrSeries(dbConnection, itemType, String.valueOf(itemId), true)) {
            if (isUse) {
                downloadIfNeeded(itemId, itemType, requestFlag, uid, key, qrResult);
            }
            return false;
        }
        return true;
    }
}
