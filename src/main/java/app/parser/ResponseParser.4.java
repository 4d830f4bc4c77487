package app.parser;

import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Pair;
import android.util.TypedValue;

import cn.touchv.app.R;
import com.bravano.vvportal.BaseApplication;
import com.bravano.vvportal.datasource.bean.BookItem;
import com.bravano.vvportal.training.datasource.UserGradeBeanResp;
import com.bravano.vvportal.vip.VipCard;
import com.bravano.vvportal.vip.VipChangedEvent;

import app.baby.growth.BabyGrowthInfo;
import util.ItemTypes;
import util.QrCodeHandler;
import bus.EventDispatcher;
import cache.CategoryCache;
import cache.CategoryIndex;
import cache.ChannelCache;
import catalog.TreeFlattener;
import app.course.dao.BodyItem;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.dao.ContentDao;
import app.dao.ProgressStore;
import app.dao.PurchaseDao;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import database.DbConnection;
import database.SecondaryDbConnection;

import db.DbUtil;
import event.QrCodeHandlerEvent;
import json.JsonUtil;
import lesson.BookTag;
import lesson.Bookmark;
import logging.ErrorLogger;
import model.Category;
import model.OptionList;
import model.Style;
import pay.PayHelper;
import app.data.Book;
import app.data.Book2;
import app.data.BookInfo2;
import app.data.BuyItemRecord;
import app.data.Series;
import app.data.Announcement;
import app.data.DownloadTask;
import app.data.BookTrial;
import share.ShareImageEvent;
import app.loader.BookDetailLoader;
import ui.AppContextHolder;

import util.LocalBroadcast;
import util.StringUtil;

public final class ResponseParser {

    /**
     * parseCatalogItems fills nodes as a side effect, so the flatten step has to run after it.
     */
    private static List<BookTag> buildLessons(int bookId, int bookType, JSONObject json, ArrayList<Bookmark> nodes) {
        List<BookTag> lessons = parseCatalogItems(json.optJSONArray("lesson"), bookId, nodes);
        BookTag.prepareList(lessons, bookType, false);
        TreeFlattener.flatten(nodes);
        return lessons;
    }

    public static void refreshUserInfo(DbConnection dbWrapper, String all, Map<String, String> map) throws IOException, JSONException {
        JSONObject json = parseJson(decryptResponseBody(map, all));
        // The sync mark and the user info save happen only on status 1.
        if (parseStatusCodeChecked(json, dbWrapper) == 1) {
            ProgressStore.getInstance().markSynced(dbWrapper, 3);
            saveUserInfo(json);
        }
    }

    private static BabyGrowthInfo parseBabyInfo(JSONObject json) {
        // create_time comes in seconds and is scaled to milliseconds, so 1500 becomes 1500000.
        // Missing measurements default to 0.0.
        return new BabyGrowthInfo(json.optInt("id"), json.optInt("user_id"), json.optDouble("baby_weight", 0.0d), json.optDouble("baby_height", 0.0d), json.optDouble("baby_head_circumference", 0.0d), json.optLong("create_time") * 1000);
    }

