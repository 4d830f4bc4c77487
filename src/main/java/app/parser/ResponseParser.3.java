package app.parser;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Pair;

import com.bravano.vvportal.BaseApplication;
import com.bravano.vvportal.database.ADDatabase;
import com.bravano.vvportal.database.CourseCardDatabase;
import com.bravano.vvportal.datasource.bean.AppInfoRespBean;
import com.bravano.vvportal.datasource.bean.BookBuySetting;
import com.bravano.vvportal.training.datasource.BookInfoResp;
import com.bravano.vvportal.training.datasource.TeachClassBean;

import app.course.dao.LessonStar;
import util.ItemTypes;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.material.BookGroupHelper;

import dao.AccountDao;
import app.dao.ContentDao;
import app.dao.ItemTextCache;
import app.dao.PurchaseDao;

import app.database.dao.RelBookAdDao;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cache.BadgeStyleCache;
import cache.BookInfoCache;
import cache.ContentUpdater;

import db.DbConnection;
import db.SecondaryDbConnection;
import db.DbManager;
import db.DbTransactionManager;

import app.baby.growth.BabyGrowthInfo;
import app.baby.growth.GrowthRecord;
import json.JsonUtil;
import lesson.BookPlaylist;
import lesson.BookTag;
import lesson.Bookmark;
import log.ErrorLogger;
import model.AdTactics;
import model.Advertisement;
import app.data.Book2;
import app.data.BookInfo;
import app.data.IntPair;
import app.data.BookInfo2;
import app.data.Announcement;
import app.data.KeyValue;
import app.data.StatusInfo;
import app.data.BadgeStyle;
import app.data.RelBookAd;
import reading.ReadingManager;
import rebate.RebateItem;
import result.ErrorResult;

import app.loader.ContentService;
import app.loader.ThirdPartyLogin;

import util.LocalBroadcast;
import util.TextUtil;

public final class ResponseParser {

    public static ApiResult refreshUser(DbConnection dbConnection, String url, Map<String, String> form) throws IOException, JSONException {
        JSONObject jsonData = parseJson(decryptResponseBody(form, url));
        int status = parseStatusCode(jsonData);
        // 1216 counts as success: the user is still parsed and saved, and the result carries 1216.
        if (status != 1 && status != 1216) {
            return parseError(jsonData);
        }
        Announcement user = parseUser(jsonData.optJSONObject("user"), System.currentTimeMillis());
        // savedState is set from state before saving, so both fields hold the same value in
        // storage.
        user.savedState = user.state;
        ThirdPartyLogin.saveUser(dbConnection, user);
        return new ApiResult(status);
    }

