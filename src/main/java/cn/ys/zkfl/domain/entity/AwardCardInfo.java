/*
 * Reward card record, with CARD_* card-type codes and VALID_* strings for validTag. equals
 * compares most stored fields: int and long fields with !=, and string fields with a null-aware
 * check where two nulls match. endTime, jiacheng and useTargetStartTime are not compared.
 * Everything else is plain accessors, plus two derived flags.
 */
package cn.ys.zkfl.domain.entity;

public class AwardCardInfo {
	//赠送超级会员（时间卡）
	public static final int CARD_GIVE_SUPER_MEMBER = 1;
	//提现加速（时间卡）
	public static final int CARD_TIXIAN_SPEED_UP = 2;
	//返利加成（次数卡）
	public static final int CARD_FANLI_JIACHENG_A = 3;
	//返利加成（次数卡）
	public static final int CARD_FANLI_JIACHENG_B = 4;

	//已使用
	public static final String VALID_notvalid = "notvalid";

	//未使用
	public static final String VALID_valid = "valid";

	private int activeCondition;
	private String cardDesc;
	private String cardName;
	private int cardType;
	private String endTimeStr;
	private long gmtCreate;
	private long gmtModified;
	private int hasUsed;
	private int id;
	private long startTime;
	private String startTimeStr;
	private String useTimeStr;
	private int userId;
	private long endTime;
	// 加成
	private float jiacheng;
	private String validTag;

	/**
	 * 抽奖奖励时间字段
	 */
	private long useTargetStartTime;

	public int getActiveCondition() {
		return activeCondition;
	}

	public void setActiveCondition(int activeCondition) {
		this.activeCondition = activeCondition;
	}

	public String getCardDesc() {
		return cardDesc;
	}

	public void setCardDesc(String cardDesc) {
		this.cardDesc = cardDesc;
	}

	public String getCardName() {
		return cardName;
	}

	public void setCardName(String cardName) {
		this.cardName = cardName;
	}

	public int getCardType() {
		return cardType;
	}

	public void setCardType(int cardType) {
		this.cardType = cardType;
	}

	public String getEndTimeStr() {
		return endTimeStr;
	}

	public void setEndTimeStr(String endTimeStr) {
		this.endTimeStr = endTimeStr;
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

	public int getHasUsed() {
		return hasUsed;
	}

	public void setHasUsed(int hasUsed) {
		this.hasUsed = hasUsed;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public long getStartTime() {
		return startTime;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public String getStartTimeStr() {
		return startTimeStr;
	}

	public void setStartTimeStr(String startTimeStr) {
		this.startTimeStr = startTimeStr;
	}

	public String getUseTimeStr() {
		return useTimeStr;
	}

	public void setUseTimeStr(String useTimeStr) {
		this.useTimeStr = useTimeStr;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getValidTag() {
		return validTag;
	}

	public void setValidTag(String validTag) {
		this.validTag = validTag;
	}

	/**
	 * True when the hasUsed counter is exactly 0. For example, hasUsed = 0 gives true and hasUsed
	 * = 1 gives false.
	 */
	public boolean hasUsed() {
		return hasUsed == 0;
	}

	@Override
	public boolean equals(Object obj) {

		// A null argument is never equal.
		if (obj == null) {
			return false;
		}
		// instanceof also admits subclasses. Any other type falls through to return false.
		if (obj instanceof AwardCardInfo) {
			// Any exception thrown during the comparison is swallowed, and the method then returns
			// false.
			try {

				AwardCardInfo other = (AwardCardInfo) obj;
				// Null-aware pattern repeated below: both null match, other null with this
				// non-null fails, and otherwise String.equals decides, which returns false for a
				// null argument.
				if (other.getValidTag() == null) {
					if (this.getValidTag() != null) {
						return false;
					}
				} else if (!other.getValidTag().equals(this.getValidTag())) {
					return false;
				}

				// endTime, jiacheng and useTargetStartTime are not checked. Two cards that differ
				// only in those fields are therefore equal.
				if (other.getId() != this.getId()
						|| other.getCardType() != this.getCardType()
						|| other.getHasUsed() != this.getHasUsed()
						|| other.getActiveCondition() != this
								.getActiveCondition()
						|| other.getGmtCreate() != this.getGmtCreate()
						|| other.getGmtModified() != this.getGmtModified()
						|| other.getStartTime() != this.getStartTime()
						|| other.getUserId() != this.getUserId()) {
					return false;
				}

				if (other.getCardDesc() == null) {
					if (this.getCardDesc() != null) {
						return false;
					}
				} else if (!other.getCardDesc().equals(this.getCardDesc())) {
					return false;
				}

				if (other.getCardName() == null) {
					if (this.getCardName() != null) {
						return false;
					}
				} else if (!other.getCardName().equals(this.getCardName())) {
					return false;
				}
				// The formatted time strings are compared on their own, separately from the
				// numeric startTime.
				if (other.getEndTimeStr() == null) {
					if (this.getEndTimeStr() != null) {
						return false;
					}
				} else if (!other.getEndTimeStr().equals(this.getEndTimeStr())) {
					return false;
				}
				
				if (other.getStartTimeStr() == null) {
					if (this.getStartTimeStr() != null) {
						return false;
					}
				} else if (!other.getStartTimeStr().equals(this.getStartTimeStr())) {
					return false;
				}
				if (other.getUseTimeStr() == null) {
					if (this.getUseTimeStr() != null) {
						return false;
					}
				} else if (!other.getUseTimeStr().equals(this.getUseTimeStr())) {
					return false;
				}
				
				

				return true;

			} catch (Exception e) {
			}
		}
		return false;
	}

	public long getEndTime() {
		return endTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public float getJiacheng() {
		return jiacheng;
	}

	public void setJiacheng(float jiacheng) {
		this.jiacheng = jiacheng;
	}

	public long getUseTargetStartTime() {
		return useTargetStartTime;
	}

	public void setUseTargetStartTime(long useTargetStartTime) {
		this.useTargetStartTime = useTargetStartTime;
	}

	/**
	 * True only for a positive useTargetStartTime. The default 0 and negative values mean the card
	 * is not a lottery card.
	 */
	public boolean isLotteryCard(){
		return useTargetStartTime>0;
	}
}
