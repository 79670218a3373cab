/*
 * Connects the task-center fragment's eight view fields to views looked up by id in the given
 * source, and clears them again. bind finds each id as a required view and casts it to the field's
 * type, so every field is set before the fragment uses it. unbind sets the same eight fields back
 * to null, so the fragment keeps no view references once its view is gone.
 */
package cn.ys.zkfl.view.flagment;

import android.view.View;

import butterknife.ButterKnife;

import cn.ys.zkfl.R;

public class TaskCenterFragment$$ViewBinder<T extends TaskCenterFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is absent; the quoted field
    // name appears in that failure message.
    view = finder.findRequiredView(source, R.id.tv_month_active, "field 'tvMonthActive'");
    target.tvMonthActive = finder.castView(view, R.id.tv_month_active, "field 'tvMonthActive'");
    view = finder.findRequiredView(source, R.id.tv_day_active, "field 'tvDayActive'");
    target.tvDayActive = finder.castView(view, R.id.tv_day_active, "field 'tvDayActive'");
    view = finder.findRequiredView(source, R.id.tv_all_rewards, "field 'tvAllRewards'");
    target.tvAllRewards = finder.castView(view, R.id.tv_all_rewards, "field 'tvAllRewards'");
    view = finder.findRequiredView(source, R.id.active_progress_view, "field 'activeProgressView'");
    target.activeProgressView = finder.castView(view, R.id.active_progress_view, "field 'activeProgressView'");
    view = finder.findRequiredView(source, R.id.taskRv, "field 'taskRv'");
    target.taskRv = finder.castView(view, R.id.taskRv, "field 'taskRv'");
    view = finder.findRequiredView(source, R.id.tv_active_rule, "field 'tvActiveRule'");
    target.tvActiveRule = finder.castView(view, R.id.tv_active_rule, "field 'tvActiveRule'");
    // The id text_active_detail goes into the field tvActiveDetail; the id alone decides which
    // view is bound, not the field's name.
    view = finder.findRequiredView(source, R.id.text_active_detail, "field 'tvActiveDetail'");
    target.tvActiveDetail = finder.castView(view, R.id.text_active_detail, "field 'tvActiveDetail'");
    view = finder.findRequiredView(source, R.id.tv_rewards_desc, "field 'tvRewardsDesc'");
    target.tvRewardsDesc = finder.castView(view, R.id.tv_rewards_desc, "field 'tvRewardsDesc'");
  }

  @Override
  public void unbind(T target) {
    // The fragment checks several of these fields for null before using them, because after this
    // point they are null.
    target.tvMonthActive = null;
    target.tvDayActive = null;
    target.tvAllRewards = null;
    target.activeProgressView = null;
    target.taskRv = null;
    target.tvActiveRule = null;
    target.tvActiveDetail = null;
    target.tvRewardsDesc = null;
  }
}
