package app.parser;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Pair;

import com.android.awsomedemo.DemoTool;
import com.bravano.vvportal.BaseApplication;
import com.bravano.vvportal.datasource.bean.BeanItem;
import util.ItemTypes;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.dao.ContentDao;
import app.dao.ProgressStore;
import app.dao.PurchaseDao;
import app.dao.WebUrlSeriesDao;

import app.data.Announcement;
import app.data.Book;
import app.data.Book2;
import app.data.BookInfo2;
import app.data.Channel;
import app.data.ChannelComponent;
import app.data.ChannelGroup;
import app.data.ConfigBlock;
import app.data.Series;

import app.loader.ThirdPartyLogin;

import rebate.RebateItem;
import library.BookGroup;
import library.ChannelTagItem;
import library.ContentRequest;
import library.KindChild;
import library.OptionList;
import library.Style;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import database.DbConnection;
import database.SecondaryDbConnection;

import pay.PayHelper;

import db.CategoryStore;
import logging.ErrorLogger;
import device.AppContextHolder;
import ui.DensityUtils;
import cache.ChannelCache;
import repository.ItemRepository;

public final class ResponseParser {

    public static String decryptResponseBody(Map<String, String> headers, String responseBody) throws IOException {
        // An HTML body is treated as a service error. It is rejected before any header is read or
        // any decoding is attempted.
        if (responseBody.contains("</div>")) throw new IOException("service e");

        String no = headers.get("X-NO");
        String uid = headers.get("X-UID");
        String ts = headers.get("X-TS");
        String appId = headers.get("X-APPID");

        // The four headers feed the signature, and a missing header reaches buildSign as null.
        // Each following step takes the previous output: the socialEJinx result must be Base64
        // text, and the decoded bytes are handed to inflateToString.
        String signature = RequestBuilder.buildSign(no, ts, appId, uid);
        String decoded = DemoTool.socialEJinx(signature, responseBody);
        return inflateToString(Base64.decode(decoded, Base64.DEFAULT));
    }

