package app.fenvitor.com.loadingdrawable.render;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;

/**
 * Drawable that shows a {@link LoadingRenderer}'s animation inside its bounds; start and stop run
 * the animation, and each new frame invalidates the drawable (so its callback view redraws).
 */
public class LoadingDrawable extends Drawable implements Animatable {

  private final LoadingRenderer mLoadingRender;

  public LoadingDrawable(LoadingRenderer loadingRender) {
    mLoadingRender = loadingRender;
    // Registers this drawable with the renderer; until then the renderer's per-frame invalidations
    // do nothing.
    mLoadingRender.setDrawable(this);
  }

  @Override public void draw(@NonNull Canvas canvas) {
    Rect bounds = getBounds();
    // Empty bounds (not yet set, or zero size) are skipped, so the renderer never lays out a ring
    // in a zero-sized box.
    if (!bounds.isEmpty()) {
      mLoadingRender.draw(canvas, bounds);
    }
  }

  @Override public void setAlpha(int alpha) {
    mLoadingRender.setAlpha(alpha);
  }

  @Override public void setColorFilter(ColorFilter cf) {
    mLoadingRender.setColorFilter(cf);
  }

  @Override public int getOpacity() {
    // Translucent because the arcs cover only part of the bounds and the levels are partly
    // transparent.
    return PixelFormat.TRANSLUCENT;
  }

  @Override public int getIntrinsicWidth() {
    // The float pixel size is truncated. For example, 56dp at density 2.625 is 147.0, which gives
    // 147.
    return (int) mLoadingRender.mWidth;
  }

  @Override public int getIntrinsicHeight() {
    return (int) mLoadingRender.mHeight;
  }

  @Override public void start() {
    mLoadingRender.start();
  }

  @Override public void stop() {
    mLoadingRender.stop();
  }

  @Override public boolean isRunning() {
    return mLoadingRender.isRunning();
  }
}
