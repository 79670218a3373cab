/*
 * Shows a full-screen dialog for one plat code taken from its arguments, with a header bar and a
 * body view supplied by a per-plat delegate. newInstance stores the code, onCreate resolves the
 * delegate from it, onCreateView inflates the header frame and nests the delegate's view, and
 * onViewCreated wires the back button, the title and the right-hand tip. The lifecycle callbacks
 * from onCreate through onDestroy are passed on to the delegate whenever it is non-null. The same
 * plat code is switched on three times: for the search type stored on a title click, for the title
 * text and for the help page address.
 */
package cn.ys.zkfl.view.flagment.channel;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.ys.zkfl.R;
import cn.ys.zkfl.commonlib.utils.CommonUtils;
import cn.ys.zkfl.commonlib.utils.LoginInfoStore;
import cn.ys.zkfl.commonlib.utils.RxBus;
import cn.ys.zkfl.ext.LocalStatisticInfo;
import cn.ys.zkfl.view.activity.HelpActivity;
import cn.ys.zkfl.view.flagment.BaseFulScreenDialogFragment;
import cn.ys.zkfl.view.flagment.MainFlagment;
import cn.ys.zkfl.view.flagment.channel.viewdelegate.IChannelViewDelegate;
import cn.ys.zkfl.view.flagment.channel.viewdelegate.ViewDelegateFactory;

import com.blankj.utilcode.util.SpanUtils;
import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

public class ChannelDialogFragment extends BaseFulScreenDialogFragment {

    /**
     * Argument key under which newInstance stores the plat code and onCreate reads it back.
     */
    private static final String KEY_PLAT = "PLAT";
    /**
     * Per-plat delegate that builds and drives the body view; stays null when the factory has
     * nothing for the code.
     */
    IChannelViewDelegate viewDelegate;
    /**
     * Plat code that all three switches below branch on; a value none of them matches falls to
     * their default branches.
     */
    private int plat;

    TextView titleHead;
    ImageButton backImage;
    TextView mainHeadTipRight;

    View channelView;

