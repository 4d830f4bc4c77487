/*
 * Writes banner settings and the two learning series into the shared settings file from
 * Prefs.get(); each method makes one editor batch and hands it to apply(), which writes to disk in
 * the background.
 */
package prefs;

/** Banner display settings and the user's learning series, kept across starts. */
public final class CachePrefs {
    private CachePrefs() {
    }

    public static void saveLearnSeries(int abilitySeriesId, String abilitySeriesIdentifier, int growthSeriesId, String growthSeriesIdentifier) {
        // All four keys go in one batch, so both series change together.
        Prefs.get().edit()
                .putInt("ability_series_id", abilitySeriesId)
                .putString("ability_series_identifier", abilitySeriesIdentifier)
                .putInt("growth_series_id", growthSeriesId)
                .putString("growth_series_identifier", growthSeriesIdentifier)
                .apply();
    }

    public static void saveInterval(int interval) {
        Prefs.get().edit().putInt("banner_interval", interval).apply();
    }

    public static void saveStyle(int style) {
        Prefs.get().edit().putInt("banner_style", style).apply();
    }

    public static void saveRatio(float ratio) {
        Prefs.get().edit().putFloat("banner_ratio", ratio).apply();
    }
}
