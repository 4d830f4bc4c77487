package app.data;

import java.util.ArrayList;
import java.util.List;

import app.extra.ContentPathResolver;
import lesson.BookTag;
import util.ItemTypes;

/**
 * A book (a row of the book table): its ids, names, prices and discounts, its period goods
 * (files) and the selected one (goods), the member's buy and local state, its lessons (tags) and
 * reading progress. Its cover url is BookInfo2.coverUrl.
 */
public class Book2 extends BookInfo2 {
    public String copyright;
    public int charge;
    public double currentPrice;
    public double originalPrice;
    public String intro;
    public int pageCount;
    public int count;
    public int buyStatus;
    public int isLocal;
    public long updateTime;
    public long discountStart;
    public long discountEnd;
    public double discountPrice;
    public int trialPage;
    public float scale;
    public int viewType;
    public boolean bought;
    public String shortName;
    public String simpleIntro;
    public List<BookTag> tagList;
    /** The sub book ids (BookTag.itemId) of lessons free to play without buying. */
    public List<String> freeTagIds = new ArrayList<>();
    public int columnIsOver;
    public int showDetail;
    public int columnCount;
    public int baseSaleNum;
    public int saleNum;
    public long listLastUpdateTime;
    public int ordinaryVip;
    public int isShared;
    public int goodsType;
    /** The shelf group the book is filed under; 0 for none. */
    public int group;
    /** Whom the book belongs to, passed on when it is shared. */
    public int belongType;
    public int readStatus;
    /** The book's kind, its type as the parser fills it (10 = course, 4/11/22 the other special kinds). */
    public int kind;
    public double progress;
    public long lastRead;
    public java.util.Set<Integer> periodSet;
    public Object courseProgress;
    /** The trial terms CategoryIndex holds for the book. */
    public BookTrial categoryInfo;
    public String introImgUrl;
    public Object bookInfo;
    public Book payablePeriod;
    public java.util.Set<Integer> payStates;
    public int displayDetail;
    /** The trial terms and the play state the detail answer gives (book_extend_field). */
    public BookTrial trial;
    public StatusInfo statusInfo;
    /** The series the book is opened from; 0 for none. */
    public int parentId;
    /** The cover's size in pixels, for the kinds whose cover is shown at its own size. */
    public int coverWidth;
    public int coverHeight;
    /** 1 when the book belongs to one of the user's classes. */
    public int groupFlag;
    /** The name of the user's class the book belongs to, "" for none. */
    public String groupName;

    /** A book known by id, name and type alone. */
    public Book2(int id, String name, int type) {
        super(id, type);
        this.name = name;
        this.kind = type;
    }

    public Book2(int id, String identifier, int companyId, String companyIdentifier, String name, String author,
                 String copyright, int charge, String cover, double currentPrice, double originalPrice, String intro,
                 int pageCount, int count, int buyStatus, int isLocal, long updateTime, long discountStart,
                 long discountEnd, double discountPrice, int trialPage, int type, float scale, int viewType,
                 ArrayList<Book> goodsList, boolean bought, String shortName, String simpleIntro, List<BookTag> tags,
                 int columnIsOver, int showDetail, int columnCount, int baseSaleNum, int saleNum,
                 long listLastUpdateTime, int ordinaryVip, int isShared) {
        super(id, name, 0, companyIdentifier, intro, cover, currentPrice, originalPrice, pageCount, 0, updateTime, goodsList, type, false, author, shortName);
        this.identifier = identifier;
        this.companyId = companyId;
        this.companyIdentifier = companyIdentifier;
        this.copyright = copyright;
        this.charge = charge;
        this.currentPrice = currentPrice;
        this.originalPrice = originalPrice;
        this.intro = intro;
        this.pageCount = pageCount;
        this.count = count;
        this.buyStatus = buyStatus;
        this.isLocal = isLocal;
        this.updateTime = updateTime;
        this.discountStart = discountStart;
        this.discountEnd = discountEnd;
        this.discountPrice = discountPrice;
        this.trialPage = trialPage;
        this.scale = scale;
        this.viewType = viewType;
        this.bought = bought;
        this.shortName = shortName;
        this.simpleIntro = simpleIntro;
        this.tagList = tags;
        this.columnIsOver = columnIsOver;
        this.showDetail = showDetail;
        this.columnCount = columnCount;
        this.baseSaleNum = baseSaleNum;
        this.saleNum = saleNum;
        this.listLastUpdateTime = listLastUpdateTime;
        this.ordinaryVip = ordinaryVip;
        this.isShared = isShared;
        this.kind = type;
    }

    /** A book for ordinary VIP members only (the trial user does not see it). */
    public boolean isLimited() {
        return ordinaryVip == 1;
    }

    /** A paid book (charge 3) that the member does not own. */
    public boolean needsPurchase() {
        return charge == 3 && !bought && !isHidden();
    }

    /** A course whose lessons are loaded. */
    public boolean isCourseReady() {
        return tagList != null && !tagList.isEmpty();
    }

    /** Book type 10 is a course. */
    public boolean isCourse() {
        return ItemTypes.isCourseBook(type);
    }

    /** A book read lesson by lesson that is not a course (a quiz or video book). */
    public boolean isLessonBook() {
        return !isCourse() && ItemTypes.isMultimedia(type);
    }

    /** Loads the book's stored lessons into tagList. */
    public void loadCourseData() {
        tagList = ContentPathResolver.loadTagList(null, id, type, false, identifier);
    }
}
