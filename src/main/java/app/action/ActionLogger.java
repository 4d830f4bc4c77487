package app.action;

import android.util.Log;

/** Writes the user's notable actions and states to the app log. */
public class ActionLogger {
    private static final String TAG = "ActionLogger";

    private ActionLogger() {
    }

    /** An item (type 1 book, 2 series) was added to the shelf in the app appId. */
    public static void logAddToShelf(int id, int appId, int type) {
        Log.i(TAG, "add to shelf: app " + appId + ", type " + type + ", id " + id);
    }

    /** The app setup answer carried no login token. */
    public static void onTokenMissing() {
        Log.w(TAG, "token missing in the app setup answer");
    }
}
