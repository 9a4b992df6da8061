// Stand-in for the cross-promotion interstitial library (com.promo.ads), which is not rebuilt here.
package com.promo.ads;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import java.util.ArrayList;

/** Holds the ads and the show count; the main activity reads and writes its members itself. */
public final class InterAdManager {
    /** The cache of fetched ads, shared by every manager. */
    public static volatile ArrayList<InterAd> ads = new ArrayList<>();
    public static int maxShows = 3;
    /** Where the ads are fetched from: a server on this machine. */
    public static String adsUrl = "http://127.0.0.1/getalladsnew.php";

    public int showCount;
    public Context context;
    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;
    public AdsListener listener;

    public interface AdsListener {
        void onAdsReady(ArrayList<InterAd> ads);
    }

    public InterAdManager(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences("heli_inter_prefs", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public boolean isInstalled(String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** The first ad is spent: sends ACTION_CLOSE, which ends the leave-by-Back flow. */
    public void skip(String packageName) {
        context.sendBroadcast(new Intent("ACTION_CLOSE"));
    }
}
