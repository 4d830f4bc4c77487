package com.bravano.vvportal.activity;

import android.content.Intent;

import app.audio.AudioProgressFragment;

import util.LocalBroadcast;

/**
 * The book viewer, a reader whose pages can play audio. Its pages and their player are not in this
 * build: the player reports the audio it plays, the viewer shows the audio progress dialog for it
 * and hands the dialog's seeks back to the player as broadcasts.
 */
public class BookActivity extends ReaderActivity {
    public static final String ACTION_AUDIO_SEEK = "com.bravano.vvportal.viewer.media.audio.seek";

    /** What the viewer shows over its pages; the dialogs keep it in step. */
    public static class ViewerState {
        public boolean audioProgressShown;
    }

    public final ViewerState viewerState = new ViewerState();
    private String[] audioParams;

    /** The audio the dialog shows: start offset, current time, duration (ms), speed, link id, url index. */
    public String[] getAudioParams() {
        return audioParams;
    }

    /** Shows the audio progress dialog for the given audio, unless it is already up. */
    public void showAudioProgress(String... params) {
        audioParams = params;
        if (!viewerState.audioProgressShown) {
            AudioProgressFragment.newInstance().show(getSupportFragmentManager(), "FRAG_AUDIO_PROGRESS");
        }
    }

    /** Asks the player of the link's audio (url index) to go to the time (ms). */
    public void seekAudioTo(int time, int linkId, int urlIndex) {
        LocalBroadcast.send(new Intent(ACTION_AUDIO_SEEK)
                .putExtra("KEY_AUDIO_PARAM_CURRENT_TIME", time)
                .putExtra("KEY_AUDIO_PARAM_LINK_ID", linkId)
                .putExtra("KEY_AUDIO_PARAM_URL_INDEX", urlIndex));
    }
}
