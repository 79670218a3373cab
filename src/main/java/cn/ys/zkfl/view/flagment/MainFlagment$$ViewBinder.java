package cn.ys.zkfl.view.flagment;

import android.view.View;

import butterknife.ButterKnife;

import cn.ys.zkfl.R;

/**
 * Binds the home page's search bar, refresh layout, banner, notice and the two home widgets; each
 * view is required, so a missing id in the layout fails at bind time.
 */
public class MainFlagment$$ViewBinder<T extends cn.ys.zkfl.view.flagment.MainFlagment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming the field, when the id is missing from the layout. castView
    // throws when the view has another type.
    view = finder.findRequiredView(source, R.id.tv_search, "field 'tvSearch'");
    target.tvSearch = finder.castView(view, R.id.tv_search, "field 'tvSearch'");
    view = finder.findRequiredView(source, R.id.srl_main, "field 'srlMain'");
    target.srlMain = finder.castView(view, R.id.srl_main, "field 'srlMain'");
    view = finder.findRequiredView(source, R.id.banner, "field 'banner'");
    target.banner = finder.castView(view, R.id.banner, "field 'banner'");
    view = finder.findRequiredView(source, R.id.tv_notice, "field 'tvNotice'");
    target.tvNotice = finder.castView(view, R.id.tv_notice, "field 'tvNotice'");
    view = finder.findRequiredView(source, R.id.main_recom_view, "field 'mainRecomView'");
    target.mainRecomView = finder.castView(view, R.id.main_recom_view, "field 'mainRecomView'");
    view = finder.findRequiredView(source, R.id.float_info_view, "field 'floatInfoView'");
    target.floatInfoView = finder.castView(view, R.id.float_info_view, "field 'floatInfoView'");
  }

  @Override
  public void unbind(T target) {
    // Nulls every field, so MainFlagment callbacks that arrive after the view is gone find null.
    // Those callbacks check for it.
    target.tvSearch = null;
    target.srlMain = null;
    target.banner = null;
    target.tvNotice = null;
    target.mainRecomView = null;
    target.floatInfoView = null;
  }
}
