/*
 * Binds the four views of the Meit guide dialog: the head image, the step 1 and step 3 images, and
 * the jump button, each cast to its field's type. unbind clears all four fields.
 */
package cn.ys.zkfl.view.flagment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.ButterKnife;

import cn.ys.zkfl.R;

public class MeitJGoodDialogFragment$$ViewBinder<T extends MeitJGoodDialogFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when an id is not in the layout, so the inflated layout must
        // contain all four ids.
        view = finder.findRequiredView(source, R.id.meit_image_head, "field 'headImage'");
        target.headImage = (ImageView) finder.castView(view, R.id.meit_image_head, "field 'headImage'");
        view = finder.findRequiredView(source, R.id.meit_image_1, "field 'step1Image'");
        target.step1Image = (ImageView) finder.castView(view, R.id.meit_image_1, "field 'step1Image'");
        view = finder.findRequiredView(source, R.id.meit_image_3, "field 'Step3Image'");
        target.Step3Image = (ImageView) finder.castView(view, R.id.meit_image_3, "field 'Step3Image'");
        view = finder.findRequiredView(source, R.id.btn_jump, "field 'btnJump'");
        target.btnJump = (Button) finder.castView(view, R.id.btn_jump, "field 'btnJump'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields leaves the dialog holding none of its views after unbind.
        target.headImage = null;
        target.step1Image = null;
        target.Step3Image = null;
        target.btnJump = null;
    }
}
