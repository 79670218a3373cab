/*
 * Summarises a group order: the number already completed, the number required, a BigDecimal
 * amount, and the per-entry PindanItemInfo records. The accessors only store values, so the counts
 * are not derived from the list and can disagree with its size.
 */
package cn.ys.zkfl.domain.entity;

import java.math.BigDecimal;
import java.util.List;

public class PindanDetailInfo {

    /**
     * 已拼成功个数
     */
    private int pinSuccCount;
    /**
     * 预估返利
     */
    private BigDecimal jlSum;
    /**
     * 需要拼单个数
     */
    private int pindanCount;

    /**
     * Null until set. The getter returns the stored list itself, so changes made through it also
     * change this object.
     */
    private List<PindanItemInfo> listPindanItem;

    public BigDecimal getJlSum() {
        return jlSum;
    }

    public void setJlSum(BigDecimal jlSum) {
        this.jlSum = jlSum;
    }

    public int getPinSuccCount() {
        return pinSuccCount;
    }

    public void setPinSuccCount(int pinSuccCount) {
        this.pinSuccCount = pinSuccCount;
    }

    public int getPindanCount() {
        return pindanCount;
    }

    public void setPindanCount(int pindanCount) {
        this.pindanCount = pindanCount;
    }

    public List<PindanItemInfo> getListPindanItem() {
        return listPindanItem;
    }

    public void setListPindanItem(List<PindanItemInfo> listPindanItem) {
        this.listPindanItem = listPindanItem;
    }
}
