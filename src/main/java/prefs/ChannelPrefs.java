package prefs;

/** The channel pages' theme: its colour and mode. */
public final class ChannelPrefs {
    private ChannelPrefs() {
    }

    public static void save(int themeColor, int themeMode) {
        Prefs.get().edit().putInt("theme_color", themeColor).putInt("theme_mode", themeMode).apply();
    }
}
