/*
 * Shows a user's collected goods in a paged RecyclerView and supports a selection mode for
 * choosing which goods to delete. PagedListAdapter supplies items, and the id-based diff callback
 * decides which rows are refreshed. onBindViewHolder builds each row: a platform-labelled title
 * chosen by goodType, the shop, the sold count, prices, the coupon tag and a checkbox icon. Two
 * adapter-wide flags are shared by every row. allOpen shows the checkbox column and turns row
 * clicks into check toggles, and allCheck marks every row as checked. The show, hide, check-all
 * and uncheck-all methods change a flag and then rebind the whole list. getDeletedItmes then reads
 * the per-item check flags from the current page list.
 */
package cn.ys.zkfl.view.adapter;

import android.arch.paging.PagedList;
import android.arch.paging.PagedListAdapter;
import android.net.Uri;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ys.zkfl.MyApplication;
import cn.ys.zkfl.R;
import cn.ys.zkfl.commonlib.utils.Arith;
import cn.ys.zkfl.commonlib.utils.CommonUtils;
import cn.ys.zkfl.domain.entity.GoodCollectVo;
import cn.ys.zkfl.view.Layout.RoundBackGroundColorSpan;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jakewharton.rxbinding.view.RxView;
import com.zhy.android.percent.support.PercentRelativeLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/**
 * Any RecyclerView.ViewHolder is accepted in the signature, but onCreateViewHolder only ever
 * creates ItemViewHolder, which lets onBindViewHolder cast without a check.
 */
public class GoodCollectPageAdapter extends PagedListAdapter<GoodCollectVo, RecyclerView.ViewHolder> {

    /**
     * Receives clicks on a row only while selection mode is off; in selection mode a click toggles
     * the row's check state instead.
     */
    public interface OnActionListener {
        void onItemClick(GoodCollectVo good);
    }

    /**
     * When true, every row draws as checked and row clicks are ignored, but the items' own check
     * flags are left unchanged.
     */
    private boolean allCheck = false;

    /**
     * Selection-mode flag: true shows each row's checkbox area and makes a click toggle that row's
     * check state.
     */
    private boolean allOpen = false;

    public boolean isAllCheck() {
        return allCheck;
    }

    //显示时间用的
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("M月d日");

    /**
     * The diff callback is static, so it already exists before this constructor passes it to the
     * superclass.
     */
    public GoodCollectPageAdapter() {
        super(mDiffCallback);
    }

    /**
     * Items are matched by id; contents never count as the same, so a refreshed row is always
     * rebound.
     */
    private static DiffUtil.ItemCallback<GoodCollectVo> mDiffCallback = new DiffUtil.ItemCallback<GoodCollectVo>() {
        @Override
        public boolean areItemsTheSame(GoodCollectVo oldItem, GoodCollectVo newItem) {
            // Two rows are the same item only when the ids compare equal with ==.
            return oldItem.getId() == newItem.getId();
        }

        @Override
        public boolean areContentsTheSame(GoodCollectVo oldItem, GoodCollectVo newItem) {
            return false;
        }
    };

    private OnActionListener onActionListener;

