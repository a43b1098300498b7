/*
 * Copies an input stream into a file through okio in chunks of up to 8 KiB, reporting the running
 * byte count after every chunk to an optional listener.
 */
package com.aldemex.fxj.fxjlibrary.util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import okio.Buffer;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * 文件读写
 */
public class FileIOUtils {

    private static final long SEGMENT = 8 * 1024;

    private FileIOUtils() {
    }

    /**
     * 用okio把输入流写到文件（覆盖，父目录不存在时创建）。流由调用者关闭。
     *
     * @param contentLength 总长度，只用于进度回调
     * @param listener      进度回调，可为null
     */
    public static void writeInputstreamToFileByOkioBuffer(long contentLength, InputStream in, String filePath, OnProgressListener listener) throws IOException {
        File file = new File(filePath);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        Source source = Okio.source(in);
        // If mkdirs failed, opening the file here throws and nothing is written.
        BufferedSink sink = Okio.buffer(Okio.sink(file));
        try {
            Buffer buffer = new Buffer();
            long written = 0;
            long read;
            // read moves at most SEGMENT bytes into buffer and returns -1 at end of stream; write
            // then drains exactly those bytes, so buffer is empty again before the next read.
            while ((read = source.read(buffer, SEGMENT)) != -1) {
                sink.write(buffer, read);
                written += read;
                if (listener != null) {
                    listener.onProgress(written, contentLength);
                }
            }
            sink.flush();
        } finally {
            sink.close();
        }
    }

    public interface OnProgressListener {
        void onProgress(long written, long total);
    }
}
