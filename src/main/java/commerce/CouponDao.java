package commerce;

/** The CouponInfo stored for an app (coupon_info). */
public interface CouponDao {
    /** A new row replaces the app's old one. */
    void insert(CouponInfo info);

    /** Returns null when nothing was stored for this app. */
    CouponInfo find(int appId, String appIdentifier);
}
