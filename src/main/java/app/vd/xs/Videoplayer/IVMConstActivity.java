package app.vd.xs.Videoplayer;

/**
 * App-wide ad settings: whether the ad code runs, and the link an interstitial's close opens.
 */
public class IVMConstActivity {

    public static boolean adsEnabled = true;

    /**
     * A market: link to this app's own package.
     */
    public static String promoUrl = "market://details?id=app.vd.xs.Videoplayer";
}
