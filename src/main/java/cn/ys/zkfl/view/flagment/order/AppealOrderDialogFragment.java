/*
 * Shows a full-screen dialog where the user picks an order channel and submits an order number for
 * appeal. onCreateView inflates the layout, makes touches outside text fields hide the keyboard,
 * and then binds the views. onViewCreated wires the Rx streams, all ended at DESTROY_VIEW. The
 * drop-down text sets appealOrderType and the tip image, the edit text is mirrored into
 * mAppealOrder, and the button sends both values to LocalOrderPresenter.reportUserOrder. onStart
 * prompts for login whenever no user is stored, and two TextViews carry clickable spans that open
 * AliManger.openTbCart and HelpActivity.
 */
package cn.ys.zkfl.view.flagment.order;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ys.zkfl.R;
import cn.ys.zkfl.commonlib.utils.ToastUtil;
import cn.ys.zkfl.domain.ext.UserStore;
import cn.ys.zkfl.ext.AliManger;
import cn.ys.zkfl.presenter.impl.LocalOrderPresenter;
import cn.ys.zkfl.view.Layout.SpannableBuilder;
import cn.ys.zkfl.view.activity.HelpActivity;
import cn.ys.zkfl.view.activity.UserLoginActivity;
import cn.ys.zkfl.view.flagment.FullScreenToolbarDialogFragment;
import cn.ys.zkfl.view.flagment.dialog.NoticeDialogFragment;
import cn.ys.zkfl.view.view.VipDropDownList;

import com.blankj.utilcode.util.LogUtils;
import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.trello.rxlifecycle.android.FragmentEvent;
import com.umeng.analytics.MobclickAgent;

import java.util.LinkedHashMap;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 订单申诉
 */

public class AppealOrderDialogFragment extends FullScreenToolbarDialogFragment {

    TextView mTvContent;
    EditText mEtAppealOrder;
    Button mBtnAppealApply;
    TextView mTvQuickOpenTbOrder;
    TextView mTvBottom;
    /**
     * Created in onCreate with a null argument and released in onDestroy; it outlives individual
     * view instances and handles every submit.
     */
    private LocalOrderPresenter mPresenter;

    /**
     * Holds the latest text of the order field. Because it starts empty, the submit button shows
     * the input hint until something is typed.
     */
    private String mAppealOrder = "";
    public static final String TB_ORDER_URL = "https://h5.m.taobao.com/mlapp/olist.html";

    public static AppealOrderDialogFragment newInstance() {
        return new AppealOrderDialogFragment();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Any exception from super.show is caught and dropped, so a failed show leaves no dialog
        // and reports nothing to the caller.
        try {
            super.show(manager, tag);
        } catch (Exception e) {
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new LocalOrderPresenter(null);
    }


    VipDropDownList dropDownList;
    ImageView ivOrderTip;

    /**
     * The channel code sent with the appeal. Only the drop-down subscription writes it, always
     * taking a value from dropDownMap or the default 4.
     */
    private int appealOrderType;
    /**
     * Maps a drop-down label to a channel code. LinkedHashMap keeps insertion order, so the labels
     * appear in the order they are put below.
     */
    private final static LinkedHashMap<String, Integer> dropDownMap;

    static {
        dropDownMap = new LinkedHashMap<>();
        dropDownMap.put("淘宝", 4);
        dropDownMap.put("饿了么", 7);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.view_appeal_order, container, false);
        // Runs before bind and walks the whole inflated tree, so it covers every view in the
        // layout, not only the bound fields.
        setupUI(root, getActivity());
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //防抖动
        RxTextView.textChanges(dropDownList)
                .debounce(200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<CharSequence>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(check -> {
                    // Reached only after the drop-down text has stayed unchanged for 200 ms.
                    // debounce delivers on a background scheduler, which is why observeOn first
                    // moves delivery back to the main thread before ivOrderTip is touched.
                    if(check != null){
                        Integer type = dropDownMap.get(check.toString());
                        // Text not found in the map, such as an empty first value, falls back to 4
                        // and the first tip image. "饿了么" gives 7 and the second image, so only 4
                        // and 7 can reach the branches below.
                        appealOrderType = type == null ? 4:type;
                        if(appealOrderType == 4){
                            ivOrderTip.setImageResource(R.mipmap.bg_appeal_order_tips);
                        }else if(appealOrderType == 7){
                            ivOrderTip.setImageResource(R.mipmap.bg_appeal_order_ele_tips);
                        }
                        LogUtils.dTag("AppealOrderDialogFragment", "dropDownSelect,check=" + check.toString()+",type="+appealOrderType);
                    }
                });

        // Fills the list with the map's keys in insertion order.
        dropDownList.setDataAndNotifyChange(dropDownMap.keySet().toArray(new String[]{}));

        SpannableBuilder builder = SpannableBuilder.create(getActivity())
                .append("小贴士：\r\n", R.dimen.text_size_13, R.color.darkBackground)
                .append("1.申诉后", R.dimen.text_size_13, R.color.darkBackground)
                .append("15分钟左右", R.dimen.text_size_13, R.color.module_33)
                .append("才会显示订单,请耐性等待\r\n", R.dimen.text_size_13, R.color.darkBackground)
                .append("2.使用非本平台提供的红包优惠券（包括天猫跨店优惠券）可能返利失败，请及时重拍\r\n", R.dimen.text_size_13, R.color.darkBackground)
                .append("3.若仍未显示订单，请点击右上角联系客服", R.dimen.text_size_13, R.color.darkBackground);
        // Only the "15分钟左右" segment uses a different colour; every other segment shares the same
        // size and colour.
        mTvContent.setText(builder.build());

        SpannableString spannableString = new SpannableString(getString(R.string.text_quick_open_tb));
        // The span covers the whole text, so a tap anywhere on it calls openTbCart, and any
        // exception from that call is ignored.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
            }

            @Override
            public void onClick(View widget) {
                try {
                    AliManger.getIntance().openTbCart(getActivity());
                }catch (Exception e){
                }
            }
        }, 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        //防点击高亮
        mTvQuickOpenTbOrder.setHighlightColor(Color.TRANSPARENT);
        mTvQuickOpenTbOrder.setText(spannableString);
        // Without LinkMovementMethod the TextView would not pass taps to its ClickableSpan.
        mTvQuickOpenTbOrder.setMovementMethod(LinkMovementMethod.getInstance());

