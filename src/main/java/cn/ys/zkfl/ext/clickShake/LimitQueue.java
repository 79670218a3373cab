package cn.ys.zkfl.ext.clickShake;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * First-in first-out queue that keeps at most limit elements, dropping the oldest when full.
 */
public class LimitQueue<E> {

    private final int limit;
    private final LinkedList<E> queue = new LinkedList<>();

    public LimitQueue(int limit) {
        this.limit = limit;
    }

    public void offer(E e) {
        // At most one element is dropped per offer; a limit below 1 still keeps the newest
        // element.
        if (queue.size() >= limit) {
            queue.poll();
        }
        queue.offer(e);
    }

    /**
     * A copy of the elements, oldest first.
     */
    public ArrayList<E> getArrayList() {
        // A copy, so callers can change it without affecting the queue.
        return new ArrayList<>(queue);
    }
}
