package com.aldemex.fxj.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 选择的城市，转成 JSON 交给 H5 的 finishFromCityList。
 */
public class SimpleCityBean {

    //城市编码
    @SerializedName("id")
    private String id;
    //城市名称
    @SerializedName("name")
    private String name;

    public SimpleCityBean(String id, String name) {
        this.id = id;
        this.name = name;
    }
}
