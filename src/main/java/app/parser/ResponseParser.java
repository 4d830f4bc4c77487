package app.parser;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Pair;

import com.bravano.vvportal.BaseApplication;
import com.bravano.vvportal.datasource.bean.BookItem;

import app.baby.growth.BabyGrowthInfo;
import app.content.ContentUpdater;
import app.course.BookPlaylist;
import app.course.BookTag;
import app.course.Bookmark;
import app.dao.ContentDao;
import app.dao.ProgressStore;
import app.dao.PurchaseDao;
import app.data.BookInfo;
import app.data.BuyItemRecord;
import app.data.DownloadTask;
import app.data.ItemRecord;
import app.data.QrResult;
import app.data.Series;
import app.data.SeriesEntry;
import app.db.DbConnection;
import app.db.DbManager;
import app.db.DbTransactionManager;
import app.db.SecondaryDbConnection;
import app.loader.BookDetailLoader;
import app.log.ErrorLogger;
import app.record.BookmarkDao;
import app.search.BookGroup;
import app.search.ContentRequest;
import util.ItemTypes;
import app.util.LocalBroadcast;
import app.util.SearchTextUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pay.PayHelper;

public final class ResponseParser {

    private static JSONObject parseJsonWithCheck(String str, boolean checkFlag) throws JSONException {
        // preprocessBody returns its input unchanged.
        String body = preprocessBody(str);
        JSONObject o = new JSONObject(body);
        inspectResponse(o, checkFlag);
        return o;
    }

    /**
     * Fills the name and publisher maps, keyed by the book id as a string, only when insertRecord
     * returns -66666L. Queued tasks use group 1 and the rest group 2, so each call fills either
     * the "one" or the "two" pair of maps. String.valueOf stores a null name or publisher as the
     * text "null".
     */
    private static void collectResultMaps(DbConnection conn, HashMap<String, String> twoNames, HashMap<String, String> twoPublishers,
                                          HashMap<String, String> oneNames, HashMap<String, String> onePublishers, DownloadTask item) {
        int groupPub = item.isQueued() ? 1 : 2;
        int idPub = BaseApplication.instance.getMember().id;
        BookInfo bookInfo = item.book;
        long result = BookmarkDao.insertRecord(conn, idPub, bookInfo.id, groupPub, bookInfo.status, bookInfo.publisher, bookInfo.name, null, false);
        if (result == -66666L) {
            if (ItemTypes.isTypeOne(groupPub)) {
                oneNames.put(String.valueOf(item.book.id), String.valueOf(item.book.name));
                onePublishers.put(String.valueOf(item.book.id), String.valueOf(item.book.publisher));
            } else if (ItemTypes.isTypeTwo(groupPub)) {
                twoNames.put(String.valueOf(item.book.id), String.valueOf(item.book.name));
                twoPublishers.put(String.valueOf(item.book.id), String.valueOf(item.book.publisher));
            }
        }
    }

    /**
     * Returns null unless the status is 1. A successful response without "share_url" gives "".
     */
    public static String getShareUrl(DbConnection conn, String str) throws JSONException {
        JSONObject o = parseJson(str);
        if (parseStatusCodeChecked(o, conn) == 1) {
            return o.optString("share_url");
        } else {
            return null;
        }
    }

