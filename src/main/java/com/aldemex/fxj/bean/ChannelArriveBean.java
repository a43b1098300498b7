/*
 * Carries one reply of eleven String fields, each bound by Gson to the JSON key in its
 * @SerializedName, with StateBase as parent and Java serialization available. The getters and
 * setters only pass values through, with no checks or conversion, so a key absent from the reply
 * leaves its field null.
 */
package com.aldemex.fxj.bean;

import com.google.gson.annotations.SerializedName;
import com.aldemex.fxj.fxjlibrary.model.StateBase;

import java.io.Serializable;

public class ChannelArriveBean extends StateBase implements Serializable {

    @SerializedName("cityName")
    private String cityName;
    @SerializedName("proName")
    private String proName;
    @SerializedName("code")
    private String code;
    @SerializedName("msg")
    private String msg;
    @SerializedName("proCode")
    private String proCode;
    @SerializedName("deviceNo")
    private String deviceNo;
    @SerializedName("signCode")
    private String signCode;
    /**
     * A count kept as text: a JSON number 3 is read into this String as "3", so callers must parse
     * it before comparing or adding.
     */
    @SerializedName("defaultSignCount")
    private String defaultSignCount;
    /**
     * The link is passed through as text; nothing here checks that it is well formed.
     */
    @SerializedName("fxjUrl")
    private String fxjUrl;
    @SerializedName("groupSignCode")
    private String groupSignCode;
    /**
     * Like the count, the stamp is stored as the received text, with no parsing or time zone
     * applied here.
     */
    @SerializedName("timeStamp")
    private String timeStamp;

    public String getGroupSignCode() {
        return groupSignCode;
    }

    public void setGroupSignCode(String groupSignCode) {
        this.groupSignCode = groupSignCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getProName() {
        return proName;
    }

    public void setProName(String proName) {
        this.proName = proName;
    }

    public String getSignCode() {
        return signCode;
    }

    public void setSignCode(String signCode) {
        this.signCode = signCode;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getProCode() {
        return proCode;
    }

    public void setProCode(String proCode) {
        this.proCode = proCode;
    }

    public String getDeviceNo() {
        return deviceNo;
    }

    public void setDeviceNo(String deviceNo) {
        this.deviceNo = deviceNo;
    }

    public String getDefaultSignCount() {
        return defaultSignCount;
    }

    public void setDefaultSignCount(String defaultSignCount) {
        this.defaultSignCount = defaultSignCount;
    }

    public String getFxjUrl() {
        return fxjUrl;
    }

    public void setFxjUrl(String fxjUrl) {
        this.fxjUrl = fxjUrl;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }
}
