package app.vd.xs.Videoplayer.service;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.preference.PreferenceManager;

import app.vd.xs.Videoplayer.BaseActivity;
import app.vd.xs.Videoplayer.MainActivity;

import unnamed.PrefKeys;

/**
 * Loads the saved settings (SettingsActivity) into the app's flags, MainActivity.keepScreenOn,
 * BaseActivity.useBuiltInPlayer and BaseActivity.layoutMode, then stops itself. MainActivity
 * starts it while it is created, after it has read keepScreenOn, so a change shows on its next
 * start.
 */
public class SetupService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // The defaults match SettingsActivity's, so an unset preference reads the same on both
        // sides.
        MainActivity.keepScreenOn = prefs.getBoolean(PrefKeys.KEEP_SCREEN_ON, false);
        BaseActivity.useBuiltInPlayer = prefs.getBoolean(PrefKeys.BUILT_IN_PLAYER, true);
        BaseActivity.layoutMode = prefs.getInt(PrefKeys.LAYOUT_MODE, 0);
        // stopSelf(startId) stops only if no later start has arrived, so a queued start still
        // runs.
        stopSelf(startId);
        // It is not restarted after being killed. The next start reloads every value.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
