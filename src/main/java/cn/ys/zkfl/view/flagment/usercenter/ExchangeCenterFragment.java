/*
 * Shows a full-screen dialog with two point amounts of the current user, plus five tappable
 * entries. One entry closes the dialog. The others open WithrdrawFundsFragment,
 * PhoneRechargeDialogFragment, TixianjiluDialogFragment or DuihuanjiluDialogFragment. ButterKnife
 * injects the fields in onCreateView, onViewCreated fills them from UserStore, and onDestroyView
 * releases them, so they are valid only between those callbacks. Every dialog it opens goes
 * through the child fragment manager.
 */
package cn.ys.zkfl.view.flagment.usercenter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ys.zkfl.R;
import cn.ys.zkfl.domain.entity.UserInfo;
import cn.ys.zkfl.domain.ext.UserStore;
import cn.ys.zkfl.view.flagment.pointsmall.DuihuanjiluDialogFragment;
import cn.ys.zkfl.view.flagment.pointsmall.PhoneRechargeDialogFragment;
import cn.ys.zkfl.view.flagment.pointsmall.TixianjiluDialogFragment;

import com.trello.rxlifecycle.components.support.RxDialogFragment;

public class ExchangeCenterFragment extends RxDialogFragment {


    @Bind(R.id.tvMoney2Account)
    TextView tvMoney2Account;
    @Bind(R.id.tvBalance)
    TextView tvBalance;
    /**
     * Set in onViewCreated to whether the user's getYcAlipay value is non-empty; TextUtils.isEmpty
     * counts null as empty.
     */
    private boolean isBindAlipay = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has no effect once the dialog exists, so the full-screen theme must be applied
        // here, before onCreateDialog runs.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.fullScreenDialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_exchange_center, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        UserInfo userInfo = UserStore.getUser();
        // When UserStore has no user there is nothing to show, so the dialog closes. The
        // state-loss variant avoids an exception if the host's state was already saved.
        if (userInfo == null) {
            dismissAllowingStateLoss();
            return;
        }
        tvMoney2Account.setText(userInfo.getOrderFreezePointYuan());
        tvBalance.setText(userInfo.getValidPointYuan());
        isBindAlipay = !TextUtils.isEmpty(userInfo.getYcAlipay());
    }

    public static ExchangeCenterFragment newInstance() {
        ExchangeCenterFragment fragment = new ExchangeCenterFragment();
        return fragment;
    }

    /**
     * One handler for all five views wired in the generated binder. It branches on the view id,
     * and any other id does nothing.
     */
    @OnClick({R.id.ibtnBack, R.id.tvExchangeCash, R.id.tvExchangePhoneFee, R.id.tvExchangeCashRecords, R.id.tvExchangePhoneFeeRecords})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibtnBack:
                dismissAllowingStateLoss();
                break;
            case R.id.tvExchangeCash://提现弹窗
                WithrdrawFundsFragment.newInstance().show(getChildFragmentManager(), "WithDrawFundsFragment");
                break;
            case R.id.tvExchangePhoneFee://话费充值
                PhoneRechargeDialogFragment.newInstance().
                        show(getChildFragmentManager(), "phoneRechargeDialogFragment");
                break;
            case R.id.tvExchangeCashRecords:
                TixianjiluDialogFragment.newInstance().show(getChildFragmentManager(), "TixianjiluDialogFragment");
                break;
            case R.id.tvExchangePhoneFeeRecords://话费兑换记录
                //会跳到兑换记录页
                DuihuanjiluDialogFragment.newInstance().show(getChildFragmentManager(), "DuihuanjiluDialogFragment");
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
