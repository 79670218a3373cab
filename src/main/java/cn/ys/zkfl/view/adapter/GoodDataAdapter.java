/*
 * Feeds a RecyclerView with goods rows framed by a fixed header view at position 0 and a one-line
 * text footer at the last position, on top of the items held by the base class. Adapter positions
 * are data indices plus one: getItemCount adds two slots, onBindViewHolder reads getItem(position
 * - 1), and every data observer is wrapped in a proxy that shifts change notifications by one.
 * Binding fills a holder from a ListObjs entry, hands image loading and clicks to the OnLoad
 * callback, and swallows any exception a row throws. The callback must be set with setOnLoad
 * before item rows are bound.
 */
package cn.ys.zkfl.view.adapter;

import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ys.zkfl.MyApplication;
import cn.ys.zkfl.R;
import cn.ys.zkfl.commonlib.utils.CommonUtils;
import cn.ys.zkfl.domain.entity.RecommendGoods.ListObjs;
import cn.ys.zkfl.domain.ext.FanManager;
import cn.ys.zkfl.ext.V1ViewHolder;
import cn.ys.zkfl.view.Layout.RoundBackGroundColorSpan;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jakewharton.rxbinding.view.RxView;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class GoodDataAdapter extends BasePagedListAdapter<ListObjs, RecyclerView.ViewHolder> {

    /**
     * View type codes that getItemViewType returns and onCreateViewHolder compares against to
     * choose the holder class and layout.
     */
    public static int ITEM_VIEW_TYPE_HEADER = 1;
    public static int ITEM_VIEW_TYPE_DATA = 2;
    public static int ITEM_VIEW_TYPE_V1 = 3;
    public static int ITEM_VIEW_TYPE_VERTICAL = 4;
    public static int ITEM_VIEW_TYPE_FOOTER = 5;

    /**
     * The page counter and category id are kept only for callers; nothing in this class reads or
     * advances them.
     */
    private int currentPage = 1;
    private Long cateId;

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

    /**
     * Must be called before any item row is bound, because onBindViewHolder calls onLoad for image
     * loading and again from the click subscription, with no null check.
     */
    public void setOnLoad(OnLoad onLoad) {
        this.onLoad = onLoad;
    }

    /**
     * Takes a string resource id, not text. The new value appears only once the footer position is
     * bound again or a new footer is created.
     */
    public void updateFooterTxt(int footerTxt) {
        this.footerTxt = footerTxt;
    }

    /**
     * Compares against getItemCount, which already includes header and footer; with three data
     * items the count is 5, and only position 4 is the footer.
     */
    public boolean isFooter(int position) {
        return position == getItemCount() - 1;
    }

    /**
     * Header holders all wrap the single headView given to the constructor. The footer is a
     * TextView built here rather than inflated. DATA, V1 and VERTICAL rows each inflate their own
     * layout into their own holder class.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_VIEW_TYPE_HEADER) {
            // ItemViewHolder skips view binding for every type except DATA, so this holder's
            // fields stay null; onBindViewHolder returns before it would touch them.
            return new ItemViewHolder(headView, ITEM_VIEW_TYPE_HEADER);
        } else if (viewType == ITEM_VIEW_TYPE_FOOTER) {

            TextView footerTxtv = new TextView(parent.getContext());
            // Zero means updateFooterTxt was never called, so the load-more string becomes the
            // default and is also stored for later binds.
            if (footerTxt == 0) {
                footerTxt = R.string.txt_load_more;
            }
            footerTxtv.setText(footerTxt);
            footerTxtv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            footerTxtv.setTextColor(parent.getResources().getColor(R.color.detailJe));
            footerTxtv.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);

            // Staggered-grid params with full span stretch the footer across all columns instead
            // of one cell. The margins of 10 are raw pixels, not dp.
            StaggeredGridLayoutManager.LayoutParams layoutParams = new StaggeredGridLayoutManager.LayoutParams(StaggeredGridLayoutManager.LayoutParams.MATCH_PARENT, StaggeredGridLayoutManager.LayoutParams.WRAP_CONTENT);
            layoutParams.topMargin = 10;
            layoutParams.bottomMargin = 10;
            layoutParams.setFullSpan(true);
            footerTxtv.setLayoutParams(layoutParams);

            return new ItemViewHolder(footerTxtv, ITEM_VIEW_TYPE_FOOTER);
        } else if (viewType == ITEM_VIEW_TYPE_DATA) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.myorder_item_good, parent, false);
            return new ItemViewHolder(view, ITEM_VIEW_TYPE_DATA);
        } else if (viewType == ITEM_VIEW_TYPE_V1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.new_item_good, parent, false);
            return new V1ViewHolder(view);
        } else if (viewType == ITEM_VIEW_TYPE_VERTICAL) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_good_vertical, parent, false);
            return new VerticalItemViewHolder(view);
        }
        return new V1ViewHolder(parent);
    }

    /**
     * Header rows get nothing and the footer only refreshes its text. Every other position is
     * bound from the data item one index lower and then given a click handler.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        if (isHeader(position)) {
            return;
        }

        if (isFooter(position)) {
            // The casts assume the footer holder came from onCreateViewHolder. Any failure here,
            // including an invalid resource id in footerTxt, is ignored and the footer keeps its
            // old text.
            try {
                ItemViewHolder footerHolder = (ItemViewHolder) holder;
                TextView textView = (TextView) footerHolder.itemView;
                textView.setText(footerTxt);
            } catch (Exception e) {
            }
            return;
        }

        // Subtracting one skips the header: adapter position 1 reads data index 0, and the last
        // item position, getItemCount() - 2, reads index super.getItemCount() - 1.
        final ListObjs item = getItem(position - 1);

        if (ITEM_VIEW_TYPE_DATA == getItemViewType(position)) {
            ItemViewHolder holder_ = (ItemViewHolder) holder;
            try {
                int couponPrice = item.getOriginalPrice();
                float rate_wl = item.getRateWl();
                int couponPrice_ = item.getCoupon();
                // The effective rebate percentage is the item's rate multiplied by the factor
                // FanManager returns for its URL.
                float curentFanliRate = rate_wl * FanManager.getFanRate(item.getItemUrl());
                //设置信息
                holder_.titleView.setText(item.getTitle());
                holder_.orginPriceView.setText(CommonUtils.parseMonkey(item.getOriginalPrice()));
                // This is the price after the coupon, reduced by the rebate percentage. For
                // example, original 1000, coupon 200 and rate 5 give 800 * 95 / 100 = 760. The
                // subtraction is done in int and the rest in float.
                float handPriceResult = (couponPrice - couponPrice_) * (100.0f - curentFanliRate) / 100.0f;
                holder_.handPriceView.setText(CommonUtils.parseMonkey(handPriceResult));
                holder_.discountPriceView.setText(CommonUtils.parseMonkey(item.getCoupon()));
                holder_.pricesaveView.setText(CommonUtils.parseOriginMoney(curentFanliRate) + "%");
                //加载图片
                onLoad.onLoadImage(holder_.imageView, item);
            } catch (Exception e) {
            }
        } else if (ITEM_VIEW_TYPE_V1 == getItemViewType(position)) {
            V1ViewHolder holder_ = (V1ViewHolder) holder;
            try {
                String title = item.getTitle();
                // A null or empty title leaves whatever text the recycled view already shows.
                if (!TextUtils.isEmpty(title)) {
                    // goodType 1 and 2 prefix the title with a two-character marker and a space,
                    // and the rounded background span covers exactly those first two characters.
                    // Other types show the bare title.
                    if (1 == item.getGoodType()) {
                        int color = MyApplication.getMyapplication().getResources().getColor(R.color.tb_bg_color);
                        SpannableString spanString = new SpannableString("淘宝 " + title);
                        RoundBackGroundColorSpan span = new RoundBackGroundColorSpan(
                                color,
                                color);
                        spanString.setSpan(span, 0, 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        holder_.myorderItemGoodTitletext.setText(spanString);
                    } else if (2 == item.getGoodType()) {
                        int color_ = MyApplication.getMyapplication().getResources().getColor(R.color.tmall_bg_color);
                        SpannableString spanString_ = new SpannableString("天猫 " + title);
                        RoundBackGroundColorSpan span_ = new RoundBackGroundColorSpan(
                                color_, color_);
                        spanString_.setSpan(span_, 0, 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        holder_.myorderItemGoodTitletext.setText(spanString_);
                    } else {
                        holder_.myorderItemGoodTitletext.setText(title);   // 标题
                    }
                }

                // Fan Qian
                if (item.isFan())
                    holder_.tagFanqian.setVisibility(View.VISIBLE);
                else
                    holder_.tagFanqian.setVisibility(View.GONE);

                // Coupon
                if (item.isCoupon())
                    holder_.tagCoupon.setVisibility(View.VISIBLE);
                else
                    holder_.tagCoupon.setVisibility(View.GONE);




                int sellOut = item.getSoldout();
                // The sold count is inserted as text into a string resource format.
                holder_.sellSum.setText(MyApplication.getMyapplication().getString(R.string.text_good_sellout, String.valueOf(sellOut)));

                float originPrice = item.getOriginPrice();
                if (1 == item.getGoodType()) {
                    holder_.resultOriginPrice.setText(MyApplication.getMyapplication().getString(R.string.text_good_tb_price, CommonUtils.parseOriginMoney(originPrice)));
                } else if (2 == item.getGoodType()) {
                    holder_.resultOriginPrice.setText(MyApplication.getMyapplication().getString(R.string.text_good_tamll_price, CommonUtils.parseOriginMoney(originPrice)));
                } else {
                    holder_.resultOriginPrice.setText("原价 ￥" + CommonUtils.parseOriginMoney(originPrice));

                }

                // true price
                float truePrice = item.getTruePrice();
                // RelativeSizeSpan shrinks only the first character of the formatted price, to 60%
                // of the text size.
                SpannableString sp = SpannableString.valueOf(CommonUtils.formatYuan(truePrice));
                sp.setSpan(new RelativeSizeSpan(0.6f), 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                holder_.resultTruePrice.setText(sp);

                float fan = item.getFan();
                holder_.resultFanliInfo.setText(MyApplication.getMyapplication().getString(R.string.text_good_fan, CommonUtils.formatYuan(fan)));

                int coupon = item.getCoupon();
                if (item.isCoupon()) {
                    holder_.resultCouponInfo.setVisibility(View.VISIBLE);
                    // Integer division drops the remainder, so a coupon of 550 shows as 5.
                    holder_.resultCouponInfo.setText(MyApplication.getMyapplication().getString(R.string.text_good_coupon, String.valueOf(coupon / 100)));
                } else {
                    holder_.resultCouponInfo.setVisibility(View.GONE);
                }
                onLoad.onLoadImage(holder_.myorderItemGoodImage, item);
            } catch (Exception e) {
            }
        } else if (ITEM_VIEW_TYPE_VERTICAL == getItemViewType(position)) {
            try {
                VerticalItemViewHolder holder_ = (VerticalItemViewHolder) holder;
                // Vertical rows show the short title. goodType 1, 2 and 3 each add a different
                // small icon on its left; other types add none here.
                holder_.tvTitle.setText(item.getSmallTitle());

                if (1 == item.getGoodType()) {
                    Drawable leftImage = MyApplication.getContext().getResources().getDrawable(R.mipmap.taobao_small);
                    // setCompoundDrawables draws with the drawable's current bounds, so they are
                    // first set to its intrinsic size. With the default empty bounds the icon
                    // would not appear.
                    leftImage.setBounds(0, 0, leftImage.getIntrinsicWidth(), leftImage.getIntrinsicHeight());
                    holder_.tvTitle.setCompoundDrawables(leftImage, null, null, null); //设置左图标
                } else if (2 == item.getGoodType()) {
                    Drawable leftImage = MyApplication.getContext().getResources().getDrawable(R.mipmap.tmall_small);
                    leftImage.setBounds(0, 0, leftImage.getIntrinsicWidth(), leftImage.getIntrinsicHeight());
                    holder_.tvTitle.setCompoundDrawables(leftImage, null, null, null); //设置左图标
                } else if (3 == item.getGoodType()) {
                    Drawable leftImage = MyApplication.getContext().getResources().getDrawable(R.mipmap.pdd_small);
                    leftImage.setBounds(0, 0, leftImage.getIntrinsicWidth(), leftImage.getIntrinsicHeight());
                    holder_.tvTitle.setCompoundDrawables(leftImage, null, null, null); //设置左图标
                }

                // Fan Qian
                if (item.isFan())
                    holder_.tvFan.setVisibility(View.VISIBLE);
                else
                    holder_.tvFan.setVisibility(View.GONE);

                // Coupon
                if (item.isCoupon())
                    holder_.tvCoupon.setVisibility(View.VISIBLE);
                else
                    holder_.tvCoupon.setVisibility(View.GONE);


                int sellOut = item.getSoldout();
                holder_.tvSaleVolume.setText(MyApplication.getMyapplication().getString(R.string.text_good_sellout, String.valueOf(sellOut)));

                float originPrice = item.getOriginPrice();
                // The strike-through marks this as the price before discounts.
                holder_.tvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                holder_.tvOriginalPrice.setText(CommonUtils.parseOriginMoney(originPrice));


                // true price
                float truePrice = item.getTruePrice();

                // The ￥ sign is removed from the resource template before formatting, so any ￥
                // left in totalStr comes from the formatted price.
                String totalStr = String.format(MyApplication.getMyapplication().getString(R.string.text_final_price).replace("￥", ""), CommonUtils.formatYuan(truePrice));
                SpannableString spandString = SpannableString.valueOf(totalStr);
                // Styling starts just after the first ￥. If there is none, indexOf gives -1, start
                // becomes 0, and the whole string is styled.
                int start = totalStr.indexOf("￥") + 1;
                int end = totalStr.length();
                // 13sp is converted to pixels with the display metrics, because AbsoluteSizeSpan
                // built from a single int takes a pixel size.
                int textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13, MyApplication.getMyapplication().getResources().getDisplayMetrics());
                spandString.setSpan(
                        new AbsoluteSizeSpan(textSize),
                        start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE
                );
                // The colour uses the same range as the size, so both always cover the same
                // characters.
                spandString.setSpan(
                        new ForegroundColorSpan(MyApplication.getMyapplication().getResources().getColor(R.color.main_red)),
                        start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                holder_.tvDsj.setText(spandString);


                float fan = item.getFan();
                holder_.tvFan.setText(MyApplication.getMyapplication().getString(R.string.txt_back_, CommonUtils.formatYuan(fan)));

                int coupon = item.getCoupon();
                // tvCoupon visibility again follows isCoupon. Only coupon rows get text, with the
                // amount divided by 100 in integer arithmetic.
                if (item.isCoupon()) {
                    holder_.tvCoupon.setVisibility(View.VISIBLE);
                    holder_.tvCoupon.setText(MyApplication.getMyapplication().getString(R.string.txt_coupon_, String.valueOf(coupon / 100)));
                } else {
                    holder_.tvCoupon.setVisibility(View.GONE);
                }

                String copyWriting = item.getCopyWriting();
                // A null copy text leaves tvDesc unchanged; otherwise the text is wrapped in
                // double quotes.
                if (copyWriting != null) {
                    holder_.tvDesc.setText(String.format("\"%s\"", copyWriting));
                }
                // The image is loaded last, so an exception earlier in this block skips it, and
                // the catch below swallows it silently.
                onLoad.onLoadImage(holder_.sdvPic, item);
            } catch (Exception e) {
            }
        }

        //处理条目点击事件
        RxView.clicks(holder.itemView)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    // throttleFirst lets the first click through and drops further clicks for the
                    // next 1000 ms, so a quick double tap reports the item once.
                    @Override
                    public void call(Void aVoid) {
                        // Reports the item captured at bind time. The subscription sits after the
                        // catch blocks, so the click handler is attached even when filling the row
                        // failed.
                        onLoad.onItemClick(holder.itemView, item);
                    }
                });


    }

    /**
     * Position 0 is the header, the last position is the footer, and every position between is a
     * vertical goods row. With no data items the count is 2, so position 1 is the footer.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return ITEM_VIEW_TYPE_HEADER;
        } else if (position == getItemCount() - 1) {
            return ITEM_VIEW_TYPE_FOOTER;
        }
        return ITEM_VIEW_TYPE_VERTICAL;
    }

    /**
     * Adds two slots for header and footer to the base count, so an empty list still shows both.
     */
    @Override
    public int getItemCount() {
        return super.getItemCount() + 2;
    }

    /**
     * Keyed by the observer that RecyclerView registers, so unregistering can find the proxy that
     * was actually handed to the base class.
     */
    private final Map<RecyclerView.AdapterDataObserver, AdapterDataObserverProxy> observerProxies = new HashMap<>();

    @Override
    public void registerAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        // headerCount 1 matches the single header row at position 0.
        AdapterDataObserverProxy proxy = new AdapterDataObserverProxy(observer, 1);
        observerProxies.put(observer, proxy);
        super.registerAdapterDataObserver(proxy);
    }

    @Override
    public void unregisterAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        AdapterDataObserverProxy proxy = observerProxies.remove(observer);
        // When no proxy is recorded, the observer itself is passed to the base class to
        // unregister.
        super.unregisterAdapterDataObserver(proxy != null ? proxy : observer);
    }

    /**
     * Forwards every notification with positions moved past the header: a range inserted at data
     * index 0 is reported at adapter position 1, and a move from 2 to 5 becomes 3 to 6. onChanged
     * carries no position and is passed on as is.
     */
    class AdapterDataObserverProxy extends RecyclerView.AdapterDataObserver {
        RecyclerView.AdapterDataObserver adapterDataObserver;
        int headerCount;

        public AdapterDataObserverProxy(RecyclerView.AdapterDataObserver adapterDataObserver, int headerCount) {
            this.adapterDataObserver = adapterDataObserver;
            this.headerCount = headerCount;
        }

        @Override
        public void onChanged() {
            adapterDataObserver.onChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            adapterDataObserver.onItemRangeChanged(positionStart + headerCount, itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            adapterDataObserver.onItemRangeChanged(positionStart + headerCount, itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            adapterDataObserver.onItemRangeInserted(positionStart + headerCount, itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            adapterDataObserver.onItemRangeRemoved(positionStart + headerCount, itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            adapterDataObserver.onItemRangeMoved(fromPosition + headerCount, toPosition + headerCount, itemCount);

        }
    }


    public class ItemViewHolder extends RecyclerView.ViewHolder {

        public ItemViewHolder(View itemView, int viewType) {
            super(itemView);
            if (ITEM_VIEW_TYPE_DATA == viewType) {
                ButterKnife.bind(this, itemView);
            }
        }

        @Bind(R.id.myorder_item_good_image)
        SimpleDraweeView imageView;

        @Bind(R.id.myorder_item_good_titletext)
        TextView titleView;

        @Bind(R.id.myorder_item_good_originprice)
        TextView orginPriceView;

        @Bind(R.id.myorder_item_good_hand_price)
        TextView handPriceView;

        @Bind(R.id.myorder_item_good_discount_price)
        TextView discountPriceView;

        @Bind(R.id.myorder_item_good_sellcount)
        TextView sellOutView;

        @Bind(R.id.myorder_item_fanli_info)
        View fanliInfo;

        @Bind(R.id.myorder_item_good_discount)
        TextView discountView;

        @Bind(R.id.myorder_item_good_pricesaved)
        TextView pricesaveView;

        @Bind(R.id.myorder_dayLeft_area)
        FrameLayout dayLeftArea;

        @Bind(R.id.myorder_dayLeft_text)
        TextView dayLeftText;
    }

    /**
     * Holder for vertical rows. Its constructor always binds the eight views, so the fields are
     * set whenever onBindViewHolder uses them.
     */
    class VerticalItemViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.sdvPic)
        SimpleDraweeView sdvPic;
        @Bind(R.id.tvTitle)
        TextView tvTitle;
        @Bind(R.id.tvCoupon)
        TextView tvCoupon;
        @Bind(R.id.tvFan)
        TextView tvFan;
        @Bind(R.id.tvSaleVolume)
        TextView tvSaleVolume;
        @Bind(R.id.tvOriginalPrice)
        TextView tvOriginalPrice;
        @Bind(R.id.tvDsj)
        TextView tvDsj;
        @Bind(R.id.tvDesc)
        TextView tvDesc;

        public VerticalItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * Callbacks through which the owner loads images and handles row clicks; onBindViewHolder
     * calls onLoadImage and onItemClick.
     */
    public interface OnLoad {
        void onLoadImage(SimpleDraweeView draweeView, ListObjs goodinfo);           //初始化图片

        void onFanliInfoLoaded(View fanliView, ListObjs goodinfo);

        void onItemClick(View view, ListObjs goodinfo);                                    //处理条目点击事件
    }

    private OnLoad onLoad;
    /**
     * String resource id for the footer; it is 0 until updateFooterTxt is called or the footer is
     * first created.
     */
    private int footerTxt;
    /**
     * The single header view; every header holder wraps this same instance.
     */
    private final View headView;

    /**
     * A null header is rejected, which keeps position 0 always backed by a real view.
     */
    public GoodDataAdapter(View headView) {
        if (headView == null) {
            throw new IllegalArgumentException("header may not be null");
        }
        this.headView = headView;
    }

    public boolean isHeader(int position) {
        return position == 0;
    }

}
