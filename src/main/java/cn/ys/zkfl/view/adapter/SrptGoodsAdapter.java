/*
 * Binds a RecyclerView list of RecommendGoods.ListObjs into V1ViewHolder rows. Each row shows a
 * title with a coloured platform tag, sold count, original and true price, rebate, optional
 * coupon, and a badge chosen by the user's VIP level. Image loading and row clicks are handed to
 * an OnLoad callback that callers supply through setOnLoad. currentPage is kept for callers and is
 * never read by the adapter itself.
 */
package cn.ys.zkfl.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ys.zkfl.MyApplication;
import cn.ys.zkfl.R;
import cn.ys.zkfl.commonlib.utils.CommonUtils;
import cn.ys.zkfl.domain.entity.RecommendGoods;
import cn.ys.zkfl.domain.ext.UserStore;
import cn.ys.zkfl.ext.V1ViewHolder;
import cn.ys.zkfl.view.Layout.RoundBackGroundColorSpan;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class SrptGoodsAdapter extends BaseObjectListAdapter<RecommendGoods.ListObjs> {
    /**
     * The one view type this adapter reports. Both getItemViewType and onCreateViewHolder compare
     * against it.
     */
    public static int ITEM_VIEW_TYPE_V1 = 1;
    /**
     * Called without a null check for image loading and clicks, so it must be set before rows are
     * bound or tapped.
     */
    private OnLoad onLoad;

    /**
     * Starts at 1 and changes only through setCurrentPage.
     */
    private int currentPage=1;

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setOnLoad(OnLoad onLoad) {
        this.onLoad = onLoad;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == ITEM_VIEW_TYPE_V1) {
            // attachToRoot is false because RecyclerView adds the row view itself.
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.new_item_good, viewGroup, false);
            return new V1ViewHolder(view);
        } else {
            return super.onCreateViewHolder(viewGroup, viewType);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The base class binds first, and this method then fills in the V1 row fields.
        super.onBindViewHolder(holder, position);
        final RecommendGoods.ListObjs item = this.getItem(position);
        if (ITEM_VIEW_TYPE_V1 == getItemViewType(position)) {
            V1ViewHolder h = (V1ViewHolder) holder;
            try {
                // Hidden on every bind, so a recycled row never shows the top container.
                h.llTopContainer.setVisibility(View.GONE);
                String title = item.getTitle();
                // A null or empty title leaves the title view's existing text as it was.
                if (!TextUtils.isEmpty(title)) {
                    // goodType 1, 2 and 3 each prepend their own label plus a space and mark the
                    // label with a rounded background in that type's colour. Any other type shows
                    // the bare title.
                    if(1==item.getGoodType()){//淘宝
                        int color = MyApplication.getMyapplication().getResources().getColor(R.color.tb_bg_color);
                        SpannableString spannableString = new SpannableString("淘宝 "+title);
                        RoundBackGroundColorSpan span = new RoundBackGroundColorSpan(color, color);
                        // The range 0 to 2 covers only the two-character label, not the space that
                        // follows it.
                        spannableString.setSpan(span, 0, 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        h.myorderItemGoodTitletext.setText(spannableString);
                    }else if(2==item.getGoodType()){//天猫
                        int color = MyApplication.getMyapplication().getResources().getColor(R.color.tmall_bg_color);
                        SpannableString spannableString = new SpannableString("天猫 "+title);
                        RoundBackGroundColorSpan span = new RoundBackGroundColorSpan(color, color);
                        spannableString.setSpan(span, 0, 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        h.myorderItemGoodTitletext.setText(spannableString);
                    }else if(3==item.getGoodType()){//拼多多
                        int color = MyApplication.getMyapplication().getResources().getColor(R.color.pdd_bg_color);
                        SpannableString spannableString = new SpannableString("拼多多 "+title);
                        RoundBackGroundColorSpan span = new RoundBackGroundColorSpan(color, color);
                        // This label has three characters, so the span runs from 0 to 3.
                        spannableString.setSpan(span, 0, 3, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        h.myorderItemGoodTitletext.setText(spannableString);
                    }else {
                        h.myorderItemGoodTitletext.setText(title);
                    }
                }
                int soldout = item.getSoldout();
                h.sellSum.setText(MyApplication.getMyapplication().getString(R.string.text_good_sellout, String.valueOf(soldout)));
                float originPrice = item.getOriginPrice();
                // The original-price string resource follows the same goodType codes. Unknown
                // types use a literal label in front of the parseOriginMoney result.
                if(1==item.getGoodType()){
                    h.resultOriginPrice.setText(MyApplication.getMyapplication().getString(R.string.text_good_tb_price, CommonUtils.parseOriginMoney(originPrice)));
                }else if(2==item.getGoodType()){
                    h.resultOriginPrice.setText(MyApplication.getMyapplication().getString(R.string.text_good_tamll_price, CommonUtils.parseOriginMoney(originPrice)));
                }else if(3==item.getGoodType()){
                    h.resultOriginPrice.setText(MyApplication.getMyapplication().getString(R.string.text_good_pdd_price, CommonUtils.parseOriginMoney(originPrice)));
                }else {
                    h.resultOriginPrice.setText("原价 ￥" + CommonUtils.parseOriginMoney(originPrice));
                }
                SpannableString ss = SpannableString.valueOf(CommonUtils.formatYuan(item.getTruePrice()));
                // Scales the first character of the formatYuan result to 60 percent, leaving the
                // rest at full size.
                ss.setSpan(new RelativeSizeSpan(0.6f), 0, 1, SpannableString.SPAN_EXCLUSIVE_INCLUSIVE);
                h.resultTruePrice.setText(ss);

                float fan = item.getFan();
                h.resultFanliInfo.setText(MyApplication.getMyapplication().getString(R.string.text_good_fan, CommonUtils.formatYuan(fan)));
                int coupon = item.getCoupon();
                if (item.isCoupon()) {
                    h.resultCouponInfo.setVisibility(View.VISIBLE);
                    // Integer division drops the remainder, so a coupon of 1050 is shown as 10.
                    h.resultCouponInfo.setText(MyApplication.getMyapplication().getString(R.string.text_good_coupon, String.valueOf(coupon/100)));
                } else {
                    h.resultCouponInfo.setVisibility(View.GONE);
                }

                int userVipLevel;
                // With no logged-in user, the level is treated as 100.
                if (UserStore.getUser()==null){
                    userVipLevel = 100;
                }else {
                    userVipLevel = UserStore.getUser().getUserVipLevel();
                }
                // The defaults apply to any level not listed below. They match case 200, so for
                // example level 500 gets the red stroke and the junior text.
                int bgRes = R.drawable.bg_round_rect_red_stroke_mid;
                int txtColor = R.color.main_red;
                int txtRes = R.string.txt_junior_jiacheng;
                switch (userVipLevel){
                    case 100:
                        bgRes = R.drawable.bg_round_rect_yellow_stroke_mid;
                        txtColor = R.color.jc_txt_color;
                        txtRes = R.string.txt_fresh_jiacheng;
                        break;
                    case 200:
                        bgRes = R.drawable.bg_round_rect_red_stroke_mid;
                        txtColor = R.color.main_red;
                        txtRes = R.string.txt_junior_jiacheng;
                        break;
                    case 300:
                        bgRes = R.drawable.bg_round_rect_yellow_stroke_mid;
                        txtColor = R.color.jc_txt_color;
                        txtRes = R.string.txt_senior_jiacheng;
                        break;
                    case 400:
                        bgRes = R.drawable.bg_round_rect_yellow_stroke_mid;
                        txtColor = R.color.jc_txt_color;
                        txtRes = R.string.txt_super_jiacheng;
                        break;
                }
                h.tvNote.setText(txtRes);
                h.tvNote.setBackgroundResource(bgRes);
                // The colour id is resolved to an actual colour value before it is applied.
                h.tvNote.setTextColor(MyApplication.getContext().getResources().getColor(txtColor));
                // Image loading is delegated to the callback, inside the same try as the text
                // setup.
                onLoad.onLoadImage(h.myorderItemGoodImage, item);
            } catch (Exception ex) {
            }
        }
        // throttleFirst passes the first click and drops any others within the next 1000 ms. A
        // double tap therefore triggers onItemClick once.
        RxView.clicks(holder.itemView).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // item is captured when the row is bound, so the click reports the item bound at
                // that time.
                onLoad.onItemClick(holder.itemView, item);
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        return ITEM_VIEW_TYPE_V1;
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    /**
     * Implemented by the host screen: it loads the row image into the SimpleDraweeView and handles
     * row clicks.
     */
    public interface OnLoad {
        void onLoadImage(SimpleDraweeView simpleDraweeView, RecommendGoods.ListObjs item);

        void onFanliInfoLoaded(View fanliView, RecommendGoods.ListObjs item);

        void onItemClick(View itemView, RecommendGoods.ListObjs item);
    }


    /**
     * Its fields are filled by the generated ItemViewHolder ViewBinder and cleared again by its
     * unbind.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView imageView;
        TextView titleView;
        TextView orginPriceView;
        TextView handPriceView;
        TextView discountPriceView;
        TextView sellOutView;
        View fanliInfo;
        TextView discountView;
        TextView pricesaveView;
        FrameLayout dayLeftArea;
        TextView dayLeftText;
        TextView tvTop;
        LinearLayout llTopContainer;
        TextView tvSaleCount;
        TextView tvActivityDesc;
        TextView tvActivityTime;

        public ItemViewHolder(View itemView, int viewType) {
            super(itemView);
            ButterKnife.bind(itemView);
        }
    }


}
