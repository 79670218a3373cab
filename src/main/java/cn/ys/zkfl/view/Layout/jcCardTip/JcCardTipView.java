/*
 * A frame layout that shows a bonus line with a live countdown and a tip panel that fades in and
 * out. Construction inflates the layout, binds the views, makes the panel fully transparent and
 * toggles it on clicks of the content view, throttled to one per second. renderView turns the
 * award's jiacheng into a percentage and starts a one-second interval that rewrites jcCardInfo
 * each tick with the remaining time, styled with spans. The countdown is kept in
 * timeLimitSubscription, which recycle unsubscribes when the view is done with.
 */
package cn.ys.zkfl.view.Layout.jcCardTip;

import android.animation.ValueAnimator;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ys.zkfl.R;
import cn.ys.zkfl.commonlib.utils.Arith;
import cn.ys.zkfl.commonlib.utils.Constants;
import cn.ys.zkfl.domain.entity.AwardCardInfo;

import com.jakewharton.rxbinding.view.RxView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class JcCardTipView extends FrameLayout {


    /**
     * Inflating with this as the root returns this view, so clicks on contentView are clicks
     * anywhere on the tip view.
     */
    private View contentView;
    /**
     * The three fields are package-visible so the generated binder can assign them; they are null
     * before bind and after unbind.
     */
    TextView jcCardInfo;
    RelativeLayout rlTopTip;
    ImageView upDownImage;

    public JcCardTipView(Context context) {
        this(context, null);
    }

    public JcCardTipView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JcCardTipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        contentView = inflate(context, R.layout.view_jc_card_tip, this);
        ButterKnife.bind(this, contentView);
        // Starting at alpha 0 means the panel is invisible even if the layout marks it visible, so
        // the first click fades it in.
        rlTopTip.setAlpha(0.0f);
        // throttleFirst drops clicks within 1000 ms of the last accepted one, so a second toggle
        // cannot begin while a 500 ms fade is still running.
        RxView.clicks(contentView)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> {
                    showOrHideTip();
                });
    }

    public void showOrHideTip() {
        if (rlTopTip == null) {
            return;
        }
        // The direction is chosen by visibility (isShown), not by alpha.
        if (!rlTopTip.isShown()) {
            showTip();
        } else {
            hideTip();
        }
    }

    private void showTip() {
        rlTopTip.setVisibility(VISIBLE);
        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        animator.setDuration(500);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                rlTopTip.setAlpha(value);
            }
        });
        animator.start();
        if (upDownImage != null) {
            // The arrow icon changes at once, not when the fade ends.
            upDownImage.setImageResource(R.mipmap.jc_tip_close);
        }
    }

    private void hideTip() {
        // Fades the panel from opaque to transparent over 500 ms.
        ValueAnimator animator = ValueAnimator.ofFloat(1.0f, 0.0f);
        animator.setDuration(500);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                rlTopTip.setAlpha(value);
                getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        rlTopTip.setVisibility(GONE);
                    }
                });

            }
        });
        animator.start();
        if (upDownImage != null) {
            upDownImage.setImageResource(R.mipmap.jc_tip_open);
        }
    }


    /**
     * Stays non-null once a countdown has started, even after it completes or recycle unsubscribes
     * it, so renderView never starts a second one for this view.
     */
    Subscription timeLimitSubscription;
    private static SimpleDateFormat simpleDateFormat_clock = new SimpleDateFormat("DD 天 HH 时 mm 分 ss 秒");

    static {
        simpleDateFormat_clock.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    public void renderView(AwardCardInfo awardInfo) {
        // The view is made visible even when the end time has already passed.
        if (getVisibility() == GONE) {
            setVisibility(VISIBLE);
        }
        float jiacheng = awardInfo.getJiacheng();
        final int percent = (int) Arith.mul(jiacheng, 100.0f);
        long startTime = new Date().getTime();
        long endTime = awardInfo.getEndTime();
        // Milliseconds left until the award ends; zero or less means nothing is scheduled or
        // rendered.
        final long time = endTime - startTime;
        if (time > 0 && timeLimitSubscription == null) {
            // Whole seconds left, e.g. time 65400 gives count 65, and take(66) lets indexes 0 to
            // 65 through, so the last tick shows 400 ms, which formats as all zeros.
            final int count = (int) (time / 1000);
            final long finalStart = time;
            // interval fires its first tick immediately and then once a second; observeOn moves
            // each tick to the main thread so the TextView is updated there.
            timeLimitSubscription = Observable.interval(0, 1, TimeUnit.SECONDS).subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .take(count + 1)
                    .subscribe(index -> {
                        if (Constants.DEBUG) {
                            Log.e("JcCardTipView", "countTime,index=" + index);
                        }
                        // Remaining time comes from the snapshot taken in renderView minus one
                        // second per tick, not from rereading the clock.
                        long start = finalStart - index * 1000;
                        // After unbind the field is null, so later ticks do nothing.
                        if (jcCardInfo == null) {
                            return;
                        }
                        if (start >= 0) {
                            renderClock(jcCardInfo, percent, getTimeString(start));
                        }
                    }, error -> {
                        if (Constants.DEBUG) {
                            Log.e("JcCardTipView", "countTime,error=" + error.getMessage());
                        }
                    }, () -> {
                        if (Constants.DEBUG) {
                            Log.e("JcCardTipView", "timeComplete");
                        }
                    });

        }
    }

    /**
     * Splits milliseconds into days, hours, minutes and seconds by division and remainder and pads
     * each below 10 to two digits; e.g. 90061000 ms is 1 day, 1 hour, 1 minute and 1 second,
     * giving "01 天 01 时 01 分 01 秒". renderClock's offsets assume every field here is exactly two
     * characters.
     */
    private String getTimeString(long time) {
        int day = (int) (time / (24 * 60 * 60 * 1000));
        int hour = (int) (time % (24 * 60 * 60 * 1000) / (60 * 60 * 1000));
        int min = (int) (time % (60 * 60 * 1000) / (60 * 1000));
        int sec = (int) (time % (60 * 1000) / 1000);

        String minStr = min < 10 ? ("0" + min) : String.valueOf(min);
        String secStr = sec < 10 ? ("0" + sec) : String.valueOf(sec);

        String dayStr = day < 10 ? ("0" + day) : String.valueOf(day);
        String hourStr = hour < 10 ? ("0" + hour) : String.valueOf(hour);

        return dayStr + " 天 " + hourStr + " 时 " + minStr + " 分 " + secStr + " 秒";
    }

    private void renderClock(TextView textView, int percent, String time) {
        // The string resource is formatted with the percentage text such as "15%" and the time
        // string.
        String tipContent = getResources().getString(R.string.text_good_detail_bottom_jc_tip, percent + "%", time);
        // the two-digit day, hour, minute and second fields start after the first space, 5 chars apart
        int startIndex = tipContent.indexOf(" ");
        startIndex++;
        int endIndex = tipContent.indexOf("%");
        SpannableString spannableString = new SpannableString(tipContent);
        // Each of the four two-digit fields gets a black background; after the three steps of 5,
        // startIndex points at the seconds digits.
        spannableString.setSpan(new BackgroundColorSpan(getResources().getColor(R.color.main_black)), startIndex, startIndex + 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        startIndex += 5;
        spannableString.setSpan(new BackgroundColorSpan(getResources().getColor(R.color.main_black)), startIndex, startIndex + 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        startIndex += 5;
        spannableString.setSpan(new BackgroundColorSpan(getResources().getColor(R.color.main_black)), startIndex, startIndex + 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        startIndex += 5;
        spannableString.setSpan(new BackgroundColorSpan(getResources().getColor(R.color.main_black)), startIndex, startIndex + 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        // Counting back from the seconds digits, offsets -15, -10, -5 and 0 are the day, hour,
        // minute and second digits, so the same four ranges get white text.
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)), startIndex - 15, startIndex - 13, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)), startIndex - 10, startIndex - 8, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)), startIndex - 5, startIndex - 3, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)), startIndex, startIndex + 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        // Enlarges everything from the start up to and including the first '%'; without a '%'
        // endIndex is -1 and the span covers nothing.
        spannableString.setSpan(new RelativeSizeSpan(1.2f), 0, endIndex + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        textView.setText(spannableString);
    }


    /**
     * Stops further ticks; the field is not cleared, so later renderView calls do not restart the
     * countdown.
     */
    public void recycle() {
        if (timeLimitSubscription != null) {
            timeLimitSubscription.unsubscribe();
        }
    }
}
