/*
 * Shows award cards from a paged list and reports presses of each card's status button. The static
 * ItemCallback gives BasePagedListAdapter its diffing rule: equal ids mean the same card, and
 * equals decides whether it changed. onBindViewHolder works out the whole days until the card's
 * end time. Cards ending within a week get a countdown and a shifted date label, and other cards
 * get the date range. Name, description, button text and background then follow from the validity
 * tag and hasUsed().
 */
package cn.ys.zkfl.view.adapter;

import android.support.constraint.ConstraintLayout;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ys.zkfl.MyApplication;
import cn.ys.zkfl.R;
import cn.ys.zkfl.commonlib.utils.DateUtils;
import cn.ys.zkfl.domain.entity.AwardCardInfo;

import java.util.Date;

public class MyAwardsAdapter extends BasePagedListAdapter<AwardCardInfo, MyAwardsAdapter.ViewHolder> {

    /**
     * One callback object is shared by all instances and handed to the base class in the
     * constructor.
     */
    private static final DiffUtil.ItemCallback<AwardCardInfo> mDiffCallback = new ItemCallback();

    public MyAwardsAdapter() {
        super(mDiffCallback);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_award, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {


        AwardCardInfo card = getItem(position);

        try {

            Date date = new Date();
            long currentTime = date.getTime();
            long endTime = card.getEndTime();

            // Whole days left, truncated toward zero: 36 hours ahead gives 1, 10 hours ahead or 10
            // hours past gives 0, and 30 hours past gives -1. The 86,400,000 ms in a day still
            // fits in an int.
            int leftTime = (int) ((endTime - currentTime) / (1000 * 60 * 60 * 24));

            // Values 0 through 7 with hasUsed() true show the countdown. A value of 0 uses the
            // "today" string instead of a day count.
            if (leftTime > -1 && leftTime < 8 && card.hasUsed()) {
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) holder.tvDate.getLayoutParams();
                params.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, MyApplication.getDisplayMetrics());
                if (leftTime == 0) {
                    holder.tvLeftDay.setText(MyApplication.getContext().getString(R.string.txt_ineffective_today));
                } else {
                    holder.tvLeftDay.setText(String.format(MyApplication.getContext().getString(R.string.txt_0_left_day), leftTime));
                }
                holder.tvDate.setText(String.format(MyApplication.getContext().getString(R.string.txt_period_validity_to_0), card.getEndTimeStr()));
            } else {
                holder.tvLeftDay.setText("");
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) holder.tvDate.getLayoutParams();
                // The margin is set back to 0 because holders are reused, and this one may still
                // carry the 10dp margin from an earlier card.
                params.leftMargin = 0;
                holder.tvDate.setText(String.format(MyApplication.getContext().getString(R.string.txt_award_card_date_range), card.getStartTimeStr(), card.getEndTimeStr()));
            }

            // For lottery cards, the order start date replaces whichever date text was set above.
            if (card.isLotteryCard()) {
                // 抽奖券：显示从哪天起下单可用
                holder.tvDate.setText(String.format(MyApplication.getContext().getString(R.string.txt_0_order_can_be_used), DateUtils.formatMinTime(card.getUseTargetStartTime())));
            }

            holder.tvName.setText(card.getCardName());

            holder.tvDesc.setText(card.getCardDesc());

            // The "notvalid" tag takes precedence over hasUsed(). Only a card without that tag
            // whose hasUsed() is true gets an enabled button and the light yellow background.
            if ("notvalid".equals(card.getValidTag())) {
                //已 失效 的显示变灰
                holder.btnStatus.setText(R.string.txt_disabled);
                holder.btnStatus.setEnabled(false);
                holder.itemView.setBackgroundResource(R.color.gray2);
            } else {
                if (card.hasUsed()) {
                    holder.btnStatus.setText(R.string.txt_use_right_now);
                    holder.btnStatus.setEnabled(true);
                    holder.itemView.setBackgroundResource(R.color.light_yellow);
                } else {
                    holder.btnStatus.setText(R.string.txt_used);
                    holder.btnStatus.setEnabled(false);
                    holder.itemView.setBackgroundResource(R.color.gray2);
                }
            }
        } catch (Exception e) {
            // Any failure above, for example a null card from the paged list making getEndTime
            // throw, turns the row gray. The other widgets are left as they were.
            holder.itemView.setBackgroundResource(R.color.gray);
        }

    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @Bind(R.id.tvName)
        TextView tvName;
        @Bind(R.id.tvDesc)
        TextView tvDesc;
        @Bind(R.id.tvDate)
        TextView tvDate;
        @Bind(R.id.tvLeftDay)
        TextView tvLeftDay;
        @Bind(R.id.btnStatus)
        Button btnStatus;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Only the status button reacts to taps; the row itself has no listener.
            btnStatus.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Ignores taps while the row has no position or no listener has been set.
            if (mListener != null && getLayoutPosition() != RecyclerView.NO_POSITION) {
                int position = getLayoutPosition();
                mListener.onButtonClicked(position, getItem(position));
            }
        }
    }

    // 按钮点击监听
    private ItemListener mListener;

    public interface ItemListener {
        void onButtonClicked(int position, AwardCardInfo data);
    }

    public void setItemListener(ItemListener listener) {
        mListener = listener;
    }

    private static class ItemCallback extends DiffUtil.ItemCallback<AwardCardInfo> {
        @Override
        public boolean areItemsTheSame(AwardCardInfo oldInfo, AwardCardInfo newInfo) {
            // Cards are matched by id, so an update to an existing card is treated as a change of
            // that item rather than a removal and an insert.
            return oldInfo.getId() == newInfo.getId();
        }

        /**
         * Content equality rests on AwardCardInfo.equals. A false result makes DiffUtil rebind the
         * row and animate the change.
         */
        @Override
        public boolean areContentsTheSame(AwardCardInfo oldInfo, AwardCardInfo newInfo) {
            // NOTE: if you use equals, your object must properly override Object#equals()
            // Incorrectly returning false here will result in too many animations.
            return oldInfo.equals(newInfo);
        }
    }
}
