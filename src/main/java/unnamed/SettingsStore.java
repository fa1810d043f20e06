package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * The runtime's stored settings, kept in the shared preferences file "runtime_settings".
 */
public final class SettingsStore {
    private final SharedPreferences preferences;

    public SettingsStore(Context context) {
        preferences = context.getSharedPreferences("runtime_settings", Context.MODE_PRIVATE);
    }

    Settings getSettings() {
        return new Settings();
    }

    /**
     * An inner class, so each Settings writes to the same preferences as the store that made it.
     */
    final class Settings {
        void setOptOut(boolean optOut) {
            // apply saves in the background, but reads made right afterwards already see the new
            // value.
            preferences.edit().putBoolean("optOut", optOut).apply();
        }

        Map<String, ?> getValues() {
            // Holds every stored key, "optOut" included; the returned map must not be modified.
            return preferences.getAll();
        }
    }
}
