/*
 * A RelativeLayout that bind rebuilds into a title row with a diamond icon, followed below by a
 * horizontal strip of equally weighted cells, one per map entry. Each entry's key is a string
 * resource id, and its value is a drawable resource id shown above the text. Text containing a
 * newline gets a larger first line and a smaller, differently coloured remainder. The title must
 * be added before the strip, because the strip's layout rule places it below the title's generated
 * id. View ids come from a static atomic counter shared by all instances.
 */
package cn.ys.zkfl.view.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ys.zkfl.R;
import cn.ys.zkfl.view.Layout.SpannableBuilder;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class MemberRightView extends RelativeLayout {

    /**
     * One dp converted to pixels, set in init before any layout code reads it.
     */
    float dp1;
    /**
     * Anchor for the RIGHT_OF, ALIGN_BOTTOM and BELOW rules in the other add methods; only
     * addTitle sets it.
     */
    TextView tvTitle;
    TextView tvExpiredDay;

    public MemberRightView(Context context) {
        super(context);
        init(context);
    }

    public MemberRightView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MemberRightView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        dp1 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
        setPadding(0, (int) (20 * dp1), 0, (int) (20 * dp1));
    }

    private void addTitle(Context context, String text) {
        tvTitle = new TextView(context);
        tvTitle.setText(text);
        tvTitle.setTextColor(getResources().getColor(R.color.detailPercent));
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // The title needs an id so that sibling layout rules can refer to it.
        tvTitle.setId(generateViewId());

        Drawable draw = getResources().getDrawable(R.mipmap.diamond_light);
        draw.setBounds(0, 0, draw.getIntrinsicWidth(), draw.getIntrinsicHeight());

        tvTitle.setCompoundDrawables(draw, null, null, null);
        tvTitle.setCompoundDrawablePadding((int) (10 * dp1));
        tvTitle.setGravity(Gravity.CENTER);

        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.leftMargin = (int) (15 * dp1);

        addView(tvTitle,lp);
    }


    private void addSubTitle(Context context , String text) {
        TextView tv = new TextView(context);
        // The deadline string resource is used as a format pattern, with the given text filled in.
        tv.setText(String.format(context.getString(R.string.txt_deadline_date), text));
        tv.setTextColor(getResources().getColor(R.color.darkBackground));
        tv.setId(generateViewId());
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);


        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.leftMargin = (int) (5 * dp1);
        // Sits to the right of the title with bottoms aligned, raised 1dp by the bottom margin.
        lp.addRule(RelativeLayout.RIGHT_OF,tvTitle.getId());
        lp.addRule(RelativeLayout.ALIGN_BOTTOM,tvTitle.getId());
        lp.bottomMargin = (int) (1 * dp1);
        addView(tv,lp);
    }

    public void bind(String title, Map<Integer,Integer> rights, String expiredDay){
        removeAllViews();
        // addTitle must run before addRights, because addRights reads tvTitle's id.
        addTitle(getContext(),title);
        addRights(getContext(),rights);
    }


    private void addRights(Context context , Map<Integer,Integer> rights) {
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(BELOW, tvTitle.getId());
        lp.topMargin = (int) (15*dp1);

        // The weight sum equals the entry count, and each cell has width 0 and weight 1, so 4
        // rights each get a quarter of the width. Cells appear in the map's own iteration order.
        linearLayout.setWeightSum(rights.size());

        for (Map.Entry<Integer, Integer> e: rights.entrySet()) {
            int textResId = e.getKey();

            TextView tv = new TextView(context);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            tv.setTextColor(getResources().getColor(R.color.detailPercent));
            Drawable drawable = getResources().getDrawable(e.getValue());

            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            tv.setCompoundDrawables(null,drawable,null,null);
            tv.setCompoundDrawablePadding((int)(8*dp1));

            String text = getResources().getString(textResId);
            if(text.contains("\n")){
                int nl = text.indexOf("\n");
                String firstLine = text.substring(0,nl);
                // rest starts at the newline itself, so the line break is kept inside the smaller
                // span. Example: "A\nB" gives "A" at text_size_12 in darkBackground and "\nB" at
                // text_size_10 in module_20.
                String rest = text.substring(nl, text.length());

                tv.setText(SpannableBuilder.create(getContext())
                        .append(firstLine,R.dimen.text_size_12,R.color.darkBackground)
                        .append(rest,R.dimen.text_size_10, R.color.module_20)
                        .build());
                tv.setLineSpacing(0, 1.05f);
            }else {
                tv.setText(text);
            }

            tv.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
            linearLayoutParams.weight = 1;
            linearLayout.addView(tv, linearLayoutParams);
        }

        addView(linearLayout,lp);
    }


    /**
     * Next id to hand out, starting at 1, shared by every instance.
     */
    static AtomicInteger sNextGeneratedId = new AtomicInteger(1);

    /**
     * Allocates ids without locking: it reads the counter, computes the next value and publishes
     * it with compareAndSet, retrying if another thread changed the counter in between. It returns
     * the value read, so ids run 1, 2, 3, and so on, wrapping back to 1 after 0x00FFFFFF.
     */
    public static int generateViewId() {

        while (true) {
            final int result = sNextGeneratedId.get();
            int newValue = result + 1;
            if (newValue > 0x00FFFFFF) newValue = 1; // Roll over to 1, not 0.
            if (sNextGeneratedId.compareAndSet(result, newValue)) {
                return result;
            }
        }
    }
}
