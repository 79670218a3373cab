/*
 * Small borderless dialog whose type code picks a platform icon, while SkipInfoManger supplies the
 * two text lines and an animation length for that type. newInstance stores the code in the
 * arguments and onCreate reads it back. onStart sizes the window, fills the views, then starts the
 * circle's animation 500 ms later. When the animation ends, another 500 ms delay dismisses the
 * dialog. A DialogInterface given to setOnDismissListener has its dismiss() called whenever this
 * dialog is dismissed.
 */
package cn.ys.zkfl.view.flagment;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ys.zkfl.R;
import cn.ys.zkfl.ext.SkipInfoManger;

import com.trello.rxlifecycle.components.support.RxDialogFragment;

public class SkipDialog extends RxDialogFragment {
    private int dialogType;
    /**
     * Type codes passed to newInstance and to SkipInfoManger.getSkipInfo; as switch labels in
     * renderView they must stay distinct.
     */
    public static final int TYPE_WX = 316;
    public static final int TYPE_VIP = 602;
    public static final int TYPE_MT = 400;
    public static final int TYPE_PDD = 154;
    public static final int TYPE_JD = 10;
    public static final int TYPE_TB = 664;
    public static final int TYPE_DOUYIN = 948;
    public static final int TYPE_KAOLA = 459;
    public static final int TYPE_SUNING = 960;
    public static final int TYPE_COMMON = 472;
    View circle;
    ImageView imageLeft;
    RelativeLayout progressArea;
    ImageView imageRight;
    TextView midText;
    TextView bottomText;
    /**
     * Despite its name this is a DialogInterface, not a listener; onDismiss calls its dismiss().
     */
    DialogInterface mDismissListener;
    /**
     * A Handler made with no Looper posts to the thread that constructed the fragment, so both
     * delayed actions in onStart run on that thread.
     */
    Handler handler = new Handler();

    public SkipDialog() {
    }

    private static final String KEY_DIALOG_TYPE = "DIALOG_TYPE";

    public static SkipDialog newInstance(int type) {
        Bundle args = new Bundle();
        SkipDialog fragment = new SkipDialog();
        args.putInt(KEY_DIALOG_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // A missing key falls back to TYPE_TB. With no arguments at all, dialogType stays 0,
            // which matches no case in renderView and gets the common icon.
            dialogType = getArguments().getInt(KEY_DIALOG_TYPE, TYPE_TB);
        }
        // Called in onCreate because the style must be set before the dialog is created.
        setStyle(STYLE_NO_FRAME, R.style.noFrameDialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_skip, container, false);
        ButterKnife.bind(this, view);
        // The title feature must be requested before the dialog's content is set, which
        // DialogFragment does only after onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return view;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    /**
     * Does nothing once the fragment has no activity or is detached. Otherwise the switch picks
     * the right-hand icon, with TYPE_COMMON and any unlisted code falling to default, and the
     * texts come from skipInfo.
     */
    private void renderView(SkipInfoManger.SkipInfo skipInfo) {
        if (getActivity() == null || isDetached()) {
            return;
        } else {
            switch (dialogType) {
                case TYPE_DOUYIN:
                    imageRight.setImageResource(R.mipmap.icon_douyin);
                    break;
                case TYPE_KAOLA:
                    imageRight.setImageResource(R.mipmap.icon_kaola);
                    break;
                case TYPE_MT:
                    imageRight.setImageResource(R.mipmap._meituan_icon);
                    break;
                case TYPE_PDD:
                    imageRight.setImageResource(R.mipmap.skip_pdd);
                    break;
                case TYPE_JD:
                    imageRight.setImageResource(R.mipmap.skip_jd);
                    break;
                case TYPE_SUNING:
                    imageRight.setImageResource(R.mipmap.icon_suning);
                    break;
                case TYPE_TB:
                    imageRight.setImageResource(R.mipmap.skip_tb);
                    break;
                case TYPE_VIP:
                    imageRight.setImageResource(R.mipmap._vip_icon);
                    break;
                case TYPE_WX:
                    imageRight.setImageResource(R.mipmap.skip_wx);
                    break;

                default:
                    imageRight.setImageResource(R.mipmap.icon_common);
            }
            midText.setText(skipInfo.getMainTitle());
            bottomText.setText(skipInfo.getSubTitle());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog window exists only from onStart onward, so the transparent background and
        // size are applied here.
        Window dialogWindow = getDialog().getWindow();
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics d = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(d);
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        // Width is 65% of the screen width: on a 1080-pixel-wide screen, 1080 × 0.65 = 702 pixels.
        p.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.65f);// 设置宽度
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(p);
        SkipInfoManger.SkipInfo skipInfo = SkipInfoManger.getIntance().getSkipInfo(dialogType);
        renderView(skipInfo);
        // The info's delay becomes the animation duration. With a 1000 ms delay the dialog closes
        // about 500 + 1000 + 500 = 2000 ms after onStart.
        long time = skipInfo.getDelayMillisecond();
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.skip_left);
        animation.setDuration(time);
        // fillAfter keeps the circle in its end position during the final 500 ms before dismissal.
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // dismissAllowingStateLoss avoids the exception a plain dismiss throws once the
                // host's state has been saved.
                handler.postDelayed(()->{
                    dismissAllowingStateLoss();
                },500);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        handler.postDelayed(()->{
            // If the view was destroyed within the 500 ms, unbind has nulled circle and the
            // animation is skipped, so the end callback and its dismissal never run.
            if(circle==null){
                return;
            }
            circle.startAnimation(animation);
        },500);
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the fields bound in onCreateView; the delayed start above relies on this to detect
        // a destroyed view.
        ButterKnife.unbind(this);
    }

    /**
     * Returns this so the call can be chained after newInstance.
     */
    public SkipDialog setOnDismissListener(DialogInterface mDismissListener) {
        this.mDismissListener = mDismissListener;
        return this;
    }

    @Override
    public void onDismiss( DialogInterface dialog) {
        super.onDismiss(dialog);
        // Forwards the dismissal only when a DialogInterface was supplied.
        if (mDismissListener != null) {
            mDismissListener.dismiss();
        }
    }
}
