/*
 * Fragment that shows a single title string in a card: newInstance stores the title in the
 * arguments bundle, onCreate reads it back into the field, and onCreateView writes it into the
 * card's title view.
 */
package coin.vidplayer.popupvideo;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

@SuppressLint("ValidFragment")
public final class CardFragment extends Fragment{
    /**
     * Read from the arguments bundle in onCreate, so an instance the system recreates through the
     * empty constructor gets it back.
     */
    private String title;

    public CardFragment(){}

    public static CardFragment newInstance(String title){
        CardFragment fragment = new CardFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null for an instance made with the empty constructor and never given
        // arguments, so callers should build it through newInstance.
        title = getArguments().getString("title");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // With a null parent, the layout params in the root of the card layout are not applied
        // when it is inflated.
        View view = inflater.inflate(R.layout.gift_fr_simple_card, null);
        TextView titleTv = (TextView)view.findViewById(R.id.card_title_tv);
        titleTv.setText(title);
        return view;
    }
}
