/*
 * Feeds a RecyclerView with one fixed header view followed by RecommendGoods.ListObjs items, so
 * adapter position 0 is the header and position n shows list item n - 1. getItemViewType returns
 * the header type at 0 and the V1 type at every other position, and onCreateViewHolder builds the
 * matching holder. onBindViewHolder fills the V1 card with the title label, the rebate and coupon
 * tags, the sold count, the prices and the coupon text. Image loading and item clicks go to the
 * OnLoad callback set by the host. cateId and currentPage are only stored here for callers to read
 * and update.
 */
package cn.ys.zkfl.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ys.zkfl.MyApplication;
import cn.ys.zkfl.R;
import cn.ys.zkfl.commonlib.utils.CommonUtils;
import cn.ys.zkfl.domain.entity.RecommendGoods;
import cn.ys.zkfl.domain.ext.FanManager;
import cn.ys.zkfl.ext.V1ViewHolder;
import cn.ys.zkfl.view.Layout.RoundBackGroundColorSpan;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/**
 * 商品列表适配器
 */
public class RecommentGoodsAdapter extends BaseObjectListAdapter<RecommendGoods.ListObjs> {
    /**
     * Given once at construction and returned as the holder view for the header type. It is never
     * inflated or bound here.
     */
    private final View headView;

    /**
     * View-type ids compared in getItemViewType, onCreateViewHolder and onBindViewHolder. They
     * must stay distinct for each branch to pick the right holder.
     */
    public static int ITEM_VIEW_TYPE_HEADER = 1;
    public static int ITEM_VIEW_TYPE_DATA = 2;
    public static int ITEM_VIEW_TYPE_V1 = 3;

    /**
     * Page counter that starts at 1. This class only stores it through the getter and setter.
     */
    private int currentPage = 1;

    private Long cateId;

    private OnLoad onLoad;

    public RecommentGoodsAdapter(View headView) {
        // A null header is rejected up front because position 0 always gets this view as its
        // holder.
        if (headView == null) {
            throw new IllegalArgumentException("header may not be null");
        }
        this.headView = headView;
    }

    public Long getCateId() {
        return cateId;
    }

