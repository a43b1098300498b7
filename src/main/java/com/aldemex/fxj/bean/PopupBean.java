/*
 * Carries one popup entry read by Gson: its image, title and click target, time window and status
 * strings, jump type and page details, and position, product and city codes. Only five fields
 * carry @SerializedName; under Gson's default naming the rest bind to JSON keys spelled exactly
 * like the field, such as producTypeCode. Every accessor reads or writes one field with no parsing
 * or checks, and some accessor names differ from their fields.
 */
package com.aldemex.fxj.bean;

import com.google.gson.annotations.SerializedName;
import com.aldemex.fxj.fxjlibrary.model.StateBase;

/**
 * Unlike LoginBean and MyInfoResultBean, this class does not itself declare Serializable.
 */
public class PopupBean extends StateBase {

    @SerializedName("appletOriginId")
    private String appletOriginId;
    /**
     * Unannotated fields take their JSON key from the field name, so renaming one changes which
     * key fills it.
     */
    private String cityId;
    private String cityName;
    private String deleteFlag;
    private String id;


    @SerializedName("frequency")
    private String frequency;
    /**
     * The field spelling producTypeCode doubles as the JSON key; the getter is getProductTypeCode
     * while the setter keeps the field's spelling, setProducTypeCode.
     */
    private String producTypeCode;
    /**
     * Start and end times are kept as raw strings; nothing here parses them or compares them with
     * the current time.
     */
    private String onEndTime;
    private String onStartTime;
    private String onStatus;
    private String pos;
    private String posProCityId;
    private String posProCode;
    private String posProCodeName;
    private String jumpType;
    private String jumpTypeName;
    private String jumpPageCity;
    private String jumpPageName;
    private String publishSystem;
    private String user;

    /**
     * popIcon, popName and jumpPageUrl are read into imgUrl, title and clickUrl, so the accessors
     * use the Java names, not the keys.
     */
    @SerializedName("popIcon")
    private String imgUrl;
    @SerializedName("popName")
    private String title;
    @SerializedName("jumpPageUrl")
    private String clickUrl;

    public String getJumpTypeName() {
        return jumpTypeName;
    }

    public void setJumpTypeName(String jumpTypeName) {
        this.jumpTypeName = jumpTypeName;
    }

    /**
     * getName returns posProCodeName, not title; the popup's display title comes from getTitle.
     */
    public String getName() {
        return posProCodeName;
    }

    public void setPosProCodeName(String posProCodeName) {
        this.posProCodeName = posProCodeName;
    }


    public String getProductTypeCode() {
        return producTypeCode;
    }

    public void setProducTypeCode(String producTypeCode) {
        this.producTypeCode = producTypeCode;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getDeleteFlag() {
        return deleteFlag;
    }

    public void setDeleteFlag(String deleteFlag) {
        this.deleteFlag = deleteFlag;
    }

    public String getFrequency() {
        return frequency;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getJumpPageCity() {
        return jumpPageCity;
    }

    public void setJumpPageCity(String jumpPageCity) {
        this.jumpPageCity = jumpPageCity;
    }

    public String getJumpPageName() {
        return jumpPageName;
    }

    public void setJumpPageName(String jumpPageName) {
        this.jumpPageName = jumpPageName;
    }

    /**
     * Returns the jumpPageUrl value; jumpType and jumpPageName are kept separately and nothing
     * here combines them.
     */
    public String getClickUrl() {
        return clickUrl;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public String getAppletOriginId() {
        return appletOriginId;
    }

    public void setAppletOriginId(String appletOriginId) {
        this.appletOriginId = appletOriginId;
    }


    public String getJumpType() {
        return jumpType;
    }

    public void setJumpType(String jumpType) {
        this.jumpType = jumpType;
    }


    public String getOnEndTime() {
        return onEndTime;
    }

    public void setOnEndTime(String onEndTime) {
        this.onEndTime = onEndTime;
    }

    public String getOnStartTime() {
        return onStartTime;
    }

    public void setOnStartTime(String onStartTime) {
        this.onStartTime = onStartTime;
    }

    public String getOnStatus() {
        return onStatus;
    }

    public void setOnStatus(String onStatus) {
        this.onStatus = onStatus;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPos() {
        return pos;
    }

    public void setPos(String pos) {
        this.pos = pos;
    }

    public String getPosProCityId() {
        return posProCityId;
    }

    public void setPosProCityId(String posProCityId) {
        this.posProCityId = posProCityId;
    }

    public String getPosProCode() {
        return posProCode;
    }

    public void setPosProCode(String posProCode) {
        this.posProCode = posProCode;
    }

    public String getPublishSystem() {
        return publishSystem;
    }

    public void setPublishSystem(String publishSystem) {
        this.publishSystem = publishSystem;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }


}
