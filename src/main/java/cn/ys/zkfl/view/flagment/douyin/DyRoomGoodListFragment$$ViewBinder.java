/*
 * Fills DyRoomGoodListFragment's seven view fields from its inflated layout and clears them again.
 * bind looks up each id with findRequiredView, which fails with the quoted field description when
 * the id is absent, then casts the view to the field's type. unbind nulls the same fields so the
 * fragment keeps no views once its view is destroyed.
 */
package cn.ys.zkfl.view.flagment.douyin;

import android.view.View;

import butterknife.ButterKnife;

import cn.ys.zkfl.R;

public class DyRoomGoodListFragment$$ViewBinder<T extends DyRoomGoodListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image_top, "field 'imageTop'");
    target.imageTop = finder.castView(view, R.id.image_top, "field 'imageTop'");
    view = finder.findRequiredView(source, R.id.tv_main_title, "field 'mainTitle'");
    target.mainTitle = finder.castView(view, R.id.tv_main_title, "field 'mainTitle'");
    view = finder.findRequiredView(source, R.id.tv_second_title, "field 'secondTitle'");
    target.secondTitle = finder.castView(view, R.id.tv_second_title, "field 'secondTitle'");
    view = finder.findRequiredView(source, R.id.iv_live_status, "field 'ivLiveStatus'");
    target.ivLiveStatus = finder.castView(view, R.id.iv_live_status, "field 'ivLiveStatus'");
    view = finder.findRequiredView(source, R.id.btn_dy_room_go, "field 'btnGo'");
    target.btnGo = finder.castView(view, R.id.btn_dy_room_go, "field 'btnGo'");
    view = finder.findRequiredView(source, R.id.tv_num_desc, "field 'numDesc'");
    target.numDesc = finder.castView(view, R.id.tv_num_desc, "field 'numDesc'");
    // r_view is the list that the fragment fills with the room's goods.
    view = finder.findRequiredView(source, R.id.r_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.r_view, "field 'recyclerView'");
  }

  @Override
  public void unbind(T target) {
    // The fields cleared here mirror those set in bind exactly. A field added there needs clearing
    // here too.
    target.imageTop = null;
    target.mainTitle = null;
    target.secondTitle = null;
    target.ivLiveStatus = null;
    target.btnGo = null;
    target.numDesc = null;
    target.recyclerView = null;
  }
}
