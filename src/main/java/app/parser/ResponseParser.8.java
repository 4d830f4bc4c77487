package app.parser;

import android.content.ContentValues;
import android.text.TextUtils;
import android.util.Pair;
import android.util.SparseArray;

import cn.touchv.a4AECy2.R;
import com.bravano.vvportal.BaseApplication;
import com.bravano.vvportal.datasource.bean.AppInfoCache;
import com.bravano.vvportal.datasource.bean.AppInfoRespBean;
import com.bravano.vvportal.recharge.CoinListEvent;
import com.bravano.vvportal.recharge.CoinTier;

import account.PhoneKeyResult;
import callback.RequestCallback;
import app.course.dao.BodyItem;
import app.course.dao.BodyKey;
import app.course.dao.BodyMeta;
import app.course.dao.CollectionCount;
import app.dao.BannerStore;
import app.dao.ContentDao;
import app.dao.GrowthRecordDao;
import app.dao.GrowthStore;
import app.dao.MenuListDao;
import app.dao.MenuStore;
import app.dao.ProgressStore;
import app.dao.PurchaseDao;
import app.data.Announcement;
import data.BuyItem;
import data.CatalogItem;
import data.PurchaseValidity;
import app.data.Series;
import database.DatabaseManager;
import database.DbConnection;
import database.SecondaryDatabaseManager;
import database.SecondaryDbConnection;
import dispatch.EventHub;
import event.ChannelLoadedEvent;
import event.ContentLoadedEvent;
import event.GroupLoadedEvent;
import event.PageListEvent;
import app.baby.growth.BabyGrowthInfo;
import app.baby.growth.GrowthRecord;
import image.ImageUrls;
import app.loader.BookDetailLoader;
import logging.ErrorLogger;
import model.BookGroup;
import model.ContentDetail;
import model.ContentItem;
import model.PageInfo;
import notice.RefreshEvent;
import prefs.AppPrefs;
import prefs.CachePrefs;
import prefs.ChannelPrefs;
import purchase.PurchaseChecker;
import rebate.RebateItem;
import rebate.RebateSummary;
import session.SessionNotifier;
import store.ChannelStore;
import store.ContentStateStore;
import store.GroupStore;
import store.PageStore;
import util.AppTypeMapper;
import util.AppTypes;
import util.ItemTypes;
import wallet.RebateDetailStore;
import wallet.RebateListStore;
import wallet.RebateSummaryStore;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Parses server responses, stores the results and posts the matching events.
public final class ResponseParser {

    private static final String EMPTY = "";

    public static GrowthRecord fetchGrowthRecord(DbConnection dbConnection, String url, Map<String, String> params) throws IOException, JSONException {
        JSONObject root = parseJson(decryptResponseBody(params, url));
        int flag = parseStatusCode(root);
        GrowthRecord growthRecord = null;

        if (flag == 1) {
            JSONArray datalist = root.optJSONArray("growth_record");
            JSONObject babyInfo = root.optJSONObject("info");

            // Nothing is saved without an "info" block. In that case the method returns null even
            // when the status is 1.
            if (babyInfo != null) {
                List<BabyGrowthInfo> beanList = parseBeanList(datalist);
                BabyGrowthInfo lastBabyGrowthInfo = null;
                if (!beanList.isEmpty()) {
                    // Whichever entry sorts first under BabyGrowthInfo's own ordering is passed on
                    // as the latest entry. It stays null when the list is empty.
                    Collections.sort(beanList);
                    lastBabyGrowthInfo = beanList.get(0);
                }

                growthRecord = parseBabyInfo(babyInfo, lastBabyGrowthInfo);

                // The record is saved before the growth list is replaced. Both writes happen only
                // on this path.
                GrowthStore.getInstance().save(dbConnection, growthRecord);
                GrowthRecordDao.getInstance().replaceAllRecords(dbConnection, beanList);
            }
        }
        return growthRecord;
    }

