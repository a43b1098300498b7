/*
 * Holds the temporary OSS credentials and bucket details that Gson parses from the config response
 * and that a GetOssConfigCallback returns. Keys such as "OSSBucketName" begin with uppercase
 * letters, and @SerializedName matches them exactly. expiration stays a String, so any expiry
 * check has to parse it first. Only getters exist, so the values come from parsing.
 */
package com.aldemex.fxj.fxjlibrary.model;

import com.google.gson.annotations.SerializedName;

/**
 * OSS临时授权（STS）信息
 */
public class OSSInfos {

    @SerializedName("accessKeyId")
    private String accessKeyId;
    @SerializedName("accessKeySecret")
    private String accessKeySecret;
    @SerializedName("securityToken")
    private String securityToken;
    /**
     * 过期时间
     */
    @SerializedName("expiration")
    private String expiration;
    @SerializedName("OSSBucketName")
    private String OSSBucketName;
    @SerializedName("OSSBucketURL")
    private String OSSBucketURL;

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public String getExpiration() {
        return expiration;
    }

    public String getOSSBucketName() {
        return OSSBucketName;
    }

    public String getOSSBucketURL() {
        return OSSBucketURL;
    }

    /**
     * The secret and the token are left out, so this can be logged.
     */
    @Override
    public String toString() {
        // Built by concatenation, so a null field appears as the word null instead of throwing.
        return "OSSInfos{accessKeyId='" + accessKeyId + "', expiration='" + expiration
                + "', OSSBucketName='" + OSSBucketName + "', OSSBucketURL='" + OSSBucketURL + "'}";
    }
}
