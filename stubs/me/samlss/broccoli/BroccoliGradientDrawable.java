/*
 * Stand-in for broccoli's BroccoliGradientDrawable (no registry serves that library). A placeholder
 * drawable: a (optionally rounded) rectangle filled with a horizontal gradient from startColor to
 * endColor and back, whose bright band sweeps across it once per duration ms, paced by the given
 * interpolator, for as long as it runs (start/stop, as Broccoli does on show/removal).
 */
package me.samlss.broccoli;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

public class BroccoliGradientDrawable extends Drawable implements Animatable {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private final Matrix mMatrix = new Matrix();
    private final int mStartColor;
    private final int mEndColor;
    private final float mRadius;
    private final ValueAnimator mAnimator;
    private LinearGradient mGradient;
    private float mProgress;

    public BroccoliGradientDrawable(int startColor, int endColor, float radius, int duration,
                                    TimeInterpolator interpolator) {
        mStartColor = startColor;
        mEndColor = endColor;
        mRadius = radius;
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(duration);
        mAnimator.setInterpolator(interpolator);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mProgress = (float) animation.getAnimatedValue();
                invalidateSelf();
            }
        });
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        mRect.set(bounds);
        // The gradient is one bounds-width wide; the matrix slides it from fully left to fully right.
        mGradient = new LinearGradient(0, 0, Math.max(1, bounds.width()), 0,
                new int[]{mStartColor, mEndColor, mStartColor}, null, Shader.TileMode.CLAMP);
        mPaint.setShader(mGradient);
    }

    @Override
    public void draw(Canvas canvas) {
        if (mGradient == null) {
            return;
        }
        float width = mRect.width();
        mMatrix.setTranslate(mRect.left - width + 2 * width * mProgress, 0);
        mGradient.setLocalMatrix(mMatrix);
        canvas.drawRoundRect(mRect, mRadius, mRadius, mPaint);
    }

    @Override
    public void start() {
        if (!mAnimator.isStarted()) {
            mAnimator.start();
        }
    }

    @Override
    public void stop() {
        mAnimator.cancel();
        mProgress = 0;
    }

    @Override
    public boolean isRunning() {
        return mAnimator.isRunning();
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
