/*
 * Builds cells for a list of flash-sale goods, each sized to a third of a width given at
 * construction. onBindViewHolder either fills a cell with the good's title, combined saving, price
 * and image, or, for an empty good, hides those and shows a restock note. Goods with status 0 are
 * marked sold out and take no clicks. Other goods forward clicks to the Action set through
 * setAction. ButterKnife fills the holder's views through its generated binder.
 */
package cn.ys.zkfl.view.view.TimeLimitKill;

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
import cn.ys.zkfl.domain.entity.timeLimit.TimeLimitVo;
import cn.ys.zkfl.view.adapter.BaseObjectListAdapter;

import com.facebook.drawee.view.SimpleDraweeView;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class TimeLimitGoodAdapter extends BaseObjectListAdapter<TimeLimitVo.KillGood> {
    private Action action;
    /**
     * Each cell is given a third of this width, so a width of 1080 gives 360-wide cells.
     */
    private int    parentWidht;

    public void setAction(Action action) {
        this.action = action;
    }

    public TimeLimitGoodAdapter(int parentWidht) {
        this.parentWidht = parentWidht;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_seconds_kill_good, parent, false);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // If the inflated view has no params, it keeps its layout width.
        if (lp != null) {
            lp.width = parentWidht / 3;
            view.setLayoutParams(lp);
        }
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TimeLimitVo.KillGood item = getItem(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        // Cells are recycled, so both branches set every view's visibility and the click listener
        // explicitly.
        if (!item.isEmpty()) {
            //没空
            viewHolder.tvTitleSk.setVisibility(View.VISIBLE);
            viewHolder.goodTitle.setVisibility(View.VISIBLE);

            String title = item.getTitle();
            if (!TextUtils.isEmpty(title)) {
                viewHolder.goodTitle.setText(title);
            }

            // The saving is fan plus coupon, kept to one decimal with HALF_DOWN. For example, 1.0
            // + 1.25 = 2.25 becomes "2.2".
            float freebiesNumber = item.getFan() + item.getCoupon();
            BigDecimal bigDecimal = new BigDecimal(freebiesNumber);
            String freebies = bigDecimal.setScale(1, RoundingMode.HALF_DOWN).toString();
            viewHolder.tvImageNest.setVisibility(View.VISIBLE);
            viewHolder.tvImageNest.setText(MyApplication.getContext().getString(R.string.text_secondkill_save,
                    freebies));

            float price = item.getTruePrice();
            viewHolder.tvPriceSk.setVisibility(View.VISIBLE);
            // String.valueOf on a float has no fixed scale, so 10 prints as "10.0" and 9.9 as
            // "9.9".
            viewHolder.tvPriceSk.setText(MyApplication.getContext().getString(R.string.text_secondkill_price,
                    String.valueOf(price)));

            viewHolder.image.setVisibility(View.VISIBLE);
            String imageUrl = item.getImageUrl();
            viewHolder.image.setImageURI(Uri.parse(imageUrl));

            //标记商品是否有抢完
            if (item.getStatus() == 0) {
                viewHolder.tvRobbedArea.setText(MyApplication.getContext().getString(R.string.text_good_robbed));
                viewHolder.tvRobbedArea.setVisibility(View.VISIBLE);
                // Clearing the listener stops a recycled cell from keeping the handler of a
                // clickable good.
                viewHolder.itemView.setOnClickListener(null);
            } else {
                viewHolder.tvRobbedArea.setVisibility(View.GONE);
                viewHolder.itemView.setOnClickListener((view) -> {
                    // action is read at click time, so an Action set after binding still applies.
                    // With no Action, clicks do nothing.
                    if (action != null) {
                        action.onItemClick(view, item);
                    }
                });
            }
        } else {
            // INVISIBLE rather than GONE keeps the cell's size, so placeholder cells line up with
            // filled ones.
            viewHolder.image.setVisibility(View.INVISIBLE);

            viewHolder.tvRobbedArea.setText(MyApplication.getContext().getString(R.string.text_replenish_good));
            viewHolder.tvRobbedArea.setVisibility(View.VISIBLE);
            viewHolder.tvImageNest.setVisibility(View.INVISIBLE);
            viewHolder.tvPriceSk.setVisibility(View.INVISIBLE);
            viewHolder.goodTitle.setVisibility(View.INVISIBLE);
            viewHolder.tvTitleSk.setVisibility(View.INVISIBLE);

            viewHolder.itemView.setOnClickListener(null);
        }
    }

    /**
     * The callback for clicks on goods that are not sold out.
     */
    public interface Action {
        void onItemClick(View view, TimeLimitVo.KillGood good);
    }

    /**
     * The fields are package-private so the generated binder can assign and clear them.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView image;
        TextView         tvImageNest;
        TextView         tvRobbedArea;
        TextView         goodTitle;
        TextView         tvTitleSk;
        TextView         tvPriceSk;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
