/*
 * Pages DyRoom items into a RecyclerView through PagedListAdapter, with each row drawn by a
 * DyRoomView built in code. Binding gives the optional ItemListener to the view as its
 * RoomListener and renders the room. It then asks the listener to load the room's goods into that
 * view. Row clicks report the room at the clicked position. Items match by room id, and matching
 * items are always treated as changed.
 */
package cn.ys.zkfl.view.adapter;

import android.arch.paging.PagedListAdapter;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.ys.zkfl.domain.entity.DyRoom;
import cn.ys.zkfl.view.Layout.DyRoomView;

public class DyRoomAdapter extends PagedListAdapter<DyRoom, DyRoomAdapter.ViewHolder> {

    /**
     * Static, so one callback instance serves every adapter.
     */
    private static final DiffUtil.ItemCallback<DyRoom> mDiffCallback = new ItemCallback();

    private ItemListener itemListener;

    public DyRoomAdapter() {
        super(mDiffCallback);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        DyRoomView view = new DyRoomView(parent.getContext());
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        // With paging placeholders enabled, getItem may return null for a row not yet loaded, and
        // that null is passed on to render and onGoodLoad.
        DyRoom room = getItem(position);
        View view = holder.itemView;

        if (view instanceof DyRoomView) {
            DyRoomView roomView = (DyRoomView) view;
            if (itemListener != null) {
                roomView.setRoomListener(itemListener);
            }
            roomView.render(room);
        }

        // Runs after render, so the listener gets the view already showing this room.
        if(itemListener != null){
            itemListener.onGoodLoad((DyRoomView) view, room);
        }
    }

    public void setItemListener(ItemListener itemListener) {
        this.itemListener = itemListener;
    }

    private static class ItemCallback extends DiffUtil.ItemCallback<DyRoom>{
        @Override
        public boolean areItemsTheSame(DyRoom oldItem, DyRoom newItem) {
            // Two rooms are the same item when their ids are equal; the old item's room id must
            // not be null.
            return oldItem.getRoomId().equals(newItem.getRoomId());
        }

        @Override
        public boolean areContentsTheSame(DyRoom oldItem, DyRoom newItem) {
            // A refreshed room is always rebound, so changed fields show.
            return false;
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Uses the layout position, the row as currently drawn; clicks with NO_POSITION are
            // ignored.
            if(itemListener != null && getLayoutPosition() != RecyclerView.NO_POSITION){
                itemListener.onItemClicked(v, getItem(getLayoutPosition()));
            }
        }
    }

    /**
     * Extends RoomListener so one object can serve both this adapter and each DyRoomView it binds.
     */
    public interface ItemListener extends DyRoomView.RoomListener{
        /**
         * 点击房间
         * @param view
         * @param room
         */
        void onItemClicked(View view, DyRoom room);

        /**
         * 加载房间下列物品
         * @param view
         * @param room
         */
        void onGoodLoad(DyRoomView view, DyRoom room);
    }
}
