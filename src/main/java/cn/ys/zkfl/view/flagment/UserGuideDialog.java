/*
 * Shows a frameless guide as a dialog, where each page is one image in an ImageSwitcher plus a
 * left and a right text button whose labels change by page. The binder fills the views in
 * onCreateView, and onViewCreated then shows the page held in currentStep. Each button click goes
 * through onViewClicked, which picks the next step and calls loadPage to redraw it and record it.
 * After page three, the final page depends on whether login info is stored. Its right button
 * either just closes the dialog or first notifies the listener.
 */
package cn.ys.zkfl.view.flagment;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.ButterKnife;

import cn.ys.zkfl.R;
import cn.ys.zkfl.commonlib.utils.LoginInfoStore;

import com.trello.rxlifecycle.components.support.RxDialogFragment;

public class UserGuideDialog extends RxDialogFragment {

    /**
     * Steps run from 1 to 5, and loadPage shows image step - 1 from imageIds. Back and forward
     * move by one, except around the two alternative final steps.
     */
    public static final int STEP_1 = 1;
    private static final int STEP_2 = 2;
    private static final int STEP_3 = 3;
    private static final int STEP_4_1 = 4;
    private static final int STEP_4_2 = 5;

    ImageSwitcher imageSwitcher;
    TextView buttonLeft;
    TextView buttonRight;

    /**
     * The order must match the step constants: index 0 is step 1 and index 4 is STEP_4_2.
     */
    private static int[] imageIds = {R.mipmap.ug_1, R.mipmap.ug_2, R.mipmap.ug_3, R.mipmap.ug_4_1, R.mipmap.ug_4_2};
    /**
     * Holds the page on screen; loadPage sets it, and onViewClicked reads it to choose the next
     * page.
     */
    private int currentStep;

    /**
     * Called by the right button of the final page shown when no login info is stored, just before
     * the dialog is dismissed.
     */
    public interface Dialoglistener {
        void onGoAndGet();
    }

    Dialoglistener dialoglistener;

    /**
     * Whatever is stored here gets dismiss() called on it when this dialog is dismissed, so
     * passing another dialog closes it together with this one.
     */
    DialogInterface mDismissListener;

    /**
     * Returns this so it can be chained after newInstance(); if left unset, the final button only
     * dismisses.
     */
    public UserGuideDialog setDialoglistener(Dialoglistener dialoglistener) {
        this.dialoglistener = dialoglistener;
        return this;
    }

