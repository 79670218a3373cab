/*
 * Binds paged OrderInfo items into item_order_v1 rows and keeps a single highlighted row.
 * onBindViewHolder writes the title, paid amount, count, time, expected rebate and order number.
 * It then sets the status text, colour and bottom tip from getStatus(), an image from the URL or a
 * mall-type icon, a label from getUserVipLevel(), and the bonus line from getJiachengYuan(). A row
 * click stores its position in selectedPos, reports the item to the ItemListener and rebinds every
 * row so the highlight moves.
 */
package cn.ys.zkfl.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ys.zkfl.MyApplication;
import cn.ys.zkfl.R;
import cn.ys.zkfl.commonlib.utils.CommonUtils;
import cn.ys.zkfl.domain.entity.OrderInfo;
import cn.ys.zkfl.view.listener.ItemListener;

import com.facebook.drawee.view.SimpleDraweeView;

import java.text.SimpleDateFormat;
import java.util.Date;

public class OrderSelectionAdapter extends BasePagedListAdapter<OrderInfo, OrderSelectionAdapter.ViewHolder> {
    /**
     * Minute-precision pattern shared by every adapter instance; Date reads bizCreateTime as epoch
     * milliseconds.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    ItemListener<OrderInfo> itemListener;
    /**
     * -1 means no row is highlighted; the value only changes on a click while an ItemListener is
     * set.
     */
    private int selectedPos = -1;
    /**
     * Loaded from assets once per adapter instance and applied to each holder's icCoin.
     */
    Typeface iconfont =Typeface.createFromAsset(MyApplication.getContext().getAssets(),"iconfront/iconfont_kit.ttf");

