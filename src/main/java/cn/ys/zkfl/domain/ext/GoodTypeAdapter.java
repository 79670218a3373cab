/*
 * Maps a goods URL to an int type code by substring tests in a fixed order, where the first match
 * wins. "tmall.com" is tested before "taobao.com", so a URL containing both gets 2. A null or
 * empty URL, or one with no match, gives 0.
 */
package cn.ys.zkfl.domain.ext;

import android.text.TextUtils;

public class GoodTypeAdapter {

    public static int getGoodType(String url) {
        if (TextUtils.isEmpty(url)) {
            return 0;
        }
        if (url.contains("tmall.com")) {
            return 2;
        }

        if (url.contains("taobao.com")) {
            return 1;
        }

        if (url.contains("good.pdd.com")) {
            return 3;
        }
        if (url.contains("good.jd.com")) {
            return 5;
        }

        if (url.contains("m.vip.com")) {
            return 6;
        }

        if (url.contains("product.suning.com")) {
            return 7;
        }

        if (url.contains("m-goods.kaola.com")) {
            return 8;
        }

        if (url.contains("haohuo.jinritemai.com")) { // 抖音
            return 9;
        }
        return 0;
    }
}
