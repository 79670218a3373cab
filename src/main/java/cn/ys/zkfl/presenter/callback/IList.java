/*
 * Generic callback that reports one list result with a success flag and a failure message.
 */
package cn.ys.zkfl.presenter.callback;

import java.util.List;

public interface IList<T> {

    void onGet(boolean success, List<T> datas, String msg);
}
