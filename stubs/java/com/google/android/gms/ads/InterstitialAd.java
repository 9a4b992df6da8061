// Stand-in for the mobile ads service (com.google.android.gms.ads), which is not rebuilt here.
package com.google.android.gms.ads;

import android.content.Context;

/**
 * A full-screen ad. No ad ever fills here: isLoaded() stays false and every load is reported to
 * the listener as failed.
 */
public final class InterstitialAd {
    private AdListener listener = new AdListener();

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        // Fails at once, inside loadAd; the ads library fetches and reports later.
        listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
    }

    /** Shows the loaded ad; none is ever loaded. */
    public void show() {
    }

    public boolean isLoaded() {
        return false;
    }
}
