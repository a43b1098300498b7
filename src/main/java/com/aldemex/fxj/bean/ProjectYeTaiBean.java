/*
 * Gson model of a list under "body" whose entries expose only toItemBean, which wraps each name
 * and id in a new ItemBean; body is null when the key is missing.
 */
package com.aldemex.fxj.bean;

import com.google.gson.annotations.SerializedName;
import com.aldemex.fxj.fxjlibrary.model.StateBase;

import java.util.List;

/**
 * 城市的业态列表（City/GetFormatTypeList），在 body 里。
 */
public class ProjectYeTaiBean extends StateBase {

    @SerializedName("body")
    private List<YeTaiListItem> body;

    public List<YeTaiListItem> getBody() {
        return body;
    }

    public static class YeTaiListItem {
        //业态id
        @SerializedName("Id")
        private String id;
        //业态名称
        @SerializedName("Name")
        private String name;

        public ItemBean toItemBean() {
            return new ItemBean(name, id);
        }
    }
}
