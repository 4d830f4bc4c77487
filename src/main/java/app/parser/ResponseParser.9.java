package app.parser;

import android.content.Intent;
import android.util.Pair;

import cn.touchv.a4AECy2.R;
import com.bravano.vvportal.BaseApplication;
import com.bravano.vvportal.datasource.bean.BookItem;
import com.bravano.vvportal.record.RecordDatabase;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import bookmark.BookmarkDao;
import broadcast.LocalBroadcast;
import card.CardGroup;
import app.dao.ContentDao;
import app.dao.GrowthRecordDao;
import app.dao.ProgressStore;
import app.data.Announcement;
import app.data.Book2;
import app.data.DownloadTask;
import db.DbUtil;
import app.baby.growth.BabyGrowthInfo;
import log.ErrorLogger;
import app.material.MaterialEntry;
import app.material.MaterialRecord;
import app.material.MaterialRecordDao;
import app.material.MaterialRecordStore;
import model.ContentRequest;
import pay.PayHelper;
import result.ErrorResult;
import search.SearchEvent;
import search.SearchResult;
import storage.DbConnection;
import storage.DbManager;
import storage.SecondaryDbConnection;
import util.BookShelfHelper;
import util.ItemTypes;

/**
 * 将网路请求的响应转为服务端的返回
 */
public final class ResponseParser {

    static JSONObject parseJson(String s) throws JSONException {
        return parseObject(s, true);
    }

