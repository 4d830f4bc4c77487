/*
 * Holds one web item as a plain mutable record: all 36 fields are public, with no setters or
 * checks, so callers read and write them directly. Two constructors fill it. The short one takes
 * the identifying fields and the full one takes every field by position. The static isNewsUrlType
 * tests a type code without needing an instance.
 */
package com.bravano.vvportal.datasource.bean;

import java.io.Serializable;

/**
 * One web (news) item of a channel or series (a row of web_url): its id, series, title and
 * description, its place in the series (webOrder), its service, links, times, counters and
 * which parts it shows.
 */
public class BookItem implements Serializable {
    /**
     * Fields are declared in the same order as the full constructor's parameters, so keep both
     * lists in step when adding a field.
     */
    public int id;
    public int seriesId;
    public String title;
    public String description;
    public int webOrder;
    public int serviceType;
    public int serviceId;
    public int type;
    public int itemType;
    public int extend;
    public String url;
    public String imageUrl;
    public boolean praised;
    public String webFrom;
    public int upCount;
    /**
     * Each time is kept both as a number and as text; the constructor stores each as given, and
     * neither is derived from the other here.
     */
    public long startTime;
    public String startTimeStr;
    public long endTime;
    public String endTimeStr;
    /**
     * The show flags are plain ints rather than booleans, and this class attaches no meaning to
     * their values.
     */
    public int showTitle;
    public int showPraise;
    public int showComment;
    public int showShare;
    public int imagePosition;
    public int commentCount;
    public int shareCount;
    public String journalImgUrl;
    public long createTime;
    public int bookId;
    public String bgmUrl;
    public String bgmName;
    public String bgmTime;
    public int showRead;
    public int showTime;
    public int showSource;
    public int readCount;

    /** A news item (type 2) opens its news url rather than its access url. */
    public static boolean isNewsUrlType(int newsType) {
        // Only the exact value 2 matches; any other code, including 0, returns false.
        return newsType == 2;
    }

    /**
     * Short form for callers that have only the identifying fields: every other field keeps its
     * Java default of 0, null or false, so url is null and praised is false until assigned.
     */
    public BookItem(int id, int seriesId, String title, String description) {
        this.id = id;
        this.seriesId = seriesId;
        this.title = title;
        this.description = description;
    }

    /**
     * Takes all 36 fields positionally and copies each to the same-named field without checks;
     * many neighbouring parameters share a type, so swapped arguments still compile.
     */
    public BookItem(int id, int seriesId, String title, String description, int webOrder, int serviceType,
                    int serviceId, int type, int itemType, int extend, String url, String imageUrl, boolean praised,
                    String webFrom, int upCount, long startTime, String startTimeStr, long endTime,
                    String endTimeStr, int showTitle, int showPraise, int showComment, int showShare,
                    int imagePosition, int commentCount, int shareCount, String journalImgUrl, long createTime,
                    int bookId, String bgmUrl, String bgmName, String bgmTime, int showRead, int showTime,
                    int showSource, int readCount) {
        this.id = id;
        this.seriesId = seriesId;
        this.title = title;
        this.description = description;
        this.webOrder = webOrder;
        this.serviceType = serviceType;
        this.serviceId = serviceId;
        this.type = type;
        this.itemType = itemType;
        this.extend = extend;
        this.url = url;
        this.imageUrl = imageUrl;
        this.praised = praised;
        this.webFrom = webFrom;
        this.upCount = upCount;
        this.startTime = startTime;
        this.startTimeStr = startTimeStr;
        this.endTime = endTime;
        this.endTimeStr = endTimeStr;
        this.showTitle = showTitle;
        this.showPraise = showPraise;
        this.showComment = showComment;
        this.showShare = showShare;
        this.imagePosition = imagePosition;
        this.commentCount = commentCount;
        this.shareCount = shareCount;
        this.journalImgUrl = journalImgUrl;
        this.createTime = createTime;
        this.bookId = bookId;
        this.bgmUrl = bgmUrl;
        this.bgmName = bgmName;
        this.bgmTime = bgmTime;
        this.showRead = showRead;
        this.showTime = showTime;
        this.showSource = showSource;
        this.readCount = readCount;
    }
}
