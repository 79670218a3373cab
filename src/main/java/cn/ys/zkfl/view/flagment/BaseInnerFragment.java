/*
 * Base for fragments that provide a layout id and data setup. onCreate runs initData and marks the
 * fragment created. onCreateView inflates getRootLayoutId, installs keyboard-hiding touch
 * listeners over the view tree, binds with ButterKnife and runs both initView hooks. After the
 * view is created, isInit is set and runnables queued in readyCallBack are posted to mHandler.
 * onPageOpen fires whenever the fragment resumes while shown or becomes unhidden, and the
 * ButterKnife bindings are released in onDestroyView.
 */
package cn.ys.zkfl.view.flagment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.ButterKnife;

import cn.ys.zkfl.ext.ReadyCallBack;
import cn.ys.zkfl.ext.Readylistener;
import cn.ys.zkfl.view.activity.BaseActivity;

import com.trello.rxlifecycle.components.support.RxFragment;

import java.util.List;

public abstract class BaseInnerFragment extends RxFragment {
    protected boolean isInit=false;
    protected boolean isCreated=false;
    protected BaseActivity mactivity;
    protected ReadyCallBack readyCallBack = new ReadyCallBack();
    private boolean mAutoBindView;
    /**
     * The Handler binds to the looper of the thread that constructs the fragment, and ready
     * callbacks run there.
     */
    private Handler mHandler = new Handler();
    public BaseInnerFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The hosting activity must be a BaseActivity, or this cast throws a ClassCastException.
        mactivity = (BaseActivity) getActivity();
        // Always true here, so onCreateView binds and onDestroyView unbinds on every view
        // lifecycle.
        mAutoBindView = true;
        initData();
        setRetainInstance(false);
        isCreated = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {

        // 给父类提供了这样一个自动注册view的方案
        View view = inflater.inflate(getRootLayoutId(), container, false);
        // Listeners are installed before binding and before initView, so views added later by
        // subclasses get none.
        setupUI(view, getActivity());
        if (mAutoBindView) {
            ButterKnife.bind(this, view);
        }
        // The no-argument hook runs before the one given the root view.
        initView();
        initView(view);
        return view;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isInit=true;
        if (readyCallBack != null) {
            // 在view初始化完毕之后通知准备完毕之后的回调
            readyCallBack.onReady(new Readylistener() {
                @Override
                public void onReady(List<Runnable> callback) {
                    for (final Runnable runnable : callback) {
                        // Posting rather than running inline defers each callback until after
                        // onViewCreated returns.
                        mHandler.post(runnable);
                    }
                }
            });
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped while hidden, so a fragment kept hidden in a show/hide container does not report
        // opening. onHiddenChanged covers the later reveal, which brings no resume.
        if (!isHidden())
            onPageOpen();
    }

    protected void onPageOpen() {
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden)
            onPageOpen();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mAutoBindView) {
            ButterKnife.unbind(this);
        }

    }


    protected abstract String getPageName();

    protected abstract void initData();

    /**
     * 为非输入框的视图设置触摸时隐藏键盘
     */
    protected void setupUI(View view, final Activity context) {

        // Set up touch listener for non-text box views to hide keyboard.
        if (!(view instanceof EditText)) {
            // This replaces any touch listener already on the view. Returning false lets the view
            // still handle the touch normally after the keyboard is hidden.
            view.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    InputMethodManager inputMethodManager = (InputMethodManager) context
                            .getSystemService(Activity.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    return false;
                }
            });
        }

        //If a layout container, iterate over children and seed recursion.
        if (view instanceof ViewGroup) {
            // Recursion reaches every descendant, so each non-EditText view in the tree hides the
            // keyboard on touch.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View innerView = ((ViewGroup) view).getChildAt(i);
                setupUI(innerView, context);
            }
        }
    }

    /**
     * 获取布局资源id
     */
    protected abstract int getRootLayoutId();


    protected void initView() {
    }


    /**
     * 当视图准备好之后对视图的设置操作
     */
    protected void initView(View rootview) {
    }
}
