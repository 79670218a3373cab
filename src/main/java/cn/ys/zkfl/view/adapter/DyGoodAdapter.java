/*
 * Shows DyRoomGood items as rows with an image, title, current price, struck-through original
 * price and a fan amount, inflated from view_dy_room_good_ver. Each holder's buy button reports
 * clicks to an optional DyGoodListener. The call passes the pressed LoadingButton together with
 * the good at the holder's current adapter position.
 */
package cn.ys.zkfl.view.adapter;

import android.graphics.Paint;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.fenvitor.com.loadingdrawable.render.LoadingButton;

import butterknife.ButterKnife;

import cn.ys.zkfl.MyApplication;
import cn.ys.zkfl.R;
import cn.ys.zkfl.commonlib.utils.Arith;
import cn.ys.zkfl.domain.entity.DyRoomGood;

import com.blankj.utilcode.util.SpanUtils;
import com.facebook.drawee.view.SimpleDraweeView;

public class DyGoodAdapter extends BaseObjectListAdapter<DyRoomGood> {

    /**
     * Null until setGoodListener is called; buy clicks are ignored while it is null.
     */
    DyGoodListener goodListener;

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_dy_room_good_ver, parent, false);
        ItemViewHolder holder = new ItemViewHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;

        DyRoomGood good = getItem(position);

        // With no image URL the image is cleared; the rest of the row is filled as usual.
        String imgUrl = good.getImgUrl();

        itemViewHolder.top.setImageURI(TextUtils.isEmpty(imgUrl) ? null : Uri.parse(imgUrl));

        String title = good.getItemTitle();

        if (!TextUtils.isEmpty(title)) {
            itemViewHolder.tvTitle.setText(title);
        }

        // Printed with String.valueOf after the yen sign, so 12.5 reads "￥12.5"; setFontProportion
        // applies to the last appended span, drawing the number at 1.5 times the sign's size.
        Float finalPrice = good.getTruePrice();

        SpanUtils.with(itemViewHolder.tvFinalPrice)
                .append("￥")
                .append(String.valueOf(finalPrice))
                .setFontProportion(1.5f)
                .create();

        // Arith.roundString is called with 1 here and with 2 for the fan amount below; each result
        // fills the format argument of its string resource.
        String orgiPrice = Arith.roundString(good.getOriginPrice(), 1);

        // Set on every bind so the original price is drawn struck through whichever row the holder
        // showed before.
        itemViewHolder.tvGoodOriginPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        itemViewHolder.tvGoodOriginPrice.setText(MyApplication.getContext().getString(R.string.text_dy_room_good_originPrice, orgiPrice));

        String fanPrice = Arith.roundString(good.getFan(), 2);
        itemViewHolder.tvFan.setText(MyApplication.getContext().getString(R.string.text_dy_room_good_fanPrice, fanPrice));
    }


    public void setGoodListener(DyGoodListener goodListener) {
        this.goodListener = goodListener;
    }

    public interface DyGoodListener {
        void onBuyGood(LoadingButton loadingButton, DyRoomGood good);
    }

    /**
     * Inner rather than static because onClick reads the adapter's goodListener and getItem.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        SimpleDraweeView top;

        TextView tvTitle;

        TextView tvFinalPrice;

        TextView tvGoodOriginPrice;

        TextView tvFan;

        LoadingButton btnBuy;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Registered once per holder, so a click resolves its good from the position at click
            // time, not at bind time.
            btnBuy.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // NO_POSITION means the holder has been removed or its position is pending an update;
            // such clicks are dropped instead of reading a wrong index.
            if (goodListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                LoadingButton button = (LoadingButton) v;
                DyRoomGood good = getItem(getAdapterPosition());
                goodListener.onBuyGood(button, good);
            }
        }
    }
}
