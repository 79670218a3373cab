/*
 * Lists Goods in a RecyclerView with two possible row layouts: a price-breakdown row (Holder) and
 * a card row (V1ViewHolder). getItemViewType returns the card type for every position, so only the
 * card branch of onBindViewHolder runs. Both branches fill text from the goods fields, pass image
 * loading to the OnLoad callback and throttle item clicks to OnLoad.onItemClick. clearData and
 * appendData(List) notify the RecyclerView, while the inherited setData and appendDataList do not.
 * pageNo, sortType and cateId are public state kept for callers, and none of them is read here.
 */
package cn.ys.zkfl.view.adapter;

import android.content.Context;
import android.graphics.Paint;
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
import cn.ys.zkfl.domain.entity.Goods;
import cn.ys.zkfl.domain.ext.FanManager;
import cn.ys.zkfl.ext.V1ViewHolder;
import cn.ys.zkfl.view.Layout.RoundBackGroundColorSpan;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jakewharton.rxbinding.view.RxView;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class CateAdapter extends BaseObjectListAdapter<Goods> {
    /**
     * These view-type keys are static but not final, so onCreateViewHolder and onBindViewHolder
     * compare against whatever values they hold when called.
     */
    public static int ITEM_VIEW_TYPE_DATA = 1;
    public static int ITEM_VIEW_TYPE_V1 = 2;
    /**
     * Only the getter and setter below use pageNo. sortType and cateId are never read in this
     * class.
     */
    public long pageNo = 1;
    public long sortType = 8;
    public long cateId = 301;
    private final LayoutInflater mInflater;
    private OnLoad mOnLoad;

    public CateAdapter(Context context) {
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getItemCount() {
        // The base constructor has already created mDataList, so this null check only matters if a
        // subclass replaces the list with null.
        if (mDataList == null) {
            return 0;
        }
        return super.getItemCount();
    }

    @Override
    public Goods getItem(int position) {
        return mDataList.get(position);
    }

    /**
     * An unknown view type falls back to the base method, which returns null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (ITEM_VIEW_TYPE_DATA == viewType) {
            View view = mInflater.inflate(R.layout.myorder_item_good, parent, false);
            return new Holder(view);
        } else if (ITEM_VIEW_TYPE_V1 == viewType) {
            View view = mInflater.inflate(R.layout.new_item_good, parent, false);
            return new V1ViewHolder(view);
        } else
            return super.onCreateViewHolder(parent, viewType);

    }


    /**
     * The id is the position, so an item's id changes whenever items are inserted or removed in
     * front of it.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Always the card type, which makes the Holder branch below unreachable.
     */
    @Override
    public int getItemViewType(int position) {
        return ITEM_VIEW_TYPE_V1;
    }

    /**
     * The base bind does nothing. The item is read straight from mDataList.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        final Goods goods = mDataList.get(position);
        // Example: price 1990, coupon 550, rateWl 20 and fan rate 0.5 give couponMoney 5 (integer
        // division drops the 50), wlRate 0.2 and an original price of 19.9. fanMoney is (19.9 − 5)
        // × 0.2 × 0.5 = 1.49, and the hand price is 19.9 − 1.49 − 5 = 13.41.
        if (ITEM_VIEW_TYPE_DATA == getItemViewType(position)) {
            Holder goodHolder = (Holder) holder;
            try {
                goodHolder.titleView.setText(goods.getTitle());
                goodHolder.orginPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                int couponMoney = goods.getCoupon() / 100;
                float wlRate = goods.getRateWl() / 100f;// 万里货返利比率
                float couponOriginMoney = goods.getPrice() / 100f;// 单位原价
                float fanRate = FanManager.getFanRate(goods.getItemUrl());
                float fanMoney = (couponOriginMoney - couponMoney) * wlRate * fanRate;
                goodHolder.discountPriceView.setText(CommonUtils.parseOriginMoney(couponMoney));
                goodHolder.orginPriceView.setText(CommonUtils.parseOriginMoney(couponOriginMoney));
                goodHolder.handPriceView.setText("￥" + CommonUtils.parseOriginMoney(couponOriginMoney - fanMoney - couponMoney) + "元");
                goodHolder.pricesaveView.setText(CommonUtils.formatYuan(fanMoney) + "元");
            } catch (Exception e) {
            }

            // Runs even when the price block above failed, since its exception is swallowed.
            if (mOnLoad != null) {
                mOnLoad.onLoadImage(goodHolder.imageView, goods);
            }
        } else if (ITEM_VIEW_TYPE_V1 == getItemViewType(position)) {
            V1ViewHolder v1Holder = (V1ViewHolder) holder;
            try {
                String title = goods.getTitle();
                if (!TextUtils.isEmpty(title)) {
                    // For goods types 1 and 2, the title gets a two-character label and a space in
                    // front of it. A rounded-background span covers only those two label
                    // characters.
                    if (1 == goods.getGoodType()) {// 淘宝
                        int defustBg = MyApplication.getMyapplication().getResources().getColor(R.color.tb_bg_color);
                        SpannableString span = new SpannableString("淘宝 " + title);
                        span.setSpan(new RoundBackGroundColorSpan(defustBg, defustBg), 0, 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        v1Holder.myorderItemGoodTitletext.setText(span);
                    } else if (2 == goods.getGoodType()) {
                        int defustBg = MyApplication.getMyapplication().getResources().getColor(R.color.tmall_bg_color);
                        SpannableString span = new SpannableString("天猫 " + title);
                        span.setSpan(new RoundBackGroundColorSpan(defustBg, defustBg), 0, 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        v1Holder.myorderItemGoodTitletext.setText(span);
                    } else {
                        v1Holder.myorderItemGoodTitletext.setText(title);
                    }
                }

                // The rebate and coupon tags are set to either visible or gone every time, so
                // recycled cards never keep the old state.
                if (goods.isFan()) {
                    v1Holder.tagFanqian.setVisibility(View.VISIBLE);
                } else {
                    v1Holder.tagFanqian.setVisibility(View.GONE);
                }
                if (goods.isCoupon()) {
                    v1Holder.tagCoupon.setVisibility(View.VISIBLE);
                } else {
                    v1Holder.tagCoupon.setVisibility(View.GONE);
                }
                int monthSold = goods.getSoldout();// 总销量
                v1Holder.sellSum.setText(MyApplication.getMyapplication().getString(R.string.text_good_sellout, String.valueOf(monthSold)));
                float originPrice = goods.getOriginPrice();

                // The original-price line uses a different format string for each goods type, and
                // any other type gets a literal fallback text.
                if (1 == goods.getGoodType()) {
                    v1Holder.resultOriginPrice.setText(MyApplication.getMyapplication().getString(R.string.text_good_tb_price, CommonUtils.parseOriginMoney(originPrice)));
                } else if (2 == goods.getGoodType()) {
                    v1Holder.resultOriginPrice.setText(MyApplication.getMyapplication().getString(R.string.text_good_tamll_price, CommonUtils.parseOriginMoney(originPrice)));
                } else {
                    v1Holder.resultOriginPrice.setText("原价 ￥" + CommonUtils.parseOriginMoney(originPrice));

                }
                // Only the first character of the formatted true price is shrunk to 60%.
                SpannableString ss = SpannableString.valueOf(CommonUtils.formatYuan(goods.getTruePrice()));
                ss.setSpan(new RelativeSizeSpan(0.6f), 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                v1Holder.resultTruePrice.setText(ss);
                float fanMoney = goods.getFan();// 返利
                v1Holder.resultFanliInfo.setText(MyApplication.getMyapplication().getString(R.string.text_good_fan, CommonUtils.formatYuan(fanMoney)));
                int couponAmount = goods.getCoupon();// 优惠券
                if (goods.isCoupon()) {
                    v1Holder.resultCouponInfo.setVisibility(View.VISIBLE);
                    // The coupon amount is divided by 100 with integer division, so 550 is shown
                    // as 5.
                    v1Holder.resultCouponInfo.setText(MyApplication.getMyapplication().getString(R.string.text_good_coupon, String.valueOf(couponAmount / 100)));
                } else {
                    v1Holder.resultCouponInfo.setVisibility(View.GONE);
                }

                if (mOnLoad != null) {
                    mOnLoad.onLoadImage(v1Holder.myorderItemGoodImage, goods);
                }
            } catch (Exception e) {

            }

        }

        // Subscribes for every row type on every bind, and the item is captured as final for the
        // callback. throttleFirst passes one click and drops any others within the next second.
        final View finalConvertView = holder.itemView;
        RxView.clicks(holder.itemView)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (mOnLoad != null) {
                            mOnLoad.onItemClick(finalConvertView, goods);
                        }
                    }
                });
    }

    public void setOnLoad(OnLoad onLoad) {
        mOnLoad = onLoad;
    }

    /**
     * Unlike the base version, this notifies the RecyclerView so the cleared list is redrawn.
     */
    @Override
    public void clearData() {
        mDataList.clear();
        notifyDataSetChanged();
    }

    public long getPageNo() {
        return pageNo;
    }

    public void setPageNo(long pageNo) {
        this.pageNo = pageNo;
    }

    /**
     * Returns the adapter's own list rather than a copy, so changes made by callers affect the
     * rows without any notification.
     */
    public List<Goods> getData() {
        return mDataList;
    }

    /**
     * An overload of the base appendData(T) for a whole list. It appends every item and then
     * redraws all rows.
     */
    public void appendData(List<Goods> dataList) {
        mDataList.addAll(dataList);
        notifyDataSetChanged();
    }


    /**
     * Image loading and item clicks are both handled by the host through this interface. If it is
     * unset, images are not loaded and clicks do nothing.
     */
    public interface OnLoad {
        void onLoadImage(SimpleDraweeView imageView, Goods goods);

        void onItemClick(View view, Goods good);
    }

    /**
     * Row holder for the price-breakdown layout, filled by the generated
     * CateAdapter$Holder$$ViewBinder.
     */
    static class Holder extends RecyclerView.ViewHolder {
        SimpleDraweeView imageView;
        TextView titleView;
        TextView orginPriceView;
        TextView handPriceView;
        TextView discountPriceView;
        TextView pricesaveView;
        FrameLayout dayLeftArea;
        TextView dayLeftText;

        public Holder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
