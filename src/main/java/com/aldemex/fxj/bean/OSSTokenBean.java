/*
 * Gson model of an upload credential: the "data" object becomes BodyBean, which holds two
 * credential sets side by side. One set is accessKeyId, accessKeySecret, securityToken and domain;
 * the other is tmpSecretId, tmpSecretKey, sessionToken, region and startTime. tag is separate from
 * the response content and is attached after parsing through setTag.
 */
package com.aldemex.fxj.bean;

import com.google.gson.annotations.SerializedName;
import com.aldemex.fxj.fxjlibrary.model.StateBase;

/**
 * 图片上传凭证（cloud/base/upload/ossPolicy 整个返回）。凭证在 "data" 下，字段及方法名为 body。
 * yun 为 "tencent" 时走腾讯云 COS，否则走阿里云 OSS。tag 不来自返回内容，由 Presenter 从请求参数带回。
 */
public class OSSTokenBean extends StateBase {

    @SerializedName("data")
    private BodyBean body;
    private String tag;

    public BodyBean getBody() {
        return body;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * Read-only after parsing. Which getters matter depends on yun: "tencent" uses region and the
     * tmp* fields, and any other value uses domain and the access* fields.
     */
    public static class BodyBean {

        //云厂商
        @SerializedName("yun")
        private String yun;
        //上传目录
        @SerializedName("dir")
        private String dir;
        //访问域名，上传后的地址为 host + "/" + 文件路径
        @SerializedName("host")
        private String host;
        @SerializedName("bucket")
        private String bucket;
        //COS 地域
        @SerializedName("region")
        private String region;
        //OSS endpoint
        @SerializedName("domain")
        private String domain;
        //OSS 临时凭证
        @SerializedName("accessKeyId")
        private String accessKeyId;
        @SerializedName("accessKeySecret")
        private String accessKeySecret;
        @SerializedName("securityToken")
        private String securityToken;
        //COS 临时凭证
        @SerializedName("tmpSecretId")
        private String tmpSecretId;
        @SerializedName("tmpSecretKey")
        private String tmpSecretKey;
        @SerializedName("sessionToken")
        private String sessionToken;
        //COS 凭证生效时间（秒）
        @SerializedName("startTime")
        private long startTime;

        /**
         * Compare with "tencent" using equals; null or any other value falls to the OSS path.
         */
        public String getYun() {
            return yun;
        }

        public String getDir() {
            return dir;
        }

        public String getHost() {
            return host;
        }

        public String getBucket() {
            return bucket;
        }

        public String getRegion() {
            return region;
        }

        public String getDomain() {
            return domain;
        }

        public String getAccessKeyId() {
            return accessKeyId;
        }

        public String getAccessKeySecret() {
            return accessKeySecret;
        }

        public String getSecurityToken() {
            return securityToken;
        }

        public String getTmpSecretId() {
            return tmpSecretId;
        }

        public String getTmpSecretKey() {
            return tmpSecretKey;
        }

        public String getSessionToken() {
            return sessionToken;
        }

        /**
         * In seconds, so multiply by 1000 before comparing with a millisecond clock; for example,
         * 5 becomes 5000. It is 0 when the key is absent.
         */
        public long getStartTime() {
            return startTime;
        }
    }
}
