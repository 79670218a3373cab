/*
 * Lists PindanItemInfo rows. Each row shows the friend's name, the date and time, a status and an
 * optional new-user flag, plus an award shown as currency from a value stored in hundredths. An
 * extra award, when present, is added as a smaller second line in main_red. Any exception while
 * filling a row blanks every field of that row.
 */
package cn.ys.zkfl.view.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ys.zkfl.MyApplication;
import cn.ys.zkfl.R;
import cn.ys.zkfl.domain.entity.PindanItemInfo;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class PindanAdapter extends BaseObjectListAdapter<PindanItemInfo> {
    /**
     * One formatter is kept per adapter and reused for every row. It shows month-day hour:minute
     * in the device's default locale.
     */
    SimpleDateFormat df = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pindan_friend,parent,false);
        return new ItemHolder(itemView);
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Only ItemHolder rows are filled here.
        if(holder instanceof ItemHolder) {
            PindanItemInfo item = getItem(position);
            ItemHolder itemHolder = (ItemHolder) holder;
            try{
                // The award is divided by 100 to two decimal places, rounding toward negative
                // infinity. For example, 1999.5 gives "￥19.99". A null award throws and lands in
                // the catch below.
                String awardDesc = String.format("￥%s",item.getJiangli().divide(BigDecimal.valueOf(100),2,RoundingMode.FLOOR).toPlainString());
                if(item.getExtraJl()!=null){
                    String extraAward = String.format("￥%s",item.getExtraJl().divide(BigDecimal.valueOf(100),2,RoundingMode.FLOOR).toPlainString());
                    String moreAward = String.format("+%s",extraAward);
                    // For example, an award of 500 and an extra of 120 give "￥5.00\n+￥1.20".
                    awardDesc = String.format("%s\n%s",awardDesc,moreAward);

                    Spannable spannable = new SpannableString(awardDesc);

                    RelativeSizeSpan smallerSizeSpan = new RelativeSizeSpan(0.7f);
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(MyApplication.getContext().getResources().getColor(R.color.main_red));

                    // Both spans start just after the last newline, so only the "+￥…" line is
                    // shrunk to 70% and tinted.
                    spannable.setSpan(smallerSizeSpan,awardDesc.lastIndexOf("\n")+1,spannable.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    spannable.setSpan(colorSpan,awardDesc.lastIndexOf("\n")+1,spannable.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    itemHolder.tvAward.setText(spannable);
                }else{
                    itemHolder.tvAward.setText(awardDesc);
                }
                // getPinDate is passed to java.sql.Date as epoch milliseconds.
                itemHolder.tvDateTime.setText(df.format(new Date(item.getPinDate())));
                itemHolder.tvFriend.setText(item.getUserName());
                itemHolder.tvStatus.setText(item.getStatusDesc());
                itemHolder.tvNewFlag.setVisibility(item.isNewUserFirstPD()?View.VISIBLE:View.GONE);
            }catch (Exception e){
                itemHolder.tvAward.setText("");
                itemHolder.tvDateTime.setText("");
                itemHolder.tvFriend.setText("");
                itemHolder.tvStatus.setText("");
                itemHolder.tvNewFlag.setVisibility(View.GONE);
            }
        }
    }

    static class ItemHolder extends RecyclerView.ViewHolder{
        @Bind(R.id.tvFriend)TextView tvFriend;
        @Bind(R.id.tvDateTime)TextView tvDateTime;
        @Bind(R.id.tvAward)TextView tvAward;
        @Bind(R.id.tvStatus)TextView tvStatus;
        @Bind(R.id.tvNewFlag)TextView tvNewFlag;

        public ItemHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
