/*
 * Binds SearchTbPromptFragment's views once its layout is inflated. bind looks up each required
 * view by id and stores three of them in the fragment's fields. It gives seven views a debouncing
 * click listener that routes every click to the fragment's onViewClicked, which then branches on
 * the view id. unbind clears only the three fields, and the click listeners stay on the views.
 */
package cn.ys.zkfl.view.flagment.searchpromt;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ys.zkfl.R;

public class SearchTbPromptFragment$$ViewBinder<T extends SearchTbPromptFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is missing from the
    // layout, so every id bound here must exist in the fragment's layout.
    view = finder.findRequiredView(source, R.id.searchHisRview, "field 'searchHisRview'");
    target.searchHisRview = finder.castView(view, R.id.searchHisRview, "field 'searchHisRview'");
    view = finder.findRequiredView(source, R.id.clipboard_button_area, "field 'clipboardButtonArea' and method 'onViewClicked'");
    target.clipboardButtonArea = finder.castView(view, R.id.clipboard_button_area, "field 'clipboardButtonArea'");
    // clipboard_button_area is both stored in a field and made clickable, so one lookup serves
    // both.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.search_promt_deleteHis_text, "field 'searchPromtDeleteHisText'");
    target.searchPromtDeleteHisText = finder.castView(view, R.id.search_promt_deleteHis_text, "field 'searchPromtDeleteHisText'");
    // The remaining views are only click targets, so they get a listener but no field.
    view = finder.findRequiredView(source, R.id.evRanking, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.evTbScj, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.evTbShpCart, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvStep3, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.search_promt_deleteHis_area, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivTutorial, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulling the fields lets the views be collected after the fragment's view is gone; any use of
   * these fields before the next bind sees null.
   */
  @Override public void unbind(T target) {
    target.searchHisRview = null;
    target.clipboardButtonArea = null;
    target.searchPromtDeleteHisText = null;
  }
}
