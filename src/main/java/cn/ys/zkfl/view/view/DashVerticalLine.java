/*
 * Draws a single dashed vertical line down the left edge of the view, from the top to its measured
 * height, in a color from XML or a default color resource.
 */
package cn.ys.zkfl.view.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import cn.ys.zkfl.R;

/**
 * <p>
 * 虚线
 */
public class DashVerticalLine extends View {
    Path path;
    Paint paint;
    PathEffect effects;
    // 1dp
    float dp1;

    public DashVerticalLine(Context context) {
        super(context);
        init(context, null);
    }

    public DashVerticalLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public DashVerticalLine(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        path = new Path();
        paint = new Paint();
        dp1 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
        // Dashes and gaps are each 2dp long, offset by a phase of 2 pixels; at density 3 that
        // gives 6-pixel dashes with 6-pixel gaps.
        effects = new DashPathEffect(new float[]{2 * dp1, 2 * dp1}, 2);
        int color = getResources().getColor(R.color.detailPercent);
        if (null != attrs) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.DashVerticalLine);
            if (null != array) {
                // Index 0 of the styleable overrides the default color; the same default is used
                // when that attribute is absent.
                color = array.getColor(0, getResources().getColor(R.color.detailPercent));
                array.recycle();
            }
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(color);
        // Stroke width is 2 raw pixels, not scaled by density like the dash lengths.
        paint.setStrokeWidth(2);
        paint.setPathEffect(effects);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        path.moveTo(0,0);
        path.lineTo(0,getMeasuredHeight());
        canvas.drawPath(path,paint);
    }
}
