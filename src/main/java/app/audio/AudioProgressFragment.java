/*
 * Shows a dialog with a seek bar and current and total time labels for the audio that the host
 * BookActivity is playing, and dismisses itself three seconds after opening or after a drag ends.
 * Starting values come from the activity's audio parameters, and later position updates arrive as
 * local broadcasts that move the bar unless the user is dragging it. A finished drag is turned
 * back into an absolute time and passed to the activity's seekAudioTo. All times are kept relative
 * to a start offset, and the activity reference is used from view creation until destroy.
 */
package app.audio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.touchv.a4AECy2.R;

import com.bravano.vvportal.activity.BookActivity;

import app.loader.VideoListUtils;

import util.LocalBroadcast;
import app.util.ViewerUtils;

import app.base.BaseDialogFragment;

public class AudioProgressFragment extends BaseDialogFragment implements SeekBar.OnSeekBarChangeListener {
    /**
     * Set only after all six audio parameters parse; until then seek-bar callbacks and broadcasts
     * are ignored, since duration and offset are not known.
     */
    private boolean ready;

    private BookActivity activity;
    private TextView tvCurrentTime, tvTotalTime;

    private Handler handler;
    private HideTask hideTask;
    private ProgressReceiver receiver;

    private int maxProgress;
    private int currentTime;
    private int duration;
    /**
     * Absolute time of the audio's zero point; currentTime and duration are stored relative to it,
     * and it is added back when seeking.
     */
    private int startOffset;

    /**
     * Together with urlIndex, identifies the audio this dialog tracks; broadcasts carrying a
     * different pair are ignored.
     */
    private int linkId;
    private int urlIndex;

    /**
     * Whether the last progress change during the current drag came from touch, so a drag that
     * moved nothing does not seek.
     */
    private boolean fromUser;
    /**
     * True while a finger is on the bar, so incoming broadcasts do not move the bar against the
     * drag.
     */
    private boolean tracking;
    private SeekBar seekBar;

    public static AudioProgressFragment newInstance() {
        return new AudioProgressFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewerUtils.setBarVisible(this, true);

        View rootView = inflater.inflate(R.layout.fragment_audio_progress, container, false);

        initState();
        bindViews(rootView);
        attachSeekListener();
        registerReceiver();

        // Needs bindViews to have run first, since applyParams writes to the time labels.
        applyParams(activity.getAudioParams());

        restartHideTimer();

        // Reset to false in onDestroy.
        activity.viewerState.audioProgressShown = true;

        return rootView;
    }

    private void registerReceiver() {
        receiver = new ProgressReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.bravano.vvportal.viewer.media.audio.progress.response");
        LocalBroadcast.registerReceiver(receiver, intentFilter);
    }

    private void bindViews(View rootView) {
        tvCurrentTime = rootView.findViewById(R.id.tv_audio_prg_cur_time);
        seekBar = rootView.findViewById(R.id.sb_audio_progress);
        tvTotalTime = rootView.findViewById(R.id.tv_audio_prg_total_time);
    }

    private void initState() {
        maxProgress = getResources().getInteger(R.integer.seek_bar_max);
        ready = false;
        handler = new Handler();
        hideTask = new HideTask();
    }

