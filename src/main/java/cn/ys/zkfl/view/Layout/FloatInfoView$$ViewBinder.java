/*
 * Looks up the four views FloatInfoView needs by resource id and stores them in its
 * package-private fields, and nulls them again on unbind. findRequiredView fails when an id is
 * absent from the inflated layout, so the layout must contain all four.
 */
package cn.ys.zkfl.view.Layout;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ys.zkfl.R;
import cn.ys.zkfl.view.view.CircleFrameLayout;

public class FloatInfoView$$ViewBinder<T extends FloatInfoView> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.left_text, "field 'leftText'");
        target.leftText = (TextView) finder.castView(view, R.id.left_text, "field 'leftText'");
        view = finder.findRequiredView(source, R.id.bgView, "field 'bgView'");
        // bgView is kept as a plain View, so it needs no castView check; the other three are
        // checked against their declared types.
        target.bgView = view;
        view = finder.findRequiredView(source, R.id.inner_text_view, "field 'innerTextView'");
        target.innerTextView = (TextView) finder.castView(view, R.id.inner_text_view, "field 'innerTextView'");
        view = finder.findRequiredView(source, R.id.float_circle_view, "field 'floatCircleView'");
        target.floatCircleView = (CircleFrameLayout) finder.castView(view, R.id.float_circle_view, "field 'floatCircleView'");
    }

    @Override
    public void unbind(T target) {
        target.leftText = null;
        target.bgView = null;
        target.innerTextView = null;
        target.floatCircleView = null;
    }
}
