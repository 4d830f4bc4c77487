package app.reading.store;

/**
 * One link click event row (click_link); a bookmark row with linkId in place of status. The DAO sets the inherited id after
 * construction.
 */
public class ClickLink extends BaseRecord {
    public int targetCompanyId;
    public int bookId;
    public long bookViewNo;
    public int pageNo;
    public int linkId;

    public ClickLink(
            String openAppId,
            int userId,
            int userType,
            String oldVerName,
            long actTime,
            int targetCompanyId,
            int bookId,
            long bookViewNo,
            int pageNo,
            int linkId) {
        // The base constructor takes userType last, unlike this parameter list.
        super(openAppId, userId, oldVerName, actTime, userType);
        this.targetCompanyId = targetCompanyId;
        this.bookId = bookId;
        this.bookViewNo = bookViewNo;
        this.pageNo = pageNo;
        this.linkId = linkId;
    }
}
