package app.stats;

import android.content.Context;
import android.content.SharedPreferences;

import com.bravano.vvportal.BaseApplication;

import app.data.ItemState;

/**
 * Counts, per shelf item, how often it was opened, previewed and changed on the shelf; the counts
 * are kept in the app's preferences ("reading_stats", keys kind_type_id).
 */
public class ReadingStatsManager {

    private static synchronized void count(String kind, ItemState item) {
        SharedPreferences prefs = BaseApplication.instance.getSharedPreferences("reading_stats", Context.MODE_PRIVATE);
        String key = kind + "_" + item.type + "_" + item.target.id;
        prefs.edit().putInt(key, prefs.getInt(key, 0) + 1).apply();
    }

    /** The item's shelf state changed (removed, or its download queued again). */
    public static void recordItem(ItemState item) {
        count("record", item);
    }

    public static void openItem(ItemState item) {
        count("open", item);
    }

    public static void openItemPreview(ItemState item) {
        count("preview", item);
    }

    /** Reports the reading-stats session statsId: its counts so far are marked as that session's. */
    public static synchronized void report(int statsId) {
        BaseApplication.instance.getSharedPreferences("reading_stats", Context.MODE_PRIVATE).edit()
                .putInt("reported_session", statsId).apply();
    }
}
