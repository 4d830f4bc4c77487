package util;

/** The app types the server's app info names (app_type_id). */
public final class AppTypes {
    /** An app whose real type is given by its sub type. */
    public static final int BY_SUB_TYPE = 0;

    private AppTypes() {
    }

    /** Whether the app info is only complete with a sub type. */
    public static boolean needsSubType(int appType) {
        return appType == BY_SUB_TYPE;
    }
}
