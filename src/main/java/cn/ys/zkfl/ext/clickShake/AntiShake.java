/*
 * Decides whether a click may proceed, keeping one OneClick record per key in a static LimitQueue
 * built with limit 20.
 */
package cn.ys.zkfl.ext.clickShake;

import java.util.ArrayList;

/**
 * 防抖动
 */
public class AntiShake {

    private static LimitQueue<OneClick> queue = new LimitQueue<>(20);

    public static boolean check(Object tag) {
        // With a null tag, stack element 2 is the method that called check, so each caller gets
        // its own key.
        String methodName = tag == null ? Thread.currentThread().getStackTrace()[2].getMethodName() : tag.toString();
        ArrayList<OneClick> log = queue.getArrayList();
        for (OneClick o : log) {
            if (o.getMethodName().equals(methodName)) {
                return o.check();
            }
        }
        OneClick oc = new OneClick(methodName);
        queue.offer(oc);
        return oc.check();
    }
}
