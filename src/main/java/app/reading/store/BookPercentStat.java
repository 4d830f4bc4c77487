/*
 * Carries one grouped row from ViewPageDaoImpl.getPageStats: the base record fields and reading
 * fields of one view_page row in the group, with pageCount holding that query's count of rows
 * sharing the group's bookId, targetCompanyId and pagePercent.
 */
package app.reading.store;

public class BookPercentStat extends BaseRecord {
    public int bookId;
    public int targetCompanyId;
    public float pagePercent;
    public int pageCount;
    public int bookType;
    public long bookViewNo;
    public int isPurchase;
    public int tct;


    public BookPercentStat(String openAppId, int userId, int userType, String oldVerName, long actTime, int targetCompanyId, int bookId, long bookViewNo, int pageNo, float pagePercent, int isPurchase, int pageCount, int bookType, int tct) {
        super(openAppId, userId, oldVerName, actTime, userType);
        this.tct = tct;
        this.bookType = bookType;
        this.pageCount = pageCount;
        this.targetCompanyId = targetCompanyId;
        this.bookId = bookId;
        this.bookViewNo = bookViewNo;
        this.pagePercent = pagePercent;
        this.isPurchase = isPurchase;
    }

}
