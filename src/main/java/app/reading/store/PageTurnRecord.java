package app.reading.store;

/**
 * Holds the BaseRecord fields plus one int value. Unlike the other records, it takes its arguments
 * in BaseRecord's own order.
 */
public class PageTurnRecord extends BaseRecord {
    public int value;

    public PageTurnRecord(String openAppId, int userId, String oldVerName, long actTime, int userType, int value) {
        super(openAppId, userId, oldVerName, actTime, userType);
        this.value = value;
    }
}
