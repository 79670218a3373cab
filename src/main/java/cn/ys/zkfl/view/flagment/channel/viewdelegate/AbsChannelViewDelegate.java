/*
 * Shared base for channel view delegates: keeps the host fragment, captures its activity in
 * onCreate, inflates the subclass layout and binds its view fields with ButterKnife until
 * onDestroyView.
 */
package cn.ys.zkfl.view.flagment.channel.viewdelegate;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

abstract class AbsChannelViewDelegate implements IChannelViewDelegate {

    protected DialogFragment mFragment;
    protected Activity mActivity;

    private boolean mAutoBindView;

    public AbsChannelViewDelegate(DialogFragment fragment) {
        this.mFragment = fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This must run before onCreateView, which binds only once this flag is set; subclasses
        // call super first because their own setup reads mActivity.
        mActivity = mFragment.getActivity();
        mAutoBindView = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(getRootLayoutId(), container, false);
        if (mAutoBindView) {
            // ButterKnife looks up the binder for the runtime subclass, so each concrete delegate
            // needs its own ViewBinder.
            ButterKnife.bind(this, rootView);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

    }

    @Override
    public void onDestroyView() {
        if (mAutoBindView) {
            ButterKnife.unbind(this);
        }
    }

}
