/*
 * Connects the fragment's view fields to the inflated layout and releases them again. bind looks
 * up six views by resource id, failing if a required one is missing, and stores each on the
 * target. The back button and both refresh views also get a debouncing click listener that
 * forwards to the fragment's onViewClicked. unbind sets every field to null, and the fragment's
 * callbacks rely on this when they test wvPage or ibtnRefresh for null after the view is
 * destroyed.
 */
package cn.ys.zkfl.view.flagment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ys.zkfl.R;

import com.github.lzyzsd.jsbridge.BridgeWebView;

public class PDDDetailFragment$$ViewBinder<T extends cn.ys.zkfl.view.flagment.PDDDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ibtnBack, "field 'ibtnBack' and method 'onViewClicked'");
    target.ibtnBack = finder.castView(view, R.id.ibtnBack, "field 'ibtnBack'");
    // All three click listeners call the same handler with the clicked view, so onViewClicked
    // tells them apart by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.ibtnRefresh, "field 'ibtnRefresh' and method 'onViewClicked'");
    target.ibtnRefresh = finder.castView(view, R.id.ibtnRefresh, "field 'ibtnRefresh'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rTop, "field 'rTop'");
    target.rTop = finder.castView(view, R.id.rTop, "field 'rTop'");
    view = finder.findRequiredView(source, R.id.wvPage, "field 'wvPage'");
    target.wvPage = finder.castView(view, R.id.wvPage, "field 'wvPage'");
    view = finder.findRequiredView(source, R.id.tvRefresh, "field 'tvRefresh' and method 'onViewClicked'");
    target.tvRefresh = finder.castView(view, R.id.tvRefresh, "field 'tvRefresh'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.ibtnBack = null;
    target.tvTitle = null;
    target.ibtnRefresh = null;
    target.rTop = null;
    target.wvPage = null;
    target.tvRefresh = null;
  }
}
