/*
 * Applies window settings from shared static flags each time an activity of this type is created:
 * a portrait lock, resizing for the soft keyboard, keep-screen-on and a hidden action bar.
 * Subclasses must call super.onCreate for any of it to take effect.
 */
package coin.vidplayer.popupvideo;

import android.app.ActionBar;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.WindowManager;

public class BaseActivity extends FragmentActivity
{
    /**
     * Static and volatile so any thread can set them before an activity starts; onCreate reads
     * only portraitOnly and keepScreenOn.
     */
    public static volatile boolean hideStatusBar;
    public static volatile int adRetryCount;
    public static volatile int adRefreshInterval;
    public static volatile boolean portraitOnly;
    public static volatile boolean keepScreenOn;
    public static volatile boolean showAdsEnabled;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (BaseActivity.portraitOnly) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        if(BaseActivity.keepScreenOn){
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
    }
}
