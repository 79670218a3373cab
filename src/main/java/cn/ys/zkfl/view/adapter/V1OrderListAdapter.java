/*
 * Feeds a RecyclerView list of orders with two kinds of rows: type 1 rows show an order's details
 * through views inflated from a layout, and type 2 rows hand all drawing to a RemoteTbView.
 * getItemViewType reads each item's orderType, onCreateViewHolder picks the row kind from it, and
 * the full bind fills the row from the item. The full bind resets text, visibility and click
 * handlers each time because holders are reused. A bind with the refresh payload only updates the
 * time and state of type 2 rows. User actions leave through a single ItemClickListener, which may
 * be null and is checked at click time.
 */
package cn.ys.zkfl.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ys.zkfl.MyApplication;
import cn.ys.zkfl.R;
import cn.ys.zkfl.commonlib.utils.CommonUtils;
import cn.ys.zkfl.domain.entity.OrderInfo;
import cn.ys.zkfl.domain.entity.RemoteTbPo;
import cn.ys.zkfl.domain.ext.IOrderType;
import cn.ys.zkfl.ext.MallImage;
import cn.ys.zkfl.view.Layout.RemoteTbView;

import com.blankj.utilcode.util.StringUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.widget.text.span.BetterImageSpan;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 订单列表
 */

public class V1OrderListAdapter extends BaseObjectListAdapter<IOrderType> {

    /**
     * Shared by every adapter instance; turns creation times into minute-precision text in the
     * pattern "yyyy-MM-dd HH:mm" using the default locale and time zone.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    /**
     * Payload value that makes onBindViewHolder refresh only the time and state of a type 2 row
     * instead of rebinding it fully.
     */
    public static final String BIZ_UPDATE_REMOTE_TIME_AND_STATE = "biz_update_remote_time_and_state";

    /**
     * Holds either the bound views of a detail row or, for a type 2 row, the RemoteTbView itself.
     * The fields of the other kind stay null, so code must choose fields by row kind.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvJc;
        TextView icCoin;

        SimpleDraweeView orderImg;

        TextView mainTitle;

        TextView orderTrulyPay;

        TextView orderGoodCount;

        TextView orderTime;

        TextView expectFq;

        TextView orderNumInfo;

        TextView bottomTip;

        TextView orderState;

        TextView tvJiachengAward;
        TextView tvButieArard;

        TextView tvJcDetail;

        Button btnJcStatus; //激活按钮

        TextView tvJcDesc;

        TextView tvAssessCode; //评估码

        /**
         * Tells the row kind from the view's class, not from a type argument. Binding must come
         * before setTypeface because icCoin is only assigned by ButterKnife. The icon font is
         * loaded from assets again for each new detail holder.
         */
        ViewHolder(View itemView) {
            super(itemView);
            if (itemView instanceof RemoteTbView) {
                mView = (RemoteTbView) itemView;
            } else {
                ButterKnife.bind(this, itemView);
                Typeface iconFont = Typeface.createFromAsset(MyApplication.getContext().getAssets(), "iconfront/iconfont_kit.ttf");
                icCoin.setTypeface(iconFont);
            }
        }

