package cn.ys.zkfl.view.listener;

import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;

import org.xml.sax.XMLReader;

/**
 * Html.TagHandler for one custom tag: the text inside &lt;tag&gt;...&lt;/tag&gt; becomes a link that
 * runs the given action.
 */
public class MyTagHandler implements Html.TagHandler {

    private final String tag;
    private final Runnable action;
    /**
     * Length of output at the latest opening tag; the closing tag links everything added since
     * then.
     */
    private int startIndex = 0;

    public MyTagHandler(String tag, Runnable action) {
        this.tag = tag;
        this.action = action;
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        // Every other tag passes through untouched, and the name match ignores case.
        if (!this.tag.equalsIgnoreCase(tag)) {
            return;
        }
        if (opening) {
            startIndex = output.length();
        } else {
            int endIndex = output.length();
            // An empty pair such as <tag></tag> gets no span.
            if (endIndex > startIndex) {
                // Exclusive on both ends, so text later inserted right at either edge does not
                // join the link.
                output.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        if (action != null) {
                            action.run();
                        }
                    }
                }, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }
}
