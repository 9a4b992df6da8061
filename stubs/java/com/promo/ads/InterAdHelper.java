// Stand-in for the cross-promotion interstitial library (com.promo.ads), which is not rebuilt here.
package com.promo.ads;

import android.app.Activity;

/** The activity that shows the ads, and who to tell when there is no network. */
public final class InterAdHelper {
    public final Activity context;
    public NetworkListener networkListener;

    public interface NetworkListener {
        void onNetworkNotAvailable();
    }

    public InterAdHelper(Activity context) {
        this.context = context;
    }
}
