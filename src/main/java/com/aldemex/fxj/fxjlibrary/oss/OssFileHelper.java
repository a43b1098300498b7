/*
 * Wraps an OssOperationManager in a lazily created singleton and offers synchronous OSS
 * operations: listing images through a filter, uploading one or many files, deleting an object and
 * building object token URLs. Credentials come through a static callback that sends an HTTP GET to
 * Misc/getSTSToken and parses the reply with Gson, so the manager can obtain a token whenever it
 * calls the callback. Two path helpers build object key folders of the form
 * bhouse/user/<folder>/<id>/.
 */
package com.aldemex.fxj.fxjlibrary.oss;

import android.util.Log;

import com.alibaba.sdk.android.oss.model.OSSObjectSummary;
import com.aldemex.fxj.fxjlibrary.constant.BaseHttpConstant;
import com.aldemex.fxj.fxjlibrary.http.GsonUtil;
import com.aldemex.fxj.fxjlibrary.http.HTTPClientUtil;
import com.aldemex.fxj.fxjlibrary.http.JsonResult;
import com.aldemex.fxj.fxjlibrary.model.OSSInfos;
import com.aldemex.fxj.fxjlibrary.model.OSSInfosModel;
import com.aldemex.fxj.fxjlibrary.model.OssFileInfo;
import com.aldemex.fxj.fxjlibrary.model.OssImgInfo;
import com.aldemex.fxj.fxjlibrary.util.TimeUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * OSS文件管理工具类
 */
public class OssFileHelper {

    private static OssFileHelper INSTANCE;

    private static final String SEPARATOR = File.separator;
    private static final String APP_STR = "bhouse";
    private static final String MODULE = "user";
    private static final String HEADER_IMG = "head_img";
    private static final String INFO_IMG = "info_img";

    /**
     * The field is static, so it is already assigned when the instance field below constructs the
     * manager with it.
     */
    private static GetOssConfigCallback callback = new GetOssConfigCallback() {
        @Override
        public OSSInfos initOssConfig() {
            return getOssInfo();
        }
    };

    private OssOperationManager ossOperationManager = new OssOperationManager(callback);

    private OssFileHelper() throws Exception {
    }

    /**
     * The method is synchronized so that two threads calling at the same time cannot each create
     * their own instance.
     */
    public static synchronized OssFileHelper getInstance() throws Exception {
        if (null == INSTANCE) {
            INSTANCE = new OssFileHelper();
        }

        return INSTANCE;
    }

    /**
     * ossOperationManager是否正在刷新OSS
     */
    public boolean isRefreshToken() {
        if (ossOperationManager == null) {
            return false;
        }

        return ossOperationManager.isRefreshToken();
    }

    /**
     * 请求ossToken
     */
    public static OSSInfos getOssInfo() {
        Log.d(TAG, "请求getOssConfig");
        HashMap<Object, Object> requstParams = new HashMap<>();
        JsonResult jsonString = HTTPClientUtil.getInstance().get(BaseHttpConstant.getUrl("Misc/getSTSToken"), requstParams);

        // When the reply parses to nothing or has no body, this returns null, and the manager's
        // callback receives that null.
        OSSInfosModel ossInfosModel = GsonUtil.buildGson().fromJson(jsonString.getJsonString(), OSSInfosModel.class);
        OSSInfos ossInfo = null;
        if (ossInfosModel != null && ossInfosModel.body != null) {
            ossInfo = ossInfosModel.body.info;
            Log.d(TAG, ("ossInfo.toString : " + ossInfo));
        }

        return ossInfo;
    }

    public static final String TAG = OssFileHelper.class.getSimpleName();

    /**
     * With mobileId "u1" and "/" as the separator this yields "bhouse/user/head_img/u1/". The
     * trailing separator lets callers append a file name directly.
     */
    public final String getOssRemoteUserHeadDir(String mobileId) {
        return APP_STR + SEPARATOR + MODULE + SEPARATOR + HEADER_IMG + SEPARATOR + mobileId + SEPARATOR;
    }

    public boolean isAvaliable() {
        if (ossOperationManager != null && ossOperationManager.isValiable()) {
            return true;
        }
        Log.d(TAG, "初始化OssOperationManager失败");
        return false;
    }


