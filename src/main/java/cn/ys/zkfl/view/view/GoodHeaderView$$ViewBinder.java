/*
 * Binds the header view's layout children into the target's package-private fields by resource id,
 * and clears them again. bind looks up each of sixteen required views in source through the finder
 * and casts it to the field's declared type. unbind nulls those same sixteen fields, so the two
 * methods must be kept in step whenever a field is added or removed.
 */
package cn.ys.zkfl.view.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ys.zkfl.R;
import cn.ys.zkfl.view.Layout.goodDetailHead.GoodDetailHeadView;
import cn.ys.zkfl.view.view.circleindicator.CircleIndicator2;
import cn.ys.zkfl.view.view.mBanner.MBanner;

public class GoodHeaderView$$ViewBinder<T extends GoodHeaderView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rvPics, "field 'rvPics'");
    target.rvPics = (RecyclerView) finder.castView(view, R.id.rvPics, "field 'rvPics'");
    view = finder.findRequiredView(source, R.id.indicator, "field 'indicator'");
    target.indicator = (CircleIndicator2) finder.castView(view, R.id.indicator, "field 'indicator'");
    view = finder.findRequiredView(source, R.id.tvGoodTitle, "field 'tvGoodTitle'");
    target.tvGoodTitle = (TextView) finder.castView(view, R.id.tvGoodTitle, "field 'tvGoodTitle'");
    // The layout id and the field name differ here: R.id.tvGoodCollect fills the field tvCollect,
    // and the description names the field.
    view = finder.findRequiredView(source, R.id.tvGoodCollect, "field 'tvCollect'");
    target.tvCollect = (TextView) finder.castView(view, R.id.tvGoodCollect, "field 'tvCollect'");
    view = finder.findRequiredView(source, R.id.tvSaleVolume, "field 'tvSaleVolume'");
    target.tvSaleVolume = (TextView) finder.castView(view, R.id.tvSaleVolume, "field 'tvSaleVolume'");
    view = finder.findRequiredView(source, R.id.tvFanliTutorial, "field 'tvFanliTutorial'");
    target.tvFanliTutorial = (TextView) finder.castView(view, R.id.tvFanliTutorial, "field 'tvFanliTutorial'");
    view = finder.findRequiredView(source, R.id.tvJiacheng, "field 'tvJiacheng'");
    target.tvJiacheng = (TextView) finder.castView(view, R.id.tvJiacheng, "field 'tvJiacheng'");
    // v1, v2 and v3 are typed as plain View, so they are assigned directly with no castView step.
    view = finder.findRequiredView(source, R.id.v1, "field 'v1'");
    target.v1 = view;
    view = finder.findRequiredView(source, R.id.v2, "field 'v2'");
    target.v2 = view;
    view = finder.findRequiredView(source, R.id.tvGuessULike, "field 'tvGuessULike'");
    target.tvGuessULike = (TextView) finder.castView(view, R.id.tvGuessULike, "field 'tvGuessULike'");
    view = finder.findRequiredView(source, R.id.rvRecommendGoods, "field 'rvRecommendGoods'");
    target.rvRecommendGoods = (RecyclerView) finder.castView(view, R.id.rvRecommendGoods, "field 'rvRecommendGoods'");
    view = finder.findRequiredView(source, R.id.rgPoints, "field 'rgPoints'");
    target.rgPoints = (RadioGroup) finder.castView(view, R.id.rgPoints, "field 'rgPoints'");
    view = finder.findRequiredView(source, R.id.v3, "field 'v3'");
    target.v3 = view;
    view = finder.findRequiredView(source, R.id.tvImageTxtDetail, "field 'tvImageTxtDetail'");
    target.tvImageTxtDetail = (TextView) finder.castView(view, R.id.tvImageTxtDetail, "field 'tvImageTxtDetail'");
    // The id good_detail_head fills goodDetailHeadView and bannerAD fills banner, so renaming
    // either layout id means changing these lookups as well.
    view = finder.findRequiredView(source, R.id.good_detail_head, "field 'goodDetailHeadView'");
    target.goodDetailHeadView = (GoodDetailHeadView) finder.castView(view, R.id.good_detail_head, "field 'goodDetailHeadView'");
    view = finder.findRequiredView(source, R.id.bannerAD, "field 'banner'");
    target.banner = (MBanner) finder.castView(view, R.id.bannerAD, "field 'banner'");
  }

  @Override
  public void unbind(T target) {
    target.rvPics = null;
    target.indicator = null;
    target.tvGoodTitle = null;
    target.tvCollect = null;
    target.tvSaleVolume = null;
    target.tvFanliTutorial = null;
    target.tvJiacheng = null;
    target.v1 = null;
    target.v2 = null;
    target.tvGuessULike = null;
    target.rvRecommendGoods = null;
    target.rgPoints = null;
    target.v3 = null;
    target.tvImageTxtDetail = null;
    target.goodDetailHeadView = null;
    target.banner = null;
  }
}
