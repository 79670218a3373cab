/*
 * Stand-in for ConstraintLayout 2's android.support.constraint.utils.ImageFilterView (the
 * classpath has ConstraintLayout 1.1.3, which lacks it). The app only loads images into it with
 * Glide and uses none of its filter or rounding attributes, so it is a plain ImageView here.
 */
package android.support.constraint.utils;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class ImageFilterView extends AppCompatImageView {

    public ImageFilterView(Context context) {
        super(context);
    }

    public ImageFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageFilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
