package cn.ys.zkfl.ext;

/**
 * 商品详情页的特殊商品类型，由进入详情页的来源（from）决定：0元购商品、首页限时秒杀商品。
 * activity 为查询返利时带给服务端的活动标识（取值见 GoodActivityVo.activity）。
 */
public enum SpecialGoodType {

    /** 0元购 */
    TYPE_0YG("zero_buy", 5),
    /** 限时秒杀 */
    TYPE_TIME_KILL("good_link_from_main_seckill", 3);

    private final String from;

    private final Integer activity;

    SpecialGoodType(String from, Integer activity) {
        this.from = from;
        this.activity = activity;
    }

    public Integer getActivity() {
        return activity;
    }

    /**
     * 来源不属于任何特殊类型时返回 null
     */
    public static SpecialGoodType getTypeByFrom(String from) {
        // A null source is never special.
        if (from == null) {
            return null;
        }
        for (SpecialGoodType type : values()) {
            // Exact, case-sensitive match on the source string.
            if (type.from.equals(from)) {
                return type;
            }
        }
        return null;
    }
}
