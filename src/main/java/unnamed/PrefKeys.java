package unnamed;

/**
 * Keys of the app's default shared preferences.
 */
public final class PrefKeys {

    /** The main screen's last selected tab (int). */
    public static final String SELECTED_TAB = "selected_tab";

    /** The settings SetupService loads: keep the screen on, play in the built-in player
     *  (booleans), and the list layout (int, BaseActivity.layoutMode). */
    public static final String KEEP_SCREEN_ON = "keep_screen_on";
    public static final String BUILT_IN_PLAYER = "built_in_player";
    /**
     * Renaming any of these keys loses the values users have already stored under it.
     */
    public static final String LAYOUT_MODE = "layout_mode";

    /** The hider's PIN (string), absent until the first one is set. */
    public static final String PIN = "hider_pin";

    private PrefKeys() {
    }
}
