package android.support.v7.app;

import android.support.v7.widget.Toolbar;

/**
 * Stand-in for appcompat-v7's ActionBar: the bar drawn by the Toolbar that
 * AppCompatActivity.setSupportActionBar was given.
 */
public class ActionBar {

    private final Toolbar toolbar;

    ActionBar(Toolbar toolbar) {
        this.toolbar = toolbar;
    }

    /** Shows the application icon at the start of the toolbar, or takes it away. */
    public void setDisplayShowHomeEnabled(boolean showHome) {
        int icon = toolbar.getContext().getApplicationInfo().icon;
        if (showHome && icon != 0) {
            toolbar.setLogo(icon);
        } else {
            toolbar.setLogo(null);
        }
    }
}
