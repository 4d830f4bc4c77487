package app.parser;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Pair;
import com.bravano.vvportal.BaseApplication;
import com.bravano.vvportal.database.ClassroomDatabase;
import com.bravano.vvportal.datasource.bean.AppInfo;
import com.bravano.vvportal.datasource.bean.AppInfoRespBean;
import com.bravano.vvportal.datasource.bean.OrgBean;
import com.bravano.vvportal.dict.main.data.bean.DictBook;
import com.bravano.vvportal.recharge.RechargeCoin;
import com.bravano.vvportal.recharge.RechargeCoinsResult;
import util.AppConfig;
import util.ItemTypes;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.database.dao.RelCourseExpandTemplateDao;

import store.ItemRecordStore;
import app.dao.ProgressStore;
import app.dao.SeriesChannelNameDao;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import content.ContentPathResolver;
import content.ContentUpdater;
import content.CourseTemplateWriter;

import connection.DbConnection;
import connection.DbManager;
import connection.DbTransactionManager;
import connection.SecondaryDbConnection;

import purchase.PurchaseUtil;

import app.data.AlipayOrder;
import app.data.Book;
import app.data.Channel;
import model.User;

import bookdata.BookTag;
import bookdata.Bookmark;

import userstore.UserStore;

import db.DbUtil;
import json.JsonUtil;
import logging.ErrorLogger;
import rebate.RebateSummary;
import rebatestore.RebateSummaryStore;
import buyrecord.BuyRecordItem;
import channel.ChannelCache;
import course.CourseExpandTemplate;
import course.CourseTemplate;
import course.CourseTemplateRefresh;
import course.RelCourseExpandTemplate;
import coursepage.CoursePageChangedEvent;
import events.AppFlagsChangedEvent;
import events.CoursePageSavedEvent;
import events.CourseTemplatesLoadedEvent;
import events.RebateUpdatedEvent;
import bookinfo.BookInfo;
import item.ItemRecord;

public final class ResponseParser {
    public static List<OrgBean> getOrgList(Pair<String, Map<String, String>> pair) {
        try {
            // Null is returned for a non-1 code, a missing "org" array, or any exception, which is
            // logged first.
            JSONObject jsonObject = parseJson(decryptResponseBody(pair.second, pair.first));
            int resultCode = parseStatusCode(jsonObject);

            if (resultCode == 1) {
                JSONArray orgs = jsonObject.optJSONArray("org");
                if (orgs != null) {
                    Type listType = JsonUtil.listTypeOf(OrgBean.class);
                    // The array is re-serialized and parsed as a list of OrgBean through
                    // Gson-style type mapping.
                    return JsonUtil.parseByType(orgs.toString(), listType);
                }
            }

        } catch (Exception e) {
            ErrorLogger.log(e);
        }

        return null;
    }

