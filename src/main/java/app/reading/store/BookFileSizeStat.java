package app.reading.store;

/**
 * Entry from FlowDownloadDao.getFlowStatsBefore. bookFileSize is the sum over each bookId, userId
 * and flowLogType group; its other per-row fields are taken from one row of the group.
 */
public class BookFileSizeStat extends BaseRecord {
    public int bookId;
    public int targetCompanyId;
    public long bookFileSize;
    public int bookItemType;
    public int flowLogType;


    public BookFileSizeStat(String openAppId, int userId, int userType, String oldVerName, long actTime, int targetCompanyId, int bookId, int bookFileType,long bookFileSize, int bookMediaId, int bookItemType, int flowLogType, long size) {
        super(openAppId, userId, oldVerName, actTime, userType);
        this.targetCompanyId = targetCompanyId;
        this.bookId = bookId;
        this.bookFileSize = size;
        this.bookItemType = bookItemType;

        this.flowLogType = flowLogType;
    }

}
