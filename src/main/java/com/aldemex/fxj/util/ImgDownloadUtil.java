/*
 * Downloads a URL on a new thread per call. OkGo fetches it synchronously, the bytes stream into
 * fileName.part inside dirPath, and on success the part file is renamed onto the target name. The
 * listener gets progress from 0 to 100 while the length is known, then success or failure, all on
 * that background thread.
 */
package com.aldemex.fxj.util;

import com.lzy.okgo.OkGo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Response;

/**
 * 图片下载：在子线程下载url，保存为 dirPath + fileName（覆盖旧文件，失败时删除）。
 * Callbacks arrive on the download thread.
 */
public class ImgDownloadUtil {

    private static ImgDownloadUtil sInstance;

    private ImgDownloadUtil() {
    }

    /**
     * synchronized keeps lazy creation to one instance across threads; the instance holds no
     * state.
     */
    public static synchronized ImgDownloadUtil get() {
        if (sInstance == null) {
            sInstance = new ImgDownloadUtil();
        }
        return sInstance;
    }

    /**
     * @param url      图片地址
     * @param fileName 保存的文件名
     * @param dirPath  保存的目录（不存在时创建），结尾带分隔符
     */
    public void download(final String url, final String fileName, final String dirPath, final OnDownloadListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                File dir = new File(dirPath);
                // dirPath is used as a parent File, so the name is joined correctly even without a
                // trailing separator.
                File file = new File(dir, fileName);
                // 先写入临时文件，下载完整后再替换，读取方不会读到写了一半的图片
                File part = new File(dir, fileName + ".part");
                try {
                    Response response = OkGo.get(url).execute();
                    // A null response, a non-success status or a missing body counts as failure; a
                    // body that exists is closed first to release the connection.
                    if (response == null || !response.isSuccessful() || response.body() == null) {
                        if (response != null && response.body() != null) {
                            response.body().close();
                        }
                        listener.onDownloadFailed();
                        return;
                    }
                    // The directory is created only once the response is good, so a failed request
                    // leaves no empty folder.
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    // contentLength is -1 when the size is unknown, and then no progress is
                    // reported.
                    long total = response.body().contentLength();
                    InputStream in = response.body().byteStream();
                    OutputStream out = new FileOutputStream(part);
                    try {
                        byte[] buf = new byte[8192];
                        long sum = 0;
                        int len;
                        while ((len = in.read(buf)) != -1) {
                            out.write(buf, 0, len);
                            sum += len;
                            if (total > 0) {
                                // sum * 100 is computed in long, so large files do not overflow;
                                // for example, 4096 of 16384 bytes gives 25.
                                listener.onDownloading((int) (sum * 100 / total));
                            }
                        }
                        out.flush();
                    } finally {
                        out.close();
                        in.close();
                    }
                    // renameTo reports failure by returning false, so it is turned into an
                    // exception to reach the cleanup below.
                    if (!part.renameTo(file)) {
                        throw new java.io.IOException("rename failed: " + file);
                    }
                    listener.onDownloadSuccess();
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any failure removes both the part file and the target, so an earlier copy of
                    // the file does not survive a failed download.
                    part.delete();
                    file.delete();
                    listener.onDownloadFailed();
                }
            }
        }).start();
    }

    public interface OnDownloadListener {
        /**
         * 下载完成，文件已保存
         */
        void onDownloadSuccess();

        /**
         * @param progress 下载进度 0-100
         */
        void onDownloading(int progress);

        /**
         * 下载失败
         */
        void onDownloadFailed();
    }
}
