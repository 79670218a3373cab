package cn.ys.zkfl.view.flagment;

import android.os.Bundle;
import android.view.View;

import cn.ys.zkfl.R;
import cn.ys.zkfl.view.flagment.dialog.BaseDialogFragment;
import cn.ys.zkfl.view.flagment.dialog.WebPageDialogFragment;

/**
 * 用户协议说明弹窗: 简述注册登录时同意的内容, 可分别打开《用户使用协议》和《隐私协议》页面。
 */
public class UserAgreementDialogFragment extends BaseDialogFragment {

    private static final String URL_USER_AGREEMENT = "https://www.shop.example/yhxy.html";
    private static final String URL_PRIVACY = "https://www.shop.example/yszc.html";

    public static UserAgreementDialogFragment newInstance() {
        Bundle args = new Bundle();
        UserAgreementDialogFragment fragment = new UserAgreementDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_user_agreement;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.tvUserAgreement).setOnClickListener(v ->
                WebPageDialogFragment.newInstance(URL_USER_AGREEMENT, false)
                        .show(getFragmentManager(), "WebPageDialogFragment"));
        view.findViewById(R.id.tvPrivacyAgreement).setOnClickListener(v ->
                WebPageDialogFragment.newInstance(URL_PRIVACY, false)
                        .show(getFragmentManager(), "WebPageDialogFragment"));
        view.findViewById(R.id.btnAgreementOk).setOnClickListener(v -> dismissAllowingStateLoss());
    }
}