    // Creates and registers a BookTag for one lesson entry, handling encryption, media URLs and template substitution
    private static BookTag buildLesson(int bookId, List<BookTag> tags, JSONObject itemObj, int cachedType, Calendar cal,
                                       int chapterId, int order, boolean isEncrypted, boolean isCourse, String courseId,
                                       int chapter, String title) {
        String name = TextUtil.normalize(getLessonName(itemObj));
        String courseName;
        if (isCourse) {
            courseName = itemObj.optString("name");
        } else {
            courseName = "";
        }
        String itemName = courseName;
        int itemUniqueId = itemObj.optInt("sub_book_id", -1);
        String uniqueId = itemObj.optString("book_identifier");
        String identifier = itemObj.optString("aro_id");
        int enableTask = itemObj.optInt("has_subtitle", -1);
        long size = itemObj.optLong("lesson_size", -1);
        // The server sends seconds and the tag stores milliseconds: 90 becomes 90000. A missing
        // field yields -1000, not -1.
        int duration = itemObj.optInt("lesson_play_time", -1) * 1000;
        int height = itemObj.optInt("lesson_height", -1);
        int width = itemObj.optInt("lesson_width", -1);
        int type = itemObj.optInt("lesson_type", -1);
        long createTime = itemObj.optLong("create_time", -1);
        int showText = itemObj.optInt("is_show_text");
        String previewUrl = itemObj.optString("lesson_icon");
        JSONObject extJson = itemObj.optJSONObject("ext_json");
        String extJsonName = "";
        if (BookTag.isShowText(showText) && extJson != null) {
            extJsonName = extJson.optString("name");
        }
        // Ignored lesson types return null before anything is added to tags, so callers must
        // handle null.
        if (BookTag.isIgnoredLessonType(type)) {
            return null;
        }
        // A chapter id of -1 means the item supplies its own position: order_num becomes both the
        // chapter id and the order.
        if (chapterId == -1) {
            chapterId = itemObj.optInt("order_num");
            order = chapterId;
        }

        JSONObject webObj = itemObj.optJSONObject("web");
        int webId;
        int webServiceId;
        int webServiceType;
        String webName;
        String webUrl;

        // Without a nested "web" object the flat fields are used, and service id and type default
        // to -1. With it, they default to 0. Callers comparing against -1 see different values
        // depending on the shape.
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

        String lessonAlias = String.valueOf(cachedType);
        int encryptType = itemObj.optInt("encrypt_type");

        // The URL template is filled only for encrypted lessons with a non-empty template. The
        // result then replaces web_access_url, whichever source that came from.
        if (isEncrypted && !TextUtils.isEmpty(courseId)) {
            // Base64.DEFAULT wraps lines and ends the output with a line break, so the text put
            // into the template keeps that trailing newline; for example, sub book id 12 encodes
            // as "MTI=" plus a newline.
            String encodedBookId = new String(Base64.encode(String.valueOf(itemUniqueId).getBytes(), Base64.DEFAULT));
            // This encodes "bookId_cachedType"; for example, book 5 and cached type 7 give the
            // text "5_7" before encoding.
            String encodedCombinedId = new String(Base64.encode((bookId + "_" + cachedType).getBytes(), Base64.DEFAULT));
            String encryptTypeAndroid = "2";

            // Each replace swaps every occurrence of its placeholder. Placeholders missing from
            // the template are left as they are, and text that is not a placeholder passes through
            // unchanged.
            courseId = courseId.replace("{app_id}", String.valueOf(1521513309));
            courseId = courseId.replace("{b64-sub_book_id}", encodedBookId);
            courseId = courseId.replace("{web_service_id}", String.valueOf(webServiceId));
            courseId = courseId.replace("{b64-course_id_lesson_id}", encodedCombinedId);
            // The template's platform placeholder is always filled with "2" here.
            courseId = courseId.replace("{ios:1 a:2}", encryptTypeAndroid);

            webUrl = courseId;
        }

        // lesson_file_url may arrive as an object or as a JSON string. If the string cannot be
        // parsed, lessonFileObj stays null and every media URL below stays empty.
        JSONObject lessonFileObj = itemObj.optJSONObject("lesson_file_url");
        if (lessonFileObj == null) {
            try {
                lessonFileObj = new JSONObject(itemObj.optString("lesson_file_url"));
            } catch (Exception ignored) {
            }
        }

        String playUrl = "";
        String tsUrl = "";
        String audioChapter = "";
        int audioType = 0;

        if (lessonFileObj != null) {
            // For encrypted files the zip size replaces lesson_size, and it is -1 when ts_zip_size
            // is absent.
            if (BookTag.isEncrypted(encryptType)) {
                playUrl = lessonFileObj.optString("ts_zip_url");
                size = lessonFileObj.optLong("ts_zip_size", -1);
            } else {
                playUrl = lessonFileObj.optString(type == 2 ? "audio_file_url" : "vidio_file_url");
            }

            // Type 2 always gets audio type 4 and no chapter image. Type 3 takes the video image
            // and audio type 0. Other types keep the empty defaults. Subtitles are read only when
            // has_subtitle is 1.
            if (type == 2) {
                if (enableTask == 1) {
                    tsUrl = lessonFileObj.optString("audio_subtitle_url");
                }
                audioChapter = "";
                audioType = 4;
            } else if (type == 3) {
                audioChapter = lessonFileObj.optString("vidio_image_url");
                if (enableTask == 1) {
                    tsUrl = lessonFileObj.optString("vidia_subtitle_url");
                    audioType = 0;
                } else {
                    tsUrl = "";
                    audioType = 0;
                }
            }
        }

        // Year and month stay 0 for encrypted lessons. Calendar.MONTH is zero-based, so January is
        // 0. The caller's Calendar is modified here.
        int year = 0;
        int month = 0;
        if (!isEncrypted) {
            cal.setTime(new Date(createTime * 1000));
            year = cal.get(Calendar.YEAR);
            month = cal.get(Calendar.MONTH);
        }

        BookTag bt = new BookTag(cachedType, bookId, type, chapterId, name, playUrl, tsUrl, enableTask,
                                 duration, size, 0, audioType, 0, 0, width, height, encryptType,
                                 lessonAlias, audioChapter, createTime, webId, webServiceId, webServiceType,
                                 webName, webUrl, year, month, itemUniqueId, uniqueId, order, itemName,
                                 chapter, previewUrl, title, identifier, showText, extJsonName);

        // The tag is added to the shared list before it is returned, so the list and the return
        // value refer to the same object.
        tags.add(bt);
        return bt;
    }

