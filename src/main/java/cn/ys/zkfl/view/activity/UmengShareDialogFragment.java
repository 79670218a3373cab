/*
 * A bottom-sheet dialog shows share targets in a four-column grid and passes the chosen one to
 * Umeng's ShareAction. Each of the three factories stores one kind of payload in the arguments
 * bundle: web-link strings, an array of bitmaps, or a single image URL. onCreate copies these into
 * fields. openShare then shares the image URL if present, otherwise the bitmaps, otherwise a web
 * link. A tap shares or copies, logs an analytics event, and closes the sheet shortly after; share
 * callbacks mostly just log.
 */
package cn.ys.zkfl.view.activity;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.Handler;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.ys.zkfl.R;
import cn.ys.zkfl.commonlib.utils.CommonUtils;
import cn.ys.zkfl.commonlib.utils.ToastUtil;
import cn.ys.zkfl.presenter.impl.LotteryDrawPresenter;
import cn.ys.zkfl.view.adapter.ShareItemAdapter;

import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.Arrays;

public class UmengShareDialogFragment extends BottomSheetDialogFragment {
    /**
     * Argument keys written by the four-string factory and read back in onCreate.
     */
    private static final String KEY_SHARE_URL = "SHARE_URL";
    private static final String KEY_SHARE_TITLE = "SHARE_TITLE";
    private static final String KEY_SHARE_DESC = "SHARE_DESC";
    private static final String KEY_SHARE_PIC_URL = "SHARE_PIC_URL";

    /**
     * Argument keys for the two image payloads; the bitmap key also decides which item list the
     * grid shows.
     */
    public static final String KEY_IMAGES = "IMAGES";
    public static final String KEY_STRING_IMAGE = "STRING_IMAGE";


    RecyclerView rview;
    private String shareUrl;
    private String shareTitle;
    private String shareDesc;
    private String sharePicUrl;
    private Bitmap[] bitmaps;
    /**
     * Checked first in openShare, so a non-empty value wins over bitmaps and the web-link fields.
     */
    private String imgUrl;
    MyUmengShareListener myUmengShareListener;
    private ShareItemAdapter shareItemAdapter;

    public UmengShareDialogFragment() {
        // Required empty public constructor
    }

