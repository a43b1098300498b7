/*
 * Static settings for the storage directory, the preferences file name and the Alibaba OSS client,
 * with debug state taken from Cfg.isDebug.
 */
package com.aldemex.fxj.fxjlibrary.base;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.aldemex.fxj.fxjlibrary.constant.Cfg;

import java.io.File;

public class BaseConfig {

    //存在sd卡的跟目录
    private static final String ROOT_DIR_NAME ="aldemex";

    private static final String APP_NAME="com.aldemex.fxj";
    /**
     * With "/" as separator this gives "/aldemex/com.aldemex.fxj".
     */
    public static final String APP_DIR_PATH=File.separator+ROOT_DIR_NAME+ File.separator+APP_NAME;
    public static final  long  OSS_IMG_URL_EXPIRY=10;//oss图片链接过期时间

    public static final String SHARE_PREFS_NAME = "sharehouse_sharepref_name";
    public static boolean isDebug() {
        return Cfg.isDebug;
    }

    /**
     * Builds a new ClientConfiguration on each call. 15*1000 ms gives 15 seconds for both the
     * connection and socket timeouts, and OSS SDK logging is enabled only when Cfg.isDebug is
     * true.
     */
    public static ClientConfiguration getOssClientConfiguration() {
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15*1000); // 连接超时15秒
        conf.setSocketTimeout(15*1000); // socket超时15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数5个
        conf.setMaxErrorRetry(1); // 失败后最大重试次数1次
        if (Cfg.isDebug)
            OSSLog.enableLog();
        return conf;
    }
}
