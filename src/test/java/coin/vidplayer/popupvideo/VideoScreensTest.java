package coin.vidplayer.popupvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentUris;
import android.content.Intent;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import standin.MediaStoreProvider;

public class VideoScreensTest extends AppTestBase {
    /**
     * Id of the Beach video, kept so the data URI of the view intent can be compared with it.
     */
    private long beach;

    @Before
    public void addVideos() {
        // Inserted as Beach, Cat, Alps, so a list kept in insertion order fails the sorted
        // expectations below.
        beach = MediaStoreProvider.addVideo(app.getContentResolver(), "Beach", "Holiday");
        MediaStoreProvider.addVideo(app.getContentResolver(), "Cat", "Pets");
        MediaStoreProvider.addVideo(app.getContentResolver(), "Alps", "Holiday");
    }

    @Test
    public void allVideosListsEveryTitleAndATapOpensTheVideo() {
        Pheasant_Hdultra_MainActivity activity = launch();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.list);
        waitFor(() -> rows(list).equals(List.of("Alps", "Beach", "Cat")));

        // Child 1 is Beach in the sorted list, so the intent must carry Beach's id and not that of
        // Cat, the second video inserted.
        list.getChildAt(1).performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, beach), view.getData());
        assertEquals("video/*", view.getType());
    }

    @Test
    public void foldersListEachFolderOnceAndOpenItsVideos() {
        Pheasant_Hdultra_MainActivity activity = launch();
        // Tab 1 is the folder view; the expected Holiday, Pets lists Holiday once although it
        // holds two videos.
        tabs(activity).getChildAt(1).performClick();
        waitFor(() -> rows((RecyclerView) activity.findViewById(R.id.list)).equals(List.of("Holiday", "Pets")));

        ((RecyclerView) activity.findViewById(R.id.list)).getChildAt(0).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        // Robolectric only records the started intent, so it is checked here and then used to
        // build the category screen by hand.
        assertEquals(Pheasant_Hdultra_CategoryActivity.class.getName(), open.getComponent().getClassName());
        Pheasant_Hdultra_CategoryActivity category =
                Robolectric.buildActivity(Pheasant_Hdultra_CategoryActivity.class, open).setup().get();
        assertEquals("Holiday", ((TextView) category.findViewById(R.id.title)).getText().toString());
        waitFor(() -> rows((RecyclerView) category.findViewById(R.id.list)).equals(List.of("Alps", "Beach")));

        // The title image acts as a back button: clicking it must finish the category activity.
        category.findViewById(R.id.titleImage).performClick();
        assertTrue(category.isFinishing());
    }

    @Test
    public void searchListsMatchingTitlesAndNoneForAnEmptyField() {
        Pheasant_Hdultra_MainActivity activity = launch();
        tabs(activity).getChildAt(2).performClick();
        // The field is looked up only once the search tab shows it, since findViewById can return
        // null before then.
        waitFor(() -> activity.findViewById(R.id.search) != null && activity.findViewById(R.id.search).isShown());
        EditText field = (EditText) activity.findViewById(R.id.search);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.list);

        // "a" matches Alps only through its capital A, so the search must ignore case; "ea" then
        // narrows the list to Beach alone.
        field.setText("a");
        waitFor(() -> rows(list).equals(List.of("Alps", "Beach", "Cat")));
        field.setText("ea");
        waitFor(() -> rows(list).equals(List.of("Beach")));
        // An empty field must clear the list and not fall back to every video.
        field.setText("");
        waitFor(() -> rows(list).isEmpty());
    }

    @Test
    public void withoutThePermissionTheListAsksForItAndStaysEmpty() {
        // Denied before launch, so the activity's first permission check already fails.
        shadowOf(app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Pheasant_Hdultra_MainActivity activity = launch();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.list);
        waitFor(() -> shadowOf(activity).getLastRequestedPermission() != null);

        assertEquals(List.of(Manifest.permission.READ_EXTERNAL_STORAGE),
                List.of(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
        // Zero items in the adapter, not just no laid-out children: no video may be loaded without
        // the permission.
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
