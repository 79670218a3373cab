/*
 * Pages coin records into a RecyclerView through PagedListAdapter, matching records across lists
 * by reqTime. Each record is shown either as a credit row (increase == 1) with a "+points" value,
 * or as an exchange row with a "-points" value. An exchange that carries a failure description
 * gets a question icon after its title, and tapping the title passes the description to
 * OnActionListener. Point values end in a coin icon drawn as an image span over a "#1" marker.
 */
package cn.ys.zkfl.view.adapter;

import android.arch.paging.PagedListAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ys.zkfl.MyApplication;
import cn.ys.zkfl.R;
import cn.ys.zkfl.commonlib.utils.CommonUtils;
import cn.ys.zkfl.domain.entity.QdzqPointPo;

import com.facebook.widget.text.span.BetterImageSpan;

import java.text.SimpleDateFormat;

/**
 * 签到赚钱 金币记录
 */
public class QdzqPointsPageAdapter extends PagedListAdapter<QdzqPointPo,RecyclerView.ViewHolder> {

    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("M月d日");

    /**
     * Two records count as the same item when their reqTime values compare equal.
     */
    private static DiffUtil.ItemCallback<QdzqPointPo> mDiffCallback = new DiffUtil.ItemCallback<QdzqPointPo>() {
        @Override
        public boolean areItemsTheSame(@NonNull QdzqPointPo oldItem, @NonNull QdzqPointPo newItem) {
            return oldItem.getReqTime() == newItem.getReqTime();
        }

        @Override
        public boolean areContentsTheSame(@NonNull QdzqPointPo oldItem, @NonNull QdzqPointPo newItem) {
            // A refreshed record is always rebound, so a changed point value or description shows.
            return false;
        }
    };

    /**
     * PagedListAdapter uses this callback to match old and new records when a new PagedList is
     * submitted.
     */
    public QdzqPointsPageAdapter() {
        super(mDiffCallback);
    }

    /**
     * Receives taps on a failed exchange's title; while it is null, taps do nothing.
     */
    private OnActionListener onActionListener;
    /**
     * The coin icon is created once and shared by every row. Its bounds come from the first bound
     * row's tvPoints text size.
     */
    private Drawable iconDrawable;
    public void setOnActionListener(OnActionListener onActionListener) {
        this.onActionListener = onActionListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_qdzq_points,parent,false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        QdzqPointPo qdzqPointPo = getItem(position);

        ItemViewHolder itemHolder = (ItemViewHolder) holder;

        int inCrease = qdzqPointPo.getIncrease();
        String pointDesc = qdzqPointPo.getPointDesc();
        String reqDate = qdzqPointPo.getReqDateStr();
        String failedDesc = qdzqPointPo.getTxFailedDesc();
        int points = qdzqPointPo.getPoint();


        // The drawable is loaded and sized on first use only, and later binds reuse those bounds.
        if(iconDrawable==null){
            int size = CommonUtils.getFontHeight((int)itemHolder.tvPoints.getTextSize());
            iconDrawable = MyApplication.getContext().getResources().getDrawable(R.mipmap.qdzq_icon_money);
            iconDrawable.setBounds(0,0,size,size);
        }
        // Only increase == 1 is a credit row; every other value falls into the exchange branch.
        if(inCrease == 1){
            itemHolder.tvTag.setText(R.string.text_qdzq_pay_check);
            itemHolder.tvTitle.setText(pointDesc);
            // Holders are recycled, so the click listener is cleared here. Otherwise a row that
            // last showed a failed exchange would keep its tap handler.
            itemHolder.tvTitle.setOnClickListener(null);
            itemHolder.tvSubTitle.setText(MyApplication.getContext().getString(R.string.text_qdzq_pay_check_date,reqDate));
            // "#1" is a two-character marker that the coin span covers. For example, 30 points
            // gives "+30 #1", and the span runs from index 4 to 6.
            String pointFormat = "+%d #1";
            String strPoint = String.format(pointFormat,points);
            SpannableString ss = new SpannableString(strPoint);
            BetterImageSpan span = new BetterImageSpan(iconDrawable, BetterImageSpan.ALIGN_CENTER);
            ss.setSpan(span, strPoint.indexOf("#1"), strPoint.indexOf("#1")+2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            itemHolder.tvPoints.setTextColor(MyApplication.getContext().getResources().getColor(R.color.module_24));
            itemHolder.tvPoints.setText(ss);
        }else{
            itemHolder.tvTag.setText(R.string.text_qdzq_pay_exchange);
            // With no failure description, the title is plain text and not clickable.
            if(TextUtils.isEmpty(failedDesc)){
                itemHolder.tvTitle.setText(pointDesc);
                itemHolder.tvTitle.setOnClickListener(null);
            }else{
                String pointFormat = "%s #1";
                String titleDesc = String.format(pointFormat,pointDesc);
                // The question icon is loaded again on each bind and sized to the title's font
                // height.
                int size = CommonUtils.getFontHeight((int)itemHolder.tvTitle.getTextSize());
                Drawable drawable= MyApplication.getContext().getResources().getDrawable(R.mipmap.red_ques);
                drawable.setBounds(0,0,size,size);
                SpannableStringBuilder ss = new SpannableStringBuilder(titleDesc);
                BetterImageSpan span = new BetterImageSpan(drawable, BetterImageSpan.ALIGN_CENTER);
                ss.setSpan(span, titleDesc.indexOf("#1"), titleDesc.indexOf("#1")+2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                itemHolder.tvTitle.setText(ss);
                // The lambda captures this record's failedDesc, so a tap reports the message of
                // the row it was bound to.
                itemHolder.tvTitle.setOnClickListener(v -> {
                    if(onActionListener!=null){
                        onActionListener.onErrorTip(v,failedDesc);
                    }
                });
            }
            itemHolder.tvSubTitle.setText(MyApplication.getContext().getString(R.string.text_qdzq_pay_exchange_date,reqDate));
            // For example, 500 points gives "-500 #1", with the coin span at indices 5 to 7.
            String pointFormat = "-%d #1";
            String strPoint = String.format(pointFormat,points);
            SpannableString ss = new SpannableString(strPoint);
            BetterImageSpan span = new BetterImageSpan(iconDrawable, BetterImageSpan.ALIGN_CENTER);
            ss.setSpan(span, strPoint.indexOf("#1"), strPoint.indexOf("#1")+2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            // Exchange rows use module_23 for the points text, while credit rows use module_24.
            itemHolder.tvPoints.setTextColor(MyApplication.getContext().getResources().getColor(R.color.module_23));
            itemHolder.tvPoints.setText(ss);
        }
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_tag)TextView tvTag;
        @Bind(R.id.tv_title)TextView tvTitle;
        @Bind(R.id.tv_sub_title)TextView tvSubTitle;
        @Bind(R.id.tv_point)TextView tvPoints;

        ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    /**
     * Called with the tapped title view and the record's failure description.
     */
    public interface OnActionListener{
        void onErrorTip(View view,String errMsg);
    }
}
