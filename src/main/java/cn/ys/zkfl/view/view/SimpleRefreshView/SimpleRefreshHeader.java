/*
 * A pull-to-refresh header that inflates a layout with a status text and a loading indicator, then
 * updates both as the caller reports each pull stage. pullDown hides the indicator and shows the
 * pull prompt. pullDownReleasable switches to the release prompt. pullDownRelease shows the
 * refreshing text and animates the indicator in. The header keeps no stage state of its own, so
 * the caller decides the order of calls.
 */
package cn.ys.zkfl.view.view.SimpleRefreshView;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ys.zkfl.R;

import com.wang.avi.AVLoadingIndicatorView;

public class SimpleRefreshHeader extends LinearLayout implements IHeaderWrapper {
    TextView              mTvRefresh;
    AVLoadingIndicatorView avLoadingIndicatorView;

    public SimpleRefreshHeader(Context context) {
        this(context, null);
    }

    public SimpleRefreshHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleRefreshHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // attachToRoot is false so the inflated view can be added below with its own full-size,
        // bottom-gravity params.
        View v = LayoutInflater.from(getContext()).inflate(R.layout.view_refresh_header, this, false);
        mTvRefresh = (TextView) v.findViewById(R.id.tv_refresh_text);
        avLoadingIndicatorView = (AVLoadingIndicatorView) v.findViewById(R.id.avi_view);

        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);//布局的高度,宽度
        params.gravity = Gravity.BOTTOM;
        addView(v, params);
    }

    public void pullDown() {
        if (avLoadingIndicatorView != null) {
            avLoadingIndicatorView.hide();
        }
        mTvRefresh.setText("下拉刷新");
    }

    /**
     * One colour tints both the indicator and the status text. Each is checked, so this works even
     * if the layout lacks one of the views.
     */
    public void setContentColor(@ColorInt int color) {
        if (avLoadingIndicatorView != null) {
            avLoadingIndicatorView.setIndicatorColor(color);
        }
        if (mTvRefresh != null) {
            mTvRefresh.setTextColor(color);
        }
    }

    @Override
    public void setBackgroundResource(@DrawableRes int resId) {
        super.setBackgroundResource(resId);
        if (getChildCount() > 0) {
            getChildAt(0).setBackgroundResource(resId);
        }
    }

    public void pullDownReleasable() {
        mTvRefresh.setText("松手可刷新");
    }

    public void pullDownRelease() {
        mTvRefresh.setText("正在刷新");
        if (avLoadingIndicatorView != null) {
            avLoadingIndicatorView.smoothToShow();
        }
    }

    @Override
    public View getHeaderView() {
        return this;
    }
}
