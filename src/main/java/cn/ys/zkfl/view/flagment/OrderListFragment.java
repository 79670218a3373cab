/*
 * Shows the user's orders as a paged list, filtered by a channel tab, a status radio group and an
 * optional search, and adds a manual order-sync button with a five-minute cooldown. Tab, radio and
 * search events all lead to retrieveOrders. That method compares the requested status and channel
 * with mOrderType and mOrderChannel to decide whether to restart at page 1, asks
 * LocalOrderPresenter for one page, and then replaces or appends the adapter data. An mOrderType
 * of -1 marks a separate remote-order mode, filled by RemoteOrderPresenter after a sync, which
 * load-more skips and refresh handles on its own path. View fields exist only between binding in
 * onCreateView and unbinding in onDestroyView. The selected channel is saved through
 * LoginInfoStore and restored on the first start.
 */
package cn.ys.zkfl.view.flagment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ys.zkfl.MyApplication;
import cn.ys.zkfl.R;
import cn.ys.zkfl.busevent.ChangeMainTabEvent;
import cn.ys.zkfl.commonlib.utils.CommonUtils;
import cn.ys.zkfl.commonlib.utils.LoginInfoStore;
import cn.ys.zkfl.commonlib.utils.RxBus;
import cn.ys.zkfl.commonlib.utils.SPUtils;
import cn.ys.zkfl.commonlib.utils.ToastUtil;
import cn.ys.zkfl.domain.entity.MessageEvent;
import cn.ys.zkfl.domain.entity.OrderInfo;
import cn.ys.zkfl.domain.entity.QdzqPo;
import cn.ys.zkfl.domain.entity.RemoteTbPo;
import cn.ys.zkfl.domain.entity.UserInfo;
import cn.ys.zkfl.domain.ext.UserStore;
import cn.ys.zkfl.ext.AliManger;
import cn.ys.zkfl.ext.FirstPair;
import cn.ys.zkfl.ext.JcCardTipManger;
import cn.ys.zkfl.ext.LocalStatisticInfo;
import cn.ys.zkfl.ext.OrderTrackTipDelegate;
import cn.ys.zkfl.ext.clickShake.AntiShake;
import cn.ys.zkfl.ext.rewardAd.OrderRewardAdDelegate;
import cn.ys.zkfl.presenter.impl.LocalOrderPresenter;
import cn.ys.zkfl.presenter.impl.RemoteOrderPresenter;
import cn.ys.zkfl.view.Layout.ItemDecoration;
import cn.ys.zkfl.view.Layout.OrderSearchView;
import cn.ys.zkfl.view.activity.HelpActivity;
import cn.ys.zkfl.view.activity.MainActivity;
import cn.ys.zkfl.view.activity.UserLoginActivity;
import cn.ys.zkfl.view.adapter.V1OrderListAdapter;
import cn.ys.zkfl.view.flagment.dialog.NoticeDialogFragment;
import cn.ys.zkfl.view.flagment.dialog.PindanDetailDialogFragment;
import cn.ys.zkfl.view.flagment.dialog.QdzqBalanceTipDialog;
import cn.ys.zkfl.view.flagment.dialog.QrImageShowDialog;
import cn.ys.zkfl.view.flagment.order.AppealOrderDialogFragment;
import cn.ys.zkfl.view.flagment.order.SilentGetTbOrderFragment;
import cn.ys.zkfl.view.view.CustomRecyclerView.PullToRefreshListener;
import cn.ys.zkfl.view.view.CustomRecyclerView.RefreshRecyclerView;
import cn.ys.zkfl.view.view.EmptyOrderView;
import cn.ys.zkfl.view.viewmodel.MainMessageViewModel;

import com.alibaba.fastjson.JSONObject;
import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxRadioGroup;
import com.trello.rxlifecycle.android.FragmentEvent;
import com.wang.avi.AVLoadingIndicatorView;
import com.zhy.android.percent.support.PercentRelativeLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 订单列表展示
 */

public class OrderListFragment extends BaseFragment {

    /**
     * Channel codes are used as tab tags, as the channel filter sent to the presenter, and as the
     * value saved by writeOrderChannel. A saved code is looked up again in tabDatas, so changing a
     * value breaks the restore of channels saved earlier.
     */
    public static final int CHANNEL_SUNING = 3;
    public static final int CHANNEL_VIP = 2;
    public static final int CHANNEL_KAOLA = 16;
    public static final int CHANNEL_TB = 4;
    public static final int CHANNEL_PDD = 5;
    public static final int CHANNEL_JD = 1;
    public static final int CHANNEL_DY = 0;
    public static final int CHANNEL_LIFE = 50;

    /**
     * CHANNEL_OTHER has no entry in tabDatas, but onTabSelected still handles it like the plain
     * channels.
     */
    public static final int CHANNEL_OTHER = 30;


    /**
     * These view fields are filled by the binder in onCreateView and set to null in onDestroyView.
     */
    RadioButton rbtnAllOrder;
    RadioButton rbtnGoingAcc;
    RadioButton rbtnOnAcc;
    RadioButton rbtnInvalidOrder;
    RadioGroup rgTab;
    RefreshRecyclerView rcvMain;
    TextView btnAsyncOrder;
    TextView tvTips;
    TextView tvAppeal;
    TextView tvAwardCardTip;
    TextView btnUse;
    TextView tvSearchTip;
    RelativeLayout orderAsyncArea;
    TextView asyncTime;
    Button loginButton;
    PercentRelativeLayout rlNoLoginArea;
    TabLayout tabOrderType;
    OrderSearchView orderSearchView;

    /**
     * Request code for the login screen; onActivityResult matches on it.
     */
    private static final int RESULT_CODE_FROM_LOGIN = 699;
    /**
     * pageIndex is the next page to request and prePageIndex is the last page actually delivered.
     * For example, if page 1 returns 10 of 10 rows, prePageIndex becomes 1 and pageIndex becomes
     * 2. If page 2 then returns 4 rows, both become 2, and retrieveOrders ignores further
     * load-more calls with the same filters.
     */
    int pageIndex = 1;
    int pageSize = 10;
    int prePageIndex = 0;

    /**
     * Each entry pairs a channel code with a title string resource, and list order is tab order.
     * setCheckStatus finds a tab's position with indexOf on a pair whose second value is 0, so the
     * match depends on FirstPair's equality.
     */
    private ArrayList<FirstPair<Integer, Integer>> tabDatas;


    /**
     * Status filter: null means all statuses, and -1 means remote-order mode, set by
     * retrieveRemoteOrders.
     */
    Integer mOrderType = null;

    /**
     * Stays null until a tab is selected; handleChannelClick does nothing while it is null.
     */
    Integer mOrderChannel = null;

    /**
     * Set once onStart has restored the saved channel; onActivityResult reselects a channel after
     * login only when this is true.
     */
    private boolean isFirstLoad = false;

