/*
 * Shows one remote order as a card with a shop header, payment and count lines, a tracking or
 * order state, a list of sub-order rows and an optional award line. Construction inflates
 * view_remote_tb_order into this frame and binds the child fields. After that, notifyDataChanged
 * fills the card from a RemoteTbPo and calls notifyTimeAndState for the state, time and rebate
 * text. Sub-order rows are reused across calls through a pool of detached rows. Clicks go to an
 * optional Action, which receives either the id of the last bound order or the state label that
 * was tapped while a tracking failure was shown.
 */
package cn.ys.zkfl.view.Layout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ys.zkfl.MyApplication;
import cn.ys.zkfl.R;
import cn.ys.zkfl.commonlib.utils.CommonUtils;
import cn.ys.zkfl.domain.entity.RemoteTbPo;

import com.facebook.drawee.view.SimpleDraweeView;

import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.Date;
import java.util.List;

public class RemoteTbView extends FrameLayout {

    /**
     * These fields are filled by the view binder from the inflated layout and stay null until
     * initView has bound them.
     */
    TextView                    goodTitle;
    TextView                    goodOrderStatus;
    LinearLayout                llSubOrder;
    TextView                    tvPay;
    TextView                    tvGoodsCount;
    TextView                    tvOrderNumInfo;
    TextView                    tvPredictFan;
    TextView                    tvOrderTime;
    TextView                    tvOrderDesc;
    SimpleDraweeView            leftTopImageView;
    TextView                    tvFindOrder;
    TextView                    icCoin;
    TextView                    tvJiachengAward;

    private View contentView;
    /**
     * Set on each notifyDataChanged and read by the find-order click, so the callback gets the id
     * of the most recently shown order, or null if nothing has been bound yet.
     */
    private String orderID;

    /**
     * Static, so one formatter is shared by every instance. Only notifyTimeAndState uses it, to
     * format the tracking time.
     */
    @SuppressLint("SimpleDateFormat")
    private static SimpleDateFormat dateFormat  = new SimpleDateFormat("yyyy-MM-dd HH:mm");;
    /**
     * Pool of sub-order rows taken out of llSubOrder when a later order has fewer sub-orders; a
     * pooled row is reused before any new row is inflated.
     */
    private ArrayDeque<View>        cachedChildViews;
    /**
     * Optional listener. Both click handlers check it for null, so leaving it unset makes the
     * clicks do nothing.
     */
    private Action                  action;

    public void setAction(Action action) {
        this.action = action;
    }

    public RemoteTbView(Context context) {
        this(context, null);
    }

