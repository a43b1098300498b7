/*
 * Holds parameter key names, storage key names, a download link used for sharing, a search history
 * cap of six, and image resize suffixes for URLs.
 */
package com.aldemex.fxj.constant;

public class ServerConstants {

    /**
     * 搜索 历史记录 最多记录6条
     */
    public final static int HISTORY_MAXSIZE = 6;
    /**
     * 客户详情 备注参数
     */
    public static final String Key_FormatType = "FormatType";
    public static final String Key_Id = "Id";
    /**
     * 客户详情 备注参数
     */
    public static final String Key_AgentId = "AgentId";
    /**
     * 非认筹客户详情 备注参数
     */
    public static final String Key_CityId = "CityId";
    public static final String Key_ItemName = "ItemName";
    public static final String Key_CityName = "CityName";
    //非认筹客户详情 备注参数 是否是跨城带看
    public static final String IS_CROSS_CITY = "isCrossCity";
    /**
     * 应用下载地址，分享所用
     */
    public static final String APP_DOWNLOAD_URL = "http://a.app.qq.com/o/simple.jsp?pkgname=com.aldemex.fxj";

    /**
     * 图片压缩后缀值
     */
    public static final String IMG_COMPRESS_10 = "?x-oss-process=image/resize,w_200,h_200/quality,q_20/format,jpg";
    /**
     * Each suffix starts with '?', so it forms the whole query of the image URL it is appended to.
     * The number in each name matches the quality: IMG_COMPRESS_50 resizes to width 600 at quality
     * 50, and IMG_COMPRESS_10 also fixes the height at 200.
     */
    public static final String IMG_COMPRESS_50 = "?x-oss-process=image/resize,w_600/quality,q_50/format,jpg";
    public static final String IMG_COMPRESS_80 = "?x-oss-process=image/resize,w_900/quality,q_80/format,jpg";

    /**
     * 浏览量和推荐次数保存在SP中的对应键值
     */
    public final static String RECOMMEND_TIMES = "recommendTimes";
    public final static String VIEW_TIMES = "viewTimes";
    /**
     * 用于标记本次进入楼盘列表是由主页banner点击弹窗进入的
     */
    public static final String SOURCE_OF_BUILDINGLIST_FROM_HOMEPAGE = "SOURCE_OF_BUILDINGLIST_FROM_HOMEPAGE";
}
