/*
 * Binds the image switcher and the cut button of QrImageShowDialog by id and sends clicks on that
 * button to the dialog's onViewClicked. Unbind clears both fields but leaves the listener on the
 * view.
 */
package cn.ys.zkfl.view.flagment.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ys.zkfl.R;

public class QrImageShowDialog$$ViewBinder<T extends QrImageShowDialog> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.imageSwitcher = finder.castView(finder.findRequiredView(source, R.id.imageSwitcher, "field 'imageSwitcher'"), R.id.imageSwitcher, "field 'imageSwitcher'");
        View view = finder.findRequiredView(source, R.id.button_cut, "field 'btnCut' and method 'onViewClicked'");
        target.btnCut = finder.castView(view, R.id.button_cut, "field 'btnCut'");
        // ButterKnife's debouncing listener drops repeat taps that arrive before it re-enables
        // clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.imageSwitcher = null;
        target.btnCut = null;
    }
}
