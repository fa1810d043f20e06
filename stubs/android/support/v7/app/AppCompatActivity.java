package android.support.v7.app;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;

/**
 * Stand-in for appcompat-v7's AppCompatActivity (not served by any reachable registry): a
 * support-v4 FragmentActivity whose support action bar is the Toolbar the screen hands in. The
 * framework's own action bar is left alone.
 */
public class AppCompatActivity extends FragmentActivity {

    private ActionBar supportActionBar;

    public void setSupportActionBar(Toolbar toolbar) {
        supportActionBar = toolbar == null ? null : new ActionBar(toolbar);
    }

    /**
     * Null until a Toolbar is set, unlike appcompat, which also returns the theme's own action
     * bar.
     */
    public ActionBar getSupportActionBar() {
        return supportActionBar;
    }
}