    /**
     * 返回登录用户信息
     */
    public static Announcement parseUser(DbConnection db, String json, Map<String, String> headers) throws IOException, JSONException {
        JSONObject object = parseJson(decryptResponseBody(headers, json));
        int ret = parseStatusCodeChecked(object, db);
        long time = DbUtil.getServerTime();
        if (ret == 1) {
            JSONObject obj = object.optJSONObject("user");
            if (obj != null) {
                Announcement user = parseUserObject(obj, time);
                ProgressStore.getInstance().saveUser(db, user);
                return user;
            }
        }

        // Null when the status is not 1 or the response has no user object.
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
            JSONArray re1 = body.optJSONArray("searchResult");
            int pageCount = body.optInt("totalPage");
            // No highlight keyword or color is passed for this page.
            List<ContentRequest> itemList = parseItemList(re1, 0, color, keyword, true, null, 0);

            searchResult = new SearchResult(true, itemList, pageCount);
        } else {
            // A failed status yields an empty-failure result rather than an exception.
            searchResult = new SearchResult(false, null, 0);
        }
        return searchResult;
    }

    /**
     * 返回搜索类请求结果
     */
    private static void postSearchResult(String json, int color, final String bookList, final String keyword, final String usefulKeyword, final String descKeyword, final jd.c_2 e) {
        // The highlight color is separate from the row color passed in.
        final int color1 = BaseApplication.instance.getResources().getColor(R.color.search_list_highlight);

        DbConnection db = DbManager.getInstance().open();

        try {
            //正文字段
            JSONObject body = parseJson(json);
            int ret = parseStatusCodeChecked(body, db);

            if (ret == 1) {
                //查询结果
                JSONArray re1 = body.optJSONArray("searchResult");
                int pageCount = body.optInt("totalPage");
                List<ContentRequest> itemList = parseItemList(re1, 0, color, bookList, true, keyword, color1);

                SearchEvent event = new SearchEvent(true, ret, usefulKeyword, keyword);
                event.items = itemList;
                event.totalPage = pageCount;
                event.description = descKeyword;
                jf.c_2.d().l(event);
            } else {
                jf.c_2.d().l(new SearchEvent(false, ret, usefulKeyword, keyword));
            }

        } catch (Exception e1) {
            ErrorLogger.log(e1);
            jf.c_2.d().l(new SearchEvent(false, 0, usefulKeyword, keyword));
        } finally {
            // Closes the connection opened above on every path.
            DbManager.getInstance().close();
        }
    }

    /**
     * 搜索出错处理
     */
    private static void postSearchError(final String bookList, final String keyword, Throwable t) {
        ErrorLogger.log(t);
        jf.c_2.d().l(new SearchEvent(false, 0, bookList, keyword));
    }

    /**
     * 更新下载状态
     */
    private static void updateItemState(int ret, String uid, ArrayList<DownloadTask> downloadArrayList, HashMap<String, Integer> indexMap, int officialOrInternalBook) {
        if (downloadArrayList != null && indexMap != null) {
            // Status 1 and 4005 are both handled as a download the state must be updated for.
            if (ret == 1 || ret == 4005) {
                Integer hit = indexMap.get(uid);

                // The index from the map is bounds-checked because it may point past the current
                // task list.
                if (hit != null && hit >= 0 && hit < downloadArrayList.size()) {
                    DownloadTask task = downloadArrayList.get(hit);

                    if (task.book != null && task.file != null) {
                        // The file state is set before the type checks, so it changes even when
                        // neither branch applies.
                        task.file.state = 2;

                        // The internal flag is set only when the caller passes 2 for
                        // officialOrInternalBook.
                        if (ItemTypes.isInternalType(task.book.type) && officialOrInternalBook == 2) {
                            task.book.setInternal(true);
                        } else if (ItemTypes.isPurchasedType(task.book.type)) {
                            PayHelper.handleFailedDownload(task.book, task.file);
                        }
                    }
                }
            }
        }
    }

    public static ArrayList<String> parseKeywords(DbConnection db, String respData) throws JSONException {
        JSONObject body = parseJson(respData);

        ArrayList<String> kwList = new ArrayList<>();

        int ret = parseStatusCodeChecked(body, db);

        if (ret == 1) {
            // The setting time is only updated on a successful status.
            ProgressStore.getInstance().updateSettingTime(db, 6);

            JSONArray keywordList = body.optJSONArray("keyword");
            if (keywordList != null) {
                JSONObject junk;
                for (int i = 0; i < keywordList.length(); i++) {
                    // getJSONObject throws if an element is not an object, which aborts the whole
                    // parse.
                    junk = keywordList.getJSONObject(i);
                    kwList.add(junk.optString("keyword_text"));
                }
            }
        }
        // Keywords are saved even when the status is not 1. An empty list is then written.
        BookmarkDao.saveKeywords(kwList);
        return kwList;
    }

    public static List<BabyGrowthInfo> syncBookShelf(DbConnection db, String respData, Map<String, String> headers, boolean isFirst) throws IOException, JSONException {
        JSONObject body = parseJson(decryptResponseBody(headers, respData));

        List<BabyGrowthInfo> list = null;

        int ret = parseStatusCode(body);
        if (ret == 1) {
            //解析宝宝成长信息
            BabyGrowthInfo info = parseBabyInfo(body);

            // The first sync replaces stored growth info; later syncs insert.
            if (isFirst)
                GrowthRecordDao.getInstance().replace(db, info);
            else
                GrowthRecordDao.getInstance().insert(db, info);

            list = GrowthRecordDao.getInstance().queryAll(db);
        }

        // Null, not an empty list, when the status is not 1.
        return list;
    }

    public static ApiResult parseLoginResult(DbConnection db, String respData, Map<String, String> headers) throws IOException, JSONException {
        JSONObject body = parseJson(decryptResponseBody(headers, respData));
        int statusCode = parseStatusCodeChecked(body, db);
        // Any status other than 1 returns the parsed error instead of a plain result.
        if (statusCode != 1) {
            return parseError(body);
        }

        //更新用户数据
        JSONObject userObj = body.optJSONObject("user");
        if (userObj != null) {
            Announcement user = parseUserObject(userObj, System.currentTimeMillis());
            // Login stamps the user with device time, while parseUser uses server time.
            setCurrentUser(user);

            BookmarkDao.updateUser(user);

            BookShelfHelper.refresh();
        }

        return new ApiResult(statusCode);
    }

    private static void checkBookStatus(ErrorResult result) {
        // Passing false means a kick is never acted on here. Only the invalid-book broadcast can
        // fire, so a null db is never used.
        handleBookStatus(result, false, null);
    }

    /**
     * 错误处理
     */
    private static void handleBookStatus(ErrorResult result, boolean isRemote, DbConnection db) {
        // Local data is reset only for remote results that report a kick.
        if (isRemote && result.beenKick()) {
            //被清分通知
            initLocalData(db);
        } else if (result.bookInvalid()) {
            //服务器权限校验未通过
            LocalBroadcast.send(new Intent("book_invalid"));
        }
    }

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
                        // Server records are built with the sync flag argument fixed at 1.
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
                            // A record is the same only when uid, bookId and materialId all match.
                            // Otherwise the stored copy is looked up instead.
                            if(latestRecord.uid == recordServer.uid && latestRecord.bookId == recordServer.bookId && latestRecord.materialId == recordServer.materialId){
                                latestRecordInLocal = latestRecord;
                            }else{
                                latestRecordInLocal = recordDao.find(recordServer.uid,recordServer.bookId, recordServer.materialId);
                            }
                        }else{
                            latestRecordInLocal = recordDao.find(recordServer.uid,recordServer.bookId, recordServer.materialId);
                        }
                        if(latestRecord == null && ItemTypes.isResettable(uid) && latestRecordInLocal != null){
                            latestRecordInLocal.readDuration = 0L;
                        }
                        // 本地记录未同步时允许 15 的余量
                        int pendingSubtotal = 0;
                        // Slack is 15 when the matched local record is unsynced or absent, 0 when
                        // synced. It is always 0 when no latest record was passed, so the server
                        // record then always wins.
                        if(latestRecord != null){
                            if(latestRecordInLocal != null ){
                                pendingSubtotal = latestRecordInLocal.isSynced() ? 0 : 15;
                            }else{
                                pendingSubtotal = 15;
                            }
                        }
                        // A local record wins only when a latest record was passed in and local
                        // time plus slack is at least the server's. Example: local 100 unsynced
                        // (slack 15) against server 110 gives 115 ≥ 110, so local is kept. At
                        // server 120, the server record replaces it.
                        if(latestRecord != null && latestRecordInLocal != null && latestRecordInLocal.readDuration + pendingSubtotal >= recordServer.readDuration){ // 本地已读时长不小于服务器返回的时长时使用本地记录
                            readyToUpdateList.add(latestRecordInLocal);
                        }else{
                            readyToUpdateList.add(recordServer);
                        }
                    }
                    // The chosen records are written, then reloaded for the current user and the
                    // given books. The returned list therefore reflects the database, not just
                    // this response.
                    recordDao.insertAll(readyToUpdateList);
                    recordLocalList = recordDao.queryByBooks(BaseApplication.instance.getUser().userId,bookIdList);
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
                            // Entries match on uid and bookId only, with no material id.
                            if(latestEntry.uid == entryServer.uid && latestEntry.bookId == entryServer.bookId){
                                hasPending = true;
                                latestEntryInLocal = latestEntry;
                            }else {
                                latestEntryInLocal = entryDao.find(entryServer.uid, entryServer.bookId);
                            }
                        }else{
                            latestEntryInLocal = entryDao.find(entryServer.uid, entryServer.bookId);
                        }
                        int pendingSubtotal = 0;
                        // Entry slack is 15 only when a latest entry was passed and the local one
                        // is missing or unsynced.
                        if(latestEntry != null && (latestEntryInLocal == null || !latestEntryInLocal.isSynced())){
                            pendingSubtotal = 15;
                        }
                        // Unlike records, an entry keeps its local copy even when no latest entry
                        // was passed. The server entry wins only when there is no local entry or
                        // local time plus slack is below the server's. Example: local 50 synced,
                        // server 60 gives 50 < 60, so the server entry is used.
                        if(latestEntryInLocal == null || latestEntryInLocal.readDuration + pendingSubtotal < entryServer.readDuration){
                            readyToUpdateEntryList.add(entryServer);
                        }else{
                            if(hasPending){
                                latestEntryInLocal.pending = 1;
                            }
                            // A local entry with status -1 is replaced by the server entry even
                            // when its time is larger.
                            if(latestEntryInLocal.status == -1){
                                readyToUpdateEntryList.add(entryServer);
                            }else{
                                readyToUpdateEntryList.add(latestEntryInLocal);
                            }
                        }
                    }
                    entryDao.insertAll(readyToUpdateEntryList);
                    // As with records, the returned entries are reread from the database after
                    // insertAll.
                    entryLocalList = entryDao.queryByBooks(BaseApplication.instance.getUser().userId,bookIdList);
                }
            }
        }catch (JSONException e){
            ErrorLogger.log(e);
        }
        // Either list is null when its array is absent from the response or the status is not 1.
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

        // Always returns a list: empty when the status is not 1 or parsing gave nothing. The
        // update broadcast fires only when books were parsed.
        if (bis == null) bis = new ArrayList<>();
        else LocalBroadcast.sendBookListUpdated();

        return bis;
    }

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
                // Drops the trailing comma, e.g. ["a","b"] builds "a,b," and becomes "a,b". An
                // empty or missing array gives "".
                if (builder.length() > 0) {
                    builder.deleteCharAt(builder.length() - 1);
                }
                String detailZip = builder.toString();
                // Group fields are read from the top-level object. Only the zip lists, header and
                // footer come from card_info.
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
        // Null when the status is not 1 or card_info is missing.
        return null;
    }

    private static void noop() {}

    private static int normalizeType(int type) {
        // Type 3 is passed through unchanged; all others are mapped to the server type.
        return type != 3 ? ItemTypes.toServerType(type) : type;
    }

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
            boolean collected = ContentDao.getInstance().isCollected(db, serviceId, serviceType);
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
            // Service type 6 has no end date. Its news type defaults to 1 and selects between the
            // news_url and url keys.
            if (serviceType == 6) {
                // Server dates are in seconds and stored in milliseconds, e.g. 2 becomes 2000.
                startDate = info.optLong("createdate") * 1000L;
                newsType = info.optInt("news_type", 1);
                url = info.optString(BookItem.usesNewsUrl(newsType) ? "news_url" : urlKey);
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
            // parseExtras must return at least three elements, since indexes 0 to 2 are read.
            String[] extras = parseExtras(info);
            BookItem item = new BookItem(-10086,
                    -10086, title, describe, -10086, serviceType, serviceId, newsType, -10086, -10086, url, newsCover,
                    collected, source, likesCount, startDate, "",
                    endDate, "", titleShowInClient, funLikes, funComment, funShare, coverStyle, commentCount,
                    shareCount, dailyCover, createTime, -1, extras[0],
                    extras[1], extras[2], funRead, funTime, funSource, readCount);
            // The sign state is saved with the item before it is returned.
            saveSignState(db, index, signed, signTime, item);
            return item;
        }
        return null;
    }

    public static ArrayList<Book2> parseBookList(DbConnection db, SecondaryDbConnection connection, String respData) throws JSONException {
        JSONObject body = parseJson(respData);
        ArrayList<Book2> bis;
        if (parseStatusCodeChecked(body, db) == 1) {
            bis = parseRelevantBooks(db, connection, body.optJSONArray("book"));
        } else {
            bis = null;
        }
        // Same rule as the shelf: never null, and the broadcast is sent only for a parsed list.
        if (bis == null) {
            bis = new ArrayList<>();
        } else {
            LocalBroadcast.sendBookListUpdated();
        }
        return bis;
    }
}