    public static UserGuideDialog newInstance() {
        Bundle args = new Bundle();
        UserGuideDialog fragment = new UserGuideDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 无边框
        setStyle(STYLE_NO_FRAME, R.style.noFrameDialog);
        // Each onCreate starts the guide again at page one.
        currentStep = STEP_1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_user_guide_single_page, container, false);
        ButterKnife.bind(this, view);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        // The switcher asks this factory for the ImageViews it alternates between each time the
        // image changes.
        imageSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                ImageView iv = new ImageView(getContext());
                // 设置图片均匀缩放
                iv.setAdjustViewBounds(true);
                iv.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return iv;
            }
        });
        // The first image appears without sliding; every later page change slides in from the
        // right and out to the left, even when going back.
        imageSwitcher.setAnimateFirstView(false);
        imageSwitcher.setInAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_right));
        imageSwitcher.setOutAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_left));
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the binder has set the views in onCreateView, so loadPage can use them.
        loadPage(currentStep);
    }


    // 设置大小
    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        // Back presses and outside touches cannot close the guide; the buttons on the final pages
        // dismiss it.
        getDialog().setCancelable(false);
        // 透明背景
        window.setBackgroundDrawable(new ColorDrawable(0));
        // 显示为屏幕宽度的0.9倍,高度为wrap_content
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // The width is 90% of the resource display width; for example, 1080 px gives 972 px.
        layoutParams.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.9f);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields so the fragment keeps no references to destroyed views.
        ButterKnife.unbind(this);
    }

    public void setOnDismissListener(DialogInterface dismissListener) {
        mDismissListener = dismissListener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The listener is optional; when it is set, it is dismissed right after this dialog.
        if (mDismissListener != null) {
            mDismissListener.dismiss();
        }
    }

    /**
     * Sets the image and both button labels for step, then stores step in currentStep; a value
     * outside 1–5 changes nothing.
     */
    private void loadPage(int step) {
        switch (step) {
            case STEP_1:
                imageSwitcher.setImageResource(imageIds[0]);
                // Page one hides the left button; every later page makes it visible again.
                buttonLeft.setVisibility(View.GONE);
                currentStep = STEP_1;
                buttonLeft.setText(R.string.text_user_guide_back);
                buttonRight.setText(R.string.text_user_guide_forward);
                break;
            case STEP_2:
                imageSwitcher.setImageResource(imageIds[1]);
                buttonLeft.setVisibility(View.VISIBLE);
                buttonRight.setVisibility(View.VISIBLE);
                buttonLeft.setText(R.string.text_user_guide_back);
                buttonRight.setText(R.string.text_user_guide_forward);
                currentStep = STEP_2;
                break;
            case STEP_3:
                imageSwitcher.setImageResource(imageIds[2]);
                buttonLeft.setVisibility(View.VISIBLE);
                buttonRight.setVisibility(View.VISIBLE);
                buttonLeft.setText(R.string.text_user_guide_back);
                buttonRight.setText(R.string.text_user_guide_forward);
                currentStep = STEP_3;
                break;
            // Both final pages relabel the left button, because there it restarts the guide
            // instead of going back one page.
            case STEP_4_1:
                imageSwitcher.setImageResource(imageIds[3]);
                buttonLeft.setVisibility(View.VISIBLE);
                buttonRight.setVisibility(View.VISIBLE);
                buttonLeft.setText(R.string.text_user_guide_look_again);
                buttonRight.setText(R.string.text_user_guide_known);
                currentStep = STEP_4_1;
                break;
            case STEP_4_2:
                imageSwitcher.setImageResource(imageIds[4]);
                buttonLeft.setVisibility(View.VISIBLE);
                buttonRight.setVisibility(View.VISIBLE);
                buttonLeft.setText(R.string.text_user_guide_look_again);
                buttonRight.setText(R.string.text_user_guide_go_and_get);
                currentStep = STEP_4_2;
                break;
        }
    }

    /**
     * Shared click handler for both buttons, which it tells apart by view id.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.button_left:
                // From either final page, the left button jumps to page one rather than stepping
                // back to page three.
                if (currentStep == STEP_4_1 || currentStep == STEP_4_2) {
                    loadPage(STEP_1);
                } else {
                    // The guard keeps the step from dropping to 0, which loadPage would ignore.
                    if (currentStep != STEP_1) {
                        loadPage(currentStep - 1);
                    }
                }
                break;
            case R.id.button_right:
                if (currentStep == STEP_4_1) {
                    // dismissAllowingStateLoss closes the dialog even after the host's state has
                    // been saved.
                    dismissAllowingStateLoss();
                } else if (currentStep == STEP_4_2) {
                    if (dialoglistener != null)
                        dialoglistener.onGoAndGet();
                    dismissAllowingStateLoss();
                } else if (currentStep == STEP_3) {
                    // When login info is stored, this goes to the page whose button simply closes;
                    // otherwise it goes to the page whose button calls onGoAndGet.
                    if (LoginInfoStore.getIntance().getUserInfoStore() != null) {
                        // 已登录，显示4-1
                        loadPage(STEP_4_1);
                    } else {
                        // 未登录，直接显示4-2
                        loadPage(STEP_4_2);
                    }
                } else {
                    // Only pages one and two reach this branch, so it moves to page two or page
                    // three.
                    loadPage(currentStep + 1);
                }
                break;
        }
    }
}
