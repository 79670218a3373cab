/*
 * A vertical LinearLayout that bind rebuilds from scratch on every call. It clears all children,
 * adds a title row with icons and an optional click listener, then adds one or two lines of styled
 * text. A one-element text array becomes one line whose full-width bracketed part is coloured
 * differently. A two-element array becomes a row of two equally weighted cells, each highlighting
 * the character right after the full-width opening bracket. Arrays of any other length get only
 * the title.
 */
package cn.ys.zkfl.view.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ys.zkfl.R;
import cn.ys.zkfl.view.Layout.SpannableBuilder;

public class MemberLevelView extends LinearLayout {
    /**
     * One density-independent pixel converted to pixels at field initialisation; every margin and
     * padding here is a multiple of it.
     */
    private float dp1 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());


    public MemberLevelView(Context context) {
        super(context);
        init(context);
    }

    public MemberLevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MemberLevelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
    }

    private void addTitle(Context context, String text, @DrawableRes int iconRes1, @DrawableRes int iconRes2, View.OnClickListener onClickListener) {
        TextView tv = new TextView(context);
        tv.setText(text);


        Drawable drawable = getResources().getDrawable(R.mipmap.list);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());

        tv.setCompoundDrawablePadding((int) (5 * dp1));
        tv.setCompoundDrawables(drawable, null, null, null);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv.setTextColor(getResources().getColor(R.color.detailPercent));

        Drawable drawable1 = getResources().getDrawable(iconRes1);
        drawable1.setBounds(0, 0, drawable1.getIntrinsicWidth(), drawable1.getIntrinsicHeight());

        Drawable drawable2  = null;
        // A resource id of 0 or less means there is no right-hand icon; the shorter bind passes 0.
        if(iconRes2>0) {
            drawable2 = getResources().getDrawable(iconRes2);
            drawable2.setBounds(0, 0, drawable2.getIntrinsicWidth(), drawable2.getIntrinsicHeight());
        }

        // The left icon comes from iconRes1, and the right icon comes from iconRes2 when one was
        // given.
        tv.setCompoundDrawables(drawable1, null, drawable2, null);

        // A null listener leaves no click listener on the title.
        if (onClickListener != null) {
            tv.setOnClickListener(onClickListener);
        }

        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.leftMargin = (int) (15 * dp1);



        addView(tv, lp);
    }


    private void addSingleTxt(Context context, String text, boolean canHandle) {
        TextView tv = new TextView(context);
        // The text is split at the full-width '（' and '）' into the part before, the bracketed part
        // with both brackets, and the rest. Example: "A（B）C" gives "A", "（B）" in darkBackground,
        // and "C". Without '（', indexOf returns -1 and substring throws.
        tv.setText(SpannableBuilder.create(getContext())
                .append(text.substring(0,text.indexOf("（")),R.dimen.text_size_13,R.color.detailPercent)
                .append(text.substring(text.indexOf("（"),text.indexOf("）")+1),R.dimen.text_size_13,R.color.darkBackground)
                .append(text.substring(text.indexOf("）")+1,text.length()),R.dimen.text_size_13,R.color.detailPercent)
                .build());
        tv.setCompoundDrawablePadding((int) (10 * dp1));
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.leftMargin = (int) (18 * dp1);
        lp.topMargin = (int) (8 * dp1);
        addView(tv,lp);
    }

    private void addCoupleTxt(Context context, String[] textArray) {

        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        LinearLayout layout = new LinearLayout(context);
        // The weight sum of 2 matches two cells of weight 1 each, so the cells share the spare
        // width equally.
        layout.setWeightSum(2);
        addView(layout,layoutParams);


        for (String t: textArray) {
            TextView tv = new TextView(context);

            // Plain text is used when nothing follows '（' or the string is empty. Otherwise the
            // one character after '（' is coloured module_20: "X（2）" becomes "X（", "2", "）". With
            // no '（' at all, indexOf is -1, so the first character is the one highlighted.
            if(t.indexOf("（")+2>t.length()){
                tv.setText(t);
            }else{
                tv.setText(SpannableBuilder.create(getContext())
                        .append(t.substring(0,t.indexOf("（")+1),R.dimen.text_size_13,R.color.detailPercent)
                        .append(t.substring(t.indexOf("（")+1,t.indexOf("（")+2),R.dimen.text_size_13,R.color.module_20)
                        .append(t.substring(t.indexOf("（")+2,t.length()),R.dimen.text_size_13,R.color.detailPercent)
                        .build());
            }

            tv.setCompoundDrawablePadding((int) (10 * dp1));
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            tv.setTextColor(getResources().getColor(R.color.detailPercent));

            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.leftMargin = (int) (5 * dp1);
            lp.topMargin = (int) (8 * dp1);
            lp.weight = 1;

            layout.addView(tv,lp);
        }
    }

    public void bind(String title, @DrawableRes int iconRes, @DrawableRes int iconRes2, String[] txtArray, boolean canHandle, View.OnClickListener onClickListener) {
        // Clearing first keeps repeated binds from stacking rows.
        removeAllViews();
        addTitle(getContext(),title,iconRes,iconRes2,onClickListener);
        // Only one- or two-element arrays add text; any other length leaves just the title.
        if (txtArray.length == 1) {
            addSingleTxt(getContext(),txtArray[0],canHandle);
        }else if (txtArray.length == 2) {
            addCoupleTxt(getContext(), txtArray);
        }
    }

    public void bind(String title, @DrawableRes int iconRes, String[] txtArray, boolean canHandle) {
        // Shorter form that passes 0 for the right icon and null for the click listener.
        bind(title,iconRes,0,txtArray,canHandle,null);
    }

}
