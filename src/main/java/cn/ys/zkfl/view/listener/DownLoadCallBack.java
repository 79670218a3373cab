/*
 * Callback a caller implements to be told that a download has finished.
 */
package cn.ys.zkfl.view.listener;

public interface DownLoadCallBack {

    /**
     * 下载完成
     */
    void onDownLoadComplete();
}
