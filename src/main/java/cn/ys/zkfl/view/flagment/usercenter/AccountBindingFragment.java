/*
 * Full-screen dialog for the signed-in user's account. It shows a nested binding fragment, a
 * member-rights panel chosen by VIP level, a password entry, logout, account cancellation and bank
 * cards. onCreate makes the presenter, onCreateView inflates and binds the views, and
 * onViewCreated closes the dialog at once when no user is stored, or fills the views otherwise.
 * onResume sets the password entry's label, and onClick later reads that label back to choose
 * between the set-password and change-password dialogs. Clicks come through the generated binder,
 * pass an extra AntiShake check, and some of them end by dismissing this dialog after a short
 * delay.
 */
package cn.ys.zkfl.view.flagment.usercenter;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ys.zkfl.R;
import cn.ys.zkfl.commonlib.utils.ToastUtil;
import cn.ys.zkfl.domain.entity.UserInfo;
import cn.ys.zkfl.domain.ext.UserStore;
import cn.ys.zkfl.ext.LocalStatisticInfo;
import cn.ys.zkfl.ext.clickShake.AntiShake;
import cn.ys.zkfl.presenter.impl.UserCenterPresenter;
import cn.ys.zkfl.view.flagment.BaseFulScreenDialogFragment;
import cn.ys.zkfl.view.flagment.BindingAccInnerFragment;
import cn.ys.zkfl.view.flagment.InviteInfoSetDialog;
import cn.ys.zkfl.view.flagment.SetLoginPwdDialogFragment;
import cn.ys.zkfl.view.flagment.UpdatePasswordDialogFragment;
import cn.ys.zkfl.view.flagment.dialog.ConfirmDialogFragment;
import cn.ys.zkfl.view.view.MemberRightView;

import java.util.LinkedHashMap;
import java.util.Map;

public class AccountBindingFragment extends BaseFulScreenDialogFragment {

    /**
     * Filled by the generated binder in onCreateView and nulled by ButterKnife.unbind in
     * onDestroyView. Delayed callbacks check ibtnBack for null for that reason.
     */
    ImageButton ibtnBack;
    TextView tvChangePwd;
    /**
     * Created in onCreate and released in onDestroy. It is used for logout and account
     * cancellation.
     */
    UserCenterPresenter userCenterPresenter;
    MemberRightView vMemberRight;
    private boolean isEmailBind;
    private boolean isAlipayBind;
    TextView tvWriteInviteCode;
    TextView tvUserZhuxiao;

    public static AccountBindingFragment newInstance() {
        return new AccountBindingFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userCenterPresenter = new UserCenterPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_account_binding, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        UserInfo userInfo = UserStore.getUser();
        // With no stored user there is nothing to show. The return stops the init steps below,
        // which read userInfo and fill the bound views.
        if (userInfo == null) {
            dismissAllowingStateLoss();

            return;
        }
        // The child fragment is added once; the fixed tag is what lets the child manager find it
        // again when the view is created anew.
        initBindFragment();
        initUserRights();
        initWriteInvite(userInfo);
    }

    /**
     * The tag lookup keeps a second inner fragment from being stacked into fragment_container when
     * the view is rebuilt. commitAllowingStateLoss lets the add go through even after state has
     * been saved.
     */
    private void initBindFragment() {
        if (getChildFragmentManager().findFragmentByTag("AccountBindingFragment_BindingAccInnerFragment") != null)
            return;
        getChildFragmentManager().beginTransaction()
                .add(R.id.fragment_container, BindingAccInnerFragment.newInstance(false), "AccountBindingFragment_BindingAccInnerFragment")
                .commitAllowingStateLoss();

    }

    /**
     * The invite-code entry is hidden for every user; the parent user id read here does not change
     * that.
     */
    private void initWriteInvite(UserInfo userInfo) {
        userInfo.getParentUserId();
        tvWriteInviteCode.setVisibility(View.GONE);
    }

    private void initUserRights() {
        UserInfo userInfo = UserStore.getUser();
        if (userInfo == null)
            return;
        // Levels 400 and 300 get their own title, their own rights and the VIP end time. Levels
        // 100 and 200 share the junior title and the level-200 rights with an empty end time. For
        // example, level 100 passes getRights(200), which holds four entries. Any other level
        // leaves the panel unbound.
        int level = userInfo.getUserVipLevel();
        switch (level) {
            case 400:
                vMemberRight.bind(getString(R.string.txt_member_super_right), getRights(400), userInfo.getVipEndTimeStr());
                break;
            case 300:
                vMemberRight.bind(getString(R.string.txt_member_senior_right), getRights(300), userInfo.getVipEndTimeStr());
                break;
            case 100:
            case 200:
                vMemberRight.bind(getString(R.string.txt_member_junior_right), getRights(200), "");
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports a page view to local statistics on every resume.
        LocalStatisticInfo.getIntance().onPageTrack(63);
        // The label chosen here is also the state onClick checks for tvChangePwd, so the two
        // string resources must stay distinct.
        if (UserStore.getUser() != null) {
            if (UserStore.getUser().isLoginPwdSet()) {
                this.tvChangePwd.setText(R.string.txt_change_login_pwd);
            } else {
                this.tvChangePwd.setText(R.string.txt_set_login_pwd);
            }
        }
    }

    /**
     * Optional; it is called after the base dismissal handling in onDismiss.
     */
    private DialogInterface.OnDismissListener onDismissListener;

    /**
     * Returns this so it can be chained after newInstance().
     */
    public AccountBindingFragment setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
        return this;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (onDismissListener != null) {
            onDismissListener.onDismiss(dialog);
        }
    }

