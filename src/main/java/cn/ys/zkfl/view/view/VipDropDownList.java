/*
 * A non-focusable AppCompatEditText that acts as a drop-down picker. A tap on the field toggles a
 * PopupWindow holding a scrollable vertical list with one TextView per string in items. A tap on a
 * row copies its text into the field, stores its index and closes the popup. The rows are built
 * only once the view has a nonzero measured width, so onLayout builds them the first time the list
 * is empty. The seesaw flag tracks whether the popup is shown, and onDismiss resets it after a 50
 * ms delay.
 */
package cn.ys.zkfl.view.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.ys.zkfl.R;

/**
 * 列表选择对象
 */
public class VipDropDownList extends AppCompatEditText implements
        View.OnClickListener, PopupWindow.OnDismissListener {

    private String[] items;

    /**
     * Density is cut to an int, so 2.75 becomes 2; every padding here multiplies it as px per dp.
     */
    private int mDensity;

    private boolean showArrow;

    private boolean autoSelect;

    private Context mContext;

    PopupWindow popupWindow;
    private LinearLayout popupItems;
    private final String TAG = "VipDropDownList";

    /**
     * Changes only when a row is clicked; autoSelect fills the text but leaves this at 0, which
     * still matches the first item.
     */
    private int selectedIndex = 0;

    private int basicBgColor;
    private int basicTxtColor;

    public VipDropDownList(Context context) {
        this(context, null);
    }

    public VipDropDownList(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VipDropDownList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.VipDropDownList);
        // styleable indices: 1 = show arrow, 0 = auto select
        showArrow = a.getBoolean(1, false);
        autoSelect = a.getBoolean(0, false);
        a.recycle();

        // Must run after the attributes are read, because it checks showArrow to decide whether to
        // set the arrow drawable.
        initDropDownMenu(context);
    }


    private void initDropDownMenu(Context ctx) {
        mContext = ctx;

        mDensity = (int) mContext.getResources().getDisplayMetrics().density;
        basicBgColor = mContext.getResources().getColor(R.color.white);
        basicTxtColor = mContext.getResources().getColor(R.color.detailPercent);

        setClickable(true);
        setOnClickListener(this);
        setFocusable(false);
        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        setTextColor(basicTxtColor);
        if (showArrow) {
            Drawable drawable = getResources().getDrawable(R.mipmap.down_white);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            setCompoundDrawables(null, null, drawable, null);
        }

        // Horizontal padding is 5 × mDensity, for example 15 px at density 3; the vertical padding
        // is kept.
        setPadding(5 * mDensity, getPaddingTop(), 5 * mDensity, getPaddingBottom());

        popupItems = new LinearLayout(ctx);
        popupItems.setOrientation(LinearLayout.VERTICAL);
        popupItems.setBackgroundResource(R.drawable.bg_rect_white_border);
        popupItems.setPadding(0, 5 * mDensity, 0, 5 * mDensity);
        popupItems.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        Drawable deviderDrawable = getResources().getDrawable(R.drawable.devide_dark_line);
        popupItems.setDividerDrawable(deviderDrawable);
        ScrollView mScrollView = new ScrollView(ctx);
        mScrollView.addView(popupItems);
        // The ScrollView wrapper lets a long item list scroll inside a popup that wraps its
        // content.
        popupWindow = new PopupWindow(mScrollView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.transparent));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(this);

        // This only stores the data; rows are built later, when onLayout finds popupItems empty.
        setDataSet(new String[]{""});
    }


    public void setDataSet(String[] ss) {
        items = ss;
    }


    public void setDataAndNotifyChange(String[] ss) {
        this.setDataSet(ss);
        notifyItemsChange();
    }

    private void notifyItemsChange() {
        // Null or empty data logs an error and keeps any rows already built.
        if (null == items || items.length == 0) {
            Log.e(TAG, "invalid data of items!!");
            return;
        }
        // Before the first measure the width is 0, so this returns; onLayout retries once the view
        // is laid out.
        if (this.getMeasuredWidth() == 0) {
            return;
        }

        if (autoSelect && getText().length() == 0) {
            setText(items[0]);
        }

        popupItems.removeAllViews();
        for (int i = 0; i < items.length; i++) {
            addItem(items[i], i);
        }
    }

    /**
     * The Integer tag holds the row index; onClick uses it to tell row taps from taps on the
     * field, which has no tag. With p = 4 × density (for example 8 px at density 2), each row gets
     * 8 px vertical and 16 px horizontal padding.
     */
    private void addItem(String strTitle, int i) {
        final TextView tvItem = new TextView(mContext);
        tvItem.setText(strTitle);

        LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        int p = mDensity * 4;
        tvItem.setPadding(2 * p, p, 2 * p, p);
        mLayoutParams.gravity = Gravity.CENTER_VERTICAL;

        popupItems.addView(tvItem, mLayoutParams);
        tvItem.setTag(i);
        tvItem.setGravity(Gravity.CENTER_VERTICAL);

        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tvItem.setOnClickListener(this);
        tvItem.setTextColor(basicTxtColor);
    }


    /**
     * Adds 0.5 before the int cast to round; for example, 10 dp at density 1.5 gives 15.5, which
     * becomes 15.
     */
    public int dpTpPx(float dpValue) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, getResources().getDisplayMetrics()) + 0.5);
    }


    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * 0 弹窗未显示，1 弹窗已显示
     */
    private int seesaw = 0;

    @Override
    public void onClick(View v) {
        // A null tag means the tap came from the field itself. seesaw picks between showing the
        // popup, offset −mDensity horizontally and mDensity down, and dismissing it.
        if (v.getTag() == null && popupWindow != null) {
            if (seesaw == 0) {
                popupWindow.showAsDropDown(v, -1 * mDensity, mDensity);
                if (showArrow) {
                    Drawable drawable = getResources().getDrawable(R.mipmap.up_white);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    setCompoundDrawables(null, null, drawable, null);
                }
                seesaw = 1;
            } else {
                popupWindow.dismiss();
                seesaw = 0;
            }
            return;
        }

        // A row tap takes its index from the tag and copies its text. The dismiss call then runs
        // onDismiss, which restores the down arrow and clears seesaw.
        if (v.getTag() instanceof Integer) {
            selectedIndex = (Integer) v.getTag();
            setText(((TextView) v).getText());
            popupWindow.dismiss();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {

        //when view's position been locked
        //notify data changing
        super.onLayout(changed, left, top, right, bottom);

        // Rebuilds only while no rows exist, so later layout passes don't rebuild the list;
        // setDataAndNotifyChange handles later data changes.
        if (popupItems != null && popupItems.getChildCount() == 0) {
            notifyItemsChange();
        }

    }

    @Override
    public void onDismiss() {
        if (showArrow) {
            Drawable drawable = getResources().getDrawable(R.mipmap.down_white);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            setCompoundDrawables(null, null, drawable, null);
        }
        // seesaw stays 1 for 50 ms. A tap on the field that dismissed the popup as an outside
        // touch then reaches onClick while seesaw is still 1, so that tap closes the popup instead
        // of reopening it at once.
        new Thread(new Runnable() {//延时
            @Override
            public void run() {
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                seesaw = 0;
            }
        }, "Reviser").start();
    }
}