    /**
     * Returns null when the status is 1 but there is no "series" object, or when parsing or
     * storing throws, because the exception is caught here. Any other status yields an entry with
     * a null series that carries the status code.
     */
    public static SeriesEntry parseSeries(DbConnection conn, SecondaryDbConnection secondaryConn, String decryptedBody, boolean fromCache) throws JSONException {
        JSONObject jsonObject = parseJson(decryptedBody);
        SeriesEntry entry = null;
        int result = parseStatusCodeWithOptions(conn, jsonObject, fromCache);
        if (result == 1) {
            JSONObject jsonSeries = jsonObject.optJSONObject("series");
            if (jsonSeries != null) {
                DbManager.getInstance().openConnection();
                try {
                    Series series = parseAndStore(conn, secondaryConn, jsonSeries);
                    JSONArray jsonBook = jsonObject.optJSONArray("book");
                    ArrayList<BookItem> web;
                    if (ItemTypes.isTypeEleven(series.bookType)) {
                        // prefer the "web" array, fall back to the book array
                        JSONArray jsonWeb = jsonObject.optJSONArray("web");
                        web = jsonWeb != null ? parseBeanList(conn, jsonWeb) : parseBeanList(conn, jsonBook);
                    } else {
                        web = new ArrayList<>();
                    }

                    series.bookInfos = web;
                    series.books = parseRelevantBooks(conn, secondaryConn, jsonBook);
                    fillSeriesDerived(series);

                    entry = new SeriesEntry(series, 0, series.seriesName, result);
                    if (fromCache) {
                        // Listeners are notified only for data loaded from the cache.
                        LocalBroadcast.notifySeriesChanged();
                    }
                    PurchaseDao.getInstance().updatePeriodGoodsList(conn, series.bookList, series);
                    ContentDao.getInstance().saveSeriesWebUrls(conn, series, false);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    DbManager.getInstance().closeConnection();
                }
            }
        } else {
            entry = new SeriesEntry(null, 0, null, result);
        }

        return entry;
    }

    private static String preprocessBody(String str) {
        return str;
    }

    /**
     * Takes over the caller's buyList and trims its last character. The upload calls run only when
     * both maps of a pair are non-empty.
     */
    private static void syncPendingBuyRecords(final ArrayList<DownloadTask> tasks, final boolean cacheDataAtLocal, StringBuilder buyList, HashMap<String, Integer> wIMap, HashMap<String, String> rIDMap, HashMap<String, String> rTNMap, HashMap<String, String> wIDMap, HashMap<String, String> wTNMap) throws JSONException {
        // Final alias so the anonymous callback below can capture the map.
        final HashMap<String, Integer> whereIncludedMap = wIMap;
        if (wIDMap.isEmpty() || wTNMap.isEmpty()) {
        } else {
            BookDetailLoader.uploadBookStatusAsync(wIDMap, wTNMap);
        }

        if (rIDMap.isEmpty() || rTNMap.isEmpty()) {
        } else {
            BookDetailLoader.uploadBookNotesAsync(rIDMap, rTNMap);
        }

        // Sent before the buy query, so listeners see the change even if the query later fails or
        // returns nothing.
        if (cacheDataAtLocal) {
            LocalBroadcast.notifyPurchaseChanged();
        }

        if (buyList.length() <= 0) {
            return;
        }
        // drop the trailing separator
        buyList.deleteCharAt(buyList.length() - 1);
        try {
            ApiClient.queryBuyResults(buyList.toString(), new ApiCallback() {
                @Override
                public void onSuccess(String decryptedBody, Map<String, String> lastRespHeaders) {
                    // The callback runs after this method has returned, so it opens and closes its
                    // own connection rather than reusing one.
                    DbConnection conn = DbManager.getInstance().openConnection();
                    try {
                        int serverResultCode = processBuyResult(conn, decryptedBody, null, false, tasks, whereIncludedMap, lastRespHeaders);
                        if (serverResultCode == -11111) {
                            PayHelper.scheduleOrderQuery(BaseApplication.instance.getMember().id);
                        }
                    } catch (Exception e) {
                        ErrorLogger.log(e);
                    } finally {
                        DbManager.getInstance().closeConnection();
                    }
                }

                @Override
                public void onError(Throwable error) {
                }
            });
        } catch (UnsupportedEncodingException e) {
            ErrorLogger.log(e);
        }
    }

