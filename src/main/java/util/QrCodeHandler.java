/*
 * Handles scanned QR codes from parsing through to a result broadcast. parseQrUrl splits the
 * scanned text into key=value parameters and fills a QrResult. It also stores any valid coupon and
 * distributor data in the promo database and on the application instance. dispatchQrWork then runs
 * processQrEntity on the application executor. That step opens both database connections, makes
 * sure the item is downloaded unless its type is 20, and looks up book detail for type 1. It ends
 * with a qr_worker_success or qr_worker_fail local broadcast and closes both connections in
 * finally. The remaining methods encode QR bitmaps, load stored promo records and attach period
 * pricing to a catalog item.
 */
package util;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.bravano.vvportal.BaseApplication;
import com.bravano.vvportal.database.PromoDatabase;

import app.data.Book;
import app.data.BookInfo2;
import app.data.ItemLink;
import app.data.QrResult;

import commerce.CouponInfo;
import commerce.DistributorInfo;

import app.dao.ContentDao;

import app.loader.BookDetailLoader;

import app.parser.ApiClient;

import util.AppConfig;

import device.AppContextHolder;

import app.db.DbConnection;
import app.db.DbManager;
import app.db.DbTransactionManager;
import app.db.SecondaryDbConnection;

import util.LocalBroadcast;

import app.log.ErrorLogger;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;

public final class QrCodeHandler {

    /**
     * Sets itemLink.price from the chosen entry's charge value. Charge 11 takes its curPrice.
     * Charge 12 multiplies its discountRate by the oriPrice of the first non-discounted entry in
     * fullList and rounds half-up to 2 decimals. Any other charge leaves -1. For example, a rate
     * of 0.85 on 19.99 gives 16.9915, stored as 16.99; if every entry is discounted, the reference
     * stays 0 and the price becomes 0.
     */
    private static void computeItemPrice(ItemLink itemLink, Book firstBook, ArrayList<Book> fullList) {
        double computedPlanPrice = -1.0D;
        if (firstBook.charge == 11) {
            computedPlanPrice = firstBook.curPrice;
        } else if (firstBook.charge == 12) {
            // Rate applied to the base price of the first non-discounted entry
            double referencePrice = 0.0D;
            for (Book candidate : fullList) {
                if (!candidate.isDiscounted()) {
                    referencePrice = candidate.oriPrice;
                    break;
                }
            }
            computedPlanPrice = new BigDecimal((firstBook.discountRate * referencePrice)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        }
        itemLink.price = computedPlanPrice;
    }

    public static Bitmap encodeQrCode(String url, Bitmap logoBitmap) {
        // The side length is 250 dp converted to pixels at the current display density, so 750 px
        // at density 3.0.
        int widthPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 250, AppContextHolder.getDisplayMetrics());
        return QRCodeEncoder.syncEncodeQRCode(url, widthPx, Color.BLACK, logoBitmap);
    }

    /**
     * errorType travels under QR_DATA, the key the success broadcast uses for book detail, so
     * receivers tell the outcomes apart by action. Each call in this class passes a null entity
     * and Integer.MIN_VALUE.
     */
    public static void broadcastQrFailure(QrResult qrResult, int errorType) {
        Intent intent = new Intent("qr_worker_fail");
        intent.putExtra("QR_ENTITY", qrResult);
        intent.putExtra("QR_DATA", errorType);
        LocalBroadcast.send(intent);
    }

    /**
     * Returns everything after the first '=', or the whole string when there is none, because
     * indexOf gives -1 and the substring then starts at 0.
     */
    private static String extractValue(String param) {
        return param.substring(param.indexOf("=") + 1);
    }

    private static void saveDistributorInfo(QrResult qrResult) {
        // Saves only when the parsed options report themselves valid; a null result from an
        // unparsable URL is skipped, and saveCouponInfo follows the same rule.
        if (qrResult != null && qrResult.filterOptions != null && qrResult.filterOptions.isValid()) {
            PromoDatabase.getInstance(BaseApplication.instance).distributorDao().insert(qrResult.filterOptions);
            BaseApplication.instance.distributorInfo = qrResult.filterOptions;
        }
    }

