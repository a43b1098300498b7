/*
 * Saves a base64-encoded picture as a JPEG in the app's data folder, adds it to the system gallery
 * and can pass it on to a WeChat share. The singleton's saveStringImgToPhotoAlbum trims the input
 * and starts an AsyncSaveImage task. Decoding, writing, the gallery insert, the SaveBitmapEvent
 * post and the share all run on the task's worker thread. The success or failure toast then
 * follows on the main thread.
 */
package com.aldemex.fxj.util;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.provider.MediaStore;

import com.aldemex.fxj.bean.ShareBean;
import com.aldemex.fxj.event.SaveBitmapEvent;
import com.aldemex.fxj.fxjlibrary.util.BitmapUtil;
import com.aldemex.fxj.fxjlibrary.util.FileUtils;
import com.aldemex.fxj.fxjlibrary.util.ImageUtils;
import com.aldemex.fxj.fxjlibrary.util.TimeUtils;
import com.aldemex.fxj.fxjlibrary.util.Utils;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class WBImageUtil {
    private static WBImageUtil INSTANCE = null;
    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized WBImageUtil getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new WBImageUtil();
        }
        return INSTANCE;
    }

    public void saveStringImgToPhotoAlbum(ShareBean shareBean,boolean isShare) {//保存图片
        String b64 = null;
        // The first 22 characters of the string are dropped before decoding. For a string of 22
        // characters or fewer, b64 stays null and the task receives null.
        if (shareBean.getBase64().length() > 22) {
            b64 = shareBean.getBase64().substring(22, shareBean.getBase64().length());
        }
        AsyncSaveImage asyncSaveImage = new AsyncSaveImage(isShare,shareBean.getScene());
        asyncSaveImage.execute(b64);
    }
    /**
     * Inner task that carries the share flag and scene from the request. jsonObject collects
     * localPath or errorStr as the save proceeds.
     */
    class AsyncSaveImage extends AsyncTask<String, Void, Boolean> {
        JSONObject jsonObject = new JSONObject();
        boolean isShare;
        int scene;
        public AsyncSaveImage(boolean isShare,int scene) {
            this.isShare = isShare;
            this.scene = scene;
        }

        @Override
        protected Boolean doInBackground(String... params) {
            Boolean result = false;
            String imgName = "";
            try {
                if (params == null || params.length < 1) {
                    jsonObject.put("errorStr", "参数错误");
                    result = false;
                    return result;
                }

                String pictureData = params[0];

                // The file is named after the current time in milliseconds, e.g. 123456 gives
                // img/123456.jpg under the app data directory. The same value is used as the
                // gallery title and is sent in the event.
                imgName = TimeUtils.getNowMills() + "";

                String imageFilePath = FileUtils.getAppDataDir(Utils.getContext(), "img/", false) + imgName + ".jpg";
                // 解析图片
                Bitmap bitmap = BitmapUtil.getInstance().stringToBitmap(pictureData); // 获取到的图片
                if (ImageUtils.save(bitmap, imageFilePath, Bitmap.CompressFormat.JPEG)) {
                    jsonObject.put("localPath", imgName);
                    String url = "";
                    // Gallery insert failures are caught separately here. A file already written
                    // still counts as saved, and the event and share below still happen.
                    try {
                        url = MediaStore.Images.Media.insertImage(Utils.getContext().getContentResolver(), imageFilePath, imgName, null);
                        MediaFileScanner scanner = new MediaFileScanner(Utils.getContext(), url, new File(imageFilePath));
                        scanner.onMediaScannerConnected();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Posted from the worker thread, and only after the file exists. The share
                    // call receives the full file path.
                    EventBus.getDefault().post(new SaveBitmapEvent(SaveBitmapEvent.SaveBitmapEventSuccess,imgName));
                    result = true;
                    if(isShare){
                        WBWeChatUtil.getInstance().shareImg(scene,imageFilePath);
                    }
                } else {
                    result = false;
                    jsonObject.put("errorStr", "保存图片失败");
                }
            } catch (Exception e) {
                try {
                    jsonObject.put("errorStr", "保存图片失败：" + e.getMessage());
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                result = false;
            }
            return result;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            if(result){
                com.aldemex.fxj.fxjlibrary.util.ToastUtils.showShort("保存成功");
            }else{
                com.aldemex.fxj.fxjlibrary.util.ToastUtils.showShort("保存失败");
            }
        }
    }
}
