/*
 * Flat Gson model of one startup ad; every value has a getter and none can be changed after
 * parsing. The timing fields are longs, so a missing startDate or endDate becomes 0, and with an
 * endDate of 0 the display window has already ended for any later clock reading.
 */
package com.aldemex.fxj.bean;

import com.google.gson.annotations.SerializedName;
import com.aldemex.fxj.fxjlibrary.model.StateBase;

/**
 * 开机广告（startup/getStartupInfoByCityId 的 data），以 JSON 缓存在 SCREEN_ADVER_DATA 中。
 * onStatus 为 "2" 且当前时间在 startDate..endDate（毫秒）之间时展示。
 */
public class HomeStartupBean extends StateBase {

    //状态，"2" 启用
    @SerializedName("onStatus")
    private String onStatus;
    //开始时间（毫秒）
    @SerializedName("startDate")
    private long startDate;
    //结束时间（毫秒）
    @SerializedName("endDate")
    private long endDate;
    //广告名称
    @SerializedName("startupName")
    private String startupName;
    //跳转类型 "1" 广告详情 "2" 楼盘详情 "3" H5
    @SerializedName("jumpType")
    private String jumpType;
    //跳转的楼盘code或广告id
    @SerializedName("jumpPageName")
    private String jumpPageName;
    //楼盘类型
    @SerializedName("productTypeCode")
    private String productTypeCode;
    @SerializedName("cityId")
    private String cityId;
    //跳转地址
    @SerializedName("clickUrl")
    private String clickUrl;
    //各尺寸屏幕的广告图，按屏幕像素数由小到大
    @SerializedName("uploadImg1")
    private String uploadImg1;
    /**
     * uploadImg2 through uploadImg6 continue the ascending screen-size order that starts at
     * uploadImg1, so uploadImg6 is for the largest screens; any of them is null when its key is
     * missing.
     */
    @SerializedName("uploadImg2")
    private String uploadImg2;
    @SerializedName("uploadImg3")
    private String uploadImg3;
    @SerializedName("uploadImg4")
    private String uploadImg4;
    @SerializedName("uploadImg5")
    private String uploadImg5;
    @SerializedName("uploadImg6")
    private String uploadImg6;

    /**
     * Held as a String, so the enabled check compares text; Gson also reads a JSON number 2 into
     * "2".
     */
    public String getOnStatus() {
        return onStatus;
    }

    /**
     * 0 when the key is missing, since long fields default to 0.
     */
    public long getStartDate() {
        return startDate;
    }

    public long getEndDate() {
        return endDate;
    }

    public String getStartupName() {
        return startupName;
    }

    public String getJumpType() {
        return jumpType;
    }

    public String getJumpPageName() {
        return jumpPageName;
    }

    public String getProductTypeCode() {
        return productTypeCode;
    }

    public String getCityId() {
        return cityId;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public String getUploadImg1() {
        return uploadImg1;
    }

    public String getUploadImg2() {
        return uploadImg2;
    }

    public String getUploadImg3() {
        return uploadImg3;
    }

    public String getUploadImg4() {
        return uploadImg4;
    }

    public String getUploadImg5() {
        return uploadImg5;
    }

    public String getUploadImg6() {
        return uploadImg6;
    }
}
