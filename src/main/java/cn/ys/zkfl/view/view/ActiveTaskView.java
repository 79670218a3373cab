/*
 * Receives the result of fetching active task info, with a success flag.
 */
package cn.ys.zkfl.view.view;

import cn.ys.zkfl.presenter.impl.ActiveTaskPresenter;

public interface ActiveTaskView {
    void onTaskInfoGet(boolean success, ActiveTaskPresenter.ActiveTaskPo po);
}
