/*
 * Part of the stand-in for zhy percent-support (no registry serves it): the percent attributes of
 * one child of PercentRelativeLayout / PercentLinearLayout (declare-styleable "PercentLayout" in
 * res/values/attrs.xml), and the code that turns them into pixel sizes in the child's layout
 * params each time before the parent measures its children.
 */
package com.zhy.android.percent.support;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import cn.ys.zkfl.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class PercentLayoutInfo {

    /**
     * Takes only %, %w and %h. zhy percent-support also accepts %sw and %sh, which are fractions
     * of the screen size; this stub rejects them with an exception.
     */
    private static final Pattern PERCENT = Pattern.compile("^\\s*(\\d+(?:\\.\\d+)?)\\s*%\\s*([wh]?)\\s*$");

    /** One value: a fraction of the parent's width or of its height. */
    private static final class Value {
        final float fraction;
        final boolean ofWidth;

        Value(float fraction, boolean ofWidth) {
            this.fraction = fraction;
            this.ofWidth = ofWidth;
        }

        /** Pixels, or -1 when the dimension it depends on is not known (unspecified). */
        int resolve(int parentWidth, int parentHeight) {
            int base = ofWidth ? parentWidth : parentHeight;
            return base < 0 ? -1 : (int) (fraction * base);
        }
    }

    private Value width, height, marginLeft, marginTop, marginRight, marginBottom;

    /** Reads the percent attributes of a child; null when it has none. */
    static PercentLayoutInfo from(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PercentLayout);
        PercentLayoutInfo info = new PercentLayoutInfo();
        try {
            info.width = parse(a.getString(R.styleable.PercentLayout_layout_widthPercent), true);
            info.height = parse(a.getString(R.styleable.PercentLayout_layout_heightPercent), false);
            String all = a.getString(R.styleable.PercentLayout_layout_marginPercent);
            info.marginLeft = parse(all, true);
            info.marginTop = parse(all, false);
            info.marginRight = parse(all, true);
            info.marginBottom = parse(all, false);
            String left = a.getString(R.styleable.PercentLayout_layout_marginLeftPercent);
            String top = a.getString(R.styleable.PercentLayout_layout_marginTopPercent);
            String right = a.getString(R.styleable.PercentLayout_layout_marginRightPercent);
            String bottom = a.getString(R.styleable.PercentLayout_layout_marginBottomPercent);
            if (left != null) info.marginLeft = parse(left, true);
            if (top != null) info.marginTop = parse(top, false);
            if (right != null) info.marginRight = parse(right, true);
            if (bottom != null) info.marginBottom = parse(bottom, false);
        } finally {
            a.recycle();
        }
        boolean any = info.width != null || info.height != null || info.marginLeft != null
                || info.marginTop != null || info.marginRight != null || info.marginBottom != null;
        return any ? info : null;
    }

    /** "50%w", "50%h", or "50%" (then the width for widths and left/right margins). */
    private static Value parse(String text, boolean widthByDefault) {
        if (text == null) {
            return null;
        }
        Matcher m = PERCENT.matcher(text);
        if (!m.matches()) {
            throw new IllegalArgumentException("bad percent value: " + text);
        }
        float fraction = Float.parseFloat(m.group(1)) / 100f;
        String base = m.group(2);
        boolean ofWidth = base.isEmpty() ? widthByDefault : base.equals("w");
        return new Value(fraction, ofWidth);
    }

    /**
     * Sets the child's percent-given sizes and margins, in pixels of the parent's content size
     * (-1 for a dimension the parent does not know, whose values are then left as they are).
     */
    void apply(ViewGroup.LayoutParams params, int parentWidth, int parentHeight) {
        params.width = pick(width, params.width, parentWidth, parentHeight);
        params.height = pick(height, params.height, parentWidth, parentHeight);
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams mp = (ViewGroup.MarginLayoutParams) params;
            mp.leftMargin = pick(marginLeft, mp.leftMargin, parentWidth, parentHeight);
            mp.topMargin = pick(marginTop, mp.topMargin, parentWidth, parentHeight);
            mp.rightMargin = pick(marginRight, mp.rightMargin, parentWidth, parentHeight);
            mp.bottomMargin = pick(marginBottom, mp.bottomMargin, parentWidth, parentHeight);
        }
    }

    private static int pick(Value value, int current, int parentWidth, int parentHeight) {
        if (value == null) {
            return current;
        }
        int px = value.resolve(parentWidth, parentHeight);
        return px < 0 ? current : px;
    }

    /** Info of a child's layout params, when they came from one of the percent layouts. */
    interface Holder {
        PercentLayoutInfo getPercentLayoutInfo();
    }

    /** Applies every child's percent sizes; called before the parent measures. */
    static void adjustChildren(ViewGroup parent, int widthMeasureSpec, int heightMeasureSpec) {
        int width = View.MeasureSpec.getMode(widthMeasureSpec) == View.MeasureSpec.UNSPECIFIED ? -1
                : Math.max(0, View.MeasureSpec.getSize(widthMeasureSpec) - parent.getPaddingLeft() - parent.getPaddingRight());
        int height = View.MeasureSpec.getMode(heightMeasureSpec) == View.MeasureSpec.UNSPECIFIED ? -1
                : Math.max(0, View.MeasureSpec.getSize(heightMeasureSpec) - parent.getPaddingTop() - parent.getPaddingBottom());
        for (int i = 0; i < parent.getChildCount(); i++) {
            ViewGroup.LayoutParams params = parent.getChildAt(i).getLayoutParams();
            if (params instanceof Holder) {
                PercentLayoutInfo info = ((Holder) params).getPercentLayoutInfo();
                if (info != null) {
                    info.apply(params, width, height);
                }
            }
        }
    }
}
