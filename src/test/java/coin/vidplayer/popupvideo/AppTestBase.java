/*
 * Base of the Robolectric tests. Before each test it points the ad URLs at a new AdServer,
 * registers MediaStoreProvider, clears the static ad lists and screen flags, and grants storage
 * access; after each test it shuts both down. Its helpers launch the main screen, drive the paused
 * main looper until a condition holds, and read the texts a list shows.
 */
package coin.vidplayer.popupvideo;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.flyco.tablayout.CommonTabLayout;
import com.promo.ads.InterAdManager;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.AdServer;
import standin.MediaStoreProvider;

/** Starts the ad server and media store stand-ins and clears the app's static state for each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected Application app;
    protected AdServer adServer;
    private MediaStoreProvider mediaStore;

    @Before
    public void setUpStandIns() throws IOException {
        app = RuntimeEnvironment.getApplication();
        adServer = new AdServer();
        // Points both ad endpoints at this test's server.
        AdConfig.adServerUrl = adServer.url();
        InterAdManager.adsUrl = adServer.url() + "getalladsnew.php";
        // Static fields are reset here so that no test sees ads or settings left by another.
        InterAdManager.ads = new ArrayList<>();
        Pheasant_Hdultra_MainActivity.AdInfo.setApps(new ArrayList<Pheasant_Hdultra_MainActivity.AdInfo>());
        Pheasant_Hdultra_MainActivity.keepScreenOn = false;
        BaseActivity.keepScreenOn = false;
        BaseActivity.portraitOnly = false;
        mediaStore = MediaStoreProvider.register();
        // Granted up front so that TrackListFragment loads on resume instead of asking for
        // permission.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @After
    public void stopStandIns() {
        adServer.stop();
        mediaStore.shutdown();
    }

    protected static Pheasant_Hdultra_MainActivity launch() {
        // setup() takes the activity through create, start and resume and makes it visible.
        return Robolectric.buildActivity(Pheasant_Hdultra_MainActivity.class).setup().get();
    }

    /** Runs the main looper until the condition holds, for ten seconds at most. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // Main-looper tasks run only when the test idles the looper; the real sleep gives
            // background threads time to finish.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until the AsyncTasks executed so far have finished, their onPostExecute included. */
    protected static void finishAsyncTasks() {
        // execute() runs tasks one after another, so this empty task starts only after the earlier
        // ones end, and its onPostExecute is queued behind theirs.
        AtomicBoolean done = new AtomicBoolean();
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                done.set(true);
            }
        }.execute();
        waitFor(done::get);
    }

    /** The tab bar's row of tabs, a child each. */
    protected static ViewGroup tabs(Activity activity) {
        // Child 0 of the CommonTabLayout is the row that holds one view per tab.
        return (ViewGroup) ((CommonTabLayout) activity.findViewById(R.id.tl_3)).getChildAt(0);
    }

    /** The texts that a list, the promo grid or the tab bar shows, a child each. */
    protected static List<String> rows(ViewGroup list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // A row is itself a TextView in a track list, holds ad_name in the promo grid, and
            // holds tv_tab_title in the tab bar.
            TextView text = row instanceof TextView ? (TextView) row : (TextView) row.findViewById(R.id.ad_name);
            if (text == null) {
                text = (TextView) row.findViewById(R.id.tv_tab_title);
            }
            rows.add(text.getText().toString());
        }
        return rows;
    }
}
