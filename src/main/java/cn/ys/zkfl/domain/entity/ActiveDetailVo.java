package cn.ys.zkfl.domain.entity;

/**
 * 一条活跃度明细：increase 为本次变化量，active 为变化前、afterActive 为变化后的活跃度，
 * descStr 为来源说明；gmtCreateMonth 为所在月份的时间（毫秒，用于按月分组），gmtCreateStr1 为显示用时间。
 */
public class ActiveDetailVo {

    /**
     * Primitive fields: values missing from the data read as 0, never null.
     */
    private long id;
    private int active;
    private int increase;
    private int afterActive;
    private String descStr;
    private long gmtCreateMonth;
    private String gmtCreateStr1;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getActive() {
        return active;
    }

    public void setActive(int active) {
        this.active = active;
    }

    public int getIncrease() {
        return increase;
    }

    public void setIncrease(int increase) {
        this.increase = increase;
    }

    public int getAfterActive() {
        return afterActive;
    }

    public void setAfterActive(int afterActive) {
        this.afterActive = afterActive;
    }

    public String getDescStr() {
        return descStr;
    }

    public void setDescStr(String descStr) {
        this.descStr = descStr;
    }

    public long getGmtCreateMonth() {
        return gmtCreateMonth;
    }

    public void setGmtCreateMonth(long gmtCreateMonth) {
        this.gmtCreateMonth = gmtCreateMonth;
    }

    public String getGmtCreateStr1() {
        return gmtCreateStr1;
    }

    public void setGmtCreateStr1(String gmtCreateStr1) {
        this.gmtCreateStr1 = gmtCreateStr1;
    }
}
