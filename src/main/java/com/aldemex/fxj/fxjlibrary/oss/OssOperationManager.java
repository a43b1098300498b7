/*
 * Wraps the Alibaba Cloud OSS Android SDK in blocking calls that list, download, upload and delete
 * objects and build presigned URLs. Every operation gets its client from getSynchrEnableOssClient,
 * which lazily builds one static OSS client shared by all instances. That client uses a federation
 * credential provider whose token requests are handed to the GetOssConfigCallback given to the
 * constructor, and the fetched credentials are also stored in BaseAppData. Failures are printed
 * and returned as false, null or a list result carrying the exception, never thrown. Listing pages
 * are tracked in the OssListFilter the caller passes in.
 */
package com.aldemex.fxj.fxjlibrary.oss;

import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.common.utils.BinaryUtil;
import com.alibaba.sdk.android.oss.model.DeleteObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.alibaba.sdk.android.oss.model.ListObjectsRequest;
import com.alibaba.sdk.android.oss.model.ListObjectsResult;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.aldemex.fxj.fxjlibrary.base.BaseAppData;
import com.aldemex.fxj.fxjlibrary.base.BaseApplication;
import com.aldemex.fxj.fxjlibrary.base.BaseConfig;
import com.aldemex.fxj.fxjlibrary.model.OSSInfos;
import com.aldemex.fxj.fxjlibrary.util.FileIOUtils;
import com.aldemex.fxj.fxjlibrary.util.LogUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * 阿里云对象存储管理
 */

public class OssOperationManager {

    public static final String TAG = OssOperationManager.class.getSimpleName();

    /**
     * Static, so whichever instance first builds the client fixes its credential provider, and
     * therefore its callback, for every later instance.
     */
    private static OSS oss;
    /**
     * Built once per instance on first use and kept, so the SDK asks the same provider object for
     * every token refresh.
     */
    private OSSCredentialProvider credentialProvider;
    /**
     * Volatile so another thread polling isRefreshToken sees the flag while the token callback is
     * running.
     */
    private volatile boolean isRefreshToken = false;

    private GetOssConfigCallback callback;


    /**
     * 构造函数
     *
     * @param callback 需要提供信息
     * @throws Exception 没有抛出
     */
    public OssOperationManager(GetOssConfigCallback callback) throws Exception {
        // Only stores the callback; no client or credentials are created until the first operation
        // needs them.
        this.callback = callback;
    }

    /**
     * 是否正在刷新Token
     */
    public boolean isRefreshToken() {
        return isRefreshToken;
    }

    /**
     * 是否已经初始化
     */
    public boolean isValiable() {
        // Checks the static client, so it is true once any instance has built it.
        return oss != null;
    }


    /**
     * 初始化AliOSS入口
     *
     * @return OSSClient
     * @throws Exception 没有抛出
     */
    public synchronized OSS getSynchrEnableOssClient() throws Exception {
        // The class lock is what guards the static field; the instance lock alone would let two
        // managers each build a client. The bucket URL is read from BaseAppData only here, so
        // later values stored by the token provider do not rebuild the client.
        synchronized (OssOperationManager.class) {
            if (oss == null) {
                OSSCredentialProvider provider = getCredentialProvider();
                oss = new OSSClient(BaseApplication.getInstance(), BaseAppData.getInstance().getOssBucketUrl(), provider, BaseConfig.getOssClientConfiguration());
            }
            return oss;
        }
    }




    /**
     * 同步执行 获取指定bucketName FilePrefix 下的全部OSS文件; filter为文件筛选器
     *
     * @param bucketName
     * @param filter
     * @return
     */
    public AldemexOSSFileListCallback getSynchrOssEveryFiles(String bucketName, OssListFilter filter) {
        // The filter is mutated with paging state, so reusing the same filter across calls walks
        // through successive pages.
        return getSynchrOssEveryFilesPrivate(bucketName, filter);
    }

    /**
     * 同步执行 同步执行下载指定 objectKey 的OSS文件
     *
     * @param bucketName
     * @param objectKey
     * @param saveLocalPath
     */
    public boolean downloadSynchrOssFile(String bucketName, String objectKey, String saveLocalPath) {
        return downloadSynchrOssFilePrivate(bucketName, objectKey, saveLocalPath);
    }


