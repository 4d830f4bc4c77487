/*
 * Checks that coupon and distributor records, inserted with only their own id fields set, are
 * found by this app's APP_ID and appIdentifier. The test sets neither key, so the saved records
 * carry this app's ids without being told.
 */
package com.bravano.vvportal.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import commerce.CouponInfo;
import commerce.DistributorInfo;
import util.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** QR coupon and distributor info is saved for this app and found again under its ids. */
@RunWith(RobolectricTestRunner.class)
public class PromoDatabaseTest {
    @Test
    public void promoInfoIsSavedAndLoadedPerApp() {
        PromoDatabase db = PromoDatabase.getInstance(RuntimeEnvironment.getApplication());
        // Nothing is stored yet for this app, so find returns null.
        assertNull(db.couponDao().find(AppConfig.APP_ID, AppConfig.appIdentifier));
        CouponInfo coupon = new CouponInfo();
        coupon.couponId = "c1";
        coupon.endTime = "2030";
        db.couponDao().insert(coupon);
        DistributorInfo distributor = new DistributorInfo();
        distributor.distributorId = "d1";
        db.distributorDao().insert(distributor);

        assertEquals("2030", db.couponDao().find(AppConfig.APP_ID, AppConfig.appIdentifier).endTime);
        assertEquals("d1", db.distributorDao().find(AppConfig.APP_ID, AppConfig.appIdentifier).distributorId);
        // A different identifier finds nothing, so the lookup uses both keys.
        assertNull(db.distributorDao().find(AppConfig.APP_ID, "other"));
    }
}
