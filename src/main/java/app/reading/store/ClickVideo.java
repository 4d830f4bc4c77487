/*
 * Carries one click_video row: the shared BaseRecord columns plus five book and media values and
 * an item type. The constructor takes userType third and passes it as BaseRecord's last argument.
 */
package app.reading.store;

public class ClickVideo extends BaseRecord {
    public int targetCompanyId;
    public int bookId;
    public long bookViewNo;
    public int pageNo;
    public int mediaId;
    public int itemType;

    public ClickVideo(String openAppId, int userId,int userType,
                      String oldVerName, long actTime, int targetCompanyId,
                      int bookId, long bookViewNo, int pageNo,
                      int mediaId,int itemType) {
        super(openAppId, userId,oldVerName,actTime,userType);
        this.targetCompanyId = targetCompanyId;
        this.bookId = bookId;
        this.bookViewNo = bookViewNo;
        this.pageNo = pageNo;
        this.mediaId = mediaId;
        this.itemType=itemType;
    }
}
