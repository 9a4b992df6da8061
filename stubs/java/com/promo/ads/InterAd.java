// Stand-in for the cross-promotion interstitial library (com.promo.ads), which is not rebuilt here.
package com.promo.ads;

import android.graphics.Bitmap;

/** A promoted app: its package and its image (null when it could not be read). */
public final class InterAd {
    public String packageName;
    public Bitmap image;
}