    public RemoteTbView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All three constructors end here, so initView runs whether the view is created from code or
     * from XML.
     */
    public RemoteTbView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs,defStyleAttr);
        initView();
    }

    private void initView() {
        cachedChildViews = new ArrayDeque<>();
        // When the card is added in code without its own params, it keeps these: full parent width
        // and the height of its content.
        FrameLayout.LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setLayoutParams(params);
        // Inflating with this as the root attaches the layout to the frame, so contentView is the
        // card itself and the lookups search the whole card.
        contentView = View.inflate(getContext(), R.layout.view_remote_tb_order, this);
        // Must come before the listener and typeface setup below, because tvFindOrder,
        // goodOrderStatus and icCoin are null until they are bound.
        ButterKnife.bind(this, contentView);
        tvFindOrder.setOnClickListener((v) -> {
            if (action != null) {
                action.onfindLostOrder(orderID);
            }
        });
        goodOrderStatus.setOnClickListener((v) -> {
            if (goodOrderStatus != null) {
                // Index 2 of getCompoundDrawables is the right-hand drawable. notifyTimeAndState
                // sets it only for order state -2, so this click reaches onTrackFailClick only
                // while a tracking failure is shown.
                if (goodOrderStatus.getCompoundDrawables()[2] != null) {
                    if (action != null) {
                        action.onTrackFailClick(v);
                    }
                }
            }
        });
        // icCoin draws its text in an icon font loaded from the app assets; the font is loaded
        // again for every new card.
        icCoin.setTypeface(Typeface.createFromAsset(MyApplication.getContext().getAssets(), "iconfront/iconfont_kit.ttf"));
    }

    /**
     * Fills the card from one order, and a null order leaves the card unchanged. Empty values are
     * skipped, so when the card is reused for another order, an empty shop name or fee keeps the
     * text of the previous order.
     */
    public void notifyDataChanged(RemoteTbPo remoteTbPo) {
        if (remoteTbPo == null) {
            return;
        }
        // Any exception in the steps below is only logged. A failure partway through leaves the
        // earlier fields updated and the later ones as they were.
        try {
            //shopName
            String shopName = remoteTbPo.getShopName();
            if (!TextUtils.isEmpty(shopName)) {
                goodTitle.setText(shopName);
            }

            //actualFee
            String actualFee = remoteTbPo.getActualFee();
            if (!TextUtils.isEmpty(actualFee)) {
                tvPay.setText(getResources().getString(R.string.text_remote_order_pay, actualFee));
            }

            //goods count
            int goodsCount = remoteTbPo.getGoodsCount();
            // The count is always written, so a count of 0 is shown rather than skipped.
            tvGoodsCount.setText(getResources().getString(R.string.text_remote_goods_count, String.valueOf(goodsCount)));

            //order number
            orderID = remoteTbPo.getOrderId();
            tvOrderNumInfo.setText(getResources().getString(R.string.text_remote_order_num_info, orderID));
            //order img
            String imgUrl = remoteTbPo.getShopImg();
            if (!TextUtils.isEmpty(imgUrl)) {
                // Visibility is set on both paths because a reused card may have hidden the image
                // for an earlier order.
                leftTopImageView.setVisibility(VISIBLE);
                leftTopImageView.setImageURI(imgUrl);
            } else {
                leftTopImageView.setVisibility(GONE);
            }
            //bind State and time;
            notifyTimeAndState(remoteTbPo);
            //bind subs
            List<RemoteTbPo.RemoteSubTbPo> subOrders = remoteTbPo.getSubOrders();
            // When subOrders is null, the rows already shown stay as they are.
            if (llSubOrder != null) {
                if (null != subOrders) {
                    int childCount = llSubOrder.getChildCount();
                    int subOrderSize = subOrders.size();
                    // Example: with 2 rows shown and 5 sub-orders, the first 2 rows are rebound
                    // and 3 rows are taken from the pool or inflated, then appended. With 5 rows
                    // shown and 2 sub-orders, the first 2 rows are rebound and rows 4, 3 and 2 are
                    // moved into the pool.
                    if (subOrderSize >= childCount) {
                        for (int i = 0; i < childCount; i++) {
                            View childAt = llSubOrder.getChildAt(i);
                            RemoteTbPo.RemoteSubTbPo remoteSubTbPo = subOrders.get(i);
                            bindSubView(childAt, remoteSubTbPo);
                        }
                        for (int i = childCount; i < subOrderSize; i++) {
                            View ChildView = null;
                            if (cachedChildViews.isEmpty()) {
                                // Inflated without a parent, so the row's root layout params are
                                // not applied and addView gives it the default params of
                                // llSubOrder.
                                ChildView = View.inflate(getContext(), R.layout.view_remote_tb_sub_order, null);
                            }
                            else {
                                // A pooled row was removed from llSubOrder earlier, so it has no
                                // parent and can be added again.
                                ChildView = cachedChildViews.poll();
                            }
                            RemoteTbPo.RemoteSubTbPo remoteSubTbPo = subOrders.get(i);
                            bindSubView(ChildView, remoteSubTbPo);
                            llSubOrder.addView(ChildView);
                        }
                    } else {
                        for (int i = 0; i < subOrderSize; i++) {
                            View childAt = llSubOrder.getChildAt(i);
                            RemoteTbPo.RemoteSubTbPo remoteSubTbPo = subOrders.get(i);
                            bindSubView(childAt, remoteSubTbPo);
                        }
                        // Removing from the last index downward keeps the indices of the rows
                        // still to be removed valid.
                        for (int i = childCount - 1; i > subOrderSize - 1; i--) {
                            View Childtemp = llSubOrder.getChildAt(i);
                            // The row keeps its old content in the pool until bindSubView
                            // overwrites it.
                            cachedChildViews.offer(Childtemp);
                            llSubOrder.removeViewAt(i);
                        }
                    }
                }
            }

            //add jiacheng
            if(remoteTbPo.getTrackDetailPo() != null && !TextUtils.isEmpty(remoteTbPo.getTrackDetailPo().getJiachengYuan())){
                // The award line is shown only when the track detail exists and has a non-empty
                // award value; otherwise both it and the coin icon are hidden.
                String formatStr = getContext().getString(R.string.txt_predict_award_money);
                int colorId = R.color.main_orange;
                // Track status 4 selects the paid text in red and status 2 the invalid text in
                // gray; any other status keeps the predicted text in orange.
                if(remoteTbPo.getTrackDetailPo().getStatus() == 4){
                     formatStr = getContext().getString(R.string.txt_payed_award_money);
                    colorId = R.color.main_red;
                }else if(remoteTbPo.getTrackDetailPo().getStatus() == 2){
                    formatStr = getContext().getString(R.string.txt_invalid_award_money);
                    colorId = R.color.main_gray;
                }
                tvJiachengAward.setTextColor(MyApplication.getContext().getResources().getColor(colorId));
                // The chosen string is used as a format pattern, with the award value as its only
                // argument.
                tvJiachengAward.setText(String.format(formatStr,remoteTbPo.getTrackDetailPo().getJiachengYuan()));
                tvJiachengAward.setVisibility(View.VISIBLE);
                icCoin.setVisibility(View.VISIBLE);
            }else{
                tvJiachengAward.setVisibility(View.GONE);
                icCoin.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Log.e("RemoteTbView", "bindView,error=" + e.getMessage());
        }

    }

    /**
     * Does nothing when either the row or the sub-order is null. The row must be inflated from
     * view_remote_tb_sub_order, because its four children are looked up by id on every call.
     */
    private void bindSubView( View ChildView,RemoteTbPo.RemoteSubTbPo remoteSubTbPo) {
        // With no image URL the image is cleared; the rest of the sub-order is filled as usual.
        if (ChildView != null && remoteSubTbPo != null) {
            SimpleDraweeView image_left = ChildView.findViewById(R.id.image_left);
            TextView sub_title = ChildView.findViewById(R.id.sub_title);
            TextView sub_price = ChildView.findViewById(R.id.sub_price);
            TextView sub_quantity = ChildView.findViewById(R.id.sub_quantity);
            String subImageUrl = remoteSubTbPo.getImg();
            image_left.setImageURI(TextUtils.isEmpty(subImageUrl) ? null : Uri.parse(subImageUrl));
            //sub price
            String subPrice = remoteSubTbPo.getPrice();
            if (!TextUtils.isEmpty(subPrice)) {
                // As in the card header, an empty price or title leaves the row's previous text,
                // which matters for rows taken from the pool.
                sub_price.setText(subPrice);
            }
            //sub title
            String subTitle = remoteSubTbPo.getTitle();
            if (!TextUtils.isEmpty(subTitle)) {
                sub_title.setText(subTitle);
            }
            //sub quantity
            int subQuantity = remoteSubTbPo.getQuantity();
            // The quantity is always written, so a quantity of 0 is shown.
            sub_quantity.setText(getResources().getString(R.string.text_remote_order_sub_quantity, String.valueOf(subQuantity)));
        }
    }

    /**
     * Expects a non-null order because it reads the state immediately; notifyDataChanged checks
     * for null before calling it. Negative states describe tracking and show the tracking time.
     * States 0 and above show the rebate, the create time and the order's own status text.
     */
    public void notifyTimeAndState(RemoteTbPo remoteTbPo) {
        //order state
        int orderState = remoteTbPo.getOrderState();
        RemoteTbPo.TrackDetailPo trackPo = remoteTbPo.getTrackDetailPo();
        // For negative states the time line shows trackTime, read by Date as milliseconds since
        // the epoch and formatted as year-month-day hours:minutes. A negative state other than -1
        // or -2 updates only this time line.
        if (orderState < 0) {
            long trackTime = remoteTbPo.getTrackTime();
            tvOrderTime.setText(getResources().getString(R.string.text_remote_track_time, dateFormat.format(new Date(trackTime))));
            if (orderState == -1) {
                goodOrderStatus.setText(R.string.text_order_state_tracking);
                goodOrderStatus.setTextColor(getResources().getColor(R.color.remote_order_state_color));
                // Clearing the right drawable also disables the state-label click, which checks
                // for that drawable.
                goodOrderStatus.setCompoundDrawables(null, null, null, null);
                tvOrderDesc.setText(R.string.text_remote_order_tip_tracking);
                // While tracking, the predicted-rebate line shows a fixed literal label instead of
                // an amount.
                tvPredictFan.setText(getResources().getString(R.string.text_remote_order_predict_fan, "跟踪中"));
                tvPredictFan.setVisibility(VISIBLE);
                tvFindOrder.setVisibility(GONE);
            } else if (orderState == -2) {
                goodOrderStatus.setText(R.string.text_order_state_track_fail);
                goodOrderStatus.setTextColor(getResources().getColor(R.color.remote_order_text_track_fail));
                //init drawable
                {
                    // The icon is sized to a square the height of the label's text, because
                    // setCompoundDrawables uses the bounds already set on the drawable. Example:
                    // ascent -30 and descent 8 give a 38-pixel icon.
                    Drawable ques = getResources().getDrawable(R.mipmap.red_ques);
                    Paint.FontMetrics fm = goodOrderStatus.getPaint().getFontMetrics();
                    int textHeight = (int) (fm.descent - fm.ascent);
                    ques.setBounds(0, 0, textHeight, textHeight);
                    goodOrderStatus.setCompoundDrawables(null, null, ques, null);
                }
                tvOrderDesc.setText(R.string.text_remote_order_tip_track_fail);
                tvPredictFan.setVisibility(GONE);
                // This is the only place the find-order link is made visible, so onfindLostOrder
                // can be reached only after a tracking failure has been shown.
                tvFindOrder.setVisibility(VISIBLE);
            }
        } else {
            // trackPo may be null here, which gives a rebate of 0 and no create time or
            // rebate date.
            Integer fx = trackPo == null ? Integer.valueOf(0) : trackPo.getFx();
            tvPredictFan.setText(getResources().getString(R.string.text_remote_order_predict_fan, CommonUtils.parseMonkey(fx)));
            tvPredictFan.setVisibility(VISIBLE);
            tvFindOrder.setVisibility(GONE);
            // Resetting the drawable and color removes the failure styling that a reused card may
            // carry over from state -2.
            goodOrderStatus.setCompoundDrawables(null, null, null, null);
            goodOrderStatus.setTextColor(getResources().getColor(R.color.remote_order_state_color));
            String createTime = trackPo == null ? null : trackPo.getCreateTime();
            // With no create time, the time line keeps whatever it showed before.
            if (!TextUtils.isEmpty(createTime)) {
                tvOrderTime.setText(getResources().getString(R.string.text_remote_order_time, createTime));
            }
            switch (orderState) {
                // State 0, and any state above 4, leaves the status label and the description
                // unchanged.
                case 0:
                    break;
                case 1:
                    goodOrderStatus.setText(R.string.text_order_state_wait_for_delivery);
                    tvOrderDesc.setText(R.string.text_remote_order_tip_wait_for_delivery);
                    break;
                case 2:
                    goodOrderStatus.setText(R.string.text_order_state_not_invalid);
                    tvOrderDesc.setText(R.string.text_remote_order_tip_not_invalid);
                    break;
                case 3:
                    String yg_fx_date = trackPo == null ? null : trackPo.getYgFxDate();
                    if (!TextUtils.isEmpty(yg_fx_date)) {
                        tvOrderDesc.setText(getResources().getString(R.string.text_remote_order_tip_wait_for_receiving, yg_fx_date));
                    } else {
                        // The description is cleared rather than skipped, so an earlier order's
                        // description does not remain.
                        tvOrderDesc.setText("");
                    }
                    goodOrderStatus.setText(R.string.text_order_state_wait_for_receiving);
                    break;
                case 4:
                    goodOrderStatus.setText(R.string.text_order_state_has_receivied);
                    goodOrderStatus.setCompoundDrawables(null, null, null, null);
                    // For a received order, the description includes the same rebate amount shown
                    // on the predicted-rebate line.
                    tvOrderDesc.setText(getContext().getString(R.string.text_remote_order_tip_has_receivied, CommonUtils.parseMonkey(fx)));
                    break;
            }
        }
    }

    /**
     * Callbacks for the card's two clickable parts. The first receives the id of the last bound
     * order, and the second receives the tapped state label.
     */
    public interface Action {
        void onfindLostOrder(String orderNo);

        void onTrackFailClick(View view);
    }
}
