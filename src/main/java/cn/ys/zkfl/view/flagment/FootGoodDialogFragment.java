/*
 * Shows the user's footprint of viewed goods as a full-screen dialog with a paged list, and lets
 * the user delete some or all of them. onViewCreated wires the bound views. A LiveData of
 * PagedLists built from FootGoodManger's data source factory feeds FootGoodPageAdapter, and the
 * boundary callback toggles the empty-state area. The delete icon switches deleteFun between
 * browsing and selection mode. In selection mode the select-all box and the delete button act on
 * the adapter's checked items. Clicking an item sends it over RxBus so the main page can show it.
 */
package cn.ys.zkfl.view.flagment;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.arch.paging.LivePagedListBuilder;
import android.arch.paging.PagedList;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ys.zkfl.MyApplication;
import cn.ys.zkfl.R;
import cn.ys.zkfl.busevent.FootGoodToMainGdEvent;
import cn.ys.zkfl.commonlib.utils.RxBus;
import cn.ys.zkfl.commonlib.utils.ToastUtil;
import cn.ys.zkfl.domain.dao.entity.FootGood;
import cn.ys.zkfl.ext.FootGoodManger;
import cn.ys.zkfl.ext.LocalStatisticInfo;
import cn.ys.zkfl.view.adapter.FootGoodPageAdapter;

import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxCompoundButton;
import com.trello.rxlifecycle.android.FragmentEvent;
import com.trello.rxlifecycle.components.support.RxDialogFragment;
import com.zhy.android.percent.support.PercentRelativeLayout;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/**
 * 足迹
 */
public class FootGoodDialogFragment extends RxDialogFragment {
	RecyclerView goodRview;
	TextView clickDelete;
	PercentRelativeLayout empayArea;
	ImageView imageBack;
	TextView tvDelete;
	RelativeLayout topArea;
	CheckBox checkAll;
	PercentRelativeLayout bottomArea;
	FootGoodPageAdapter footGoodPageAdapter;

	LiveData goodStore;

