package config;

/** The app's settings. */
public class AppConfig {
    /** Identifier of this app at the server; QR promo info is stored under it. */
    public static String appIdentifier = "";
}
