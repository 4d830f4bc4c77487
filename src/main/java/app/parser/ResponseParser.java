/*
 * Turns server response bodies into app state and stored records. Many public methods first pass
 * the body and headers to decryptResponseBody, then call parseJson, which also records the server
 * "time". They read "status" through a parseStatusCode variant, and handleStatusCode can reset the
 * user on 1215 or broadcast "book_invalid" on 4012 before the caller sees the code. Data under
 * status 1 becomes books, series, lessons, channels, orders and user records, which are written
 * through DAOs, stores and Room databases and reported as return values or EventBus events. The
 * Completable submit methods run their handlers on the io scheduler, and each handler completes
 * its emitter last.
 */
package app.parser;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.util.Pair;
import android.util.SparseArray;
import android.util.TypedValue;

import account.PhoneKeyResult;
import app.action.ActionLogger;
import app.baby.growth.BabyGrowthInfo;
import app.baby.growth.GrowthRecord;
import app.bookmark.BookmarkDao;
import app.course.dao.BodyItem;
import app.course.dao.BodyKey;
import app.course.dao.BodyMeta;
import app.course.dao.CollectionCount;
import app.course.dao.LessonStar;
import app.dao.BannerStore;
import app.dao.ContentDao;
import app.dao.GrowthRecordDao;
import app.dao.GrowthStore;
import app.dao.ItemTextCache;
import app.dao.MenuListDao;
import app.dao.MenuStore;
import app.dao.ProgressStore;
import app.dao.PurchaseDao;
import app.dao.SendUserTagDao;
import app.dao.SeriesChannelNameDao;
import app.dao.WebUrlSeriesDao;
import app.data.AlipayOrder;
import app.data.Announcement;
import app.data.BadgeStyle;
import app.data.Book2;
import app.data.Book;
import app.data.BookInfo2;
import app.data.BookInfo;
import app.data.BookTrial;
import app.data.BuyItemRecord;
import app.data.CachedBundle;
import app.data.Channel;
import app.data.ChannelComponent;
import app.data.ChannelGroup;
import app.data.Chapter;
import app.data.ConfigBlock;
import app.data.ContentItem;
import app.data.Dimensions;
import app.data.DownloadTask;
import app.data.GroupBookRef;
import app.data.IntPair;
import app.data.ItemRecord;
import app.data.KeyValue;
import app.data.QrResult;
import app.data.RelBookAd;
import app.data.Series;
import app.data.SeriesEntry;
import app.data.StatusInfo;
import app.database.dao.ClassroomBookDao;
import app.database.dao.GroupBookDao;
import app.database.dao.GroupDao;
import app.database.dao.RelBookAdDao;
import app.database.dao.RelClassBookDao;
import app.database.dao.RelCourseExpandTemplateDao;
import app.db.DbConnection;
import app.db.DbManager;
import app.db.SecondaryDbConnection;
import app.extra.ContentPathResolver;
import app.library.BookGroup;
import app.loader.BookDetailLoader;
import app.loader.ContentService;
import app.loader.ThirdPartyLogin;
import app.log.ErrorLogger;
import app.material.BookGroupHelper;
import app.material.MaterialEntry;
import app.material.MaterialRecord;
import app.material.MaterialRecordDao;
import app.material.MaterialRecordStore;
import app.material.RecordDao;
import app.material.SendPullConfig;
import app.reading.store.ApiRecord;
import app.util.DensityUtils;
import app.util.SearchTextUtils;
import app.buy.BuyRecordItem;
import cache.BadgeStyleCache;
import cache.BookInfoCache;
import cache.CategoryCache;
import cache.CategoryIndex;
import cache.ChannelCache;
import cache.ContentUpdater;
import card.CardGroup;
import app.util.TreeFlattener;
import channel.ChannelTagItem;
import channel.KindChild;
import cn.touchv.a4AECy2.R;
import com.android.awsomedemo.DemoTool;
import com.bravano.vvportal.BaseApplication;
import com.bravano.vvportal.course.datasource.local.LessonCate;
import com.bravano.vvportal.database.ADDatabase;
import com.bravano.vvportal.database.ClassroomDatabase;
import com.bravano.vvportal.database.CourseCardDatabase;
import com.bravano.vvportal.database.StatisticDatabase;
import com.bravano.vvportal.datasource.bean.AppInfo;
import com.bravano.vvportal.datasource.bean.AppInfoCache;
import com.bravano.vvportal.datasource.bean.AppInfoRespBean;
import com.bravano.vvportal.datasource.bean.BookBuySetting;
import com.bravano.vvportal.datasource.bean.BookItem;
import com.bravano.vvportal.datasource.bean.OrgBean;
import com.bravano.vvportal.dict.main.data.DatabaseDictMain;
import com.bravano.vvportal.dict.main.data.bean.DictBook;
import com.bravano.vvportal.dict.main.data.bean.ServerTimeOffset;
import com.bravano.vvportal.recharge.CoinListEvent;
import com.bravano.vvportal.recharge.CoinTier;
import com.bravano.vvportal.recharge.RechargeCoin;
import com.bravano.vvportal.recharge.RechargeCoinsResult;
import com.bravano.vvportal.record.RecordDatabase;
import com.bravano.vvportal.training.datasource.BookInfoResp;
import com.bravano.vvportal.training.datasource.TeachClassBean;
import com.bravano.vvportal.training.datasource.UserGradeBeanResp;
import com.bravano.vvportal.vip.VipCard;
import com.bravano.vvportal.vip.VipChangedEvent;
import content.CourseTemplateWriter;
import course.CourseExpandTemplate;
import course.CourseTemplate;
import course.CourseTemplateRefresh;
import course.RelCourseExpandTemplate;
import coursepage.CoursePageChangedEvent;
import dao.AccountDao;
import dao.ServerTimeOffsetDao;
import data.CatalogItem;
import db.CategoryStore;
import app.db.DbTransactionManager;
import db.DbUtil;
import device.AppContextHolder;
import com.bumptech.glide.Glide;
import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import org.greenrobot.eventbus.EventBus;
import event.ChannelLoadedEvent;
import event.ContentLoadedEvent;
import event.GroupLoadedEvent;
import event.PageListEvent;
import event.QrCodeHandlerEvent;
import events.AppFlagsChangedEvent;
import events.CoursePageSavedEvent;
import events.CourseTemplatesLoadedEvent;
import events.RebateUpdatedEvent;
import group.GroupInfo;
import image.ImageUrls;
import json.JsonUtil;
import lesson.BookPlaylist;
import lesson.BookTag;
import lesson.Bookmark;
import app.data.BookRule;
import app.data.BookAd;
import model.Category;
import model.ContentDetail;
import model.ContentRequest;
import model.OptionList;
import model.PageInfo;
import model.Style;
import app.account.RefreshEvent;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import pay.PayHelper;
import prefs.AppPrefs;
import prefs.CachePrefs;
import prefs.ChannelPrefs;
import purchase.PurchaseUtil;
import reading.ReadingManager;
import rebate.RebateItem;
import rebate.RebateSummary;
import repository.ItemRepository;
import result.ErrorResult;
import search.SearchEvent;
import search.SearchResult;
import session.SessionNotifier;
import share.ShareImageEvent;
import store.ChannelStore;
import store.ContentStateStore;
import store.GroupStore;
import store.ItemRecordStore;
import store.PageStore;
import updater.SyncHelper;
import userstore.UserStore;
import util.AppConfig;
import util.AppTypeMapper;
import util.AppTypes;
import util.BookShelfHelper;
import util.ExpiryRules;
import util.ItemTypes;
import util.LocalBroadcast;
import util.QrCodeHandler;
import util.StringUtil;
import util.TextUtil;
import wallet.RebateDetailStore;
import wallet.RebateListStore;
import wallet.RebateSummaryStore;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.InflaterInputStream;

/**
 * Parses server responses: it turns JSON bodies into app configuration, lesson columns,
 * book and series records, and saves them.
 */
// Parses server responses, stores the results and posts the matching events.
/**
 * 将网路请求的响应转为服务端的返回
 */
public final class ResponseParser {

    /**
     * Calls through parseJson pass checkFlag true. applyAppConfig passes false, so its "time"
     * still updates the saved server time but no ServerTimeOffset row is written. parseAppInfo and
     * parseErrorResult build their JSONObject directly and skip this method and its time sync.
     */
    private static JSONObject parseJsonWithCheck(String str, boolean checkFlag) throws JSONException {
        String body = preprocessBody(str);
        JSONObject o = new JSONObject(body);
        // The time is synced before the caller reads "status". A response that reports failure
        // therefore still moves the saved server time when it carries a non-zero "time".
        syncServerTime(o, checkFlag);
        return o;
    }

    /**
     * Fills the name and publisher maps, keyed by the book id as a string, only when insertRecord
     * returns NEWLY_SHELVED. Queued tasks use group 1 and the rest group 2, so each call fills either
     * the "one" or the "two" pair of maps. String.valueOf stores a null name or publisher as the
     * text "null".
     */
    private static void collectResultMaps(DbConnection conn, HashMap<String, String> twoNames, HashMap<String, String> twoPublishers,
                                          HashMap<String, String> oneNames, HashMap<String, String> onePublishers, DownloadTask item) {
        int shelfType = item.isQueued() ? 1 : 2;
        int memberId = BaseApplication.instance.getMember().id;
        BookInfo2 bookInfo = item.book;
        // Besides the book fields, the call passes null and false. Only a NEWLY_SHELVED result
        // reports the book; any other return value leaves all four maps unchanged.
        long result = BookmarkDao.insertRecord(conn, memberId, bookInfo.id, shelfType, bookInfo.status, bookInfo.publisher, bookInfo.name, null, false);
        if (result == BookmarkDao.NEWLY_SHELVED) {
            if (ItemTypes.isTypeOne(shelfType)) {
                oneNames.put(String.valueOf(item.book.id), String.valueOf(item.book.name));
                onePublishers.put(String.valueOf(item.book.id), String.valueOf(item.book.publisher));
            } else if (ItemTypes.isTypeTwo(shelfType)) {
                twoNames.put(String.valueOf(item.book.id), String.valueOf(item.book.name));
                twoPublishers.put(String.valueOf(item.book.id), String.valueOf(item.book.publisher));
            }
        }
    }

    /**
     * Reads "share_url" from a plain body, with no decryption step. The checked status path lets
     * 1215 reset the user. Every status other than 1 returns null, and a status-1 body without the
     * key returns the empty string that optString gives.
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
     * fromCache has two jobs: it is the auto-relogin switch handed to parseStatusCodeWithOptions,
     * and on success it triggers the series-changed broadcast. Status 1 without a "series" object
     * returns null. Any other status returns an entry with a null series that still carries the
     * code, so callers can tell the two apart.
     */
    public static SeriesEntry parseSeries(DbConnection conn, SecondaryDbConnection secondaryConn, String decryptedBody, boolean fromCache) throws JSONException {
        JSONObject jsonObject = parseJson(decryptedBody);
        SeriesEntry entry = null;
        int result = parseStatusCodeWithOptions(conn, jsonObject, fromCache);
        if (result == 1) {
            JSONObject jsonSeries = jsonObject.optJSONObject("series");
            if (jsonSeries != null) {
                // The extra DbManager connection opened here is closed in finally. An exception
                // while parsing or saving is printed and swallowed, so entry can stay null even
                // when the status is 1.
                DbManager.getInstance().openConnection();
                try {
                    Series series = parseAndStore(conn, secondaryConn, jsonSeries);
                    JSONArray jsonBook = jsonObject.optJSONArray("book");
                    ArrayList<BookItem> web;
                    // Only type-eleven series get a web item list. Other types get an empty list,
                    // so bookInfos is never null after this step, because parseBeanList also
                    // returns a list for a null array.
                    if (ItemTypes.isTypeEleven(series.seriesType)) {
                        // prefer the "web" array, fall back to the book array
                        JSONArray jsonWeb = jsonObject.optJSONArray("web");
                        web = jsonWeb != null ? parseBeanList(conn, jsonWeb) : parseBeanList(conn, jsonBook);
                    } else {
                        web = new ArrayList<>();
                    }

                    series.bookInfos = web;
                    // parseRelevantBooks parses with saving on, so the books and their period
                    // goods are stored before the entry exists. It must run before
                    // fillSeriesDerived, which builds bookIds from series.books when "book_all"
                    // was empty.
                    series.books = parseRelevantBooks(conn, secondaryConn, jsonBook);
                    fillSeriesDerived(series);

                    // The second argument is fixed at 0, and the series name is passed again next
                    // to the series.
                    entry = new SeriesEntry(series, 0, series.seriesName, result);
                    if (fromCache) {
                        LocalBroadcast.notifySeriesChanged();
                    }
                    // Period goods and the series web URLs are stored on the caller's conn while
                    // the extra connection is open, and before the finally block closes it.
                    PurchaseDao.getInstance().updatePeriodGoodsList(conn, series.files, series);
                    ContentDao.getInstance().saveSeriesWebUrls(conn, series, false);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    DbManager.getInstance().closeConnection();
                }
            }
        } else {
            // No series is parsed here. The entry only carries the status so the caller can react
            // to it.
            entry = new SeriesEntry(null, 0, null, result);
        }

        return entry;
    }

    /**
     * Returns the text unchanged; parseJsonWithCheck parses this result.
     */
    private static String preprocessBody(String str) {
        return str;
    }

