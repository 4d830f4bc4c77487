/*
 * One view_detail row: the BaseRecord columns plus five int values, all stored by
 * ViewDetailDaoImpl. As in the other records, userType comes third here and is passed last to
 * BaseRecord.
 */
package app.reading.store;

public class ViewDetail extends BaseRecord {
    public int targetCompanyId;
    public int targetType;
    public int targetId;
    public int bookType;
    public int tct;

    public ViewDetail(String openAppId, int userId, int userType,String oldVerName, long actTime,
                      int targetCompanyId,int targetType,int targetId,int bookType,int tct) {
        super(openAppId, userId, oldVerName, actTime, userType);
        this.targetCompanyId = targetCompanyId;
        this.targetType=targetType;
        this.targetId=targetId;
        this.bookType = bookType;
        this.tct = tct;
    }
}
