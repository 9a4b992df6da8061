// Stand-in for the cross-promotion interstitial library (com.promo.ads), which is not rebuilt here.
package com.promo.ads;

import android.app.Dialog;
import android.view.View;

/** The ad's decline button: Back was pressed to leave, so it closes the ad and finishes the activity. */
public final class DeclineClickListener implements View.OnClickListener {
    private final InterAdHelper helper;
    private final Dialog dialog;

    public DeclineClickListener(InterAdHelper helper, Dialog dialog) {
        this.helper = helper;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        helper.context.finish();
    }
}