    private static List<BookGroup> parseItemList(JSONArray array, int type, String v) {
        List<BookGroup> mainInfoList = new ArrayList<>();
        // A missing or empty array gives an empty list. Elements that are not objects reach
        // parseGroup as null.
        if (array == null) return mainInfoList;
        int arrayLength = array.length();
        if (arrayLength == 0) return mainInfoList;
        for (int i = 0; i < arrayLength; ++i) {
            JSONObject jsonObject = array.optJSONObject(i);
            BookGroup mainInfo = parseGroup(jsonObject, null, type, v);
            mainInfoList.add(mainInfo);
        }
        return mainInfoList;
    }

    /**
     * Both connections are opened before parsing and closed in finally in the same order. Any
     * exception is logged and gives null, so callers must handle a null entry.
     */
    public static SeriesEntry fetchSeries(Pair<String, Map<String, String>> resp) {
        SecondaryDbConnection sConn = DbTransactionManager.getInstance().openConnection();
        DbConnection conn = DbManager.getInstance().openConnection();
        try {
            String decryptedBody = decryptResponseBody(resp.second, resp.first);
            SeriesEntry entry = parseSeries(conn, sConn, decryptedBody, false);
            // A non-1 status gives a null series, and then no row is saved.
            if (entry.series != null) {
                ContentDao.getInstance().saveSeriesRow(conn, entry.series, false, true);
            }
            return entry;
        } catch (Exception e) {
            ErrorLogger.log(e);
            return null;
        } finally {
            DbTransactionManager.getInstance().closeConnection();
            DbManager.getInstance().closeConnection();
        }
    }

    /**
     * Returns {url, name, play_time}. All three are null when "bgm" is absent. Inside "bgm", a
     * missing key gives "" and a missing "url" object leaves url null.
     */
    private static String[] parseBgm(JSONObject bookWrapper) {
        JSONObject bgmWrapper = bookWrapper.optJSONObject("bgm");
        String url = null;
        String name = null;
        String time = null;
        if (bgmWrapper != null) {
            JSONObject bgmUrlWrapper = bgmWrapper.optJSONObject("url");
            name = bgmWrapper.optString("name");
            time = bgmWrapper.optString("play_time");
            if (bgmUrlWrapper != null) {
                url = bgmUrlWrapper.optString("audio_file_url");
            }
        }
        return new String[]{url, name, time};
    }

    /**
     * The returned playlist is the one reloaded by ContentUpdater, not pl. pl is built only so
     * that applyReadingData can write reading state for these lessons.
     */
    static BookPlaylist parseBookEntry(DbConnection dbConn, SecondaryDbConnection sConn, int type, int subType, boolean pLoginFlag, JSONObject book, long id, int page, String bookUrl, List<BookTag> courses, int filterCourseId) throws JSONException {
        String author = book.optString("book_author");
        String cover = book.optString("book_cover_url");
        // Only a non-empty cover is expanded. For example, bookUrl "base" and cover "c1" give
        // "base/c1/t1.jpg". An empty cover stays "".
        if (!TextUtils.isEmpty(cover)) {
            cover = bookUrl + "/" + book.optString("book_cover_url") + "/t1.jpg";
        }
        String name = book.optString("book_name");
        ArrayList<Bookmark> practices = new ArrayList<>();

        List<BookTag> lessons = null;
        boolean isCourse = ItemTypes.isTypeTen(subType);
        if (ItemTypes.isTypeThirteen(subType)) {
            lessons = getOrCreateColumns(type, subType, book, courses);
        } else if (isCourse) {
            JSONObject bookWrapper = book.optJSONObject("course");
            if (bookWrapper != null) {
                String detailUrl = bookWrapper.optString("view_url");
                JSONArray video = bookWrapper.optJSONArray("exam_info");
                // Only the first list from parseLessonRelations is used, and page is mapped onto
                // it.
                lessons = parseLessonRelations(sConn, type, bookWrapper, video, detailUrl, practices).get(0);
                page = findLessonIndex(page, lessons);
            }
        } else {
            lessons = buildLessons(type, subType, book, practices);
        }

        // The lesson count is 0 when no lessons were built.
        BookPlaylist pl = new BookPlaylist(type, subType, name, author, cover, "", id, page, lessons == null ? 0 : lessons.size(), 0L, null, null, 0, 0, null, null);

        applyReadingData(dbConn, sConn, type, pLoginFlag, practices, lessons, pl);
        return ContentUpdater.getInstance().loadPlaylist(sConn, type, subType, !isCourse, false, filterCourseId);
    }

