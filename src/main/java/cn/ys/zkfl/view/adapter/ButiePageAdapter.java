/*
 * Shows paged subsidy entries (ButieVo) in a RecyclerView. A static DiffUtil callback matches rows
 * by id and compares their shown fields. onBindViewHolder builds the amount headline, the subtitle
 * and the expiry line, then styles the row for status 0, 1 or 2. The row's button sends its clicks
 * to the Action set through setAction. ItemViewHolder gets its views from the generated
 * ButterKnife binder when it is created.
 */
package cn.ys.zkfl.view.adapter;

import android.arch.paging.PagedListAdapter;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ys.zkfl.MyApplication;
import cn.ys.zkfl.R;
import cn.ys.zkfl.domain.entity.ButieVo;
import cn.ys.zkfl.ext.MallImage;

import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.jakewharton.rxbinding.view.RxView;

import java.text.SimpleDateFormat;
import java.util.concurrent.TimeUnit;

public class ButiePageAdapter extends PagedListAdapter<ButieVo, RecyclerView.ViewHolder> {
    /**
     * Shared by every bind to format the expiry time as month, day, hour and minute.
     */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("M月dd日HH:mm");
    /**
     * Items are matched by id; contents compare every field the row shows or its button sends,
     * so an item whose fields change is rebound.
     */
    private static DiffUtil.ItemCallback<ButieVo> mDiffCallback = new DiffUtil.ItemCallback<ButieVo>() {
        @Override
        public boolean areItemsTheSame(@NonNull ButieVo oldItem, @NonNull ButieVo newItem) {
            return oldItem.getId()==newItem.getId();
        }

        @Override
        public boolean areContentsTheSame(@NonNull ButieVo oldItem, @NonNull ButieVo newItem) {
            return oldItem.getId()==newItem.getId()
                    && same(oldItem.getStatus(), newItem.getStatus())
                    && same(oldItem.getButieYuanNoDw(), newItem.getButieYuanNoDw())
                    && same(oldItem.getMemo(), newItem.getMemo())
                    && same(oldItem.getSubTitle(), newItem.getSubTitle())
                    && same(oldItem.getUnvalidTime(), newItem.getUnvalidTime())
                    && same(oldItem.getUnvalidDesc(), newItem.getUnvalidDesc())
                    && same(oldItem.getButtonDesc(), newItem.getButtonDesc())
                    && same(oldItem.getOrderItemImg(), newItem.getOrderItemImg())
                    && same(oldItem.getMallType(), newItem.getMallType())
                    && same(oldItem.getOrderItemTitle(), newItem.getOrderItemTitle())
                    && same(oldItem.getOrderOutId(), newItem.getOrderOutId())
                    && same(oldItem.getOrderMallTypeDesc(), newItem.getOrderMallTypeDesc())
                    && oldItem.getButtonAction() == newItem.getButtonAction()
                    && same(oldItem.getButtonId(), newItem.getButtonId())
                    && same(oldItem.getButtonUrl(), newItem.getButtonUrl());
        }
    };

