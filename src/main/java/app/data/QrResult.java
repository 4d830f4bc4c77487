/*
 * Carries the outcome of one request of a given requestType: an error code and message, the
 * resolved item and company identifiers, open type and kind codes, plus coupon and distributor
 * objects created up front. Predicates each test a single integer code. getErrorMessageRes turns
 * errorCode into a string resource, and toItemLink copies companyCode and itemUrl into a new
 * ItemLink.
 */
package app.data;

import cn.touchv.a4AECy2.R;
import commerce.CouponInfo;
import commerce.DistributorInfo;

import java.io.Serializable;

public class QrResult implements Serializable {

    public boolean hasReward;
    public CouponInfo scanState;
    public Book book;
    public DistributorInfo filterOptions;
    public int rank;
    /**
     * Identifier fields start at -1 or an empty string until they are assigned after construction.
     */
    public int extra = -1;
    public int requestType;
    public int errorCode;
    public String message;
    public boolean valid;

    public int itemId = -1;
    public int itemType = -1;
    public String itemIdentifier = "";

    public int companyId = -1;
    public String companyIdentifier = "";

    public int openType = -1;
    public String itemUrl = "";
    public int companyCode;
    public int itemKind;

    private int mode;

    public boolean isPinned;
    public int bookId;

    public QrResult(int requestType, boolean isTrialMode) {
        this.requestType = requestType;
        this.scanState = new CouponInfo();
        this.filterOptions = new DistributorInfo();
        // mode is private and is set only here, to 0 or 1, so isTrialMode and isFullMode always
        // return opposite values.
        mode = (isTrialMode ? 1 : 0);
    }

    public boolean isTrialMode() {
        return mode == 1;
    }

    public boolean isFullMode() {
        return mode == 0;
    }

    public boolean isItemTypeTwenty() {
        return itemType == 20;
    }

    public boolean isOpenTypeTwo() {
        return openType == 2;
    }

    public boolean isOpenTypeThree() {
        return openType == 3;
    }

    public boolean isOpenTypeOne() {
        return openType == 1;
    }

    public boolean isOpenTypeFive() {
        return openType == 5;
    }

    public boolean isOpenTypeTen() {
        return openType == 10;
    }

    public boolean isOpenTypeFour() {
        return openType == 4;
    }

    @Override
    public String toString() {
        return "QRResult{" +
                "itemId=" + itemId +
                ", itemType=" + itemType +
                ", itemIdentifier='" + itemIdentifier + '\'' +
                ", companyId=" + companyId +
                ", companyIdentifier='" + companyIdentifier + '\'' +
                ", openType=" + openType +
                '}';
    }

    public ItemLink toItemLink() {
        // The returned link has no book and a price of 0.0, so its isValid() stays false until a
        // book is attached.
        ItemLink itemLink = new ItemLink();
        itemLink.type = companyCode;
        itemLink.url = itemUrl;
        return itemLink;
    }

    public int getErrorMessageRes() {
        // Codes 90001 to 90007 each map to their own string. Any other code, including 0, falls
        // back to the 90001 string.
        switch (errorCode) {
            case 90001:
                return R.string.qr_err_code_90001;

            case 90002:
                return R.string.qr_err_code_90002;

            case 90003:
                return R.string.qr_err_code_90003;

            case 90004:
                return R.string.qr_err_code_90004;

            case 90005:
                return R.string.qr_err_code_90005;

            case 90006:
                return R.string.qr_err_code_90006;

            case 90007:
                return R.string.qr_err_code_90007;

            default:
                return R.string.qr_err_code_90001;
        }
    }

    public boolean isBookKind() {
        // Only itemKind 11 or 12 counts.
        return itemKind == 12 || itemKind == 11;
    }
}
