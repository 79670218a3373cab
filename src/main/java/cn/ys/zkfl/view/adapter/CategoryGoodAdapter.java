/*
 * Shows a paged list of goods in a RecyclerView, one card per TaoBaoItemVo, and reports taps on a
 * card to a listener. The paged list supplies items through getItem. onBindViewHolder fills each
 * card from its item: a title with a colored label chosen by good type, a rebate note styled by
 * the current user's VIP level, sales count, prices, rebate, coupon and image. ViewHolder gets its
 * views through ButterKnife and passes clicks to the adapter's itemListener along with the item at
 * the tapped position.
 */
package cn.ys.zkfl.view.adapter;

import android.arch.paging.PagedListAdapter;
import android.support.annotation.NonNull;
import android.support.v7.recyclerview.extensions.AsyncDifferConfig;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ys.zkfl.MyApplication;
import cn.ys.zkfl.R;
import cn.ys.zkfl.commonlib.utils.Arith;
import cn.ys.zkfl.commonlib.utils.CommonUtils;
import cn.ys.zkfl.commonlib.utils.ImageUtils;
import cn.ys.zkfl.domain.entity.TaoBaoItemVo;
import cn.ys.zkfl.domain.ext.UserStore;
import cn.ys.zkfl.view.Layout.RoundBackGroundColorSpan;

import com.facebook.drawee.view.SimpleDraweeView;

public class CategoryGoodAdapter extends PagedListAdapter<TaoBaoItemVo, CategoryGoodAdapter.ViewHolder> {

    /**
     * This callback is used by the no-argument constructor. ItemCallback has no fields, so one
     * static copy serves every instance.
     */
    private static final DiffUtil.ItemCallback<TaoBaoItemVo> mDiffCallback = new ItemCallback();

    /**
     * The protected constructors let a subclass supply its own diffing callback or a full
     * AsyncDifferConfig instead of the shared one.
     */
    protected CategoryGoodAdapter(DiffUtil.ItemCallback<TaoBaoItemVo> diffCallback) {
        super(diffCallback);
    }

    protected CategoryGoodAdapter(@NonNull AsyncDifferConfig<TaoBaoItemVo> config) {
        super(config);
    }

