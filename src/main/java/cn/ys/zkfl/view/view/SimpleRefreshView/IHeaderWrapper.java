/*
 * Contract for a pull-down header: it exposes its View plus a callback for each pull-down stage.
 */
package cn.ys.zkfl.view.view.SimpleRefreshView;

import android.view.View;

public interface IHeaderWrapper {

    View getHeaderView();//Header的view

    void pullDown();

    void pullDownReleasable();

    void pullDownRelease();

}
