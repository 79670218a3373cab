/*
 * Stand-in for youth Banner's com.youth.banner.loader.ImageLoader (no registry serves Banner 1.x).
 * The app subclasses it to tell the Banner how to make the view for one page (createImageView) and
 * how to show one image path in it (displayImage).
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    /** Shows the image at path (whatever setImages was given for this page) in imageView. */
    public abstract void displayImage(Context context, Object path, ImageView imageView);

    /** Makes the view of one page; a plain ImageView unless a subclass needs another type. */
    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
