package util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import config.RuntimeConfig;

/**
 * The app mode the app config sets, and when each screen's data was last refreshed by the user.
 */
public final class ExpiryRules {
    /** Page show type 2: the app shows its pages alone. */
    public static final int PAGE_SHOW_ONLY = 2;

    private static final Map<String, Long> refreshTimes = new ConcurrentHashMap<>();

    private ExpiryRules() {
    }

    /** The app mode (RuntimeConfig.MODE_*): amble for an app that shows its pages alone, else full. */
    public static int getMode(int appType, int pageShowType) {
        return pageShowType == PAGE_SHOW_ONLY ? RuntimeConfig.MODE_AMBLE : RuntimeConfig.MODE_FULL;
    }

    /** Stamps now as the refresh time of the data under key (the screen's request tag). */
    public static void updateExpiry(String key, String tag) {
        if (key != null) {
            refreshTimes.put(key, System.currentTimeMillis());
        }
    }
}