    private static void applyAppInfoFlags(AppInfoRespBean appInfoRespBean) {
        // A missing or empty switch list returns before any flag is touched, so stored store and
        // exchange-code states stay as they were.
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
                // Any exchange-code switch item present in the list marks the feature as on. Its
                // value only goes to the stored switch and the application field.
                DbUtil.setExchangeCodeSwitch(bean.value);
                BaseApplication.instance.exchangeCodeSwitch = bean.value;
                newExchangeCode = true;
            } else if (bean.isPaySwitch()) DbUtil.setPaySwitch(bean.value);
            else if (bean.isStoreSwitch()) {
                DbUtil.setStoreSwitch(bean.value);
                // The store counts as open whenever a store switch item is present at all,
                // whatever its value. A list without one turns the store off below.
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
            jf.c_2.d().l(new AppFlagsChangedEvent());
        }
    }

    private static void updateAppInfoItems(List<AppInfoRespBean.BannerItem> items) {
        // The index starts at 1, so the first banner is never preloaded. A list of zero or one
        // item preloads nothing.
        for (int i = 1; i < items.size(); i++) {
            AppInfoRespBean.BannerItem item = items.get(i);
            preloadImage(item);
        }
    }

    public static int parseStatusCode(Pair<String, Map<String, String>> pair) throws JSONException {
        // The body is parsed as given. The headers in pair.second are not used, so this suits
        // responses that need no decryption.
        JSONObject jsonObject = parseJson(pair.first);
        return parseStatusCode(jsonObject);
    }

    public static Pair<Integer, List<Channel>> parsePage(DbConnection dbConn, SecondaryDbConnection conn, String pageRes,
                                                         int pageId, int albumId, int contentType, int mediaItemId,
                                                         String mediaResId, int parentId) throws JSONException {
        // This overload always takes the non-cache path, so reading progress gets recorded.
        // parentId goes into the childItemCount parameter.
        return parsePage(dbConn, conn, pageRes, pageId, albumId, contentType, mediaItemId, mediaResId, false, parentId);
    }

    private static void savePageData(SecondaryDbConnection conn, int courseId, ArrayList<Bookmark> bookmarks, List<BookTag> tagList, List<CourseExpandTemplate> templateList, List<BookTag> examData) {
        // The course is reset first so the lessons, bookmarks and templates written below replace
        // the stored ones instead of adding to them.
        ContentUpdater.getInstance().resetCourse(conn, courseId);

        // An empty bookmark list skips the save, leaving the state that resetCourse left.
        if (!bookmarks.isEmpty()) {
            ContentUpdater.getInstance().saveBookmarks(conn, bookmarks);
        }

        ContentPathResolver.saveLessons(conn, courseId, tagList, examData);

        CourseTemplateWriter.save(conn, courseId, templateList);
    }

    private static void saveCourseTemplates(String json, int relId, int relType, jd.c_2 emitter) throws JSONException {
        JSONObject jsonObject = parseJson(json);
        int resultCode = parseStatusCode(jsonObject);

        if (resultCode == 1) {
            ClassroomDatabase database = ClassroomDatabase.getInstance(BaseApplication.instance);
            // The refresh time is recorded as soon as the code is 1, even when the response has no
            // "list" array.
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
                    // Each template gets one relation row pointing at its course_temple_id under
                    // the same relId and relType.
                    relations.add(new RelCourseExpandTemplate(relId, relType, course_temple_id));
                }
                database.courseTemplateDao().insert(templates);
                RelCourseExpandTemplateDao relDao = database.relCourseExpandTemplateDao();
                // Relations for this (relId, relType) pair are deleted and then reinserted from
                // this response, so only the templates listed now stay linked. Templates
                // themselves are only inserted, never deleted here.
                relDao.delete(relId, relType);
                relDao.insert(relations);
                jf.c_2.d().l(new CourseTemplatesLoadedEvent(templates));
            }
        }
    }

    public static int saveItemRecord(DbConnection dbConnection, String json, Map<String, String> headers, ItemRecord record)
            throws IOException, JSONException {
        // The record is stored locally only after the server confirms with code 1. The code is
        // returned in every case.
        int resultCode = parseStatusCode(parseJson(decryptResponseBody(headers, json)));
        if (resultCode == 1) {
            ItemRecordStore.getInstance().save(dbConnection, record);
        }
        return resultCode;
    }

    public static Pair<Integer, List<Channel>> parsePage(DbConnection dbConn, SecondaryDbConnection conn, String pageRes,
                                                          int pageId, int albumId, int contentType, int mediaItemId,
                                                          String mediaResId, boolean isCache, int childItemCount) throws JSONException {
        JSONObject jsonObject = parseJson(pageRes);
        int resultCode = parseStatusCodeChecked(jsonObject, dbConn);

        if (resultCode == 1) {
            // pageId -1 means no position is recorded. -2 records progress for the whole series
            // instead of a single page.
            if (pageId != -1) {
                // The cached path stores the last page only when a media item is given
                // (mediaItemId other than -1). It never writes reading progress.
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

            // Course content types take their channel name from page_name, and all others from
            // rel_page_name.
            String baseChannelName = AppConfig.isCourseType(contentType) ? course_name : group_name;
            SeriesChannelNameDao.saveChannelNameAsync(albumId, contentType, baseChannelName);

            ArrayList<Channel> channels = parseChannels(dbConn, conn, channelsJSONArray, albumId, contentType, mediaItemId, mediaResId, childItemCount);
            return new Pair<>(resultCode, channels);
        } else {
            // On any code other than 1, no progress, name or channel is saved, and the channel
            // list is null.
            return new Pair<>(resultCode, null);
        }
    }

    private static void setCurrentUser(User user) {
        // A null user leaves the current application user unchanged.
        if (user != null) {
            BaseApplication.instance.setUser(user);
        }
    }

    private static void noOpInit() {
    }

    @SuppressLint("CheckResult")
    public static List<BookInfo> parseBookList(Pair<String, Map<String, String>> bookList,
                                             String bookName, String bookTag) throws IOException, JSONException {
        JSONObject jsonObject = parseJson(decryptResponseBody(bookList.second, bookList.first));
        int resultCode = parseStatusCode(jsonObject);

        if (resultCode == 1) {
            JSONArray books = jsonObject.optJSONArray("book");
            if (books != null) {
                int userId = BaseApplication.instance.getUser().id;
                List<BookInfo> bookInfoItems = new ArrayList<>();
                for (int i = 0; i < books.length(); i++) {
                    JSONObject bookObj = books.optJSONObject(i);
                    int webServiceId = bookObj.optInt("web_service_id");
                    int webServiceType = bookObj.optInt("web_service_type");
                    // Entries reach bookInfoItems through onBookInfoLoaded, not in this loop. The
                    // user must be logged in, because getUser() is dereferenced directly.
                    ApiClient.fetchBookInfo(userId, webServiceId, webServiceType)
                            .f((res, throwable) -> onBookInfoLoaded(webServiceId, webServiceType, bookName, bookTag, bookInfoItems, res, throwable));

                }
                return bookInfoItems;
            }
        }
        return null;
    }

    public static int handleRechargeResult(String json, Map<String, String> headers) throws IOException, JSONException {
        JSONObject jsonObject = parseJson(decryptResponseBody(headers, json));
        int resultCode = parseStatusCode(jsonObject);

        if (resultCode == 1) {
            // The returned user is stored before the recharge result is announced, so listeners
            // see the updated account.
            saveUserInfo(jsonObject);
            jf.c_2.d().l(new RechargeCoinsResult(true, null));
        }
        return resultCode;
    }

    private static void saveAppInfoSettings(DbConnection dbConnection, AppInfoRespBean appInfo) {
        // The primary config is always stored, even when empty. Secondary and tertiary are written
        // only when non-empty, so an empty value keeps the previous one.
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
    }

    private static void saveCoursePage(String courseInfoRes, boolean isBook, jd.c_2 emitter) {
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
                    // The result holds lessons at index 0 and exam data at index 1. Bookmarks are
                    // filled into the list passed in.
                    List<List<BookTag>> tagListList = parseLessonRelations(conn, courseId, lesson, exam, pageUrl, bookmarks);
                    List<BookTag> lessonData = tagListList.get(0);

                    // 记录侧边栏栏目
                    List<CourseExpandTemplate> templateList = new ArrayList<>();
                    // The sidebar is keyed by arbitrary names. A JSONObject gives no key order, so
                    // the display order travels in course_temple_order.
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

                    savePageData(conn, courseId, bookmarks, lessonData, templateList, tagListList.get(1));
                }
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        } finally {
            DbManager.getInstance().closeConnection();
            DbTransactionManager.getInstance().closeConnection();
        }
        // These events are created after the finally block, so they follow failed or non-1
        // responses as well.
        jf.c_2.d().l(new CoursePageChangedEvent());
        if (isBook) {
            jf.c_2.d().l(new CoursePageSavedEvent());
        }
    }

    private static BookInfo parseBookInfo(Pair<String, Map<String, String>> bookInfoRes,
                                       int webServiceId, int webServiceType,
                                       String bookName, String bookTag) throws IOException, JSONException {
        JSONObject jsonObject = parseJson(decryptResponseBody(bookInfoRes.second, bookInfoRes.first));
        int resultCode = parseStatusCode(jsonObject);

        if (resultCode == 1) {
            // A missing "info" object gives null even when the code is 1.
            JSONObject info = jsonObject.optJSONObject("info");
            if (info != null) {
                String bookOtherName = info.optString("title");
                String bookDesc = info.optString("contents");
                long bookUpdateTime = info.optLong("createdate");
                return new BookInfo(bookName, bookTag, webServiceId, webServiceType,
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
        // No order is built without a logged-in user. The status code is not even parsed in that
        // case.
        if (BaseApplication.instance.getUser() == null) {
            return null;
        }

        JSONObject jObj = parseJson(decryptResponseBody(headers, res));
        int resultCode = handleStatusCode(dbConn, jObj, true, false);
        // Only codes 1 and 4005 yield an order. Every other code returns null after
        // handleStatusCode has processed it.
        if (resultCode == 1 || resultCode == 4005
            ) {
            // Callers pass -1 when they do not know the item, as parseRechargeOrder does. In that
            // case the item id, item type and buying app all come from the response.
            if (itemId == -1 || itemType == -1) {
                itemId = jObj.optInt("itemId");
                itemType = jObj.optInt("itemType");
                buyApp = jObj.optInt("companyId");
            }

            // 4005 is handled like a paid order. For example, payed 2 with code 1 gives 2, payed 0
            // with code 4005 gives 2, and payed 0 with code 1 gives 0. Any payed value other than
            // 2 collapses to 0.
            int payed = jObj.optInt("payed") != 2 && resultCode != 4005 ? 0 : 2;
            double totalPrice = jObj.optDouble("totalPrice", -1);
            double price = jObj.optDouble("price", -1);
            double payWallet = jObj.optDouble("payWallet", -1);
            String orderNo = jObj.optString("orderNo");
            // A 4005 response carries its time under buy_time, while a normal response uses
            // timeStamp. Either way, -1 means the key was absent.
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

    private static void saveUserInfo(JSONObject jsonObject) {
        JSONObject u = jsonObject.optJSONObject("user");
        if (u != null) {
            // The current time is passed as the moment this user record was fetched.
            User user = parseUser(u, System.currentTimeMillis());
            setCurrentUser(user);
            UserStore.saveUser(user);
        }
    }

    private static void noOpCleanup() {
    }

    public static void checkLearningStatus(DbConnection dbConnection, String json, Map<String, String> headers, RebateSummary bean)
                throws IOException, JSONException {
        JSONObject jsonObject = parseJson(decryptResponseBody(headers, json));
        int resultCode = parseStatusCode(jsonObject);
        if (resultCode == 1) {
            // On success the stored rebate amount is reset to 0.0 before the summary is saved for
            // the current user. Any other code leaves the store untouched.
            bean.amount = 0.0;
            RebateSummaryStore.getInstance().save(dbConnection, bean, BaseApplication.instance.getUser().id);
            jf.c_2.d().l(new RebateUpdatedEvent(true));
        } else {
            jf.c_2.d().l(new RebateUpdatedEvent(false));
        }
    }

    public static AlipayOrder parseRechargeOrder(DbConnection dbConn, String json, Map<String, String> headers, RechargeCoin coin) throws IOException, JSONException {
        String itemName = coin.name;
        int itemType = 99;
        AppInfo companyInfo = BaseApplication.instance.appInfo;
        // Passing itemId -1 makes parseOrder take itemId, itemType and companyId from the
        // response. The 99 and companyInfo.companyId given here are then replaced. The user id is
        // passed as pType.
        return parseOrder(dbConn, json, -1, itemName, itemType, companyInfo.companyId,
                companyInfo.packageName, BaseApplication.instance.getUser().id, null, null, null, null, null, -1, headers,
                "", 1, false, null);
    }

    private static void onBookInfoLoaded(int webServiceId, int webServiceType, String bookName, String bookTag,
                                         List<BookInfo> bookInfoItems,
                                         Pair<String, Map<String, String>> bookInfoRes,
                                         Throwable throwable) throws IOException, JSONException {
        // A response and an error can both be present. The response is parsed first and the error
        // is then logged.
        if (bookInfoRes != null) {
            bookInfoItems.add(parseBookInfo(bookInfoRes, webServiceId, webServiceType, bookName, bookTag));
        }
        if (throwable != null) {
            ErrorLogger.log(throwable);
        }
    }

    public static DictBook parseDictBook(Pair<String, Map<String, String>> pair) {
        try {
            String body = decryptResponseBody(pair.second, pair.first);
            JSONObject jsonObject = parseJson(body);
            int resultCode = parseStatusCode(jsonObject);
            // The whole decrypted body, not a sub-object, is mapped onto DictBook once the code is
            // 1.
            if (resultCode == 1) {
                return JsonUtil.parseObject(body, DictBook.class);
            }
        } catch (IOException | JSONException e) {
            ErrorLogger.log(e);
        }
        return null;
    }

    private static ArrayList<Book> parseItemList(JSONArray data) {
        ArrayList<Book> result = new ArrayList<>();
        // A null or empty array yields an empty list, never null.
        if (data != null) {
            final int len = data.length();
            if (len != 0) {
                for (int i = 0; i < len; i++) {
                    JSONObject jItem = data.optJSONObject(i);
                    int id = jItem.optInt("id");
                    int itemId = jItem.optInt("item_id");
                    int itemType = jItem.optInt("item_type");
                    // The raw server type code is normalized before it is stored in Book.
                    itemType = ItemTypes.normalizeTypeCode(itemType);
                    int isActive = jItem.optInt("is_active");
                    int usePeriodStatus = jItem.optInt("use_period_status");
                    int usePeriod = jItem.optInt("use_period");
                    long preSaleStart = jItem.optLong("pre_sale_start");
                    long preSaleEnd = jItem.optLong("pre_sale_end");
                    // Integer.MIN_VALUE marks a missing payed field, so it can be told apart from
                    // any real payment state, 0 included.
                    int payed = jItem.optInt("payed", Integer.MIN_VALUE);
                    // -1 marks missing buy time and period fields, unlike the 0 default used for
                    // most other fields.
                    long buyTime = jItem.optLong("buy_time", -1);
                    long buyPeriodStart = jItem.optLong("buy_period_start", -1);
                    long buyPeriod = jItem.optLong("buy_period", -1);
                    // Any is_active value other than 1, including a missing one, marks the item as
                    // new.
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

                    // Part-sale fields stay 0 when sale_part_param is absent.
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
                            // The lesson id is empty unless a buy_part_param object is present.
                            String it_lesson_id = "";

                            if (jBuyPartParam != null) {//购买部分售卖
                                it_lesson_id = jBuyPartParam.optString("lesson_id");
                            }

                            //拼团相关
                            int it_team_buying_status = jBuyItem.optInt("buy_team_buying_status", 0);
                            int it_team_status = jBuyItem.optInt("buy_team_status", 2);

                            JSONObject jBuyTeamBuyingParam = jBuyItem.optJSONObject("buy_team_buying_param");

                            // Team fields stay -1 when buy_team_buying_param is absent, so "not
                            // configured" can be told apart from a real 0.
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

                            // Activity is computed from the buy period together with the team end
                            // and statuses, so the team values must be read first.
                            boolean isActivity = PurchaseUtil.isBuyActive(it_buy_time,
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

                    // Item-level team values also default to -1 when team_buying_param is absent.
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
                    // The sale state is derived only after the Book is fully built from all price,
                    // period and buy fields.
                    PurchaseUtil.updateSaleState(book);
                    result.add(book);
                }
            }
        }
        return result;
    }
}