        SpannableString spannableBottom = new SpannableString(getString(R.string.text_appeal_bottom_tip));
        // The span covers only the last 4 characters. For example, a 20-character string makes
        // characters 16 to 19 the red, underlined link to HelpActivity. The resource string must
        // have at least 4 characters, or the start index goes negative.
        spannableBottom.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.RED);
                ds.setUnderlineText(true);
            }

            @Override
            public void onClick(View widget) {
                startActivity(new Intent(getActivity(), HelpActivity.class));
            }
        }, spannableBottom.length() - 4, spannableBottom.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        //防点击高亮
        mTvBottom.setHighlightColor(Color.TRANSPARENT);
        mTvBottom.setText(spannableBottom);
        mTvBottom.setMovementMethod(LinkMovementMethod.getInstance());

        RxTextView.textChanges(mEtAppealOrder)
                .compose(this.<CharSequence>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new Action1<CharSequence>() {
                    @Override
                    public void call(CharSequence ch) {
                        // textChanges emits the field's current text on subscription, so
                        // mAppealOrder is in sync from the start and then follows every edit.
                        mAppealOrder = ch.toString();
                    }
                });

        RxView.clicks(mBtnAppealApply)
                .compose(this.<Void>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> {
                    // throttleFirst passes the first tap and ignores further taps for 1000 ms. For
                    // example, taps at 0, 400 and 1200 ms submit twice, at 0 and at 1200.
                    if (!TextUtils.isEmpty(mAppealOrder)) {
                        mPresenter.reportUserOrder(mAppealOrder,appealOrderType,(result)->{
                            if(result){
                                ToastUtil.showToast("订单申诉成功");
                                // The result can arrive after the view was unbound, so the field
                                // is cleared only while it still exists. Clearing it also empties
                                // mAppealOrder through the text subscription.
                                if(mEtAppealOrder != null){
                                    mEtAppealOrder.setText("");
                                }
                            }else {
                                ToastUtil.showToast("亲，请重新试试");
                            }
                        });
                    } else {
                        ToastUtil.showToast(R.string.my_order_input_hint);
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is released here rather than in onDestroyView, matching its creation in
        // onCreate.
        mPresenter.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the page-end call in onPause under the same page name, so each visible
        // period is counted once.
        MobclickAgent.onPageStart("appeal_order");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("appeal_order");
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so coming back to the dialog without logging in shows the prompt
        // again.
        if (UserStore.getUser() == null) {
            NoticeDialogFragment.newInstance()
                    .setMessage(R.string.text_login_tip)
                    .setButtonTxtClick(R.string.txt_orderList_go_to_login, (dialog) -> {
                        Intent intent = new Intent(getActivity(), UserLoginActivity.class);
                        intent.putExtra("biz", "AutoFinish");
                        startActivity(intent);
                        // Dismissing right after startActivity may happen after state has been
                        // saved. The state-loss variant avoids the exception a plain dismiss would
                        // throw then.
                        dialog.dismissAllowingStateLoss();
                    })
                    .show(getFragmentManager(), "NoticeDialogFragment");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public String getToolbarTitle() {
        return "丢单找回";
    }

    /**
     * 设置点击页面后软件盘隐藏
     */
    private void setupUI(View view, final Activity context) {
        // EditTexts are skipped so tapping into the field does not close the keyboard. The
        // listener returns false, so each touched view still handles the event normally.
        if (!(view instanceof EditText)) {
            view.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    return false;
                }
            });
        }

        // Recurses into every child, so nested containers and their descendants get the same
        // listener.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View innerView = ((ViewGroup) view).getChildAt(i);
                setupUI(innerView, context);
            }
        }
    }
}
