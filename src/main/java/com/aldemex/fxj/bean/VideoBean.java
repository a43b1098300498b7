/*
 * Implements Serializable so it can be passed as an Intent extra; both fields are Strings, which
 * serialize with no extra work.
 */
package com.aldemex.fxj.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * H5 播放视频参数，通过 Intent 传给 VideoAct。
 */
public class VideoBean implements Serializable {

    @SerializedName("videoUrl")
    private String videoUrl;
    //封面
    @SerializedName("coverUrl")
    private String coverUrl;

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getCoverUrl() {
        return coverUrl;
    }
}