    /**
     * The pattern has month, day, hour and minute but no year; it is used to show the last sync
     * time.
     */
    @SuppressLint("SimpleDateFormat")
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("MM月dd日 HH:mm");

    /**
     * 数据适配器
     */
    V1OrderListAdapter orderAdapter;


    /**
     * 空的view
     */
    EmptyOrderView emptyView;


    /**
     * 订单奖励广告
     */
    OrderRewardAdDelegate rewardAdDelegate;


    /**
     * 订单跟踪提示delegate
     */
    OrderTrackTipDelegate orderTrackTipDelegate;

    /**
     * 订单拉取与展示 presenter
     */
    LocalOrderPresenter orderPresenter;

    /**
     * Scoped to the host activity, so events the activity posts on bizChangeLiveData reach this
     * fragment.
     */
    MainMessageViewModel mainMessageViewModel;

    /**
     * 淘宝的远程订单
     */
    private RemoteOrderPresenter remoteOrderPresenter;


    /**
     * 加载中弹窗
     */
    AlertDialog contentLoadingDialog;

    /**
     * 订单说明
     */
    private String orderNotice;

    /***
     * 订单搜索条件
     */
    private Integer mOrderSearchType;
    private String mSearchWord;

    public OrderListFragment() {
        // Required empty public constructor
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
        // onDestroy releases both presenters, not onDestroyView, so they outlive a destroyed view.
        orderPresenter = new LocalOrderPresenter(null);
        remoteOrderPresenter = new RemoteOrderPresenter();

        // An empty notice makes onResume fetch it; after one successful fetch the cached text is
        // reused.
        orderNotice = "";
        initOrderTabData();

    }

