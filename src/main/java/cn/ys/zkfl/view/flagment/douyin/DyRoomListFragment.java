/*
 * Shows a full-screen dialog that lists live rooms by category, with pull-to-refresh.
 * onViewCreated wires the adapter and refresh header, then asks the presenter for the categories.
 * fillTabs turns them into radio buttons and checks the first one, and that check drives load. The
 * first load registers a LiveData observer that feeds the adapter and ends the refresh spinner;
 * later loads only change the presenter's category and refresh. Row callbacks either open a goods
 * dialog, lazily fill a goods preview, or, after a login check, fetch a deep link and open it when
 * a skip dialog is dismissed.
 */
package cn.ys.zkfl.view.flagment.douyin;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import app.fenvitor.com.loadingdrawable.render.LoadingButton;

import butterknife.ButterKnife;

import cn.ys.zkfl.R;
import cn.ys.zkfl.biz.JumpAppRule;
import cn.ys.zkfl.commonlib.utils.ToastUtil;
import cn.ys.zkfl.domain.entity.DyRoom;
import cn.ys.zkfl.domain.entity.DyRoomGood;
import cn.ys.zkfl.domain.entity.FCateItem;
import cn.ys.zkfl.domain.ext.UserStore;
import cn.ys.zkfl.presenter.impl.DyRoomsPresenter;
import cn.ys.zkfl.view.Layout.DyCateButton;
import cn.ys.zkfl.view.Layout.DyRoomView;
import cn.ys.zkfl.view.Layout.RadioGroupEx;
import cn.ys.zkfl.view.activity.UserLoginActivity;
import cn.ys.zkfl.view.adapter.DyRoomAdapter;
import cn.ys.zkfl.view.flagment.FullScreenToolbarDialogFragment;
import cn.ys.zkfl.view.flagment.SkipDialog;
import cn.ys.zkfl.view.view.SimpleRefreshView.SimpleRefreshHeader;
import cn.ys.zkfl.view.view.SimpleRefreshView.SimpleRefreshLayout;

import com.facebook.drawee.backends.pipeline.Fresco;

import java.util.List;

public class DyRoomListFragment extends FullScreenToolbarDialogFragment implements CompoundButton.OnCheckedChangeListener {

    RadioGroupEx rGroup;
    RecyclerView recyclerView;
    SimpleRefreshLayout simpleRefreshLayout;
    DyRoomAdapter dyRoomAdapter;

    private DyRoomsPresenter dyRoomsPresenter;

