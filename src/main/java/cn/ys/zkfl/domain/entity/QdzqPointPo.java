/*
 * Carries one record of point data as plain mutable fields, each with a getter and a setter;
 * nothing is validated or derived, so unset ints read 0, the long reads 0 and strings read null.
 */
package cn.ys.zkfl.domain.entity;

public class QdzqPointPo {
    private int beishuCount;//倍数
    private int bizType;
    private int increase;
    private String jsTimeDesc;
    private int point;
    private String pointDesc;
    private int pointType;
    /**
     * Text form kept separately from point; setting one never updates the other.
     */
    private String pointYuan;
    /**
     * reqDateStr and reqTime are independent values that callers must keep consistent, since no
     * accessor converts between them.
     */
    private String reqDateStr;
    private long reqTime;

    public String getTxFailedDesc() {
        return txFailedDesc;
    }

    public void setTxFailedDesc(String txFailedDesc) {
        this.txFailedDesc = txFailedDesc;
    }

    /**
     * An ordinary instance field despite being declared after its accessors; it stays null until
     * setTxFailedDesc is called.
     */
    private String txFailedDesc;

    public int getIncrease() {
        return increase;
    }

    public void setIncrease(int increase) {
        this.increase = increase;
    }

    public void setBeishuCount(int beishuCount){
        this.beishuCount = beishuCount;
    }

    public int getBeishuCount(){
        return this.beishuCount;
    }

    public void setBizType(int bizType){
        this.bizType = bizType;
    }

    public int getBizType(){
        return this.bizType;
    }

    public void setJsTimeDesc(String jsTimeDesc){
        this.jsTimeDesc = jsTimeDesc;
    }

    public String getJsTimeDesc(){
        return this.jsTimeDesc;
    }

    public void setPoint(int point){
        this.point = point;
    }

    public int getPoint(){
        return this.point;
    }

    public void setPointDesc(String pointDesc){
        this.pointDesc = pointDesc;
    }

    public String getPointDesc(){
        return this.pointDesc;
    }

    public void setPointType(int pointType){
        this.pointType = pointType;
    }

    public int getPointType(){
        return this.pointType;
    }

    public String getPointYuan() {
        return pointYuan;
    }

    public void setPointYuan(String pointYuan) {
        this.pointYuan = pointYuan;
    }

    public void setReqDateStr(String reqDateStr){
        this.reqDateStr = reqDateStr;
    }

    public String getReqDateStr(){
        return this.reqDateStr;
    }

    public long getReqTime() {
        return reqTime;
    }

    public void setReqTime(long reqTime) {
        this.reqTime = reqTime;
    }
}
