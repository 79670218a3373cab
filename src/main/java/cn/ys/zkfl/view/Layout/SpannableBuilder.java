package cn.ys.zkfl.view.Layout;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

/**
 * Builds one text from pieces, each with its own size (dimen resource), colour (color resource)
 * and optionally a Typeface style.
 */
public class SpannableBuilder {

    private final Context context;
    private final SpannableStringBuilder builder = new SpannableStringBuilder();

    private SpannableBuilder(Context context) {
        this.context = context;
    }

    public static SpannableBuilder create(Context context) {
        return new SpannableBuilder(context);
    }

    public SpannableBuilder append(String text, int textSizeRes, int colorRes) {
        return append(text, textSizeRes, colorRes, Typeface.NORMAL);
    }

    public SpannableBuilder append(String text, int textSizeRes, int colorRes, int typefaceStyle) {
        // Null or empty text adds nothing and sets no zero-length spans.
        if (text == null || text.isEmpty()) {
            return this;
        }
        int start = builder.length();
        builder.append(text);
        int end = builder.length();
        // Without a context (e.g. a detached fragment) the piece is kept as plain text.
        if (context == null) {
            return this;
        }
        int size = context.getResources().getDimensionPixelSize(textSizeRes);
        // EXCLUSIVE_EXCLUSIVE keeps later appended text from taking on this piece's size or
        // colour.
        builder.setSpan(new AbsoluteSizeSpan(size), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, colorRes)), start, end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // NORMAL adds no StyleSpan; pass a value such as Typeface.BOLD to style the piece.
        if (typefaceStyle != Typeface.NORMAL) {
            builder.setSpan(new StyleSpan(typefaceStyle), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return this;
    }

    public SpannableStringBuilder build() {
        // This is the builder itself, so appending after build also changes the text already
        // returned.
        return builder;
    }
}
