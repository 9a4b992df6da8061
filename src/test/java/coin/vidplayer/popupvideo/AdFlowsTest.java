/*
 * Robolectric tests of the ad flows against the test AdServer: the install count posted at launch,
 * the promo list shown in the exit dialog on launch, the dialogs' store links and buttons, and
 * what the back button does offline, online and with interstitials loaded. Most checks wait
 * through waitFor or finishAsyncTasks because the ad lists arrive from background tasks.
 */
package coin.vidplayer.popupvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.promo.ads.InterAdManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;

public class AdFlowsTest extends AppTestBase {
    /**
     * The app's own package, the key under which the server counts installs.
     */
    private static final String PACKAGE = "coin.vidplayer.popupvideo";

    private static RecyclerView grid(Dialog dialog) {
        return (RecyclerView) dialog.findViewById(R.id.ad_recycle_view);
    }

    /**
     * The promo list is fetched in the background, so this waits until the latest dialog's grid
     * has one row per app on the server.
     */
    private Dialog exitDialogOnLaunch() {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && rows(grid(ShadowDialog.getLatestDialog())).size() == adServer.apps.size());
        return ShadowDialog.getLatestDialog();
    }

    /** Installs an app that handles the intent. */
    private void handle(Intent intent, String packageName) {
        // The ResolveInfo names a package and an activity so that the package manager resolves the
        // intent; with checkActivities on, an intent that nothing resolves cannot be started.
        ResolveInfo handler = new ResolveInfo();
        handler.activityInfo = new ActivityInfo();
        handler.activityInfo.packageName = packageName;
        handler.activityInfo.name = packageName + ".Main";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(intent, handler);
    }

    @Test
    public void installCountIsPostedOnlyOnTheFirstLaunch() {
        launch();
        finishAsyncTasks();
        assertEquals(1, adServer.downloadCounts.get(PACKAGE).get());

        launch();
        finishAsyncTasks();
        assertEquals(2, adServer.listRequests.get());
        assertEquals(1, adServer.downloadCounts.get(PACKAGE).get());
    }

    @Test
    public void promoListOpensTheExitDialogWhoseTapOpensTheStorePage() {
        adServer.apps.add(new String[]{"Alpha", "com.example.alpha"});
        adServer.apps.add(new String[]{"Beta", "com.example.beta"});
        Pheasant_Hdultra_MainActivity activity = launch();
        Dialog dialog = exitDialogOnLaunch();
        assertTrue(dialog instanceof DismissAdDialog);
        assertEquals(List.of("Alpha", "Beta"), rows(grid(dialog)));
        // The grid lays the promo apps out in four columns.
        assertEquals(4, ((GridLayoutManager) grid(dialog).getLayoutManager()).getSpanCount());

        // With no store app, the web page; with one, the store page. Targeting 28, like devices
        // before Android 7, lets only an activity start them without FLAG_ACTIVITY_NEW_TASK.
        app.getApplicationInfo().targetSdkVersion = 28;
        // Until handle(store) runs, only the web intent resolves, so the first tap must start it;
        // after that, the same tap starts the market page.
        shadowOf(app).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.example.beta"));
        Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.beta"));
        handle(web, "browser");
        // Child 1 is the Beta row, the package that both URLs name.
        grid(dialog).getChildAt(1).performClick();
        assertEquals(web.getData(), shadowOf(app).getNextStartedActivity().getData());
        handle(store, "store");
        grid(dialog).getChildAt(1).performClick();
        assertEquals(store.getData(), shadowOf(app).getNextStartedActivity().getData());

        // Neither the no button nor back on this dialog finishes the main screen; both only close
        // the dialog.
        dialog.findViewById(R.id.btn_no).performClick();
        assertFalse(dialog.isShowing());
        dialog.show();
        dialog.onBackPressed();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void noExitDialogForAnEmptyOrRefusedListOrAClosedScreen() {
        launch();
        finishAsyncTasks();
        adServer.apps.add(new String[]{"Alpha", "com.example.alpha"});
        adServer.refuse = true;
        launch();
        finishAsyncTasks();
        assertEquals(2, adServer.listRequests.get());
        assertNull(ShadowDialog.getLatestDialog());

        // The list arrives after the screen is gone, as after a rotation.
        adServer.refuse = false;
        List<Runnable> fetches = new ArrayList<>();
        // Fetches are queued instead of run, so the activity can be destroyed before the list
        // arrives.
        ShadowPausedAsyncTask.overrideExecutor(fetches::add);
        Robolectric.buildActivity(Pheasant_Hdultra_MainActivity.class).setup().pause().stop().destroy();
        fetches.forEach(Runnable::run);
        // Runs the onPostExecute posted by the fetch; the third request reached the server, yet
        // the destroyed screen shows nothing.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, adServer.listRequests.get());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void dialogsShowAHeldListAndLoadAMissingOne() {
        // A plain Activity hosts the dialogs, so the main screen plays no part.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Pheasant_Hdultra_MainActivity.AdInfo held = new Pheasant_Hdultra_MainActivity.AdInfo();
        held.name = "Held";
        held.packageName = "com.example.held";
        held.iconUrl = adServer.url() + "icons/held.png";
        // With a list already held in AdInfo, the dialog shows it and makes no request (count 0).
        Pheasant_Hdultra_MainActivity.AdInfo.setApps(new ArrayList<>(List.of(held)));
        DismissAdDialog dismissDialog = new DismissAdDialog(host);
        dismissDialog.show();
        waitFor(() -> rows(grid(dismissDialog)).equals(List.of("Held")));
        assertEquals(0, adServer.listRequests.get());

        // An empty held list makes FinishAdDialog fetch the list itself, which is one request.
        Pheasant_Hdultra_MainActivity.AdInfo.setApps(new ArrayList<Pheasant_Hdultra_MainActivity.AdInfo>());
        adServer.apps.add(new String[]{"Alpha", "com.example.alpha"});
        FinishAdDialog finishDialog = new FinishAdDialog(host);
        finishDialog.show();
        waitFor(() -> rows(grid(finishDialog)).equals(List.of("Alpha")));
        assertEquals(1, adServer.listRequests.get());
        app.getApplicationInfo().targetSdkVersion = 28;
        grid(finishDialog).getChildAt(0).performClick();
        assertEquals(Uri.parse("market://details?id=com.example.alpha"), shadowOf(app).getNextStartedActivity().getData());
    }

    @Test
    public void backOfflineShowsFinishAdDialogWhoseCloseAndBackFinish() {
        // Marks the mobile network disconnected; in this state back opens FinishAdDialog, not the
        // interstitial.
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED));

        Pheasant_Hdultra_MainActivity first = launch();
        first.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog() instanceof FinishAdDialog);
        // Unlike the exit dialog, this one finishes the screen when closed, by button or by back.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_no).performClick();
        assertTrue(first.isFinishing());

        Pheasant_Hdultra_MainActivity second = launch();
        second.onBackPressed();
        ShadowDialog.getLatestDialog().onBackPressed();
        assertTrue(second.isFinishing());
    }

    @Test
    public void backOnlineShowsTheInterstitialUpToMaxShowsThenLeaves() {
        adServer.apps.add(new String[]{"Alpha", "com.example.alpha"});
        adServer.apps.add(new String[]{"Beta", "com.example.beta"});
        Pheasant_Hdultra_MainActivity activity = launch();
        Dialog exitDialog = exitDialogOnLaunch();
        exitDialog.dismiss();

        activity.onBackPressed();
        // The first back starts loading the interstitials and shows nothing new: the latest dialog
        // is still the dismissed exit dialog.
        waitFor(() -> InterAdManager.ads.size() == 2);
        assertEquals(exitDialog, ShadowDialog.getLatestDialog());

        SharedPreferences counts = app.getSharedPreferences("heli_inter_prefs", 0);
        // Each pass shows one interstitial and reads Alpha's stored count, which runs 0, 1 and so
        // on up to maxShows (-1 would mean the key was never written); with maxShows at 2 that is
        // three showings, and the next back finishes the screen.
        for (int stored = 0; stored <= InterAdManager.maxShows; stored++) {
            activity.onBackPressed();
            Dialog ad = ShadowDialog.getLatestDialog();
            assertTrue(ad.isShowing() && ad.findViewById(com.promo.ads.R.id.img_interad) != null);
            assertEquals(stored, counts.getInt("heli_key_com.example.alpha", -1));
            ad.dismiss();
        }
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        waitFor(activity::isFinishing);
    }

    @Test
    public void declineOnTheInterstitialFinishes() {
        // One loaded app is enough; the decline button on the shown interstitial finishes the
        // screen.
        adServer.apps.add(new String[]{"Alpha", "com.example.alpha"});
        Pheasant_Hdultra_MainActivity activity = launch();
        activity.onBackPressed();
        waitFor(() -> !InterAdManager.ads.isEmpty());
        activity.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(com.promo.ads.R.id.declineButton).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void giftButtonOpensTheDeveloperPageWithoutALoadedAd() {
        Pheasant_Hdultra_MainActivity activity = launch();
        // With no interstitial loaded, the gift button opens AdConfig.developerUrl.
        activity.findViewById(R.id.helsy_gift).performClick();
        assertEquals(Uri.parse(AdConfig.developerUrl), shadowOf(activity).getNextStartedActivity().getData());
    }
}
