/*
 * Bus event starting the first login step, optionally carrying a phone number; getPhoneNum returns
 * null after the no-argument constructor.
 */
package cn.ys.zkfl.busevent;

import cn.ys.zkfl.commonlib.utils.RxBus;

/**
 * 去登录,原始登录入口第一步
 */
public class ToLoginOriginEvent extends RxBus.BusEvent {
    private String mPhoneNum;

    public ToLoginOriginEvent(){

    }

    public ToLoginOriginEvent(String loginPhoneNumber){
        mPhoneNum = loginPhoneNumber;
    }

    public String getPhoneNum() {
        return mPhoneNum;
    }

}