    public static ApiResult requestAndParse(DbConnection dbHelper, String responseBody, Map<String, String> headers) throws IOException, JSONException {
        ApiResult rs;

        String decrypted = decryptResponseBody(headers, responseBody);
        JSONObject jObj = parseJson(decrypted);

        // The checked variant passes the connection and isLogOut = true to handleStatusCode. Only
        // 1 and 1215 yield a bare result. Every other code is converted by parseError from the
        // same JSON object.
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
     * From here the final argument to handleStatusCode is always true. The two private wrappers
     * differ only in the connection and isLogOut.
     */
    public static int parseStatusCodeWithOptions(DbConnection dbHelper, JSONObject jObj, boolean isLogOut) {
        return handleStatusCode(dbHelper, jObj, isLogOut, true);
    }

    private static int parseStatusCode(JSONObject jObj) {
        return parseStatusCodeWithOptions(null, jObj, false);
    }

    private static int parseStatusCodeChecked(JSONObject jObj, DbConnection dbHelper) {
        return parseStatusCodeWithOptions(dbHelper, jObj, true);
    }

    private static void clearUserState(DbConnection dbHelper) {
        // The profile is read before clear() runs, so it is saved from the store as it stood
        // before clearing. The session is nulled only after the stored data is removed.
        Announcement user = ProgressStore.getInstance().readUserProfile(dbHelper);

        saveUserProfile(user);

        ProgressStore.getInstance().clear(dbHelper);
        WebUrlSeriesDao.getInstance().deleteSecondaryWebUrls(dbHelper);
        BaseApplication.userStore.session = null;
    }

    private static void saveUserProfile(Announcement user) {
        // With no stored profile, a default Announcement is saved, and the same current time is
        // stamped into all three time fields.
        if (user == null) {
            long today = System.currentTimeMillis();
            user = new Announcement(0, 2, 1, today, 0D, "", "", "", "", "", "", "", 1, 1, today, 0, "", 0, 0L, 0L, "", today);
        }

        BaseApplication.userStore.saveUser(user);

        // Runs after every save, including the default profile.
        ThirdPartyLogin.loadOrgsForUser(true);
    }

    private static void applySeriesBuyFlag(JSONObject jsonObject, BookInfo2 bookInfo){
        // A missing key reads as 0, so only an explicit 2 on a type-one book hides it. This method
        // never clears the hidden flag.
        int isExistBuySeries = jsonObject.optInt("is_exist_buy_series");
        if(bookInfo!=null) {
            if(ItemTypes.isTypeOne(bookInfo.type)) {
                if(isExistBuySeries == 2)
                    bookInfo.setHidden(true);
            }
        }
    }

    private static void markPurchasedIfStatus(BookInfo2 bookInfo, int status){
        // Only status 2 touches bookInfo, so a null bookInfo is harmless for any other status.
        if(status == 2) bookInfo.setHidden(true);
    }

    private static boolean isFlagSetOrPresent(boolean flag, BookInfo2 bookInfo) {
        // Equivalent to flag || bookInfo != null.
        if (!flag) {
            if (bookInfo != null) {
                flag = true;
            } else {
                flag = false;
            }
        }
        return flag;
    }

    private static List<KindChild> parseCategoryTree(JSONArray jArray, int libraryId) throws JSONException {
        List<KindChild> tree = new ArrayList<>();
        if (jArray != null) {
            int size = jArray.length();
            // Position i becomes the node's order among its siblings, and nested lists restart at
            // 0.
            for (int i = 0; i < size; i++) {
                // getJSONObject throws JSONException for a non-object element, which aborts the
                // whole tree.
                JSONObject item = jArray.getJSONObject(i);
                int categoryId = item.optInt("category_id");
                int parentId = item.optInt("parent_category_id");
                String code = item.optString("category_code");
                String name = item.optString("category_name");
                long updateTime = item.optLong("update_time");
                JSONArray childArray = item.optJSONArray("child");
                int status = KindChild.LEAF;
                List<KindChild> children;
                // A node is PARENT only when its child array is non-empty. Leaves get an empty
                // list, never null.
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

    private static List<RebateItem> parseRebates(JSONObject jObj) {
        List<RebateItem> rebates = new ArrayList<>();

        JSONArray jArray = jObj.optJSONArray("rebateData");

        if (jArray != null) {
            int rebateCount = jArray.length();

            for (int i = 0; i < rebateCount; i++) {
                JSONObject bItem = jArray.optJSONObject(i);
                // The rebate stores the normalized type, not the raw item_type.
                int itemType = ItemTypes.normalizeTypeCode(bItem.optInt("item_type"));

                // A missing rebate_amount becomes NaN, the optDouble default, not 0.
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

    private static List<ContentRequest> parseItemList(JSONArray jArray, int libraryId, int sublibId, String libCode, boolean saveDb, String groupTag, int groupId) {
        List<ContentRequest> list = new ArrayList<>();

        if (jArray != null) {
            int size = jArray.length();
            for (int i = 0; i < size; i++) {
                JSONObject jItem = jArray.optJSONObject(i);
                // libraryId is passed as parseItem's first argument, which ends up as the item's
                // index.
                ContentRequest item = parseItem(libraryId, jItem);

                list.add(item);

                // Items are added before highlighting, and the list holds the same objects, so the
                // tag and highlight still apply to them. A null or empty tag leaves items
                // untouched.
                if (groupTag != null && !groupTag.isEmpty()) {
                    highlightMatches(item, groupTag, groupId);
                    item.groupTag = groupTag;
                }
            }
        }

        // The save runs even when jArray is null, storing an empty list. saveDb chooses persistent
        // storage over the cache.
        ItemRepository repo = ItemRepository.getInstance();
        if (saveDb) repo.saveItems(sublibId, libCode, list);
        else repo.saveItemsCache(sublibId, libCode, list);

        return list;
    }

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
        // These three fields default to null rather than "", so a missing value stays
        // distinguishable from an empty one.
        String groupIntro1 = jGroup.optString("group_intr1", null);
        String groupIntro2 = jGroup.optString("group_intr2", null);
        String channelCoverUrl = jGroup.optString("channel_cover_url", null);
        // Embedded items are parsed with libraryId 0, get no highlighting, and are saved to the
        // database. Without search items the group's list is null, not empty.
        List<ContentRequest> itemList = jSearchItems != null ? parseItemList(jSearchItems.optJSONArray("item"),0, sublibId, libraryCode, true, null, 0) : null;
        return new BookGroup(groupId, groupIdentify, libraryId, groupName, groupDesc, groupOnline, groupDeleted, createTime, updateTime, groupFilterType, groupParam, groupCoverUrl, groupCoverPadXUrl, groupCoverPadYUrl, companyId, channelId, groupOrder, channelCoverUrl, groupIntro1, groupIntro2, itemList);
    }

    private static ContentRequest parseItem(int index, JSONObject jItem) {
        // The -1 defaults keep a missing numeric field apart from a real 0.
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

        // Styles exist only when mix_conf is present, but the option lists below are parsed even
        // when their arrays are absent. Codes 1, 2 and 3 pair intro, word head and history between
        // each style and its list.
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

    private static Series parseSeries(
            DbConnection dbHelper,
            SecondaryDbConnection dbSHelper,
            JSONObject jsonSeries,
            boolean saveDb,
            int displayOrder
    ) throws JSONException {

        int seriesId = jsonSeries.optInt("series_id");
        String identify = jsonSeries.optString("series_identifier");
        int companyId = jsonSeries.optInt("company_id");
        String companyIdentifier = jsonSeries.optString("company_identifier");
        String name = jsonSeries.optString("series_name");
        int seriesType = jsonSeries.optInt("series_type_id");
        String shortName = jsonSeries.optString("series_short_name");
        // The cover is picked by orientation at parse time. A later rotation does not change the
        // stored URL.
        String cover3 = jsonSeries.optString(AppContextHolder.isLandscape() ? "series_cover_pad_x_url" : "series_cover_pad_y_url");
        String cover4 = jsonSeries.optString("series_thumhmail_url");
        int use1 = jsonSeries.optInt("series_use");
        double realPrice = jsonSeries.optDouble("series_real_price");
        double basePrice = jsonSeries.optDouble("series_base_price");
        String use2 = jsonSeries.optString("series_url");
        String tag1 = jsonSeries.optString("channel_cover_url");
        String tag3 = jsonSeries.optString("book_all");
        long updateTime = jsonSeries.optLong("series_update_time");
        String description = jsonSeries.optString("series_intr");
        int hisId = jsonSeries.optInt("series_page_id");
        JSONArray groupArray = jsonSeries.optJSONArray("period_e_book");
        int series_book_type = jsonSeries.optInt("series_book_type");
        JSONArray bookArray = jsonSeries.optJSONArray("book");
        ArrayList<Book2> books = parseBookList(dbHelper, dbSHelper, bookArray, saveDb);
        JSONArray weburlArray = jsonSeries.optJSONArray("web");
        // Without a "web" array, the book array is reused as the source for the web URL list.
        ArrayList<BeanItem> weburls = parseBeanList(dbHelper, weburlArray == null ? bookArray : weburlArray);
        ArrayList<Book> groupChild = parsePeriodList(groupArray);
        for (Book g : groupChild) {
            // Integer.MIN_VALUE marks a period whose state needs filling. Its purchase records are
            // loaded before updatePayFlags runs on it.
            if (g.syncState == Integer.MIN_VALUE) {
                PurchaseDao.getInstance().loadPeriodGoodsRecords(dbHelper, g);
                PayHelper.updatePayFlags(g);
            }
        }
        Book group = PayHelper.findFirstPayable(groupChild);
        Pair<Boolean, Set<Integer>> pGroup = PayHelper.mergePayState(groupChild);
        boolean isGroupPay = pGroup.first;

        // Prices come from the first payable period when there is one, otherwise from the series
        // JSON.
        realPrice = group == null ? realPrice : group.realPrice;
        basePrice = group == null ? basePrice : group.basePrice;

        int coverShowStatus = jsonSeries.optInt("cover_show_status");
        String videoUrl = jsonSeries.optString("video_url", null);
        Series series = new Series(seriesId, identify, companyId, companyIdentifier, name, seriesType, cover3, cover4, use1, realPrice, basePrice, use2, tag1, tag3, books, 0, null, 0, 0, updateTime, description, hisId, weburls,groupChild, isGroupPay, shortName, displayOrder, series_book_type, coverShowStatus,videoUrl);
        // Set after construction because the constructor does not take them.
        series.pendingSet = pGroup.second;
        series.primaryBook = group;
        return series;
    }

    private static void fillSeriesDerived(Series series) {
        // bookAll is derived from the books only when the server sent none. Records are queried
        // only when some id string exists.
        if (TextUtils.isEmpty(series.bookAll) && !series.books.isEmpty()) {
            series.bookAll = joinBookIds(series.books);
        }
        if (!TextUtils.isEmpty(series.bookAll)) {
            series.bookRecords = PurchaseDao.getInstance().queryBooks(series.bookAll);
        }
    }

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

                    // A category is kept only if it has open books or at least one kept
                    // subcategory. bookCount alone does not keep it.
                    if ((openBookCount != 0) || !subCategories.isEmpty()) {
                        // bgImg is the channel-level category_cover and is shared by every group.
                        ChannelGroup item = new ChannelGroup(categoryId, libraryId, appId, companyId, companyIdentify, categoryName, bookCount, subCategories, displayOrder, openBookCount, bgImg, channelId, padBgImg, phoneImg);
                        list.add(item);
                    }
                }
            }
        }

        // The display style is returned even when no category was kept.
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
                    // Subcategories with no open books are dropped.
                    if(openBookCount != 0) {
                        ChannelComponent category = new ChannelComponent(categoryId, libraryId, appId, companyId, organId, parentId, categoryName, bookCount, displayOrder, openBookCount, channelId);
                        categories.add(category);
                    }
                }
            }
        }

        return categories;
    }

