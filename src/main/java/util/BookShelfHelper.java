package util;

/** The book shelf as other parts of the app touch it. */
public final class BookShelfHelper {

    private BookShelfHelper() {
    }

    /** The signed-in user changed: the shelf loads its items again. */
    public static void refresh() {
        LocalBroadcast.sendShelfChanged();
    }
}
