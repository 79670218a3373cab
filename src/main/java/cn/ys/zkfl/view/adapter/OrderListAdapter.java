/*
 * Binds OrderInfo entries from the inherited mDataList into item_order rows held by ItemHolder.
 * onBindViewHolder fills the rebate and paid amount. It then sets the status label's text,
 * background and click handling, and the arrival-time line, from getStatus(), and the logo, title
 * and description from getMallType(). Because RecyclerView reuses holders, the branches reset
 * listeners and visibility instead of keeping them from an earlier row. Only status 2 rows make
 * the status label clickable, and that click goes to the one listener stored by
 * addItemClickListener.
 */
package cn.ys.zkfl.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ys.zkfl.MyApplication;
import cn.ys.zkfl.R;
import cn.ys.zkfl.domain.entity.OrderInfo;

public class OrderListAdapter extends BaseObjectListAdapter<OrderInfo> {

    /**
     * Holds at most one listener; it stays null until addItemClickListener is called, and clicks
     * on invalid-status labels are dropped while it is null.
     */
    private ItemClickListener itemClickListener;

    public OrderListAdapter() {
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null root means the layout_ attributes on item_order's root element are
        // not applied as RecyclerView layout params.
        View view = View.inflate(parent.getContext(), R.layout.item_order, null);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        final OrderInfo orderInfo = mDataList.get(position);
        ItemHolder itemHolder = (ItemHolder) holder;
        itemHolder.tvStatus.setText(orderInfo.getStatusDesc());
        // txt_back is a format string whose single placeholder receives getUserFxYuan().
        itemHolder.tvBack.setText(String.format(MyApplication.getContext().getString(R.string.txt_back), orderInfo.getUserFxYuan()));
        //设置实付和返利
        itemHolder.tvPaidYuan.setText(orderInfo.getOrderPriceYuan());
        // Each status branch sets the status label's listener, so a reused holder that showed a
        // status 2 row does not keep its click handler; statuses outside 1 to 4 get dashes and a
        // transparent background.
        switch (orderInfo.getStatus()) {
            case 1:
                itemHolder.tvPredictedAccountTime.setVisibility(View.VISIBLE);
                itemHolder.tvPredictedAccountTime.setText(R.string.txt_wait_to_take_delivery);
                itemHolder.tvStatus.setBackgroundResource(R.drawable.bg_rect_blue);
                itemHolder.tvStatus.setText(R.string.txt_waiting_take_delivery);
                itemHolder.tvStatus.setOnClickListener(null);
                break;
            case 2:
                itemHolder.tvPredictedAccountTime.setVisibility(View.INVISIBLE);
                itemHolder.tvStatus.setBackgroundResource(R.drawable.bg_rect_red);
                itemHolder.tvStatus.setText(R.string.txt_invalid_order_reason);
                itemHolder.tvStatus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The field is read at click time, so a listener set after binding still
                        // receives clicks; only the clicked view is passed, not the position or
                        // the order.
                        if (itemClickListener != null) {
                            itemClickListener.onInvalidStatusButtonClick(view);
                        }
                    }
                });
                break;
            case 3:
                itemHolder.tvStatus.setBackgroundResource(R.drawable.bg_rect_blue);
                itemHolder.tvStatus.setText(R.string.txt_waiting_pay);
                itemHolder.tvPredictedAccountTime.setVisibility(View.VISIBLE);
                itemHolder.tvPredictedAccountTime.setText(String.format(MyApplication.getContext().getString(R.string.txt_predicted_going_account_time), orderInfo.getYgFxDate()));
                itemHolder.tvStatus.setOnClickListener(null);
                break;
            case 4:
                itemHolder.tvPredictedAccountTime.setVisibility(View.INVISIBLE);
                itemHolder.tvStatus.setBackgroundResource(R.drawable.bg_rect_green);
                itemHolder.tvStatus.setText(R.string.txt_finish_pay);
                itemHolder.tvStatus.setOnClickListener(null);
                break;
            default:
                itemHolder.tvPredictedAccountTime.setVisibility(View.INVISIBLE);
                itemHolder.tvPredictedAccountTime.setText("-");
                itemHolder.tvStatus.setBackgroundResource(R.color.transparent);
                itemHolder.tvStatus.setText("-");
                itemHolder.tvStatus.setOnClickListener(null);
                break;
        }
        // Mall type 1 shows the order number as the title and the creation time as the
        // description; type 4 shows the item title and puts the order number in the description.
        switch (orderInfo.getMallType()) {
            case 1:
                //京东
                itemHolder.ivLogo.setImageResource(R.mipmap.jd_dog);
                if (TextUtils.isEmpty(orderInfo.getOrderId())) {
                    itemHolder.tvName.setText("");
                } else {
                    itemHolder.tvName.setText(String.format(MyApplication.getContext().getString(R.string.txt_order_no), orderInfo.getOrderId()));
                }
                if (TextUtils.isEmpty(orderInfo.getBizCreateTimeStr())) {
                    itemHolder.tvOrderDesc.setText("");
                } else {
                    //下单时间到分钟
                    try {
                        String date = orderInfo.getBizCreateTimeStr();
                        // Drops everything from the last colon, so a time ending in "10:20:30"
                        // shows as "10:20"; a string with no colon makes substring(0, -1) throw,
                        // and the catch shows the unmodified string instead.
                        String dateFormat = date.substring(0, date.lastIndexOf(":"));
                        itemHolder.tvOrderDesc.setText(String.format(MyApplication.getContext().getString(R.string.txt_order_created_time), dateFormat));
                    } catch (Exception e) {
                        itemHolder.tvOrderDesc.setText(String.format(MyApplication.getContext().getString(R.string.txt_order_created_time), orderInfo.getBizCreateTimeStr()));
                    }
                }
                break;
            case 4:
                //淘宝
                itemHolder.ivLogo.setImageResource(R.mipmap.taobao_dark);
                if (TextUtils.isEmpty(orderInfo.getItemTitle())) {
                    itemHolder.tvName.setText("");
                } else {
                    itemHolder.tvName.setText(orderInfo.getItemTitle());
                }
                // Here the numeric creation time only decides whether the description is cleared;
                // when it is positive and the order id is empty, tvOrderDesc is not written at
                // all.
                if (orderInfo.getBizCreateTime() <= 0) {
                    itemHolder.tvOrderDesc.setText("");
                } else {
                    if (!TextUtils.isEmpty(orderInfo.getOrderId())) {
                        itemHolder.tvOrderDesc.setText(String.format(MyApplication.getContext().getString(R.string.txt_order_no), orderInfo.getOrderId()));
                    }
                }
                break;
            default:
                itemHolder.ivLogo.setImageResource(R.mipmap.good_tip);
                itemHolder.tvName.setText("-");
                itemHolder.tvOrderDesc.setText("-");
                break;
        }
    }

    /**
     * The fields are package-private so the ViewBinder in this package can assign them;
     * ButterKnife.bind in the constructor fills all seven before the holder is returned.
     */
    static class ItemHolder extends RecyclerView.ViewHolder {
        ImageView ivLogo;
        TextView tvName;
        TextView tvPaidYuan;
        TextView tvOrderDesc;
        TextView tvBack;
        TextView tvPredictedAccountTime;
        TextView tvStatus;

        public ItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void addItemClickListener(ItemClickListener listener) {
        // Replaces any earlier listener rather than adding to a list.
        this.itemClickListener = listener;
    }

    public interface ItemClickListener {

        /**
         * Called only from status 2 rows, with the status label as the view.
         */
        void onInvalidStatusButtonClick(View view);

    }
}
