package commerce;

/** The DistributorInfo stored for an app (distributor_info). */
public interface DistributorDao {
    /** A new row replaces the app's old one. */
    void insert(DistributorInfo info);

    /** Returns null when nothing was stored for this app. */
    DistributorInfo find(int appId, String appIdentifier);
}
