/*
 * Holds an account balance reply that Gson fills from the JSON keys named in each @SerializedName,
 * on top of whatever StateBase carries, and it can also go through Java serialization. Every value
 * stays a String, amounts included, so callers parse it before doing any arithmetic.
 */
package com.aldemex.fxj.bean;

import com.google.gson.annotations.SerializedName;
import com.aldemex.fxj.fxjlibrary.model.StateBase;

import java.io.Serializable;

public class AccountBalanceBean extends StateBase implements Serializable {

    /**
     * Amounts are kept as text just as they were sent, so "100.50" stays "100.50"; a JSON number
     * arrives as its text, and a missing key leaves the field null.
     */
    @SerializedName("balance")
    private String balance;
    @SerializedName("referralId")
    private String referralId;
    @SerializedName("referralType")
    private String referralType;
    @SerializedName("remark")
    private String remark;
    @SerializedName("usableBalance")
    private String usableBalance;

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getReferralId() {
        return referralId;
    }

    public void setReferralId(String referralId) {
        this.referralId = referralId;
    }

    public String getReferralType() {
        return referralType;
    }

    public void setReferralType(String referralType) {
        this.referralType = referralType;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getUsableBalance() {
        return usableBalance;
    }

    public void setUsableBalance(String usableBalance) {
        this.usableBalance = usableBalance;
    }
}
