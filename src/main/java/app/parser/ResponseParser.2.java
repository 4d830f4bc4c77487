package app.parser;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.Pair;

import com.bravano.vvportal.BaseApplication;
import com.bravano.vvportal.course.datasource.local.LessonCate;
import com.bravano.vvportal.database.StatisticDatabase;
import com.bravano.vvportal.datasource.bean.AppInfoRespBean;
import com.bravano.vvportal.record.RecordDatabase;

import util.ExpiryRules;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.material.SendPullConfig;
import app.material.RecordDao;

import app.dao.ContentDao;
import app.dao.PurchaseDao;
import app.dao.SendUserTagDao;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.connection.DbConnection;
import app.connection.SecondaryDbConnection;
import app.connection.DbManager;
import app.data.Book2;
import app.data.Series;
import app.data.BookInfo2;

import app.reading.store.ApiRecord;
import app.result.ErrorResult;
import app.util.JsonUtil;
import app.util.DensityUtils;
import app.storage.DbUtil;
import app.storage.CachePrefs;
import app.log.ErrorLogger;
import app.action.ActionLogger;
import app.index.CategoryIndex;
import app.bookmark.Bookmark;
import app.bookmark.BookTag;

/**
 * Parses server responses: it turns JSON bodies into app configuration, lesson columns,
 * book and series records, and saves them.
 */