    /**
     * The code goes into the arguments bundle rather than a field, so it is still there when the
     * system re-creates the fragment.
     */
    public static ChannelDialogFragment newInstance(int plat) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_PLAT, plat);
        ChannelDialogFragment channelDialogFragment = new ChannelDialogFragment();
        channelDialogFragment.setArguments(bundle);
        return channelDialogFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // A bundle without the key gives 193; with no bundle at all plat keeps 0, which
            // matches no case in any switch.
            this.plat = getArguments().getInt(KEY_PLAT, 193);
        }
        viewDelegate = ViewDelegateFactory.create(this, this.plat);
        // An unknown plat gives no delegate, so the dialog dismisses itself; later lifecycle
        // methods skip the delegate while it is null.
        if(viewDelegate == null){
            dismissAllowingStateLoss();
        }else{
            viewDelegate.onCreate(savedInstanceState);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The header views are always looked up, so the returned layout is usable even when there
        // is no delegate to fill the body.
        View v = inflater.inflate(R.layout.fragment_channel, container, false);
        FrameLayout li = (FrameLayout) v.findViewById(R.id.channel_container);
        titleHead = (TextView) v.findViewById(R.id.head_title);
        backImage = (ImageButton) v.findViewById(R.id.btn_back);
        mainHeadTipRight = (TextView) v.findViewById(R.id.main_head_tip_right);
        if (this.viewDelegate == null) {
            return v;
        }
        // The delegate inflates its view against the channel_container frame, and the result is
        // added to fill that frame in both directions.
        this.channelView = this.viewDelegate.onCreateView(inflater, li, savedInstanceState);
        li.addView(this.channelView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without a delegate the dialog is already dismissing, so no click handling or header text
        // is set up.
        if (viewDelegate == null) {
            return;
        }
        viewDelegate.onViewCreated(this.channelView, savedInstanceState);
        // throttleFirst lets only the first click in each one-second window through, so a double
        // tap dismisses once; bindToLifecycle ends the subscription with the fragment.
        RxView.clicks(backImage).throttleFirst(1000, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle())
                .subscribe(o -> {
                    dismissAllowingStateLoss();
                });
        // A title click stores the search type for the plat, then posts SearchTextClickEvent on
        // the bus and records statistic 130; an unmatched plat leaves the stored type as it was
        // but still sends the event and the statistic.
        RxView.clicks(titleHead).throttleFirst(1000, TimeUnit.MILLISECONDS).compose(bindToLifecycle()).subscribe(o -> {
            switch (plat){
                case 193:{
                    LoginInfoStore.getIntance().writeSearchType("taobao");
                    break;
                }
                case 209:{
                    LoginInfoStore.getIntance().writeSearchType("pdd");
                    break;
                }
                case 37:{
                    LoginInfoStore.getIntance().writeSearchType("jd");
                    break;
                }
                case 919:{
                    LoginInfoStore.getIntance().writeSearchType("wph");
                    break;
                }
                case 939:{
                    LoginInfoStore.getIntance().writeSearchType("douyin");
                    break;
                }
            }
            RxBus.getInstance().send(new MainFlagment.SearchTextClickEvent());
            LocalStatisticInfo.getIntance().onClickPage(130);
        });
        // Title text per plat; an unmatched code gives an empty string, so the header shows only
        // the search icon and the gap.
        String tiltHead=null;
        switch (plat){
            case 193:{
                tiltHead=getString(R.string.channel_head_tip_tb);
                break;
            }
            case 209:{
                tiltHead=getString(R.string.channel_head_tip_pdd);
                break;
            }
            case 37:{
                tiltHead=getString(R.string.channel_head_tip_jd);
                break;
            }
            case 919:{
                tiltHead=getString(R.string.channel_head_tip_vip);
                break;
            }
            case 939:{
                tiltHead=getString(R.string.channel_head_tip_dy);
                break;
            }
            default:{
                tiltHead="";
                break;
            }
        }
        renderHeadTitle(tiltHead);
        initMainHeadTip(this.plat);
    }

    private void renderHeadTitle(String str) {
        // Builds the title as one span: the search icon with alignment mode 2, a 10-unit space,
        // then the given text.
        SpanUtils.with(titleHead).appendImage(R.mipmap.shouye_search, 2).appendSpace(10).append(str).create();
    }

    /**
     * Picks the help page address for the plat, an empty string when none matches, and opens it in
     * HelpActivity when the right-hand tip is clicked.
     */
    private void initMainHeadTip(int plat) {
        String url=null;
        switch (plat){
            case 193:{
                url="http://www.rebate-app.example/mfwq/shengqians.html?type=taobao";
                break;
            }
            case 209:{
                url="http://www.rebate-app.example/mfwq/shengqians.html?type=pdd";
                break;
            }
            case 37:{
                url="http://www.rebate-app.example/mfwq/shengqians.html?type=jd";
                break;
            }
            case 919:{
                url="http://www.rebate-app.example/mfwq/shengqians.html?type=wph";
                break;
            }
            case 939:{
                url="http://www.rebate-app.example/mfwq/shengqians.html?type=dy";
                break;
            }
            default:{
                url="";
                break;
            }
        }
        // Copied into a variable that is never reassigned, because the click lambda below may only
        // capture effectively final locals.
        String finalUrl = url;
        Drawable drawable = getResources().getDrawable(R.mipmap.book);
        int height = CommonUtils.getFontHeight(mainHeadTipRight.getTextSize());
        drawable.setBounds(0, 0, height, height);
        SpanUtils.with(mainHeadTipRight).append(getString(R.string.channel_head_tip_right)).create();
        // Each click that passes the one-second throttle starts HelpActivity with the chosen
        // address in the "URL" extra.
        RxView.clicks(mainHeadTipRight).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(o -> {
            Intent intent = new Intent(getActivity(), HelpActivity.class);
            intent.putExtra("URL",finalUrl);
            startActivity(intent);
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog animation is set on the window attributes; any exception here, such as a
        // missing window, is swallowed and the dialog keeps its default animation.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        try {
            dialog.getWindow().getAttributes().windowAnimations = R.style.dialogAnim;
        } catch (Exception ex) {
        }
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Forwarded only when a delegate exists, like every other lifecycle callback here.
        if (viewDelegate != null) {
            viewDelegate.onStart();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (viewDelegate != null) {
            viewDelegate.onDestroyView();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (viewDelegate != null) {
            viewDelegate.onDestroy();
        }
    }
}