    /**
     * Fills the list only once, so a repeated initData does not add duplicate tabs.
     */
    private void initOrderTabData() {
        if (tabDatas == null) {
            tabDatas = new ArrayList<>();
            tabDatas.add(FirstPair.create(CHANNEL_TB, R.string.text_order_type_tb));
            tabDatas.add(FirstPair.create(CHANNEL_PDD, R.string.text_order_type_pdd));
            tabDatas.add(FirstPair.create(CHANNEL_LIFE, R.string.text_order_type_life));
            tabDatas.add(FirstPair.create(CHANNEL_JD, R.string.text_order_type_jd));
            tabDatas.add(FirstPair.create(CHANNEL_DY, R.string.text_order_type_dy));
            tabDatas.add(FirstPair.create(CHANNEL_VIP, R.string.text_order_type_vip));
            tabDatas.add(FirstPair.create(CHANNEL_SUNING, R.string.text_order_type_suning));
            tabDatas.add(FirstPair.create(CHANNEL_KAOLA, R.string.text_order_type_kaola));
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears both filters on creation, so retrieveOrders treats the first request as a change
        // and starts at page 1.
        mOrderChannel = null;
        mOrderType = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Without an AliManger login, only the login tip is shown; no notice is fetched and no
        // sync is started.
        if (!AliManger.getIntance().isAliLogin()) {
            tvTips.setText(R.string.txt_sync_order_request_ali_login);
        } else {
            if (TextUtils.isEmpty(orderNotice)) {
                // The notice is cached only when the call succeeds with non-empty text. Otherwise
                // the default tip is shown and the next onResume asks again.
                orderPresenter.getOrderNotice((success, exInfo) -> {
                    if (success && !TextUtils.isEmpty(exInfo)) {
                        tvTips.setText(exInfo);
                        orderNotice = exInfo;
                    } else {
                        tvTips.setText(R.string.text_order_async_left_tip);
                    }
                });
            } else {
                tvTips.setText(orderNotice);
            }
            autoSyncOrderForTb();
        }
    }

    /**
     * 初始化View
     */
    @Override
    protected void initView() {
        super.initView();
        // Selecting a tab clears the search, hides the sync area, forces the 'all' status radio
        // and then loads the channel through handleChannelClick.
        tabOrderType.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tag is the Integer channel set in fillTabLayout; a tab without a tag would
                // fail this unboxing.
                int channel = (int) tab.getTag();
                mOrderChannel = channel;
                mOrderSearchType = null;
                mSearchWord = null;

                if (orderSearchView != null) {
                    orderSearchView.clearSearch();
                }
                switch (channel) {
                    case CHANNEL_TB:
                        hideOrderAsync(true);
                        orderTrackTipDelegate.showOrderTrackTip(193);
                        // If rbtnAllOrder was already checked, rgTab emits no change, so the
                        // explicit handleChannelClick below is what loads the new channel.
                        rbtnAllOrder.setChecked(true);
                        LocalStatisticInfo.getIntance().onPageTrack(51);
                        break;
                    case CHANNEL_VIP:
                        hideOrderAsync(true);
                        rbtnAllOrder.setChecked(true);
                        break;
                    case CHANNEL_PDD:
                        hideOrderAsync(true);
                        orderTrackTipDelegate.showOrderTrackTip(209);
                        rbtnAllOrder.setChecked(true);
                        LocalStatisticInfo.getIntance().onPageTrack(52);
                        break;
                    case CHANNEL_SUNING:
                        hideOrderAsync(true);
                        rbtnAllOrder.setChecked(true);
                        break;
                    case CHANNEL_JD:
                        hideOrderAsync(true);
                        orderTrackTipDelegate.showOrderTrackTip(37);
                        rbtnAllOrder.setChecked(true);
                        LocalStatisticInfo.getIntance().onPageTrack(53);
                        break;
                    case CHANNEL_DY:
                    case CHANNEL_KAOLA:
                    case CHANNEL_LIFE:
                    case CHANNEL_OTHER:
                        hideOrderAsync(true);
                        rbtnAllOrder.setChecked(true);
                        break;
                    default:
                        break;
                }
                handleChannelClick();

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        bindOrderStateClick();

        orderSearchView.setAction((type, searchWord) -> searchOrder(type, searchWord));
    }

    /**
     * Loads the current channel under the 'all' status. For CHANNEL_LIFE the search bar slides
     * out, and for every other channel it slides in, with the load run after the animation. For
     * example, CHANNEL_JD with the bar hidden calls showSearchView and then loads. Nothing loads
     * unless rbtnAllOrder is checked.
     */
    private void handleChannelClick() {
        if (mOrderChannel == null) {
            return;
        }
        if (rbtnAllOrder != null) {
            if (rbtnAllOrder.isChecked()) {
                if (orderSearchView != null) {
                    if (!orderSearchView.isShow() && mOrderChannel == CHANNEL_LIFE) {
                        retrieveOrders(null, mOrderChannel, mOrderSearchType, mSearchWord, true);
                        return;
                    }
                    if (orderSearchView.isShow() && mOrderChannel == CHANNEL_LIFE) {
                        hideSearchView(() -> retrieveOrders(null, mOrderChannel, mOrderSearchType, mSearchWord, true));
                        return;
                    }
                    if (orderSearchView.isShow() && mOrderChannel != CHANNEL_LIFE) {
                        retrieveOrders(null, mOrderChannel, mOrderSearchType, mSearchWord, true);
                        return;
                    }
                    if (!orderSearchView.isShow() && mOrderChannel != CHANNEL_LIFE) {
                        showSearchView(() -> retrieveOrders(null, mOrderChannel, mOrderSearchType, mSearchWord, true));
                        return;
                    }
                }

                // Reached only when orderSearchView is null, so the load runs without any
                // animation.
                retrieveOrders(null, mOrderChannel, mOrderSearchType, mSearchWord, true);
            }
        }
    }

    /**
     * Bound to the fragment lifecycle. The 'all' radio keeps the stored search terms, while the
     * other statuses hide the search bar and load with no search.
     */
    private void bindOrderStateClick() {
        RxRadioGroup.checkedChanges(rgTab).compose(this.bindToLifecycle()).subscribe(checkedId -> {
            switch (checkedId) {
                case R.id.rbtnAllOrder:
                    // A null channel and CHANNEL_LIFE show no search bar, so these load at once.
                    if (mOrderChannel == null || mOrderChannel == CHANNEL_LIFE) {
                        retrieveOrders(null, mOrderChannel, mOrderSearchType, mSearchWord, true);
                    } else {
                        showSearchView(() -> retrieveOrders(null, mOrderChannel, mOrderSearchType, mSearchWord, true));
                    }
                    break;
                case R.id.rbtnGoingAcc:
                    // Search arguments are passed as null but mOrderSearchType and mSearchWord
                    // stay stored, so going back to the 'all' radio applies the earlier search
                    // again.
                    hideSearchView(() -> retrieveOrders(OrderInfo.STATUS_GOING_ACCOUNT, mOrderChannel, null, null, true));
                    break;
                case R.id.rbtnOnAcc:
                    hideSearchView(() -> retrieveOrders(OrderInfo.STATUS_IN_ACCOUNT, mOrderChannel, null, null, true));
                    break;
                case R.id.rbtnInvalidOrder:
                    hideSearchView(() -> retrieveOrders(OrderInfo.STATUS_INVALID_ORDER, mOrderChannel, null, null, true));
                    break;
            }
        });
    }

    @Override
    protected String getPageName() {
        return "";
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Tabs are added unselected, so no onTabSelected fires until setCheckStatus picks one.
        fillTabLayout();
        // Consumes every touch so the list under the no-login overlay cannot be scrolled or
        // tapped.
        rlNoLoginArea.setOnTouchListener((v, event) -> true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        rcvMain.setLayoutManager(linearLayoutManager);
        rcvMain.setBackgroundResource(R.color.grayBackground);
        rcvMain.addItemDecoration(new ItemDecoration(mactivity, R.drawable.list_divider2));
        // With no item animator, notifyItemChanged with a payload redraws the row in place.
        rcvMain.setItemAnimator(null);
        //设置有加载更多的布局方案
        rcvMain.setLoadingMoreEnabled(true);
        //初始化适配器
        initOrderAdapter();
        rcvMain.setAdapter(orderAdapter);
        initEmptyView();
        rcvMain.setPullToRefreshListener(new PullToRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads from page 1, or re-fetches the remote list when in
                // remote mode.
                refreshMyOrderList();
                autoSyncOrderForTb();
            }

            @Override
            public void onLoadMore() {
                // Load-more is skipped in remote mode, whose list loadingRemoteOrders sets in one
                // piece. The four-argument overload passes refresh as false, so a page already
                // delivered is not requested again.
                if (mOrderType == null || -1 != mOrderType) {
                    retrieveOrders(mOrderType, mOrderChannel, mOrderSearchType, mSearchWord);
                }

            }
        });

        // throttleFirst keeps only the first tap in each second, and bindUntilEvent ends the
        // subscription when the view is destroyed.
        RxView.clicks(loginButton)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        goToLoginForOrderPage();
                    }
                });

        // This subscription replaces the binder's click listener on the same button and allows at
        // most one sync start every five seconds.
        RxView.clicks(btnAsyncOrder)
                .throttleFirst(5000, TimeUnit.MILLISECONDS)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(aVoid -> {
                    trackOrder();
                });
        // A user with a last-month value hides the no-login overlay, no user shows it, and a user
        // with a null value leaves it as laid out.
        UserInfo userInfo = UserStore.getUser();
        if (userInfo != null && userInfo.getLastMonthTbPointYuan() != null) {
            refreshLastMonthTbPointYuan(userInfo.getLastMonthTbPointYuan());
            showNoLoginArea(false);
        } else if (userInfo == null) {
            showNoLoginArea(true);
        }

        refreshOrderSnycHistory();

        initSyncOrderButton();

        checkAwardCard();
    }

    /**
     * 填充tab数据
     */
    private void fillTabLayout() {
        // Each tab is inserted at index i with setSelected false, so tab positions match tabDatas
        // indices.
        if (tabDatas != null) {
            for (int i = 0; i < tabDatas.size(); i++) {
                FirstPair<Integer, Integer> pair = tabDatas.get(i);
                TabLayout.Tab tab = tabOrderType.newTab().setText(pair.second).setTag(pair.first);
                tabOrderType.addTab(tab, i, false);
            }
        }
    }

    /**
     * The empty view is attached to rcvMain; retrieveOrders switches its loading state and picture
     * mode.
     */
    private void initEmptyView() {
        emptyView = new EmptyOrderView(getContext())
                .addClickListener(new EmptyOrderView.ButtonClickListener() {
                    @Override
                    public void onShoppingTutorailClicked() {
                        Intent intent = new Intent(mactivity, HelpActivity.class);
                        intent.putExtra("noviceGuide", true);
                        startActivity(intent);
                    }

                    @Override
                    public void onOrderRuleClicked() {
                        Intent intent = new Intent(mactivity, HelpActivity.class);
                        intent.putExtra("orderRuleDesc", true);
                        startActivity(intent);
                    }
                });
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        emptyView.setLayoutParams(layoutParams);
        rcvMain.setEmptyView(emptyView);
    }

    private void showNoLoginArea(boolean show) {
        // The isDetached check keeps this from changing visibility after the fragment has left its
        // activity.
        if (rlNoLoginArea != null && !isDetached()) {
            if (show) {
                rlNoLoginArea.setVisibility(View.VISIBLE);
            } else {
                rlNoLoginArea.setVisibility(View.GONE);
            }
        }
    }

    private PopupWindow winPopup;

    /**
     * A single popup is reused: the first call builds the TextView, and later calls only replace
     * its text. The popup is shown 1 px below the anchor.
     */
    private void showPopupWin(View v, String str) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            if (winPopup == null) {
                TextView textView = new TextView(getContext());
                textView.setText(str);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                textView.setTextColor(getResources().getColor(R.color.white));
                textView.setBackgroundResource(R.drawable.bg_rect_dark);
                textView.setPadding(20, 7, 20, 7);

                winPopup = new PopupWindow(getContext());
                winPopup.setContentView(textView);
                // A background drawable is set so that setOutsideTouchable lets a touch outside
                // close the popup.
                winPopup.setBackgroundDrawable(getResources().getDrawable(R.color.transparent));
                winPopup.setOutsideTouchable(true);
            } else {
                TextView textView = (TextView) winPopup.getContentView();
                textView.setText(str);
            }

            winPopup.showAsDropDown(v, 0, 1);
        }
    }

    private void initOrderAdapter() {
        orderAdapter = new V1OrderListAdapter();
        orderAdapter.addItemClickListener(new V1OrderListAdapter.ItemClickListener() {

            @Override
            public void onInvalidStatusButtonClick(View v) {
                showPopupWin(v, getString(R.string.msg_sales_return));
            }

            @Override
            public void onFindLostOrder(RemoteTbPo po, int position) {
                // On a successful report, the row is marked locally with state -1 and the current
                // time, and only that row is redrawn using a payload, with no reload of the list.
                showFindLosDialog(po.getOrderId(), success -> {
                    if (success) {
                        po.setOrderState(-1);
                        po.setTrackTime(new Date().getTime());
                        orderAdapter.notifyItemChanged(position, "biz_update_remote_time_and_state");

                        ToastUtil.showToast(R.string.text_report_lost_order_succ);
                    } else {
                        ToastUtil.showToast(R.string.text_report_lost_order_fail);
                    }
                });
            }

            @Override
            public void onTrackFailClick(View v) {
                showPopupWin(v, getString(R.string.text_track_fail_toast_tip));
            }

            @Override
            public void onPdAction(View v, int rffCode, int id) {
                if (AntiShake.check(v)) {
                    return;
                }
                // For rffCode 0, 1 or 2 the button is disabled and the authorization flow runs,
                // and onComplete re-enables it. Codes 4 and 5 open the detail dialog, and any
                // other code does nothing.
                if (rffCode == 0 || rffCode == 1 || rffCode == 2) {
                    v.setClickable(false);
                    AliManger.getIntance().judgeAliChannelSq(getFragmentManager(), id, new AliManger.AliChannelSqCallBack() {
                        @Override
                        public void onSqSucc() {
                            ToastUtil.showToast("渠道授权成功");
                        }

                        @Override
                        public void onSqError(String errMsg) {
                            ToastUtil.showToast(errMsg);
                        }

                        @Override
                        public void onGetChannelInfo(JSONObject channelInfo) {
                            if (channelInfo != null) {
                                PindanDialog.newInstance(channelInfo)
                                        .show(getFragmentManager(), "PindanDialog");
                            }
                        }

                        @Override
                        public void onComplete() {
                            if (v != null) {
                                v.setClickable(true);
                            }
                        }

                        @Override
                        public void onQuit() {

                        }
                    });
                } else if (rffCode == 4 || rffCode == 5) {
                    PindanDetailDialogFragment.newInstance(id)
                            .show(getFragmentManager(), "PindanDetailDialogFragment");
                }
            }

            @Override
            public void onGoRewardJc(View v, int orderId) {
                // rewardAdDelegate is created in onActivityCreated, so a click before then is
                // ignored.
                if (rewardAdDelegate != null) {
                    rewardAdDelegate.loadAd(String.valueOf(orderId));
                }
            }

            @Override
            public void onGetQrCode(View v, String qrText) {
                // An empty QR text opens no dialog.
                if (!TextUtils.isEmpty(qrText)) {
                    QrImageShowDialog.newInstance(qrText)
                            .show(getFragmentManager(), "QrImageShowDialog");
                }
            }

            @Override
            public void onBijiaTipClick(View v) {
                Intent intent = new Intent(getActivity(), HelpActivity.class);
                intent.putExtra("URL", "http://www.rebate-site.example/mfwq/pddrule.html");
                startActivity(intent);
            }
        });
    }


    /**
     * Used by load-more; refresh false lets the duplicate-page check apply.
     */
    private void retrieveOrders(Integer orderType, Integer channel, Integer searchType, String searchWord) {
        retrieveOrders(orderType, channel, searchType, searchWord, false);
    }

    /**
     * A status or channel that differs from the stored one, with null compared as a value of its
     * own, resets to page 1. Search terms are not compared, so callers changing a search pass
     * refresh true. For example, with mOrderType null, asking for STATUS_IN_ACCOUNT counts as a
     * change. With the same filters, refresh false and pageIndex equal to prePageIndex, it only
     * stops the spinner and returns.
     */
    private void retrieveOrders(Integer orderType, Integer channel, Integer searchType, String searchWord, boolean refresh) {
        try {
            boolean orderTypeChanged = false;
            if (mOrderType == null) {
                if (orderType != null) {
                    pageIndex = 1;
                    orderTypeChanged = true;
                }
            } else if (!mOrderType.equals(orderType)) {
                pageIndex = 1;
                orderTypeChanged = true;
            }
            boolean channelChanged = false;
            if (mOrderChannel == null) {
                if (channel != null) {
                    pageIndex = 1;
                    channelChanged = true;
                }
            } else if (!mOrderChannel.equals(channel)) {
                pageIndex = 1;
                channelChanged = true;
            }
            if (!orderTypeChanged && !channelChanged && pageIndex == prePageIndex
                    && !refresh) {
                rcvMain.setRefreshComplete();
                return;
            }

            if (refresh) {
                pageIndex = 1;
            }

            // The new filters are stored before the adapter check, so even an aborted request
            // updates mOrderType and mOrderChannel.
            mOrderType = orderType;
            mOrderChannel = channel;
            if (orderAdapter == null) {
                if (rcvMain != null) {
                    rcvMain.setRefreshComplete();
                }
                return;
            }
            // Saving the channel here is what onStart and onActivityResult read back through
            // getSpOrderChannel.
            LoginInfoStore.getIntance().writeOrderChannel(mOrderChannel);
            orderPresenter.getOrderList(orderType, mOrderChannel, searchType, searchWord, pageIndex, pageSize, new LocalOrderPresenter.IOrderList() {
                @Override
                public void onGet(boolean getData, List<OrderInfo> datas) {
                    // The callback does nothing if the adapter or empty view has not been created.
                    if (orderAdapter == null || emptyView == null) {
                        return;
                    }
                    emptyView.setLoading(false);
                    // On failure, page 1 with no rows clears the list, and any other failure keeps
                    // it. pageIndex is not advanced, so the next load-more asks for the same page.
                    if (!getData) {
                        if (pageIndex == 1 && ((datas == null || datas.size() == 0))) {
                            orderAdapter.clearData();
                            orderAdapter.notifyDataSetChanged();
                        }
                        rcvMain.setRefreshComplete();
                        return;
                    }

                    // Page 1 replaces the data; later pages are appended and announced as a range
                    // starting at the old item count.
                    if (pageIndex == 1) {
                        orderAdapter.clearData();
                        orderAdapter.setData(datas);
                        orderAdapter.notifyDataSetChanged();
                    } else {
                        int countOld = orderAdapter.getItemCount();
                        orderAdapter.appendDataList(datas);
                        orderAdapter.notifyItemRangeInserted(countOld, datas.size());
                    }
                    prePageIndex = pageIndex;
                    // Only a full page moves to the next one. With pageSize 10, 10 rows give
                    // pageIndex 2, while 7 rows leave it unchanged, so later load-more calls stop
                    // at the duplicate check.
                    if (datas.size() == pageSize) {
                        pageIndex++;
                    }

                    rcvMain.setRefreshComplete();
                }
            });
            // The empty view uses the non-single picture only for CHANNEL_TB with all statuses.
            if (mOrderChannel == CHANNEL_TB && mOrderType == null) {
                emptyView.setSinglePic(false);
            } else {
                emptyView.setSinglePic(true);
            }
            // The loading state is set after the request starts; onGet turns it off.
            emptyView.setLoading(true);
        } catch (Exception e) {
        }
    }

    /**
     * 执行订单的查询
     */
    private void searchOrder(Integer searchType, String searchWord) {
        // An empty word clears both stored terms. The reload always uses refresh true because
        // retrieveOrders does not compare search terms.
        if (TextUtils.isEmpty(searchWord)) {
            mSearchWord = null;
            mOrderSearchType = null;
        } else {
            mOrderSearchType = searchType;
            mSearchWord = searchWord;
        }

        retrieveOrders(null, mOrderChannel, searchType, searchWord, true);
    }

    /**
     * Body of the search-bar action in initView, for OrderListFragmentSearchAction that calls it.
     */
    static void searchOrderOf(OrderListFragment fragment, int type, String searchWord) {
        fragment.searchOrder(type, searchWord);
    }

    /**
     * Receives clicks from the binder's listeners. AntiShake drops a repeated click on the same
     * id, and only the find-lost and use buttons have cases here.
     */
    public void onClick(View v) {
        int vid = v.getId();
        if (AntiShake.check(vid)) {
            return;
        }
        switch (vid) {
            case R.id.btn_find_order_lost:
                AppealOrderDialogFragment.newInstance().show(getFragmentManager());
                break;
            case R.id.btnUse:
                // Asks the main screen over RxBus to switch to the user-center tab and open the
                // unused award cards.
                RxBus.getInstance().send(new ChangeMainTabEvent(ChangeMainTabEvent.TAB_UCENTER).setBizCode(ChangeMainTabEvent.OPEN_UNUSED_AWARD_CARD));
                break;
        }
    }

    /**
     * 获取远程订单并展示
     */
    private void retrieveRemoteOrders() {
        // Switches to remote mode with status -1 and CHANNEL_TB. The list is cleared first unless
        // it is empty or its first row already has view type 2. If a login is needed, it is
        // requested first, and a failed login loads nothing.
        if (!isDetached() && remoteOrderPresenter != null) {
            mOrderType = -1;
            mOrderChannel = CHANNEL_TB;
            if (orderAdapter.getItemCount() != 0 && orderAdapter.getItemViewType(0) != 2) {
                orderAdapter.clearData();
                orderAdapter.notifyDataSetChanged();
            }

            if (AliManger.getIntance().isAliLogin()) {
                loadingRemoteOrders();
            } else {
                AliManger.getIntance().showLogin(getActivity(), (success, exInfo) -> {
                    // 用户登陆成功
                    if (success) {
                        loadingRemoteOrders();
                    }
                });
            }
        }
    }

    /**
     * 加载远程订单
     */
    private void loadingRemoteOrders() {
        // The callback always refreshes the sync time label, hides the loading dialog and stops
        // the refresh spinner, whether or not the fetch succeeded.
        showContLoadingView();
        remoteOrderPresenter.getRemoteOrders((success, orderInfos) -> {
            refreshOrderSnycHistory();
            hideContLoadingView();
            if (success) {
                // 只在仍处于远程订单模式时更新列表
                if (mOrderType != null && mOrderType == -1) {
                    orderAdapter.setData(orderInfos);
                    orderAdapter.notifyDataSetChanged();
                }
            }
            if (rcvMain != null) {
                rcvMain.setRefreshComplete();
            }
        });
    }

    /**
     * A new dialog is built on each call. Confirming sends the report with code 4 and closes the
     * dialog, and the callback decides which toast appears. The window is sized and its content
     * set after show(), because the AlertDialog installs its default layout when first shown.
     */
    private void showFindLosDialog(String orderId, LocalOrderPresenter.ReportOrderCallback callback) {
        if (mactivity != null && !mactivity.isFinishing()) {
            AlertDialog contentDialog = new AlertDialog.Builder(mactivity).create();
            View dialogView = LayoutInflater.from(mactivity).inflate(R.layout.view_find_lost_order, null);
            TextView contentTv = (TextView) dialogView.findViewById(R.id.find_lost_content);
            View btnGoFindLost = dialogView.findViewById(R.id.btn_confirm_find_lost);
            ImageView closeImg = (ImageView) dialogView.findViewById(R.id.find_lost_close_img);

            contentTv.setText(Html.fromHtml(getString(R.string.text_find_lost_order_tip)));

            btnGoFindLost.setOnClickListener((v) -> {
                orderPresenter.reportUserOrder(orderId, 4, callback);
                contentDialog.dismiss();
            });

            closeImg.setOnClickListener(v -> {
                contentDialog.dismiss();
            });
            contentDialog.show();
            WindowManager.LayoutParams lp = contentDialog.getWindow().getAttributes(); // 获取对话框当前的参数值
            DisplayMetrics metrics = MyApplication.getDisplayMetrics();
            int width = metrics.widthPixels;
            lp.width = CommonUtils.getIntHundred(0.7f * width); // 宽度为屏幕宽度70%
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度自适应

            contentDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            contentDialog.getWindow().setAttributes(lp);
            contentDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.argb(0, 0, 0, 0)));
            contentDialog.setContentView(dialogView);
            contentDialog.setCanceledOnTouchOutside(false);

        }
    }

    /**
     * One loading dialog is kept: the first call builds and sizes it, and later calls only show it
     * again.
     */
    private void showContLoadingView() {
        if (mactivity != null && !mactivity.isFinishing()) {
            if (contentLoadingDialog != null) {
                contentLoadingDialog.show();
            } else {
                contentLoadingDialog = new AlertDialog.Builder(mactivity).create();
                View loadingView = LayoutInflater.from(mactivity).inflate(R.layout.content_tip_loading_dialog, null);
                AVLoadingIndicatorView avi = (AVLoadingIndicatorView) loadingView.findViewById(R.id.content_avi_view);
                avi.show();
                contentLoadingDialog.show();
                WindowManager.LayoutParams lp = contentLoadingDialog.getWindow().getAttributes(); // 获取对话框当前的参数值
                DisplayMetrics metrics = MyApplication.getDisplayMetrics();
                int width = metrics.widthPixels;
                lp.width = CommonUtils.getIntHundred(0.6f * width); // 宽度为屏幕宽度60%
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度自适应
                contentLoadingDialog.getWindow().setAttributes(lp);
                contentLoadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.argb(0, 0, 0, 0)));
                contentLoadingDialog.setContentView(loadingView);
                contentLoadingDialog.setCanceledOnTouchOutside(false);
            }
        }
    }

    /**
     * Skips the dismiss once the activity is finishing.
     */
    final void hideContLoadingView() {
        if (mactivity != null && !mactivity.isFinishing()) {
            if (contentLoadingDialog != null) {
                contentLoadingDialog.dismiss();
            }
        }
    }


    /**
     * 去登陆，登录的简化版
     */
    private void goToLoginForOrderPage() {
        if (getActivity() != null && !isDetached()) {
            // The result comes back to onActivityResult under RESULT_CODE_FROM_LOGIN.
            Intent intent = new Intent(getActivity(), UserLoginActivity.class);
            intent.putExtra("biz", "AutoFinish");
            startActivityForResult(intent, RESULT_CODE_FROM_LOGIN);
        }
    }

    public static OrderListFragment newInstance() {
        OrderListFragment fragment = new OrderListFragment();
        return fragment;
    }

    /**
     * 同步订单区域的显示与隐藏
     */
    private void hideOrderAsync(boolean hide) {
        // Every tab selection calls this with true, so the sync area stays hidden after any
        // channel is picked.
        if (hide) {
            orderAsyncArea.setVisibility(View.GONE);
            asyncTime.setVisibility(View.GONE);
        } else {
            orderAsyncArea.setVisibility(View.VISIBLE);
            asyncTime.setVisibility(View.VISIBLE);
        }
    }

    /**
     * @Title: refreshMyOrderList
     * @Description: refresh订单
     */
    private void refreshMyOrderList() {
        // In remote mode, refresh re-fetches the remote list; otherwise it reloads the current
        // filters from page 1.
        if (mOrderType != null && -1 == mOrderType) {
            retrieveRemoteOrders();
        } else {
            pageIndex = 1;
            retrieveOrders(mOrderType, mOrderChannel, mOrderSearchType, mSearchWord, true);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // While the no-login overlay is visible, nothing is restored and isFirstLoad stays false,
        // so a later start tries again.
        if (rlNoLoginArea != null && rlNoLoginArea.getVisibility() == View.VISIBLE) {
            return;
        }
        if (!isFirstLoad) {
            int orderSpChannel = LoginInfoStore.getIntance().getSpOrderChannel();
            // A stored value of -1 means no channel was saved, so CHANNEL_TB is used.
            if (orderSpChannel == -1) {
                orderSpChannel = CHANNEL_TB;
            }
            setCheckStatus(orderSpChannel);
            isFirstLoad = true;
        }
    }

    /**
     * Selection is posted so it runs after the tabs are laid out. An unknown channel gives index
     * -1, and getTabAt returns null for it. Selecting the tab already selected only triggers the
     * empty onTabReselected, so it loads nothing.
     */
    private void setCheckStatus(Integer channel) {
        if (tabOrderType != null && !isDetached()) {
            FirstPair<Integer, Integer> po = FirstPair.create(channel, 0);
            int indexPosition = tabDatas.indexOf(po);
            tabOrderType.post(() -> {
                try {
                    TabLayout.Tab tab = tabOrderType.getTabAt(indexPosition);
                    if (tab != null) {
                        tab.select();
                    }
                } catch (Exception e) {
                }
            });
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment becomes visible, it reflects the login state. A logged-in user also
        // gets the award card check and the current tab reselected.
        if (!hidden) {
            if (UserStore.getUser() == null) {
                showNoLoginArea(true);
            } else {
                showNoLoginArea(false);
                checkAwardCard();
                setCheckStatus(mOrderChannel);
            }
            autoSyncOrderForTb();
            refreshOrderSnycHistory();
        }
    }

    public void reflashTbOrder() {
    }

    public void reflashLocalOrder() {
    }


    /**
     * 同步淘宝订单
     */
    final void trackOrder() {
        // Shows the loading dialog and asks SilentGetTbOrderFragment to sync. The report callback
        // hides the dialog before any other handling.
        showContLoadingView();
        SilentGetTbOrderFragment.getInstance().syncOrders(new SilentGetTbOrderFragment.ReportOrderCb() {
                                        @Override
                                        public void onReport(boolean success, String exmsg) {
                                            hideContLoadingView();
                                            // "nologin" opens a notice whose button starts a login
                                            // dialog. That dialog's quit callback, when passed
                                            // true, runs trackOrder again.
                                            if (!success && "nologin".equals(exmsg)) {
                                                try {
                                                    NoticeDialogFragment.newInstance()
                                                            .setTitle(R.string.text_web_sq_tip)
                                                            .setMessage(R.string.text_web_sq_tip_desc)
                                                            .setButtonTxtClick(R.string.text_web_go_login, fragment -> {
                                                                fragment.dismissAllowingStateLoss();
                                                                AlimamaLoginDialogFragment.newInstance(7)
                                                                        .bindQuitCallBack(quit -> {
                                                                            if (quit) {
                                                                                trackOrder();
                                                                            }
                                                                        })
                                                                        .show(getFragmentManager(), "AlimamaLoginDialogFragment");
                                                            })
                                                            .show(getFragmentManager(), "NoticeDialogFragment");
                                                } catch (Exception e) {
                                                }
                                                return;
                                            }
                                            // The view may have been destroyed while the sync was
                                            // running.
                                            if (btnAsyncOrder == null) {
                                                return;
                                            }
                                            if (success) {
                                                // On success, the sync moment is saved under
                                                // "SYNC_ORDER" for initSyncOrderButton, the
                                                // countdown starts from the current time field, and
                                                // the list switches to the remote orders.
                                                btnAsyncOrder.setEnabled(false);
                                                SPUtils.putLong("SYNC_ORDER", Calendar.getInstance().getTimeInMillis());
                                                changeButtonStatus(time);
                                                refreshOrderSnycHistory();
                                                // 展示刚同步的淘宝订单及其跟踪状态
                                                retrieveRemoteOrders();
                                            } else {
                                                btnAsyncOrder.setEnabled(true);
                                                ToastUtil.showToast(R.string.txt_sync_order_error);
                                            }
                                        }
                                    }

        );
    }

    /**
     * Seconds left in the cooldown; changeButtonStatus counts it down and sets it back to 300 at
     * zero.
     */
    long time = 300l;

    /**
     * The timer emits once after one second, and repeat(time) resubscribes, giving time ticks
     * about a second apart. Each tick decrements the field and shows m:ss, and at zero it
     * re-enables the button. For example, 75 left shows 1:15 and 65 shows 1:05.
     */
    final void changeButtonStatus(long time) {
        this.time = time;
        Observable.timer(1, TimeUnit.SECONDS).compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).repeat(time).subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                OrderListFragment.this.time--;

                if (btnAsyncOrder == null || tvTips == null) {
                    return;
                }
                if (OrderListFragment.this.time == 0l) {
                    if (!btnAsyncOrder.isEnabled()) {
                        btnAsyncOrder.setEnabled(true);
                    }
                    btnAsyncOrder.setText(R.string.text_btn_async_order);
                    OrderListFragment.this.time = 300l;
                } else {
                    if (btnAsyncOrder.isEnabled()) {
                        btnAsyncOrder.setEnabled(false);
                    }
                    int min = (int) (OrderListFragment.this.time / 60l);
                    int sec = (int) (OrderListFragment.this.time % 60);
                    String timeStr = null;
                    if (sec < 10) {
                        timeStr = min + ":0" + sec;
                    } else {
                        timeStr = min + ":" + sec;
                    }

                    btnAsyncOrder.setText(String.format(getString(R.string.txt_sync_order_done), timeStr));
                }

            }
        });
    }

    /**
     * 初始化同步按钮
     */
    private void initSyncOrderButton() {
        // A negative stored value is treated as never synced.
        long value = SPUtils.getLong("SYNC_ORDER");
        if (value < 0) {
            btnAsyncOrder.setText(R.string.text_btn_async_order);
            return;
        }

        long cal = Calendar.getInstance().getTimeInMillis();

        // Elapsed milliseconds since the last sync. Over 300000 ms, the five-minute cooldown is
        // over. Otherwise the countdown resumes with the seconds left; for example, 90000 ms ago
        // gives 300 - 90 = 210, shown as 3:30.
        long time = cal - value;

        if (time > 300000l) {
            btnAsyncOrder.setEnabled(true);
            btnAsyncOrder.setText(R.string.text_btn_async_order);
            return;
        } else {
            btnAsyncOrder.setEnabled(false);
            changeButtonStatus((300l - time / 1000l));
            return;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (RESULT_CODE_FROM_LOGIN == requestCode) {
            // -1 is Activity.RESULT_OK. The saved channel is reselected only if the first-load
            // restore has already run.
            if (-1 == resultCode) {
                showNoLoginArea(false);
                if (isFirstLoad) {
                    int orderSpChannel = LoginInfoStore.getIntance().getSpOrderChannel();
                    if (orderSpChannel == -1) {
                        orderSpChannel = CHANNEL_TB;
                    }
                    mOrderChannel = orderSpChannel;
                    setCheckStatus(mOrderChannel);
                }
            } else {
                showNoLoginArea(true);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both delegates need the activity, so they are created here rather than in initData.
        orderTrackTipDelegate = new OrderTrackTipDelegate(getActivity());
        rewardAdDelegate = new OrderRewardAdDelegate(getActivity());
        rewardAdDelegate.getRewardLiveData().observe(this, new android.arch.lifecycle.Observer<MessageEvent>() {
            @Override
            public void onChanged(@Nullable MessageEvent messageEvent) {
                // For a reward event, a QdzqPo cookie shows the balance dialog, whose action opens
                // MainActivity with that object. The list is reloaded in every such case.
                if (messageEvent != null && "msg_has_rewarded".equals(messageEvent.getBiz())) {
                    Object o = messageEvent.getCookie();
                    if (o instanceof QdzqPo) {
                        QdzqPo qdzqPo = (QdzqPo) o;
                        QdzqBalanceTipDialog.newInstance(qdzqPo, false).setAction(po -> {
                                            Intent intent = new Intent(getActivity(), MainActivity.class);
                                            intent.putExtra("toQdzqPage", true);
                                            intent.putExtra("qdzqPagePo", po);
                                            startActivity(intent);
                                        }
                                ).show(getFragmentManager(), "QdzqBalanceTipDialog");
                    }

                    refreshMyOrderList();
                }
            }
        });
        mainMessageViewModel = ViewModelProviders.of(getActivity()).get(MainMessageViewModel.class);
        mainMessageViewModel.bizChangeLiveData.observe(this, new android.arch.lifecycle.Observer<MessageEvent>() {
            @Override
            public void onChanged(@Nullable MessageEvent messageEvent) {
                // Selects the requested channel. If it is already the current channel, selecting
                // causes no onTabSelected, so the orders are reloaded explicitly.
                if ("BIZ_UPDATE_ORDER_PAGE_FROM_MAIN".equals(messageEvent.getBiz())) {
                    Object o = messageEvent.getCookie();
                    if (o instanceof Integer) {
                        int channel = (int) o;
                        setCheckStatus(channel);
                        if (mOrderChannel != null && mOrderChannel == channel) {
                            retrieveOrders(null, channel, mOrderSearchType, mSearchWord, true);
                        }

                    }
                }
            }
        });
    }

    @Override
    protected int getRootLayoutId() {
        return R.layout.fragment_orderlist;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // ButterKnife.unbind runs the binder's unbind, which sets every view field to null.
        ButterKnife.unbind(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (remoteOrderPresenter != null) {
            remoteOrderPresenter.onDestroy();
        }
        if (orderPresenter != null) {
            orderPresenter.onDestroy();
        }

        if (rewardAdDelegate != null) {
            rewardAdDelegate.onDestroy();
        }

    }

    private PopupWindow popTip;

    /**
     * what 1 anchors on the sync button and what 2 on the appeal view; any other value shows
     * nothing. The window is dimmed to 0.2. Dismissing tip 1 shows tip 2, and dismissing tip 2
     * restores full opacity. A negative y offset of the anchor's height places the image over it.
     */
    private void showTip(int what) {
        if (popTip == null) {
            popTip = new PopupWindow(getContext());
        }
        View am = null;
        if (tvAppeal == null || btnAsyncOrder == null) {
            return;
        }
        am = tvAppeal;
        if (what == 1) {
            am = btnAsyncOrder;
        }

        int resId = 0;
        if (what == 1) {
            resId = R.mipmap.tip_sync_order;
        } else if (what == 2) {
            resId = R.mipmap.tip_appeal_order;
        }

        if (resId == 0) {
            return;
        }
        ImageView imageView = new ImageView(getContext());
        imageView.setBackgroundResource(R.color.transparent);
        imageView.setImageResource(resId);
        popTip.setContentView(imageView);
        popTip.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popTip.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popTip.setFocusable(true);
        // An empty BitmapDrawable background lets the focusable popup close on an outside touch or
        // back.
        popTip.setBackgroundDrawable(new BitmapDrawable());//设置一个空的BitmapDrawable
        backgroundAlpha(0.2f);
        popTip.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (tipFlag == 2) {
                    backgroundAlpha(1.0f);
                } else {
                    showTip(2);
                }
            }
        });

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popTip.dismiss();
            }
        });
        int h = 0;
        if (am.getMeasuredHeight() == 0) {
            // An anchor not yet measured is measured with unspecified specs so it has a height to
            // offset by.
            am.measure(0, 0);
            h = am.getMeasuredHeight();// h为am的高度
        } else {
            h = am.getMeasuredHeight();
        }
        popTip.showAsDropDown(am, 0, -h);
        tipFlag = what;
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha (float) 屏幕透明度0.0-1.0 1表示完全不透明
     */
    private void backgroundAlpha(float bgAlpha) {
        if (getActivity() == null) return;
        // Changing the activity window's alpha dims the whole screen behind the popup.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * binding 初始化
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binding happens after the base class inflates the root, so the view fields exist from
        // here on.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * 展示同步历史时间
     */
    public void refreshOrderSnycHistory() {
        if (asyncTime != null && !isDetached()) {
            // Reads "last_sync_order_time" with a default of 0, shown as never synced. This key is
            // separate from "SYNC_ORDER", which drives the cooldown.
            long lastSyncTime = SPUtils.getLong("last_sync_order_time", 0l);
            if (lastSyncTime == 0) {
                asyncTime.setText(R.string.text_never_sync_order);
            } else {
                String lastSyncTimeStr = dateFormat.format(new Date(lastSyncTime));
                asyncTime.setText(getString(R.string.text_sync_order_tip_left, lastSyncTimeStr));
            }
        }
    }

    //提示标记
    int tipFlag = 0;

    /**
     * 页面打开统计
     */
    @Override
    public void onPageOpen() {
        super.onPageOpen();
        //订单页面
        LocalStatisticInfo.getIntance().onPageTrack(50);
    }

    /**
     * 页面关闭统计
     */
    @Override
    public void onPageClose() {
        super.onPageClose();
    }

    public void checkAwardCard() {
        // The tip and use button appear when the info arrives and the end time is less than 8
        // whole days away; integer division truncates. For example, 7.9 days gives 7 and is shown,
        // 8.2 gives 8 and is hidden, and an end time in the past gives a negative value and is
        // shown.
        JcCardTipManger.getIntance().getAwardCardInfo(true, (exmsg, po) -> {
            boolean showTip = false;
            if (tvAwardCardTip == null) {
                return;
            }
            if (exmsg && po != null) {
                Date date = new Date();
                long betTime = po.getEndTime() - date.getTime();
                int betDay = (int) (betTime / (1000 * 60 * 60 * 24l));
                if (betDay < 8) {
                    showTip = true;
                }
            }
            if (showTip) {
                tvAwardCardTip.setVisibility(View.VISIBLE);
                btnUse.setVisibility(View.VISIBLE);
            } else {
                tvAwardCardTip.setVisibility(View.GONE);
                btnUse.setVisibility(View.GONE);
            }

        });
    }

    private void updateCheckedTab(int tab) {
        // Only CHANNEL_TB and CHANNEL_PDD are handled; any other code leaves the tab unchanged.
        switch (tab) {
            case CHANNEL_TB:
                setCheckStatus(CHANNEL_TB);
                break;
            case CHANNEL_PDD:
                setCheckStatus(CHANNEL_PDD);
                break;
        }

    }

    /**
     * Main 页面的事件处理
     */
    public void handleMainTabBiz(int tab) {
        updateCheckedTab(tab);
    }

    public void refreshLastMonthTbPointYuan(String lastMonthTbPointYuan) {

    }

    /**
     * If the view is null or already shown, the callback runs at once. Otherwise the show flag is
     * set before animating, so a second call within the 250 ms sees it as shown. The bar slides
     * down by its measured height while the tip fades out, and the callback runs when the slide
     * ends. For example, a 120 px bar at -120 moves to 0.
     */
    private void showSearchView(Action0 callBack) {
        if (orderSearchView == null || orderSearchView.isShow()) {
            if (callBack != null) {
                callBack.call();
            }
            return ;
        }
        ValueAnimator va1 = ValueAnimator.ofFloat(orderSearchView.getTranslationY(),
                orderSearchView.getTranslationY()+orderSearchView.getMeasuredHeight())
                .setDuration(250);
        va1.setInterpolator(new LinearInterpolator());
        va1.addUpdateListener(animation -> {
            float currentY = (float) animation.getAnimatedValue();

            if (orderSearchView != null) {
                orderSearchView.setTranslationY(currentY);
            }
        });

        ValueAnimator va2 = ValueAnimator.ofFloat(1.0f, 0f)
                .setDuration(250);
        va2.setInterpolator(new LinearInterpolator());
        va2.addUpdateListener(animation -> {
            float currentY = (float) animation.getAnimatedValue();

            if (tvSearchTip != null) {
                tvSearchTip.setAlpha(currentY);
            }
        });

        va1.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                try {
                    if (callBack != null) {
                        callBack.call();
                    }
                } catch (Exception e) {
                }
            }
        });

        orderSearchView.setShow(true);
        va1.start();
        va2.start();


    }

    /**
     * Mirrors showSearchView: the bar moves up by its measured height while the tip fades back in.
     * The flag is cleared first, so a repeat call runs its callback at once.
     */
    private void hideSearchView(Action0 callBack) {
        if (orderSearchView == null || !orderSearchView.isShow()) {
            if (callBack != null) {
                callBack.call();
            }
            return;
        }
        ValueAnimator va1 = ValueAnimator.ofFloat(orderSearchView.getTranslationY(),
                orderSearchView.getTranslationY()-orderSearchView.getMeasuredHeight())
                .setDuration(250);
        va1.setInterpolator(new LinearInterpolator());
        va1.addUpdateListener(animation -> {
            float currentY = (float) animation.getAnimatedValue();

            if (orderSearchView != null) {
                orderSearchView.setTranslationY(currentY);
            }
        });

        ValueAnimator va2 = ValueAnimator.ofFloat(0f, 1.0f)
                .setDuration(250);
        va2.setInterpolator(new LinearInterpolator());
        va2.addUpdateListener(animation -> {
            float currentY = (float) animation.getAnimatedValue();

            if (tvSearchTip != null) {
                tvSearchTip.setAlpha(currentY);
            }
        });

        va1.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                try {
                    if (callBack != null) {
                        callBack.call();
                    }
                } catch (Exception e) {
                }
            }
        });

        orderSearchView.setShow(false);
        va1.start();
        va2.start();

    }

    private void autoSyncOrderForTb() {

    }
}
