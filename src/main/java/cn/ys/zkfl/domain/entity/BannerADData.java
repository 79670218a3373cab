/*
 * Banner or dialog ad record exposed through IDialogAd by its image URL. advOpType holds an
 * AdvOp_* code for what a tap does. buttonAction chooses between the newer button configuration
 * and the older behaviour, through isNewConfigUsed. The other fields are plain accessors, stored
 * without checks, for type, platform, status, sort order, login and version requirements, and
 * button details.
 */
package cn.ys.zkfl.domain.entity;

public class BannerADData implements IDialogAd {
	/**
	 * Value 0, which an unset advOpType also reads as.
	 */
	public static final int AdvOp_No=0;
	/** 拼多多 */
	public static final int AdvOp_PDD=1;
	/** 淘宝 */
	public static final int AdvOp_TB=2;
	/** 天猫 */
	public static final int AdvOp_TMALL=3;
	/** 京东 */
	public static final int AdvOp_JD=4;
	/** 邀请 */
    public static final int	AdvOp_Invite=5;
    /** 钻石抽奖*/
    public static final int AdvOp_Lottery_Draw = 6;


	/**
	 * 操作类型
	 */
	private int advOpType;
	/**
	 * 广告类型。1-启动页；2-悬浮框；3-推荐；4-我的页；
	 */
	private int advType;
	private long gmtCreate;
	private String gmtCreateStr;
	private long gmtModified;
	private String gmtModifiedStr;
	private int id;
	/**
	 * 素材url
	 */
	private String imgUrl;
	/**
	 * 详情页url
	 */
	private String linkUrl;
	private String memo;
	/**
	 * 平台 0-通用；2-taobao；3-tmall；
	 */
	private int platform;
	private int sortNum;
	/**
	 * 状态 0-永久有效；1-过期；2-下架
	 */
	private int status;
	/**
	 * 用户等级vip分级
	 */
	private int userVipLevel;

	private String abTestTag;

	/**
	 * 点击操作或者按钮操作类型
	 * 0:点击图片或者按钮：直接跳转第三方地址，无其他操作
	 * 1:点击图片或者按钮：判断用户是否登录，没登陆则走登录逻辑。
	 */
	private int buttonAction;
	/**
	 * 控制是否有按钮id
	 */
	private String buttonId;
	private int necessaryLogin;
	/**
	 * 0 不需要
	 */
	private int necessaryVersionAndroid;


	private String buttonUrl;
	/**
	 * The only accessor IDialogAd needs here. Its setter is setImgUrl further down.
	 */
	@Override
	public String getImgUrl() {
		return imgUrl;
	}
	/**
	 *  之前数据接口改为buttonAction和buttonId。如果buttonAction字段不传或者传0,还是使用老版，
	 *  true 客户端根据显示逻辑
	 *  false 按老版逻辑走
	 */
	public boolean isNewConfigUsed(){
		// Only a strictly positive buttonAction selects the new config. A missing field
		// deserializes to 0 and gives false, and negative values also give false.
		return buttonAction>0;
	}

	public int getAdvOpType() {
		return advOpType;
	}

	public void setAdvOpType(int advOpType) {
		this.advOpType = advOpType;
	}

	public int getAdvType() {
		return advType;
	}

	public void setAdvType(int advType) {
		this.advType = advType;
	}

	public long getGmtCreate() {
		return gmtCreate;
	}

	public void setGmtCreate(long gmtCreate) {
		this.gmtCreate = gmtCreate;
	}

	public String getGmtCreateStr() {
		return gmtCreateStr;
	}

	public void setGmtCreateStr(String gmtCreateStr) {
		this.gmtCreateStr = gmtCreateStr;
	}

	public long getGmtModified() {
		return gmtModified;
	}

	public void setGmtModified(long gmtModified) {
		this.gmtModified = gmtModified;
	}

	public String getGmtModifiedStr() {
		return gmtModifiedStr;
	}

	public void setGmtModifiedStr(String gmtModifiedStr) {
		this.gmtModifiedStr = gmtModifiedStr;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	/**
	 * Stores the URL that getImgUrl returns through IDialogAd.
	 */
	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getLinkUrl() {
		return linkUrl;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	/**
	 * Documented values are 0, 2 and 3, but any int is stored.
	 */
	public int getPlatform() {
		return platform;
	}

	public void setPlatform(int platform) {
		this.platform = platform;
	}

	public int getSortNum() {
		return sortNum;
	}

	public void setSortNum(int sortNum) {
		this.sortNum = sortNum;
	}

	/**
	 * Documented values are 0 to 2, but any int is stored.
	 */
	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getUserVipLevel() {
		return userVipLevel;
	}

	public void setUserVipLevel(int userVipLevel) {
		this.userVipLevel = userVipLevel;
	}

	public String getAbTestTag() {
		return abTestTag;
	}

	public void setAbTestTag(String abTestTag) {
		this.abTestTag = abTestTag;
	}

	/**
	 * Values 0 and 1 are documented. isNewConfigUsed treats any positive value as the new config.
	 */
	public int getButtonAction() {
		return buttonAction;
	}

	public void setButtonAction(int buttonAction) {
		this.buttonAction = buttonAction;
	}

	public String getButtonId() {
		return buttonId;
	}

	public void setButtonId(String buttonId) {
		this.buttonId = buttonId;
	}

	public int getNecessaryLogin() {
		return necessaryLogin;
	}

	public void setNecessaryLogin(int necessaryLogin) {
		this.necessaryLogin = necessaryLogin;
	}

	public int getNecessaryVersionAndroid() {
		return necessaryVersionAndroid;
	}

	public void setNecessaryVersionAndroid(int necessaryVersionAndroid) {
		this.necessaryVersionAndroid = necessaryVersionAndroid;
	}

	public String getButtonUrl() {
		return buttonUrl;
	}

	public void setButtonUrl(String buttonUrl) {
		this.buttonUrl = buttonUrl;
	}
	
}
