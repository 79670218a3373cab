package cn.ys.zkfl.view.flagment;

import android.content.Context;

/**
 * Base for the top-level pages. On top of BaseInnerFragment it pairs onPageOpen with onPageClose
 * (pause or hide), keeps a detach flag, and tells the host whether its float view may show over
 * this page.
 */
public abstract class BaseFragment extends BaseInnerFragment {
    /**
     * True from onDetach until the next onAttach. Subclasses can check it before touching the
     * activity from late callbacks.
     */
    protected boolean isDetched = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        isDetched = false;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        isDetched = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // A hidden page was already closed in onHiddenChanged.
        if (!isHidden())
            onPageClose();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only the hiding side is handled here. Showing the page again reaches onPageOpen through
        // the host.
        if (hidden)
            onPageClose();
    }

    /**
     * 页面打开: public so the host (or a parent page) can forward it to the page it shows.
     */
    @Override
    public void onPageOpen() {
        super.onPageOpen();
    }

    /**
     * 页面关闭
     */
    public void onPageClose() {
    }

    /**
     * 是否显示悬浮窗
     */
    public boolean isFloatEnable() {
        return false;
    }
}
