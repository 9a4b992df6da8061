/*
 * Tests that the settings screen saves its two checkboxes, that screens created later follow them,
 * and that SetupService copies the saved values into the static flags.
 */
package coin.vidplayer.popupvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceManager;
import android.view.WindowManager;

import coin.vidplayer.popupvideo.Model.PrefKeys;
import coin.vidplayer.popupvideo.Model.Track;
import coin.vidplayer.popupvideo.app.SettingsActivity;
import coin.vidplayer.popupvideo.service.SetupService;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SettingsTest extends AppTestBase {

    /**
     * Opens the category screen with a Track for folder 1, titled Holiday, under EXTRA_TRACK.
     */
    private Pheasant_Hdultra_CategoryActivity openCategory() {
        Intent intent = new Intent(app, Pheasant_Hdultra_CategoryActivity.class)
                .putExtra("EXTRA_TRACK", new Track(1, "Holiday"));
        return Robolectric.buildActivity(Pheasant_Hdultra_CategoryActivity.class, intent).setup().get();
    }

    /**
     * Checking the box through SettingsActivity saves it and fires the screen's change listener,
     * which applies the flags.
     */
    private static void turnOn(String key) {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ((CheckBoxPreference) settings.findPreference(key)).setChecked(true);
    }

    @Test
    public void keepScreenOnIsSavedAndAppliedToLaterScreens() {
        // The flag is off by default: a category screen made before the change has no
        // FLAG_KEEP_SCREEN_ON.
        assertFalse((openCategory().getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        turnOn(PrefKeys.keepScreenOnKey);

        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean(PrefKeys.keepScreenOnKey, false));
        // Both the category screen and the main screen, created after the change, set the flag;
        // the main screen reads its own static copy.
        assertTrue((openCategory().getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertTrue((launch().getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
    }

    @Test
    public void portraitOnlyAppliesToLaterScreens() {
        turnOn(PrefKeys.portraitOnlyKey);

        // Portrait only shows up as a requested portrait orientation on a new screen.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, openCategory().getRequestedOrientation());
    }

    @Test
    public void setupServiceAppliesTheSavedSettings() {
        // With nothing saved, all three flags stay false.
        Robolectric.buildService(SetupService.class).create().startCommand(0, 1);
        assertFalse(BaseActivity.keepScreenOn || BaseActivity.portraitOnly || Pheasant_Hdultra_MainActivity.keepScreenOn);

        // commit() writes synchronously, so the next start reads both true values.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean(PrefKeys.keepScreenOnKey, true).putBoolean(PrefKeys.portraitOnlyKey, true).commit();
        Robolectric.buildService(SetupService.class).create().startCommand(0, 2);
        assertTrue(BaseActivity.keepScreenOn && BaseActivity.portraitOnly && Pheasant_Hdultra_MainActivity.keepScreenOn);
    }
}
