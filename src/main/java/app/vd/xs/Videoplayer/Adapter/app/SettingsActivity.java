package app.vd.xs.Videoplayer.Adapter.app;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioGroup;

import app.vd.xs.Videoplayer.R;
import app.vd.xs.Videoplayer.service.SetupService;

import unnamed.PrefKeys;

/**
 * The player settings: keep the screen on, open videos in the built-in player, and show video
 * lists as a list or a grid of 2, 3 or 4 columns (the radio buttons' order is
 * BaseActivity.layoutMode). Each change is saved in the default preferences at once; on leaving,
 * SetupService loads them into the app's flags, so they show on the main screen's next start.
 */
public class SettingsActivity extends Activity
        implements CompoundButton.OnCheckedChangeListener, RadioGroup.OnCheckedChangeListener {

    private SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_screen);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        CheckBox keepScreenOn = findViewById(R.id.keepScreenOn);
        keepScreenOn.setChecked(prefs.getBoolean(PrefKeys.KEEP_SCREEN_ON, false));
        // The listener is set after setChecked, so restoring the saved value does not write it
        // back. The same holds for the other box and the radio group.
        keepScreenOn.setOnCheckedChangeListener(this);
        CheckBox builtInPlayer = findViewById(R.id.builtInPlayer);
        builtInPlayer.setChecked(prefs.getBoolean(PrefKeys.BUILT_IN_PLAYER, true));
        builtInPlayer.setOnCheckedChangeListener(this);
        RadioGroup layouts = findViewById(R.id.layoutMode);
        // The saved int is an index among the group's children, so the buttons' layout order must
        // match layoutMode. The stored index must stay below the child count, or getChildAt
        // returns null.
        layouts.check(layouts.getChildAt(prefs.getInt(PrefKeys.LAYOUT_MODE, 0)).getId());
        layouts.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton box, boolean checked) {
        // Any box other than keepScreenOn is taken as the built-in player box.
        String key = box.getId() == R.id.keepScreenOn ? PrefKeys.KEEP_SCREEN_ON : PrefKeys.BUILT_IN_PLAYER;
        prefs.edit().putBoolean(key, checked).apply();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        prefs.edit().putInt(PrefKeys.LAYOUT_MODE, group.indexOfChild(findViewById(checkedId))).apply();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // This runs on every pause, not only on leaving for good. apply() updates the in-memory
        // preferences at once, so the service reads the new values.
        startService(new Intent(this, SetupService.class));
    }
}
