/*
 * Binds SkipDialog's six view fields to views found by id in the inflated view_skip layout, and
 * sets them back to null on unbind. Each id is looked up with findRequiredView, so an id missing
 * from the layout stops binding with the quoted field description.
 */
package cn.ys.zkfl.view.flagment;

import android.view.View;

import butterknife.ButterKnife;

import cn.ys.zkfl.R;

public class SkipDialog$$ViewBinder<T extends SkipDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.circle, "field 'circle'");
    // circle is declared as a plain View, so the found view is stored without castView.
    target.circle = view;
    view = finder.findRequiredView(source, R.id.image_left, "field 'imageLeft'");
    target.imageLeft = finder.castView(view, R.id.image_left, "field 'imageLeft'");
    view = finder.findRequiredView(source, R.id.progressArea, "field 'progressArea'");
    target.progressArea = finder.castView(view, R.id.progressArea, "field 'progressArea'");
    view = finder.findRequiredView(source, R.id.image_right, "field 'imageRight'");
    target.imageRight = finder.castView(view, R.id.image_right, "field 'imageRight'");
    view = finder.findRequiredView(source, R.id.mid_text, "field 'midText'");
    target.midText = finder.castView(view, R.id.mid_text, "field 'midText'");
    view = finder.findRequiredView(source, R.id.bottom_text, "field 'bottomText'");
    target.bottomText = finder.castView(view, R.id.bottom_text, "field 'bottomText'");
  }

  @Override
  public void unbind(T target) {
    target.circle = null;
    target.imageLeft = null;
    target.progressArea = null;
    target.imageRight = null;
    target.midText = null;
    target.bottomText = null;
  }
}
