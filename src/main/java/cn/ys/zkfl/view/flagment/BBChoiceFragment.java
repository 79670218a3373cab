/*
 * Home-page recommendation card: once the view exists it asks DiscoveryPresenter for the top
 * recommended item. Depending on recommendType, it fills rootView with a one-product,
 * four-product, text-only or image-with-text layout, then shows or hides the whole fragment view.
 * Every layout writes a relative age into tvTime. Product prices are the discounted price minus
 * the coupon minus a floored rebate. Taps on products post a MainToGoodInfoEvent on RxBus, and the
 * more button switches the main tab, each also logging an analytics event. fixItemHeight is
 * computed once from the screen width and sizes each image.
 */
package cn.ys.zkfl.view.flagment;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ys.zkfl.MyApplication;
import cn.ys.zkfl.R;
import cn.ys.zkfl.busevent.ChangeMainTabEvent;
import cn.ys.zkfl.busevent.MainToGoodInfoEvent;
import cn.ys.zkfl.commonlib.utils.RxBus;
import cn.ys.zkfl.domain.entity.RecommendGoodInfo;
import cn.ys.zkfl.domain.ext.FanManager;
import cn.ys.zkfl.presenter.impl.DiscoveryPresenter;

import com.facebook.drawee.view.SimpleDraweeView;
import com.trello.rxlifecycle.components.support.RxFragment;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Calendar;
import java.util.List;

public class BBChoiceFragment extends RxFragment {

    /**
     * These three fields are package-private so the generated ViewBinder can assign and clear
     * them.
     */
    TextView tvTime;
    TextView tvMoreDisco;
    LinearLayout rootView;

    private DiscoveryPresenter discoveryPresenter;

    /**
     * The arguments bundle is empty; it is set so the fragment always has a non-null arguments
     * object.
     */
    public static BBChoiceFragment newInstance() {
        Bundle args = new Bundle();
        BBChoiceFragment fragment = new BBChoiceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_bbchoice, container, false);
        // The presenter is created before binding; loadContentView does nothing while it is still
        // null.
        discoveryPresenter = new DiscoveryPresenter();
        ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // fixItemHeight is a per-instance cache, so this runs only on the first view creation.
        // Example: a 1080 px wide screen at density 3 gives 1080 - 60 = 1020, 1020 >> 2 = 255,
        // minus 12 px (4dp) = 243 px.
        if (fixItemHeight == 0) {
            int width = (int) (getResources().getDisplayMetrics().widthPixels - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics()));
            fixItemHeight = (width >> 2) - (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        }