    private static void saveCouponInfo(QrResult qrResult) {
        if (qrResult != null && qrResult.scanState != null && qrResult.scanState.isValid()) {
            PromoDatabase.getInstance(BaseApplication.instance).couponDao().insert(qrResult.scanState);
            BaseApplication.instance.couponInfo = qrResult.scanState;
        }
    }

    public static boolean isQrCodeUrl(String url) {
        // A plain substring test; a null url throws.
        return url.contains("qr_code");
    }

    /**
     * Both connections are opened before the try, so the finally block closes them through their
     * managers on every exit from it, including the early return.
     */
    private static void processQrEntity(QrResult qrResult, boolean requiresLogin) {
        DbConnection db = DbManager.getInstance().open();
        SecondaryDbConnection viewerDb = DbTransactionManager.getInstance().open();
        try {
            // Type 20 skips the download step and goes straight to the lookup.
            boolean isVip = ItemTypes.isTypeTwenty(qrResult.itemType);
            if (!isVip) {
                boolean resourceReady = BookDetailLoader.ensureDownloaded(
                        db,
                        qrResult.itemId,
                        qrResult.itemType,
                        qrResult.companyId,
                        qrResult.companyIdentifier,
                        qrResult.itemIdentifier,
                        qrResult,
                        true
                );

                // When login is required and the download did not succeed, the lookup is skipped.
                // A failure is broadcast only if the user is not logged in; a logged-in user gets
                // no broadcast for this scan.
                if (requiresLogin && !resourceReady) {
                    failIfNotLoggedIn();
                    return;
                }
            }

            fetchQrResult(db, viewerDb, qrResult);
        } catch (Exception e) {
            // Any exception from download or lookup becomes the generic failure broadcast; the
            // exception itself is not logged here.
            broadcastQrFailure(null, Integer.MIN_VALUE);
        } finally {
            DbManager.getInstance().close();
            DbTransactionManager.getInstance().close();
        }
    }

