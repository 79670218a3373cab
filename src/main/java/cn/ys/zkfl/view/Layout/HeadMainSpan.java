/*
 * Draws a run of text with its own size and color, optionally on top of a drawable whose intrinsic
 * width then sets the span's width. The text is centred horizontally on the drawable and
 * vertically between the line's top and bottom.
 */
package cn.ys.zkfl.view.Layout;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.style.ReplacementSpan;

public class HeadMainSpan extends  ReplacementSpan {
      Drawable drawable;
  private  int color;
   private float textSize;


    public HeadMainSpan(float textSize , int color, Drawable  drawable) {
        this.drawable = drawable;
        this.color = color;
        this.textSize = textSize;
    }

    /**
     * Reports the drawable's width when there is one, otherwise the text measured at the span's
     * own size. The font metrics are left unchanged, so line height comes from the surrounding
     * text.
     */
    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {

        if(drawable != null)
        {
            return drawable.getIntrinsicWidth();
        }
        int newsize;
         Paint mpaint = getCurrentPaint(paint);
         newsize = (int) mpaint.measureText(text,start,end);
        return newsize;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Paint paint1 =  getCurrentPaint(paint);
        String totalText = text.subSequence(start,end).toString();
        Rect rect = new Rect();
        paint1.getTextBounds(totalText,0,totalText.length(),rect);
        Paint.FontMetrics fm = paint.getFontMetrics();
        // 文字垂直居中到行的 top 与 bottom 之间
        float varyA =  (fm.descent + y + y + fm.ascent)/2;
        // Example: top 0, bottom 40, baseline y 30, ascent -22 and descent 6 give varyA 22 and
        // middle 20, so the baseline moves up to 28.
        int  middle = (bottom+ top)/2;
       float startX = x;
       float startY = y - (varyA - middle) ;
        if(drawable != null)
        {
            int average_width_per_char  = ( drawable.getIntrinsicWidth());
            int totalWidth = average_width_per_char;
             // The drawable runs from the span paint's ascent to its descent around the shifted
             // baseline, with one extra pixel above and below.
             drawable.setBounds( (int) startX, (int) (paint1.ascent() + startY - 1),   (int) (totalWidth + startX),(int) (paint1.descent() + startY + 1));
            drawable.draw(canvas);
            canvas.drawText(totalText, startX+drawable.getBounds().width()*1.0f/2 - paint1.measureText(totalText)*1.0f/2, startY, paint1);
        }else {
            canvas.drawText(totalText,startX,startY,paint1);
        }
    }
    /**
     * Copies the incoming paint, so setting size and color here leaves the caller's paint
     * unchanged.
     */
    private Paint  getCurrentPaint(Paint paint){
        TextPaint currentPaint =   new TextPaint(paint);
        currentPaint.setTextSize(textSize);
        currentPaint.setColor(color);
        return  currentPaint;
    }
}
