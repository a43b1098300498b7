/*
 * Groups small shared constants: a page size of 10, two string keys, and the integer codes 1 and 2
 * for the two share targets.
 */
package com.aldemex.fxj.constant;

public class MetadataConstant {

    public static final int PAGE_SIZE = 10;

    public static final String HOST_TEMP = "host_temp";


    /**
     * 分享内容
     */
    public static class ShareContent {
        //微信朋友
        public static int SHARE_FRIEND = 1;
        // 微信朋友圈
        public static int SHARE_WECHAT_CENTER = 2 ;

    }


    /**
     * 用户行为记录
     */
    public static final String CUSTOMER_PROGRESS = "customer_progress";
}
