package unnamed;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Stand-in for Google app indexing (Google services are not rebuilt): starting and ending a view
 * action does nothing.
 */
public final class AppIndexing {

    public static final Object API = new Object();

    public static final AppIndexApi APP_INDEX_API = new AppIndexApi();

    private AppIndexing() {
    }

    public static class AppIndexApi {

        /**
         * Records nothing, unlike real app indexing.
         */
        public void start(GoogleApiClient client, IndexAction action) {
        }

        public void end(GoogleApiClient client, IndexAction action) {
        }
    }
}