    /**
     * Set once the LiveData observer is registered, so switching tabs never adds a second
     * observer.
     */
    boolean hasFirstInit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The presenter is created here, before any view exists, so the view callbacks below can
        // use it.
        dyRoomsPresenter = new DyRoomsPresenter();
    }

    @Override
    public String getToolbarTitle() {
        return getString(R.string.text_dy_room_list);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.view_dy_room_list, container, false);

        // getDialog() is null when the fragment is embedded instead of shown as a dialog, so the
        // animation is only set in dialog mode.
        if (getDialog() != null) {
            getDialog().getWindow().getAttributes().windowAnimations = R.style.dialogAnim;
        }

        ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        dyRoomAdapter = new DyRoomAdapter();
        dyRoomAdapter.setItemListener(new DyRoomAdapter.ItemListener() {
            @Override
            public void onGoodClick(View view, DyRoomGood good) {
                jumpGood(good);
            }

            @Override
            public void onRoomGo(LoadingButton loadButton, DyRoom room) {
                jumpRoom(loadButton,room);
            }

            @Override
            public void onItemClicked(View view, DyRoom room) {
                // A tap on the row body opens that room's full goods list as a separate dialog.
                DyRoomGoodListFragment dialog = DyRoomGoodListFragment.newInstance(room);
                dialog.show(getFragmentManager(), "DyRoomGoodListFragment");
            }

            @Override
            public void onGoodLoad(DyRoomView dyRoomView, DyRoom room) {
                loadRoomGoods(dyRoomView, room);
            }
        });
        LinearLayoutManager lm = new LinearLayoutManager(requireContext());
        recyclerView.setLayoutManager(lm);
        recyclerView.addItemDecoration(new ItemDecoration());
        recyclerView.setAdapter(dyRoomAdapter);
        // Fresco image loading is paused while the list moves and resumed once it settles, so
        // requests are not started for rows that fly past.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Fresco.getImagePipeline().resume();
                } else {
                    Fresco.getImagePipeline().pause();
                }
            }
        });

        // Only pull-down refresh is used; the empty onLoadMore below therefore never runs.
        simpleRefreshLayout.setPullUpEnable(false);
        SimpleRefreshHeader refreshHeader = new SimpleRefreshHeader(getContext());
        refreshHeader.setBackgroundResource(R.color.main_bg);
        simpleRefreshLayout.setHeaderView(refreshHeader);
        simpleRefreshLayout.setOnSimpleRefreshListener(new SimpleRefreshLayout.OnSimpleRefreshListener() {
            @Override
            public void onRefresh() {
                dyRoomsPresenter.refreshData(true);
            }

            @Override
            public void onLoadMore() {

            }
        });
        // Tabs are built only on success. On failure no tab is checked, so load never runs and the
        // list stays empty.
        dyRoomsPresenter.getDouyinRoomCates((success,list)->{
            if(success){
                fillTabs(list);
            }
        });


    }

    private void jumpGood(DyRoomGood good) {
        // Without a logged-in user, requireLogin has already opened the login screen, so the
        // request is skipped.
        if (!requireLogin()) {
            return;
        }
       String mediaId = good.getBaiyingId();
        String itemId=  good.getItemId();
        dyRoomsPresenter.getDouyinRoomCps(mediaId, itemId,(success, obj)->{
            if(success){
                String url = obj.getString("deepLinkUrl");
                String txt= obj.getString("kouling");
                // 948: skip dialog type for the Douyin app
                SkipDialog.newInstance(SkipDialog.TYPE_DOUYIN).setOnDismissListener(new DialogInterface() {
                    @Override
                    public void dismiss() {
                        // Both an empty link and a failed innerjump lead to the same failure
                        // toast; the return is reached only when the jump is handled.
                        if(!TextUtils.isEmpty(url)) {
                            if(JumpAppRule.innerjump(requireActivity(), url)){
                                return;
                            }
                        }
                        ToastUtil.showToast(R.string.text_jump_douyin_app_fail);
                    }

                    @Override
                    public void cancel() {
                    }
                }).show(getFragmentManager(), "SkipDialog");
            }else{
                ToastUtil.showToast(R.string.text_jump_douyin_app_fail);
            }
        });

    }
    private void  jumpRoom(LoadingButton loadingButton,DyRoom room){
        if (!requireLogin()) {
            return;
        }
        // The button shows progress from the request until its callback, where it is reset before
        // either outcome is handled.
        loadingButton.setLoading(true);
        String mediaId = room.getBaiyingId();
        // A null item id asks for the room's link instead of a single product's link.
        dyRoomsPresenter.getDouyinRoomCps(mediaId, null,(success, obj)->{
            loadingButton.setLoading(false);
            if(success){
                String url = obj.getString("deepLinkUrl");
                String txt= obj.getString("kouling");
                SkipDialog.newInstance(SkipDialog.TYPE_DOUYIN).setOnDismissListener(new DialogInterface() {
                    @Override
                    public void dismiss() {
                        if(!TextUtils.isEmpty(url)) {
                            if(JumpAppRule.innerjump(requireActivity(), url)){
                                return;
                            }
                        }
                        ToastUtil.showToast(R.string.text_jump_douyin_app_fail);
                    }

                    @Override
                    public void cancel() {
                    }
                }).show(getFragmentManager(), "SkipDialog");
            }else{
                ToastUtil.showToast(R.string.text_jump_douyin_app_fail);
            }
        });
    }

    private void loadRoomGoods(DyRoomView dyRoomView, DyRoom room) {
        dyRoomsPresenter.getDouyinRoomGood(room.getBaiyingId(), (success, list) -> {
            List<DyRoomGood> subList = list;
            // The preview shows at most five goods, but render gets the full count. For 8 goods,
            // goods 0–4 are drawn and 8 is passed as the total.
            if (subList.size() > 5) {
                subList = list.subList(0, 5);
            }
            for (DyRoomGood good : subList) {
                // Each good is stamped with its room's id, which jumpGood later reads as the media
                // id. subList is a view, so this also updates those items in the original list.
                good.setBaiyingId(room.getBaiyingId());
            }
            dyRoomView.render(subList, list.size());
        });
    }

    private void fillTabs(List<FCateItem> cates) {
        ViewGroup.MarginLayoutParams p = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // These margins are raw pixels, not dp, so their on-screen size changes with screen
        // density.
        p.setMargins(15, 15, 15, 15);
        // One LayoutParams object is shared by every category button.
        RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(p);
        for (FCateItem cate : cates) {
            DyCateButton radioButton = DyCateButton.get(requireContext());
            radioButton.setLayoutParams(layoutParams);
            radioButton.setText(cate.getName());
            radioButton.setTag(cate);
            radioButton.setOnCheckedChangeListener(this);
            rGroup.addView(radioButton);
        }
        // Checking is posted until after the buttons are added. Checking child 0 fires
        // onCheckedChanged, which starts the first load. With no categories the child is null and
        // nothing loads.
        rGroup.post(() -> {
            RadioButton radioButton2 = (RadioButton) rGroup.getChildAt(0);
            if (radioButton2 != null) {
                radioButton2.setChecked(true);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens without a presenter in place.
        if (dyRoomsPresenter != null) {
            dyRoomsPresenter.onDestroy();
        }
    }

    /**
     * Gives each row a 10dp gap above, left and right, converted to pixels at the current density;
     * at density 3.0 that is 30px. The bottom keeps the value from super.
     */
    class ItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.top = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
            outRect.left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
            outRect.right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        }
    }

    /**
     * The arguments bundle is empty; the fragment needs no input.
     */
    public static DyRoomListFragment newInstance() {
        Bundle args = new Bundle();
        DyRoomListFragment fragment = new DyRoomListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecked events are ignored, so only the newly selected tab triggers a load. Each
        // button's tag holds its FCateItem, set in fillTabs.
        if (isChecked) {
            load(((FCateItem) buttonView.getTag()).getId());
        }
    }

    private void load(Long cateId) {

        // The category is always set before refreshing, so refreshData works on the selected tab.
        if (hasFirstInit) {
            dyRoomsPresenter.setCateId(cateId);
            dyRoomsPresenter.refreshData(false);
        } else {
            dyRoomsPresenter.setCateId(cateId);
            // The observer is tied to the fragment's lifecycle and is the only path that hands
            // rooms to the adapter.
            dyRoomsPresenter.getLiveData().observe(this, list -> {
                dyRoomAdapter.submitList(list);
                // The null check guards against a list arriving after the view bindings are
                // cleared; the refresh indicator is ended only if one is showing.
                if (simpleRefreshLayout != null && simpleRefreshLayout.isRefreshingOrLoading()) {
                    simpleRefreshLayout.onRefreshComplete();
                }
            });
            hasFirstInit = true;
        }

    }

    /**
     * Returns false and opens the login screen when no user is stored; the "AutoFinish" extra is
     * passed to that screen unchanged.
     */
    private boolean requireLogin() {
        if (UserStore.getUser() == null) {
            Intent intent = new Intent(requireActivity(), UserLoginActivity.class);
            intent.putExtra("biz", "AutoFinish");
            requireActivity().startActivity(intent);
            return false;
        }
        return true;
    }
}
