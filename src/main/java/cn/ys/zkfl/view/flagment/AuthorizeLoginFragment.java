/*
 * Shows a full-screen dialog that asks the logged-in user to confirm an authorization, showing the
 * account name, frozen points and valid points. onCreateView binds the views and creates the
 * presenter, and onViewCreated then fills the views from UserStore. The OK button requires the
 * agreement box and calls the presenter. Every dismissal passes through onDismiss, which clears
 * the stored login unless confirmation succeeded. It then forwards the dismissal to an optional
 * listener.
 */
package cn.ys.zkfl.view.flagment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ys.zkfl.R;
import cn.ys.zkfl.commonlib.utils.LoginInfoStore;
import cn.ys.zkfl.commonlib.utils.ToastUtil;
import cn.ys.zkfl.domain.entity.UserInfo;
import cn.ys.zkfl.domain.ext.UserStore;
import cn.ys.zkfl.presenter.callback.ISimpleCallback;
import cn.ys.zkfl.presenter.impl.LocalLoginPresent;

public class AuthorizeLoginFragment extends BaseFulScreenDialogFragment {

    public static AuthorizeLoginFragment newInstance() {
        Bundle args = new Bundle();
        AuthorizeLoginFragment fragment = new AuthorizeLoginFragment();
        fragment.setArguments(args);
        return fragment;
    }

    // Views are bound by AuthorizeLoginFragment$$ViewBinder
    TextView tvFqbbAccountValue;
    TextView tvBalanceValue;
    TextView tvToAccountValue;
    CheckBox cbAgreement;

    /**
     * Created in onCreateView and released in onDestroyView.
     */
    LocalLoginPresent localLoginPresent;
    DialogInterface.OnDismissListener mDismissLis;
    /**
     * Set only after a successful confirmation; onDismiss reads it to decide whether to keep the
     * login.
     */
    boolean isAuthed = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_authorize_login, container, false);
        ButterKnife.bind(this, view);
        localLoginPresent = new LocalLoginPresent();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final UserInfo user = UserStore.getUser();
        // With no user there is nothing to show, and dismissing here also clears the stored login
        // info, because isAuthed is still false.
        if (user == null) {
            dismissAllowingStateLoss();
        } else {
            tvFqbbAccountValue.setText(user.getUserName());
            tvToAccountValue.setText(user.getOrderFreezePointYuan());
            tvBalanceValue.setText(user.getValidPointYuan());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        if (localLoginPresent != null) {
            localLoginPresent.onDestroy();
        }
    }

    public void onViewClicked(final View view) {
        switch (view.getId()) {
            case R.id.ibtnBack:
                dismissAllowingStateLoss();
                break;
            case R.id.btnOK:
                if (!cbAgreement.isChecked()) {
                    ToastUtil.showToast(R.string.tip_check_above_box);
                } else {
                    // Greying and disabling the button blocks a repeat request while one is
                    // pending; onEnd turns it back on for both success and failure.
                    view.setEnabled(false);
                    ((Button) view).setTextColor(getResources().getColor(R.color.main_gray));
                    localLoginPresent.confirmAuthorization(new ISimpleCallback() {
                        @Override
                        public void onEnd(boolean success, String msg) {
                            view.setEnabled(true);
                            ((Button) view).setTextColor(getResources().getColor(R.color.main_black));
                            if (success) {
                                // This must be set before dismissing so that onDismiss keeps the
                                // user logged in.
                                isAuthed = true;
                                dismissAllowingStateLoss();
                            } else {
                                ToastUtil.showToast(R.string.msg_network_error);
                            }
                        }
                    });
                }
                break;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Leaving the foreground closes the dialog, and without a prior success this counts as
        // declining and logs the user out.
        if (isAdded()) {
            dismissAllowingStateLoss();
        }
    }

    /**
     * Only one listener is kept, so a later call replaces it; returning this allows chaining after
     * newInstance.
     */
    public AuthorizeLoginFragment addDismissListener(DialogInterface.OnDismissListener listener) {
        this.mDismissLis = listener;
        return this;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Back, onStop and a missing user all reach this point with isAuthed false, and each of
        // them clears both UserStore and LoginInfoStore.
        if (!isAuthed) {
            UserStore.setUser(null);
            LoginInfoStore.getIntance().clearUserInfo();
        }
        // The caller's listener runs after the login state has been settled, so it sees the final
        // logged-in or cleared state.
        if (mDismissLis != null) {
            mDismissLis.onDismiss(dialog);
        }
    }
}