    private static ArrayList<Book2> parseBookList(DbConnection dbWrapper, SecondaryDbConnection secondaryDbWrapper, JSONArray array, boolean parsingFlag) throws JSONException {
        ArrayList<Book2> bookList = new ArrayList<>();
        if (array != null) {
            int length = array.length();
            if (length != 0) {
                for (int i = 0; i < length; ++i) {
                    JSONObject json = array.getJSONObject(i);
                    if (json != null) {
                        Book2 book = parseBook(dbWrapper, json);
                        // parseBook returns null for charge 5 or an unsupported book type; those
                        // entries are dropped from the list and are not saved.
                        if (book != null) {
                            bookList.add(book);
                        }
                    }
                }
                if (parsingFlag) {
                    ContentDao.getInstance().saveBooks(dbWrapper, secondaryDbWrapper, bookList);
                    // Books are saved before the period goods are updated. endTransaction sits in
                    // finally so the transaction is always closed, even if an update throws before
                    // it is marked successful.
                    dbWrapper.beginTransaction();
                    try {
                        for (Book2 book : bookList) {
                            PurchaseDao.getInstance().updatePeriodGoodsList(dbWrapper, book.itemId, book);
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
     * Adds one Bookmark to nodes for every kept entry. Folders use their own id and name as
     * reference. Any other entry uses its parent id, an empty name and node type 2.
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
                    // Entries that are not JSON objects are skipped without using up an order
                    // number.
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
                            lessonId = getIdOrLessonId(item);
                            name = "";
                            reference = parentId;
                            nodeType = 2;
                        }
                        BookTag lesson = null;
                        // Only "file" entries build a lesson. Other non-folder types still get a
                        // Bookmark, but with a null lesson.
                        if (isType.equals("file")) {
                            fileCount++;
                            lesson = buildLesson(bookId, lessons, item, lessonId, calendar, fileCount, fileCount, reference);
                            if (lesson == null) {
                                // A file entry that buildLesson rejects gives back its sequence
                                // number and gets no Bookmark, so file numbers stay consecutive.
                                // Order was already incremented, so order values can have gaps.
                                fileCount--;
                                continue;
                            }
                        }
                        // For a folder, fileCount is the number of files seen before it. For a
                        // file, it includes the file itself.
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

    private static Announcement parseUser(JSONObject json, long timestamp) {
        int userId = json.optInt("user_id");
        int userType = json.optInt("user_type");
        int sex = json.optInt("user_sex");
        // Birthday and register time are scaled from seconds to milliseconds. vip_start_time and
        // vip_end_time are kept as sent.
        long birthday = json.optLong("user_birthday") * 1_000L;
        double balance = json.optDouble("balance", 0.0d);
        // The boolean is stored as 1 or 0.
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
     * A null json gives type 1 and style 1. A present json with missing keys gives 0 for both.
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
     * decryptResponseBody takes the map first and the body second, the reverse of this method's
     * parameters.
     */
    public static String fetchRaw(String all, Map<String, String> encryptedBody) throws IOException {
        return decryptResponseBody(encryptedBody, all);
    }

    public static ArrayList<DownloadTask> loadMessages(DbConnection dbWrapper, SecondaryDbConnection secondaryDbWrapper, String encryptedBody,
                                                       boolean loadBooks, int messageId, int statusCode) throws JSONException {
        // Messages are saved even when the list is empty, as happens on a non-1 status.
        ArrayList<DownloadTask> messages = parseMessages(dbWrapper, secondaryDbWrapper, encryptedBody, loadBooks, messageId, statusCode);
        ContentDao.getInstance().saveMessages(dbWrapper, messages, messageId);
        return messages;
    }

    public static List<UserGradeBeanResp> fetchUserGrades(Pair<String, Map<String, String>> pair) {
        // Returns null on any exception, a non-1 status, or a missing "userLearnList". Callers
        // must handle null.
        try {
            JSONObject json = parseJson(decryptResponseBody(pair.second, pair.first));
            if (parseStatusCode(json) == 1) {
                JSONArray array = json.optJSONArray("userLearnList");
                if (array != null) {
                    // The array is turned back into a string so JsonUtil can map it to a typed
                    // list.
                    return (List) JsonUtil.parseObject(array.toString(), JsonUtil.listType(UserGradeBeanResp.class));
                }
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        return null;
    }

    /**
     * A null array gives an empty option list. Non-string entries are converted by optString.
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

    public static int applyRecords(DbConnection dbWrapper, String all, int memberId) throws JSONException {
        JSONObject json = parseJson(all);
        int code = parseStatusCodeChecked(json, dbWrapper);
        if (code == 1) {
            // The record state is written only when it is not already 2.
            if (DbUtil.getRecordState() != 2) {
                DbUtil.setRecordState(2);
            }
            // Sync is marked only after a status of 1, before any records are applied.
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
        // The status check needs dbWrapper. The result wraps the code only on success.
        int code = parseStatusCodeChecked(json, dbWrapper);
        if (code != 1) {
            return parseError(json);
        }
        return new ApiResult(code);
    }

    /**
     * Type 3 joins service_type and accessory_url with a fixed separator, or gives "" when
     * "service" is absent. Every other type uses code_str.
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

    private static void applyPeriodData(DbConnection dbWrapper, JSONArray array, int memberId) throws JSONException {
        ArrayList<BuyItemRecord> records = new ArrayList<>();
        addBuyItems(dbWrapper, records, array, memberId, false);
        HashMap<String, String> statusMap = new HashMap<>();
        HashMap<String, String> statusExtraMap = new HashMap<>();
        HashMap<String, String> notesMap = new HashMap<>();
        HashMap<String, String> notesExtraMap = new HashMap<>();
        ContentDao.getInstance().updateBookSeriesNames(dbWrapper, statusMap, statusExtraMap, notesMap, notesExtraMap, records);
        // Each upload needs both of its maps non-empty; if either is empty, nothing is sent.
        if (!(statusMap.isEmpty() || statusExtraMap.isEmpty())) {
            BookDetailLoader.uploadBookStatusAsync(statusMap, statusExtraMap);
        }
        if (!(notesMap.isEmpty() || notesExtraMap.isEmpty())) {
            BookDetailLoader.uploadBookNotesAsync(notesMap, notesExtraMap);
        }
        // Buy records are restored before the member's Alipay rows are deleted, and the change
        // broadcast comes last.
        PurchaseDao.getInstance().restoreBuyRecords(dbWrapper, records);
        PurchaseDao.getInstance().deleteAlipayByMember(dbWrapper, memberId);
        LocalBroadcast.notifyDataChanged();
    }

    private static ArrayList<DownloadTask> parseMessages(DbConnection dbWrapper, SecondaryDbConnection secondaryDbWrapper, String encryptedBody,
                                                         boolean loadBooks, int messageId, int statusCode) throws JSONException {
        JSONObject json = parseJson(encryptedBody);
        // A status other than 1 returns an empty list without touching the stored message time.
        int code = parseStatusCodeWithOptions(dbWrapper, json, loadBooks);
        ArrayList<DownloadTask> downloadTasks = new ArrayList<>();
        if (code != 1) {
            return downloadTasks;
        }
        // The message time is stored before the array check, so it advances even when the response
        // has no "message" array.
        DbUtil.setMessageTime(messageId, json.optLong("time"));
        JSONArray array = json.optJSONArray("message");
        if (array == null) {
            return downloadTasks;
        }
        HashMap<String, Integer> shelfCounts = new HashMap<>();
        StringBuilder sb = new StringBuilder();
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
            // Unlike the optional fields around it, has_bookshelf is required: getInt throws when
            // it is missing, which aborts the whole batch.
            int hasBookshelf = item.getInt("has_bookshelf");
            String qrCode = extractCode(item, itemType);
            int periodItemId = item.optInt("item_period_id");

            BookInfo2 book = parseBookOrSeries(dbWrapper, secondaryDbWrapper, item, itemType, bookMap, seriesMap);
            latestBooksNeeded = orWithNonNull(latestBooksNeeded, book);
            Book period = PayHelper.findOrderByProductId(book, periodItemId);
            boolean autoActive = item.optInt("is_auto_active") == 1;
            boolean hasQrCode = !TextUtils.isEmpty(qrCode);
            // Sticky flag: once any entry has a QR code and a failure-code type, it stays 1 for
            // the rest of the loop.
            vipChanged = hasQrCode && DownloadTask.isFailureCode(itemType) ? 1 : vipChanged;
            if (shouldShowItem(itemType, book)) {
                downloadTasks.add(new DownloadTask(itemId, message, title, sendTime, itemType, itemCode, qrCode, book, 1, messageId, statusCode, period));
            }

            processLatestNode(dbWrapper, downloadTasks, bookMap, seriesMap, shelfBookMap, shelfSeriesMap, hasBookshelf, hasQrCode, sb, shelfCounts, autoActive);
        }

        syncPendingBuyRecords(downloadTasks, latestBooksNeeded, sb, shelfCounts, bookMap, seriesMap, shelfBookMap, shelfSeriesMap);
        // At most one VipChangedEvent is posted per batch, after every entry and the pending buy
        // records are handled.
        if (vipChanged != 0) {
            EventDispatcher.getDefault().post(new VipChangedEvent());
        }

        return downloadTasks;
    }

    public static int fetchResultCode(String all, Map<String, String> map) throws IOException, JSONException {
        return parseStatusCode(parseJson(decryptResponseBody(map, all)));
    }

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
        // Returns null for charge 5 or an unsupported book type, before any nested data is read.
        if (charge == 5 || !ItemTypes.isSupportedType(bookType)) {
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
            // Only periods whose periodId is Integer.MIN_VALUE load their stored records and get
            // their pay flags refreshed.
            if (period.periodId == Integer.MIN_VALUE) {
                PurchaseDao.getInstance().loadPeriodGoodsRecords(dbWrapper, period);
                PayHelper.updatePayFlags(period);
            }
        }
        int columnIsOver = json.optInt("column_is_over", 0);
        List<BookTag> schedules = parseSchedule(json.optJSONArray("column"), bookId, bookType);
        int scheduleCount = schedules.size();
        int displayDetail;
        int showList;
        // Course types always show the list. Other types show it only when display_detail is set,
        // which defaults to 1.
        if (ItemTypes.isCourseType(bookType)) {
            displayDetail = json.optInt("display_detail", 1);
            showList = 1;
        } else {
            displayDetail = json.optInt("display_detail", 1);
            showList = displayDetail;
        }
        int baseSaled = json.optInt("book_base_saled");
        int saledNum = json.optInt("book_saled_num");
        // -1 marks a missing list update time, as opposed to 0.
        long listUpdateTime = json.optLong("list_last_update_time", -1L);
        // When a payable period exists, its charge, prices, discount window and trial replace the
        // book's own values. Otherwise the book's values are kept.
        Book payable = PayHelper.findFirstPayable(periods);
        Pair mergedStatus = PayHelper.mergePayState(periods);
        boolean usePeriodPayState = (Boolean) mergedStatus.first;
        int payCharge = charge;
        if (payable != null) {
            payCharge = payable.charge;
        }
        double payRealPrice = realPrice;
        if (payable != null) {
            payRealPrice = payable.realPrice;
        }
        double payBasePrice = basePrice;
        if (payable != null) {
            payBasePrice = payable.basePrice;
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
        int ordinaryVip = vipParam != null ? vipParam.optInt("ordinary_vip") : 0;
        // Defaults to -1 so a missing flag can be told apart from 0.
        int isShared = json.optInt("is_shared", -1);
        Book2 bookItem = new Book2(bookId, identifier, companyId, companyIdentifier, name, author, copyright, payCharge, coverUrl, payRealPrice, payBasePrice, intro, pageCount, 1, 0, 0, updateTime, payDiscountStart, payDiscountEnd, payDiscountPrice, payTrial, bookType, 1.0f, viewType, periods, usePeriodPayState, shortName, intro, schedules, columnIsOver, showList, scheduleCount, baseSaled, saledNum, listUpdateTime, ordinaryVip, isShared);
        bookItem.payablePeriod = payable;
        bookItem.payStates = (Set) mergedStatus.second;
        bookItem.displayDetail = displayDetail;
        return bookItem;
    }

    public static void loadShareImage(DbConnection dbWrapper, String all, Map<String, String> map) throws IOException, JSONException {
        JSONObject json = parseJson(decryptResponseBody(map, all));
        if (parseStatusCodeChecked(json, dbWrapper) == 1) {
            String url = json.optString("url");
            String name = json.optString("d_name");
            Resources resource = BaseApplication.instance.getResources();
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Two-pass decode. The first pass reads only the icon's bounds, and the second decodes
            // it scaled down to about 20 dp wide. For example, outWidth 192 with 20 dp = 60 px
            // gives round(3.2) = 3.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeResource(resource, R.mipmap.ic_launcher, options);
            options.inJustDecodeBounds = false;
            // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so 20 dp is converted to pixels for the
            // current display.
            float applyDimension = TypedValue.applyDimension(1, 20.0f, AppContextHolder.getDisplayMetrics());
            options.inSampleSize = Math.round(((float) options.outWidth) / applyDimension);
            EventDispatcher.getDefault().post(new ShareImageEvent(true, url, name, QrCodeHandler.encodeQrCode(url, BitmapFactory.decodeResource(resource, R.mipmap.ic_launcher, options))));
            return;
        }
        // Listeners always get exactly one ShareImageEvent; the failure event carries nulls in
        // every field.
        EventDispatcher.getDefault().post(new ShareImageEvent(false, null, null, null));
    }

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
            // As a side effect, the trial is registered in CategoryIndex under bookId. Returns
            // null when book_trial_info is absent.
            CategoryIndex.getInstance().put(trial, bookId);
        }
        return trial;
    }

    public static List<VipCard> fetchVipCards(Pair<String, Map<String, String>> pair) {
        List<VipCard> cards = new ArrayList<>();
        // Only IOException and JSONException are caught and logged. In those cases the cards
        // parsed so far are returned.
        try {
            JSONObject json = parseJson(decryptResponseBody(pair.second, (String) pair.first));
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

    private static String joinBookIds(ArrayList<Book2> books) {
        StringBuilder buf = new StringBuilder();
        Iterator it = books.iterator();
        while (it.hasNext()) {
            buf.append(((Book2) it.next()).bookId).append(",");
        }
        // Drops the trailing comma, so ids 3 and 7 give "3,7". An empty list gives "".
        if (buf.length() > 0) {
            buf.deleteCharAt(buf.length() - 1);
        }
        return buf.toString();
    }

    public static List<BodyItem> parseCollectList(Pair<String, Map<String, String>> pair, int accountId) throws JSONException {
        List<BodyItem> collectList = new ArrayList<>();
        // pair.first is parsed as-is without decryption, and pair.second is not used.
        JSONObject json = parseJson((String) pair.first);
        if (parseStatusCode(json) == 1) {
            JSONObject body = json.optJSONObject("body");
            if (body != null) {
                JSONArray array = body.optJSONArray("collect_source");
                if (array != null) {
                    int length = array.length();
                    for (int i = 0; i < length; i++) {
                        JSONObject item = array.optJSONObject(i);
                        // The user id comes from the current app user, not from the JSON entry.
                        collectList.add(new BodyItem(accountId, item.optInt("lib_id"), item.optInt("group_id"), item.optInt("item_id"), item.optInt("collect_id"), BaseApplication.instance.getUser().userId, item.optLong("time")));
                    }
                }
            }
        }
        return collectList;
    }

    public static void loadCategories(int libId, String itemIdentifier, String all) throws JSONException {
        JSONObject json = parseJson(all);
        EventDispatcher bus;
        QrCodeHandlerEvent event;
        if (parseStatusCode(json) == 1) {
            List<Category> categories = parseKindGroups(json.optJSONArray("cateResult"));
            // Categories are cached before the channel is marked loaded.
            CategoryCache.getInstance().put(libId, itemIdentifier, categories);
            ChannelCache.getInstance().markLoaded(0, 1521513309, libId, itemIdentifier, 4);
            bus = EventDispatcher.getDefault();
            event = new QrCodeHandlerEvent(categories);
        } else {
            bus = EventDispatcher.getDefault();
            event = new QrCodeHandlerEvent(null);
        }
        // Exactly one event is posted either way; null categories tell listeners that loading
        // failed.
        bus.post(event);
    }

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

    private static Series parseAndStore(DbConnection dbWrapper, SecondaryDbConnection secondaryDbWrapper, JSONObject periodJson) throws JSONException {
        return parseSeries(dbWrapper, secondaryDbWrapper, periodJson, true, 1521513309);
    }
}
