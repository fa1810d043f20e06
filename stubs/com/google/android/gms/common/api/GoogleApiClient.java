package com.google.android.gms.common.api;

import android.content.Context;

/**
 * Stand-in for Google Play services' API client (Google services are not rebuilt): it connects to
 * nothing.
 */
public class GoogleApiClient {

    private GoogleApiClient() {
    }

    /**
     * Connects nothing, unlike Play services' client.
     */
    public void connect() {
    }

    public void disconnect() {
    }

    public static class Builder {

        public Builder(Context context) {
        }

        public Builder addApi(Object api) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient();
        }
    }
}
