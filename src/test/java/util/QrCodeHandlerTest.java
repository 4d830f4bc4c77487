/*
 * Robolectric tests of QrCodeHandler: parsing a scanned link, dispatching the parse result to the
 * background work, and pricing a plan from a book's goods. The first test checks the stored
 * coupon, the coupon info shared on BaseApplication and the distributor info that parsing leaves
 * behind, then waits through Flow for the success broadcast. The second test builds goods in
 * memory and checks both pricing rules without any storage.
 */
package util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Intent;

import com.bravano.vvportal.BaseApplication;
import com.bravano.vvportal.database.PromoDatabase;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.data.Announcement;
import app.data.Book;
import app.data.Book2;
import app.data.ItemLink;
import app.data.QrResult;
import app.loader.Flow;

@RunWith(RobolectricTestRunner.class)
public class QrCodeHandlerTest {

    @Test
    public void aQrCodeKeepsItsCouponAndDistributorAndFetchesItsBook() throws Exception {
        // The Flow listens for the success and failure actions and is closed by
        // try-with-resources.
        try (Flow flow = new Flow("qr_worker_success", "qr_worker_fail")) {
            // The link's parameters are separated by '?', not '&', and parsing must still find
            // itemid 11, c_id C1 and distributor_id D1.
            QrResult qr = QrCodeHandler.parseQrUrl("https://qr.example/qr_code?itemid=11?itemtype=1?itemidentifier=b11"
                    + "?compyid=100?compyidentifier=stand-in-company?opentype=3?c_id=C1?c_u_id=U1?start_time=1?end_time=2?distributor_id=D1?periodid=34", 0, false);
            assertEquals(11, qr.itemId);
            assertEquals("C1", PromoDatabase.getInstance(BaseApplication.instance).couponDao().find(AppConfig.APP_ID, AppConfig.appIdentifier).couponId);
            // assertSame shows the parsed scan state is the very object stored on the application,
            // not an equal copy.
            assertSame(qr.scanState, BaseApplication.instance.couponInfo);
            assertEquals("D1", QrCodeHandler.loadDistributorInfo().distributorId);

            // the book is not stored yet: it is fetched, and the success then carries it with the member's buy state
            BaseApplication.instance.setUser(new Announcement(1, 1, 1, 0L, 0d, "", "t", "", "", "", "", "", 1, 1, 0L, 0, "", 0, 0L, 0L, "", 0L));
            QrCodeHandler.dispatchQrWork(qr, false, false);
            Intent done;
            // Broadcasts may arrive without the book extra, so the loop keeps waiting until one
            // carries QR_DATA.
            do {
                done = flow.broadcast("qr_worker_success");
            } while (done.getSerializableExtra("QR_DATA") == null);
            Book2 book = (Book2) done.getSerializableExtra("QR_DATA");
            assertEquals("First Book", book.name);
            // the scanned rate plan is priced from the book's served goods
            ItemLink plan = qr.toItemLink();
            QrCodeHandler.bindPriceToItem(book, plan);
            assertEquals(4.95, plan.price, 0.001);
        } finally {
            // Clearing the promo tables keeps the stored coupon from reaching other tests.
            PromoDatabase.getInstance(BaseApplication.instance).clearAllTables();
        }
    }

    /**
     * Builds one goods row of series 21 from its id, charge, prices, discount flag and rate; every
     * other constructor value is the same for each row.
     */
    private static Book goods(int id, int charge, double curPrice, double oriPrice, int discountStatus, double rate) {
        Book goods = new Book(id, 21, 2, 1, 365, 0L, 0L, 1, 0L, 0L, 0L, rate);
        goods.charge = charge;
        goods.curPrice = curPrice;
        goods.oriPrice = oriPrice;
        goods.discountStatus = discountStatus;
        return goods;
    }

    @Test
    public void aScannedPeriodIsPricedByItsPlan() {
        Book2 series = new Book2(21, "First Series", 2);
        series.files = new ArrayList<>(Arrays.asList(goods(31, 11, 9.9, 20, 1, 0), goods(32, 12, 0, 0, 1, 0.5), goods(33, 11, 15, 30, 0, 0)));
        ItemLink fixed = new ItemLink();
        fixed.type = 31;
        // Plan type 31 matches goods 31, a fixed charge on discount, so its current price 9.9 is
        // taken and the plan becomes the series' category.
        QrCodeHandler.bindPriceToItem(series, fixed);
        assertEquals(9.9, fixed.price, 0.001);
        assertSame(fixed, series.category);

        // a rate of the base price of the first goods not on discount
        ItemLink rated = new ItemLink();
        rated.type = 32;
        QrCodeHandler.bindPriceToItem(series, rated);
        // Type 32 is the rate goods with rate 0.5; the base is goods 33, the first with
        // discountStatus 0, whose original price 30 times 0.5 gives 15.
        assertEquals(15.0, rated.price, 0.001);
    }
}
