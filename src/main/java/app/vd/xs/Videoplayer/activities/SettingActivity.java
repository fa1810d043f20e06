package app.vd.xs.Videoplayer.activities;

import android.widget.Toast;

import app.vd.xs.Videoplayer.Keypad;
import app.vd.xs.Videoplayer.R;

/**
 * Changes the hider's PIN on the PIN pad: a new PIN entered twice alike replaces the saved one.
 */
public class SettingActivity extends Keypad {

    @Override
    protected String savedPin() {
        // Always null, so Keypad always asks for a new PIN twice and never for the old one.
        return null;
    }

    @Override
    protected void unlocked() {
        Toast.makeText(this, R.string.pin_changed, Toast.LENGTH_SHORT).show();
        finish();
    }
}
