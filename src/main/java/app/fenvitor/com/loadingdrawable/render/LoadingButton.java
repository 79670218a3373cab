package app.fenvitor.com.loadingdrawable.render;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.view.Gravity;

import app.fenvitor.com.loadingdrawable.R;
import app.fenvitor.com.loadingdrawable.render.circle.rotate.LevelLoadingRenderer;

/**
 * Button that, while loading, hides its own text and draws a square spinner sized from its height,
 * centred horizontally.
 */
public class LoadingButton extends AppCompatButton {

  /** 旋转球 */
  LoadingRenderer loadingRenderer;

  LoadingDrawable loadingDrawable;
  /** 是否正在加载 */
  boolean loading;

  private int loadingColor;

  /**
   * Fraction of the button height used as the spinner's side, from the loading_size attribute;
   * defaults to 0.85, so a 48px button gets a 40px spinner.
   */
  private float loadSize;

  public LoadingButton(Context context) {
    this(context, null);
  }

  public LoadingButton(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public LoadingButton(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    TypedArray typedArray =
        context.obtainStyledAttributes(attrs, R.styleable.LoadingButton);

    loadingColor = typedArray.getColor(R.styleable.LoadingButton_loading_color, Color.WHITE);
    loadSize =
        typedArray.getFloat(R.styleable.LoadingButton_loading_size, 0.85f);
    // The TypedArray must be recycled once read; all attributes are copied into fields first.
    typedArray.recycle();
  }

  /** 是否在加载 */
  public void setLoading(boolean isLoading) {
    loading = isLoading;
    if (isLoading) {
      setEnabled(false);
    } else {
      setEnabled(true);
    }
    postInvalidate();
  }

  @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    // Builds the renderer only once, on the first measure, because its size depends on the
    // measured height. Later size changes keep the first size.
    if (loadingDrawable == null && loadingRenderer == null) {
      int iconLength = (int) (getMeasuredHeight() * loadSize);
      loadingRenderer = new LevelLoadingRenderer.Builder(getContext())
          .setWidth(iconLength)
          .setHeight(iconLength)
          .setLevelColor(loadingColor)
          .setCenterRadius(iconLength / 2)
          .setStrokeWidth(3).build();
      loadingDrawable = new LoadingDrawable(loadingRenderer);
      // The callback routes the drawable's frame invalidations to invalidateDrawable below, which
      // redraws the button.
      loadingDrawable.setCallback(this);
    }
  }

  @Override public void invalidateDrawable(Drawable who) {
    super.invalidateDrawable(who);
    //如果任何显示的视图(当前可用于绘制的外观或下面的背景)的层是脏的，这个视图应该重绘它和它的子节点。
    invalidate();
  }

  /**
   * onDraw relies on onMeasure having created loadingDrawable, since the not-loading branch calls
   * stop on it without a null check.
   */
  @Override protected void onDraw(Canvas canvas) {
    if (!loading) {
      super.onDraw(canvas);
      loadingDrawable.stop();
      return;
    }

    int gravity = (getGravity() & Gravity.VERTICAL_GRAVITY_MASK);

    // The spinner is square: both its width and height are height times loadSize.
    int drawableWidth = (int) (getHeight() * loadSize);
    int offsetW = (getWidth() - drawableWidth) / 2;

    int drawableTop = 0;

    final int count = canvas.save();
    canvas.translate(offsetW, 0);

    // Only the vertical gravity bits are checked. Any other value, including TOP, leaves the
    // spinner at the top edge.
    switch (gravity) {
      case Gravity.CENTER_VERTICAL:
        drawableTop = (getHeight() - drawableWidth) / 2;
        break;
      case Gravity.BOTTOM:
        drawableTop = getHeight() - drawableWidth;
        break;
      case Gravity.TOP:
        break;
    }

    loadingDrawable.setBounds(0, drawableTop, drawableWidth, drawableTop + drawableWidth);

     if (loadingDrawable != null) {
      loadingDrawable.draw(canvas);
      // The animation is started lazily on the first loading frame and stopped on the first frame
      // after loading ends.
      if (!loadingDrawable.isRunning())
        loadingDrawable.start();
    }

    canvas.restoreToCount(count);

  }

}
