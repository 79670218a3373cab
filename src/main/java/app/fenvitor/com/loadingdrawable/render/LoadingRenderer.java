package app.fenvitor.com.loadingdrawable.render;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.animation.LinearInterpolator;

/**
 * Draws one frame of a looping loading animation. A repeating animator feeds the progress of each
 * cycle (0..1) to computeRender and then invalidates the {@link LoadingDrawable} showing it.
 */
public abstract class LoadingRenderer {

  /**
   * Length of one cycle in milliseconds. A subclass may change mDuration before start.
   */
  private static final long DEFAULT_DURATION = 1333;

  private final ValueAnimator.AnimatorUpdateListener mUpdateListener =
      new ValueAnimator.AnimatorUpdateListener() {
        @Override public void onAnimationUpdate(ValueAnimator animation) {
          // The frame state is computed before the invalidate, so the redraw sees the new
          // progress.
          computeRender((float) animation.getAnimatedValue());
          invalidateSelf();
        }
      };

  private final Animator.AnimatorListener mAnimatorListener = new Animator.AnimatorListener() {
    @Override public void onAnimationStart(Animator animation) {
    }

    @Override public void onAnimationEnd(Animator animation) {
    }

    @Override public void onAnimationCancel(Animator animation) {
    }

    @Override public void onAnimationRepeat(Animator animation) {
      // With INFINITE repeats in RESTART mode, this runs once per completed cycle, as progress
      // jumps from 1 back to 0.
      onCycleRepeat();
    }
  };

  /** 显示本动画的 drawable，每帧后让它重绘 */
  private Drawable mDrawable;
  private ValueAnimator mRenderAnimator;

  /** 期望的尺寸（像素），即 drawable 的固有宽高 */
  protected float mWidth;
  protected float mHeight;
  protected long mDuration = DEFAULT_DURATION;

  public LoadingRenderer(Context context) {
    // Context is kept in the signature for subclasses that read resources.
  }

  protected void setupAnimators() {
    // Progress runs linearly from 0 to 1 each cycle, so any easing has to be done in
    // computeRender.
    mRenderAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
    mRenderAnimator.setRepeatCount(ValueAnimator.INFINITE);
    mRenderAnimator.setRepeatMode(ValueAnimator.RESTART);
    mRenderAnimator.setDuration(mDuration);
    mRenderAnimator.setInterpolator(new LinearInterpolator());
    mRenderAnimator.addUpdateListener(mUpdateListener);
    mRenderAnimator.addListener(mAnimatorListener);
  }

  /** 在 bounds 内画当前帧 */
  protected abstract void draw(Canvas canvas, Rect bounds);

  /** 按一个周期内的进度 (0..1) 计算当前帧 */
  protected abstract void computeRender(float renderProgress);

  protected abstract void setAlpha(int alpha);

  protected abstract void setColorFilter(ColorFilter cf);

  /** 回到第一帧 */
  protected abstract void reset();

  /** 每个周期结束时调用 */
  protected void onCycleRepeat() {
  }

  void start() {
    // The animator is created on the first start; stop and isRunning already cope with a renderer
    // that was never started.
    if (mRenderAnimator == null) {
      setupAnimators();
    }
    // Reset first, so every start begins at the first frame rather than where the last run
    // stopped.
    reset();
    // Applied on every start, so a changed mDuration takes effect without rebuilding the animator.
    mRenderAnimator.setDuration(mDuration);
    mRenderAnimator.start();
  }

  /**
   * Does nothing unless running, so a view that calls stop on every draw does not redraw forever.
   */
  void stop() {
    if (mRenderAnimator == null || !mRenderAnimator.isRunning()) {
      return;
    }
    mRenderAnimator.cancel();
    // After cancel, the state is reset and redrawn, so a stopped drawable shows the first frame
    // instead of a mid-cycle one.
    reset();
    invalidateSelf();
  }

  boolean isRunning() {
    return mRenderAnimator != null && mRenderAnimator.isRunning();
  }

  void setDrawable(Drawable drawable) {
    mDrawable = drawable;
  }

  private void invalidateSelf() {
    // Does nothing until a LoadingDrawable has called setDrawable.
    if (mDrawable != null) {
      mDrawable.invalidateSelf();
    }
  }
}
