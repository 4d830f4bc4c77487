package com.bravano.vvportal.multimedia;

import android.content.Context;

import java.util.Locale;

import cn.touchv.a4AECy2.R;

/**
 * Helpers of the media lists: times shown in them.
 */
public class PlaylistUtils {

    /** Seconds as hours:minutes:seconds, after the whole days when there are any; 90061 gives "1 d 01:01:01". */
    public static String formatTime(long seconds, Context context) {
        long days = seconds / 86400;
        String clock = String.format(Locale.US, "%02d:%02d:%02d", seconds % 86400 / 3600, seconds % 3600 / 60, seconds % 60);
        return days > 0 ? context.getString(R.string.playlist_time_days, days, clock) : clock;
    }
}
