package cn.ys.zkfl.view.flagment.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;

import cn.ys.zkfl.R;

import com.trello.rxlifecycle.components.support.RxDialogFragment;

/**
 * Base for the small centred dialogs: inflates getLayoutId, binds its views, and in onStart sizes
 * the window to widthRatio of the screen width over a transparent background.
 */
public abstract class BaseDialogFragment extends RxDialogFragment {

    /**
     * Window width as a share of the screen width; subclasses set it before onStart.
     */
    protected float widthRatio = 0.8f;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set in onCreate, before the dialog is built.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.noFrameDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() == null || getDialog().getWindow() == null) {
            return;
        }
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams p = window.getAttributes();
        // e.g. widthRatio 0.8 on a 1080 px wide display gives 864 px.
        p.width = (int) (getResources().getDisplayMetrics().widthPixels * widthRatio);
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(p);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * 获取布局资源id
     */
    protected abstract int getLayoutId();
}
