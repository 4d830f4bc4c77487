package util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Intent;

import com.bravano.vvportal.BaseApplication;
import com.bravano.vvportal.database.PromoDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.data.Announcement;
import app.data.Book2;
import app.data.QrResult;
import app.loader.Flow;

@RunWith(RobolectricTestRunner.class)
public class QrCodeHandlerTest {

    @Test
    public void aQrCodeKeepsItsCouponAndFetchesItsBook() throws Exception {
        try (Flow flow = new Flow("qr_worker_success", "qr_worker_fail")) {
            QrResult qr = QrCodeHandler.parseQrUrl("https://qr.example/qr_code?itemid=11?itemtype=1?itemidentifier=b11"
                    + "?compyid=100?compyidentifier=stand-in-company?opentype=3?c_id=C1?c_u_id=U1?start_time=1?end_time=2", 0, false);
            assertEquals(11, qr.itemId);
            assertEquals("C1", PromoDatabase.getInstance(BaseApplication.instance).couponDao().find(1521513309, AppConfig.appIdentifier).couponId);
            assertSame(qr.scanState, BaseApplication.instance.couponInfo);

            // the book is not stored yet: it is fetched, and the success then carries it with the member's buy state
            BaseApplication.instance.setUser(new Announcement(1, 1, 1, 0L, 0d, "", "t", "", "", "", "", "", 1, 1, 0L, 0, "", 0, 0L, 0L, "", 0L));
            QrCodeHandler.dispatchQrWork(qr, false, false);
            Intent done;
            do {
                done = flow.broadcast("qr_worker_success");
            } while (done.getSerializableExtra("QR_DATA") == null);
            assertEquals("First Book", ((Book2) done.getSerializableExtra("QR_DATA")).name);
        } finally {
            PromoDatabase.getInstance(BaseApplication.instance).clearAllTables();
        }
    }
}
