/*
 * A prompt whose text and right button depend on the biz code passed to newInstance: BIZ_LOGIN
 * leads to the login screen, and BIZ_SQ opens PDDDetailFragment with the stored sqLink. onCreate
 * restores biz and sqLink from the arguments, and onViewCreated fills the texts and wires both
 * buttons. Every button press ends in dismissAllowingStateLoss, which in turn fires the optional
 * DismissListener. The left button also reports onQuitDialog to the Action callback.
 */
package cn.ys.zkfl.view.flagment.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.ys.zkfl.R;
import cn.ys.zkfl.view.activity.UserLoginActivity;
import cn.ys.zkfl.view.flagment.PDDDetailFragment;

import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

//拼多多授权提示弹窗
public class PddSqTipDialog extends BaseDialogFragment {
    TextView tip;
    Button buttonLeft;
    Button buttonRight;

    private int biz;                         //弹窗业务类型
    private String sqLink;                   //拼多多授权链接

    public static final int BIZ_LOGIN = 1;   //登录
    public static final int BIZ_SQ = 2;      //授权

    DismissListener mDismissLis;
    Action action;

    @Override
    protected int getLayoutId() {
        widthRatio = 0.75f;
        return R.layout.dialog_pdd_sq_tip;
    }

    public static PddSqTipDialog newInstance(int biz, String sqLink) {
        Bundle args = new Bundle();
        args.putInt("BIZ", biz);
        args.putString("SQLINK", sqLink);
        PddSqTipDialog fragment = new PddSqTipDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // getInt yields 0 when the key is missing, which matches neither BIZ_LOGIN nor BIZ_SQ.
            // In that case the right button only dismisses.
            biz = getArguments().getInt("BIZ");
            sqLink = getArguments().getString("SQLINK");
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindPddView(tip, buttonRight);

        RxView.clicks(buttonLeft)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle())
                .subscribe(c -> {
                    if (action != null) {
                        action.onQuitDialog();
                    }
                    dismissAllowingStateLoss();
                });

        RxView.clicks(buttonRight)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle())
                .subscribe(c -> {
                    //跳登录或者打开拼多多
                    if (BIZ_LOGIN == biz) {
                        Intent intent = new Intent(getActivity(), UserLoginActivity.class);
                        intent.putExtra("biz", "AutoFinish");
                        startActivity(intent);
                    } else if (BIZ_SQ == biz) {
                        PDDDetailFragment.newInstanceOpenApp(sqLink).show(getFragmentManager(), "PDDDetailFragment");
                    }
                    dismissAllowingStateLoss();
                });
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCancelable(false);
        return dialog;
    }

    private void bindPddView(TextView tx, Button btn) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            // Both strings start empty, so a biz outside both constants sets the tip and the
            // button to blank text instead of keeping the layout text.
            String tp = "";
            String bx = "";

            if (BIZ_LOGIN == biz) {
                tp = getString(R.string.txt_pdd_sq_tip_needlogin);
                bx = getString(R.string.txt_pdd_sq_tip_go_login);
            } else if (BIZ_SQ == biz) {
                tp = getString(R.string.txt_pdd_sq_tip_needSq);
                bx = getString(R.string.txt_pdd_sq_tip_go_sq);
            }

            tx.setText(tp);
            btn.setText(bx);
        }
    }

    public PddSqTipDialog setDismissListener(DismissListener mDismissLis) {
        this.mDismissLis = mDismissLis;
        return this;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Fires on each close, including the one that follows either button press.
        if (mDismissLis != null) {
            mDismissLis.onDismiss();
        }
    }

    public PddSqTipDialog setAction(Action callback) {
        action = callback;
        return this;
    }

    public interface Action {
        void onQuitDialog();
    }

    public interface DismissListener {
        void onDismiss();
    }
}
