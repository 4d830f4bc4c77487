package util;

import db.DbUtil;

/**
 * The app's build-time configuration and the server's address. The base url is a setting: the
 * system property "app.server.url", else http://127.0.0.1 with the port in "app.server.port"
 * (default 8900), where the stand-in server of stubs/ listens.
 */
public class AppConfig {
    public static final int APP_ID = 1521513309;
    public static final String appIdentifier = "a4AECy2";
    /** The site the app's pages belong to: a page is keyed "siteId,pageId" (this build's choice). */
    public static final int SITE_ID = 1;
    public static final int DEFAULT_PORT = 8900;
    /** Content type of course pages (their channels take the page name). */
    public static final int COURSE_CONTENT_TYPE = 2;

    public static String serverUrl;
    public static String loginUrl;
    public static String appInfoUrl;
    public static String appConfigUrl;
    public static String logoutUrl;
    public static String bookDetailUrl;
    public static String seriesDetailUrl;
    public static String bookStatusUrl;
    public static String seriesListUrl;
    public static String seriesSyncUrl;
    public static String buyListUrl;
    public static String buyQueryUrl;
    public static String activateUrl;
    public static String messageUrl;
    public static String serviceUrl;
    public static String orgListUrl;
    public static String webInfoUrl;
    public static String pageUrl;
    public static String wxTokenUrl;
    public static String wxUserInfoUrl;
    public static String teachClassUrl;

    static {
        init();
        loadConstants();
    }

    /**
     * Reads the server address from the settings.
     */
    public static void init() {
        String url = System.getProperty("app.server.url");
        if (url == null || url.isEmpty()) {
            url = "http://127.0.0.1:" + Integer.getInteger("app.server.port", DEFAULT_PORT);
        }
        serverUrl = url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }

    /**
     * Builds every endpoint from the server address.
     */
    public static void loadConstants() {
        loginUrl = serverUrl + "/user/login";
        appInfoUrl = serverUrl + "/app/info";
        appConfigUrl = serverUrl + "/app/config";
        logoutUrl = serverUrl + "/user/logout";
        bookDetailUrl = serverUrl + "/book/detail";
        seriesDetailUrl = serverUrl + "/series/detail";
        bookStatusUrl = serverUrl + "/book/status";
        seriesListUrl = serverUrl + "/series/list";
        seriesSyncUrl = serverUrl + "/series/sync";
        buyListUrl = serverUrl + "/buy/list";
        buyQueryUrl = serverUrl + "/buy/query";
        activateUrl = serverUrl + "/code/activate";
        messageUrl = serverUrl + "/message/list";
        serviceUrl = serverUrl + "/service/list";
        orgListUrl = serverUrl + "/org/list";
        webInfoUrl = serverUrl + "/web/info";
        pageUrl = serverUrl + "/page";
        wxTokenUrl = serverUrl + "/sns/oauth2/access_token";
        wxUserInfoUrl = serverUrl + "/sns/userinfo";
        teachClassUrl = serverUrl + "/teach/class/list";
    }

    public static boolean isCourseType(int contentType) {
        return contentType == COURSE_CONTENT_TYPE;
    }

    /**
     * Load modes other than the app's own id address a page by its id alone.
     */
    public static boolean isSpecialType(int loadMode) {
        return loadMode != APP_ID;
    }

    /** The settings' sync switch, as DbUtil stores it (1 on, 2 off). */
    public static boolean isSyncEnabled() {
        return DbUtil.getSyncSetting() == 1;
    }

    public static boolean isStandalone() {
        return false;
    }

    public static boolean isFreeMode() {
        return false;
    }

    public static boolean isLocked() {
        return false;
    }

    public static boolean useLocalAvatar() {
        return false;
    }

    public static boolean isBookEventEnabled() {
        return true;
    }

    /**
     * Whether this build is the dictionary edition (its settings show the dictionary rows instead of
     * "about us", its VIP label takes the dictionary colour). Nothing stores it: the only stored
     * dictionary setting is the slide switch that this flag shows.
     */
    public static boolean isDictEnabled() {
        return true;
    }
}
