/*
 * Gson model for the provinces and their cities. The province list is read from "body" and each
 * province's cities from "subList". toString on both levels returns the name, so a picker can list
 * the objects directly.
 */
package com.aldemex.fxj.bean;

import com.google.gson.annotations.SerializedName;
import com.aldemex.fxj.fxjlibrary.model.StateBase;

import java.util.List;

/**
 * 银行卡开户省市列表（Misc/citys 的 data）。省份列表在 "body" 下，每个省份的城市在 "subList" 下。
 * 整个对象以 JSON 缓存在 BANKCARD_CITY 中。
 */
public class BankcardCityBean extends StateBase {

    @SerializedName("body")
    private List<BodyBean> body;

    public List<BodyBean> getBody() {
        return body;
    }

    /**
     * 省份。toString 返回名称，供省市选择器显示。
     */
    public static class BodyBean {

        //省份id
        @SerializedName("id")
        private String id;
        //省份名称
        @SerializedName("name")
        private String name;
        //下属城市
        @SerializedName("subList")
        private List<SubListBean> subList;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public List<SubListBean> getSubList() {
            return subList;
        }

        @Override
        public String toString() {
            // A province with no name returns null here.
            return name;
        }

        /**
         * 城市。toString 返回名称，供省市选择器显示。
         */
        public static class SubListBean {

            //城市id
            @SerializedName("id")
            private String id;
            //城市名称
            @SerializedName("name")
            private String name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            @Override
            public String toString() {
                return name;
            }
        }
    }
}
