package unnamed;

import android.content.Context;

/**
 * Stand-in for Google Mobile Ads' interstitial ad (ad services are not rebuilt). An ad never
 * loads: isLoaded() stays false, show() has nothing to show and the listener is never called.
 */
public class AdManager {

    public AdManager(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
    }

    public void loadAd(AdRequest adRequest) {
    }

    /**
     * Always false, unlike the real interstitial.
     */
    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
