/*
 * Generated view binder for the splash activity. bind looks up the ad image and the countdown text
 * in the source and stores them in the target's fields. unbind sets both fields to null so the
 * activity no longer holds the views.
 */
package cn.ys.zkfl.view.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ys.zkfl.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class AppstartActivity$$ViewBinder<T extends AppstartActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sdv_ad, "field 'mSdvAd'");
    target.mSdvAd = finder.<SimpleDraweeView>castView(view, R.id.sdv_ad, "field 'mSdvAd'");
    view = finder.findRequiredView(source, R.id.tv_countdown, "field 'mTvCountdown'");
    target.mTvCountdown = finder.<TextView>castView(view, R.id.tv_countdown, "field 'mTvCountdown'");
  }

  @Override public void unbind(T target) {
    target.mSdvAd = null;
    target.mTvCountdown = null;
  }
}
