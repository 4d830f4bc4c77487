package util;

/** The app type the app stores and runs as, from the app info's type and sub type. */
public final class AppTypeMapper {

    private AppTypeMapper() {
    }

    /** A type that needs a sub type resolves to that sub type; any other type stays itself. */
    public static int resolve(int appType, int appSubType) {
        return AppTypes.needsSubType(appType) ? appSubType : appType;
    }
}
