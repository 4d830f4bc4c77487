package prefs;

import com.bravano.vvportal.datasource.bean.AppInfoRespBean;

/** What the app info call leaves behind: when it ran, whether it loaded, the app's identity and hosts. */
public final class AppPrefs {
    private AppPrefs() {
    }

    public static void saveAppIdentifier(String appIdentifier) {
        Prefs.get().edit().putString("app_identifier", appIdentifier).apply();
    }

    /** The server time (seconds) of the last app info call. */
    public static void saveAppInfoTime(long seconds) {
        Prefs.get().edit().putLong("app_info_time", seconds).apply();
    }

    public static void saveAppInfo(AppInfoRespBean bean) {
        Prefs.get().edit()
                .putInt("app_id", bean.appId)
                .putInt("app_type", bean.appType)
                .putString("app_share_url", bean.shareUrl)
                .putString("app_html_domain", bean.htmlDomain)
                .putString("app_h5_domain", bean.h5Domain)
                .putInt("app_login_way", bean.loginWay)
                .apply();
    }

    public static void markAppInfoLoaded() {
        Prefs.get().edit().putBoolean("app_info_loaded", true).apply();
    }
}
