/*
 * A FrameLayout header for a product detail screen: it picks one of several inflated layouts by
 * the product's source type, fills in price, rebate and countdown text from a GoodDetailHeadVo,
 * and paints a two-color slanted background behind its child. bindView routes to a bind method.
 * Each tagged bind method reuses contentView when its tag matches, and otherwise inflates a new
 * layout and swaps it in through _addView, whose callback sets the colorLeft and colorRight read
 * by drawBackgroud. originFan is written by the bind methods and read by renderJcInfo, which
 * scales it by the bonus held in JcTipViewModel. recycle is the only place the countdown
 * subscription and the forever observer are released.
 */
package cn.ys.zkfl.view.Layout.goodDetailHead;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.Spanned;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.ys.zkfl.MyApplication;
import cn.ys.zkfl.R;
import cn.ys.zkfl.commonlib.utils.Arith;
import cn.ys.zkfl.commonlib.utils.CommonUtils;
import cn.ys.zkfl.domain.entity.AwardCardInfo;
import cn.ys.zkfl.ext.SpecialGoodType;
import cn.ys.zkfl.view.viewmodel.JcTipViewModel;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.TimeUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GoodDetailHeadView extends FrameLayout implements Observer<AwardCardInfo> {

    /**
     * Shared static formatter that turns a millisecond duration into a clock string. UTC keeps the
     * local offset out, so 3,725,000 ms formats as "01:02:05". HH wraps after a day, so 90,000,000
     * ms (25 h) shows "01:00:00".
     */
    private static SimpleDateFormat simpleDateFormat_clock = new SimpleDateFormat("HH:mm:ss");

    private View contentView;
    /**
     * Rebate amount from the most recent bind. While it is 0, renderJcInfo hides the bonus line.
     */
    private float originFan = 0f;

    private JcTipViewModel jcTipViewModel;

    static {
        simpleDateFormat_clock.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    public GoodDetailHeadView(@NonNull Context context) {
        this(context, null);
    }

    public GoodDetailHeadView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GoodDetailHeadView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    private void initView(Context context) {
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The ViewModel is scoped to the top activity, so this header shares one JcTipViewModel
        // with other views in that activity. The top activity must be a FragmentActivity, or the
        // cast throws.
        jcTipViewModel = ViewModelProviders.of(((FragmentActivity) (MyApplication.getMyapplication().getTopActivity()))).get(JcTipViewModel.class);
    }

    public void bindView(GoodDetailHeadVo headVo) {
        // A null type means an ordinary product, which gets the common V1 layout. A type not
        // handled by the switch leaves the header as it was.
        SpecialGoodType specialGoodType = SpecialGoodType.getTypeByFrom(headVo.getFrom());

        if (specialGoodType == null) {
            bindCommonViewV1(headVo);
        } else {
            switch (specialGoodType) {
                case TYPE_0YG:
                    bind0ygView(headVo);
                    break;
                case TYPE_TIME_KILL:
                    bindTimeKillView(headVo);

                    break;
            }
        }
    }

    //旧内容淡出后再换上新内容
    public void _addView(View child, ViewGroup.LayoutParams params, SimpleAnimatorListener listener) {
        // Only the first child is compared. The listener runs after the new child is attached:
        // either at once when the tags match or there is no child, or after the old child's 500 ms
        // fade to zero alpha.
        View oldChild = getChildAt(0);
        if (oldChild != null && !oldChild.getTag().equals(child.getTag())) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(oldChild, "alpha", 1f, 0f).setDuration(500);
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    removeView(oldChild);
                    // The new child's alpha is restored if it is fully transparent, so it does not
                    // stay invisible once attached.
                    if (child.getAlpha() == 0f) {
                        child.setAlpha(1f);
                    }
                    addView(child, params);
                    listener.onAnimationEnd();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            animator.start();
        } else {
            addView(child, params);
            listener.onAnimationEnd();
        }
    }

    private Subscription timeLimitSubscription;

    private void bindTimeKillView(GoodDetailHeadVo headVo) {
        // The old countdown writes into the previous layout's tv_time_count, so it is cancelled
        // before that layout is replaced.
        if (contentView == null || !"timeKill".equals(contentView.getTag())) {
            if (timeLimitSubscription != null) {
                timeLimitSubscription.unsubscribe();
                timeLimitSubscription = null;
            }
            contentView = inflate(getContext(), R.layout.good_detail_head_time_kill, null);
            contentView.setTag("timeKill");
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The colors change in the callback, so the background switches only once the new
            // layout is on screen.
            _addView(contentView, params, ()->{
                colorLeft = R.color.good_detail_head_black;
                colorRight = R.color.main_yellow;
            });
        }
        TextView tv_sk_price = contentView.findViewById(R.id.tv_sk_price);
        TextView tv_origin_price = contentView.findViewById(R.id.tv_origin_price);
        TextView tv_fan_info = contentView.findViewById(R.id.tv_fan_info);
        TextView tv_time_count = contentView.findViewById(R.id.tv_time_count);


        String finalPrice = headVo.getFinalPrice();
        renderMutiSizePrice(tv_sk_price, getResources().getString(R.string.text_good_head_sk_price, finalPrice));

        String originPriceTitle = headVo.getOriginPriceTitle();
        // originPriceTitle is the format pattern and originPrice is its argument. A null title
        // throws here, whereas bindCommonViewV1 substitutes a default.
        tv_origin_price.setText(String.format(originPriceTitle, headVo.getOriginPrice()).trim());


        float fanPrice = headVo.getFanPrice();
        // Stored so that renderJcInfo can scale it later, perhaps when the ViewModel's bonus
        // arrives after this bind.
        originFan = fanPrice;
        tv_fan_info.setText(getResources().getString(R.string.text_good_head_fan_price, Float.toString(Arith.floor(fanPrice, 2))));

        long countTime = headVo.getCountTime();
        // The countdown starts once per inflated layout; later binds of that layout do not restart
        // it even if countTime changes, until recycle.
        if (countTime > 0 && timeLimitSubscription == null) {
            // The duration is truncated to whole seconds, and take(n + 1) emits indices 0..n. For
            // countTime 5,500: n = 5, the ticks show 5,500 ms down to 500 ms left ("00:00:05" to
            // "00:00:00"), and completion then shows "已结束". Ticks run on the computation scheduler
            // but are delivered on the main thread, so the TextView can be touched.
            int countTime_int = (int) (countTime / 1000);
            timeLimitSubscription = Observable.interval(0, 1, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .take(countTime_int + 1)
                    .subscribe(index->{
                        Log.e("GoodDetailHeadView", "countTime,index=" + index);
                        long timeLeftMills = countTime - index * 1000;
                        if (tv_time_count == null) {
                            return;
                        }
                        if (timeLeftMills >= 0) {
                            String clock = TimeUtils.millis2String(timeLeftMills, simpleDateFormat_clock);
                            renderClock(tv_time_count, clock);
                        }
                    }, error->{
                        Log.e("GoodDetailHeadView", "countTime,error=" + error.getMessage());
                    }, ()->{
                        LogUtils.dTag("GoodDetailHeadView", "timeComplete");
                        if (tv_time_count != null) {
                            tv_time_count.setText("已结束");
                        }
                    });
        }

        // If the bonus is not known yet, this view registers as a lifecycle-free observer, and
        // onChanged renders the bonus when it is published. recycle removes this observer.
        AwardCardInfo awardCardInfo = jcTipViewModel.getAwardCardInfo();
        if (awardCardInfo == null) {
            jcTipViewModel.getShareLiveData().observeForever(this);
        } else {
            renderJcInfo(awardCardInfo);
        }
    }

    private void renderClock(TextView tv_time_count, String clock) {
        if (tv_time_count == null || TextUtils.isEmpty(clock)) {
            return;
        }
        String countDown = getResources().getString(R.string.text_good_detail_head_time_remains, clock);
        // The clock is expected right after the first newline in the resource. With no newline,
        // indexOf gives -1 and startIndex becomes 0. At least eight characters must follow the
        // clock's start, or setSpan throws.
        int startIndex = countDown.indexOf("\n") + 1;
        SpannableString spannableString = new SpannableString(countDown);

        //添加背景
        BackgroundColorSpan bgSpan = new BackgroundColorSpan(getResources().getColor(R.color.main_black));
        spannableString.setSpan(bgSpan, startIndex, startIndex + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        bgSpan = new BackgroundColorSpan(getResources().getColor(R.color.main_black));
        spannableString.setSpan(bgSpan, startIndex + 3, startIndex + 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        bgSpan = new BackgroundColorSpan(getResources().getColor(R.color.main_black));
        spannableString.setSpan(bgSpan, startIndex + 6, startIndex + 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        //修改前景色
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.white));
        spannableString.setSpan(foregroundColorSpan, startIndex, startIndex + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.white));
        spannableString.setSpan(foregroundColorSpan, startIndex + 3, startIndex + 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.white));
        spannableString.setSpan(foregroundColorSpan, startIndex + 6, startIndex + 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_time_count.setText(spannableString);
    }

    private void renderMutiSizePrice(TextView tv_sk_price, String originPrice) {
        // Without "￥" the TextView keeps its previous text. Otherwise every character after the
        // first "￥" is drawn 1.5× larger: for "价￥12.5" that is "12.5", with the symbol left at
        // normal size. Any exception is swallowed.
        if (TextUtils.isEmpty(originPrice) || !originPrice.contains("￥")) {
            return;
        }
        if (tv_sk_price != null) {
            try {
                int pricePosition = originPrice.indexOf("￥");
                SpannableString spannableString = new SpannableString(originPrice);
                RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1.5f);
                spannableString.setSpan(sizeSpan, pricePosition + 1, originPrice.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_sk_price.setText(spannableString);
            } catch (Exception e) {
            }

        }
    }

    /**
     * Unlike renderMutiSizePrice, this span starts at the "￥" itself, so the symbol is colored
     * along with the amount.
     */
    private void renderColorPrice(TextView tv_sk_price, String originPrice) {
        if (TextUtils.isEmpty(originPrice) || !originPrice.contains("￥")) {
            return;
        }
        if (tv_sk_price != null) {
            try {
                int pricePosition = originPrice.indexOf("￥");
                SpannableString spannableString = new SpannableString(originPrice);
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.main_red));
                spannableString.setSpan(foregroundColorSpan, pricePosition, originPrice.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_sk_price.setText(spannableString);
            } catch (Exception e) {
            }

        }
    }

    /**
     * Color resource ids read by drawBackgroud on every draw. They stay transparent until the
     * first layout swap has finished.
     */
    private int colorLeft = R.color.transparent;
    private int colorRight = R.color.transparent;

    private void bindCommonViewV1(GoodDetailHeadVo headVo) {
        if (contentView == null || !"common".equals(contentView.getTag())) {
            contentView = inflate(getContext(), R.layout.good_detail_head_common_v1, null);
            contentView.setTag("common");
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            _addView(contentView, params, ()->{
                colorLeft = R.color.transparent;
                colorRight = R.color.transparent;
            });
        }

        TextView tv_qh_price = contentView.findViewById(R.id.tv_qh_price);
        TextView tv_dsj_price = contentView.findViewById(R.id.tv_dsj_price);
        TextView tv_origin_price = contentView.findViewById(R.id.tv_origin_price);
        TextView tv_fan_info = contentView.findViewById(R.id.tv_fan_info);
        TextView tv_shop_name = contentView.findViewById(R.id.tv_shop_name);
        TextView tv_butie_info = contentView.findViewById(R.id.tv_butie_info);

        float qhPrice = headVo.getQhPrice();
        int coupon = headVo.getCoupon();
        String title = headVo.getOriginPriceTitle();
        // A missing title falls back to the default original-price pattern.
        if (TextUtils.isEmpty(title)) {
            title = getResources().getString(R.string.text_good_origin_price);
        }
        // With a coupon, qhPrice goes into the coupon-price resource as text. Otherwise the title
        // pattern receives qhPrice as a float, so its specifier must accept a float.
        renderMutiSizePrice(tv_qh_price, coupon > 0 ? getResources().getString(R.string.text_good_head_qhj, String.valueOf(qhPrice)) : String.format(title, qhPrice));

        String finalPrice = headVo.getFinalPrice();
        renderColorPrice(tv_dsj_price, getResources().getString(R.string.text_good_head_dsj, finalPrice));

        //商品补贴
        long butie = headVo.getButie();
        // A positive subsidy shows its line. Zero or less clears the line and removes it from the
        // layout.
        if (butie > 0) {
            tv_butie_info.setVisibility(View.VISIBLE);
            tv_butie_info.setText(getResources()
                    .getString(R.string.text_good_head_butie_reward, CommonUtils.parseMonkey(butie)));
        } else {
            tv_butie_info.setText("");
            tv_butie_info.setVisibility(View.GONE);
        }
        if (coupon > 0) {
            tv_origin_price.setVisibility(View.VISIBLE);
            String originPrice = headVo.getOriginPrice();
            String mergeOriginPriceTip = getResources().getString(R.string.text_good_head_origin_price, originPrice);
            // setFlags replaces the whole paint flag set with strike-through alone, rather than
            // adding to the existing flags.
            tv_origin_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //设置中划线
            tv_origin_price.setText(mergeOriginPriceTip);
        } else {
            tv_origin_price.setVisibility(View.GONE);
        }

        // This path never reads JcTipViewModel. The bonus line changes only through onChanged, and
        // only if an earlier bind registered the observer.
        float fanPrice = headVo.getFanPrice();
        originFan = fanPrice;
        tv_fan_info.setText(getResources().getString(R.string.text_good_head_fan_price, Float.toString(Arith.floor(fanPrice, 2))));

        tv_shop_name.setText(headVo.getShopName());
    }

    /**
     * Colors are set at once instead of after a fade. The untagged common layout is inflated only
     * when contentView is null, and it is added without animation.
     */
    private void bindCommonView(GoodDetailHeadVo headVo) {
        colorLeft = R.color.transparent;
        colorRight = R.color.transparent;
        if (contentView == null) {
            contentView = inflate(getContext(), R.layout.good_detail_head_common, null);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            addView(contentView, params);
        }
        TextView tv_dsj_price = contentView.findViewById(R.id.tv_dsj_price);
        TextView tv_origin_price = contentView.findViewById(R.id.tv_origin_price);
        TextView tv_fan_info = contentView.findViewById(R.id.tv_fan_info);
        TextView tv_shop_name = contentView.findViewById(R.id.tv_shop_name);

        String finalPrice = headVo.getFinalPrice();
        renderMutiSizePrice(tv_dsj_price, getResources().getString(R.string.text_good_head_dsj, finalPrice));


        String originPriceTitle = headVo.getOriginPriceTitle();

        tv_origin_price.setText(String.format(originPriceTitle, headVo.getOriginPrice()).trim());


        float fanPrice = headVo.getFanPrice();
        originFan = fanPrice;
        tv_fan_info.setText(getResources().getString(R.string.text_good_head_fan_price, Float.toString(Arith.floor(fanPrice, 2))));

        tv_shop_name.setText(headVo.getShopName());

        AwardCardInfo awardCardInfo = jcTipViewModel.getAwardCardInfo();
        if (awardCardInfo == null) {
            jcTipViewModel.getShareLiveData().observeForever(this);
        } else {
            renderJcInfo(awardCardInfo);
        }
    }

    /**
     * Bonus = (jiacheng + 1) combined with originFan through Arith's add and mul. The result is
     * floored to two decimals from its decimal string, so 4.199 becomes "4.19". A layout without
     * tv_jc_info is left untouched. Null info or a zero originFan clears and hides the line.
     */
    private void renderJcInfo(AwardCardInfo awardCardInfo) {
        if (contentView != null) {
            TextView tv_jc = contentView.findViewById(R.id.tv_jc_info);
            if (tv_jc != null) {
                if (awardCardInfo != null && originFan != 0) {
                    float mul = Arith.mul(Arith.add(awardCardInfo.getJiacheng(), 1f), originFan);
                    String fanRate = Float.toString(mul);
                    String ret = new BigDecimal(fanRate).setScale(2, RoundingMode.FLOOR).toString();
                    tv_jc.setText(getResources().getString(R.string.text_jc_used_tip, ret));
                    if (!tv_jc.isShown()) {
                        tv_jc.setVisibility(VISIBLE);
                    }
                } else {
                    tv_jc.setText("");
                    tv_jc.setVisibility(GONE);
                }
            }
        }
    }


    private void bind0ygView(GoodDetailHeadVo headVo) {
        if (contentView == null || !"0yg".equals(contentView.getTag())) {
            contentView = inflate(getContext(), R.layout.good_detail_head_0yg, null);
            contentView.setTag("0yg");
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            _addView(contentView, params, ()->{
                colorLeft = R.color.good_detail_head_black;
                colorRight =  R.color.main_red;
            });


        }
        TextView tv_xr_price = contentView.findViewById(R.id.tv_xr_price);
        TextView tv_origin_price = contentView.findViewById(R.id.tv_origin_price);
        TextView tv_bottom_info = contentView.findViewById(R.id.tv_bottom_info);

        TextView tv_right_tip = contentView.findViewById(R.id.tv_right_tip);
        // SpanUtils applies a style to the segment appended just before it, so only "0元" is
        // enlarged 1.5×. "每人限购一件" follows on the next line at normal size.
        SpanUtils.with(tv_right_tip)
                .appendLine("0元")
                .setFontProportion(1.5f)
                .append("每人限购一件")
                .create();
        String originPriceTitle = headVo.getOriginPriceTitle();
        tv_xr_price.setText(String.format(originPriceTitle, headVo.getOriginPrice()).trim());

        float qhPrice = headVo.getQhPrice();
        // The new-user bottom tip embeds qhPrice after it has gone through Arith.floor.
        String bottomInfo = getResources().getString(R.string.text_good_head_0yg_bottom_tip, Float.toString(Arith.floor(qhPrice, 2)));
        tv_bottom_info.setText(bottomInfo);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // onSizeChanged runs before onLayout in a layout pass, so the padded content size cached
        // here replaces the full size that onSizeChanged stored.
        mPaddingStart = getPaddingStart();
        mPaddingEnd = getPaddingEnd();
        mPaddingTop = getPaddingTop();
        mPaddingBottom = getPaddingBottom();

        mViewWidth = getWidth() - mPaddingStart - mPaddingEnd;
        mViewHeight = getHeight() - mPaddingTop - mPaddingBottom;
    }

    private float mViewWidth;
    private float mViewHeight;

    private int mPaddingStart;
    private int mPaddingEnd;
    private int mPaddingTop;
    private int mPaddingBottom;

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mViewWidth = (float) w;
        mViewHeight = (float) h;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The background is drawn before the children so that they paint over it. Using
        // dispatchDraw avoids relying on onDraw, which a ViewGroup skips by default.
        drawBackgroud(canvas);
        super.dispatchDraw(canvas);
    }

    /**
     * 绘制背景颜色
     *
     * @param canvas
     */
    private void drawBackgroud(Canvas canvas) {
        // The divider slants: the top edge splits at 75% of the content width, and the bottom edge
        // splits 60 px further left. For width 1000 and no padding, the left polygon is
        // (0,0)-(750,0)-(690,h)-(0,h), and the right one fills the rest.
        float topWidth = (float) (mPaddingStart + mViewWidth * 0.75);
        float bottomWidth = (float) (topWidth - 60);

        Path path = new Path();
        path.moveTo(mPaddingStart, mPaddingTop);
        path.lineTo(topWidth, mPaddingTop);
        path.lineTo(bottomWidth, mPaddingTop + mViewHeight);
        path.lineTo(mPaddingStart, mPaddingTop + mViewHeight);
        path.close();

        Paint paint = new Paint();
        // colorLeft is a resource id, resolved to a color on every draw.
        paint.setColor(getResources().getColor(colorLeft));
        paint.setAntiAlias(true);//取消锯齿
        paint.setStyle(Paint.Style.FILL);//实心
        canvas.drawPath(path, paint);

        //右侧背景
        Path path2 = new Path();
        path2.moveTo(topWidth, mPaddingTop);
        path2.lineTo((float) (mPaddingStart + mViewWidth), mPaddingTop);
        path2.lineTo((float) (mPaddingStart + mViewWidth), mPaddingTop + mViewHeight);
        path2.lineTo(bottomWidth, mPaddingTop + mViewHeight);
        path2.close();

        Paint paint2 = new Paint();
        paint2.setColor(getResources().getColor(colorRight));
        paint2.setAntiAlias(true);//取消锯齿
        paint2.setStyle(Paint.Style.FILL);//实心

        canvas.drawPath(path2, paint2);
    }

    /**
     * Releases the countdown subscription and removes this view from the ViewModel's forever
     * observers. Nothing else does either.
     */
    public void recycle() {
        if (timeLimitSubscription != null) {
            timeLimitSubscription.unsubscribe();
        }

        if (jcTipViewModel != null) {
            jcTipViewModel.getShareLiveData().removeObserver(this);
        }
    }

    @Override
    public void onChanged(AwardCardInfo awardCardInfo) {
        renderJcInfo(awardCardInfo);
    }
}