    public void setOnActionListener(OnActionListener onActionListener) {
        this.onActionListener = onActionListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false, as RecyclerView requires, so that the RecyclerView
        // attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_good_collect, parent, false);
        return new ItemViewHolder(view);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // With placeholders a paged list may return null here; the resulting exception is caught
        // by the catch at the end of this method.
        final GoodCollectVo item = getItem(position);
        final ItemViewHolder currentHolder = ((ItemViewHolder) holder);

        // Any exception thrown while binding is only logged, and the views not yet set keep
        // whatever the recycled holder showed before.
        try {
            //设置商品名称
            String goodsTitle = item.getGoodsTitle();
            // When the title is empty the title view is not updated, so a recycled row keeps its
            // previous title.
            if (!TextUtils.isEmpty(goodsTitle)) {
                // Each platform branch puts a label and a space before the title and draws a
                // rounded colour badge over the label alone: the span runs from 0 to the label
                // length. A two-character label uses 0 to 2, and a three-character label such as
                // the one for type 3 uses 0 to 3, so the space stays outside the badge.
                if (1 == item.getGoodType()) {
                    //淘宝
                    int bg_color = MyApplication.getMyapplication().getResources().getColor(R.color.tb_bg_color);
                    String tbTitile = "淘宝 " + goodsTitle;
                    SpannableString spannableString = new SpannableString(tbTitile);
                    RoundBackGroundColorSpan tbSpan = new RoundBackGroundColorSpan(bg_color, bg_color);
                    spannableString.setSpan(tbSpan, 0, 2, Spannable
                            .SPAN_INCLUSIVE_INCLUSIVE);
                    currentHolder.myorderItemGoodTitletext.setText(spannableString);
                } else if (2 == item.getGoodType()) {
                    //天猫
                    int bg_color = MyApplication.getMyapplication().getResources().getColor(R.color.tmall_bg_color);
                    String tbTitile = "天猫 " + goodsTitle;
                    SpannableString spannableString = new SpannableString(tbTitile);
                    RoundBackGroundColorSpan tbSpan = new RoundBackGroundColorSpan(bg_color, bg_color);
                    spannableString.setSpan(tbSpan, 0, 2, Spannable
                            .SPAN_INCLUSIVE_INCLUSIVE);
                    currentHolder.myorderItemGoodTitletext.setText(spannableString);
                } else if (3 == item.getGoodType()) {
                    //拼多多
                    int bg_color = MyApplication.getMyapplication().getResources().getColor(R.color.pdd_bg_color);
                    String tbTitile = "拼多多 " + goodsTitle;
                    SpannableString spannableString = new SpannableString(tbTitile);
                    RoundBackGroundColorSpan tbSpan = new RoundBackGroundColorSpan(bg_color, bg_color);
                    spannableString.setSpan(tbSpan, 0, 3, Spannable
                            .SPAN_INCLUSIVE_INCLUSIVE);
                    currentHolder.myorderItemGoodTitletext.setText(spannableString);
                } else if (5 == item.getGoodType()) {
                    //京东:
                    int bg_color = MyApplication.getMyapplication().getResources().getColor(R.color.jd_bg_color);
                    String tbTitile = "京东 " + goodsTitle;
                    SpannableString spannableString = new SpannableString(tbTitile);
                    RoundBackGroundColorSpan tbSpan = new RoundBackGroundColorSpan(bg_color, bg_color);
                    spannableString.setSpan(tbSpan, 0, 2, Spannable
                            .SPAN_INCLUSIVE_INCLUSIVE);
                    currentHolder.myorderItemGoodTitletext.setText(spannableString);
                } else if (6 == item.getGoodType()) {
                    //唯品会:
                    int bg_color = MyApplication.getMyapplication().getResources().getColor(R.color.vip_bg_color);
                    String tbTitile = "唯品会 " + goodsTitle;
                    SpannableString spannableString = new SpannableString(tbTitile);
                    RoundBackGroundColorSpan tbSpan = new RoundBackGroundColorSpan(bg_color, bg_color);
                    spannableString.setSpan(tbSpan, 0, 3, Spannable
                            .SPAN_INCLUSIVE_INCLUSIVE);
                    currentHolder.myorderItemGoodTitletext.setText(spannableString);
                } else if (7 == item.getGoodType()) {
                    //苏宁:
                    int bg_color = MyApplication.getMyapplication().getResources().getColor(R.color.suning_bg_color);
                    String tbTitile = "苏宁 " + goodsTitle;
                    SpannableString spannableString = new SpannableString(tbTitile);
                    RoundBackGroundColorSpan tbSpan = new RoundBackGroundColorSpan(bg_color, bg_color);
                    spannableString.setSpan(tbSpan, 0, 2, Spannable
                            .SPAN_INCLUSIVE_INCLUSIVE);
                    currentHolder.myorderItemGoodTitletext.setText(spannableString);
                } else if (8 == item.getGoodType()) {
                    //考拉:
                    int bg_color = MyApplication.getMyapplication().getResources().getColor(R.color.kaola_bg_color);
                    String tbTitile = "考拉 " + goodsTitle;
                    SpannableString spannableString = new SpannableString(tbTitile);
                    RoundBackGroundColorSpan tbSpan = new RoundBackGroundColorSpan(bg_color, bg_color);
                    spannableString.setSpan(tbSpan, 0, 2, Spannable
                            .SPAN_INCLUSIVE_INCLUSIVE);
                    currentHolder.myorderItemGoodTitletext.setText(spannableString);
                } else if (9 == item.getGoodType()) {
                    //抖音:
                    //设置背景
                    int bg_color = MyApplication.getMyapplication().getResources().getColor(R.color.dy_bg_color);
                    String tbTitile = "抖音 " + goodsTitle;
                    SpannableString spannableString = new SpannableString(tbTitile);
                    RoundBackGroundColorSpan tbSpan = new RoundBackGroundColorSpan(bg_color, bg_color);
                    spannableString.setSpan(tbSpan, 0, 2, Spannable
                            .SPAN_INCLUSIVE_INCLUSIVE);
                    currentHolder.myorderItemGoodTitletext.setText(spannableString);
                } else {
                    // Types without a platform label show the bare title.
                    currentHolder.myorderItemGoodTitletext.setText(goodsTitle);

                }
            }
            String storeName = item.getStoreName();
            if (!TextUtils.isEmpty(storeName)) {
                currentHolder.shopName.setText(storeName);
            } else {
                // Cleared explicitly so a recycled row does not show another item's shop name.
                currentHolder.shopName.setText("");
            }
            int soldout = item.getSoldout();
            // Type 9 shows sales in units of ten thousand with a "w" suffix. For example, 12345
            // sold becomes 1.2345, which goes to Arith.roundString with one decimal place before
            // "w" is appended; other types show the raw count.
            if (9 == item.getGoodType()) {
                currentHolder.sellSum.setText(MyApplication.getContext().getString(R.string.text_good_sellout_sum,
                        String.format("%sw", Arith.roundString(soldout / 10000f, 1))));
            } else {
                currentHolder.sellSum.setText(MyApplication.getContext().getString(R.string.text_good_sellout, String.valueOf(soldout)));
            }
            //设置原价
            float originPrice = item.getOriginPrice();
            // Only types 1, 2, 3 and 5 have their own price format string; every other type falls
            // back to the generic "原价 " prefix.
            if (1 == item.getGoodType()) {
                //淘宝
                currentHolder.resultOriginPrice.setText(MyApplication.getMyapplication().getString(R.string.text_good_tb_price, CommonUtils.parseOriginMoney(originPrice)));
            } else if (2 == item.getGoodType()) {
                //天猫
                currentHolder.resultOriginPrice.setText(MyApplication.getMyapplication().getString(R.string.text_good_tamll_price, CommonUtils.parseOriginMoney(originPrice)));
            } else if (3 == item.getGoodType()) {
                //拼多多
                currentHolder.resultOriginPrice.setText(MyApplication.getMyapplication().getString(R.string.text_good_pdd_price, CommonUtils.parseOriginMoney(originPrice)));
            } else if (5 == item.getGoodType()) {
                //京东:
                currentHolder.resultOriginPrice.setText(MyApplication.getMyapplication().getString(R.string.text_good_jd_price, CommonUtils.parseOriginMoney(originPrice)));
            } else {
                currentHolder.resultOriginPrice.setText("原价 " + CommonUtils.parseOriginMoney(originPrice));
            }
            int effective = item.getEffective();
            // Only an effective value of 1 shows the true price, the fan amount and a possible
            // coupon; any other value hides both price and coupon and shows the no-fanli text.
            if (1 == effective) {
                currentHolder.resultTruePrice.setVisibility(View.VISIBLE);
                //设置券后价，文字要大一些，所以要缩放下
                SpannableString promotionPrice = SpannableString.valueOf(CommonUtils.formatYuan(item.getTruePrice()));
                RelativeSizeSpan leftDateSizeSpan2 = new RelativeSizeSpan(0.6f);//0.6f表示默认字体大小的60%
                // The span covers index 0 to 1 only, so just the first character of the formatted
                // price is drawn at 60% size.
                promotionPrice.setSpan(leftDateSizeSpan2, 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                currentHolder.resultTruePrice.setText(promotionPrice);

                //设置返利
                float fan = item.getFan();
                currentHolder.resultFanliInfo.setText(MyApplication.getMyapplication().getString(R.string
                        .text_good_fan, CommonUtils.parseOriginMoney(fan)));
                //设置优惠券，使用券的状态才显示，否则不显示

                int coupon = item.getCoupon();
                boolean couponFlag = item.isCoupon();
                // The coupon amount is printed as an integer from getCoupon, but whether the tag
                // appears depends only on isCoupon.
                if (couponFlag) {
                    //必须是有券的，此标签才显示
                    currentHolder.resultCouponInfo.setVisibility(View.VISIBLE);
                    currentHolder.resultCouponInfo.setText(MyApplication.getMyapplication().getString(R.string
                            .text_good_coupon, String.valueOf(coupon)));
                } else {
                    currentHolder.resultCouponInfo.setVisibility(View.GONE);
                }
            } else {
                currentHolder.resultTruePrice.setVisibility(View.GONE);
                currentHolder.resultCouponInfo.setVisibility(View.GONE);
                currentHolder.resultFanliInfo.setText(MyApplication.getContext().getString(R.string
                        .text_good_no_fanli));
            }
            //设置商品图片
            String goodsPic = item.getGoodsPic();
            if (!TextUtils.isEmpty(goodsPic)) {
                currentHolder.myorderItemGoodImage.setImageURI(Uri.parse(goodsPic));
            } else {
                // An empty picture URL shows the bundled default image, so a recycled row does not
                // keep an earlier product's picture.
                currentHolder.myorderItemGoodImage.setImageResource(R.mipmap.default_img);
            }
            //设置checkbox区域的显示
            if (allOpen) {
                currentHolder.checkboxArea.setVisibility(View.VISIBLE);
            } else {
                currentHolder.checkboxArea.setVisibility(View.GONE);
            }
            boolean checked=item.isCheck();
            // allCheck overrides the item flag for display only, so a row can look checked while
            // isCheck is still false.
            if (checked||allCheck) {
                currentHolder.checkedImg.setImageResource(R.mipmap.checked1);
            } else {
                currentHolder.checkedImg.setImageResource(R.mipmap.unchecked1);
            }
            // A new click subscription is made on every bind. throttleFirst lets through only the
            // first click in each one-second window, so a double tap opens an item or toggles a
            // check once.
            RxView.clicks(currentHolder.itemView)
                    .throttleFirst(1000, TimeUnit.MILLISECONDS)
                    .subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void aVoid) {
                            // allOpen and allCheck are read when the click happens, not when the
                            // row was bound, so a click always follows the current mode.
                            if (!allOpen) {
                                if (onActionListener != null) {
                                    onActionListener.onItemClick(item);
                                }

                            } else {
                                // While everything is checked, single rows cannot be toggled;
                                // unCheckAllItem must be called first.
                                if (allCheck) {
                                    return;
                                }
                                boolean check = item.isCheck();
                                updateItemCheckedState(currentHolder, item, !check);
                            }
                        }
                    });
        } catch (Exception e) {
            Log.e("GoodCollectPageAdapter", "onBindData,error=" + e.getMessage());
        }
    }

    /**
     * Each mode change rebinds every visible row, because the flags are read only in
     * onBindViewHolder.
     */
    public void showCheckedArea() {
        allOpen = true;
        notifyDataSetChanged();
    }

    public void hideCheckedArea() {
        allOpen = false;
        notifyDataSetChanged();
    }

    /**
     * Sets only the display flag; the items' own check flags stay as they were.
     */
    public void checkAllItem(){
        allCheck=true;
        notifyDataSetChanged();
    }

    public void unCheckAllItem(){
        allCheck = false;
        notifyDataSetChanged();
    }

    /**
     * Collects only items whose own check flag is true; allCheck is not consulted here, so after
     * checkAllItem this returns only the rows that were toggled one by one.
     */
    public List<GoodCollectVo> getDeletedItmes(){
        PagedList<GoodCollectVo> currentList = getCurrentList();
        List<GoodCollectVo> list = new ArrayList<>();
        for (GoodCollectVo vo:currentList) {
           if(vo.isCheck()){
               list.add(vo);
           }
        }
        return list;
    }
    /**
     * Changes the model flag and the icon directly without notifying the adapter, so a toggle does
     * not trigger a rebind or a diff.
     */
    public void updateItemCheckedState(ItemViewHolder currentHolder,GoodCollectVo  vo,boolean toCheck) {
        if (toCheck) {//当前未选中，要更新为 选中状态
            vo.setCheck(true);
            currentHolder.checkedImg.setImageResource(R.mipmap.checked1);
        } else {
            vo.setCheck(false);
            currentHolder.checkedImg.setImageResource(R.mipmap.unchecked1);
        }
    }

    /**
     * Fields are package-private so the generated ViewBinder in this package can assign them; the
     * constructor's ButterKnife.bind call fills them from the row view.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView checkedImg;
        RelativeLayout checkboxArea;
        SimpleDraweeView myorderItemGoodImage;
        TextView myorderItemGoodTitletext;
        TextView shopName;
        TextView sellSum;
        RelativeLayout goodTagArea;
        TextView resultOriginPrice;
        TextView resultTruePrice;
        TextView resultFanliInfo;
        TextView resultCouponInfo;
        RelativeLayout bottomArea;
        PercentRelativeLayout v1GoodArea;


        ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

        }
    }

 
}
