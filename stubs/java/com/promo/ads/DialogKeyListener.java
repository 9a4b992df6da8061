// Stand-in for the cross-promotion interstitial library (com.promo.ads), which is not rebuilt here.
package com.promo.ads;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

/** Back on the ad does what its decline button does. */
public final class DialogKeyListener implements DialogInterface.OnKeyListener {
    private final DeclineClickListener decline;

    public DialogKeyListener(InterAdHelper helper, Dialog dialog) {
        decline = new DeclineClickListener(helper, dialog);
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        if (event.getAction() == KeyEvent.ACTION_UP) {
            decline.onClick(null);
        }
        return true;
    }
}
