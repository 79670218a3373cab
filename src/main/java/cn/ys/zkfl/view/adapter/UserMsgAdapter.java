/*
 * Shows MessageInfo items as message rows with an unread marker, a title width cap and click
 * reporting. An item's own read flag drives the marker, except for official messages, whose marker
 * depends on membership in the readIds list supplied by setReadIds and extended by addReadId. A
 * click converts the layout position to a data index by subtracting one and passes the item to the
 * listener set through addItemClickListener.
 */
package cn.ys.zkfl.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ys.zkfl.MyApplication;
import cn.ys.zkfl.R;
import cn.ys.zkfl.domain.entity.MessageInfo;

import java.util.List;

public class UserMsgAdapter extends BaseObjectListAdapter<MessageInfo> {

    /**
     * Null until setReadIds; the list passed in is stored as-is, so addReadId appends to the
     * caller's own list.
     */
    private List<Integer> readIds;

    /**
     * Computed on the first bind that needs it and then reused for every row.
     */
    private int maxTvTitleWidth;//标题textview最大的显示宽度（为了日期能完整显示全）

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_system_msg, parent, false);
        return new VHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        super.onBindViewHolder(holder, position);

        MessageInfo itemData = getItem(position);

        VHolder vHolder = (VHolder) holder;
        vHolder.tvTitle.setText(itemData.getTitle());

        // A subType of -1 shows the summary; any other value shows the full content.
        if (itemData.getSubType() == -1) {
            vHolder.tvContent.setText(itemData.getSummary());
        } else {
            vHolder.tvContent.setText(itemData.getContent());
        }

        vHolder.tvDate.setText(itemData.getGmtCreateStr());
        if (itemData.hasRead()) {
            vHolder.ivSign.setVisibility(View.INVISIBLE);
        } else {
            vHolder.ivSign.setVisibility(View.VISIBLE);
        }

        // For official messages this overrides the hasRead result above, so only readIds
        // membership decides their marker.
        if(itemData.isOfficialMsg()){
            if(readIds != null && readIds.contains(itemData.getId())){
                vHolder.ivSign.setVisibility(View.INVISIBLE);
            }else {
                vHolder.ivSign.setVisibility(View.VISIBLE);
            }
        }

        //设置标题的最大宽度
        if(vHolder.tvTitle.getMaxWidth() == Integer.MAX_VALUE){

            // TextView reports Integer.MAX_VALUE when no maximum width is set, so only holders
            // without a cap reach this block.
            if(maxTvTitleWidth <= 0){

                // measure(0,0) is an unspecified measure spec in both directions, which gives the
                // date's natural width before the row has been laid out.
                if(vHolder.tvDate.getMeasuredWidth() == 0){
                    vHolder.tvDate.measure(0,0);
                }

                // Screen width minus the date width minus eight times the row's left padding, e.g.
                // 1080 − 200 − 8×20 = 720.
                maxTvTitleWidth = MyApplication.getContext().getResources().getDisplayMetrics().widthPixels
                        - vHolder.tvDate.getMeasuredWidth()
                        - vHolder.itemView.getPaddingLeft() * 8;
            }
            // A non-positive result leaves the title uncapped, and because the field stays at or
            // below 0 the width is recomputed on the next bind.
            if(maxTvTitleWidth > 0){
                vHolder.tvTitle.setMaxWidth(maxTvTitleWidth);
            }
        }
    }

    public void setReadIds(List<Integer> readIds) {
        this.readIds = readIds;
    }

    /**
     * Does nothing while readIds is null and does not redraw rows, so the caller must trigger a
     * rebind to update markers.
     */
    public void addReadId(Integer msgId){
        if(this.readIds != null){
            readIds.add(msgId);
        }
    }

    class VHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @Bind(R.id.tvTitle)
        TextView tvTitle;
        @Bind(R.id.ivSign)
        ImageView ivSign;
        @Bind(R.id.tvDate)
        TextView tvDate;
        @Bind(R.id.tvContent)
        TextView tvContent;
        @Bind(R.id.tvCheckDetail)
        TextView tvCheckDetail;

        public VHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);

            // Caps the marker at five sevenths of the screen width using integer arithmetic, e.g.
            // 5×1080/7 = 771.
            ivSign.setMaxWidth(5 * MyApplication.getContext().getResources()
                    .getDisplayMetrics().widthPixels / 7);
        }

        @Override
        public void onClick(View v) {

            int datapos = getLayoutPosition();

            // Layout position 0 and negative positions are ignored; any other position maps to
            // data index position − 1.
            if (datapos <= 0) {
                return;
            } else {
                datapos -= 1;
            }
            // The marker is hidden before the item lookup, so it disappears even if the lookup
            // then returns null, and readIds is not updated here.
            ivSign.setVisibility(View.INVISIBLE);

            MessageInfo itemData = getItem(datapos);

            if (itemData == null) {
                return;
            }

            if (mItemClickListener != null) {
                mItemClickListener.onClicked(datapos, itemData);
            }
        }
    }

    public void addItemClickListener(ItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    /**
     * Null until addItemClickListener is called, in which case clicks still hide the marker but
     * report nothing.
     */
    private ItemClickListener mItemClickListener;

    public interface ItemClickListener {
        void onClicked(int pos, MessageInfo data);
    }
}
