/*
 * Holds one share row: the BaseRecord columns plus seven int or long values that ShareDaoImpl
 * binds and reads in declaration order. Callers pass userType third, and the constructor moves it
 * to BaseRecord's last parameter.
 */
package app.reading.store;

public class Share extends BaseRecord {
    public int targetCompanyId;
    public int bookId;
    public long bookViewNo;
    public int pageNo;
    public int shareId;
    public int tt;
    public int bot;

    public Share(String openAppId, int userId, int userType, String oldVerName, long actTime,
                 int targetCompanyId, int bookId, long bookViewNo, int pageNo, int shareId, int tt, int bot) {
        super(openAppId, userId,oldVerName,actTime,userType);
        this.targetCompanyId = targetCompanyId;
        this.bookId = bookId;
        this.bookViewNo = bookViewNo;
        this.pageNo = pageNo;
        this.shareId = shareId;
        this.tt=tt;
        this.bot=bot;
    }
}
