/*
 * Binds the widgets of one goods row to the fields of a SspmGoodsAdapter.ItemViewHolder through
 * ButterKnife. bind looks up each view by id under the given source view and stores it in the
 * matching holder field. unbind sets the same sixteen fields back to null. bind must run before
 * the holder reads its fields, and unbind reverses it for exactly the fields that bind sets.
 */
package cn.ys.zkfl.view.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ys.zkfl.R;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Works with any subtype of ItemViewHolder, so the same binder fills the fields that a subclass
 * inherits, and ButterKnife.bind(this, itemView) in the holder's constructor runs it.
 */
public class SspmGoodsAdapter$ItemViewHolder$$ViewBinder<T extends SspmGoodsAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // Each lookup uses findRequiredView, so a layout without one of these ids makes
        // ButterKnife throw and name the field in its message. castView then casts the found view
        // to the field's type and uses the same description if the cast fails.
        target.imageView = (SimpleDraweeView) finder.castView((View) finder.findRequiredView(source, R.id.myorder_item_good_image, "field 'imageView'"), R.id.myorder_item_good_image, "field 'imageView'");
        target.titleView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.myorder_item_good_titletext, "field 'titleView'"), R.id.myorder_item_good_titletext, "field 'titleView'");
        target.orginPriceView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.myorder_item_good_originprice, "field 'orginPriceView'"), R.id.myorder_item_good_originprice, "field 'orginPriceView'");
        target.handPriceView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.myorder_item_good_hand_price, "field 'handPriceView'"), R.id.myorder_item_good_hand_price, "field 'handPriceView'");
        target.discountPriceView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.myorder_item_good_discount_price, "field 'discountPriceView'"), R.id.myorder_item_good_discount_price, "field 'discountPriceView'");
        target.sellOutView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.myorder_item_good_sellcount, "field 'sellOutView'"), R.id.myorder_item_good_sellcount, "field 'sellOutView'");
        // fanliInfo is declared as a plain View, so it is stored without the castView step that
        // every other field goes through.
        target.fanliInfo = (View) finder.findRequiredView(source, R.id.myorder_item_fanli_info, "field 'fanliInfo'");
        target.discountView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.myorder_item_good_discount, "field 'discountView'"), R.id.myorder_item_good_discount, "field 'discountView'");
        target.pricesaveView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.myorder_item_good_pricesaved, "field 'pricesaveView'"), R.id.myorder_item_good_pricesaved, "field 'pricesaveView'");
        target.dayLeftArea = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.myorder_dayLeft_area, "field 'dayLeftArea'"), R.id.myorder_dayLeft_area, "field 'dayLeftArea'");
        target.dayLeftText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.myorder_dayLeft_text, "field 'dayLeftText'"), R.id.myorder_dayLeft_text, "field 'dayLeftText'");
        target.tvTop = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_top, "field 'tvTop'"), R.id.tv_top, "field 'tvTop'");
        target.llTopContainer = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_top_container, "field 'llTopContainer'"), R.id.ll_top_container, "field 'llTopContainer'");
        target.tvSaleCount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_sale_count, "field 'tvSaleCount'"), R.id.tv_sale_count, "field 'tvSaleCount'");
        target.tvActivityDesc = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_activity_desc, "field 'tvActivityDesc'"), R.id.tv_activity_desc, "field 'tvActivityDesc'");
        target.tvActivityTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_activity_time, "field 'tvActivityTime'"), R.id.tv_activity_time, "field 'tvActivityTime'");

    }

    @Override
    public void unbind(T target) {

        // Clearing all sixteen fields drops the holder's references to the inflated row, and any
        // later access to these fields fails with a null pointer until bind runs again.
        target.imageView = null;
        target.titleView = null;
        target.orginPriceView = null;
        target.handPriceView = null;
        target.discountPriceView = null;
        target.sellOutView = null;
        target.fanliInfo = null;
        target.discountView = null;
        target.pricesaveView = null;
        target.dayLeftArea = null;
        target.dayLeftText = null;
        target.tvTop = null;
        target.llTopContainer = null;
        target.tvSaleCount = null;
        target.tvActivityDesc = null;
        target.tvActivityTime = null;
    }
}
