package cn.ys.zkfl.view.flagment.tixian;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.ys.zkfl.R;
import cn.ys.zkfl.domain.ext.UserStore;
import cn.ys.zkfl.ext.LocalStatisticInfo;
import cn.ys.zkfl.view.activity.UserLoginActivity;
import cn.ys.zkfl.view.flagment.FullScreenToolbarDialogFragment;

/**
 * 提现主页面: a full-screen page under a "提现" toolbar. A logged-in user gets the withdrawal page
 * (TixianLoginFragment: balance, Alipay account, amount, and the withdrawal records); without a
 * login it asks the user to log in first and shows the withdrawal page once the login succeeds.
 */
public class TixianMainDialogFragment extends FullScreenToolbarDialogFragment {

    /**
     * Matched in onActivityResult. It must not clash with other request codes this fragment
     * starts.
     */
    private static final int REQ_LOGIN = 641;
    /**
     * Lets showContent find an existing withdrawal page instead of adding another.
     */
    private static final String TAG_CONTENT = "TixianLoginFragment";

    View llNoLogin;

    public static TixianMainDialogFragment newInstance() {
        Bundle args = new Bundle();
        TixianMainDialogFragment fragment = new TixianMainDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Showing after the host saved its state throws; the page then just does not open.
        try {
            super.show(manager, tag);
        } catch (Exception e) {
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_tixian_main, container, false);
        llNoLogin = root.findViewById(R.id.ll_tixian_no_login);
        root.findViewById(R.id.btn_tixian_login).setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), UserLoginActivity.class);
            intent.putExtra("biz", "AutoFinish");
            startActivityForResult(intent, REQ_LOGIN);
        });
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs once the view exists, so llNoLogin is already set.
        showContent();
    }

    /**
     * The withdrawal page when a user is stored, else the login prompt.
     */
    private void showContent() {
        // Null before the view is created or after it is destroyed. A login result can arrive at
        // either time.
        if (llNoLogin == null) {
            return;
        }
        if (UserStore.getUser() == null) {
            llNoLogin.setVisibility(View.VISIBLE);
            return;
        }
        llNoLogin.setVisibility(View.GONE);
        // Repeated calls, including after a login result or a restored child manager, must not
        // stack a second copy.
        if (getChildFragmentManager().findFragmentByTag(TAG_CONTENT) == null) {
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.fl_tixian_content, TixianLoginFragment.newInstance(), TAG_CONTENT)
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code, including a cancel, leads to a recheck. Only the stored user decides
        // what is shown.
        if (REQ_LOGIN == requestCode) {
            showContent();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A null here makes a late showContent call do nothing.
        llNoLogin = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        //页面埋点
        LocalStatisticInfo.getIntance().onPageTrack(64);
    }

    @Override
    public String getToolbarTitle() {
        return "提现";
    }
}
