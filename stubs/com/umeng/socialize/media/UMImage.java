/*
 * Stand-in for com.umeng.socialize.media.UMImage from the Umeng social SDK, which no registry
 * serves. It is not the real SDK and loads nothing: it holds the image to share, either a URL or
 * a Bitmap, as given.
 */
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {

    private final Object source;

    public UMImage(Context context, String url) {
        this.source = url;
    }

    public UMImage(Context context, Bitmap bitmap) {
        this.source = bitmap;
    }

    /** The URL (String) or Bitmap this image was made from; ShareAction records it. */
    public Object getSource() {
        return source;
    }
}
