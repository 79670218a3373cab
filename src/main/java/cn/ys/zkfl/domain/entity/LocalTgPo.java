/*
 * Holds one local campaign button setting as a mutable, Serializable bean. It carries the minimum
 * Android version, the login requirement, the sub-channel, and which button to show with its click
 * action and URL. Values go in and out only through plain accessors, and toString prints all six
 * fields together for logging.
 */
package cn.ys.zkfl.domain.entity;

import java.io.Serializable;

/**
 * local tuiguang config
 * necessaryVersionAndroid:当前活动参与最小的版本
 * buttonId:活动按钮
 * necessaryLogin: 0|1 是否需要登录
 * subChannel:子渠道
 * buttonAction:按钮点击方式
 * buttonUrl:按钮跳转的url
 */
public class LocalTgPo implements Serializable {
    /**
     * An int code for how a click is handled; the meaning of each code is not defined in this
     * class.
     */
    private int buttonAction;
    private String buttonId;
    private String buttonUrl;
    /**
     * The class comment gives 0 or 1, but nothing here rejects other values, so any int that is
     * set is kept as given.
     */
    private int necessaryLogin;
    private int necessaryVersionAndroid;
    private String subChannel;

    public int getButtonAction() {
        return buttonAction;
    }

    public void setButtonAction(int buttonAction) {
        this.buttonAction = buttonAction;
    }

    public String getButtonId() {
        return buttonId;
    }

    public void setButtonId(String buttonId) {
        this.buttonId = buttonId;
    }

    public int getNecessaryLogin() {
        return necessaryLogin;
    }

    public void setNecessaryLogin(int necessaryLogin) {
        this.necessaryLogin = necessaryLogin;
    }

    public String getButtonUrl() {
        return buttonUrl;
    }

    public void setButtonUrl(String buttonUrl) {
        this.buttonUrl = buttonUrl;
    }

    public int getNecessaryVersionAndroid() {
        return necessaryVersionAndroid;
    }

    public void setNecessaryVersionAndroid(int necessaryVersionAndroid) {
        this.necessaryVersionAndroid = necessaryVersionAndroid;
    }

    public String getSubChannel() {
        return subChannel;
    }

    public void setSubChannel(String subChannel) {
        this.subChannel = subChannel;
    }

    /**
     * Quotes the three String fields; a null String is concatenated as the text null, giving for
     * example buttonId='null'.
     */
    @Override
    public String toString() {
        return "LocalTgPo{" +
                "buttonAction=" + buttonAction +
                ", buttonId='" + buttonId + '\'' +
                ", buttonUrl='" + buttonUrl + '\'' +
                ", necessaryLogin=" + necessaryLogin +
                ", necessaryVersionAndroid=" + necessaryVersionAndroid +
                ", subChannel='" + subChannel + '\'' +
                '}';
    }
}
