/*
 * Draws a range of text inside a rounded outline. The span reserves the text width plus 30 pixels,
 * strokes the outline in bgColor and draws the text in textColor at 2 pixels smaller, in the
 * default typeface. Settings changed on the layout's shared paint are restored after drawing.
 */
package cn.ys.zkfl.view.Layout;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.style.ReplacementSpan;

public class RoundBackGroundColorSpan extends ReplacementSpan {
    private int bgColor;
    private int textColor;
    /**
     * Used only for the outline, with a stroke width of 3, which is why draw insets the rectangle
     * by 1.5.
     */
    Paint paint;

    public RoundBackGroundColorSpan(int bgColor, int textColor) {
        super();
        this.bgColor = bgColor;
        this.textColor = textColor;
        paint = new Paint();
        paint.setColor(this.bgColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3f);
        // 设置画笔的锯齿效果
        paint.setAntiAlias(true);
        // 设置画笔抖动
        paint.setDither(true);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // Adds 15 pixels of padding on each side and leaves fm untouched, so the line height does
        // not change; text 60 wide reserves 90.
        return (int) paint.measureText(text, start, end)+30;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        int color = paint.getColor();
        Typeface tf = paint.getTypeface();
        float size = paint.getTextSize();
        //画背景
        RectF oval = new RectF(x+1.5f, paint.ascent() + y - 2  + 1.5f, x + ((int) paint.measureText(text, start, end)+30)-1.5f, paint.descent() + y + 2-1.5f);
        canvas.drawRoundRect(oval, 25, 25, this.paint);
        //画文字
        paint.setColor(textColor);
        paint.setTypeface(Typeface.DEFAULT);
        // getSize measures at full size but the text is drawn 2 smaller, so it stays within the
        // padded box.
        paint.setTextSize(size-2);
        canvas.drawText(text, start, end, x+15+1.5f, y, paint);
        // The paint is shared with the rest of the line, so its color, typeface and size are put
        // back.
        paint.setColor(color);
        paint.setTypeface(tf);
        paint.setTextSize(size);
    }
}
