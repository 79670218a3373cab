/*
 * Lists FCateItem categories as rows from myorder_item_cate showing each category's name, and
 * forwards taps on a row to an OnCateClick callback with the row's view and its item. Taps pass
 * through RxBinding's throttleFirst, so for one second after a forwarded tap, further taps on that
 * row are dropped.
 */
package cn.ys.zkfl.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ys.zkfl.R;
import cn.ys.zkfl.domain.entity.FCateItem;

import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class FcatesDataAdapter extends BaseObjectListAdapter<FCateItem> {

    /**
     * A tap calls this without a null check, so setOnCateClick must be called before rows can be
     * tapped.
     */
    private OnCateClick onCateClick;


    public interface OnCateClick {
        void onClick(View v, FCateItem cateItem);
    }

    public void setOnCateClick(OnCateClick onCateClick) {
        this.onCateClick = onCateClick;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.myorder_item_cate, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        final ItemViewHolder currentHolder = (ItemViewHolder) holder;
        final FCateItem currentItem = getItem(position);
        // Subscribes a click stream on each bind, capturing the item bound at this position; taps
        // at 0 ms and 600 ms deliver one click, and another tap at 1100 ms delivers a second.
        RxView.clicks(currentHolder.itemView).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                onCateClick.onClick(currentHolder.itemView, currentItem);
            }
        });
        currentHolder.cateName.setText(currentItem.getName());
    }


    /**
     * cateName is package-private so FcatesDataAdapter$ItemViewHolder$$ViewBinder can assign it
     * during ButterKnife.bind.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView cateName;

        private FCateItem cateItem;

        public FCateItem getCateItem() {
            return cateItem;
        }

        public void setCateItem(FCateItem cateItem) {
            this.cateItem = cateItem;
        }

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
