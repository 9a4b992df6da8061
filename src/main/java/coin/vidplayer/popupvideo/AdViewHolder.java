/*
 * Holds one promo-grid row's icon and name views, found once when the holder is made, so binding a
 * row needs no lookup.
 */
package coin.vidplayer.popupvideo;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One cell of the promo grid, from localad_adview_listitem.
 */
public final class AdViewHolder extends RecyclerView.ViewHolder {
    public final ImageView iconImv;
    public final TextView nameTv;

    public AdViewHolder(View view) {
        super(view);
        iconImv = (ImageView) view.findViewById(R.id.ad_icon);
        nameTv = (TextView) view.findViewById(R.id.ad_name);
    }
}
