package util;

/**
 * The app's build-time configuration: the server's address (the system property "app.server.url",
 * else the stand-in server of stubs/ on 127.0.0.1) and the build's mode flags.
 */
public class AppConfig {
    public static String serverUrl = System.getProperty("app.server.url", "http://127.0.0.1:" + Integer.getInteger("app.server.port", 8900));
    /** A free build shows only the first channel of a book set. */
    public static boolean freeMode;
    /** A locked build shows only the first channel of a book set. */
    public static boolean locked;
    /** Show the bundled avatar instead of the user's. */
    public static boolean localAvatar;

    public static boolean isFreeMode() {
        return freeMode;
    }

    public static boolean isLocked() {
        return locked;
    }

    public static boolean useLocalAvatar() {
        return localAvatar;
    }
}
