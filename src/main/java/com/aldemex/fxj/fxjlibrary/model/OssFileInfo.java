/*
 * There are no setters and no constructor arguments, so these private fields can only be filled by
 * reflection, as Gson does.
 */
package com.aldemex.fxj.fxjlibrary.model;

/**
 * 一个待上传的文件：本地路径和OSS上的位置
 */
public class OssFileInfo {

    private String bucketName;
    private String ossKey;
    private String localPath;

    public String getBucketName() {
        return bucketName;
    }

    public String getOssKey() {
        return ossKey;
    }

    public String getLocalPath() {
        return localPath;
    }
}
