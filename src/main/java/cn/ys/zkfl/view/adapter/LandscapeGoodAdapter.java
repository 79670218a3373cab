/*
 * Fills one RecyclerView row for each GoodBasicInfo in the list held by BaseObjectListAdapter, and
 * reports taps on whole rows. onCreateViewHolder inflates new_item_good, and the ViewHolder binds
 * its widgets through ButterKnife. onBindViewHolder then writes a platform label before the title,
 * a bonus tag chosen by the signed-in user's VIP level, the original and final prices, the rebate
 * text, the coupon line and a thumbnail image. A tap goes from ViewHolder.onClick to the
 * ItemListener given to setItemListener, together with the item at the tapped position.
 */
package cn.ys.zkfl.view.adapter;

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

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ys.zkfl.MyApplication;
import cn.ys.zkfl.R;
import cn.ys.zkfl.commonlib.utils.ImageUtils;
import cn.ys.zkfl.domain.entity.GoodBasicInfo;
import cn.ys.zkfl.domain.entity.TaoBaoItemVo;
import cn.ys.zkfl.domain.ext.UserStore;
import cn.ys.zkfl.view.Layout.RoundBackGroundColorSpan;

import com.facebook.drawee.view.SimpleDraweeView;

public class LandscapeGoodAdapter extends BaseObjectListAdapter<GoodBasicInfo> {

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself. Passing
        // the parent still lets the layout's params be resolved against it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.new_item_good,
                parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        GoodBasicInfo good = getItem(position);

        // A null item binds nothing and leaves the row's widgets as they were.
        if (good == null) {
            return;
        }

