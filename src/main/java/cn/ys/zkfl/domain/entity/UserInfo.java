/*
 * Holds one user's profile, balances and membership data, together with the tier codes from 0 to
 * 400 that rank users. Most members are stored values with paired getters and setters. The point
 * counts and their yuan strings are set independently, and nothing here converts one into the
 * other. Four boolean helpers compute results from the stored fields: authorization status,
 * whether the Alipay account may be changed, whether to show the invite-code prompt, and whether a
 * login password exists. The invite prompt also depends on a class-wide cut-off time that is
 * computed once, when the class loads.
 */
package cn.ys.zkfl.domain.entity;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class UserInfo {

    /** 未登录 */
    public static final int MEMBER_NO_LOGIN = 0;
    /** 新用户（未付费） */
    public static final int MEMBER_NEW = 100;
    /** 初级会员 */
    public static final int MEMBER_JUNIOR = 200;
    /** 高级会员 */
    public static final int MEMBER_SENIOR = 300;
    /** 超级会员 */
    public static final int MEMBER_SUPER = 400;

    /**
     * 2019.06.26之后注册的用户才显示邀请好友绑定
     */
    private static long timeInviteValid = 0l;
    static {
        // The pattern has no time part, so the cut-off is midnight at the start of that day in the
        // device's default time zone. Devices in different zones therefore get different
        // millisecond values.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
        try {
            // If parsing throws, the exception is swallowed and timeInviteValid stays 0, so
            // isBindTipShow would then accept any registTime above 0.
            timeInviteValid = formatter.parse("20190626").getTime();
        } catch (ParseException e) {
        }
    }


    /**
     * Stored and returned as given; no method here other than its getter reads it.
     */
    private String regSubchan;

    /**
     * Kept apart from userNick and wechatOpenid; each of the three has its own setter, and none of
     * them is filled from another.
     */
    private String wechat;

    /** photo */
    private String photo;

    /**
     * 推荐人ID
     */
    private Long parentUserId;

    /**
     * 下级用户激活总数
     */
    private int activeCount;

    /** 支付宝 */
    private String alipay;


    /** 累计提现余额单位分 */
    private int cashAllPoint;

    /** 可提现余额单位分 */
    private int cashPoint;

    /** 用户累计转出分值 */
    private int convertAllPoint;

    /** 转出冻结分值 */
    private int convertFreezePoint;

    /** 当月淘宝分值 */
    private int currentMonthTbPoint;

    /** 当月淘宝分值元 */
    private String currentMonthTbPointYuan;

    /** 邮箱 */
    private String email;

    /** 创建时间 */
    private long gmtCreate;

    /** 修改时间 */
    private long gmtModified;

    /** 身份证号 */
    private String idCard;

    /** 上月淘宝分值 */
    private int lastMonthTbPoint;

    /** 上月淘宝分值元 */
    private String lastMonthTbPointYuan;

    /** 手机号 */
    private String mobilePhone;

    /**
     * Stored as given; no method here relates it to cashPoint or cashAllPoint.
     */
    private int noCashPoint;

    /** 高级会员到期时间 */
    private String highLevelUserEndDate;

    /** 超级会员到期时间 */
    private String superLevelUserEndDate;

    /** 密码（暂时只有注册才会在登录或者注册成功后返回） */
    private String password;

    /** 免淘帮注册成功优惠截止时间 */
    private long newUserLimitTime;

    /**
     * 免淘帮做活动时用户是否被授权
     * （0：未授权；1：已授权）
     */
    private int fqbZkShouquan;

    /**
     * 免淘帮做活动时用户是否填了支付宝
     * （0：未进行操作；1：已填）
     *
     * 若fqbZkShouquan为1（已授权），但fqbZkAlipay为0，代表用户登录后仍然未填支付宝，需要填写完成才能继续做活动
     */
    private int fqbZkAlipay;

    /**
     * 是否授权
     */
    public boolean isFqbbShouquan() {
        // A registType of 2 returns true whatever fqbZkShouquan holds. For any other type, only
        // fqbZkShouquan equal to 1 counts, so 0 or an unset field gives false.
        if(registType == 2){//免淘帮用户
            return true;
        }
        return getFqbZkShouquan() == 1;
    }

    /**
     * 是否可以修改支付宝
     */
    public boolean isAlipayUpdate() {
        // This reads fqbZkShouquan directly rather than isFqbbShouquan, so registType 2 does not
        // change the result. Worked cases: fqbZkShouquan 0 with alipay set gives true;
        // fqbZkShouquan 1, fqbZkAlipay 1 and alipay set gives true; fqbZkShouquan 1 with
        // fqbZkAlipay 0 gives false; a null alipay gives false in every case.
        return (getFqbZkShouquan() != 1
                || getFqbZkAlipay() == 1)
                && alipay != null;
    }

    /**
     * 是否显示输入邀请码弹窗
     */
    public boolean isBindTipShow() {
        // parentUserId is tested for null before the == 0 comparison, which unboxes the Long;
        // putting 0 first would throw a NullPointerException for a user with no referrer.
        // registTime must be epoch milliseconds to compare with timeInviteValid. The test is
        // strict, so a user registered exactly at the cut-off gets false.
        return (parentUserId == null || parentUserId == 0) && registTime > timeInviteValid;
    }

    public int getFqbZkAlipay() {
        return fqbZkAlipay;
    }

    public void setFqbZkAlipay(int fqbZkAlipay) {
        this.fqbZkAlipay = fqbZkAlipay;
    }

    public int getFqbZkShouquan() {
        return fqbZkShouquan;
    }

    public void setFqbZkShouquan(int fqbZkShouquan) {
        this.fqbZkShouquan = fqbZkShouquan;
    }

    /**
     * 订单数量
     */
    private int ordersCount;


    /**
     * 能量等级
     */
    private int ordersLevel = MEMBER_NO_LOGIN;


    /** 姓名 */
    private String realName;

    /** 注册来源 */
    private String registFromStr;

    /** 注册时间 */
    private long registTime;

    /** 注册时间 */
    private String registTimeStr;

    /**
     * 注册类型（1：自注册，2：渠道注册，4：邀请注册）
     */
    private int registType;

    /** 状态 */
    private int status;

    /** 无用分值 */
    private int totalPoint;

    /** id */
    private int userId;

    /** 用户昵称 */
    private String userName;

    /** 用户微信 */
    private String userNick;

    /**
     * 是否成为运营中心
     * （1：不可以，0：可以）x1表示主动申请流程未走完的情况
     */
    private int userType;

    /**
     * 会员等级
     * 字典表(200:初级会员,300:高级会员,400:超级会员)
     */
    private int userVipLevel;

    /** 累计用户分值 */
    private int validAllPoint;

    /** 可用用户分值 */
    private int validPoint;

    /** 可用用户分值 单位 元 */
    private String validPointYuan;

    /** 可用用户分值 单位 元不带￥ */
    private String validPointYuanNoDanwei;

    /** 运营中心支付宝 */
    private String ycAlipay;

    /** 运营中心邮箱 */
    private String ycEmail;

    /** 运营中心手机 */
    private String ycMobilePhone;

    /** 累计用户分值 单位 元 */
    private String validAllPointYuan;

    /** 订单冻结分值 单位 元 */
    private String orderFreezePointYuan;

    /** 订单冻结分值 */
    private int orderFreezePoint;

    /** 用户加成刷单率 */
    private double userJiachengRate;

    /** 用户加成刷单率描述 */
    private String userJiachengDesc;

    /** vip到期时间 */
    private String vipEndTimeStr;


    private String wechatOpenid;

    public String getRegSubchan() {
        return regSubchan;
    }

    public void setRegSubchan(String regSubchan) {
        this.regSubchan = regSubchan;
    }

    public String getWechat() {
        return wechat;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    /**
     * Unlike the numeric fields, this can be null; isBindTipShow treats null and 0 alike as having
     * no referrer.
     */
    public Long getParentUserId() {
        return parentUserId;
    }

    public void setParentUserId(Long parentUserId) {
        this.parentUserId = parentUserId;
    }

    public int getActiveCount() {
        return activeCount;
    }

    public void setActiveCount(int activeCount) {
        this.activeCount = activeCount;
    }

    public String getAlipay() {
        return alipay;
    }

    public void setAlipay(String alipay) {
        this.alipay = alipay;
    }

    public int getCashAllPoint() {
        return cashAllPoint;
    }

    public void setCashAllPoint(int cashAllPoint) {
        this.cashAllPoint = cashAllPoint;
    }

    /**
     * According to the field note the value is in fen, so 150 stands for 1.50 yuan; this class
     * does no conversion.
     */
    public int getCashPoint() {
        return cashPoint;
    }

    public void setCashPoint(int cashPoint) {
        this.cashPoint = cashPoint;
    }

    public int getConvertAllPoint() {
        return convertAllPoint;
    }

    public void setConvertAllPoint(int convertAllPoint) {
        this.convertAllPoint = convertAllPoint;
    }

    public int getConvertFreezePoint() {
        return convertFreezePoint;
    }

    public void setConvertFreezePoint(int convertFreezePoint) {
        this.convertFreezePoint = convertFreezePoint;
    }

    public int getCurrentMonthTbPoint() {
        return currentMonthTbPoint;
    }

    public void setCurrentMonthTbPoint(int currentMonthTbPoint) {
        this.currentMonthTbPoint = currentMonthTbPoint;
    }

    /**
     * Returned as stored; it is not derived from currentMonthTbPoint, so the two can disagree if
     * only one was set.
     */
    public String getCurrentMonthTbPointYuan() {
        return currentMonthTbPointYuan;
    }

    public void setCurrentMonthTbPointYuan(String currentMonthTbPointYuan) {
        this.currentMonthTbPointYuan = currentMonthTbPointYuan;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public long getGmtCreate() {
        return gmtCreate;
    }

    public void setGmtCreate(long gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public long getGmtModified() {
        return gmtModified;
    }

    public void setGmtModified(long gmtModified) {
        this.gmtModified = gmtModified;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public int getLastMonthTbPoint() {
        return lastMonthTbPoint;
    }

    public void setLastMonthTbPoint(int lastMonthTbPoint) {
        this.lastMonthTbPoint = lastMonthTbPoint;
    }

    /**
     * Like the current-month pair, this string is independent of lastMonthTbPoint.
     */
    public String getLastMonthTbPointYuan() {
        return lastMonthTbPointYuan;
    }

    public void setLastMonthTbPointYuan(String lastMonthTbPointYuan) {
        this.lastMonthTbPointYuan = lastMonthTbPointYuan;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public int getNoCashPoint() {
        return noCashPoint;
    }

    public void setNoCashPoint(int noCashPoint) {
        this.noCashPoint = noCashPoint;
    }

    /**
     * Counterpart of orderFreezePointYuan, but each is set on its own and neither updates the
     * other.
     */
    public int getOrderFreezePoint() {
        return orderFreezePoint;
    }

    public void setOrderFreezePoint(int orderFreezePoint) {
        this.orderFreezePoint = orderFreezePoint;
    }

    public int getOrdersCount() {
        return ordersCount;
    }

    public void setOrdersCount(int ordersCount) {
        this.ordersCount = ordersCount;
    }

    /**
     * Starts at MEMBER_NO_LOGIN, which is 0, until a value is set.
     */
    public int getOrdersLevel() {
        return ordersLevel;
    }

    public void setOrdersLevel(int ordersLevel) {
        this.ordersLevel = ordersLevel;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getRegistFromStr() {
        return registFromStr;
    }

    public void setRegistFromStr(String registFromStr) {
        this.registFromStr = registFromStr;
    }

    /**
     * Compared against timeInviteValid in isBindTipShow, so it must hold epoch milliseconds.
     */
    public long getRegistTime() {
        return registTime;
    }

    public void setRegistTime(long registTime) {
        this.registTime = registTime;
    }

    public String getRegistTimeStr() {
        return registTimeStr;
    }

    public void setRegistTimeStr(String registTimeStr) {
        this.registTimeStr = registTimeStr;
    }

    /**
     * A value of 2 is enough on its own to make isFqbbShouquan return true.
     */
    public int getRegistType() {
        return registType;
    }

    public void setRegistType(int registType) {
        this.registType = registType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getTotalPoint() {
        return totalPoint;
    }

    public void setTotalPoint(int totalPoint) {
        this.totalPoint = totalPoint;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    /**
     * Defaults to 0 like any int field. That equals MEMBER_NO_LOGIN rather than one of the 200,
     * 300 or 400 tier codes listed for this field.
     */
    public int getUserVipLevel() {
        return userVipLevel;
    }

    public void setUserVipLevel(int userVipLevel) {
        this.userVipLevel = userVipLevel;
    }

    public int getValidAllPoint() {
        return validAllPoint;
    }

    public void setValidAllPoint(int validAllPoint) {
        this.validAllPoint = validAllPoint;
    }

    public int getValidPoint() {
        return validPoint;
    }

    public void setValidPoint(int validPoint) {
        this.validPoint = validPoint;
    }

    /**
     * Kept beside validPointYuanNoDanwei; the two strings are set separately, and neither is built
     * from validPoint here.
     */
    public String getValidPointYuan() {
        return validPointYuan;
    }

    public void setValidPointYuan(String validPointYuan) {
        this.validPointYuan = validPointYuan;
    }

    public String getYcAlipay() {
        return ycAlipay;
    }

    public void setYcAlipay(String ycAlipay) {
        this.ycAlipay = ycAlipay;
    }

    public String getYcEmail() {
        return ycEmail;
    }

    public void setYcEmail(String ycEmail) {
        this.ycEmail = ycEmail;
    }

    public String getYcMobilePhone() {
        return ycMobilePhone;
    }

    public void setYcMobilePhone(String ycMobilePhone) {
        this.ycMobilePhone = ycMobilePhone;
    }

    public String getValidAllPointYuan() {
        return validAllPointYuan;
    }

    public void setValidAllPointYuan(String validAllPointYuan) {
        this.validAllPointYuan = validAllPointYuan;
    }


    public String getOrderFreezePointYuan() {
        return orderFreezePointYuan;
    }

    public void setOrderFreezePointYuan(String orderFreezePointYuan) {
        this.orderFreezePointYuan = orderFreezePointYuan;
    }

    public String getHighLevelUserEndDate() {
        return highLevelUserEndDate;
    }

    public void setHighLevelUserEndDate(String highLevelUserEndDate) {
        this.highLevelUserEndDate = highLevelUserEndDate;
    }

    public String getSuperLevelUserEndDate() {
        return superLevelUserEndDate;
    }

    public void setSuperLevelUserEndDate(String superLevelUserEndDate) {
        this.superLevelUserEndDate = superLevelUserEndDate;
    }

    /**
     * May hold the fixed marker literal that isLoginPwdSet checks for, rather than a real
     * password.
     */
    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * Overwrites any stored password with an empty string, which isLoginPwdSet then reports as
     * set.
     */
    public void setPasswordLogin() {
        this.password = "";
    }

    /**
     * 是否设置过登录密码
     */
    public boolean isLoginPwdSet() {
        // Returns false only when password equals the marker literal exactly, comparing
        // case-sensitively. Null, empty and every other value return true.
        return this.password == null || !this.password.equals("mcodeuser");
    }

    public double getUserJiachengRate() {
        return userJiachengRate;
    }

    public void setUserJiachengRate(double userJiachengRate) {
        this.userJiachengRate = userJiachengRate;
    }

    public String getUserJiachengDesc() {
        return userJiachengDesc;
    }

    public void setUserJiachengDesc(String userJiachengDesc) {
        this.userJiachengDesc = userJiachengDesc;
    }

    public long getNewUserLimitTime() {
        return newUserLimitTime;
    }

    public void setNewUserLimitTime(long newUserLimitTime) {
        this.newUserLimitTime = newUserLimitTime;
    }

    public String getValidPointYuanNoDanwei() {
        return validPointYuanNoDanwei;
    }

    public void setValidPointYuanNoDanwei(String validPointYuanNoDanwei) {
        this.validPointYuanNoDanwei = validPointYuanNoDanwei;
    }

    public String getVipEndTimeStr() {
        return vipEndTimeStr;
    }

    public void setVipEndTimeStr(String vipEndTimeStr) {
        this.vipEndTimeStr = vipEndTimeStr;
    }

    /**
     *  微信openid
     */
    public String getWechatOpenid() {
        return wechatOpenid;
    }

    public void setWechatOpenid(String wechatOpenid) {
        this.wechatOpenid = wechatOpenid;
    }

    public String getUserNick() {
        return userNick;
    }

    public void setUserNick(String userNick) {
        this.userNick = userNick;
    }
}
