/*
 * Builds a new channel presenter on every call from an int search type. Any value outside the five
 * handled cases returns null, so callers must check the result.
 */
package cn.ys.zkfl.view.flagment.channel.presenter;

public class ChannelPresenterFactory {
    public static IChannelPresenter create(int searchType){
        switch (searchType){
            case 193:
                return new TbChannelPresenter();
            case 209:
                return new PddChannelPresenter();
            case 919:
                return new VipChannelPresenter();
            case 37:
                return new JdChannelPresenter();
            case 939:
                return new DouyinChannelPresenter();
            default:
                return null;
        }
    }
}
