/*
 * Drives the Qdzq page: QdzqPresenter fetches the point balance, day count, main button and task
 * list, and onGetQdInfo redraws them with inline icons. Main-button clicks, task clicks and
 * balance requests posted from the main screen all call presenter.getTaskInfo. onGetTaskInfo then
 * either acts at once or chains a second request tagged "adv" or "balance", whose answer shows an
 * ad or a balance dialog. A logged-in user is needed first; without one the page opens the login
 * screen and resumes loading in onActivityResult. Work that arrives while the fragment is not
 * resumed waits in resumeCalls until the next onResume.
 */
package cn.ys.zkfl.view.flagment;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.ys.zkfl.R;
import cn.ys.zkfl.biz.ClickRule;
import cn.ys.zkfl.commonlib.utils.CommonUtils;
import cn.ys.zkfl.commonlib.utils.ToastUtil;
import cn.ys.zkfl.domain.entity.AdInfo2;
import cn.ys.zkfl.domain.entity.BannerADData;
import cn.ys.zkfl.domain.entity.QdzqPo;
import cn.ys.zkfl.domain.ext.UserStore;
import cn.ys.zkfl.ext.MStatusBarHelper;
import cn.ys.zkfl.ext.rewardAd.QdRewardAdDelegate;
import cn.ys.zkfl.presenter.impl.QdzqPresenter;
import cn.ys.zkfl.view.Layout.weekQd.WeekQdTipView;
import cn.ys.zkfl.view.activity.HelpActivity;
import cn.ys.zkfl.view.activity.UserLoginActivity;
import cn.ys.zkfl.view.adapter.QdzqTaskItemAdapter;
import cn.ys.zkfl.view.flagment.dialog.BackAdFragment;
import cn.ys.zkfl.view.flagment.dialog.QdzqBalanceTipDialog;
import cn.ys.zkfl.view.view.IQdzqView;
import cn.ys.zkfl.view.view.SimpleRefreshView.SimpleRefreshHeader;
import cn.ys.zkfl.view.view.SimpleRefreshView.SimpleRefreshLayout;
import cn.ys.zkfl.view.viewmodel.MainMessageViewModel;

import com.alibaba.fastjson.JSONObject;
import com.facebook.widget.text.span.BetterImageSpan;
import com.jakewharton.rxbinding.view.RxView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 签到赚钱Fragment
 */
public class QdzqFragment extends BaseFragment implements IQdzqView, QdzqTaskItemAdapter.Action, QdRewardAdDelegate.Action, BackAdFragment.Action, QdzqBalanceTipDialog.Action {
    /**
     * Request code for a login started from pull-to-refresh; onActivityResult answers it with
     * load(), not firstLoad(). The literal 907 passed in onRefresh has the same value.
     */
    private static final int RESULT_USERLOGIN_FROM_QDZQ_LOAD = 907;

    private String TAG = "QdzqFragment";
    /**
     * This field and the eight below are assigned by QdzqFragment$$ViewBinder, so they hold views
     * only between bind and unbind.
     */
    TextView tvQbzqAccountValue;

    TextView tvQbzqTitleAccountMy;

    TextView tvQdzqTitleContinueQdDays;

    WeekQdTipView weekQdTipView;

    Button btnContinueEernMoney;

    RecyclerView mRecyclerView;

    SimpleRefreshLayout simpleRefreshLayout;

    Button btnTixian;

    TextView titleRule;

    private QdzqTaskItemAdapter qdzqTaskItemAdapter;
    private QdzqPresenter qdzqPresenter;
    /**
     * Latest info from a successful onGetQdInfo; it stays null until the first load, and the
     * withdraw button does nothing while it is null.
     */
    private QdzqPo po;
    /**
     * Created in onActivityCreated; loadAd's null check skips rewarded-video ads that arrive
     * before then.
     */
    private QdRewardAdDelegate qdRewardAdDelegate;
    private MainMessageViewModel mainMessageViewModel;
    /**
     * Actions that arrived while the fragment was not resumed; onResume runs them in the order
     * added and then empties the list.
     */
    private List<Runnable> resumeCalls = new ArrayList<>();

