/*
 * Shows a horizontal list of child categories as radio buttons with a single checked position.
 * Selection starts at position 0. A click on a tab moves the check only when a TabClick listener
 * is set: the adapter stores the position, rebinds every row and then reports the tab to the
 * listener.
 */
package cn.ys.zkfl.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import cn.ys.zkfl.R;
import cn.ys.zkfl.domain.entity.GoodsNav;

import java.util.List;

public class TabAdapter extends RecyclerView.Adapter<TabAdapter.ViewHolder> {

    private Context mContext;
    /**
     * The caller's list is kept as passed, not copied. A null list counts as zero tabs.
     */
    private List<GoodsNav.R.ChildCates> second_list = null;
    private int defaultCehckedPosition = 0;
    private TabClick mTabClick;

    public TabAdapter(Context context, List<GoodsNav.R.ChildCates> list) {
        this.mContext = context;
        this.second_list = list;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.list_item_tabs, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final GoodsNav.R.ChildCates tabInfo = second_list.get(position);
        // A tab with a null or empty name hides its button, but the tab still takes a position.
        if (!TextUtils.isEmpty(tabInfo.name)) {
            holder.cardTitleTv.setVisibility(View.VISIBLE);
            holder.cardTitleTv.setText(tabInfo.name);
        } else {
            holder.cardTitleTv.setVisibility(View.GONE);
        }
        // Checking is recomputed on every bind, so after notifyDataSetChanged only the stored
        // position stays checked and recycled rows lose any stale check.
        if (defaultCehckedPosition == position) {
            holder.cardTitleTv.setChecked(true);
        } else {
            holder.cardTitleTv.setChecked(false);
        }
        holder.cardTitleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mTabClick) {
                    // The position is the one captured when this row was bound. The selection is
                    // updated and redrawn before the listener runs, so the listener sees the new
                    // state.
                    defaultCehckedPosition = position;
                    notifyDataSetChanged();
                    mTabClick.onTabClick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return second_list == null ? 0 : second_list.size();
    }

    // 点击事件
    public interface TabClick {
        void onTabClick(View v, int position);
    }


    public void setTabClick(TabClick tabClick) {
        this.mTabClick = tabClick;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        RadioButton cardTitleTv;

        public ViewHolder(View view) {
            super(view);
            cardTitleTv = (RadioButton) view.findViewById(R.id.card_title_tv);
        }
    }
}
