/*
 * Lists every video on external storage by its id and title, sorted by title, with no selection
 * applied.
 */
package coin.vidplayer.popupvideo.fragment;

import android.database.Cursor;
import android.provider.MediaStore;

/**
 * Every video on the device, by title.
 */
public class AllVideoFragment extends TrackListFragment {
    @Override
    Cursor query() {
        return query(MediaStore.Video.Media._ID, MediaStore.Video.Media.TITLE, null);
    }
}
