package app.log;

import android.util.Log;

/** Writes caught errors to the Android log under one tag. */
public final class ErrorLogger {

    private static final String TAG = "ErrorLogger";

    public static void log(Throwable error) {
        Log.e(TAG, String.valueOf(error), error);
    }

    public static void logError(Throwable error) {
        log(error);
    }
}
