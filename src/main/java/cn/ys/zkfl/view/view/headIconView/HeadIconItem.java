package cn.ys.zkfl.view.view.headIconView;

/**
 * 频道页头部的一个图标入口，点击按 ClickRule 的规则执行：buttonAction 动作类型，buttonId/buttonUrl 目标，
 * necessarylogin 登录要求，necessaryVersionAndroid 最低版本要求。
 */
public class HeadIconItem {

    /**
     * Filled by fastjson from an icon's JSON in HeadIconView, so the field names must match the
     * JSON keys. A missing key leaves an int field at 0 and a String at null.
     */
    private int id;
    /**
     * A value of 0 or below sends a click down the old onIconClick path.
     */
    private int buttonAction;
    private String buttonId;
    private String buttonUrl;
    private int necessarylogin;
    private int necessaryVersionAndroid;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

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

    public String getButtonUrl() {
        return buttonUrl;
    }

    public void setButtonUrl(String buttonUrl) {
        this.buttonUrl = buttonUrl;
    }

    public int getNecessarylogin() {
        return necessarylogin;
    }

    public void setNecessarylogin(int necessarylogin) {
        this.necessarylogin = necessarylogin;
    }

    public int getNecessaryVersionAndroid() {
        return necessaryVersionAndroid;
    }

    public void setNecessaryVersionAndroid(int necessaryVersionAndroid) {
        this.necessaryVersionAndroid = necessaryVersionAndroid;
    }
}
