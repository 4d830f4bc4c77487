package commerce;

import android.text.TextUtils;

import java.io.Serializable;

import util.AppConfig;

/** Distributor parameters of a scanned QR code (distributor_id, promotion_id), kept per app in distributor_info. */
public class DistributorInfo implements Serializable {
    public int appId;
    public String appIdentifier;
    public String distributorId;
    public String promotionId;

    /** Info read here belongs to this app. */
    public DistributorInfo() {
        this.appId = AppConfig.APP_ID;
        this.appIdentifier = AppConfig.appIdentifier;
    }

    public boolean isValid() {
        return !TextUtils.isEmpty(distributorId);
    }
}
