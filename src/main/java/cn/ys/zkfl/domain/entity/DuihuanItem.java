package cn.ys.zkfl.domain.entity;

/**
 * 一条兑换记录（如话费充值）：dateTimeString 为 "日期 时间"，orderDetail 为兑换内容，mobilePhone 为充值号码；
 * orderStatus：2 审核中，3 已兑换，4 审核失败，5 订单完成。
 */
public class DuihuanItem {

    private String dateTimeString;
    private String orderDetail;
    private String mobilePhone;
    /**
     * Primitive int: a missing status reads as 0, which is none of the listed states 2 to 5.
     */
    private int orderStatus;

    public String getDateTimeString() {
        return dateTimeString;
    }

    public void setDateTimeString(String dateTimeString) {
        this.dateTimeString = dateTimeString;
    }

    public String getOrderDetail() {
        return orderDetail;
    }

    public void setOrderDetail(String orderDetail) {
        this.orderDetail = orderDetail;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }
}
