/*
 * A tip dialog for order tracking on one of three platforms. newInstance packs a platform code and
 * the isBindWx flag into arguments, onCreate reads them back, and initViews picks the tip text and
 * which buttons show once the views exist. Clicks arrive through onViewClicked, which may call the
 * Action callback and then dismisses, and toggling the check box reports the platform and checked
 * state to the same callback. setAction and setDismissListener return this so they can be chained
 * after newInstance, and the dismiss listener fires from onDismiss on every close.
 */
package cn.ys.zkfl.view.flagment.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ys.zkfl.R;

import com.jakewharton.rxbinding.widget.RxCompoundButton;
import com.trello.rxlifecycle.android.FragmentEvent;

public class OrderListTrackDialogFragment extends BaseDialogFragment {
    private static final String KEY_PLATFORM = "PLATFORM";
    private static final String KEY_IS_BIND_WX = "IS_BIND_WX";


    /**
     * Package-visible rather than private so the binder in this package can assign them; they stay
     * null until bind runs.
     */
    TextView dialogTitle;
    ImageView imgDialogClose;
    TextView tvTip1;
    TextView tvTip2;
    CheckBox cbNoTip;
    Button btnCopyWxSearch;
    Button btnIAlreadyKnow;

    private int platForm;
    private boolean isBindWx;

    public static OrderListTrackDialogFragment newInstance(int platForm,boolean isBindWx) {
        Bundle args = new Bundle();
        OrderListTrackDialogFragment fragment = new OrderListTrackDialogFragment();

        args.putInt(KEY_PLATFORM, platForm);
        args.putBoolean(KEY_IS_BIND_WX, isBindWx);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.dialog_order_list_track_tip;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Defaults apply only when a key is absent: the platform falls back to 193 and
            // isBindWx to false. With no arguments at all, both fields keep the Java defaults 0
            // and false, and with 0 no switch case sets tvTip1.
            platForm = getArguments().getInt(KEY_PLATFORM, 193);
            isBindWx = getArguments().getBoolean(KEY_IS_BIND_WX, false);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        widthRatio = 0.8f;
    }

    protected void initViews() {
        try {
            // platform codes: 193 Taobao, 37 JD, 209 Pinduoduo
            switch (platForm) {
                case 193:
                    // Only this platform's string goes through Html.fromHtml, so its resource may
                    // contain markup; the other two are set as plain text.
                    tvTip1.setText(Html.fromHtml(getString(R.string.text_order_track_tip_tb)));
                    break;
                case 37:
                    tvTip1.setText(R.string.text_order_track_tip_jd);
                    break;
                case 209:
                    tvTip1.setText(R.string.text_order_track_tip_pdd);
                    break;
            }


            // When isBindWx is false, the second tip and the copy button are shown and the
            // acknowledge button gets a different background. In the bound case both extras are
            // GONE.
            if (!isBindWx) {
                tvTip2.setText(Html.fromHtml(getString(R.string.text_order_track_interest_zkfl)));
                tvTip2.setVisibility(View.VISIBLE);
                btnIAlreadyKnow.setBackgroundResource(R.drawable.bg_orderlist_track_black_bord);
                btnCopyWxSearch.setVisibility(View.VISIBLE);
            } else {
                tvTip2.setVisibility(View.GONE);
                btnIAlreadyKnow.setBackgroundResource(R.drawable.shape_login_button_bg);
                btnCopyWxSearch.setVisibility(View.GONE);
            }

            // Each checked-state change is passed to the callback with the platform code until the
            // view is destroyed. RxCompoundButton also emits the current state on subscription, so
            // the callback sees the starting value once.
            RxCompoundButton.checkedChanges(cbNoTip)
                    .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                    .subscribe(isChecked -> {
                        if (action != null) {
                            action.onNoTipChecked(platForm, isChecked);
                        }
                    });
        } catch (Exception e) {
        }
    }


    /**
     * Any exception from showing is swallowed, so callers never see it and the dialog simply does
     * not appear.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            super.show(manager, tag);
        } catch (Exception e) {
        }
    }

    OrderListTrackDialogFragment.DismissListener mDismissLis;

    public OrderListTrackDialogFragment setDismissListener(OrderListTrackDialogFragment.DismissListener mDismissLis) {
        this.mDismissLis = mDismissLis;
        return this;
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The copy action is reported before dismissing, so the callback still receives the
            // dialog while it is showing.
            case R.id.btn_copy_wx_search:
                if (action != null) {
                    action.onCopyWxSearch(OrderListTrackDialogFragment.this);
                }
                dismissAllowingStateLoss();
                break;
            case R.id.img_dialog_close:
            case R.id.btn_i_already_know:
                dismissAllowingStateLoss();
                break;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs after the base dismissal for every close path, including both buttons and the close
        // icon.
        if (mDismissLis != null) {
            mDismissLis.onDismiss();
        }
    }

    public interface DismissListener {
        void onDismiss();
    }

    private OrderListTrackDialogFragment.Action action;

    public OrderListTrackDialogFragment setAction(OrderListTrackDialogFragment.Action callback) {
        action = callback;
        return this;
    }

    public interface Action {
        void onCopyWxSearch(OrderListTrackDialogFragment dialog);

        void onNoTipChecked(int platForm, boolean isCheck);
    }
}
