/*
 * Shows a full-screen dialog built from a JSONObject passed in the fragment arguments. onCreate
 * reads the object back, onCreateView inflates and binds the views, and onViewCreated first wires
 * all click handlers through initView. It then fills the texts, a two-column image grid and a
 * countdown that ticks once per second. Tapping a grid image zooms it into an overlay above
 * container, with a download button; tapping the overlay zooms it back. currentVo,
 * currentImageView and currentAnimator are shared by these steps. onDestroyView cancels the
 * animation and the countdown and then unbinds the views.
 */
package cn.ys.zkfl.view.flagment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ys.zkfl.MyApplication;
import cn.ys.zkfl.R;
import cn.ys.zkfl.commonlib.utils.CommonUtils;
import cn.ys.zkfl.commonlib.utils.Constants;
import cn.ys.zkfl.commonlib.utils.ToastUtil;
import cn.ys.zkfl.domain.entity.PdImageVo;
import cn.ys.zkfl.ext.LocalStatisticInfo;
import cn.ys.zkfl.view.activity.UmengShareDialogFragment;
import cn.ys.zkfl.view.adapter.PinDanImagesRecordAdapter;
import cn.ys.zkfl.view.flagment.dialog.NoticeDialogFragment;
import cn.ys.zkfl.view.flagment.dialog.PindanDetailDialogFragment;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.SDCardUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxCompoundButton;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PindanDialog extends FullScreenToolbarDialogFragment {

    /**
     * Bundle key under which newInstance stores the JSONObject and onCreate reads it back.
     */
    private static final String KEY_CURRENT_VO = "CURRENT_VO";

    /**
     * The only path shown that sets arguments. onCreate reads them unconditionally, so a dialog
     * created any other way has null arguments there.
     */
    public static PindanDialog newInstance(JSONObject vo) {
        Bundle args = new Bundle();
        PindanDialog fragment = new PindanDialog();
        args.putSerializable(KEY_CURRENT_VO, vo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to its
        // container itself.
        View content = inflater.inflate(R.layout.view_pindan_dialog, container, false);
        if (getDialog() != null) {
            // The window animation is set only when a dialog exists; a fragment shown without a
            // dialog has none to style.
            getDialog().getWindow().getAttributes().windowAnimations = R.style.dialogAnim;
        }
        // Fills the view fields through PindanDialog$$ViewBinder. It must come before
        // onViewCreated, whose initView dereferences those fields at once.
        ButterKnife.bind(this, content);
        return content;
    }

    private PinDanImagesRecordAdapter pinDanImagesRecordAdapter;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView creates pinDanImagesRecordAdapter, so it has to run before setData further
        // down.
        initView();

        // Any exception below ends the setup silently. For example, a missing "item" key makes
        // jsonItem null, so its first use throws and the image list and countdown are never set
        // up.
        try {
            if (currentVo == null) {
                return;
            }
            // fastjson's getIntValue yields 0 for an absent key, so a missing djsSeconds gives a
            // countdown of a single tick showing 00:00:00.
            int pinCount = currentVo.getIntValue("pinCount");
            String itemTklImg = currentVo.getString("itemTklImg");
            int djsSeconds = currentVo.getIntValue("djsSeconds");
            String downQrcodeImg = currentVo.getString("downQrcodeImg");

            JSONObject jsonItem = currentVo.getJSONObject("item");

            tvTopLeft.setText(getString(R.string.text_top_pindan_left, CommonUtils.parseMonkey(jsonItem.getDoubleValue("pinOwnerJiangli"))));
            String pindanDesc = jsonItem.getString("pindanDesc");
            if (!TextUtils.isEmpty(pindanDesc)) {
                tvGoodInfo.setText(pindanDesc);
            }
            // Visibility is decided by whether the key is present, not by its value.
            if (currentVo.containsKey("pdNewUserDesc")) {
                tvPdNewUserDesc.setVisibility(View.VISIBLE);
                tvPdNewUserDesc.setText(currentVo.getString("pdNewUserDesc"));
            }
            String appDownUrl = currentVo.getString("appDownUrl");
            if (!TextUtils.isEmpty(appDownUrl)) {
                tvDownloadUrl.setText(getString(R.string.text_pd_down_zkfl, appDownUrl));
            }

            tvMiddleLeft.setText(getString(R.string.text_pindan_middle_left, pinCount));

            String smallImages = jsonItem.getString("smallImages");

            // The list order fixes the adapter positions. Position 0 is itemTklImg, pre-checked
            // and given a 750x1250 size; position 1 is downQrcodeImg; the comma-separated
            // smallImages follow. For example, "a.jpg,b.jpg" gives four items.
            List<PdImageVo> imageVos = new ArrayList<>();
            imageVos.add(new PdImageVo(itemTklImg,null).bindChecked(true).bindWhDetail(750,1250));
            imageVos.add(new PdImageVo(downQrcodeImg,null));
            if (!TextUtils.isEmpty(smallImages)){
                for (String image : smallImages.split(",")) {
                    imageVos.add(new PdImageVo(image,null));
                }
            }
            pinDanImagesRecordAdapter.setData(imageVos);
            pinDanImagesRecordAdapter.notifyDataSetChanged();


            // interval(0, 1s) emits 0, 1, 2, … starting immediately. Ticks are produced on the
            // computation scheduler and delivered on the main thread, so the TextView is updated
            // on the UI thread. take(djsSeconds+1) stops after the tick that reaches zero. With
            // djsSeconds = 3, the ticks give time 3000, 2000, 1000 and 0 ms, then the stream
            // completes.
            timeLimitSubscription = Observable.interval(0, 1, TimeUnit.SECONDS).subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .take(djsSeconds+1)
                    .subscribe(aLong -> {
                        time = djsSeconds*1000 - aLong * 1000;
                        // Ticks can still arrive after unbind has nulled the field; they are
                        // skipped here.
                        if (tvCountDown == null) {
                            return;
                        }
                        if (time >= 0) {
                            renderClock(tvCountDown, TimeUtils.millis2String(time, simpleDateFormat_clock));
                        }
                    }, throwable -> {

                    }, () -> {
                        if (Constants.DEBUG){
                            Log.e("PindanDialog","timeComplete");
                        }
                    });

        }catch (Exception e ){

        }
    }

    /**
     * Wraps the formatted clock in the text_pindan_countdown string. It does nothing if the view
     * has already been unbound.
     */
    private void renderClock(TextView tvCountDown, String millis2String) {
        if (tvCountDown != null){
            tvCountDown.setText(getString(R.string.text_pindan_countdown, millis2String));
        }
    }

    /**
     * Because the static initializer sets the zone to UTC, the format shows a millisecond count as
     * a duration. For example, 3661000 ms prints as 01:01:01. HH is the hour of the day, so 24
     * hours or more wrap back to 00.
     */
    private static SimpleDateFormat simpleDateFormat_clock = new SimpleDateFormat("HH:mm:ss");

    /**
     * Milliseconds left on the countdown, recomputed from the tick index on every tick.
     */
    private long time;

    static {
        simpleDateFormat_clock.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    /**
     * Kept so onDestroyView can stop the countdown.
     */
    private Subscription timeLimitSubscription;

    /**
     * These view fields are assigned by PindanDialog$$ViewBinder and are null before bind and
     * after unbind.
     */
    TextView tvTopLeft;

    TextView tvTopRight;

    RelativeLayout rlTop;

    TextView tvCountDown;

    TextView tvGoodInfo;

    TextView tvPdNewUserDesc;

    CheckBox checkDownload;

    Button btnCopyTkl;

    Button btnCopyDownload;

    ConstraintLayout clGoodInfo;

    TextView tvMiddleLeft;

    TextView btnMiddleRight;

    RelativeLayout rlMiddle;

    ConstraintLayout container;

    RecyclerView imagesRecycleView;

    ImageView expandedImage;

    ImageView imgDownload;

    RelativeLayout expandedArea;

    Button btnCopyShareText;

    Button btnShareImage;

    TextView tvDownloadUrl;


    /**
     * Every click stream uses throttleFirst(1000 ms), so taps within a second of an accepted tap
     * are dropped.
     */
    private void initView() {

        pinDanImagesRecordAdapter = new PinDanImagesRecordAdapter();
        // Each tap on a grid item zooms that item's ImageView into the overlay.
        pinDanImagesRecordAdapter.setAction((view, t) -> zoomImageFromThumb(view));
        // Two vertical columns. ItemDecoration spaces the items by their span index within these
        // columns.
        StaggeredGridLayoutManager linearLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        imagesRecycleView.setLayoutManager(linearLayoutManager);
        imagesRecycleView.addItemDecoration(new PindanDialog.ItemDecoration());
        imagesRecycleView.setAdapter(pinDanImagesRecordAdapter);

        // Saves whatever image is currently zoomed. currentImageView is set when a zoom starts and
        // cleared when the zoom-back ends or is cancelled.
        RxView.clicks(imgDownload).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            if (currentImageView != null) {
                SaveImageToSysAlbum(currentImageView);
            }
            MobclickAgent.onEvent(getContext(),"pindan_img_download");
        });

        // Maps each checked adapter position to its on-screen item view. findViewByPosition
        // returns null for a position that has no laid-out view, so that array slot stays null.
        RxView.clicks(btnShareImage).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            List<Integer> checkedPosition = pinDanImagesRecordAdapter.getCheckedPosition();
            if (!checkedPosition.isEmpty()){
                Bitmap[] shareBitmaps = new Bitmap[checkedPosition.size()];
                for (int i=0;i<checkedPosition.size();i++) {
                    View view = linearLayoutManager.findViewByPosition(checkedPosition.get(i));
                    if (view != null) {
                        ImageView imageView = (ImageView) view.findViewById(R.id.image);
                        // The cast requires the item's ImageView to hold a BitmapDrawable; any
                        // other drawable type throws ClassCastException.
                        BitmapDrawable drawable = (BitmapDrawable) imageView.getDrawable();
                        shareBitmaps[i] = drawable.getBitmap();
                    }
                }

                UmengShareDialogFragment.newInstance(shareBitmaps).show(getFragmentManager(),"UmengShareDialogFragment");
            }else{
                ToastUtil.showToast("你还没选中需要分享的图片");
            }
            MobclickAgent.onEvent(getContext(),"share_img");
        });

        // The copied text is pindanDesc, followed by a newline and the formatted download line
        // when appDownUrl is non-empty. Nothing is copied when the result is empty.
        RxView.clicks(btnCopyShareText).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            if (currentVo != null){
                JSONObject jsonObject = currentVo.getJSONObject("item");
                if (jsonObject != null){
                    String text = currentVo.getJSONObject("item").getString("pindanDesc");
                    String downUrl = currentVo.getString("appDownUrl");
                    if (!TextUtils.isEmpty(downUrl)) {
                        text += ("\n" + getString(R.string.text_pd_down_zkfl, downUrl));
                    }
                    if (!TextUtils.isEmpty(text)) {
                        CommonUtils.copyText(getContext(), text);
                        ToastUtil.showToast(R.string.text_pd_copy_share_succ);
                    }
                }
            }
            MobclickAgent.onEvent(getContext(),"pindan_copy_text");
        });

        // RxBinding's checkedChanges emits the current checked state on subscribe, so
        // tvDownloadUrl's visibility matches the box from the start. This also logs one event at
        // setup. This stream alone is composed with bindToLifecycle from the superclass.
        RxCompoundButton.checkedChanges(checkDownload).compose(bindToLifecycle()).subscribe(aBoolean -> {
            if (aBoolean){
                tvDownloadUrl.setVisibility(View.VISIBLE);
            }else{
                tvDownloadUrl.setVisibility(View.GONE);
            }
            MobclickAgent.onEvent(getContext(),"pindan_download_choose");
        });

        // Copies the raw appDownUrl, unlike the share text, which wraps it in a string resource.
        RxView.clicks(btnCopyDownload).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            String downUrl = currentVo.getString("appDownUrl");
            if (!TextUtils.isEmpty(downUrl)) {
                CommonUtils.copyText(getContext(), downUrl);
                ToastUtil.showToast(R.string.text_copy_download_succ);
            }
            MobclickAgent.onEvent(getContext(),"pindan_copy_downloadurl");
        });

        // The tpwd value of "item" is copied only when both the object and the value are present.
        RxView.clicks(btnCopyTkl).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            JSONObject jsonObject = currentVo.getJSONObject("item");
            if (jsonObject != null && !TextUtils.isEmpty(jsonObject.getString("tpwd"))){
                    CommonUtils.copyText(getContext(), jsonObject.getString("tpwd"));
                    ToastUtil.showToast(R.string.text_copy_tkl_succ);
            }
            MobclickAgent.onEvent(getContext(),"pindan_copy_tkl");
        });

        // The detail dialog opens only when orderId is present; getInteger returns null otherwise.
        RxView.clicks(btnMiddleRight).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            Integer orderId = currentVo.getInteger("orderId");
            if (orderId != null){
                PindanDetailDialogFragment.newInstance(orderId).show(getFragmentManager(),"PindanDetailDialogFragment");
            }
        });

        RxView.clicks(tvTopRight).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            NoticeDialogFragment.newInstance().setMessage(R.string.txt_pindan_rule_content).setButtonTxt(R.string.text_i_know).show(getFragmentManager(), "NoticeDialogFragment");
        });

    }

    /**
     * Cancelling the animator runs its onAnimationCancel, which resets currentAnimator. The
     * countdown is unsubscribed and the views unbound after that.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (currentAnimator != null) {
            currentAnimator.cancel();
        }
        if (timeLimitSubscription != null){
            timeLimitSubscription.unsubscribe();
        }
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports page id 122 to LocalStatisticInfo each time the dialog resumes.
        LocalStatisticInfo.getIntance().onPageTrack(122);
    }

    /**
     * The grid thumbnail currently shown in the overlay, or null when none is zoomed.
     */
    ImageView currentImageView;
    /**
     * The zoom-in or zoom-out animation in progress, or null. A new zoom is refused while one is
     * running.
     */
    Animator currentAnimator;
    /**
     * Animates expandedArea from the thumbnail's bounds to container's bounds. It also installs a
     * click listener on the expanded image that animates back to the bounds captured here.
     */
    private void zoomImageFromThumb(ImageView thumbView) {
        try {
            if (currentAnimator != null && currentAnimator.isRunning()) {
                return;
            }

            final ImageView expandedImageView = expandedImage;
            final RelativeLayout expandedImageArea = expandedArea;

            currentImageView = thumbView;
            expandedImageView.setImageDrawable(thumbView.getDrawable());

            final Rect startBounds = new Rect();
            final Rect finalBounds = new Rect();
            final Point globalOffset = new Point();

            // Both rectangles are first taken in window coordinates. Subtracting container's
            // global offset puts them in container's coordinate space.
            thumbView.getGlobalVisibleRect(startBounds);
            container.getGlobalVisibleRect(finalBounds, globalOffset);
            startBounds.offset(-globalOffset.x, -globalOffset.y);
            finalBounds.offset(-globalOffset.x, -globalOffset.y);
            float startScale;
            //进行缩放
            if ((float) finalBounds.width() / finalBounds.height()
                    > (float) startBounds.width() / startBounds.height()) {
                startScale = (float) startBounds.height() / finalBounds.height();
                float startWidth = startScale * finalBounds.width();
                float deltaWidth = (startWidth - startBounds.width()) / 2;
                startBounds.left -= deltaWidth;
                startBounds.right += deltaWidth;
            } else {
                startScale = (float) startBounds.width() / finalBounds.width();
                float startHeight = startScale * finalBounds.height();
                float deltaHeight = (startHeight - startBounds.height()) / 2;
                startBounds.top -= deltaHeight;
                startBounds.bottom += deltaHeight;
            }

            // The thumbnail is hidden so only the moving overlay is seen.
            thumbView.setAlpha(0f);
            imgDownload.setVisibility(View.GONE);
            expandedImageArea.setVisibility(View.VISIBLE);
            // With the pivot at the top-left corner, scaling keeps that corner fixed, matching X
            // and Y, which place that same corner.
            expandedImageArea.setPivotX(0f);
            expandedImageArea.setPivotY(0f);
            AnimatorSet set = new AnimatorSet();
            set
                    .play(ObjectAnimator.ofFloat(expandedImageArea, View.X,
                            startBounds.left, finalBounds.left))
                    .with(ObjectAnimator.ofFloat(expandedImageArea, View.Y,
                            startBounds.top, finalBounds.top))
                    .with(ObjectAnimator.ofFloat(expandedImageArea, View.SCALE_X, startScale, 1f))
                    .with(ObjectAnimator.ofFloat(expandedImageArea, View.SCALE_Y, startScale, 1f));
            set.setDuration(200);
            set.setInterpolator(new DecelerateInterpolator());
            // Only a completed zoom-in shows the download button and the overlay background. A
            // cancelled one just clears currentAnimator.
            set.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    currentAnimator = null;
                    imgDownload.setVisibility(View.VISIBLE);
                    expandedImageArea.setBackgroundColor(getResources().getColor(R.color.module_17));
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    currentAnimator = null;
                }
            });
            set.start();
            // Assigned after start, which is what the isRunning check at the top of the method
            // tests.
            currentAnimator = set;

            // Upon clicking the zoomed-in image, it should zoom back down
            // to the original bounds and show the thumbnail instead of
            // the expanded image.
            expandedImageView.setOnClickListener(view -> {
                // Any running zoom-in is cancelled first, so its onAnimationCancel runs before the
                // zoom-back begins.
                if (currentAnimator != null) {
                    currentAnimator.cancel();
                }

                if (imgDownload != null) {
                    imgDownload.setVisibility(View.GONE);
                }

                expandedImageArea.setBackgroundColor(getResources().getColor(R.color.transparent));
                // Animate the four positioning/sizing properties in parallel,
                // back to their original values.
                AnimatorSet setBack = new AnimatorSet();
                // Each ObjectAnimator gets a single target value, so it starts from the property's
                // current value. A zoom-back that interrupts a zoom-in therefore starts from where
                // the zoom-in stopped.
                setBack.play(ObjectAnimator
                        .ofFloat(expandedImageArea, View.X, startBounds.left))
                        .with(ObjectAnimator
                                .ofFloat(expandedImageArea,
                                        View.Y, startBounds.top))
                        .with(ObjectAnimator
                                .ofFloat(expandedImageArea,
                                        View.SCALE_X, startScale))
                        .with(ObjectAnimator
                                .ofFloat(expandedImageArea,
                                        View.SCALE_Y, startScale));
                setBack.setDuration(200);
                setBack.setInterpolator(new DecelerateInterpolator());
                // Both the end and cancel paths restore the thumbnail, hide the overlay and clear
                // both zoom fields, so no state is left behind either way.
                setBack.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        thumbView.setAlpha(1f);
                        expandedImageArea.setVisibility(View.GONE);
                        currentAnimator = null;
                        currentImageView = null;
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        thumbView.setAlpha(1f);
                        expandedImageArea.setVisibility(View.GONE);
                        currentAnimator = null;
                        currentImageView = null;
                    }
                });
                setBack.start();
                currentAnimator = setBack;
            });
        }catch (Exception e){

        }
    }

    /**
     * Set in onCreate. It is null when the arguments hold no value under KEY_CURRENT_VO, in which
     * case onViewCreated returns early.
     */
    private JSONObject currentVo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentVo = (JSONObject) getArguments().getSerializable(KEY_CURRENT_VO);
    }

    /**
     * Writes the image's bitmap into the system image store through MediaStore. The title is the
     * current time in milliseconds and the description is empty, and the result is shown in a
     * toast.
     */
    private void SaveImageToSysAlbum(ImageView imageView) {
        if (SDCardUtils.isSDCardEnableByEnvironment()) {
            BitmapDrawable drawable = (BitmapDrawable) imageView.getDrawable();
            Bitmap bitmap = drawable.getBitmap();
            if (bitmap != null) {
                try {
                    // An exception here is printed and no toast is shown.
                    MediaStore.Images.Media.insertImage(getContext().getContentResolver(), bitmap, String.valueOf(System.currentTimeMillis()), "");
                    ToastUtil.showToast(getString(R.string.text_save_succ));
                } catch (Exception e){
                    e.printStackTrace();
                }
            } else {
                ToastUtil.showToast(getString(R.string.text_save_fail));
            }
        } else {
            ToastUtil.showToast(getString(R.string.text_save_sdcard_error));
        }
        // Runs on every call, whichever branch was taken, and scans the external storage root
        // path.
        MediaScannerConnection.scanFile(getContext(), new String[]{Environment.getExternalStorageDirectory().getPath()}, null, null);
    }

    @Override
    public String getToolbarTitle() {
        return "发起拼单";
    }


    /**
     * Adds gaps between grid items. A span-0 item gets 2.5 dp on its right and a span-1 item gets
     * 2.5 dp on its left, giving a 5 dp gap between columns; every non-full-span item gets a 5 dp
     * bottom gap. At density 2.0 that is 5 px per side and 10 px below. The (int) cast truncates,
     * so at density 1.5 each side gets 3 px.
     */
    public static class ItemDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
            // A full-span item gets no offsets at all, including no bottom gap.
            if (params.isFullSpan()) { //如果是占据全部列
                return;
            }
            int position = params.getSpanIndex();
            if (position % 2 != 0) {
                outRect.left = (int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 2.5f, MyApplication.getDisplayMetrics());
            } else {
                outRect.right = (int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 2.5f, MyApplication.getDisplayMetrics());
            }
            outRect.bottom = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 5f, MyApplication.getDisplayMetrics());

        }
    }
}
