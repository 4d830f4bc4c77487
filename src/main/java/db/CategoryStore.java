package db;

/** The load state of the channel categories: 0 none yet, 2 loaded from the server. */
public final class CategoryStore {
    private static volatile int state;

    private CategoryStore() {
    }

    public static void setState(int newState) {
        state = newState;
    }
}
