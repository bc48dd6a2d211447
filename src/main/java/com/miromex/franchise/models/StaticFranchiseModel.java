/*
 * Holds one static franchise offer as eight text fields, each with a plain getter and setter.
 * Unlike the dynamic and distributionship models, it has no type field. Values are stored exactly
 * as set, and unset fields read back as null.
 */
package com.miromex.franchise.models;

public class StaticFranchiseModel {

    private String id;
    /**
     * Amounts are strings, so "10000" and "10,000" are both accepted unchanged; any caller doing
     * math must parse them itself.
     */
    private String franchiseCost;
    private String processCharges;
    private String franchiseFee;
    private String marginMoney;
    /**
     * timeline stands where the other two models keep subsidy or space, and it is stored as text.
     */
    private String timeline;
    private String servicetype;
    private String image;

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setFranchiseCost(String franchiseCost) {
        this.franchiseCost = franchiseCost;
    }

    public String getFranchiseCost() {
        return franchiseCost;
    }

    public void setProcessCharges(String processCharges) {
        this.processCharges = processCharges;
    }

    public String getProcessCharges() {
        return processCharges;
    }

    public void setFranchiseFee(String franchiseFee) {
        this.franchiseFee = franchiseFee;
    }

    public String getFranchiseFee() {
        return franchiseFee;
    }

    public void setMarginMoney(String marginMoney) {
        this.marginMoney = marginMoney;
    }

    public String getMarginMoney() {
        return marginMoney;
    }

    public void setTimeline(String timeline) {
        this.timeline = timeline;
    }

    public String getTimeline() {
        return timeline;
    }

    public void setServicetype(String servicetype) {
        this.servicetype = servicetype;
    }

    public String getServicetype() {
        return servicetype;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getImage() {
        return image;
    }
}
