package cn.ys.zkfl.domain.entity;

import cn.ys.zkfl.domain.ext.IOrderType;

import java.util.List;

/**
 * 从淘宝订单页抓取的订单（远程单），以及服务端对它的跟踪结果。
 * orderState 取 IOrderType.ORDER_STATE_*（-1 跟踪中，-2 跟踪失败）；整个列表以 JSON 存在本地，
 * 两个订单的 orderId 相同即视为同一订单。
 */
public class RemoteTbPo implements IOrderType {

    /**
     * This is the only field equals and hashCode use. Two scraped copies of one order with
     * different status or fee are equal, so a Set keeps whichever copy was added first.
     */
    private String orderId;
    private String shopImg;
    private String shopName;
    private String statusId;
    private String statusText;
    private String actualFee;//实付款
    private int goodsCount;
    private List<RemoteSubTbPo> subOrders;

    /**
     * 开始跟踪的时间（毫秒）
     */
    private long trackTime;
    /**
     * One of IOrderType.ORDER_STATE_*: -1 while tracking, -2 when tracking failed. A freshly built
     * object holds 0.
     */
    private int orderState;
    /**
     * Null until a tracking result is set.
     */
    private TrackDetailPo trackDetailPo;

    /**
     * 在最近一次抓取结果中的位置，不在其中的为 Integer.MAX_VALUE，用于排序
     */
    private int tempSort;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getShopImg() {
        return shopImg;
    }

    public void setShopImg(String shopImg) {
        this.shopImg = shopImg;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getStatusId() {
        return statusId;
    }

    public void setStatusId(String statusId) {
        this.statusId = statusId;
    }

    public String getStatusText() {
        return statusText;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public String getActualFee() {
        return actualFee;
    }

    public void setActualFee(String actualFee) {
        this.actualFee = actualFee;
    }

    public int getGoodsCount() {
        return goodsCount;
    }

    public void setGoodsCount(int goodsCount) {
        this.goodsCount = goodsCount;
    }

    public List<RemoteSubTbPo> getSubOrders() {
        return subOrders;
    }

    public void setSubOrders(List<RemoteSubTbPo> subOrders) {
        this.subOrders = subOrders;
    }

    public long getTrackTime() {
        return trackTime;
    }

    public void setTrackTime(long trackTime) {
        this.trackTime = trackTime;
    }

    public int getOrderState() {
        return orderState;
    }

    public void setOrderState(int orderState) {
        this.orderState = orderState;
    }

    public TrackDetailPo getTrackDetailPo() {
        return trackDetailPo;
    }

    public void setTrackDetailPo(TrackDetailPo trackDetailPo) {
        this.trackDetailPo = trackDetailPo;
    }

    public int getTempSort() {
        return tempSort;
    }

    public void setTempSort(int tempSort) {
        this.tempSort = tempSort;
    }

    @Override
    public int orderType() {
        // Lets a mixed order list tell scraped orders apart from other IOrderType kinds.
        return TYPE_REMOTE_ORDER;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // instanceof rather than getClass, so a subclass with the same orderId compares equal.
        if (!(o instanceof RemoteTbPo)) return false;
        RemoteTbPo other = (RemoteTbPo) o;
        // Two orders whose orderId is null are equal to each other, so they collapse into one
        // entry in a set.
        return orderId != null ? orderId.equals(other.orderId) : other.orderId == null;
    }

    @Override
    public int hashCode() {
        // Must stay in step with equals: only orderId is hashed, and a null id gives 0.
        return orderId != null ? orderId.hashCode() : 0;
    }

    /**
     * 订单里的一件商品
     */
    public static class RemoteSubTbPo {
        private String title;
        private String img;
        private String price;
        private int quantity;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public int getQuantity() {
            return quantity;
        }

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }
    }

    /**
     * 服务端对订单的跟踪结果：status 为订单状态，fx 为返利（分），jiachengYuan 为加成奖励（元），
     * ygFxDate 为预计返利日期。
     */
    public static class TrackDetailPo {
        private int status;
        /**
         * Integer, so null means no rebate came back, which differs from a rebate of 0. A value of
         * 150 fen is 1.50 yuan.
         */
        private Integer fx;
        /**
         * Yuan as text, while fx is in fen, so convert one before combining them.
         */
        private String jiachengYuan;
        private String createTime;
        private String ygFxDate;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public Integer getFx() {
            return fx;
        }

        public void setFx(Integer fx) {
            this.fx = fx;
        }

        public String getJiachengYuan() {
            return jiachengYuan;
        }

        public void setJiachengYuan(String jiachengYuan) {
            this.jiachengYuan = jiachengYuan;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getYgFxDate() {
            return ygFxDate;
        }

        public void setYgFxDate(String ygFxDate) {
            this.ygFxDate = ygFxDate;
        }
    }
}
