/*
 * Shows a paged, date-grouped list of FootGood records in a RecyclerView and supports an edit mode
 * for selecting rows. PagedListAdapter supplies items, and the diff callback decides which rows
 * change when a new PagedList arrives. onBindViewHolder builds each row: it adds a date header
 * where the sort time drops, a platform label in front of the title, tags, prices and the image.
 * It also reads two adapter flags, allOpen for edit mode and allCheck for select-all. The show,
 * hide, check and uncheck methods flip those flags and rebind every row. A tap in edit mode
 * toggles the item's own check flag through updateItemCheckedState, and getDeletedItmes later
 * collects the items whose flag is set.
 */
package cn.ys.zkfl.view.adapter;

import android.arch.paging.PagedList;
import android.arch.paging.PagedListAdapter;
import android.net.Uri;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ys.zkfl.MyApplication;
import cn.ys.zkfl.R;
import cn.ys.zkfl.commonlib.utils.Arith;
import cn.ys.zkfl.commonlib.utils.CommonUtils;
import cn.ys.zkfl.domain.dao.entity.FootGood;
import cn.ys.zkfl.view.Layout.RoundBackGroundColorSpan;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jakewharton.rxbinding.view.RxView;
import com.zhy.android.percent.support.PercentRelativeLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class FootGoodPageAdapter extends PagedListAdapter<FootGood, RecyclerView.ViewHolder> {

    /**
     * The month and day are written without zero padding, so March 5 formats as 3月5日; the Chinese
     * characters are literal text, not pattern letters.
     */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("M月d日");

    /**
     * May stay null; the click handler checks for null before calling it.
     */
    private OnActionListener onActionListener;

    //非编辑删除状态
    private boolean allCheck = false;
    /**
     * When true, rows show their checkbox area and a tap toggles selection instead of reporting an
     * item click.
     */
    private boolean allOpen = false;

    public boolean isAllCheck() {
        return allCheck;
    }

    public void setOnActionListener(OnActionListener onActionListener) {
        this.onActionListener = onActionListener;
    }

    /**
     * The static diff callback is initialized when the class loads, so it is already set when this
     * constructor hands it to PagedListAdapter.
     */
    public FootGoodPageAdapter() {
        super(mDiffCallback);
    }


    /**
     * Items are the same when their ids match; contents are the same when the goods url
     * and the time-title flag match.
     */
    private static DiffUtil.ItemCallback<FootGood> mDiffCallback = new DiffUtil.ItemCallback<FootGood>() {
        @Override
        public boolean areItemsTheSame(FootGood oldItem, FootGood newItem) {
            return oldItem.getId() == newItem.getId();
        }

        @Override
        public boolean areContentsTheSame(FootGood oldItem, FootGood newItem) {
            return TextUtils.equals(oldItem.getGoodUrl(), newItem.getGoodUrl())
                    && oldItem.isTimeTitle() == newItem.isTimeTitle();
        }
    };


    /**
     * attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
     * only so the layout params resolve.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_foot_good, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // getItem returns the record from the current PagedList. A null record makes the first
        // access below throw, and the catch at the end logs that error.
        final FootGood item = getItem(position);
        final ItemViewHolder currentHolder = (FootGoodPageAdapter.ItemViewHolder) holder;
        try {

            // A header is shown for the first row and wherever this row's sort time is lower than
            // the previous row's. For example, previous 20 and current 19 shows a header, while 20
            // and 20 hides it.
            if (position == 0 || item.getSortTime() < getItem(position - 1).getSortTime()) {
                currentHolder.title.setText(dateFormat.format(new Date(item.getTime())));
                currentHolder.title.setVisibility(View.VISIBLE);
            } else {
                item.setTimeTitle(false);
                currentHolder.title.setVisibility(View.GONE);
            }
            item.setTimeTitle(true);

            String good_text = item.getTitle();

            // An empty or null title skips setting the title text entirely.
            if (!TextUtils.isEmpty(good_text)) {

                //1--淘宝 2--天猫 5--京东 7--苏宁 9--抖音 3--拼多多 6--唯品会
                if (1 == item.getGoodType()) {
                    int tb_bg_color = MyApplication.getMyapplication().getResources().getColor(R.color.tb_bg_color);
                    SpannableString recoPageTitle = new SpannableString("淘宝 " + good_text);
                    // The span covers indexes 0 to 2, which are just the two-character label, so
                    // only the label gets the rounded coloured background and the space and title
                    // stay plain.
                    recoPageTitle.setSpan(new RoundBackGroundColorSpan(tb_bg_color, tb_bg_color), 0, 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    currentHolder.myorderItemGoodTitletext.setText(recoPageTitle);
                } else if (2 == item.getGoodType()) {
                    int tm_bg_color = MyApplication.getMyapplication().getResources().getColor(R.color.tmall_bg_color);
                    SpannableString recoPageTitle = new SpannableString("天猫 " + good_text);
                    recoPageTitle.setSpan(new RoundBackGroundColorSpan(tm_bg_color, tm_bg_color), 0, 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    currentHolder.myorderItemGoodTitletext.setText(recoPageTitle);
                } else if (3 == item.getGoodType()) {
                    int pdd_bg_color = MyApplication.getMyapplication().getResources().getColor(R.color.pdd_bg_color);
                    SpannableString recoPageTitle = new SpannableString("拼多多 " + good_text);
                    // This label has three characters, so the span ends at 3; the same applies to
                    // the type 6 branch.
                    recoPageTitle.setSpan(new RoundBackGroundColorSpan(pdd_bg_color, pdd_bg_color), 0, 3, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    currentHolder.myorderItemGoodTitletext.setText(recoPageTitle);
                } else if (5 == item.getGoodType()) {
                    int jd_bg_color = MyApplication.getMyapplication().getResources().getColor(R.color.jd_bg_color);
                    SpannableString recoPageTitle = new SpannableString("京东 " + good_text);
                    recoPageTitle.setSpan(new RoundBackGroundColorSpan(jd_bg_color, jd_bg_color), 0, 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    currentHolder.myorderItemGoodTitletext.setText(recoPageTitle);
                } else if (6 == item.getGoodType()) {
                    int vip_bg_color = MyApplication.getMyapplication().getResources().getColor(R.color.vip_bg_color);
                    SpannableString recoPageTitle = new SpannableString("唯品会 " + good_text);
                    recoPageTitle.setSpan(new RoundBackGroundColorSpan(vip_bg_color, vip_bg_color), 0, 3, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    currentHolder.myorderItemGoodTitletext.setText(recoPageTitle);
                } else if (7 == item.getGoodType()) {
                    int suning_bg_color = MyApplication.getMyapplication().getResources().getColor(R.color.suning_bg_color);
                    SpannableString recoPageTitle = new SpannableString("苏宁 " + good_text);
                    recoPageTitle.setSpan(new RoundBackGroundColorSpan(suning_bg_color, suning_bg_color), 0, 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    currentHolder.myorderItemGoodTitletext.setText(recoPageTitle);
                } else if (9 == item.getGoodType()) {
                    int dy_bg_color = MyApplication.getMyapplication().getResources().getColor(R.color.dy_bg_color);
                    SpannableString recoPageTitle = new SpannableString("抖音 " + good_text);
                    recoPageTitle.setSpan(new RoundBackGroundColorSpan(dy_bg_color, dy_bg_color), 0, 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    currentHolder.myorderItemGoodTitletext.setText(recoPageTitle);
                } else {

                    currentHolder.myorderItemGoodTitletext.setText(good_text);
                }

            }


            boolean isFanli = item.isFan();
            if (isFanli) {
                currentHolder.tagFanqian.setVisibility(View.VISIBLE);
            } else {
                currentHolder.tagFanqian.setVisibility(View.GONE);
            }
            boolean isCoupon = item.isCoupon();
            if (isCoupon) {
                currentHolder.tagCoupon.setVisibility(View.VISIBLE);
            } else {
                currentHolder.tagCoupon.setVisibility(View.GONE);
            }
            //1--淘宝 2--天猫 5--京东 6--唯品会 3--拼多多 7--苏宁
            if (3 == item.getGoodType()) {
                currentHolder.tagPintuan.setVisibility(View.VISIBLE);
            } else {
                currentHolder.tagPintuan.setVisibility(View.GONE);
            }
            int sellSum = item.getSoldout();

            //1--淘宝 2--天猫 5--京东 6--唯品会 3--拼多多 7--苏宁
            if (9 == item.getGoodType()) {
                // For type 9 the sold count is divided by 10000 and passed to Arith.roundString
                // with one digit, and a w is appended. For example, 12345 becomes 1.2345 before
                // rounding.
                currentHolder.sellSum.setText(MyApplication.getContext().getString(R.string.text_good_sellout_sum, String.format("%sw", Arith.roundString(sellSum / 10000f, 1))));
            } else {
                currentHolder.sellSum.setText(MyApplication.getContext().getString(R.string.text_good_sellout, String.valueOf(sellSum)));
            }

            float originPrice = item.getOriginPrice();
            //1--淘宝 2--天猫 5--京东 6--唯品会 3--拼多多
            if (1 == item.getGoodType()) {
                currentHolder.resultOriginPrice.setText(MyApplication.getMyapplication().getString(R.string.text_good_tb_price, CommonUtils.parseOriginMoney(originPrice)));
            } else if (2 == item.getGoodType()) {
                currentHolder.resultOriginPrice.setText(MyApplication.getMyapplication().getString(R.string.text_good_tamll_price, CommonUtils.parseOriginMoney(originPrice)));
            } else if (3 == item.getGoodType()) {
                currentHolder.resultOriginPrice.setText(MyApplication.getMyapplication().getString(R.string.text_good_pdd_price, CommonUtils.parseOriginMoney(originPrice)));
            } else {
                currentHolder.resultOriginPrice.setText("原价 " + CommonUtils.parseOriginMoney(originPrice));
            }

            SpannableString elsPrice = SpannableString.valueOf(CommonUtils.formatYuan(item.getTruePrice()));
            // Draws only the first character of the formatted true price at 60 percent size; the
            // rest stays at the view's text size.
            elsPrice.setSpan(new RelativeSizeSpan(0.6f), 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            currentHolder.resultTruePrice.setText(elsPrice);


            //返利
            float fanli = item.getFan();
            currentHolder.resultFanliInfo.setText(MyApplication.getMyapplication().getString(R.string.text_good_fan, CommonUtils.parseOriginMoney(fanli)));

            //优惠卷
            int mEffectiveVoucherAmount = item.getCoupon();
            // The coupon text is shown only when isCoupon is true, so a nonzero amount alone does
            // not make it visible.
            if (item.isCoupon()) {
                currentHolder.resultCouponInfo.setVisibility(View.VISIBLE);
                currentHolder.resultCouponInfo.setText(MyApplication.getMyapplication().getString(R.string.text_good_coupon, String.valueOf(mEffectiveVoucherAmount)));
            } else {
                currentHolder.resultCouponInfo.setVisibility(View.GONE);
            }

            String imgUrl = item.getImgUrl();
            // An empty or null URL shows the bundled default image instead of asking the image
            // view to load anything.
            if (!TextUtils.isEmpty(imgUrl)) {
                currentHolder.myorderItemGoodImage.setImageURI(Uri.parse(imgUrl));
            } else {
                currentHolder.myorderItemGoodImage.setImageResource(R.mipmap.default_img);
            }

            if (allOpen) {
                currentHolder.checkboxArea.setVisibility(View.VISIBLE);
            } else {
                currentHolder.checkboxArea.setVisibility(View.GONE);
            }

            // A row is drawn checked if its own flag is set or if select-all is on, even when the
            // item's flag is false.
            if (item.isCheck() || allCheck) {
                currentHolder.checkedImg.setImageResource(R.mipmap.checked1);
            } else {
                currentHolder.checkedImg.setImageResource(R.mipmap.unchecked1);
            }

            // throttleFirst lets only the first tap in each 1000 ms window through, so rapid
            // double taps fire once. The handler reads allOpen and allCheck when the tap happens,
            // not when the row was bound.
            RxView.clicks(currentHolder.itemView).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    if (!allOpen) {
                        if (null != onActionListener) {
                            onActionListener.onItemClick(item);
                        }
                    } else {
                        // While select-all is on, taps in edit mode do nothing, so rows cannot be
                        // deselected one at a time.
                        if (allCheck) {
                            return;
                        }

                        boolean check = item.isCheck();

                        updateItemCheckedState(currentHolder, item, !check);
                    }

                }
            });
        } catch (Exception e) {
            Log.e("FootGoodPageAdapter", "onBindData,error=" + e.getMessage());
        }
    }


    /**
     * The fields are package-private so the binder class in this package can assign them;
     * ButterKnife.bind fills them all in the constructor.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        ImageView checkedImg;
        RelativeLayout checkboxArea;
        SimpleDraweeView myorderItemGoodImage;
        TextView myorderItemGoodTitletext;
        TextView tagFanqian;
        TextView tagCoupon;
        TextView tagPintuan;
        TextView sellSum;
        RelativeLayout goodTagArea;
        TextView resultOriginPrice;
        TextView resultTruePrice;
        TextView resultFanliInfo;
        TextView resultCouponInfo;
        RelativeLayout bottomArea;
        PercentRelativeLayout v1GoodArea;


        ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * Each of these four methods sets one flag and calls notifyDataSetChanged, so every visible
     * row is rebound and picks up the new checkbox visibility or check icon.
     */
    public void showCheckedArea() {

        allOpen = true;
        notifyDataSetChanged();
    }

    public void hideCheckedArea() {

        allOpen = false;

        notifyDataSetChanged();
    }

    public void checkAllItem() {
        allCheck = true;
        notifyDataSetChanged();
    }

    public void unCheckAllItem() {
        allCheck = false;

        notifyDataSetChanged();
    }

    /**
     * Walks the whole current PagedList and returns, in list order, each item whose own check flag
     * is set; the result is a new list that the caller owns.
     */
    public List<FootGood> getDeletedItmes() {

        PagedList<FootGood> currentList = getCurrentList();

        List<FootGood> deletedItems = new ArrayList<>();

        for (FootGood foot : currentList) {
            if (foot.isCheck()) {
                deletedItems.add(foot);
            }
        }
        return deletedItems;
    }

    public interface OnActionListener {
        void onItemClick(FootGood item);
    }

    /**
     * Updates both the item's flag and the icon on the given holder without notifying the adapter.
     * The change therefore appears at once, and later rebinds read the flag from the item itself.
     */
    public void updateItemCheckedState(FootGoodPageAdapter.ItemViewHolder holder, FootGood checkedItem, boolean isCheck) {

        if (isCheck) {
            checkedItem.setCheck(true);
            holder.checkedImg.setImageResource(R.mipmap.checked1);
        } else {
            checkedItem.setCheck(false);

            holder.checkedImg.setImageResource(R.mipmap.unchecked1);
        }
    }


}
