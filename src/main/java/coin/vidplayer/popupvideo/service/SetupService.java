/*
 * Copies the two saved settings into static flags when started, then stops at once;
 * SettingsActivity calls the same applySettings on every change.
 */
package coin.vidplayer.popupvideo.service;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.preference.PreferenceManager;

import coin.vidplayer.popupvideo.BaseActivity;
import coin.vidplayer.popupvideo.Model.PrefKeys;
import coin.vidplayer.popupvideo.Pheasant_Hdultra_MainActivity;

/**
 * Started by the main screen: sets the screens' static flags from the saved settings, so that they
 * outlive the process, then stops.
 */
public class SetupService extends Service {

    /** Sets the flags that screens read in onCreate from the saved settings. */
    public static void applySettings(SharedPreferences prefs) {
        // Unset keys read as false, so both flags stay off until a box is checked.
        boolean keepScreenOn = prefs.getBoolean(PrefKeys.keepScreenOnKey, false);
        BaseActivity.keepScreenOn = keepScreenOn;
        // The main screen has its own flag, so keepScreenOn is written to both classes;
        // portraitOnly goes only to BaseActivity.
        Pheasant_Hdultra_MainActivity.keepScreenOn = keepScreenOn;
        BaseActivity.portraitOnly = prefs.getBoolean(PrefKeys.portraitOnlyKey, false);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        applySettings(PreferenceManager.getDefaultSharedPreferences(this));
        // Stops only for this start id; START_NOT_STICKY means the system does not restart the
        // service after killing it.
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
