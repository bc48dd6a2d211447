/*
 * Holds one distributionship franchise offer as nine text fields, each with a plain getter and
 * setter. Nothing is validated or converted, so a cost of "50000" stays the string "50000". Any
 * field never set reads back as null.
 */
package com.miromex.franchise.models;

public class DistributionshipFranchiseModel {

    private String id;
    /**
     * Money amounts are kept as text, so a caller that sums or compares them must parse them first
     * and handle text that is not a number.
     */
    private String franchiseCost;
    private String processCharges;
    private String franchiseFee;
    private String marginMoney;
    /**
     * space is the field that sets this model apart from the dynamic one, which holds subsidy in
     * its place, and the static one, which holds timeline.
     */
    private String space;
    private String servicetype;
    /**
     * Free text with no fixed set of values enforced here.
     */
    private String type;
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

    public void setSpace(String space) {
        this.space = space;
    }

    public String getSpace() {
        return space;
    }

    public void setServicetype(String servicetype) {
        this.servicetype = servicetype;
    }

    public String getServicetype() {
        return servicetype;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getImage() {
        return image;
    }
}
