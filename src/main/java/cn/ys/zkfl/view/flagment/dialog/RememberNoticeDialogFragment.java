/*
 * A notice dialog with a remember check box that can skip itself on later shows.
 * setRememberCheckTag builds a preference key. If the box is checked when the dialog is dismissed,
 * that key is saved as true. A later show with the same key skips the dialog and calls the dismiss
 * listener straight away.
 */
package cn.ys.zkfl.view.flagment.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.widget.CheckBox;

import cn.ys.zkfl.R;
import cn.ys.zkfl.commonlib.utils.SPUtils;

public class RememberNoticeDialogFragment extends NoticeDialogFragment {

    CheckBox cbRember;

    private final String SP_REMEMBER_NOTICE = "sp_remember_notice_";

    private String mCheckTag = "";


    public RememberNoticeDialogFragment() {
    }

    public static RememberNoticeDialogFragment newInstance() {
        Bundle bundle = new Bundle();
        RememberNoticeDialogFragment fragment = new RememberNoticeDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * A null tag leaves the key unchanged; "vip" becomes "sp_remember_notice_vip".
     */
    public RememberNoticeDialogFragment setRememberCheckTag(String tag) {
        if (tag != null)
            mCheckTag = SP_REMEMBER_NOTICE + tag;
        return this;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // The dialog is skipped only when a dismiss listener exists; without one it is shown even
        // if remembered.
        if (!TextUtils.isEmpty(mCheckTag) && SPUtils.getBoolean(mCheckTag) && mDismissLis != null) {
            mDismissLis.onDismiss();
            return;
        }
        super.show(manager, tag);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (cbRember != null && cbRember.isChecked() && !TextUtils.isEmpty(mCheckTag)) {
            SPUtils.putBoolean(mCheckTag, true);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_remember_notice;
    }

}
