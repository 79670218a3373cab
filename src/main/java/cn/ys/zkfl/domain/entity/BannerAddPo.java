/*
 * Serializable wrapper for a banner response. It holds a dataMd5 fingerprint, a config JSON
 * object, the list of BannerADData entries, and an optional specialProcess name with its
 * specialData JSON. Fields have package access, so code in this package can bypass the accessors.
 */
package cn.ys.zkfl.domain.entity;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.List;

public class BannerAddPo  implements Serializable{

    /**
     * Package-private. Every field starts null until set.
     */
    String dataMd5;
    JSONObject config;
    List<BannerADData> data;//数据源
    //特殊的广告加载
    String specialProcess;
    JSONObject specialData;
    public JSONObject getConfig() {
        return config;
    }

    public void setConfig(JSONObject config) {
        this.config = config;
    }

    public List<BannerADData> getData() {
        return data;
    }

    public void setData(List<BannerADData> data) {
        this.data = data;
    }


    public String getDataMd5() {
        return dataMd5;
    }

    public void setDataMd5(String dataMd5) {
        this.dataMd5 = dataMd5;
    }
    public String getSpecialProcess() {
        return specialProcess;
    }

    public void setSpecialProcess(String specialProcess) {
        this.specialProcess = specialProcess;
    }

    public JSONObject getSpecialData() {
        return specialData;
    }

    public void setSpecialData(JSONObject specialData) {
        this.specialData = specialData;
    }


}
