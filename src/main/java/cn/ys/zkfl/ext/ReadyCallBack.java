package cn.ys.zkfl.ext;

import java.util.ArrayList;
import java.util.List;

/**
 * Queue of work that has to wait until its owner is ready (a view built, an activity resumed).
 * add queues a task; onReady hands every queued task to the listener once and empties the queue.
 */
public class ReadyCallBack {

    /**
     * There is no locking, so add and onReady must stay on one thread.
     */
    private final List<Runnable> pending = new ArrayList<>();

    public void add(Runnable runnable) {
        // Null tasks are ignored.
        if (runnable != null) {
            pending.add(runnable);
        }
    }

    public void onReady(Readylistener listener) {
        // Without a listener the queue is kept for a later call.
        if (listener == null || pending.isEmpty()) {
            return;
        }
        // Copied first, so tasks added while the listener runs wait for the next onReady.
        List<Runnable> ready = new ArrayList<>(pending);
        pending.clear();
        listener.onReady(ready);
    }
}
