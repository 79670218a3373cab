/*
 * Shows a full-screen tip image that closes when tapped and reports this on the app-wide RxBus.
 * onCreate sets the full-screen style, onCreateView binds imageView, and onViewCreated subscribes
 * to its clicks. The first tap posts MainTipCompleteEvent and dismisses the dialog.
 */
package cn.ys.zkfl.view.flagment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;

import cn.ys.zkfl.R;
import cn.ys.zkfl.commonlib.utils.RxBus;

import com.jakewharton.rxbinding.view.RxView;
import com.trello.rxlifecycle.components.support.RxDialogFragment;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

@Deprecated
public class MainTipDialogFragment extends RxDialogFragment {

    private boolean isLastPage;

    ImageView imageView;

    public static MainTipDialogFragment newInstance() {
        Bundle args = new Bundle();
        MainTipDialogFragment fragment = new MainTipDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Exceptions from the base show are swallowed, so a failed show gives no sign.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            super.show(manager, tag);
        } catch (Exception e) {

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isLastPage = false;
        // The style is set in onCreate, before the dialog is built, so that the full-screen theme
        // applies.
        setStyle(DialogFragment.STYLE_NORMAL,R.style.fullScreenDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_main_tip, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The subscription ends with the fragment's lifecycle. throttleFirst keeps only the first
        // tap in each one-second window, so a double tap sends one event.
        RxView.clicks(imageView).compose(
                bindToLifecycle()).throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        RxBus.getInstance().send(new MainTipCompleteEvent());
                        dismissAllowingStateLoss();
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * Posted when the tip is tapped away. As an inner class, each instance holds a reference to
     * its fragment.
     */
    public class MainTipCompleteEvent extends RxBus.BusEvent {
    }
}
