/*
 * The config is returned directly, so any fetch it needs runs on the caller's thread before the
 * method returns.
 */
package com.aldemex.fxj.fxjlibrary.oss;

import com.aldemex.fxj.fxjlibrary.model.OSSInfos;

/**
 * OssOperationManager需要（刷新）凭证时调用，同步返回OSS配置，取不到时返回null
 */
public interface GetOssConfigCallback {
    OSSInfos initOssConfig();
}
