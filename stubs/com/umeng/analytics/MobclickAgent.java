/*
 * Stand-in for com.umeng.analytics.MobclickAgent from the Umeng analytics SDK, which no registry
 * serves. It is not the real SDK and sends nothing anywhere: it keeps every event and page
 * start/end it is given, in order, in a list that tests can read through getRecorded().
 */
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MobclickAgent {

    /** How page views are collected; the app only asks for automatic collection. */
    public enum PageMode {
        AUTO
    }

    /** Entries like "event:share_img_wx", "pageStart:srpt_page", "pageEnd:srpt_page". */
    private static final List<String> recorded = new CopyOnWriteArrayList<>();

    private static PageMode pageMode;

    public static void onEvent(Context context, String eventId) {
        recorded.add("event:" + eventId);
    }

    public static void onPageStart(String pageName) {
        recorded.add("pageStart:" + pageName);
    }

    public static void onPageEnd(String pageName) {
        recorded.add("pageEnd:" + pageName);
    }

    public static void setPageCollectionMode(PageMode mode) {
        pageMode = mode;
    }

    /** For tests: a copy of what was recorded so far, oldest first. */
    public static List<String> getRecorded() {
        return new ArrayList<>(recorded);
    }

    /** For tests: forgets everything recorded so far. */
    public static void clearRecorded() {
        recorded.clear();
    }
}
