/*
 * Gson model with two levels of nesting: data holds COGNITION and SOURCE, each a PathwayInfo with
 * one pathwayValue string. Any level can be null when its key is missing, so a chain such as
 * getData().getSOURCE().getPathwayValue() needs a null check at each step.
 */
package com.aldemex.fxj.bean;

import com.google.gson.annotations.SerializedName;
import com.aldemex.fxj.fxjlibrary.model.StateBase;

/**
 * 推荐渠道（sys/referrer/pathway 整个返回）：data 下 COGNITION 为认知渠道，SOURCE 为来源系统。
 */
public class PathwayBean extends StateBase {

    @SerializedName("data")
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        //认知渠道
        @SerializedName("COGNITION")
        private PathwayInfo COGNITION;
        //来源系统
        @SerializedName("SOURCE")
        private PathwayInfo SOURCE;

        public PathwayInfo getCOGNITION() {
            return COGNITION;
        }

        public PathwayInfo getSOURCE() {
            return SOURCE;
        }
    }

    public static class PathwayInfo {

        @SerializedName("pathwayValue")
        private String pathwayValue;

        public String getPathwayValue() {
            return pathwayValue;
        }
    }
}
