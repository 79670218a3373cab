package cn.ys.zkfl.view.flagment;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.IntDef;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ys.zkfl.R;
import cn.ys.zkfl.busevent.ChangeMainTabEvent;
import cn.ys.zkfl.busevent.MainMsgCountUpdateEvent;
import cn.ys.zkfl.commonlib.utils.Constants;
import cn.ys.zkfl.commonlib.utils.RxBus;
import cn.ys.zkfl.domain.entity.MessageInfo;
import cn.ys.zkfl.ext.LocalStatisticInfo;
import cn.ys.zkfl.presenter.impl.MessagePresenter;
import cn.ys.zkfl.view.adapter.UserMsgAdapter;
import cn.ys.zkfl.view.flagment.dialog.WebPageDialogFragment;
import cn.ys.zkfl.view.flagment.tixian.TixianMainDialogFragment;
import cn.ys.zkfl.view.view.CustomRecyclerView.PullToRefreshListener;
import cn.ys.zkfl.view.view.CustomRecyclerView.RefreshRecyclerView;

import com.trello.rxlifecycle.components.support.RxDialogFragment;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

/**
 * - Notes:互动消息中心
 */

public class MessageCenterDialogFragment extends RxDialogFragment implements UserMsgAdapter.ItemClickListener {
    /**
     * Filled by ButterKnife in onCreateView and nulled in onDestroyView. Async callbacks must
     * check them before use.
     */
    RefreshRecyclerView rvMsg;
    RadioButton rbtnOffNoti;
    RadioButton rbtnUserMsg;
    ImageView ivSignOffNotify;
    TextView tvUnReadMsgCount;
    private UserMsgAdapter msgAdapter;
    private TextView emptyView;
    private MessagePresenter msgPresenter;
    private int mPassedMsgType;//用于区别当前需要通向哪个界面

    /**
     * 1-based page number shared by both tabs. It is reset to 1 on pull-to-refresh and on tab
     * switch, and incremented on load-more.
     */
    private int reqPageIndex = 1;
    private final int pageSize = 10;

