/*
 * Builds request URLs by joining the fixed HOST with an action path.
 */
package com.aldemex.fxj.fxjlibrary.constant;

public class BaseHttpConstant {
    private static final String HOST = "https://host.example/api/";

    /***
     * 获取OSSconfig
     */
    public static final String ACTION_GET_OSS_CONFIG = "Misc/getSTSToken";


    public static final String getUrl(String action) {
        // Joined with no separator, so actions carry no leading slash.
        return HOST + action;
    }
}
