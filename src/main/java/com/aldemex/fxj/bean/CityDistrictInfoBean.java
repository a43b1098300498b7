/*
 * Gson model for the district list of a city; toItemBean turns a district into a filter item.
 */
package com.aldemex.fxj.bean;

import com.google.gson.annotations.SerializedName;
import com.aldemex.fxj.fxjlibrary.model.StateBase;

import java.util.List;

/**
 * 城市区县信息（sys/list/county 整个返回，区县列表在 data 里）。楼盘页用区县项做区域筛选。
 */
public class CityDistrictInfoBean extends StateBase {

    /**
     * Read from the JSON key "data" but exposed as getBody().
     */
    @SerializedName("data")
    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {

        @SerializedName("districtInfoList")
        private List<CityAreaDistrictInfo> districtInfoList;

        public List<CityAreaDistrictInfo> getDistrictInfoList() {
            return districtInfoList;
        }
    }

    public static class CityAreaDistrictInfo {

        //区县id
        @SerializedName("id")
        private String id;
        //区县名称
        @SerializedName("name")
        private String name;
        //区县楼盘数
        @SerializedName("itemCounts")
        private String itemCounts;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getItemCounts() {
            return itemCounts;
        }

        /**
         * Passes the name first and the id second.
         */
        public ItemBean toItemBean() {
            return new ItemBean(name, id);
        }
    }
}
