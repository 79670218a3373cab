/*
 * A full-screen dialog that shows one live room (author picture, name, fan count) and the goods it
 * sells. Its buttons fetch a promotion link for the whole room or for a single good, then follow a
 * deep link. The room arrives either as a parcelable or as a bare id, from which onCreate builds
 * an otherwise empty room. onViewCreated wires the list and the header button, renders the room
 * and asks DyRoomsGoodsPresenter for the goods. Both jump paths check login first and show a
 * loading state while the presenter runs. They then show SkipDialog and try the deep link once it
 * is dismissed.
 */
package cn.ys.zkfl.view.flagment.douyin;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.utils.ImageFilterView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.fenvitor.com.loadingdrawable.render.LoadingButton;

import butterknife.ButterKnife;

import cn.ys.zkfl.R;
import cn.ys.zkfl.biz.JumpAppRule;
import cn.ys.zkfl.commonlib.utils.Arith;
import cn.ys.zkfl.commonlib.utils.ToastUtil;
import cn.ys.zkfl.domain.entity.DyRoom;
import cn.ys.zkfl.domain.entity.DyRoomGood;
import cn.ys.zkfl.domain.ext.UserStore;
import cn.ys.zkfl.presenter.impl.DyRoomsGoodsPresenter;
import cn.ys.zkfl.view.activity.UserLoginActivity;
import cn.ys.zkfl.view.adapter.DyGoodAdapter;
import cn.ys.zkfl.view.flagment.FullScreenToolbarDialogFragment;
import cn.ys.zkfl.view.flagment.SkipDialog;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

public class DyRoomGoodListFragment extends FullScreenToolbarDialogFragment {
    private static final String KEY_DY_ROOM = "KEY_DY_ROOM";

    /**
     * Set in onCreate. It stays null only when neither argument key is present, and then the
     * dialog dismisses itself.
     */
    DyRoom dyRoom;
    private static final String KEY_DY_BAIYING_ID = "KEY_DY_BAIYING_ID";
    ImageFilterView imageTop;
    TextView mainTitle;
    TextView secondTitle;
    ImageView ivLiveStatus;
    LoadingButton btnGo;
    TextView numDesc;
    RecyclerView recyclerView;
    DyGoodAdapter dyGoodAdapter;
    /**
     * Created in onCreate before any view work, so every callback path can use it. onDestroy
     * releases it.
     */
    DyRoomsGoodsPresenter presenter;

    public static DyRoomGoodListFragment newInstance(DyRoom dyRoom) {
        Bundle args = new Bundle();
        args.putParcelable(KEY_DY_ROOM, dyRoom);
        DyRoomGoodListFragment fragment = new DyRoomGoodListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Arguments made here hold only the id; onCreate makes a room of it, which lists its goods.
     */
    public static DyRoomGoodListFragment newInstance(String baiyingId) {
        Bundle args = new Bundle();
        args.putString(KEY_DY_BAIYING_ID, baiyingId);
        DyRoomGoodListFragment fragment = new DyRoomGoodListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            dyRoom = getArguments().getParcelable(KEY_DY_ROOM);
            // A room built from a bare id carries no author picture or name, so render leaves
            // those views as the layout had them.
            if (dyRoom == null && getArguments().getString(KEY_DY_BAIYING_ID) != null) {
                dyRoom = new DyRoom();
                dyRoom.setBaiyingId(getArguments().getString(KEY_DY_BAIYING_ID));
            }
        }
        // Dismissing does not stop the lifecycle methods that follow, which is why onViewCreated
        // checks the room again before rendering.
        if (dyRoom == null) {
            dismissAllowingStateLoss();
        }
        presenter = new DyRoomsGoodsPresenter();
    }

