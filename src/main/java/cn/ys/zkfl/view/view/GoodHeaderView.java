/*
 * A product-detail header that inflates its layout, binds its children and wires four parts: a
 * horizontally snapping picture carousel with a dot indicator, a paged grid of similar goods, a
 * throttled collect button and an ad banner. The host fills it through bindCommonData (title,
 * sales text, coupons, main image and price head), bindGoodPics (extra images after the main one),
 * bindSimilarGoods (only the first non-empty list counts) and renderGoodCollect. Coupon countdown
 * timers live in cdts, keyed by the coupon container id, until recycle cancels them and unbinds
 * the views. Clicks leave through three listener interfaces and plain OnClickListeners that the
 * host sets.
 */
package cn.ys.zkfl.view.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ys.zkfl.R;
import cn.ys.zkfl.commonlib.utils.Arith;
import cn.ys.zkfl.commonlib.utils.CommonUtils;
import cn.ys.zkfl.commonlib.utils.ImageUtils;
import cn.ys.zkfl.domain.entity.BannerADData;
import cn.ys.zkfl.domain.entity.DispatchGoods;
import cn.ys.zkfl.domain.entity.GoodBasicInfo;
import cn.ys.zkfl.domain.ext.FanManager;
import cn.ys.zkfl.domain.ext.UserStore;
import cn.ys.zkfl.view.Layout.RoundBackGroundColorSpan;
import cn.ys.zkfl.view.Layout.goodDetailHead.GoodDetailHeadView;
import cn.ys.zkfl.view.Layout.goodDetailHead.GoodDetailHeadVo;
import cn.ys.zkfl.view.adapter.GoodPicAdapter;
import cn.ys.zkfl.view.adapter.SimilarGoodAdapter;
import cn.ys.zkfl.view.view.circleindicator.CircleIndicator2;
import cn.ys.zkfl.view.view.mBanner.MBanner;
import cn.ys.zkfl.view.view.pagerlayoutmanager.PagerGridLayoutManager;
import cn.ys.zkfl.view.view.pagerlayoutmanager.PagerGridSnapHelper;

