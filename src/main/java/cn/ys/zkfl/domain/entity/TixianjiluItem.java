package cn.ys.zkfl.domain.entity;

/**
 * 一条提现记录。status：2 审核中，3 审核通过待打款，4 审核失败，5 已完成，6 打款失败；
 * fast 为加速提现，payDesc 为失败原因，toAccount/userRealName 为收款支付宝账号和姓名。
 */
public class TixianjiluItem {

    private long id;
    /**
     * Yuan kept as the text sent, not parsed into a number.
     */
    private String cashYuan;//提现金额（元）
    /**
     * Only 2 to 6 have a meaning. A record parsed without status keeps 0, which matches none of
     * them.
     */
    private int status;
    private String gmtCreateStr;//申请时间
    private String paySuccTimeStr;//打款时间
    private String payDesc;
    private String toAccount;
    private String userRealName;
    /**
     * False when the JSON omits it.
     */
    private boolean fast;

    /**
     * These three have setters but no getters, so they are filled from JSON but left out when this
     * object is serialized through its getters.
     */
    private String dateTimeString;
    private Integer orderStatus;
    private int tixianPoints;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getCashYuan() {
        return cashYuan;
    }

    public void setCashYuan(String cashYuan) {
        this.cashYuan = cashYuan;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getGmtCreateStr() {
        return gmtCreateStr;
    }

    public void setGmtCreateStr(String gmtCreateStr) {
        this.gmtCreateStr = gmtCreateStr;
    }

    public String getPaySuccTimeStr() {
        return paySuccTimeStr;
    }

    public void setPaySuccTimeStr(String paySuccTimeStr) {
        this.paySuccTimeStr = paySuccTimeStr;
    }

    public String getPayDesc() {
        return payDesc;
    }

    public void setPayDesc(String payDesc) {
        this.payDesc = payDesc;
    }

    public String getToAccount() {
        return toAccount;
    }

    public void setToAccount(String toAccount) {
        this.toAccount = toAccount;
    }

    public String getUserRealName() {
        return userRealName;
    }

    public void setUserRealName(String userRealName) {
        this.userRealName = userRealName;
    }

    public boolean isFast() {
        return fast;
    }

    public void setFast(boolean fast) {
        this.fast = fast;
    }

    public void setDateTimeString(String dateTimeString) {
        this.dateTimeString = dateTimeString;
    }

    public void setOrderStatus(Integer orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setTixianPoints(int tixianPoints) {
        this.tixianPoints = tixianPoints;
    }
}
