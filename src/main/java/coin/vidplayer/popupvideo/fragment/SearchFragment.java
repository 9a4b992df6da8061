/*
 * Reuses the list with its search field shown and re-runs the query on every edit, so the list
 * follows the typed text.
 */
package coin.vidplayer.popupvideo.fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A text field above the list: the videos whose title holds the typed text; none for an empty field.
 */
public class SearchFragment extends TrackListFragment implements TextWatcher {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The base layout holds the field, but only this screen shows it.
        searchField.setVisibility(View.VISIBLE);
        searchField.addTextChangedListener(this);
        return view;
    }

    @Override
    Cursor query() {
        String text = searchField.getText().toString();
        if (text.isEmpty()) {
            // Null makes load() clear the list, so an emptied field shows nothing instead of every
            // video.
            return null;
        }
        // The text is wrapped in % so it matches anywhere in the title; for example, "ach" finds
        // "Beach".
        return query(MediaStore.Video.Media._ID, MediaStore.Video.Media.TITLE,
                MediaStore.Video.Media.TITLE + " LIKE ?", "%" + text + "%");
    }

    @Override
    public void afterTextChanged(Editable s) {
        load();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
