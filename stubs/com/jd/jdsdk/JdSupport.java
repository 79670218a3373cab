/*
 * Stand-in for com.jd.jdsdk.JdSupport, the JD (Jingdong) open SDK entry, which no registry serves.
 * It is not the real SDK and starts no JD app: initSdk keeps its keys, and each page the app asks
 * to open (JD page, Jingxi page, JD home) is kept in a list tests read with getOpenedPages().
 */
package com.jd.jdsdk;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class JdSupport {

    /** One page the app asked to open. */
    public static class OpenedPage {
        /** "jd" for showJdNativePage, "jx" for showJxNativePage, "jdMain" for showJdMainNativePage. */
        public final String kind;
        /** The page URL, null for the JD home page. */
        public final String url;
        public final String userId;

        OpenedPage(String kind, String url, String userId) {
            this.kind = kind;
            this.url = url;
            this.userId = userId;
        }
    }

    private static final JdSupport INSTANCE = new JdSupport();

    private final List<OpenedPage> openedPages = new CopyOnWriteArrayList<>();
    private Application application;
    private String appKey;
    private String appSecret;
    private String deviceId;

    private JdSupport() {
    }

    public static JdSupport getInstance() {
        return INSTANCE;
    }

    public void initSdk(Application application, String appKey, String appSecret, String deviceId) {
        this.application = application;
        this.appKey = appKey;
        this.appSecret = appSecret;
        this.deviceId = deviceId;
    }

    public void showJdNativePage(String url, String userId) {
        openedPages.add(new OpenedPage("jd", url, userId));
    }

    public void showJxNativePage(String url, String userId) {
        openedPages.add(new OpenedPage("jx", url, userId));
    }

    public void showJdMainNativePage(String userId) {
        openedPages.add(new OpenedPage("jdMain", null, userId));
    }

    /** For tests: a copy of the pages asked for so far, oldest first. */
    public List<OpenedPage> getOpenedPages() {
        return new ArrayList<>(openedPages);
    }

    /** For tests: forgets the pages asked for so far. */
    public void clearOpenedPages() {
        openedPages.clear();
    }
}