    /**
     * 同步执行 上传文件，返回是否成功
     *
     * @param bucketName
     * @param objectKey
     * @param saveLocalPath
     */
    public boolean uploadSynchrFile(String bucketName, String objectKey, String saveLocalPath) {
        return uploadSynchrFilePrivate(bucketName, objectKey, saveLocalPath);
    }

    /**
     * 同步执行 删除文件，返回是否成功
     *
     * @param bucketName
     * @param oSSFileKey 文件名称
     */
    public boolean deleteOssFileSynchrTask(String bucketName, String oSSFileKey) {
        return deleteOssFileSynchrTaskPrivate(bucketName, oSSFileKey);
    }

    /**
     * 同步删除OSS文件夹 全部文件 或 指定文件夹 以/结束
     *
     * @param bucketName            oss bucketName
     * @param ossDirFullPathKey_TIP 需要删除的文件夹名称，完整路径， 如：priview/
     */
    public boolean deleteOssDirSynchrTask(String bucketName, String ossDirFullPathKey_TIP) {
        // Each pass builds a new filter instead of carrying a marker forward; since the page just
        // listed has been deleted, listing the prefix again returns the keys that are left.
        boolean res = true;
        boolean more = false;
        do {
            OssListFilter filter = new OssListFilter(ossDirFullPathKey_TIP);
            AldemexOSSFileListCallback callback = getSynchrOssEveryFiles(bucketName, filter);
            // A failed listing makes the result false, which also ends the loop.
            if (!callback.isError()) {
                //得到OSSListFiles
                ListObjectsResult resultListFiles = callback.getOssResult();
                // The keys of each listing are deleted; a failed delete does not stop this page's
                // loop, it makes the result false and ends the listing.
                int resultListFilesSize = resultListFiles.getObjectSummaries().size();
                for (int p = 0; p < resultListFilesSize; p++) {
                    if (!deleteOssFileSynchrTask(bucketName, resultListFiles.getObjectSummaries().get(p).getKey())) {
                        res = false;
                    }
                }
                // A truncated listing means more keys exist past this page, so the loop runs again
                // while every delete so far has succeeded.
                more = resultListFiles.isTruncated();
            } else res = false;
        } while (res && more);
        return res;
    }

    //###############################################内部实现###################################


