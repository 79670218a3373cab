/*
 * Stand-in for com.xunmeng.duoduojinbao.JinbaoUtil, the Pinduoduo Jinbao SDK entry, which no
 * registry serves. It is not the real SDK and starts no Pinduoduo app: init answers success on the
 * calling thread, and each URL the app asks to open is kept in a list tests read with
 * getOpenedUrls().
 */
package com.xunmeng.duoduojinbao;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class JinbaoUtil {

    /** Answer to init: whether the SDK is ready. */
    public interface InitCallback {
        void onInitEnd(boolean success);
    }

    private static final List<String> openedUrls = new CopyOnWriteArrayList<>();
    private static volatile Context appContext;

    public static void init(Context context, InitCallback callback) {
        appContext = context.getApplicationContext();
        callback.onInitEnd(true);
    }

    public static void openPdd(String url) {
        openedUrls.add(url);
    }

    /** For tests: a copy of the URLs asked to open so far, oldest first. */
    public static List<String> getOpenedUrls() {
        return new ArrayList<>(openedUrls);
    }

    /** For tests: forgets the URLs asked to open so far. */
    public static void clearOpenedUrls() {
        openedUrls.clear();
    }
}