    /**
     * Expects exactly six strings: start offset, current time, duration, speed, link id and URL
     * index, with blank ones counting as 0. Any other length or a parse failure leaves ready
     * false. Example: offset "10", current "40" and duration "130" give currentTime 30 and
     * duration 120.
     */
    private void applyParams(String[] params) {
        if (params != null && params.length == 6) {
            try {
                startOffset = TextUtils.isEmpty(params[0]) ? 0 : Integer.parseInt(params[0]);
                int cTime = TextUtils.isEmpty(params[1]) ? 0 : Integer.parseInt(params[1]);
                int dTime = TextUtils.isEmpty(params[2]) ? 0 : Integer.parseInt(params[2]);
                // parsed only to reject a malformed speed value
                float speed = TextUtils.isEmpty(params[3]) ? 0 : Float.parseFloat(params[3]);
                linkId = TextUtils.isEmpty(params[4]) ? 0 : Integer.parseInt(params[4]);
                urlIndex = TextUtils.isEmpty(params[5]) ? 0 : Integer.parseInt(params[5]);

                ready = true;
                currentTime = cTime - startOffset;
                duration = dTime - startOffset;

                VideoListUtils.showPlaybackTime(tvCurrentTime, currentTime);
                VideoListUtils.showPlaybackTime(tvTotalTime, duration);

            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    private void attachSeekListener() {
        seekBar.setOnSeekBarChangeListener(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        ViewerUtils.applyBarTheme(requireDialog(), getResources());
    }

    @Override
    protected void onAttachContext(Context context) {
        activity = (BookActivity) getActivity();
    }

    public void hideProgress() {
        cancelHideTimer();
        dismiss();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (!ready) return;
        // Recorded so onStopTrackingTouch can tell a touch-driven move from one caused by the
        // receiver's setProgress.
        this.fromUser = fromUser;
        currentTime = VideoListUtils.scaleProgress(progress, maxProgress, duration);
        VideoListUtils.showPlaybackTime(tvCurrentTime, currentTime);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Clearing fromUser and the hide timer here keeps the dialog open for the whole drag and
        // makes it seek only if this drag moved the bar.
        tracking = true;
        fromUser = false;
        cancelHideTimer();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (!ready) return;

        tracking = false;
        if (fromUser) {
            currentTime = VideoListUtils.scaleProgress(this.seekBar.getProgress(), maxProgress, duration);
            // Adds the offset back to get the absolute position; with offset 10 and relative time
            // 30, the activity seeks to 40.
            activity.seekAudioTo(startOffset + currentTime, linkId, urlIndex);
        }
        restartHideTimer();
    }

    /**
     * Cancelling first leaves at most one pending hide, so the 3000 ms delay counts from the
     * latest call.
     */
    private void restartHideTimer() {
        cancelHideTimer();
        handler.postDelayed(hideTask, 3000L);
    }

    private void cancelHideTimer() {
        handler.removeCallbacks(hideTask);
    }

    @Override
    public void onDestroy() {
        LocalBroadcast.unregisterReceiver(receiver);

        // Drops every pending callback, including the hide task, so it cannot dismiss a destroyed
        // dialog. The activity is still set here because onDetach runs after onDestroy.
        handler.removeCallbacksAndMessages(null);
        activity.viewerState.audioProgressShown = false;
        super.onDestroy();
    }

    class ProgressReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action != null && action.equals("com.bravano.vvportal.viewer.media.audio.progress.response")) {
                int cTime = intent.getIntExtra("KEY_AUDIO_PARAM_CURRENT_TIME", currentTime);
                int linkId = intent.getIntExtra("KEY_AUDIO_PARAM_LINK_ID", 0);
                int urlIndex = intent.getIntExtra("KEY_AUDIO_PARAM_URL_INDEX", 0);

                // Updates are skipped during a drag and before parameters are ready.
                if (!tracking && ready) {
                    if (AudioProgressFragment.this.linkId == linkId && AudioProgressFragment.this.urlIndex == urlIndex) {
                        currentTime = cTime - startOffset;
                        // Converts the time to a bar position. Offset 10, broadcast time 40 and
                        // duration 120 give 30/120 = 0.25, so a 1000-step bar goes to 250. When
                        // the value changes, setProgress calls onProgressChanged with fromUser
                        // false, which updates the label.
                        float playProgressPercentage = (float) currentTime / duration;
                        seekBar.setProgress((int) (playProgressPercentage * maxProgress));
                    }
                }
            }
        }
    }

    class HideTask implements Runnable {

        @Override
        public void run() {
            // The timer may run after the host saved its state (sent to the background).
            dismissAllowingStateLoss();
        }
    }
}
