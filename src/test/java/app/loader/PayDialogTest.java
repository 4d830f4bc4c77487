/*
 * Drives DialogHelper.showPayDialog from a bare fragment activity. A second request while a pay
 * dialog is up leaves the first in place, and the dialog keeps its title across activity
 * recreation. Pressing its positive button without a completed payment closes it with no
 * pay-success event on the bus.
 */
package app.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.bravano.vvportal.BaseApplication;
import com.bravano.vvportal.fragment.dialog.PayDialogFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import app.data.Book;
import pay.IntPair;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PayDialogTest {

    /**
     * Set by the bus subscriber below; stays null unless an IntPair is posted while the test is
     * registered.
     */
    private IntPair paidEvent;

    @Subscribe
    public void onPaySuccess(IntPair pair) {
        paidEvent = pair;
    }

    @Test
    public void payDialogIsShownOnceAndEndsUnpaid() throws Exception {
        ActivityController<FragmentActivity> activity = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentManager fm = activity.get().getSupportFragmentManager();
        Book book = new Book(7, 42, 1, 1, 365, 0, 0, 1, 0, 0, 0, 1.0);
        // Registered before the dialog exists so an event posted from any later step is captured.
        EventBus.getDefault().register(this);

        DialogHelper.showPayDialog(fm, 1, 42, 7, "", 1, "Book", "A year", "", null, book, "", "", new ArrayList<>(), 0, true, false, null);
        // Fragment transactions commit asynchronously; executing them now lets the tag lookup see
        // the dialog.
        fm.executePendingTransactions();
        PayDialogFragment dialog = (PayDialogFragment) fm.findFragmentByTag("FRAG_PAY");
        assertNotNull(dialog);
        DialogHelper.showPayDialog(fm, 1, 42, 7, "", 1, "Other", "", "", null, book, "", "", new ArrayList<>(), 0, true, false, null);
        fm.executePendingTransactions();
        // The same instance, not just one with the tag: the second call, titled Other, did not
        // replace it.
        assertSame(dialog, fm.findFragmentByTag("FRAG_PAY"));

        // turning the screen keeps the item that the dialog shows and pays for
        activity.recreate();
        fm = activity.get().getSupportFragmentManager();
        dialog = (PayDialogFragment) fm.findFragmentByTag("FRAG_PAY");
        assertEquals("Book", shadowOf((AlertDialog) dialog.getDialog()).getTitle().toString());

        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits for the app executor to reach an empty task, so work the click queued before it
        // has started. The sleep and looper idle then let its results post back to the main thread
        // before the asserts.
        BaseApplication.instance.executor.submit(() -> { }).get(5, TimeUnit.SECONDS);
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        EventBus.getDefault().unregister(this);

        assertNull(paidEvent);
        assertNull(fm.findFragmentByTag("FRAG_PAY"));
    }
}
