/*
 * Shows a single dialog ad image from an IDialogAd passed in the arguments under "DATA". onCreate
 * reads the ad, onViewCreated loads its image URL into sdvAD, and onStart reports an ad show when
 * the ad is a BannerADData. Tapping the image calls the optional click callback, reports a click
 * for banner ads and dismisses the dialog. The close icon only dismisses. An optional dismiss
 * listener is called after the base class handles dismissal.
 */
package cn.ys.zkfl.view.flagment.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.ys.zkfl.R;
import cn.ys.zkfl.domain.entity.BannerADData;
import cn.ys.zkfl.domain.entity.IDialogAd;
import cn.ys.zkfl.ext.BannerAnaDelegate;

import com.facebook.drawee.view.SimpleDraweeView;

public class ADdialogFragment extends BaseDialogFragment {

    ImageView ivClose;
    SimpleDraweeView sdvAD;

    private IDialogAd mADData;
    DialogInterface.OnDismissListener mDismissListener;
    AdClickCb adClickCb;

    /**
     * A null ad leaves out the "DATA" key, so mADData stays null, no image loads, and an image
     * click passes null to the callback.
     */
    public static ADdialogFragment newInstance(IDialogAd ad) {
        Bundle args = new Bundle();
        ADdialogFragment fragment = new ADdialogFragment();
        fragment.setArguments(args);

        if (ad != null) {
            args.putSerializable("DATA", ad);
        }

        return fragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.dia_ad;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null && getArguments().containsKey("DATA")) {
            mADData = (IDialogAd) getArguments().getSerializable("DATA");
        }
    }

    @Override
    public void onStart() {
        // onStart runs each time the dialog becomes visible again, so one instance can report more
        // than one show.
        super.onStart();

        if(mADData instanceof BannerADData){
            BannerAnaDelegate.emmitAdShowAna((BannerADData) mADData);
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (mADData != null) {
            // A null or empty URL leaves the image view as it is.
            if (!TextUtils.isEmpty(mADData.getImgUrl())) {
                sdvAD.setImageURI(mADData.getImgUrl());
            }
        }

    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivClose:
                //关闭
                this.dismissAllowingStateLoss();
                break;
            case R.id.sdvAD: {
                // The callback runs before the dialog is dismissed, while the fragment is still
                // attached.
                if(adClickCb != null){
                    adClickCb.onAddClick(mADData);
                }
                if(mADData instanceof BannerADData){
                    BannerAnaDelegate.emmitAdClickAna((BannerADData) mADData);
                }
                this.dismissAllowingStateLoss();
            }
            break;

        }


    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Forwarded after super.onDismiss, for both the close icon and an ad tap.
        if (mDismissListener != null) {
            mDismissListener.onDismiss(dialog);
        }

    }

    /**
     * Returns this so the listener and click callback can be chained before show.
     */
    public ADdialogFragment addDismissListener(DialogInterface.OnDismissListener listener) {
        mDismissListener = listener;
        return this;
    }


    public ADdialogFragment setAdClickCb(AdClickCb adClickCb){
        this.adClickCb = adClickCb;
        return this;
    }



    /**
     * Receives the ad that was tapped, which may be null when the dialog was created without one.
     */
    public interface AdClickCb{
        void onAddClick(IDialogAd ad);
    }



}