    private synchronized AldemexOSSFileListCallback getSynchrOssEveryFilesPrivate(String bucketName, OssListFilter fileFilter) {
        // The method is synchronized so two calls on one manager cannot interleave their changes
        // to the same filter's marker and end flag.
        ListObjectsRequest listFilesRequest = new ListObjectsRequest(bucketName);
        //返回对象回调定义
        AldemexOSSFileListCallback ossFileListCallback = new AldemexOSSFileListCallback(listFilesRequest);
        //设置过滤器
        if (fileFilter != null) {
            // A page index of -1 means unpaged: the marker is left as the caller set it. Page 0 or
            // 1 restarts from the first key by clearing the saved marker, and later pages continue
            // from it. Example: page 1 sends no marker, the response's next marker "a/10" is
            // saved, and page 2 sends marker "a/10".
            if (fileFilter.getPageIndex() == -1) {
                fileFilter.setEndFlag(false);
            } else {
                if (fileFilter.getPageIndex() <= 1) {
                    fileFilter.setNexMarker(null);
                    fileFilter.setEndFlag(false);
                }
                fileFilter.setMarker(fileFilter.getNexMarker());
            }
            // The filter copies its prefix, marker and other settings into the request.
            fileFilter.filterToListObjectsRequest(listFilesRequest);
        }
        try {
            ListObjectsResult listFiles = getSynchrEnableOssClient().listObjects(listFilesRequest);
            // In paged mode, an end flag already set by the previous page makes this call return
            // the callback with no result, even though the request was sent.
            if (fileFilter != null && fileFilter.getPageIndex() != -1) {
                if (fileFilter.isEndFlag()) {
                    return ossFileListCallback;
                }
                fileFilter.setNexMarker(listFiles.getNextMarker());
                // A null next marker from the server means this was the last page, so the next
                // paged call returns no result.
                if (fileFilter.getNexMarker() == null) {
                    fileFilter.setEndFlag(true);
                }
            }

            //设置处理完的回调
            ossFileListCallback.setOssResult(listFiles);

        } catch (ClientException e) {
            e.printStackTrace();
            ossFileListCallback.addException(e, null);
        } catch (ServiceException e) {
            e.printStackTrace();
            ossFileListCallback.addException(null, e);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ossFileListCallback;
    }


    private boolean uploadSynchrFilePrivate(String bucketName, String objectKey, String saveLocalPath) {
        boolean success = false;
        try {
            PutObjectRequest request = new PutObjectRequest(bucketName, objectKey, saveLocalPath);
            ObjectMetadata metadata = new ObjectMetadata();
            // The Content-MD5 is computed from the local file so the server can check what it
            // received. An unreadable file throws IOException and the upload returns false.
            metadata.setContentMD5(BinaryUtil.calculateBase64Md5(saveLocalPath));
            request.setMetadata(metadata);
            getSynchrEnableOssClient().putObject(request);
            // Reached only if putObject returned without throwing.
            success = true;
        } catch (ClientException e) {
            e.printStackTrace();
        } catch (ServiceException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return success;
    }

    private boolean downloadSynchrOssFilePrivate(String bucketName, String objectKey/*请求oss的文件key*/, String saveLocalPath/*保存到本地的key*/) {
        // Declared outside the try so the finally block can close the object stream on every path.
        InputStream in = null;
        GetObjectRequest downloadObject = new GetObjectRequest(bucketName, objectKey);
        if (BaseConfig.isDebug()) {
            LogUtils.v(TAG, "downloadSynchrOssFilePrivate 开始执行一个下载任务" +" bucketName:"+ bucketName +" downloadObjectKey："+ objectKey);
        }
        try {
            GetObjectResult getResult = getSynchrEnableOssClient().getObject(downloadObject);

            if (BaseConfig.isDebug()) {
                LogUtils.v(TAG, "downloadAsyncFilePrivate 一个下载任务返回成功，准备保存 downloadObjectKey："+ objectKey);
            }

            // hasNeedSaveToLocal is true when the local file's MD5 equals the server's, so the
            // write runs only when the file is missing or differs.
            if (!hasNeedSaveToLocal(getResult.getMetadata().getContentMD5(), saveLocalPath)) {
                in = getResult.getObjectContent();
                //使用okio流写入本地文件
                FileIOUtils.writeInputstreamToFileByOkioBuffer(getResult.getContentLength(), in, saveLocalPath, null);
                // After writing, the server's Content-MD5 is compared with the base64 MD5 of the
                // written file. On a mismatch the method returns false but leaves the written file
                // in place.
                String downloadMd5 = getResult.getMetadata().getContentMD5();
                String locationMd5 = getFileOssMD5(saveLocalPath);
                if (!downloadMd5.equals(locationMd5)) {   //比对服务器文件MD5和本地文件MD5
                    if (BaseConfig.isDebug()) {
                        LogUtils.v(TAG, "downloadAsyncFilePrivate 下载文件MD5不一致" + " 下载MD5："+ downloadMd5+ " 本地MD5："+ locationMd5);
                    }
                    return false;
                } else  if (BaseConfig.isDebug()) {
                    LogUtils.v(TAG, "downloadAsyncFilePrivate 下载文件完成" + " 下载MD5："+ downloadMd5+ " 本地MD5："+ locationMd5);
                }
            } else {
                in = getResult.getObjectContent();
                if (BaseConfig.isDebug()) {
                    LogUtils.v(TAG, "downloadAsyncFilePrivate 文件已经存在" +" downloadObjectKey："+ objectKey + " \nsaveLocalPath:"+ saveLocalPath);
                }
            }

            // True both for a freshly written, verified file and for a file that was already up to
            // date.
            return true;
        } catch (ClientException e) {
            e.printStackTrace();
        } catch (ServiceException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on the return paths too, so the object stream is closed after success, after an
            // MD5 mismatch and after an exception.
            try {
                if (in != null)
                    in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (BaseConfig.isDebug()) {
                LogUtils.v(TAG, "downloadAsyncFilePrivate 下载任务完成返回 成功:"+  objectKey + " downloadObjectKey："+ objectKey);
            }
        }
        // Reached only when one of the catch blocks ran.
        return false;
    }


    private boolean deleteOssFileSynchrTaskPrivate(String bucketName, String oSSFileKey) {
        DeleteObjectRequest deleteObjectRequest = new DeleteObjectRequest(bucketName, oSSFileKey);
        try {
            getSynchrEnableOssClient().deleteObject(deleteObjectRequest);
            // Success means deleteObject returned without throwing; the key is not checked for
            // existence first.
            return true;
        } catch (ClientException e) {
            e.printStackTrace();
        } catch (ServiceException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    //###############################################内部实现###################################

    private OSSCredentialProvider getCredentialProvider() {
        if (credentialProvider == null) {
            // The SDK calls getFederationToken whenever it needs credentials, so every refresh
            // goes back to the callback.
            credentialProvider = new OSSFederationCredentialProvider() {
                @Override
                public OSSFederationToken getFederationToken() {
                    OSSInfos infos = null;
                    try {
                        LogUtils.w(TAG, "请求：getFederationToken!");
                        // The flag is reset in finally, so it drops back to false even when the
                        // callback throws.
                        isRefreshToken = true;
                        infos = callback.initOssConfig();
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        isRefreshToken = false;
                    }
                    // A null result, whether returned by the callback or caused by its exception,
                    // gives the SDK a null token, and nothing is stored in BaseAppData.
                    if (infos == null) return null;
                    else if (BaseConfig.isDebug()) {
                        LogUtils.w(TAG + "_OSS", "同步请求到的OSS配置：\n" + infos.toString());
                        LogUtils.w(TAG + "_OSS", "同步返回 OssAccessKey:" + infos.getAccessKeyId());
                        // The secret and the security token are masked in the log; only whether
                        // they are null is shown.
                        LogUtils.w(TAG + "_OSS", "同步返回 OssAccessSecret:" + (infos.getAccessKeySecret() == null ? null : "***"));
                        LogUtils.w(TAG + "_OSS", "同步返回 OssAccessToken:" + (infos.getSecurityToken() == null ? null : "***"));
                        LogUtils.w(TAG + "_OSS", "同步返回 Expiration:" + infos.getExpiration());
                        LogUtils.w(TAG + "_OSS", "同步返回 OssBucketURL():" + infos.getOSSBucketURL());
                    }
                    // The same credentials and bucket details are stored in BaseAppData before the
                    // token is handed back to the SDK.
                    BaseAppData.getInstance().setOssInfo(infos.getAccessKeyId(),
                            infos.getAccessKeySecret(),
                            infos.getSecurityToken(),
                            infos.getOSSBucketName(),
                            infos.getOSSBucketURL(),
                            infos.getExpiration());
                    return new OSSFederationToken(infos.getAccessKeyId(), infos.getAccessKeySecret(), infos.getSecurityToken(), infos.getExpiration());
                }
            };
        }
        return credentialProvider;
    }

    /**
     * 判断OSS错误码是否需要重新获取Token
     *
     * @param code
     * @return
     */
    private boolean hasReloadBYOssErrorCode(String code) {
        LogUtils.e(TAG,"hasReloadBYOssErrorCode:"+code);
        // Only these two error codes count as credential problems; a null code returns false. Each
        // call is logged at error level.
        if (code == null) return false;
        else return "InvalidAccessKeyId".equals(code)
                || "InvalidSecurityToken".equals(code);
    }

    public String getFileOssMD5(String filePath) {

        // An empty path, a missing file or a read failure all give an empty string. The MD5 is
        // base64-encoded from the raw digest bytes, the same form as the Content-MD5 the server
        // returns, so the two strings can be compared directly.
        if (TextUtils.isEmpty(filePath)) return "";
        if (!new File(filePath).exists()) return "";
        try {
            return BinaryUtil.toBase64String(BinaryUtil.calculateMd5(filePath));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }

    //本地文件MD5与OSS文件MD5一致时返回true
    private boolean hasNeedSaveToLocal(String getResultMetadataContentMD5, String saveLocalPath) {
        // The local MD5 is the receiver of equals, so a null server MD5 gives false instead of
        // throwing.
        return this.getFileOssMD5(saveLocalPath).equals(getResultMetadataContentMD5);
    }


    /**
     * 生成OSS Bucket Url的访问Token
     *
     * @param bucket         BucketName
     * @param key            Key
     * @param expireDuration 过期时间
     * @return Token.url
     */
    public String getOssObjectTokenUrl(String bucket, String key, long expireDuration) {

        String S = null;
        try {
            OSS oss = getSynchrEnableOssClient();
            // Any failure, including failure to build the client, is printed and leaves the
            // returned URL null.
            S = oss.presignConstrainedObjectURL(bucket, key, expireDuration);

        } catch (ClientException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return S;
    }

}
