/*
 * Shows a full-screen category browser: top-level categories in a left list, and the chosen one's
 * children in a three-column grid on the right. CategoryPresenter loads the data and reports back
 * through the CategoryView callbacks onTopCateGet and onChildCateGet, which replace the adapters'
 * data. Clicking a top category requests its children and marks it as checked. Clicking a child
 * opens SimpleCategoryGoodsFragment. The top id passed to newInstance is both the initially
 * checked left item and the first child request.
 */
package cn.ys.zkfl.view.flagment;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import cn.ys.zkfl.MyApplication;
import cn.ys.zkfl.R;
import cn.ys.zkfl.domain.entity.CategoryVo;
import cn.ys.zkfl.presenter.impl.CategoryPresenter;
import cn.ys.zkfl.view.adapter.LeftTopCatesDataAdapter;
import cn.ys.zkfl.view.adapter.RightChildCatesDataAdapter;
import cn.ys.zkfl.view.flagment.category.SimpleCategoryGoodsFragment;
import cn.ys.zkfl.view.view.CategoryView;

import com.jakewharton.rxbinding.view.RxView;
import com.trello.rxlifecycle.android.FragmentEvent;
import com.trello.rxlifecycle.components.support.RxDialogFragment;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class FullCategorysDialogFragment extends RxDialogFragment implements CategoryView {
	ImageView imageBack;
	RelativeLayout topArea;
	RecyclerView leftCateRview;
	RecyclerView rightCateRview;

	LeftTopCatesDataAdapter leftTopCatesDataAdapter;
	RightChildCatesDataAdapter rightChildCatesDataAdapter;

	private static final String KEY_INIT_ID = "INIT_ID";
	private int initTopId;
	CategoryPresenter categoryPresenter;
	Handler handler = new Handler();

	/**
	 * initTopId must not be null, because putInt unboxes it.
	 */
	public static FullCategorysDialogFragment newInstance(Integer initTopId) {
		Bundle bundle = new Bundle();
		FullCategorysDialogFragment fragment = new FullCategorysDialogFragment();
		bundle.putInt(KEY_INIT_ID, initTopId);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void show(FragmentManager manager, String str) {
		try {
			super.show(manager, str);
		} catch (Exception e) {
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(STYLE_NORMAL, R.style.fullScreenDialog);
		// Without arguments, initTopId stays 0, and 0 is then used for both the checked item and
		// the first child request.
		if (getArguments() != null) {
			initTopId = getArguments().getInt(KEY_INIT_ID);
		}
		// The adapters and presenter are created here, before onViewCreated attaches them, so they
		// survive a recreated view.
		leftTopCatesDataAdapter = new LeftTopCatesDataAdapter(initTopId);
		rightChildCatesDataAdapter = new RightChildCatesDataAdapter();
		categoryPresenter = new CategoryPresenter(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_full_categorys, container, false);
		ButterKnife.bind(this, view);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		leftCateRview.setHasFixedSize(true);
		leftCateRview.setLayoutManager(new LinearLayoutManager(getContext()));
		leftCateRview.setAdapter(leftTopCatesDataAdapter);
		// 左边被点
		leftTopCatesDataAdapter.setOnCateClick(vo ->{
			// Requests the clicked category's children, then redraws the whole list so the old
			// highlight is cleared.
			int topid = vo.getId();
			if(categoryPresenter != null){
				categoryPresenter.getChildCategorys(topid);
			}
			leftTopCatesDataAdapter.setCheckedTopId(topid);
			leftTopCatesDataAdapter.notifyDataSetChanged();
		});

		rightCateRview.setHasFixedSize(true);
		// 右边做网格
		final GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
		// A type-1 item fills a whole row (3 spans), and any other item takes one cell. For
		// example, a type-1 item followed by 4 cells lays out as one full row, then 3 cells, then
		// 1 cell.
		gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
			@Override
			public int getSpanSize(int i) {
				if (rightChildCatesDataAdapter != null && rightChildCatesDataAdapter.getItemViewType(i) == 1) {
					return gridLayoutManager.getSpanCount();
				} else {
					return 1;
				}
			}
		});
		rightCateRview.setLayoutManager(gridLayoutManager);
		rightCateRview.addItemDecoration(new ItemDecoration());
		rightCateRview.setAdapter(rightChildCatesDataAdapter);
		// 跳转到商品选择
		rightChildCatesDataAdapter.setOnChildCateClick(vo -> {
			if(vo != null){
				// Shown through the same fragment manager that hosts this dialog, so it opens on
				// top of it.
				SimpleCategoryGoodsFragment simpleCategoryGoodsFragment = SimpleCategoryGoodsFragment.newInstance(vo);
				simpleCategoryGoodsFragment.show(getFragmentManager(), "SimpleCategoryGoodsFragment");
			}
		});
		RxView.clicks(imageBack).compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
				.throttleFirst(1000, TimeUnit.MILLISECONDS)
				.subscribe(v -> dismissAllowingStateLoss());
		// Both requests go out when the view is created. Their results arrive in onTopCateGet and
		// onChildCateGet.
		categoryPresenter.getTopCategorys();
		categoryPresenter.getChildCategorys(initTopId);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Releases the presenter created in onCreate.
		if(categoryPresenter != null){
			categoryPresenter.onDestroy();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.unbind(this);
	}

	private class ItemDecoration extends RecyclerView.ItemDecoration {

		@Override
		public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
			int itemPosition = parent.getChildAdapterPosition(view);
			if (1 == (parent.getAdapter().getItemViewType(itemPosition))) { // 只给类型 1 的条目四周加边距
				// At density 2.0 this gives 20 px above and below, and 12 px on each side. Grid
				// cells get no offset.
				outRect.top = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, MyApplication.getDisplayMetrics());
				outRect.left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, MyApplication.getDisplayMetrics());
				outRect.right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, MyApplication.getDisplayMetrics());
				outRect.bottom = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, MyApplication.getDisplayMetrics());
			}
		}
	}

	/*** methods from CategoryView start ***/
	@Override
	public void onTopCateGet(boolean succ, List<CategoryVo> dateVos) {
		// A failed or empty result keeps whatever the list already shows.
		if(succ && !dateVos.isEmpty()){
			leftTopCatesDataAdapter.setData(dateVos);
			leftTopCatesDataAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onChildCateGet(boolean succ, List<CategoryVo> dateVos) {
		// A failed or empty result leaves the previous children in place.
		if(succ && !dateVos.isEmpty()){
			rightChildCatesDataAdapter.setData(dateVos);
			rightChildCatesDataAdapter.notifyDataSetChanged();
			// Jumps back to the first child so a new category's list starts at its top. The null
			// check covers results that arrive after the views are unbound.
			if(rightCateRview != null){
				rightCateRview.scrollToPosition(0);
			}
		}
	}

}