public final class ResponseParser {
    /**
     * Missing keys take the optX defaults: 0, "", or the explicit fallback given. Note the
     * non-zero fallbacks, such as and_web_open_status 1, app_mark 2, stat_send_num 5, login_way 1
     * and ar_login 2. A JSONException is thrown only when the body is not a JSON object.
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

        // Copying in EPUB stays enabled when the server omits this flag.
        boolean epubCopyActive = jsonObject.optBoolean("epub_copy_active", true);

        List<AppInfoRespBean.MenuBean> menuBeanList = new ArrayList<>();
        if (menuJsonArray != null) {
            int menuJsonArrayLength = menuJsonArray.length();
            for (int i = 0; i < menuJsonArrayLength; i++) {
                JSONObject menuJsonObject = menuJsonArray.optJSONObject(i);
                // Entries that are not objects are skipped, so the list can be shorter than the
                // array.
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
                    // Advertisements without an image_url object are left out entirely.
                    if (imageUrlJSONObject!=null){
                        AppInfoRespBean.BannerItem.ImageUrls imageUrls = new AppInfoRespBean.BannerItem.ImageUrls(imageUrlJSONObject.optString("t1"),imageUrlJSONObject.optString("t2"),imageUrlJSONObject.optString("t3"));
                        bannerItems.add(new AppInfoRespBean.BannerItem(advertisementJsonObject.optString("url"),imageUrls,advertisementJsonObject.optLong("duration"),advertisementJsonObject.optInt("skip_status"),advertisementJsonObject.optInt("link_status"),advertisementJsonObject.optInt("logo_status"),advertisementJsonObject.optString("logo_url"),advertisementJsonObject.optInt("memo")));
                    }
                }
            }
        }
        List<AppInfoRespBean.Assignment> assignmentList = parseAssignments(assignmentArray);

        // Opacity is a percentage; it becomes the alpha byte of an "#AARRGGBB" colour.
        JSONObject cardBackgroundJSONObject = jsonObject.optJSONObject("card_background");
        int card_radius = 0;
        int book_cover_radius = 0;
        int card_background = 0;
        try {
            String defCardBackground = "#000000";
            if (cardBackgroundJSONObject!=null){
                String color = cardBackgroundJSONObject.optString("color", "#000000");
                // The server value measures transparency, so it is inverted before becoming alpha.
                // For example, opacity 30 gives alpha 0.7, then 0.7*255+0.5 = 179, which is "b3".
                // Opacity 0 gives "ff" and opacity 100 gives "0".
                float alpha = (float) (100-cardBackgroundJSONObject.optInt("opacity",0))/100;
                // The +0.5 rounds to the nearest byte instead of truncating. An opacity above 100
                // gives a negative int, whose hex string is eight digits long. Color.parseColor
                // then rejects the result, and the catch below handles it.
                String hexAlpha = Integer.toHexString((int) (alpha * 255 + 0.5f));
                // A single hex digit is padded so the alpha is always two characters. If the
                // colour has no "#", indexOf returns -1 and the whole string is kept. For example,
                // "#ff0000" at opacity 30 becomes "#b3ff0000".
                defCardBackground = "#"+(hexAlpha.length()==1?"0"+hexAlpha:hexAlpha)+color.substring(color.indexOf("#")+1);
            }
            // Without a card_background object this is opaque "#000000". If parsing fails,
            // card_background stays 0.
            card_background = Color.parseColor(defCardBackground);
        }catch (Exception e){
            ErrorLogger.log(e);
        }

        // The server value is halved before conversion, so 16 becomes 8dp. Without the key the
        // result is 0.
        float bookRadius = jsonObject.optInt("book_cover_radius",0)/2f;
        book_cover_radius = DensityUtils.dpToPx(bookRadius);

        float cardRadius = jsonObject.optInt("card_radius",0)/2f;
        card_radius = DensityUtils.dpToPx(cardRadius);

        // -16777216 is 0xFF000000, opaque black, which is the same colour as "#000000".
        int title_color = -16777216;
        int title_size = 10;
        JSONObject titleJSONObject = jsonObject.optJSONObject("title_font");
        if (titleJSONObject!=null){
            // Color.parseColor throws IllegalArgumentException on an unknown colour string. It is
            // not caught here, so the exception leaves this method. The same applies to the
            // subtitle colour.
            title_color = Color.parseColor(titleJSONObject.optString("color","#000000"));
            title_size = titleJSONObject.optInt("size",10);
            // The size is halved and rounded up at the half step. For example, 10 gives round(5.5)
            // = 6, 11 gives round(6.0) = 6, and 12 gives round(6.5) = 7. The default of 10 is used
            // only when there is no title_font object.
            title_size = Math.round(title_size / 2f + 0.5f);
        }

        int subtitle_color = -16777216;
        int subtitle_size = 10;
        JSONObject subtitleJSONObject = jsonObject.optJSONObject("subtitle_font");
        if (subtitleJSONObject!=null){
            subtitle_color = Color.parseColor(subtitleJSONObject.optString("color","#000000"));
            subtitle_size = subtitleJSONObject.optInt("size",10);
            subtitle_size = Math.round(subtitle_size / 2f + 0.5f);
        }

        String statusBarDefBackground = "#c1c1c1";
        int status_bar_background = -1;
        float statusAlpha = 1.0f;
        JSONObject statusBarBackgroundJSONObject = jsonObject.optJSONObject("status_bar_background");
        if (statusBarBackgroundJSONObject!=null){
            try {
                String color = statusBarBackgroundJSONObject.optString("color", "#000000");
                statusAlpha = (float) (100-statusBarBackgroundJSONObject.optInt("opacity",0))/100;
                String hexAlpha = Integer.toHexString((int) (statusAlpha * 255+0.5f));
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
        // This keeps -1 when the object is absent or when the colour fails to parse.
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

        return appInfoRespBean;
    }



    /**
     * This returns null for a non-1 status, a missing "list", or any exception while parsing.
     * Callers must handle null.
     */
    public static List<LessonCate> getLessonCates(Pair<String, Map<String, String>> res) {
        try {
            JSONObject response = parseJson(res.first);
            int first = parseStatusCode(response);
            if (first==1){
                JSONArray list = response.optJSONArray("list");
                if (list != null) {
                    List<LessonCate> lessonCates = JsonUtil.fromJson(list.toString(), JsonUtil.listType(LessonCate.class));
                    return lessonCates;
                }
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        return null;
    }

    /**
     * The body is decrypted using the response headers before parsing. A non-1 status is returned
     * unchanged and nothing is stored.
     */
    public static int applyAppConfig(DbConnection connection, Map<String, String> headers,
                                     String plainBody, String token, String updateMode,
                                     String timestamp) throws IOException, JSONException {
        String body = decryptResponseBody(headers, plainBody);
        JSONObject json = parseObject(body, false);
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
            String refreshToken = json.optString("token_time");
            int tokenExist = json.optInt("token_is_exist");
            if (config != null) {
                speedUrl = config.optString("speedUrl", "");
                shareUrl = config.optString("shareUrl", "");
            }
            // All seven values must be present and non-empty before anything is saved. appType and
            // companyId use -1 to mark a missing value.
            if (appId != -1 && companyId != -1 && !TextUtils.isEmpty(companyName)
                    && !TextUtils.isEmpty(appName) && !TextUtils.isEmpty(coinName)
                    && !TextUtils.isEmpty(speedUrl) && !TextUtils.isEmpty(shareUrl)) {
                // Progress and token are saved first. After that the in-memory config and the app
                // mode are updated.
                recordProgress(connection, appId, companyId, companyName, appName, coinName, speedUrl, shareUrl);
                DbUtil.saveToken(token, updateMode, refreshToken);
                // A missing token is only reported; it does not block the rest of the update.
                if (tokenExist == -1) {
                    ActionLogger.onTokenMissing();
                }
                BaseApplication.instance.appConfig.setShareUrl(shareUrl);
                BaseApplication.instance.appConfig.setSpeedUrl(speedUrl);
                BaseApplication.instance.appConfig.setCompanyInfo(companyId, companyName, appName, coinName);
                DbUtil.saveAppMode(ExpiryRules.getMode(appId, pageShowType));
            } else {
                // Integer.MIN_VALUE means status was 1 but required fields were missing. In that
                // case nothing is saved.
                return Integer.MIN_VALUE;
            }
        }
        return status;

    }

    private static String getLessonName(JSONObject json) {
        String lessonName = json.optString("lesson_name");
        // An empty or missing lesson_name falls back to "name".
        if (TextUtils.isEmpty(lessonName)) lessonName = json.optString("name");
        return lessonName;
    }

    /**
     * The bookshelf tag reset runs only for status 1. The status is returned either way.
     */
    public static int syncBookshelf(Pair<String, Map<String, String>> res) throws IOException, JSONException {
        JSONObject response = parseJson(decryptResponseBody(res.second, res.first));
        int first = parseStatusCode(response);
        if (first == 1) {
            DbConnection db = DbManager.getInstance().openDatabase();
            try {
                SendUserTagDao.getInstance().reset(db);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                DbManager.getInstance().closeDatabase();
            }
        }
        return first;
    }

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
            // getJSONObject throws if an element is not an object, which aborts the remaining
            // lessons.
            JSONObject o = lessonArray.getJSONObject(i);
            int lessonId = o.optInt("lesson_id", -1);
            int id = o.optInt("id", -1);
            // The position i is used both as the lesson count and as the absolute count.
            BookTag t = buildLesson(columnId, tags, o, lessonId, null, i, i, true, true, flag, id, "");
            if (t != null) t.sortIndex = 9999;
        }
    }

    private static List<BookTag> getOrCreateColumns(int columnId, int l, JSONObject json,
                                                    List<BookTag> tags) throws JSONException {
        // A null or empty list is replaced by one parsed from "column". Otherwise the given list
        // is updated in place, so callers must use the returned list.
        if (tags == null || tags.isEmpty()) {
            tags = parseSchedule(json.optJSONArray("column"), columnId, l);
        } else {
            BookTag.updateColumn(tags, l, false);
        }
        return tags;
    }

    // Returns the index of the matching lesson, or of the one before the first larger lesson.
    private static int findLessonIndex(int lessonId, List<BookTag> tags) {
        // This expects tags sorted ascending by lessonOrder. For example, with orders [1,3,5] and
        // lessonId 4, it returns the lessonIndex of order 3. A match whose lessonIndex is negative
        // does not stop the scan.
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
                // The i > 0 check means a lessonId smaller than the first entry's order falls
                // through and returns -1.
                if (curId > lessonId && i > 0) {
                    return tags.get(i - 1).lessonIndex;
                }
            }
        }
        return -1;
    }

    private static void saveLearnSeries(JSONObject response) {
        JSONObject abilitySeriesObj = response.optJSONObject("ability_series");
        JSONObject growthSeriesObj = response.optJSONObject("growth_series");
        int abilitySeriesId = -1;
        int growthSeriesId = -1;
        String abilitySeriesIdentifier = "";
        String growthSeriesIdentifier = "";
        // A missing series object leaves id -1 and an empty identifier. A present object without
        // series_id gives 0 instead.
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

        // A single Calendar instance is shared by every lesson built in this call.
        Calendar calendar = Calendar.getInstance();
        int cateOrLessonPosition = 0;
        int cateGroupPosition = 0;
        int lessonCount = 0;
        for (int i = 0; i < length; i++) {
            JSONObject o = cateArray.getJSONObject(i);
            if (o == null) {
                continue;
            }
            // This is a 1-based position shared by categories and lessons, so every entry added to
            // the list takes the next number.
            cateOrLessonPosition++;
            int id = o.optInt("id");
            String cateName = o.optString("cate_name");
            int level = o.optInt("level_num");
            int pid = o.optInt("pid");
            int cateType = o.optInt("category_type");
            String coverUrl = o.optString("category_cover");
            JSONObject ext = o.optJSONObject("ext_json");

            // Without ext_json, nameDisplay and showStatus default to 1. If ext_json is present
            // but a key is missing, optInt gives 0 instead.
            int nameDisplay = 1;
            int showStatus = 1;
            long startTime = 0;
            if (ext != null) {
                nameDisplay = ext.optInt("name_display");
                showStatus = ext.optInt("show_status");
                startTime = ext.optLong("start_time");
            }

            // A type 2 category is a group. Its lesson_files value is a comma-separated list of
            // keys into files, and each lesson found there is added right after the category.
            if (cateType == 2) {
                cateGroupPosition++;
                list.add(new Bookmark(columnId, pid, id, cateName, level, cateOrLessonPosition, 1,
                        -1, -1, null, false, cateType, coverUrl, nameDisplay, showStatus, startTime));
                String lessonIdsStr = o.optString("lesson_files");
                String[] lessonIds = lessonIdsStr.split(",");
                for (String lessonId : lessonIds) {
                    cateOrLessonPosition++;
                    lessonCount++;
                    if (files != null) {
                        JSONObject f = files.optJSONObject(lessonId);
                        if (f != null) {
                            int lId = getIdOrLessonId(f);
                            BookTag t = buildLesson(columnId, lessons, f, lId, calendar, lessonCount, cateGroupPosition, true, false, configId, id, coverUrl);
                            if (t != null) {
                                int curLevel;
                                int curPid;
                                int idLevel1;
                                if (t.isStandalone() && !list.isEmpty()) {
                                    // the lesson takes the place of the category entry added above
                                    list.remove(list.size() - 1);
                                    // A standalone lesson inherits the removed category's level,
                                    // parent and id, so it sits where the category was.
                                    curLevel = level;
                                    curPid = pid;
                                    idLevel1 = id;
                                } else {
                                    // Otherwise the lesson is nested one level below the category,
                                    // with the category as its parent.
                                    curLevel = level + 1;
                                    curPid = id;
                                    idLevel1 = -1;
                                }
                                t.bookmark = new Bookmark(columnId, curPid, idLevel1, cateName, curLevel, cateOrLessonPosition, 2, lId, lessonCount, t, false, coverUrl, nameDisplay, showStatus, startTime);
                                list.add(t.bookmark);
                            } else {
                                // If buildLesson returns null, both counters are rolled back so
                                // the next lesson reuses its position.
                                cateOrLessonPosition--;
                                lessonCount--;
                            }
                        }
                    }
                }
            } else {
                // A non-group category records how many lessons have been placed before it.
                list.add(new Bookmark(columnId, pid, id, cateName, level, cateOrLessonPosition, 1,
                        -1, lessonCount, null, false, cateType, coverUrl, nameDisplay, showStatus, startTime));
            }
        }
    }

    public static void saveStatistic(Pair<String, Map<String, String>> res) throws JSONException {
        JSONObject response = parseJson(res.first);
        int first = parseStatusCode(response);
        if (first == 1) {
            String bwDomain = response.optString("stat_domain");
            String bwSd = response.optString("stat_sd");
            String bwPostReading = response.optString("get_material_record");
            String bwPostBwb = response.optString("insert_material_record");
            String postLessonProgressUrl = response.optString("mars_study_position");
            String postLessonStatusUrl = response.optString("mars_done_status");

            // The record time is stored in seconds. The row is inserted before the in-memory copy
            // is replaced.
            ApiRecord r = new ApiRecord(-1, System.currentTimeMillis() / 1000L, bwDomain, bwSd, bwPostBwb, bwPostReading, postLessonProgressUrl, postLessonStatusUrl);
            StatisticDatabase.getInstance(BaseApplication.instance).apiRecordDao().insert(r);
            BaseApplication.instance.apiRecord = r;
        }
    }

    private static String getWebTitle(JSONObject json, String title) {
        String webTitle = json.optString("web_title");
        // The given title is kept unless web_title is non-empty.
        if (!TextUtils.isEmpty(webTitle)) {
            title = webTitle;
        }
        return title;
    }

    public static ErrorResult parseErrorResult(String body) throws JSONException {
        JSONObject json = new JSONObject(body);
        return new ErrorResult(json.optLong("time"), json.optInt("status"), json.optJSONObject("errorMessage"));
    }

    private static BookTag buildPlainLesson(int columnId, List<BookTag> tags, JSONObject o,
                                            int l, Calendar cal, int lessonCount, int absoluteLessonCount, int configId) {
        // A plain lesson passes both flags as false, a null flag and an empty cover URL.
        return buildLesson(columnId, tags, o, l, cal, lessonCount, absoluteLessonCount, false, false, null, configId, "");
    }

    public static void saveRecordConfig(Pair<String, Map<String, String>> res) {
        try {
            JSONObject response = parseJson(res.first);
            int first = parseStatusCode(response);
            if (first != 1) {
                return;
            }

            JSONObject send = response.optJSONObject("send");
            JSONObject pull = response.optJSONObject("pull");
            // Both objects are required. Otherwise the stored config is left as it was.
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
            // The table is cleared first, so the new config replaces what was stored before.
            dao.clear();
            dao.insert(c);
        } catch (JSONException e) {
            ErrorLogger.log(e);
        }
    }

    private static BookInfo2 parseBookOrSeries(DbConnection db, SecondaryDbConnection db2,
                                               JSONObject configResult, int type,
                                               HashMap<String, String> array0,
                                               HashMap<String, String> array1) throws JSONException {
        BookInfo2 data = null;

        // parse
        if (type == 1) {
            JSONObject bookData = configResult.optJSONObject("book");
            if (bookData != null) {
                Book2 book = parseBook(db, bookData);
                // A book that fails to parse returns null without saving anything.
                if (book == null) return null;

                book.categoryInfo = CategoryIndex.getInstance().get(book.id);

                // Purchase state is loaded before saveBook, and so is the series-buy flag on the
                // next line.
                PurchaseDao.getInstance().loadPurchase(db, book.files, book);
                applySeriesBuyFlag(bookData, book);

                ContentDao.getInstance().saveBook(db, db2, book);
                data = book;
            }
        } else if (type == 2) {
            JSONObject seriesData = configResult.optJSONObject("series");
            if (seriesData != null) {
                Series series = parseAndStore(db, db2, seriesData);
                data = series;

                PurchaseDao.getInstance().loadPurchase(db, series.files, series);
                ContentDao.getInstance().saveSeries(db, series, false);

                // Derived series fields are filled after the series row is saved and before its
                // books are saved.
                fillSeriesDerived(series);

                boolean addBookSuccess = ContentDao.getInstance().saveSeriesBooks(db, series, false);

                // The id-to-code and id-to-publisher maps only receive series whose books were
                // saved.
                if (addBookSuccess) {
                    array0.put(String.valueOf(data.id), String.valueOf(data.code));
                    array1.put(String.valueOf(data.id), String.valueOf(data.publisher));
                }
            }
        }

        return data;
    }
}
