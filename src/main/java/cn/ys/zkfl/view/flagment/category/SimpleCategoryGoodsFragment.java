/*
 * Shows one category's goods in a full-screen dialog, with a back button, a title and a container
 * that holds a CategoryItemFragment. newInstance builds the child page from the category and
 * stores the name in the arguments. onCreate reads the name back, creates a search presenter and
 * hands it to the child page. onViewCreated adds the child to the container and sets the title.
 * The back button dismisses the dialog, and onDestroy releases the presenter.
 */
package cn.ys.zkfl.view.flagment.category;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ys.zkfl.R;
import cn.ys.zkfl.domain.entity.CategoryVo;
import cn.ys.zkfl.presenter.impl.CategorySearchPresenter;

import com.trello.rxlifecycle.components.support.RxDialogFragment;

import java.util.Arrays;

public class SimpleCategoryGoodsFragment extends RxDialogFragment {
    ImageButton ibtnBack;
    TextView tvTitle;
    LinearLayout lContainer;
    private CategoryItemFragment categoryItemFragment;
    private String cateName;
    private CategorySearchPresenter searchPresenter;

    /**
     * The child page is kept in a field, not in the arguments, so only the name under the CNAME
     * key survives recreation.
     */
    public static SimpleCategoryGoodsFragment newInstance(CategoryVo itemData) {
        Bundle args = new Bundle();
        SimpleCategoryGoodsFragment fragment = new SimpleCategoryGoodsFragment();
        fragment.setArguments(args);

        if (itemData != null) {
            fragment.categoryItemFragment = CategoryItemFragment.newInstance(itemData);

            if (itemData.getName() != null) {
                args.putString("CNAME", itemData.getName());
            }
        }
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set in onCreate, before the dialog is created, to take effect.
        setStyle(STYLE_NORMAL, R.style.fullScreenDialog);

        if (getArguments() != null && getArguments().containsKey("CNAME")) {
            cateName = getArguments().getString("CNAME");
        }

        // Each dialog gets its own presenter, which is shared with the child page and destroyed in
        // onDestroy.
        searchPresenter = new CategorySearchPresenter();
        if (categoryItemFragment != null) {
            categoryItemFragment.setSearchPresenter(searchPresenter);
            categoryItemFragment.setRankingMenuItems(Arrays.asList(getContext().getResources().getStringArray(R.array.arr_ranking_common)));
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated without a parent, so layout parameters on the root element are not
        // applied from a container.
        View rootView = View.inflate(getContext(), R.layout.frag_simple_category_goods, null);
        ButterKnife.bind(this, rootView);
        return rootView;
    }


    @Override
    public void show(FragmentManager manager, String tag) {
        // Any exception from showing is swallowed, so a failed show leaves the dialog hidden
        // instead of crashing the caller.
        try {
            super.show(manager, tag);
        } catch (Exception ignore) {
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // categoryItemFragment is null if newInstance got null or after recreation, when the child
        // manager restores any child that was added before.
        if (categoryItemFragment != null) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.add(R.id.lContainer, categoryItemFragment)
                    .show(categoryItemFragment);
            // Committing with state loss allowed avoids an exception if the state has already been
            // saved; the add may then be lost.
            transaction.commitAllowingStateLoss();
        }


        if (cateName != null)
            tvTitle.setText(cateName);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (searchPresenter != null)
            searchPresenter.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound views, so nothing should touch them after the view is
        // destroyed.
        ButterKnife.unbind(this);
    }

    public void onViewClicked() {
        // Dismissing with state loss allowed keeps the back button from throwing if it is tapped
        // after the state has been saved.
        dismissAllowingStateLoss();
    }
}
