/*
 * Gson model for a city looked up by name, with its code, name and id as strings.
 */
package com.aldemex.fxj.bean;

import com.google.gson.annotations.SerializedName;
import com.aldemex.fxj.fxjlibrary.model.StateBase;

/**
 * 根据城市名称查询到的城市（sys/city/detail 的 data）。
 */
public class CityIdBean extends StateBase {

    //城市编码
    @SerializedName("cityCode")
    private String cityCode;
    //城市名称
    @SerializedName("cityName")
    private String cityName;
    //城市id
    @SerializedName("cityId")
    private String cityId;

    public String getCityCode() {
        return cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCityId() {
        return cityId;
    }
}