    /**
     * Unlike the other list parsers, getJSONObject makes this throw on any element that is not an
     * object.
     */
    private static List<BabyGrowthInfo> parseGrowthInfoList(JSONArray array) throws JSONException {
        List<BabyGrowthInfo> webEntries = new ArrayList<>();
        if (array == null) return webEntries;
        int arrayLength = array.length();
        for (int i = 0; i < arrayLength; ++i) {
            JSONObject jsonWeb = array.getJSONObject(i);
            BabyGrowthInfo browserInfo = parseBabyInfo(jsonWeb);
            webEntries.add(browserInfo);
        }
        return webEntries;
    }

    private static List<Series> parseBookList(DbConnection conn, SecondaryDbConnection sConn, JSONArray array, int type) throws JSONException {
        List<Series> series = new ArrayList<>();
        if (array == null) return series;
        int arrayLength = array.length();
        if (arrayLength == 0) return series;
        for (int i = 0; i < arrayLength; ++i) {
            JSONObject bookProductObject = array.optJSONObject(i);
            // Elements that are not objects are skipped.
            if (bookProductObject == null) continue;
            Series s = parseSeriesObject(conn, sConn, bookProductObject, false, type);
            fillSeriesDerived(s);
            series.add(s);
        }
        return series;
    }

    /**
     * A query of exactly "*" colours the whole title and subtitle. Otherwise the query is split on
     * single spaces, and each term is matched separately and case-insensitively. Every match in
     * both texts gets its own span, and spans from different terms may overlap.
     */
    private static void highlightMatches(ContentRequest dto, String q, int color) {
        SpannableStringBuilder ssb1 = new SpannableStringBuilder(dto.title);
        SpannableStringBuilder ssb2 = new SpannableStringBuilder(dto.subtitle);
        if (q.equals("*")) {
            int len = dto.title.length();
            ForegroundColorSpan fcs = new ForegroundColorSpan(color);
            ssb1.setSpan(fcs, 0, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            len = dto.subtitle.length();
            fcs = new ForegroundColorSpan(color);
            ssb2.setSpan(fcs, 0, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            String[] qArr = q.split(" ");
            String qI;
            for (String qS : qArr) {
                qI = SearchTextUtils.escapeRegex(qS);
                // turn search wildcards into regex wildcards
                qI = qI.contains("*") ? qI.replace("*", ".*") : qI;
                qI = qI.contains("?") ? qI.replace("?", ".?") : qI;
                Pattern p = Pattern.compile(qI, Pattern.CASE_INSENSITIVE);
                Matcher m1 = p.matcher(dto.title);
                Matcher m2 = p.matcher(dto.subtitle);
                while (m1.find()) {
                    int start = m1.start();
                    int end = m1.end();
                    ForegroundColorSpan fcs = new ForegroundColorSpan(color);
                    ssb1.setSpan(fcs, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                while (m2.find()) {
                    int start = m2.start();
                    int end = m2.end();
                    ForegroundColorSpan fcs = new ForegroundColorSpan(color);
                    ssb2.setSpan(fcs, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        dto.titleSpan = ssb1;
        dto.subtitleSpan = ssb2;
    }

    /**
     * Returns Integer.MIN_VALUE when there is no "ret" array. When isBuyHere is set, only the
     * first entry is read and its status is returned as is. Otherwise it returns -11111 if any
     * entry has status 1 or 4005, and the MIN_VALUE start otherwise. The caller in
     * syncPendingBuyRecords schedules an order query on -11111.
     */
    public static int processBuyResult(DbConnection conn, String encryptedBody, QrResult qrResult, final boolean isBuyHere,
                                       ArrayList<DownloadTask> tasks, HashMap<String, Integer> wIMap, Map<String, String> respHeaders)
            throws IOException, JSONException {
        String body = decryptResponseBody(respHeaders, encryptedBody);
        JSONObject o = parseJson(body);
        parseStatusCodeChecked(o, conn);
        int idPurchase = o.optInt("userId");
        JSONArray buyResultArray = o.optJSONArray("ret");
        int retCodeBitMask = Integer.MIN_VALUE;
        if (buyResultArray != null) {
            int sizePurchase = buyResultArray.length();
            ArrayList<BuyItemRecord> records = new ArrayList<>();
            for (int i = 0; i < sizePurchase; ++i) {
                JSONObject buyResObj = buyResultArray.getJSONObject(i);
                int periodId = buyResObj.optInt("itemPeriodId");
                String transId = buyResObj.optString("code");
                int retCode = buyResObj.optInt("status");
                int existBuy = buyResObj.optInt("is_exist_buy_series");
                addBuyItems(conn, records, buyResObj.optJSONArray("buyRecords"), idPurchase, true);
                if (isBuyHere) {
                    updateCategoryLink(qrResult, records, periodId, existBuy);
                    retCodeBitMask = retCode;
                } else {
                    updateItemState(retCode, transId, tasks, wIMap, existBuy);
                    if (retCode == 1 || retCode == 4005) {
                        retCodeBitMask = -11111;
                    }
                }
                // For a purchase made here, the first entry has already set the result and the
                // category link, so the rest are ignored.
                if (i == 0 && isBuyHere) break;
            }

            return retCodeBitMask;
        }
        return retCodeBitMask;
    }

    public static int parseResultCode(String body) throws JSONException {
        JSONObject o = parseJson(body);
        return parseStatusCode(o);
    }

    public static int parseServiceList(DbConnection conn, String body, int serviceType) throws JSONException {
        JSONObject o = parseJson(body);
        int retCode = parseStatusCodeChecked(o, conn);
        if (retCode == 1) {
            // Store 9 is cleared before the list is read. A missing or empty "list" in a
            // successful response therefore leaves it empty.
            ProgressStore.getInstance().clear(conn, 9);

            JSONArray serviceJsonArr = o.optJSONArray("list");
            if (serviceJsonArr == null) return retCode;
            int serviceArrLen = serviceJsonArr.length();
            if (serviceArrLen == 0) return retCode;
            ArrayList<ItemRecord> serviceInfoRecords = new ArrayList<>();
            for (int i = 0; i < serviceArrLen; ++i) {
                JSONObject serviceItem = serviceJsonArr.getJSONObject(i);
                if (serviceItem == null) continue;
                int id = serviceItem.optInt("service_id");
                long timeStamp = serviceItem.optLong("signed_time");
                String name = serviceItem.optString("cmn_title");
                String detail = serviceItem.optString("cmn_describe");
                String url = serviceItem.optString("url");
                int type = serviceItem.optInt("service_type");
                // The 1 is fixed for every record built here, and the service type comes from the
                // caller, not from the item.
                ItemRecord info = new ItemRecord(id, serviceType, name, timeStamp, detail, url, 1, type);
                serviceInfoRecords.add(info);
            }
            ContentDao.getInstance().saveServices(conn, serviceInfoRecords, serviceType);
        }
        return retCode;
    }

    /**
     * "lesson_id" is used when "id" is missing or equals -1. It yields 0 if that key is also
     * missing.
     */
    private static int getLessonId(JSONObject o) {
        int id = o.optInt("id", -1);
        return id == -1 ? o.optInt("lesson_id") : id;
    }
}
