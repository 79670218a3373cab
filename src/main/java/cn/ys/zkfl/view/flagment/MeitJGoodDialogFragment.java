/*
 * Shows a full-screen guide for one of two page types and, when tapped, fetches a link and opens
 * it after a skip dialog. newInstance stores the type in the arguments, and onCreate reads it back
 * and creates the presenter. onViewCreated picks the images for that type and connects both the
 * head image and the button to jumpMeitPage. The presenter is released in onDestroy.
 */
package cn.ys.zkfl.view.flagment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.StringDef;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.ButterKnife;

import cn.ys.zkfl.R;
import cn.ys.zkfl.biz.JumpAppRule;
import cn.ys.zkfl.commonlib.utils.ToastUtil;
import cn.ys.zkfl.domain.ext.UserStore;
import cn.ys.zkfl.presenter.impl.MeitPresenter;

import com.jakewharton.rxbinding.view.RxView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.concurrent.TimeUnit;

public class MeitJGoodDialogFragment extends FullScreenToolbarDialogFragment {

    /**
     * Source-only string enum: lint restricts newInstance callers to these two values, but nothing
     * checks them at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef(value = {
            MeitJGoodDialogFragment.MeitPageType.TYPE_WAIMAI,
            MeitJGoodDialogFragment.MeitPageType.TYPE_SHENGXIAN
    })
    public @interface MeitPageType {
        String TYPE_WAIMAI = "waimai";
        String TYPE_SHENGXIAN = "shengxian";
    }

    private static final String KEY_PAGE_TYPE = "PAGE_TYPE";

    private final String TAG = "MeitJGoodDialogFragment";
    MeitPresenter meitPresenter;

    Button btnJump;
    ImageView headImage;
    ImageView step1Image;
    ImageView Step3Image;

    //默认拿美团外卖
    private String pageType = MeitPageType.TYPE_WAIMAI;

    @Override
    public String getToolbarTitle() {
        return getString(R.string.text_meit_dialog_title);
    }

    /**
     * The page type is kept in the arguments so it survives when the fragment is recreated.
     */
    public static MeitJGoodDialogFragment newInstance(@MeitJGoodDialogFragment.MeitPageType String page) {
        Bundle args = new Bundle();
        args.putString(KEY_PAGE_TYPE, page);
        MeitJGoodDialogFragment fragment = new MeitJGoodDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If there are no arguments, or the key is absent, pageType keeps its default TYPE_WAIMAI.
        if (getArguments() != null) {
            if (getArguments().containsKey(KEY_PAGE_TYPE)) {
                pageType = getArguments().getString(KEY_PAGE_TYPE);
            }
        }

        meitPresenter = new MeitPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog_meit_good, container);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // TYPE_WAIMAI shows the step 3 image. TYPE_SHENGXIAN uses its own head and step 1 images
        // and hides step 3. Any other string leaves the layout's defaults.
        switch (pageType) {
            case MeitPageType.TYPE_WAIMAI:
                headImage.setImageResource(R.mipmap.meit_place_order_head);
                step1Image.setImageResource(R.mipmap.meit_place_order_step1);
                Step3Image.setVisibility(View.VISIBLE);
                break;
            case MeitPageType.TYPE_SHENGXIAN:
                headImage.setImageResource(R.mipmap.meit_place_order_sx_head);
                step1Image.setImageResource(R.mipmap.meit_place_order_sx_step1);
                Step3Image.setVisibility(View.GONE);
                break;
        }

        // Both views lead to the same jump, and each is throttled on its own, so one tap on each
        // within one second can still start two requests.
        RxView.clicks(headImage).throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> {
                    jumpMeitPage();
                });

        RxView.clicks(btnJump).throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> {
                    jumpMeitPage();
                });
    }

    /**
     * With no logged-in user, this only shows a toast and dismisses the dialog. Otherwise it asks
     * the presenter for a link for pageType. The skip dialog appears only when the call is ok,
     * data is non-null, cpsurl is present and non-empty, and the fragment is still attached; every
     * other outcome is silent.
     */
    private void jumpMeitPage() {
        if (UserStore.getUser() == null) {
            ToastUtil.showToast(R.string.text_need_login);
            dismissAllowingStateLoss();
        } else {
            meitPresenter.getMeitUrl(pageType, (ok, data) -> {
                if (ok) {
                    if (data != null) {
                        Log.d(TAG, "Meit Call Back,result=" + data.toJSONString());
                        if (data.containsKey("cpsurl")) {
                            String url = data.getString("cpsurl");
                            if (!TextUtils.isEmpty(url)) {
                                if (getActivity() != null) {
                                    // SkipDialog receives this interface. The link is opened in
                                    // its dismiss method, and cancel does nothing.
                                    SkipDialog.newInstance(SkipDialog.TYPE_MT).setOnDismissListener(new DialogInterface() {
                                        @Override
                                        public void dismiss() {
                                            JumpAppRule.jump(getActivity(), url);
                                        }

                                        @Override
                                        public void cancel() {

                                        }
                                    }).show(getActivity().getSupportFragmentManager(), "SkipDialog");
                                }
                            }
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the four bound view fields once the view is gone.
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        // Releases the presenter created in onCreate.
        super.onDestroy();
        if (meitPresenter != null) {
            meitPresenter.onDestroy();
        }

    }
}
