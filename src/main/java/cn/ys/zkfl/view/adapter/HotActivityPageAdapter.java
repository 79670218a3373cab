package cn.ys.zkfl.view.adapter;

import android.arch.paging.PagedListAdapter;
import android.net.Uri;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ys.zkfl.R;
import cn.ys.zkfl.domain.entity.BannerADData;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

public class HotActivityPageAdapter extends PagedListAdapter<BannerADData, RecyclerView.ViewHolder> {
    /**
     * Diff rules for paged banner items. Identity is the id alone, and contents also compare the
     * image URL, with null treated as empty.
     */
    private static DiffUtil.ItemCallback<BannerADData> mDiffCallback = new DiffUtil.ItemCallback<BannerADData>() {
        /**
         * Called to check whether two objects represent the same Item.
         * <p>
         * For example, if your items have unique ids, this method should check their id equality.
         *
         * @param oldItem The item in the old list.
         * @param newItem The item in the new list.
         * @return True if the two items represent the same object or false if they are different.
         */
        @Override
        public boolean areItemsTheSame(BannerADData oldItem, BannerADData newItem) {
            // Compared with ==. If getId returns a boxed number, this compares references rather
            // than values.
            return oldItem.getId()==newItem.getId();
        }

        /**
         * Called to check whether two items have the same data.
         * <p>
         * This information is used to detect if the contents of an item have changed.
         * <p>
         * This method to check equality instead of {@link Object#equals(Object)} so that you can
         * change its behavior depending on your UI.
         * <p>
         * For example, if you are using DiffUtil with a
         * {@link RecyclerView.Adapter RecyclerView.Adapter}, you should
         * return whether the items' visual representations are the same.
         * <p>
         * This method is called only if {@link #areItemsTheSame(Object, Object)} returns
         * {@code true} for these items.
         *
         * @param oldItem The item in the old list.
         * @param newItem The item in the new list.
         * @return True if the contents of the items are the same or false if they are different.
         */
        @Override
        public boolean areContentsTheSame(BannerADData oldItem, BannerADData newItem) {
            String imgUrl = oldItem.getImgUrl() == null ? "" : oldItem.getImgUrl();
            String url = newItem.getImgUrl() == null ? "" : newItem.getImgUrl();
            // Memo is not compared, so a memo-only change keeps the old row without rebinding it.
            return oldItem.getId()==newItem.getId()&&imgUrl.equals(url);
        }
    };
    private OnActionListener onActionListener;

    public HotActivityPageAdapter() {
        super(mDiffCallback);
    }

    public void setOnActionListener(OnActionListener onActionListener) {
        this.onActionListener = onActionListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hot_activity, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BannerADData data = getItem(position);
        final ItemViewHolder itemHolder = (ItemViewHolder) holder;
        String img = data.getImgUrl();
        String memo = data.getMemo();
        // An empty URL leaves the image view unchanged, so a recycled row may still show a
        // previous banner.
        if (!TextUtils.isEmpty(img)) {
            itemHolder.mView.setImageURI(Uri.parse(img));
        }
        // Both branches set the text, so a recycled row never shows a stale memo.
        if (!TextUtils.isEmpty(memo)){
            itemHolder.tvMemo.setVisibility(View.VISIBLE);
            itemHolder.tvMemo.setText(memo);
        }else {
            itemHolder.tvMemo.setText("");
            itemHolder.tvMemo.setVisibility(View.GONE);
        }
        // Each bind subscribes again on the same view. Taps are throttled to one per second, and
        // the click handler uses the item captured at bind time.
        RxView.clicks(itemHolder.itemView)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(v -> {
                    if (onActionListener != null) {
                        onActionListener.onClick(itemHolder.mView, data);
                    }
                });
    }

    /**
     * Reports each row's exposure as it comes on screen. An item that is not yet loaded (null) is
     * not reported. An invalid position, such as NO_POSITION during layout changes, is swallowed
     * by the empty catch.
     */
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        try {
            int position = holder.getAdapterPosition();
            BannerADData ad = getItem(position);
            if (ad != null && onActionListener != null) {
                onActionListener.onAttachToWindow(position, ad);
            }
        }catch (Exception e){}
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView mView;
        TextView tvMemo;
        ItemViewHolder(View itemView) {
            super(itemView);
            mView = (SimpleDraweeView) itemView.findViewById(R.id.image);
            tvMemo = (TextView) itemView.findViewById(R.id.tv_memo);
        }
    }

    /**
     * Callbacks for row exposure and throttled clicks. The clicked view passed on is the image,
     * not the whole row.
     */
    public interface OnActionListener {
        void onAttachToWindow(int position, BannerADData data);

        void onClick(View view, BannerADData data);
    }
}
