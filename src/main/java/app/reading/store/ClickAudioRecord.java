/*
 * Holds one click-audio row: the BaseRecord fields plus target company, book, view number, page,
 * media id and item type. The constructor's parameters start in a different order from
 * BaseRecord's, and it reorders them when calling super.
 */
package app.reading.store;

public class ClickAudioRecord extends BaseRecord {
    public int targetCompanyId;
    public int bookId;
    public long bookViewNo;
    public int pageNo;
    public int mediaId;
    public int itemType;

    public ClickAudioRecord(
            String openAppId,
            int userId,
            int userType,
            String oldVerName,
            long actTime,
            int targetCompanyId,
            int bookId,
            long bookViewNo,
            int pageNo,
            int mediaId,
            int itemType) {
        super(openAppId, userId, oldVerName, actTime, userType);
        this.targetCompanyId = targetCompanyId;
        this.bookId = bookId;
        this.bookViewNo = bookViewNo;
        this.pageNo = pageNo;
        this.mediaId = mediaId;
        this.itemType = itemType;
    }
}