        // Measuring with zero (unspecified) specs gives the button a measured height before
        // layout, so the corner radius can be half of it and the background becomes a pill shape.
        tvMoreDisco.measure(0, 0);
        GradientDrawable drawable = (GradientDrawable) getResources().getDrawable(R.drawable.bg_round_rect_yellow);
        drawable.setCornerRadius(tvMoreDisco.getMeasuredHeight() >> 1);
        tvMoreDisco.setBackground(drawable);
        loadContentView();
    }

    private void loadContentView() {
        if (discoveryPresenter == null) return;
        // The callback can arrive after the view is torn down. It only touches views while getView
        // is non-null and the fragment is not detached.
        discoveryPresenter.getTopRecommendGood(new DiscoveryPresenter.GetGoodBack() {
            @Override
            public void onGet(RecommendGoodInfo recommendGoodInfo) {
                if (getView() != null && !isDetached()) {
                    // A null result hides the whole card. Any result is laid out first and then
                    // made visible, even when its type matches no layout and rootView stays empty.
                    if (recommendGoodInfo == null) {
                        if (getView().getVisibility() != View.GONE)
                            getView().setVisibility(View.GONE);
                    } else {
                        inlayout(recommendGoodInfo);
                        if (getView().getVisibility() != View.VISIBLE)
                            getView().setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    private int fixItemHeight = 0;

    private void inlayout(RecommendGoodInfo recommendGoodInfo) {
        try {
            // Clearing first lets update reload without stacking old and new layouts in the
            // container.
            rootView.removeAllViews();
            // Only these four type strings build content; any other value leaves the container
            // empty. An exception from a builder, for example a goods or image list shorter than
            // the layout reads, is caught, leaving whatever was added before it.
            if ("ONE_GOODS".equals(recommendGoodInfo.getRecommendType()))
                inflateSingleGoodLayout(recommendGoodInfo);
            else if ("FOUR_GOODS".equals(recommendGoodInfo.getRecommendType()))
                inflateFourGoodLayout(recommendGoodInfo);
            else if ("ONLY_TEXT".equals(recommendGoodInfo.getRecommendType()))
                inflateOnlyTxtLayout(recommendGoodInfo);
            else if ("IMAGE_TEXT".equals(recommendGoodInfo.getRecommendType()))
                inflateImageTxtLayout(recommendGoodInfo);
        } catch (Exception e) {
        }
    }

    /**
     * Uses the first entry of goodsImages as the picture, next to the content text.
     */
    private void inflateImageTxtLayout(RecommendGoodInfo recommendGoodInfo) {
        LayoutInflater.from(getContext()).inflate(R.layout.item_bbc_image_txt, rootView);
        SimpleDraweeView sdv = (SimpleDraweeView) rootView.findViewById(R.id.sdv1);
        String pic = recommendGoodInfo.getGoodsImages().get(0);
        sdv.setImageURI(pic);
        updateItemHeight(sdv);
        TextView desc = (TextView) rootView.findViewById(R.id.tvDesc);
        desc.setText(recommendGoodInfo.getContent());
        setTime(recommendGoodInfo.getEnableTime());
    }

    /**
     * Builds the text view in code: at most five lines ending in an ellipsis, 14sp, with 10dp
     * margins on all sides.
     */
    private void inflateOnlyTxtLayout(RecommendGoodInfo recommendGoodInfo) {
        TextView textView = new TextView(getContext());
        textView.setText(recommendGoodInfo.getContent());
        textView.setMaxLines(5);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        int color = getResources().getColor(R.color.main_gray);
        textView.setTextColor(color);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        lp.setMargins(margin, margin, margin, margin);
        rootView.addView(textView, lp);
        setTime(recommendGoodInfo.getEnableTime());
    }

    /**
     * Walks the children of the inflated layout's root in order. The nth SimpleDraweeView gets the
     * nth good's picture and click, and the nth TextView gets the nth good's price, so every
     * TextView in that container is treated as a price label.
     */
    private void inflateFourGoodLayout(RecommendGoodInfo recommendGoodInfo) {
        LayoutInflater.from(getContext()).inflate(R.layout.item_bbc_four_product, rootView);
        ViewGroup vg = (ViewGroup) rootView.getChildAt(0);
        int count = vg.getChildCount();
        int priceIndex = 0, sdvIndex = 0;
        for (int i = 0; i < count; i++) {
            View v = vg.getChildAt(i);
            List<RecommendGoodInfo.GoodsBean> goodsBeens = recommendGoodInfo.getGoods();
            if (v instanceof SimpleDraweeView) {
                SimpleDraweeView sdv = (SimpleDraweeView) v;
                final RecommendGoodInfo.GoodsBean goodsBean = goodsBeens.get(sdvIndex);
                String pic = goodsBean.getGoodsPic();
                sdv.setImageURI(pic);

                sdv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed())
                            return;
                        linkout(goodsBean.getItemUrl());
                        MobclickAgent.onEvent(MyApplication.getContext(), "home_bbc_item_click");
                    }
                });
                sdvIndex++;
                updateItemHeight(sdv);
            } else if (v instanceof TextView) {
                TextView tv = (TextView) v;
                //最终售价
                RecommendGoodInfo.GoodsBean goodsBean = goodsBeens.get(priceIndex);
                // Worked price: zkFinalPrice 100, coupon 10, maxCommissionRate 20 (0.2) and a fan
                // rate of 0.5 give a rebate of (100 - 10) * 0.2 * 0.5 = 9.00, floored to cents.
                // The final price is 100 - 9 - 10 = 81.0.
                BigDecimal zkp = BigDecimal.valueOf(Double.valueOf(goodsBean.getZkFinalPrice()))
                        .setScale(2, RoundingMode.FLOOR);
                BigDecimal couponPrice = BigDecimal.valueOf(goodsBean.getCouponAmount());
                Double commissionRate = Double.valueOf(goodsBean.getMaxCommissionRate()) / 100d;
                BigDecimal authorFane = BigDecimal.valueOf(zkp.subtract(couponPrice).doubleValue()
                        * commissionRate * FanManager.getFanRate(goodsBean.getItemUrl()))
                        .setScale(2, RoundingMode.FLOOR);
                String finalPrice = String.valueOf(zkp.subtract(authorFane).subtract(couponPrice).doubleValue());
                String text = String.format(getString(R.string.text_final_price), finalPrice);
                SpannableString spannableString = new SpannableString(text);
                ForegroundColorSpan redSpan = new ForegroundColorSpan(getResources().getColor(R.color.main_red));
                AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
                // The red, 11sp span runs from the first ￥ in the formatted text to its end.
                int rmb = text.indexOf("￥");
                int priceEnd = text.length();
                spannableString.setSpan(redSpan, rmb, priceEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(sizeSpan, rmb, priceEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv.setText(spannableString);
                priceIndex++;
            }
        }
        setTime(recommendGoodInfo.getEnableTime());
    }

    /**
     * Null or empty URLs are ignored. Otherwise the item page is requested through RxBus, tagged
     * with this card as the link source.
     */
    private void linkout(String url) {
        if (url == null || url.isEmpty())
            return;
        RxBus.getInstance().send(new MainToGoodInfoEvent(url).addLinkFrom("good_link_from_main_bb_choice"));
    }

    /**
     * Picture one and the price come from goods[0], and pictures two and three from goodsImages[0]
     * and [1]. The same floored-rebate price formula as the four-product layout is used.
     */
    private void inflateSingleGoodLayout(RecommendGoodInfo recommendGoodInfo) {
        LayoutInflater.from(getContext()).inflate(R.layout.item_bbc_single_product, rootView);
        final RecommendGoodInfo.GoodsBean goodsBean = recommendGoodInfo.getGoods().get(0);
        SimpleDraweeView sdv1 = (SimpleDraweeView) rootView.findViewById(R.id.sdv1);
        String pic1 = goodsBean.getGoodsPic();
        sdv1.setImageURI(pic1);
        updateItemHeight(sdv1);

        SimpleDraweeView sdv2 = (SimpleDraweeView) rootView.findViewById(R.id.sdv2);
        String pic2 = recommendGoodInfo.getGoodsImages().get(0);
        sdv2.setImageURI(pic2);
        updateItemHeight(sdv2);

        SimpleDraweeView sdv3 = (SimpleDraweeView) rootView.findViewById(R.id.sdv3);
        String pic3 = recommendGoodInfo.getGoodsImages().get(1);
        sdv3.setImageURI(pic3);
        updateItemHeight(sdv3);

        TextView saleVolume = (TextView) rootView.findViewById(R.id.tvSaleVolume);
        saleVolume.setText(String.format(getString(R.string.text_good_sellout), String.valueOf(goodsBean.getGoodsSaleNum())));

        TextView desc = (TextView) rootView.findViewById(R.id.tvDesc);
        desc.setText(recommendGoodInfo.getContent());

        TextView finalPrice = (TextView) rootView.findViewById(R.id.tvFinalPrice);
        BigDecimal zkp = BigDecimal.valueOf(Double.valueOf(goodsBean.getZkFinalPrice()))
                .setScale(2, RoundingMode.FLOOR);
        BigDecimal couponPrice = BigDecimal.valueOf(goodsBean.getCouponAmount());
        Double commissionRate = Double.valueOf(goodsBean.getMaxCommissionRate()) / 100d;
        BigDecimal authorFane = BigDecimal.valueOf(zkp.subtract(couponPrice).doubleValue()
                * commissionRate * FanManager.getFanRate(goodsBean.getItemUrl()))
                .setScale(2, RoundingMode.FLOOR);
        String priceTemp = String.valueOf(zkp.subtract(authorFane).subtract(couponPrice).doubleValue());
        finalPrice.setText(String.format(getString(R.string.text_final_price), priceTemp));
        setTime(recommendGoodInfo.getEnableTime());

        // The whole container is the click target, opening goods[0]'s item URL once the hosting
        // activity is still alive.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed())
                    return;
                linkout(goodsBean.getItemUrl());
                MobclickAgent.onEvent(MyApplication.getContext(), "home_bbc_item_click");
            }
        });
    }


    /**
     * Forces each image to the shared fixItemHeight so all product images line up regardless of
     * their source size.
     */
    private void updateItemHeight(SimpleDraweeView sdv) {
        ViewGroup.LayoutParams lp = sdv.getLayoutParams();
        lp.height = fixItemHeight;
        sdv.setLayoutParams(lp);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the presenter and then the ButterKnife bindings, after which the view fields
        // are null.
        if (discoveryPresenter != null)
            discoveryPresenter.onDestroy();
        ButterKnife.unbind(this);
    }

    /**
     * Bound to tvMoreDisco by the ViewBinder. It switches the main screen to the discovery tab
     * only while the activity is still alive.
     */
    public void onViewClicked() {
        if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
            RxBus.getInstance().send(new ChangeMainTabEvent(ChangeMainTabEvent.TAB_DISCOVERY));
            MobclickAgent.onEvent(MyApplication.getContext(), "home_bbc_more_click");
        }
    }

    public void setTime(long time) {
        // Picks the largest whole unit of age in seconds. Example: 5400 s gives hours = 1 and days
        // = 0, so the hour string shows 1. Any age of 30 days or more shows the month string with
        // the value 1.
        long between = (Calendar.getInstance().getTimeInMillis() - time) / 1000;
        long hours = between / 3600;
        long days = hours / 24;
        String text = null;
        if (days / 30 > 0) {
            text = String.format(getString(R.string.txt_month_ago), 1L);
        } else if (days > 0) {
            text = String.format(getString(R.string.txt_day_ago), days);
        } else if (hours > 0) {
            text = String.format(getString(R.string.txt_hour_ago), hours);
        } else if (between / 60 > 0) {
            text = String.format(getString(R.string.txt_min_ago), between / 60);
        } else {
            text = String.format(getString(R.string.txt_just_now));
        }
        if (text != null) {
            SpannableString spannableString = new SpannableString(text);
            AbsoluteSizeSpan sizeSpan32 = new AbsoluteSizeSpan((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics()));
            // Enlarges only the first character of the text to 18sp.
            spannableString.setSpan(sizeSpan32, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tvTime.setText(spannableString);
        }
    }

    /**
     * Public entry for the host to refetch and redraw the card.
     */
    public void update() {
        loadContentView();
    }
}