    public static UmengShareDialogFragment newInstance(String shareUrl, String shareTitle, String shareDesc, String sharePicUrl) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_SHARE_URL, shareUrl);
        bundle.putString(KEY_SHARE_TITLE, shareTitle);
        bundle.putString(KEY_SHARE_DESC, shareDesc);
        bundle.putString(KEY_SHARE_PIC_URL, sharePicUrl);
        UmengShareDialogFragment fragment = new UmengShareDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Bitmaps are Parcelable, so the varargs array goes into the bundle as is. Passing no bitmaps
     * gives an empty but non-null array, which still selects the image item list.
     */
    public static UmengShareDialogFragment newInstance(Bitmap... bitmaps) {
        Bundle bundle = new Bundle();
        bundle.putParcelableArray(KEY_IMAGES, bitmaps);
        UmengShareDialogFragment fragment = new UmengShareDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The value is stored under KEY_STRING_IMAGE, so it is shared as an image, not a link.
     * shareUrl stays empty, so copylink copies an empty string.
     */
    public static UmengShareDialogFragment newInstance(String shareUrl) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_STRING_IMAGE, shareUrl);
        UmengShareDialogFragment fragment = new UmengShareDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        myUmengShareListener = new MyUmengShareListener();
        // getArguments() must be non-null, so the fragment has to come from a newInstance factory;
        // the bare constructor leads to a NullPointerException here. The "" defaults make missing
        // strings read as empty rather than null.
        shareUrl = getArguments().getString(KEY_SHARE_URL, "");
        shareTitle = getArguments().getString(KEY_SHARE_TITLE, "");
        shareDesc = getArguments().getString(KEY_SHARE_DESC, "");
        sharePicUrl = getArguments().getString(KEY_SHARE_PIC_URL, "");
        Parcelable[] parcels = getArguments().getParcelableArray(KEY_IMAGES);
        // getParcelableArray returns a Parcelable[]. Arrays.copyOf with Bitmap[].class builds a
        // correctly typed array, whereas casting the returned array would throw
        // ClassCastException.
        bitmaps = parcels == null ? null : Arrays.copyOf(parcels, parcels.length, Bitmap[].class);
        // No default is given, so imgUrl is null when absent; openShare checks it with
        // TextUtils.isEmpty.
        imgUrl = getArguments().getString(KEY_STRING_IMAGE);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bottom_share, container, false);
        rview = (RecyclerView) view.findViewById(R.id.rview_share);
        return view;
    }

    /**
     * Posts the delayed dismiss after each tap.
     */
    Handler handler = new Handler();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        shareItemAdapter = new ShareItemAdapter();
        // Dispatches on the item's biz string. An unmatched string skips the switch but still
        // reaches the delayed dismiss.
        shareItemAdapter.setAction(item -> {
            switch (item.getBiz()) {
                case "wx_friends":
                    openShare(SHARE_MEDIA.WEIXIN_CIRCLE);
                    MobclickAgent.onEvent(getContext(), "share_img_pyq");
                    break;
                case "wx":
                    openShare(SHARE_MEDIA.WEIXIN);
                    MobclickAgent.onEvent(getContext(), "share_img_wx");
                    break;
                case "qq":
                    openShare(SHARE_MEDIA.QQ);
                    MobclickAgent.onEvent(getContext(), "share_img_qq");
                    break;
                case "qq_zone":
                    openShare(SHARE_MEDIA.QZONE);
                    MobclickAgent.onEvent(getContext(), "share_img_Qzone");
                    break;
                case "copylink":
                    CommonUtils.copyText(getContext(), shareUrl);
                    ToastUtil.showToast(R.string.text_share_url_has_copy);
                    break;
            }
            // The sheet closes 300 ms after any tap. dismissAllowingStateLoss does not throw if
            // the fragment's state has already been saved by then.
            handler.postDelayed(() -> {
                dismissAllowingStateLoss();
            }, 300);
        });
        rview.setHasFixedSize(true);
        rview.setLayoutManager(new GridLayoutManager(getContext(), 4));
        rview.setAdapter(shareItemAdapter);
        // Only bitmaps picks the list, so a fragment built from an image URL still shows the
        // regular items.
        if (bitmaps == null) {
            shareItemAdapter.setData(ShareItemAdapter.shares);

        } else {
            shareItemAdapter.setData(ShareItemAdapter.imageShares);

        }
    }


    private void openShare(SHARE_MEDIA plateform) {
        // ShareAction needs an Activity, so a detached fragment returns without sharing.
        if (getActivity() == null)
            return;
        UMWeb web;
        if (!TextUtils.isEmpty(imgUrl)) {
            UMImage image = new UMImage(getContext(), imgUrl);//网络图片
            new ShareAction(getActivity()).withMedia(image).withText("hello").setPlatform(plateform).setCallback(myUmengShareListener).share();
        } else if (bitmaps != null) {
            // Each bitmap is wrapped in its own UMImage, and all of them are sent in one
            // ShareAction.
            UMImage[] images = new UMImage[bitmaps.length];
            for (int i = 0; i < bitmaps.length; i++) {
                images[i] = new UMImage(getContext(), bitmaps[i]);
            }
            new ShareAction(getActivity()).withMedias(images).withText("hello").setPlatform(plateform).setCallback(myUmengShareListener).share();
        } else {
            // The isEmpty checks are redundant after onCreate's "" defaults, but they keep the
            // values non-null if the fields are set another way.
            web = new UMWeb(TextUtils.isEmpty(shareUrl) ? "" : shareUrl);
            web.setTitle(TextUtils.isEmpty(shareTitle) ? "" : shareTitle);//标题
            web.setDescription(TextUtils.isEmpty(shareDesc) ? "" : shareDesc);//描述
            // sharePicUrl defaults to "", so a link shared without a picture still gets a
            // thumbnail built from an empty URL.
            UMImage umImage = new UMImage(getActivity(), sharePicUrl);//网络图片
            web.setThumb(umImage);  //缩略图
            ShareAction shareAction = new ShareAction(getActivity()).withMedia(web).setPlatform(plateform)
                    .setCallback(myUmengShareListener);
            shareAction.share();
        }
    }

    /**
     * A static nested class, so the listener holds no reference to the fragment.
     */
    static class MyUmengShareListener implements UMShareListener {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            Log.e("Share", "onStart");
            // Runs at the start of every share, on any platform, before the result is known.
            LotteryDrawPresenter.reportLotteryDrawBiz(2, null);

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            Log.e("Share", "onResult");
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            // getMessage() may return null, which the concatenation prints as "null".
            Log.e("Share", "onError,msg=" + throwable.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            Log.e("Share", "onCancel");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
