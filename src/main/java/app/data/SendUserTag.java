package app.data;

/** A service whose tags were already sent for a user (a row of send_user_tag). */
public class SendUserTag {
    public int userId;
    public int serviceId;
    public int serviceType;

    public SendUserTag(int userId, int serviceId, int serviceType) {
        this.userId = userId;
        this.serviceId = serviceId;
        this.serviceType = serviceType;
    }
}
