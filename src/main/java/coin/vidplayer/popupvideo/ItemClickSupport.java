/*
 * Adds item click and long-click handling to a RecyclerView. from() keeps one helper per view by
 * storing it in a view tag. The constructor registers an attach listener that puts the internal
 * listeners on each child as it attaches, and a click is turned into the holder's adapter position
 * and passed to itemClickListener. Listeners must be assigned before items attach, because
 * children that are already attached never get handlers.
 */
package coin.vidplayer.popupvideo;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public final class ItemClickSupport {
    final RecyclerView recyclerView;
    public OnItemClickListener itemClickListener;
    ItemLongClickListener itemLongClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface ItemLongClickListener {
        boolean onLongItemClick();
    }

    private ItemClickSupport(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // This tag is how from() finds the existing instance instead of registering a second
        // attach listener.
        recyclerView.setTag(R.id.item_click_support, this);
        recyclerView.addOnChildAttachStateChangeListener(attachListener);
    }

    public static ItemClickSupport from(RecyclerView view) {
        ItemClickSupport support = (ItemClickSupport) view.getTag(R.id.item_click_support);
        if (support == null) {
            support = new ItemClickSupport(view);
        }
        return support;
    }

    View.OnClickListener internalClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(v);
                // getAdapterPosition returns NO_POSITION, which is -1, while a layout is pending
                // after a data change, and that value goes straight to the listener.
                itemClickListener.onItemClick(holder.getAdapterPosition());
            }
        }
    };

    View.OnLongClickListener internalLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            boolean consume = false;
            if(itemLongClickListener != null){
                consume = itemLongClickListener.onLongItemClick();
            }
            // Returning true consumes the long press; with no listener it returns false, so normal
            // handling continues.
            return consume;
        }
    };

    private RecyclerView.OnChildAttachStateChangeListener attachListener = new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewAttachedToWindow(View view) {
            // Checked each time a child attaches, so a listener assigned later reaches only the
            // views that attach after that.
            if (itemClickListener != null) {
                view.setOnClickListener(internalClickListener);
            }

            if(itemLongClickListener != null){
                view.setOnLongClickListener(internalLongClickListener);
            }
        }

        @Override
        public void onChildViewDetachedFromWindow(View view) {

        }
    };
}