    /**
     * Returns null for a status other than 1, a missing list, or any exception. An empty list is
     * returned only for an empty array.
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
                return JsonUtil.fromJson(jsonArray.toString(), JsonUtil.listType(TeachClassBean.class));
            }

        } catch (Exception e) {
            ErrorLogger.log(e);
        }

        return null;
    }

    /**
     * Never returns null. Entries that are not objects, or that lack any of the three nested
     * objects, are skipped.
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
        List<Advertisement> adList = new ArrayList<>();
        List<RelBookAd> relList = new ArrayList<>();
        JSONArray adArray = json.optJSONArray("advertisement");
        JSONObject tacticsJson = json.optJSONObject("advertisement_tactics");
        // Nothing is written unless both the ad array and the tactics object are present. In that
        // case the book's existing relations stay untouched.
        if (tacticsJson != null && adArray != null) {
            int skipStatus = tacticsJson.optInt("skip_status");
            int size = adArray.length();
            for (int i = 0; i < size; i++) {
                JSONObject adJson = adArray.optJSONObject(i);
                int adId = adJson.optInt("id");
                long duration = adJson.optLong("duration");
                JSONObject imageJson = adJson.optJSONObject("image_url");
                String imageUrl = imageJson != null ? imageJson.optString("url1") : "";
                adList.add(new Advertisement(adId, imageUrl, duration));
                relList.add(new RelBookAd(adId, bookId, parentId));
            }
            ADDatabase database = ADDatabase.getInstance(BaseApplication.instance);
            // Ads are inserted without deleting old ones, but the relations for this book and
            // parent are deleted before the insert. This order means only the current ads stay
            // linked, and an empty array leaves the book with no links.
            database.adDao().insertAll(adList);
            RelBookAdDao relBookAdDao = database.relBookAdDao();
            relBookAdDao.deleteByBook(bookId, parentId);
            relBookAdDao.insertAll(relList);
            AdTactics adTactics = new AdTactics(skipStatus, bookId, parentId);
            database.adTacticsDao().insert(adTactics);
        }
    }

    /**
     * Stars are written only on status 1. An absent array inserts an empty list. Any other status
     * returns an empty list without writing.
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
            CourseCardDatabase.getInstance(BaseApplication.instance).lessonStarDao().insertAll(list);
        }
        return list;
    }

    /**
     * The status is checked on the parsed tree, and then the whole raw text is deserialized again
     * into BookInfoResp. Any failure is logged and returns null.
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

    private static GrowthRecord parseBabyInfo(JSONObject baby, BabyGrowthInfo growthInfo) {
        // Due date and birthday arrive in seconds and are stored in milliseconds.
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
        record.parseFlags(baby.optString("baby_rare_disease"));
        return record;
    }

    /**
     * Always returns a BookInfo. When the status is not 1 or no book is parsed, a placeholder
     * carrying only the status is returned.
     */
    public static BookInfo parseBookDetail(DbConnection dbConnection, SecondaryDbConnection cacheConnection, String data, boolean logReadingTime) throws JSONException {
        JSONObject json = parseJson(data);
        int status = parseStatusCodeWithOptions(dbConnection, json, logReadingTime);
        BookInfo bookInfo = null;
        int discussStatus;
        // 2 applies only when book_extend_field is absent. When the field is present, a missing
        // discuss_approve_status reads as 0.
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
                    PurchaseDao.getInstance().updatePeriodGoodsList(dbConnection, book.periodGoods, book);
                    JSONArray businessArray = jsonBook.optJSONArray("book_business_buy_setting");
                    List<BookBuySetting> bookBuySettingList = null;
                    if (businessArray != null) {
                        bookBuySettingList = JsonUtil.fromJson(businessArray.toString(), JsonUtil.listType(BookBuySetting.class));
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
                        book.trial = parseBookTrial(jsonBookInfo, book.id, null, bookKind);

                        int playRuleType = jsonBookInfo.optInt("play_rule_type");
                        StatusInfo statusInfo = new StatusInfo(bookKind, book.id, playRuleType);
                        book.statusInfo = statusInfo;
                        BookInfoCache.getInstance().save(cacheConnection, statusInfo);

                        String bookCustomFieldValue = jsonBookInfo.optString("book_custom_field_value");
                        // The literal text "null" is treated like an empty value. Each custom
                        // item's label is looked up by its value as the key. Malformed JSON here
                        // throws JSONException out of this method.
                        if (!(TextUtils.isEmpty(bookCustomFieldValue) || bookCustomFieldValue.equals("null"))) {
                            JSONObject jsonBookCustomFieldValue = new JSONObject(bookCustomFieldValue);
                            for (KeyValue kv : customItems) {
                                kv.label = jsonBookCustomFieldValue.optString(kv.value);
                            }
                        }
                        // Advertisements are stored only when book_extend_field is present.
                        saveBookCourses(jsonBookInfo, book.id, book.parentId);
                    } else {
                        discussStatus = 0;
                    }

                    final BookPlaylist playlist = buildBookPlay(dbConnection, cacheConnection, book, jsonBook);

                    if (ItemTypes.isTypeFourOrTwentyTwo(book.type)) {
                        IntPair intPair = ContentService.getInstance().getCoverSize(cacheConnection, book.id);
                        book.coverWidth = intPair.first;
                        book.coverHeight = intPair.second;
                    }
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
                            // pageCount and bookIdentifier receive the teacher QR status and URL
                            // when course.expand exists. Otherwise they keep what the constructor
                            // set.
                            bookInfo.pageCount = teacherQrStatus;
                            bookInfo.bookIdentifier = teacherQrUrl;
                        }
                    }

                    ItemTextCache.getInstance().save(dbConnection, book.id, book.bookKind, bookIntro2);

                    book.groupName = BookGroupHelper.resolveGroupName(book.id);

                    // The broadcast is sent only for calls that log reading time.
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

    public static ApiResult updateUser(DbConnection dbConnection, String url, Map<String, String> form) throws IOException, JSONException {
        String decryptedBody = decryptResponseBody(form, url);
        JSONObject jsonData = parseJson(decryptedBody);
        int status = parseStatusCodeChecked(jsonData, dbConnection);

        if (status != 1) {
            // 1216 and 1150 are returned as bare statuses without reading errorMessage. The user
            // is saved only on status 1, and unlike refreshUser, savedState is not copied here.
            if (status != 1216 && status != 1150) {
                return ResponseParser.parseError(jsonData);
            }
            return new ApiResult(status);
        }

        JSONObject jsonUser = jsonData.optJSONObject("user");

        if (jsonUser == null) {
            // A success response without a user object is reported as 1110, and nothing is saved.
            return new ApiResult(1110);
        }
        long now = System.currentTimeMillis();
        Announcement user = ResponseParser.parseUser(jsonUser, now);
        ThirdPartyLogin.saveUser(dbConnection, user);

        return new ApiResult(status);
    }

    public static ErrorResult handleResponse(DbConnection dbConnection, String url, Map<String, String> form) throws IOException, JSONException {
        String decryptedBody = decryptResponseBody(form, url);
        ErrorResult result = ResponseParser.parseErrorResult(decryptedBody);

        if (result.isSuccess()) {
            // The account is refreshed only when the result reports success.
            AccountDao.getInstance().refresh(dbConnection);
        }
        return result;
    }

    /**
     * Falls back to white when the theme color is missing or cannot be parsed.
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

    private static BookPlaylist buildBookPlay(DbConnection dbConnection, SecondaryDbConnection cacheConnection, Book2 book, JSONObject optJSONObject) throws JSONException {
        BookPlaylist bookPlaylist = null;
        if (ItemTypes.isRenderableType(book.type)) {
            long olvUpdateTime = ContentUpdater.getInstance().getUpdateTime(cacheConnection, book.id);
            boolean isUpdated = true;

            // The playlist counts as updated when no update time is stored (0 or less) or
            // validUntil is newer. For example, stored 100 with validUntil 150 gives true, while
            // 100 with 100 gives false.
            if (olvUpdateTime > 0 ? book.validUntil > olvUpdateTime : true) {
                isUpdated = true;
            } else {
                isUpdated = false;
            }

            // The read is recorded only for updated content. Books of non-renderable types get a
            // null playlist.
            if (isUpdated) {
                ReadingManager.getInstance().recordRead(cacheConnection, book.id);
            }
            bookPlaylist = parseBookEntry(dbConnection, cacheConnection, book.id, book.type, isUpdated, optJSONObject, -1, book.kind, "", book.extraList, book.parentId);
        }
        return bookPlaylist;
    }

    public static ApiResult handleResult(DbConnection connection, String s, Map<String, String> key) throws IOException, JSONException {
        String decrypted = decryptResponseBody(key, s);
        JSONObject data = parseJson(decrypted);
        int status = parseStatusCodeChecked(data, connection);

        if (status != 1) {
            // 1215 is passed through as is. User state is cleared only on status 1.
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
        // Both connections are closed in finally on every path. If saving fails after parsing, the
        // exception is logged and the parsed bookInfo is still returned. If decryption fails, the
        // result is null.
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

            if (bookSummary != null && bookSummary.cover != null) {
                int status = PurchaseDao.getInstance().getPurchaseStatus(dbConnection, bookInfo.bookSummary.cover.id);

                // Purchase status is looked up by the cover id, not the book id.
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
     * Index 0 holds items from relation and details, and index 1 holds the lessons from jsonArray.
     * The badge style is saved before either list is built.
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
     * Returns true only when status 1 was parsed. The MIN_VALUE start means any exception yields
     * false.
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
     * Builds the error result from the first errorMessage key other than "msg". If several keys
     * exist, the one chosen depends on the JSON key iteration order.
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

        // 1108 takes the message from "msg". A top-level status of 1160 is kept. Any other status
        // is replaced by the auth status, which is -1 when errorMessage is absent. 1108 can only
        // be reached when jsonAuthError is non-null.
        if (authErrorStatus == 1108) {
            status = authErrorStatus;
            message = jsonAuthError.optString("msg");

        } else if (status != 1160) {
            status = authErrorStatus;
        }

        return new ApiResult(status, message);
    }


    private static ArrayList<Book2> parseRelevantBooks(DbConnection dbConnection, SecondaryDbConnection cacheConnection, JSONArray jsonArray) throws JSONException {
        return parseBookList(dbConnection, cacheConnection, jsonArray, true);
    }

}
