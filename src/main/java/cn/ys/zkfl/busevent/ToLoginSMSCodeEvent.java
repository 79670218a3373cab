/*
 * Bus event for the SMS-code login step carrying a phone number; getPassPhoneNumber returns null
 * after the no-argument constructor.
 */
package cn.ys.zkfl.busevent;

import cn.ys.zkfl.commonlib.utils.RxBus;

/**
 * 去登录,输入验证码校验,登录
 */
public class ToLoginSMSCodeEvent extends RxBus.BusEvent {
    private String mPhone;

    public ToLoginSMSCodeEvent() {
    }

    public ToLoginSMSCodeEvent(String phone) {
        this.mPhone = phone;
    }

    public String getPassPhoneNumber() {
        return mPhone;
    }
}
