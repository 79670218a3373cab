/*
 * Shows TaoBaoItemVo goods in a RecyclerView and appends one footer row after the data, using a
 * view supplied to the constructor. getItemCount adds one to the base count, and getItemViewType
 * and isFooter both treat the last position as the footer. onCreateViewHolder wraps that view
 * without binding fields, and onBindViewHolder returns early for it. Data rows get title, price
 * and sold count, hand image loading and clicks to the OnLoad callback, and choose rebate text
 * from jfbCount or tkRate. currentPage is only stored and returned for callers that page through
 * results.
 */
package cn.ys.zkfl.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ys.zkfl.R;
import cn.ys.zkfl.commonlib.utils.CommonUtils;
import cn.ys.zkfl.domain.entity.TaoBaoItemVo;
import cn.ys.zkfl.domain.ext.FanManager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class SelectedGoodDataAdapter extends BaseObjectListAdapter<TaoBaoItemVo> {
        /**
         * Compared in getItemViewType, onCreateViewHolder and the holder constructor to tell data
         * rows from the footer row.
         */
        public static int ITEM_VIEW_TYPE_DATA = 1;
        public static int ITEM_VIEW_TYPE_FOOTER = 2;
        private int currentPage = 1;
        private View footerView = null;
        private OnLoad onLoad;
        /**
         * The footer row exists even with no data: with zero items getItemCount is 1 and position
         * 0 is the footer, so a null view would reach onCreateViewHolder.
         */
        public SelectedGoodDataAdapter(View footerView){
            if(footerView == null)
                throw new IllegalArgumentException("FooterView may not be null");
            this.footerView = footerView;
        }

        public int getCurrentPage() {
            return currentPage;
        }

        public void setCurrentPage(int currentPage) {
            this.currentPage = currentPage;
        }

        public void setOnLoad(OnLoad onLoad) {
            this.onLoad = onLoad;
        }

        @Override
        public int getItemViewType(int position) {
            // With 10 items the count is 11, so position 10 is the footer and positions 0 to 9 are
            // data.
            if(position == getItemCount() -1)
                return ITEM_VIEW_TYPE_FOOTER;
            return ITEM_VIEW_TYPE_DATA;
        }

        public boolean isFooter(int position){
            return position == getItemCount() - 1;
        }

        // One extra position at the end for the footer view
        @Override
        public int getItemCount() {
            return super.getItemCount() + 1;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The same footerView instance backs every footer holder, and the view type tells the
            // holder not to bind item fields on it.
            if(viewType == ITEM_VIEW_TYPE_FOOTER)
                return new ItemViewHolder(footerView, ITEM_VIEW_TYPE_FOOTER);
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.selected_item_good, parent, false);
            return new ItemViewHolder(view, ITEM_VIEW_TYPE_DATA);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The footer position has no matching item, so nothing past here may run for it.
            if(isFooter(position)){
                return ;
            }
            super.onBindViewHolder(holder, position);
            final ItemViewHolder currentHolder = (ItemViewHolder) holder;
            final TaoBaoItemVo item = getItem(position);
            currentHolder.titleView.setText(item.getTitle());
            currentHolder.orginPriceView.setText("￥" + item.getPrice());
            currentHolder.sellOutView.setText("已售"+item.getSold()+"件");
            // onLoad must be set through setOnLoad before any data row is bound, since it is used
            // here and in the click handler without a null check.
            onLoad.onLoadImage(currentHolder.imageView, item);

            // When the item is not marked as searched, the discount and saving views are cleared so
            // a recycled holder shows nothing from its previous item.
            if(item.isFanliSearched()) {
                // jfbCount takes precedence over tkRate; a count of zero shows the no-rebate text
                // instead of a zero amount.
                if (item.getJfbCount() != null) {
                    if (item.getJfbCount() == 0) {
                        currentHolder.discountView.setText("无返利信息");
                    } else {
                        currentHolder.discountView.setText("返集分宝 " + item.getJfbCount());
                    }
                    currentHolder.pricesaveView.setVisibility(View.GONE);
                } else if (item.getTkRate() != null) {

                    // Both the rate and the commission fee are scaled by the item URL's fan rate,
                    // e.g. tkRate 10 with a fan rate of 0.5 gives rate 5 before parseOriginMoney
                    // formats it.
                    Float tkRate = item.getTkRate();
                    Float tkCommFee = item.getTkCommFee();
                    float rate = tkRate * FanManager.getFanRate(item.getUrl());
                    float fan = tkCommFee * FanManager.getFanRate(item.getUrl());
                    currentHolder.discountView.setText("返" + CommonUtils.parseOriginMoney(rate) + "%");
                    currentHolder.pricesaveView.setText("约" + CommonUtils.parseOriginMoney(fan) + "元");
                    currentHolder.pricesaveView.setVisibility(View.VISIBLE);
                } else {

                    currentHolder.discountView.setText("无返利信息");
                    currentHolder.pricesaveView.setVisibility(View.GONE);
                }
            } else {
                currentHolder.discountView.setText("");
                currentHolder.pricesaveView.setVisibility(View.GONE);
            }
            // Every bind subscribes to clicks on the item view again and captures the item bound
            // now; throttleFirst lets through only the first click in each 1000 ms window.
            RxView.clicks(currentHolder.itemView).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    onLoad.onItemClick(currentHolder.itemView, item);
                }
            });
        }

        /**
         * Serves both view types; for the footer type no field is bound, so all fields stay null.
         */
        public class ItemViewHolder extends RecyclerView.ViewHolder{
            SimpleDraweeView imageView;
            TextView titleView;
            TextView orginPriceView;
            TextView sellOutView;

            View fanliInfo;
            TextView discountView;
            TextView pricesaveView;

            FrameLayout dayLeftArea;
            TextView dayLeftText;

            public ItemViewHolder(View itemView, int viewType) {
                super(itemView);
                if(ITEM_VIEW_TYPE_DATA == viewType)
                    ButterKnife.bind(this, itemView);
            }
        }

        /**
         * Callback for work the adapter hands off: opening a tapped item and loading its image
         * into the holder's picture view.
         */
        public interface OnLoad{
            void onItemClick(View v, TaoBaoItemVo item);
            void onLoadImage(SimpleDraweeView view, TaoBaoItemVo item);
        }
    }
