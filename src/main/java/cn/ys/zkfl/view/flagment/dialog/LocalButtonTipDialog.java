/*
 * Shows a tip dialog for one LocalButtonPo, which is passed as a Serializable argument so it
 * survives fragment recreation. The dialog shows the object's process text, a submit button
 * labelled from it, and a close icon. Taps on close and submit are observed through RxView,
 * throttled and tied to the fragment lifecycle. Submit hands the object to the optional Action and
 * then dismisses.
 */
package cn.ys.zkfl.view.flagment.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ys.zkfl.R;
import cn.ys.zkfl.domain.entity.LocalButtonPo;

import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

public class LocalButtonTipDialog extends BaseDialogFragment {
    ImageView imageClose;
    TextView textLevel1;
    Button submit;

    private LocalButtonPo po;
    private Action action;

    public LocalButtonTipDialog setAction(Action action) {
        this.action = action;
        return this;
    }

    @Override
    protected int getLayoutId() {
        // A fixed ratio, set before the layout id is returned.
        widthRatio = 0.75f;
        return R.layout.dialog_tg_tip;
    }

    public static LocalButtonTipDialog newInstance(LocalButtonPo po) {
        Bundle args = new Bundle();
        args.putSerializable("PO", po);
        LocalButtonTipDialog fragment = new LocalButtonTipDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The object is read back here from the arguments, not from a field set by newInstance, so
        // a recreated fragment gets it as well.
        if (getArguments() != null)
            this.po = (LocalButtonPo) getArguments().getSerializable("PO");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without an object there is nothing to show, so the dialog closes at once.
        if (po == null) {
            dismissAllowingStateLoss();
            return;
        }

        String level = po.getProcessDesc();
        // A null or empty description becomes an empty string.
        textLevel1.setText(TextUtils.isEmpty(level) ? "" : level);

        String button = po.getButtonDesc();
        submit.setText(TextUtils.isEmpty(button) ? "" : button);


        // throttleFirst keeps the first tap and drops any others within one second, so a quick
        // double tap triggers only once. bindToLifecycle ends the subscription along with the
        // fragment's lifecycle.
        RxView.clicks(imageClose)
                .compose(bindToLifecycle())
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    dismissAllowingStateLoss();
                });

        RxView.clicks(submit)
                .compose(bindToLifecycle())
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {

                    // action is optional, and the dialog dismisses whether or not it is set.
                    if (action != null && po != null)
                        action.onSubmitTask(po);
                    dismissAllowingStateLoss();
                });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public interface Action {
        void onSubmitTask(LocalButtonPo po);
    }
}
