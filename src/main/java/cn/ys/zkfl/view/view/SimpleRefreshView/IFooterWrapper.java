/*
 * Contract for a pull-up footer: it exposes its View plus a callback for each pull-up stage.
 */
package cn.ys.zkfl.view.view.SimpleRefreshView;

import android.view.View;

public interface IFooterWrapper {

    View getFooterView();

    void pullUp();

    void pullUpReleasable();

    void pullUpRelease();

    void pullUpFinish();
}
