package unnamed;

/**
 * Stand-in for Google Mobile Ads' AdListener (ad services are not rebuilt). The stand-in ads
 * never load, so none of these events fires.
 */
public abstract class AdListener {

    public void onAdClosed() {
    }

    public void onAdLoaded() {
    }
}
