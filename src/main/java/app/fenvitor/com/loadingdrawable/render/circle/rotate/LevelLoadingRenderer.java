package app.fenvitor.com.loadingdrawable.render.circle.rotate;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import app.fenvitor.com.loadingdrawable.render.LoadingRenderer;

/**
 * Spinner of three arcs ("levels") in one colour at falling opacity. They share a leading end that
 * turns once per cycle, the fainter ones trailing further behind, and all of them grow and shrink
 * during the cycle. Built through {@link Builder}; sizes are in pixels.
 */
public class LevelLoadingRenderer extends LoadingRenderer {

  private static final int LEVEL_COUNT = 3;
  /** 各层弧长占当前弧长的比例，第 0 层最短、颜色最深 */
  private static final float[] LEVEL_SWEEP_RATIO = {0.4f, 0.7f, 1.0f};
  /** 各层颜色的不透明度 */
  private static final int[] LEVEL_ALPHA = {255, 160, 80};

  private static final float MIN_SWEEP_ANGLE = 30f;
  private static final float MAX_SWEEP_ANGLE = 300f;
  /**
   * Canvas angles start at 3 o'clock and grow clockwise, so -90 is 12 o'clock.
   */
  private static final float START_ANGLE = -90f;

  private static final float DEFAULT_SIZE_DP = 56f;
  private static final float DEFAULT_STROKE_WIDTH_DP = 2.5f;
  private static final float DEFAULT_CENTER_RADIUS_DP = 12.5f;

  private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final RectF mArcBounds = new RectF();
  private final int[] mLevelColors = new int[LEVEL_COUNT];

  private float mStrokeWidth;
  private float mCenterRadius;
  private int mAlpha = 255;

  private float mHeadAngle;
  private float mSweepAngle;

  private LevelLoadingRenderer(Context context) {
    super(context);
    // The defaults are in dp and are converted here; Builder values are already pixels and replace
    // them.
    float density = context.getResources().getDisplayMetrics().density;
    mWidth = DEFAULT_SIZE_DP * density;
    mHeight = DEFAULT_SIZE_DP * density;
    mStrokeWidth = DEFAULT_STROKE_WIDTH_DP * density;
    mCenterRadius = DEFAULT_CENTER_RADIUS_DP * density;
    mPaint.setStyle(Paint.Style.STROKE);
    mPaint.setStrokeCap(Paint.Cap.ROUND);
    setLevelColor(Color.WHITE);
    // Sets the first frame, so a draw before start shows the shortest arcs at 12 o'clock.
    reset();
  }

  private void setLevelColor(int color) {
    for (int i = 0; i < LEVEL_COUNT; i++) {
      // Integer math scales the colour's own alpha. White gives 255, 160 and 80; a colour with
      // alpha 128 gives 128, 80 and 40.
      mLevelColors[i] = Color.argb(Color.alpha(color) * LEVEL_ALPHA[i] / 255,
          Color.red(color), Color.green(color), Color.blue(color));
    }
  }

  @Override protected void draw(Canvas canvas, Rect bounds) {
    // The ring stays inside the bounds even when the requested radius is larger.
    float radius = Math.min(mCenterRadius,
        Math.min(bounds.width(), bounds.height()) / 2f - mStrokeWidth / 2f);
    // If the bounds are too small for the stroke, the radius is zero or less and nothing is drawn.
    // For example, a 2.5px stroke in a 2x2 box gives 1 - 1.25 = -0.25.
    if (radius <= 0) {
      return;
    }
    float centerX = bounds.exactCenterX();
    float centerY = bounds.exactCenterY();
    mArcBounds.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
    mPaint.setStrokeWidth(mStrokeWidth);
    // The longest, faintest level first, so the stronger ones are drawn over it.
    for (int i = LEVEL_COUNT - 1; i >= 0; i--) {
      float sweep = mSweepAngle * LEVEL_SWEEP_RATIO[i];
      int color = mLevelColors[i];
      // The level alpha is scaled again by the drawable alpha: a level at 160 with setAlpha(128)
      // gives 80.
      mPaint.setColor(Color.argb(Color.alpha(color) * mAlpha / 255,
          Color.red(color), Color.green(color), Color.blue(color)));
      // Each arc ends at mHeadAngle and extends backwards, so all levels share their leading end
      // and the longer ones trail further. At a sweep of 300, the levels are 120, 210 and 300
      // degrees.
      canvas.drawArc(mArcBounds, mHeadAngle - sweep, sweep, false, mPaint);
    }
  }

  @Override protected void computeRender(float renderProgress) {
    // The head turns from -90 to 270, one full turn per cycle. At progress 0.25 the head is at 0
    // and the sweep is 30 + 270 * 0.707 ≈ 221.
    mHeadAngle = START_ANGLE + 360f * renderProgress;
    // Longest at mid-cycle, shortest at both ends, so one cycle ends where the next begins.
    mSweepAngle = MIN_SWEEP_ANGLE
        + (MAX_SWEEP_ANGLE - MIN_SWEEP_ANGLE) * (float) Math.sin(Math.PI * renderProgress);
  }

  @Override protected void setAlpha(int alpha) {
    // Only stored here; it is applied in draw, because setColor overwrites the paint alpha for
    // every level.
    mAlpha = alpha;
  }

  @Override protected void setColorFilter(ColorFilter cf) {
    mPaint.setColorFilter(cf);
  }

  @Override protected void reset() {
    mHeadAngle = START_ANGLE;
    // Matches computeRender(0), so reset and the first animated frame look the same.
    mSweepAngle = MIN_SWEEP_ANGLE;
  }

  /**
   * Collects the sizes and colour; values left unset (0) keep the defaults (56dp square, 12.5dp
   * radius, 2.5dp stroke, white).
   */
  public static class Builder {
    private final Context mContext;
    private int mWidth;
    private int mHeight;
    private int mStrokeWidth;
    private int mCenterRadius;
    /**
     * Integer rather than int, so an explicit colour of 0 (fully transparent) can be told apart
     * from no colour set.
     */
    private Integer mLevelColor;

    public Builder(Context context) {
      mContext = context;
    }

    public Builder setWidth(int width) {
      mWidth = width;
      return this;
    }

    public Builder setHeight(int height) {
      mHeight = height;
      return this;
    }

    public Builder setStrokeWidth(int strokeWidth) {
      mStrokeWidth = strokeWidth;
      return this;
    }

    public Builder setCenterRadius(int centerRadius) {
      mCenterRadius = centerRadius;
      return this;
    }

    public Builder setLevelColor(int levelColor) {
      mLevelColor = levelColor;
      return this;
    }

    public LevelLoadingRenderer build() {
      LevelLoadingRenderer renderer = new LevelLoadingRenderer(mContext);
      // Sizes are in pixels; zero or negative values keep the default.
      if (mWidth > 0) {
        renderer.mWidth = mWidth;
      }
      if (mHeight > 0) {
        renderer.mHeight = mHeight;
      }
      if (mStrokeWidth > 0) {
        renderer.mStrokeWidth = mStrokeWidth;
      }
      if (mCenterRadius > 0) {
        renderer.mCenterRadius = mCenterRadius;
      }
      if (mLevelColor != null) {
        // The per-level alphas are recomputed from the new colour's own alpha.
        renderer.setLevelColor(mLevelColor);
      }
      return renderer;
    }
  }
}