    /**
     * Receives clicks from the binder, which are already debounced. AntiShake.check returning true
     * for the id drops the click as a repeat.
     */
    public void onClick(View view) {

        if (AntiShake.check(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.tvWriteInvite:
                InviteInfoSetDialog.newInstance().show(getFragmentManager(), "InviteInfoSetDialog");
                break;
            case R.id.ibtnBack:
                dismissAllowingStateLoss();
                break;
            case R.id.btnLogout:
                // The 200 ms post on ibtnBack delays closing after logout starts. If the views are
                // already unbound, no post is made and the dialog stays open.
                userCenterPresenter.logout();
                if (ibtnBack != null) {
                    ibtnBack.postDelayed(this::dismissAllowingStateLoss, 200);
                }
                break;
            case R.id.tvUserZuXiao:

                // The positive button passes the confirm dialog itself to zhuXiao so that dialog
                // can be closed once the presenter answers. The negative button just closes it.
                ConfirmDialogFragment.newInstance()
                        .setTitle(R.string.txt_user_zhuxiao_title)
                        .setTip(R.string.txt_user_zhuxiao_content)
                        .setTipTextSize(14)
                        .setPositiveButtonTxtClick(R.string.txt_zhuxiao_yes, confirmSelf -> zhuXiao(confirmSelf))
                        .setNegativeButtonTxtClick(R.string.txt_zhuxiao_no, ConfirmDialogFragment::dismissAllowingStateLoss)
                        .show(getFragmentManager(), "ZhuxiaoDialogFragment");
                break;
            case R.id.clBankcard: {
                // Shown through the child fragment manager, so the card list belongs to this
                // dialog; the other dialogs here use the parent's manager.
                BankCardsMgmtFragment.newInstance().show(getChildFragmentManager(), "BankCarsMgmtFragment");
            }
            break;
            case R.id.tvChangePwd:
                // Branches on the displayed text that onResume set, not on the user record. "Set"
                // text opens the set-password dialog, and anything else opens the change-password
                // dialog.
                if (getString(R.string.txt_set_login_pwd).equals(this.tvChangePwd.getText().toString())) {
                    SetLoginPwdDialogFragment.newInstance().show(getFragmentManager(), "SetPasswordDialogFragment");
                } else {
                    UpdatePasswordDialogFragment.newInstance().show(getFragmentManager(), "UpdatePasswordDialogFragment");
                }
                break;
        }
    }

    /**
     * The toast shows the success text; on failure it shows the server message when non-empty,
     * otherwise the generic failure text. The confirm dialog is closed in every case, but this
     * screen is closed only on success, 200 ms later and only while ibtnBack is still bound.
     */
    private void zhuXiao(ConfirmDialogFragment confirmSelf) {
        userCenterPresenter.zhuxiao((success, msg) -> {
            if (success) {
                ToastUtil.showToast(R.string.txt_zhuxiao_result_succ);
            } else {
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtil.showToast(msg);
                } else {
                    ToastUtil.showToast(R.string.txt_zhuxiao_result_fail);
                }
            }
            confirmSelf.dismissAllowingStateLoss();
            if (success) {
                if (ibtnBack != null) {
                    ibtnBack.postDelayed(this::dismissAllowingStateLoss, 200);
                }
            }
        });

    }

    /**
     * Maps string resource id to icon resource id. LinkedHashMap keeps insertion order, so the
     * panel lists rights in the order put here. Levels 300 and 400 give three entries, 100 and 200
     * give four, and any other level gives an empty map.
     */
    public Map<Integer, Integer> getRights(int level) {
        Map<Integer, Integer> values = new LinkedHashMap<>();
        switch (level) {

            case 400:
                values.put(R.string.txt_super_pay_back, R.mipmap.ur_dollar_en);
                values.put(R.string.txt_inner_coupon, R.mipmap.ur_coupon);
                values.put(R.string.txt_cash_gift, R.mipmap.ur_rmb_en);
                break;

            case 300:
                values.put(R.string.txt_high_pay_back, R.mipmap.ur_dollar_en);
                values.put(R.string.txt_inner_coupon, R.mipmap.ur_coupon);
                values.put(R.string.txt_cash_gift, R.mipmap.ur_rmb_en);
                break;

            case 100:
            case 200:
                values.put(R.string.txt_shopping_pay_back, R.mipmap.ur_rmb);
                values.put(R.string.txt_inner_coupon, R.mipmap.ur_coupon);
                values.put(R.string.txt_cash_gift, R.mipmap.ur_rmb_en);
                values.put(R.string.txt_high_pay_back_senior, R.mipmap.ur_dollar_dis);
                break;

            default:
                break;
        }
        return values;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, every bound field is null until the next onCreateView.
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guarded because onCreate may not have reached the presenter's construction when the
        // fragment is destroyed.
        if (userCenterPresenter != null) {
            userCenterPresenter.onDestroy();
        }
    }
}
