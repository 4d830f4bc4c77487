/*
 * Holds one add_shelf event: the shared open, user, version and time fields go to BaseRecord, and
 * five int fields hold the book type and target details.
 */
package app.reading.store;

public class AddShelfRecord extends BaseRecord {
    public int bookType;

    public int targetCompanyType;

    public int targetCompanyId;

    public int targetType;
    public int targetId;

    public AddShelfRecord(String openAppId, int userId, int userType, String oldVerName, long actTime,
                          int targetCompanyId, int targetType, int targetId, int bookType, int targetCompanyType) {
        // BaseRecord takes userType last, unlike this constructor, so the arguments are reordered
        // here.
        super(openAppId, userId, oldVerName, actTime, userType);
        this.targetCompanyId = targetCompanyId;
        this.targetType = targetType;
        this.targetId = targetId;
        this.bookType = bookType;
        this.targetCompanyType = targetCompanyType;
    }
}
