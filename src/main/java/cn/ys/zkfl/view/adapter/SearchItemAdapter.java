/*
 * Shows a list of search strings. Each holder subscribes one throttled click stream when it is
 * created, and each bind updates the `searchText` that the stream reports. A click therefore
 * always reports the text currently bound to that row.
 */
package cn.ys.zkfl.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ys.zkfl.R;

import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class SearchItemAdapter extends BaseObjectListAdapter<String> {

    private OnItemClickListener mOnItemClickListener;
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_prompt_hot_item, parent, false);
        return new ItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        final ItemViewHolder itemHolder = (ItemViewHolder) holder;
        // Stored on the holder because the click subscription made in the constructor reads this
        // field at click time, not at bind time.
        itemHolder.searchText = getItem(position);
        itemHolder.itemText.setText(itemHolder.searchText);
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView itemText;
        String searchText;
        public ItemViewHolder(final View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
            // Subscribed once per holder, not per bind. `mOnItemClickListener` is read at click
            // time, so it must be set before any row is clicked.
            RxView.clicks(itemView).throttleFirst(1000L, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    mOnItemClickListener.onClick(itemView, searchText);//点击
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onClick(View itemView, String text);
    }
}
