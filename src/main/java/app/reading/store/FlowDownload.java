/*
 * One flow_download row: the base record fields plus book, file and flow-type values.
 * FlowDownloadDaoImpl binds each field to its own column on insert, and getFlowStatsBefore sums
 * bookFileSize per bookId, userId and flowLogType group.
 */
package app.reading.store;

public class FlowDownload extends BaseRecord {
    public int bookId;
    public int bookFileType;
    public int targetCompanyId;
    public long bookFileSize;
    public int bookMediaId;

    public int bookItemType;

    public int flowLogType;

    public FlowDownload(String openAppId, int userId, int userType, String oldVerName, long actTime, int targetCompanyId, int bookId, int bookFileType,long bookFileSize, int bookMediaId, int bookItemType, int flowLogType){
        super(openAppId, userId, oldVerName, actTime, userType);
        this.targetCompanyId = targetCompanyId;
        this.bookId = bookId;
        this.bookFileType = bookFileType;
        this.bookFileSize = bookFileSize;
        this.bookMediaId = bookMediaId;
        this.bookItemType = bookItemType;

        this.flowLogType = flowLogType;
    }
}
