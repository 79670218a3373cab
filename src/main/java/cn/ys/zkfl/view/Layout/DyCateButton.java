/*
 * Radio button whose look comes from the Theme_DyCateBtn theme when it is built through get.
 */
package cn.ys.zkfl.view.Layout;

import android.content.Context;
import android.support.v7.widget.AppCompatRadioButton;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;

import cn.ys.zkfl.R;

public class DyCateButton extends AppCompatRadioButton {
    public DyCateButton(Context context) {
        this(context, null);
    }

    public DyCateButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DyCateButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    public static DyCateButton get(Context context){
        // Wrapping the context in the theme and passing android.R.attr.radioButtonStyle makes the
        // button resolve the radio button style defined by that theme.
        return new DyCateButton(new ContextThemeWrapper(context, R.style.Theme_DyCateBtn),null, android.R.attr.radioButtonStyle);
    }

}