	/**
	 * Selection-mode flag. 0 means browsing; 1 means the item checkboxes and bottomArea are shown.
	 * Only the tvDelete handler changes it.
	 */
	private int deleteFun = 0;
	/**
	 * The bundle is empty because the fragment reads no arguments.
	 */
	public static FootGoodDialogFragment newInstance() {
		Bundle bundle = new Bundle();
		FootGoodDialogFragment fragment = new FootGoodDialogFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void show(FragmentManager manager, String str) {
		// Any exception from super.show is swallowed, so a failed show simply leaves the dialog
		// unshown.
		try {
			super.show(manager, str);
		} catch (Exception e) {
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Sets the full-screen dialog theme. It runs in onCreate so it is in place before the
		// dialog is built.
		setStyle(STYLE_NORMAL, R.style.fullScreenDialog);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_foot_good, container, false);
		// Fills the view fields. Everything in onViewCreated depends on this having run.
		ButterKnife.bind(this, view);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Must come after binding, because it uses tvDelete.
		initIconFront();
		footGoodPageAdapter = new FootGoodPageAdapter();
		goodRview.setHasFixedSize(true);
		goodRview.setLayoutManager(new LinearLayoutManager(getContext()));
		goodRview.setAdapter(footGoodPageAdapter);
		goodRview.addItemDecoration(new ItemDecoration());
		footGoodPageAdapter.setOnActionListener(new FootGoodPageAdapter.OnActionListener() {
			@Override
			public void onItemClick(FootGood good) {
				// 通知主页展示该商品
				RxBus.getInstance().send(new FootGoodToMainGdEvent(good));
			}
		});
		// Must follow the adapter's creation, because the observer set up here calls
		// footGoodPageAdapter.submitList.
		initPaging();
		// throttleFirst passes the first click and drops any others within the next 1000 ms, so a
		// double tap dismisses only once. bindUntilEvent ends the subscription at DESTROY_VIEW.
		RxView.clicks(imageBack).throttleFirst(1000, TimeUnit.MILLISECONDS)
				.compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe(new Action1<Void>() {
			@Override
			public void call(Void aVoid) {
				dismissAllowingStateLoss();
			}
		});

		// 删除操作
		RxView.clicks(tvDelete).throttleFirst(1000, TimeUnit.MILLISECONDS)
				.compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe(new Action1<Void>() {
			@Override
			public void call(Void aVoid) {
				if(deleteFun == 0){
					// 进入删除模式
					if(footGoodPageAdapter != null && footGoodPageAdapter.getItemCount() == 0){
						return;
					}
					deleteFun = 1;
					footGoodPageAdapter.showCheckedArea();
					bottomArea.setVisibility(View.VISIBLE);
				}else {
					// 退出删除模式
					deleteFun = 0;
					footGoodPageAdapter.hideCheckedArea();
					bottomArea.setVisibility(View.GONE);
				}
			}
		});
		// 把所有的选中
		RxCompoundButton.checkedChanges(checkAll).compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
				.subscribe(new Action1<Boolean>() {
			@Override
			public void call(Boolean check) {
				if(check){
					footGoodPageAdapter.checkAllItem();
				}else {
					footGoodPageAdapter.unCheckAllItem();
				}
			}
		});

		RxView.clicks(clickDelete).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
			@Override
			public void call(Void aVoid) {
				if(footGoodPageAdapter == null){
					return;
				}
				// When every item is checked, the whole store is cleared with deleteAll instead of
				// passing a list of items.
				if(footGoodPageAdapter.isAllCheck()){
					// 删除所有
					if(bottomArea != null) {
						bottomArea.setVisibility(View.GONE);
					}
					FootGoodManger.getIntance().deleteAll();
					ToastUtil.showToast(getString(R.string.text_delete_succ_all));
				}else {
					// An empty list means nothing is checked. In that case only a tip is shown and
					// the checkboxes stay visible.
					List<FootGood> findGoods = footGoodPageAdapter.getDeletedItmes();
					if (findGoods.isEmpty()) {
						ToastUtil.showToast(getString(R.string.text_tip_need_select_delete));
					} else {
						// Clears the checks and hides the checkboxes and bottom bar before the
						// goods are deleted.
						if (footGoodPageAdapter != null) {
							footGoodPageAdapter.unCheckAllItem();
							footGoodPageAdapter.hideCheckedArea();
						}
						if (bottomArea != null) {
							bottomArea.setVisibility(View.GONE);
						}
						FootGoodManger.getIntance().deleteGoods(findGoods);
						ToastUtil.showToast(getString(R.string.text_delete_succ));
					}
				}
			}
		});

	}

	@Override
	public void onResume() {
		super.onResume();
		// Records a page view on every resume, so returning to this dialog counts again.
		LocalStatisticInfo.getIntance().onPageTrack(80);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Pages hold 10 items, and the first load also asks for 10. When scrolling reaches 5 items
	 * from the loaded end, the next 10 are requested. Placeholders are off, so the adapter's count
	 * is only the loaded items, which is what the empty check in the delete handler relies on.
	 */
	private void initPaging() {
		PagedList.Config pagedConfig = new PagedList.Config.Builder().
				setPageSize(10).
				setEnablePlaceholders(false).
				setInitialLoadSizeHint(10).
				setPrefetchDistance(5).
				build();
		goodStore = new LivePagedListBuilder<>(
				FootGoodManger.getIntance().createFgDataSouceFactory(), pagedConfig)
				.setBoundaryCallback(new PagedList.BoundaryCallback() {
					// The null check is needed because the callback can arrive after onDestroyView
					// has unbound the views.
					@Override
					public void onItemAtEndLoaded(Object o) {
						if(empayArea != null) {
							empayArea.setVisibility(View.GONE);
						}
					}

					@Override
					public void onZeroItemsLoaded() {
						if(empayArea != null) {
							empayArea.setVisibility(View.VISIBLE);
						}
					}

		}).build();

		// The observer is tied to the fragment's lifecycle, not the view's, which is why
		// onDestroyView removes it explicitly. Each new PagedList replaces the adapter's list.
		goodStore.observe(this, new Observer<PagedList<FootGood>>() {
			@Override
			public void onChanged(PagedList<FootGood> footGoods) {
					footGoodPageAdapter.submitList(footGoods);
			}
		});
	}

	// 设置删除按钮的图标字体
	private void initIconFront() {
		// Needs the fragment to be attached to an activity. The icon_del text is drawn as a glyph
		// of this icon font.
		Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "iconfront/iconfont_kit.ttf");
		tvDelete.setTypeface(typeface);
		tvDelete.setText(R.string.icon_del);
	}

	private class ItemDecoration extends RecyclerView.ItemDecoration {
		@Override
		public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
			// 上、左、右留白
			outRect.top = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, MyApplication.getDisplayMetrics());
			outRect.left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, MyApplication.getDisplayMetrics());
			outRect.right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, MyApplication.getDisplayMetrics());
		}
	}


	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Nulls the view fields. The null checks on empayArea and bottomArea in the callbacks
		// depend on this.
		ButterKnife.unbind(this);
		if(goodStore != null){
			// Removes the observer added in initPaging, since it would otherwise live until the
			// fragment itself is destroyed.
			goodStore.removeObservers(this);
		}
	}

}
