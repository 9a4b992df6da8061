// Stand-in for the cross-promotion interstitial library (com.promo.ads), which is not rebuilt here.
package com.promo.ads;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.net.http.async.ResponseHandler;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads {"success":1,"data":[{"app_name","package_name","app_icon"}...]} into InterAdManager.ads,
 * each image read from its app_icon address. Called off the main thread; any other answer leaves
 * the cache as it was.
 */
public final class AdsResponseHandler implements ResponseHandler {

    /** The cache that it fills, InterAdManager.ads, is shared by every manager. */
    public AdsResponseHandler(InterAdManager manager) {
    }

    @Override
    public void onSuccess(String body) {
        try {
            JSONObject json = new JSONObject(body);
            if (json.getInt("success") != 1) {
                return;
            }
            JSONArray data = json.getJSONArray("data");
            ArrayList<InterAd> ads = new ArrayList<>();
            for (int i = 0; i < data.length(); i++) {
                InterAd ad = new InterAd();
                ad.packageName = data.getJSONObject(i).getString("package_name");
                ad.image = readImage(data.getJSONObject(i).getString("app_icon"));
                ads.add(ad);
            }
            InterAdManager.ads = ads;
        } catch (JSONException e) {
        }
    }

    @Override
    public void onFailure(Throwable error) {
    }

    private static Bitmap readImage(String url) {
        try (InputStream in = new URL(url).openStream()) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }
}
