/*
 * Gson model of tag groups under the "body" key. Each FeatureList has a group name and a list of
 * FeatureSubList entries. Those entries expose no getters, so toItemBean, which turns one into the
 * ItemBean used for filter choices, is the only way to read them.
 */
package com.aldemex.fxj.bean;

import com.google.gson.annotations.SerializedName;
import com.aldemex.fxj.fxjlibrary.model.StateBase;

import java.util.List;

/**
 * 楼盘标签分组（Item/GetSellPointList），在 body 里；楼盘页只取"特色"分组。
 */
public class ProjectFeatureBean extends StateBase {

    @SerializedName("body")
    private List<FeatureList> body;

    public List<FeatureList> getBody() {
        return body;
    }

    public static class FeatureList {
        //分组名称
        @SerializedName("TagName")
        private String tagName;
        @SerializedName("SubList")
        private List<FeatureSubList> subList;

        public String getTagName() {
            return tagName;
        }

        public List<FeatureSubList> getSubList() {
            return subList;
        }
    }

    public static class FeatureSubList {
        //标签id
        @SerializedName("Id")
        private String id;
        //标签名称
        @SerializedName("Name")
        private String name;

        /**
         * Passes name first and id second, matching the ItemBean constructor; swapping them would
         * show the id as the label.
         */
        public ItemBean toItemBean() {
            return new ItemBean(name, id);
        }
    }
}
