/*
 * Shows a paged, month-grouped history of active-value changes in a RecyclerView. The paging
 * library feeds ActiveDetailVo pages through the diff callback, and onCreateViewHolder inflates
 * one row layout per holder. onBindViewHolder fills the holder and decides whether the row opens a
 * new month section by comparing its month with the row above.
 */
package cn.ys.zkfl.view.adapter;

import android.arch.paging.PagedListAdapter;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ys.zkfl.MyApplication;
import cn.ys.zkfl.R;
import cn.ys.zkfl.domain.entity.ActiveDetailVo;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ActiveDetailPageAdapter extends PagedListAdapter<ActiveDetailVo, RecyclerView.ViewHolder> {

    /**
     * Formats a month timestamp as the year-and-month section header text; one instance is shared
     * by every bind on this adapter.
     */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年M月");

    public ActiveDetailPageAdapter() {
        super(mDiffCallback);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
        View v = layoutInflater.inflate(R.layout.item_history_active_detail, viewGroup, false);
        return new ItemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            final ActiveDetailVo item = getItem(position);
            ItemViewHolder itemHolder = (ItemViewHolder) holder;

            boolean hasTitle;
            // A header is shown on the first row and wherever the month value drops below the
            // previous row's, so a list sorted newest first gets one header per month; e.g. month
            // values M, M, N with N smaller than M show headers on rows 0 and 2 only.
            if (position == 0) {
                hasTitle = true;
            } else {
                if (item.getGmtCreateMonth() >= getItem(position - 1).getGmtCreateMonth()) {
                    hasTitle = false;
                } else {
                    hasTitle = true;
                }
            }

            if (hasTitle) {
                itemHolder.titleArea.setVisibility(View.VISIBLE);
                itemHolder.titleTime.setText(dateFormat.format(new Date(item.getGmtCreateMonth())));
            } else {
                // A recycled holder may have shown a header before, so the hidden state and the
                // empty text are both set explicitly.
                itemHolder.titleArea.setVisibility(View.GONE);
                itemHolder.titleTime.setText("");
            }

            String time = item.getGmtCreateStr1();
            itemHolder.tvTime.setTextColor(MyApplication.getContext().getResources().getColor(R.color.darkBackground));
            itemHolder.tvTime.setText(time);

            String source = item.getDescStr();
            itemHolder.tvSource.setTextColor(MyApplication.getContext().getResources().getColor(R.color.darkBackground));
            itemHolder.tvSource.setText(source);


            int active = item.getActive();
            int increase = item.getIncrease();

            itemHolder.tvChange.setTextColor(MyApplication.getContext().getResources().getColor(R.color.darkBackground));
            // The sign comes from the increase flag alone and the magnitude from active: increase
            // 0 with active 5 shows -5, and any other increase value shows +5.
            itemHolder.tvChange.setText((increase == 0 ? "-" : "+") + active);

            int totalActive = item.getAfterActive();
            itemHolder.tvActiveAll.setTextColor(MyApplication.getContext().getResources().getColor(R.color.darkBackground));
            itemHolder.tvActiveAll.setText(String.valueOf(totalActive));

        } catch (Exception e) {
            // Any exception during binding is only logged; the row keeps whatever its views were
            // already set to.
            Log.e("ActiveDetailPageAdapter", "onBindData,error=" + e.getMessage());
        }
    }


    /**
     * Rows are matched by id; contents never count as the same, so a refreshed row is always
     * rebound.
     */
    private static DiffUtil.ItemCallback<ActiveDetailVo> mDiffCallback =
            new DiffUtil.ItemCallback<ActiveDetailVo>() {
                @Override
                public boolean areItemsTheSame(
                        ActiveDetailVo oldItem, ActiveDetailVo newItem) {
                    return oldItem.getId() == newItem.getId();
                }

                @Override
                public boolean areContentsTheSame(
                        ActiveDetailVo oldItem, ActiveDetailVo newItem) {
                    return false;
                }
            };


    /**
     * Fields are filled by ButterKnife.bind in the constructor, so they are usable as soon as the
     * holder exists.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        ItemViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
        TextView tvTime;
        TextView tvSource;
        TextView tvChange;
        TextView tvActiveAll;
        TextView titleTime;
        LinearLayout titleArea;
    }
}
