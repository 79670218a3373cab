/*
 * Turns DuihuanItem records into list rows showing date, time, order detail, phone and a coloured
 * status label, using the view_duihuanjilu_item layout and the ItemViewHolder fields that
 * ButterKnife binds. The adapter also holds a page number and a status value for whoever loads the
 * list, read and written only through the getters and setters.
 */
package cn.ys.zkfl.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ys.zkfl.MyApplication;
import cn.ys.zkfl.R;
import cn.ys.zkfl.domain.entity.DuihuanItem;

public class DuihuanOrderAdapter extends BaseObjectListAdapter<DuihuanItem> {

    /**
     * Page number of the data shown; starts at 1 and changes only through setCurrentPage.
     */
    private int currentPage = 1;

    /**
     * Status value kept for queries; null until setQueryStatus is called, which the Integer type
     * allows.
     */
    private Integer queryStatus = null;

    public DuihuanOrderAdapter() {
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public Integer getQueryStatus() {
        return queryStatus;
    }

    public void setQueryStatus(Integer queryStatus) {
        this.queryStatus = queryStatus;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_duihuanjilu_item, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        ItemViewHolder currentHolder = (ItemViewHolder) holder;
        DuihuanItem currentItem = getItem(position);
        // Expected as date and time separated by one space: "A B" puts A in the date view and B in
        // the time view, a value with no space shows the whole trimmed text as date and "--" as
        // time, and a double space leaves the time empty.
        String dateTimeString = currentItem.getDateTimeString();
        // Null or empty shows "--" in both views, so a reused holder never keeps the previous
        // item's date.
        if (TextUtils.isEmpty(dateTimeString)) {
            currentHolder.dateString.setText("--");
            currentHolder.timeString.setText("--");
        } else {
            String[] dateAndTime = dateTimeString.trim().split(" ");
            currentHolder.dateString.setText(dateAndTime[0]);
            currentHolder.timeString.setText(dateAndTime.length > 1 ? dateAndTime[1] : "--");
        }

        // Each text field gets a value on every bind, with "--" as placeholder, because holders
        // are reused across positions.
        if (!TextUtils.isEmpty(currentItem.getOrderDetail())) {
            currentHolder.orderDetail.setText(currentItem.getOrderDetail());
        } else {
            currentHolder.orderDetail.setText("--");
        }

        if (!TextUtils.isEmpty(currentItem.getMobilePhone())) {
            currentHolder.mobilePhone.setText(currentItem.getMobilePhone());
        } else {
            currentHolder.mobilePhone.setText("--");
        }

        // Maps the numeric status to a label and background colour: 2 is 审核中 (under review), 3 is
        // 已兑换 (exchanged), 4 is 审核失败 (review failed), 5 is 订单完成 (order completed); any other
        // value, such as 0 or 1, shows 未知状态 (unknown status) on gray.
        int status = currentItem.getOrderStatus();

        if (status == 2) {//审核中
            currentHolder.statusButton.setText("审核中");
            currentHolder.statusButton.setBackgroundColor(MyApplication.getContext().getResources().getColor(R.color.module_6));
        } else if (status == 3) {//已兑换
            currentHolder.statusButton.setText("已兑换");
            currentHolder.statusButton.setBackgroundColor(MyApplication.getContext().getResources().getColor(R.color.module_7));
        } else if (status == 4) {
            currentHolder.statusButton.setText("审核失败");
            currentHolder.statusButton.setBackgroundColor(MyApplication.getContext().getResources().getColor(R.color.module_11));
        } else if (status == 5) {
            currentHolder.statusButton.setText("订单完成");
            currentHolder.statusButton.setBackgroundColor(MyApplication.getContext().getResources().getColor(R.color.module_8));
        } else {
            currentHolder.statusButton.setText("未知状态");
            currentHolder.statusButton.setBackgroundColor(MyApplication.getContext().getResources().getColor(R.color.gray));
        }
    }


    /**
     * Holds the five views of one row; the package-private fields are filled by ButterKnife.bind
     * through DuihuanOrderAdapter$ItemViewHolder$$ViewBinder, so they must stay non-private and
     * keep these names.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView dateString;
        TextView timeString;
        TextView orderDetail;
        TextView mobilePhone;
        Button statusButton;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
