/*
 * Finds the required image view in the given source and stores it in the tip dialog's imageView
 * field; unbind sets that field back to null.
 */
package cn.ys.zkfl.view.flagment;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import cn.ys.zkfl.R;

public class MainTipDialogFragment$$ViewBinder<T extends MainTipDialogFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.image, "field 'imageView'");
        target.imageView = (ImageView) finder.castView(view, R.id.image, "field 'imageView'");
    }

    @Override
    public void unbind(T target) {
        target.imageView = null;
    }
}
