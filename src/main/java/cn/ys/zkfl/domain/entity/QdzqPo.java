/*
 * Serializable bean for the state of a sign-in activity. It holds the day count, point thresholds
 * and totals, two multipliers, a finished marker, button settings and display texts. Every member
 * is a plain field with a getter and setter, so no value is computed from another. No relation
 * between the point fields is enforced, and whoever fills the object must keep them consistent.
 */
package cn.ys.zkfl.domain.entity;

import java.io.Serializable;

/**
 * 签到转区
 */
public class QdzqPo implements Serializable {

    /**
     * Paired with balanceSuccDesc as a number and its text; neither setter updates the other.
     */
    private int balanceSuccPoint;
    private String balanceSuccDesc;
    /**
     * 实际活动倍数
     */
    private int beishu;
    private int bizType;
    private String buttonDesc;
    /**
     * 按钮积分
     */
    private int buttonPoint;
    private String buttonUrl;
    /**
     * An int style code whose values are not defined in this class.
     */
    private int buttonVideoStyle;
    /**
     * 描述
     * 签到 x 天成功
     */
    private String description;
    /**
     * 累计返利
     */
    private int fanbeiTotalPoint;
    /**
     * 活动倍数
     */
    private int finishBeishu;
    /**
     * An int rather than a boolean, so any number is kept as given; callers decide which values
     * mean finished.
     */
    private int finished;
    /**
     * 签到天数
     */
    private int qdDays;
    /**
     * 需要的积分
     */
    private int qdzqValidPoint;
    private String questionUrl;
    /**
     * 总计可获得的积分
     */
    private int timeAllPoint;
    /**
     * Stored next to timeAllPoint with no check between them; any remaining amount has to be
     * worked out by the caller from the two getters.
     */
    private int timeGetPoint;
    /**
     * 标题
     */
    private String title;

    public int getBalanceSuccPoint() {
        return balanceSuccPoint;
    }

    public void setBalanceSuccPoint(int balanceSuccPoint) {
        this.balanceSuccPoint = balanceSuccPoint;
    }

    public String getQuestionUrl() {
        return questionUrl;
    }

    public void setQuestionUrl(String questionUrl) {
        this.questionUrl = questionUrl;
    }

    public String getBalanceSuccDesc() {
        return balanceSuccDesc;
    }

    public void setBalanceSuccDesc(String balanceSuccDesc) {
        this.balanceSuccDesc = balanceSuccDesc;
    }

    public int getBeishu() {
        return beishu;
    }

    public void setBeishu(int beishu) {
        this.beishu = beishu;
    }

    public int getBizType() {
        return bizType;
    }

    public void setBizType(int bizType) {
        this.bizType = bizType;
    }

    public String getButtonDesc() {
        return buttonDesc;
    }

    public void setButtonDesc(String buttonDesc) {
        this.buttonDesc = buttonDesc;
    }

    public int getButtonPoint() {
        return buttonPoint;
    }

    public void setButtonPoint(int buttonPoint) {
        this.buttonPoint = buttonPoint;
    }

    public String getButtonUrl() {
        return buttonUrl;
    }

    public void setButtonUrl(String buttonUrl) {
        this.buttonUrl = buttonUrl;
    }

    public int getButtonVideoStyle() {
        return buttonVideoStyle;
    }

    public void setButtonVideoStyle(int buttonVideoStyle) {
        this.buttonVideoStyle = buttonVideoStyle;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getFanbeiTotalPoint() {
        return fanbeiTotalPoint;
    }

    public void setFanbeiTotalPoint(int fanbeiTotalPoint) {
        this.fanbeiTotalPoint = fanbeiTotalPoint;
    }

    public int getFinishBeishu() {
        return finishBeishu;
    }

    public void setFinishBeishu(int finishBeishu) {
        this.finishBeishu = finishBeishu;
    }

    public int getFinished() {
        return finished;
    }

    public void setFinished(int finished) {
        this.finished = finished;
    }

    public int getQdDays() {
        return qdDays;
    }

    public void setQdDays(int qdDays) {
        this.qdDays = qdDays;
    }

    public int getQdzqValidPoint() {
        return qdzqValidPoint;
    }

    public void setQdzqValidPoint(int qdzqValidPoint) {
        this.qdzqValidPoint = qdzqValidPoint;
    }

    public int getTimeAllPoint() {
        return timeAllPoint;
    }

    public void setTimeAllPoint(int timeAllPoint) {
        this.timeAllPoint = timeAllPoint;
    }

    /**
     * Returns the stored value unchanged. Nothing subtracts it from timeAllPoint or caps it at
     * that total.
     */
    public int getTimeGetPoint() {
        return timeGetPoint;
    }

    public void setTimeGetPoint(int timeGetPoint) {
        this.timeGetPoint = timeGetPoint;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Stores the text as given; a null title is kept as null.
     */
    public void setTitle(String title) {
        this.title = title;
    }
}