        // The empty catch swallows any exception in the steps below. Widgets set before the
        // failing step show this item, and those after it keep what they showed before.
        try {
            ViewHolder vh = (ViewHolder) holder;

            String title = good.getTitle();

            // An empty or null title leaves the title text unchanged. For known types the title
            // gets a label and a space before it, with a RoundBackGroundColorSpan on the label.
            // For type 1, "淘宝 Shoes" gets a span from index 0 to 2, the two-character label. Type
            // 3 spans three characters, and any other type shows the bare title.
            if (!TextUtils.isEmpty(title)) {
                if (1 == good.getGoodType()) {
                    int red = MyApplication.getMyapplication().getResources().getColor(R.color.tb_bg_color);
                    SpannableString ss = new SpannableString("淘宝 " + title);
                    ss.setSpan(new RoundBackGroundColorSpan(red, red), 0, 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    vh.myorderItemGoodTitletext.setText(ss);
                } else if (2 == good.getGoodType()) {
                    int tianmao = MyApplication.getMyapplication().getResources().getColor(R.color.tmall_bg_color);
                    SpannableString ss = new SpannableString("天猫 " + title);
                    ss.setSpan(new RoundBackGroundColorSpan(tianmao, tianmao), 0, 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    vh.myorderItemGoodTitletext.setText(ss);
                } else if (3 == good.getGoodType()) {
                    int color = MyApplication.getMyapplication().getResources().getColor(R.color.pdd_bg_color);
                    SpannableString ss = new SpannableString("拼多多 " + title);
                    ss.setSpan(new RoundBackGroundColorSpan(color, color), 0, 3, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    vh.myorderItemGoodTitletext.setText(ss);
                } else if (5 == good.getGoodType()) {
                    int color = MyApplication.getMyapplication().getResources().getColor(R.color.pdd_bg_color);
                    SpannableString ss = new SpannableString("京东 " + title);
                    ss.setSpan(new RoundBackGroundColorSpan(color, color), 0, 3, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    vh.myorderItemGoodTitletext.setText(ss);
                } else {
                    vh.myorderItemGoodTitletext.setText(title);
                }
            }

            //加成
            int userVipLevel = UserStore.getUser() == null ? 100 : UserStore.getUser().getUserVipLevel();

            // With no signed-in user the level is taken as 100. Levels 100, 300 and 400 pick their
            // own text with the yellow style. Any other level, such as 200, keeps these junior
            // defaults in red.
            int aimRes = R.string.txt_junior_jiacheng;
            int aimColor = R.color.main_red;
            int aimBgColor = R.drawable.bg_round_rect_red_stroke_mid;

            switch (userVipLevel) {
                case 100:
                    aimRes = R.string.txt_fresh_jiacheng;
                    aimColor = R.color.jc_txt_color;
                    aimBgColor = R.drawable.bg_round_rect_yellow_stroke_mid;
                    break;
                case 300:
                    aimRes = R.string.txt_senior_jiacheng;
                    aimColor = R.color.jc_txt_color;
                    aimBgColor = R.drawable.bg_round_rect_yellow_stroke_mid;
                    break;
                case 400:
                    aimRes = R.string.txt_super_jiacheng;
                    aimColor = R.color.jc_txt_color;
                    aimBgColor = R.drawable.bg_round_rect_yellow_stroke_mid;
                    break;
            }

            vh.tvNote.setText(aimRes);
            vh.tvNote.setBackgroundResource(aimBgColor);
            vh.tvNote.setTextColor(MyApplication.getContext().getResources().getColor(aimColor));


            int soldout = good.getSoldout();

            // The sold count is formatted into the text, but the view is then set GONE, so it
            // never shows in this row.
            vh.sellSum.setText(MyApplication.getMyapplication().getString(R.string.text_good_sellout, String.valueOf(soldout)));
            vh.sellSum.setVisibility(View.GONE);


            // Types 1 and 2 use their own price string resources; every other type gets the
            // literal "原价 ￥" prefix.
            String formatOriginalPrice = good.getFormatOriginalPriceStr();
            //原价
            if (1 == good.getGoodType()) {
                vh.resultOriginPrice.setText(MyApplication.getMyapplication().getString(R.string.text_good_tb_price, formatOriginalPrice));
            } else if (2 == good.getGoodType()) {
                vh.resultOriginPrice.setText(MyApplication.getMyapplication().getString(R.string.text_good_tamll_price, formatOriginalPrice));
            } else {
                vh.resultOriginPrice.setText("原价 ￥" + formatOriginalPrice);
            }
            //券后  数据

            String finalPrice = good.getFinalPriceSymbol();
            // Shrinks the first character to 60% size: for a value like "￥19.9" the "￥" is small
            // and "19.9" stays full size. An empty string makes setSpan throw, and the catch
            // swallows it, so the rebate, coupon and image views keep their old content.
            SpannableString finalSpan = SpannableString.valueOf(finalPrice);
            finalSpan.setSpan(new RelativeSizeSpan(0.6f), 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            vh.resultTruePrice.setText(finalSpan);


            String fanliString = good.getFinalFanliSymbol();

            vh.resultFanliInfo.setText(MyApplication.getMyapplication().getString(R.string.text_good_fan, fanliString));

            int couponPrice = good.getCoupon();

            //优惠券   是否显示
            if (good.isCoupon()) {
                // The coupon amount is shown only when isCoupon() is true. Otherwise the view is
                // set GONE, which also hides any text left from an item bound earlier.
                vh.resultCouponInfo.setVisibility(View.VISIBLE);
                vh.resultCouponInfo.setText(MyApplication.getMyapplication().getString(R.string.text_good_coupon, String.valueOf(couponPrice)));
            } else {
                vh.resultCouponInfo.setVisibility(View.GONE);
            }

            String image = good.getPicUrl();

            // The raw picture URL is turned into its thumbnail form before Fresco's
            // SimpleDraweeView loads it.
            image = ImageUtils.converThumbnailUrl(image);

            vh.myorderItemGoodImage.setImageURI(image);

        } catch (Exception e) {

        }

    }

    /**
     * A non-static inner class, so onClick can read the adapter's itemListener and call getItem.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @Bind(R.id.tv_top)
        TextView tvTop; //置顶标识

        @Bind(R.id.ll_top_container)
        LinearLayout llTopContainer;    //置顶容器

        @Bind(R.id.myorder_item_good_image)
        SimpleDraweeView myorderItemGoodImage;     //商品图

        @Bind(R.id.myorder_item_good_titletext)
        TextView myorderItemGoodTitletext;      //商品标题

        @Bind(R.id.tag_fanqian)
        TextView tagFanqian;                //返利标签

        @Bind(R.id.tag_coupon)
        TextView tagCoupon;         //优惠券标签

        @Bind(R.id.tag_pintuan)
        TextView tagPintuan;    //拼团标签

        @Bind(R.id.sellSum)
        TextView sellSum;           //销售总量

        @Bind(R.id.tvNote)
        TextView tvNote;           //加成标签

        @Bind(R.id.good_tag_area)
        RelativeLayout goodTagArea;

        @Bind(R.id.result_origin_price)
        TextView resultOriginPrice;// 原价

        @Bind(R.id.result_true_price)
        TextView resultTruePrice;          //券后真实价

        @Bind(R.id.result_fanli_info)
        TextView resultFanliInfo;      //可返利多少

        @Bind(R.id.result_coupon_info)
        TextView resultCouponInfo;      //优惠券 多少钱

        @Bind(R.id.bottom_area)
        RelativeLayout bottomArea;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // The whole row is the click target; this holder sets no listeners on child views.
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The NO_POSITION check skips taps on a row that is being removed or is not yet laid
            // out. The layout position matches what the user sees.
            if (itemListener != null && getLayoutPosition() != RecyclerView.NO_POSITION) {
                itemListener.onItemClicked(getLayoutPosition(), getItem(getLayoutPosition()));
            }

        }
    }

    // 条目点击监听
    private ItemListener itemListener;

    /**
     * Receives the tapped position and its item. itemListener stays null until setItemListener is
     * called, and taps are ignored while it is null.
     */
    public interface ItemListener {
        void onItemClicked(int position, GoodBasicInfo data);
    }

    public void setItemListener(ItemListener itemListener) {
        this.itemListener = itemListener;
    }

    /**
     * Reports every old/new pair as different items with different contents.
     */
    private static class ItemCallback extends DiffUtil.ItemCallback<TaoBaoItemVo> {
        @Override
        public boolean areContentsTheSame(TaoBaoItemVo oldItem, TaoBaoItemVo newItem) {
            return false;
        }

        @Override
        public boolean areItemsTheSame(TaoBaoItemVo oldItem, TaoBaoItemVo newItem) {
            return false;
        }
    }
}
