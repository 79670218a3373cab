/*
 * Binds the withdrawal dialog's header text, its two input fields and its option grid to the
 * fragment's fields, and unbind sets them all to null. The etZfbName field is bound from the view
 * with id etZfbNameValue, so the id and the field name differ.
 */
package cn.ys.zkfl.view.flagment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ys.zkfl.R;

public class QdzqPointsTixianFragment$$ViewBinder<T extends QdzqPointsTixianFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.head_title, "field 'headTitle'");
    target.headTitle = (TextView) finder.castView(view, R.id.head_title, "field 'headTitle'");
    view = finder.findRequiredView(source, R.id.etZfbNameValue, "field 'etZfbName'");
    target.etZfbName = (EditText) finder.castView(view, R.id.etZfbNameValue, "field 'etZfbName'");
    view = finder.findRequiredView(source, R.id.etZfbAccValue, "field 'etZfbAccValue'");
    target.etZfbAccValue = (EditText) finder.castView(view, R.id.etZfbAccValue, "field 'etZfbAccValue'");
    view = finder.findRequiredView(source, R.id.rView, "field 'rView'");
    target.rView = (RecyclerView) finder.castView(view, R.id.rView, "field 'rView'");
  }

  /**
   * Runs from the fragment's onDestroyView via ButterKnife.unbind.
   */
  @Override public void unbind(T target) {
    target.headTitle = null;
    target.etZfbName = null;
    target.etZfbAccValue = null;
    target.rView = null;
  }
}
