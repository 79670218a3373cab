/*
 * Shows a rotating list of purchase-info strings fetched from a remote service in a single text
 * line. onStart requests the data for a tip type together with the user's VIP level. A successful
 * reply reaches renderView, which replaces the list and schedules a ViewRun on a single-thread
 * scheduled executor. Each run posts to the UI thread to show the next string and then hides the
 * view again after the show time. recycle shuts that executor down.
 */
package cn.ys.zkfl.view.Layout.LineTopTip;

import android.content.Context;
import android.support.annotation.IntDef;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;

import cn.ys.zkfl.R;
import cn.ys.zkfl.ServiceManager;
import cn.ys.zkfl.domain.entity.ConfigPo;
import cn.ys.zkfl.domain.ext.UserStore;
import cn.ys.zkfl.domain.httpservice.FqbbLocalHttpService;

import com.alibaba.fastjson.JSONObject;
import com.trello.rxlifecycle.android.RxLifecycleAndroid;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * @desc 顶部滚动提示视图
 */
public class LineTopTipView extends AppCompatTextView {
    public static final String BIZ = "purchaseInfo";

    @IntDef({COMMON_GOOD_TYPE,_0YG_GOOD_TYPE,H5_0YG_GOOD_TYPE,MAIN_TYPE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface LineTipType{}
    //普通商品
    public static final int COMMON_GOOD_TYPE=2;
    //0元购
    public static final int _0YG_GOOD_TYPE=3;
    //H5 0元购
    public static final int H5_0YG_GOOD_TYPE=4;

    public static final int MAIN_TYPE=1;

    private List<String> stringList=new ArrayList<>();
    private int index=0;
    ScheduledExecutorService scheduledExecutorService;
    ScheduledFuture scheduledFuture;
    public LineTopTipView(Context context) {
        this(context,null);
    }

    public LineTopTipView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public LineTopTipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setPadding(10,10,10,10);
        setBackground(getResources().getDrawable(R.drawable.bg_line_top_tip));
        initView();
    }

    /**
     * Cycles through stringList and returns null when it is empty. The index wraps once it passes
     * the end: with 3 items and index 3 it resets to 0, returns item 0 and leaves index at 1.
     */
    private String getString(){
        if (stringList==null||stringList.isEmpty()) return null;
        if (index>stringList.size()-1){
            index=0;
        }
        String result=stringList.get(index);
        index++;
        return result;
    }


    /***
     * 从服务端拉取购买信息并渲染，失败时隐藏
     * @param goodType
     */
    private void getDataFromRemote(int goodType){
       // A user who is not logged in is sent as VIP level 0.
       int vipLevel= UserStore.getUser()==null?0: UserStore.getUser().getUserVipLevel();

        ServiceManager.createService(FqbbLocalHttpService.class)
                .getPurchaseInfo(vipLevel,goodType)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(RxLifecycleAndroid.bindView(this))
                    .subscribe(ext->{
                        // Only a reply for which isSeqlOne is true is rendered. Any other reply,
                        // and any error, hides the view.
                        if (ext.isSeqlOne()){
                            ConfigPo r = ext.getR();
                            // The data is passed through a raw List cast, so its elements are only
                            // treated as strings when they are shown.
                            renderView(r.getConfig(), (List) r.getData());
                        }else {
                            setVisibility(GONE);
                        }
                    },e->{
                        setVisibility(GONE);
                    });
    }

    private void renderView(JSONObject config,List<String> list){
        // A missing config or an empty list stops any running rotation and hides the view.
        if (null==list||list.isEmpty()||null==config){
            reset();
            return;
        }
        long showMS=config.getLongValue("showMillisecond");
        long delayMS=config.getLongValue("delayMillisecond");
        // fastjson's getLongValue yields 0 for an absent key, so a missing or zero value falls
        // back to 3000 ms.
        if (showMS==0)showMS=3000;
        if (delayMS==0)delayMS=3000;

        // Cancels the previous schedule first, so only one rotation runs at a time.
        reset();
        stringList.addAll(list);
        // The first run comes after delayMS and later runs every showMS+delayMS. With the
        // defaults, text appears at 3 s, stays for 3 s, stays hidden for 3 s, and repeats every 6
        // s.
        scheduledFuture = scheduledExecutorService.scheduleAtFixedRate(
                new ViewRun(this,showMS)
                ,delayMS,showMS+delayMS,
                TimeUnit.MILLISECONDS);
    }

    private void reset(){
        if (scheduledFuture!=null&&!scheduledFuture.isDone()){
            scheduledFuture.cancel(true);
        }
        stringList.clear();
        index=0;
        setVisibility(GONE);
    }

    private void initView() {
        scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
    }

    public void onStart(@LineTipType int lineTipType){
        getDataFromRemote(lineTipType);
    }

    public void recycle(){
        removeCallbacks(null);
        if (scheduledExecutorService!=null&&!scheduledExecutorService.isShutdown())
            scheduledExecutorService.shutdown();
    }

    private static class ViewRun implements Runnable{
        /**
         * Held weakly so the pending scheduled task does not keep the view alive.
         */
        private WeakReference<LineTopTipView> viewRef;
        private long showMillions;
        public ViewRun(LineTopTipView tipView,long showMillions){
            this.viewRef=new WeakReference<>(tipView);
            this.showMillions=showMillions;
        }

        @Override
        public void run() {
            LineTopTipView view = viewRef.get();
            if (view==null) return;
            // run executes on the executor thread, so text and visibility changes are posted to
            // the view's thread.
            view.post(()->{
                String text=view.getString();
                if (!TextUtils.isEmpty(text)){
                    view.setText(text);
                    view.setVisibility(VISIBLE);
                }else {
                    view.setVisibility(GONE);
                }
            });
            // Hides the text again once showMillions have passed, which leaves a blank gap until
            // the next tick.
            view.postDelayed(()->{
                view.setVisibility(GONE);
            },showMillions);

        }
    }

}
