package app.parser;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Pair;
import com.bravano.vvportal.BaseApplication;
import com.bravano.vvportal.database.ClassroomDatabase;
import com.bravano.vvportal.datasource.bean.BookItem;
import com.bravano.vvportal.dict.main.data.DatabaseDictMain;
import com.bravano.vvportal.dict.main.data.bean.ServerTimeOffset;

import util.ItemTypes;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.zip.InflaterInputStream;
import app.material.BookGroupHelper;

import app.dao.ContentDao;
import app.dao.PurchaseDao;
import app.dao.ProgressStore;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import updater.ContentPathResolver;
import updater.ContentUpdater;
import updater.SyncHelper;

import storage.DbConnection;
import storage.SecondaryDbConnection;

import pay.PayHelper;
import app.data.BadgeStyle;
import app.data.Book;
import app.data.BookInfo2;
import app.data.BuyItemRecord;
import app.data.CachedBundle;
import app.data.Chapter;
import app.data.Dimensions;
import app.data.DownloadTask;
import app.data.GroupBookRef;
import app.data.ItemRecord;
import app.data.KeyValue;
import app.data.QrResult;
import app.data.Series;

import broadcast.LocalBroadcast;

import channel.Category;
import channel.ChannelTagItem;
import channel.ContentItem;
import channel.KindChild;

import lesson.BookPlaylist;
import lesson.BookTag;
import lesson.Bookmark;

import app.database.dao.ClassroomBookDao;
import app.database.dao.GroupBookDao;
import app.database.dao.GroupDao;
import app.database.dao.RelClassBookDao;

import dao.ServerTimeOffsetDao;
import db.DbUtil;
import group.GroupInfo;
import result.ErrorResult;
import log.ErrorLogger;

public final class ResponseParser {

    public static Pair<List<CachedBundle>, Boolean> parseGradeList(Pair<String, Map<String, String>> stringMapPair) throws JSONException {
        JSONObject jsonObject = parseJson(stringMapPair.first);
        int status = parseStatusCode(jsonObject);
        // A non-1 status returns null rather than an empty pair, and no database write happens.
        if (status != 1) return null;

        List<CachedBundle> bundles = new ArrayList<>();
        List<Dimensions> classBooks = new ArrayList<>();
        List<GroupBookRef> relBookClass = new ArrayList<>();
        List<Integer> ids = new ArrayList<>();

        JSONArray array = jsonObject.optJSONArray("gradeList");
        // Stays true unless some book in some grade has a local count above zero, so an empty or
        // missing "gradeList" also reports true.
        boolean noBooks = true;

        int gradeLen = 0;
        if (array != null) {
            gradeLen = array.length();
        }
        for (int i = 0; i < gradeLen; i++) {
            JSONObject jo = array.optJSONObject(i);

            // Null and non-object entries are skipped here and in the inner book loop; missing
            // fields fall back to 0 or "" through the opt getters.
            if (jo == null) continue;

            int id = jo.optInt("group_id");
            String name = jo.optString("group_name");
            String text = jo.optString("group_comment");
            int status2 = jo.optInt("group_period_status");
            int day = jo.optInt("group_period_day");
            long begin = jo.optLong("group_period_start");
            long end = jo.optLong("group_period_end");
            long joinTime = jo.optLong("join_time");
            int grade_user_cnt = jo.optInt("grade_user_cnt");
            String teacher_name = jo.optString("teacher_name");

            JSONArray array2 = jo.optJSONArray("books");
            List<Chapter> list2 = new ArrayList<>();
            int books3Len = 0;
            if (null != array2) {
                books3Len = array2.length();
            }
            for (int j = 0; j < books3Len; j++) {
                JSONObject jo2 = array2.optJSONObject(j);

                if (null == jo2) continue;
                int book_id = jo2.optInt("book_id");
                String book_identifier = jo2.optString("book_identifier");
                int company_id = jo2.optInt("company_id");
                String company_identifier = jo2.optString("company_identifier");
                String name2 = jo2.optString("book_name");
                String book_author = jo2.optString("book_author");
                String book_cover_url = jo2.optString("book_cover_url");
                int type3 = jo2.optInt("book_type");
                int kind3 = jo2.optInt("book_kind");
                Chapter book2 = new Chapter(
                        book_id, book_identifier,
                        company_id, company_identifier,
                        name2, book_author, book_cover_url,
                        type3, kind3
                );
                book2.groupId = BookGroupHelper.resolveGroupId(id, book_id);
                if (BookGroupHelper.countBooks(book_id) > 0) {
                    noBooks = false;
                }
                list2.add(book2);
                relBookClass.add(new GroupBookRef(id, book_id, company_id));
            }

            CachedBundle item = new CachedBundle(
                    id,
                    name,
                    text,
                    status2,
                    day,
                    begin,
                    end,
                    grade_user_cnt,
                    teacher_name,
                    joinTime
            );
            item.setChapters(list2);
            bundles.add(item);
            // Pairs the current user with each group id; the same user id is the key deleted
            // below.
            classBooks.add(new Dimensions(BaseApplication.instance.currentUser().userId, item.id));
            ids.add(item.id);
        }

        ClassroomDatabase classroomDB = ClassroomDatabase.getInstance(BaseApplication.instance);
        GroupDao groupDao = classroomDB.groupDao();
        GroupBookDao groupBookDao = classroomDB.groupBookDao();
        ClassroomBookDao classroomBookDao = classroomDB.classroomBookDao();
        RelClassBookDao relClassBookDao = classroomDB.relClassBookDao();

        // Groups are written before their relation and chapter rows. Nothing is written when the
        // status check above returned null.
        groupDao.insertAll(bundles);
        // Every classroom row of the current user is deleted before the new ones are inserted, so
        // a missing or empty "gradeList" leaves that user with no classroom rows.
        classroomBookDao.deleteByClassroom(BaseApplication.instance.currentUser().userId);
        classroomBookDao.insertAll(classBooks);
        // Only relations of classrooms listed in this response are deleted first; relations of
        // classrooms absent from the response stay in the table.
        relClassBookDao.deleteByClassrooms(ids);
        relClassBookDao.insertAll(relBookClass);
        for (CachedBundle cachedBundle : bundles) {
            groupBookDao.insertAll(cachedBundle.chapters);
        }
        return new Pair<>(bundles, noBooks);
    }

