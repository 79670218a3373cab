/*
 * Connects JiachengOrderSelectionFragment's layout. Five views are stored into fields. The radio
 * buttons rbtnTb, rbtnPdd and rbtnJd each get a checked-change listener that forwards to
 * onTabCheckedChange. castParam casts the button to RadioButton, and it fails with an error naming
 * both methods if the view is of another type. rbtnJd has no field and is reached only through its
 * listener. unbind nulls the five fields but leaves the listeners attached.
 */
package cn.ys.zkfl.view.flagment.usercenter;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import butterknife.ButterKnife;

import cn.ys.zkfl.R;

public class JiachengOrderSelectionFragment$$ViewBinder<T extends JiachengOrderSelectionFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rbtnTb, "field 'rbtnTb' and method 'onTabCheckedChange'");
    target.rbtnTb = finder.castView(view, R.id.rbtnTb, "field 'rbtnTb'");
    ((CompoundButton) view).setOnCheckedChangeListener(
        new CompoundButton.OnCheckedChangeListener() {
          @Override public void onCheckedChanged(CompoundButton p0, boolean p1) {
            // Fires both for the button being unchecked and for the one being checked. That is why
            // onTabCheckedChange returns early when p1 is false.
            target.onTabCheckedChange(finder.<RadioButton>castParam(p0, "onCheckedChanged", 0, "onTabCheckedChange", 0), p1);
          }
        });
    view = finder.findRequiredView(source, R.id.rbtnPdd, "field 'rbtnPdd' and method 'onTabCheckedChange'");
    target.rbtnPdd = finder.castView(view, R.id.rbtnPdd, "field 'rbtnPdd'");
    ((CompoundButton) view).setOnCheckedChangeListener(
        new CompoundButton.OnCheckedChangeListener() {
          @Override public void onCheckedChanged(CompoundButton p0, boolean p1) {
            target.onTabCheckedChange(finder.<RadioButton>castParam(p0, "onCheckedChanged", 0, "onTabCheckedChange", 0), p1);
          }
        });
    view = finder.findRequiredView(source, R.id.rgTabs, "field 'rgTabs'");
    target.rgTabs = finder.castView(view, R.id.rgTabs, "field 'rgTabs'");
    view = finder.findRequiredView(source, R.id.rvOrder, "field 'rvOrder'");
    target.rvOrder = finder.castView(view, R.id.rvOrder, "field 'rvOrder'");
    view = finder.findRequiredView(source, R.id.tvEmpty, "field 'tvEmpty'");
    target.tvEmpty = finder.castView(view, R.id.tvEmpty, "field 'tvEmpty'");
    // Although it is bound only for its listener, a layout without rbtnJd still fails binding
    // here.
    view = finder.findRequiredView(source, R.id.rbtnJd, "method 'onTabCheckedChange'");
    ((CompoundButton) view).setOnCheckedChangeListener(
        new CompoundButton.OnCheckedChangeListener() {
          @Override public void onCheckedChanged(CompoundButton p0, boolean p1) {
            target.onTabCheckedChange(finder.<RadioButton>castParam(p0, "onCheckedChanged", 0, "onTabCheckedChange", 0), p1);
          }
        });
  }

  @Override public void unbind(T target) {
    target.rbtnTb = null;
    target.rbtnPdd = null;
    target.rgTabs = null;
    target.rvOrder = null;
    target.tvEmpty = null;
  }
}
