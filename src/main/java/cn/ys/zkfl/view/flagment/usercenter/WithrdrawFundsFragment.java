package cn.ys.zkfl.view.flagment.usercenter;

import android.os.Bundle;

import cn.ys.zkfl.view.flagment.TixianDialogFragment;

/**
 * 兑换中心的提现弹窗: withdraws the balance to Alipay and lists the withdrawal records, as the
 * full-screen TixianDialogFragment does.
 */
public class WithrdrawFundsFragment extends TixianDialogFragment {

    public static WithrdrawFundsFragment newInstance() {
        // Arguments are left empty. Nothing is set beyond what TixianDialogFragment provides.
        Bundle args = new Bundle();
        WithrdrawFundsFragment fragment = new WithrdrawFundsFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
