package cn.ys.zkfl.ext;

import cn.ys.zkfl.R;
import cn.ys.zkfl.domain.entity.OrderInfo;

/**
 * 订单没有商品图时，按商城类型（OrderInfo.TYPE_*）选用的本地图标。
 */
public class MallImage {

    public static int getMallResource(int mallType) {
        switch (mallType) {
            case OrderInfo.TYPE_TB:
                return R.mipmap.taobao_dark;
            case OrderInfo.TYPE_PDD:
                return R.mipmap._pdd_good;
            case OrderInfo.TYPE_JD:
                return R.mipmap.jd_dog;
            // Unknown mall types, including new ones, fall back to the generic image.
            default:
                return R.mipmap.default_img;
        }
    }
}