    /**
     * Null-safe equality: two nulls are equal, and a null never equals a non-null value.
     */
    private static boolean same(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
    /**
     * Uses the static diff callback, so list updates rebind only rows whose id is new or whose
     * compared fields changed.
     */
    public ButiePageAdapter() {
        super(mDiffCallback);
    }

    /**
     * Receives button clicks. It can be null, in which case clicks are ignored.
     */
    private Action action;

    public void setAction(Action action) {
        this.action = action;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_butie, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holderTemp, int pos) {
        try {
            ButieVo data = getItem(pos);
            final ItemViewHolder holder = (ItemViewHolder) holderTemp;
            int state = data.getStatus();
            // SpanUtils styles the text appended just before each setter, so only the amount is
            // drawn at twice the size. The currency sign and the memo after the 10-pixel space
            // keep the normal size.
            SpanUtils.with(holder.head)
                    .append("￥")
                    .append(data.getButieYuanNoDw())
                    .setFontProportion(2f)
                    .appendSpace(10)
                    .append(data.getMemo())
                    .create();
            holder.sub.setText(data.getSubTitle());
            // This line is shown for every status, though status 2 may replace it further down.
            String dateStr = TimeUtils.millis2String(data.getUnvalidTime(), dateFormat);
            holder.time.setText(MyApplication.getContext().getString(R.string.txt_butie_valid_time, dateStr));

            // Each case sets the background, visibility and text of every view it uses. A status
            // other than 0, 1 or 2 changes none of them, so a recycled holder keeps the look of
            // the row it last showed.
            switch (state) {
                case 0: {
                    holder.head.setBackground(MyApplication.getContext().getResources().getDrawable(R.drawable.bg_butie_head_disable));
                    holder.head.setTextAppearance(MyApplication.getContext(), R.style.txt_butie_item_head_disable);
                    holder.tvButieCircle.setVisibility(View.VISIBLE);
                    holder.tvButieCircle.setTextAppearance(MyApplication.getContext(), R.style.txt_butie_state_disable);
                    holder.tvButieCircle.setBackgroundResource(R.drawable.bg_oval_butie_state_disable);
                    // An empty or null invalid description selects the plain expired label. Any
                    // other text selects the system-expired label.
                    if (TextUtils.isEmpty(data.getUnvalidDesc()))
                        holder.tvButieCircle.setText(R.string.txt_expired);
                    else
                        holder.tvButieCircle.setText(R.string.txt_system_expired);
                    holder.btnAction.setVisibility(View.GONE);
                    holder.headImg.setVisibility(View.GONE);
                }
                break;
                // The usable state: the status circle is hidden, and the action button is shown
                // with the item's button text.
                case 1: {
                    holder.head.setBackground(MyApplication.getContext().getResources().getDrawable(R.drawable.bg_butie_head));
                    holder.head.setTextAppearance(MyApplication.getContext(), R.style.txt_butie_item_head_default);
                    holder.tvButieCircle.setVisibility(View.GONE);

                    holder.btnAction.setText(data.getButtonDesc());
                    holder.btnAction.setVisibility(View.VISIBLE);
                    holder.headImg.setVisibility(View.GONE);

                }
                break;
                // The used state: a used label is shown, and the image is loaded from the order
                // image URL. With no URL, a built-in drawable chosen by mall type is shown
                // instead.
                case 2: {
                    holder.head.setBackground(MyApplication.getContext().getResources().getDrawable(R.drawable.bg_butie_head));
                    holder.head.setTextAppearance(MyApplication.getContext(), R.style.txt_butie_item_head_default);
                    holder.tvButieCircle.setVisibility(View.VISIBLE);
                    holder.tvButieCircle.setTextAppearance(MyApplication.getContext(), R.style.txt_butie_state);
                    holder.tvButieCircle.setBackgroundResource(R.drawable.bg_oval_butie_state);
                    holder.tvButieCircle.setText(R.string.txt_used);
                    holder.btnAction.setVisibility(View.GONE);
                    holder.headImg.setVisibility(View.VISIBLE);
                    String orderImg = data.getOrderItemImg();
                    if (!TextUtils.isEmpty(orderImg)) {
                        Glide.with(holder.itemView).asBitmap().load(orderImg).into(holder.headImg);
                    } else {
                        int res = MallImage.getMallResource(data.getMallType());
                        holder.headImg.setImageResource(res);
                    }

                    // Replaces the generic subtitle set above, but only when an order title
                    // exists.
                    String subTitle = data.getOrderItemTitle();
                    if (!TextUtils.isEmpty(subTitle)) {
                        holder.sub.setText(subTitle);
                    }
                    String orderId = data.getOrderOutId();

                    // A missing mall description becomes an empty string, and the expiry line is
                    // replaced only when there is an order id.
                    String orderName = TextUtils.isEmpty(data.getOrderMallTypeDesc()) ? "" : data.getOrderMallTypeDesc();
                    if (!TextUtils.isEmpty(orderId))
                        holder.time.setText(MyApplication.getContext().getString(R.string.txt_butie_order_show, orderName, orderId));
                }
                break;
            }
            // The button is subscribed again on every bind, and RxView sets a new click listener
            // on the view each time. throttleFirst lets one click through and drops any others
            // within the next second, so quick double taps send a single callback.
            RxView.clicks(holder.btnAction)
                    .throttleFirst(1000, TimeUnit.MILLISECONDS)
                    .subscribe(v -> {
                        if (action != null) {
                            action.onBtnClick(holder.btnAction, data);
                        }
                    });

        } catch (Exception e) {
            Log.e("ButiePageAdapter", "onBindData,error=" + e.getMessage());
        }


    }

    /**
     * Callback for the row button. It gets the clicked view and the bound entry.
     */
    public interface Action {
        void onBtnClick(View view, ButieVo data);
    }

    /**
     * The fields are package-visible so the generated ViewBinder can assign them directly.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView head;
        TextView sub;
        TextView time;
        TextView tvButieCircle;
        TextView btnAction;
        ImageView headImg;

        ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }
}
