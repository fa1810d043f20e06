package app.vd.xs.Videoplayer.activities;

import android.app.Activity;
import android.os.Bundle;

import app.vd.xs.Videoplayer.R;

/**
 * How to use the hider.
 */
public class HelpActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only shows the static help layout.
        setContentView(R.layout.help_screen);
    }
}