        /**
         * Set only for holders built around a RemoteTbView; null for detail rows.
         */
        private RemoteTbView mView;
    }

    /**
     * viewType comes from getItemViewType, that is, the item's orderType. A value of 1 inflates
     * item_order_v1 without attaching it to parent, 2 builds a RemoteTbView in code, and any other
     * value falls back to the base adapter's holder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (1 == viewType) {
            View itemView = inflater.inflate(R.layout.item_order_v1, parent, false);
            return new ViewHolder(itemView);
        } else if (2 == viewType) {
            RemoteTbView remoteTbView = new RemoteTbView(parent.getContext());
            return new ViewHolder(remoteTbView);
        } else {
            return super.onCreateViewHolder(parent, viewType);
        }
    }

    /**
     * An empty payload list means a full bind. Otherwise only the first payload is checked, and
     * only a type 2 item with the refresh payload is updated in place. The cast to RemoteTbPo
     * relies on every type 2 item being one. Other payloads leave the row as it was.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {

        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            IOrderType data = getItem(position);
            ViewHolder vh = (ViewHolder) holder;
            if (2 == data.orderType() && BIZ_UPDATE_REMOTE_TIME_AND_STATE.equals((String) payloads.get(0))) {
                vh.mView.notifyTimeAndState((RemoteTbPo) data);
            }
        }

    }

    /**
     * Runs the base class first, then reads the item from mDataList and fills the holder according
     * to the item's class. A detail row's text, visibility and listeners are set on every call
     * because the holder may still show a previous order.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        IOrderType data = mDataList.get(position);
        ViewHolder vh = (ViewHolder) holder;
        if (data instanceof OrderInfo) {
            OrderInfo mData = (OrderInfo) data;
            String qrCodeImgUrl = mData.getQrCodeImgUrl();
            // The assess-code view shows only when a QR image URL exists. The listener captures
            // that URL from this bind and reads itemClickListener only when clicked.
            vh.tvAssessCode.setVisibility(TextUtils.isEmpty(qrCodeImgUrl) ? View.GONE : View.VISIBLE);
            vh.tvAssessCode.setOnClickListener(v -> {
                if (null != itemClickListener) {
                    itemClickListener.onGetQrCode(v, qrCodeImgUrl);
                }
            });
            String mainTitle = mData.getItemDesc();
            if (!TextUtils.isEmpty(mainTitle)) {
                vh.mainTitle.setText(mainTitle);
            } else {
                vh.mainTitle.setText("");
            }
            // The price and the later amounts are whole fen passed to CommonUtils.parseMonkey for
            // display.
            int notActualPayFen = mData.getOrderPrice();
            vh.orderTrulyPay.setText(MyApplication.getContext().getString(
                    R.string.text_order_truly_cost, CommonUtils.parseMonkey(notActualPayFen)));
            int orderBuyCount = mData.getBuyAmount();
            vh.orderGoodCount.setText(MyApplication.getContext().getString(R.string.text_order_buy_count, String.valueOf(orderBuyCount)));
            long orderTime = mData.getBizCreateTime();
            // The time is written only when positive. Date takes epoch milliseconds.
            if (orderTime > 0) {
                vh.orderTime.setText(MyApplication.getContext().getString(R.string.text_order_take_time, dateFormat.format(new Date(orderTime))));
            }

            int expectFqFen = mData.getUserFx();
            int butieFen = mData.getZeroButie();
            String expectFqRest = mData.getUserActualTotalFxYuan();
            // The expected amount is the sum of both fen values, e.g. 150 + 50 passes 200 to
            // parseMonkey. expectFqRest is used only in state 4.
            vh.expectFq.setText(MyApplication.getContext().getString(R.string.text_order_expect_fq, CommonUtils.parseMonkey((expectFqFen + butieFen))));
            int orderState = mData.getStatus();
            String bottomTip = mData.getJiesuanTimeDesc();
            // Each listed state sets the label, its color and usually the bottom tip. Each also
            // sets or clears the label's click handler, so a reused row does not keep state 2's
            // handler. Status values not listed here change none of these.
            switch (orderState) {
                case 1: //已下单
                    vh.orderState.setText(R.string.txt_waiting_take_delivery);
                    vh.orderState.setTextColor(Color.parseColor("#FF4401"));
                    if (!TextUtils.isEmpty(bottomTip)) {
                        vh.bottomTip.setText(bottomTip);
                    } else {
                        vh.bottomTip.setText("");
                    }
                    vh.orderState.setOnClickListener(null);
                    break;
                case 2: //订单失效
                    vh.orderState.setText(R.string.text_order_invalid);
                    vh.bottomTip.setText(R.string.text_order_invalid_tip);
                    vh.orderState.setTextColor(Color.parseColor("#FF0000"));
                    vh.orderState.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (null != itemClickListener) {
                                itemClickListener.onInvalidStatusButtonClick(v);
                            }
                        }
                    });
                    break;
                // State 3 writes the expected date into the tip only when one is present.
                case 3:
                    vh.orderState.setText(R.string.txt_waiting_pay);
                    vh.orderState.setTextColor(Color.parseColor("#333333"));
                    String gxFxDate = mData.getYgFxDate();
                    if (!TextUtils.isEmpty(gxFxDate)) {
                        vh.bottomTip.setText(MyApplication.getContext().getString(R.string.text_order_waiting_pay_tip, gxFxDate));
                    }
                    vh.orderState.setOnClickListener(null);
                    break;
                case 4:
                    vh.orderState.setText(R.string.txt_finish_pay);
                    vh.orderState.setTextColor(Color.parseColor("#33CC33"));
                    vh.bottomTip.setText(MyApplication.getContext().getString(R.string.text_order_finish_pay_tip, expectFqRest));//实提金额
                    vh.orderState.setOnClickListener(null);
                    break;
                case 6:
                    vh.orderState.setText(R.string.txt_has_take_over);
                    vh.orderState.setTextColor(Color.parseColor("#333333"));
                    // State 6 also reads getYgFxDate and clears the tip when it is empty.
                    String lastModifyDate = mData.getYgFxDate();
                    if (!TextUtils.isEmpty(lastModifyDate)) {
                        vh.bottomTip.setText(MyApplication.getContext().getString(R.string.text_order_take_over_tip, lastModifyDate));
                    } else {
                        vh.bottomTip.setText("");
                    }
                    vh.orderState.setOnClickListener(null);
                    break;
            }
            // Runs after the state switch on purpose. For bijia orders it replaces the state label
            // with a tip whose "#1" marker is drawn as a question icon sized to the label's font
            // height, and it makes the label clickable.
            if (mData.getBijia() == 1) {
                //需要展示
                String bijiaTip = StringUtils.getString(R.string.txt_bijia_tip);
                int imgSize = CommonUtils.getFontHeight((int) vh.orderState.getTextSize());
                Drawable drawable = MyApplication.getContext().getResources().getDrawable(R.mipmap.red_ques);
                drawable.setBounds(0, 0, imgSize, imgSize);
                SpannableStringBuilder spanStr = new SpannableStringBuilder(bijiaTip);
                // The span covers exactly the two characters of the first "#1" in the tip string.
                spanStr.setSpan(new BetterImageSpan(drawable, BetterImageSpan.ALIGN_CENTER), bijiaTip.indexOf("#1"), bijiaTip.indexOf("#1") + 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                vh.orderState.setText(spanStr);
                vh.orderState.setOnClickListener(v -> {
                    if (null != itemClickListener) {
                        itemClickListener.onBijiaTipClick(v);
                    }
                });
            }

            String imgUrl = mData.getItemImgUrl();
            String mallImgUrl = mData.getMallTypeImg();
            // Picks the image in order: the item picture URL, then the mall picture URL, then a
            // bundled icon chosen by mall type.
            if (!TextUtils.isEmpty(imgUrl)) {
                vh.orderImg.setImageURI(Uri.parse(imgUrl));
            } else if (!TextUtils.isEmpty(mallImgUrl)) {//商城图标
                vh.orderImg.setImageURI(Uri.parse(mallImgUrl));
            } else {
                vh.orderImg.setImageResource(MallImage.getMallResource(mData.getMallType()));
            }

            //商城类型3、4显示parentId，其他显示orderId
            String parentId = mData.getParentOrderId();
            String orderId = mData.getOrderId();
            int mallTypeTmp = mData.getMallType();
            if (mallTypeTmp == 3 || mallTypeTmp == 4) {
                if (!TextUtils.isEmpty(parentId)) {
                    vh.orderNumInfo.setText(MyApplication.getContext().getString(R.string.text_order_info, parentId));
                }
            } else if (!TextUtils.isEmpty(orderId)) {
                vh.orderNumInfo.setText(MyApplication.getContext().getString(R.string.text_order_info, orderId));
            }
            //加成会员等级
            Context context = MyApplication.getContext();
            int level = mData.getUserVipLevel();
            String levelTipStr = "";
            // Levels 100, 200, 300 and 400 map to a tip, and any other level leaves an empty
            // string. A zero-buy order (zeroBuy 1) replaces the tip either way.
            switch (level) {
                case 100:
                    levelTipStr = context.getString(R.string.txt_jc_first_order);
                    break;
                case 200:
                    levelTipStr = context.getString(R.string.txt_jc_none);
                    break;
                case 300:
                    levelTipStr = context.getString(R.string.txt_jc_senior_member);
                    break;
                case 400:
                    levelTipStr = context.getString(R.string.txt_jc_supper_member);
                    break;
            }
            String showTapName;
            int zeroBuy = mData.getZeroBuy();
            if (1 == zeroBuy) {
                showTapName = context.getString(R.string.text_jc_zero_buy);
            } else {
                showTapName = levelTipStr;
            }
            vh.tvJc.setText(showTapName);
            //加成奖励
            String jcYuan = mData.getJiachengYuan();
            // The award line defaults to the predicted text in orange. A getOrderStatus of 4
            // switches it to the paid text in red, and 2 switches it to the invalid text in gray.
            // The template receives jcYuan through String.format. With no award, both the line and
            // the coin icon are hidden.
            if (!TextUtils.isEmpty(jcYuan)) {
                String templete = MyApplication.getContext().getString(R.string.txt_predict_award_money);
                int color = R.color.main_orange;
                if (mData.getOrderStatus() == 4) {
                    templete = MyApplication.getContext().getString(R.string.txt_payed_award_money);
                    color = R.color.main_red;
                } else if (mData.getOrderStatus() == 2) {
                    templete = MyApplication.getContext().getString(R.string.txt_invalid_award_money);
                    color = R.color.main_gray;
                }
                vh.tvJiachengAward.setTextColor(MyApplication.getContext().getResources().getColor(color));
                vh.tvJiachengAward.setText(String.format(templete, jcYuan));
                vh.tvJiachengAward.setVisibility(View.VISIBLE);
                vh.icCoin.setVisibility(View.VISIBLE);
            } else {
                vh.tvJiachengAward.setVisibility(View.GONE);
                vh.icCoin.setVisibility(View.GONE);
            }
            //补贴佣金
            long butieFenTmp = mData.getButie();
            // An unvalidButie of 1 shows the invalid text whatever the amount. Otherwise only a
            // positive amount is shown, and 0 hides the view.
            if (1 != mData.getUnvalidButie()) {
                if (butieFenTmp > 0) {
                    vh.tvButieArard.setText(StringUtils.getString(R.string.txt_butie_award_money, CommonUtils.parseMonkey(butieFenTmp)));
                    vh.tvButieArard.setVisibility(View.VISIBLE);
                } else {
                    vh.tvButieArard.setText("");
                    vh.tvButieArard.setVisibility(View.GONE);
                }
            } else {
                vh.tvButieArard.setText(R.string.txt_butie_unvalid);
                vh.tvButieArard.setVisibility(View.VISIBLE);
            }
            //激活奖金数、总数
            int hasJcCount = mData.getJcCount();
            int totalJcCount = mData.getTotalJcCount();
            // For example, a total of 3 with 1 used gives 2, so the go button appears. A total of
            // 2 with 2 used gives 0, so the greyed not-enough button appears.
            int restJcCount = totalJcCount - hasJcCount;
            // A negative used count hides the whole reward block and drops the button's click
            // handler.
            if (hasJcCount >= 0) {
                vh.tvJcDetail.setVisibility(View.VISIBLE);
                vh.tvJcDesc.setVisibility(View.VISIBLE);
                vh.btnJcStatus.setVisibility(View.VISIBLE);

                String rewardJcStr = mData.getJiachengYuan();
                if (!TextUtils.isEmpty(rewardJcStr)) {
                    vh.tvJcDetail.setText(MyApplication.getContext().getString(R.string.text_reward_jc, rewardJcStr));
                }
                vh.tvJcDesc.setText(MyApplication.getContext().getString(
                        R.string.text_reward_hasJc_count, hasJcCount, totalJcCount));
                if (restJcCount > 0) {
                    vh.btnJcStatus.setTextColor(MyApplication.getContext().getResources().getColor(R.color.main_black));
                    vh.btnJcStatus.setBackgroundResource(R.drawable.shape_small_pd_black_stoke);
                    vh.btnJcStatus.setText(MyApplication.getContext().getString(R.string.text_reward_go_jc));
                    // Passes the order's getId value, not its order number string.
                    vh.btnJcStatus.setOnClickListener(v -> {
                        if (null != itemClickListener) {
                            itemClickListener.onGoRewardJc(v, mData.getId());
                        }
                    });
                } else {
                    vh.btnJcStatus.setBackgroundResource(R.drawable.shape_small_pd_btn_invalid);
                    vh.btnJcStatus.setTextColor(MyApplication.getContext().getResources().getColor(R.color.white));
                    vh.btnJcStatus.setText(R.string.text_reward_jc_count_not_enough);
                    vh.btnJcStatus.setOnClickListener(null);
                }
            } else {
                vh.tvJcDetail.setVisibility(View.GONE);
                vh.tvJcDesc.setVisibility(View.GONE);
                vh.btnJcStatus.setVisibility(View.GONE);
                vh.btnJcStatus.setOnClickListener(null);
            }


        } else if (data instanceof RemoteTbPo) {
            // Type 2 rows hand the item to the view and route its two actions out. The Action is
            // replaced on every bind so it carries the current item and position.
            RemoteTbPo remoteTbPo = (RemoteTbPo) data;
            vh.mView.notifyDataChanged(remoteTbPo);
            vh.mView.setAction(new RemoteTbView.Action() {
                @Override
                public void onfindLostOrder(String oid) {
                    if (null != itemClickListener) {
                        itemClickListener.onFindLostOrder(remoteTbPo, position);
                    }
                }

                @Override
                public void onTrackFailClick(View view) {
                    if (null != itemClickListener) {
                        itemClickListener.onTrackFailClick(view);
                    }
                }
            });

        }
    }

    /**
     * Returns the item's orderType unchanged, so 1 and 2 decide the row kind in
     * onCreateViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        IOrderType data = getItem(position);
        return data.orderType();
    }

    /**
     * Only one listener is kept; a later addItemClickListener call replaces the earlier one.
     */
    private ItemClickListener itemClickListener;

    public void addItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    /**
     * Callbacks the host implements for clicks in the rows. onFindLostOrder receives the
     * RemoteTbPo item and its adapter position.
     */
    public interface ItemClickListener {
        //直接返回RemoteTbPo
        void onFindLostOrder(RemoteTbPo data, int position);

        void onTrackFailClick(View v);

        void onInvalidStatusButtonClick(View v);

        void onPdAction(View v, int orderStatus, int position);

        void onBijiaTipClick(View v);

        void onGoRewardJc(View v, int orderId);

        void onGetQrCode(View v, String imgUrl);
    }


}
