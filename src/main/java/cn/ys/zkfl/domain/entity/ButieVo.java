/*
 * Holds the data for one butie record: amounts, order item details, a button's text, id, url and
 * action, and times and status codes. Each field is set and read through its own setter and
 * getter. Nothing is derived, validated or converted between fields.
 */
package cn.ys.zkfl.domain.entity;

public class ButieVo {
    /**
     * Kept apart from gmtCreate and no code derives one from the other, so setting either one
     * leaves the other unchanged.
     */
    private String bizCreateTimeStr;
    private int bizType;
    /**
     * butieYuan and butieYuanNoDw are two separate strings, and neither setter fills in the other,
     * so callers must set both if both are shown.
     */
    private String butieYuan;
    private String butieYuanNoDw;
    /**
     * buttonAction, buttonDesc, buttonId and buttonUrl are stored separately. Nothing here checks
     * that they belong together or that the url is well formed.
     */
    private int buttonAction;
    private String buttonDesc;
    private String buttonId;
    private String buttonUrl;
    /**
     * gmtCreate and unvalidTime are raw longs, stored and returned without any unit conversion,
     * and they stay 0 until their setters are called.
     */
    private long gmtCreate;
    private int id;
    private int mallType;
    private String memo;
    private String orderItemImg;
    private String orderItemTitle;
    private String orderMallTypeDesc;
    private String orderOutId;
    /**
     * point and status are plain ints that default to 0 when never set, so a 0 read back cannot be
     * told apart from an unset value.
     */
    private int point;
    private int status;
    private String subTitle;
    private long unvalidTime;
    private int userId;
    /**
     * This string is independent of unvalidTime: a description and a time can disagree unless the
     * caller keeps them in step.
     */
    private String unvalidDesc;


    public String getOrderMallTypeDesc() {
        return orderMallTypeDesc;
    }

    public void setOrderMallTypeDesc(String orderMallTypeDesc) {
        this.orderMallTypeDesc = orderMallTypeDesc;
    }

    public String getOrderItemImg() {
        return orderItemImg;
    }

    public void setOrderItemImg(String orderItemImg) {
        this.orderItemImg = orderItemImg;
    }

    public String getOrderItemTitle() {
        return orderItemTitle;
    }

    public void setOrderItemTitle(String orderItemTitle) {
        this.orderItemTitle = orderItemTitle;
    }

    public String getOrderOutId() {
        return orderOutId;
    }

    public void setOrderOutId(String orderOutId) {
        this.orderOutId = orderOutId;
    }

    public void setBizCreateTimeStr(String bizCreateTimeStr) {
        this.bizCreateTimeStr = bizCreateTimeStr;
    }
    public String getBizCreateTimeStr() {
        return bizCreateTimeStr;
    }

    public void setBizType(int bizType) {
        this.bizType = bizType;
    }
    public int getBizType() {
        return bizType;
    }

    public void setButieYuan(String butieYuan) {
        this.butieYuan = butieYuan;
    }
    public String getButieYuan() {
        return butieYuan;
    }

    public void setButieYuanNoDw(String butieYuanNoDw) {
        this.butieYuanNoDw = butieYuanNoDw;
    }
    public String getButieYuanNoDw() {
        return butieYuanNoDw;
    }

    public void setButtonAction(int buttonAction) {
        this.buttonAction = buttonAction;
    }
    public int getButtonAction() {
        return buttonAction;
    }

    public void setButtonDesc(String buttonDesc) {
        this.buttonDesc = buttonDesc;
    }
    public String getButtonDesc() {
        return buttonDesc;
    }

    public void setButtonId(String buttonId) {
        this.buttonId = buttonId;
    }
    public String getButtonId() {
        return buttonId;
    }

    public String getButtonUrl() {
        return buttonUrl;
    }

    public void setButtonUrl(String buttonUrl) {
        this.buttonUrl = buttonUrl;
    }

    public void setGmtCreate(long gmtCreate) {
        this.gmtCreate = gmtCreate;
    }
    public long getGmtCreate() {
        return gmtCreate;
    }

    public void setId(int id) {
        this.id = id;
    }
    public int getId() {
        return id;
    }

    public void setMallType(int mallType) {
        this.mallType = mallType;
    }
    public int getMallType() {
        return mallType;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }
    public String getMemo() {
        return memo;
    }

    public void setPoint(int point) {
        this.point = point;
    }
    public int getPoint() {
        return point;
    }

    public void setStatus(int status) {
        this.status = status;
    }
    public int getStatus() {
        return status;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }
    public String getSubTitle() {
        return subTitle;
    }

    public void setUnvalidTime(long unvalidTime) {
        this.unvalidTime = unvalidTime;
    }
    public long getUnvalidTime() {
        return unvalidTime;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
    public int getUserId() {
        return userId;
    }

    public String getUnvalidDesc() {
        return unvalidDesc;
    }

    public void setUnvalidDesc(String unvalidDesc) {
        this.unvalidDesc = unvalidDesc;
    }
}
