/*
 * Keeps a launch-screen advert across app starts: the advert's data is kept as JSON in
 * SharePreferenceHelper and its image as a fixed-name file in the app's files directory.
 * saveAdverCache stores the JSON first and then downloads the image sized for the current screen.
 * canOpenAdver and getClickUrl read the stored JSON back, and deleateAdverCache clears the JSON,
 * the image file and the last-open time together.
 */
package com.aldemex.fxj.util;

import android.util.DisplayMetrics;

import com.aldemex.fxj.base.App;
import com.aldemex.fxj.bean.HomeStartupBean;
import com.aldemex.fxj.fxjlibrary.http.GsonUtil;
import com.aldemex.fxj.fxjlibrary.util.SharePreferenceHelper;
import com.aldemex.fxj.fxjlibrary.util.StringUtils;
import com.aldemex.fxj.fxjlibrary.util.Utils;

import java.io.File;

public class ScreenAdverUtil {

    public static final String fileName = "screenadver.png";
    public static final String SCREEN_ADVER_DATA = "SCREEN_ADVER_DATA";
    public static final String SCREEN_ADVER_LASTOPENTIME = "SCREEN_ADVER_LASTOPENTIME";
    /**
     * Evaluated once when the class is first loaded, so App.getInstance() must already be
     * available by then.
     */
    public static final String CompleteESBaseDir = App.getInstance().getFilesDir() + File.separator;

    public static void deleateAdverCache() {
        // Both preference keys are blanked with an empty string rather than removed; readers test
        // with isEmpty/isNotEmpty, so blank counts as no advert.
        SharePreferenceHelper.putString(SCREEN_ADVER_DATA, "");
        File file = new File(CompleteESBaseDir + fileName);
        if (file.exists()) {
            file.delete();
        }
        SharePreferenceHelper.putString(SCREEN_ADVER_LASTOPENTIME, "");

    }

    public static void saveAdverCache(HomeStartupBean mBean) {
        if (mBean != null) {
            // The JSON is written before the image download starts, so canOpenAdver can return
            // true while the image file is still missing or partly written.
            SharePreferenceHelper.putString(SCREEN_ADVER_DATA, GsonUtil.buildGson().toJson(mBean));
        }
        if (mBean == null) {
            return;
        }

        // 按屏幕像素总数选择对应尺寸的广告图
        DisplayMetrics dm = Utils.getContext().getResources().getDisplayMetrics();
        // Chooses by total pixel count. For example, 1080×2340 = 2,527,200, which is above
        // 1920×1080 = 2,073,600 and at most 2,740,500, so UploadImg5 is used. Every count above
        // 2,740,500 gets UploadImg6.
        int screenSize = dm.widthPixels * dm.heightPixels;
        String img_url;
        if (screenSize <= 1280 * 568) {
            img_url = mBean.getUploadImg1();
        } else if (screenSize <= 1280 * 720 && screenSize > 1280 * 568) {
            img_url = mBean.getUploadImg2();
        } else if (screenSize <= 1000500 && screenSize > 1280 * 720) {
            img_url = mBean.getUploadImg3();
        } else if (screenSize <= 1920 * 1080 && screenSize > 1000500) {
            img_url = mBean.getUploadImg4();
        } else if (screenSize <= 2740500 && screenSize > 1920 * 1080) {
            img_url = mBean.getUploadImg5();
        } else if (screenSize <= 2744544 && screenSize > 2740500) {
            img_url = mBean.getUploadImg6();
        } else {
            img_url = mBean.getUploadImg6();
        }

        // Always downloads to the same file name, so each save replaces the previous image.
        ImgDownloadUtil.get().download(img_url, fileName, CompleteESBaseDir, new ImgDownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess() {

            }

            @Override
            public void onDownloading(int progress) {

            }

            @Override
            public void onDownloadFailed() {

            }
        });
    }

    /**
     * Returns true only when the stored JSON parses, onStatus is exactly "2", and the current
     * millisecond time lies within startDate..endDate, both ends inclusive.
     */
    public static boolean canOpenAdver() {
        String adverData = SharePreferenceHelper.getString(ScreenAdverUtil.SCREEN_ADVER_DATA);
        if (StringUtils.isNotEmpty(adverData)) {
            HomeStartupBean homeStartupBean = GsonUtil.buildGson().fromJson(adverData, HomeStartupBean.class);

            if (homeStartupBean != null) {

                if (!StringUtils.isEmpty(homeStartupBean.getOnStatus())) {

                    if ("2".equals(homeStartupBean.getOnStatus())) {//状态

                        long currentTimestamp = System.currentTimeMillis();
                        if ((homeStartupBean.getStartDate() <= currentTimestamp) && (currentTimestamp <= homeStartupBean.getEndDate())) {//启停时间

                            return true;
                        } else {
                            return false;
                        }

                    } else {

                        return false;
                    }

                } else {
                    return false;
                }

            } else {
                return false;
            }


        } else {
            return false;
        }

    }

    /**
     * Returns the whole stored advert bean, or null when nothing is stored.
     */
    public static HomeStartupBean getClickUrl() {

        if (StringUtils.isEmpty(SharePreferenceHelper.getString(ScreenAdverUtil.SCREEN_ADVER_DATA))) {
            return null;
        } else {
            String adverString = SharePreferenceHelper.getString(ScreenAdverUtil.SCREEN_ADVER_DATA);
            HomeStartupBean mBean = GsonUtil.buildGson().fromJson(adverString, HomeStartupBean.class);
            return mBean;
        }
    }

    /**
     * Always returns false, whatever bean is passed.
     */
    public static boolean isDataNewest(HomeStartupBean bean) {
        return false;

    }
}
