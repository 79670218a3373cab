/*
 * Full-screen dialog that shows a back ad inside adContainer through SplashADDelegate and
 * dismisses itself when the ad ends or any step fails. If the ad passed in the arguments has type
 * 3 it is shown directly; otherwise the config is fetched from AdPresneter under "zkfl_retkp". The
 * supplier string chooses the "csj" or "gdt" display path, and any other value dismisses. When the
 * ad shows and both a task uuid and an Action are present, the Action receives the task id and
 * uuid.
 */
package cn.ys.zkfl.view.flagment.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatDialogFragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import cn.ys.zkfl.R;
import cn.ys.zkfl.domain.entity.AdInfo2;
import cn.ys.zkfl.presenter.impl.AdPresneter;
import com.raltatix.ad.SplashADDelegate;

import com.raltatix.ad.AdMetaFactory;
import com.raltatix.ad.TAdManager;

public class BackAdFragment extends AppCompatDialogFragment {


    FrameLayout adContainer;


    private SplashADDelegate adDelegate;
    private AdInfo2 adInfo;
    private AdPresneter adPresneter;
    private int taskId;
    private String taskUuid;
    /**
     * Optional, and only used when the ad shows. Set it before show.
     */
    private Action action;

    public BackAdFragment setAction(Action action){
        this.action = action;
        return this;
    }

    /**
     * With no arguments, adInfo and taskUuid are null, so the config is always fetched and the
     * Action is never called.
     */
    public static BackAdFragment newInstance() {

        Bundle args = new Bundle();

        BackAdFragment fragment = new BackAdFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static BackAdFragment newInstance(AdInfo2 info,int taskId,String taskUuid) {

        Bundle args = new Bundle();

        args.putSerializable("AD",info);
        args.putInt("TASK_ID",taskId);
        args.putString("TASK_UUID",taskUuid);
        BackAdFragment fragment = new BackAdFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set in onCreate, before the dialog is built, for the full-screen theme
        // to apply.
        setStyle(STYLE_NORMAL, R.style.fullScreenDialog);
        adPresneter = new AdPresneter();
        if(getArguments() != null){
            adInfo = (AdInfo2)getArguments().getSerializable("AD");
            // getInt returns 0 when "TASK_ID" is absent.
            taskId = getArguments().getInt("TASK_ID");
            taskUuid = getArguments().getString("TASK_UUID");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.appstart2, container, false);

        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without a container or an activity, no ad can be shown, so the dialog closes at once.
        if (adContainer == null || getActivity() == null) {
            this.dismissAllowingStateLoss();
            return;
        }


        loadAd(adInfo);

    }

    private void loadAd(AdInfo2 adInfo) {

        // The delegate is created once per fragment instance, and its callback covers both the
        // direct and the fetched ad paths.
        if (adDelegate == null) {
            adDelegate = new SplashADDelegate(adContainer, getActivity());
            adDelegate.setSplashAdListener(new SplashADDelegate.SplashAdCallback() {
                @Override
                public void onEnd(boolean success) {
                    // Any exception from dismissing at the end of the ad is ignored.
                    try {
                        BackAdFragment.this.dismissAllowingStateLoss();
                    }catch (Exception e){}
                }

                @Override
                public void onAdShow() {
                    // A null or empty uuid skips the Action, for example after the no-argument
                    // newInstance.
                    if(!TextUtils.isEmpty(taskUuid) && action != null){
                        action.onQdBalance(taskId, taskUuid);
                    }
                }
            });
        }

        // Type 3 uses the ad passed in. Any other type, or no ad, fetches the config.
        if(adInfo != null&& 3 == adInfo.getType()){
            _loadAd(adInfo);
        }else{
            adPresneter.getAdConfig("zkfl_retkp", new AdPresneter.AdInterface() {
                @Override
                public void onLoad(boolean success, AdInfo2 info) {
                    if(success){
                        _loadAd(info);
                    }else{
                        // A failed config fetch closes the dialog instead of leaving it empty.
                        BackAdFragment.this.dismissAllowingStateLoss();
                    }
                }
            });
        }
    }


    private void _loadAd(AdInfo2 adInfo){
        // Any exception here dismisses the dialog. A null supplier, for example, throws at
        // type.equals and ends up there.
        try {
            String type = adInfo.getSupplier();

            String appid = adInfo.getAdvId();

            Log.d("BackAdFragment","adConfig=" + adInfo.toString());

            int intervalTime = adInfo.getIntervalTime();
            adDelegate.setAdMeta(AdMetaFactory.produceBackAdMeta(type, appid));
            // The interval from the config is set on the shared TAdManager, not just on this
            // fragment.
            TAdManager.get().setIntervalTime(intervalTime);

            if(type.equals("csj")){
                adDelegate.showCsjAd();
            }else if(type.equals("gdt")){
                adDelegate.showGdtAd(getActivity(), adContainer);
            }else{
                BackAdFragment.this.dismissAllowingStateLoss();
            }
        }catch (Exception e){
            BackAdFragment.this.dismissAllowingStateLoss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Clears the bound container when the view is destroyed.
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adPresneter != null) {
            // Releases the presenter used for the config fetch.
            adPresneter.onDestroy();
        }
    }

    /**
     * Uses the fixed tag "BackAd". Any exception from show, such as showing after the activity has
     * saved its state, is ignored.
     */
    public void show(FragmentManager manager){
        try{
            super.show(manager,"BackAd");
        }catch (Exception e){}
    }

    /**
     * Called with the task id and uuid from the arguments when the ad is shown.
     */
    public interface Action{
        void onQdBalance(int taskId,String taskUuid);

    }
}
