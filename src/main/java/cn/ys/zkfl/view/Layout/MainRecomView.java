/*
 * Horizontal strip of three equal-width recommendation tiles built from a JSON list read from the
 * app's assets. notifyData loads the list on an io thread, binds the result on the main thread,
 * and ends the subscription with the view's lifecycle; an error or anything other than exactly
 * three entries hides the strip. Each tile shows a red "1" badge until it is clicked on a given
 * day. A click stores the current day number in shared preferences under a per-biz key, and
 * renderTip compares that stored day against today to choose the badge or a transparent
 * background.
 */
package cn.ys.zkfl.view.Layout;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ys.zkfl.R;
import cn.ys.zkfl.commonlib.utils.CommonUtils;
import cn.ys.zkfl.commonlib.utils.SPUtils;
import cn.ys.zkfl.ext.clickShake.AntiShake;

import com.alibaba.fastjson.JSONArray;
import com.facebook.drawee.view.SimpleDraweeView;
import com.trello.rxlifecycle.LifecycleTransformer;
import com.trello.rxlifecycle.android.RxLifecycleAndroid;

import java.util.Date;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MainRecomView extends LinearLayout {

    /**
     * Prefix for the preference key; the full key is this plus the item's biz, so each biz keeps
     * its own last-click day.
     */
    private static String SP_MAIN_RECOM_BIZ_PRE = "sp_main_recom_biz_";

    public void setAction(Action action) {
        this.action = action;
    }

    private Action action;


    /**
     * Receives the clicked tile's info after the click day has been stored.
     */
    public interface Action {
        void onItemClick(MainRecomInfo info);
    }


    public MainRecomView(Context context) {
        this(context, null);
    }

    public MainRecomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainRecomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView();
    }

    /**
     * Weight sum 3 pairs with the weight 1 given to each tile in bindSubView, so three tiles split
     * the width equally.
     */
    private void initView() {
        setOrientation(HORIZONTAL);
        setWeightSum(3);

        setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void notifyData() {
        // Three children means the strip was already filled, so the asset is not read again.
        if (getChildCount() == 3) {
            return;
        }
        // 读取 assets 中的推荐位数据
        createGetDetailObserver()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<List<MainRecomInfo>>bindLifecycle())
                .subscribe(new Action1<List<MainRecomInfo>>() {
                    @Override
                    public void call(List<MainRecomInfo> objects) {
                        // Clears any earlier tiles before re-adding, so tiles are not duplicated.
                        if (getChildCount() != 0) {
                            removeAllViews();
                        }
                        // Only a list of exactly three entries is shown; null, empty or any other
                        // size hides the whole strip.
                        if (objects != null
                                && !objects.isEmpty()
                                && objects.size() == 3) {
                            setVisibility(VISIBLE);
                            for (MainRecomInfo info : objects) {
                                bindSubView(info);
                            }
                        } else {
                            setVisibility(GONE);
                        }
                    }
                }
                        ,
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                Log.e("MainRecomView", "error=" + throwable.getMessage());
                                setVisibility(GONE);
                            }
                        });

    }

    /**
     * A null entry adds no tile, so the strip ends up with fewer than three children and a later
     * notifyData reloads it.
     */
    private void bindSubView(final MainRecomInfo info) {

        if (info == null) {
            return;
        }

        View view = View.inflate(getContext(), R.layout.item_main_top_recommend, null);
        SimpleDraweeView img = (SimpleDraweeView) view.findViewById(R.id.img);
        final TextView tip = (TextView) view.findViewById(R.id.tip);

        String imgUrl = info.getImg();
        // An empty image url leaves the image view without a source.
        if (!TextUtils.isEmpty(imgUrl)) {
            img.setImageURI(imgUrl);
        }


        final String biz = info.getBiz();
        renderTip(tip, biz, true);

        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // When AntiShake.check(view) is true the click is ignored entirely: no day is
                // stored and no callback runs.
                if (AntiShake.check(view)) {
                    return;
                }

                // Stores today's day number (epoch millis divided by one day's millis, e.g.
                // 172800000 ms gives day 2), so renderTip treats this biz as seen for the rest of
                // that day.
                SPUtils.putLong(SP_MAIN_RECOM_BIZ_PRE + biz, new Date().getTime() / day_millions);

                if (action != null) {
                    action.onItemClick(info);
                }
                // Re-renders after 1.5 s; the stored day now equals today, so the badge is
                // replaced by a transparent background.
                renderTip(tip, biz, false);
            }
        });

        view.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1));

        addView(view);

    }

    /**
     * immediately picks the delay: 10 ms on bind, 1500 ms after a click. A stored day of 0, the
     * default when no click was saved, is below today's day number, so unclicked items show the
     * badge.
     */
    private void renderTip(final TextView tip, String biz, boolean immediately) {
        if (tip == null) {
            return;
        }

        long delayMillis = 10;
        if (!immediately) {
            delayMillis = 1500;
        }

        long value = SPUtils.getLong(SP_MAIN_RECOM_BIZ_PRE + biz, 0);

        // Strict greater-than: a click today stores today's number, so the badge stays hidden
        // until the day number increases.
        if (new Date().getTime() / day_millions > value) {
            tip.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (tip != null) {
                        tip.setText("1");
                        tip.setTextColor(getResources().getColor(R.color.white));
                        tip.setBackground(getResources().getDrawable(R.drawable.bg_circle_red_small));
                    }
                }
            }, delayMillis);
        } else {
            tip.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (tip != null) {
                        tip.setBackgroundResource(R.color.transparent);
                    }
                }
            }, delayMillis);
        }
    }

    /**
     * Emits one list parsed from the bundled asset file when subscribed; because notifyData
     * subscribes on the io scheduler, the file read and parse run off the main thread.
     */
    private Observable<List<MainRecomInfo>> createGetDetailObserver() {
        return Observable.unsafeCreate(new Observable.OnSubscribe<List<MainRecomInfo>>() {
            @Override
            public void call(Subscriber<? super List<MainRecomInfo>> subscriber) {
                subscriber.onNext(CommonUtils.getListByArray(MainRecomInfo.class, JSONArray.parseArray(CommonUtils.assetFile2Str(getContext(), "main_recom/411/details.json"))));
            }
        });
    }


    /**
     * Milliseconds in one day (86,400,000); integer division by it turns a timestamp into a day
     * count.
     */
    private static final int day_millions = 1000 * 3600 * 24;

    /**
     * Bean filled by CommonUtils.getListByArray from the asset JSON; biz keys the click record,
     * img is the tile image, and the whole object is passed to the click callback.
     */
    public static class MainRecomInfo {
        private String biz;
        private String img;
        private String jumpUrl;

        public String getBiz() {
            return biz;
        }

        public void setBiz(String biz) {
            this.biz = biz;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }
    }


    /**
     * Ties a subscription to this view's attachment, so it ends when the view detaches and results
     * do not reach a detached view.
     */
    private final <T> LifecycleTransformer<T> bindLifecycle() {
        return RxLifecycleAndroid.bindView(this);
    }
}
