// Stand-in for the cross-promotion interstitial library (com.promo.ads), which is not rebuilt here.
package com.promo.ads;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;

/** A tap on the ad image opens the first ad's store page, or tells the helper that there is no network. */
public final class InterAdTouchListener implements View.OnTouchListener {
    private final InterAdHelper helper;

    public InterAdTouchListener(InterAdHelper helper) {
        this.helper = helper;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            NetworkInfo network = ((ConnectivityManager) helper.context
                    .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            if (network != null && network.isConnected()) {
                helper.context.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + InterAdManager.ads.get(0).packageName)));
            } else if (helper.networkListener != null) {
                helper.networkListener.onNetworkNotAvailable();
            }
        }
        return true;
    }
}
