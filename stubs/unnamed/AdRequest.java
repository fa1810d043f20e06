package unnamed;

/**
 * Stand-in for Google Mobile Ads' AdRequest (ad services are not rebuilt): the request an ad
 * would be loaded with.
 */
public class AdRequest {

    public static class Builder {

        /**
         * The device ID is ignored here.
         */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
