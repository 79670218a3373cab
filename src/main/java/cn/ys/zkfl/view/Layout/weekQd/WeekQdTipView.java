/*
 * A horizontal radio group of seven equal-width tiles for a weekly check-in streak, each a
 * RadioButton built in init from qdTipItems with a title and a top icon. select(day) first clears
 * the selected state of every tile and then, on a posted runnable, marks the first day tiles
 * selected, which the selector background and text color list use to show progress.
 */
package cn.ys.zkfl.view.Layout.weekQd;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.ys.zkfl.R;

import java.util.Arrays;
import java.util.List;

public class WeekQdTipView extends RadioGroup {

    /**
     * Title and top icon resource for one tile; init reads the fields directly.
     */
    private class QdTipItem {

        private String title;

        private int drawTopRes;

        public QdTipItem(String title, int drawTopRes) {
            this.title = title;
            this.drawTopRes = drawTopRes;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getDrawTopRes() {
            return drawTopRes;
        }

        public void setDrawTopRes(int drawTopRes) {
            this.drawTopRes = drawTopRes;
        }
    }

    /**
     * List order is the left-to-right tile order, and its seven entries match setWeightSum(7).
     */
    private List<QdTipItem> qdTipItems = Arrays.asList(new QdTipItem("1天", R.mipmap.qdzq_common_reward)
            , new QdTipItem("2天", R.mipmap.qdzq_common_reward)
            , new QdTipItem("翻倍", R.mipmap.qdzq_3_day_reward)
            , new QdTipItem("4天", R.mipmap.qdzq_common_reward)
            , new QdTipItem("5天", R.mipmap.qdzq_common_reward)
            , new QdTipItem("6天", R.mipmap.qdzq_common_reward)
            , new QdTipItem("4倍", R.mipmap.qdzq_7_day_reward));

    /**
     * 4 dp converted to pixels for this display, used both as padding and as each tile's
     * horizontal margin.
     */
    private int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());

    public WeekQdTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WeekQdTipView(Context context) {
        this(context, null);
    }

    private void init() {
        setOrientation(HORIZONTAL);
        // Each tile is added with weight 1, so the seven share the width equally.
        setWeightSum(7);
        for (QdTipItem tipItem : qdTipItems) {
            RadioButton radioButton = new RadioButton(getContext());
            radioButton.setText(tipItem.title);
            ColorStateList colorStateList = getResources().getColorStateList(R.color.qdzq_qd_tip_color);
            radioButton.setTextColor(colorStateList);
            radioButton.setPadding(padding, padding, padding, padding);
            // Removes the radio circle so only the background, icon and text show.
            radioButton.setButtonDrawable(null);
            radioButton.setBackground(getResources().getDrawable(R.drawable.bg_week_qd_tip_selector));
            radioButton.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(tipItem.drawTopRes), null, null);
            radioButton.setGravity(Gravity.CENTER_HORIZONTAL);
            LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1);
            layoutParams.setMargins(padding, 0, padding, 0);
            addView(radioButton, layoutParams);
        }
    }

    /**
     * Uses the selected state, not the checked state; a day outside 1 to 7 leaves every tile
     * cleared, and e.g. select(3) marks tiles 0, 1 and 2.
     */
    public void select(int day) {
        for (int i = 0; i < getChildCount(); i++) {
            View childAt = getChildAt(i);
            childAt.setSelected(false);
        }
        if (day <= 0 || day > qdTipItems.size()) {
            return;
        }
        // The marking runs later on the UI thread, after the clearing above.
        post(() -> {
            for (int j = 0; j < day; j++) {
                View childAt = getChildAt(j);
                if (childAt != null) {
                    childAt.setSelected(true);
                }
            }
        });
    }
}
