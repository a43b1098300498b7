package com.aldemex.fxj.fxjlibrary.oss;

/**
 * 批量上传时每个文件完成（成功或失败）的回调
 */
public interface OssBatchUploadListener {
    /**
     * @param success     这个文件是否上传成功
     * @param totalCount  文件总数
     * @param uploadIndex 目前已成功的数量
     */
    void uploadSingleFileFinish(boolean success, int totalCount, int uploadIndex, String localPath, String ossKey);
}
