/*
 * Serializable ad-slot config. A supplier and advId are chosen by type (one of the T_* codes),
 * with backSupplier and backAdvId as a second pair. Task fields pn, taskid and taskuuid are joined
 * with the fixed os into a JSON string by getServerSideExtraParam. All other members are plain
 * accessors.
 */
package cn.ys.zkfl.domain.entity;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

/**
 * 新版广告配置bean
 */

public class AdInfo2 implements Serializable {

    /**
     * String codes for supplier and backSupplier. The setters accept any string and do not check
     * it against these codes.
     */
    public static final String SUP_GDT = "gdt";
    public static final String SUP_CSJ = "csj";
    public static final String SUP_SELF = "self";

    //begin()固定字段
    private int taskid;

    private String taskuuid;
    private int intervalTime;

    private String pn;
    /**
     * Final, with no setter, so every instance reports "android" in getOs and in the extra
     * parameter.
     */
    private final String os = "android";
    //end()固定字段

    //任务距离生效字段-开始
    private String supplier;// 供应商
    //广告类型，取值见 T_* 常量
    private int type;
    //advId
    private String advId;

    /**
     * Values 1 to 6 for type. setType does not restrict type to these values.
     */
    public static final int T_jl = 1;
    public static final int T_fs = 2;
    public static final int T_start = 3;
    public static final int T_banner = 4;
    public static final int T_news = 5;
    public static final int T_hf = 6;
    //任务距离-结束

    private String backSupplier;
    private String backAdvId;


    //兼容现有用
    public void setPn(String pn) {
        this.pn = pn;
    }

    public String getPn() {
        return pn;
    }

    public int getTaskid() {
        return taskid;
    }

    public void setTaskid(int taskid) {
        this.taskid = taskid;
    }

    public String getTaskuuid() {
        return taskuuid;
    }

    public void setTaskuuid(String taskuuid) {
        this.taskuuid = taskuuid;
    }

    public int getIntervalTime() {
        return intervalTime;
    }

    public void setIntervalTime(int intervalTime) {
        this.intervalTime = intervalTime;
    }

    public String getSupplier() {
        return supplier;
    }

    public void setSupplier(String supplier) {
        this.supplier = supplier;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getAdvId() {
        return advId;
    }

    public void setAdvId(String advId) {
        this.advId = advId;
    }


    public String getBackSupplier() {
        return backSupplier;
    }

    public void setBackSupplier(String backSupplier) {
        this.backSupplier = backSupplier;
    }

    public String getBackAdvId() {
        return backAdvId;
    }

    public void setBackAdvId(String backAdvId) {
        this.backAdvId = backAdvId;
    }

    @Override
    public String toString() {
        return "AdInfo2{" +
                "advId='" + advId + '\'' +
                ", intervalTime=" + intervalTime +
                ", supplier='" + supplier + '\'' +
                ", type=" + type +
                ", backSupplier='" + backSupplier + '\'' +
                ", backAdvId='" + backAdvId + '\'' +
                '}';
    }


    public String getServerSideExtraParam() {
        // Returns null unless both pn and taskuuid are non-empty. taskid is included even when it
        // is 0, so the JSON always holds the four keys pn, taskid, taskuuid and os.
        if (!TextUtils.isEmpty(pn) && !TextUtils.isEmpty(taskuuid)) {
            JSONObject result = new JSONObject();
            result.put("pn", pn);
            result.put("taskid", taskid);
            result.put("taskuuid", taskuuid);
            result.put("os", os);
            return result.toJSONString();
        }

        return null;
    }

    public String getOs() {
        return os;
    }
}