    public String getOssObjectTokenUrl(String bucketName, String ossKey) {
        return ossOperationManager.getOssObjectTokenUrl(bucketName, ossKey, 10L);
    }

    /**
     * @param bucketName    OSS 空间名称
     * @param ossListFilter 查询筛选器
     */
    public List<OssImgInfo> getSynchrOssImgsFromeKey(String bucketName, OssListFilter ossListFilter) {

        List<OssImgInfo> list = new ArrayList<>();

        AldemexOSSFileListCallback everyPageFilesCallback = ossOperationManager.getSynchrOssEveryFiles(bucketName, ossListFilter);
        // A missing result gives an empty list, but a result with no summaries gives null, so
        // callers see both outcomes.
        if (everyPageFilesCallback.getOssResult() == null) {
            return list;
        }

        List<OSSObjectSummary> ossObjects = everyPageFilesCallback.getOssResult().getObjectSummaries();
        if (ossObjects == null) {
            return null;
        }

        for (OSSObjectSummary ossObject : ossObjects) {
            System.out.println("ossObject.getLastModified():" + ossObject.getLastModified() + "-----" + TimeUtils.dateToStr(ossObject.getLastModified(), "yyyy-MM-dd HH:mm:ss"));
            // The "yyyy-MM-dd HH:mm:ss" format is what lets OssImgInfo's string comparison order
            // images by time.
            list.add(new OssImgInfo("OSS://" + ossObject.getKey(), ossObject.getKey(), bucketName, TimeUtils.dateToStr(ossObject.getLastModified(), "yyyy-MM-dd HH:mm:ss")));
        }

        return list;
    }

    /**
     * 同步批量上传建楼文件
     */
    public boolean uploadBuildingFilesToOss(List<OssFileInfo> filesInfOssList, OssBatchUploadListener listener) {
        // Uploads the files one after another and keeps going after a failure. The list must be
        // non-null, while the listener may be null.
        boolean isUploadFileSuccess = true;

        // 总文件数量
        int totalCount = filesInfOssList.size();
        // 已成功上传数量
        int uploadIndex = 0;

        for (OssFileInfo ossFileInfo : filesInfOssList) {
            boolean success = ossOperationManager.uploadSynchrFile(ossFileInfo.getBucketName(), ossFileInfo.getOssKey(), ossFileInfo.getLocalPath());

            if (success) {
                // uploadIndex counts only successes, so after a failure the listener is given the
                // same count again. With three files where the second fails, the calls are
                // (true,3,1), (false,3,1) and (true,3,2), and the method returns false.
                uploadIndex++;

                if (listener != null) {
                    listener.uploadSingleFileFinish(true, totalCount, uploadIndex, ossFileInfo.getLocalPath(), ossFileInfo.getOssKey());
                }
            } else {
                isUploadFileSuccess = false;
                if (listener != null) {
                    listener.uploadSingleFileFinish(false, totalCount, uploadIndex, ossFileInfo.getLocalPath(), ossFileInfo.getOssKey());
                }
            }
        }

        /**
         * 判断批量上传成功
         */
        if (totalCount != uploadIndex) {
            isUploadFileSuccess = false;
        }
        // An empty list makes no listener calls, leaves 0 == 0 and returns true.
        return isUploadFileSuccess;
    }

    /**
     * 同步上传楼盘文件
     *
     * @param ossFileInfo 文件信息
     * @return 是否上传成功
     */
    public boolean uploadBuildingFileToOss(OssFileInfo ossFileInfo) {
        return ossOperationManager.uploadSynchrFile(ossFileInfo.getBucketName(), ossFileInfo.getOssKey(), ossFileInfo.getLocalPath());
    }

    public boolean syncDeleteOssFile(String bucketName, String ossKey) {
        return ossOperationManager.deleteOssFileSynchrTask(bucketName, ossKey);
    }

    /**
     * Uses the same layout as the head-image folder but under info_img; for example, phone "u1"
     * gives "bhouse/user/info_img/u1/".
     */
    public String getImageRemoteImgDir(String phone) {
        StringBuilder ossKeyPath = new StringBuilder();
        ossKeyPath.append(APP_STR).append(SEPARATOR).append(MODULE).append(SEPARATOR).append(INFO_IMG).append(SEPARATOR).append(phone).append(SEPARATOR);
        return ossKeyPath.toString();
    }

}
