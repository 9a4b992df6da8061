/*
 * Lists folders instead of videos, using each video's bucket id and bucket name, and sends a
 * tapped folder to the category screen.
 */
package coin.vidplayer.popupvideo.fragment;

import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;

import coin.vidplayer.popupvideo.Model.Track;
import coin.vidplayer.popupvideo.Pheasant_Hdultra_CategoryActivity;

/**
 * Each folder that holds videos, by name; a tap opens the category screen with its videos.
 */
public class FolderFragment extends TrackListFragment {
    @Override
    Cursor query() {
        // The cursor has one row per video, so a folder with three videos has three rows; load()
        // keeps one of them.
        return query(MediaStore.Video.Media.BUCKET_ID, MediaStore.Video.Media.BUCKET_DISPLAY_NAME, null);
    }

    @Override
    void open(int position) {
        Intent intent = new Intent(getContext(), Pheasant_Hdultra_CategoryActivity.class);
        intent.putExtra("EXTRA_TRACK", new Track(ids.get(position), titles.get(position)));
        startActivity(intent);
    }
}
