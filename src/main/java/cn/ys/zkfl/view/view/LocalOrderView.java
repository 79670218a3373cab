/*
 * Callback pair reporting whether a load URL was obtained, passing the URL on success.
 */
package cn.ys.zkfl.view.view;

public interface LocalOrderView {

    void onGetLoadUrlSucc(String url);

    void onGetLoadUrlFail();
}
