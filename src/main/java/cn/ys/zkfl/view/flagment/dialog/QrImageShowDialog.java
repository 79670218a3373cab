/*
 * Shows a frameless, cancelable dialog of one or more images whose URLs arrive as a single
 * comma-separated string. onCreate splits the string into qrUrls; onCreateView binds the views and
 * sets up the switcher's slide animations. onViewCreated shows the cut button only when there is
 * more than one image, then loads the first one. Each cut click advances index with wrap-around
 * and loads that page through Glide into the switcher. onStart sizes the window to 80% of the
 * screen width.
 */
package cn.ys.zkfl.view.flagment.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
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

import butterknife.ButterKnife;

import cn.ys.zkfl.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.trello.rxlifecycle.components.support.RxDialogFragment;

public class QrImageShowDialog extends RxDialogFragment {

    ImageSwitcher imageSwitcher;

    TextView btnCut;

    /**
     * Stays null when no "QR_URLS" argument was given; loadPage treats that as nothing to show.
     */
    private String[] qrUrls;
    private int imageCount;
    /**
     * Position of the last image requested; it starts at 0 to match the first loadPage call.
     */
    private int index;

    public QrImageShowDialog() {
    }

    public static QrImageShowDialog newInstance(String qrUrls) {
        Bundle bundle = new Bundle();
        bundle.putString("QR_URLS", qrUrls);
        QrImageShowDialog fragment = new QrImageShowDialog();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.noFrameDialog);
        if (getArguments() != null) {
            if (getArguments().containsKey("QR_URLS")) {
                // For example, "a,b,c" gives three entries. String.split drops trailing empty
                // strings, so "a,b," gives two.
                qrUrls = getArguments().getString("QR_URLS").split(",");
                imageCount = qrUrls.length;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_qr_image_page, container, false);
        ButterKnife.bind(this, view);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The factory supplies the views the switcher alternates between. Full width, wrapped
        // height and adjusted bounds keep each image's aspect ratio.
        imageSwitcher.setFactory(() -> {
            ImageView imageView = new ImageView(getContext());
            imageView.setAdjustViewBounds(true);
            imageView.setLayoutParams(new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return imageView;
        });
        // Without this, the first image would also slide in when the dialog opens.
        imageSwitcher.setAnimateFirstView(false);
        imageSwitcher.setInAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_right));
        imageSwitcher.setOutAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_left));
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With zero or one URL there is nothing to cycle to, so the button is hidden.
        btnCut.setVisibility(imageCount > 1 ? View.VISIBLE : View.GONE);
        loadPage(0);
    }

    @Override
    public void onStart() {
        super.onStart();

        Window window = getDialog().getWindow();
        getDialog().setCancelable(true);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics d = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(d);
        WindowManager.LayoutParams p = window.getAttributes();
        // 80% of the screen width in pixels, for example 1080 gives 864.
        p.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.8f);
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(p);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * An out-of-range index is ignored. The switcher changes, and its slide runs, only once Glide
     * delivers the drawable, not at the moment of the click.
     */
    private void loadPage(int i) {
        if (qrUrls == null) {
            return;
        }
        if (i < 0 || i >= imageCount) return;
        String path = qrUrls[i];
        Glide.with(this)
                .asDrawable()
                .load(path)
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        imageSwitcher.setImageDrawable(resource);
                    }
                });
    }


    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.button_cut) {
            // Wraps past the last image back to the first: with three images index goes 0, 1, 2,
            // 0.
            index++;
            if (index >= imageCount) {
                index = 0;
            }
            loadPage(index);
        }
    }
}
