/*
 * Feeds a RecyclerView with one fixed header row followed by recommended goods. Adapter position 0
 * is always the header, and data position `p` is shown at adapter position `p + 1`.
 * `getItemViewType`, `getItemCount` and `onBindViewHolder` all apply this offset. Binding writes
 * titles, prices, a derived final price and a TOP1–TOP3 badge for the first three goods. It hands
 * image loading and throttled item clicks to the `OnLoad` callback.
 */
package cn.ys.zkfl.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ys.zkfl.R;
import cn.ys.zkfl.commonlib.utils.CommonUtils;
import cn.ys.zkfl.domain.entity.RecommendGoods;
import cn.ys.zkfl.domain.ext.FanManager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/**
 * 每周推荐商品适配器
 */
public class RecommentWeekGoodsAdapter extends BaseObjectListAdapter<RecommendGoods.ListObjs> {
    /**
     * 首部
     */
    public static int ITEM_VIEW_TYPE_HEADER = 0x00000001;
    /**
     * 普通List子项
     */
    public static int ITEM_VIEW_TYPE_DATA = 0x00000002;

    /**
     * 头部view
     */
    private final View headView;
    /**
     * `cateId` and `currentPage` are only stored and returned here. They are not read by any
     * binding logic in this class.
     */
    private Long cateId;
    private int currentPage = 1;
    /**
     * Binding calls `onLoad` for every data row and again on each accepted click, so it must be
     * set before data rows are shown.
     */
    private OnLoad onLoad;

    /**
     * The header view is required. A null header throws `IllegalArgumentException` immediately
     * rather than failing later in `onCreateViewHolder`.
     */
    public RecommentWeekGoodsAdapter(View headView) {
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

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The header type always wraps the same single `headView` instance. Data rows each inflate
        // a fresh layout attached to `parent`'s layout params.
        if (viewType == ITEM_VIEW_TYPE_HEADER) {
            return new ItemViewHolder(headView, ITEM_VIEW_TYPE_HEADER);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.myorder_item_good_week, parent, false);
            return new ItemViewHolder(view, ITEM_VIEW_TYPE_DATA);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The header has no data item, so it is skipped before the position shift and the
        // `getItem` call.
        if (isHeader(position)) {
            return;
        }
        // 去掉头部占位后的数据下标
        final int pos = position - 1;
        super.onBindViewHolder(holder, pos);

        final ItemViewHolder currentHolder = (ItemViewHolder) holder;
        final RecommendGoods.ListObjs item = getItem(pos);
        // Only data positions 0–2 show a badge. For example, adapter position 2 gives `pos` 1 and
        // shows "TOP2". The `else` branch hides the container so a recycled holder that once
        // showed a badge does not keep it.
        if (pos == 0) {
            currentHolder.llTopContainer.setVisibility(View.VISIBLE);
            currentHolder.tvTop.setText("TOP1");
        } else if (pos == 1) {
            currentHolder.llTopContainer.setVisibility(View.VISIBLE);
            currentHolder.tvTop.setText("TOP2");
        } else if (pos == 2) {
            currentHolder.llTopContainer.setVisibility(View.VISIBLE);
            currentHolder.tvTop.setText("TOP3");
        } else {
            currentHolder.llTopContainer.setVisibility(View.GONE);
        }
        // If any step in this block throws, the exception is caught. The fields after that step
        // are left as they were, and the image is not loaded.
        try {
            int originPrice = item.getOriginalPrice();//原价
            float zhekouPrice = item.getRateWl();//折扣
            int couponPrice = item.getCoupon();//优惠券价格
            float rate = FanManager.getFanRate(item.getItemUrl());//返利
            float zhekouPrices = zhekouPrice * rate;//返利的折扣
            // The final price is (original − coupon) reduced by `zhekouPrices` percent. With
            // original 10000, coupon 2000, rateWl 20 and rate 0.5, `zhekouPrices` is 10 and the
            // result is 8000 × 90 / 100 = 7200. The int subtraction happens before the float math.
            float handpricefloat = ((originPrice - couponPrice) * (100 - zhekouPrices) / 100f);//手动计算折扣后的价格
            currentHolder.titleView.setText(item.getTitle());
            currentHolder.orginPriceView.setText(CommonUtils.parseMonkey(item.getOriginalPrice()));
            currentHolder.handPriceView.setText(CommonUtils.parseMonkey(handpricefloat));
            currentHolder.discountPriceView.setText(CommonUtils.parseMonkey(item.getCoupon()));
            // Shows the float percentage as text, for example "10.0%" for the worked value.
            currentHolder.pricesaveView.setText(zhekouPrices + "%");
            currentHolder.tvSaleCount.setText("已售:" + item.getSoldCount());
            currentHolder.tvActivityTime.setText(String.valueOf(item.getExpireDateNum()));

            onLoad.onLoadImage(currentHolder.imageView, item);
        } catch (Exception je) {
        }
        // `throttleFirst` passes the first click and drops further clicks for 1000 ms. The handler
        // reports the `item` captured at this bind.
        RxView.clicks(currentHolder.itemView).throttleFirst(1000L, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                onLoad.onItemClick(currentHolder.itemView, item);
            }
        });
    }

    @Override
    public int getItemViewType(int position) {//区分两种类型的条目
        int viewType;
        if (position == 0) {
            viewType = ITEM_VIEW_TYPE_HEADER;
        } else {
            viewType = ITEM_VIEW_TYPE_DATA;
        }
        return viewType;
    }

    //返回 集合的长度+首部的个数
    @Override
    public int getItemCount() {
        return super.getItemCount() + 1;
    }

    /**
     * Matches `getItemViewType`: only position 0 counts as the header.
     */
    public boolean isHeader(int position) {
        return position == 0;
    }

    /**
     * Lets the hosting screen supply image loading and click handling for each goods item.
     */
    public interface OnLoad {
        void onLoadImage(SimpleDraweeView imageView, RecommendGoods.ListObjs item);

        void onFanliInfoLoaded(View fanliInfo, RecommendGoods.ListObjs item);

        void onItemClick(View v, RecommendGoods.ListObjs item);
    }

    /**
     * The holder is an inner class; its fields are filled by the companion view binder.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView imageView;
        TextView titleView;
        TextView orginPriceView;
        TextView handPriceView;
        TextView discountPriceView;
        TextView sellOutView;
        TextView tvActivityTime;
        TextView tvActivityDesc;
        TextView tvSaleCount;
        TextView tvTop;
        LinearLayout llTopContainer;
        View fanliInfo;
        TextView discountView;
        TextView pricesaveView;
        FrameLayout dayLeftArea;
        TextView dayLeftText;

        /**
         * The parameter named `ITEM_VIEW_TYPE_DATA` shadows the static field, so the comparison
         * qualifies the static with the class name. A header holder skips binding, so all its view
         * fields stay null.
         */
        public ItemViewHolder(View itemView, int ITEM_VIEW_TYPE_DATA) {//头部不绑定，只绑定数据条目
            super(itemView);
            if (RecommentWeekGoodsAdapter.ITEM_VIEW_TYPE_DATA == ITEM_VIEW_TYPE_DATA) {
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