import com.jakewharton.rxbinding.view.RxView;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class GoodHeaderView extends ConstraintLayout {

    RecyclerView rvPics;

    CircleIndicator2 indicator;

    MBanner banner;


    TextView tvGoodTitle;


    TextView tvCollect;

    TextView tvSaleVolume;

    TextView tvFanliTutorial;

    TextView tvJiacheng;

    View v1;

    View v2;

    TextView tvGuessULike;

    RecyclerView rvRecommendGoods;

    RadioGroup rgPoints;

    View v3;

    TextView tvImageTxtDetail;

    GoodDetailHeadView goodDetailHeadView;

    private GoodPicAdapter picPreviewAdapter;

    private SimilarGoodAdapter similarGoodAdapter;

    /**
     * Holds one timer per coupon container (vsCoupon1, vsCoupon2). It is created lazily in
     * inflateCoupon and set to null in recycle, which makes any tick that is still queued return
     * early.
     */
    SparseArray<CountDownTimer> cdts;

    public GoodHeaderView(Context context) {
        super(context);
        init(context);
    }

    public GoodHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GoodHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Every constructor ends here. The layout is inflated with this view as root before
     * ButterKnife.bind, because the bound fields are looked up among those inflated children.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_header_good_detail, this);
        ButterKnife.bind(this, this);

        picPreviewAdapter = new GoodPicAdapter();
        similarGoodAdapter = new SimilarGoodAdapter();

        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvPics.setLayoutManager(llm);
        rvPics.setAdapter(picPreviewAdapter);
        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
        pagerSnapHelper.attachToRecyclerView(rvPics);
        // The indicator follows pages through the same snap helper, and registering its observer
        // on the picture adapter lets it hear about the items that bindCommonData and bindGoodPics
        // append later.
        indicator.attachToRecyclerView(rvPics, pagerSnapHelper);
        picPreviewAdapter.registerAdapterDataObserver(indicator.getAdapterDataObserver());

        //similar good
        PagerGridLayoutManager gridLayoutManager = new PagerGridLayoutManager(2, 3, 1);
        rvRecommendGoods.setLayoutManager(gridLayoutManager);
        // Any fling listener already on the list is cleared before the grid snap helper attaches
        // its own.
        rvRecommendGoods.setOnFlingListener(null);
        PagerGridSnapHelper pageSnapHelper = new PagerGridSnapHelper();
        pageSnapHelper.attachToRecyclerView(rvRecommendGoods);
        rvRecommendGoods.setAdapter(similarGoodAdapter);

        // throttleFirst lets only the first click in each 2.5-second window through, so rapid taps
        // make one collect callback. The listener is read at click time, so it can be set after
        // construction.
        RxView.clicks(tvCollect)
                .throttleFirst(2500, TimeUnit.MILLISECONDS)
                .subscribe(v -> {
                    if (mCollectClickListener != null) {
                        mCollectClickListener.onClick();
                    }
                });

        banner.setFunCallBack((data, position) -> {
            if (bannerClickListener != null) {
                bannerClickListener.onBannerClick(data, position);
            }
        });
        banner.load();
    }

    boolean isCommonDataInflated = false;

    /**
     * Precondition: goods is non-empty, since get(0) would throw otherwise. The first element
     * drives everything shown, and a second element is only used for the second coupon.
     * Hc_ChGoodsId becomes the head view's id unless the good is a zero-buy item.
     */
    public void bindCommonData(List<DispatchGoods> goods, String Hc_ChGoodsId) {
        DispatchGoods good = goods.get(0);
        String[] rtn = getPlat(good);
        String plat = rtn[0];
        int red = getResources().getColor(R.color.main_red);
        // The title is the platform label, a space, then the good's title, and the rounded red
        // span covers only the label. For a goodType that getPlat does not know, the label is
        // empty and the span covers nothing.
        SpannableString tile = new SpannableString(plat + " " + good.getTitle());
        RoundBackGroundColorSpan roundBackGroundColorSpan = new RoundBackGroundColorSpan(red, red);
        tile.setSpan(roundBackGroundColorSpan, 0, plat.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tvGoodTitle.setText(tile);


        int goodType = good.getGoodType();
        String saleVolumeText = "-";
        // Type 9 formats the sold count with text_good_sellout_sum and every other type uses
        // text_good_sellout. A null sold count is shown as "-".
        if (9 == goodType) {
            saleVolumeText = String.format(getContext().getString(R.string.text_good_sellout_sum)
                    , good.getSoldCountStr() != null ? good.getSoldCountStr() : "-");
        } else {
            saleVolumeText = String.format(getContext().getString(R.string.text_good_sellout)
                    , good.getSoldCountStr() != null ? good.getSoldCountStr() : "-");
        }
        tvSaleVolume.setText(saleVolumeText);

        // The member-bonus text is put in front of "?" only when UserStore has a user and that
        // user's VIP level gets a positive extra rate on this platform. Otherwise the view shows
        // "?" alone.
        if (UserStore.getUser() != null && FanManager.getExtraRateByLevel(good.getPlat(), UserStore.getUser().getUserVipLevel()) > 0) {
            tvJiacheng.setText(String.format("%s?", getResources().getString(R.string.txt_member_jiacheng)));
        } else {
            tvJiacheng.setText("?");
        }

        // Each coupon container is filled only when its good has a positive coupon amount, so a
        // container with no coupon stays in its layout-default visibility.
        if (good.getCoupon() > 0) {
            inflateCoupon(good, R.id.vsCoupon1);
        }
        if (goods.size() > 1) {
            DispatchGoods tb = goods.get(1);
            if (tb.getCoupon() > 0) {
                inflateCoupon(tb, R.id.vsCoupon2);
            }
        }
        String url = good.getImageUrl();
        if (url != null) {
            // Taobao detail image URLs lose their size postfix and are re-sized to 800x800 before
            // being shown.
            if (CommonUtils.isTaobaoItemDetail(url)) {
                url = ImageUtils.resizeImgUrl(ImageUtils.ignoreTbImgSizePostfix(url), 800, 800);
            }
            // The main image is appended and item 0 is refreshed. bindGoodPics relies on this
            // image sitting at position 0 when it notifies from position 1 onward.
            picPreviewAdapter.appendData(url);
            if (picPreviewAdapter.getItemCount() > 0) {
                picPreviewAdapter.notifyItemChanged(0);
            }
        }

        isCommonDataInflated = true;

        // A positive zero-buy value replaces the passed goods id with the fixed id "zero_buy".
        GoodDetailHeadVo vo = new GoodDetailHeadVo(good.getZeroBuy() > 0 ? "zero_buy" : Hc_ChGoodsId);
        vo.setOriginPriceTitle(rtn[1]);
        vo.setOriginPrice(CommonUtils.parseOriginMoney(good.getOriginPrice()));
        vo.setFanPrice(good.getTjJhf());
        vo.setFinalPrice(String.valueOf(Arith.sub(good.getTjDsj(), (good.getButie() / 100f))));
        vo.setShopName(good.getShopName());
        vo.setCountTime(good.getCountTime());
        vo.setCoupon(good.getCoupon());
        vo.setQhPrice(Arith.sub(good.getOriginPrice(), good.getCoupon() / 100f));
        vo.setButie(good.getButie());
        renderHeadView(vo);
    }

    public void renderGoodCollect(boolean isCollect) {
        // tvCollect is null after recycle has unbound the views, so a late collect result does
        // nothing.
        if (tvCollect == null) return;
        if (isCollect) {
            tvCollect.setText(R.string.text_has_collect);
            tvCollect.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.good_collected), null, null);
        } else {
            tvCollect.setText(R.string.text_no_collect);
            tvCollect.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.good_un_collect), null, null);
        }
    }

    public void renderHeadView(GoodDetailHeadVo vo) {
        if (goodDetailHeadView == null) return;
        goodDetailHeadView.bindView(vo);
    }

    /**
     * includeId names a container that holds tvCoupon, tvCouponDate and tvTakeCoupon. The
     * container is looked up again at each step instead of being cached.
     */
    private void inflateCoupon(DispatchGoods good, int includeId) {
        TextView tvCoupon = (TextView) findViewById(includeId).findViewById(R.id.tvCoupon);
        // The amount uses integer division, so a coupon of 550 is shown as "5".
        String coupon = String.format(getContext().getString(R.string.txt_0_yuan_coupon), String.valueOf(good.getCoupon() / 100));

        SpannableString ss = new SpannableString(coupon);
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 19, getResources().getDisplayMetrics());
        // The 19dp size span runs from the start up to where the template's text, from its third
        // character on, appears in the formatted string, so only the prefix before that tail is
        // enlarged.
        int position = coupon.indexOf(getContext().getString(R.string.txt_0_yuan_coupon).substring(2));
        ss.setSpan(new AbsoluteSizeSpan(size), 0, position, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tvCoupon.setText(ss);

        // A positive end time starts or restarts a countdown, and otherwise the date line is
        // hidden. A timer that already exists for this container is restarted, which runs it again
        // for the full duration it was given when it was created, not from the current end time.
        if (good.getCouponEndTime() > 0) {
            if (cdts == null) {
                cdts = new SparseArray<>(2);
            }
            CountDownTimer ct = null;
            if (cdts.indexOfKey(includeId) > -1) {
                ct = cdts.get(includeId);
            }
            if (ct == null) {
                CountDownTimer cdt = this.newCountDownTimer(good, includeId);
                cdt.start();
                cdts.put(includeId, cdt);
            } else {
                ct.start();
            }
        } else {
            findViewById(includeId).findViewById(R.id.tvCouponDate).setVisibility(GONE);
        }

        // The click listener captures this good and passes its mobile coupon URL to whatever
        // coupon listener is set when the click happens.
        findViewById(includeId).findViewById(R.id.tvTakeCoupon).setOnClickListener(
                new OnClickListener() {
                    @Override public void onClick(View v) {
                        if (mCouponClickListener != null) {
                            mCouponClickListener.onClicked(good.getMobileCouponURL());
                        }
                    }
                }
        );
        // The container is shown only after its text, timer and click handler are in place.
        findViewById(includeId).setVisibility(View.VISIBLE);
    }

    private CountDownTimer newCountDownTimer(DispatchGoods good, int includeId) {
        // The duration is the coupon end time minus the current time in milliseconds, with one
        // tick per second. If the end time has already passed, no ticks update the text, and
        // onFinish does nothing.
        return new CountDownTimer(good.getCouponEndTime() - Calendar.getInstance().getTimeInMillis(), 1000) {
            @Override public void onTick(long millisUntilFinished) {
                // A null cdts means recycle has run, so the text is no longer updated.
                if (cdts == null) return;
                try {
                    // split the remaining time into days, hours, minutes and seconds
                    int day = (int) (millisUntilFinished / (24 * 3600 * 1000));
                    // Example: 90061000 ms gives day 1, leave1 3661000, hour 1, leave2 61000,
                    // minute 1 and second 1, shown as "01" and "01". Only minutes and seconds are
                    // padded to two digits.
                    int leave1 = (int) (millisUntilFinished % (24 * 3600 * 1000));
                    int hour = (leave1 / (3600 * 1000));
                    int leave2 = (leave1 % (3600 * 1000));
                    int minute = (leave2 / (60 * 1000));
                    int leave3 = (leave2 % (60 * 1000));
                    int second = (leave3 / 1000);

                    String minuteStr = String.valueOf(minute);
                    if (minute < 10) {
                        minuteStr = "0" + minuteStr;
                    }
                    String secondStr = String.valueOf(second);
                    if (second < 10) {
                        secondStr = "0" + secondStr;
                    }

                    String dateText = String.format(getContext().getString(R.string.txt_remaining_days_0000)
                            , String.valueOf(day), String.valueOf(hour), minuteStr, secondStr);

                    SpannableString spannableString = new SpannableString(dateText);

                    // The numbers are highlighted left to right. Each search runs on the text left
                    // after cutting just past the previous number, so a repeated digit such as the
                    // hour "1" after the day "1" matches its own place. Any exception on the way
                    // is caught and the shown text stays as it was.
                    updateDateNumberSkin(String.valueOf(day), dateText, spannableString);
                    String remainString = dateText.substring(dateText.indexOf(String.valueOf(day)) + String.valueOf(day).length());
                    updateDateNumberSkin(String.valueOf(hour), remainString, spannableString);
                    remainString = remainString.substring(remainString.indexOf(String.valueOf(hour)) + String.valueOf(hour).length());
                    updateDateNumberSkin(minuteStr, remainString, spannableString);
                    remainString = remainString.substring(remainString.indexOf(String.valueOf(minute)) + String.valueOf(minute).length());
                    updateDateNumberSkin(secondStr, remainString, spannableString);

                    ((TextView) findViewById(includeId).findViewById(R.id.tvCouponDate)).setText(spannableString);
                } catch (java.lang.Exception e) {

                }
            }

            @Override public void onFinish() {

            }
        };

    }

    // highlights the first occurrence of number within remainText, including one character on each side
    private void updateDateNumberSkin(String number, String remainText, SpannableString ss) {
        // startIndex is where remainText begins in the full text. The span covers one character
        // before the number and one after it. For example, with startIndex 4, the number at offset
        // 2 and a length of 2, it covers [5, 9) with a white background, red text at 12dp.
        int startIndex = ss.toString().indexOf(remainText);
        ss.setSpan(new BackgroundColorSpan(getResources().getColor(R.color.white)), (startIndex + remainText.indexOf(number) - 1), startIndex + remainText.indexOf(number) + 1 + number.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.main_red)), startIndex + remainText.indexOf(number) - 1, startIndex + remainText.indexOf(number) + 1 + number.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        ss.setSpan(new AbsoluteSizeSpan(12, true), startIndex + remainText.indexOf(number) - 1, startIndex + remainText.indexOf(number) + 1 + number.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

    }

    /**
     * Null or empty lists are ignored. The other pictures are appended after the main image. For
     * example, one main image plus three pictures gives a count of 4 and notifies items 1 to 3.
     */
    public void bindGoodPics(List<String> picUrls) {
        if (picUrls == null || picUrls.size() == 0) return;
        for (String pic : picUrls) {
            picPreviewAdapter.appendData(pic);
        }

        picPreviewAdapter.notifyItemRangeChanged(1, picPreviewAdapter.getItemCount() - 1);
    }

    boolean isSimilarDataBinded = false;

    /**
     * Only the first non-empty list is bound. An empty or null list hides the title, the v2
     * divider and the grid without setting the flag, so a later non-empty list can still show
     * them.
     */
    public void bindSimilarGoods(List<GoodBasicInfo> goods) {
        if (isSimilarDataBinded) return;
        if (goods == null || goods.size() == 0) {
            tvGuessULike.setVisibility(View.GONE);
            v2.setVisibility(View.GONE);
            rvRecommendGoods.setVisibility(View.GONE);
            return;
        }
        if (View.GONE == tvGuessULike.getVisibility()) {
            tvGuessULike.setVisibility(View.VISIBLE);
        }
        if (View.GONE == v2.getVisibility()) {
            v2.setVisibility(View.VISIBLE);
        }
        if (View.GONE == rvRecommendGoods.getVisibility()) {
            rvRecommendGoods.setVisibility(View.VISIBLE);
        }

        similarGoodAdapter.setData(goods);
        similarGoodAdapter.notifyDataSetChanged();
        isSimilarDataBinded = true;
    }

    /**
     * Maps goodType to a pair of platform label and original-price title, used in bindCommonData
     * as the title tag and the originPriceTitle. Type 4 and any unlisted type give two empty
     * strings.
     */
    public String[] getPlat(DispatchGoods good) {
        String plat = "";
        String title = "";
        switch (good.getGoodType()) {
            case 1:
                plat = getContext().getString(R.string.text_search_tb);
                title = getContext().getString(R.string.text_good_tb_price);
                break;
            case 2:
                plat = getContext().getString(R.string.text_search_tmall);
                title = getContext().getString(R.string.text_good_tamll_price);
                break;
            case 3:
                plat = getContext().getString(R.string.text_search_pdd);
                title = getContext().getString(R.string.text_good_pdd_price);
                break;
            case 5:
                plat = getContext().getString(R.string.txt_jd);
                title = getContext().getString(R.string.text_good_jd_price);
                break;
            case 6:
                plat = getContext().getString(R.string.text_search_wph);
                title = getContext().getString(R.string.text_good_wph_price);
                break;
            case 7:
                plat = getContext().getString(R.string.text_search_suning);
                title = getContext().getString(R.string.text_good_suning_price);
                break;
            case 8:
                plat = getContext().getString(R.string.text_search_kaola);
                title = getContext().getString(R.string.text_good_kaola_price);
                break;
            case 9:
                plat = getContext().getString(R.string.text_search_douyin);
                title = getContext().getString(R.string.text_good_douyin_price);
                break;
        }
        return new String[]{plat, title};
    }

    /**
     * Every countdown is cancelled and cdts is set to null, so ticks already queued stop. The head
     * view is recycled, then the views are unbound. After this only renderGoodCollect and
     * renderHeadView check their views for null.
     */
    public void recycle() {
        if (cdts != null && cdts.size() > 0) {
            for (int i = 0; i < cdts.size(); i++) {
                CountDownTimer countDownTimer = cdts.valueAt(i);
                countDownTimer.cancel();
            }
            cdts.clear();
        }
        if (goodDetailHeadView != null) {
            goodDetailHeadView.recycle();
        }
        cdts = null;

        ButterKnife.unbind(this);
    }

    /**
     * The listener is set directly on the bound view, so this must be called before recycle.
     */
    public void setQuestionClickListener(OnClickListener listener) {
        tvJiacheng.setOnClickListener(listener);
    }

    public void setShopTutorialClickListener(OnClickListener listener) {
        tvFanliTutorial.setOnClickListener(listener);
    }

    /**
     * Read when a coupon's take button is clicked; while it is null, those clicks do nothing.
     */
    CouponClickListener mCouponClickListener;

    public void setCouponClickListener(CouponClickListener couponClickListener) {
        mCouponClickListener = couponClickListener;
    }

    public interface CouponClickListener {
        void onClicked(String mobileCoupon);
    }

    public CollectClickListener mCollectClickListener;

    /**
     * The throttled click stream set up in init reads this field at click time, so it can be
     * replaced at any point.
     */
    public void setmCollectClickListener(CollectClickListener mCollectClickListener) {
        this.mCollectClickListener = mCollectClickListener;
    }

    public interface CollectClickListener {
        void onClick();
    }

    /**
     * Receives the banner item's data and position, forwarded from the banner's callback set in
     * init.
     */
    BannerClickListener bannerClickListener;

    public void setBannerClickListener(BannerClickListener bannerClickListener) {
        this.bannerClickListener = bannerClickListener;
    }

    public interface BannerClickListener {
        void onBannerClick(BannerADData data, int position);
    }


    /**
     * The adapter is created in init, so after construction the listener always reaches it.
     * Returns this so calls can be chained.
     */
    public GoodHeaderView addSimilarGoodClickListener(SimilarGoodAdapter.SimilarGoodListener clickListener) {
        if (similarGoodAdapter != null)
            similarGoodAdapter.setSimilarGoodListener(clickListener);
        return this;
    }
}
