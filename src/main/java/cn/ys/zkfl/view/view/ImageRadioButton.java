/*
 * Draws a RadioButton as a single image once a button drawable is set. onDraw then paints only
 * that drawable, as a square 90% of the view height, centred horizontally and placed vertically by
 * the view's gravity; the text is not drawn. setButtonDrawable stores the drawable for onDraw,
 * stretches the button to its parent's height and clears its margins before passing the drawable
 * on. With no drawable stored, drawing is left to RadioButton.
 */
package cn.ys.zkfl.view.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RadioButton;

public class ImageRadioButton extends RadioButton {
    /**
     * Drawable that onDraw paints in place of the normal RadioButton drawing; null means default
     * drawing.
     */
    private Drawable mButtonDrawable;

    public ImageRadioButton(Context context) {
        super(context);
    }

    public ImageRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void setButtonDrawable(Drawable d) {
        mButtonDrawable = d;
        // Assumes the parent is a LinearLayout; layout params are only adjusted once they are set,
        // so a call made during construction leaves them untouched.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) getLayoutParams();
        if (layoutParams != null) {
            layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
            layoutParams.setMargins(0,0,0,0);
            setLayoutParams(layoutParams);
        }

        super.setButtonDrawable(d);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        if (mButtonDrawable != null) {
            final int verticalGravity = getGravity() & Gravity.VERTICAL_GRAVITY_MASK;
            // Example: height 100 and width 300 give size 90 and a shift of 105, so the square
            // spans x 105 to 195.
            int size = (int)(getHeight()*0.9);
            int _left = (getWidth()-size)/2;
            canvas.translate(_left, 0);
            final int buttonHeight = size;
            int top = 0;
            // Top gravity, or any gravity other than the two below, keeps top at 0. With height
            // 100 and size 90, bottom gives 10 and centre gives 5.
            switch (verticalGravity) {
                case Gravity.BOTTOM:
                    top = getHeight() - buttonHeight;
                    break;
                case Gravity.CENTER_VERTICAL:
                    top = (getHeight() - buttonHeight) / 2;
                    break;
            }

            final int bottom = top + buttonHeight;
            final int left = 0;
            // right equals size because left is 0 after the canvas translation, which keeps the
            // drawable square.
            final int right =  buttonHeight + left;

            mButtonDrawable.setBounds(left, top, right, bottom);

            final Drawable buttonDrawable = mButtonDrawable;
            if (buttonDrawable != null) {
                buttonDrawable.draw(canvas);
            }
        } else {
            super.onDraw(canvas);
        }
    }
}
