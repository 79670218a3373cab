/*
 * Looks up the required tv_share text view in a share item layout, assigns it to the holder's
 * tvShare field on bind, and sets it to null on unbind.
 */
package cn.ys.zkfl.view.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ys.zkfl.R;

public class ShareItemAdapter$ViewHolder$$ViewBinder<T extends ShareItemAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_share, "field 'tvShare'");
    target.tvShare = finder.castView(view, R.id.tv_share, "field 'tvShare'");
  }

  @Override public void unbind(T target) {
    target.tvShare = null;
  }
}
