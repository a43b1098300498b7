/*
 * Parsing happens in two stages. Gson reads the response into DataBean, where shareJson stays a
 * raw string, and that string is then parsed separately into ShareJsonData to get pic. No field
 * links ShareJsonData to DataBean.
 */
package com.aldemex.fxj.bean;

import com.google.gson.annotations.SerializedName;
import com.aldemex.fxj.fxjlibrary.model.StateBase;

/**
 * 楼盘详情（product/detail/{proCode} 整个返回），只读取分享配置。
 */
public class ObtainShareImageBean extends StateBase {

    @SerializedName("data")
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        //分享配置，JSON 字符串，如 {"pic":"http://a.png"}
        @SerializedName("shareJson")
        private String shareJson;

        public String getShareJson() {
            return shareJson;
        }
    }

    /**
     * shareJson 解析后的内容。
     */
    public static class ShareJsonData {

        //分享图片
        @SerializedName("pic")
        private String pic;

        public String getPic() {
            return pic;
        }
    }
}
