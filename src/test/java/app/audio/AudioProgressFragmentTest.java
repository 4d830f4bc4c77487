/*
 * Drives the audio progress dialog through BookActivity: showAudioProgress opens it, a local
 * broadcast receiver captures the seek request, a progress response moves the bar, and three
 * seconds of looper time let the dialog hide. Times are millisecond strings; the shown times and
 * the seek target subtract and add the offset, and the bar runs from 0 to 1000 over the span after
 * the offset. A second test stops the activity first and still expects the dialog hidden.
 */
package app.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bravano.vvportal.activity.BookActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import cn.touchv.a4AECy2.R;
import util.LocalBroadcast;

/** The book viewer shows the audio dialog; a drag seeks the player, its reports move the bar, and it hides itself. */
@RunWith(RobolectricTestRunner.class)
public class AudioProgressFragmentTest {
    @Test
    public void audioDialogShowsTimesSeeksAndFollowsThePlayer() {
        BookActivity activity = Robolectric.buildActivity(BookActivity.class).setup().get();
        // Slot 0 takes the requested time and slot 1 the link id, with -1 for a missing extra.
        int[] seek = new int[2];
        LocalBroadcast.register(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                seek[0] = intent.getIntExtra("KEY_AUDIO_PARAM_CURRENT_TIME", -1);
                seek[1] = intent.getIntExtra("KEY_AUDIO_PARAM_LINK_ID", -1);
            }
        }, new IntentFilter(BookActivity.ACTION_AUDIO_SEEK));

        // Offset 10 s, at 25 s of 70 s: the dialog shows 15 s of 60 s.
        activity.showAudioProgress("10000", "25000", "70000", "1.0", "7", "0");
        // The dialog is added through the fragment manager on the main looper, so it is found only
        // after idling.
        shadowOf(Looper.getMainLooper()).idle();
        AudioProgressFragment dialog = (AudioProgressFragment) activity.getSupportFragmentManager().findFragmentByTag("FRAG_AUDIO_PROGRESS");
        View root = dialog.requireView();
        assertEquals("00:15", text(root, R.id.tv_audio_prg_cur_time));
        assertEquals("01:00", text(root, R.id.tv_audio_prg_total_time));
        assertTrue(activity.viewerState.audioProgressShown);

        // The user drags the bar to the middle: the player is asked for 10 s + 30 s.
        SeekBar bar = root.findViewById(R.id.sb_audio_progress);
        // Start, progress 500 of 1000 and stop mimic a drag: 500 of the 60 s span is 30 s, shown
        // as 00:30, and with the 10 s offset the seek asks for 40000 ms on link 7.
        dialog.onStartTrackingTouch(bar);
        bar.setProgress(500);
        dialog.onProgressChanged(bar, 500, true);
        dialog.onStopTrackingTouch(bar);
        // The seek broadcast is delivered on the main looper, so idling lets the receiver record
        // it.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("00:30", text(root, R.id.tv_audio_prg_cur_time));
        assertEquals(40000, seek[0]);
        assertEquals(7, seek[1]);

        // The player reports 55 s of the same link: the bar moves to three quarters.
        LocalBroadcast.send(new Intent("com.bravano.vvportal.viewer.media.audio.progress.response")
                .putExtra("KEY_AUDIO_PARAM_CURRENT_TIME", 55000).putExtra("KEY_AUDIO_PARAM_LINK_ID", 7));
        // 55000 ms minus the 10 s offset is 45 s of 60 s, so the bar is expected at 750.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(750, bar.getProgress());

        // Idling three seconds of looper time runs any delayed hide; afterwards the viewer state
        // must report the dialog gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(activity.viewerState.audioProgressShown);
    }

    @Test
    public void audioDialogHidesAfterTheViewerWentToTheBackground() {
        ActivityController<BookActivity> controller = Robolectric.buildActivity(BookActivity.class).setup();
        BookActivity activity = controller.get();
        // Starts at 0 of a 60 s span with no offset.
        activity.showAudioProgress("0", "0", "60000", "1.0", "7", "0");
        shadowOf(Looper.getMainLooper()).idle();
        // The hide falls due after the activity has paused, saved its state and stopped; the test
        // expects the shown flag cleared all the same.
        controller.pause().saveInstanceState(new Bundle()).stop();

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(activity.viewerState.audioProgressShown);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
