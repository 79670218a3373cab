/*
 * Builds ChannelSearchViewModel with the presenter and main-or-category flag it needs, since that
 * view model takes constructor arguments and cannot be created with no arguments.
 */
package cn.ys.zkfl.view.flagment.channel.viewmodel;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.support.annotation.NonNull;

import cn.ys.zkfl.view.flagment.channel.presenter.IChannelPresenter;

public class ChannelSearchVmFactory implements ViewModelProvider.Factory {

    private IChannelPresenter channelPresenter;
    private boolean isMain;

    public ChannelSearchVmFactory(IChannelPresenter channelPresenter,boolean isMain) {
        this.channelPresenter = channelPresenter;
        this.isMain = isMain;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // modelClass is not checked and the cast is unchecked, so every request gets a
        // ChannelSearchViewModel whatever class it names.
        return (T)new ChannelSearchViewModel(channelPresenter,isMain);
    }
}
