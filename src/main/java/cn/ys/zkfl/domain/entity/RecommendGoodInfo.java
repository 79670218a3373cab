package cn.ys.zkfl.domain.entity;

import java.util.List;

/**
 * 发现页的一条推荐。recommendType：ONE_GOODS 单品、FOUR_GOODS 四个商品、ONLY_TEXT 纯文字、
 * IMAGE_TEXT 图文；goodsImages 为配图，enableTime 为发布时间（毫秒）。
 */
public class RecommendGoodInfo {

    /**
     * Plain text, not an enum, so it has to match one of the type names listed above exactly.
     */
    private String recommendType;
    private String content;
    /**
     * Milliseconds; stays 0 when the JSON leaves it out.
     */
    private long enableTime;
    private List<String> goodsImages;
    /**
     * Both lists stay null, not empty, when the JSON has no such array.
     */
    private List<GoodsBean> goods;

    public String getRecommendType() {
        return recommendType;
    }

    public void setRecommendType(String recommendType) {
        this.recommendType = recommendType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getEnableTime() {
        return enableTime;
    }

    public void setEnableTime(long enableTime) {
        this.enableTime = enableTime;
    }

    public List<String> getGoodsImages() {
        return goodsImages;
    }

    public void setGoodsImages(List<String> goodsImages) {
        this.goodsImages = goodsImages;
    }

    public List<GoodsBean> getGoods() {
        return goods;
    }

    public void setGoods(List<GoodsBean> goods) {
        this.goods = goods;
    }

    /**
     * 推荐里的商品：zkFinalPrice 折扣价（元），couponAmount 优惠券面额（元），
     * maxCommissionRate 佣金比例（百分数），goodsSaleNum 销量。
     */
    public static class GoodsBean {
        private String goodsPic;
        private String itemUrl;
        /**
         * Price and commission rate stay as the text sent, while couponAmount and goodsSaleNum
         * arrive already numeric.
         */
        private String zkFinalPrice;
        private double couponAmount;
        /**
         * A percentage, so 20 means 20%, unlike TaoBaoItemVo.tkRate, where 0.2 means 20%.
         */
        private String maxCommissionRate;
        private long goodsSaleNum;

        public String getGoodsPic() {
            return goodsPic;
        }

        public void setGoodsPic(String goodsPic) {
            this.goodsPic = goodsPic;
        }

        public String getItemUrl() {
            return itemUrl;
        }

        public void setItemUrl(String itemUrl) {
            this.itemUrl = itemUrl;
        }

        public String getZkFinalPrice() {
            return zkFinalPrice;
        }

        public void setZkFinalPrice(String zkFinalPrice) {
            this.zkFinalPrice = zkFinalPrice;
        }

        public double getCouponAmount() {
            return couponAmount;
        }

        public void setCouponAmount(double couponAmount) {
            this.couponAmount = couponAmount;
        }

        public String getMaxCommissionRate() {
            return maxCommissionRate;
        }

        public void setMaxCommissionRate(String maxCommissionRate) {
            this.maxCommissionRate = maxCommissionRate;
        }

        public long getGoodsSaleNum() {
            return goodsSaleNum;
        }

        public void setGoodsSaleNum(long goodsSaleNum) {
            this.goodsSaleNum = goodsSaleNum;
        }
    }
}
