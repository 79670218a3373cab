/*
 * Pairs a campaign id string with an average-commission value typed as Object, so any value can be
 * held and callers must cast or convert it themselves. Both fields stay settable after either
 * constructor.
 */
package cn.ys.zkfl.domain.entity;

/**
 * avgCommission:平均佣金
 * campaignId:计划id
 */
public class OrientationPlan {
    private String campaignId;
    private Object avgCommissionToString;

    public OrientationPlan() {
    }

    public OrientationPlan(String campaignId, Object avgCommissionToString) {
        this.campaignId = campaignId;
        this.avgCommissionToString = avgCommissionToString;
    }

    public String getCampaignId() {
        return campaignId;
    }

    public Object getAvgCommissionToString() {
        return avgCommissionToString;
    }

    public void setCampaignId(String campaignId) {
        this.campaignId = campaignId;
    }

    public void setAvgCommissionToString(Object avgCommissionToString) {
        this.avgCommissionToString = avgCommissionToString;
    }
}
