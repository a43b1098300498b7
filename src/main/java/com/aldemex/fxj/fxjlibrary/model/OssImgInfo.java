/*
 * Describes one image stored in OSS by display url, object key, bucket name and a
 * modification-time string, and makes lists of these images sortable by that time, newest first.
 */
package com.aldemex.fxj.fxjlibrary.model;

import java.io.Serializable;

public class OssImgInfo implements Serializable, Comparable<OssImgInfo> {

    private String url;
    private String ossKey;
    private String bucketName;
    private String modifTime;

    @Override
    public int compareTo(OssImgInfo other) {
        // Compares the other object against this one, which reverses the natural order.
        // Fixed-width "yyyy-MM-dd HH:mm:ss" strings compare the same way as the times they hold,
        // so later images come first.
        return other.getModifTime().compareTo(getModifTime());
    }

    public OssImgInfo(String url, String ossKey, String bucketName, String modifTime) {
        this.url = url;
        this.ossKey = ossKey;
        this.bucketName = bucketName;
        this.modifTime = modifTime;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public String getOssKey() {
        return ossKey;
    }

    public void setOssKey(String ossKey) {
        this.ossKey = ossKey;
    }

    public String getBucketName() {
        return bucketName;
    }

    /**
     * A null time reads as "", the smallest string, so an undated image sorts after every dated
     * one.
     */
    public String getModifTime() {
        return modifTime == null ? "" : modifTime;
    }

    @Override
    public String toString() {
        return "OssImgInfo{" + "url='" + url + '\'' + ", ossKey='" + ossKey + '\'' + ", bucketName='" + bucketName + '\'' + '}';
    }
}
