/*
 * Holds string keys for icon entries, grouped by prefix; each constant's value is exactly its own
 * name, so a key read from elsewhere matches the field of the same name.
 */
package cn.ys.zkfl.ext;

public class IconConstants {

    /**
     * 淘宝首页
     */
    public static final String _tb_home = "_tb_home";
    /**
     * 我要推荐
     */
    public static final String _today_recommand = "_today_recommand";
    /**
     * 淘积币
     */
    public static final String _tb_tjb = "_tb_tjb";
    /**
     * Belongs to the same prefix group as the labelled keys above, like _tb_fav, _tb_shop_car and
     * _tb_ug, but carries no label comment.
     */
    public static final String _user_cen = "_user_cen";
    public static final String _tb_fav = "_tb_fav";
    /**
     * 帮助中心
     */
    public static final String _help_cen = "_help_cen";
    public static final String _tb_shop_car = "_tb_shop_car";
    public static final String _tb_ug = "_tb_ug";


    public static final String _jd = "_jd";

    /**
     * The _pdd_ keys form their own group, while _order and _xqhf below carry no platform prefix.
     */
    public static final String _pdd_home = "_pdd_home";
    public static final String _pdd_srpt = "_pdd_srpt";
    public static final String _pdd_order = "_pdd_order";
    public static final String _pdd_ug = "_pdd_ug";
    public static final String _pdd_19_good = "_pdd_19_good";
    public static final String _order = "_order";

    public static final String _xqhf = "_xqhf";

}
