package app.vd.xs.Videoplayer;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import unnamed.PrefKeys;

/**
 * The PIN pad in front of the hider dashboard (activities.MainActivity). With no PIN saved, a new
 * PIN entered twice alike is saved and opens the dashboard; later the saved PIN opens it. A wrong
 * or empty PIN, or a second entry that differs, shows a message and clears the entry.
 */
public class Keypad extends Activity {

    private SharedPreferences prefs;
    private TextView prompt;
    private TextView pinText;
    /**
     * The characters entered so far. Never null, and emptied after every OK or clear.
     */
    private String pin = "";
    /** The first entry of a new PIN, while it waits to be entered again. */
    private String newPin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.keypad);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        prompt = findViewById(R.id.keypadPrompt);
        pinText = findViewById(R.id.keypadPin);
        // savedPin() picks the mode. Subclasses override it to force the new-PIN flow.
        prompt.setText(savedPin() == null ? R.string.pin_new : R.string.pin_enter);
    }

    /** The keys' click handler (android:onClick in the layout). */
    public void onKey(View key) {
        if (key.getId() == R.id.keyOk) {
            submit();
            // The entry is cleared after every OK, whether it passed or not.
            setPin("");
        } else if (key.getId() == R.id.keyClear) {
            setPin("");
        } else {
            // A key's label is appended, so each digit button's text must be exactly its digit.
            setPin(pin + ((Button) key).getText());
        }
    }

    private void setPin(String pin) {
        this.pin = pin;
        // Each character shows as one bullet: the length is visible, the digits are not.
        pinText.setText(pin.replaceAll(".", "\u2022"));
    }

    private void submit() {
        String saved = savedPin();
        // An empty entry is refused before any other check, so it never matches and never becomes
        // a new PIN.
        if (pin.isEmpty()) {
            message(R.string.pin_empty);
        } else if (saved != null) {
            if (pin.equals(saved)) {
                unlocked();
            } else {
                message(R.string.pin_wrong);
            }
        } else if (newPin == null) {
            newPin = pin;
            prompt.setText(R.string.pin_again);
        } else if (newPin.equals(pin)) {
            // Saved only after two equal entries.
            prefs.edit().putString(PrefKeys.PIN, pin).apply();
            unlocked();
        } else {
            // A mismatch drops the first entry, so the user starts the new PIN over.
            newPin = null;
            prompt.setText(R.string.pin_new);
            message(R.string.pin_mismatch);
        }
    }

    private void message(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    /** The PIN the entry is checked against, or null to set a new one. */
    protected String savedPin() {
        return prefs.getString(PrefKeys.PIN, null);
    }

    /** Called on the right PIN, or once a new PIN is saved: opens the hider dashboard. */
    protected void unlocked() {
        startActivity(new Intent(this, app.vd.xs.Videoplayer.activities.MainActivity.class));
        finish();
    }
}