    @Override
    public String getToolbarTitle() {
        return getString(R.string.text_live_room);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.view_dy_room_good_list, container, false);
        if (getDialog() != null) {
            // The dialog window already exists here, so its enter and exit animation can be set
            // before it is shown.
            getDialog().getWindow().getAttributes().windowAnimations = R.style.dialogAnim;
        }
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        dyGoodAdapter = new DyGoodAdapter();
        // Each good row's button leads to jumpGood, with that row's own LoadingButton.
        dyGoodAdapter.setGoodListener((loadingButton, good) -> jumpGood(loadingButton, good));
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.addItemDecoration(new ItemDecoration());
        recyclerView.setAdapter(dyGoodAdapter);
        // throttleFirst keeps only the first click in each one-second window. bindToLifecycle ties
        // the subscription to the fragment's lifecycle.
        RxView.clicks(btnGo).throttleFirst(1000, TimeUnit.MILLISECONDS).compose(this.bindToLifecycle())
                .subscribe(v -> jumpRoom());
        if (dyRoom != null) {
            render(dyRoom);
            requestGoods(dyRoom);
        }
    }

    void render(DyRoom dyRoom) {
        String pic = dyRoom.getAuthorPic();
        if (!TextUtils.isEmpty(pic)) {
            Glide.with(this).load(pic).into(imageTop);
        }
        String name = dyRoom.getAuthorName();
        if (!TextUtils.isEmpty(name)) {
            mainTitle.setText(name);
        }
        // Fans are shown in units of ten thousand with one decimal place. For example, 123456 fans
        // gives 12.3456, which is passed to Arith.roundString with one place and suffixed with
        // "w".
        float fansNum = dyRoom.getFansNum() / 10000f;
        secondTitle.setText(String.format("%sw", Arith.roundString(fansNum, 1)));

    }

    /**
     * Goods are fetched by the room id only. On success the count label and the adapter data are
     * replaced together. On failure the list stays as it was and a short toast appears.
     */
    void requestGoods(DyRoom dyRoom) {
        String baiyingId = dyRoom.getBaiyingId();
        presenter.getDouyinRoomGood(baiyingId, (success, data) -> {
            if (success) {
                // The count comes from the returned list, so it matches the number of rows shown.
                numDesc.setText(getString(R.string.text_dy_room_goods_num_desc, data.size()));
                dyGoodAdapter.setData(data);
                dyGoodAdapter.notifyDataSetChanged();
            } else {
                ToastUtils.showShort(R.string.text_get_dy_goods_error);
            }
        });
    }

    /**
     * Asks the presenter for a link for this room and this item, showing the loading state on the
     * tapped row's button.
     */
    private void jumpGood(LoadingButton btn, DyRoomGood item) {
        if (!requireLogin()) {
            return;
        }
        btn.setLoading(true);
        String baiyingId = dyRoom.getBaiyingId();
        String itemId = item.getItemId();
        presenter.getDouyinRoomCps(baiyingId, itemId, (success, data) -> {
            // Loading is switched off first, on both success and failure.
            btn.setLoading(false);
            if (success) {
                String deepLinkUrl = data.getString("deepLinkUrl");
                String kouling = data.getString("kouling");
                // The deep link is only tried after SkipDialog is dismissed. An empty link or a
                // false result from innerjump both end in the same failure toast.
                SkipDialog.newInstance(SkipDialog.TYPE_DOUYIN).setOnDismissListener(new DialogInterface() {
                    @Override
                    public void dismiss() {
                        if (TextUtils.isEmpty(deepLinkUrl) || !JumpAppRule.innerjump(requireActivity(), deepLinkUrl)) {
                            ToastUtil.showToast(R.string.text_jump_douyin_app_fail);
                        }
                    }

                    // Cancel does nothing, so only the dismiss path attempts the jump.
                    @Override
                    public void cancel() {
                    }
                }).show(getFragmentManager(), "SkipDialog");
            } else {
                ToastUtil.showToast(R.string.text_jump_douyin_app_fail);
            }
        });
    }

    /**
     * Follows the same flow as jumpGood, but for the whole room, using the header button's loading
     * state.
     */
    private void jumpRoom() {
        if (!requireLogin()) {
            return;
        }
        btnGo.setLoading(true);
        String baiyingId = dyRoom.getBaiyingId();
        // A null item id asks for the room's own link rather than one good's link.
        presenter.getDouyinRoomCps(baiyingId, null, (success, data) -> {
            btnGo.setLoading(false);
            if (success) {
                String deepLinkUrl = data.getString("deepLinkUrl");
                String kouling = data.getString("kouling");
                SkipDialog.newInstance(SkipDialog.TYPE_DOUYIN).setOnDismissListener(new DialogInterface() {
                    @Override
                    public void dismiss() {
                        if (TextUtils.isEmpty(deepLinkUrl) || !JumpAppRule.innerjump(requireActivity(), deepLinkUrl)) {
                            ToastUtil.showToast(R.string.text_jump_douyin_app_fail);
                        }
                    }

                    @Override
                    public void cancel() {
                    }
                }).show(getFragmentManager(), "SkipDialog");
            } else {
                ToastUtil.showToast(R.string.text_jump_douyin_app_fail);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null)
            presenter.onDestroy();
    }

    /**
     * 检测用户是否登录
     */
    private boolean requireLogin() {
        // With no stored user, opens the login screen with biz "AutoFinish" and returns false so
        // the caller stops. The caller does not retry the jump after login.
        if (UserStore.getUser() == null) {
            Intent intent = new Intent(requireActivity(), UserLoginActivity.class);
            intent.putExtra("biz", "AutoFinish");
            requireActivity().startActivity(intent);
            return false;
        }
        return true;
    }

    /**
     * Adds a 10 dp gap above every row, the first one included, e.g. 30 px at a display density of
     * 3.0.
     */
    class ItemDecoration extends RecyclerView.ItemDecoration {
        public ItemDecoration() {
            super();
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // Converted from dp on each call, so the gap follows the current display metrics.
            outRect.top = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f,
                    getResources().getDisplayMetrics());
        }
    }
}
