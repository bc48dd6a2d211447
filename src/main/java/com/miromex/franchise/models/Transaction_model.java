package com.miromex.franchise.models;

/**
 * One KYC record of the user, as getkyc returns it: the franchise taken, its type ("static" or
 * another) and its amounts.
 */
public class Transaction_model {

    private String id;
    private String servicetype;
    private String type;
    private String franchiseCost;
    private String processCharges;

    public String getId() {
        return id;
    }

    public String getServicetype() {
        return servicetype;
    }

    public String getType() {
        return type;
    }

    public String getFranchiseCost() {
        return franchiseCost;
    }

    public String getProcessCharges() {
        return processCharges;
    }
}
