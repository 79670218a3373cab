/*
 * Relative layout painted as a filled circle with an optional ring border, whose content has its
 * corners rounded off. onDraw fills the circle behind the children; dispatchDraw draws the
 * children into an offscreen layer, strokes the border, erases four corner regions, then
 * composites the layer back. All sizes and colors are read once from XML attributes in the
 * constructor.
 */
package cn.ys.zkfl.view.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import cn.ys.zkfl.R;

/**
 * <p>
 * 圆形布局，支持圆形顶部,支持内容填充
 */
public class CircleFrameLayout extends RelativeLayout {
    private float mBorderWidth;
    private int mSelfColor;
    private int mBorderColor;
    private float mRadius;

    private float clearRadius;

    private Paint roundPaint;
    private Paint imagePaint;

    public CircleFrameLayout(Context context) {
        this(context, null);
    }

    public CircleFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleFrameLayout);
            // Indices map 2 to radius, 1 to border width, 0 to border color and 3 to fill color.
            // Without attrs the radius stays zero, so no corners are erased.
            mRadius = a.getDimension(2, 0f);
            mBorderWidth = a.getDimension(1, 0f);
            mBorderColor = a.getColor(0, Color.WHITE);
            mSelfColor = a.getColor(3, Color.WHITE);
            a.recycle();
        }

        roundPaint = new Paint();
        roundPaint.setColor(Color.WHITE);
        roundPaint.setAntiAlias(true);
        roundPaint.setStrokeWidth(mBorderWidth / 2f);
        roundPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        // DST_OUT erases the layer wherever this paint is opaque, so the corner shapes punch holes
        // and the white only matters for its alpha.
        roundPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        clearRadius = mRadius;

        imagePaint = new Paint();
        imagePaint.setXfermode(null);
        // A view group skips onDraw unless told otherwise, and onDraw paints the circle.
        setWillNotDraw(false);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Runs before dispatchDraw, so the fill circle lies behind every child.
        drawSelf(canvas);
        super.onDraw(canvas);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The layer confines the erasing to the children and border; without it the corners would
        // also cut through whatever lies under this view.
        canvas.saveLayer(new RectF(0, 0, canvas.getWidth(), canvas.getHeight()), imagePaint, Canvas.ALL_SAVE_FLAG);
        super.dispatchDraw(canvas);
        drawBorder(canvas);
        drawTopLeft(canvas);
        drawTopRight(canvas);
        drawBottomLeft(canvas);
        drawBottomRight(canvas);
        canvas.restore();
    }

    /**
     * Radius comes from the width only, inset by the full border width: width 100 and border 4
     * give radius 46, leaving the ring free for the border.
     */
    private void drawSelf(Canvas canvas) {
        Paint mBorderPaint = new Paint();
        mBorderPaint.setAntiAlias(true);
        mBorderPaint.setColor(mSelfColor);
        mBorderPaint.setStyle(Paint.Style.FILL);
        // 中心坐标x,y 半径
        canvas.drawCircle(getWidth() / 2, getHeight() / 2,
                getWidth() / 2 - mBorderWidth, mBorderPaint);
    }

    private void drawBorder(Canvas canvas) {
        if (mBorderWidth == 0) {
            return;
        }
        // Only square views get a border; the radius sits mid-stroke, so width 100 and border 4
        // give radius 48 and a ring spanning 46 to 50 from the centre.
        if (getWidth() == getHeight()) {
            Paint mBorderPaint = new Paint();
            mBorderPaint.setAntiAlias(true);
            mBorderPaint.setStrokeWidth(mBorderWidth);
            mBorderPaint.setColor(mBorderColor);
            mBorderPaint.setStyle(Paint.Style.STROKE);
            // 中心坐标x,y 半径
            canvas.drawCircle(getWidth() / 2, getHeight() / 2,
                    getWidth() / 2 - mBorderWidth / 2f, mBorderPaint);
        }
    }

    private void drawTopLeft(Canvas canvas) {
        // Each corner shape is the square of side clearRadius outside a quarter arc: with radius
        // 10 it runs (0,10), (0,0), (10,0), then arcs from -90 degrees back round to (0,10).
        if (clearRadius > 0) {
            Path path = new Path();
            path.moveTo(0, clearRadius);
            path.lineTo(0, 0);
            path.lineTo(clearRadius, 0);
            path.arcTo(new RectF(0, 0, clearRadius * 2, clearRadius * 2), -90, -90);
            path.close();
            canvas.drawPath(path, roundPaint);
        }
    }

    private void drawTopRight(Canvas canvas) {
        if (clearRadius > 0) {
            int width = getWidth();
            Path path = new Path();
            path.moveTo(width - clearRadius, 0);
            path.lineTo(width, 0);
            path.lineTo(width, clearRadius);
            // Starts at 0 degrees, the point (width, clearRadius) already reached, and sweeps back
            // to (width - clearRadius, 0).
            path.arcTo(new RectF(width - clearRadius * 2, 0, width, clearRadius * 2), 0, -90);
            path.close();
            canvas.drawPath(path, roundPaint);
        }
    }

    private void drawBottomLeft(Canvas canvas) {
        if (clearRadius > 0) {
            int height = getHeight();
            Path path = new Path();
            path.moveTo(0, height - clearRadius);
            path.lineTo(0, height);
            path.lineTo(clearRadius, height);
            path.arcTo(new RectF(0, height - clearRadius * 2, clearRadius * 2, height), 90, 90);
            path.close();
            canvas.drawPath(path, roundPaint);
        }
    }

    private void drawBottomRight(Canvas canvas) {
        if (clearRadius > 0) {
            int height = getHeight();
            int width = getWidth();
            Path path = new Path();
            path.moveTo(width - clearRadius, height);
            path.lineTo(width, height);
            path.lineTo(width, height - clearRadius);
            // Sweeps from (width, height - clearRadius) to (width - clearRadius, height), closing
            // the bottom-right corner.
            path.arcTo(new RectF(width - clearRadius * 2, height - clearRadius * 2, width, height), 0, 90);
            path.close();
            canvas.drawPath(path, roundPaint);
        }
    }
}
