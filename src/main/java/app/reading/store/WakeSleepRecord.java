/*
 * Holds one wake_sleep event: BaseRecord's shared fields plus one int, openOrClose, stored as
 * given.
 */
package app.reading.store;

public class WakeSleepRecord extends BaseRecord {
    public int openOrClose;

    public WakeSleepRecord(String openAppId, int userId, int userType, String oldVerName, long actTime, int openOrClose) {
        super(openAppId, userId, oldVerName, actTime, userType);
        this.openOrClose = openOrClose;
    }
}