    public OrderSelectionAdapter() {
        super();

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false keeps item_order_v1's layout_ attributes as the
        // row's layout params, which the ViewHolder constructor then halves for the image.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_v1, parent, false);
        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        OrderInfo item = getItem(position);
        String itemDesc = item.getItemDesc();
        if (!TextUtils.isEmpty(itemDesc)) {
            holder.mainTitle.setText(itemDesc);
        } else {
            holder.mainTitle.setText("");
        }
        final int orderPrice = item.getOrderPrice();
        holder.orderTrulyPay.setText(MyApplication.getContext().getString(R.string.text_order_truly_cost, CommonUtils.parseMonkey(orderPrice)));
        final int buyAmount = item.getBuyAmount();
        holder.orderGoodCount.setText(MyApplication.getContext().getString(R.string.text_order_buy_count, String.valueOf(buyAmount)));
        long bizCreateTime = item.getBizCreateTime();
        // Non-positive times skip this line, so orderTime, like orderNumInfo below, is only
        // written when a value exists.
        if (bizCreateTime > 0) {
            holder.orderTime.setText(MyApplication.getContext().getString(R.string.text_order_take_time, dateFormat.format(new Date(bizCreateTime))));
        }
        final int userFx = item.getUserFx();
        holder.expectFq.setText(MyApplication.getContext().getString(R.string.text_order_expect_fq, CommonUtils.parseMonkey(userFx)));
        String orderId = item.getOrderId();
        if (!TextUtils.isEmpty(orderId)) {
            holder.orderNumInfo.setText(MyApplication.getContext().getString(R.string.text_order_info, orderId));
        }
        int status = item.getStatus();
        // Only statuses 1, 2, 3, 4 and 6 are handled, and any other status writes nothing to
        // orderState or bottomTip. Status 3 writes the tip only when getYgFxDate() is non-empty,
        // while status 6 clears the tip when that date is empty.
        switch (status) {
            case 1://待收货
                holder.orderState.setText(R.string.txt_waiting_take_delivery);
                holder.orderState.setTextColor(Color.parseColor("#FF4401"));
                holder.bottomTip.setText(R.string.text_order_waiting_take_delivery_tip);
                holder.orderState.setOnClickListener(null);
                break;
            case 2://已失效
                holder.orderState.setText(R.string.text_order_invalid);
                holder.bottomTip.setText(R.string.text_order_invalid_tip);
                holder.orderState.setTextColor(Color.parseColor("#FF0000"));
                break;
            case 3://待到账
                holder.orderState.setText(R.string.txt_waiting_pay);
                holder.orderState.setTextColor(Color.parseColor("#333333"));
                String ygFxDate = item.getYgFxDate();
                if (!TextUtils.isEmpty(ygFxDate)) {
                    holder.bottomTip.setText(MyApplication.getContext().getString(R.string.text_order_waiting_pay_tip, ygFxDate));
                }
                holder.orderState.setOnClickListener(null);
                break;
            case 4://已到账
                holder.orderState.setText(R.string.txt_finish_pay);
                holder.orderState.setTextColor(Color.parseColor("#33CC33"));
                // The finished-pay tip reuses userFx from above, formatted the same way as
                // expectFq.
                holder.bottomTip.setText(MyApplication.getContext().getString(R.string.text_order_finish_pay_tip, CommonUtils.parseMonkey(userFx)));
                holder.orderState.setOnClickListener(null);
                break;
            case 6: //已接管
                holder.orderState.setText(R.string.txt_has_take_over);
                holder.orderState.setTextColor(Color.parseColor("#333333"));
                String date = item.getYgFxDate();
                if (!TextUtils.isEmpty(date)) {
                    holder.bottomTip.setText(MyApplication.getContext().getString(R.string.text_order_take_over_tip, date));
                } else {
                    holder.bottomTip.setText("");
                }
                holder.orderState.setOnClickListener(null);
                break;
        }


        // A non-empty URL wins; otherwise mall type 4, 5 or 1 picks a local icon, and any other
        // type gets the default image.
        String itemImgUrl = item.getItemImgUrl();
        if (!TextUtils.isEmpty(itemImgUrl)) {
            holder.orderImg.setImageURI(Uri.parse(itemImgUrl));
        } else {
            int mallType = item.getMallType();
            switch (mallType) {
                case 4:
                    holder.orderImg.setImageResource(R.mipmap.taobao_dark);
                    break;
                case 5:
                    holder.orderImg.setImageResource(R.mipmap._pdd_good);
                    break;
                case 1:
                    holder.orderImg.setImageResource(R.mipmap.jd_dog);
                    break;
                default:
                    holder.orderImg.setImageResource(R.mipmap.default_img);
                    break;
            }
        }
        String jcString = "";
        Context context = MyApplication.getContext();
        // Levels 100, 200, 300 and 400 each map to one label; any other level leaves jcString
        // empty, which clears tvJc.
        switch (item.getUserVipLevel()) {
            case 100:
                jcString = context.getString(R.string.txt_jc_first_order);
                break;
            case 200:
                jcString = context.getString(R.string.txt_jc_none);
                break;
            case 300:
                jcString = context.getString(R.string.txt_jc_senior_member);
                break;
            case 400:
                jcString = context.getString(R.string.txt_jc_supper_member);
                break;
        }
        holder.tvJc.setText(jcString);

        //设置选择状态
        if (selectedPos == position) {
            holder.itemView.setBackgroundResource(R.color.main_yellow_tr10);
        } else {
            holder.itemView.setBackgroundResource(R.color.white);
        }

        //显示加成奖励金额
        String jesp = item.getJiachengYuan();
        // The coin icon and the amount are shown or hidden together; the amount fills
        // txt_predict_award_money's placeholder.
        if (!TextUtils.isEmpty(jesp)) {
            holder.tvJiachengAward.setVisibility(View.VISIBLE);
            holder.icCoin.setVisibility(View.VISIBLE);
            holder.tvJiachengAward.setText(String.format(MyApplication.getContext().getString(R.string.txt_predict_award_money), item.getJiachengYuan()));
        } else {
            holder.tvJiachengAward.setVisibility(View.GONE);
            holder.icCoin.setVisibility(View.GONE);
        }

    }

    /**
     * Takes a raw ItemListener and stores it in the typed field; a null argument turns off both
     * click reporting and selection.
     */
    public void setItemListener(ItemListener itemListener) {
        this.itemListener = itemListener;
    }

    /**
     * An inner class so it can read iconfont, update selectedPos and call getItem and
     * notifyDataSetChanged on the adapter.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        SimpleDraweeView orderImg;
        TextView mainTitle;
        TextView orderTrulyPay;
        TextView orderGoodCount;
        TextView orderTime;
        TextView expectFq;
        TextView orderNumInfo;
        TextView bottomTip;
        TextView orderState;
        TextView tvJc;
        TextView icCoin;
        TextView tvJiachengAward;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The holder itself handles clicks on the whole row.
            itemView.setOnClickListener(this);
            icCoin.setTypeface(iconfont);
            ViewGroup.LayoutParams params = orderImg.getLayoutParams();
            // Halves the layout size with a right shift, so 200px becomes 100px; the params object
            // belongs to this row, so each holder halves it once. A wrap_content value of -2 would
            // shift to -1, the match_parent value.
            orderImg.getLayoutParams().width = ((params.width) >> 1);
            orderImg.getLayoutParams().height = ((params.height) >> 1);
        }

        @Override
        public void onClick(View v) {
            if (itemListener != null) {
                // The position is stored before the listener runs, and notifyDataSetChanged
                // rebinds every row so the old highlight is cleared and the new one drawn.
                selectedPos = getLayoutPosition();
                itemListener.onClicked(selectedPos, getItem(selectedPos));
                notifyDataSetChanged();
            }
        }
    }
}
