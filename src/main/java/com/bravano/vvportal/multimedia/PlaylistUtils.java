package com.bravano.vvportal.multimedia;

import android.content.Context;

import java.util.List;
import java.util.Locale;

import cn.touchv.a4AECy2.R;

import lesson.BookPlaylist;
import lesson.BookTag;

/**
 * Helpers of the media lists: finding a lesson by its index (resId, the lessonIndex that
 * BookTag.prepareList numbers), and the times shown in them.
 */
public class PlaylistUtils {

    public static BookTag getTagFromPlaylist(BookPlaylist playlist, int resId) {
        return getTagFromList(playlist.tags, resId);
    }

    /** The lesson with this index, or null (also for a null list). */
    public static BookTag getTagFromList(List<BookTag> tags, int resId) {
        int position = getListPosition(tags, resId);
        return position >= 0 ? tags.get(position) : null;
    }

    /** The video list's name for getListPosition. */
    public static int getPlaylistPosition(List<BookTag> items, int resId) {
        return getListPosition(items, resId);
    }

    /** The row of the lesson with this index in a list of lessons, or -1. */
    public static int getListPosition(List<BookTag> items, int resId) {
        if (items == null) return -1;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).lessonIndex == resId) return i;
        }
        return -1;
    }

    /** Seconds as hours:minutes:seconds, after the whole days when there are any; 90061 gives "1 d 01:01:01". */
    public static String formatTime(long seconds, Context context) {
        long days = seconds / 86400;
        String clock = String.format(Locale.US, "%02d:%02d:%02d", seconds % 86400 / 3600, seconds % 3600 / 60, seconds % 60);
        return days > 0 ? context.getString(R.string.playlist_time_days, days, clock) : clock;
    }
}
