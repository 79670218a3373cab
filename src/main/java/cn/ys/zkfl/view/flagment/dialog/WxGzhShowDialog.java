/*
 * A frameless, cancelable dialog that either invites the user to follow a WeChat official account
 * or shows an error message given at creation. newInstance puts the message in the arguments under
 * "ERROR", and onCreate reads it back. onViewCreated chooses the header text by whether that
 * message is empty. onStart sizes the window each time the dialog shows. The single button copies
 * the account name through CommonUtils.copyText and then opens WeChat through the shared WxSupport
 * API.
 */
package cn.ys.zkfl.view.flagment.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.talnolor.wxLib.WxSupport;
import cn.ys.zkfl.R;
import cn.ys.zkfl.commonlib.utils.CommonUtils;
import cn.ys.zkfl.ext.clickShake.AntiShake;

import com.blankj.utilcode.util.SpanUtils;
import com.trello.rxlifecycle.components.support.RxDialogFragment;

public class WxGzhShowDialog extends RxDialogFragment {
    /**
     * Stays null when there are no arguments. It becomes "" when the key is missing or holds null,
     * because getString falls back to the default then. Both cases count as empty and select the
     * follow prompt.
     */
    private String error;
    /**
     * Set by the binder inside onCreateView and cleared again by the unbind in onDestroyView.
     */
    TextView tvHead;

    public WxGzhShowDialog() {
        // Required empty public constructor
    }

    public static WxGzhShowDialog newInstance(String error) {
        Bundle args = new Bundle();
        args.putString("ERROR", error);
        WxGzhShowDialog fragment = new WxGzhShowDialog();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Called in onCreate, before the dialog itself is built, so the no-frame style applies to
        // it.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.noFrameDialog);

        if (getArguments() != null) {
            error = getArguments().getString("ERROR", "");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View root = inflater.inflate(R.layout.view_wx_gzh_show_page, container, false);
        ButterKnife.bind(this, root);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Empty error: the follow prompt, then the account name, with only the name coloured
        // module_49, since SpanUtils styles the last appended part. Otherwise: an error icon, a
        // gap of 5, then the message coloured module_48.
        if (TextUtils.isEmpty(error)) {
            SpanUtils.with(tvHead)
                    .append(getString(R.string.txt_attention_wx_gzh))
                    .append(getString(R.string.txt_app_gzh_name))
                    .setForegroundColor(getResources().getColor(R.color.module_49))
                    .create();
        } else {
            SpanUtils.with(tvHead)
                    .appendImage(R.mipmap.error,
                            SpanUtils.ALIGN_CENTER)
                    .appendSpace(5)
                    .append(error)
                    .setForegroundColor(getResources().getColor(R.color.module_48))
                    .create();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        getDialog().setCancelable(true);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams params = window.getAttributes();
        // Width is 90% of the current screen width, e.g. 1080 px gives 972 px. The height follows
        // the content.
        params.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.90f);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    public void onViewClicked(View view) {
        // A true result from AntiShake.check drops the click, on top of the binder's own
        // debouncing.
        if (AntiShake.check(view))
            return;
        switch (view.getId()) {
            case R.id.btn_go_wx:
                // Copies the same account-name string that the header shows, then launches WeChat.
                CommonUtils.copyText(getContext(), getString(R.string.txt_app_gzh_name));
                WxSupport.getInstance().getApi().openWXApp();
                break;
        }
    }
}