    public void setCateId(Long cateId) {
        this.cateId = cateId;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setOnLoad(OnLoad onLoad) {
        this.onLoad = onLoad;
    }

    /**
     * Holder used both for the header and for the data layout. Its fields stay null unless it was
     * built with the data view type.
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

        public ItemViewHolder(View itemView, int viewType) {
            super(itemView);
            // Only the data layout is bound, so the header view is never searched for the item ids
            // that findRequiredView requires.
            if (ITEM_VIEW_TYPE_DATA == viewType) {
                ButterKnife.bind(this, itemView);

            }
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_VIEW_TYPE_HEADER) {
            return new ItemViewHolder(headView, ITEM_VIEW_TYPE_HEADER);
        } else if (viewType == ITEM_VIEW_TYPE_DATA) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.myorder_item_good, parent, false);
            return new ItemViewHolder(view, ITEM_VIEW_TYPE_DATA);
        }else if (viewType == ITEM_VIEW_TYPE_V1){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.new_item_good, parent, false);
            return new V1ViewHolder(view);
        }
        return super.onCreateViewHolder(parent, viewType);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The header stays exactly as the caller built it: no item data is bound to it and no
        // click handler is attached.
        if (isHeader(position)) {
            return;
        }
        // The header shifts list indexes by one, so position 3 shows getItem(2).
        final RecommendGoods.ListObjs itemData = getItem(position - 1);
        if (ITEM_VIEW_TYPE_DATA == getItemViewType(position)) {
            ItemViewHolder ienHolder = (ItemViewHolder) holder;

            // Any exception while filling this row ends the block quietly and leaves the remaining
            // views as they were.
            try {
                //计算折扣券价格
                int orginPrice = itemData.getOriginalPrice();
                float commisionRate = itemData.getRateWl();
                int couponValue = itemData.getCoupon();//优惠券价值
                float itemHandRate = FanManager.getFanRate(itemData.getItemUrl());//会员折扣
                commisionRate = commisionRate * itemHandRate;

                ienHolder.titleView.setText(itemData.getTitle());
                ienHolder.orginPriceView.setText(CommonUtils.parseMonkey(itemData.getOriginalPrice()));
                // Example: originalPrice 1000, coupon 200, rateWl 10 and a fan rate of 0.5 give a
                // commisionRate of 5. The price shown is then (1000 - 200) * 95 / 100 = 760 before
                // parseMonkey formats it, and the saving line shows parseOriginMoney of 5 followed
                // by a percent sign.
                ienHolder.handPriceView.setText(CommonUtils.parseMonkey((orginPrice - couponValue) * (100 - commisionRate) / 100));//零售价
                ienHolder.discountPriceView.setText(CommonUtils.parseMonkey(itemData.getCoupon()));//折扣券
                ienHolder.pricesaveView.setText(CommonUtils.parseOriginMoney(commisionRate) + "%");//节省
                onLoad.onLoadImage((SimpleDraweeView) ienHolder.imageView, itemData);//显示图片最后加载
            } catch (Exception e) {
            }


        }else if(ITEM_VIEW_TYPE_V1 == getItemViewType(position)){
            V1ViewHolder v1Holder = (V1ViewHolder) holder;
            try {
                String  mainTitle = itemData.getTitle();//标题行
                if (!TextUtils.isEmpty(mainTitle)) {
                    // goodType 1 and goodType 2 each prefix the title with a two-character label
                    // and a space. The span covers indexes 0 to 2, so only the label gets the
                    // rounded background in tb_bg_color or tmall_bg_color. Other types show the
                    // bare title.
                    if (1 == itemData.getGoodType()) {                      // 淘宝商品前面加上标志的特殊处理
                        SpannableString tb = new SpannableString("淘宝 " + mainTitle);
                        int color = MyApplication.getMyapplication().getResources().getColor(R.color.tb_bg_color);
                        tb.setSpan(new RoundBackGroundColorSpan(color, color), 0, "淘宝".length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        v1Holder.myorderItemGoodTitletext.setText(tb);
                    } else if (2 == itemData.getGoodType()) {               // 天猫商品前面加上标志的特殊处理
                        SpannableString tm = new SpannableString("天猫 " + mainTitle);
                        int color = MyApplication.getMyapplication().getResources().getColor(R.color.tmall_bg_color);
                        tm.setSpan(new RoundBackGroundColorSpan(color, color), 0, "天猫".length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        v1Holder.myorderItemGoodTitletext.setText(tm);
                    } else {
                        v1Holder.myorderItemGoodTitletext.setText(mainTitle);
                    }
                }

                // Each tag's visibility is set in both branches, so a recycled card never keeps
                // another item's tag state.
                boolean isFan = itemData.isFan();
                if (isFan){
                    v1Holder.tagFanqian.setVisibility(View.VISIBLE);
                }else {
                    v1Holder.tagFanqian.setVisibility(View.GONE);
                }

                boolean isCoupon = itemData.isCoupon();
                if (isCoupon){
                    v1Holder.tagCoupon.setVisibility(View.VISIBLE);
                }else {
                    v1Holder.tagCoupon.setVisibility(View.GONE);
                }

                int soldout = itemData.getSoldout();//商品已经卖出的数量
                v1Holder.sellSum.setText(MyApplication.getMyapplication().getString(R.string.text_good_sellout,String.valueOf(soldout)));//已售量

                float originalPrice = itemData.getOriginPrice();//原价
                String priceStr = CommonUtils.parseOriginMoney(originalPrice);
                // The original-price line uses a goodType-specific string resource for types 1 and
                // 2 and a literal prefix otherwise. All three use the same parseOriginMoney text.
                if (1 == itemData.getGoodType()) {
                    String temp = MyApplication.getMyapplication().getString(R.string.text_good_tb_price, priceStr);
                    v1Holder.resultOriginPrice.setText(temp);//原价
                }else if(2 == itemData.getGoodType()){
                    v1Holder.resultOriginPrice.setText(MyApplication.getMyapplication().getString(R.string.text_good_tamll_price,CommonUtils.parseOriginMoney(originalPrice)));//原价
                }else{
                    v1Holder.resultOriginPrice.setText("原价 ￥"+priceStr);//原价
                }


                SpannableString ssStr = SpannableString.valueOf(CommonUtils.formatYuan(itemData.getTruePrice()));//卷后价
                // Only the first character of the formatted true price is drawn at 70% size; the
                // rest keeps the view's text size.
                ssStr.setSpan(new RelativeSizeSpan(0.7f), 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                v1Holder.resultTruePrice.setText(ssStr);

                float fan = itemData.getFan();//返钱的数量
                v1Holder.resultFanliInfo.setText(MyApplication.getMyapplication().getString(R.string.text_good_fan, CommonUtils.formatYuan(fan)));

                int coupon = itemData.getCoupon();//优惠券单位为分
                if (itemData.isCoupon()){
                    v1Holder.resultCouponInfo.setVisibility(View.VISIBLE);
                    // coupon is in cents and integer division drops the remainder, so 250 shows as
                    // "2".
                    v1Holder.resultCouponInfo.setText(MyApplication.getMyapplication().getString(R.string.text_good_coupon,String.valueOf(coupon/100)));//优惠券的数量
                }else {
                    v1Holder.resultCouponInfo.setVisibility(View.GONE);
                }

                onLoad.onLoadImage(v1Holder.myorderItemGoodImage, itemData);
            }catch (Exception e){

            }
        }

        // click item
        RxView.clicks(holder.itemView)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                               // Each bound item row passes its first click in every 1000 ms
                               // window to OnLoad, with the item captured at bind time. Header
                               // rows return before this handler is set up.
                               @Override
                               public void call(Void aVoid) {
                                   onLoad.onItemClick(holder.itemView, itemData);
                               }
                           }
                );

    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header; every other position uses the V1 card layout.
        if (position == 0 ){
            return ITEM_VIEW_TYPE_HEADER;
        }

        return ITEM_VIEW_TYPE_V1;
    }

    @Override
    public int getItemCount() {
        // One extra slot holds the header, so an empty list still gives a count of 1.
        return super.getItemCount() + 1;
    }

    public boolean isHeader(int position) {
        return position == 0;
    }


    /**
     * Host callbacks. setOnLoad has to be called before rows are bound or clicked, because the
     * bind code and the click handler call it directly.
     */
    public interface OnLoad {
        void onFanliInfoLoaded(View fanliInfo, RecommendGoods.ListObjs goods);
        void onLoadImage(SimpleDraweeView iv, RecommendGoods.ListObjs goods);
        void onItemClick(View view, RecommendGoods.ListObjs goods);
    }
}
