/*
 * Maps a plat value to a delegate: 193 gets TbChannelViewDelegate, while 37, 209, 919 and 939 get
 * CommonChannelViewDelegate with the value kept. Any other value returns null.
 */
package cn.ys.zkfl.view.flagment.channel.viewdelegate;

import android.support.v4.app.DialogFragment;

public class ViewDelegateFactory {

    public static IChannelViewDelegate create(DialogFragment fragment, int plat) {
        switch (plat) {
            case 193:
                return new TbChannelViewDelegate(fragment);
            case 37:
            case 209:
            case 919:
            case 939:
                return new CommonChannelViewDelegate(fragment, plat);
            default:
                break;
        }
        return null;
    }

}
