/*
 * Extends the NoticeDialogFragment binder: the parent's views are bound first, then the remember
 * check box is looked up by id. Unbind clears the parent's fields before this one.
 */
package cn.ys.zkfl.view.flagment.dialog;

import butterknife.ButterKnife;

import cn.ys.zkfl.R;

public class RememberNoticeDialogFragment$$ViewBinder<T extends RememberNoticeDialogFragment> extends NoticeDialogFragment$$ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);
        target.cbRember = finder.castView(finder.findRequiredView(source, R.id.cbRemember, "field 'cbRember'"), R.id.cbRemember, "field 'cbRember'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        target.cbRember = null;
    }
}