    /**
     * The maps come from parseMessages. rIDMap and rTNMap are its bookMap and seriesMap: type-two
     * names and publishers from collectResultMaps, plus series that parseBookOrSeries saved.
     * wIDMap and wTNMap are the type-one shelf maps. taskIndexes maps each identifier in buyList
     * to its task's position in tasks.
     */
    private static void syncPendingBuyRecords(final ArrayList<DownloadTask> tasks, final boolean cacheDataAtLocal, StringBuilder buyList, HashMap<String, Integer> taskIndexes, HashMap<String, String> rIDMap, HashMap<String, String> rTNMap, HashMap<String, String> wIDMap, HashMap<String, String> wTNMap) throws JSONException {
        // The empty branch means the status upload runs only when both maps of the pair hold at
        // least one entry.
        if (wIDMap.isEmpty() || wTNMap.isEmpty()) {
        } else {
            BookDetailLoader.uploadBookStatusAsync(wIDMap, wTNMap);
        }

        // The notes upload follows the same rule for the other pair of maps.
        if (rIDMap.isEmpty() || rTNMap.isEmpty()) {
        } else {
            BookDetailLoader.uploadBookNotesAsync(rIDMap, rTNMap);
        }

        // cacheDataAtLocal is parseMessages' latestBooksNeeded. It turns true once any message
        // resolved to a book or series, and the purchase-changed broadcast is sent even when no
        // buy query follows.
        if (cacheDataAtLocal) {
            LocalBroadcast.notifyPurchaseChanged();
        }

        // buyList holds identifiers, each followed by a comma from appendIdentifier. With no
        // identifiers, no buy query is sent. For example, "a,b," becomes "a,b" once the trailing
        // comma is removed.
        if (buyList.length() <= 0) {
            return;
        }
        // drop the trailing separator
        buyList.deleteCharAt(buyList.length() - 1);
        try {
            ApiClient.queryBuyResults(buyList.toString(), new ApiCallback() {
                @Override
                public void onSuccess(String body, Map<String, String> lastRespHeaders) {
                    // The callback opens its own connection instead of reusing one from the
                    // caller. It closes that connection in finally, even when processBuyResult
                    // throws.
                    DbConnection conn = DbManager.getInstance().openConnection();
                    try {
                        // No QrResult and isBuyHere false send processBuyResult down its task
                        // path. That path marks the tasks found through taskIndexes by each
                        // result's "code".
                        int serverResultCode = processBuyResult(conn, body, null, false, tasks, taskIndexes, lastRespHeaders);
                        // -11111 is what processBuyResult returns on that path when at least one
                        // result had status 1 or 4005. Only then is an order query scheduled for
                        // the member.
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
            // This catch covers an UnsupportedEncodingException thrown by queryBuyResults itself.
            // Failures inside the callback are logged there instead.
            ErrorLogger.log(e);
        }
    }

    /**
     * Builds the groups of a channel's "group" array. type and v reach parseGroup as the sublib id
     * and the library code. Groups are parsed without search items, so their item lists are null.
     * A null or empty array returns an empty list.
     */
    private static List<BookGroup> parseItemList(JSONArray array, int type, String v) {
        List<BookGroup> mainInfoList = new ArrayList<>();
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
     * resp.first is the body and resp.second the headers. The secondary connection is opened
     * first, and both connections are closed in finally. Any exception, including a failure while
     * decoding, is logged and null is returned. Otherwise the parsed series is saved once more
     * through saveSeries with the extra true flag.
     */
    public static SeriesEntry fetchSeries(Pair<String, Map<String, String>> resp) {
        SecondaryDbConnection sConn = DbTransactionManager.getInstance().openConnection();
        DbConnection conn = DbManager.getInstance().openConnection();
        try {
            String decryptedBody = decryptResponseBody(resp.second, resp.first);
            // fromCache false means a 1215 status does not reset the user here, and no
            // series-changed broadcast is sent.
            SeriesEntry entry = parseSeries(conn, sConn, decryptedBody, false);
            if (entry.series != null) {
                ContentDao.getInstance().saveSeries(conn, entry.series, false, true);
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
     * Returns {url, name, playTime} from "bgm". Without "bgm" all three are null. With "bgm" but
     * no "url" object only the URL is null, and missing keys inside read as empty strings.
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
     * Builds the lessons of one book and stores reading data when isUpdated is true. It returns
     * the playlist reloaded through ContentUpdater; the playlist built below is only handed to
     * storage.
     */
    static BookPlaylist parseBookEntry(DbConnection dbConn, SecondaryDbConnection sConn, int bookId, int bookType, boolean isUpdated, JSONObject book, long id, int page, String bookUrl, List<BookTag> courses, int filterCourseId) throws JSONException {
        String author = book.optString("book_author");
        String cover = book.optString("book_cover_url");
        // The cover becomes bookUrl/cover/t1.jpg only when a cover is present. For example, with
        // bookUrl "" (as buildBookPlay passes) and cover "p/q" the result is "/p/q/t1.jpg"; an
        // empty cover stays empty.
        if (!TextUtils.isEmpty(cover)) {
            cover = bookUrl + "/" + book.optString("book_cover_url") + "/t1.jpg";
        }
        String name = book.optString("book_name");
        ArrayList<Bookmark> practices = new ArrayList<>();

        List<BookTag> lessons = null;
        boolean isCourse = ItemTypes.isTypeTen(bookType);
        // There are three paths: type thirteen reuses or parses columns, type ten reads the nested
        // "course" object, and every other type reads the flat "lesson" catalog. A type-ten book
        // without "course" leaves lessons null.
        if (ItemTypes.isTypeThirteen(bookType)) {
            lessons = getOrCreateColumns(bookId, bookType, book, courses);
        } else if (isCourse) {
            JSONObject bookWrapper = book.optJSONObject("course");
            if (bookWrapper != null) {
                String detailUrl = bookWrapper.optString("view_url");
                JSONArray video = bookWrapper.optJSONArray("exam_info");
                // The book id serves as column id and the view URL as the link template. Only list
                // 0, the lessons under categories, is kept; the exam list is dropped here. The
                // incoming page number is then replaced by findLessonIndex's result.
                lessons = parseLessonRelations(sConn, bookId, bookWrapper, video, detailUrl, practices).get(0);
                page = findLessonIndex(page, lessons);
            }
        } else {
            lessons = buildLessons(bookId, bookType, book, practices);
        }

        // The lesson count is 0 when no lesson list was built. The remaining fields are fixed
        // placeholders for the stored playlist.
        BookPlaylist pl = new BookPlaylist(bookId, bookType, name, author, cover, "", id, page, lessons == null ? 0 : lessons.size(), 0L, null, null, 0, 0, null, null);

        // practices holds the category or catalog bookmarks that the branch above filled. They are
        // written only when isUpdated is true.
        applyReadingData(dbConn, sConn, bookId, isUpdated, practices, lessons, pl);
        // The playlist is read back from storage, so when isUpdated is false it reflects what an
        // earlier parse saved rather than this response.
        return ContentUpdater.getInstance().loadPlaylist(sConn, bookId, bookType, !isCourse, false, filterCourseId);
    }

    /**
     * getJSONObject throws for an element that is not an object, which aborts the whole list. A
     * null array returns an empty list.
     */
    private static List<BabyGrowthInfo> parseGrowthInfoList(JSONArray array) throws JSONException {
        List<BabyGrowthInfo> growthInfos = new ArrayList<>();
        if (array == null) return growthInfos;
        int arrayLength = array.length();
        for (int i = 0; i < arrayLength; ++i) {
            JSONObject jsonInfo = array.getJSONObject(i);
            BabyGrowthInfo growthInfo = parseBabyInfo(jsonInfo);
            growthInfos.add(growthInfo);
        }
        return growthInfos;
    }

    /**
     * Builds the series of a channel's "series" array without saving their books (saveDb false),
     * and uses type as each series' appId. Null elements are skipped, and each series gets its
     * derived book ids before it is added.
     */
    private static List<Series> parseBookList(DbConnection conn, SecondaryDbConnection sConn, JSONArray array, int type) throws JSONException {
        List<Series> series = new ArrayList<>();
        if (array == null) return series;
        int arrayLength = array.length();
        if (arrayLength == 0) return series;
        for (int i = 0; i < arrayLength; ++i) {
            JSONObject bookProductObject = array.optJSONObject(i);
            if (bookProductObject == null) continue;
            Series s = parseSeries(conn, sConn, bookProductObject, false, type);
            fillSeriesDerived(s);
            series.add(s);
        }
        return series;
    }

    /**
     * Colours matches of q in the title and subtitle with spans. The colour arrives through
     * parseItemList's groupId argument. A query of "*" colours both texts completely. Otherwise
     * each space-separated term is escaped, its * and ? are turned into regex wildcards, and the
     * term is matched without regard to case, with one span per match.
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
            // Terms are applied one after another to the same builders, so spans from different
            // terms can overlap on the same characters.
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
        // The spans are kept on the request. The plain title and subtitle strings are left as they
        // were.
        dto.titleSpan = ssb1;
        dto.subtitleSpan = ssb2;
    }

    /**
     * Handles a buy-result response. On the buy-here path it returns the status of the first
     * result only. On the task path it returns -11111 when any result had status 1 or 4005, and
     * Integer.MIN_VALUE when none did or when "ret" is missing.
     */
    public static int processBuyResult(DbConnection conn, String encryptedBody, QrResult qrResult, final boolean isBuyHere,
                                       ArrayList<DownloadTask> tasks, HashMap<String, Integer> wIMap, Map<String, String> respHeaders)
            throws IOException, JSONException {
        String body = decryptResponseBody(respHeaders, encryptedBody);
        JSONObject o = parseJson(body);
        // The checked status can reset the user on 1215, but its value is not used. Parsing of
        // "ret" continues whatever the status is.
        parseStatusCodeChecked(o, conn);
        int userId = o.optInt("userId");
        JSONArray buyResultArray = o.optJSONArray("ret");
        int resultCode = Integer.MIN_VALUE;
        if (buyResultArray != null) {
            int resultCount = buyResultArray.length();
            // records is shared across the loop, so each result sees the buy records added by
            // earlier results as well as its own.
            ArrayList<BuyItemRecord> records = new ArrayList<>();
            for (int i = 0; i < resultCount; ++i) {
                JSONObject buyResObj = buyResultArray.getJSONObject(i);
                int periodId = buyResObj.optInt("itemPeriodId");
                String transId = buyResObj.optString("code");
                int retCode = buyResObj.optInt("status");
                int existBuy = buyResObj.optInt("is_exist_buy_series");
                // allCompanies true keeps records bought for any company, because parseBuyItem's
                // company check is turned off.
                addBuyItems(conn, records, buyResObj.optJSONArray("buyRecords"), userId, true);
                if (isBuyHere) {
                    // periodId is the relation id that updateCategoryLink matches against, and
                    // existBuy is handed over as the relation type.
                    updateCategoryLink(qrResult, records, periodId, existBuy);
                    resultCode = retCode;
                } else {
                    // transId, the result's "code", is looked up in wIMap to find the task.
                    // existBuy decides whether an internal-type book is hidden.
                    updateItemState(retCode, transId, tasks, wIMap, existBuy);
                    if (retCode == 1 || retCode == 4005) {
                        resultCode = -11111;
                    }
                }
                // The buy-here path stops after the first result, so resultCode is that result's
                // status.
                if (i == 0 && isBuyHere) break;
            }
        }
        return resultCode;
    }

    /**
     * Parses a plain body and returns "status" through the unchecked path. 1215 does not reset the
     * user, while 4012 still broadcasts.
     */
    public static int parseResultCode(String body) throws JSONException {
        JSONObject o = parseJson(body);
        return parseStatusCode(o);
    }

    /**
     * Loads the service list for status 1 and returns the status in every case.
     */
    public static int parseServiceList(DbConnection conn, String body, int serviceType) throws JSONException {
        JSONObject o = parseJson(body);
        int retCode = parseStatusCodeChecked(o, conn);
        if (retCode == 1) {
            // The store is cleared before the list is checked. A successful response with no
            // "list", or an empty one, therefore leaves nothing stored.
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
                // The caller's serviceType goes into the record's second field, while the item's
                // own "service_type" is kept as its last field; the 1 before it is passed as a
                // fixed value.
                ItemRecord info = new ItemRecord(id, serviceType, name, timeStamp, detail, url, 1, type);
                serviceInfoRecords.add(info);
            }
            // stored under the member they belong to: the signed-in user
            ContentDao.getInstance().saveAnnouncements(conn, serviceInfoRecords, BaseApplication.instance.getCurrentUser().level);
        }
        return retCode;
    }

    /**
     * Prefers "id" and falls back to "lesson_id", which reads 0 when absent. For example,
     * {"id":3,"lesson_id":7} gives 3 and {"lesson_id":7} gives 7. An "id" of -1 is treated as
     * missing.
     */
    private static int getLessonId(JSONObject o) {
        int id = o.optInt("id", -1);
        return id == -1 ? o.optInt("lesson_id") : id;
    }

    /**
     * Parses the app-info body without the time sync parseJson does; fetchAppInfo applies the time
     * afterwards. Missing keys take optX defaults. Explicit defaults include 1 for
     * and_web_open_status and login_way, 2 for app_mark, ar_login and ar_scan_status, 5 for
     * stat_send_num, and true for epub_copy_active.
     */
    public static AppInfoRespBean parseAppInfo(String body) throws JSONException {
        JSONObject jsonObject = new JSONObject(body);
        long nTime = jsonObject.optLong("time");
        int status = jsonObject.optInt("status");
        JSONObject jsonError = jsonObject.optJSONObject("errorMessage");
        int app_id = jsonObject.optInt("app_id");
        int app_type_id = jsonObject.optInt("app_type_id");
        int page_show_type = jsonObject.optInt("page_show_type");
        int app_scanning_status = jsonObject.optInt("app_scanning_status");
        int app_message_status = jsonObject.optInt("app_message_status");
        String app_backcolor = jsonObject.optString("app_backcolor");
        String app_login_cover_url = jsonObject.optString("app_login_cover_url");
        int app_login_page_status = jsonObject.optInt("app_login_page_status");
        int display_style = jsonObject.optInt("display_style");
        String app_force_version = jsonObject.optString("app_force_version");
        String app_advice_version = jsonObject.optString("app_advice_version");
        int app_update_status = jsonObject.optInt("app_update_status");
        String and_share_url = jsonObject.optString("and_share_url");
        int app_search_status = jsonObject.optInt("app_search_status");
        String app_search_tip_text = jsonObject.optString("app_search_tip_text");
        int rel_other_app_id = jsonObject.optInt("rel_other_app_id");
        int rel_other_page_id = jsonObject.optInt("rel_other_page_id");
        int app_channel_status = jsonObject.optInt("app_channel_status");
        int rel_other_company_id = jsonObject.optInt("rel_other_company_id");
        int learn_report_status = jsonObject.optInt("learn_report_status");
        String learn_report_url = jsonObject.optString("learn_report_url");
        int is_recharge = jsonObject.optInt("is_recharge");
        JSONArray pageArray = jsonObject.optJSONArray("page");
        int and_web_open_status = jsonObject.optInt("and_web_open_status",1);
        String app_html_domain = jsonObject.optString("app_html_domain");
        int sd_app_wx_auto_register = jsonObject.optInt("sd_app_wx_auto_register");
        String otherCoinName = jsonObject.optString("otherCoinName");
        JSONObject jsonObjectConfig = jsonObject.optJSONObject("config");
        JSONObject jsonObtacticsConfig = jsonObject.optJSONObject("app_advertisement_tactics");
        // A missing object reads as empty, so that its keys take the optX defaults too.
        if (jsonObjectConfig == null) jsonObjectConfig = new JSONObject();
        if (jsonObtacticsConfig == null) jsonObtacticsConfig = new JSONObject();
        JSONArray advertisementArray = jsonObject.optJSONArray("advertisement");
        String assignment_url = jsonObject.optString("assignment_url");
        int assignment_status = jsonObject.optInt("assignment_status");
        JSONArray assignmentArray = jsonObject.optJSONArray("assignment");
        int app_mark = jsonObject.optInt("app_mark",2);
        int personalization_status = jsonObject.optInt("personalization_status");
        int grade_status = jsonObject.optInt("grade_status");
        int student_number_status = jsonObject.optInt("student_number_status");
        String user_agreement_url = jsonObject.optString("user_agreement_url");
        String privacy_policy_url = jsonObject.optString("privacy_policy_url");
        String trading_items_url = jsonObject.optString("trading_items_url");
        String explain_guide_url = jsonObject.optString("explain_guide_url");
        int stat_send_num = jsonObject.optInt("stat_send_num", 5);
        String feedback_url = jsonObject.optString("feedback_url");
        JSONArray menuJsonArray = jsonObject.optJSONArray("menu_list");
        String user_cancel_url = jsonObject.optString("user_cancel_url");
        String agreement_privacy_url = jsonObject.optString("agreement_privacy_url");
        int agreement_privacy_status = jsonObject.optInt("agreement_privacy_status");
        String vip_agreement_url = jsonObject.optString("vip_agreement_url");
        String vip_manual_url = jsonObject.optString("vip_manual_url");
        String vip_book_icon = jsonObject.optString("vip_book_icon");
        int login_way = jsonObject.optInt("login_way", 1);
        int org_status = jsonObject.optInt("org_status",0);
        int learn_page_status = jsonObject.optInt("learn_page_status",0);

        int ar_login = jsonObject.optInt("ar_login",2);
        int ar_login_style = jsonObject.optInt("ar_login_style");
        String app_h5_domain = jsonObject.optString("app_h5_domain");
        int ar_scan_status = jsonObject.optInt("ar_scan_status",2);
        int bookshelf_status = jsonObject.optInt("bookshelf_status",0);

        boolean epubCopyActive = jsonObject.optBoolean("epub_copy_active", true);

        // Null entries in menu_list, page and advertisement are skipped. An advertisement without
        // an "image_url" object is dropped entirely.
        List<AppInfoRespBean.MenuBean> menuBeanList = new ArrayList<>();
        if (menuJsonArray != null) {
            int menuJsonArrayLength = menuJsonArray.length();
            for (int i = 0; i < menuJsonArrayLength; i++) {
                JSONObject menuJsonObject = menuJsonArray.optJSONObject(i);
                if (menuJsonObject != null) {
                    menuBeanList.add(new AppInfoRespBean.MenuBean(menuJsonObject.optInt("menu_id"),menuJsonObject.optString("menu_name"),menuJsonObject.optInt("menu_type"),menuJsonObject.optString("url")));
                }
            }
        }
        List<AppInfoRespBean.PageInfo> pageInfoList = new ArrayList<>();
        if (pageArray!=null){
            int pageArrayLength = pageArray.length();
            for (int i = 0; i < pageArrayLength; i++) {
                JSONObject pageJsonObject = pageArray.optJSONObject(i);
                if (pageJsonObject!=null){
                    pageInfoList.add(new AppInfoRespBean.PageInfo(pageJsonObject.optInt("page_id"), pageJsonObject.optString("page_name"),pageJsonObject.optInt("page_show_type"),pageJsonObject.optInt("display_style_id")));
                }
            }
        }
        AppInfoRespBean.SpeedConfig speedConfig = new AppInfoRespBean.SpeedConfig(jsonObjectConfig.optString("speedUrl"),jsonObjectConfig.optString("shareUrl"),jsonObjectConfig.optString("speedOss2Url"));

        AppInfoRespBean.BackgroundConfig backgroundConfig = new AppInfoRespBean.BackgroundConfig(jsonObtacticsConfig.optInt("bgcall"),jsonObtacticsConfig.optInt("reopen"),jsonObtacticsConfig.optLong("bgduration"));

        List<AppInfoRespBean.BannerItem> bannerItems = new ArrayList<>();
        if (advertisementArray!=null){
            int advertisementArrayLength = advertisementArray.length();
            for (int i = 0; i < advertisementArrayLength; i++) {
                JSONObject advertisementJsonObject = advertisementArray.optJSONObject(i);
                if (advertisementJsonObject!=null){
                    JSONObject imageUrlJSONObject = advertisementJsonObject.optJSONObject("image_url");
                    if (imageUrlJSONObject!=null){
                        AppInfoRespBean.BannerItem.ImageUrls imageUrls = new AppInfoRespBean.BannerItem.ImageUrls(imageUrlJSONObject.optString("t1"),imageUrlJSONObject.optString("t2"),imageUrlJSONObject.optString("t3"));
                        bannerItems.add(new AppInfoRespBean.BannerItem(advertisementJsonObject.optString("url"),imageUrls,advertisementJsonObject.optLong("duration"),advertisementJsonObject.optInt("skip_status"),advertisementJsonObject.optInt("link_status"),advertisementJsonObject.optInt("logo_status"),advertisementJsonObject.optString("logo_url"),advertisementJsonObject.optInt("memo")));
                    }
                }
            }
        }
        // parseAssignments drops assignments that lack any of their three nested objects.
        List<AppInfoRespBean.Assignment> assignmentList = parseAssignments(assignmentArray);

        // Opacity is a percentage; it becomes the alpha byte of an "#AARRGGBB" colour.
        JSONObject cardBackgroundJSONObject = jsonObject.optJSONObject("card_background");
        int card_radius = 0;
        int book_cover_radius = 0;
        int card_background = 0;
        try {
            String defCardBackground = "#000000";
            // For example, color "#123456" with opacity 0 gives alpha 1.0, 255 after rounding, hex
            // "ff" and "#ff123456". Opacity 50 gives 128, hex "80". Opacity 100 gives 0, padded to
            // "00", which is the fully transparent "#00123456".
            if (cardBackgroundJSONObject!=null){
                String color = cardBackgroundJSONObject.optString("color", "#000000");
                float alpha = (float) (100-cardBackgroundJSONObject.optInt("opacity",0))/100;
                String hexAlpha = Integer.toHexString((int) (alpha * 255 + 0.5f));
                defCardBackground = "#"+(hexAlpha.length()==1?"0"+hexAlpha:hexAlpha)+color.substring(color.indexOf("#")+1);
            }
            // Without "card_background" the default "#000000" parses to opaque black. If building
            // or parsing the colour fails, card_background stays 0, which is fully transparent.
            card_background = Color.parseColor(defCardBackground);
        }catch (Exception e){
            ErrorLogger.log(e);
        }

        // The server value is halved before dp conversion. For example, 8 becomes 4 dp, and a
        // missing value gives 0.
        float bookRadius = jsonObject.optInt("book_cover_radius",0)/2f;
        book_cover_radius = DensityUtils.dpToPx(bookRadius);

        float cardRadius = jsonObject.optInt("card_radius",0)/2f;
        card_radius = DensityUtils.dpToPx(cardRadius);

        // Opaque black, the same colour as "#000000".
        int title_color = Color.BLACK;
        int title_size = 10;
        JSONObject titleJSONObject = jsonObject.optJSONObject("title_font");
        if (titleJSONObject!=null){
            title_color = Color.parseColor(titleJSONObject.optString("color","#000000"));
            title_size = titleJSONObject.optInt("size",10);
            // Sizes are halved and rounded with .5 added. For example, 24 gives 24/2 + 0.5 = 12.5,
            // rounded to 13, and a missing size inside the object gives 10/2 + 0.5 = 5.5, rounded
            // to 6. Without "title_font" the size stays 10, unhalved.
            title_size = Math.round(title_size / 2f + 0.5f);
        }

        // The subtitle colour and size follow the same rules as the title.
        int subtitle_color = Color.BLACK;
        int subtitle_size = 10;
        JSONObject subtitleJSONObject = jsonObject.optJSONObject("subtitle_font");
        if (subtitleJSONObject!=null){
            subtitle_color = Color.parseColor(subtitleJSONObject.optString("color","#000000"));
            subtitle_size = subtitleJSONObject.optInt("size",10);
            subtitle_size = Math.round(subtitle_size / 2f + 0.5f);
        }

        String statusBarDefBackground = "#c1c1c1";
        // -1 is 0xFFFFFFFF, opaque white. It stays in place, with alpha 1.0, when the object is
        // missing. A failed parse also restores it together with the "#c1c1c1" string.
        int status_bar_background = -1;
        float statusAlpha = 1.0f;
        JSONObject statusBarBackgroundJSONObject = jsonObject.optJSONObject("status_bar_background");
        if (statusBarBackgroundJSONObject!=null){
            try {
                String color = statusBarBackgroundJSONObject.optString("color", "#000000");
                statusAlpha = (float) (100-statusBarBackgroundJSONObject.optInt("opacity",0))/100;
                String hexAlpha = Integer.toHexString((int) (statusAlpha * 255+0.5f));
                // This uses the same alpha construction as card_background. The string form is
                // kept alongside the parsed int and the alpha fraction.
                statusBarDefBackground = "#"+(hexAlpha.length()==1?"0"+hexAlpha:hexAlpha)+color.substring(color.indexOf("#")+1);
                status_bar_background = Color.parseColor(statusBarDefBackground);
            }catch (Exception e){
                e.printStackTrace();
                statusBarDefBackground = "#c1c1c1";
                status_bar_background = -1;
                statusAlpha = 1.0f;
            }
        }
        JSONObject search_backgroundJSONObject = jsonObject.optJSONObject("search_background");
        // search_background likewise defaults to -1, and a failed parse is printed and leaves it
        // at -1.
        int search_background = -1;
        if (search_backgroundJSONObject!=null){
            try {
                String color = search_backgroundJSONObject.optString("color", "#000000");
                float alpha = (float) (100-search_backgroundJSONObject.optInt("opacity",0))/100;
                String hexAlpha = Integer.toHexString((int) (alpha * 255 + 0.5f));
                String search_background_color = "#"+(hexAlpha.length()==1?"0"+hexAlpha:hexAlpha)+color.substring(color.indexOf("#")+1);
                search_background = Color.parseColor(search_background_color);
            }catch (Exception e){
                e.printStackTrace();
            }
        }


        AppInfoRespBean appInfoRespBean = new AppInfoRespBean(nTime,status,jsonError,app_id,app_type_id,page_show_type,app_scanning_status,
                app_message_status,app_backcolor,app_login_cover_url,app_login_page_status,display_style
                ,app_force_version,app_advice_version,app_update_status,and_share_url,
                app_search_status,app_search_tip_text, rel_other_app_id, rel_other_page_id, app_channel_status, rel_other_company_id, learn_report_status, learn_report_url, is_recharge, pageInfoList, and_web_open_status, app_html_domain, sd_app_wx_auto_register, otherCoinName,
                speedConfig, backgroundConfig, bannerItems, assignment_url, assignment_status, assignmentList, app_mark, personalization_status, grade_status, student_number_status, user_agreement_url,
                privacy_policy_url, trading_items_url, stat_send_num, feedback_url, menuBeanList, agreement_privacy_status, agreement_privacy_url, vip_book_icon, vip_manual_url, vip_agreement_url, login_way, org_status, explain_guide_url, ar_login, ar_login_style, app_h5_domain, ar_scan_status,
                card_background, book_cover_radius, card_radius, title_color, title_size,
                subtitle_color, subtitle_size,
                bookshelf_status,
                status_bar_background,search_background,statusBarDefBackground,statusAlpha,user_cancel_url,learn_page_status,epubCopyActive);
        // The company the app belongs to, as the app config names it; fetchAppInfo accepts the
        // info only with it.
        appInfoRespBean.companyInfo.identifier = jsonObject.optString("companyIdentifier");

        return appInfoRespBean;
    }



    /**
     * Reads a plain body. It returns null for a non-1 status, a missing "list" or any exception;
     * otherwise the list is mapped through JsonUtil.
     */
    public static List<LessonCate> getLessonCates(Pair<String, Map<String, String>> res) {
        try {
            JSONObject response = parseJson(res.first);
            int status = parseStatusCode(response);
            if (status==1){
                JSONArray list = response.optJSONArray("list");
                if (list != null) {
                    return JsonUtil.fromJson(list.toString(), JsonUtil.getType(LessonCate.class));
                }
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        return null;
    }

    /**
     * Applies the app configuration only when appType, companyId and the five strings are all
     * present. Otherwise it returns Integer.MIN_VALUE without saving anything. A non-1 status is
     * returned as it came, and nothing is stored for it.
     */
    public static int applyAppConfig(DbConnection connection, Map<String, String> headers,
                                     String encryptedBody, String token, String updateMode,
                                     String timestamp) throws IOException, JSONException {
        String body = decryptResponseBody(headers, encryptedBody);
        // checkFlag false: the server time is saved, but no time-offset row is written for this
        // response.
        JSONObject json = parseJsonWithCheck(body, false);
        int status = parseStatusCode(json);
        if (status == 1) {
            int appId = json.optInt("appType", -1);
            int companyId = json.optInt("companyId", -1);
            String companyName = json.optString("companyIdentifier", "");
            String appName = json.optString("appIdentifier", "");
            int pageShowType = json.optInt("pageShowType");
            String coinName = json.optString("coinName", "");
            JSONObject config = json.optJSONObject("config");
            String speedUrl = "";
            String shareUrl = "";
            // token_time is saved with the caller's token and update mode as the refresh value,
            // but only after the field check below passes.
            String refreshToken = json.optString("token_time");
            int tokenExist = json.optInt("token_is_exist");
            if (config != null) {
                speedUrl = config.optString("speedUrl", "");
                shareUrl = config.optString("shareUrl", "");
            }
            // For example, a response lacking "coinName", or one with an empty speedUrl, fails
            // this test, so nothing is saved even though status is 1.
            if (appId != -1 && companyId != -1 && !TextUtils.isEmpty(companyName)
                    && !TextUtils.isEmpty(appName) && !TextUtils.isEmpty(coinName)
                    && !TextUtils.isEmpty(speedUrl) && !TextUtils.isEmpty(shareUrl)) {
                recordProgress(connection, appId, companyId, companyName, appName, coinName, speedUrl, shareUrl);
                DbUtil.saveToken(token, updateMode, refreshToken);
                // A token_is_exist of -1 is only logged, and saving continues.
                if (tokenExist == -1) {
                    ActionLogger.onTokenMissing();
                }
                BaseApplication.instance.appConfig.setShareUrl(shareUrl);
                BaseApplication.instance.appConfig.setSpeedUrl(speedUrl);
                BaseApplication.instance.appConfig.setCompanyInfo(companyId, companyName, appName, coinName);
                BaseApplication.instance.appInfo.companyId = companyId;
                // The saved mode depends on both the app type and the page show type.
                DbUtil.saveAppMode(ExpiryRules.getMode(appId, pageShowType));
            } else {
                return Integer.MIN_VALUE;
            }
        }
        return status;

    }

    /**
     * Falls back to "name" when "lesson_name" is absent or empty.
     */
    private static String getLessonName(JSONObject json) {
        String lessonName = json.optString("lesson_name");
        if (TextUtils.isEmpty(lessonName)) lessonName = json.optString("name");
        return lessonName;
    }

    /**
     * Decrypts with res.second as the headers. Status 1 clears the stored user tags on a
     * connection opened and closed here. A failure while clearing is printed, and the status is
     * still returned.
     */
    public static int syncBookshelf(Pair<String, Map<String, String>> res) throws IOException, JSONException {
        JSONObject response = parseJson(decryptResponseBody(res.second, res.first));
        int status = parseStatusCode(response);
        if (status == 1) {
            DbConnection db = DbManager.getInstance().openDatabase();
            try {
                SendUserTagDao.getInstance().clearUserTags(db);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                DbManager.getInstance().closeDatabase();
            }
        }
        return status;
    }

    /**
     * Adds a course's exam lessons to tags. Each item is built as encrypted and as a course
     * lesson, with its index as both orders, flag as the link template and its own "id" as
     * category id. cal is null, which buildLesson tolerates only because the encrypted path skips
     * the date step.
     */
    private static void addLessonsToColumn(int columnId, JSONArray lessonArray,
                                           List<BookTag> tags, String flag) throws JSONException {
        if (lessonArray == null) {
            return;
        }

        int size = lessonArray.length();
        if (size <= 0) {
            return;
        }

        for (int i = 0; i < size; i++) {
            JSONObject o = lessonArray.getJSONObject(i);
            int lessonId = o.optInt("lesson_id", -1);
            int id = o.optInt("id", -1);
            BookTag t = buildLesson(columnId, tags, o, lessonId, null, i, i, true, true, flag, id, "");
            // Lessons that buildLesson rejects return null and get no sort index. The others share
            // the fixed value 9999.
            if (t != null) t.sortIndex = 9999;
        }
    }

    /**
     * Reuses the schedule that parseBook built (book.tagList) when there is one, only preparing it
     * again for this book type. Otherwise it parses "column" here.
     */
    private static List<BookTag> getOrCreateColumns(int bookId, int bookType, JSONObject json,
                                                    List<BookTag> tags) throws JSONException {
        if (tags == null || tags.isEmpty()) {
            tags = parseSchedule(json.optJSONArray("column"), bookId, bookType);
        } else {
            BookTag.prepareList(tags, bookType, false);
        }
        return tags;
    }

    // Returns the index of the matching lesson, or of the one before the first larger lesson.
    private static int findLessonIndex(int lessonId, List<BookTag> tags) {
        // For example, take lessonOrder values 1, 3, 5 with indices 0, 1, 2. For lessonId 4, i=2
        // finds 5 > 4 and returns index 1. For lessonId 0, the first entry is larger but i is 0,
        // so the scan goes on and returns index 0 at i=1. A match whose lessonIndex is -1 keeps
        // scanning, and no larger entry gives -1.
        int ret = -1;
        int count = tags.size();
        for (int i = 0; i < count; i++) {
            BookTag t = tags.get(i);
            int curId = t.lessonOrder;
            if (curId == lessonId) {
                ret = t.lessonIndex;
                if (ret > -1) {
                    return ret;
                }
            } else {
                if (curId > lessonId && i > 0) {
                    return tags.get(i - 1).lessonIndex;
                }
            }
        }
        return -1;
    }

    /**
     * Missing objects save -1 and "" for that series, so the prefs always receive both pairs.
     */
    private static void saveLearnSeries(JSONObject response) {
        JSONObject abilitySeriesObj = response.optJSONObject("ability_series");
        JSONObject growthSeriesObj = response.optJSONObject("growth_series");
        int abilitySeriesId = -1;
        int growthSeriesId = -1;
        String abilitySeriesIdentifier = "";
        String growthSeriesIdentifier = "";
        if (abilitySeriesObj != null) {
            abilitySeriesId = abilitySeriesObj.optInt("series_id");
            abilitySeriesIdentifier = abilitySeriesObj.optString("series_identifier");
        }
        if (growthSeriesObj != null) {
            growthSeriesId = growthSeriesObj.optInt("series_id");
            growthSeriesIdentifier = growthSeriesObj.optString("series_identifier");
        }
        CachePrefs.saveLearnSeries(abilitySeriesId, abilitySeriesIdentifier, growthSeriesId, growthSeriesIdentifier);
    }

    /**
     * Builds a course's category tree and its lessons. cateOrLessonPosition numbers every category
     * and listed lesson in order. lessonCount counts lessons across all categories, and
     * cateGroupPosition counts type-2 categories. Lessons are looked up in files by their id
     * string.
     */
    private static void parseCategoryItems(int columnId, ArrayList<Bookmark> list, JSONArray cateArray,
                                           JSONObject files, List<BookTag> lessons,
                                           String configId) throws JSONException {
        if (cateArray == null) {
            return;
        }

        int length = cateArray.length();
        if (length <= 0) {
            return;
        }

        Calendar calendar = Calendar.getInstance();
        int cateOrLessonPosition = 0;
        int cateGroupPosition = 0;
        int lessonCount = 0;
        for (int i = 0; i < length; i++) {
            JSONObject o = cateArray.getJSONObject(i);
            if (o == null) {
                continue;
            }
            cateOrLessonPosition++;
            int id = o.optInt("id");
            String cateName = o.optString("cate_name");
            int level = o.optInt("level_num");
            int pid = o.optInt("pid");
            int cateType = o.optInt("category_type");
            String coverUrl = o.optString("category_cover");
            JSONObject ext = o.optJSONObject("ext_json");

            // Without "ext_json" the display and show flags default to 1. With it, a missing key
            // reads 0 and a missing start time 0.
            int nameDisplay = 1;
            int showStatus = 1;
            long startTime = 0;
            if (ext != null) {
                nameDisplay = ext.optInt("name_display");
                showStatus = ext.optInt("show_status");
                startTime = ext.optLong("start_time");
            }

            // For example, category A (type 2) with lesson_files "11,12", both found and neither
            // standalone, yields A at position 1, lesson 11 at position 2 with count 1, and lesson
            // 12 at position 3 with count 2. A following type-1 category gets position 4 and count
            // 2.
            if (cateType == 2) {
                cateGroupPosition++;
                list.add(new Bookmark(columnId, pid, id, cateName, level, cateOrLessonPosition, 1,
                        -1, -1, null, false, cateType, coverUrl, nameDisplay, showStatus, startTime));
                String lessonIdsStr = o.optString("lesson_files");
                // The ids are split on commas, and an empty string still yields one empty id. When
                // files is null or an id has no entry, the position and count keep their
                // increments, which leaves a gap in the numbering.
                String[] lessonIds = lessonIdsStr.split(",");
                for (String lessonId : lessonIds) {
                    cateOrLessonPosition++;
                    lessonCount++;
                    if (files != null) {
                        JSONObject f = files.optJSONObject(lessonId);
                        if (f != null) {
                            int lId = getLessonId(f);
                            // cateGroupPosition is passed as the group order, configId as the link
                            // template, the category id as category and the category cover as the
                            // lesson cover.
                            BookTag t = buildLesson(columnId, lessons, f, lId, calendar, lessonCount, cateGroupPosition, true, false, configId, id, coverUrl);
                            if (t != null) {
                                int curLevel;
                                int curPid;
                                int idLevel1;
                                if (t.isStandalone() && !list.isEmpty()) {
                                    // the lesson takes the place of the category entry added above
                                    list.remove(list.size() - 1);
                                    curLevel = level;
                                    curPid = pid;
                                    idLevel1 = id;
                                } else {
                                    // A nested lesson sits one level below its category. The
                                    // category is its parent, and its id slot is -1.
                                    curLevel = level + 1;
                                    curPid = id;
                                    idLevel1 = -1;
                                }
                                t.bookmark = new Bookmark(columnId, curPid, idLevel1, cateName, curLevel, cateOrLessonPosition, 2, lId, lessonCount, t, false, coverUrl, nameDisplay, showStatus, startTime);
                                list.add(t.bookmark);
                            } else {
                                // A lesson that buildLesson rejected undoes its increments, so the
                                // next lesson reuses the same numbers.
                                cateOrLessonPosition--;
                                lessonCount--;
                            }
                        }
                    }
                }
            } else {
                // Other category types are stored as plain nodes carrying the lesson count reached
                // so far.
                list.add(new Bookmark(columnId, pid, id, cateName, level, cateOrLessonPosition, 1,
                        -1, lessonCount, null, false, cateType, coverUrl, nameDisplay, showStatus, startTime));
            }
        }
    }

    /**
     * Reads a plain body. On status 1 it stores the statistics endpoints with the current time in
     * seconds and makes the record the app's current one.
     */
    public static void saveStatistic(Pair<String, Map<String, String>> res) throws JSONException {
        JSONObject response = parseJson(res.first);
        int status = parseStatusCode(response);
        if (status == 1) {
            String bwDomain = response.optString("stat_domain");
            String bwSd = response.optString("stat_sd");
            String bwPostReading = response.optString("get_material_record");
            String bwPostBwb = response.optString("insert_material_record");
            String postLessonProgressUrl = response.optString("mars_study_position");
            String postLessonStatusUrl = response.optString("mars_done_status");

            // In the ApiRecord arguments, insert_material_record comes before get_material_record.
            ApiRecord r = new ApiRecord(-1, System.currentTimeMillis() / 1000L, bwDomain, bwSd, bwPostBwb, bwPostReading, postLessonProgressUrl, postLessonStatusUrl);
            StatisticDatabase.getInstance(BaseApplication.instance).apiRecordDao().insert(r);
            BaseApplication.instance.apiRecord = r;
        }
    }

    /**
     * Returns "web_title" when non-empty, else the given fallback.
     */
    private static String getWebTitle(JSONObject json, String title) {
        String webTitle = json.optString("web_title");
        if (!TextUtils.isEmpty(webTitle)) {
            title = webTitle;
        }
        return title;
    }

    /**
     * Parses without the time sync. fetchAppInfo applies the time through applyServerTime instead.
     */
    public static ErrorResult parseErrorResult(String body) throws JSONException {
        JSONObject json = new JSONObject(body);
        return new ErrorResult(json.optLong("time"), json.optInt("status"), json.optJSONObject("errorMessage"));
    }

    /**
     * A plain lesson is not encrypted, not a course lesson, and has no link template and an empty
     * cover. cal must be non-null, because buildLesson reads the date for unencrypted lessons.
     */
    private static BookTag buildPlainLesson(int columnId, List<BookTag> tags, JSONObject o,
                                            int l, Calendar cal, int lessonCount, int absoluteLessonCount, int configId) {
        return buildLesson(columnId, tags, o, l, cal, lessonCount, absoluteLessonCount, false, false, null, configId, "");
    }

    /**
     * Reads a plain body. Only status 1 with both "send" and "pull" objects replaces the stored
     * config; the old one is cleared just before the new one is saved. JSON errors are logged, not
     * thrown.
     */
    public static void saveRecordConfig(Pair<String, Map<String, String>> res) {
        try {
            JSONObject response = parseJson(res.first);
            int status = parseStatusCode(response);
            if (status != 1) {
                return;
            }

            JSONObject send = response.optJSONObject("send");
            JSONObject pull = response.optJSONObject("pull");
            if (send == null || pull == null) {
                return;
            }

            int sendStatus = send.optInt("sendStatus");
            int sendType = send.optInt("sendType");
            int sendBound = send.optInt("sendBound");
            int pullStatus = pull.optInt("pullStatus");
            int pullType = pull.optInt("pullType");
            int pullBound = pull.optInt("pullBound");

            SendPullConfig c = new SendPullConfig(sendStatus, sendType, sendBound, pullStatus, pullType, pullBound);
            RecordDao dao = RecordDatabase.getInstance(BaseApplication.instance).recordDao();
            dao.clear();
            dao.saveConfig(c);
        } catch (JSONException e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * Parses a message attachment of type 1 (book) or 2 (series) and stores it. Other types, a
     * missing object, or a book that parseBook rejects return null.
     */
    private static BookInfo2 parseBookOrSeries(DbConnection db, SecondaryDbConnection db2,
                                               JSONObject configResult, int type,
                                               HashMap<String, String> idToName,
                                               HashMap<String, String> idToPublisher) throws JSONException {
        BookInfo2 data = null;

        // parse
        if (type == 1) {
            JSONObject bookData = configResult.optJSONObject("book");
            if (bookData != null) {
                Book2 book = parseBook(db, bookData);
                if (book == null) return null;

                // categoryInfo is read by book id from CategoryIndex, which parseBookTrial writes
                // to.
                book.categoryInfo = CategoryIndex.getInstance().get(book.id);

                PurchaseDao.getInstance().updatePeriodGoodsList(db, book.files, book);
                // A type-one book whose "is_exist_buy_series" is 2 is marked hidden before it is
                // saved.
                applySeriesBuyFlag(bookData, book);

                ContentDao.getInstance().saveBook(db, db2, book);
                data = book;
            }
        } else if (type == 2) {
            JSONObject seriesData = configResult.optJSONObject("series");
            if (seriesData != null) {
                Series series = parseAndStore(db, db2, seriesData);
                data = series;

                PurchaseDao.getInstance().updatePeriodGoodsList(db, series.files, series);
                // The series is saved before and after fillSeriesDerived. The second call sees the
                // derived book ids, and its result alone gates the maps.
                ContentDao.getInstance().saveSeries(db, series, false);

                fillSeriesDerived(series);

                boolean addBookSuccess = ContentDao.getInstance().saveSeries(db, series, false);

                // The id-to-name and id-to-publisher maps only receive series whose books were
                // saved.
                if (addBookSuccess) {
                    idToName.put(String.valueOf(data.id), String.valueOf(data.name));
                    idToPublisher.put(String.valueOf(data.id), String.valueOf(data.publisher));
                }
            }
        }

        return data;
    }


    /**
     * Statuses 1 and 1216 both continue to the user update, and other statuses are turned into an
     * error result by parseError. The unchecked path means 1215 does not reset the user here.
     */
    public static ApiResult refreshUser(DbConnection dbConnection, String body, Map<String, String> headers) throws IOException, JSONException {
        JSONObject jsonData = parseJson(decryptResponseBody(headers, body));
        int status = parseStatusCode(jsonData);
        if (status != 1 && status != 1216) {
            return parseError(jsonData);
        }
        Announcement user = parseUser(jsonData.optJSONObject("user"), System.currentTimeMillis());
        // savedState is set to state before saveUserAndLogin stores the user.
        user.savedState = user.state;
        ThirdPartyLogin.saveUserAndLogin(dbConnection, user);
        return new ApiResult(status);
    }

    // Creates and registers a BookTag for one lesson entry, handling encryption, media URLs and template substitution
    private static BookTag buildLesson(int bookId, List<BookTag> tags, JSONObject itemObj, int lessonId, Calendar cal,
                                       int lessonOrder, int groupOrder, boolean isEncrypted, boolean isCourse, String urlTemplate,
                                       int categoryId, String coverUrl) {
        // The lesson name comes from "lesson_name" or "name" and is normalized by TextUtil.
        String name = TextUtil.normalize(getLessonName(itemObj));
        String courseName;
        if (isCourse) {
            courseName = itemObj.optString("name");
        } else {
            courseName = "";
        }
        // itemName is the course name for course lessons and empty otherwise.
        String itemName = courseName;
        int subBookId = itemObj.optInt("sub_book_id", -1);
        String bookIdentifier = itemObj.optString("book_identifier");
        String identifier = itemObj.optString("aro_id");
        int hasSubtitle = itemObj.optInt("has_subtitle", -1);
        long size = itemObj.optLong("lesson_size", -1);
        // Seconds become milliseconds: 90 gives 90000, and a missing value gives -1 * 1000 =
        // -1000.
        int duration = itemObj.optInt("lesson_play_time", -1) * 1000;
        int height = itemObj.optInt("lesson_height", -1);
        int width = itemObj.optInt("lesson_width", -1);
        int type = itemObj.optInt("lesson_type", -1);
        long createTime = itemObj.optLong("create_time", -1);
        int showText = itemObj.optInt("is_show_text");
        String previewUrl = itemObj.optString("lesson_icon");
        JSONObject extJson = itemObj.optJSONObject("ext_json");
        String extJsonName = "";
        // extJsonName is read only when showText allows it and "ext_json" is an object.
        if (BookTag.isShowText(showText) && extJson != null) {
            extJsonName = extJson.optString("name");
        }
        // Ignored lesson types return before anything is added to tags, and callers undo their
        // counters when they get null.
        if (BookTag.isIgnoredLessonType(type)) {
            return null;
        }
        // A lesson order of -1 means the item supplies its own position: order_num becomes both the
        // lesson order and the group order.
        if (lessonOrder == -1) {
            lessonOrder = itemObj.optInt("order_num");
            groupOrder = lessonOrder;
        }

        JSONObject webObj = itemObj.optJSONObject("web");
        int webId;
        int webServiceId;
        int webServiceType;
        String webName;
        String webUrl;

        // Web data comes from flat keys or from a nested "web" object, with different defaults.
        // Flat service id and type default to -1, nested ones to 0. A flat web name falls back to
        // the lesson name, while a nested one uses "cmn_title".
        if (webObj == null) {
            webId = itemObj.optInt("web_id", -1);
            webServiceId = itemObj.optInt("web_service_id", -1);
            webServiceType = itemObj.optInt("web_service_type", -1);
            webUrl = itemObj.optString("web_access_url");
            webName = getWebTitle(itemObj, name);
        } else {
            webId = webObj.optInt("id", -1);
            webServiceId = webObj.optInt("web_service_id");
            webServiceType = webObj.optInt("web_service_type");
            webName = webObj.optString("cmn_title");
            webUrl = webObj.optString("web_access_url");
        }

        String lessonAlias = String.valueOf(lessonId);
        int encryptType = itemObj.optInt("encrypt_type");

        // Only encrypted callers that supply a template get it filled, and the filled template
        // then replaces webUrl. For example, a template containing "{app_id}" and
        // "{web_service_id}" receives AppConfig.APP_ID and the web service id read above.
        if (isEncrypted && !TextUtils.isEmpty(urlTemplate)) {
            // Base64.NO_WRAP keeps the output on one line with no trailing line break, so the
            // text put into the template is the bare encoding; for example, sub book id 12 encodes
            // as "MTI=".
            String encodedBookId = new String(Base64.encode(String.valueOf(subBookId).getBytes(), Base64.NO_WRAP));
            // This encodes "bookId_lessonId"; for example, book 5 and lesson 7 give the
            // text "5_7" before encoding.
            String encodedCombinedId = new String(Base64.encode((bookId + "_" + lessonId).getBytes(), Base64.NO_WRAP));
            String encryptTypeAndroid = "2";

            urlTemplate = urlTemplate.replace("{app_id}", String.valueOf(AppConfig.APP_ID));
            urlTemplate = urlTemplate.replace("{b64-sub_book_id}", encodedBookId);
            urlTemplate = urlTemplate.replace("{web_service_id}", String.valueOf(webServiceId));
            urlTemplate = urlTemplate.replace("{b64-course_id_lesson_id}", encodedCombinedId);
            urlTemplate = urlTemplate.replace("{ios:1 a:2}", encryptTypeAndroid);

            webUrl = urlTemplate;
        }

        // lesson_file_url may be an object or JSON text in a string. Text that fails to parse
        // leaves it null, and every media URL stays empty.
        JSONObject lessonFileObj = itemObj.optJSONObject("lesson_file_url");
        if (lessonFileObj == null) {
            try {
                lessonFileObj = new JSONObject(itemObj.optString("lesson_file_url"));
            } catch (Exception ignored) {
            }
        }

        String playUrl = "";
        String subtitleUrl = "";
        String imageUrl = "";
        int audioType = 0;

        if (lessonFileObj != null) {
            // Encrypted lessons take the zip URL and zip size, replacing lesson_size. Others take
            // the audio URL for type 2 and the video URL for every other type.
            if (BookTag.isEncrypted(encryptType)) {
                playUrl = lessonFileObj.optString("ts_zip_url");
                size = lessonFileObj.optLong("ts_zip_size", -1);
            } else {
                playUrl = lessonFileObj.optString(type == 2 ? "audio_file_url" : "vidio_file_url");
            }

            // Type 2 gets an optional audio subtitle and audio type 4. Type 3 gets a cover image
            // and an optional subtitle, with audio type 0. Other types keep empty strings and 0.
            if (type == 2) {
                if (hasSubtitle == 1) {
                    subtitleUrl = lessonFileObj.optString("audio_subtitle_url");
                }
                imageUrl = "";
                audioType = 4;
            } else if (type == 3) {
                imageUrl = lessonFileObj.optString("vidio_image_url");
                if (hasSubtitle == 1) {
                    subtitleUrl = lessonFileObj.optString("vidia_subtitle_url");
                    audioType = 0;
                } else {
                    subtitleUrl = "";
                    audioType = 0;
                }
            }
        }

        int year = 0;
        int month = 0;
        // Year and month are computed only for unencrypted lessons, from create_time in seconds.
        // Calendar.MONTH is zero-based, so January is 0. A missing create_time (-1) gives a time
        // one second before the epoch.
        if (!isEncrypted) {
            cal.setTime(new Date(createTime * 1000));
            year = cal.get(Calendar.YEAR);
            month = cal.get(Calendar.MONTH);
        }

        BookTag bt = new BookTag(lessonId, bookId, type, lessonOrder, name, playUrl, subtitleUrl, hasSubtitle,
                                 duration, size, 0, audioType, 0, 0, width, height, encryptType,
                                 lessonAlias, imageUrl, createTime, webId, webServiceId, webServiceType,
                                 webName, webUrl, year, month, subBookId, bookIdentifier, groupOrder, itemName,
                                 categoryId, previewUrl, coverUrl, identifier, showText, extJsonName);

        // The lesson is added to the caller's list and also returned, so callers can adjust it
        // after it is added.
        tags.add(bt);
        return bt;
    }

    /**
     * Reads a plain body. It returns null for a non-1 status, a missing "list" or any exception.
     */
    public static List<TeachClassBean> getTeachClassList(Pair<String, Map<String, String>> p) {
        try {
            JSONObject json = parseJson(p.first);

            int status = parseStatusCode(json);

            if (status != 1) {
                return null;
            }

            JSONArray jsonArray = json.optJSONArray("list");

            if (jsonArray != null) {
                return JsonUtil.fromJson(jsonArray.toString(), JsonUtil.getType(TeachClassBean.class));
            }

        } catch (Exception e) {
            ErrorLogger.log(e);
        }

        return null;
    }

    /**
     * Null entries are skipped, and so are assignments missing any of limit time, finished bp or
     * limit bp. A null array gives an empty list.
     */
    private static List<AppInfoRespBean.Assignment> parseAssignments(JSONArray jsonArray) {
        List<AppInfoRespBean.Assignment> list = new ArrayList<>();
        if (jsonArray == null) {
            return list;
        }
        int size = jsonArray.length();
        for (int i = 0; i < size; i++) {
            JSONObject jsonObjectItem = jsonArray.optJSONObject(i);
            if (jsonObjectItem == null) {
                continue;
            }
            int assignmentId = jsonObjectItem.optInt("assignment_id");
            String assignmentName = jsonObjectItem.optString("assignment_name");
            int assignmentAction = jsonObjectItem.optInt("assignment_action");
            int assignmentType = jsonObjectItem.optInt("assignment_type");
            int assignmentCycle = jsonObjectItem.optInt("assignment_cycle");
            JSONObject assignmentLimitTimeJson = jsonObjectItem.optJSONObject("assignment_limit_time");
            JSONObject assignmentFinishedBpJson = jsonObjectItem.optJSONObject("assignment_finished_bp");
            JSONObject assignmentLimitBpJson = jsonObjectItem.optJSONObject("assignment_limit_bp");
            String assignmentDesc = jsonObjectItem.optString("assignment_desc");

            if (assignmentLimitTimeJson == null || assignmentFinishedBpJson == null || assignmentLimitBpJson == null) {
                continue;
            }

            AppInfoRespBean.Assignment.LimitTime assignmentLimitTime = new AppInfoRespBean.Assignment.LimitTime(
                    assignmentLimitTimeJson.optInt("status"),
                    assignmentLimitTimeJson.optLong("start"),
                    assignmentLimitTimeJson.optLong("end")
            );

            AppInfoRespBean.Assignment.FinishedBp assignmentFinishedBp = new AppInfoRespBean.Assignment.FinishedBp(
                    assignmentFinishedBpJson.optInt("bp"),
                    assignmentFinishedBpJson.optInt("freq")
            );

            AppInfoRespBean.Assignment.LimitBp assignmentLimitBp = new AppInfoRespBean.Assignment.LimitBp(
                    assignmentLimitBpJson.optInt("status"),
                    assignmentLimitBpJson.optInt("upper_limit")
            );

            list.add(new AppInfoRespBean.Assignment(
                    assignmentId,
                    assignmentName,
                    assignmentAction,
                    assignmentType,
                    assignmentCycle,
                    assignmentLimitTime,
                    assignmentFinishedBp,
                    assignmentLimitBp,
                    assignmentDesc)
            );
        }
        return list;
    }

    // Stores the advertisements of a book together with their book relations and skip setting
    public static void saveBookCourses(JSONObject json, int bookId, int parentId) {
        // Runs only when both "advertisement" and "advertisement_tactics" exist. The ads are
        // inserted, the relations for this book and parent are deleted and written again, and the
        // skip rule is inserted. An ad without "image_url" gets an empty image URL.
        List<BookAd> adList = new ArrayList<>();
        List<RelBookAd> relList = new ArrayList<>();
        JSONArray adArray = json.optJSONArray("advertisement");
        JSONObject tacticsJson = json.optJSONObject("advertisement_tactics");
        if (tacticsJson != null && adArray != null) {
            int skipStatus = tacticsJson.optInt("skip_status");
            int size = adArray.length();
            for (int i = 0; i < size; i++) {
                JSONObject adJson = adArray.optJSONObject(i);
                int adId = adJson.optInt("id");
                long duration = adJson.optLong("duration");
                JSONObject imageJson = adJson.optJSONObject("image_url");
                String imageUrl = imageJson != null ? imageJson.optString("url1") : "";
                adList.add(new BookAd(adId, imageUrl, duration));
                relList.add(new RelBookAd(adId, bookId, parentId));
            }
            ADDatabase database = ADDatabase.getInstance(BaseApplication.instance);
            database.adDao().insertAll(adList);
            RelBookAdDao relBookAdDao = database.relBookAdDao();
            relBookAdDao.delete(bookId, parentId);
            relBookAdDao.insertAll(relList);
            BookRule adTactics = new BookRule(skipStatus, bookId, parentId);
            database.adTacticsDao().insert(adTactics);
        }
    }

    /**
     * Reads a plain body. On status 1 the stars are inserted even when the list is empty; other
     * statuses return an empty list without storing anything.
     */
    public static List<LessonStar> saveLessonStars(Pair<String, Map<String, String>> pair, int courseId, int bookId) throws JSONException {
        JSONObject json = parseJson(pair.first);
        int status = parseStatusCode(json);
        List<LessonStar> list = new ArrayList<>();
        if (status == 1) {
            JSONArray starArray = json.optJSONArray("lessonStarList");
            if (starArray != null) {
                int size = starArray.length();
                for (int i = 0; i < size; i++) {
                    JSONObject starJson = starArray.optJSONObject(i);
                    if (starJson != null) {
                        int lessonId = starJson.optInt("lesson_id");
                        int groupId = starJson.optInt("group_id");
                        int correctStar = starJson.optInt("correct_star");
                        int questionBankId = starJson.optInt("question_bank_id");
                        list.add(new LessonStar(courseId, bookId, groupId, questionBankId, lessonId, correctStar));
                    }
                }
            }
            CourseCardDatabase.getInstance(BaseApplication.instance).lessonStarDao().insert(list);
        }
        return list;
    }

    /**
     * After a status-1 check, the whole body is mapped to BookInfoResp. Any exception is logged
     * and null is returned.
     */
    public static BookInfoResp parseBookInfo(Pair<String, Map<String, String>> p) {
        try {
            JSONObject json = parseJson(p.first);

            int status = parseStatusCode(json);

            if (status != 1) {
                return null;
            }

            return JsonUtil.fromJson(p.first, BookInfoResp.class);

        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        return null;
    }

    /**
     * Due date and birthday arrive in seconds and are stored in milliseconds. growthInfo is
     * attached as given and may be null.
     */
    private static GrowthRecord parseBabyInfo(JSONObject baby, BabyGrowthInfo growthInfo) {
        GrowthRecord record = new GrowthRecord(
                baby.optInt("user_id"),
                baby.optInt("user_stage"),
                baby.optLong("user_due_date") * 1000,
                baby.optInt("user_gestational_weeks"),
                baby.optInt("baby_sex"),
                baby.optLong("baby_birthday") * 1000,
                baby.optString("baby_name"),
                baby.optString("baby_blood_type"),
                null,
                growthInfo
        );
        // The rare-disease text is handed to parseFlags after construction.
        record.parseFlags(baby.optString("baby_rare_disease"));
        return record;
    }

    /**
     * Builds one book's detail and stores related data. logReadingTime is the auto-relogin switch
     * for the status and also triggers the detail-loaded broadcast at the end. When the status,
     * "book" or parseBook fails, a placeholder BookInfo with a null book carrying the status is
     * returned.
     */
    public static BookInfo parseBookDetail(DbConnection dbConnection, SecondaryDbConnection cacheConnection, String data, boolean logReadingTime) throws JSONException {
        JSONObject json = parseJson(data);
        int status = parseStatusCodeWithOptions(dbConnection, json, logReadingTime);
        BookInfo bookInfo = null;
        int discussStatus;
        // These defaults apply when "book_extend_field" is absent: discuss status 0, approve
        // status 2 and empty strings.
        int discussApproveStatus = 2;
        String discussUrl = "";
        String bookIntro2 = "";
        String bookIntro3 = "";
        String bookIntro4 = "";
        String bookIntro5 = "";
        String bookIntro6 = "";
        String displayBackgroundUrl = "";
        if (status == 1) {
            JSONObject jsonBook = json.optJSONObject("book");
            if (jsonBook != null) {
                Book2 book = parseBook(dbConnection, jsonBook);
                if (book != null) {
                    PurchaseDao.getInstance().updatePeriodGoodsList(dbConnection, book.files, book);
                    JSONArray businessArray = jsonBook.optJSONArray("book_business_buy_setting");
                    List<BookBuySetting> bookBuySettingList = null;
                    if (businessArray != null) {
                        bookBuySettingList = JsonUtil.fromJson(businessArray.toString(), JsonUtil.getType(BookBuySetting.class));
                    }
                    String bookIsbn = jsonBook.optString("book_isbn");
                    String bookLabel = jsonBook.optString("book_label");
                    long releaseAt = jsonBook.optLong("book_open_time");
                    int categoryID = jsonBook.optInt("category_id");
                    String size = jsonBook.optString("book_size");
                    int saled = jsonBook.optInt("saled");
                    int visited = jsonBook.optInt("visited");
                    int contentAmount = jsonBook.optInt("book_word_count");
                    String abstractText = jsonBook.optString("category_text");
                    ArrayList<Book2> relevantList = parseRelevantBooks(dbConnection, cacheConnection, json.optJSONArray("relevant"));
                    // An "is_exist_buy_series" of 2 marks the book hidden whatever its type.
                    // applySeriesBuyFlag elsewhere limits this to type one.
                    markPurchasedIfStatus(book, jsonBook.optInt("is_exist_buy_series"));
                    List<KeyValue> customItems = parseBookCustomFields(jsonBook);

                    JSONObject jsonBookInfo = jsonBook.optJSONObject("book_extend_field");
                    int moduleLimitNum;
                    if (jsonBookInfo != null) {
                        discussStatus = jsonBookInfo.optInt("discuss_status");
                        discussApproveStatus = jsonBookInfo.optInt("discuss_approve_status");
                        discussUrl = jsonBookInfo.optString("discuss_url");
                        bookIntro2 = jsonBookInfo.optString("book_intr2");
                        bookIntro3 = jsonBookInfo.optString("book_intr3");
                        bookIntro4 = jsonBookInfo.optString("book_intr4");
                        bookIntro5 = jsonBookInfo.optString("book_intr5");
                        bookIntro6 = jsonBookInfo.optString("book_intr6");
                        displayBackgroundUrl = jsonBookInfo.optString("display_backgroud_url");
                        int bookKind = jsonBookInfo.optInt("book_kind", -1);
                        // book_kind defaults to -1. It is passed as the trial's owner id and used
                        // for the StatusInfo that is cached next.
                        book.trial = parseBookTrial(jsonBookInfo, book.id, null, bookKind);

                        int playRuleType = jsonBookInfo.optInt("play_rule_type");
                        StatusInfo statusInfo = new StatusInfo(bookKind, book.id, playRuleType);
                        book.statusInfo = statusInfo;
                        BookInfoCache.getInstance().save(cacheConnection, statusInfo);

                        String bookCustomFieldValue = jsonBookInfo.optString("book_custom_field_value");
                        // The custom-field values arrive as JSON text, and an empty value or the
                        // text "null" is skipped. Each custom item's label is looked up in that
                        // JSON by the item's value.
                        if (!(TextUtils.isEmpty(bookCustomFieldValue) || bookCustomFieldValue.equals("null"))) {
                            JSONObject jsonBookCustomFieldValue = new JSONObject(bookCustomFieldValue);
                            for (KeyValue kv : customItems) {
                                kv.label = jsonBookCustomFieldValue.optString(kv.value);
                            }
                        }
                        // The advertisements are read from the extend field, not from the book
                        // object.
                        saveBookCourses(jsonBookInfo, book.id, book.parentId);
                    } else {
                        discussStatus = 0;
                    }

                    // buildBookPlay returns null for types that are not renderable, so the
                    // playlist may be null.
                    final BookPlaylist playlist = buildBookPlay(dbConnection, cacheConnection, book, jsonBook);

                    if (ItemTypes.isTypeFourOrTwentyTwo(book.type)) {
                        IntPair intPair = ContentService.getInstance().getCoverSize(cacheConnection, book.id);
                        book.coverWidth = intPair.first;
                        book.coverHeight = intPair.second;
                    }
                    // moduleLimitNum is taken from book.count.
                    moduleLimitNum = book.count;

                    book.groupFlag = BookGroupHelper.resolveGroupFlag(book);

                    bookInfo = new BookInfo(book, bookIsbn, bookLabel, releaseAt, size, categoryID, abstractText, saled, visited, relevantList, 0, status, contentAmount,
                            playlist, moduleLimitNum, displayBackgroundUrl, bookIntro2, customItems, bookIntro3, bookIntro4, bookIntro5, bookIntro6, discussStatus, discussApproveStatus, discussUrl, bookBuySettingList);

                    JSONObject jsonCourse = jsonBook.optJSONObject("course");
                    if (jsonCourse != null) {
                        JSONObject jsonCourseExpand = jsonCourse.optJSONObject("expand");
                        if (jsonCourseExpand != null) {
                            int teacherQrStatus = jsonCourseExpand.optInt("teacher_qr_status");
                            String teacherQrUrl = jsonCourseExpand.optString("teacher_qr_url");
                            // The teacher QR status and URL are kept in pageCount and
                            // bookIdentifier.
                            bookInfo.pageCount = teacherQrStatus;
                            bookInfo.bookIdentifier = teacherQrUrl;
                        }
                    }

                    // Stores intro 2, which is "" when the extend field was missing.
                    ItemTextCache.getInstance().save(dbConnection, book.id, book.kind, bookIntro2);

                    book.groupName = BookGroupHelper.resolveGroupName(book.id);

                    if (logReadingTime) {
                        LocalBroadcast.sendBookDetailLoaded();
                    }
                }
            }
        }
        if (bookInfo == null) {
            bookInfo = new BookInfo(null, null, null, 0L, null, 0, null, 0, 0, null, 0, status, 0, null, 0, null, null, null, null, null, null, null, 0, 0, "", null);
        }
        return bookInfo;
    }

    /**
     * Uses the checked status, so 1215 resets the user. 1216 and 1150 return a bare result with
     * that code, and other failures go through parseError. A success without "user" returns 1110.
     */
    public static ApiResult updateUser(DbConnection dbConnection, String body, Map<String, String> headers) throws IOException, JSONException {
        String decryptedBody = decryptResponseBody(headers, body);
        JSONObject jsonData = parseJson(decryptedBody);
        int status = parseStatusCodeChecked(jsonData, dbConnection);

        if (status != 1) {
            if (status != 1216 && status != 1150) {
                return ResponseParser.parseError(jsonData);
            }
            return new ApiResult(status);
        }

        JSONObject jsonUser = jsonData.optJSONObject("user");

        if (jsonUser == null) {
            return new ApiResult(1110);
        }
        long now = System.currentTimeMillis();
        Announcement user = ResponseParser.parseUser(jsonUser, now);
        ThirdPartyLogin.saveUserAndLogin(dbConnection, user);

        return new ApiResult(status);
    }

    /**
     * Decrypts and parses the body as an ErrorResult, without the time sync. The account store is
     * refreshed only when the result reports success.
     */
    public static ErrorResult handleResponse(DbConnection dbConnection, String body, Map<String, String> headers) throws IOException, JSONException {
        String decryptedBody = decryptResponseBody(headers, body);
        ErrorResult result = ResponseParser.parseErrorResult(decryptedBody);

        if (result.isSuccess()) {
            AccountDao.getInstance().refresh(dbConnection);
        }
        return result;
    }

    /**
     * Falls back to white when themeColor is null or malformed, since any exception is caught.
     */
    private static int parseColor(AppInfoRespBean respBean) {
        int color = Color.WHITE;
        try {
            color = Color.parseColor(respBean.themeColor);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return color;
    }

    /**
     * Builds the playlist only for renderable types. isUpdated is true when nothing is stored
     * (time 0 or less) or the list time is newer. For example, stored 100 with list time 120 gives
     * true, and stored 100 with a missing list time (-1) gives false.
     */
    private static BookPlaylist buildBookPlay(DbConnection dbConnection, SecondaryDbConnection cacheConnection, Book2 book, JSONObject optJSONObject) throws JSONException {
        BookPlaylist bookPlaylist = null;
        if (ItemTypes.isRenderableType(book.type)) {
            long olvUpdateTime = ContentUpdater.getInstance().getUpdateTime(cacheConnection, book.id);
            boolean isUpdated = true;

            if (olvUpdateTime > 0 ? book.listLastUpdateTime > olvUpdateTime : true) {
                isUpdated = true;
            } else {
                isUpdated = false;
            }

            if (isUpdated) {
                // A read is recorded only when the list is rebuilt.
                ReadingManager.getInstance().recordRead(cacheConnection, book.id);
            }
            // book.kind is passed as the page, book.parentId as the course filter, and the book
            // URL is empty.
            bookPlaylist = parseBookEntry(dbConnection, cacheConnection, book.id, book.type, isUpdated, optJSONObject, -1, book.kind, "", book.tagList, book.parentId);
        }
        return bookPlaylist;
    }

    /**
     * Uses the checked status. 1215 returns a bare result after handleStatusCode has already reset
     * the user, and other failures go through parseError. Success clears the user state.
     */
    public static ApiResult handleResult(DbConnection connection, String s, Map<String, String> key) throws IOException, JSONException {
        String decrypted = decryptResponseBody(key, s);
        JSONObject data = parseJson(decrypted);
        int status = parseStatusCodeChecked(data, connection);

        if (status != 1) {
            if (status == 1215) {
                return new ApiResult(status);
            }
            return parseError(data);
        }
        clearUserState(connection);
        return new ApiResult(status);
    }

    // Extracts the first posted book id from the response
    static int getBookId(DbConnection connection, String s, Map<String, String> key) throws IOException, JSONException {
        // Returns "book_id" of the first object in "book", or -1 otherwise. getInt throws
        // JSONException when that object lacks "book_id".
        String decryptedBody = decryptResponseBody(key, s);
        JSONObject jsonData = parseJson(decryptedBody);
        int status = parseStatusCodeChecked(jsonData, connection);
        int bookId = -1;

        if (status == 1) {
            JSONArray jsonArrayBook = jsonData.optJSONArray("book");

            if (jsonArrayBook != null && jsonArrayBook.length() > 0) {
                JSONObject jsonItem = jsonArrayBook.optJSONObject(0);
                bookId = jsonItem != null ? jsonItem.getInt("book_id") : bookId;
            }
        }

        return bookId;
    }

    /**
     * Each entry's time and amount go into a RebateItem. A missing "cashData" gives an empty list.
     */
    private static List<RebateItem> parseCashData(JSONObject json) {
        List<RebateItem> items = new ArrayList<>();
        JSONArray array = json.optJSONArray("cashData");
        if (null != array) {
            int size = array.length();
            for (int i = 0; i < size; i++) {
                JSONObject jsonItem = array.optJSONObject(i);
                items.add(new RebateItem(jsonItem.optLong("cash_time"), jsonItem.optDouble("cash_amount")));
            }
        }
        return items;
    }

    // Loads one book detail response, saves the book and marks it hidden when its purchase status is 2
    public static BookInfo loadBookInfo(Pair<String, Map<String, String>> pair) {
        // Both connections are opened through open() and closed with close() in finally.
        // Exceptions are logged, and whatever bookInfo holds at that point is returned.
        SecondaryDbConnection cacheConnection = DbTransactionManager.getInstance().open();
        DbConnection dbConnection = DbManager.getInstance().open();
        BookInfo bookInfo = null;

        try {
            String decryptedBody = decryptResponseBody(pair.second, pair.first);
            bookInfo = parseBookDetail(dbConnection, cacheConnection, decryptedBody, true);

            // Only a successful response is returned
            if (bookInfo.status2 != 1) {
                return null;
            }

            ContentDao.getInstance().saveBook(dbConnection, cacheConnection, bookInfo.bookSummary);

            BookInfo2 bookSummary = bookInfo.bookSummary;

            if (bookSummary != null && bookSummary.goods != null) {
                // A purchase status of 2 for the book's period goods marks the summary hidden. The
                // check runs after the book is saved.
                int status = PurchaseDao.getInstance().getPurchaseStatus(dbConnection, bookInfo.bookSummary.goods.periodGoodsId);

                if (status == 2) {
                    bookInfo.bookSummary.setHidden(true);
                }
            }

        } catch (Exception e) {
            ErrorLogger.log(e);

        } finally {
            DbTransactionManager.getInstance().close();
            DbManager.getInstance().close();
        }

        return bookInfo;
    }

    /**
     * Returns two lists. Index 0 holds the lessons under "relation" categories, looked up in
     * "details", and index 1 the lessons from the exam array. The course card style from "expand"
     * is saved first. maxCategoryId serves as the column id and contentCover as the link template.
     */
    private static List<List<BookTag>> parseLessonRelations(SecondaryDbConnection cacheConnection, int maxCategoryId, JSONObject jsonBook, JSONArray jsonArray, String contentCover, ArrayList<Bookmark> lessonCategoryList) throws JSONException {
        List<List<BookTag>> listBody = new ArrayList<>();
        JSONArray jsonArrayRelation = jsonBook.optJSONArray("relation");
        JSONObject jsonObjectDetails = jsonBook.optJSONObject("details");
        BadgeStyle badgeStyle = parseCourseCard(jsonBook.optJSONObject("expand"));
        BadgeStyleCache.getInstance().save(cacheConnection, badgeStyle);
        List<BookTag> list = new ArrayList<>();
        parseCategoryItems(maxCategoryId, lessonCategoryList, jsonArrayRelation, jsonObjectDetails, list, contentCover);
        List<BookTag> list2 = new ArrayList<>();
        addLessonsToColumn(maxCategoryId, jsonArray, list2, contentCover);
        listBody.add(list);
        listBody.add(list2);

        return listBody;
    }

    /**
     * Reads a plain body, and status 1 clears the user state. It returns true only for status 1;
     * an exception is logged and gives false.
     */
    public static boolean checkAndSync(Pair<String, Map<String, String>> pair) {
        DbConnection dbConnection = DbManager.getInstance().open();
        int status = Integer.MIN_VALUE;

        try {
            JSONObject jsonObject = parseJson(pair.first);
            status = parseStatusCode(jsonObject);

            if (status == 1) {
                clearUserState(dbConnection);
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        } finally {
            DbManager.getInstance().close();
        }

        return status == 1;
    }

    /**
     * Turns an error response into an ApiResult. The first key of "errorMessage" other than "msg"
     * supplies its integer as the auth code.
     */
    private static ApiResult parseError(JSONObject json) {
        JSONObject jsonAuthError = json.optJSONObject("errorMessage");
        int status = json.optInt("status", -1);
        int authErrorStatus = -1;

        if (jsonAuthError != null) {
            Iterator<String> it = jsonAuthError.keys();

            while (it.hasNext()) {
                String authKey = it.next();

                if (authKey.equals("msg")) {
                    continue;
                }

                authErrorStatus = jsonAuthError.optInt(authKey);
                break;
            }

        }

        String message = null;

        // For example, {"status":5,"errorMessage":{"c":1108,"msg":"m"}} gives (1108, "m"), and
        // {"status":1160} keeps 1160. {"status":7} with no errorMessage gives -1, because the auth
        // code replaces every status other than 1160.
        if (authErrorStatus == 1108) {
            status = authErrorStatus;
            message = jsonAuthError.optString("msg");

        } else if (status != 1160) {
            status = authErrorStatus;
        }

        return new ApiResult(status, message);
    }


    /**
     * Always saves, because the boolean overload is called with parsingFlag true.
     */
    private static ArrayList<Book2> parseRelevantBooks(DbConnection dbConnection, SecondaryDbConnection cacheConnection, JSONArray jsonArray) throws JSONException {
        return parseBookList(dbConnection, cacheConnection, jsonArray, true);
    }


    /**
     * Parses the flat "lesson" catalog into lessons and nodes, prepares the lessons for the book
     * type, and flattens the node list.
     */
    private static List<BookTag> buildLessons(int bookId, int bookType, JSONObject json, ArrayList<Bookmark> nodes) {
        List<BookTag> lessons = parseCatalogItems(json.optJSONArray("lesson"), bookId, nodes);
        BookTag.prepareList(lessons, bookType, false);
        TreeFlattener.flatten(nodes);
        return lessons;
    }

    /**
     * Status 1 marks sync slot 3, then stores the user from "user" when it is present.
     */
    public static void refreshUserInfo(DbConnection dbWrapper, String all, Map<String, String> map) throws IOException, JSONException {
        JSONObject json = parseJson(decryptResponseBody(map, all));
        if (parseStatusCodeChecked(json, dbWrapper) == 1) {
            ProgressStore.getInstance().markSynced(dbWrapper, 3);
            saveUserInfo(json);
        }
    }

    /**
     * The measurements default to 0.0, and create_time goes from seconds to milliseconds.
     */
    private static BabyGrowthInfo parseBabyInfo(JSONObject json) {
        return new BabyGrowthInfo(json.optInt("id"), json.optInt("user_id"), json.optDouble("baby_weight", 0.0d), json.optDouble("baby_height", 0.0d), json.optDouble("baby_head_circumference", 0.0d), json.optLong("create_time") * 1000);
    }

    /**
     * Books that parseBook rejects (charge 5 or an unknown type) are left out. With parsingFlag
     * set, the books are saved and their period goods updated in one transaction, which is marked
     * successful only when every update returns.
     */
    private static ArrayList<Book2> parseBookList(DbConnection dbWrapper, SecondaryDbConnection secondaryDbWrapper, JSONArray array, boolean parsingFlag) throws JSONException {
        ArrayList<Book2> bookList = new ArrayList<>();
        if (array != null) {
            int length = array.length();
            if (length != 0) {
                for (int i = 0; i < length; ++i) {
                    JSONObject json = array.getJSONObject(i);
                    if (json != null) {
                        Book2 book = parseBook(dbWrapper, json);
                        if (book != null) {
                            bookList.add(book);
                        }
                    }
                }
                if (parsingFlag) {
                    ContentDao.getInstance().saveBooks(dbWrapper, secondaryDbWrapper, bookList);
                    dbWrapper.beginTransaction();
                    try {
                        for (Book2 book : bookList) {
                            PurchaseDao.getInstance().updatePeriodGoodsList(dbWrapper, book.files, book);
                        }
                        dbWrapper.setTransactionSuccessful();
                    } finally {
                        dbWrapper.endTransaction();
                    }
                }
            }
        }

        return bookList;
    }

    /**
     * Builds lessons and catalog nodes from a flat list. Folders take their own id as reference
     * plus a name, and other items reference their parent. Only "file" items build lessons. order
     * counts every non-null item, and fileCount counts the files that are kept.
     */
    private static List<BookTag> parseCatalogItems(JSONArray array, int bookId, ArrayList<Bookmark> nodes) {
        ArrayList<BookTag> lessons = new ArrayList<>();
        if (array != null) {
            int length = array.length();
            if (length > 0) {
                Calendar calendar = Calendar.getInstance();
                int order = 0;
                int fileCount = 0;
                for (int i = 0; i < length; i++) {
                    JSONObject item = array.optJSONObject(i);
                    if (item != null) {
                        order++;
                        int parentId = item.optInt("parent_id", 0);
                        int level = item.optInt("level_num", 0);
                        String isType = item.optString("is_type");
                        int reference;
                        String name;
                        int nodeType;
                        int lessonId;
                        if (isType.equals("folder")) {
                            reference = item.optInt("id");
                            name = item.optString("name");
                            nodeType = 1;
                            lessonId = -1;
                        } else {
                            lessonId = getLessonId(item);
                            name = "";
                            reference = parentId;
                            nodeType = 2;
                        }
                        BookTag lesson = null;
                        if (isType.equals("file")) {
                            fileCount++;
                            lesson = buildPlainLesson(bookId, lessons, item, lessonId, calendar, fileCount, fileCount, reference);
                            // A rejected file undoes fileCount and adds no node, but order keeps
                            // its increment. For example, a folder, a file, a rejected file and a
                            // file give node orders 1, 2 and 4, with file counts 0, 1 and 2.
                            if (lesson == null) {
                                fileCount--;
                                continue;
                            }
                        }
                        // Items that are neither folders nor files become type-2 nodes without a
                        // lesson.
                        Bookmark bookmark = new Bookmark(bookId, parentId, reference, name, level, order, nodeType, lessonId, fileCount, lesson, "", 1, 1, 0L);
                        if (lesson != null) {
                            lesson.catalogNode = bookmark;
                        }
                        nodes.add(bookmark);
                    }
                }
            }
        }
        return lessons;
    }

    /**
     * Birthday and register time arrive in seconds and are stored in milliseconds, while the VIP
     * times are kept as read. Account, phone, mail and logo URL pass through StringUtil.decode,
     * and isCanvasser becomes 1 or 0.
     */
    private static Announcement parseUser(JSONObject json, long timestamp) {
        int userId = json.optInt("user_id");
        int userType = json.optInt("user_type");
        int sex = json.optInt("user_sex");
        long birthday = json.optLong("user_birthday") * 1_000L;
        double balance = json.optDouble("balance", 0.0d);
        int canvasser = json.optBoolean("isCanvasser", false) ? 1 : 0;
        String identifier = json.optString("user_identifier");
        String loginToken = json.optString("user_login_token");
        String nickname = json.optString("user_nickname");
        String account = StringUtil.decode(json.optString("user_account"));
        String phone = StringUtil.decode(json.optString("user_pn"));
        String mail = StringUtil.decode(json.optString("user_mail"));
        String logoUrl = StringUtil.decode(json.optString("user_logo_url"));
        String realName = json.optString("user_real_name");
        int provinceId = json.optInt("user_province_id");
        String studentNumber = json.optString("user_student_number");
        int vipType = json.optInt("vip_type");
        long vipStartTime = json.optLong("vip_start_time");
        long vipEndTime = json.optLong("vip_end_time");
        return new Announcement(userId, userType, sex, birthday, balance, identifier, loginToken, nickname, account, phone, mail, logoUrl, provinceId, 1, timestamp, canvasser, studentNumber, vipType, vipStartTime, vipEndTime, realName, json.optLong("user_register_time") * 1_000L);
    }

    /**
     * A null object gives type 1 and style 1. A present object with missing keys gives 0 for them.
     */
    private static Style parseStyle(JSONObject json, int id) {
        int style;
        int type = 1;
        if (json != null) {
            type = json.optInt("type");
            style = json.optInt("style");
        } else {
            style = 1;
        }
        return new Style(type, style, id);
    }

    /**
     * Returns the decoded text without parsing it or reading the status.
     */
    public static String fetchRaw(String body, Map<String, String> headers) throws IOException {
        return decryptResponseBody(headers, body);
    }

    /**
     * Parses and stores the messages, then returns them. refreshMessages does the same work
     * without the return value.
     */
    public static ArrayList<DownloadTask> loadMessages(DbConnection dbWrapper, SecondaryDbConnection secondaryDbWrapper, String encryptedBody,
                                                       boolean loadBooks, int messageId, int statusCode) throws JSONException {
        ArrayList<DownloadTask> messages = parseMessages(dbWrapper, secondaryDbWrapper, encryptedBody, loadBooks, messageId, statusCode);
        ContentDao.getInstance().saveMessages(dbWrapper, messages, messageId);
        return messages;
    }

    /**
     * Reads "userLearnList" after decryption. It returns null for a non-1 status, a missing array
     * or any exception.
     */
    public static List<UserGradeBeanResp> fetchUserGrades(Pair<String, Map<String, String>> pair) {
        try {
            JSONObject json = parseJson(decryptResponseBody(pair.second, pair.first));
            if (parseStatusCode(json) == 1) {
                JSONArray array = json.optJSONArray("userLearnList");
                if (array != null) {
                    return JsonUtil.fromJson(array.toString(), JsonUtil.getType(UserGradeBeanResp.class));
                }
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        return null;
    }

    /**
     * optString turns non-string elements into text. A null array gives an empty list carrying the
     * id.
     */
    private static OptionList parseOptionList(JSONArray array, int id) {
        List<String> options = new ArrayList<>();
        if (array != null) {
            int length = array.length();
            for (int i = 0; i < length; i++) {
                options.add(array.optString(i));
            }
        }
        return new OptionList(id, options);
    }

    /**
     * Reads a plain body. Status 1 sets the record state to 2 when it differs and marks sync slot
     * 5; "record" is applied when present.
     */
    public static int applyRecords(DbConnection dbWrapper, String all, int memberId) throws JSONException {
        JSONObject json = parseJson(all);
        int code = parseStatusCodeChecked(json, dbWrapper);
        if (code == 1) {
            if (DbUtil.getRecordState() != 2) {
                DbUtil.setRecordState(2);
            }
            ProgressStore.getInstance().markSynced(dbWrapper, 5);
            JSONArray array = json.optJSONArray("record");
            if (array != null) {
                applyPeriodData(dbWrapper, array, memberId);
            }
        }
        return code;
    }

    public static void refreshMessages(DbConnection dbWrapper, SecondaryDbConnection secondaryDbWrapper, String encryptedBody,
                                       boolean loadBooks, int messageId, int statusCode) throws JSONException {
        ArrayList<DownloadTask> messages = parseMessages(dbWrapper, secondaryDbWrapper, encryptedBody, loadBooks, messageId, statusCode);
        ContentDao.getInstance().saveMessages(dbWrapper, messages, messageId);
    }

    /**
     * Returns the parsed error when the status code is not 1, otherwise a result holding the code.
     */
    public static ApiResult fetchResult(DbConnection dbWrapper, String all, Map<String, String> map)
            throws IOException, JSONException {
        JSONObject json = parseJson(decryptResponseBody(map, all));
        int code = parseStatusCodeChecked(json, dbWrapper);
        if (code != 1) {
            return parseError(json);
        }
        return new ApiResult(code);
    }

    /**
     * Type 3 joins the service's type and accessory URL with a fixed separator, or gives ""
     * without "service". Other types read "code_str".
     */
    private static String extractCode(JSONObject json, int type) {
        String str;
        if (type == 3) {
            JSONObject service = json.optJSONObject("service");
            str = service != null ? service.optString("service_type") + "&qiuheti&" + service.optString("accessory_url") : "";
        } else {
            str = json.optString("code_str");
        }
        return str;
    }

    /**
     * Applies the purchase records bought for this app's company (allCompanies false).
     * updateItemRecords fills the four maps, and each pair is uploaded only when both of its maps
     * hold entries. Then the records are restored, the member's Alipay rows are deleted, and a
     * change broadcast is sent.
     */
    private static void applyPeriodData(DbConnection dbWrapper, JSONArray array, int memberId) throws JSONException {
        ArrayList<BuyItemRecord> records = new ArrayList<>();
        addBuyItems(dbWrapper, records, array, memberId, false);
        HashMap<String, String> statusMap = new HashMap<>();
        HashMap<String, String> statusExtraMap = new HashMap<>();
        HashMap<String, String> notesMap = new HashMap<>();
        HashMap<String, String> notesExtraMap = new HashMap<>();
        ContentDao.getInstance().updateItemRecords(dbWrapper, statusMap, statusExtraMap, notesMap, notesExtraMap, records);
        if (!(statusMap.isEmpty() || statusExtraMap.isEmpty())) {
            BookDetailLoader.uploadBookStatusAsync(statusMap, statusExtraMap);
        }
        if (!(notesMap.isEmpty() || notesExtraMap.isEmpty())) {
            BookDetailLoader.uploadBookNotesAsync(notesMap, notesExtraMap);
        }
        PurchaseDao.getInstance().restoreBuyRecords(dbWrapper, records);
        PurchaseDao.getInstance().deleteAlipayByMember(dbWrapper, memberId);
        LocalBroadcast.notifyDataChanged();
    }

    /**
     * Parses the message list. loadBooks is the auto-relogin switch. The message time is saved
     * before the list is read, so it is saved even when "message" is missing.
     */
    private static ArrayList<DownloadTask> parseMessages(DbConnection dbWrapper, SecondaryDbConnection secondaryDbWrapper, String encryptedBody,
                                                         boolean loadBooks, int messageId, int statusCode) throws JSONException {
        JSONObject json = parseJson(encryptedBody);
        int code = parseStatusCodeWithOptions(dbWrapper, json, loadBooks);
        ArrayList<DownloadTask> downloadTasks = new ArrayList<>();
        if (code != 1) {
            return downloadTasks;
        }
        DbUtil.setMessageTime(messageId, json.optLong("time"));
        JSONArray array = json.optJSONArray("message");
        if (array == null) {
            return downloadTasks;
        }
        // These maps and the builder collect data across messages and go to syncPendingBuyRecords
        // after the loop. The roles of bookMap, seriesMap and the shelf maps are described there.
        HashMap<String, Integer> taskIndexes = new HashMap<>();
        StringBuilder buyList = new StringBuilder();
        HashMap<String, String> bookMap = new HashMap<>();
        HashMap<String, String> seriesMap = new HashMap<>();
        HashMap<String, String> shelfBookMap = new HashMap<>();
        HashMap<String, String> shelfSeriesMap = new HashMap<>();
        boolean latestBooksNeeded = false;
        int vipChanged = 0;
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            int itemId = item.optInt("message_id");
            String message = item.optString("message_content");
            String title = item.optString("message_title");
            long sendTime = item.optLong("send_time");
            int itemType = normalizeType(item.optInt("accessory_type_id"));
            String itemCode = item.optString("accessory_content");
            // getInt throws when "has_bookshelf" is missing, which aborts the whole list.
            int hasBookshelf = item.getInt("has_bookshelf");
            String qrCode = extractCode(item, itemType);
            int periodItemId = item.optInt("item_period_id");

            // The attachment is parsed and stored before the visibility check, so a message that
            // is not shown still saves its book or series.
            BookInfo2 book = parseBookOrSeries(dbWrapper, secondaryDbWrapper, item, itemType, bookMap, seriesMap);
            latestBooksNeeded = isFlagSetOrPresent(latestBooksNeeded, book);
            Book period = PayHelper.findOrderByProductId(book, periodItemId);
            boolean autoActive = item.optInt("is_auto_active") == 1;
            boolean hasQrCode = !TextUtils.isEmpty(qrCode);
            // Once set, vipChanged stays 1 for the rest of the loop.
            vipChanged = hasQrCode && DownloadTask.isFailureCode(itemType) ? 1 : vipChanged;
            if (shouldShowItem(itemType, book)) {
                downloadTasks.add(new DownloadTask(itemId, message, title, sendTime, itemType, itemCode, qrCode, book, 1, messageId, statusCode, period));

                // processLatestNode looks at the last task in the list, which is the one just
                // added.
                processLatestNode(dbWrapper, downloadTasks, bookMap, seriesMap, shelfBookMap, shelfSeriesMap, hasBookshelf, hasQrCode, buyList, taskIndexes, autoActive);
            }
        }

        // Runs once after the loop, with the data collected from every shown message.
        syncPendingBuyRecords(downloadTasks, latestBooksNeeded, buyList, taskIndexes, bookMap, seriesMap, shelfBookMap, shelfSeriesMap);
        if (vipChanged != 0) {
            EventBus.getDefault().post(new VipChangedEvent());
        }

        return downloadTasks;
    }

    /**
     * Decrypts and returns the status without the relogin check.
     */
    public static int fetchResultCode(String all, Map<String, String> map) throws IOException, JSONException {
        return parseStatusCode(parseJson(decryptResponseBody(map, all)));
    }

    /**
     * Returns null for charge 5 or an unknown book type. Otherwise the first payable period, if
     * any, overrides the book's charge, prices, discount window and trial.
     */
    public static Book2 parseBook(DbConnection dbWrapper, JSONObject json) throws JSONException {
        int bookId = json.optInt("book_id");
        String identifier = json.optString("book_identifier");
        int companyId = json.optInt("company_id");
        String companyIdentifier = json.optString("company_identifier");
        String name = json.optString("book_name");
        String shortName = json.optString("book_short_name");
        String author = json.optString("book_author");
        String copyright = json.optString("book_copyright");
        int charge = json.optInt("book_charge");
        int bookType = json.optInt("book_type");
        if (charge == 5 || !ItemTypes.isKnownType(bookType)) {
            return null;
        }
        String coverUrl = json.optString("book_cover_url");
        double realPrice = json.optDouble("book_real_price");
        double basePrice = json.optDouble("book_base_price");
        String intro = json.optString("book_intr");
        long updateTime = json.optLong("update_time");
        int pageCount = json.optInt("book_page");
        long discountStart = json.optLong("book_discount_start");
        long discountEnd = json.optLong("book_discount_end");
        double discountPrice = json.optDouble("book_discount_price");
        int trial = json.optInt("book_trial");
        int viewType = json.optInt("book_view_type");
        json.optString("lesson_rich_text_url");
        ArrayList<Book> periods = parseItemList(json.optJSONArray("period_e_book"));
        for (Book period : periods) {
            // Only periods whose buyStatus is Integer.MIN_VALUE load their stored records and get
            // their pay flags refreshed.
            if (period.buyStatus == Integer.MIN_VALUE) {
                PurchaseDao.getInstance().loadPeriodGoodsRecords(dbWrapper, period);
                PayHelper.updatePayFlags(period);
            }
        }
        int columnIsOver = json.optInt("column_is_over", 0);
        List<BookTag> schedules = parseSchedule(json.optJSONArray("column"), bookId, bookType);
        int scheduleCount = schedules.size();
        int displayDetail;
        int showList;
        // display_detail defaults to 1. Type ten always shows the list, and other types show it as
        // display_detail says.
        if (ItemTypes.isTypeTen(bookType)) {
            displayDetail = json.optInt("display_detail", 1);
            showList = 1;
        } else {
            displayDetail = json.optInt("display_detail", 1);
            showList = displayDetail;
        }
        int baseSaled = json.optInt("book_base_saled");
        int saledNum = json.optInt("book_saled_num");
        long listUpdateTime = json.optLong("list_last_update_time", -1L);
        Book payable = PayHelper.findFirstPayable(periods);
        Pair mergedStatus = PayHelper.mergePayState(periods);
        boolean usePeriodPayState = (Boolean) mergedStatus.first;
        // For example, book_real_price 10 with a payable period whose curPrice is 8 gives 8. With
        // no payable period, each of the book's own values stays.
        int payCharge = charge;
        if (payable != null) {
            payCharge = payable.charge;
        }
        double payRealPrice = realPrice;
        if (payable != null) {
            payRealPrice = payable.curPrice;
        }
        double payBasePrice = basePrice;
        if (payable != null) {
            payBasePrice = payable.oriPrice;
        }
        long payDiscountStart = discountStart;
        if (payable != null) {
            payDiscountStart = payable.discountStart;
        }
        long payDiscountEnd = discountEnd;
        if (payable != null) {
            payDiscountEnd = payable.discountEnd;
        }
        double payDiscountPrice = discountPrice;
        if (payable != null) {
            payDiscountPrice = payable.discountPrice;
        }
        int payTrial = trial;
        if (payable != null) {
            payTrial = payable.trial;
        }
        JSONObject vipParam = json.optJSONObject("vip_param");
        // ordinary_vip is 0 without "vip_param", and is_shared defaults to -1.
        int ordinaryVip = vipParam != null ? vipParam.optInt("ordinary_vip") : 0;
        int isShared = json.optInt("is_shared", -1);
        Book2 bookItem = new Book2(bookId, identifier, companyId, companyIdentifier, name, author, copyright, payCharge, coverUrl, payRealPrice, payBasePrice, intro, pageCount, 1, 0, 0, updateTime, payDiscountStart, payDiscountEnd, payDiscountPrice, payTrial, bookType, 1.0f, viewType, periods, usePeriodPayState, shortName, intro, schedules, columnIsOver, showList, scheduleCount, baseSaled, saledNum, listUpdateTime, ordinaryVip, isShared);
        bookItem.payablePeriod = payable;
        bookItem.payStates = (Set) mergedStatus.second;
        bookItem.displayDetail = displayDetail;
        return bookItem;
    }

    /**
     * On status 1 the launcher icon is decoded twice: first for its bounds, then downsampled so
     * its width comes near 20 dp. The smaller icon is used in encoding the QR code for the URL.
     * Any other status posts a failed event with nulls.
     */
    public static void loadShareImage(DbConnection dbWrapper, String all, Map<String, String> map) throws IOException, JSONException {
        JSONObject json = parseJson(decryptResponseBody(map, all));
        if (parseStatusCodeChecked(json, dbWrapper) == 1) {
            String url = json.optString("url");
            String name = json.optString("d_name");
            Resources resource = BaseApplication.instance.getResources();
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeResource(resource, R.mipmap.ic_launcher, options);
            options.inJustDecodeBounds = false;
            // 20 dp is converted to pixels for the current display.
            float applyDimension = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20.0f, AppContextHolder.getDisplayMetrics());
            // For example, a 192-pixel-wide icon at density 3 (20 dp = 60 px) gives 192 / 60 =
            // 3.2, rounded to 3.
            options.inSampleSize = Math.round(((float) options.outWidth) / applyDimension);
            EventBus.getDefault().post(new ShareImageEvent(true, url, name, QrCodeHandler.encodeQrCode(url, BitmapFactory.decodeResource(resource, R.mipmap.ic_launcher, options))));
            return;
        }
        EventBus.getDefault().post(new ShareImageEvent(false, null, null, null));
    }

    /**
     * Returns null without "book_trial_info". Otherwise a trial is built from the given id, owner
     * and identifier and put into CategoryIndex under bookId.
     */
    private static BookTrial parseBookTrial(JSONObject json, int bookId, String identifier, int ownerId) {
        BookTrial trial = null;
        JSONObject trialInfo = json.optJSONObject("book_trial_info");
        if (trialInfo != null) {
            int type = trialInfo.optInt("type");
            int searchLimit = trialInfo.optInt("search_limit_cnt");
            int itemLimit = trialInfo.optInt("item_limit_cnt");
            int tryUseType = trialInfo.optInt("try_use_type");
            int tryUseTime = trialInfo.optInt("try_use_time");
            long tryUseStart = trialInfo.optLong("try_use_start");
            long tryUseEnd = trialInfo.optLong("try_use_end");
            trial = new BookTrial(bookId, ownerId, type, searchLimit, itemLimit, identifier, tryUseType, tryUseTime, tryUseStart, tryUseEnd);
            CategoryIndex.getInstance().put(trial, bookId);
        }
        return trial;
    }

    /**
     * Builds the VIP cards with their period lists. IO and JSON errors are logged, and the cards
     * built so far are returned.
     */
    public static List<VipCard> fetchVipCards(Pair<String, Map<String, String>> pair) {
        List<VipCard> cards = new ArrayList<>();
        try {
            JSONObject json = parseJson(decryptResponseBody(pair.second, pair.first));
            if (parseStatusCode(json) == 1) {
                JSONArray array = json.optJSONArray("list");
                if (array != null) {
                    int length = array.length();
                    for (int i = 0; i < length; i++) {
                        JSONObject card = array.optJSONObject(i);
                        cards.add(new VipCard(card.optInt("app_vip_card_id"), card.optString("app_vip_card_name"), card.optString("app_vip_card_remark"), card.optString("app_vip_card_summary"), card.optInt("vip_card_type_id"), parseItemList(card.optJSONArray("period_e_book"))));
                    }
                }
            }
        } catch (IOException e) {
            ErrorLogger.log(e);
        } catch (JSONException e2) {
            ErrorLogger.log(e2);
        }
        return cards;
    }

    /**
     * For example, ids 3 and 5 give "3,5", and an empty list gives "".
     */
    private static String joinBookIds(ArrayList<Book2> books) {
        StringBuilder buf = new StringBuilder();
        for (Book2 book : books) {
            buf.append(book.id).append(",");
        }
        if (buf.length() > 0) {
            buf.deleteCharAt(buf.length() - 1);
        }
        return buf.toString();
    }

    /**
     * Reads a plain body. Each "collect_source" entry becomes a BodyItem tagged with the current
     * user level.
     */
    public static List<BodyItem> parseCollectList(Pair<String, Map<String, String>> pair, int accountId) throws JSONException {
        List<BodyItem> collectList = new ArrayList<>();
        JSONObject json = parseJson(pair.first);
        if (parseStatusCode(json) == 1) {
            JSONObject body = json.optJSONObject("body");
            if (body != null) {
                JSONArray array = body.optJSONArray("collect_source");
                if (array != null) {
                    int length = array.length();
                    for (int i = 0; i < length; i++) {
                        JSONObject item = array.optJSONObject(i);
                        collectList.add(new BodyItem(accountId, item.optInt("lib_id"), item.optInt("group_id"), item.optInt("item_id"), item.optInt("collect_id"), BaseApplication.instance.getCurrentUser().level, item.optLong("time")));
                    }
                }
            }
        }
        return collectList;
    }

    /**
     * Reads a plain body. Status 1 caches the categories and marks the channel cache loaded.
     * Either way a QrCodeHandlerEvent is posted, carrying null on failure.
     */
    public static void loadCategories(int libId, String itemIdentifier, String all) throws JSONException {
        JSONObject json = parseJson(all);
        EventBus bus;
        QrCodeHandlerEvent event;
        if (parseStatusCode(json) == 1) {
            List<Category> categories = parseKindGroups(json.optJSONArray("cateResult"));
            CategoryCache.getInstance().put(libId, itemIdentifier, categories);
            ChannelCache.getInstance().markLoaded(0, AppConfig.APP_ID, libId, itemIdentifier, 4);
            bus = EventBus.getDefault();
            event = new QrCodeHandlerEvent(categories);
        } else {
            bus = EventBus.getDefault();
            event = new QrCodeHandlerEvent(null);
        }
        bus.post(event);
    }

    /**
     * getJSONObject throws on an element that is not an object. Null or empty input gives an empty
     * list.
     */
    private static ArrayList<BookItem> parseBeanList(DbConnection dbWrapper, JSONArray array) throws JSONException {
        ArrayList<BookItem> itemList = new ArrayList<>();
        if (array != null) {
            int length = array.length();
            if (length != 0) {
                for (int i = 0; i < length; i++) {
                    JSONObject item = array.getJSONObject(i);
                    if (item != null) {
                        itemList.add(parseBookItem(dbWrapper, item));
                    }
                }
            }
        }
        return itemList;
    }

    /**
     * Parses with saveDb true, so the books are stored, and uses AppConfig.APP_ID as the appId.
     */
    private static Series parseAndStore(DbConnection dbWrapper, SecondaryDbConnection secondaryDbWrapper, JSONObject periodJson) throws JSONException {
        return parseSeries(dbWrapper, secondaryDbWrapper, periodJson, true, AppConfig.APP_ID);
    }


    /**
     * A body containing "</div>" is rejected with an IOException before any decoding. The X-NO,
     * X-TS, X-APPID and X-UID headers feed RequestBuilder.buildSign in that order.
     * DemoTool.socialEJinx is applied with the signature, and its output is Base64-decoded and
     * inflated to UTF-8 text.
     */
    public static String decryptResponseBody(Map<String, String> headers, String responseBody) throws IOException {
        if (responseBody.contains("</div>")) throw new IOException("service e");

        String no = headers.get("X-NO");
        String uid = headers.get("X-UID");
        String ts = headers.get("X-TS");
        String appId = headers.get("X-APPID");

        String signature = RequestBuilder.buildSign(no, ts, appId, uid);
        String decoded = DemoTool.socialEJinx(signature, responseBody);
        return inflateToString(Base64.decode(decoded, Base64.DEFAULT));
    }

    /**
     * Statuses 1 and 1215 give a bare result, and other statuses go through parseError.
     */
    public static ApiResult requestAndParse(DbConnection dbHelper, String responseBody, Map<String, String> headers) throws IOException, JSONException {
        ApiResult rs;

        String decrypted = decryptResponseBody(headers, responseBody);
        JSONObject jObj = parseJson(decrypted);

        switch (parseStatusCodeChecked(jObj, dbHelper)) {
            case 1:
                rs = new ApiResult(1);
                break;

            case 1215:
                rs = new ApiResult(1215);
                break;

            default:
                rs = parseError(jObj);
        }

        return rs;
    }

    /**
     * isLogOut is the auto-relogin switch. The book-token check is always on.
     */
    public static int parseStatusCodeWithOptions(DbConnection dbHelper, JSONObject jObj, boolean isLogOut) {
        return handleStatusCode(dbHelper, jObj, isLogOut, true);
    }

    /**
     * With no connection and no relogin, 1215 is only returned, while 4012 still broadcasts.
     */
    private static int parseStatusCode(JSONObject jObj) {
        return parseStatusCodeWithOptions(null, jObj, false);
    }

    /**
     * With relogin on, 1215 resets the user through the given connection.
     */
    private static int parseStatusCodeChecked(JSONObject jObj, DbConnection dbHelper) {
        return parseStatusCodeWithOptions(dbHelper, jObj, true);
    }

    /**
     * Reads the stored profile and saves it as the user, or a placeholder when there is none. Then
     * it clears progress for the current user level, deletes the secondary web URLs and drops the
     * session.
     */
    private static void clearUserState(DbConnection dbHelper) {
        Announcement user = ProgressStore.getInstance().readUserProfile(dbHelper);

        saveUserProfile(user);

        ProgressStore.getInstance().clearProgress(dbHelper, BaseApplication.instance.getCurrentUser().level);
        WebUrlSeriesDao.getInstance().deleteSecondaryWebUrls(dbHelper);
        BaseApplication.userStore.session = null;
    }

    /**
     * The placeholder user has id 0, type 2 and the current time for its dates. Organisations are
     * reloaded after saving.
     */
    private static void saveUserProfile(Announcement user) {
        if (user == null) {
            long today = System.currentTimeMillis();
            user = new Announcement(0, 2, 1, today, 0D, "", "", "", "", "", "", "", 1, 1, today, 0, "", 0, 0L, 0L, "", today);
        }

        BaseApplication.userStore.saveUser(user);

        ThirdPartyLogin.loadOrgsForUser(true);
    }

    /**
     * Only type-one books are hidden when "is_exist_buy_series" is 2.
     */
    private static void applySeriesBuyFlag(JSONObject jsonObject, BookInfo2 bookInfo){
        int isExistBuySeries = jsonObject.optInt("is_exist_buy_series");
        if(bookInfo!=null) {
            if(ItemTypes.isTypeOne(bookInfo.type)) {
                if(isExistBuySeries == 2)
                    bookInfo.setHidden(true);
            }
        }
    }

    /**
     * Hides the book for status 2 whatever its type; bookInfo must be non-null.
     */
    private static void markPurchasedIfStatus(BookInfo2 bookInfo, int status){
        if(status == 2) bookInfo.setHidden(true);
    }

    /**
     * Works as a sticky OR: the flag turns true once bookInfo is non-null and stays true. For
     * example, null, book, null gives false, true, true.
     */
    private static boolean isFlagSetOrPresent(boolean flag, BookInfo2 bookInfo) {
        if (!flag) {
            if (bookInfo != null) {
                flag = true;
            } else {
                flag = false;
            }
        }
        return flag;
    }

    /**
     * Recursive: a node with a non-empty "child" array is PARENT with parsed children, and the
     * others are LEAF with an empty list. The position is the index in its own array, and
     * libraryId passes unchanged down the tree. getJSONObject throws on a non-object element.
     */
    private static List<KindChild> parseCategoryTree(JSONArray jArray, int libraryId) throws JSONException {
        List<KindChild> tree = new ArrayList<>();
        if (jArray != null) {
            int size = jArray.length();
            for (int i = 0; i < size; i++) {
                JSONObject item = jArray.getJSONObject(i);
                int categoryId = item.optInt("category_id");
                int parentId = item.optInt("parent_category_id");
                String code = item.optString("category_code");
                String name = item.optString("category_name");
                long updateTime = item.optLong("update_time");
                JSONArray childArray = item.optJSONArray("child");
                int status = KindChild.LEAF;
                List<KindChild> children;
                if (childArray != null && childArray.length() != 0) {
                    status = KindChild.PARENT;
                    children = parseCategoryTree(childArray,libraryId);
                } else {
                    children = new ArrayList<>();
                }

                KindChild child = new KindChild(
                        categoryId,
                        parentId,
                        libraryId,
                        code,
                        name,
                        updateTime,
                        children,
                        i,
                        status
                );
                tree.add(child);
            }
        }
        return tree;
    }

    /**
     * The item type is normalized. A missing "rebateData" gives an empty list.
     */
    private static List<RebateItem> parseRebates(JSONObject jObj) {
        List<RebateItem> rebates = new ArrayList<>();

        JSONArray jArray = jObj.optJSONArray("rebateData");

        if (jArray != null) {
            int rebateCount = jArray.length();

            for (int i = 0; i < rebateCount; i++) {
                JSONObject bItem = jArray.optJSONObject(i);
                int itemType = ItemTypes.normalizeTypeCode(bItem.optInt("item_type"));

                RebateItem rebateItem = new RebateItem(
                        bItem.optInt("item_id"),
                        bItem.optString("item_identifier"),
                        bItem.optInt("item_company_id"),
                        bItem.optString("item_company_identifier"),
                        bItem.optString("item_name"),
                        bItem.optString("item_cover"),
                        itemType,
                        bItem.optInt("item_book_type"),
                        bItem.optLong("item_buy_time"),
                        bItem.optString("buyername"),
                        bItem.optDouble("rebate_amount")
                );
                rebates.add(rebateItem);
            }
        }

        return rebates;
    }

    /**
     * Parses items, highlights them when groupTag is non-empty, and stores the list under sublibId
     * and libCode: in the database when saveDb is true, in the cache otherwise. The list is stored
     * even when empty. libraryId becomes each item's index argument, and groupId the highlight
     * colour.
     */
    private static List<ContentRequest> parseItemList(JSONArray jArray, int libraryId, int sublibId, String libCode, boolean saveDb, String groupTag, int groupId) {
        List<ContentRequest> list = new ArrayList<>();

        if (jArray != null) {
            int size = jArray.length();
            for (int i = 0; i < size; i++) {
                JSONObject jItem = jArray.optJSONObject(i);
                ContentRequest item = parseItem(libraryId, jItem);

                list.add(item);

                if (groupTag != null && !groupTag.isEmpty()) {
                    highlightMatches(item, groupTag, groupId);
                    item.groupTag = groupTag;
                }
            }
        }

        ItemRepository repo = ItemRepository.getInstance();
        if (saveDb) repo.saveItems(sublibId, libCode, list);
        else repo.saveItemsCache(sublibId, libCode, list);

        return list;
    }

    /**
     * The intro texts and the channel cover default to null, not "". The item list is parsed and
     * saved only when jSearchItems is present.
     */
    private static BookGroup parseGroup(JSONObject jGroup, JSONObject jSearchItems, int sublibId, String libraryCode) {
        int groupId = jGroup.optInt("group_id");
        String groupIdentify = jGroup.optString("group_identify");
        int libraryId = jGroup.optInt("library_id");
        String groupName = jGroup.optString("group_name");
        String groupDesc = jGroup.optString("group_description");
        int groupOnline = jGroup.optInt("group_online");
        int groupDeleted = jGroup.optInt("group_deleted");
        long createTime = jGroup.optLong("create_time");
        long updateTime = jGroup.optLong("update_time");
        int groupFilterType = jGroup.optInt("group_filter_type");
        String groupParam = jGroup.optString("group_param");
        String groupCoverUrl = jGroup.optString("group_cover_url");
        String groupCoverPadXUrl = jGroup.optString("group_cover_pad_x_url");
        String groupCoverPadYUrl = jGroup.optString("group_cover_pad_y_url");
        int companyId = jGroup.optInt("company_id");
        int channelId = jGroup.optInt("channel_id");
        int groupOrder = jGroup.optInt("group_order");
        String groupIntro1 = jGroup.optString("group_intr1", null);
        String groupIntro2 = jGroup.optString("group_intr2", null);
        String channelCoverUrl = jGroup.optString("channel_cover_url", null);
        List<ContentRequest> itemList = jSearchItems != null ? parseItemList(jSearchItems.optJSONArray("item"),0, sublibId, libraryCode, true, null, 0) : null;
        return new BookGroup(groupId, groupIdentify, libraryId, groupName, groupDesc, groupOnline, groupDeleted, createTime, updateTime, groupFilterType, groupParam, groupCoverUrl, groupCoverPadXUrl, groupCoverPadYUrl, companyId, channelId, groupOrder, channelCoverUrl, groupIntro1, groupIntro2, itemList);
    }

    /**
     * Without "mix_conf" the three styles are null. With it, each missing sub-object gives type 1,
     * style 1 through parseStyle. The three option lists are always created and are empty when
     * their arrays are missing.
     */
    private static ContentRequest parseItem(int index, JSONObject jItem) {
        int itemId = jItem.optInt("item_id", -1);
        String itemIdentify = jItem.optString("item_identify");
        int itemNumber = jItem.optInt("item_number", -1);
        String itemName = jItem.optString("item_name");
        String itemDesc = jItem.optString("item_description");
        int libraryId = jItem.optInt("library_id", -1);
        int sublibId = jItem.optInt("sublib_id", -1);
        int onlie = jItem.optInt("item_online", -1);
        int deleted = jItem.optInt("item_deleted", -1);
        long createTime = jItem.optLong("create_time");
        long updateTime = jItem.optLong("update_time");
        int companyId = jItem.optInt("company_id", -1);
        int groupId = jItem.optInt("group_id", -1);
        int relType = jItem.optInt("rel_type", -1);
        int relOrder = jItem.optInt("rel_order", -1);
        JSONArray descs = jItem.optJSONArray("item_intr");
        JSONArray words = jItem.optJSONArray("mix_word_head");
        JSONArray history = jItem.optJSONArray("mix_history");
        JSONObject mixConf = jItem.optJSONObject("mix_conf");
        String signIdf = jItem.optString("sign_idf");

        JSONObject jsonWords = null;
        JSONObject jsonIntro = null;
        JSONObject jsonHistory = null;
        Style introStyle = null;
        Style wordHeadStyle = null;
        Style historyStyle = null;

        if (mixConf != null) {
            jsonIntro = mixConf.optJSONObject("intr");
            jsonWords = mixConf.optJSONObject("word_head");
            jsonHistory = mixConf.optJSONObject("history");
            introStyle = parseStyle(jsonIntro, 1);
            wordHeadStyle = parseStyle(jsonWords, 2);
            historyStyle = parseStyle(jsonHistory, 3);
        }

        OptionList intros = parseOptionList(descs, 1);
        OptionList wordHeads = parseOptionList(words, 2);
        OptionList histories = parseOptionList(history, 3);

        return new ContentRequest(itemId, itemIdentify, itemNumber, itemName, itemDesc,
                libraryId, sublibId, onlie, deleted, createTime, updateTime, companyId, groupId,
                relType, relOrder, index, null, intros, introStyle, wordHeads, wordHeadStyle,
                histories, historyStyle, signIdf);
    }

    /**
     * Builds a series. The cover key depends on the current orientation. Books are parsed and
     * saved when saveDb is true, and web items come from "web" or else from "book". Periods with
     * an unknown buy status load their stored records.
     */
    private static Series parseSeries(
            DbConnection dbHelper,
            SecondaryDbConnection dbSHelper,
            JSONObject jsonSeries,
            boolean saveDb,
            int appId
    ) throws JSONException {

        int seriesId = jsonSeries.optInt("series_id");
        String identify = jsonSeries.optString("series_identifier");
        int companyId = jsonSeries.optInt("company_id");
        String companyIdentifier = jsonSeries.optString("company_identifier");
        String name = jsonSeries.optString("series_name");
        int seriesType = jsonSeries.optInt("series_type_id");
        String shortName = jsonSeries.optString("series_short_name");
        String coverUrl = jsonSeries.optString(AppContextHolder.isLandscape() ? "series_cover_pad_x_url" : "series_cover_pad_y_url");
        String thumbUrl = jsonSeries.optString("series_thumhmail_url");
        int sellStatus = jsonSeries.optInt("series_use");
        double realPrice = jsonSeries.optDouble("series_real_price");
        double basePrice = jsonSeries.optDouble("series_base_price");
        String seriesUrl = jsonSeries.optString("series_url");
        String channelCoverUrl = jsonSeries.optString("channel_cover_url");
        String bookIds = jsonSeries.optString("book_all");
        long updateTime = jsonSeries.optLong("series_update_time");
        String description = jsonSeries.optString("series_intr");
        int hisId = jsonSeries.optInt("series_page_id");
        JSONArray groupArray = jsonSeries.optJSONArray("period_e_book");
        int series_book_type = jsonSeries.optInt("series_book_type");
        JSONArray bookArray = jsonSeries.optJSONArray("book");
        ArrayList<Book2> books = parseBookList(dbHelper, dbSHelper, bookArray, saveDb);
        JSONArray weburlArray = jsonSeries.optJSONArray("web");
        ArrayList<BookItem> weburls = parseBeanList(dbHelper, weburlArray == null ? bookArray : weburlArray);
        ArrayList<Book> groupChild = parseItemList(groupArray);
        for (Book g : groupChild) {
            if (g.buyStatus == Integer.MIN_VALUE) {
                PurchaseDao.getInstance().loadPeriodGoodsRecords(dbHelper, g);
                PayHelper.updatePayFlags(g);
            }
        }
        Book group = PayHelper.findFirstPayable(groupChild);
        Pair<Boolean, Set<Integer>> pGroup = PayHelper.mergePayState(groupChild);
        boolean isGroupPay = pGroup.first;

        // The first payable period's prices replace the series prices.
        realPrice = group == null ? realPrice : group.curPrice;
        basePrice = group == null ? basePrice : group.oriPrice;

        int coverShowStatus = jsonSeries.optInt("cover_show_status");
        String videoUrl = jsonSeries.optString("video_url", null);
        Series series = new Series(seriesId, identify, companyId, companyIdentifier, name, seriesType, coverUrl, thumbUrl, sellStatus, realPrice, basePrice, seriesUrl, channelCoverUrl, bookIds, books, 0, null, 0, 0, updateTime, description, hisId, weburls,groupChild, isGroupPay, shortName, appId, series_book_type, coverShowStatus,videoUrl);
        series.pendingSet = pGroup.second;
        series.primaryBook = group;
        return series;
    }

    /**
     * For example, no "book_all" with books 3 and 5 gives bookIds "3,5", which is then split into
     * bookIdList. A series with neither leaves bookIdList untouched.
     */
    private static void fillSeriesDerived(Series series) {
        if (TextUtils.isEmpty(series.bookIds) && !series.books.isEmpty()) {
            series.bookIds = joinBookIds(series.books);
        }
        if (!TextUtils.isEmpty(series.bookIds)) {
            series.bookIdList = PurchaseDao.getInstance().splitToList(series.bookIds);
        }
    }

    /**
     * A category is kept when its open book count is non-zero or it has kept children, and
     * children are kept only with a non-zero open count. Returns the channel's display style.
     */
    private static int parseCategoryList(JSONObject jChannel, List<ChannelGroup> list, int channelId, int libraryId, String appId, int companyId, String companyIdentify) throws JSONException {
        int displayStyle = jChannel.optInt("display_style");
        String bgImg = jChannel.optString("category_cover");

        JSONArray jArray = jChannel.optJSONArray("category");

        if (jArray != null) {
            int size = jArray.length();
            if (size > 0) {
                for (int i = 0 ; i < size; i++) {
                    JSONObject jItem = jArray.getJSONObject(i);

                    if (jItem == null) continue;

                    String padBgImg = jItem.optString("custom_cover_pad");
                    String phoneImg = jItem.optString("custom_cover_phone");
                    int bookCount = jItem.optInt("book_count");
                    int openBookCount = jItem.optInt("open_book_count");
                    int categoryId = jItem.optInt("category_id");
                    String categoryName = jItem.optString("category_text");
                    int displayOrder = jItem.optInt("category_order");
                    JSONArray jsonSubCategories = jItem.optJSONArray("child");
                    ArrayList<ChannelComponent> subCategories = null;

                    if (jsonSubCategories != null && jsonSubCategories.length() != 0) {
                        subCategories = parseChildCategories(jsonSubCategories, categoryId, channelId, libraryId, appId, companyId, companyIdentify);
                    }

                    if (subCategories == null) subCategories = new ArrayList<>();

                    if ((openBookCount != 0) || !subCategories.isEmpty()) {
                        ChannelGroup item = new ChannelGroup(categoryId, libraryId, appId, companyId, companyIdentify, categoryName, bookCount, subCategories, displayOrder, openBookCount, bgImg, channelId, padBgImg, phoneImg);
                        list.add(item);
                    }
                }
            }
        }

        return displayStyle;
    }

    private static ArrayList<ChannelComponent> parseChildCategories(JSONArray jsonSubCategories, int parentId, int channelId, int libraryId, String appId, int companyId, String organId) {
        ArrayList<ChannelComponent> categories = new ArrayList<>();

        if (jsonSubCategories != null) {
            for (int i = 0; i < jsonSubCategories.length(); i++) {
                JSONObject jsonCategory = jsonSubCategories.optJSONObject(i);
                if (jsonCategory != null) {
                    int categoryId = jsonCategory.optInt("category_id");
                    String categoryName = jsonCategory.optString("category_text");
                    int bookCount = jsonCategory.optInt("book_count");
                    int displayOrder = jsonCategory.optInt("child_order");
                    int openBookCount = jsonCategory.optInt("open_book_count");
                    if(openBookCount != 0) {
                        ChannelComponent category = new ChannelComponent(categoryId, libraryId, appId, companyId, organId, parentId, categoryName, bookCount, displayOrder, openBookCount, channelId);
                        categories.add(category);
                    }
                }
            }
        }

        return categories;
    }

    /**
     * Category state 2 is set once the "cat" object is present, even when it holds no categories.
     */
    private static List<ChannelGroup> parseChannelCategories(JSONObject jCat, int channelId, int libraryId, String appId, int companyId, String companyIdentify) throws JSONException {
        ArrayList<ChannelGroup> list = new ArrayList<>();
        if (jCat != null) {
            parseCategoryList(jCat, list, channelId, libraryId, appId, companyId, companyIdentify);
            CategoryStore.setState(2);
        }
        return list;
    }

    /**
     * Runs handleGroupResponse on the io scheduler. The Disposable is not kept, so the work cannot
     * be cancelled here, and the completion handler is empty.
     */
    @SuppressLint("CheckResult")
    public static void loadChannelsAsync(String content, int sublibId, String identifier) {
        Completable.create(emitter -> handleGroupResponse(content, sublibId, identifier, emitter))
                .subscribeOn(Schedulers.io())
                .subscribe(() -> placeholder(), ErrorLogger::log);
    }

    /**
     * This is the non-cache variant, with saveLocal false and an empty scenario. From parsePage,
     * offset is the album id, offsetId the content type, sublibId the media item id, libraryCode
     * the media resource id and home the child item count.
     */
    private static ArrayList<Channel> parseChannelArray(
            DbConnection dbHelper,
            SecondaryDbConnection dbSHelper,
            JSONArray jArray,
            int offset,
            int offsetId,
            int sublibId,
            String libraryCode,
            int home
    ) throws JSONException {
        return parseChannelList(dbHelper, dbSHelper, jArray, offset, offsetId, false, sublibId, libraryCode, "", home);
    }

    /**
     * Returns null for a null array. An empty array still gives an empty list, and that list is
     * stored, replacing the earlier channels for the same offsets.
     */
    private static ArrayList<Channel> parseChannelList(
            DbConnection dbHelper,
            SecondaryDbConnection dbSHelper,
            JSONArray jArray,
            int offset,
            int offsetId,
            boolean saveLocal,
            int sublibId,
            String libraryCode,
            String scenario,
            int home
    ) throws JSONException {

        ArrayList<Channel> rs = null;
        if (jArray != null) {
            int size = jArray.length();
            rs = new ArrayList<>();

            if (size != 0) {
                for (int i = 0; i < size; i++) {
                    JSONObject jChannel = jArray.optJSONObject(i);
                    if (jChannel == null) continue;

                    int channelId = jChannel.optInt("channel_id");
                    int companyId = jChannel.optInt("company_id");
                    String organId = jChannel.optString("company_identifier");
                    String appId = jChannel.optString("app_identifier");
                    int channelType = jChannel.optInt("channel_type_id");
                    String channelName = jChannel.optString("channel_name");
                    int showType = jChannel.optInt("channel_show_type");
                    int showLang = jChannel.optInt("channel_show_in_client");
                    int channelOrder = jChannel.optInt("channel_order");
                    String seriesAll = jChannel.optString("series_all");
                    String channelIni = jChannel.optString("channel_identifier");
                    int channelShowNum = jChannel.optInt("channel_show_num", 1);
                    int phoneTopSplit = jChannel.optInt("phone_top_split");
                    int padTopSplit = jChannel.optInt("s_pad_top_split");
                    int padTopHalfSplit = jChannel.optInt("h_pad_top_split");
                    int phoneInsideSplit = jChannel.optInt("phone_inside_split");
                    int padInsideSplit = jChannel.optInt("s_pad_inside_split");
                    int padInsideHalfSplit = jChannel.optInt("h_pad_inside_split");
                    String secondChannelName = jChannel.optString("second_channel_name");
                    int showNum = jChannel.optInt("view_count");
                    int showStatus = jChannel.optInt("view_count_status");
                    int showStyle = jChannel.optInt("show_style");
                    int imgPosition = jChannel.optInt("picture_position");
                    String bgimg = jChannel.optString("bgimg");
                    String logoStyle = jChannel.optString("logo");

                    // offsetId is passed as the library id for categories and as the type, meaning
                    // the appId, for series.
                    List<ChannelGroup> catGroup =
                            parseChannelCategories(jChannel.optJSONObject("cat"), channelId, offsetId, appId, companyId, organId);
                    List<Series> seriesGroup =
                            parseBookList(dbHelper, dbSHelper, jChannel.optJSONArray("series"), offsetId);

                    int channelInPage = jChannel.optInt("channel_in_page");
                    int topSplit = jChannel.optInt("top_split");
                    int modelPc = jChannel.optInt("model_pc");
                    int modelPhone = jChannel.optInt("model_phone");
                    String colorPhone = jChannel.optString("color_phone");
                    int colorPhoneInt = 0;
                    // color_phone is parsed only when it starts with "#"; otherwise the int stays
                    // 0.
                    if(colorPhone.startsWith("#")){
                        colorPhoneInt = Color.parseColor(colorPhone);
                    }
                    String logoPhone = jChannel.optString("logo_phone");
                    int iconPhone = -1;
                    int backgroundType = -1;
                    String backgroundPhone = null;
                    String historyColorPhone = null;
                    JSONObject jsonBackGroundColor = jChannel.optJSONObject("background_color_phone");
                    // The nav icon and history colours are read from the channel itself, but only
                    // when "background_color_phone" is an object.
                    if(jsonBackGroundColor != null){
                        iconPhone = jChannel.optInt("nav_icon_color_phone");
                        historyColorPhone = jChannel.optString("history_color_phone");
                        backgroundType = jsonBackGroundColor.optInt("type");
                        backgroundPhone = jsonBackGroundColor.optString("color");
                    }

                    ConfigBlock configItem = new ConfigBlock(scenario, colorPhone, logoPhone,iconPhone,backgroundType, backgroundPhone, historyColorPhone, channelId, offsetId, offset);
                    List<BookGroup> groups = parseItemList(jChannel.optJSONArray("group"), sublibId, libraryCode);
                    List<ChannelTagItem> tagItems = parseSearchComponents(jChannel.optJSONArray("comp"));
                    int viewStyle = jChannel.optInt("view_style");
                    JSONObject jsonBackground = jChannel.optJSONObject("channel_background");
                    String color = "#000000";
                    int opacity = 0;
                    int bgColor = 0;
                    try {
                        if (jsonBackground != null) {
                            color = jsonBackground.optString("color", color);
                            opacity = jsonBackground.optInt("opacity");
                            // the alpha byte is taken from (100 - opacity) percent
                            int alpha = (int) (((100 - opacity) / 100f) * 255 + 0.5f);

                            String alphaHexString = Integer.toHexString(alpha);
                            if (alphaHexString.length() == 1) {
                                alphaHexString = ("0" + alphaHexString);
                            }
                            color = "#" + alphaHexString + color.substring(color.indexOf("#") + 1);
                        }

                        // Without "channel_background" the default "#000000" parses to opaque
                        // black. A failed parse is logged and leaves bgColor 0. For example,
                        // opacity 50 gives alpha 128, hex "80".
                        bgColor = Color.parseColor(color);
                    } catch (Exception e) {
                        ErrorLogger.log(e);
                    }

                    int coverRadius = jChannel.optInt("cover_radius", 0);
                    // cover_radius is halved before dp conversion, as the other radii are.
                    int radius = DensityUtils.dpToPx(coverRadius / 2f);

                    int slideStyle = jChannel.optInt("slide_style");

                    Channel channel = new Channel(channelId, companyId, organId, appId, channelType, channelName, showType, showLang, channelOrder, seriesAll, channelIni, channelShowNum, phoneTopSplit, padTopSplit, padTopHalfSplit, phoneInsideSplit, padInsideSplit, padInsideHalfSplit, secondChannelName, showNum, showStatus, showStyle, seriesGroup, catGroup, channelInPage, topSplit, modelPc, modelPhone, colorPhoneInt, logoPhone,groups, tagItems, offsetId, offset, null, configItem, imgPosition,home,bgimg, logoStyle, viewStyle, bgColor, radius, slideStyle, null);

                    rs.add(channel);
                }
            }

            // names and tags are derived per channel. When saving locally they are the group
            // identifiers with null tags; otherwise they are the series cover URLs with their
            // categories.
            for (Channel channel : rs) {
                List<String> names = new ArrayList<>(), tags = new ArrayList<>();

                if (saveLocal) {
                    List<BookGroup> groups = channel.groups;
                    for (BookGroup g : groups) {
                        names.add(g.identify);
                        tags.add(null);
                    }
                } else {
                    List<Series> seriesGroup = channel.seriesList;
                    for (Series s : seriesGroup) {
                        names.add(s.coverUrl3);
                        tags.add(s.category3);
                    }
                }

                channel.names = names;
                channel.tags = tags;
            }

            // Local results go to ChannelCache, and the others replace the channels in the
            // database.
            if (saveLocal) ChannelCache.getInstance().saveChannels(sublibId, libraryCode, rs, offset, offsetId);
            else
                ContentDao.getInstance().replaceChannels(dbHelper, dbSHelper, rs, offset, offsetId, home);
        }

        return rs;
    }

    /**
     * Runs handleContentResponse on the io scheduler with the item as its detail. The Disposable
     * is not kept.
     */
    @SuppressLint("CheckResult")
    public static void loadItemsAsync(String content, ContentRequest item, int id, int type, String identifier) {
        Completable.create(emitter -> handleContentResponse(content, item, id, type, identifier, emitter))
                .subscribeOn(Schedulers.io())
                .subscribe(() -> contentPlaceholder(), ErrorLogger::log);
    }


    /**
     * Reads a plain body and returns null for a non-1 status. Otherwise it returns the classes and
     * a flag that stays true unless a listed book has a count above 0.
     */
    public static Pair<List<CachedBundle>, Boolean> parseGradeList(Pair<String, Map<String, String>> stringMapPair) throws JSONException {
        JSONObject jsonObject = parseJson(stringMapPair.first);
        int status = parseStatusCode(jsonObject);
        if (status != 1) return null;

        List<CachedBundle> bundles = new ArrayList<>();
        List<Dimensions> classBooks = new ArrayList<>();
        List<GroupBookRef> relBookClass = new ArrayList<>();
        List<Integer> ids = new ArrayList<>();

        JSONArray array = jsonObject.optJSONArray("gradeList");
        boolean noBooks = true;

        int gradeLen = 0;
        if (array != null) {
            gradeLen = array.length();
        }
        for (int i = 0; i < gradeLen; i++) {
            JSONObject jo = array.optJSONObject(i);

            if (jo == null) continue;

            int id = jo.optInt("group_id");
            String name = jo.optString("group_name");
            String text = jo.optString("group_comment");
            int periodStatus = jo.optInt("group_period_status");
            int day = jo.optInt("group_period_day");
            long begin = jo.optLong("group_period_start");
            long end = jo.optLong("group_period_end");
            long joinTime = jo.optLong("join_time");
            int grade_user_cnt = jo.optInt("grade_user_cnt");
            String teacher_name = jo.optString("teacher_name");

            JSONArray jsonBooks = jo.optJSONArray("books");
            List<Chapter> chapters = new ArrayList<>();
            int bookCount = 0;
            if (null != jsonBooks) {
                bookCount = jsonBooks.length();
            }
            for (int j = 0; j < bookCount; j++) {
                JSONObject jsonBook = jsonBooks.optJSONObject(j);

                if (null == jsonBook) continue;
                int book_id = jsonBook.optInt("book_id");
                String book_identifier = jsonBook.optString("book_identifier");
                int company_id = jsonBook.optInt("company_id");
                String company_identifier = jsonBook.optString("company_identifier");
                String bookName = jsonBook.optString("book_name");
                String book_author = jsonBook.optString("book_author");
                String book_cover_url = jsonBook.optString("book_cover_url");
                int bookType = jsonBook.optInt("book_type");
                int bookKind = jsonBook.optInt("book_kind");
                Chapter chapter = new Chapter(
                        book_id, book_identifier,
                        company_id, company_identifier,
                        bookName, book_author, book_cover_url,
                        bookType, bookKind
                );
                chapter.groupId = BookGroupHelper.resolveGroupId(id, book_id);
                if (BookGroupHelper.countBooks(book_id) > 0) {
                    noBooks = false;
                }
                chapters.add(chapter);
                relBookClass.add(new GroupBookRef(id, book_id, company_id));
            }

            CachedBundle item = new CachedBundle(
                    id,
                    name,
                    text,
                    periodStatus,
                    day,
                    begin,
                    end,
                    grade_user_cnt,
                    teacher_name,
                    joinTime
            );
            item.setChapters(chapters);
            bundles.add(item);
            // Adds one classroom row per class for the current user level.
            classBooks.add(new Dimensions(BaseApplication.instance.getCurrentUser().level, item.id));
            ids.add(item.id);
        }

        ClassroomDatabase classroomDB = ClassroomDatabase.getInstance(BaseApplication.instance);
        GroupDao groupDao = classroomDB.groupDao();
        GroupBookDao groupBookDao = classroomDB.groupBookDao();
        ClassroomBookDao classroomBookDao = classroomDB.classroomBookDao();
        RelClassBookDao relClassBookDao = classroomDB.relClassBookDao();

        // The groups are inserted. This user's classroom rows and the relations of these class ids
        // are replaced, then each class's chapters are inserted.
        groupDao.insertAll(bundles);
        classroomBookDao.deleteByClassroom(BaseApplication.instance.getCurrentUser().level);
        classroomBookDao.insertAll(classBooks);
        relClassBookDao.deleteByClassrooms(ids);
        relClassBookDao.insertAll(relBookClass);
        for (CachedBundle cachedBundle : bundles) {
            groupBookDao.insertAll(cachedBundle.chapters);
        }
        return new Pair<>(bundles, noBooks);
    }

    /**
     * Each kind's children are parsed as a tree with the kind id as the library id, and its
     * position is its index.
     */
    private static List<Category> parseKindGroups(JSONArray array) throws JSONException {
        List<Category> list = new ArrayList<>();
        if (array != null) {
            int len = array.length();
            for (int i = 0; i < len; i++) {
                JSONObject jo = array.getJSONObject(i);
                int kinds_id = jo.optInt("kinds_id");
                String kinds_code = jo.optString("kinds_code");
                String kinds_name = jo.optString("kinds_name");
                long update_time = jo.optLong("update_time");
                JSONArray jsonArray = jo.optJSONArray("child");
                List<KindChild> children = parseCategoryTree(jsonArray, kinds_id);
                Category kindGroup = new Category(
                        kinds_id, kinds_code, kinds_name, update_time, children, i
                );
                list.add(kindGroup);
            }
        }
        return list;
    }

    /**
     * A missing or zero "time" changes nothing. Otherwise the time is saved and set on the app,
     * and the offset is written when asked.
     */
    private static void syncServerTime(JSONObject jsonObject, boolean isSaveServerTimeOffset) {
        long serverTime = jsonObject.optLong("time");
        if (serverTime != 0) {
            DbUtil.saveServerTime(serverTime);
            BaseApplication.instance.serverTime = serverTime;
            if (isSaveServerTimeOffset) {
                updateServerTimeOffset(serverTime);
            }
        }
    }

    /**
     * 1215 with autoRelogin resets the user. Otherwise 4012 with checkBookToken broadcasts
     * "book_invalid". The status is returned unchanged in every case.
     */
    public static int handleStatusCode(DbConnection dbWrapper, JSONObject jsonObject, boolean autoRelogin, boolean checkBookToken) {
        int status = jsonObject.optInt("status");
        if (autoRelogin && status == 1215) {
            resetUser(dbWrapper);
        } else if (checkBookToken && status == 4012) {
            LocalBroadcast.send(new Intent("book_invalid"));
        }
        return status;
    }

    /**
     * Returns null for an empty body or a JSON error. Any other status still returns a GroupInfo,
     * with the group fields filled only when "info" is present.
     */
    public static GroupInfo parseGroupInfo(String body) {
        if (!TextUtils.isEmpty(body)) {
            try {
                JSONObject o1 = parseJson(body);
                int status = parseStatusCode(o1);
                GroupInfo res = new GroupInfo();
                res.status = status;
                res.isJoin = o1.optInt("isJoin");
                int userCount = o1.optInt("e");
                JSONObject object = o1.optJSONObject("info");
                if (object != null) {
                    res.groupId = object.optInt("group_id");
                    int company_id = object.optInt("company_id");
                    res.total = object.optInt("total");
                    res.groupName = object.optString("group_name");
                    String group_comment = object.optString("group_comment");
                    res.orgUserName = object.optString("org_user_name");
                    res.type = object.optInt("type");
                }
                return res;
            } catch (JSONException e) {
                ErrorLogger.log(e);
            }
        }
        return null;
    }

    /**
     * Runs handlePageResponse with the post body, id and identifier on the io scheduler, logging
     * errors.
     */
    @SuppressLint("CheckResult")
    public static void submitGroupAction(String postJson, int id, String identifier, int requestType) {
        Completable.create(asyncEmitter -> {
            handlePageResponse(postJson, id, identifier, asyncEmitter);
        }).subscribeOn(Schedulers.io()).subscribe(() -> {
            pagePlaceholder();
        }, ErrorLogger::log);
    }

    /**
     * Same as syncServerTime with the offset written, but the time is read from an ErrorResult.
     */
    private static void applyServerTime(ErrorResult errorResult) {
        long serverTime = errorResult.time;
        if (serverTime != 0) {
            DbUtil.saveServerTime(serverTime);
            BaseApplication.instance.serverTime = errorResult.time;
            updateServerTimeOffset(BaseApplication.instance.serverTime);
        }
    }

    /**
     * Builds a web item. Service type 6 uses the creation time as start and has no end, with its
     * URL chosen by news type. Other types read start, end and create times. Times go from seconds
     * to milliseconds, and isPraise comes from the local database.
     */
    private static BookItem parseBookItem(DbConnection dbWrapper, JSONObject content) {
        int web_id = content.optInt("id");
        int web_kind = content.optInt("series_id");
        int web_order = content.optInt("web_order");
        int web_service_type = content.optInt("web_service_type");
        int web_service_id = content.optInt("web_service_id");
        int web_style = content.optInt("web_style");
        int status = content.optInt("web_expand_status");
        boolean isPraise = ContentDao.getInstance().isPraised(dbWrapper, web_service_id, web_service_type);
        String cmn_title = content.optString("cmn_title");
        String cmn_describe = content.optString("cmn_describe");
        String cmn_source = content.optString("cmn_source");
        int cmn_cover_style = content.optInt("cmn_cover_style");
        String cmn_img_url = content.optString("cmn_news_cover");
        String cmn_daily_cover = content.optString("cmn_daily_cover");

        int cmn_title_show_in_client = content.optInt("cmn_title_show_in_client");

        long create_time;
        long start_time;
        long end_time;
        int web_type;
        String target_url;
        if (web_service_type == 6) {
            create_time = content.optLong("web_create") * 1000;
            start_time = create_time;
            end_time = 0;
            web_type = content.optInt("web_news_type", 1);
            if (BookItem.isNewsUrlType(web_type)) {
                target_url = content.optString("web_news_url");
            } else {
                target_url = content.optString("web_access_url");
            }
        } else {
            start_time = content.optLong("web_start") * 1000;
            end_time = content.optLong("web_end") * 1000;
            create_time = content.optLong("web_create") * 1000;
            web_type = content.optInt("web_type", 1);
            target_url = content.optString("web_access_url");
        }

        int cmn_is_like = 0;
        int cmn_comment = 0;
        int cmn_share = 0;
        int like_cnt = 0;
        int comment_cnt = 0;
        int share_cnt = 0;
        int read = 0;
        int news_time = 0;
        int news_source = 0;

        // Without "cmn_fun" the counters and flags stay 0.
        JSONObject cmn_fun = content.optJSONObject("cmn_fun");
        if (cmn_fun != null) {
            cmn_is_like = cmn_fun.optInt("likes");
            cmn_comment = cmn_fun.optInt("comment");
            cmn_share = cmn_fun.optInt("share");
            like_cnt = cmn_fun.optInt("likes_cnt");
            comment_cnt = cmn_fun.optInt("comment_cnt");
            share_cnt = cmn_fun.optInt("share_cnt");
            read = cmn_fun.optInt("read");
            news_time = cmn_fun.optInt("time");
            news_source = cmn_fun.optInt("source");
        }

        int read_cnt = content.optInt("read_cnt");

        String[] dataHolder = parseBgm(content);

        return new BookItem(
                web_id, web_kind, cmn_title, cmn_describe,
                web_order, web_service_type, web_service_id,
                web_type, web_style, status, target_url, cmn_img_url,
                isPraise, cmn_source, like_cnt, start_time, "",
                end_time, "", cmn_title_show_in_client,
                cmn_is_like, cmn_comment, cmn_share,
                cmn_cover_style, comment_cnt, share_cnt,
                cmn_daily_cover, create_time, -1,
                dataHolder[0],
                dataHolder[1],
                dataHolder[2],
                read, news_time, news_source, read_cnt
        );
    }

    /**
     * Every column is built as a plain lesson with lessonOrder -1, so buildLesson takes order_num
     * for both orders, and the category id is -1. The list is then prepared with sortType, which
     * is the book type.
     */
    private static List<BookTag> parseSchedule(JSONArray jsonArray, int parentId, int sortType) throws JSONException {
        ArrayList<BookTag> list = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();

        if (jsonArray != null) {
            int len = jsonArray.length();
            for (int i = 0; i < len; i++) {
                JSONObject jo = jsonArray.getJSONObject(i);
                buildPlainLesson(parentId, list, jo, getLessonId(jo), calendar, -1, -1, -1);
            }
        }

        BookTag.prepareList(list, sortType, false);
        return list;
    }

    /**
     * Runs handleChannelResponse on the io scheduler with the arguments reordered to (content, id,
     * type, pageId, identifier, mode).
     */
    @SuppressLint("CheckResult")
    public static void submitSyncTask(String content, int pageId, String identifier, int mode, int id, int type) {
        Completable.create(asyncEmitter -> {
            handleChannelResponse(content, id, type, pageId, identifier, mode, asyncEmitter);
        }).subscribeOn(Schedulers.io()).subscribe(() -> {
            channelPlaceholder();
        }, ErrorLogger::log);
    }

    /**
     * Stores the server time in milliseconds next to the device time, so the pair gives the
     * offset. For example, a server time of 1000 s is stored as 1000000 ms.
     */
    private static void updateServerTimeOffset(long serverTime) {
        ServerTimeOffsetDao serverTimeOffsetDao = DatabaseDictMain.getInstance(BaseApplication.instance).serverTimeOffsetDao();
        ServerTimeOffset offset = new ServerTimeOffset(serverTime * 1000, System.currentTimeMillis());
        serverTimeOffsetDao.insert(offset);
        BaseApplication.instance.serverTimeOffset = offset;
    }

    private static void processLatestNode(DbConnection dbConnectionWrapper, ArrayList<DownloadTask> downloadTasks, HashMap<String, String> twoNames, HashMap<String, String> twoPublishers, HashMap<String, String> oneNames, HashMap<String, String> onePublishers, int hasBookshelf, boolean hasQrCode, StringBuilder buyList, HashMap<String, Integer> taskIndexes, boolean autoActive) {
        if (!downloadTasks.isEmpty()) {
            // Only the last task in the list is examined. Active tasks get their ids appended and,
            // with a book present, their maps collected when hasQrCode is set or hasBookshelf
            // is 1. Failed tasks only get their ids appended; any other state adds nothing.
            int index = downloadTasks.size() - 1;
            DownloadTask downloadTask = downloadTasks.get(index);
            // appendIdentifier adds the task only when hasQrCode is set and autoActive is not, and
            // it records the task's index for updateItemState.
            if (downloadTask.isActiveState()) {
                appendIdentifier(hasQrCode, buyList, taskIndexes, autoActive, index, downloadTask);
                if (null != downloadTask.book) {
                    if (hasQrCode || hasBookshelf == 1) {
                        collectResultMaps(dbConnectionWrapper, twoNames, twoPublishers, oneNames, onePublishers, downloadTask);
                    }
                }
            } else if (downloadTask.isFailed()) {
                appendIdentifier(hasQrCode, buyList, taskIndexes, autoActive, index, downloadTask);
            }
        }
    }

    /**
     * Name, description, content and tag come from "name_conf" and are empty strings without it.
     */
    private static List<ChannelTagItem> parseSearchComponents(JSONArray array) {
        List<ChannelTagItem> components = new ArrayList<>();
        if (array != null) {
            int len = array.length();
            if (len != 0) {
                for (int i = 0; i < len; i++) {
                    JSONObject jo = array.optJSONObject(i);
                    int component_id = jo.optInt("component_id");
                    String component_identify = jo.optString("component_identify");
                    String component_name = jo.optString("component_name");
                    String component_comment = jo.optString("component_comment");
                    String component_placehoder = jo.optString("component_placehoder");
                    int component_type = jo.optInt("component_type");
                    int search_type = jo.optInt("search_type");
                    String search_scope = jo.optString("search_scope");
                    String search_config = jo.optString("search_config");
                    long create_time = jo.optLong("create_time");
                    long update_time = jo.optLong("update_time");
                    int library_id = jo.optInt("library_id");
                    int company_id = jo.optInt("company_id");
                    int channel_id = jo.optInt("channel_id");
                    int group_id = jo.optInt("group_id");
                    int group_order = jo.optInt("group_order");
                    String channel_cover_url = jo.optString("channel_cover_url");
                    String name = "";
                    String desc = "";
                    String content = "";
                    String tag = "";
                    JSONObject nameDescConf = jo.optJSONObject("name_conf");
                    if (nameDescConf != null) {
                        name = nameDescConf.optString("name");
                        desc = nameDescConf.optString("desc");
                        content = nameDescConf.optString("content");
                        tag = nameDescConf.optString("tag");
                    }

                    ChannelTagItem tagItem = new ChannelTagItem(
                            component_id,
                            component_identify,
                            component_name,
                            component_comment,
                            component_placehoder,
                            component_type,
                            search_type,
                            search_scope,
                            search_config,
                            create_time,
                            update_time,
                            library_id,
                            company_id,
                            channel_id,
                            group_id,
                            group_order,
                            channel_cover_url,
                            name,
                            desc,
                            content,
                            tag
                    );
                    components.add(tagItem);
                }
            }
        }
        return components;
    }

    /**
     * The arguments reach postSearchResult by position: getType as color, statusCode as bookList,
     * accessEndpoint as keyword, query as usefulKeyword and httpMethod as descKeyword. An error
     * posts a failed search event through postSearchError.
     */
    @SuppressLint("CheckResult")
    public static void submitUploadTask(String postJson, int getType, String statusCode, String accessEndpoint, String query, String httpMethod) {
        Completable.create(asyncEmitter -> {
            postSearchResult(postJson, getType, statusCode, accessEndpoint, query, httpMethod, asyncEmitter);
        }).subscribeOn(Schedulers.io()).subscribe(() -> {
            noop();
        }, error -> {
            postSearchError(query, accessEndpoint, error);
        });
    }

    /**
     * Loads the last stored offset into the app.
     */
    public static void refreshServerTime() {
        ServerTimeOffsetDao serverTimeOffsetDao = DatabaseDictMain.getInstance(BaseApplication.instance).serverTimeOffsetDao();
        BaseApplication.instance.serverTimeOffset = serverTimeOffsetDao.get();
    }

    /**
     * Writes only when storeSubtree is true: progress, then bookmarks when there are any, lesson
     * paths, sync and the playlist, in that order.
     */
    private static void applyReadingData(DbConnection rdWrapper, SecondaryDbConnection rdSecondary, int bookId, boolean storeSubtree, ArrayList<Bookmark> localMetas, List<BookTag> matchedTags, BookPlaylist attachedPlaylist) {
        if (storeSubtree) {
            ContentUpdater.getInstance().updateProgress(rdSecondary, bookId);
            if (!localMetas.isEmpty()) {
                ContentUpdater.getInstance().updateBookmarks(rdSecondary, localMetas);
            }
            ContentPathResolver.resolve(rdSecondary, bookId, matchedTags, null);
            SyncHelper.getInstance().sync(rdSecondary, bookId);
            ContentUpdater.getInstance().updatePlaylist(rdSecondary, attachedPlaylist);
        }
    }

    /**
     * The func-model flags default to 0 without "func_model".
     */
    private static BadgeStyle parseCourseCard(JSONObject object) {
        int course_id = object.optInt("course_id");
        int course_card_display = object.optInt("course_card_display");
        String course_card_background_color = object.optString("course_card_background_color");
        JSONObject func_model = object.optJSONObject("func_model");
        int isCollectCardStyle = 0;
        int isCollectItem = 0;
        int isErrorItemCard = 0;
        if (func_model != null) {
            isCollectCardStyle = func_model.optInt("collect_card_status");
            isCollectItem = func_model.optInt("collect_item_status");
            isErrorItemCard = func_model.optInt("error_item_status");
        }
        return new BadgeStyle(
                course_id,
                course_card_display,
                course_card_background_color,
                isCollectCardStyle,
                isCollectItem,
                isErrorItemCard
        );
    }

    /**
     * Returns null, not an empty list, for a missing or empty array.
     */
    private static List<ContentItem> parseExtendFields(int extend_field_relation_id, JSONArray array) throws JSONException {
        if (array != null) {
            int len = array.length();
            if (len != 0) {
                List<ContentItem> list = new ArrayList<>();
                for (int i = 0; i < len; i++) {
                    JSONObject jo = array.getJSONObject(i);
                    int content_id = jo.optInt("content_id");
                    int extend_field_id = jo.optInt("extend_field_id");
                    int extend_field_type = jo.optInt("extend_field_type");
                    String content_html = jo.optString("content_html");
                    String extend_field_name = jo.optString("extend_field_name");
                    ContentItem extendFieldContent = new ContentItem(
                            extend_field_relation_id, content_id, extend_field_id, extend_field_type, content_html, extend_field_name
                    );
                    list.add(extendFieldContent);
                }
                return list;
            }
        }
        return null;
    }

    /**
     * Non-running codes are always shown; running ones are shown only when they have a book.
     */
    private static boolean shouldShowItem(int statusCode, BookInfo2 bookInfo2) {
        if (!DownloadTask.isRunningCode(statusCode)) {
            return true;
        }
        return bookInfo2 != null;
    }

    /**
     * Types -1 and 6 store no announcement. recId -1 marks the service list as changed. The web
     * URL is updated in every case.
     */
    private static void saveBookRecord(DbConnection dbWrapper, int uid, int recId, long now, BookItem bookItem) {
        if (bookItem.serviceType != -1 && bookItem.serviceType != 6) {
            ContentValues cv = new ContentValues();
            ItemRecord book = new ItemRecord(
                    bookItem.serviceId, uid, bookItem.title, now,
                    bookItem.description, bookItem.imageUrl, recId,
                    bookItem.serviceType
            );
            ContentDao.getInstance().saveAnnouncement(dbWrapper, uid, cv, book);
            if (recId == -1) {
                BaseApplication.instance.serviceChanged = true;
            }
        }
        ContentDao.getInstance().updateWebUrl(dbWrapper, bookItem);
    }

    /**
     * Returns the Disposable so the caller can cancel it.
     */
    public static Disposable submitCourseTask(String postJson, int relId, int relType) {
        return Completable.create(asyncEmitter -> {
            saveCourseTemplates(postJson, relId, relType, asyncEmitter);
        }).subscribeOn(Schedulers.io()).subscribe(() -> {
            noOpInit();
        }, ErrorLogger::log);
    }

    /**
     * Reads a plain body. The books are saved, and a change is broadcast when at least one was
     * kept.
     */
    public static void handleBookList(DbConnection dbWrapper, SecondaryDbConnection dbSecondaryWrapper, String responseBody) throws JSONException {
        JSONObject responseMap = parseJson(responseBody);
        int statusCode = parseStatusCodeChecked(responseMap, dbWrapper);
        if (statusCode != 1) {
            return;
        }

        JSONArray array = responseMap.optJSONArray("book");
        if (!parseRelevantBooks(dbWrapper, dbSecondaryWrapper, array).isEmpty()) {
            LocalBroadcast.notifyBookChanged();
        }
    }

    /**
     * Sets qrResult.book to the first record whose period goods id matches relationId, unless a
     * book is already set.
     */
    private static void updateCategoryLink(QrResult qrResult, ArrayList<BuyItemRecord> books, int relationId, int relationType) {
        if (qrResult == null) {
            return;
        }
        List<Book> bookList = new ArrayList<>();
        for (BuyItemRecord book : books) {
            bookList.add(book.periodGoods);
            if (qrResult.book != null || book.periodGoods == null || book.periodGoods.periodGoodsId != relationId) {
                continue;
            }
            qrResult.book = book.periodGoods;
        }
        if (qrResult.book == null || (ItemTypes.isTypeOne(qrResult.itemType) && relationType == 2)) {
            return;
        }
        if (!ItemTypes.isTypeTwo(qrResult.itemType)) {
            return;
        }
        Pair<Boolean, Boolean> mergePayState = PayHelper.mergePayState(bookList);
        if (!mergePayState.first) {
            return;
        }
    }

    /**
     * Reads a plain body and returns Integer.MIN_VALUE on a JSON error.
     */
    public static int getStatusCode(Pair<String, Map<String, String>> stringMapPair) {
        try {
            return ResponseParser.parseStatusCode(parseJson(stringMapPair.first));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Integer.MIN_VALUE;
    }

    /**
     * Runs saveCoursePage on the io scheduler and returns the Disposable.
     */
    public static Disposable submitLoadTask(String postJson, boolean forceLoad) {
        return Completable.create(asyncEmitter -> {
            saveCoursePage(postJson, forceLoad, asyncEmitter);
        }).subscribeOn(Schedulers.io()).subscribe(() -> {
            noOpCleanup();
        }, ErrorLogger::log);
    }

    /**
     * Parses a list of series with their books and stores them. Items without "series" are
     * skipped.
     */
    public static void saveSeriesList(DbConnection dbWrapper, SecondaryDbConnection dbSecondaryWrapper, String postJson) throws JSONException {
        JSONObject jsonObject = parseJson(postJson);
        int stateCode = parseStatusCodeChecked(jsonObject, dbWrapper);
        if (stateCode != 1) {
            return;
        }

        JSONArray array = jsonObject.optJSONArray("list");
        if (array == null) return;
        int len = array.length();
        if (len == 0) return;

        ArrayList<Series> seriesList = new ArrayList<>();
        for (int i = 0; i < len; i++) {
            JSONObject content = array.optJSONObject(i);

            JSONObject sobjo = content.optJSONObject("series");
            if (null == sobjo) continue;

            Series series = parseAndStore(dbWrapper, dbSecondaryWrapper, sobjo);

            JSONArray books = content.optJSONArray("book");

            ArrayList<BookItem> bookInfo;
            if (ItemTypes.isTypeEleven(series.seriesType)) {
                // The web array is read from the top-level response, so every type-eleven series
                // here uses that same array, or falls back to its own books.
                JSONArray arrayNews = jsonObject.optJSONArray("web");
                if (null != arrayNews) {
                    bookInfo = parseBeanList(dbWrapper, arrayNews);
                } else {
                    bookInfo = parseBeanList(dbWrapper, books);
                }
            } else {
                bookInfo = new ArrayList<>();
            }
            series.bookInfos = bookInfo;
            series.books = parseRelevantBooks(dbWrapper, dbSecondaryWrapper, books);

            fillSeriesDerived(series);

            seriesList.add(series);
        }

        // Period goods and web URLs are written in two transactions before the series list itself
        // is saved.
        dbWrapper.beginTransaction();
        try {
            Iterator<Series> iterator = seriesList.iterator();
            while (iterator.hasNext()) {
                BookInfo2 series = iterator.next();
                PurchaseDao.getInstance().updatePeriodGoodsList(dbWrapper, series.files, series);
            }
            dbWrapper.setTransactionSuccessful();
        } finally {
            dbWrapper.endTransaction();
        }

        dbWrapper.beginTransaction();
        try {
            for (Series series : seriesList) {
                ContentDao.getInstance().saveSeriesWebUrls(dbWrapper, series, false);
            }
            dbWrapper.setTransactionSuccessful();
        } finally {
            dbWrapper.endTransaction();
        }

        ContentDao.getInstance().saveSeriesList(dbWrapper, seriesList, false);

        if (!seriesList.isEmpty()) {
            LocalBroadcast.notifyBookChanged();
        }
    }

    /**
     * The data is read through InflaterInputStream with a default Inflater, so it must be
     * zlib-wrapped. Bytes are read one at a time, and the stream is closed in finally.
     */
    private static String inflateToString(byte[] data) throws IOException {
        byte[] padded = new byte[data.length + 1];
        System.arraycopy(data, 0, padded, 0, data.length);
        padded[data.length] = 0;
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(data);
        InflaterInputStream inflaterInputStream = new InflaterInputStream(byteArrayInputStream);
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(512);
        try {
            for (int i = inflaterInputStream.read(); i != -1; i = inflaterInputStream.read()) {
                byteArrayOutputStream.write(i);
            }
        } finally {
            inflaterInputStream.close();
        }
        byteArrayOutputStream.close();
        // The bytes are decoded as UTF-8.
        return byteArrayOutputStream.toString("UTF-8");
    }

    private static void recordProgress(DbConnection dbWrapper, int appType, int companyId, String companyName, String appName, String coinName, String speedUrl, String shareUrl) {
        // saveProgress takes appName before companyId, unlike this method's own parameter order.
        ProgressStore.getInstance().saveProgress(dbWrapper, appType, appName, companyId, companyName, coinName, speedUrl, shareUrl);
    }

    /**
     * A missing "book_custom_field" gives an empty list. The labels are filled later in
     * parseBookDetail.
     */
    private static List<KeyValue> parseBookCustomFields(JSONObject jsonObject) {
        List<KeyValue> result = new ArrayList<>();
        JSONArray array = jsonObject.optJSONArray("book_custom_field");
        if (array == null) {
            return result;
        }
        int len = array.length();
        for (int i = 0; i < len; i++) {
            JSONObject jo = array.optJSONObject(i);
            result.add(new KeyValue(
                            jo.optInt("company_id"),
                            jo.optInt("book_field_type"),
                            jo.optString("book_field_name"),
                            jo.optString("book_field_property"),
                            jo.optInt("book_field_order"),
                            jo.optInt("book_field_is_system")
                    )
            );
        }
        return result;
    }

    /**
     * Decrypts and maps "org". It returns null for a non-1 status, a missing array or any
     * exception.
     */
    public static List<OrgBean> getOrgList(Pair<String, Map<String, String>> pair) {
        try {
            JSONObject jsonObject = parseJson(decryptResponseBody(pair.second, pair.first));
            int resultCode = parseStatusCode(jsonObject);

            if (resultCode == 1) {
                JSONArray orgs = jsonObject.optJSONArray("org");
                if (orgs != null) {
                    Type listType = JsonUtil.getType(OrgBean.class);
                    return JsonUtil.fromJson(orgs.toString(), listType);
                }
            }

        } catch (Exception e) {
            ErrorLogger.log(e);
        }

        return null;
    }

    /**
     * Writes each switch to DbUtil. The store and exchange-code open flags are true only when
     * their switch item exists, whatever its value. When either differs from the saved one, the
     * app fields are updated and AppFlagsChangedEvent is posted. With no items, everything stays
     * as it was.
     */
    private static void applyAppInfoFlags(AppInfoRespBean appInfoRespBean) {
        List<AppInfoRespBean.SwitchItem> data = appInfoRespBean.switchItems;
        if (data == null || data.isEmpty()) {
            return;
        }
        boolean newOpenStore = false;
        boolean newExchangeCode = false;
        for (AppInfoRespBean.SwitchItem bean : appInfoRespBean.switchItems) {
            if (bean.isLoginSwitch()) DbUtil.setLoginSwitch(bean.value);
            else if (bean.isShareSwitch()) DbUtil.setShareSwitch(bean.value);
            else if (bean.isExchangeCodeSwitch()) {
                DbUtil.setExchangeCodeSwitch(bean.value);
                BaseApplication.instance.exchangeCodeSwitch = bean.value;
                newExchangeCode = true;
            } else if (bean.isPaySwitch()) DbUtil.setPaySwitch(bean.value);
            else if (bean.isStoreSwitch()) {
                DbUtil.setStoreSwitch(bean.value);
                newOpenStore = true;
            }
        }
        //对比兑换码兑换和是否开启商城，判断是否有变化
        boolean oldState = DbUtil.isStoreOpen();
        boolean oldExchangeCode = DbUtil.isExchangeCodeOpen();
        DbUtil.setStoreOpen(newOpenStore);
        DbUtil.setExchangeCodeOpen(newExchangeCode);
        //过滤无变化的情况
        if (oldState != newOpenStore ||
                oldExchangeCode != newExchangeCode) {
            BaseApplication.instance.storeOpen = newOpenStore;
            BaseApplication.instance.exchangeCodeOpen = newExchangeCode;
            EventBus.getDefault().post(new AppFlagsChangedEvent());
        }
    }

    /**
     * Starts at 1 because prefetchCovers loads the first banner itself.
     */
    private static void updateAppInfoItems(List<AppInfoRespBean.BannerItem> items) {
        for (int i = 1; i < items.size(); i++) {
            AppInfoRespBean.BannerItem item = items.get(i);
            prefetchCover(item);
        }
    }

    /**
     * Reads a plain body and returns the unchecked status.
     */
    public static int parseStatusCode(Pair<String, Map<String, String>> pair) throws JSONException {
        JSONObject jsonObject = parseJson(pair.first);
        return parseStatusCode(jsonObject);
    }

    /**
     * The non-cache form. parentId is passed as childItemCount.
     */
    public static Pair<Integer, List<Channel>> parsePage(DbConnection dbConn, SecondaryDbConnection conn, String pageRes,
                                                         int pageId, int albumId, int contentType, int mediaItemId,
                                                         String mediaResId, int parentId) throws JSONException {
        return parsePage(dbConn, conn, pageRes, pageId, albumId, contentType, mediaItemId, mediaResId, false, parentId);
    }

    /**
     * Resets the course first, then saves the bookmarks when there are any, the lessons with their
     * exam data, and the templates.
     */
    private static void savePageData(SecondaryDbConnection conn, int courseId, ArrayList<Bookmark> bookmarks, List<BookTag> tagList, List<CourseExpandTemplate> templateList, List<BookTag> examData) {
        ContentUpdater.getInstance().resetCourse(conn, courseId);

        if (!bookmarks.isEmpty()) {
            ContentUpdater.getInstance().saveBookmarks(conn, bookmarks);
        }

        ContentPathResolver.saveLessons(conn, courseId, tagList, examData);

        CourseTemplateWriter.save(conn, courseId, templateList);
    }

    /**
     * Reads a plain body. Status 1 records the refresh time even without a "list". With a list,
     * the templates are inserted, the relations for relId and relType are replaced, and an event
     * is posted.
     */
    private static void saveCourseTemplates(String json, int relId, int relType, CompletableEmitter emitter) throws JSONException {
        JSONObject jsonObject = parseJson(json);
        int resultCode = parseStatusCode(jsonObject);

        if (resultCode == 1) {
            ClassroomDatabase database = ClassroomDatabase.getInstance(BaseApplication.instance);
            database.courseTemplateRefreshDao().insert(new CourseTemplateRefresh(relId, relType, System.currentTimeMillis()));
            JSONArray templateArray = jsonObject.optJSONArray("list");
            if (templateArray != null) {
                int length = templateArray.length();
                List<CourseTemplate> templates = new ArrayList<>();
                List<RelCourseExpandTemplate> relations = new ArrayList<>();
                for (int i = 0; i < length; i++) {
                    JSONObject templateItem = templateArray.getJSONObject(i);
                    int course_id = templateItem.optInt("course_id");
                    int course_temple_id = templateItem.optInt("course_temple_id");
                    String course_temple_name = templateItem.optString("course_temple_name");
                    int course_temple_order = templateItem.optInt("course_temple_order");
                    int course_temple_display = templateItem.optInt("course_temple_display");
                    int course_temple_type = templateItem.optInt("course_temple_type");
                    String course_temple_content = templateItem.optString("course_temple_content");
                    String url = templateItem.optString("url");
                    templates.add(new CourseTemplate(course_id, course_temple_id, course_temple_name, course_temple_order,
                            course_temple_display, course_temple_type, course_temple_content, url));
                    relations.add(new RelCourseExpandTemplate(relId, relType, course_temple_id));
                }
                database.courseTemplateDao().insert(templates);
                RelCourseExpandTemplateDao relDao = database.relCourseExpandTemplateDao();
                relDao.delete(relId, relType);
                relDao.insertAll(relations);
                EventBus.getDefault().post(new CourseTemplatesLoadedEvent(templates));
            }
        }
        // Completes the task, so that its subscriber runs.
        emitter.onComplete();
    }

    /**
     * Decrypts the body and saves the record only on status 1.
     */
    public static int saveItemRecord(DbConnection dbConnection, String json, Map<String, String> headers, ItemRecord record)
            throws IOException, JSONException {
        int resultCode = parseStatusCode(parseJson(decryptResponseBody(headers, json)));
        if (resultCode == 1) {
            ItemRecordStore.getInstance().save(dbConnection, record);
        }
        return resultCode;
    }

    /**
     * Parses a page of channels. With pageId -1 no progress is saved. A cache call saves the last
     * page when mediaItemId is not -1. Otherwise pageId -2 saves a series page record and other
     * ids save a page record.
     */
    public static Pair<Integer, List<Channel>> parsePage(DbConnection dbConn, SecondaryDbConnection conn, String pageRes,
                                                          int pageId, int albumId, int contentType, int mediaItemId,
                                                          String mediaResId, boolean isCache, int childItemCount) throws JSONException {
        JSONObject jsonObject = parseJson(pageRes);
        int resultCode = parseStatusCodeChecked(jsonObject, dbConn);

        if (resultCode == 1) {
            if (pageId != -1) {
                if (isCache) {
                    if (mediaItemId != -1) {
                        ChannelCache.getInstance().saveLastPage(albumId, contentType, mediaItemId, mediaResId, pageId);
                    }
                } else { // 记录阅读进度
                    if (pageId == -2) {
                        ProgressStore.getInstance().saveSeriesPageRecord(dbConn, albumId, contentType);
                    } else {
                        ProgressStore.getInstance().savePageRecord(dbConn, pageId);
                    }
                }
            }

            saveLearnSeries(jsonObject);

            JSONArray channelsJSONArray = jsonObject.optJSONArray("channel");
            String course_name = jsonObject.optString("page_name");
            String group_name = jsonObject.optString("rel_page_name");

            // Course types take "page_name", and others "rel_page_name".
            String baseChannelName = AppConfig.isCourseType(contentType) ? course_name : group_name;
            SeriesChannelNameDao.saveChannelNameAsync(albumId, contentType, baseChannelName);

            ArrayList<Channel> channels = parseChannelArray(dbConn, conn, channelsJSONArray, albumId, contentType, mediaItemId, mediaResId, childItemCount);
            return new Pair<>(resultCode, channels);
        } else {
            return new Pair<>(resultCode, null);
        }
    }

    /**
     * A null user leaves the current one in place.
     */
    private static void setCurrentUser(Announcement user) {
        if (user != null) {
            BaseApplication.instance.setUser(user);
        }
    }

    private static void noOpInit() {
    }

    /**
     * Requests each book's info by web service id and type. Items are added by onBookInfoLoaded
     * inside the subscriber, not by this loop.
     */
    @SuppressLint("CheckResult")
    public static List<bookinfo.BookInfo> parseBookList(Pair<String, Map<String, String>> bookList,
                                             String bookName, String bookTag) throws IOException, JSONException {
        JSONObject jsonObject = parseJson(decryptResponseBody(bookList.second, bookList.first));
        int resultCode = parseStatusCode(jsonObject);

        if (resultCode == 1) {
            JSONArray books = jsonObject.optJSONArray("book");
            if (books != null) {
                int userId = BaseApplication.instance.getCurrentUser().level;
                List<bookinfo.BookInfo> bookInfoItems = new ArrayList<>();
                for (int i = 0; i < books.length(); i++) {
                    JSONObject bookObj = books.optJSONObject(i);
                    int webServiceId = bookObj.optInt("web_service_id");
                    int webServiceType = bookObj.optInt("web_service_type");
                    ApiClient.fetchBookInfo(userId, webServiceId, webServiceType)
                            .subscribe((res, throwable) -> onBookInfoLoaded(webServiceId, webServiceType, bookName, bookTag, bookInfoItems, res, throwable));

                }
                return bookInfoItems;
            }
        }
        return null;
    }

    /**
     * On status 1 stores the user and posts a successful recharge result. Other statuses post
     * nothing.
     */
    public static int handleRechargeResult(String json, Map<String, String> headers) throws IOException, JSONException {
        JSONObject jsonObject = parseJson(decryptResponseBody(headers, json));
        int resultCode = parseStatusCode(jsonObject);

        if (resultCode == 1) {
            saveUserInfo(jsonObject);
            EventBus.getDefault().post(new RechargeCoinsResult(true, null));
        }
        return resultCode;
    }

    /**
     * The primary config is always saved; the secondary and tertiary configs only when non-empty.
     */
    private static void saveAppInfoSettings(DbConnection dbConnection, AppInfoRespBean appInfo) {
        ProgressStore.getInstance().savePrimaryConfig(dbConnection, appInfo.customConfig.primary);
        BaseApplication.instance.appInfo.setPrimaryConfig(appInfo.customConfig.primary);
        if (!TextUtils.isEmpty(appInfo.customConfig.secondary)) {
            ProgressStore.getInstance().saveSecondaryConfig(dbConnection, appInfo.customConfig.secondary);
            BaseApplication.instance.appInfo.setSecondaryConfig(appInfo.customConfig.secondary);
        }
        if (!TextUtils.isEmpty(appInfo.customConfig.tertiary)) {
            ProgressStore.getInstance().saveTertiaryConfig(dbConnection, appInfo.customConfig.tertiary);
            BaseApplication.instance.appInfo.setTertiaryConfig(appInfo.customConfig.tertiary);
        }
        // The linked pages, the login mode and the org and learn switches, where the screens read them.
        BaseApplication.instance.appInfo.serviceAgreementUrl = appInfo.userAgreementUrl;
        BaseApplication.instance.appInfo.privacyUrl = appInfo.privacyPolicyUrl;
        BaseApplication.instance.appInfo.vipAgreementUrl = appInfo.vipAgreementUrl;
        BaseApplication.instance.appConfig.loginMode = appInfo.loginWay;
        BaseApplication.instance.appConfig.orgEnabled = appInfo.orgStatus == 1;
        BaseApplication.instance.settings.learnEnabled = appInfo.learnPageStatus == 1;
    }

    /**
     * Saves a course page. Both events are posted and the emitter completed even after a failure,
     * which is only logged.
     */
    private static void saveCoursePage(String courseInfoRes, boolean isBook, CompletableEmitter emitter) {
        DbConnection dbConn = DbManager.getInstance().openConnection();
        SecondaryDbConnection conn = DbTransactionManager.getInstance().openConnection();
        try {
            JSONObject jsonObject = parseJson(courseInfoRes);

            int resultCode = parseStatusCodeChecked(jsonObject, dbConn);

            if (resultCode == 1) {
                JSONObject data = jsonObject.optJSONObject("body");
                if (data != null) {
                    JSONObject sidebar = data.optJSONObject("sidebar");
                    JSONObject lesson = data.optJSONObject("lesson");
                    JSONArray exam = data.optJSONArray("exam_info");
                    String pageUrl = data.optString("view_url");
                    int courseId = data.optInt("course_id");

                    ArrayList<Bookmark> bookmarks = new ArrayList<>();
                    List<List<BookTag>> tagListList = parseLessonRelations(conn, courseId, lesson, exam, pageUrl, bookmarks);
                    List<BookTag> lessonData = tagListList.get(0);

                    // 记录侧边栏栏目
                    List<CourseExpandTemplate> templateList = new ArrayList<>();
                    // Each sidebar key holds one template, and the key itself is not stored.
                    Iterator<String> keys = sidebar.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();

                        JSONObject sidebarItem = sidebar.optJSONObject(key);

                        int course_id = sidebarItem.optInt("course_id");
                        int course_temple_id = sidebarItem.optInt("course_temple_id");
                        String course_temple_name = sidebarItem.optString("course_temple_name");
                        int course_temple_order = sidebarItem.optInt("course_temple_order");
                        int course_temple_iisplay = sidebarItem.optInt("course_temple_display");
                        int course_temple_type = sidebarItem.optInt("course_temple_type");
                        String course_temple_content = sidebarItem.optString("course_temple_content");

                        CourseExpandTemplate cet = new CourseExpandTemplate(course_id, course_temple_id, course_temple_name, course_temple_order,
                                course_temple_iisplay, course_temple_type, course_temple_content);
                        templateList.add(cet);
                    }

                    // The exam lessons, list 1, are saved together with the lessons.
                    savePageData(conn, courseId, bookmarks, lessonData, templateList, tagListList.get(1));
                }
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        } finally {
            DbManager.getInstance().closeConnection();
            DbTransactionManager.getInstance().closeConnection();
        }
        EventBus.getDefault().post(new CoursePageChangedEvent());
        if (isBook) {
            EventBus.getDefault().post(new CoursePageSavedEvent());
        }
        // Completes the task, so that its subscriber runs.
        emitter.onComplete();
    }

    /**
     * Reads "info" into a BookInfo and returns null otherwise.
     */
    private static bookinfo.BookInfo parseBookInfo(Pair<String, Map<String, String>> bookInfoRes,
                                       int webServiceId, int webServiceType,
                                       String bookName, String bookTag) throws IOException, JSONException {
        JSONObject jsonObject = parseJson(decryptResponseBody(bookInfoRes.second, bookInfoRes.first));
        int resultCode = parseStatusCode(jsonObject);

        if (resultCode == 1) {
            JSONObject info = jsonObject.optJSONObject("info");
            if (info != null) {
                String bookOtherName = info.optString("title");
                String bookDesc = info.optString("contents");
                long bookUpdateTime = info.optLong("createdate");
                return new bookinfo.BookInfo(bookName, bookTag, webServiceId, webServiceType,
                        bookOtherName, bookDesc, bookUpdateTime);
            }
        }
        return null;
    }

    /**
     * 解析订单数据
     *
     * @param res         网络请求返回的json数据
     * @param itemName    商品名称
     * @param itemId      商品id
     * @param itemType    商品类型
     * @param buyApp      购买来源APP
     */
    public static AlipayOrder parseOrder(DbConnection dbConn, String res, int itemId, String itemName, int itemType,
                                          int buyApp, final String packageName, int pType,
                                          Book book, final String cover, final String author, final String publish,
                                          final String publishedAt, int contentsNumber,
                                          Map<String, String> headers,
                                          String pFirstCatCode,
                                          int targetType,
                                          boolean isGift,
                                          String improperPrice) throws IOException, JSONException {
        // No order is built without a logged-in user (the visitor is none). The status code is
        // not even parsed in that case.
        if (!ApiClient.isLoggedIn()) {
            return null;
        }

        JSONObject jObj = parseJson(decryptResponseBody(headers, res));
        // Relogin is on and the book-token check off: 1215 resets the user, and 4012 sends no
        // broadcast.
        int resultCode = handleStatusCode(dbConn, jObj, true, false);
        if (resultCode == 1 || resultCode == 4005
            ) {
            // When the caller passes -1 for the id or the type, the item id, item type and company
            // come from the response.
            if (itemId == -1 || itemType == -1) {
                itemId = jObj.optInt("itemId");
                itemType = jObj.optInt("itemType");
                buyApp = jObj.optInt("companyId");
            }

            // payed is 2 when "payed" is 2 or the status is 4005, and 0 otherwise.
            int payed = jObj.optInt("payed") != 2 && resultCode != 4005 ? 0 : 2;
            double totalPrice = jObj.optDouble("totalPrice", -1);
            double price = jObj.optDouble("price", -1);
            double payWallet = jObj.optDouble("payWallet", -1);
            String orderNo = jObj.optString("orderNo");
            // Status 4005 reads "buy_time", and other statuses "timeStamp"; the value is -1 when
            // missing.
            long buyTime = jObj.optLong(resultCode == 4005 ? "buy_time" : "timeStamp", -1);
            int payMethod = jObj.optInt("payMethod", -1);

            String partnerId = jObj.optString("partnerId");
            String signStr = jObj.optString("signStr");
            String paramStr = jObj.optString("paramStr");
            String subject = jObj.optString("subject");
            String orderBody = jObj.optString("body");
            String service = jObj.optString("service");
            String charset = jObj.optString("charset");
            String signType = jObj.optString("signType");
            String notifyUrl = jObj.optString("notifyUrl");
            String paymentType = jObj.optString("paymentType");
            String sellerId = jObj.optString("sellerId");
            String payBPy = jObj.optString("itBPay");

            String noncestr = jObj.optString("noncestr");
            String prepayId = jObj.optString("prepayId");
            String packageStr = jObj.optString("packageStr");

            int orderType = jObj.optInt("payWay", 1);
            String orderId = jObj.optString("userId");
            String appId = jObj.optString("companyId");
            String oType = jObj.optString("itemType");
            String iId = jObj.optString("itemId");
            String iPId = jObj.optString("itemPeriodId");
            String ssoToken = jObj.optString("token");
            String wxAppId = jObj.optString("appId");
            String WxMchid = jObj.optString("c_id");
            String WxApiKey = jObj.optString("d_id");
            String WxStartTime = jObj.optString("start_time");
            String WxEndTime = jObj.optString("end_time");
            String ctx_distributor_id = jObj.optString("distributor_id");
            String ctx_promotion_id = jObj.optString("promotion_id");

            return new AlipayOrder(
                    itemId, itemName, itemType, buyApp, packageName, pType,
                    book, cover,
                    author, publish, publishedAt, contentsNumber,
                    payed, totalPrice, orderNo,
                    buyTime, 0L, 0L, payMethod,
                    partnerId, signStr, subject, orderBody, service, charset, signType, notifyUrl,
                    paymentType, sellerId, payBPy, noncestr, prepayId, packageStr, paramStr, orderType, orderId,
                    appId, oType, iId, iPId,
                    ssoToken, wxAppId, WxMchid,
                    WxApiKey, WxStartTime, WxEndTime, ctx_distributor_id, ctx_promotion_id,
                    price, payWallet, pFirstCatCode, targetType, isGift, improperPrice);
        }
        return null;
    }

    /**
     * Does nothing without "user".
     */
    private static void saveUserInfo(JSONObject jsonObject) {
        JSONObject u = jsonObject.optJSONObject("user");
        if (u != null) {
            Announcement user = parseUser(u, System.currentTimeMillis());
            setCurrentUser(user);
            UserStore.saveUser(user);
        }
    }

    private static void noOpCleanup() {
    }

    /**
     * Status 1 zeroes the amount, saves the summary and posts success; other statuses post
     * failure.
     */
    public static void checkLearningStatus(DbConnection dbConnection, String json, Map<String, String> headers, RebateSummary bean)
                throws IOException, JSONException {
        JSONObject jsonObject = parseJson(decryptResponseBody(headers, json));
        int resultCode = parseStatusCode(jsonObject);
        if (resultCode == 1) {
            bean.amount = 0.0;
            RebateSummaryStore.getInstance().save(dbConnection, bean, BaseApplication.instance.getCurrentUser().level);
            EventBus.getDefault().post(new RebateUpdatedEvent(true));
        } else {
            EventBus.getDefault().post(new RebateUpdatedEvent(false));
        }
    }

    /**
     * Item id -1 makes parseOrder read the item data from the response. Type 99 and the user level
     * are fixed here.
     */
    public static AlipayOrder parseRechargeOrder(DbConnection dbConn, String json, Map<String, String> headers, RechargeCoin coin) throws IOException, JSONException {
        String itemName = coin.name;
        int itemType = 99;
        AppInfo companyInfo = BaseApplication.instance.appInfo;
        return parseOrder(dbConn, json, -1, itemName, itemType, companyInfo.companyId,
                companyInfo.packageName, BaseApplication.instance.getCurrentUser().level, null, null, null, null, null, -1, headers,
                "", 1, false, null);
    }

    /**
     * A null result from parseBookInfo is still added. Errors are logged.
     */
    private static void onBookInfoLoaded(int webServiceId, int webServiceType, String bookName, String bookTag,
                                         List<bookinfo.BookInfo> bookInfoItems,
                                         Pair<String, Map<String, String>> bookInfoRes,
                                         Throwable throwable) throws IOException, JSONException {
        if (bookInfoRes != null) {
            bookInfoItems.add(parseBookInfo(bookInfoRes, webServiceId, webServiceType, bookName, bookTag));
        }
        if (throwable != null) {
            ErrorLogger.log(throwable);
        }
    }

    /**
     * Maps the whole decrypted body to DictBook on status 1.
     */
    public static DictBook parseDictBook(Pair<String, Map<String, String>> pair) {
        try {
            String body = decryptResponseBody(pair.second, pair.first);
            JSONObject jsonObject = parseJson(body);
            int resultCode = parseStatusCode(jsonObject);
            if (resultCode == 1) {
                return JsonUtil.fromJson(body, DictBook.class);
            }
        } catch (IOException | JSONException e) {
            ErrorLogger.log(e);
        }
        return null;
    }

    /**
     * Parses period goods with their prices, part-sale terms, group-buy terms and buy records. A
     * missing "payed" stays Integer.MIN_VALUE and missing buy times -1. isNew is true unless
     * is_active is 1.
     */
    private static ArrayList<Book> parseItemList(JSONArray data) {
        ArrayList<Book> result = new ArrayList<>();
        if (data != null) {
            final int len = data.length();
            if (len != 0) {
                for (int i = 0; i < len; i++) {
                    JSONObject jItem = data.optJSONObject(i);
                    int id = jItem.optInt("id");
                    int itemId = jItem.optInt("item_id");
                    int itemType = jItem.optInt("item_type");
                    itemType = ItemTypes.normalizeTypeCode(itemType);
                    int isActive = jItem.optInt("is_active");
                    int usePeriodStatus = jItem.optInt("use_period_status");
                    int usePeriod = jItem.optInt("use_period");
                    long preSaleStart = jItem.optLong("pre_sale_start");
                    long preSaleEnd = jItem.optLong("pre_sale_end");
                    int payed = jItem.optInt("payed", Integer.MIN_VALUE);
                    long buyTime = jItem.optLong("buy_time", -1);
                    long buyPeriodStart = jItem.optLong("buy_period_start", -1);
                    long buyPeriod = jItem.optLong("buy_period", -1);
                    boolean isNew = isActive != 1;

                    // 价格相关
                    int discountStatus = jItem.optInt("discount_status");
                    long discountEnd = jItem.optLong("discount_end");
                    long discountStart = jItem.optLong("discount_start");
                    double discountPrice = jItem.optDouble("discount_price");
                    double basePrice = jItem.optDouble("base_price");
                    double realPrice = jItem.optDouble("real_price");
                    int charge = jItem.optInt("charge");
                    double discontRate = jItem.optDouble("discont_rate");

                    // 商品来源相关
                    int itemSource = jItem.optInt("item_source");
                    String itemMemo = jItem.optString("item_memo");
                    int isTrial = jItem.optInt("item_trial");

                    // 销售分类
                    int saleChannel = jItem.optInt("sale_channel");

                    // 部分售卖
                    int saleWholeStatus = jItem.optInt("sale_whole_status");

                    int salePartStatus = jItem.optInt("sale_part_status");
                    long updateTime = jItem.optLong("update_time");

                    JSONObject saleParam = jItem.optJSONObject("sale_part_param");

                    int partPeriodStatus = 0;
                    int partPeriodDays = 0;
                    long partPeriodStart = 0, partPeriodEnd = 0;
                    double partRealPrice = 0;
                    double partDiscountPrice = 0;
                    int partDiscountStatus = 0;
                    long partDiscountStart = 0, partDiscountEnd = 0;

                    if (saleParam != null) {
                        partPeriodStatus = saleParam.optInt("period_status");//周期状态
                        partPeriodDays = saleParam.optInt("period_days");//周期天数
                        partPeriodStart = saleParam.optLong("period_start");//周期开始时间
                        partPeriodEnd = saleParam.optLong("period_end");//周期结束时间
                        partRealPrice = saleParam.optDouble("real_price");//原价
                        partDiscountStatus = saleParam.optInt("discount_status");//是否打折
                        partDiscountPrice = saleParam.optDouble("discount_price");//折后价
                        partDiscountStart = saleParam.optLong("discount_start");//打折开始时间
                        partDiscountEnd = saleParam.optLong("discount_end");//打折结束时间
                    }

                    JSONArray jBuyList = jItem.optJSONArray("buy_list");//订单列表
                    ArrayList<BuyRecordItem> buyList = new ArrayList<>();
                    if (jBuyList != null && jBuyList.length() != 0) {
                        int j_len = jBuyList.length();
                        for (int j = 0; j < j_len; j++) {

                            JSONObject jBuyItem = jBuyList.optJSONObject(j);

                            //target相关
                            int target_id = jBuyItem.optInt("target_id");
                            int target_type = jBuyItem.optInt("target_type");

                            //订单相关
                            double it_price = jBuyItem.optDouble("buy_price");
                            int it_buy_app_id = jBuyItem.optInt("buy_app_id");
                            long it_buy_time = jBuyItem.optLong("buy_time");
                            long it_buy_period_start = jBuyItem.optLong("buy_period_start");
                            long it_buy_period = jBuyItem.optLong("buy_period");

                            //whole/part标记
                            int it_part_whole_status = jBuyItem.optInt("buy_part_whole_status", 1);

                            //购买而部分售卖params
                            JSONObject jBuyPartParam = jBuyItem.optJSONObject("buy_part_param");
                            String it_lesson_id = "";

                            if (jBuyPartParam != null) {//购买部分售卖
                                it_lesson_id = jBuyPartParam.optString("lesson_id");
                            }

                            //拼团相关
                            int it_team_buying_status = jBuyItem.optInt("buy_team_buying_status", 0);
                            int it_team_status = jBuyItem.optInt("buy_team_status", 2);

                            JSONObject jBuyTeamBuyingParam = jBuyItem.optJSONObject("buy_team_buying_param");

                            double it_team_buying_price = -1;//拼团价格
                            int it_team_buying_times = -1;//几人团
                            int it_team_buying_total = -1;//总拼团数
                            long it_team_end = -1;//结束时间
                            int it_team_id = -1;//团id
                            int it_team_cnt = -1;//人数

                            if (jBuyTeamBuyingParam != null) {//配置拼团参数
                                it_team_buying_price = jBuyTeamBuyingParam.optDouble("team_buying_price");
                                it_team_buying_times = jBuyTeamBuyingParam.optInt("team_buying_times");
                                it_team_buying_total = jBuyTeamBuyingParam.optInt("team_buying_total");
                                it_team_end = jBuyTeamBuyingParam.optLong("team_end");

                                it_team_id = jBuyTeamBuyingParam.optInt("team_id");
                                it_team_cnt = jBuyTeamBuyingParam.optInt("team_cnt");
                            }

                            // Each buy record's validity is decided at parse time by
                            // PayHelper.isValidAtNow. Part-whole defaults to 1, team status to 2,
                            // and team values to -1.
                            boolean isActivity = PayHelper.isValidAtNow(it_buy_time,
                                    it_buy_period_start,
                                    it_buy_period, it_team_end,
                                    it_team_status, it_team_buying_status);

                            BuyRecordItem buy = new BuyRecordItem(
                                    it_buy_time, it_buy_period_start, it_buy_period,
                                    it_part_whole_status, it_lesson_id,
                                    isActivity, it_team_buying_status, it_team_status, it_team_buying_price,
                                    it_team_buying_times, it_team_buying_total, it_team_end, it_team_id, it_team_cnt,
                                    it_price, it_buy_app_id, target_id, target_type);
                            buyList.add(buy);
                        }
                    }

                    int team_buying_status = jItem.optInt("team_buying_status", 0);

                    double team_buying_price = -1;//拼团价格
                    int team_buying_times = -1;//几人团
                    int team_buying_total = -1;//总拼团数

                    JSONObject jBuyTeamBuyingParam = jItem.optJSONObject("team_buying_param");
                    if (jBuyTeamBuyingParam != null) {//配置拼团参数
                        team_buying_price = jBuyTeamBuyingParam.optDouble("team_buying_price");
                        team_buying_times = jBuyTeamBuyingParam.optInt("team_buying_times");
                        team_buying_total = jBuyTeamBuyingParam.optInt("team_buying_total");
                    }
                    Book book = new Book(id, itemId, itemType, usePeriodStatus, usePeriod,
                            preSaleStart, preSaleEnd, isActive, discountStart, discountEnd,
                            discountPrice, realPrice, basePrice, payed, isNew, charge,
                            discountStatus, itemMemo, itemSource, isTrial,
                            saleChannel, salePartStatus, saleWholeStatus, updateTime,
                            partPeriodStatus, partPeriodDays, partPeriodStart, partPeriodEnd, partRealPrice,
                            partDiscountPrice, partDiscountStatus, partDiscountStart, partDiscountEnd,
                            buyList, buyTime, buyPeriodStart, buyPeriod, team_buying_status,
                            team_buying_price, team_buying_times, team_buying_total, discontRate);
                    // updateSaleState runs on each book before it is added.
                    PurchaseUtil.updateSaleState(book);
                    result.add(book);
                }
            }
        }
        return result;
    }


    private static final String EMPTY = "";

    /**
     * Needs "info". The growth list is sorted and its first entry attached to the record. The
     * record is saved, and the list replaces the stored records.
     */
    public static GrowthRecord fetchGrowthRecord(DbConnection dbConnection, String body, Map<String, String> headers) throws IOException, JSONException {
        JSONObject root = parseJson(decryptResponseBody(headers, body));
        int flag = parseStatusCode(root);
        GrowthRecord growthRecord = null;

        if (flag == 1) {
            JSONArray datalist = root.optJSONArray("growth_record");
            JSONObject babyInfo = root.optJSONObject("info");

            if (babyInfo != null) {
                List<BabyGrowthInfo> beanList = parseGrowthInfoList(datalist);
                BabyGrowthInfo lastBabyGrowthInfo = null;
                if (!beanList.isEmpty()) {
                    Collections.sort(beanList);
                    lastBabyGrowthInfo = beanList.get(0);
                }

                growthRecord = parseBabyInfo(babyInfo, lastBabyGrowthInfo);

                GrowthStore.getInstance().save(dbConnection, growthRecord);
                GrowthRecordDao.getInstance().replaceAllRecords(dbConnection, beanList);
            }
        }
        return growthRecord;
    }

    /**
     * Reads a plain body. The URL placeholders are filled, and "{w or c}" gives a card URL with
     * "c" and a test URL with "w". Returns null without "list".
     */
    public static CollectionCount parseCollectionCount(Pair<String, Map<String, String>> pair, int filterIdentifierType, int totalFilter) {
        try {
            JSONObject jsonObject = parseJson(pair.first);
            int flag = parseStatusCode(jsonObject);

            if (flag == 1) {
                JSONObject collectionCntInfo = jsonObject.optJSONObject("collectionCntInfo");
                if (collectionCntInfo != null) {
                    String urlTemp = collectionCntInfo.optString("url", EMPTY);

                    urlTemp = urlTemp.replace("{app_id}", String.valueOf(AppConfig.APP_ID));
                    urlTemp = urlTemp.replace("{ios:1 a:2}", "2");
                    String urlCard = urlTemp.replace("{w or c}", "c");
                    String urlTest = urlTemp.replace("{w or c}", "w");

                    JSONObject list = collectionCntInfo.optJSONObject("list");
                    if (list != null) {
                        int cardTotal = list.optInt("card");
                        int testTotal = list.optInt("test");
                        int wrongTestTotal = list.optInt("wrongTest");
                        return new CollectionCount(filterIdentifierType, totalFilter, cardTotal, testTotal, wrongTestTotal, urlCard, urlTest);
                    }
                }
            }

        } catch (JSONException e) {
            ErrorLogger.log(e);
        }
        return null;
    }

    /**
     * Each key in "body" becomes an item carrying its integer value and the response time.
     */
    public static List<BodyItem> parseBodyItems(Pair<String, Map<String, String>> responsePair, BodyKey bodyKey, BodyMeta bodyMeta, int uid, int companyId) throws JSONException {
        List<BodyItem> itemList = new ArrayList<>();
        JSONObject jsonObject = parseJson(responsePair.first);
        int code = parseStatusCode(jsonObject);

        if (code == 1) {
            long time = jsonObject.optLong("time");
            JSONObject bodyObj = jsonObject.optJSONObject("body");
            Iterator<String> temp = bodyObj.keys();

            while (temp.hasNext()) {
                String key = temp.next();
                int value = bodyObj.optInt(key);
                BodyItem item = new BodyItem(uid, bodyKey.id, bodyMeta.id, bodyKey.type, value, companyId, time);
                itemList.add(item);
            }
        }

        return itemList;
    }

    /**
     * Saves the app identifier before reading "info". Returns name, logo, phone and mail.
     */
    public static String[] fetchCompanyInfo(DbConnection dbConnection, String body, Map<String, String> headers) throws IOException, JSONException {
        JSONObject jsonObject = parseJson(decryptResponseBody(headers, body));
        int code = parseStatusCodeChecked(jsonObject, dbConnection);
        if (code == 1) {
            AppPrefs.saveAppIdentifier(AppConfig.appIdentifier);
            JSONObject infoObj = jsonObject.optJSONObject("info");

            String name = infoObj.optString("company_name");
            String logo = infoObj.optString("company_logo_url");
            String telephone = infoObj.optString("helpdesk_tel");
            String emial = infoObj.optString("helpdesk_mail");

            return new String[]{name, logo, telephone, emial};
        }
        return null;
    }

    /**
     * Status 1 marks sync slot 10 and stores the summary, rebates and cash data for the current
     * user level. RefreshEvent is posted whatever the status.
     */
    public static void fetchRebate(DbConnection dbConnection, String body, Map<String, String> headers) throws IOException, JSONException {
        JSONObject root = parseJson(decryptResponseBody(headers, body));

        int code = parseStatusCodeChecked(root, dbConnection);
        if (code == 1) {
            ProgressStore.getInstance().markSynced(dbConnection, 10);

            double remainder_amount = root.optDouble("remainder_amount");
            double rebate_total = root.optDouble("rebate_total");
            double cash_total = root.optDouble("cash_total");
            double this_month_rebate = root.optDouble("this_month_rebate");

            RebateSummary rebateSummary = new RebateSummary(remainder_amount, rebate_total, cash_total, this_month_rebate);
            RebateSummaryStore.getInstance().save(dbConnection, rebateSummary, BaseApplication.instance.getCurrentUser().level);

            List<RebateItem> rebateList = parseRebates(root);
            List<RebateItem> cashList = parseCashData(root);
            RebateListStore.getInstance().saveAll(dbConnection, rebateList, BaseApplication.instance.getCurrentUser().level);
            RebateDetailStore.getInstance().saveAll(dbConnection, cashList, BaseApplication.instance.getCurrentUser().level);
        }

        EventBus.getDefault().post(new RefreshEvent());
    }

    /**
     * Returns {user, code}. The user is null unless the status is 1 or 1216, and its author is
     * copied from its source.
     */
    public static Object[] fetchUserInfo(Map<String, String> headers, String body) throws IOException, JSONException {
        JSONObject jsonObject = parseJson(decryptResponseBody(headers, body));
        int code = parseStatusCode(jsonObject);
        Announcement announcement = null;
        if (code == 1 || code == 1216) {
            announcement = parseUser(jsonObject.optJSONObject("user"), System.currentTimeMillis());
            announcement.author = announcement.source;
        }

        return new Object[]{announcement, code};
    }

    /**
     * Updates series book lists. Status 1 marks sync slot 7. "book_ids" is read with getJSONArray,
     * which throws when it is missing.
     */
    public static void updateSeries(DbConnection dbConnection, String content, SparseArray<Series> serieses) throws JSONException {
        JSONObject root = parseJson(content);

        int flag = parseStatusCodeChecked(root, dbConnection);
        if (flag == 1) {
            ProgressStore.getInstance().markSynced(dbConnection, 7);
            JSONArray result = root.optJSONArray("result");
            if (result == null) return;
            int size = result.length();
            if (size == 0) return;

            HashMap<String, String> map = new HashMap<>();
            HashMap<String, String> hashMapEN = new HashMap<>();

            for (int i = 0; i < size; i++) {
                JSONObject object = result.optJSONObject(i);
                if (object == null) continue;

                int seriesId = object.optInt("series_id");
                String thumbnail = object.optString("thumbnail");

                JSONArray bookIdArray = object.getJSONArray("book_ids");
                Series series = serieses.get(seriesId);
                StringBuilder builder = new StringBuilder();
                int counter = 0;
                ArrayList<String> newBooks = new ArrayList<>();

                if (bookIdArray != null) {
                    int length = bookIdArray.length();

                    for (int j = 0; j < length; j++) {
                        String bookId = bookIdArray.optString(j);
                        if (!TextUtils.isEmpty(bookId)) {
                            builder.append(bookId);
                            builder.append(',');
                            // For example, known names "1" and "2" with ids [1,2,3] give "1,2,3",
                            // counter 1 and new book "3".
                            if (series != null && !series.bookNames.contains(bookId)) {
                                counter++;
                                newBooks.add(bookId);
                            }
                        }
                    }
                }

                int length = builder.length();
                String str = EMPTY;
                if (length > 0) {
                    builder.deleteCharAt(length - 1);
                    str = builder.toString();
                }

                // Successful updates of known series are collected for the notes upload.
                boolean b = ContentDao.getInstance().updateSeriesBooks(dbConnection, seriesId, thumbnail, false, str, counter, newBooks);
                if ((b && series != null)) {
                    map.put(String.valueOf(seriesId), String.valueOf(series.name));
                    hashMapEN.put(String.valueOf(seriesId), String.valueOf(series.publisher));
                }
            }

            if (!map.isEmpty() && !hashMapEN.isEmpty()) {
                BookDetailLoader.uploadBookNotesAsync(map, hashMapEN);
            }
        }
    }

    /**
     * Returns the phone key on status 1 and the parsed error otherwise.
     */
    public static ApiResult fetchPhoneKey(DbConnection dbConnection, String body, Map<String, String> headers) throws IOException, JSONException {
        JSONObject object = parseJson(decryptResponseBody(headers, body));

        int flag = parseStatusCodeChecked(object, dbConnection);
        if (flag != 1) return parseError(object);

        String phoneKey = object.optString("phonekey");
        return new PhoneKeyResult(flag, phoneKey);
    }

    /**
     * Applies the app info. The server time and book status are handled first. A successful bean
     * with a type, a sub type where one is needed, and a company identifier is stored; otherwise
     * its status becomes Integer.MIN_VALUE.
     */
    public static AppInfoRespBean fetchAppInfo(DbConnection dbConnection, String body, Map<String, String> headers) throws IOException, JSONException {
        AppInfoRespBean bean = parseAppInfo(decryptResponseBody(headers, body));
        applyServerTime(bean);
        checkBookStatus(bean);

        if (bean.isSuccess()) {
            AppPrefs.saveAppInfoTime(System.currentTimeMillis() / 1000);

            if (bean.appType != -1 && !(AppTypes.needsSubType(bean.appType) && bean.appSubType == -1) && !TextUtils.isEmpty(bean.companyInfo.identifier)) {
                fillDefaultTitle(bean);
                applyAppInfoFlags(bean);

                // The type is resolved before it is saved.
                bean.appType = AppTypeMapper.resolve(bean.appType, bean.appSubType);
                saveAppInfoSettings(dbConnection, bean);
                AppPrefs.saveAppInfo(bean);
                AppInfoCache.store(bean);

                ChannelPrefs.save(parseColor(bean), bean.themeMode);
                BannerStore.getInstance().save(dbConnection, bean.banners);

                CachePrefs.saveInterval(bean.bannerSettings.interval);
                CachePrefs.saveStyle(bean.bannerSettings.style);
                CachePrefs.saveRatio(bean.bannerSettings.ratio);
                BaseApplication.instance.appConfig.setBanners(bean.banners, bean.bannerSettings);

                // The first cover is fetched on this thread, which waits for the download. The
                // rest go to the executor.
                prefetchCovers(bean.banners);
                MenuStore.getInstance().save(dbConnection, bean.menus);
                BaseApplication.instance.appConfig.setMenus(bean.menus);
                MenuListDao.getInstance().saveMenus(dbConnection, bean.menuItems);
                BaseApplication.instance.appConfig.setMenuList(bean.menuItems);
                // Marked as loaded last, after everything else is saved.
                AppPrefs.markAppInfoLoaded();
            } else {
                bean.status = Integer.MIN_VALUE;
            }
        }

        return bean;
    }

    public static String requestText(String body, Map<String, String> headers) throws IOException {
        return decryptResponseBody(headers, body);
    }

    /**
     * These empty methods serve as completion handlers for the submit methods.
     */
    private static void placeholder() {
    }

    private static void contentPlaceholder() {
    }

    private static void pagePlaceholder() {
    }

    private static void channelPlaceholder() {
    }

    /**
     * On status 1 posts the group with its page total and stores it; otherwise posts a failure.
     */
    private static void handleGroupResponse(String content, int id, String identifier, CompletableEmitter callback) {
        DbConnection dbConnection = DbManager.getInstance().openDatabase();
        try {
            JSONObject root = parseJson(content);
            int code = parseStatusCodeChecked(root, dbConnection);
            if (code == 1) {
                JSONObject group = root.optJSONObject("group");
                JSONObject groupItems = root.optJSONObject("group_items");
                int pageTotal = root.optInt("pageTotal");
                BookGroup bookGroup = parseGroup(group, groupItems, id, identifier);
                GroupLoadedEvent event = new GroupLoadedEvent(true, code);
                event.group = bookGroup;
                event.pageTotal = pageTotal;
                ArrayList<BookGroup> groups = new ArrayList<>();
                groups.add(bookGroup);
                GroupStore.getInstance().saveGroups(id, identifier, groups);
                EventBus.getDefault().post(event);
            } else {
                EventBus.getDefault().post(new GroupLoadedEvent(false, code));
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        } finally {
            DbManager.getInstance().closeDatabase();
        }
        // Completes the task, so that its subscriber runs.
        callback.onComplete();
    }

    // Returns null when the item was bought for another company and only this company's items are wanted.
    private static BuyItemRecord parseBuyItem(DbConnection dbConnection, JSONObject object, int ownerId, boolean checkCompany) {
        int buyCompanyId = object.optInt("item_buy_company_id");
        if (checkCompany && buyCompanyId != BaseApplication.instance.appConfig.companyId) {
            return null;
        }
        // Legacy type codes are mapped. Types that skip validity store no period goods and get
        // valid false. Otherwise the period goods are saved at once and the validity is computed.
        int itemType = ItemTypes.mapLegacyTypeCode(object.optInt("item_type"));
        boolean skipValidity = ItemTypes.skipsValidity(itemType);
        int bookType = object.optInt("item_book_type");
        String identifier = object.optString("item_identifier");
        int companyId = object.optInt("item_company_id");
        String companyIdentifier = object.optString("item_company_identifier");
        int itemId = object.optInt("item_id");
        String name = object.optString("item_name");
        String cover = object.optString("item_cover");
        String author = object.optString("item_author");
        String category = object.optString("item_category");
        long buyTime = object.optLong("item_buy_time", -1L);
        int buyPeriodId = object.optInt("item_buy_period_id");
        int isActive = object.optInt("item_is_active");
        int validStatus = object.optInt("item_valid_status");
        int validPeriod = object.optInt("item_valid_period");
        long validStart = object.optLong("item_valid_start", -1L);
        long validEnd = object.optLong("item_valid_end", -1L);
        long buyPeriodStart = object.optLong("item_buy_period_start", -1L);
        long buyPeriod = object.optLong("item_buy_period", -1L);
        int buyAppId = object.optInt("buy_app_id");
        int partWholeStatus = object.optInt("item_buy_part_whole_status", 1);
        double buyPrice = object.optDouble("item_buy_price");
        JSONObject partParam = object.optJSONObject("item_buy_part_param");
        String lessonId = partParam != null ? partParam.optString("lesson_id") : "";
        int teamBuyingStatus = object.optInt("buy_team_buying_status", 0);
        int teamStatus = object.optInt("buy_team_status", 2);
        // Without team params, the team values are -1.
        JSONObject teamParam = object.optJSONObject("buy_team_buying_param");
        int teamCount;
        int teamId;
        int teamBuyingTotal;
        double teamBuyingPrice;
        long teamEnd;
        int teamBuyingTimes;
        if (teamParam != null) {
            teamBuyingPrice = teamParam.optDouble("team_buying_price");
            teamBuyingTimes = teamParam.optInt("team_buying_times");
            teamBuyingTotal = teamParam.optInt("team_buying_total");
            teamEnd = teamParam.optLong("team_end");
            teamId = teamParam.optInt("team_id");
            teamCount = teamParam.optInt("team_cnt");
        } else {
            teamBuyingPrice = -1.0;
            teamBuyingTimes = -1;
            teamBuyingTotal = -1;
            teamEnd = -1L;
            teamId = -1;
            teamCount = -1;
        }
        Book validity;
        boolean valid;
        if (!skipValidity) {
            validity = new Book(buyPeriodId, itemId, itemType, validStatus, validPeriod, validStart, validEnd, isActive, buyTime, buyPeriodStart,
                    buyPeriod, -1.0);
            PurchaseDao.getInstance().savePeriodGoods(dbConnection, new ContentValues(), validity);
            valid = PayHelper.isValidAtNow(buyTime, buyPeriodStart, buyPeriod, teamEnd, teamStatus, teamBuyingStatus);
        } else {
            validity = null;
            valid = false;
        }
        return new BuyItemRecord(itemId, identifier, companyId, companyIdentifier, buyCompanyId, itemType, ownerId, bookType, name, 0.0, cover, author, category, 0, null, buyTime,
                buyPeriodStart, buyPeriod, validity, valid, buyAppId, lessonId, partWholeStatus, buyPrice, teamBuyingStatus, teamStatus, teamBuyingPrice, teamBuyingTimes,
                teamBuyingTotal, teamEnd, teamId, teamCount, isActive);
    }

    /**
     * With allCompanies false, parseBuyItem filters records by company.
     */
    private static void addBuyItems(DbConnection dbConnection, ArrayList<BuyItemRecord> items, JSONArray array, int ownerId, boolean allCompanies) throws JSONException {
        if (array != null) {
            int length = array.length();
            for (int j = 0; j < length; j++) {
                BuyItemRecord item = parseBuyItem(dbConnection, array.getJSONObject(j), ownerId, !allCompanies);
                // Duplicates, as judged by BuyItemRecord.equals, keep only their first occurrence. The
                // contains check is linear, so the loop grows quadratically with the array size.
                if (item != null && !items.contains(item)) {
                    items.add(item);
                }
            }
        }
    }

    /**
     * On status 1 attaches the extend fields and mark state to the detail and posts it.
     */
    private static void handleContentResponse(String content, ContentDetail detail, int id, int type, String identifier, CompletableEmitter callback) {
        DbConnection dbConnection = DbManager.getInstance().openDatabase();
        try {
            JSONObject root = parseJson(content);
            int code = parseStatusCodeChecked(root, dbConnection);
            if (code == 1) {
                JSONArray itemContents = root.optJSONArray("item_contents");
                List<ContentItem> items = parseExtendFields(detail.id, itemContents);
                ContentLoadedEvent event = new ContentLoadedEvent(true, code);
                detail.contents = items;
                event.detail = detail;
                detail.markState = ContentStateStore.getInstance().isMarked(detail.parentId, detail.id, id, type, identifier) ? 1 : 0;
                EventBus.getDefault().post(event);
            } else {
                EventBus.getDefault().post(new ContentLoadedEvent(false, code));
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        } finally {
            DbManager.getInstance().closeDatabase();
        }
        // Completes the task, so that its subscriber runs.
        callback.onComplete();
    }

    /**
     * Does nothing for an empty list.
     */
    private static void prefetchCovers(List<AppInfoRespBean.BannerItem> banners) {
        if (!banners.isEmpty()) {
            prefetchCover(banners.get(0));
            BaseApplication.instance.executor.execute(() -> updateAppInfoItems(banners));
        }
    }

    /**
     * For example, ids "a" at 0 and "b" at 1 give "a,b," and {a=0, b=1}.
     */
    private static void appendIdentifier(boolean include, StringBuilder builder, HashMap<String, Integer> map, boolean skip, int position, CatalogItem item) {
        if (include && !skip) {
            builder.append(item.identifier);
            builder.append(",");
            map.put(item.identifier, position);
        }
    }

    /**
     * On status 1 posts and stores the sorted pages; otherwise posts a failure.
     */
    private static void handlePageResponse(String content, int id, String identifier, CompletableEmitter callback) {
        DbConnection dbConnection = DbManager.getInstance().openDatabase();
        try {
            JSONObject root = parseJson(content);
            int code = parseStatusCodeChecked(root, dbConnection);
            if (code == 1) {
                List<PageInfo> pages = new ArrayList<>();
                JSONArray pageInfo = root.optJSONArray("pageInfo");
                if (pageInfo != null) {
                    int length = pageInfo.length();
                    for (int j = 0; j < length; j++) {
                        JSONObject page = pageInfo.optJSONObject(j);
                        int pageId = page.optInt("page_id");
                        String pageName = page.optString("page_name");
                        String pageNameEn = page.optString("page_name_en");
                        int pageOrder = page.optInt("page_order");
                        int pageDisplay = page.optInt("page_display");
                        int pageType = page.optInt("page_type");
                        int companyId = page.optInt("company_id");
                        int libraryId = page.optInt("library_id");
                        pages.add(new PageInfo(pageId, pageName, pageNameEn, pageOrder, pageDisplay, pageType, companyId, libraryId));
                    }
                }
                Collections.sort(pages);
                PageStore.getInstance().savePages(id, identifier, pages);
                EventBus.getDefault().post(new PageListEvent(true, pages));
            } else {
                EventBus.getDefault().post(new PageListEvent(false));
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        } finally {
            DbManager.getInstance().closeDatabase();
        }
        // Completes the task, so that its subscriber runs.
        callback.onComplete();
    }

    /**
     * Stores the user after reading the tiers, then posts the tiers. Any failure posts a failed
     * event.
     */
    public static void handleRechargeResponse(String content) {
        List<CoinTier> tiers = new ArrayList<>();
        try {
            JSONObject root = parseJson(content);
            if (parseStatusCode(root) == 1) {
                JSONArray coin = root.optJSONArray("coin");
                if (coin != null) {
                    for (int j = 0; j < coin.length(); j++) {
                        JSONObject tier = coin.optJSONObject(j);
                        String tierId = tier.optString("apple_price_tier_id");
                        String tierValue = tier.optString("apple_price_tier_value");
                        tiers.add(new CoinTier(tierId, tierValue));
                    }
                }
                saveUserInfo(root);
                EventBus.getDefault().post(new CoinListEvent(true, tiers));
            } else {
                EventBus.getDefault().post(new CoinListEvent(false, null));
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
            EventBus.getDefault().post(new CoinListEvent(false, null));
        }
    }

    /**
     * A failed reset falls back to a placeholder user. Listeners are notified in both cases.
     */
    private static void resetUser(DbConnection dbConnection) {
        try {
            clearUserState(dbConnection);
        } catch (Exception e) {
            ErrorLogger.log(e);
            saveUserProfile(null);
        }
        SessionNotifier.notifyUserChanged();
    }

    /**
     * Keeps the existing growth info when the record is replaced.
     */
    public static int refreshGrowthRecord(String body, Map<String, String> headers) throws IOException, JSONException {
        JSONObject root = parseJson(decryptResponseBody(headers, body));
        int code = parseStatusCode(root);
        if (code == 1) {
            BaseApplication app = BaseApplication.instance;
            GrowthRecord current = app.growthRecord;
            app.growthRecord = parseBabyInfo(root, current != null ? current.babyInfo : null);
            DbConnection dbConnection = DbManager.getInstance().openDatabase();
            try {
                GrowthStore.getInstance().save(dbConnection, BaseApplication.instance.growthRecord);
            } finally {
                DbManager.getInstance().closeDatabase();
            }
        }
        return code;
    }

    // Downloads the banner images ahead of time so they are cached when first shown.
    private static void prefetchCover(AppInfoRespBean.BannerItem banner) {
        String coverUrl = ImageUrls.getFullUrl(ImageUrls.getCoverPath(banner));
        try {
            Glide.with(BaseApplication.instance).load(coverUrl).submit().get();
            if (banner.hasExtraImage()) {
                String extraUrl = ImageUrls.getFullUrl(banner.extraImage);
                Glide.with(BaseApplication.instance).load(extraUrl).submit().get();
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * Records the request, takes the theme colour from the last "baseInfo" entry, and stores the
     * channels in the cache with that colour.
     */
    private static void handleChannelResponse(String content, int id, int type, int pageId, String identifier, int mode, CompletableEmitter callback) {
        DbConnection dbConnection = DbManager.getInstance().openDatabase();
        SecondaryDbConnection secondaryConnection = DbTransactionManager.getInstance().openDatabase();
        try {
            JSONObject root = parseJson(content);
            int code = parseStatusCodeChecked(root, dbConnection);
            if (code == 1) {
                ChannelStore.getInstance().recordRequest(id, type, pageId, identifier, mode);
                JSONArray baseInfo = root.optJSONArray("baseInfo");
                String themeColor = "";
                if (baseInfo != null) {
                    for (int j = 0; j < baseInfo.length(); j++) {
                        JSONObject info = baseInfo.optJSONObject(j);
                        if (info != null) {
                            themeColor = info.optString("theme_color");
                        }
                    }
                }
                parseChannelList(dbConnection, secondaryConnection, root.optJSONArray("channel"), id, 1521513309, true, pageId, identifier, themeColor, -1);
                parseBookTrial(root, pageId, themeColor, root.optInt("book_kind", -1));
                ChannelLoadedEvent event = new ChannelLoadedEvent(true, code);
                EventBus.getDefault().post(event);
            } else {
                EventBus.getDefault().post(new ChannelLoadedEvent(false, code));
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        } finally {
            DbManager.getInstance().closeDatabase();
            DbTransactionManager.getInstance().closeDatabase();
        }
        // Completes the task, so that its subscriber runs.
        callback.onComplete();
    }

    /**
     * Uses a string resource when the title is empty.
     */
    private static void fillDefaultTitle(AppInfoRespBean bean) {
        if (TextUtils.isEmpty(bean.title)) {
            bean.title = BaseApplication.instance.getString(R.string.sts_19008);
        }
    }


    /**
     * The usual entry point: it parses with the time sync and writes the offset.
     */
    static JSONObject parseJson(String s) throws JSONException {
        return parseJsonWithCheck(s, true);
    }

    /**
     * 返回登录用户信息
     */
    public static Announcement parseUser(DbConnection db, String json, Map<String, String> headers) throws IOException, JSONException {
        JSONObject object = parseJson(decryptResponseBody(headers, json));
        int ret = parseStatusCodeChecked(object, db);
        // The server time was just updated by parseJson when the response carried one.
        long time = DbUtil.getServerTime();
        if (ret == 1) {
            JSONObject obj = object.optJSONObject("user");
            if (obj != null) {
                Announcement user = parseUser(obj, time);
                ProgressStore.getInstance().saveUser(db, user);
                return user;
            }
        }

        return null;
    }

    /**
     * 返回搜索类请求结果
     */
    public static SearchResult parseSearchPage(String json, int color, String keyword) throws JSONException {
        SearchResult searchResult;
        //正文字段
        JSONObject body = parseJson(json);
        int ret = parseStatusCode(body);
        if (ret == 1) {
            //查询结果
            JSONArray searchResults = body.optJSONArray("searchResult");
            int pageCount = body.optInt("totalPage");
            // color and keyword are passed as sublibId and libCode for storage, with no highlight.
            List<ContentRequest> itemList = parseItemList(searchResults, 0, color, keyword, true, null, 0);

            searchResult = new SearchResult(true, itemList, pageCount);
        } else {
            searchResult = new SearchResult(false, null, 0);
        }
        return searchResult;
    }

    /**
     * 返回搜索类请求结果
     */
    private static void postSearchResult(String json, int color, final String bookList, final String keyword, final String usefulKeyword, final String descKeyword, final CompletableEmitter e) {
        // The highlight colour comes from resources.
        final int highlightColor = BaseApplication.instance.getResources().getColor(R.color.search_list_highlight);

        DbConnection db = DbManager.getInstance().open();

        try {
            //正文字段
            JSONObject body = parseJson(json);
            int ret = parseStatusCodeChecked(body, db);

            if (ret == 1) {
                //查询结果
                JSONArray searchResults = body.optJSONArray("searchResult");
                int pageCount = body.optInt("totalPage");
                List<ContentRequest> itemList = parseItemList(searchResults, 0, color, bookList, true, keyword, highlightColor);

                SearchEvent event = new SearchEvent(true, ret, usefulKeyword, keyword);
                event.items = itemList;
                event.totalPage = pageCount;
                event.description = descKeyword;
                EventBus.getDefault().post(event);
            } else {
                EventBus.getDefault().post(new SearchEvent(false, ret, usefulKeyword, keyword));
            }

        } catch (Exception e1) {
            ErrorLogger.log(e1);
            EventBus.getDefault().post(new SearchEvent(false, 0, usefulKeyword, keyword));
        } finally {
            DbManager.getInstance().close();
        }
        // Completes the task, so that its subscriber runs.
        e.onComplete();
    }

    /**
     * 搜索出错处理
     */
    private static void postSearchError(final String bookList, final String keyword, Throwable t) {
        // Logs the error and posts a failed search event.
        ErrorLogger.log(t);
        EventBus.getDefault().post(new SearchEvent(false, 0, bookList, keyword));
    }

    /**
     * 更新下载状态
     */
    private static void updateItemState(int ret, String uid, ArrayList<DownloadTask> downloadArrayList, HashMap<String, Integer> indexMap, int officialOrInternalBook) {
        // Finds the task by its code and marks its file as bought.
        if (downloadArrayList != null && indexMap != null) {
            if (ret == 1 || ret == 4005) {
                Integer hit = indexMap.get(uid);

                if (hit != null && hit >= 0 && hit < downloadArrayList.size()) {
                    DownloadTask task = downloadArrayList.get(hit);

                    if (task.book != null && task.file != null) {
                        task.file.buyStatus = 2;

                        // Internal-type books with 2 are hidden, and purchased types go to
                        // handleFailedDownload.
                        if (ItemTypes.isInternalType(task.book.type) && officialOrInternalBook == 2) {
                            task.book.setHidden(true);
                        } else if (ItemTypes.isPurchasedType(task.book.type)) {
                            PayHelper.handleFailedDownload(task.book, task.file);
                        }
                    }
                }
            }
        }
    }

    /**
     * The keywords are saved even when the status is not 1, as an empty list.
     */
    public static ArrayList<String> parseKeywords(DbConnection db, String respData) throws JSONException {
        JSONObject body = parseJson(respData);

        ArrayList<String> kwList = new ArrayList<>();

        int ret = parseStatusCodeChecked(body, db);

        if (ret == 1) {
            ProgressStore.getInstance().markSynced(db, 6);

            JSONArray keywordList = body.optJSONArray("keyword");
            if (keywordList != null) {
                JSONObject keyword;
                for (int i = 0; i < keywordList.length(); i++) {
                    keyword = keywordList.getJSONObject(i);
                    kwList.add(keyword.optString("keyword_text"));
                }
            }
        }
        ContentDao.getInstance().saveSearchKeywords(db, kwList);
        return kwList;
    }

    /**
     * On status 1 updates or inserts the growth entry and returns all stored entries.
     */
    public static List<BabyGrowthInfo> syncBookShelf(DbConnection db, String respData, Map<String, String> headers, boolean isFirst) throws IOException, JSONException {
        JSONObject body = parseJson(decryptResponseBody(headers, respData));

        List<BabyGrowthInfo> list = null;

        int ret = parseStatusCode(body);
        if (ret == 1) {
            //解析宝宝成长信息
            BabyGrowthInfo info = parseBabyInfo(body);

            if (isFirst)
                GrowthRecordDao.getInstance().updateRecord(db, info);
            else
                GrowthRecordDao.getInstance().insertRecord(db, info);

            list = GrowthRecordDao.getInstance().getAllRecords(db);
        }

        return list;
    }

    /**
     * On success stores the user and refreshes the shelf.
     */
    public static ApiResult parseLoginResult(DbConnection db, String respData, Map<String, String> headers) throws IOException, JSONException {
        JSONObject body = parseJson(decryptResponseBody(headers, respData));
        int statusCode = parseStatusCodeChecked(body, db);
        if (statusCode != 1) {
            return parseError(body);
        }

        //更新用户数据
        JSONObject userObj = body.optJSONObject("user");
        if (userObj != null) {
            Announcement user = parseUser(userObj, System.currentTimeMillis());
            setCurrentUser(user);

            BookmarkDao.update(user);

            BookShelfHelper.refresh();
        }

        return new ApiResult(statusCode);
    }

    /**
     * isRemote is false, so only book_invalid is handled.
     */
    private static void checkBookStatus(ErrorResult result) {
        handleBookStatus(result, false, null);
    }

    /**
     * 错误处理
     */
    private static void handleBookStatus(ErrorResult result, boolean isRemote, DbConnection db) {
        // A kick is handled only for remote results.
        if (isRemote && result.beenKick()) {
            //被清分通知
            resetUser(db);
        } else if (result.bookInvalid()) {
            //服务器权限校验未通过
            LocalBroadcast.send(new Intent("book_invalid"));
        }
    }

    /**
     * Merges the server's reading records and entries with the local ones and returns them. ret
     * stays 0 on a JSON error.
     */
    public static Pair<Integer, Pair<List<MaterialRecord>, List<MaterialEntry>>> parseMaterialRecords(Pair<String, Map<String, String>> respData, List<Integer> bookIdList, int uid, MaterialEntry latestEntry, MaterialRecord latestRecord) {
        List<MaterialRecord> recordLocalList = null;
        List<MaterialEntry> entryLocalList = null;
        int ret = 0;
        try {
            JSONObject respBody = ResponseParser.parseJson(respData.first);
            ret = parseStatusCode(respBody);
            if(ret == 1){
                RecordDatabase mDb = RecordDatabase.getInstance(BaseApplication.instance);
                MaterialRecordDao recordDao = mDb.materialRecordDao();
                JSONArray recordList = respBody.optJSONArray("materialRecordList");
                if (recordList != null) {
                    recordLocalList = new ArrayList<>();
                    for (int i = 0; i < recordList.length(); i++) {
                        JSONObject jsonObject = recordList.getJSONObject(i);
                        MaterialRecord recordServer = new MaterialRecord(jsonObject.optInt("ui"),jsonObject.optInt("bi"),jsonObject.optInt("bci"),
                                jsonObject.optInt("bt"),jsonObject.optInt("bst"),
                                jsonObject.optInt("lid"),jsonObject.optInt("li"),jsonObject.optInt("lt"),
                                jsonObject.optDouble("mp"),jsonObject.optDouble("msp"),jsonObject.optDouble("md"),
                                jsonObject.optInt("fs"),
                                1,
                                jsonObject.optLong("st"));
                        recordLocalList.add(recordServer);
                    }
                    List<MaterialRecord> overdueRecordList = recordLocalList;
                    List<MaterialRecord> readyToUpdateList = new ArrayList<>();
                    for (MaterialRecord recordServer : overdueRecordList) {
                        MaterialRecord latestRecordInLocal = null;
                        if(latestRecord != null){
                            if(latestRecord.userId == recordServer.userId && latestRecord.bookId == recordServer.bookId && latestRecord.lessonId == recordServer.lessonId){
                                latestRecordInLocal = latestRecord;
                            }else{
                                latestRecordInLocal = recordDao.findRecord(recordServer.userId,recordServer.bookId, recordServer.lessonId);
                            }
                        }else{
                            latestRecordInLocal = recordDao.findRecord(recordServer.userId,recordServer.bookId, recordServer.lessonId);
                        }
                        if(latestRecord == null && ItemTypes.isResettable(uid) && latestRecordInLocal != null){
                            latestRecordInLocal.materialDuration = 0L;
                        }
                        // 本地记录未同步时允许 15 的余量
                        int pendingSubtotal = 0;
                        // The slack of 15 applies only when latestRecord is given: 0 when the
                        // local record is synced, and 15 when it is unsynced or missing. For
                        // example, local 100 unsynced against server 110 gives 115 ≥ 110, so the
                        // local record stays; if it is synced, the server record wins.
                        if(latestRecord != null){
                            if(latestRecordInLocal != null ){
                                pendingSubtotal = latestRecordInLocal.isSynced() ? 0 : 15;
                            }else{
                                pendingSubtotal = 15;
                            }
                        }
                        // Without latestRecord the server record is always chosen.
                        if(latestRecord != null && latestRecordInLocal != null && latestRecordInLocal.materialDuration + pendingSubtotal >= recordServer.materialDuration){ // 本地已读时长不小于服务器返回的时长时使用本地记录
                            readyToUpdateList.add(latestRecordInLocal);
                        }else{
                            readyToUpdateList.add(recordServer);
                        }
                    }
                    recordDao.insertRecords(readyToUpdateList);
                    recordLocalList = recordDao.findByBookIds(BaseApplication.instance.getCurrentUser().level,bookIdList);
                }

                // entry 部分
                JSONArray entryList = respBody.optJSONArray("previousMaterialList");
                MaterialRecordStore entryDao = mDb.materialEntryDao();
                if (entryList != null) {
                    entryLocalList = new ArrayList<>();
                    for (int i = 0; i < entryList.length(); i++) {
                        JSONObject jsonObject = entryList.getJSONObject(i);
                        MaterialEntry entryServer = new MaterialEntry(jsonObject.optInt("ui"),jsonObject.optInt("bi"),jsonObject.optInt("bci"),
                                jsonObject.optInt("bt"),jsonObject.optInt("bst"),
                                jsonObject.optInt("cui"),jsonObject.optInt("cpi"),jsonObject.optInt("mid"),jsonObject.optInt("mi")
                                ,jsonObject.optInt("tm"),1, jsonObject.optLong("st"));
                        entryLocalList.add(entryServer);
                    }

                    List<MaterialEntry> overdueEntryList = entryLocalList;
                    List<MaterialEntry> readyToUpdateEntryList = new ArrayList<>();
                    boolean hasPending = false;
                    for (MaterialEntry entryServer : overdueEntryList) {
                        MaterialEntry latestEntryInLocal = null;
                        if(latestEntry != null){
                            if(latestEntry.userId == entryServer.userId && latestEntry.bookId == entryServer.bookId){
                                // Once set, hasPending stays true for later entries.
                                hasPending = true;
                                latestEntryInLocal = latestEntry;
                            }else {
                                latestEntryInLocal = entryDao.findRecord(entryServer.userId, entryServer.bookId);
                            }
                        }else{
                            latestEntryInLocal = entryDao.findRecord(entryServer.userId, entryServer.bookId);
                        }
                        int pendingSubtotal = 0;
                        if(latestEntry != null && (latestEntryInLocal == null || !latestEntryInLocal.isSynced())){
                            pendingSubtotal = 15;
                        }
                        // For example, with latestEntry given, an unsynced local sysTime of 1000
                        // against a server time of 1010 gives 1015, which is not below 1010. The
                        // local entry therefore stays, unless its status is -1.
                        if(latestEntryInLocal == null || latestEntryInLocal.sysTime + pendingSubtotal < entryServer.sysTime){
                            readyToUpdateEntryList.add(entryServer);
                        }else{
                            if(hasPending){
                                latestEntryInLocal.pending = 1;
                            }
                            if(latestEntryInLocal.status == -1){
                                readyToUpdateEntryList.add(entryServer);
                            }else{
                                readyToUpdateEntryList.add(latestEntryInLocal);
                            }
                        }
                    }
                    entryDao.insertRecords(readyToUpdateEntryList);
                    entryLocalList = entryDao.findByBookIds(BaseApplication.instance.getCurrentUser().level,bookIdList);
                }
            }
        }catch (JSONException e){
            ErrorLogger.log(e);
        }
        Pair<List<MaterialRecord>, List<MaterialEntry>> pair = new Pair<>(recordLocalList, entryLocalList);
        return new Pair<>(ret,pair);
    }


    /**
     * 解析网络数据
     */
    public static ArrayList<Book2> parseBookShelf(DbConnection db, SecondaryDbConnection connection, String respData) throws JSONException {
        ArrayList<Book2> bis = null;

        JSONObject body = parseJson(respData);

        int ret = parseStatusCodeChecked(body, db);

        if (ret == 1) {
            JSONArray bookList = body.optJSONArray("book");

            //解析图书专辑列表
            bis = parseRelevantBooks(db, connection, bookList);
        }

        // A successful response broadcasts even when no book was kept.
        if (bis == null) bis = new ArrayList<>();
        else LocalBroadcast.sendBookListUpdated();

        return bis;
    }

    /**
     * The group fields are read from the top-level object, not from card_info.
     */
    public static CardGroup parseCardGroup(Pair<String, Map<String, String>> respData) throws IOException, JSONException {
        JSONObject object = parseJson(decryptResponseBody(respData.second, respData.first));
        if (parseStatusCode(object) == 1) {
            JSONObject cardInfo = object.optJSONObject("card_info");
            if (cardInfo != null) {
                String indexZip = cardInfo.optString("index_zip");
                String footer = cardInfo.optString("footer");
                String header = cardInfo.optString("header");
                JSONArray detailZipArray = cardInfo.optJSONArray("detail_zip");
                // 以逗号拼接详情压缩包列表
                StringBuilder builder = new StringBuilder();
                if (detailZipArray != null) {
                    for (int i = 0; i < detailZipArray.length(); i++) {
                        builder.append(detailZipArray.optString(i));
                        builder.append(",");
                    }
                }
                if (builder.length() > 0) {
                    builder.deleteCharAt(builder.length() - 1);
                }
                String detailZip = builder.toString();
                return new CardGroup(object.optInt("group_id"), object.optString("group_identify"),
                        object.optInt("library_id"), object.optString("group_name"),
                        object.optString("group_description"), object.optInt("group_online"),
                        object.optInt("group_deleted"), object.optLong("create_time"), object.optLong("update_time"),
                        object.optInt("group_filter_type"), object.optString("group_cover_url"),
                        object.optString("group_cover_pad_x_url"), object.optString("group_cover_pad_y_url"),
                        object.optInt("company_id"), object.optString("group_intr1"), object.optString("group_intr2"),
                        object.optString("sign_idf"), indexZip, detailZip, header, footer, object.optString("oss2"),
                        object.optInt("encrypt_type"));
            }
        }
        return null;
    }

    private static void noop() {}

    /**
     * Type 3 is kept as it is, and other types are resolved.
     */
    private static int normalizeType(int type) {
        return type != 3 ? ItemTypes.resolveTypeCode(type, type) : type;
    }

    /**
     * A signed_time of 0 becomes the current time in seconds.
     */
    public static BookItem parseChannelItem(DbConnection db, String respData, int index) throws JSONException {
        JSONObject body = parseJson(respData);
        if (parseStatusCodeChecked(body, db) == 1) {
            int serviceType = body.optInt("service_type");
            int serviceId = body.optInt("service_id");
            JSONObject info = body.optJSONObject("info");
            int signed = info.optInt("signed", -1);
            long signedTime = info.optLong("signed_time");
            // 未签到时间时取当前时间(秒)
            long signTime = signedTime == 0L ? System.currentTimeMillis() / 1000L : signedTime;
            boolean collected = ContentDao.getInstance().isPraised(db, serviceId, serviceType);
            String title = info.optString("cmn_title");
            String describe = info.optString("cmn_describe");
            String source = info.optString("cmn_source");
            int coverStyle = info.optInt("cmn_cover_style");
            String newsCover = info.optString("cmn_news_cover");
            String dailyCover = info.optString("cmn_daily_cover");
            int titleShowInClient = info.optInt("cmn_title_show_in_client");
            long createTime = info.optLong("create_time", -1L);
            String urlKey = "url";
            int newsType;
            String url;
            long endDate;
            long startDate;
            if (serviceType == 6) {
                startDate = info.optLong("createdate") * 1000L;
                newsType = info.optInt("news_type", 1);
                url = info.optString(BookItem.isNewsUrlType(newsType) ? "news_url" : urlKey);
                endDate = 0L;
            } else {
                startDate = info.optLong("startdate") * 1000L;
                endDate = info.optLong("enddate") * 1000L;
                url = info.optString("url");
                newsType = 1;
            }
            JSONObject fun = info.optJSONObject("cmn_fun");
            int funSource;
            int funRead;
            int funLikes;
            int funComment;
            int funTime;
            int funShare;
            int likesCount;
            int commentCount;
            int shareCount;
            if (fun != null) {
                funLikes = fun.optInt("likes");
                funComment = fun.optInt("comment");
                funShare = fun.optInt("share");
                likesCount = fun.optInt("likes_cnt");
                commentCount = fun.optInt("comment_cnt");
                shareCount = fun.optInt("share_cnt");
                funRead = fun.optInt("read");
                funTime = fun.optInt("time");
                funSource = fun.optInt("source");
            } else {
                likesCount = 0;
                funLikes = 0;
                funComment = 0;
                funShare = 0;
                commentCount = 0;
                shareCount = 0;
                funRead = 0;
                funTime = 0;
                funSource = 0;
            }
            int readCount = info.optInt("read_cnt");
            String[] extras = parseBgm(info);
            BookItem item = new BookItem(-10086,
                    -10086, title, describe, -10086, serviceType, serviceId, newsType, -10086, -10086, url, newsCover,
                    collected, source, likesCount, startDate, "",
                    endDate, "", titleShowInClient, funLikes, funComment, funShare, coverStyle, commentCount,
                    shareCount, dailyCover, createTime, -1, extras[0],
                    extras[1], extras[2], funRead, funTime, funSource, readCount);
            // index is passed as the uid and signed as the record id.
            saveBookRecord(db, index, signed, signTime, item);
            return item;
        }
        return null;
    }

    /**
     * Works the same as parseBookShelf.
     */
    public static ArrayList<Book2> parseBookList(DbConnection db, SecondaryDbConnection connection, String respData) throws JSONException {
        JSONObject body = parseJson(respData);
        ArrayList<Book2> bis;
        if (parseStatusCodeChecked(body, db) == 1) {
            bis = parseRelevantBooks(db, connection, body.optJSONArray("book"));
        } else {
            bis = null;
        }
        if (bis == null) {
            bis = new ArrayList<>();
        } else {
            LocalBroadcast.sendBookListUpdated();
        }
        return bis;
    }
}
