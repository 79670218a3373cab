/*
 * Picks a platform-specific detail presenter and binds it to the given view. It can choose by a
 * short jump-type code or by matching a URL with CommonUtils checks. Both methods return null when
 * nothing matches. Kaola has no jump-type code here, so only the URL route can reach its
 * presenter.
 */
package cn.ys.zkfl.presenter.good;

import cn.ys.zkfl.commonlib.utils.CommonUtils;

import javax.annotation.Nullable;

/**
 * <p>
 * desc   : 商品详情生成工厂
 * </p>
 */
public class GoodDetailPresenterFactory {


    @Nullable
    public static IGoodDetailPresenter createDetailPresenterByJumpType(String jumpType, IGoodDetailView view) {
        // jumpType must not be null, because a switch on a null String throws
        // NullPointerException. Unknown codes fall through to null.
        switch (jumpType) {
            case "tb": {
                return new TbDetailPresenter(view);
            }
            case "pdd": {
                return new PddDetailPresenter(view);
            }
            case "jd": {
                return new JdDetailPresenter(view);
            }
            case "vip": {
                return new WphDetailPresenter(view);
            }
            case "suning": {
                return new SuningDetailPresenter(view);
            }
            case "dy": {
                return new DouyinDetailPresenter(view);
            }
        }
        return null;
    }

    /**
     * 根据商品二级页url的host生成商品详情Presenter
     *
     * @return 如果url为商品详情链接返回对应平台的详情页Presenter，若否，返回null
     */
    @Nullable
    public static IGoodDetailPresenter createDetailPresenterByUrl(String url, IGoodDetailView view) {
        // Checks run in order and the first match wins. Taobao is tried first, and it accepts
        // either an item detail URL or any Taobao platform URL. For example, a Douyin item URL
        // fails the Taobao, Pinduoduo, JD, Vipshop, Suning and Kaola checks, then matches the last
        // branch.
        boolean isTaobao = CommonUtils.isTaobaoItemDetail(url);
        if (isTaobao || CommonUtils.isTaobaoPlat(url)) {
            return new TbDetailPresenter(view);
        } else if (CommonUtils.isPddItemDetail(url)) {
            return new PddDetailPresenter(view);
        } else if (CommonUtils.isJdItemDetail(url)) {
            return new JdDetailPresenter(view);
        } else if (CommonUtils.isWphItemDetail(url)) {
            return new WphDetailPresenter(view);
        } else if (CommonUtils.isSuningItemDetail(url)) {
            return new SuningDetailPresenter(view);
        } else if (CommonUtils.isKaolaItemDetail(url)) {
            return new KaolaDetailPresenter(view);
        } else if (CommonUtils.isDouyinItemDetail(url)){
            return new DouyinDetailPresenter(view);
        }else {
            return null;
        }
    }

}
