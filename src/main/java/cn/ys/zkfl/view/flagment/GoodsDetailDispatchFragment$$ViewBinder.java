/*
 * Binds the view fields of GoodsDetailDispatchFragment to the views with matching ids under a
 * source, and clears them again. bind looks up each id with findRequiredView, which throws with
 * the quoted field description if the id is missing. It then casts the view to the field's
 * declared type. unbind nulls the same fields so the fragment keeps no views after its own view is
 * destroyed.
 */
package cn.ys.zkfl.view.flagment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ys.zkfl.R;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * The bound on T lets the binder assign the package-private fields of the fragment, or of any
 * subclass, directly.
 */
public class GoodsDetailDispatchFragment$$ViewBinder<T extends GoodsDetailDispatchFragment>
        implements ButterKnife.ViewBinder<T> {
    /**
     * source is the root view that the fragment passes to ButterKnife.bind in onCreateView; the
     * string argument is used only in the error message when an id is absent or has the wrong
     * type.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One scratch variable is reused for every lookup; each found view is stored in its field
        // before the next lookup overwrites it.
        View view;
        view = finder.findRequiredView(source, R.id.iv_back, "field 'backImage'");
        target.backImage = finder.castView(view, R.id.iv_back, "field 'backImage'");
        view = finder.findRequiredView(source, R.id.sdv_goods, "field 'goodImage'");
        target.goodImage = finder.castView(view, R.id.sdv_goods, "field 'goodImage'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'goodTitle'");
        target.goodTitle = finder.castView(view, R.id.tv_title, "field 'goodTitle'");
        view = finder.findRequiredView(source, R.id.tv_price, "field 'goodPrice'");
        target.goodPrice = finder.castView(view, R.id.tv_price, "field 'goodPrice'");
        view = finder.findRequiredView(source, R.id.tv_seller_count, "field 'goodSellerCount'");
        target.goodSellerCount = finder.castView(view, R.id.tv_seller_count, "field 'goodSellerCount'");
        view = finder.findRequiredView(source, R.id.acquire_coupon_button, "field 'acquireCouponButton'");
        target.acquireCouponButton = finder.castView(view, R.id.acquire_coupon_button, "field 'acquireCouponButton'");
        view = finder.findRequiredView(source, R.id.common_vip_image, "field 'commonVipImage'");
        target.commonVipImage = finder.castView(view, R.id.common_vip_image, "field 'commonVipImage'");
        view = finder.findRequiredView(source, R.id.common_vip_text_1, "field 'commonVipText1'");
        target.commonVipText1 = finder.castView(view, R.id.common_vip_text_1, "field 'commonVipText1'");
        view = finder.findRequiredView(source, R.id.common_vip_text_2, "field 'commonVipText2'");
        target.commonVipText2 = finder.castView(view, R.id.common_vip_text_2, "field 'commonVipText2'");
        view = finder.findRequiredView(source, R.id.no_common_vip_image, "field 'noCommonVipImage'");
        target.noCommonVipImage = finder.castView(view, R.id.no_common_vip_image, "field 'noCommonVipImage'");
        view = finder.findRequiredView(source, R.id.no_common_vip_text_1, "field 'noCommonVipText1'");
        target.noCommonVipText1 = finder.castView(view, R.id.no_common_vip_text_1, "field 'noCommonVipText1'");
        view = finder.findRequiredView(source, R.id.no_common_vip_text_2, "field 'noCommonVipText2'");
        target.noCommonVipText2 = finder.castView(view, R.id.no_common_vip_text_2, "field 'noCommonVipText2'");
        view = finder.findRequiredView(source, R.id.tv_dsj, "field 'dsjText'");
        target.dsjText = finder.castView(view, R.id.tv_dsj, "field 'dsjText'");
        // showTbDetailArea is declared as a plain View, so it needs no castView; any view type
        // under this id is accepted.
        view = finder.findRequiredView(source, R.id.ll_show_tb_detail, "field 'showTbDetailArea'");
        target.showTbDetailArea = view;
        view = finder.findRequiredView(source, R.id.show_tb_detail_text, "field 'showTbDetailText'");
        target.showTbDetailText = finder.castView(view, R.id.show_tb_detail_text, "field 'showTbDetailText'");
    }

    /**
     * Called through ButterKnife.unbind in onDestroyView; every field that bind sets must be
     * nulled here, so a field added to bind needs a matching line in this method.
     */
    @Override
    public void unbind(T target) {
        target.backImage = null;
        target.goodImage = null;
        target.goodTitle = null;
        target.goodPrice = null;
        target.goodSellerCount = null;
        target.acquireCouponButton = null;
        target.commonVipImage = null;
        target.commonVipText1 = null;
        target.commonVipText2 = null;
        target.noCommonVipImage = null;
        target.noCommonVipText1 = null;
        target.noCommonVipText2 = null;
        target.dsjText = null;
        target.showTbDetailArea = null;
        target.showTbDetailText = null;
    }
}