    public static CollectionCount parseCollectionCount(Pair<String, Map<String, String>> pair, int filterIdentifierType, int totalFilter) {
        try {
            JSONObject jsonObject = parseJson(pair.first);
            int flag = parseStatusCode(jsonObject);

            if (flag == 1) {
                JSONObject collectionCntInfo = jsonObject.optJSONObject("collectionCntInfo");
                if (collectionCntInfo != null) {
                    String urlTemp = collectionCntInfo.optString("url", EMPTY);

                    // Tokens are replaced literally. If the template lacks a token, String.replace
                    // leaves the text as it is.
                    urlTemp = urlTemp.replace("{app_id}", String.valueOf(1521513309));
                    urlTemp = urlTemp.replace("{ios:1 a:2}", "2");
                    // Both URLs come from one template, after the shared tokens are filled. For
                    // example, ".../{w or c}/x" becomes ".../c/x" for cards and ".../w/x" for
                    // tests.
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
        // Returns null for a status other than 1, a missing collectionCntInfo or list object, or a
        // JSON error, which is logged.
        return null;
    }

    public static List<BodyItem> parseBodyItems(Pair<String, Map<String, String>> responsePair, BodyKey bodyKey, BodyMeta bodyMeta, int uid, int companyId) throws JSONException {
        List<BodyItem> itemList = new ArrayList<>();
        JSONObject jsonObject = parseJson(responsePair.first);
        int code = parseStatusCode(jsonObject);

        if (code == 1) {
            // optLong gives 0 when "time" is missing. Every item from this response shares the
            // same time.
            long time = jsonObject.optLong("time");
            JSONObject bodyObj = jsonObject.optJSONObject("body");
            Iterator<String> temp = bodyObj.keys();

            // Each key of "body" becomes one item, and only its value is kept. For example,
            // {"a":3,"b":"x"} yields two items with values 3 and 0, because optInt turns
            // non-numeric values into 0. Item order follows the JSON object's key iteration.
            while (temp.hasNext()) {
                String key = temp.next();
                int value = bodyObj.optInt(key);
                BodyItem item = new BodyItem(uid, bodyKey.id, bodyMeta.id, bodyKey.type, value, companyId, time);
                itemList.add(item);
            }
        }

        return itemList;
    }

    public static String[] fetchCompanyInfo(DbConnection dbConnection, String url, Map<String, String> params) throws IOException, JSONException {
        JSONObject jsonObject = parseJson(decryptResponseBody(params, url));
        int code = parseStatusCodeChecked(jsonObject, dbConnection);
        if (code == 1) {
            // The app identifier is saved only when the status is 1.
            AppPrefs.saveAppIdentifier(BaseApplication.instance.appIdentifier);
            JSONObject infoObj = jsonObject.optJSONObject("info");

            String name = infoObj.optString("company_name");
            String logo = infoObj.optString("company_logo_url");
            String telephone = infoObj.optString("helpdesk_tel");
            String emial = infoObj.optString("helpdesk_mail");

            // Callers read this array by position: name, logo, telephone, mail. Missing fields
            // come back as "" from optString.
            return new String[]{name, logo, telephone, emial};
        }
        return null;
    }

    public static void fetchRebate(DbConnection dbConnection, String url, Map<String, String> params) throws IOException, JSONException {
        JSONObject root = parseJson(decryptResponseBody(params, url));

        int code = parseStatusCodeChecked(root, dbConnection);
        if (code == 1) {
            // The sync time is recorded before any field is parsed.
            ProgressStore.getInstance().updateSyncTime(dbConnection, 10);

            // optDouble returns NaN for a missing field, so an absent amount is stored as NaN
            // rather than 0.
            double remainder_amount = root.optDouble("remainder_amount");
            double rebate_total = root.optDouble("rebate_total");
            double cash_total = root.optDouble("cash_total");
            double this_month_rebate = root.optDouble("this_month_rebate");

            RebateSummary rebateSummary = new RebateSummary(remainder_amount, rebate_total, cash_total, this_month_rebate);
            // The summary and both lists are stored under the current user's id, read again at
            // each save.
            RebateSummaryStore.getInstance().save(dbConnection, rebateSummary, BaseApplication.instance.getCurrentUser().userId);

            List<RebateItem> rebateList = parseRebates(root);
            List<RebateItem> cashList = parseCashData(root);
            RebateListStore.getInstance().saveAll(dbConnection, rebateList, BaseApplication.instance.getCurrentUser().userId);
            RebateDetailStore.getInstance().saveAll(dbConnection, cashList, BaseApplication.instance.getCurrentUser().userId);
        }

        // A RefreshEvent is posted for every status, including failures. It is skipped only when
        // parsing throws.
        EventHub.getDefault().post(new RefreshEvent());
    }

    public static Object[] fetchUserInfo(Map<String, String> params, String url) throws IOException, JSONException {
        JSONObject jsonObject = parseJson(decryptResponseBody(params, url));
        int code = parseStatusCode(jsonObject);
        Announcement announcement = null;
        // Status 1216 is handled like 1 and carries a user block too. For any other status the
        // first element is null. The code is always returned as the second element.
        if (code == 1 || code == 1216) {
            announcement = parseUser(jsonObject.optJSONObject("user"), System.currentTimeMillis());
            // The parsed source overwrites the author.
            announcement.author = announcement.source;
        }

        return new Object[]{announcement, code};
    }

    public static void updateSeries(DbConnection dbConnection, String content, SparseArray<Series> serieses) throws JSONException {
        JSONObject root = parseJson(content);

        int flag = parseStatusCodeChecked(root, dbConnection);
        if (flag == 1) {
            // The sync time is updated before "result" is checked, so it also moves when the
            // result is missing or empty.
            ProgressStore.getInstance().updateSyncTime(dbConnection, 7);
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

                // getJSONArray throws JSONException when "book_ids" is absent. That aborts the
                // update of all remaining series.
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
                            // Only ids not already in the series' bookNames count as new. A series
                            // missing from the SparseArray always gets a count of 0 and an empty
                            // list.
                            if (series != null && !series.bookNames.contains(bookId)) {
                                counter++;
                                newBooks.add(bookId);
                            }
                        }
                    }
                }

                // This drops the trailing comma. For example, ids 12 and 15 give "12,15", and no
                // ids gives "". Empty ids were never appended.
                int length = builder.length();
                String str = EMPTY;
                if (length > 0) {
                    builder.deleteCharAt(length - 1);
                    str = builder.toString();
                }

                boolean b = ContentDao.getInstance().updateSeriesRow(dbConnection, seriesId, thumbnail, false, str, counter, newBooks);
                // Names are collected only for rows the update reports as changed, and only for
                // series known locally.
                if ((b && series != null)) {
                    map.put(String.valueOf(seriesId), String.valueOf(series.name));
                    hashMapEN.put(String.valueOf(seriesId), String.valueOf(series.publisher));
                }
            }

            // Both maps are filled together, so the upload runs only when at least one known
            // series changed.
            if (!map.isEmpty() && !hashMapEN.isEmpty()) {
                BookDetailLoader.uploadBookNotesAsync(map, hashMapEN);
            }
        }
    }

    public static ApiResult fetchPhoneKey(DbConnection dbConnection, String url, Map<String, String> params) throws IOException, JSONException {
        JSONObject object = parseJson(decryptResponseBody(params, url));

        int flag = parseStatusCodeChecked(object, dbConnection);
        // Any status other than 1 is turned into the parsed error result.
        if (flag != 1) return parseError(object);

        String phoneKey = object.optString("phonekey");
        return new PhoneKeyResult(flag, phoneKey);
    }

    public static AppInfoRespBean fetchAppInfo(DbConnection dbConnection, String url, Map<String, String> params) throws IOException, JSONException {
        AppInfoRespBean bean = parseAppInfo(decryptResponseBody(params, url));
        // Server time and book status are applied before the success check, so they also run for
        // failed responses.
        applyServerTime(bean);
        checkBookStatus(bean);

        if (bean.isSuccess()) {
            // Stored in seconds. It is written on success even if the bean is rejected below.
            AppPrefs.saveAppInfoTime(System.currentTimeMillis() / 1000);

            // The info is accepted only with a known app type, a sub type when that type needs
            // one, and a non-empty company identifier.
            if (bean.appType != -1 && !(AppTypes.needsSubType(bean.appType) && bean.appSubType == -1) && !TextUtils.isEmpty(bean.companyInfo.identifier)) {
                fillDefaultTitle(bean);
                applyAppInfoFlags(bean);

                // The title and flags see the raw type. Everything stored after this line sees the
                // resolved type.
                bean.appType = AppTypeMapper.resolve(bean.appType, bean.appSubType);
                saveAppInfoSettings(dbConnection, bean);
                AppPrefs.saveAppInfo(bean);
                AppInfoCache.store(bean);

                ChannelPrefs.save(parseColor(bean), bean.themeMode);
                BannerStore.getInstance().save(dbConnection, bean.banners);

                CachePrefs.saveInterval(bean.bannerSettings.interval);
                CachePrefs.saveStyle(bean.bannerSettings.style);
                CachePrefs.saveRatio(bean.bannerSettings.ratio);
                BaseApplication.instance.appSettings.setBanners(bean.banners, bean.bannerSettings);

                // The first banner image is fetched on the calling thread and blocks until done.
                prefetchCovers(bean.banners);
                MenuStore.getInstance().save(dbConnection, bean.menus);
                BaseApplication.instance.appSettings.setMenus(bean.menus);
                MenuListDao.getInstance().saveMenus(dbConnection, bean.menuItems);
                BaseApplication.instance.appSettings.setMenuList(bean.menuItems);
                // The loaded marker is written last, after every store and setting above has
                // succeeded.
                AppPrefs.markAppInfoLoaded();
            } else {
                // A rejected bean has its server status overwritten with Integer.MIN_VALUE, and
                // nothing is stored.
                bean.status = Integer.MIN_VALUE;
            }
        }

        return bean;
    }

    public static String requestText(String url, Map<String, String> params) throws IOException {
        return decryptResponseBody(params, url);
    }

    private static void placeholder() {
    }

    private static void contentPlaceholder() {
    }

    private static void pagePlaceholder() {
    }

    private static void channelPlaceholder() {
    }

    private static void handleGroupResponse(String content, int id, String identifier, RequestCallback callback) {
        // Every open is paired with the close in the finally block, even when parsing throws.
        DbConnection dbConnection = DatabaseManager.getInstance().openDatabase();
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
                // The group is stored as a list of one under this id and identifier.
                GroupStore.getInstance().saveGroups(id, identifier, groups);
                EventHub.getDefault().post(event);
            } else {
                EventHub.getDefault().post(new GroupLoadedEvent(false, code));
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        } finally {
            DatabaseManager.getInstance().closeDatabase();
        }
    }

    // Returns null when the item was bought for another company and only this company's items are wanted.
    private static BuyItem parseBuyItem(DbConnection dbConnection, JSONObject object, int ownerId, boolean checkCompany) {
        int buyCompanyId = object.optInt("item_buy_company_id");
        // The company filter applies only when checkCompany is set. Items bought for any other
        // company id are then dropped.
        if (checkCompany && buyCompanyId != BaseApplication.instance.appSettings.companyId) {
            return null;
        }
        int itemType = ItemTypes.fromServerType(object.optInt("item_type"));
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
        // Missing times default to -1, not 0.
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
        // Missing fields default as follows: part/whole status 1, team buying status 0, team
        // status 2.
        int partWholeStatus = object.optInt("item_buy_part_whole_status", 1);
        double buyPrice = object.optDouble("item_buy_price");
        JSONObject partParam = object.optJSONObject("item_buy_part_param");
        String lessonId = partParam != null ? partParam.optString("lesson_id") : "";
        int teamBuyingStatus = object.optInt("buy_team_buying_status", 0);
        int teamStatus = object.optInt("buy_team_status", 2);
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
            // Without team parameters, every team field uses -1 as the "absent" value.
            teamBuyingPrice = -1.0;
            teamBuyingTimes = -1;
            teamBuyingTotal = -1;
            teamEnd = -1L;
            teamId = -1;
            teamCount = -1;
        }
        PurchaseValidity validity;
        boolean valid;
        if (!skipValidity) {
            validity = new PurchaseValidity(buyPeriodId, itemId, itemType, validStatus, validPeriod, validStart, validEnd, isActive, buyTime, buyPeriodStart,
                    buyPeriod, -1.0);
            // Parsing has a side effect: the validity row is written to the database for each item
            // that does not skip validity.
            PurchaseDao.getInstance().saveValidity(dbConnection, new ContentValues(), validity);
            valid = PurchaseChecker.isValid(buyTime, buyPeriodStart, buyPeriod, teamEnd, teamStatus, teamBuyingStatus);
        } else {
            // Types that skip validity get no validity record and are always marked not valid.
            validity = null;
            valid = false;
        }
        return new BuyItem(itemId, identifier, companyId, companyIdentifier, buyCompanyId, itemType, ownerId, bookType, name, 0.0, cover, author, category, 0, null, buyTime,
                buyPeriodStart, buyPeriod, validity, valid, buyAppId, lessonId, partWholeStatus, buyPrice, teamBuyingStatus, teamStatus, teamBuyingPrice, teamBuyingTimes,
                teamBuyingTotal, teamEnd, teamId, teamCount, isActive);
    }

    private static void addBuyItems(DbConnection dbConnection, ArrayList<BuyItem> items, JSONArray array, int ownerId, boolean allCompanies) throws JSONException {
        if (array != null) {
            int length = array.length();
            for (int j = 0; j < length; j++) {
                // allCompanies is inverted here. Passing true keeps items of every company.
                BuyItem item = parseBuyItem(dbConnection, array.getJSONObject(j), ownerId, !allCompanies);
                // Duplicates, as judged by BuyItem.equals, keep only their first occurrence. The
                // contains check is linear, so the loop grows quadratically with the array size.
                if (item != null && !items.contains(item)) {
                    items.add(item);
                }
            }
        }
    }

    private static void handleContentResponse(String content, ContentDetail detail, int id, int type, String identifier, RequestCallback callback) {
        DbConnection dbConnection = DatabaseManager.getInstance().openDatabase();
        try {
            JSONObject root = parseJson(content);
            int code = parseStatusCodeChecked(root, dbConnection);
            if (code == 1) {
                JSONArray itemContents = root.optJSONArray("item_contents");
                List<ContentItem> items = parseExtendFields(detail.id, itemContents);
                ContentLoadedEvent event = new ContentLoadedEvent(true, code);
                detail.contents = items;
                event.detail = detail;
                // markState is 1 when the store reports the item as marked, otherwise 0.
                detail.markState = ContentStateStore.getInstance().isMarked(detail.parentId, detail.id, id, type, identifier) ? 1 : 0;
                EventHub.getDefault().post(event);
            } else {
                EventHub.getDefault().post(new ContentLoadedEvent(false, code));
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        } finally {
            DatabaseManager.getInstance().closeDatabase();
        }
    }

    private static void prefetchCovers(List<AppInfoRespBean.Banner> banners) {
        // The first banner is fetched synchronously. The remaining item update runs on the shared
        // executor with the same list.
        if (!banners.isEmpty()) {
            prefetchCover(banners.get(0));
            BaseApplication.instance.executor.execute(() -> updateAppInfoItems(banners));
        }
    }

    /**
     * Each identifier is appended with a trailing comma, which the caller has to strip. A repeated
     * identifier is appended twice, but the map keeps only its last position.
     */
    private static void appendIdentifier(boolean include, StringBuilder builder, HashMap<String, Integer> map, boolean skip, int position, CatalogItem item) {
        if (include && !skip) {
            builder.append(item.identifier);
            builder.append(",");
            map.put(item.identifier, position);
        }
    }

    private static void handlePageResponse(String content, int id, String identifier, RequestCallback callback) {
        DbConnection dbConnection = DatabaseManager.getInstance().openDatabase();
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
                // Pages are stored and posted in PageInfo's natural order, not in response order.
                Collections.sort(pages);
                PageStore.getInstance().savePages(id, identifier, pages);
                EventHub.getDefault().post(new PageListEvent(true, pages));
            } else {
                EventHub.getDefault().post(new PageListEvent(false));
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        } finally {
            DatabaseManager.getInstance().closeDatabase();
        }
    }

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
                // User info is saved only when the status is 1.
                saveUserInfo(root);
                EventHub.getDefault().post(new CoinListEvent(true, tiers));
            } else {
                EventHub.getDefault().post(new CoinListEvent(false, null));
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
            // Unlike the other handlers, a parse failure here still posts a failure event.
            EventHub.getDefault().post(new CoinListEvent(false, null));
        }
    }

    private static void resetUser(DbConnection dbConnection) {
        try {
            clearUserState(dbConnection);
        } catch (Exception e) {
            ErrorLogger.log(e);
            // If clearing the user state fails, the saved profile is reset to null instead. The
            // change is always announced.
            saveUserProfile(null);
        }
        SessionNotifier.notifyUserChanged();
    }

    public static int refreshGrowthRecord(String url, Map<String, String> params) throws IOException, JSONException {
        JSONObject root = parseJson(decryptResponseBody(params, url));
        int code = parseStatusCode(root);
        if (code == 1) {
            BaseApplication app = BaseApplication.instance;
            GrowthRecord current = app.growthRecord;
            // This response carries no growth list, so the previous latest entry is carried over,
            // or null if no record existed.
            app.growthRecord = parseBabyInfo(root, current != null ? current.latestInfo : null);
            // The database is opened only on success and always closed.
            DbConnection dbConnection = DatabaseManager.getInstance().openDatabase();
            try {
                GrowthStore.getInstance().save(dbConnection, BaseApplication.instance.growthRecord);
            } finally {
                DatabaseManager.getInstance().closeDatabase();
            }
        }
        return code;
    }

    // Downloads the banner images ahead of time so they are cached when first shown.
    private static void prefetchCover(AppInfoRespBean.Banner banner) {
        String coverUrl = ImageUrls.getFullUrl(ImageUrls.getCoverPath(banner));
        try {
            // get() blocks until the image is loaded. If the first load fails, the extra image is
            // not fetched.
            fa.a_2.a(BaseApplication.instance).k(coverUrl).C0().get();
            if (banner.hasExtraImage()) {
                String extraUrl = ImageUrls.getFullUrl(banner.extraImage);
                fa.a_2.a(BaseApplication.instance).k(extraUrl).C0().get();
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    private static void handleChannelResponse(String content, int id, int type, int pageId, String identifier, int mode, RequestCallback callback) {
        DbConnection dbConnection = DatabaseManager.getInstance().openDatabase();
        // Both connections are closed in finally, whatever the outcome.
        SecondaryDbConnection secondaryConnection = SecondaryDatabaseManager.getInstance().openDatabase();
        try {
            JSONObject root = parseJson(content);
            int code = parseStatusCodeChecked(root, dbConnection);
            if (code == 1) {
                ChannelStore.getInstance().recordRequest(id, type, pageId, identifier, mode);
                JSONArray baseInfo = root.optJSONArray("baseInfo");
                String themeColor = "";
                if (baseInfo != null) {
                    // When several baseInfo entries exist, the theme_color of the last non-null
                    // one wins. It stays "" when there are none.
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
                EventHub.getDefault().post(event);
            } else {
                EventHub.getDefault().post(new ChannelLoadedEvent(false, code));
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        } finally {
            DatabaseManager.getInstance().closeDatabase();
            SecondaryDatabaseManager.getInstance().closeDatabase();
        }
    }

    private static void fillDefaultTitle(AppInfoRespBean bean) {
        // Both a null and an empty title fall back to the string resource.
        if (TextUtils.isEmpty(bean.title)) {
            bean.title = BaseApplication.instance.getString(R.string.sts_19008);
        }
    }

}
