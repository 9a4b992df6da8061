/*
 * Shows the contents of one Track. The Track comes as the parcelable extra "EXTRA_TRACK", and its
 * title becomes the screen title. A TrackListFragment built from the track's id fills R.id.main,
 * and tapping the title image closes the screen.
 */
package coin.vidplayer.popupvideo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import coin.vidplayer.popupvideo.Model.Track;
import coin.vidplayer.popupvideo.fragment.TrackListFragment;

public class Pheasant_Hdultra_CategoryActivity extends BaseActivity implements View.OnClickListener {

    private Intent intent;
    private ImageView titleImage;
    private TextView titleView;
    private Track track;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.titleImage:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.phonix_activity_new_window);
        intent = getIntent();
        // The extra is required, because track is dereferenced two steps later with no null check,
        // so a launch Intent without EXTRA_TRACK fails in onCreate.
        track = intent.getParcelableExtra("EXTRA_TRACK");
        titleView = (TextView) findViewById(R.id.title);
        titleImage = (ImageView) findViewById(R.id.titleImage);
        titleImage.setOnClickListener(this);

        titleView.setText(track.title);

        TrackListFragment trackListFragment = TrackListFragment.newInstance(track.id);

        // replace swaps out whatever fragment R.id.main already holds, so only this track's list
        // is shown.
        getSupportFragmentManager().beginTransaction().replace(R.id.main, trackListFragment).commit();
    }
}
