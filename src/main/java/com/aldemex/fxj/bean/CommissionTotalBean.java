/*
 * Holds a commission summary that Gson fills from four JSON keys, with StateBase as parent and
 * Java serialization available. The three counts and the money sum are all Strings, so a JSON
 * number 5 arrives as "5" and must be parsed before any math; missing keys leave null.
 */
package com.aldemex.fxj.bean;

import com.google.gson.annotations.SerializedName;
import com.aldemex.fxj.fxjlibrary.model.StateBase;

import java.io.Serializable;

public class CommissionTotalBean extends StateBase implements Serializable {

    @SerializedName("grantNum")
    private String grantNum;
    @SerializedName("invalidNum")
    private String invalidNum;
    @SerializedName("moneySumStr")
    private String moneySumStr;
    @SerializedName("readyNum")
    private String readyNum;

    public String getGrantNum() {
        return grantNum;
    }

    public void setGrantNum(String grantNum) {
        this.grantNum = grantNum;
    }

    public String getInvalidNum() {
        return invalidNum;
    }

    public void setInvalidNum(String invalidNum) {
        this.invalidNum = invalidNum;
    }

    public String getMoneySumStr() {
        return moneySumStr;
    }

    public void setMoneySumStr(String moneySumStr) {
        this.moneySumStr = moneySumStr;
    }

    public String getReadyNum() {
        return readyNum;
    }

    public void setReadyNum(String readyNum) {
        this.readyNum = readyNum;
    }
}
