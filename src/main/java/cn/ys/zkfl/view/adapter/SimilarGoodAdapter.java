/*
 * Lists GoodBasicInfo goods as fixed-width cells showing picture, title, final price and coupon
 * text, and reports taps with the item and its position to a SimilarGoodListener. The holder sizes
 * each picture as a square of one third of the screen width after subtracting 32dp, and uses the
 * same width as the title's maximum. The click position comes from getAdapterPosition at click
 * time, not from the bind position.
 */
package cn.ys.zkfl.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ys.zkfl.MyApplication;
import cn.ys.zkfl.R;
import cn.ys.zkfl.domain.entity.GoodBasicInfo;

import com.facebook.drawee.view.SimpleDraweeView;

public class SimilarGoodAdapter extends BaseObjectListAdapter<GoodBasicInfo> {
    SimilarGoodListener similarGoodListener;
    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = View.inflate(parent.getContext(), R.layout.item_similar_goods, null);
        return new ItemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder itemHolder = (ItemViewHolder) holder;
        GoodBasicInfo itemInfo = getItem(position);
        itemHolder.sdvPic.setImageURI(itemInfo.getPicUrl());
        itemHolder.tvTitle.setText(itemInfo.getTitle());
        itemHolder.tvFinalPrice.setText(itemInfo.getFinalPriceSymbol());

        // The coupon value is turned into a string before formatting, so the txt_coupon_
        // placeholder receives text.
        itemHolder.tvCoupon.setText(String.format(MyApplication.getContext().getString(R.string.txt_coupon_), String.valueOf(itemInfo.getCoupon())));
    }

    class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        SimpleDraweeView sdvPic;
        TextView tvTitle;
        TextView tvFinalPrice;
        TextView tvCoupon;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);

            // Three square pictures per row across the screen width minus 32dp
            int width = (int) ((MyApplication.getContext().getResources().getDisplayMetrics().widthPixels - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32, MyApplication.getDisplayMetrics())) / 3);
            // On a 1080px wide screen at density 3, 32dp is 96px, so width is (1080 - 96) / 3 =
            // 328px.
            sdvPic.getLayoutParams().width = width;
            sdvPic.getLayoutParams().height = width;
            tvTitle.setMaxWidth(width);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition can be NO_POSITION while a layout is pending, which getItem will
            // not accept.
            if (similarGoodListener != null && getAdapterPosition() != RecyclerView.NO_POSITION)
                similarGoodListener.onItemClicked(getAdapterPosition(), getItem(getAdapterPosition()));
        }
    }

    /**
     * Until a listener is set, taps are ignored.
     */
    public void setSimilarGoodListener(SimilarGoodListener similarGoodListener) {
        this.similarGoodListener = similarGoodListener;
    }

    public interface SimilarGoodListener{
        void onItemClicked(int position, GoodBasicInfo item);
    }
}
