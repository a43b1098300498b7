/*
 * Write-only model for nearby facility counts. Callers fill the four strings through setters, and
 * Gson serializes the object using the annotated keys, for example {"traffic":"3","medical":"1"};
 * with Gson's defaults, a field left unset stays null and is omitted.
 */
package com.aldemex.fxj.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 周边配套数量，转成 JSON 交给 H5 的 setNearbyInfo。
 */
public class NearbyDataBean {

    //交通
    @SerializedName("traffic")
    private String traffic;
    //医疗
    @SerializedName("medical")
    private String medical;
    //教育
    @SerializedName("education")
    private String education;
    //商业
    @SerializedName("commerce")
    private String commerce;

    public void setTraffic(String traffic) {
        this.traffic = traffic;
    }

    public void setMedical(String medical) {
        this.medical = medical;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public void setCommerce(String commerce) {
        this.commerce = commerce;
    }
}
