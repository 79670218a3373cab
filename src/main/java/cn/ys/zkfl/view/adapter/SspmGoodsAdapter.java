/*
 * Feeds a RecyclerView goods list that puts one fixed header view at adapter position 0 and shows
 * one RecommendGoods.ListObjs per following position. getItemCount adds one for the header, and
 * onBindViewHolder subtracts one to reach the data index. Rows are inflated from new_item_good and
 * filled with a platform-tagged title, the prices, the coupon, the rebate and a note that depends
 * on the user's VIP level. The first three data rows also get a TOP1 to TOP3 badge. Image loading
 * and clicks go to the OnLoad callback, so setOnLoad must be called before rows are bound or
 * clicked.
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
import cn.ys.zkfl.domain.ext.FanManager;
import cn.ys.zkfl.domain.ext.UserStore;
import cn.ys.zkfl.ext.V1ViewHolder;
import cn.ys.zkfl.view.Layout.RoundBackGroundColorSpan;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class SspmGoodsAdapter extends BaseObjectListAdapter<RecommendGoods.ListObjs> {

    /**
     * Row type codes. getItemViewType only returns HEADER for position 0 and V1 for every other
     * position, and onCreateViewHolder hands unknown codes to the superclass.
     */
    public static int ITEM_VIEW_TYPE_HEADER = 1;
    public static int ITEM_VIEW_TYPE_DATA = 2;
    public static int ITEM_VIEW_TYPE_V1 = 3;
    /**
     * Creating the header holder reuses this instance and never inflates a new one.
     */
    private final View headView;
    private OnLoad onLoad;
    /**
     * Held for callers together with currentPage. Nothing in this adapter reads either value.
     */
    private Long cateId;
    private int currentPage=1;
    public SspmGoodsAdapter(View headView) {
        // The header view is required, because the header holder wraps this exact instance.
        if (headView == null) {
            throw new IllegalArgumentException("header may not be null");
        }
        this.headView = headView;
    }

    public Long getCateId() {
        return  cateId;
    }

    public void setCateId(Long cateId) {
        this.cateId = cateId;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage)
    {
        this.currentPage=currentPage;
    }

    public void setOnLoad(OnLoad onLoad) {
        this.onLoad = onLoad;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // For the header type, the ItemViewHolder constructor hides headView, as its own code
        // shows.
        if (viewType == ITEM_VIEW_TYPE_HEADER) return new ItemViewHolder(headView, ITEM_VIEW_TYPE_HEADER);
        if (viewType == ITEM_VIEW_TYPE_DATA) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.myorder_item_good_week, parent, false);
            return new ItemViewHolder(v, ITEM_VIEW_TYPE_DATA);
        }
        if (viewType == ITEM_VIEW_TYPE_V1) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.new_item_good, parent, false);
            return new V1ViewHolder(v);
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Position 0 is the header and has no data to bind. Every other position maps to itemIndex
        // = position - 1, so with 5 goods getItemCount is 6 and position 3 binds item 2.
        if (isHeader(position)) return;
        final int itemIndex = position - 1;
        // The superclass receives the data index rather than the adapter position.
        super.onBindViewHolder(holder, itemIndex);
        final RecommendGoods.ListObjs item = getItem(itemIndex);

        if (ITEM_VIEW_TYPE_DATA == getItemViewType(position)) {
            ItemViewHolder h = (ItemViewHolder) holder;
            if (itemIndex == 0) {
                h.llTopContainer.setVisibility(View.VISIBLE);
                h.tvTop.setText("TOP1");
            } else if (itemIndex == 1) {
                h.llTopContainer.setVisibility(View.VISIBLE);
                h.tvTop.setText("TOP2");
            } else if (itemIndex == 2) {
                h.llTopContainer.setVisibility(View.VISIBLE);
                h.tvTop.setText("TOP3");
            } else {
                h.llTopContainer.setVisibility(View.GONE);
            }
            try {
                final int originPrice = item.getOriginalPrice();
                // 返点比率
                final float fanliRate = item.getRateWl() * FanManager.getFanRate(item.getItemUrl()) * 100f;
                final float fanli = Math.round(fanliRate) / 100f;
                // 优惠价格
                final int discount = item.getCoupon();
                h.titleView.setText(item.getTitle());
                h.orginPriceView.setText(CommonUtils.parseMonkey(item.getOriginalPrice()));
                h.handPriceView.setText(CommonUtils.parseMonkey((float) (originPrice - discount) * (100 - fanli) / 100));
                h.discountPriceView.setText(CommonUtils.parseMonkey(item.getCoupon()));
                h.pricesaveView.setText(String.valueOf(fanli) + "%");
                h.tvSaleCount.setText("已售:" + String.valueOf(item.getSoldCount()));
                h.tvActivityTime.setText(String.valueOf(item.getExpireDateNum()));
                // 显示图片
                onLoad.onLoadImage(h.imageView, item);
            } catch (Exception e) {
            }
        } else if (ITEM_VIEW_TYPE_V1 == getItemViewType(position)) {
            V1ViewHolder v1 = (V1ViewHolder) holder;
            // The badge depends only on the data index. Indexes 0, 1 and 2 show TOP1, TOP2 and
            // TOP3, and later rows hide the container so a recycled holder does not keep an old
            // badge.
            if (itemIndex == 0) {
                v1.llTopContainer.setVisibility(View.VISIBLE);
                v1.tvTop.setText("TOP1");
            } else if (itemIndex == 1) {
                v1.llTopContainer.setVisibility(View.VISIBLE);
                v1.tvTop.setText("TOP2");
            } else if (itemIndex == 2) {
                v1.llTopContainer.setVisibility(View.VISIBLE);
                v1.tvTop.setText("TOP3");
            } else {
                v1.llTopContainer.setVisibility(View.GONE);
            }
            try {
                String title = item.getTitle();
                // A null or empty title leaves the title view as it was. A non-empty title gets a
                // prefix label chosen by the good type: 1, 2 and 3 each get their own label, and
                // any other type shows the bare title.
                if (!TextUtils.isEmpty(title)) {
                    if (1 == item.getGoodType()) {
                        int bgColor = MyApplication.getMyapplication().getResources().getColor(R.color.tb_bg_color);
                        int textColor = bgColor;
                        SpannableString msp = new SpannableString("淘宝 " + title);
                        // The span covers characters 0 to 2, exactly the two-character label, so
                        // the space and the title stay unstyled. Background and text colour are
                        // passed the same value.
                        msp.setSpan(new RoundBackGroundColorSpan(bgColor, textColor), 0, 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        v1.myorderItemGoodTitletext.setText(msp);
                    } else if (2 == item.getGoodType()) {
                        int bgColor = MyApplication.getMyapplication().getResources().getColor(R.color.tmall_bg_color);
                        int textColor = bgColor;
                        SpannableString msp = new SpannableString("天猫 " + title);
                        msp.setSpan(new RoundBackGroundColorSpan(bgColor, textColor), 0, 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        v1.myorderItemGoodTitletext.setText(msp);
                    } else if (3 == item.getGoodType()) {
                        int bgColor = MyApplication.getMyapplication().getResources().getColor(R.color.pdd_bg_color);
                        int textColor = bgColor;
                        SpannableString msp = new SpannableString("拼多多 " + title);
                        // This label has three characters, so the span ends at 3 instead of 2.
                        msp.setSpan(new RoundBackGroundColorSpan(bgColor, textColor), 0, 3, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        v1.myorderItemGoodTitletext.setText(msp);
                    } else {
                        v1.myorderItemGoodTitletext.setText(title);
                    }
                }
                int soldout = item.getSoldout();
                v1.sellSum.setText(MyApplication.getMyapplication().getString(R.string.text_good_sellout, String.valueOf(soldout)));
                float originPrice = item.getOriginPrice();
                // The original price line also follows the good type: types 1 to 3 use their own
                // string resource, and every other type builds the text inline.
                if (1 == item.getGoodType()) {
                    v1.resultOriginPrice.setText(MyApplication.getMyapplication().getString(R.string.text_good_tb_price, CommonUtils.parseOriginMoney(originPrice)));
                } else if (2 == item.getGoodType()) {
                    v1.resultOriginPrice.setText(MyApplication.getMyapplication().getString(R.string.text_good_tamll_price, CommonUtils.parseOriginMoney(originPrice)));
                } else if (3 == item.getGoodType()) {
                    v1.resultOriginPrice.setText(MyApplication.getMyapplication().getString(R.string.text_good_pdd_price, CommonUtils.parseOriginMoney(originPrice)));
                } else {
                    v1.resultOriginPrice.setText("原价 ￥" + CommonUtils.parseOriginMoney(originPrice));
                }
                SpannableString moneySp = SpannableString.valueOf(CommonUtils.formatYuan(item.getTruePrice()));
                // Only the first character of the formatted true price is scaled down to 60
                // percent of the normal size.
                moneySp.setSpan(new RelativeSizeSpan(0.6f), 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                v1.resultTruePrice.setText(moneySp);
                float fan = item.getFan();
                v1.resultFanliInfo.setText(MyApplication.getMyapplication().getString(R.string.text_good_fan, CommonUtils.formatYuan(fan)));
                int couponTotal = item.getCoupon();
                if (item.isCoupon()) {
                    v1.resultCouponInfo.setVisibility(View.VISIBLE);
                    // couponTotal / 100 is integer division, so fractions are dropped. For
                    // example, 1050 shows as 10 and 99 shows as 0.
                    v1.resultCouponInfo.setText(MyApplication.getMyapplication().getString(R.string.text_good_coupon, String.valueOf(couponTotal / 100)));
                } else {
                    v1.resultCouponInfo.setVisibility(View.GONE);
                }
                int noteId = R.string.txt_junior_jiacheng;
                int bgId = R.drawable.bg_round_rect_red_stroke_mid;
                int colorId = R.color.main_red;
                // With no logged-in user the level is treated as 100. Levels 100, 300 and 400
                // switch to the yellow stroke, jc_txt_color and their own note. Level 200, and any
                // level not listed, keeps the junior note with the red stroke and main_red.
                int userVipLevel = UserStore.getUser() == null ? 100 : UserStore.getUser().getUserVipLevel();
                switch (userVipLevel) {
                    case 100:
                        bgId = R.drawable.bg_round_rect_yellow_stroke_mid;
                        colorId = R.color.jc_txt_color;
                        noteId = R.string.txt_fresh_jiacheng;
                        break;
                    case 200:
                        break;
                    case 300:
                        bgId = R.drawable.bg_round_rect_yellow_stroke_mid;
                        colorId = R.color.jc_txt_color;
                        noteId = R.string.txt_senior_jiacheng;
                        break;
                    case 400:
                        bgId = R.drawable.bg_round_rect_yellow_stroke_mid;
                        colorId = R.color.jc_txt_color;
                        noteId = R.string.txt_super_jiacheng;
                        break;
                }
                v1.tvNote.setText(noteId);
                v1.tvNote.setBackgroundResource(bgId);
                v1.tvNote.setTextColor(MyApplication.getContext().getResources().getColor(colorId));
                // Image loading comes last inside the try block, so an exception in any earlier
                // step skips it. The catch swallows the exception and leaves the row partly
                // filled.
                onLoad.onLoadImage(v1.myorderItemGoodImage, item);
            } catch (Exception e) {
            }
        }

        // throttleFirst passes only the first click in each 1000 ms window, so a quick double tap
        // reports the item once. The listener captures the item bound at this moment.
        RxView.clicks(holder.itemView).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                onLoad.onItemClick(holder.itemView, item);
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0)
            return ITEM_VIEW_TYPE_HEADER;
        return ITEM_VIEW_TYPE_V1;
    }

    @Override
    public int getItemCount() {
        // The extra slot is the header, which is not part of the superclass's data count.
        return super.getItemCount() + 1;
    }

    public boolean isHeader(int position) {
        return position == 0;
    }


    /**
     * onLoadImage is called with the row's image view while binding, and onItemClick is called
     * with the row view when the row is clicked.
     */
    public interface OnLoad {
        void onLoadImage(SimpleDraweeView simpleDraweeView, RecommendGoods.ListObjs item);

        void onItemClick(View v, RecommendGoods.ListObjs item);

        void onFanliInfoLoaded(View v, RecommendGoods.ListObjs item);
    }

    /**
     * Holds the widgets of one row. For the data type, ButterKnife fills the fields through the
     * paired ViewBinder. For the header type the fields stay null and the shared header view is
     * hidden.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView imageView;
        TextView titleView;
        TextView sellOutView;
        TextView orginPriceView;
        TextView handPriceView;
        TextView discountView;
        TextView discountPriceView;
        TextView pricesaveView;
        View fanliInfo;
        FrameLayout dayLeftArea;
        TextView dayLeftText;
        TextView tvTop;

        LinearLayout llTopContainer;

        TextView tvSaleCount;

        TextView tvActivityDesc;

        TextView tvActivityTime;


        public ItemViewHolder(View itemView, int viewType) {
            super(itemView);
            if (ITEM_VIEW_TYPE_HEADER == viewType) {
                headView.setVisibility(View.GONE);
            }
            if (ITEM_VIEW_TYPE_DATA == viewType) {
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
