package coin.vidplayer.popupvideo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import standin.MediaStoreProvider;

/**
 * The start (not one of the tests): the manifest's launcher activity under Robolectric, with the ad
 * server and media store stand-ins started and filled with a few entries. Prints what the screen
 * then shows. Run it with: mvn -q test -Dtest=Start
 */
public class Start extends AppTestBase {

    @Test
    public void start() throws ClassNotFoundException {
        adServer.apps.add(new String[]{"Puzzle Town", "com.example.puzzletown"});
        adServer.apps.add(new String[]{"Star Runner", "com.example.starrunner"});
        // Two of the three videos share the Holiday folder, so a folder view has two rows to show
        // for three videos.
        MediaStoreProvider.addVideo(app.getContentResolver(), "Beach walk", "Holiday");
        MediaStoreProvider.addVideo(app.getContentResolver(), "Mountain view", "Holiday");
        MediaStoreProvider.addVideo(app.getContentResolver(), "Cat playing", "Pets");

        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Class.forName on the launcher intent's component follows whatever activity the manifest
        // declares; asSubclass throws ClassCastException if that class is not an Activity.
        Activity activity = Robolectric.buildActivity(
                Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup().get();
        finishAsyncTasks();
        // One more frame, so that the exit dialog's grid is laid out.
        waitFor(() -> true);

        System.out.println("Toolbar: " + ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        System.out.println("Tabs: " + rows(tabs(activity)));
        System.out.println("List: " + rows((RecyclerView) activity.findViewById(R.id.list)));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // getLatestDialog is null when no dialog has been created, and isShowing skips one that
        // was already dismissed.
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog " + dialog.getClass().getSimpleName() + ": "
                    + rows((RecyclerView) dialog.findViewById(R.id.ad_recycle_view)));
        }
    }
}
