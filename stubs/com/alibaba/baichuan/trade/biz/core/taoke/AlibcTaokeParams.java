/*
 * Stand-in for com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams from the Alibaba
 * Baichuan trade SDK, which no registry serves. It is not the real SDK: it holds the rebate
 * (taoke) ids the app attaches to a Taobao page, which AlibcTrade records.
 */
package com.alibaba.baichuan.trade.biz.core.taoke;

import java.util.Map;

public class AlibcTaokeParams {

    private String pid;
    private String adzoneid;
    private final String subPid;
    public Map<String, String> extraParams;

    public AlibcTaokeParams(String pid, String adzoneid, String subPid) {
        this.pid = pid;
        this.adzoneid = adzoneid;
        this.subPid = subPid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setAdzoneid(String adzoneid) {
        this.adzoneid = adzoneid;
    }

    public String getPid() {
        return pid;
    }

    public String getAdzoneid() {
        return adzoneid;
    }
}
