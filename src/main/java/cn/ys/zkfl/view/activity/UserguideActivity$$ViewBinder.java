/*
 * Binds the five view fields of a UserguideActivity to views looked up by resource id, and clears
 * them on unbind. bind must run before the activity uses those fields. The quoted field name is
 * passed with each lookup so a missing id can be reported against the field.
 */
package cn.ys.zkfl.view.activity;

import android.view.View;

import butterknife.ButterKnife;

import cn.ys.zkfl.R;

public class UserguideActivity$$ViewBinder<T extends UserguideActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each field takes two steps: find the view by id in source, then cast it to the field's
    // declared type.
    view = finder.findRequiredView(source, R.id.userguidePage, "field 'myViewPage'");
    target.myViewPage = finder.castView(view, R.id.userguidePage, "field 'myViewPage'");
    view = finder.findRequiredView(source, R.id.indictor, "field 'indictor'");
    target.indictor = finder.castView(view, R.id.indictor, "field 'indictor'");
    view = finder.findRequiredView(source, R.id.img_bottom, "field 'imgBottom'");
    target.imgBottom = finder.castView(view, R.id.img_bottom, "field 'imgBottom'");
    view = finder.findRequiredView(source, R.id.btn_use_right_now, "field 'btnUseRightNow'");
    target.btnUseRightNow = finder.castView(view, R.id.btn_use_right_now, "field 'btnUseRightNow'");
    view = finder.findRequiredView(source, R.id.rl_bottom, "field 'rlBottom'");
    target.rlBottom = finder.castView(view, R.id.rl_bottom, "field 'rlBottom'");
  }

  /**
   * Drops every bound view reference; the fields stay null until bind runs again.
   */
  @Override public void unbind(T target) {
    target.myViewPage = null;
    target.indictor = null;
    target.imgBottom = null;
    target.btnUseRightNow = null;
    target.rlBottom = null;
  }
}
