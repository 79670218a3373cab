/*
 * Connects MyAwardsFragment's views to its fields and listeners through ButterKnife. bind looks up
 * each required view in source and casts it into the matching field on target. It attaches
 * listeners that forward to the fragment: the four radio buttons send check changes to
 * onRadioCheckChanged, and tvAwardRule sends clicks to onViewClicked. unbind clears the stored
 * fields, so the fragment must not read them after unbinding.
 */
package cn.ys.zkfl.view.flagment.usercenter;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ys.zkfl.R;
import cn.ys.zkfl.view.Layout.MyViewPager;

public class MyAwardsFragment$$ViewBinder<T extends MyAwardsFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is not in the layout, using this description to name the
    // field and method that needed the view.
    view = finder.findRequiredView(source, R.id.rbtnRecent, "field 'rbtnRecent' and method 'onRadioCheckChanged'");
    target.rbtnRecent = finder.castView(view, R.id.rbtnRecent, "field 'rbtnRecent'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton p0, boolean p1) {
          // castParam narrows the CompoundButton to RadioButton so the handler gets the exact
          // type; the checked flag is passed through unchanged.
          target.onRadioCheckChanged(finder.<RadioButton>castParam(p0, "onCheckedChanged", 0, "onRadioCheckChanged", 0), p1);
        }
      });
    view = finder.findRequiredView(source, R.id.rbtnUnused, "field 'rbtnUnused' and method 'onRadioCheckChanged'");
    target.rbtnUnused = finder.castView(view, R.id.rbtnUnused, "field 'rbtnUnused'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton p0, boolean p1) {
          target.onRadioCheckChanged(finder.<RadioButton>castParam(p0, "onCheckedChanged", 0, "onRadioCheckChanged", 0), p1);
        }
      });
    view = finder.findRequiredView(source, R.id.rbtnUsed, "field 'rbtnUsed' and method 'onRadioCheckChanged'");
    target.rbtnUsed = finder.castView(view, R.id.rbtnUsed, "field 'rbtnUsed'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton p0, boolean p1) {
          target.onRadioCheckChanged(finder.<RadioButton>castParam(p0, "onCheckedChanged", 0, "onRadioCheckChanged", 0), p1);
        }
      });
    view = finder.findRequiredView(source, R.id.rbtnDisabled, "field 'rbtnDisabled' and method 'onRadioCheckChanged'");
    target.rbtnDisabled = finder.castView(view, R.id.rbtnDisabled, "field 'rbtnDisabled'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton p0, boolean p1) {
          target.onRadioCheckChanged(finder.<RadioButton>castParam(p0, "onCheckedChanged", 0, "onRadioCheckChanged", 0), p1);
        }
      });
    view = finder.findRequiredView(source, R.id.rgTabs, "field 'rgTabs'");
    target.rgTabs = finder.<RadioGroup>castView(view, R.id.rgTabs, "field 'rgTabs'");
    view = finder.findRequiredView(source, R.id.vpList, "field 'vpList'");
    target.vpList = finder.<MyViewPager>castView(view, R.id.vpList, "field 'vpList'");
    // tvAwardRule is looked up only to hang a click listener on it and is not stored on target, so
    // unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.tvAwardRule, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked();
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.rbtnRecent = null;
    target.rbtnUnused = null;
    target.rbtnUsed = null;
    target.rbtnDisabled = null;
    target.rgTabs = null;
    target.vpList = null;
  }
}
