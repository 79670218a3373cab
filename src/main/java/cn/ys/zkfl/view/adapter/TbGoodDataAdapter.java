/*
 * Feeds a RecyclerView with goods rows built from the TaoBaoItemVo entries held by the base list
 * adapter, optionally followed by one extra last row that is either a "see more" footer or an
 * empty-search placeholder. getItemCount and getItemViewType read the showFooter and
 * showFooterEmpty flags to decide whether that extra row exists and which kind it is; every other
 * position is typed as a V1 row. onCreateViewHolder inflates or builds the matching view, and
 * onBindViewHolder fills it, handing image loading, rebate binding for the older layout and item
 * clicks to the OnLoad callback. Tapping the footer appends the goods passed to setExtraList to
 * the shown list.
 */
package cn.ys.zkfl.view.adapter;

import android.graphics.drawable.Drawable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ys.zkfl.MyApplication;
import cn.ys.zkfl.R;
import cn.ys.zkfl.commonlib.utils.Arith;
import cn.ys.zkfl.commonlib.utils.CommonUtils;
import cn.ys.zkfl.domain.entity.TaoBaoItemVo;
import cn.ys.zkfl.domain.ext.FanManager;
import cn.ys.zkfl.domain.ext.UserStore;
import cn.ys.zkfl.ext.V1ViewHolder;
import cn.ys.zkfl.view.Layout.RoundBackGroundColorSpan;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jakewharton.rxbinding.view.RxView;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/**
 * 商品列表adapter，末尾可附加“查看更多”或空结果视图
 */
public class TbGoodDataAdapter extends BaseObjectListAdapter<TaoBaoItemVo>{
	
	/**
	 * View type codes that onCreateViewHolder and onBindViewHolder switch on.
	 */
	public static int ITEM_VIEW_TYPE_DATA = 1;
	public static int ITEM_VIEW_TYPE_V1 = 2;
	public static int ITEM_VIEW_TYPE_FOOTER = 3;
	public static int ITEM_VIEW_TYPE_EMPTY = 4;
	/**
	 * Pixels per dp, computed the first time either code-built row is created and reused after
	 * that; zero means not yet computed.
	 */
	private float dp;
	/**
	 * Host callbacks; binding calls them directly, so setOnLoad must be called before any goods
	 * row is bound.
	 */
	private OnLoad onLoad;

