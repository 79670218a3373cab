/*
 * Connects the 20 annotated view fields of SelectedGoodFragment to the views in its inflated
 * layout, then lets them go again. bind looks up each id in source through the Finder and casts
 * the result to the field's declared type. unbind clears the same fields. The two methods list the
 * same fields in the same order, so a binding added to the fragment needs a matching line in each.
 */
package cn.ys.zkfl.view.flagment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ys.zkfl.R;

public class SelectedGoodFragment$$ViewBinder<T extends SelectedGoodFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two steps. First, findRequiredView fails with an error that carries the
   * quoted description when the id is not in source. Then castView turns the plain View into the
   * field's type, so a layout whose view type differs from the field also fails here instead of at
   * first use. The description repeats the field name as it stands, which is why the nzjh_rview
   * lookup reports nzRview.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The local view is reused for every lookup, and only the field assignment keeps a reference,
    // so each pair of lines stands alone and their order does not matter.
    view = finder.findRequiredView(source, R.id.tehui_rview, "field 'tehuiRview'");
    target.tehuiRview = finder.castView(view, R.id.tehui_rview, "field 'tehuiRview'");
    view = finder.findRequiredView(source, R.id.nzjh_rview, "field 'nzRview'");
    target.nzRview = finder.castView(view, R.id.nzjh_rview, "field 'nzRview'");
    view = finder.findRequiredView(source, R.id.lz_rview, "field 'lzRview'");
    target.lzRview = finder.castView(view, R.id.lz_rview, "field 'lzRview'");
    view = finder.findRequiredView(source, R.id.meishi_rview, "field 'meishiRview'");
    target.meishiRview = finder.castView(view, R.id.meishi_rview, "field 'meishiRview'");
    view = finder.findRequiredView(source, R.id.jiaju_rview, "field 'jiajuRview'");
    target.jiajuRview = finder.castView(view, R.id.jiaju_rview, "field 'jiajuRview'");
    view = finder.findRequiredView(source, R.id.sport_rview, "field 'sportRview'");
    target.sportRview = finder.castView(view, R.id.sport_rview, "field 'sportRview'");
    view = finder.findRequiredView(source, R.id.tehui_more, "field 'tehuiMore'");
    target.tehuiMore = finder.castView(view, R.id.tehui_more, "field 'tehuiMore'");
    view = finder.findRequiredView(source, R.id.nzjh_more, "field 'nzjhMore'");
    target.nzjhMore = finder.castView(view, R.id.nzjh_more, "field 'nzjhMore'");
    view = finder.findRequiredView(source, R.id.lz_more, "field 'lzMore'");
    target.lzMore = finder.castView(view, R.id.lz_more, "field 'lzMore'");
    view = finder.findRequiredView(source, R.id.meishi_more, "field 'meishiMore'");
    target.meishiMore = finder.castView(view, R.id.meishi_more, "field 'meishiMore'");
    view = finder.findRequiredView(source, R.id.jiaju_more, "field 'jiajuMore'");
    target.jiajuMore = finder.castView(view, R.id.jiaju_more, "field 'jiajuMore'");
    view = finder.findRequiredView(source, R.id.sport_more, "field 'sportMore'");
    target.sportMore = finder.castView(view, R.id.sport_more, "field 'sportMore'");
    view = finder.findRequiredView(source, R.id.channel_tehui, "field 'tehuiButton'");
    target.tehuiButton = finder.castView(view, R.id.channel_tehui, "field 'tehuiButton'");
    view = finder.findRequiredView(source, R.id.channel_nzjh, "field 'nzjhButton'");
    target.nzjhButton = finder.castView(view, R.id.channel_nzjh, "field 'nzjhButton'");
    view = finder.findRequiredView(source, R.id.channel_lz, "field 'lzButton'");
    target.lzButton = finder.castView(view, R.id.channel_lz, "field 'lzButton'");
    view = finder.findRequiredView(source, R.id.channel_meishi, "field 'meishiButton'");
    target.meishiButton = finder.castView(view, R.id.channel_meishi, "field 'meishiButton'");
    view = finder.findRequiredView(source, R.id.channel_jiaju, "field 'jiajuButton'");
    target.jiajuButton = finder.castView(view, R.id.channel_jiaju, "field 'jiajuButton'");
    view = finder.findRequiredView(source, R.id.channel_sport, "field 'sportButton'");
    target.sportButton = finder.castView(view, R.id.channel_sport, "field 'sportButton'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.jxsc_jd_icon, "field 'jxscJDIcon'");
    target.jxscJDIcon = finder.castView(view, R.id.jxsc_jd_icon, "field 'jxscJDIcon'");
  }

  /**
   * Sets every field bound above back to null, so the fragment keeps no reference to a view
   * hierarchy that has been torn down. From then until the next bind, any code in the fragment
   * that reads these fields gets null.
   */
  @Override public void unbind(T target) {
    target.tehuiRview = null;
    target.nzRview = null;
    target.lzRview = null;
    target.meishiRview = null;
    target.jiajuRview = null;
    target.sportRview = null;
    target.tehuiMore = null;
    target.nzjhMore = null;
    target.lzMore = null;
    target.meishiMore = null;
    target.jiajuMore = null;
    target.sportMore = null;
    target.tehuiButton = null;
    target.nzjhButton = null;
    target.lzButton = null;
    target.meishiButton = null;
    target.jiajuButton = null;
    target.sportButton = null;
    target.tvTitle = null;
    target.jxscJDIcon = null;
  }
}
