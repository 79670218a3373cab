/*
 * Shows search suggestion strings, one text row each. Each holder subscribes to its own item
 * view's clicks once, in its constructor. Binding only swaps the string the holder carries, so a
 * click reports the text currently shown on that row through OnItemClickListener.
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

public class AutoCompleteSearchItemAdapter extends BaseObjectListAdapter<String> {

    public AutoCompleteSearchItemAdapter() {
    }

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
        View v = layoutInflater.inflate(R.layout.auto_complete_search_item, viewGroup, false);
        return new ItemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        final ItemViewHolder itemHolder = (ItemViewHolder)holder;
        // Kept on the holder because the click subscription reads it at click time rather than at
        // bind time.
        itemHolder.searchText = getItem(position);
        itemHolder.itemText.setText(itemHolder.searchText);
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder{
        String searchText;
        TextView itemText;
        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // Clicks are throttled to the first in each 1000 ms window; setOnItemClickListener
            // must have been called before a click reaches here, since the listener is used
            // without a null check.
            RxView.clicks(itemView).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    mOnItemClickListener.onClick(itemView,searchText);
                }
            });

        }
    }
    public interface OnItemClickListener {
        void onClick(View view,String text);
    }
}
