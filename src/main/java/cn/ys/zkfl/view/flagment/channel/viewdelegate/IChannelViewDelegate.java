/*
 * Lifecycle hooks named after the Fragment callbacks, plus getRootLayoutId, the layout that
 * AbsChannelViewDelegate inflates in onCreateView.
 */
package cn.ys.zkfl.view.flagment.channel.viewdelegate;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public interface IChannelViewDelegate {

    void onCreate(Bundle savedInstanceState);

    void onActivityCreated(Bundle savedInstanceState);

    void onStart();

    View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    void onViewCreated(View view, Bundle savedInstanceState);

    void onDestroyView();

    void onDestroy();

    int getRootLayoutId();

}