    public CategoryGoodAdapter() {
        super(mDiffCallback);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView adds the row itself; passing parent still
        // lets the layout's root parameters resolve against it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.new_item_good, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // With placeholders enabled, the paged list returns null for an item that is not loaded
        // yet; the card is then left as it was.
        TaoBaoItemVo good = getItem(position);
        if (good == null) {
            return;
        }
        final TaoBaoItemVo good1 = good;
        try {
            String title = good.getTitle();
            if(!TextUtils.isEmpty(title)){
                // Good types 1, 2, 3, 5, 6 and 9 prefix the title with a label and a space, and
                // paint only the label with a rounded background in that type's color. Any other
                // type shows the bare title.
                if(1 == good.getGoodType()){


                    int bgcolor = MyApplication.getMyapplication().getResources().getColor(R.color.tb_bg_color);
                    SpannableString spannableString = new SpannableString("淘宝 "+title);
                    // The span from 0 to 2 covers exactly the two label characters and leaves the
                    // space and the title unstyled.
                    spannableString.setSpan(new RoundBackGroundColorSpan(bgcolor,bgcolor), 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    holder.myorderItemGoodTitletext.setText(spannableString);

                }else if(2 == good.getGoodType()){




                    int bgcolor = MyApplication.getMyapplication().getResources().getColor(R.color.tmall_bg_color);
                    SpannableString spannableString = new SpannableString("天猫 "+title);
                    spannableString.setSpan(new RoundBackGroundColorSpan(bgcolor,bgcolor), 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    holder.myorderItemGoodTitletext.setText(spannableString);



                }else if(3 == good.getGoodType()){


                    int bgcolor = MyApplication.getMyapplication().getResources().getColor(R.color.pdd_bg_color);
                    SpannableString spannableString = new SpannableString("拼多多 "+title);
                    // Three-character labels need end index 3; with 2, the last label character
                    // would stay unpainted.
                    spannableString.setSpan(new RoundBackGroundColorSpan(bgcolor,bgcolor), 0, 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    holder.myorderItemGoodTitletext.setText(spannableString);



                }else if(5 == good.getGoodType()){

                    int bgcolor = MyApplication.getMyapplication().getResources().getColor(R.color.jd_bg_color);
                    SpannableString spannableString = new SpannableString("京东 "+title);
                    spannableString.setSpan(new RoundBackGroundColorSpan(bgcolor,bgcolor), 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    holder.myorderItemGoodTitletext.setText(spannableString);

                }else if(6 == good.getGoodType()){


                    int bgcolor = MyApplication.getMyapplication().getResources().getColor(R.color.vip_bg_color);

                    SpannableString spannableString = new SpannableString("唯品会 "+title);
                    spannableString.setSpan(new RoundBackGroundColorSpan(bgcolor,bgcolor), 0, 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    holder.myorderItemGoodTitletext.setText(spannableString);
                }else if(9 == good.getGoodType()){//抖音

                    int bgcolor = MyApplication.getMyapplication().getResources().getColor(R.color.dy_bg_color);

                    SpannableString spannableString = new SpannableString("抖音 "+title);
                    spannableString.setSpan(new RoundBackGroundColorSpan(bgcolor,bgcolor), 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    holder.myorderItemGoodTitletext.setText(spannableString);

                }else{
                    holder.myorderItemGoodTitletext.setText(title);
                }
            }



            // These defaults equal the level-200 values, so any level other than 100, 200, 300 or
            // 400 shows the junior note with a red outline.
            int jiacheng_note = R.string.txt_junior_jiacheng;
            int note_bg = R.drawable.bg_round_rect_red_stroke_mid;
            int note_tx_color = R.color.main_red;
            int levelId;
            if (UserStore.getUser() == null) {
                // With no stored user, the card is styled as level 100.
                levelId = 100;

            } else {
                levelId = UserStore.getUser().getUserVipLevel();
            }
            // Levels 100, 300 and 400 share the yellow outline and jc_txt_color and differ only in
            // note text; level 200 alone uses red.
            if ((levelId) == 100) {

                jiacheng_note = R.string.txt_fresh_jiacheng;
                note_bg = R.drawable.bg_round_rect_yellow_stroke_mid;
                note_tx_color = R.color.jc_txt_color;

            } else if ((levelId ) == 200) {
                jiacheng_note = R.string.txt_junior_jiacheng;
                note_bg = R.drawable.bg_round_rect_red_stroke_mid;
                note_tx_color = R.color.main_red;
            } else if ((levelId ) == 300) {

                jiacheng_note = R.string.txt_senior_jiacheng;
                note_bg = R.drawable.bg_round_rect_yellow_stroke_mid;
                note_tx_color = R.color.jc_txt_color;
            } else if ((levelId ) ==400) {

                jiacheng_note = R.string.txt_super_jiacheng;
                note_bg = R.drawable.bg_round_rect_yellow_stroke_mid;
                note_tx_color = R.color.jc_txt_color;
            }
            holder.tvNote.setText(jiacheng_note);
            holder.tvNote.setBackgroundResource(note_bg);
            // setTextColor takes a color value, not a resource ID, so note_tx_color must be
            // resolved through getColor first.
            holder.tvNote.setTextColor(MyApplication.getContext().getResources().getColor(note_tx_color));

            int sellNum = good.getSoldout();
            // Type 9 shows the count in units of ten thousand. The float cast keeps the division
            // from truncating: 12345 becomes 1.2345, which is passed with 1 to Arith.roundString,
            // and a trailing w is added. Other types show the raw count.
            if(9 == good1.getGoodType()){

                String showSellSum = Arith.roundString((float)sellNum/10000,1);
                showSellSum = String.format("%sw",showSellSum);
                holder.sellSum.setText(MyApplication.getMyapplication().getString(R.string.text_good_sellout_sum, showSellSum));
            }else{
                holder.sellSum.setText(MyApplication.getMyapplication().getString(R.string.text_good_sellout, String.valueOf(sellNum)));
            }


            float originPrice = good.getOriginPrice();
            // Types 1 and 2 have their own original-price string resources; every other type uses
            // a literal prefix followed by the parseOriginMoney text.
            if(1 == good1.getGoodType()){
                holder.resultOriginPrice.setText(MyApplication.getMyapplication().getString(R.string.text_good_tb_price,CommonUtils.parseOriginMoney(originPrice)));
            }else if(2 == good1.getGoodType()){
                holder.resultOriginPrice.setText(MyApplication.getMyapplication().getString(R.string.text_good_tamll_price,CommonUtils.parseOriginMoney(originPrice)));
            }else{
                holder.resultOriginPrice.setText("原价 ￥"+CommonUtils.parseOriginMoney(originPrice));
            }


            SpannableString spannableString = SpannableString.valueOf(CommonUtils.formatYuan(good.getTruePrice()));
            // Draws the first character of the formatYuan text at 60 percent size and the rest at
            // full size.
            spannableString.setSpan(new RelativeSizeSpan(0.6f),0,1,SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.resultTruePrice.setText(spannableString);


            float fan = good.getFan();
            holder.resultFanliInfo.setText(MyApplication.getMyapplication().getString(R.string.text_good_fan, CommonUtils.formatYuan(fan)));


            int couponMoney = good.getCoupon();
            // Visibility is set in both branches because holders are recycled, so a card without a
            // coupon must hide a coupon row shown for an earlier item. The coupon is an int and is
            // shown as a whole number.
            if (good.isCoupon()) {
                holder.resultCouponInfo.setVisibility(View.VISIBLE);
                holder.resultCouponInfo.setText(MyApplication.getMyapplication().getString(R.string.text_good_coupon, String.valueOf(couponMoney)));
            } else {
                holder.resultCouponInfo.setVisibility(View.GONE);
            }

            // Goods where isPddGood is true load the picture path unchanged and skip the call when
            // it is null. Other goods pass the path through ImageUtils.converThumbnailUrl first.
            if(good.isPddGood()){
                if(good.getPic_path()!=null){
                    holder.myorderItemGoodImage.setImageURI(good.getPic_path());
                }

            }else{
                String goodMainImgPath = ImageUtils.converThumbnailUrl(good.getPic_path());
                holder.myorderItemGoodImage.setImageURI(goodMainImgPath);
            }


        } catch (Exception e) {

        }
    }



    /**
     * Stays null until setItemListener is called, and taps are ignored while it is null. Each
     * click reads the current value, so replacing the listener takes effect without rebinding.
     */
    private ItemListener itemListener;

    public void setItemListener(ItemListener itemListener) {
        this.itemListener = itemListener;
    }

    public interface ItemListener {
        /**
         * data is the TaoBaoItemVo at that position, typed as Object, and can be null for a
         * placeholder.
         */
        void onItemClicked(int layoutPosition,Object data);
    }

    /**
     * This is an inner class, so onClick can reach the adapter's itemListener and getItem. Its
     * fields are not private so the binder can assign them directly.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvTop;
        LinearLayout llTopContainer;
        SimpleDraweeView myorderItemGoodImage;
        TextView myorderItemGoodTitletext;
        TextView tagFanqian;
        TextView tagCoupon;
        TextView tagPintuan;
        TextView sellSum;
        TextView tvNote;
        RelativeLayout goodTagArea;
        TextView resultOriginPrice;
        TextView resultTruePrice;
        TextView resultFanliInfo;
        TextView resultCouponInfo;
        RelativeLayout bottomArea;


        public ViewHolder(View view) {
            super(view);
            // Must run before any field is read. It fills all fifteen fields or throws if one is
            // missing from new_item_good.
            ButterKnife.bind(this, view);
            // One listener covers the whole row, with the holder acting as its own listener.
            view.setOnClickListener(this);
        }


        @Override
        public void onClick(View v) {
            // getLayoutPosition returns NO_POSITION while the holder is detached from a position,
            // and getItem(-1) would throw, so such taps are dropped.
            if (itemListener != null && getLayoutPosition() != RecyclerView.NO_POSITION) {
                itemListener.onItemClicked(getLayoutPosition(),getItem(getLayoutPosition()));
            }
        }
    }

    private static class ItemCallback extends DiffUtil.ItemCallback<TaoBaoItemVo> {


        @Override
        public boolean areItemsTheSame(@NonNull TaoBaoItemVo oldItem, @NonNull TaoBaoItemVo newItem) {
            return false;
        }

        @Override
        public boolean areContentsTheSame(@NonNull TaoBaoItemVo oldItem, @NonNull TaoBaoItemVo newItem) {
            return false;
        }
    }
}
