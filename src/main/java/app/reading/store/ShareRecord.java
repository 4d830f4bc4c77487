package app.reading.store;

/**
 * One share event row with the same fields as a bookmark row. The DAO sets the inherited id after
 * construction.
 */
public class ShareRecord extends BaseRecord {
    public int targetCompanyId;
    public int bookId;
    public long bookViewNo;
    public int pageNo;
    public int status;

    public ShareRecord(
            String openAppId,
            int userId,
            int userType,
            String oldVerName,
            long actTime,
            int targetCompanyId,
            int bookId,
            long bookViewNo,
            int pageNo,
            int status) {
        // The base constructor takes userType last, unlike this parameter list.
        super(openAppId, userId, oldVerName, actTime, userType);
        this.targetCompanyId = targetCompanyId;
        this.bookId = bookId;
        this.bookViewNo = bookViewNo;
        this.pageNo = pageNo;
        this.status = status;
    }
}
