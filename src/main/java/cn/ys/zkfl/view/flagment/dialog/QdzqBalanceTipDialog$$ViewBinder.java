/*
 * Looks up the five views that QdzqBalanceTipDialog uses by resource id and stores them in its
 * fields, then clears them on unbind. Every lookup is required, so a layout missing any of these
 * ids fails at bind time.
 */
package cn.ys.zkfl.view.flagment.dialog;

import butterknife.ButterKnife;

import cn.ys.zkfl.R;

public class QdzqBalanceTipDialog$$ViewBinder<T extends QdzqBalanceTipDialog> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The quoted field name is used only in the error raised when the id is absent or the view
        // has another type.
        target.imageClose = finder.castView(finder.findRequiredView(source, R.id.close, "field 'imageClose'"), R.id.close, "field 'imageClose'");
        target.textLevel1 = finder.castView(finder.findRequiredView(source, R.id.tv_level_1, "field 'textLevel1'"), R.id.tv_level_1, "field 'textLevel1'");
        target.textLevel2 = finder.castView(finder.findRequiredView(source, R.id.tv_level_2, "field 'textLevel2'"), R.id.tv_level_2, "field 'textLevel2'");
        target.submit = finder.castView(finder.findRequiredView(source, R.id.submit, "field 'submit'"), R.id.submit, "field 'submit'");
        target.adView = finder.castView(finder.findRequiredView(source, R.id.view_ad, "field 'adView'"), R.id.view_ad, "field 'adView'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the references lets the dialog let go of its views once they are torn down.
        target.imageClose = null;
        target.textLevel1 = null;
        target.textLevel2 = null;
        target.submit = null;
        target.adView = null;
    }
}
