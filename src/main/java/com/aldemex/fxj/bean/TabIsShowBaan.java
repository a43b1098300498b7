/*
 * Holds four string values from a server response, each filled from the JSON key given in its
 * @SerializedName and read or written through plain getters and setters. It extends StateBase and
 * is Serializable. The values are kept as raw strings and are never parsed here.
 */
package com.aldemex.fxj.bean;

import com.google.gson.annotations.SerializedName;
import com.aldemex.fxj.fxjlibrary.model.StateBase;

import java.io.Serializable;

/**
 * 是否展示页面
 */

public class TabIsShowBaan extends StateBase implements Serializable {

    @SerializedName("xinf")
    private String xinf;
    @SerializedName("boyu")
    private String boyu;
    @SerializedName("chanban")
    private String chanban;
    @SerializedName("dzzc")
    private String dzzc;

    public String getXinf() {
        return xinf;
    }

    public void setXinf(String xinf) {
        this.xinf = xinf;
    }

    public String getBoyu() {
        return boyu;
    }

    public void setBoyu(String boyu) {
        this.boyu = boyu;
    }

    public String getChanban() {
        return chanban;
    }

    public void setChanban(String chanban) {
        this.chanban = chanban;
    }

    public String getDzzc() {
        return dzzc;
    }

    public void setDzzc(String dzzc) {
        this.dzzc = dzzc;
    }
}
