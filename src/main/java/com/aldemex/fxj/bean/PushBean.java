/*
 * Push payload model with two groups of fields in one class: an older flat set and a newer set
 * parsed by Gson from a JSON string. The older set has setters as well as getters, so it can be
 * filled by hand from key-value extras; the newer set has only getters and is filled only by Gson.
 * Fields from the group a message does not use stay null. agentId, cityName and desc have setters
 * but no getters, so nothing in this class reads them back.
 */
package com.aldemex.fxj.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 极光推送携带的数据。新版推送用 Gson 从 otherMsg 解析，字段名即 JSON 的 key。
 */
public class PushBean {

    //通知内容
    @SerializedName("msg")
    private String msg;
    /**
     * 以下为旧版推送（extras 平铺）的字段，city_id 等下划线字段为即时配使用
     */
    @SerializedName("at")
    private String at;
    @SerializedName("url")
    private String url;
    @SerializedName("module")
    private String module;
    @SerializedName("agentId")
    private String agentId;
    @SerializedName("agentType")
    private String agentType;
    @SerializedName("itemId")
    private String itemId;
    /**
     * cityId and city_id are separate fields bound to different keys, so a payload with only
     * "city_id" leaves cityId null, and the reverse; read the one your push type sends.
     */
    @SerializedName("cityId")
    private String cityId;
    @SerializedName("cityName")
    private String cityName;
    @SerializedName("itemType")
    private String itemType;
    @SerializedName("desc")
    private String desc;
    @SerializedName("clueId")
    private String clueId;
    @SerializedName("clueType")
    private String clueType;
    @SerializedName("tradeType")
    private String tradeType;
    /**
     * These snake_case fields sit beside cityId, cityName, itemId and itemType under underscore
     * keys. Gson matches keys exactly, so each pair is filled independently and never copied
     * across.
     */
    @SerializedName("city_id")
    private String city_id;
    @SerializedName("city_name")
    private String city_name;
    @SerializedName("item_id")
    private String item_id;
    @SerializedName("item_type")
    private String item_type;
    @SerializedName("postType")
    private String postType;
    /**
     * 以下为新版推送（openAddr.otherMsg）的字段
     */
    @SerializedName("type")
    private String type;
    /**
     * All the new-style fields are Strings even when they carry ids; Gson reads a numeric JSON
     * value as its text, for example 42 becomes "42".
     */
    @SerializedName("custId")
    private String custId;
    @SerializedName("recommendId")
    private String recommendId;
    @SerializedName("proCode")
    private String proCode;
    @SerializedName("titleLog")
    private String titleLog;
    @SerializedName("cusIntentionLogId")
    private String cusIntentionLogId;
    @SerializedName("proName")
    private String proName;
    @SerializedName("hiddenReportId")
    private String hiddenReportId;
    /**
     * A String flag, so checks compare text; Gson turns a JSON true into "true".
     */
    @SerializedName("isBankCardCertification")
    private String isBankCardCertification;
    @SerializedName("name")
    private String name;
    @SerializedName("productTypeCode")
    private String productTypeCode;
    @SerializedName("title")
    private String title;
    @SerializedName("context")
    private String context;
    /**
     * Kept as plain text with no date parsing here, so any date handling is left to the caller.
     */
    @SerializedName("createDate")
    private String createDate;
    @SerializedName("mobile")
    private String mobile;
    @SerializedName("cityCode")
    private String cityCode;

    public String getMsg() {
        return msg;
    }

    /**
     * Lets an old-style payload supply the message by hand, since Gson fills fields only when it
     * parses a JSON object.
     */
    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getAt() {
        return at;
    }

    public void setAt(String at) {
        this.at = at;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    /**
     * There is no matching getter, so a value set here leaves this object only through
     * serialization.
     */
    public void setAgentId(String agentId) {
        this.agentId = agentId;
    }

    public String getAgentType() {
        return agentType;
    }

    public void setAgentType(String agentType) {
        this.agentType = agentType;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getItemType() {
        return itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getClueId() {
        return clueId;
    }

    public void setClueId(String clueId) {
        this.clueId = clueId;
    }

    public String getClueType() {
        return clueType;
    }

    public void setClueType(String clueType) {
        this.clueType = clueType;
    }

    public String getTradeType() {
        return tradeType;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getItem_id() {
        return item_id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public String getItem_type() {
        return item_type;
    }

    public void setItem_type(String item_type) {
        this.item_type = item_type;
    }

    public String getPostType() {
        return postType;
    }

    public void setPostType(String postType) {
        this.postType = postType;
    }

    /**
     * Has no setter, so it is null for any payload that was filled by hand rather than parsed by
     * Gson.
     */
    public String getType() {
        return type;
    }

    public String getCustId() {
        return custId;
    }

    public String getRecommendId() {
        return recommendId;
    }

    public String getProCode() {
        return proCode;
    }

    public String getTitleLog() {
        return titleLog;
    }

    public String getCusIntentionLogId() {
        return cusIntentionLogId;
    }

    public String getProName() {
        return proName;
    }

    public String getHiddenReportId() {
        return hiddenReportId;
    }

    public String getIsBankCardCertification() {
        return isBankCardCertification;
    }

    public String getName() {
        return name;
    }

    public String getProductTypeCode() {
        return productTypeCode;
    }

    public String getTitle() {
        return title;
    }

    public String getContext() {
        return context;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getMobile() {
        return mobile;
    }

    public String getCityCode() {
        return cityCode;
    }
}
