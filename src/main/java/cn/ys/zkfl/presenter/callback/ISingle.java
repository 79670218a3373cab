/*
 * Generic callback that reports a single result with a success flag and a message.
 */
package cn.ys.zkfl.presenter.callback;

public interface ISingle<T> {
    void onGet(boolean success, T data, String msg);
}
