/*
 * Binds the five views of UserPrivateDialog by id. Clicks on both the agree and not-agree buttons
 * go to the same onViewClicked, which tells them apart by view id. Every lookup is required, so a
 * layout missing one of these ids fails when bound. Unbind only nulls the fields.
 */
package cn.ys.zkfl.view.flagment.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ys.zkfl.R;

public class UserPrivateDialog$$ViewBinder<T extends UserPrivateDialog> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.tvAction = finder.castView(finder.findRequiredView(source, R.id.tv_user_action, "field 'tvAction'"), R.id.tv_user_action, "field 'tvAction'");
        target.checkBox = finder.castView(finder.findRequiredView(source, R.id.check_user_action, "field 'checkBox'"), R.id.check_user_action, "field 'checkBox'");
        target.tvInfo = finder.castView(finder.findRequiredView(source, R.id.tv_info, "field 'tvInfo'"), R.id.tv_info, "field 'tvInfo'");
        // The local view variable is reused for the second button, so each listener is attached
        // right after its own lookup.
        View view = finder.findRequiredView(source, R.id.btn_agree, "field 'btnAgree' and method 'onViewClicked'");
        target.btnAgree = finder.castView(view, R.id.btn_agree, "field 'btnAgree'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_not_agree, "field 'btnNotAgree' and method 'onViewClicked'");
        target.btnNotAgree = finder.castView(view, R.id.btn_not_agree, "field 'btnNotAgree'");
        // Both listeners are debounced here, and the dialog adds its own AntiShake check on top of
        // that.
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
        target.tvAction = null;
        target.checkBox = null;
        target.tvInfo = null;
        target.btnAgree = null;
        target.btnNotAgree = null;
    }
}
