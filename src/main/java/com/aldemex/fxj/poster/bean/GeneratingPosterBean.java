/*
 * Gson model for the poster category response: a list of categories, each with a type code and its
 * poster templates. PostersBean is shared with PosterListBean, and it is Serializable so a single
 * template can travel as an Intent extra.
 */
package com.aldemex.fxj.poster.bean;

import com.google.gson.annotations.SerializedName;
import com.aldemex.fxj.fxjlibrary.model.StateBase;

import java.io.Serializable;
import java.util.List;

/**
 * 海报分类（poster/classifyList 的 data），分类列表在 "body" 下。
 */
public class GeneratingPosterBean extends StateBase {

    /**
     * Null when the JSON has no body key, since Gson leaves unmatched fields at their defaults.
     */
    @SerializedName("body")
    private List<BodyBean> body;

    public List<BodyBean> getBody() {
        return body;
    }

    /**
     * Static nested, so Gson can build it without an enclosing instance; the same applies to
     * PostersBean inside it.
     */
    public static class BodyBean {

        //"1" 楼盘海报 "2" 微信早晚安
        @SerializedName("type")
        private String type;
        @SerializedName("posters")
        private List<PostersBean> posters;

        public String getType() {
            return type;
        }

        public List<PostersBean> getPosters() {
            return posters;
        }

        /**
         * 一张海报模板，通过 Intent 在海报页面间传递。
         */
        public static class PostersBean implements Serializable {

            //名称
            @SerializedName("name")
            private String name;
            //海报图
            @SerializedName("url")
            private String url;
            //楼盘海报的底图
            @SerializedName("baseUrl")
            private String baseUrl;
            //楼盘海报模板编号
            @SerializedName("templateNo")
            private String templateNo;
            //转发次数
            @SerializedName("shareCount")
            private int shareCount;

            public String getName() {
                return name;
            }

            public String getUrl() {
                return url;
            }

            public String getBaseUrl() {
                return baseUrl;
            }

            public String getTemplateNo() {
                return templateNo;
            }

            public int getShareCount() {
                return shareCount;
            }
        }
    }
}
