/*
 * Callback that reports only whether an operation succeeded, with a message.
 */
package cn.ys.zkfl.presenter.callback;

public interface ISimpleCallback {

    void onEnd(boolean success, String msg);
}
