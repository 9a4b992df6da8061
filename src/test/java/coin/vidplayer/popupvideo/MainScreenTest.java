/*
 * Tests the main screen on launch and when its tabs are tapped: the toolbar title, the fragment in
 * the container, the saved tab index, the settings screen opened by the last tab, and the start of
 * SetupService.
 */
package coin.vidplayer.popupvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;

import coin.vidplayer.popupvideo.Model.PrefKeys;
import coin.vidplayer.popupvideo.app.SettingsActivity;
import coin.vidplayer.popupvideo.fragment.AllVideoFragment;
import coin.vidplayer.popupvideo.fragment.FolderFragment;
import coin.vidplayer.popupvideo.fragment.SearchFragment;
import coin.vidplayer.popupvideo.service.SetupService;

import java.util.List;

import org.junit.Test;

import standin.MediaStoreProvider;

public class MainScreenTest extends AppTestBase {

    @Test
    public void launchShowsToolbarTabsAndAllVideos() {
        // Adds one video whose title the All Video list should show.
        MediaStoreProvider.addVideo(app.getContentResolver(), "Beach", "Holiday");
        Pheasant_Hdultra_MainActivity activity = launch();

        assertEquals("All Video", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());
        // Tabs are in order 0 to 3, and the tests below tap them by this index.
        assertEquals(List.of("All Video", "Folder", "SEARCH", "SETTING"), rows(tabs(activity)));
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof AllVideoFragment);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.list);
        // The list fills on resume from the media store, so the test waits for the row.
        waitFor(() -> rows(list).equals(List.of("Beach")));
        // Launch also starts SetupService, which applies the saved settings.
        assertEquals(SetupService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void tabsShowTheirScreensAndSaveTheChoice() {
        Pheasant_Hdultra_MainActivity activity = launch();
        ViewGroup tabs = tabs(activity);
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);

        // Each tap's fragment change is awaited before the title and the saved index are checked.
        tabs.getChildAt(1).performClick();
        waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof FolderFragment);
        assertEquals("Folder", toolbar.getTitle().toString());
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(app).getInt(PrefKeys.currentTabKey, -1));

        tabs.getChildAt(2).performClick();
        waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof SearchFragment);
        assertEquals("Search", toolbar.getTitle().toString());

        // The settings tab opens SettingsActivity and still saves 3, but the container keeps
        // SearchFragment.
        tabs.getChildAt(3).performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), settings.getComponent().getClassName());
        assertEquals(3, PreferenceManager.getDefaultSharedPreferences(app).getInt(PrefKeys.currentTabKey, -1));
        waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof SearchFragment);

        // Going back to tab 0 brings back All Video and its title.
        tabs.getChildAt(0).performClick();
        waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof AllVideoFragment);
        assertEquals("All Video", toolbar.getTitle().toString());
    }
}
