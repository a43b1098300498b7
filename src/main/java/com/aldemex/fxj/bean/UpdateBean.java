/*
 * Gson parses the version-check response and puts the payload found under "data" into DataBean.
 * Version strings such as "3.2.1" stay text here; compared as whole strings, "3.10.0" would sort
 * before "3.9.0", so a version comparison has to work part by part.
 */
package com.aldemex.fxj.bean;

import com.google.gson.annotations.SerializedName;
import com.aldemex.fxj.fxjlibrary.model.StateBase;

/**
 * 版本更新（appVersion/upgradeVersion 整个返回）。
 */
public class UpdateBean extends StateBase {

    @SerializedName("data")
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * getData returns null when the response has no "data" key, so these fields may not be
     * reachable.
     */
    public static class DataBean {

        //最新版本号，如 "3.2.1"
        @SerializedName("version")
        private String version;
        //最低可用版本，低于它强制更新
        @SerializedName("lowestVersion")
        private String lowestVersion;
        //更新说明
        @SerializedName("desc")
        private String desc;
        //下载地址
        @SerializedName("downloadUrl")
        private String downloadUrl;

        public String getVersion() {
            return version;
        }

        public String getLowestVersion() {
            return lowestVersion;
        }

        public String getDesc() {
            return desc;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }
    }
}
