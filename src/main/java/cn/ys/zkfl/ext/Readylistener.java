package cn.ys.zkfl.ext;

import java.util.List;

/**
 * Receives the work queued in a ReadyCallBack once its owner is ready.
 */
public interface Readylistener {

    /**
     * Tasks come in the order they were added; running them is up to the listener.
     */
    void onReady(List<Runnable> callback);
}
