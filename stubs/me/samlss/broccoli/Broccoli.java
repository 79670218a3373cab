/*
 * Stand-in for broccoli's Broccoli (no registry serves that library). Keeps a set of placeholders;
 * show() covers each view with its placeholder drawable as background (starting it when it is
 * animated) and hides a TextView's text meanwhile; removeAllPlaceholders() gives every view its
 * own background and text colours back, stops the drawables and forgets the placeholders.
 */
package me.samlss.broccoli;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class Broccoli {

    /** A placeholder and, once shown, what its view looked like before. */
    private static final class Entry {
        final PlaceholderParameter parameter;
        boolean shown;
        Drawable originalBackground;
        ColorStateList originalTextColors;
        ColorStateList originalHintColors;

        Entry(PlaceholderParameter parameter) {
            this.parameter = parameter;
        }
    }

    private final List<Entry> mEntries = new ArrayList<>();

    public Broccoli() {
    }

    public Broccoli addPlaceholder(PlaceholderParameter parameter) {
        if (parameter != null && parameter.view != null) {
            mEntries.add(new Entry(parameter));
        }
        return this;
    }

    public void show() {
        for (Entry entry : mEntries) {
            if (entry.shown) {
                continue;
            }
            View view = entry.parameter.view;
            entry.originalBackground = view.getBackground();
            if (view instanceof TextView) {
                TextView textView = (TextView) view;
                entry.originalTextColors = textView.getTextColors();
                entry.originalHintColors = textView.getHintTextColors();
                textView.setTextColor(Color.TRANSPARENT);
                textView.setHintTextColor(Color.TRANSPARENT);
            }
            Drawable drawable = entry.parameter.drawable;
            view.setBackground(drawable);
            if (drawable instanceof Animatable) {
                ((Animatable) drawable).start();
            }
            entry.shown = true;
        }
    }

    public void removeAllPlaceholders() {
        for (Entry entry : mEntries) {
            if (!entry.shown) {
                continue;
            }
            View view = entry.parameter.view;
            Drawable drawable = entry.parameter.drawable;
            if (drawable instanceof Animatable) {
                ((Animatable) drawable).stop();
            }
            view.setBackground(entry.originalBackground);
            if (view instanceof TextView) {
                TextView textView = (TextView) view;
                textView.setTextColor(entry.originalTextColors);
                textView.setHintTextColor(entry.originalHintColors);
            }
            entry.shown = false;
        }
        mEntries.clear();
    }
}