	/**
	 * When true, getItemCount adds one row at the end, typed FOOTER unless showFooterEmpty is also
	 * set, which takes precedence.
	 */
	private boolean showFooter = false;
	private boolean showFooterEmpty = false;
	/**
	 * Page number kept for callers, starting at 1; the adapter only stores and returns it.
	 */
	private int currentPage = 1;//当前页码
	/**
	 * Goods held back until the footer is tapped; the list is kept by reference, so the footer's
	 * clear() also empties the list the caller passed in.
	 */
	private List<TaoBaoItemVo> hidedGoods;
	
	
	public int getCurrentPage() {
		return currentPage;
	}

	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}

	public void setOnLoad(OnLoad onLoad){
		this.onLoad = onLoad;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// DATA rows use the detail-good layout bound through ButterKnife in ItemViewHolder; V1
		// rows use the new_item_good layout with V1ViewHolder.
		if(ITEM_VIEW_TYPE_DATA == viewType){
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.myorder_item_jxsp_detail_good, parent,false);
			ItemViewHolder holder = new ItemViewHolder(view);

			return holder;
		}else if(ITEM_VIEW_TYPE_V1 == viewType){
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.new_item_good, parent,false);
			V1ViewHolder holder = new V1ViewHolder(view);
			return  holder;
		}else if(ITEM_VIEW_TYPE_FOOTER == viewType){
			ConstraintLayout view = newFooterView(parent);
			CommonHolder holder = new CommonHolder(view);
			return holder;
		}else if(ITEM_VIEW_TYPE_EMPTY == viewType){
			ConstraintLayout view = newEmptyView(parent);
			CommonHolder holder = new CommonHolder(view);
			return holder;
		}
		// Any other type code is left to the base adapter.
		return super.onCreateViewHolder(parent, viewType);
	}

	/**
	 * Builds a full-size layout holding one hint text, with the empty-search image drawn above the
	 * text.
	 */
	private ConstraintLayout newEmptyView(ViewGroup parent){
		if(dp==0){
			dp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, MyApplication.getDisplayMetrics());
		}
		ConstraintLayout layout = new ConstraintLayout(parent.getContext());
		layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));

		TextView textView = new TextView(parent.getContext());
		textView.setText("没有找到你想搜索的商品");
		textView.setTextColor(MyApplication.getContext().getResources().getColor(R.color.main_gray));

		Drawable drawable = parent.getContext().getDrawable(R.mipmap.search_empty_v1);
		// setCompoundDrawables needs explicit bounds; these are raw pixels rather than dp, so the
		// image size does not scale with screen density.
		drawable.setBounds(0,0,200,200);
		textView.setCompoundDrawables(null,drawable,null,null);
		textView.setCompoundDrawablePadding((int) (15 * dp));
		textView.setTextSize(15);
		ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
		ConstraintSet newCs = new ConstraintSet();
		newCs.clone(layout);
		// The layout gets the id_footer id so the text's constraints can point at it on all four
		// sides, which centers the text inside it.
		layout.setId(R.id.id_footer);
		params.topToTop = layout.getId();
		params.bottomToBottom = layout.getId();
		params.startToStart = layout.getId();
		params.endToEnd = layout.getId();

		// A bias of 0.4 puts 40% of the free vertical space above the text and 60% below, lifting
		// it a little above the middle.
		params.verticalBias = 0.4f;
		layout.addView(textView, params);

		return layout;
	}

	/**
	 * Builds a wrap-height strip with 20dp vertical padding holding one gray-backed "more similar"
	 * text, centered the same way as the empty view; onBindViewHolder later reaches that text as
	 * child 0.
	 */
	private ConstraintLayout newFooterView(ViewGroup parent){
		if(dp==0){
			dp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, MyApplication.getDisplayMetrics());
		}
		ConstraintLayout layout = new ConstraintLayout(parent.getContext());
		layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
		layout.setPadding(0, (int) (20 * dp), 0, (int) (20 * dp));
		TextView textView = new TextView(parent.getContext());
		textView.setText(R.string.txt_more_similar_list);
		textView.setTextColor(MyApplication.getContext().getResources().getColor(R.color.main_black));
		textView.setBackgroundResource(R.drawable.bg_rect_gray);
		ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
		ConstraintSet newCs = new ConstraintSet();
		newCs.clone(layout);
		layout.setId(R.id.id_footer);
		params.topToTop = layout.getId();
		params.bottomToBottom = layout.getId();
		params.startToStart = layout.getId();
		params.endToEnd = layout.getId();

		// With a display density of 3.0 (480dpi), this pads the text 15px left and right and 9px
		// top and bottom.
		textView.setPadding((int) (5 * dp), (int) (3 * dp), (int) (5 * dp), (int) (3 * dp));
		layout.addView(textView, params);

		return layout;
	}
	@SuppressWarnings("deprecation")
	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
		// Base binding runs first for every row; the code below then handles each view type, and
		// empty rows need nothing more.
		super.onBindViewHolder(holder, position);
		if(ITEM_VIEW_TYPE_EMPTY == getItemViewType(position)){
			return;
		}
		if(ITEM_VIEW_TYPE_FOOTER == getItemViewType(position)){
			ViewGroup view = (ViewGroup) holder.itemView;
			View textView = view.getChildAt(0);
			if(textView !=null){
				// throttleFirst lets only the first tap in each one-second window reach the
				// handler.
				RxView.clicks(textView).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
					@Override
					public void call(Void aVoid) {
						// After the hidden goods have been moved in and cleared, further taps
						// return here and change nothing.
						if(hidedGoods==null||hidedGoods.size()==0){
							return;
						}
						// Appending must come before clearing, or nothing would be added;
						// notifyDataSetChanged redraws all rows, with the footer now at the new
						// last position.
						mDataList.addAll(hidedGoods);
						TbGoodDataAdapter.this.notifyDataSetChanged();
						hidedGoods.clear();
					}
				});
			}
		}else {
			// Goods positions match the base list directly, because the extra row only ever comes
			// after the last good.
			final TaoBaoItemVo item = getItem(position);
			if(ITEM_VIEW_TYPE_DATA == getItemViewType(position)){
				ItemViewHolder itemHolder = (ItemViewHolder) holder;

				itemHolder.titleView.setText(item.getTitle());
				itemHolder.orginPriceView.setText("￥"+item.getPrice());
				itemHolder.sellOutView.setText("已售"+item.getSold()+"件");

				onLoad.onLoadImage(itemHolder.imageView,item);

				// After a rebate search, the row shows rebate data from the item itself: a
				// non-null jfb count wins over tkRate, and a count of 0 shows the no-rebate text;
				// otherwise binding is handed to onFanliInfoLoaded.
				if(item.isFanliSearched()){
					if(item.getJfbCount()!=null){
						if(item.getJfbCount()==0){
							itemHolder.discountView.setText("无返利信息");
						}else {
							itemHolder.discountView.setText("返集分宝 "+item.getJfbCount());
						}
						itemHolder.pricesaveView.setVisibility(View.GONE);
					}else if(item.getTkRate()!=null){
						Float fanliRate = item.getTkRate();
						Float commissionFee = item.getTkCommFee();
						// Rate and fee are scaled by the same FanManager factor for the item's
						// url; for example tkRate 20 with a factor of 0.5 gives 10 before
						// parseOriginMoney formats it.
						float fanRatePercent = fanliRate *  FanManager.getFanRate(item.getUrl());
						float fanAmountYuan = commissionFee *  FanManager.getFanRate(item.getUrl());
						itemHolder.discountView.setText("返"+ CommonUtils.parseOriginMoney(fanRatePercent)+"%");
						itemHolder.pricesaveView.setText("约"+ CommonUtils.parseOriginMoney(fanAmountYuan)+"元");
						itemHolder.pricesaveView.setVisibility(View.VISIBLE);
					}else {
						itemHolder.discountView.setText("无返利信息");
						itemHolder.pricesaveView.setVisibility(View.GONE);
					}
				}else {
					//返利信息绑定
					onLoad.onFanliInfoLoaded(itemHolder.fanliInfo,item);
				}

			}else if(ITEM_VIEW_TYPE_V1 == getItemViewType(position)){
				V1ViewHolder itemHolder = (V1ViewHolder) holder;
				// Any exception while filling this row is caught and dropped, so the fields set
				// before it keep their values and the click binding below still runs.
				try{
					//商品大头标题
					String titletext = item.getTitle();
					if(!TextUtils.isEmpty(titletext)){
						// Types 1, 2, 3, 5, 6, 7 and 9 put a platform name and a space before the
						// title, with a rounded colored background over the name only; any other
						// type shows the bare title.
						if(1 == item.getGoodType()){
							int colorId = MyApplication.getMyapplication().getResources().getColor(R.color.tb_bg_color);
							String preTitle = "淘宝 "+titletext;
							SpannableString comboText = new SpannableString(preTitle);
							comboText.setSpan(new RoundBackGroundColorSpan(colorId,colorId), 0, 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
							itemHolder.myorderItemGoodTitletext.setText(comboText);
						}else if(2 == item.getGoodType()){
							int colorId = MyApplication.getMyapplication().getResources().getColor(R.color.tmall_bg_color);
							String preTitle = "天猫 "+titletext;
							SpannableString comboText = new SpannableString(preTitle);
							comboText.setSpan(new RoundBackGroundColorSpan(colorId,colorId), 0, 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
							itemHolder.myorderItemGoodTitletext.setText(comboText);
						}else if(3 == item.getGoodType()){

							int colorId = MyApplication.getMyapplication().getResources().getColor(R.color.pdd_bg_color);
							String preTitle = "拼多多 "+titletext;
							SpannableString comboText = new SpannableString(preTitle);
							// The span ends at 3 here because this platform name has three
							// characters, while the two-character names end at 2.
							comboText.setSpan(new RoundBackGroundColorSpan(colorId,colorId), 0, 3, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
							itemHolder.myorderItemGoodTitletext.setText(comboText);
						} else if(5 == item.getGoodType() ){
							int colorId = MyApplication.getMyapplication().getResources().getColor(R.color.jd_bg_color);
							String preTitle = "京东 "+titletext;
							SpannableString comboText = new SpannableString(preTitle);
							comboText.setSpan(new RoundBackGroundColorSpan(colorId,colorId), 0, 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
							itemHolder.myorderItemGoodTitletext.setText(comboText);
						}else if(6 == item.getGoodType() ){
							int colorId = MyApplication.getMyapplication().getResources().getColor(R.color.vip_bg_color);
							String preTitle = "唯品会 "+titletext;
							SpannableString comboText = new SpannableString(preTitle);
							comboText.setSpan(new RoundBackGroundColorSpan(colorId,colorId), 0, 3, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
							itemHolder.myorderItemGoodTitletext.setText(comboText);
						}else if(7 == item.getGoodType() ){
							int colorId = MyApplication.getMyapplication().getResources().getColor(R.color.suning_bg_color);
							String preTitle = "苏宁 "+titletext;
							SpannableString comboText = new SpannableString(preTitle);
							comboText.setSpan(new RoundBackGroundColorSpan(colorId,colorId), 0, 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
							itemHolder.myorderItemGoodTitletext.setText(comboText);
						}else if(9 == item.getGoodType() ){
							int colorId = MyApplication.getMyapplication().getResources().getColor(R.color.dy_bg_color);
							String preTitle = "抖音 "+titletext;
							SpannableString comboText = new SpannableString(preTitle);
							comboText.setSpan(new RoundBackGroundColorSpan(colorId,colorId), 0, 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
							itemHolder.myorderItemGoodTitletext.setText(comboText);
						}else {
							itemHolder.myorderItemGoodTitletext.setText(titletext);
						}

					}
					//已售件数
					int sellCount=item.getSoldout();
					// For example 123456 sold gives 12.3456, which Arith.roundString formats to
					// one decimal before "w" is appended.
					if(9 == item.getGoodType()){//抖音以w为单位，保留1位小数
						itemHolder.sellSum.setText(MyApplication.getContext().getString(
								R.string.text_good_sellout_sum,String.format("%sw",Arith.roundString((float)sellCount/10000,1))));
					}else {
						itemHolder.sellSum.setText(MyApplication.getContext().getString(
								R.string.text_good_sellout,String.valueOf(sellCount)));
					}
					//商品原价
					float orginPice = item.getOriginPrice();
					// Types 1 to 3 use their own price string resources; all other types fall back
					// to a literal original-price prefix.
					if(1 == item.getGoodType()){
						itemHolder.resultOriginPrice.setText(MyApplication.getMyapplication()
								.getString(R.string.text_good_tb_price,CommonUtils.parseOriginMoney(orginPice)));
					}else if(2 == item.getGoodType()){
						itemHolder.resultOriginPrice.setText(MyApplication.getMyapplication()
								.getString(R.string.text_good_tamll_price,CommonUtils.parseOriginMoney(orginPice)));
					}else if(3 == item.getGoodType()){
						itemHolder.resultOriginPrice.setText(MyApplication.getMyapplication()
								.getString(R.string.text_good_pdd_price,CommonUtils.parseOriginMoney(orginPice)));
					}else {
						itemHolder.resultOriginPrice.setText("原价 ￥"+CommonUtils.parseOriginMoney(orginPice));
					}

					//商品价格
					Float price = item.getTruePrice();

					SpannableString spanString = SpannableString.valueOf(CommonUtils.formatYuan(price));
					RelativeSizeSpan span = new RelativeSizeSpan(0.6f);
					// The span shrinks only the first character of the formatted price to 60% of
					// the text size.
					spanString.setSpan(span, 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
					itemHolder.resultTruePrice.setText(spanString);

					//商品返利金额
					float fan = item.getFan();
					itemHolder.resultFanliInfo.setText(MyApplication.getMyapplication().getString(R.string.text_good_fan,CommonUtils.formatYuan(fan)));

					//商品优惠券
					int coupon = item.getCoupon();
					// The coupon text is hidden when isCoupon is false, so a recycled row does not
					// keep a previous row's coupon.
					if(item.isCoupon()){
						itemHolder.resultCouponInfo.setVisibility(View.VISIBLE);
						itemHolder.resultCouponInfo.setText(MyApplication.getMyapplication()
								.getString(R.string.text_good_coupon,String.valueOf(coupon)));
					}else {
						itemHolder.resultCouponInfo.setVisibility(View.GONE);
					}

					//会员等级对应的加成标签
					int jiaChengLevel = 100;
					if(UserStore.getUser() == null){
						jiaChengLevel = 100;
					}else {
						jiaChengLevel = UserStore.getUser().getUserVipLevel();
					}
					int txId = R.string.txt_junior_jiacheng;
					int bgId = R.drawable.bg_round_rect_red_stroke_mid;
					int txColorId = R.color.main_red;
					switch (jiaChengLevel) {
						case 100:
							txId = R.string.txt_fresh_jiacheng;
							bgId = R.drawable.bg_round_rect_yellow_stroke_mid;
							txColorId = R.color.jc_txt_color;
							break;
						case 200:
							txId = R.string.txt_junior_jiacheng;
							bgId = R.drawable.bg_round_rect_red_stroke_mid;
							txColorId = R.color.main_red;
							break;
						case 300:
							txId = R.string.txt_senior_jiacheng;
							bgId = R.drawable.bg_round_rect_yellow_stroke_mid;
							txColorId = R.color.jc_txt_color;
							break;
						case 400:
							txId = R.string.txt_super_jiacheng;
							bgId = R.drawable.bg_round_rect_yellow_stroke_mid;
							txColorId = R.color.jc_txt_color;
							break;
					}
					itemHolder.tvNote.setText(txId);
					itemHolder.tvNote.setBackgroundResource(bgId);
					itemHolder.tvNote.setTextColor(MyApplication.getContext().getResources().getColor(txColorId));

					// Writing an empty string for a null shop name clears text left over from a
					// recycled row.
					if(item.getShopName() != null){
						itemHolder.tvStoreName.setText(item.getShopName());
					}else{
						itemHolder.tvStoreName.setText("");
					}

					//商品图片
					onLoad.onLoadImage(itemHolder.myorderItemGoodImage,item);
				}catch (Exception e){

				}

			}
			// Each goods row, of either type, gets a click stream throttled to one event per
			// second that reports the row's view and item to onItemClick.
			RxView.clicks(holder.itemView).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
				@Override
				public void call(Void aVoid) {
					onLoad.onItemClick(holder.itemView,item);
				}
			});
		}


	}

	public void setShowFooter(boolean show){
		showFooter = show;
	}

	public void setShowFooterEmpty(boolean show){
		showFooterEmpty = show;
	}

	public boolean isShowFooterEmpty(){
		return showFooterEmpty;
	}

	@Override
	public int getItemViewType(int position) {
		// The empty check runs first, so with both flags set the last row is EMPTY; for 10 goods
		// with only showFooter set, getItemCount is 11 and position 10 is FOOTER.
		if(showFooterEmpty && position == getItemCount()-1){
			return ITEM_VIEW_TYPE_EMPTY;
		}
		if(showFooter && position == getItemCount()-1){
			return ITEM_VIEW_TYPE_FOOTER;
		}
		return ITEM_VIEW_TYPE_V1;
	}

	/**
	 * Stores the list by reference; its entries appear only after the footer is tapped.
	 */
	public void setExtraList(List<TaoBaoItemVo> hidedGoods) {
		this.hidedGoods = hidedGoods;
	}

	@Override
	public int getItemCount() {
		// Either flag adds exactly one row, never two, since both share the same last position.
		if(showFooter || showFooterEmpty ){
			return super.getItemCount() + 1;//添加尾部布局
		}else {
			return super.getItemCount();
		}
	}
	
	/**
	 * Holder for the code-built footer and empty rows, which keep no fields.
	 */
	static class CommonHolder extends RecyclerView.ViewHolder{

		public CommonHolder(View itemView) {
			super(itemView);
		}
	}
	
	/**
	 * Holder for the DATA layout; ButterKnife.bind fills its package-private fields through the
	 * generated ViewBinder.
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
		
		public ItemViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}
		
	}

	/**
	 * Host callbacks invoked while binding, for images and rebate views, and on throttled row
	 * clicks.
	 */
	public interface OnLoad{
		void onLoadImage(SimpleDraweeView view, TaoBaoItemVo vo);
		void onFanliInfoLoaded(View view,TaoBaoItemVo item);
		void onItemClick(View view, TaoBaoItemVo item);
	}
}
