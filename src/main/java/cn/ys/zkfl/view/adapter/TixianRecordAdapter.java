/*
 * Shows a paged list of TixianjiluItem records as rows. Parallel switch helpers map each record's
 * integer status, 2 through 6, to a label, a time caption, a time value, a description and two
 * colours. onBindViewHolder fills the row from those helpers, then overrides the background, the
 * rocket icon and the description for the single row held in selectedPos. A tap stores the row's
 * position in selectedPos, reports it to the listener and redraws every row, which moves the
 * highlight. A status outside 2–6 gets empty texts and default colours.
 */
package cn.ys.zkfl.view.adapter;

import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ys.zkfl.MyApplication;
import cn.ys.zkfl.R;
import cn.ys.zkfl.domain.entity.TixianjiluItem;
import cn.ys.zkfl.view.listener.ItemListener;

public class TixianRecordAdapter extends BasePagedListAdapter<TixianjiluItem, TixianRecordAdapter.ViewHolder> {

    /**
     * -1 matches no layout position, so no row is highlighted until the first tap.
     */
    private int selectedPos = -1;
    ItemListener<TixianjiluItem> itemListener;

    /**
     * Loaded once per adapter from the application's assets and shared by every holder, which sets
     * it on the rocket icon view.
     */
    Typeface iconfont = Typeface.createFromAsset(MyApplication.getContext().getAssets()
            , "iconfront/iconfont_kit.ttf");

    @Override
    public TixianRecordAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself, while passing parent
        // still applies its layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tx_record, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final TixianRecordAdapter.ViewHolder holder, int position) {

        TixianjiluItem item = getItem(position);

        // A null item returns early, leaving whatever the recycled holder showed from its previous
        // binding.
        if (item == null) {
            return;
        }

        holder.tvApplyTimeValue.setText(getTimeValue(item));

        // The cash value is turned into a string and substituted into the txt_0_yuan format
        // resource.
        holder.tvTxMoney.setText(String.format(MyApplication.getContext().getString(R.string.txt_0_yuan), String.valueOf(item.getCashYuan())));
        holder.tvStatus.setText(getStatusName(item.getStatus()));
        holder.tvDesc.setText(getStatusDesc(item.getStatus(), item));
        holder.tvTxNoValue.setText(String.valueOf(item.getId()));
        // Shows the account followed by the real name in brackets, e.g. account "a" and name "b"
        // give "a(b)".
        holder.tvZfbAccValue.setText(String.format("%s(%s)", item.getToAccount(), item.getUserRealName()));
        holder.tvStatus.setTextColor(getStatusTxtColor(item.getStatus()));
        holder.tvDesc.setTextColor(getStatusDescColor(item.getStatus()));
        holder.tvApplyTimeTxt.setText(getTimeTxt(item.getStatus()));

