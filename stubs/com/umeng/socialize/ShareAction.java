/*
 * Stand-in for com.umeng.socialize.ShareAction from the Umeng social SDK, which no registry
 * serves. It is not the real SDK and opens no other app. share() tells the listener it started,
 * then checks through the activity's PackageManager that the platform's client is installed
 * (WeChat com.tencent.mm, QQ com.tencent.mobileqq): if it is, the share (platform, link, title,
 * text, description, images) is kept in a list tests read with getShared() and the listener gets
 * onResult; if not, nothing is kept and the listener gets onError. Listeners are answered on the
 * calling thread.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ShareAction {

    /** One finished share, as a test reads it. */
    public static class Shared {
        public final SHARE_MEDIA platform;
        /** Link of a web share, else null. */
        public final String link;
        /** Title of a web share, else null. */
        public final String title;
        /** Text given with withText, else null. */
        public final String text;
        /** Description of a web share, else null. */
        public final String description;
        /** Each image's URL (String) or Bitmap, in order; for a web share its thumbnail. */
        public final List<Object> images;

        Shared(SHARE_MEDIA platform, String link, String title, String text, String description,
               List<Object> images) {
            this.platform = platform;
            this.link = link;
            this.title = title;
            this.text = text;
            this.description = description;
            this.images = Collections.unmodifiableList(images);
        }
    }

    private static final List<Shared> shared = new CopyOnWriteArrayList<>();

    private final Activity activity;
    private SHARE_MEDIA platform;
    private String text;
    private UMWeb web;
    private final List<UMImage> images = new ArrayList<>();
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        images.add(image);
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction withMedias(UMImage... images) {
        Collections.addAll(this.images, images);
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        if (listener != null) {
            listener.onStart(platform);
        }
        String clientPackage = clientPackageOf(platform);
        if (!isInstalled(clientPackage)) {
            if (listener != null) {
                listener.onError(platform, new IllegalStateException(clientPackage + " is not installed"));
            }
            return;
        }
        List<Object> sources = new ArrayList<>();
        for (UMImage image : images) {
            sources.add(image.getSource());
        }
        String link = null;
        String title = null;
        String description = null;
        if (web != null) {
            link = web.getUrl();
            title = web.getTitle();
            description = web.getDescription();
            if (web.getThumb() != null) {
                sources.add(web.getThumb().getSource());
            }
        }
        shared.add(new Shared(platform, link, title, text, description, sources));
        if (listener != null) {
            listener.onResult(platform);
        }
    }

    private static String clientPackageOf(SHARE_MEDIA platform) {
        switch (platform) {
            case WEIXIN:
            case WEIXIN_CIRCLE:
                return "com.tencent.mm";
            default:
                return "com.tencent.mobileqq";
        }
    }

    private boolean isInstalled(String packageName) {
        try {
            activity.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** For tests: a copy of the shares done so far, oldest first. */
    public static List<Shared> getShared() {
        return new ArrayList<>(shared);
    }

    /** For tests: forgets the shares done so far. */
    public static void clearShared() {
        shared.clear();
    }
}
