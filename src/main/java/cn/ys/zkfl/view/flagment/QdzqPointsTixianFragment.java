/*
 * A full-screen dialog where the user exchanges points for a payout to an Alipay account. If no
 * user is stored, it shows a toast and dismisses itself. Otherwise it fills the name and account
 * fields from the stored user and asks the presenter for sign-in info. The result arrives in
 * call(), which draws the balance in the header and loads the fixed list of options into a
 * two-column grid. A tap on an option's button reaches onBtnClick, which submits a withdrawal; on
 * success it requests the info again, so the header and the grid refresh.
 */
package cn.ys.zkfl.view.flagment;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ys.zkfl.R;
import cn.ys.zkfl.commonlib.utils.CommonUtils;
import cn.ys.zkfl.commonlib.utils.DataCallBack;
import cn.ys.zkfl.commonlib.utils.ToastUtil;
import cn.ys.zkfl.domain.entity.QdzqPo;
import cn.ys.zkfl.domain.ext.UserStore;
import cn.ys.zkfl.presenter.impl.QdzqPresenter;
import cn.ys.zkfl.view.adapter.QdzqPointsTixianItemAdapter;

import com.facebook.widget.text.span.BetterImageSpan;

public class QdzqPointsTixianFragment extends FullScreenToolbarDialogFragment implements DataCallBack<QdzqPo>, QdzqPointsTixianItemAdapter.Action {

    /**
     * Created in onCreate and released in onDestroy, each time through the presenter's own
     * onCreate and onDestroy.
     */
    QdzqPresenter qdzqPresenter;

    private QdzqPointsTixianItemAdapter adapter;

    TextView headTitle;

    EditText etZfbName;

    EditText etZfbAccValue;

    RecyclerView rView;

    private String TAG = "QdzqPointsTixianFragment";


    public static QdzqPointsTixianFragment newInstance() {
        Bundle args = new Bundle();
        QdzqPointsTixianFragment fragment = new QdzqPointsTixianFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Exceptions from showing are swallowed, the same as in the points list dialog.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            super.show(manager, tag);
        } catch (Exception e) {
            // ignore
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dismissing does not stop the remaining setup below, so the presenter is still created
        // and onDestroy can release it. onViewCreated checks for a user again so that initView,
        // which dereferences UserStore.getUser(), never runs without one.
        if (UserStore.getUser() == null) {
            ToastUtil.showToast(R.string.text_login_tip);
            dismissAllowingStateLoss();
        }
        qdzqPresenter = new QdzqPresenter();
        qdzqPresenter.onCreate();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container
            , Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_qdzq_points_tixian_page, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (UserStore.getUser() == null) {
            return;
        }
        initView();
    }


    private void initView() {
        adapter = new QdzqPointsTixianItemAdapter();
        rView.setAdapter(adapter);
        // Registers this fragment for button taps, which then reach onBtnClick.
        this.adapter.setAction(this);
        // Two columns. ItemDecoration casts each child's params to GridLayoutManager.LayoutParams,
        // so it depends on this manager.
        rView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        rView.addItemDecoration(new ItemDecoration());
        String alipay = UserStore.getUser().getAlipay();
        // A null or empty stored value leaves the field blank.
        etZfbAccValue.setText(TextUtils.isEmpty(alipay) ? "" : alipay);
        String realName = UserStore.getUser().getRealName();
        etZfbName.setText(!TextUtils.isEmpty(realName) ? realName : "");
        if (qdzqPresenter != null) {
            // The info comes back through call(boolean, QdzqPo) on this fragment.
            qdzqPresenter.getQdInfo(this);
        }
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != qdzqPresenter) {
            qdzqPresenter.onDestroy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * 获取签到信息回调
     *
     * @param status 结果
     * @param po     签到对象
     */
    @Override
    public void call(boolean status, QdzqPo po) {
        // A failed or null result leaves the header and the grid as they were.
        if (status && po != null) {
            int qdzqValidPoint = po.getQdzqValidPoint();
            // The span positions below depend on the formatted text containing "#1", which becomes
            // the icon, and "数", which comes right before the number. For text like "数120 #1", "数"
            // is at 0 and "#1" is at 5, so the number spans [1,4), which is "120".
            String text = getString(R.string.text_qdzq_tixian_head_title, qdzqValidPoint);
            // The icon is sized from the font height at 1.5 times the header text size, matching
            // the 1.5x RelativeSizeSpan on the number.
            int textMaxSize = CommonUtils.getFontHeight((int) (headTitle.getTextSize() * 1.5));
            SpannableString spannableString = new SpannableString(text);

            Drawable drawable = getResources().getDrawable(R.mipmap.qdzq_icon_money);
            drawable.setBounds(0, 0, textMaxSize, textMaxSize);
            BetterImageSpan imageSpan = new BetterImageSpan(drawable, BetterImageSpan.ALIGN_CENTER);
            // The image span covers the two characters of "#1", so the icon is drawn in their
            // place.
            spannableString.setSpan(imageSpan, text.indexOf("#1"), text.indexOf("#1") + 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            spannableString.setSpan(new RelativeSizeSpan(1.5f),
                    text.indexOf("数") + 1, (text.indexOf("#1") - 1),
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(
                    getResources().getColor(R.color.module_24)),
                    text.indexOf("数") + 1, (text.indexOf("#1") - 1),
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            headTitle.setText(spannableString);
            // Shows the adapter's static option list and passes it the current balance, then
            // redraws every item.
            adapter.setData(QdzqPointsTixianItemAdapter.tixianItems);
            adapter.setPoints(qdzqValidPoint);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBtnClick(QdzqPointsTixianItemAdapter.QdzqPsTxPo model) {
        // The points come from the tapped option. If the name or the account is empty, the user
        // sees a toast and no request is sent.
        int points = model.getPoints();
        String zfbName = etZfbName.getText().toString();
        String zfbAcc = etZfbAccValue.getText().toString();
        if (TextUtils.isEmpty(zfbName) || TextUtils.isEmpty(zfbAcc)) {
            ToastUtil.showToast("支付宝姓名或支付宝账号为空,请填写后重试");
            return;
        }
        // On success, the sign-in info is fetched again so that call() redraws the new balance. On
        // failure, the returned string is shown as the message.
        qdzqPresenter.qbTixian(zfbAcc, zfbName, points, new DataCallBack<String>() {
            @Override
            public void call(boolean status, String data) {
                if (status) {
                    ToastUtil.showToast("金币提现成功!");
                    qdzqPresenter.getQdInfo(QdzqPointsTixianFragment.this);
                    return;
                }
                ToastUtil.showToast(data);
            }
        });
    }

    @Override
    public String getToolbarTitle() {
        return "金币兑换";
    }

    /**
     * Uses getResources() while its field is initialised, so it can only be created while the
     * fragment is attached, as initView does.
     */
    class ItemDecoration extends RecyclerView.ItemDecoration {

        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                10, getResources()
                        .getDisplayMetrics());

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                   RecyclerView.State state) {
            GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams)
                    view.getLayoutParams();
            int spanIndex = lp.getSpanIndex();
            // Even span indexes (the left column) get a double left margin and a single right one;
            // odd indexes get the reverse. At padding 20px, the outer edges get 40px and the gap
            // between the columns is 20+20=40px.
            if (spanIndex % 2 == 0) {
                outRect.left = padding * 2;
                outRect.right = padding;
            } else {
                outRect.right = padding * 2;
                outRect.left = padding;
            }
            // Rows are separated by twice the padding, because each item adds it both above and
            // below.
            outRect.top = padding;
            outRect.bottom = padding;
        }
    }
}
