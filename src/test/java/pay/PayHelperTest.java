package pay;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The buy-record validity the purchase, shelf and period-goods jobs rest on. */
public class PayHelperTest {

    @Test
    public void onlyTheServersForEverMeansNoEnd() {
        long now = System.currentTimeMillis() / 1000L;
        // a record without an end (parsed as -1) is past it; 9999999999 is the one sign of no end
        assertFalse(PayHelper.isValidAtNow(now - 100, -1, -1, -1, 2, 0));
        assertTrue(PayHelper.isValidAtNow(now - 100, -1, 9999999999L, -1, 2, 0));
    }
}
