/*
 * Shows the preferences from R.xml.settings and listens for changes to their SharedPreferences
 * while the screen exists; every change, whatever its key, re-runs SetupService.applySettings so
 * the static flags match the saved values.
 */
package coin.vidplayer.popupvideo.app;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceActivity;

import coin.vidplayer.popupvideo.R;
import coin.vidplayer.popupvideo.service.SetupService;

/**
 * The settings screen: "Keep screen on" and "Portrait only". A change is saved in the default
 * SharedPreferences and set on the flags at once, so screens created afterwards follow it.
 */
public class SettingsActivity extends PreferenceActivity
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.settings);
        // Registered here and removed in onDestroy, so a destroyed screen is never called back.
        getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    protected void onDestroy() {
        getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroy();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        // All flags are re-read, so the key is not needed.
        SetupService.applySettings(prefs);
    }
}
