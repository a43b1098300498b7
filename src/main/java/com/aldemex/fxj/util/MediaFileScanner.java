/*
 * Turns a content URI into a file path through MediaStore and asks the system media scanner to
 * index that path, or the given file if no path results. The constructor starts the scanner
 * connection and then resolves the path. onMediaScannerConnected picks what to scan, and
 * onScanCompleted logs the result and disconnects.
 */
package com.aldemex.fxj.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.aldemex.fxj.fxjlibrary.util.LogUtils;

import java.io.File;

public class MediaFileScanner implements MediaScannerConnection.MediaScannerConnectionClient {


    /**
     * One connection per instance. It is disconnected after a scan or when there is nothing to
     * scan.
     */
    private MediaScannerConnection msc = null;
    /**
     * Holds the incoming URI string at first. urlParseToUriPath replaces it with the resolved file
     * path, or with null.
     */
    private String path = "";
    private File mFile;

    public MediaFileScanner(Context context, String path, File file) {
        this.path = path;
        this.mFile = file;
        if (msc == null) {
            msc = new MediaScannerConnection(context, this);
            msc.connect();
        }
        // Resolves the path right after connect(). The scan target is chosen only later, when the
        // connection callback runs.
        urlParseToUriPath(context);

    }

    /**
     * 将content uri解析成文件真实路径
     */
    private void urlParseToUriPath(Context c) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        // Queries only the MediaStore DATA column of the URI and reads the first row.
        Uri mUri = Uri.parse(path);// parse
        String[] proj = {
                MediaStore.Images.Media.DATA
        };
        Cursor mCursor = null;
        String fPath = null;
        try {
            ContentResolver mResolver = c.getContentResolver();
            mCursor = mResolver.query(mUri, proj, null, null, null);// 真实路径
            if (mCursor != null) {
                mCursor.moveToFirst();
                int mIndex = mCursor.getColumnIndex(proj[0]);
                fPath = mCursor.getString(mIndex);
            }
        } catch (Exception e) {
            // Any query failure is only logged, and fPath stays null.
            e.printStackTrace();
        } finally {
            if (mCursor != null) {
                mCursor.close();
            }
            // Runs even after an exception, so a failed or empty lookup leaves path null and the
            // connection callback falls back to mFile.
            path = fPath;
        }

    }

    @Override
    public void onMediaScannerConnected() {
        if (msc == null) {
            return;
        }
        // A resolved path takes priority over mFile. mFile is scanned only when the lookup gave
        // nothing.
        if (!TextUtils.isEmpty(path)) {
            if (msc.isConnected()) {
                msc.scanFile(path, null);
            }

        } else {
            if (mFile != null && mFile.exists()) {
                if (msc.isConnected()) {
                    msc.scanFile(mFile.getAbsolutePath(), null);
                }
            } else if (msc.isConnected()) {
                // With neither a path nor an existing file, there is nothing to scan, so the
                // connection is closed at once.
                msc.disconnect();
            }

        }
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        LogUtils.e(MediaFileScanner.class.getSimpleName(), path);
        LogUtils.e(MediaFileScanner.class.getSimpleName(), String.valueOf(uri));
        // Each instance scans once: the connection closes after the first completion.
        if (msc != null && msc.isConnected()) {
            msc.disconnect();
        }

    }


}
