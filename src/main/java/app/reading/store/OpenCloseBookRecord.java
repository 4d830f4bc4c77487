package app.reading.store;

/**
 * Holds one open/close-book row: the BaseRecord fields plus book identifiers, a page, a purchase
 * flag, an open-or-close flag, and three int counters. Those counters, openTime, totalTime and
 * totalCount, are stored in the columns bot, tt and tct. The constructor takes userType third but
 * passes it last to BaseRecord.
 */
public class OpenCloseBookRecord extends BaseRecord {
    public int targetCompanyId;
    public int bookId;
    public int actionPageNo;
    public long bookViewNo;
    public int isPurchase;
    public int openOrClose;
    public int openTime;
    public int totalTime;
    public int totalCount;

    public OpenCloseBookRecord(
            String openAppId,
            int userId,
            int userType,
            String oldVerName,
            long actTime,
            int targetCompanyId,
            int bookId,
            int actionPageNo,
            long bookViewNo,
            int isPurchase,
            int openOrClose,
            int openTime,
            int totalTime,
            int totalCount) {
        super(openAppId, userId, oldVerName, actTime, userType);
        this.targetCompanyId = targetCompanyId;
        this.bookId = bookId;
        this.actionPageNo = actionPageNo;
        this.bookViewNo = bookViewNo;
        this.isPurchase = isPurchase;
        this.openOrClose = openOrClose;
        this.openTime = openTime;
        this.totalTime = totalTime;
        this.totalCount = totalCount;
    }
}
