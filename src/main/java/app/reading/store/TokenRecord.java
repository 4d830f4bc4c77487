/*
 * Adds one int, ntk, to the BaseRecord columns; the constructor moves userType into BaseRecord's
 * last slot.
 */
package app.reading.store;

public class TokenRecord extends BaseRecord {
    public int ntk;

    public TokenRecord(String openAppId, int userId,int userType, String oldVerName, long actTime,
                       int ntk) {
        super(openAppId, userId, oldVerName, actTime, userType);
        this.ntk = ntk;
    }
}