    /**
     * Handles one key=value fragment, and the key prefix picks the field; unknown keys are
     * ignored. Empty numeric values become -1. A non-numeric value throws NumberFormatException,
     * which is logged, so that field keeps its previous value and the other fragments still parse.
     */
    private static void parseQrParam(QrResult result, String params) {
        try {
            String value = extractValue(params);
            boolean isEmpty = TextUtils.isEmpty(value);

            if (params.startsWith("itemid=")) {
                result.itemId = !isEmpty ? Integer.parseInt(value) : -1;
            } else if (params.startsWith("itemtype=")) {
                int rawItemType = !isEmpty ? Integer.parseInt(value) : -1;
                // itemType keeps the collapsed code and rank the specific one: raw 10 gives
                // itemType 1 and rank 10, and raw 8 gives itemType 1 and rank 4.
                result.itemType = ItemTypes.normalizeTypeCode(rawItemType);
                result.rank = ItemTypes.mapLegacyTypeCode(rawItemType);
            } else if (params.startsWith("itemidentifier=")) {
                result.itemIdentifier = value;
            } else if (params.startsWith("compyid=")) {
                result.companyId = !isEmpty ? Integer.parseInt(value) : -1;
            } else if (params.startsWith("compyidentifier=")) {
                result.companyIdentifier = value;
            } else if (params.startsWith("opentype=")) {
                result.openType = !isEmpty ? Integer.parseInt(value) : -1;
            } else if (params.startsWith("code=")) {
                result.itemUrl = value;
            } else if (params.startsWith("lessonid=")) {
                result.extra = !isEmpty ? Integer.parseInt(value) : -1;
            } else if (params.startsWith("status=")) {
                result.bookId = !isEmpty ? Integer.parseInt(value) : -1;
            } else if (params.startsWith("messagecode=")) {
                result.errorCode = !isEmpty ? Integer.parseInt(value) : -1;
            } else if (params.startsWith("qr_code=")) {
                result.message = value;
            } else if (params.startsWith("c_id=")) {
                // Writes into the nested scanState, which must already exist; otherwise the
                // resulting exception is logged and the value is dropped, as with filterOptions
                // below.
                result.scanState.couponId = value;
            } else if (params.startsWith("c_u_id=")) {
                result.scanState.couponUserId = value;
            } else if (params.startsWith("d_id=")) {
                result.scanState.dId = value;
            } else if (params.startsWith("start_time=")) {
                result.scanState.startTime = value;
            } else if (params.startsWith("end_time=")) {
                result.scanState.endTime = value;
            } else if (params.startsWith("distributor_id=")) {
                result.filterOptions.distributorId = value;
            } else if (params.startsWith("promotion_id=")) {
                result.filterOptions.promotionId = value;
            } else if (params.startsWith("periodid=")) {
                result.companyCode = !isEmpty ? Integer.parseInt(value) : -1;
            } else if (params.startsWith("charge=")) {
                result.itemKind = !isEmpty ? Integer.parseInt(value) : -1;
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    public static QrResult parseQrUrl(String qrcodeInfo, int fromType, boolean isOpen) {
        QrResult result = null;
        String[] info = qrcodeInfo.split("//");
        if (info.length == 2) {
            result = new QrResult(fromType, isOpen);
            String[] params = info[1].split("\\?");

            for (String param : params) {
                parseQrParam(result, param);
            }
        }

        // Coupon and distributor data are saved as soon as the URL is parsed, before any download
        // or lookup runs.
        saveCouponInfo(result);
        saveDistributorInfo(result);
        return result;
    }

    /**
     * Only type 1 queries book detail; other types broadcast success with null data. A query
     * failure is logged and becomes the generic failure broadcast.
     */
    public static void fetchQrResult(DbConnection database, SecondaryDbConnection bookDatabase, QrResult qrResult) {
        try {
            broadcastQrSuccess(qrResult, ItemTypes.isTypeOne(qrResult.itemType)
                    ? ContentDao.getInstance().queryBookDetail(database, bookDatabase, qrResult.itemId) : null);
        } catch (Exception e) {
            ErrorLogger.log(e);
            broadcastQrFailure(null, Integer.MIN_VALUE);
        }
    }

    private static void failIfNotLoggedIn() {
        if (!ApiClient.isLoggedIn()) {
            broadcastQrFailure(null, Integer.MIN_VALUE);
        }
    }

    public static void startQrWork(QrResult qrResult, boolean hasReward) {
        dispatchQrWork(qrResult, hasReward, false);
    }

    public static void dispatchQrWork(QrResult qrResult, boolean hasReward, boolean loginRequirement) {
        qrResult.hasReward = hasReward;
        // Open types 3 and 4 skip the login check; every other value, including -1 from an empty
        // parameter, requires it.
        boolean requiresLogin = qrResult.openType != 3 && qrResult.openType != 4;

        // The work runs on the application executor, so its outcome reaches callers only through
        // the local broadcasts.
        BaseApplication.instance.executor.execute(() -> processQrEntity(qrResult, requiresLogin));
    }

    public static DistributorInfo loadDistributorInfo() {
        // Returns an empty DistributorInfo rather than null when no row matches this app;
        // loadCouponInfo does the same for coupons.
        DistributorInfo distributorInfo = PromoDatabase.getInstance(BaseApplication.instance).distributorDao().find(AppConfig.APP_ID, AppConfig.appIdentifier);
        return distributorInfo == null ? new DistributorInfo() : distributorInfo;
    }

    public static CouponInfo loadCouponInfo() {
        CouponInfo couponInfo = PromoDatabase.getInstance(BaseApplication.instance).couponDao().find(AppConfig.APP_ID, AppConfig.appIdentifier);
        return couponInfo == null ? new CouponInfo() : couponInfo;
    }

    private static void broadcastQrSuccess(QrResult qrResult, Serializable data) {
        Intent intent = new Intent("qr_worker_success");
        intent.putExtra("QR_ENTITY", qrResult);
        intent.putExtra("QR_DATA", data);
        LocalBroadcast.send(intent);
    }

    /**
     * Finds the first file whose periodGoodsId equals itemLink.type, links item and link both
     * ways, prices it and stops; if no file matches, neither object changes.
     */
    public static void bindPriceToItem(BookInfo2 catalogItem, ItemLink itemLink) {
        for (Book book : catalogItem.files) {
            if (book.periodGoodsId == itemLink.type) {
                catalogItem.category = itemLink;
                itemLink.book = book;
                computeItemPrice(itemLink, book, catalogItem.files);
                break;
            }
        }
    }
}