    private static List<ChannelGroup> parseChannelCategories(JSONObject jCat, int channelId, int libraryId, String appId, int companyId, String companyIdentify) throws JSONException {
        ArrayList<ChannelGroup> list = new ArrayList<>();
        if (jCat != null) {
            parseCategoryList(jCat, list, channelId, libraryId, appId, companyId, companyIdentify);
            // The state is set only when the channel has a "cat" object. An empty category list
            // still sets it.
            CategoryStore.setState(2);
        }
        return list;
    }

    @SuppressLint("CheckResult")
    public static void loadChannelsAsync(String libraryCode, int sublibId, String appId) {
        // The returned value is not kept, hence the CheckResult suppression.
        jd.b_2.b(emitter -> loadGroup(libraryCode, sublibId, appId, emitter))
                .i(de.a_2.b())
                .g(() -> onChannelsLoaded(), ErrorLogger::log);
    }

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
        // Always parses without local caching and with an empty scenario.
        return parseChannelList(dbHelper, dbSHelper, jArray, offset, offsetId, false, sublibId, libraryCode, "", home);
    }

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
        // A null array returns null and saves nothing. An empty array returns an empty list and is
        // still saved.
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

                    List<ChannelGroup> catGroup =
                            parseChannelCategories(jChannel.optJSONObject("cat"), channelId, offsetId, appId, companyId, organId);
                    List<Series> seriesGroup =
                            parseSeriesList(dbHelper, dbSHelper, jChannel.optJSONArray("series"), offsetId);

                    int channelInPage = jChannel.optInt("channel_in_page");
                    int topSplit = jChannel.optInt("top_split");
                    int modelPc = jChannel.optInt("model_pc");
                    int modelPhone = jChannel.optInt("model_phone");
                    String colorPhone = jChannel.optString("color_phone");
                    int colorPhoneInt = 0;
                    // Only values starting with '#' are parsed; anything else leaves 0.
                    if(colorPhone.startsWith("#")){
                        colorPhoneInt = Color.parseColor(colorPhone);
                    }
                    String logoPhone = jChannel.optString("logo_phone");
                    int iconPhone = -1;
                    int backgroundType = -1;
                    String backgroundPhone = null;
                    String historyColorPhone = null;
                    JSONObject jsonBackGroundColor = jChannel.optJSONObject("background_color_phone");
                    // The icon and history colors are read from the channel object, but only when
                    // background_color_phone is present. Otherwise they stay -1 and null.
                    if(jsonBackGroundColor != null){
                        iconPhone = jChannel.optInt("nav_icon_color_phone");
                        historyColorPhone = jChannel.optString("history_color_phone");
                        backgroundType = jsonBackGroundColor.optInt("type");
                        backgroundPhone = jsonBackGroundColor.optString("color");
                    }

                    ConfigBlock configItem = new ConfigBlock(scenario, colorPhone, logoPhone,iconPhone,backgroundType, backgroundPhone, historyColorPhone, channelId, offsetId, offset);
                    List<BookGroup> groups = parseGroupList(jChannel.optJSONArray("group"), sublibId, libraryCode);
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

                            // Worked numbers: opacity 0 gives alpha 255 ("ff"), 50 gives 128
                            // ("80"), and 100 gives 0, whose hex "0" is padded below to "00" so
                            // the color keeps the #AARRGGBB form.
                            String alphaHexString = Integer.toHexString(alpha);
                            if (alphaHexString.length() == 1) {
                                alphaHexString = ("0" + alphaHexString);
                            }
                            // indexOf returns -1 when the server color has no '#', so substring(0)
                            // keeps the whole value. Either way the result is '#', then the alpha,
                            // then the original digits.
                            color = "#" + alphaHexString + color.substring(color.indexOf("#") + 1);
                        }

                        // Without a channel_background this parses the default "#000000", which is
                        // opaque black. Any string parseColor rejects is caught and leaves bgColor
                        // at 0. This includes one built from an opacity outside 0..100.
                        bgColor = Color.parseColor(color);
                    } catch (Exception e) {
                        ErrorLogger.log(e);
                    }

                    int coverRadius = jChannel.optInt("cover_radius", 0);
                    // cover_radius is halved before dp conversion; for example, 16 becomes 8 dp.
                    int radius = DensityUtils.dpToPx(coverRadius / 2f);

                    int slideStyle = jChannel.optInt("slide_style");

                    Channel channel = new Channel(channelId, companyId, organId, appId, channelType, channelName, showType, showLang, channelOrder, seriesAll, channelIni, channelShowNum, phoneTopSplit, padTopSplit, padTopHalfSplit, phoneInsideSplit, padInsideSplit, padInsideHalfSplit, secondChannelName, showNum, showStatus, showStyle, seriesGroup, catGroup, channelInPage, topSplit, modelPc, modelPhone, colorPhoneInt, logoPhone,groups, tagItems, offsetId, offset, null, configItem, imgPosition,home,bgimg, logoStyle, viewStyle, bgColor, radius, slideStyle, null);

                    rs.add(channel);
                }
            }

            for (Channel channel : rs) {
                // names and tags are filled in parallel, one entry per group or series, so both
                // lists have equal length.
                List<String> maxId = new ArrayList<>(), itemCount = new ArrayList<>();

                // Locally cached channels take names from group identifiers and get null tags.
                // Other channels take series coverUrl3 and category3.
                if (saveLocal) {
                    List<BookGroup> groups = channel.groups;
                    for (BookGroup g : groups) {
                        maxId.add(g.identify);
                        itemCount.add(null);
                    }
                } else {
                    List<Series> seriesGroup = channel.seriesList;
                    for (Series s : seriesGroup) {
                        maxId.add(s.coverUrl3);
                        itemCount.add(s.category3);
                    }
                }

                channel.names = maxId;
                channel.tags = itemCount;
            }

            // saveLocal also decides the store: the channel cache keyed by sub-library and code,
            // or the database by location.
            if (saveLocal) ChannelCache.getInstance().saveChannels(sublibId, libraryCode, rs, offset, offsetId);
            else
                ContentDao.getInstance().saveChannelsByLocation(dbHelper, dbSHelper, rs, offset, offsetId, home);
        }

        return rs;
    }

    @SuppressLint("CheckResult")
    public static void loadItemsAsync(String libraryCode, ContentRequest item, int sublibId, int offset, String highlight) {
        jd.b_2.b(emitter -> loadItemContents(libraryCode, item, sublibId, offset, highlight, emitter))
                .i(de.a_2.b())
                .g(() -> onItemsLoaded(), ErrorLogger::log);
    }

}
