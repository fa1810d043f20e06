package unnamed;

import android.util.Log;

final class Logger {
    /**
     * Every message shares this tag, so a single logcat filter shows all of the runtime's output.
     */
    private static final String TAG = "Runtime";

    private Logger() {
    }

    static void error(String message) {
        Log.e(TAG, message);
    }

    static void error(String message, Throwable throwable) {
        Log.e(TAG, message, throwable);
    }

    static void warn(String message) {
        Log.w(TAG, message);
    }

    static void info(String message) {
        Log.i(TAG, message);
    }

    static void verbose(String message) {
        Log.v(TAG, message);
    }
}
