// Stand-in for the mobile ads service (com.google.android.gms.ads), which is not rebuilt here.
package com.google.android.gms.ads;

/** A request for an ad. */
public final class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static final class Builder {
        /**
         * Ignores the id, unlike the ads library, which marks that device for test ads.
         */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