    @Override
    protected void initData() {
        // The presenter reports back through the IQdzqView callbacks below, such as onGetQdInfo
        // and onGetTaskInfo.
        qdzqPresenter = new QdzqPresenter(this);
        qdzqPresenter.onCreate();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        qdRewardAdDelegate = new QdRewardAdDelegate(getActivity(), this);

        // Scoped to the activity, so other fragments of the same activity can post to the
        // bizChangeLiveData observed here.
        mainMessageViewModel = ViewModelProviders.of(getActivity()).get(MainMessageViewModel.class);
        // Observed with this fragment as lifecycle owner, so events arrive only while it is at
        // least started, and the observer is removed when it is destroyed.
        mainMessageViewModel.bizChangeLiveData.observe(this, biz -> {
            String bizName = biz.getBiz();
            if ("biz_qdzq_page_update".equals(bizName)) {
                // Without a user the update is dropped; unlike a pull-to-refresh, it does not open
                // the login screen.
                if (UserStore.getUser() != null) {
                    load();
                }
            } else if ("biz_qdzq_balance_from_main".equals(bizName)) {
                Object cookie = biz.getCookie();
                // The cookie is untyped; any cookie that is not a QdzqPo is ignored.
                if (cookie instanceof QdzqPo) {
                    balanceFromMain((QdzqPo) cookie);
                }
            }
        });
    }

