package app.data;

/** When the org list of a member was last fetched (row of org_record); type 1 is the org list. */
public class OrgMemberRecord {
    /** The org list is fetched again once a day. */
    public static final long EXPIRY_MILLIS = 24L * 60 * 60 * 1000;

    public int type;
    public long time;
    public int memberId;

    public OrgMemberRecord(int type, long time, int memberId) {
        this.type = type;
        this.time = time;
        this.memberId = memberId;
    }

    public boolean isExpired() {
        return System.currentTimeMillis() - time > EXPIRY_MILLIS;
    }
}
