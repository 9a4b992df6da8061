/*
 * Tests the make-playlist screen's result for a named, an empty and a canceled playlist, and that
 * CardFragment's title survives recreation of its activity.
 */
package coin.vidplayer.popupvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The make-playlist screen and CardFragment. */
public class ScreensTest extends AppTestBase {

    @Test
    public void makePlaylistReturnsTheNameAndRefusesAnEmptyOne() {
        // Built fresh for each test, so the name field starts empty.
        Pheasant_Hdultra_MakePlaylistActivity activity =
                Robolectric.buildActivity(Pheasant_Hdultra_MakePlaylistActivity.class).setup().get();
        // With the field empty, create shows the empty_field toast and the screen stays open.
        activity.findViewById(R.id.create).performClick();
        assertEquals(app.getString(R.string.empty_field), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        ((EditText) activity.findViewById(R.id.playlist)).setText("Road trip");
        // A named playlist finishes with RESULT_OK and returns the name under EXTRA_ALBUM_TITLE.
        activity.findViewById(R.id.create).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("Road trip", shadowOf(activity).getResultIntent().getStringExtra("EXTRA_ALBUM_TITLE"));
    }

    @Test
    public void makePlaylistCancelReturnsCanceled() {
        Pheasant_Hdultra_MakePlaylistActivity activity =
                Robolectric.buildActivity(Pheasant_Hdultra_MakePlaylistActivity.class).setup().get();
        // Cancel finishes with RESULT_CANCELED.
        activity.findViewById(R.id.cancel).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void cardFragmentShowsItsTitleAlsoWhenRecreated() {
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        // The fragment is added to the host's content view and committed at once, so its view
        // exists for the next line.
        host.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, CardFragment.newInstance("Switch ViewPager Folder")).commitNow();
        assertEquals("Switch ViewPager Folder", ((TextView) host.get().findViewById(R.id.card_title_tv)).getText().toString());
        // recreate() rebuilds the activity and its fragment, and the title must come back
        // unchanged.
        host.recreate();
        assertEquals("Switch ViewPager Folder", ((TextView) host.get().findViewById(R.id.card_title_tv)).getText().toString());
    }
}
