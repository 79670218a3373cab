package cn.ys.zkfl.domain.entity;

import com.alibaba.fastjson.JSON;

/**
 * 分享文案配置：title、description、picurl 用于分享卡片；以 JSON 字符串形式存在本地。
 */
public class ShareConfig {

    private long id;
    private String name;
    private String title;
    private String description;
    private String picurl;
    private String remarks;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPicurl() {
        return picurl;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String toJsonString() {
        // Every getter becomes a JSON key, so a getter added here is also stored.
        return JSON.toJSONString(this);
    }

    /**
     * 由 toJsonString 的结果还原
     */
    public static ShareConfig parseShareConfig(String json) {
        // Unknown keys are ignored and missing ones stay null or 0, so strings written before a
        // field was added still parse.
        return JSON.parseObject(json, ShareConfig.class);
    }
}
