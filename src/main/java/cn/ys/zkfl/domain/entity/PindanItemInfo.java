/*
 * Holds one entry of a group order list. It carries two BigDecimal amounts, a date both as a long
 * and as a preformatted string, a status with its description, a user name, and a nullable
 * new-user tag. isNewUserFirstPD is the only member that derives a value; the rest store and
 * return fields as given.
 */
package cn.ys.zkfl.domain.entity;

import java.math.BigDecimal;

public class PindanItemInfo {

    /**
     * Kept apart from jiangli; no total of the two is computed here.
     */
    private BigDecimal extraJl;

    /**
     * pindan jiangli
     */
    private BigDecimal jiangli;
    /**
     * pindan date
     */
    private long pinDate;
    /**
     * pindan date str
     */
    private String pinDateStr;
    /**
     * min status
     */
    private int status;
    private String statusDesc;
    private String userName;
    /**
     * 新用户标签：
     *  0不是新用户 | 1新用户
     */
    private Integer newUserTag;

    public BigDecimal getJiangli() {
        return jiangli;
    }

    public void setJiangli(BigDecimal jiangli) {
        this.jiangli = jiangli;
    }

    public long getPinDate() {
        return pinDate;
    }

    public void setPinDate(long pinDate) {
        this.pinDate = pinDate;
    }

    public String getPinDateStr() {
        return pinDateStr;
    }

    public void setPinDateStr(String pinDateStr) {
        this.pinDateStr = pinDateStr;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public BigDecimal getExtraJl() {
        return extraJl;
    }

    public void setExtraJl(BigDecimal extraJl) {
        this.extraJl = extraJl;
    }

    public Integer getNewUserTag() {
        return newUserTag;
    }

    public void setNewUserTag(Integer newUserTag) {
        this.newUserTag = newUserTag;
    }

    /**
     * Checks for null first, so a missing tag yields false instead of failing on unboxing. A tag
     * of 1 gives true, while 0 or any other number gives false.
     */
    public boolean isNewUserFirstPD() {
        return getNewUserTag() != null && 1 == getNewUserTag();
    }
}
