/*
 * One view_page row: the base record fields plus a reading position within a book, given by
 * pageNo, pagePercent and sectionName, and the view, purchase and type values stored beside it.
 * ViewPageDaoImpl binds these fields on insert, and getAll rebuilds rows from them.
 */
package app.reading.store;

public class ViewPage extends BaseRecord {
    public int bookId;
    public int bookType;
    public int pageNo;
    public double pagePercent;
    public int tct;
    public int targetCompanyId;
    public long bookViewNo;
    public int isPurchase;
    public String sectionName;

    public ViewPage(String openAppId, int userId, int userType, String oldVerName, long actTime, int targetCompanyId, int bookId, long bookViewNo, int pageNo, double pagePercent, int isPurchase, int bookType, int tct, String sectionName) {
        super(openAppId, userId, oldVerName, actTime, userType);
        this.bookType = bookType;
        this.tct = tct;
        this.targetCompanyId = targetCompanyId;
        this.bookId = bookId;
        this.bookViewNo = bookViewNo;
        this.pageNo = pageNo;
        this.pagePercent = pagePercent;
        this.isPurchase = isPurchase;
        this.sectionName = sectionName;
    }
}
