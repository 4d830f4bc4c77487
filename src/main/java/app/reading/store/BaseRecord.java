/*
 * Holds the columns every stored record shares: a row id, user id and type, openAppId, oldVerName
 * and a long action time. Each subclass fills these through this constructor.
 */
package app.reading.store;

import java.text.SimpleDateFormat;

public class BaseRecord {
    protected static SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");

    public int id;

    public int userType;

    public String openAppId;
    public int userId;

    public String oldVerName;
    public long actTime;

    // userType is passed last, after the timestamp
    public BaseRecord(String openAppId, int userId,  String oldVerName, long actTime,int userType) {
        this.userType = userType;
        this.openAppId = openAppId;
        this.userId = userId;
        this.oldVerName = oldVerName;
        this.actTime = actTime;
    }
}
