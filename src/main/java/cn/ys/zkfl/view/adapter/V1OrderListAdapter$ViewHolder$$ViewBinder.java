/*
 * Wires the order-row views of the adapter's holder to their layout ids and then releases them.
 * bind looks up each required view under the source with the Finder, casts it to the field's type
 * and stores it directly in the holder's package-private field. unbind nulls the same seventeen
 * fields. The holder constructor calls ButterKnife.bind, which runs bind, so every field is set
 * before the constructor goes on to use icCoin.
 */
package cn.ys.zkfl.view.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ys.zkfl.R;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * The type bound T lets one binder fill the holder or any subclass of it. The class must sit in
 * the holder's package because it writes the holder's package-private fields directly.
 */
public class V1OrderListAdapter$ViewHolder$$ViewBinder<T extends V1OrderListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails when the id is absent from the view tree, and the quoted field
        // text names the field in that error. castView then checks the view against the field's
        // type. tvButieArard is looked up under the id tvButieAward, so renaming either side means
        // editing both strings here.
        target.orderImg = (SimpleDraweeView) finder.castView((View) finder.findRequiredView(source, R.id.order_img, "field 'orderImg'"), R.id.order_img, "field 'orderImg'");
        target.mainTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.main_title, "field 'mainTitle'"), R.id.main_title, "field 'mainTitle'");
        target.orderTrulyPay = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.order_truly_pay, "field 'orderTrulyPay'"), R.id.order_truly_pay, "field 'orderTrulyPay'");
        target.orderGoodCount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.order_good_count, "field 'orderGoodCount'"), R.id.order_good_count, "field 'orderGoodCount'");
        target.orderTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.order_time, "field 'orderTime'"), R.id.order_time, "field 'orderTime'");
        target.expectFq = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.expect_fq, "field 'expectFq'"), R.id.expect_fq, "field 'expectFq'");
        target.orderNumInfo = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.order_num_info, "field 'orderNumInfo'"), R.id.order_num_info, "field 'orderNumInfo'");
        target.bottomTip = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.bottom_tip, "field 'bottomTip'"), R.id.bottom_tip, "field 'bottomTip'");
        target.orderState = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.order_state, "field 'orderState'"), R.id.order_state, "field 'orderState'");
        target.tvJc = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvJc, "field 'tvJc'"), R.id.tvJc, "field 'tvJc'");
        target.icCoin = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.icCoin, "field 'icCoin'"), R.id.icCoin, "field 'icCoin'");
        target.tvJiachengAward = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvJiachengAward, "field 'tvJiachengAward'"), R.id.tvJiachengAward, "field 'tvJiachengAward'");
        target.tvButieArard = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvButieAward, "field 'tvButieArard'"), R.id.tvButieAward, "field 'tvButieArard'");
        target.tvJcDetail = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_reward_jc_detail, "field 'tvJcDetail'"), R.id.tv_reward_jc_detail, "field 'tvJcDetail'");
        target.btnJcStatus = (Button) finder.castView((View) finder.findRequiredView(source, R.id.btn_reward_jc_status, "field 'btnJcStatus'"), R.id.btn_reward_jc_status, "field 'btnJcStatus'");
        target.tvJcDesc = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_reward_jc_Desc, "field 'tvJcDesc'"), R.id.tv_reward_jc_Desc, "field 'tvJcDesc'");
        target.tvAssessCode = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_access_code, "field 'tvAssessCode'"), R.id.tv_access_code, "field 'tvAssessCode'");
    }

    @Override
    public void unbind(T target) {
        // Clears every field that bind set and leaves mView alone, so a holder kept after unbind
        // no longer references the row's views.
        target.orderImg = null;
        target.mainTitle = null;
        target.orderTrulyPay = null;
        target.orderGoodCount = null;
        target.orderTime = null;
        target.expectFq = null;
        target.orderNumInfo = null;
        target.bottomTip = null;
        target.orderState = null;
        target.tvJc = null;
        target.icCoin = null;
        target.tvJiachengAward = null;
        target.tvButieArard = null;
        target.tvJcDetail = null;
        target.btnJcStatus = null;
        target.tvJcDesc = null;
        target.tvAssessCode = null;
    }
}
