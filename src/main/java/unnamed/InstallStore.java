package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * What is stored for this install, in the shared preferences file "install_store": the device id
 * ("deviceId") and whether ad tracking is limited ("limitAdTracking").
 */
final class InstallStore {
    private final SharedPreferences preferences;

    private InstallStore(Context context) {
        preferences = context.getSharedPreferences("install_store", Context.MODE_PRIVATE);
    }

    static InstallStore get(Context context) {
        // Uses the application context, so any context passed in reaches the same file.
        return new InstallStore(context.getApplicationContext());
    }

    /** The stored device id, or null when none is stored. */
    String getDeviceId() {
        return preferences.getString("deviceId", null);
    }

    boolean isLimitAdTracking() {
        // Stays false until something stores the flag.
        return preferences.getBoolean("limitAdTracking", false);
    }
}
