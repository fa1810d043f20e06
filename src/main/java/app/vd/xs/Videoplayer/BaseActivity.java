package app.vd.xs.Videoplayer;

/**
 * App-wide video list settings: whether a tapped video opens in the built-in player (with the
 * whole list) or in the system's video viewer, and how lists are laid out (0 a list, 1 to 3 grids
 * of 2, 3 and 4 columns).
 */
public class BaseActivity {

    public static boolean useBuiltInPlayer = true;

    /**
     * Ranges 0 to 3 and is set by SetupService from the saved index.
     */
    public static int layoutMode = 0;
}
