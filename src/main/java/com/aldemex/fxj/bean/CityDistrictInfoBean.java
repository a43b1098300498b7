package com.aldemex.fxj.bean;

import com.google.gson.annotations.SerializedName;
import com.aldemex.fxj.fxjlibrary.model.StateBase;

/**
 * 城市区县信息（sys/list/county 整个返回）。当前页面只接收不读取内容；区县项供区县选择使用。
 */
public class CityDistrictInfoBean extends StateBase {

    public static class CityAreaDistrictInfo {

        //区县id
        @SerializedName("id")
        private String id;
        //区县名称
        @SerializedName("name")
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
