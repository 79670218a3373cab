/*
 * Banner image loader with two modes chosen at construction: plain image views loaded through
 * Glide, or rounded-corner views that load the URI themselves. createImageView and displayImage
 * branch on the same flag, so each displayed view matches the kind the loader created.
 */
package cn.ys.zkfl.view.view;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import cn.ys.zkfl.R;

import com.bumptech.glide.Glide;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.youth.banner.loader.ImageLoader;

public class GlideImageLoader extends ImageLoader {

    private boolean roundImageView=false;

    public GlideImageLoader() {
    }

    public GlideImageLoader(boolean roundImageView) {
        this.roundImageView = roundImageView;
    }

    @Override
    public void displayImage(Context context, Object url, ImageView imageView) {
        if (roundImageView) {
            // In rounded mode the url must be a String, since it is cast before parsing.
            imageView.setImageURI(Uri.parse((String) url));
        } else {
            // Glide takes the url object as given.
            Glide.with(context).load(url).into(imageView);
        }
    }

    @Override
    public ImageView createImageView(Context context) {
        if (roundImageView) {
            SimpleDraweeView imageView = new SimpleDraweeView(context);
            RoundingParams r = new RoundingParams();
            // Corners use the dimen_10 size in pixels, and images are stretched to fill the view.
            r.setCornersRadius(context.getResources().getDimensionPixelOffset(R.dimen.dimen_10));
            GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(context.getResources()).build();
            hierarchy.setRoundingParams(r);
            hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
            imageView.setHierarchy(hierarchy);
            return imageView;
        } else {
            return new ImageView(context);
        }
    }
}