    private static List<Category> parseKindGroups(JSONArray array) throws JSONException {
        List<Category> list = new ArrayList<>();
        if (array != null) {
            int len = array.length();
            for (int i = 0; i < len; i++) {
                // getJSONObject throws on a non-object entry. The loop index is passed as the
                // group's order, so server order is kept.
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

    private static void syncServerTime(JSONObject jsonObject, boolean isSaveServerTimeOffset) {
        long serverTime = jsonObject.optLong("time");
        // A missing or zero "time" changes nothing. The offset row is written only when the caller
        // asks for it.
        if (serverTime != 0) {
            DbUtil.saveServerTime(serverTime);
            BaseApplication.instance.serverTime = serverTime;
            if (isSaveServerTimeOffset) {
                updateServerTimeOffset(serverTime);
            }
        }
    }

    public static int handleStatusCode(DbConnection dbWrapper, JSONObject jsonObject, boolean autoRelogin, boolean checkBookToken) {
        int status = jsonObject.optInt("status");
        // Only one branch can run: relogin data is reset only for 1215 with autoRelogin, the
        // book-invalid broadcast only for 4012 with checkBookToken. The status is returned
        // unchanged either way, and a missing "status" gives 0.
        if (autoRelogin && status == 1215) {
            initLocalData(dbWrapper);
        } else if (checkBookToken && status == 4012) {
            LocalBroadcast.send(new Intent("book_invalid"));
        }
        return status;
    }

    public static GroupInfo parseGroupInfo(String body) {
        // An empty or null body, or malformed JSON, gives null.
        if (!TextUtils.isEmpty(body)) {
            try {
                JSONObject o1 = parseJson(body);
                // The status is stored but not checked, so an error response still yields a
                // result; its "info" fields stay unset when "info" is absent.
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

    @SuppressLint("CheckResult")
    public static void submitGroupAction(String postJson, int getType, String accessEndpoint, int requestType) {
        jd.b_2.b(asyncEmitter -> {
            loadPages(postJson, getType, accessEndpoint, asyncEmitter);
        }).i(de.a_2.b()).g(() -> {
            onGroupActionDone();
        }, ErrorLogger::log);
    }

    private static void applyServerTime(ErrorResult errorResult) {
        long serverTime = errorResult.time;
        // Unlike syncServerTime, a non-zero time here always updates the stored offset as well.
        if (serverTime != 0) {
            DbUtil.saveServerTime(serverTime);
            BaseApplication.instance.serverTime = errorResult.time;
            updateServerTimeOffset(BaseApplication.instance.serverTime);
        }
    }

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
        // Service type 6 has no validity window: start equals creation time, end is 0, and the
        // type is read from "web_news_type" with a default of 1.
        if (web_service_type == 6) {
            // Server times come in seconds and are kept in milliseconds: a "web_create" of 1234
            // becomes 1234000.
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

        // Without "cmn_fun" every like, comment, share, read, time and source value stays 0.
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

        // Indexes 0 to 2 are read, so the returned array must hold at least three entries.
        String[] dataHolder = parseExtraTexts(content);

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

    private static List<BookTag> parseSchedule(JSONArray jsonArray, int parentId, int sortType) throws JSONException {
        ArrayList<BookTag> list = new ArrayList<>();
        // One Calendar instance is reused for every lesson in the array.
        Calendar calendar = Calendar.getInstance();

        if (jsonArray != null) {
            int len = jsonArray.length();
            for (int i = 0; i < len; i++) {
                JSONObject jo = jsonArray.getJSONObject(i);
                buildLesson(parentId, list, jo, parseLessonType(jo), calendar, -1, -1, -1);
            }
        }

        // Runs even when the array is null, on the empty list.
        BookTag.applyLessons(list, sortType, false);
        return list;
    }

    @SuppressLint("CheckResult")
    public static void submitSyncTask(String httpUrl, int rootType, String httpMethodName, int queryOption, int uploadTimestamp, int requestId) {
        jd.b_2.b(asyncEmitter -> {
            loadChannelData(httpUrl, uploadTimestamp, requestId, rootType, httpMethodName, queryOption, asyncEmitter);
        }).i(de.a_2.b()).g(() -> {
            onSyncTaskDone();
        }, ErrorLogger::log);
    }

    private static void updateServerTimeOffset(long serverTime) {
        ServerTimeOffsetDao serverTimeOffsetDao = DatabaseDictMain.getInstance(BaseApplication.instance).serverTimeOffsetDao();
        // Server time is in seconds and is stored in milliseconds next to the local clock in
        // milliseconds: a server time of 100 is stored as 100000.
        ServerTimeOffset offset = new ServerTimeOffset(serverTime * 1000, System.currentTimeMillis());
        serverTimeOffsetDao.insert(offset);
        // The in-memory offset is replaced only after the insert, so an insert that throws leaves
        // the previous offset in use.
        BaseApplication.instance.serverTimeOffset = offset;
    }

    private static void processLatestNode(DbConnection dbConnectionWrapper, ArrayList<DownloadTask> downloadTasks, HashMap<String, String> resultMap, HashMap<String, String> folderMaps, HashMap<String, String> dataMaps, HashMap<String, String> keyMaps, int kindCategory, boolean returnDataMap, StringBuilder appendText, HashMap<String, Integer> taskStateMap, boolean returnStateMap) {
        if (!downloadTasks.isEmpty()) {
            // Only the last task in the list is examined. Active tasks get their ids appended and,
            // with a book present, their maps collected when returnDataMap is set or kindCategory
            // is 1. Failed tasks only get their ids appended; any other state adds nothing.
            int index = downloadTasks.size() - 1;
            DownloadTask downloadTask = downloadTasks.get(index);
            if (downloadTask.isActiveState()) {
                appendIds(returnDataMap, appendText, taskStateMap, returnStateMap, index, downloadTask);
                if (null != downloadTask.book) {
                    if (returnDataMap || kindCategory == 1) {
                        collectResultMaps(dbConnectionWrapper, resultMap, folderMaps, dataMaps, keyMaps, downloadTask);
                    }
                }
            } else if (downloadTask.isFailed()) {
                appendIds(returnDataMap, appendText, taskStateMap, returnStateMap, index, downloadTask);
            }
        }
    }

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
                    // Without "name_conf" the name, description, content and tag stay empty
                    // strings.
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

    @SuppressLint("CheckResult")
    public static void submitUploadTask(String postJson, int getType, String statusCode, String accessEndpoint, String query, String httpMethod) {
        jd.b_2.b(asyncEmitter -> {
            postSearchResult(postJson, getType, statusCode, accessEndpoint, query, httpMethod, asyncEmitter);
        }).i(de.a_2.b()).g(() -> {
            noop();
        }, error -> {
            postSearchError(query, accessEndpoint, error);
        });
    }

    public static void refreshServerTime() {
        ServerTimeOffsetDao serverTimeOffsetDao = DatabaseDictMain.getInstance(BaseApplication.instance).serverTimeOffsetDao();
        // Replaces the in-memory offset with whatever row the DAO returns, discarding any unsaved
        // value.
        BaseApplication.instance.serverTimeOffset = serverTimeOffsetDao.get();
    }

    private static void applyReadingData(DbConnection rdWrapper, SecondaryDbConnection rdSecondary, int categoryCode, boolean storeSubtree, ArrayList<Bookmark> localMetas, List<BookTag> matchedTags, BookPlaylist attachedPlaylist) {
        // Nothing is updated unless storeSubtree is set. Progress is written first and the
        // playlist last; bookmarks are written only when there are any.
        if (storeSubtree) {
            ContentUpdater.getInstance().updateProgress(rdSecondary, categoryCode);
            if (!localMetas.isEmpty()) {
                ContentUpdater.getInstance().updateBookmarks(rdSecondary, localMetas);
            }
            ContentPathResolver.resolve(rdSecondary, categoryCode, matchedTags, null);
            SyncHelper.getInstance().sync(rdSecondary, categoryCode);
            ContentUpdater.getInstance().updatePlaylist(rdSecondary, attachedPlaylist);
        }
    }

    private static BadgeStyle parseCourseCard(JSONObject object) {
        int course_id = object.optInt("course_id");
        int course_card_display = object.optInt("course_card_display");
        String course_card_background_color = object.optString("course_card_background_color");
        JSONObject func_model = object.optJSONObject("func_model");
        // Without "func_model" all three card flags stay 0.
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

    private static List<ContentItem> parseExtendFields(int extend_field_relation_id, JSONArray array) throws JSONException {
        if (array != null) {
            int len = array.length();
            if (len != 0) {
                List<ContentItem> list = new ArrayList<>();
                for (int i = 0; i < len; i++) {
                    // getJSONObject throws JSONException on a non-object entry, which aborts the
                    // whole parse.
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
        // Returns null, not an empty list, when the array is missing or empty.
        return null;
    }

    private static boolean shouldShowItem(int statusCode, BookInfo2 bookInfo2) {
        // Items with a non-running status are always shown; running ones only once their book info
        // is known.
        if (!DownloadTask.isRunningCode(statusCode)) {
            return true;
        }
        return bookInfo2 != null;
    }

    private static void saveBookRecord(DbConnection dbWrapper, int uid, int recId, long now, BookItem bookItem) {
        // Service types -1 and 6 are not saved as services, but every item still gets its web URL
        // updated below.
        if (bookItem.serviceType != -1 && bookItem.serviceType != 6) {
            ContentValues cv = new ContentValues();
            ItemRecord book = new ItemRecord(
                    bookItem.serviceId, uid, bookItem.title, now,
                    bookItem.describe, bookItem.coverUrl, recId,
                    bookItem.serviceType
            );
            ContentDao.getInstance().saveService(dbWrapper, uid, cv, book);
            // A recId of -1 marks the service set as changed for the rest of the application.
            if (recId == -1) {
                BaseApplication.instance.serviceChanged = true;
            }
        }
        ContentDao.getInstance().updateWebUrl(dbWrapper, bookItem);
    }

    public static md.b_2 submitCourseTask(String postJson, int getType, int submitStatusCode) {
        return jd.b_2.b(asyncEmitter -> {
            saveCourseTemplates(postJson, getType, submitStatusCode, asyncEmitter);
        }).i(de.a_2.b()).g(() -> {
            noOpInit();
        }, ErrorLogger::log);
    }

    public static void handleBookList(DbConnection dbWrapper, SecondaryDbConnection dbSecondaryWrapper, String responseBody) throws JSONException {
        JSONObject responseMap = parseJson(responseBody);
        int statusCode = parseStatusCodeChecked(responseMap, dbWrapper);
        if (statusCode != 1) {
            return;
        }

        JSONArray array = responseMap.optJSONArray("book");
        // Listeners are notified only when at least one relevant book was parsed; a non-1 status
        // returns before any parsing.
        if (!parseRelevantBooks(dbWrapper, dbSecondaryWrapper, array).isEmpty()) {
            LocalBroadcast.notifyBookChanged();
        }
    }

    private static void updateCategoryLink(QrResult qrResult, ArrayList<BuyItemRecord> books, int relationId, int relationType) {
        if (qrResult == null) {
            return;
        }
        List<Book> bookList = new ArrayList<>();
        for (BuyItemRecord book : books) {
            bookList.add(book.book);
            // The first book whose id matches relationId becomes the linked book; later matches
            // never replace it, and a link already present is kept.
            if (qrResult.linkedBook != null || book.book == null || book.book.id != relationId) {
                continue;
            }
            qrResult.linkedBook = book.book;
        }
        // Type-one items under relation type 2 stop here, as does a result with no linked book.
        if (qrResult.linkedBook == null || (ItemTypes.isTypeOne(qrResult.itemType) && relationType == 2)) {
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

    public static int getStatusCode(Pair<String, Map<String, String>> stringMapPair) {
        try {
            return ResponseParser.parseStatusCode(parseJson(stringMapPair.first));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Integer.MIN_VALUE marks a body that could not be parsed as JSON, kept apart from any
        // status the server sends.
        return Integer.MIN_VALUE;
    }

    public static md.b_2 submitLoadTask(String postJson, boolean forceLoad) {
        return jd.b_2.b(asyncEmitter -> {
            saveCoursePage(postJson, forceLoad, asyncEmitter);
        }).i(de.a_2.b()).g(() -> {
            noOpCleanup();
        }, ErrorLogger::log);
    }

    public static void saveSeriesList(DbConnection dbWrapper, SecondaryDbConnection dbSecondaryWrapper, String postJson) throws JSONException {
        JSONObject jsonObject = parseJson(postJson);
        // Any status other than 1 leaves the database untouched.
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
            // Entries without a "series" object are skipped, so seriesList can end up empty even
            // when "list" is not.
            if (null == sobjo) continue;

            Series series = parseAndStore(dbWrapper, dbSecondaryWrapper, sobjo);

            JSONArray books = content.optJSONArray("book");

            ArrayList<BookItem> bookInfo;
            if (ItemTypes.isTypeEleven(series.bookType)) {
                // For type-eleven series the news array is read from the top-level response, not
                // from this entry; the entry's own "book" array is used only when the response has
                // no "web" array.
                JSONArray arrayNews = jsonObject.optJSONArray("web");
                if (null != arrayNews) {
                    bookInfo = parseBeanList(dbWrapper, arrayNews);
                } else {
                    bookInfo = parseBeanList(dbWrapper, books);
                }
            } else {
                // Series of any other type get an empty list, never null.
                bookInfo = new ArrayList<>();
            }
            series.bookInfos = bookInfo;
            series.books = parseRelevantBooks(dbWrapper, dbSecondaryWrapper, books);

            fillSeriesDerived(series);

            seriesList.add(series);
        }

        // Two separate transactions: if the second one fails, the period goods written by the
        // first stay committed. The final saveSeriesList call runs outside any transaction.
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

        // Listeners are told only when at least one series was parsed.
        if (!seriesList.isEmpty()) {
            LocalBroadcast.notifyBookChanged();
        }
    }

    private static String inflateToString(byte[] data) throws IOException {
        byte[] padded = new byte[data.length + 1];
        System.arraycopy(data, 0, padded, 0, data.length);
        padded[data.length] = 0;
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(data);
        InflaterInputStream inflaterInputStream = new InflaterInputStream(byteArrayInputStream);
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(512);
        // Reads the zlib stream one byte at a time until -1 marks its end.
        for (int i = inflaterInputStream.read(); i != -1; i = inflaterInputStream.read()) {
            byteArrayOutputStream.write(i);
        }
        byteArrayOutputStream.close();
        // Bytes are decoded with the platform default charset.
        return byteArrayOutputStream.toString();
    }

    private static void recordProgress(DbConnection dbWrapper, int type, int progressId, String offset, String duration, String contentId, String channelUrl, String sessionName) {
        // saveProgress takes duration before progressId, unlike this method's own parameter order.
        ProgressStore.getInstance().saveProgress(dbWrapper, type, duration, progressId, offset, contentId, channelUrl, sessionName);
    }

    private static List<KeyValue> parseBookCustomFields(JSONObject jsonObject) {
        List<KeyValue> result = new ArrayList<>();
        JSONArray array = jsonObject.optJSONArray("book_custom_field");
        if (array == null) {
            // A missing array gives an empty list, never null.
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
}
