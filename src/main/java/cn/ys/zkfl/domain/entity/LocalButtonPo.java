/*
 * Serializable button configuration record whose fields are plain storage; getImgUrl also serves
 * IDialogAd. Two checks derive yes or no answers from whether buttonDesc and imgUrl are filled in,
 * with no other logic.
 */
package cn.ys.zkfl.domain.entity;

import android.text.TextUtils;

public class LocalButtonPo implements IDialogAd{

    /**
     *  buttonAction 按钮动作：
     *  0:不须操作
     *  1:跳转浏览器
     *  2:跳转webview
     *  3:跳转原生
     */
    private int buttonAction;
    /**
     * 按钮id 客户端弹窗判断
     */
    private String buttonId;
    /**
     * 必须登录后展示：
     * 1必须登录
     * 2可不登陆
     */
    private int necessaryLogin;
    /**
     * 跳转url
     */
    private String buttonUrl;
    /**
     * 必备版本安卓
     */
    private int necessaryVersionAndroid;
    /**
     * 处理描述
     */
    private String processDesc;
    /**
     * 按钮描述
     */
    private String buttonDesc;
    /**
     * 按钮对应图片地址
     */
    private String imgUrl;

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

    public String getProcessDesc() {
        return processDesc;
    }

    public void setProcessDesc(String processDesc) {
        this.processDesc = processDesc;
    }

    public String getButtonDesc() {
        return buttonDesc;
    }

    public void setButtonDesc(String buttonDesc) {
        this.buttonDesc = buttonDesc;
    }

    @Override
    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
    
    /**
     * TextUtils.isEmpty treats both null and "" as empty, giving false; a string of spaces counts
     * as filled and gives true.
     */
    public boolean needDialogTip(){
        return !TextUtils.isEmpty(buttonDesc);
    }
    
    /**
     * Same rule applied to imgUrl: null or "" gives false, anything else gives true, whether or
     * not the URL can be loaded.
     */
    public boolean needImgTip(){
        return !TextUtils.isEmpty(imgUrl);
    }
}
