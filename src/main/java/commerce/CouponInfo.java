package commerce;

import android.text.TextUtils;

import java.io.Serializable;

import util.AppConfig;

/** Coupon parameters of a scanned QR code (c_id, c_u_id, d_id, start_time, end_time), kept per app in coupon_info. */
public class CouponInfo implements Serializable {
    public int appId;
    public String appIdentifier;
    public String couponId;
    public String couponUserId;
    public String dId;
    public String startTime;
    public String endTime;

    /** Info read here belongs to this app. */
    public CouponInfo() {
        this.appId = AppConfig.APP_ID;
        this.appIdentifier = AppConfig.appIdentifier;
    }

    public boolean isValid() {
        return !TextUtils.isEmpty(couponId);
    }
}