        if (selectedPos == position) {
            holder.itemView.setBackgroundResource(R.color.main_yellow_tr10);
            holder.ic_AccRocket.setVisibility(View.VISIBLE);
            holder.tvDesc.setText(MyApplication.getContext().getString(R.string.txt_predict_account_time_accelerate));
        } else {
            holder.itemView.setBackgroundResource(R.color.white);
            // INVISIBLE rather than GONE keeps the icon's space, so rows with and without the
            // rocket share the same layout.
            if (item.isFast()) {
                holder.ic_AccRocket.setVisibility(View.VISIBLE);
            } else {
                holder.ic_AccRocket.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Status 2 is auditing, 3 passed, 4 failed audit, 5 finished and 6 failed system payment; any
     * other value gives an empty label.
     */
    private String getStatusName(int status) {
        switch (status) {
            case 2:
                return MyApplication.getContext().getString(R.string.txt_auditing);
            case 3:
                return MyApplication.getContext().getString(R.string.txt_pass_audit);
            case 4:
                return MyApplication.getContext().getString(R.string.txt_fail_audit);
            case 5:
                return MyApplication.getContext().getString(R.string.txt_order_finished);
            case 6:
                return MyApplication.getContext().getString(R.string.txt_fail_system_pay);
            default:
                return "";
        }
    }

    private String getTimeTxt(int status) {
        switch (status) {
            case 2:
                return MyApplication.getContext().getString(R.string.txt_applied_time);
            case 3:
                return MyApplication.getContext().getString(R.string.txt_applied_time);
            case 4:
                return MyApplication.getContext().getString(R.string.txt_applied_time);
            case 5:
                return MyApplication.getContext().getString(R.string.txt_payed_time);
            case 6:
                return MyApplication.getContext().getString(R.string.txt_payed_time);
            default:
                return "";
        }
    }

    private String getTimeValue(TixianjiluItem item) {

        int status = item.getStatus();
        switch (status) {
            case 2:
                return item.getGmtCreateStr();
            case 3:
                return item.getGmtCreateStr();
            case 4:
                return item.getGmtCreateStr();
            case 5:
                return item.getPaySuccTimeStr();
            case 6:
                return item.getGmtCreateStr();
            default:
                return "";
        }
    }

    /**
     * The fast check comes before the switch, so a fast item in status 2 gets the acceleration
     * text instead of the audit-days text, and a fast item in any other status falls through to
     * the normal mapping.
     */
    private String getStatusDesc(int status, TixianjiluItem item) {
        if (item.isFast() && status == 2) {
            return MyApplication.getContext().getString(R.string.txt_predict_account_time_accelerate);
        }
        switch (status) {
            case 3:
                return MyApplication.getContext().getString(R.string.txt_pass_audit_wait_payment);
            case 5:
                return MyApplication.getContext().getString(R.string.txt_plz_check_zfb);
            case 2:
                return MyApplication.getContext().getString(R.string.txt_days_later_finish_audit);
            case 4:
                // Status 4 falls back to the account-error text when the pay description is null,
                // while status 6 returns the pay description directly with no fallback.
                return item.getPayDesc() == null ? MyApplication.getContext().getString(R.string.txt_account_error) : item.getPayDesc();
            case 6:
                return item.getPayDesc();
            default:
                return "";
        }
    }

    /**
     * Statuses 4 and 6 share red, 2 is blue, 3 is green, and 5 and unknown statuses are black.
     */
    private int getStatusTxtColor(int status) {
        switch (status) {
            case 2:
                return MyApplication.getContext().getResources().getColor(R.color.main_blue);
            case 3:
                return MyApplication.getContext().getResources().getColor(R.color.main_green);
            case 4:
                return MyApplication.getContext().getResources().getColor(R.color.main_red);
            case 5:
                return MyApplication.getContext().getResources().getColor(R.color.main_black);
            case 6:
                return MyApplication.getContext().getResources().getColor(R.color.main_red);
            default:
                return MyApplication.getContext().getResources().getColor(R.color.main_black);
        }
    }

    /**
     * Every status, including unknown ones, gives orange except 5, which gives grey.
     */
    private int getStatusDescColor(int status) {
        switch (status) {
            case 2:
                return MyApplication.getContext().getResources().getColor(R.color.main_orange);
            case 3:
                return MyApplication.getContext().getResources().getColor(R.color.main_orange);
            case 4:
                return MyApplication.getContext().getResources().getColor(R.color.main_orange);
            case 5:
                return MyApplication.getContext().getResources().getColor(R.color.main_gray);
            case 6:
                return MyApplication.getContext().getResources().getColor(R.color.main_orange);
            default:
                return MyApplication.getContext().getResources().getColor(R.color.main_orange);
        }
    }

    /**
     * Besides receiving clicks, the listener gates selection: with none set, a tap neither changes
     * selectedPos nor redraws.
     */
    public void setItemListener(ItemListener itemListener) {
        this.itemListener = itemListener;
    }

    /**
     * Non-static, so it reads the adapter's iconfont, selectedPos and itemListener and calls
     * getItem and notifyDataSetChanged directly.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @Bind(R.id.tvTxMoney)
        TextView tvTxMoney;
        @Bind(R.id.tvTxNoValue)
        TextView tvTxNoValue;
        @Bind(R.id.tvStatus)
        TextView tvStatus;
        @Bind(R.id.tvApplyTimeValue)
        TextView tvApplyTimeValue;
        @Bind(R.id.tvApplyTimeTxt)
        TextView tvApplyTimeTxt;
        @Bind(R.id.tvDesc)
        TextView tvDesc;
        @Bind(R.id.tvZfbAccValue)
        TextView tvZfbAccValue;
        @Bind(R.id.ic_acc_rocket)
        TextView ic_AccRocket;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);

            ic_AccRocket.setTypeface(iconfont);
        }

        @Override
        public void onClick(View v) {

            if (itemListener != null) {
                // notifyDataSetChanged rebinds every row, which is how the old highlight is
                // cleared: with row 3 selected, tapping row 5 sets selectedPos to 5 and row 3
                // rebinds with a white background.
                selectedPos = getLayoutPosition();
                itemListener.onClicked(selectedPos, getItem(selectedPos));
                notifyDataSetChanged();
            }
        }
    }
}