    @Override
    protected void initView() {
        qdzqTaskItemAdapter = new QdzqTaskItemAdapter();
        qdzqTaskItemAdapter.setAction(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Puts 8dp gaps between task rows; see ItemDecoration.
        mRecyclerView.addItemDecoration(new ItemDecoration());
        mRecyclerView.setAdapter(qdzqTaskItemAdapter);
        // Only pull-down refresh is used, which is why onLoadMore below is empty.
        simpleRefreshLayout.setPullUpEnable(false);

        SimpleRefreshHeader header = new SimpleRefreshHeader(getContext());
        header.setBackgroundResource(R.color.module_69);
        header.setContentColor(getResources().getColor(R.color.white));

        simpleRefreshLayout.setHeaderView(header);

        simpleRefreshLayout.setOnSimpleRefreshListener(new SimpleRefreshLayout.OnSimpleRefreshListener() {
            @Override
            public void onRefresh() {
                if (UserStore.getUser() != null) {
                    load();
                } else {
                    // 907 equals RESULT_USERLOGIN_FROM_QDZQ_LOAD, so a successful login here ends
                    // in load().
                    toLoginPage(907);
                }
            }

            @Override
            public void onLoadMore() {

            }
        });

        // throttleFirst passes a click and drops further ones for 5 seconds: clicks at 0s, 2s and
        // 6s run at 0s and 6s only. Before onGetQdInfo sets the tag, getTag returns null and the
        // exception is swallowed by the catch, so the click does nothing.
        RxView.clicks(btnContinueEernMoney).compose(bindToLifecycle()).throttleFirst(5000, TimeUnit.MILLISECONDS).subscribe(v -> {
            try {
                QdzqPo po = (QdzqPo) btnContinueEernMoney.getTag();
                String url = po.getButtonUrl();
                if (!TextUtils.isEmpty(url)) {
                    if (qdzqPresenter != null) {
                        qdzqPresenter.getTaskInfo(url, null, null);
                    }
                }
            } catch (Exception e) {
            }
        });

        // Each of the three buttons below allows one click per second and stops listening with the
        // fragment lifecycle.
        RxView.clicks(tvQbzqTitleAccountMy).compose(bindToLifecycle()).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(v -> {
            QdzqPointsFragment qdzqPointsFragment = QdzqPointsFragment.newInstance();
            qdzqPointsFragment.show(getFragmentManager(), "QdzqPointsFragment");
        });

        RxView.clicks(btnTixian).compose(bindToLifecycle()).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(v -> {
            // The withdraw dialog opens only after page info has loaded at least once.
            if (po != null) {
                QdzqPointsTixianFragment qdzqPointsTixianFragment = QdzqPointsTixianFragment.newInstance();
                qdzqPointsTixianFragment.show(getFragmentManager(), "QdzqPointsTixianFragment");
            }
        });

        RxView.clicks(titleRule).compose(bindToLifecycle()).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(v -> {
            Intent intent = new Intent(mactivity, HelpActivity.class);
            // The "qdzqUg" flag is passed to HelpActivity for this page's rules link.
            intent.putExtra("qdzqUg", true);
            startActivity(intent);
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    /**
     * Set by the first onStart, so the first load or login prompt happens once per fragment
     * instance, not on every return to the foreground.
     */
    private boolean isFirstLoad = false;

    @Override
    public void onStart() {
        super.onStart();
        if (!isFirstLoad) {
            if (UserStore.getUser() != null) {
                firstLoad();
            } else {
                // 906 equals RESULT_USERLOGIN_FROM_QDZQ_LOAD_FIRST, so after login
                // onActivityResult runs firstLoad(), including the ad request.
                toLoginPage(906);
            }
            isFirstLoad = true;
        }
    }

    private static final int RESULT_USERLOGIN_FROM_QDZQ_LOAD_FIRST = 906;

    /**
     * req comes back as requestCode in onActivityResult, which picks firstLoad() or load() from
     * it.
     */
    private void toLoginPage(int req) {
        Intent intent = new Intent(getActivity(), UserLoginActivity.class);
        intent.putExtra("biz", "AutoFinish");
        startActivityForResult(intent, req);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (RESULT_USERLOGIN_FROM_QDZQ_LOAD_FIRST == requestCode) {
            if (UserStore.getUser() != null) {
                firstLoad();
            }
        } else if (RESULT_USERLOGIN_FROM_QDZQ_LOAD == requestCode) {
            if (UserStore.getUser() != null) {
                load();
            }
        }

        // With no user no load runs, so no onGetQdInfo will end a pull-to-refresh that is still
        // showing; it is ended here instead.
        if (UserStore.getUser() == null) {
            if (simpleRefreshLayout != null) {
                simpleRefreshLayout.onRefreshComplete();
            }
        }
    }

    /**
     * Only the first load requests the page ad, which comes back in onAdInfoGet; later refreshes
     * call getQdInfo alone.
     */
    private void firstLoad() {
        if (qdzqPresenter != null) {
            qdzqPresenter.getQdAd();
            qdzqPresenter.getQdInfo();
        }
    }

    /**
     * Takes the same getTaskInfo path as the main button, but runs at once only when resumed;
     * otherwise the captured po waits in resumeCalls.
     */
    private void balanceFromMain(QdzqPo po) {
        Runnable runnable = () -> {
            String url = po.getButtonUrl();
            if (!TextUtils.isEmpty(url)) {
                if (qdzqPresenter != null) {
                    qdzqPresenter.getTaskInfo(url, null, null);
                }
            }
        };

        if (isResumed()) {
            runnable.run();
        } else {
            resumeCalls.add(runnable);
        }
    }

    private void load() {
        if (qdzqPresenter != null) {
            qdzqPresenter.getQdInfo();
        }
    }

    public static QdzqFragment newInstance() {
        QdzqFragment qdzqFragment = new QdzqFragment();
        return qdzqFragment;
    }

    @Override
    protected int getRootLayoutId() {
        return R.layout.fragment_qdzq;
    }

    @Override
    protected String getPageName() {
        return "page_qdzq";
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs each queued action in insertion order, then empties the list so none runs twice.
        if (!resumeCalls.isEmpty()) {
            for (Runnable runnable : resumeCalls) {
                runnable.run();
            }
        }
        resumeCalls.clear();
    }

    @Override
    public void onPageOpen() {
        super.onPageOpen();
        // The status bar takes this page's color on open, and onPageClose sets it back to
        // main_yellow.
        if (getActivity() != null) {
            MStatusBarHelper.setStatusBarColor(getActivity(), getResources().getColor(R.color.module_69));
        }
    }

    @Override
    public void onPageClose() {
        super.onPageClose();
        if (getActivity() != null) {
            MStatusBarHelper.setStatusBarColor(getActivity(), getResources().getColor(R.color.main_yellow));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the presenter and the ad delegate; both are null-checked because they are
        // created in initData and onActivityCreated.
        if (qdzqPresenter != null) {
            qdzqPresenter.onDestroy();
        }
        if (qdRewardAdDelegate != null) {
            qdRewardAdDelegate.onDestroy();
        }
    }

    @Override
    public void onGetQdInfo(boolean success, QdzqPo qdInfo, List<QdzqPo> taskList) {
        if (success) {
            /**
             * 返回所签到的数据
             */
            if (qdInfo != null) {
                // Kept for the withdraw button, which checks it before opening its dialog.
                this.po = qdInfo;
                //账户信息
                String accountPoint = String.format("%d #1", qdInfo.getQdzqValidPoint());
                int fontHeightForAccountValue = CommonUtils.getFontHeight((int) tvQbzqAccountValue.getTextSize());
                SpannableString accountSpanableString = new SpannableString(accountPoint);
                Drawable accountMoneyIcon = getResources().getDrawable(R.mipmap.qdzq_icon_money);
                accountMoneyIcon.setBounds(0, 0, fontHeightForAccountValue, fontHeightForAccountValue);
                BetterImageSpan accountIconSpan = new BetterImageSpan(accountMoneyIcon, 2);
                accountSpanableString.setSpan(accountIconSpan, accountPoint.indexOf("#1"), accountPoint.indexOf("#1") + 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                tvQbzqAccountValue.setText(accountSpanableString);

                //签到天数
                tvQdzqTitleContinueQdDays.setText(getString(R.string.qdzq_continue_qd_days, qdInfo.getQdDays()));
                // Marks the day count on the week tip view.
                weekQdTipView.select(qdInfo.getQdDays());

                //buttonStyle
                int buttonStyle = qdInfo.getButtonVideoStyle();
                // With an empty description the button keeps its previous text, but its tag is
                // still refreshed below.
                if (!TextUtils.isEmpty(qdInfo.getButtonDesc())) {
                    String btnText = null;
                    // A positive style adds a leading "#1" video marker: description "Watch", 50
                    // points and style 1 give "#1 Watch 50 #2", with a movie icon at 0 to 2 and a
                    // money icon at the end.
                    if (buttonStyle > 0) {
                        btnText = String.format("#1 %s %d #2", qdInfo.getButtonDesc(), qdInfo.getButtonPoint());
                    } else {
                        btnText = String.format("%s %d #2", qdInfo.getButtonDesc(), qdInfo.getButtonPoint());
                    }

                    // Button icons are 1.25 times the font height; a 40px font height gives (int)
                    // 50.0 = 50px.
                    int iconSize = (int) (1.25 * CommonUtils.getFontHeight((int) btnContinueEernMoney.getTextSize()));
                    SpannableString buttonSpanableString = new SpannableString(btnText);
                    if (btnText.contains("#1")) {
                        Drawable videoIcon = getResources().getDrawable(R.mipmap.qdzq_icon_movie);
                        videoIcon.setBounds(0, 0, iconSize, iconSize);
                        BetterImageSpan buttonIconSpan = new BetterImageSpan(videoIcon, 2);
                        buttonSpanableString.setSpan(buttonIconSpan, btnText.indexOf("#1"), btnText.indexOf("#1") + 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    }
                    if (btnText.contains("#2")) {
                        Drawable moneyIcon = getResources().getDrawable(R.mipmap.qdzq_icon_money);
                        moneyIcon.setBounds(0, 0, iconSize, iconSize);
                        BetterImageSpan buttonIconSpan = new BetterImageSpan(moneyIcon, 2);
                        buttonSpanableString.setSpan(buttonIconSpan, btnText.indexOf("#2"), btnText.indexOf("#2") + 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    }
                    btnContinueEernMoney.setText(buttonSpanableString);
                }

                /**
                 * 设置Tag
                 */
                btnContinueEernMoney.setTag(qdInfo);
            }

            /**
             * 附加业务
             */
            if (taskList != null && !taskList.isEmpty()) {
                if (qdzqTaskItemAdapter != null) {
                    qdzqTaskItemAdapter.setData(taskList);
                    qdzqTaskItemAdapter.notifyDataSetChanged();
                }
            }

            // Completes a pull-to-refresh if one started this load.
            if (simpleRefreshLayout != null) {
                simpleRefreshLayout.onRefreshComplete();
            }
        } else {
            // On failure the refresh layout is completed as well.
            ToastUtil.showToast("获取签到信息失败");
            if (simpleRefreshLayout != null) {
                simpleRefreshLayout.onRefreshComplete();
            }
        }
    }

    @Override
    public void onAdLoad(int flag) {
    }

    @Override
    public void onAdInfoGet(boolean success, AdInfo2 adInfo) {
        // On failure no ad is shown and nothing is reported.
        if (success) {
            loadAd(adInfo, -1, null);
        }
    }

    /**
     * taskId -1 and a null uuid mark the page-level ad from firstLoad, not one tied to a task.
     * Type 1 goes to the rewarded-video delegate, type 3 to a BackAdFragment dialog, and other
     * types are ignored.
     */
    private void loadAd(AdInfo2 info, int taskId, String taskUuid) {
        if (info != null) {
            int adType = info.getType();
            switch (adType) {
                case 1:
                    //激励视频处理
                    if (qdRewardAdDelegate != null) {
                        qdRewardAdDelegate.loadAd(info, taskId, taskUuid);
                    }
                    break;
                case 3:
                    //回退推广
                    BackAdFragment backAdFragment = BackAdFragment.newInstance(info, taskId, taskUuid);
                    backAdFragment.setAction(this);
                    backAdFragment.show(getFragmentManager());
                    break;
            }
        }
    }

    private void buttonControl(BannerADData po) {
        // Only configurations flagged as new are acted on; others are ignored.
        if (po != null && po.isNewConfigUsed()) {
            ClickRule.doClickSettingAction(getActivity(), po.getButtonAction(), po.getButtonId(), po.getButtonUrl(), po.getNecessaryLogin(), po.getNecessaryVersionAndroid());
        }
    }

    @Override
    public void onGetTaskInfo(boolean success, String extra, String msg, JSONObject response, JSONObject extraData) {
        // Any exception is only logged, so a bad response gives no toast.
        try {
            if (success && response != null && !response.isEmpty()) {
                // An empty extra, null or "", marks a first-step answer that says what to do next;
                // a non-empty extra marks the answer to a request chained from here.
                if (TextUtils.isEmpty(extra)) {
                    String taskType = response.getString("taskType");
                    String url = response.getString("buttonUrl");
                    // fastjson's getIntValue yields 0 when the key is absent.
                    int taskId = response.getIntValue("taskId");
                    String taskUuid = response.getString("taskUuid");
                    if (TextUtils.isEmpty(taskType)) {
                        return;
                    }
                    switch (taskType) {
                        case "adv":
                            if (!TextUtils.isEmpty(url)) {
                                JSONObject params = new JSONObject();
                                params.put("taskId", taskId);
                                params.put("taskUuid", taskUuid);
                                // taskId and taskUuid travel with the chained request and come
                                // back as extraData, so the ad it returns can be linked to its
                                // task.
                                qdzqPresenter.getTaskInfo(url, "adv", params);
                            }
                            break;
                        case "balance":
                            if (!TextUtils.isEmpty(url)) {
                                // The chained answer comes back through the "balance" case below.
                                qdzqPresenter.getTaskInfo(url, "balance", null);
                            }
                            break;
                        case "button_control":
                            // The whole response is mapped onto BannerADData to read its button
                            // settings.
                            buttonControl(response.toJavaObject(BannerADData.class));
                            break;
                    }
                } else {
                    JSONObject taskInfo = response;
                    switch (extra) {
                        case "adv":
                            // extraData holds the params sent by the "adv" case above; when
                            // absent, taskId and taskUuid stay null.
                            JSONObject params = extraData;
                            String taskUuid = null;
                            Integer taskId = null;
                            if (params != null) {
                                taskUuid = params.getString("taskUuid");
                                taskId = params.getInteger("taskId");
                            }
                            AdInfo2 adInfo = taskInfo.toJavaObject(AdInfo2.class);
                            loadAd(adInfo, taskId, taskUuid);
                            break;
                        case "balance":
                            QdzqPo balance = taskInfo.toJavaObject(QdzqPo.class);
                            // A balance answer counts as success and takes the same route as the
                            // presenter's own balance result.
                            onBalanceResult(true, "", balance);
                            break;
                    }
                }
            } else {
                ToastUtil.showToast(msg);
            }
        } catch (Exception e) {
            Log.e(TAG, "onGetTaskInfo", e);
        }
    }

    @Override
    public void onTaskClick(QdzqPo taskPo) {
        // "" counts as an empty extra in onGetTaskInfo, the same as null.
        String url = taskPo.getButtonUrl();
        if (!TextUtils.isEmpty(url)) {
            if (qdzqPresenter != null) {
                qdzqPresenter.getTaskInfo(url, "", null);
            }
        }
    }

    @Override
    public void onTaskQues(String url) {
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(getActivity(), HelpActivity.class);
            intent.putExtra("URL", url);
            startActivity(intent);
        }
    }

    @Override
    public void onQdBalance(int balance, String channel) {
        if (qdzqPresenter != null) {
            // The presenter reports the outcome through onBalanceResult.
            qdzqPresenter.balance(balance, channel);
        }
    }

    @Override
    public void onBalanceResult(boolean success, String message, QdzqPo result) {
        if (success) {
            // Reloads page info so the shown balance reflects the change, whether or not the
            // dialog can be shown now.
            qdzqPresenter.getQdInfo();
            // The dialog is shown only while resumed; otherwise a closure capturing result waits
            // for onResume.
            if (isResumed()) {
                QdzqBalanceTipDialog qdzqBalanceTipDialog = QdzqBalanceTipDialog.newInstance(result);
                qdzqBalanceTipDialog.setAction(this);
                qdzqBalanceTipDialog.show(getFragmentManager(), "QdzqBalanceTipDialog");
            } else {
                resumeCalls.add(() -> {
                    QdzqBalanceTipDialog qdzqBalanceTipDialog = QdzqBalanceTipDialog.newInstance(result);
                    qdzqBalanceTipDialog.setAction(this);
                    qdzqBalanceTipDialog.show(getFragmentManager(), "QdzqBalanceTipDialog");
                });
            }
        } else {
            // The failure message is deferred the same way when the fragment is not resumed.
            if (isResumed()) {
                ToastUtil.showToast(message);
            } else {
                resumeCalls.add(() -> {
                    ToastUtil.showToast(message);
                });
            }
        }
    }

    @Override
    public void onSubmitTask(QdzqPo po) {
        // Follows the same path as the main button: a getTaskInfo call with no extra, handled as a
        // first step.
        String url = po.getButtonUrl();
        if (!TextUtils.isEmpty(url)) {
            if (qdzqPresenter != null) {
                qdzqPresenter.getTaskInfo(url, null, null);
            }
        }
    }

    private class ItemDecoration extends RecyclerView.ItemDecoration {
        /**
         * 8dp converted to pixels for this display; at density 3.0 that is 24px. It is computed
         * once, when initView creates the decoration.
         */
        private final int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // The first row gets no top gap and every row gets a bottom one, so adjacent rows are
            // 16dp apart.
            int index = parent.getChildAdapterPosition(view);
            if (index == 0) {
                outRect.top = 0;
            } else {
                outRect.top = padding;
            }
            outRect.bottom = padding;
        }
    }
}
