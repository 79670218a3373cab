/*
 * Shows a floating badge: a circle holding a line of text, with a side label that fades in and
 * out. onStart fetches the float info over HTTP, and renderFloatInfo picks text size and color by
 * the uservip code. Code 100 starts a per-second countdown that shrinks bgView and calls onStart
 * again when it ends. Clicks on the circle and FloatShowEvent messages on the bus both lead to
 * openLeftAni, which fades the label in and schedules closeLeftAni three seconds later.
 * mSubscriptions, handler and actionAni hold the running work, and recycle stops all three.
 */
package cn.ys.zkfl.view.Layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ys.zkfl.MyApplication;
import cn.ys.zkfl.R;
import cn.ys.zkfl.ServiceManager;
import cn.ys.zkfl.commonlib.utils.LoginInfoStore;
import cn.ys.zkfl.commonlib.utils.RxBus;
import cn.ys.zkfl.domain.httpservice.FqbbLocalHttpService;
import cn.ys.zkfl.view.view.CircleFrameLayout;

import com.jakewharton.rxbinding.view.RxView;
import com.trello.rxlifecycle.LifecycleTransformer;
import com.trello.rxlifecycle.android.RxLifecycleAndroid;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class FloatInfoView extends FrameLayout {
    TextView leftText;
    private ValueAnimator actionAni;
    View bgView;
    TextView innerTextView;
    private int bgFullHeight;
    CircleFrameLayout floatCircleView;

    /**
     * Formats a millisecond count as hours, minutes and seconds. With the zone set to UTC below,
     * 3725000 ms prints as 01:02:05 instead of being shifted by the device's local offset.
     */
    private static final SimpleDateFormat data_format = new SimpleDateFormat("HH:mm:ss");

    /**
     * Bus message asking the top activity's float view to show or hide; getVilibity turns the flag
     * into VISIBLE or GONE, never INVISIBLE.
     */
    public static class FloatShowEvent extends RxBus.BusEvent {
        private boolean show;

        public FloatShowEvent(boolean isShow) {
            this.show = isShow;
        }

        public boolean isShow() {
            return show;
        }

        public int getVilibity() {
            if (show) {
                return View.VISIBLE;
            } else {
                return View.GONE;
            }
        }
    }

    private View contentView;
    private Handler handler;
    private CompositeSubscription mSubscriptions = new CompositeSubscription();

    static {
        data_format.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    public FloatInfoView(Context context) {
        this(context, null);
    }

    public FloatInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // With this view as root, inflate attaches the layout and returns this view, so binding
        // contentView fills this view's own fields.
        contentView = inflate(getContext(), R.layout.view_float_info, this);
        // Handler on the constructing thread's looper, later used to delay closeLeftAni and
        // cleared in recycle.
        handler = new Handler(Looper.myLooper());
        ButterKnife.bind(contentView);
        // bgView's height is only known after layout, so the listener keeps reading it until it is
        // nonzero. That full height is what the countdown scales and reset restores.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                                            @Override
                                                            public void onGlobalLayout() {
                                                                bgFullHeight = bgView.getMeasuredHeight();
                                                                if (bgFullHeight != 0) {
                                                                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                                                }
                                                            }
                                                        }
        );

        // Throttling keeps only the first click in each 1000 ms window, and the lifecycle binding
        // ends the stream when this view is detached.
        RxView.clicks(floatCircleView)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .compose(FloatInfoView.this.<Object>bindLifecycle())
                .subscribe(o -> {
                    MobclickAgent.onEvent(getContext(), "float_layer_click");
                    openLeftAni();
                });

        // Debounce passes on only the last bus event of a 200 ms burst. The event is then applied
        // on the main thread, and only by the view whose context is the current top activity.
        RxBus.getInstance()
                .toObserverable()
                .compose(FloatInfoView.this.<Object>bindLifecycle())
                .debounce(200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(busEvent -> {
                    if (busEvent instanceof FloatShowEvent) {
                        if (getContext() == MyApplication.getMyapplication().getTopActivity()) {
                            changeVisibility(((FloatShowEvent) busEvent).getVilibity());
                        }
                    }
                });
        // Starts hidden; only changeVisibility, driven by a FloatShowEvent, makes the view
        // visible.
        setVisibility(GONE);
    }

    /**
     * Does nothing while the float is disabled in LoginInfoStore or the visibility already
     * matches, so repeated show events do not log or animate again.
     */
    private void changeVisibility(int visibility) {
        if (!LoginInfoStore.getIntance().getFloatEnable()) {
            return;
        }
        if (getVisibility() != visibility) {
            setVisibility(visibility);
            if (visibility == VISIBLE) {
                MobclickAgent.onEvent(getContext(), "float_layer_show");
                openLeftAni();
            }
        }
    }

    public static void emmitShowEvent(boolean isShow) {
    }


    /**
     * Clears previous state, then asks the local HTTP service for float info. A response with s
     * equal to 1 has its r object mapped to FloatInfo; any other response becomes null and hides
     * the view, as does a request error.
     */
    public void onStart() {
        reset();
        if (!LoginInfoStore.getIntance().getFloatEnable()) {
            setVisibility(GONE);
            return;
        }
        // The request runs on the io scheduler and renders on the main thread; its subscription
        // goes into mSubscriptions so recycle can stop it.
        mSubscriptions.addAll(ServiceManager.createService(FqbbLocalHttpService.class)
                .getFloatInfo().map(object -> {
                    if (object != null && 1 == (object.getIntValue("s"))) {
                        return object.getJSONObject("r").toJavaObject(FloatInfo.class);
                    }
                    return null;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(floatInfo -> {
                            renderFloatInfo(floatInfo);
                        },
                        throwable -> setVisibility(GONE)
                )
        );
    }


    private void reset() {
        if (mSubscriptions != null && mSubscriptions.isUnsubscribed()) {
            mSubscriptions.unsubscribe();
        }
        // Restores bgView to the full height measured after layout, undoing any shrink from an
        // earlier countdown; skipped until that height is known.
        if (bgView != null && bgFullHeight != 0) {
            ViewGroup.LayoutParams layoutParams = bgView.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.height = bgFullHeight;
                bgView.setLayoutParams(layoutParams);
            }
        }
        if (leftText != null) {
            leftText.setText("");
        }
        if (innerTextView != null) {
            innerTextView.setText("");
        }
    }

    /**
     * Null means the response was not a success, so the view is hidden. Each code sets the label
     * from extinfo and then opens it. Code 100 uses a 10sp font and hands info to the countdown,
     * 200 shows info in black, and 300, 400 and any other code show it in red.
     */
    private void renderFloatInfo(FloatInfo floatInfo) {
        if (floatInfo == null) {
            setVisibility(GONE);
            return;
        }
        MobclickAgent.onEvent(getContext(), "float_layer_show");
        switch (floatInfo.getUservip()) {
            case 100://show动画

                leftText.setText(floatInfo.getExtinfo());
                innerTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                timeForAutoCancel(floatInfo.getTime(),floatInfo.totaltime,floatInfo.getInfo());
                openLeftAni();
                break;
            case 200: //show

                leftText.setText(floatInfo.getExtinfo());
                innerTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                innerTextView.setTextColor(getResources().getColor(R.color.main_black));
                innerTextView.setText(floatInfo.getInfo());
                openLeftAni();
                break;
            case 300://show

                leftText.setText(floatInfo.getExtinfo());
                innerTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                innerTextView.setTextColor(getResources().getColor(R.color.main_red));
                innerTextView.setText(floatInfo.getInfo());
                openLeftAni();
                break;
            case 400: //show

                leftText.setText(floatInfo.getExtinfo());
                innerTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                innerTextView.setTextColor(getResources().getColor(R.color.main_red));
                innerTextView.setText(floatInfo.getInfo());
                openLeftAni();
                break;
            default:
                leftText.setText(floatInfo.getExtinfo());
                innerTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                innerTextView.setTextColor(getResources().getColor(R.color.main_red));
                innerTextView.setText(floatInfo.getInfo());
                openLeftAni();
                break;
        }

    }

    /**
     * Holds the r object of the float info response. time is the countdown length, and totaltime
     * is the length it is measured against when scaling bgView.
     */
    private static class FloatInfo {
        private int uservip;
        private String extinfo;//浮层左侧文字提示
        private String info;
        private long time;//倒计时毫秒数，结束后重新请求
        private long totaltime;


        public String getExtinfo() {
            return extinfo;
        }

        public void setExtinfo(String extinfo) {
            this.extinfo = extinfo;
        }

        public int getUservip() {
            return uservip;
        }

        public void setUservip(int uservip) {
            this.uservip = uservip;
        }

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public long getTotaltime() {
            return totaltime;
        }

        public void setTotaltime(long totaltime) {
            this.totaltime = totaltime;
        }
    }

    // 按秒倒计时，背景高度随剩余时间缩短，结束后重新请求
    private void timeForAutoCancel(long time, long totaltime,String content) {
        // A null or empty content becomes an empty string, so no "null" text appears in the HTML.
        String safeContent = TextUtils.isEmpty(content) ? "" : content;
        // Rounds the countdown up to whole seconds and takes one tick more. For example, 2500 ms
        // gives 3, so ticks run at 0, 1, 2 and 3 seconds with mill at 2500, 1500, 500 and -500.
        long second = time / 1000L;
        int remainder = (int) (time % 1000L);
        if (remainder != 0) {
            second++;
        }
        mSubscriptions.add(
                Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .take((int) (second + 1))
                .subscribe(aLong -> {
                            // mill is the time left at this tick and persent is its share of
                            // totaltime; with totaltime 5000 and mill 1500, bgView is drawn at 30%
                            // of its full height.
                            long mill = time - aLong * 1000L;
                            float persent =    (float)mill/totaltime;
                            ViewGroup.LayoutParams layoutParams = bgView.getLayoutParams();
                            if (layoutParams != null) {
                                if (bgFullHeight != 0) {
                                    layoutParams.height = (int) (bgFullHeight * persent);
                                    bgView.setLayoutParams(layoutParams);
                                }
                            }
                            if (null == innerTextView) {
                                return;
                            }
                            // The text updates only while time remains, so the last tick leaves
                            // the previous value shown.
                            if (mill > 0) {
                                String timeStr = data_format.format(mill);
                                innerTextView.setText(  Html.fromHtml(timeStr+"<br/>" + "<font color=\"#FFCF27\">"+safeContent+"</font>"));
                            }
                        },
                        throwable -> {
                        },
                        () -> {
                            // When all ticks have run, onStart fetches the float info again, which
                            // resets the height and text before rendering.
                            Log.d("FloatInfoView", "timeComplete");
                            onStart();
                        }
                )
        );
    }


    /**
     * Fades the label from opaque to clear over 500 ms, then marks it INVISIBLE; that state is
     * what lets openLeftAni run again.
     */
    public void closeLeftAni() {
        if (leftText == null || View.INVISIBLE == leftText.getVisibility()) {
            return;
        }
        this.actionAni = ValueAnimator.ofFloat(1.0F, 0.0F).setDuration(500);
        this.actionAni.setInterpolator(new LinearInterpolator());
        this.actionAni.addUpdateListener(valueAnimator -> {
            if (FloatInfoView.this.leftText == null) {
                return;
            }
            Float alpha = (Float) valueAnimator.getAnimatedValue();
            FloatInfoView.this.leftText.setAlpha(alpha);
            if (alpha == 0.0F) {
                FloatInfoView.this.leftText.setVisibility(View.INVISIBLE);
            }
        });
        this.actionAni.start();
    }

    public void openLeftAni() {
        // Skips when the label is already showing or an animation is running, so clicks during a
        // fade or the three-second hold do nothing.
        if (leftText == null || View.VISIBLE == leftText.getVisibility()) {
            return;
        }

        if (this.actionAni != null && this.actionAni.isRunning()) {
            return;
        }
        MobclickAgent.onEvent(getContext(), "float_layer_show");
        leftText.setVisibility(View.VISIBLE);
        this.actionAni = ValueAnimator.ofFloat(0.0F, 1.0F).setDuration(500);
        this.actionAni.setInterpolator(new LinearInterpolator());
        this.actionAni.addUpdateListener(valueAnimator -> {
            if (FloatInfoView.this.leftText == null) {
                return;
            }
            Float alpha = (Float) valueAnimator.getAnimatedValue();
            FloatInfoView.this.leftText.setAlpha(alpha);
            // Once fully opaque, the label stays for 3000 ms before closeLeftAni fades it out
            // again.
            if (alpha == 1.0F) {
                handler.postDelayed(() -> FloatInfoView.this.closeLeftAni(), 3000);
            }
        });
        this.actionAni.start();
    }

    /**
     * Stops the animator, drops the HTTP and countdown subscriptions, and removes the pending
     * close callback. clear, unlike unsubscribe, leaves mSubscriptions usable for a later onStart.
     */
    public void recycle() {
        if (actionAni != null) {
            actionAni.cancel();
        }
        if (mSubscriptions != null && !mSubscriptions.isUnsubscribed()) {
            mSubscriptions.clear();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Ties a stream to this view, ending it when the view is detached from its window.
     */
    private final <T> LifecycleTransformer<T> bindLifecycle() {
        return RxLifecycleAndroid.bindView(this);
    }
}
