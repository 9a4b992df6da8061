// Stand-in for the mobile ads service (com.google.android.gms.ads), which is not rebuilt here.
package com.google.android.gms.ads;

/** The ad events; each does nothing unless overridden. No ad fills here, so only a failed load is told. */
public class AdListener {
    /** The shown ad was closed. */
    public void onAdClosed() {
    }

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