    private Handler mHandler;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        if (null != msgPresenter) {
            msgPresenter.onDestroy();
        }
    }

    public void onViewClicked() {
        dismissAllowingStateLoss();
    }


    @Override
    public void onClicked(int position, MessageInfo message) {
        // subType -1 marks an official notice. It is marked read in the adapter at once, so the
        // list updates without waiting for the server.
        int subType = message.getSubType();
        if (subType == -1) {
            if (message.getId() > -1) {
                //公告   打开其H5页面
                WebPageDialogFragment.newInstance(Constants.ENDPOINT_FQBB_LOCAL + "/mfwq/gonggaotpl.html?id=" + message.getId()).show(getFragmentManager(), "OffNotification");
                //请求标识为已读
                msgPresenter.readOfficialNotification(message.getId());
                msgAdapter.addReadId(message.getId());
                checkUnreadOffNoticount();
            }
        } else {
            if (subType == 1) {
                // mallType -1 means no mall was given, so the content text picks the order tab
                // instead. A null content is caught and leaves bizCode at -1, which opens the
                // order tab with no sub-tab.
                int bizCode = message.getMallType();
                try {
                    // 未给出商城类型时按消息内容判断
                    if (bizCode == -1)
                        if (message.getContent().contains("淘宝订单"))
                            bizCode = ChangeMainTabEvent.ORDER_TB;
                        else if (message.getContent().contains("拼多多订单"))
                            bizCode = ChangeMainTabEvent.ORDER_PDD;
                        else if (message.getContent().contains("京东订单"))
                            bizCode = ChangeMainTabEvent.ORDER_JD;
                } catch (Exception ex) {
                }
                if (bizCode > -1) {
                    RxBus.getInstance().send(new ChangeMainTabEvent(ChangeMainTabEvent.TAB_ORDER).setBizCode(bizCode));
                } else RxBus.getInstance().send(new ChangeMainTabEvent(ChangeMainTabEvent.TAB_ORDER));
                // Dismisses 200 ms after the tab event is sent. onDestroy removes this runnable if
                // it is still pending.
                mHandler.postDelayed(dismissDialogRunnable, 200);
            } else if (subType == 100 || subType == 101 || subType == 102) {
                //跳转到提现
                TixianMainDialogFragment.newInstance().show(getFragmentManager(), "TixianDialogFragment");
            } else if (subType == 200) {
                RxBus.getInstance().send(new ChangeMainTabEvent(ChangeMainTabEvent.TAB_UCENTER));
                mHandler.postDelayed(dismissDialogRunnable, 200);
            }
        }

    }

    /**
     * The annotation has source retention, so it only lets lint restrict newInstance to SystemNoti
     * or UserMsg. Nothing is checked at runtime.
     */
    @IntDef(value = {SystemNoti, UserMsg})
    @Retention(RetentionPolicy.SOURCE)
    @interface MessageType {
    }

    public final static int SystemNoti = 0x11;
    public final static int UserMsg = 0x12;

    /**
     * The type travels under key "MT". If it is missing, mPassedMsgType stays 0, which matches
     * neither constant, so onViewCreated skips both unread checks.
     */
    public static MessageCenterDialogFragment newInstance(@MessageType int passedMsgType) {
        Bundle args = new Bundle();
        args.putInt("MT", passedMsgType);
        MessageCenterDialogFragment f = new MessageCenterDialogFragment();
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.fullScreenDialog);
        if (null != getArguments() && getArguments().containsKey("MT")) {
            mPassedMsgType = getArguments().getInt("MT");
        }
        msgPresenter = new MessagePresenter();
        msgAdapter = new UserMsgAdapter();
        msgAdapter.addItemClickListener(this);
        mHandler = new Handler();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_message_center, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    /**
     * Reloads the read ids each time the fragment resumes, e.g. after a notice page opened from
     * here is closed.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (null != msgPresenter && null != msgAdapter) {
            msgAdapter.setReadIds(msgPresenter.getReadOffNotiIds());
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initRvMsg();
        if (null != msgPresenter) {
            fetchUserMessgaeList();
            // UserMsg checks for unread official notices (red dot). SystemNoti fetches the unread
            // user-message count for the badge.
            if (UserMsg == mPassedMsgType) {
                checkUnreadOffNoticount();
            } else if (SystemNoti == mPassedMsgType) {
                msgPresenter.getUnreadMsgCount(new MessagePresenter.UnreadMsgCountBack() {
                    @Override
                    public void onGet(boolean success, int unreadCount) {
                        initUserMsg(unreadCount);
                    }
                });
            }
        }
    }

    //查询官方系统消息未读
    private void checkUnreadOffNoticount() {
        msgPresenter.getUnreadOffNotiCount(new MessagePresenter.UnreadMsgBack() {
            @Override
            public void onGet(boolean success, List<Integer> ids) {
                // The result can arrive after onDestroyView has nulled the view, so it is dropped
                // in that case.
                if (null != msgAdapter && null != ivSignOffNotify) {
                    if (success && ids != null && ids.size() > 0) {
                        msgAdapter.setReadIds(msgPresenter.getReadOffNotiIds());
                        ivSignOffNotify.setVisibility(View.VISIBLE);
                    } else ivSignOffNotify.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    //初始化消息列表
    private void initRvMsg() {
        rvMsg.setLayoutManager(new LinearLayoutManager(getContext()));
        rvMsg.setAdapter(msgAdapter);
        rvMsg.setLoadMoreResource(R.mipmap.reflash);
        rvMsg.setPullToRefreshListener(new PullToRefreshListener() {
            @Override
            public void onRefresh() {
                // Fetches for whichever tab is checked. If neither is checked, nothing is fetched.
                reqPageIndex = 1;
                if (rbtnOffNoti.isChecked()) {
                    fetchOfficialNotification();
                } else if (rbtnUserMsg.isChecked()) {
                    fetchUserMessgaeList();
                }
            }

            @Override
            public void onLoadMore() {
                reqPageIndex++;
                if (rbtnOffNoti.isChecked()) {
                    fetchOfficialNotification();
                } else if (rbtnUserMsg.isChecked()) {
                    fetchUserMessgaeList();
                }
            }
        });
        // Created once per fragment instance and reused when the view is recreated.
        if (null == emptyView) {
            emptyView = new TextView(getContext());
            emptyView.setGravity(Gravity.CENTER);
            emptyView.setText("暂时没有消息通知~~");
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            emptyView.setLayoutParams(params);
        }
        rvMsg.setEmptyView(emptyView);
    }

    /**
     * - Notes: 获取官方公告
     */
    private void fetchOfficialNotification() {
        msgPresenter.fetchOffNotification(reqPageIndex, pageSize, new MessagePresenter.MessageListBack() {
            @Override
            public void onGet(boolean success, int passedPageIndex, List<MessageInfo> messages) {
                if (null == rvMsg) return;
                rvMsg.setRefreshComplete();
                emptyView.setText("暂时没有消息通知~~");
                // Ignores the result if the user switched to the other tab meanwhile. Page 1
                // replaces the list; later pages append to it.
                if (success && !rbtnUserMsg.isChecked()) {
                    if (passedPageIndex == 1) {
                        msgAdapter.setData(messages);
                    } else msgAdapter.appendDataList(messages);
                    msgAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void fetchUserMessgaeList() {
        msgPresenter.fetchUserMessageList(reqPageIndex, pageSize, new MessagePresenter.MessageListBack() {
            @Override
            public void onGet(boolean success, int passedPageIndex, List<MessageInfo> messages) {
                if (null == rvMsg) return;
                rvMsg.setRefreshComplete();
                emptyView.setText("暂时没有消息通知~~");
                if (success && !rbtnOffNoti.isChecked()) {
                    if (passedPageIndex == 1) {
                        msgAdapter.setData(messages);
                    } else msgAdapter.appendDataList(messages);
                    msgAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Any exception from super.show is swallowed, so the dialog may simply not appear.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            super.show(manager, tag);
        } catch (Exception ex) {
        }
    }

    /**
     * - Notes:消息分类切换
     */
    public void onTabCheckChanged(RadioButton button, boolean isChecked) {
        // Clears the list and blanks the empty text so the placeholder does not flash while
        // loading. The fetch callback puts the text back.
        if (!isChecked) return;
        msgAdapter.clearData();
        msgAdapter.notifyDataSetChanged();
        emptyView.setText("");
        switch (button.getId()) {
            case R.id.rbtnUserMessage:
                reqPageIndex = 1;
                fetchUserMessgaeList();
                LocalStatisticInfo.getIntance().onPageTrack(111);
                break;
            case R.id.rbtnOfficialNoti:
                reqPageIndex = 1;
                fetchOfficialNotification();
                LocalStatisticInfo.getIntance().onPageTrack(112);
                break;
        }
    }


    private void initUserMsg(int unreadMsgCount) {
        if (null == tvUnReadMsgCount) return;
        // measure(0, 0) uses UNSPECIFIED specs to get the text's natural size before layout.
        tvUnReadMsgCount.measure(0, 0);
        GradientDrawable gradientDrawable = (GradientDrawable) this.getResources().getDrawable(R.drawable.bg_circle_red);
        // Half the height rounds the ends fully. For example, height 40 px gives radius 20, a
        // circle when the width is also 40.
        gradientDrawable.setCornerRadius(tvUnReadMsgCount.getMeasuredHeight() >> 1);
        tvUnReadMsgCount.setBackground(gradientDrawable);
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) tvUnReadMsgCount.getLayoutParams();
        String sLeft;
        // Counts 0–9 use width == height for a circle. Counts of 10 and up keep the layout width,
        // and anything above 99 shows "99+".
        if (unreadMsgCount < 10) {
            params.width = tvUnReadMsgCount.getMeasuredHeight();
            tvUnReadMsgCount.setPadding(0, 0, 0, 0);
            sLeft = String.valueOf(unreadMsgCount);
        } else {
            if (unreadMsgCount > 99) {
                sLeft = "99+";
            } else {
                sLeft = String.valueOf(unreadMsgCount);
            }
        }
        // Half the screen width minus the width and a sixteenth of it. For example, 1080 px wide
        // with width 40 gives 540 - 40 - 2 = 498.
        params.leftMargin = (this.getResources().getDisplayMetrics().widthPixels >> 1)
                - (params.width) - (params.width >> 4);
        tvUnReadMsgCount.setLayoutParams(params);
        tvUnReadMsgCount.setText(sLeft);

    }

    private Runnable dismissDialogRunnable = new Runnable() {
        @Override
        public void run() {
            MessageCenterDialogFragment.this.dismissAllowingStateLoss();
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != msgPresenter) {
            msgPresenter.onDestroy();
        }
        mHandler.removeCallbacks(dismissDialogRunnable);
        // Tells the main screen to recount messages once this dialog is gone.
        RxBus.getInstance().send(new MainMsgCountUpdateEvent());
    }
}
