/*
 * Lets a screen pick an image from the camera or the gallery, optionally cropped, then upload a
 * watermarked copy and the original either through an OSS client or through CosUploadHelper. The
 * buttons of a bottom dialog arrive in onClick, which chooses capture or gallery and adds a crop
 * when mCropCode is nonzero. Each path first goes through the app's agreement check, then a camera
 * or storage permission request. On grant it records mSelectPhotoCode, sets compression and starts
 * the TakePhoto pick. The upload methods read mSelectPhotoCode to choose the watermark text and
 * report through the empty success and failure hooks.
 */
package com.aldemex.fxj.my;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.LubanOptions;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;
import com.aldemex.fxj.R;
import com.aldemex.fxj.app.helper.AgreementStateListener;
import com.aldemex.fxj.base.App;
import com.aldemex.fxj.base.BaseFragAct;
import com.aldemex.fxj.bean.OSSTokenBean;
import com.aldemex.fxj.fxjlibrary.base.BaseApplication;
import com.aldemex.fxj.fxjlibrary.util.BitmapUtil;
import com.aldemex.fxj.fxjlibrary.util.FileUtils;
import com.aldemex.fxj.fxjlibrary.util.ImageUtils;
import com.aldemex.fxj.fxjlibrary.util.LogUtils;
import com.aldemex.fxj.fxjlibrary.util.ScreenUtils;
import com.aldemex.fxj.fxjlibrary.widget.basedialog.BottomDialog;
import com.aldemex.fxj.presenter.CosUploadHelper;
import com.aldemex.fxj.util.PermissionHelper;

import java.io.File;
import java.util.List;

public class BaseTakePhotoActivity extends BaseFragAct implements TakePhoto.TakeResultListener, InvokeListener {
    /**
     * Created on the first showSelectImgDialog call and reused after that; it stays null until
     * then, which dissmissSelectImgDialog checks for.
     */
    private BottomDialog mSelectPhotoDialog;
    /**
     * Set by showSelectImgDialog. A value of 0 picks without a crop, 2 gives a square crop, and
     * any other value gives the wide crop from getCropOption.
     */
    private int mCropCode = 0;
    /**
     * Recorded when a pick starts, and also on a camera denial. The upload methods use the value 2
     * for one watermark text and every other value, 4 included, for a second text.
     */
    private int mSelectPhotoCode = 0;
    private TakePhoto mTakePhoto;
    /**
     * Holds the call the library paused when invoke got a WAIT permission result.
     */
    private InvokeParam invokeParam;


    protected void dissmissSelectImgDialog(){
        if(mSelectPhotoDialog!=null){
            // Allowing state loss lets the dismissal run even after the activity has saved its
            // state.
            mSelectPhotoDialog.dismissAllowingStateLoss();
        }
    }

    /**
     * Stores cropCode for onClick, then shows the dialog. Its three buttons send their clicks back
     * to this activity's onClick.
     */
    public void showSelectImgDialog(int cropCode) {
        mCropCode = cropCode;
        if (null == mSelectPhotoDialog) {
            BottomDialog.ViewListener viewListener = new BottomDialog.ViewListener() {
                @Override
                public void bindView(View v) {
                    v.findViewById(R.id.tv_take_photo).setOnClickListener(BaseTakePhotoActivity.this);
                    v.findViewById(R.id.tv_select_photo).setOnClickListener(BaseTakePhotoActivity.this);
                    v.findViewById(R.id.tv_cancle).setOnClickListener(BaseTakePhotoActivity.this);
                }
            };
            mSelectPhotoDialog = BottomDialog.create(getSupportFragmentManager())
                    .setLayoutRes(R.layout.select_img_dialog_layout)
                    .setCancelOutside(true)
                    .setViewListener(viewListener);
        }
        mSelectPhotoDialog.show();
    }

    /**
     * Uploads in two steps: first the watermarked bitmap as bytes to the key uploadUrl, then, only
     * after that succeeds, the local file to a second key. Each failure calls hideLoading and
     * posts uploadOssImgFaile to the UI thread. Final success posts uploadOssImgSuccess with both
     * URLs, which are built from the token's host.
     */
    protected void uploadImgToOss(final OSSTokenBean bean,final String fileName,final String filePath,final String uploadUrl){
        final String localPath = filePath;
        //初始化 Credentials

        String objectKey = "";
        // The client signs requests with the temporary key pair and security token from bean and
        // sends them to bean's domain.
        OSSStsTokenCredentialProvider provider = new OSSStsTokenCredentialProvider(bean.getBody().getAccessKeyId(), bean.getBody().getAccessKeySecret(), bean.getBody().getSecurityToken());
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
        conf.setSocketTimeout(15 * 1000); // socket超时15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数5个
        conf.setMaxErrorRetry(2); // 失败后最大重试次数2次
        final OSSClient oss = new OSSClient(getApplicationContext(), bean.getBody().getDomain(), provider, conf);
        PutObjectRequest request = null;
        try {
            Bitmap imgMark = null;
           // If decoding fails, picture is null and imgMark stays null, and it is still passed to
           // bitmapToByteArray.
           Bitmap picture = BitmapFactory.decodeFile(localPath);
            if(picture!=null){
                if(2 == mSelectPhotoCode){
                    imgMark = ImageUtils.drawTextToCenter(this, picture, "\u4e2a\u7a0e\u7533\u62a5\u4e13\u7528", 0, Color.parseColor("#666666"));
                }else if(4 == mSelectPhotoCode){
                    imgMark = ImageUtils.drawTextToCenter(this, picture, "\u4ec5\u7528\u4e8e\u5206\u4eab\u5bb6\u8eab\u4efd\u8ba4\u8bc1", 0, Color.parseColor("#666666"));
                }else{
                    imgMark = ImageUtils.drawTextToCenter(this, picture, "\u4ec5\u7528\u4e8e\u5206\u4eab\u5bb6\u8eab\u4efd\u8ba4\u8bc1", 0, Color.parseColor("#666666"));
                }
            }
            // The watermarked copy is stored under the caller's uploadUrl exactly as given.
            objectKey = uploadUrl;

            byte[] data = BitmapUtil.bitmapToByteArray(imgMark,true);
            request = new PutObjectRequest(bean.getBody().getBucket(), objectKey, data);
        } catch (Exception e) {
            LogUtils.e(e.toString());
            hideLoading();
            BaseTakePhotoActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    uploadOssImgFaile("上传失败");
                }
            });
            return;
        }
        oss.asyncPutObject(request, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                LogUtils.e("上传水印图片成功");
                BaseTakePhotoActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The millisecond timestamp gives each original its own folder,
                        // dir/<millis>/originalhead.jpg.
                        String orin_url = bean.getBody().getDir()+"/"+ System.currentTimeMillis()+"/originalhead.jpg";

                        // This request reads the file at localPath, so the original goes up
                        // without the watermark and without re-encoding.
                        PutObjectRequest orinRequest = new PutObjectRequest(bean.getBody().getBucket(), orin_url, localPath);
                        // uploadUrl is passed as objectKey and the original's full URL as
                        // originalUrl; both end up in uploadOssImgSuccess.
                        uploadNoMarkImageViewToOss(orinRequest,oss,bean,uploadUrl,bean.getBody().getHost() + "/" + orin_url);
                    }
                });
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                LogUtils.e("上传失败");
                // hideLoading runs on the callback's thread before the failure hook is posted to
                // the UI thread.
                hideLoading();
                BaseTakePhotoActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        uploadOssImgFaile("上传失败");
                    }
                });
                // 请求异常
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常
                    serviceException.printStackTrace();
                }
            }
        });
    }

    /**
     * Second step of the OSS upload. On success it posts uploadOssImgSuccess with originalUrl and
     * host + "/" + objectKey, so host H and uploadUrl a/b.jpg give the url H/a/b.jpg.
     */
    private void uploadNoMarkImageViewToOss(PutObjectRequest  noMarkReq, OSSClient oss, OSSTokenBean bean,String objectKey,String originalUrl) {
        oss.asyncPutObject(noMarkReq, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // 请求成功
                LogUtils.e("上传原件成功");
                BaseTakePhotoActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        uploadOssImgSuccess(bean,originalUrl,bean.getBody().getHost() + "/" + objectKey);
                    }
                });
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                LogUtils.e("上传失败");
                hideLoading();
                BaseTakePhotoActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        uploadOssImgFaile("上传失败");
                    }
                });
                // 请求异常
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常
                    serviceException.printStackTrace();
                }
            }
        });
    }

    /**
     * Empty hook, posted to the UI thread after both OSS uploads finish. url addresses the
     * watermarked copy and originalUrl addresses the original.
     */
    protected void uploadOssImgSuccess(OSSTokenBean bean,String originalUrl,String url){

    }

    /**
     * Empty hook that both upload variants post to the UI thread on each failure they report.
     */
    protected void uploadOssImgFaile(String msg){

    }

    /**
     * Two steps in order, as in the OSS variant: the watermarked bytes go to key uploadUrl, then
     * the original picture goes to a second key. Failure at either step reaches
     * uploadOssImgFaile. Note that the local path is the last parameter here, unlike the OSS
     * variant.
     */
    protected void uploadImgToCos(final OSSTokenBean bean,final String fileName,final String uploadUrl,final String fileSavePath){
        final String localPath = fileSavePath;
        String objectKey = "";

        try {
            Bitmap imgMark = null;
            Bitmap picture = BitmapFactory.decodeFile(localPath);
            if(picture!=null){
                if(2 == mSelectPhotoCode){
                    imgMark = ImageUtils.drawTextToCenter(this, picture, "\u4e2a\u7a0e\u7533\u62a5\u4e13\u7528", 0, Color.parseColor("#666666"));
                }else if(4 == mSelectPhotoCode){
                    imgMark = ImageUtils.drawTextToCenter(this, picture, "\u4ec5\u7528\u4e8e\u5206\u4eab\u5bb6\u8eab\u4efd\u8ba4\u8bc1", 0, Color.parseColor("#666666"));
                }else{
                    imgMark = ImageUtils.drawTextToCenter(this, picture, "\u4ec5\u7528\u4e8e\u5206\u4eab\u5bb6\u8eab\u4efd\u8ba4\u8bc1", 0, Color.parseColor("#666666"));
                }
            }
            objectKey = uploadUrl;
            byte[] data = BitmapUtil.bitmapToByteArray(imgMark,true);
            // Unlike the OSS variant, the original is re-encoded from the decoded bitmap rather
            // than read from the file.
            final byte[] orinData = BitmapUtil.bitmapToByteArray(picture,true);
            CosUploadHelper.getInstance().uploadBytes(data, objectKey, new CosUploadHelper.OnImageUploadListener() {
                @Override
                public void onSuccess(List<String> urlList) {
                    // A null or empty list reaches no hook.
                    if (urlList == null || urlList.size() < 1) {
                        return;
                    } else {
                        // The original goes to its own key, e.g. dir/<millis>/originalhead.jpg, and
                        // its URL is orinPath; url is host + "/" + uploadUrl.
                        final CosUploadHelper.OnImageUploadListener marked = this;
                        String orin_url = bean.getBody().getDir()+"/"+ System.currentTimeMillis()+"/originalhead.jpg";
                        CosUploadHelper.getInstance().uploadBytes(orinData, orin_url, new CosUploadHelper.OnImageUploadListener() {
                            @Override
                            public void onSuccess(final List<String> orinList) {
                                BaseTakePhotoActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Only the first URL the helper returns for the original
                                        // is passed on.
                                        uploadCosImgSuccess(bean,orinList.get(0),bean.getBody().getHost() + "/" + uploadUrl);
                                    }
                                });
                            }

                            @Override
                            public void onError(Throwable error) {
                                marked.onError(error);
                            }
                        });

                    }
                }

                @Override
                public void onError(Throwable error) {
                    BaseTakePhotoActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            uploadOssImgFaile("上传失败");
                        }
                    });
                }
            });
        } catch (Exception e) {
            // This catches exceptions thrown while decoding, encoding or starting the first
            // upload; upload failures reported later go through onError instead.
            LogUtils.e(e.toString());
            BaseTakePhotoActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    uploadOssImgFaile("上传失败");
                }
            });
        }
    }

    /**
     * Empty hook, posted to the UI thread after both COS uploads succeed. orinPath is the helper's
     * URL for the original, and url is host + "/" + uploadUrl.
     */
    protected void uploadCosImgSuccess(OSSTokenBean bean,String orinPath,String url){

    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first, so it still sees every click, including the
        // dialog's buttons.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_take_photo:
                // Picks started from the dialog always pass 0 as selectPhotoCode. A nonzero
                // mCropCode chooses the cropped variant.
                if (mCropCode == 0) {
                    takePickWithCamera(0);
                } else {
                    takePickWithCrop(0, mCropCode);
                }
                break;
            case R.id.tv_select_photo:
                if (mCropCode == 0) {
                    selectPickWithPhoto(0);
                } else {
                    selectPhotoWithCrop(0, mCropCode);
                }
                break;
            case R.id.tv_cancle:
                dissmissSelectImgDialog();
                break;
        }
    }

    /**
     * Starts a cropped gallery pick. If showAgreementPrivate returns true, the request waits for
     * the user's answer and goes on only when userOpt is true; otherwise storage permission is
     * requested at once.
     */
    public void selectPhotoWithCrop(final int selectPhotoCode,final int cropCode) {
        if(App.getInstance().showAgreementPrivate(this, new AgreementStateListener() {
            @Override
            public void StateChange(boolean userOpt) {
                if(userOpt){
                    reqStoragePermission(selectPhotoCode,cropCode);
                }
            }
        })){
            return;
        }
        reqStoragePermission(selectPhotoCode,cropCode);
    }

    private void reqStoragePermission(final int selectPhotoCode,final int cropCode){
        PermissionHelper.requestStorage(this, new PermissionHelper.SimplePermissionListener(){
            @Override
            public void onGranted() {
                mSelectPhotoCode = selectPhotoCode;
                CropOptions cropOptions = null;
                // Only cropCode 2 gives the square crop; every other code gets the wide one.
                if (cropCode == 2) {
                    cropOptions = getSquareCropOption();
                } else {
                    cropOptions = getCropOption();
                }
                mTakePhoto.onEnableCompress(getCompressConfig(), false);
                // The cropped result is written to a new cache file from getImageCropUri.
                mTakePhoto.onPickFromGalleryWithCrop(getImageCropUri(), cropOptions);
                dissmissSelectImgDialog();
            }
        });
    }

    /**
     * Camera counterpart of selectPhotoWithCrop, behind the same agreement check.
     */
    public void takePickWithCrop(final int selectPhotoCode,final int cropCode) {
        if(App.getInstance().showAgreementPrivate(this, new AgreementStateListener() {
            @Override
            public void StateChange(boolean userOpt) {
                if(userOpt){
                    reqCameraPermission(selectPhotoCode,cropCode);
                }
            }
        })){
            return;
        }
        reqCameraPermission(selectPhotoCode,cropCode);
    }

    private void reqCameraPermission(final int selectPhotoCode,final int cropCode){
        PermissionHelper.requestCamera(this, new PermissionHelper.SimplePermissionListener(){
            @Override
            public void onGranted() {
                mSelectPhotoCode = selectPhotoCode;
                CropOptions cropOptions = null;
                if (cropCode == 2) {
                    cropOptions = getSquareCropOption();
                } else {
                    cropOptions = getCropOption();
                }
                mTakePhoto.onEnableCompress(getCompressConfig(), false);
                mTakePhoto.onPickFromCaptureWithCrop(getImageCropUri(), cropOptions);
                dissmissSelectImgDialog();
            }

            @Override
            public void onDenied() {
                // A denial still records the code, sets compression and closes the dialog, but
                // starts no capture.
                super.onDenied();
                mSelectPhotoCode = selectPhotoCode;
                mTakePhoto.onEnableCompress(getCompressConfig(), false);
                dissmissSelectImgDialog();
            }
        });
    }

    /**
     * Plain capture without a crop, behind the same agreement check as the cropped paths.
     */
    public void takePickWithCamera(final int selectPhotoCode) {
        if(App.getInstance().showAgreementPrivate(this, new AgreementStateListener() {
            @Override
            public void StateChange(boolean userOpt) {
                if(userOpt){
                    reqPhotoPermission(selectPhotoCode);
                }
            }
        })){
            return;
        }
        reqPhotoPermission(selectPhotoCode);
    }

    private void reqPhotoPermission(final int selectPhotoCode){
        PermissionHelper.requestCamera(this, new PermissionHelper.SimplePermissionListener(){
            @Override
            public void onGranted() {
                mSelectPhotoCode = selectPhotoCode;
                mTakePhoto.onEnableCompress(getCompressConfig(), false);
                mTakePhoto.onPickFromCapture(getImageCropUri());
                dissmissSelectImgDialog();
            }
        });
    }

    /**
     * Plain gallery pick. It goes through the one-argument reqStoragePermission, which starts no
     * crop.
     */
    public void selectPickWithPhoto(final int selectPhotoCode) {
        if(App.getInstance().showAgreementPrivate(this, new AgreementStateListener() {
            @Override
            public void StateChange(boolean userOpt) {
                if(userOpt){
                    reqStoragePermission(selectPhotoCode);
                }
            }
        })){
            return;
        }
        reqStoragePermission(selectPhotoCode);
    }

    private void reqStoragePermission(final int selectPhotoCode){
        PermissionHelper.requestStorage(this, new PermissionHelper.SimplePermissionListener(){
            @Override
            public void onGranted() {
                mSelectPhotoCode = selectPhotoCode;
                mTakePhoto.onEnableCompress(getCompressConfig(), false);
                mTakePhoto.onPickFromGallery();
                dissmissSelectImgDialog();
            }
        });
    }

    /**
     * Replaces the picker that every pick path uses. If it is set to null, the next getTakePhoto
     * call builds a wrapped one.
     */
    public void setTakePhoto(TakePhoto takePhoto) {
        mTakePhoto = takePhoto;
    }

    @Override
    protected int contentView() {
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The field is set directly here, so getTakePhoto's lazy wrapping branch does not run on
        // this path.
        mTakePhoto = new TakePhotoImpl(this, this);
        getTakePhoto().onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    /**
     * Builds the picker only if none exists, wrapped by TakePhotoInvocationHandler so that
     * permission checks go through invoke. Every call passes a 500 KB config to onEnableCompress.
     * This includes the calls from onSaveInstanceState and onActivityResult, which come after a
     * pick path has set the Luban config.
     */
    public TakePhoto getTakePhoto() {
        if (mTakePhoto == null) {
            mTakePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this)
                    .bind(new TakePhotoImpl(this, this));
        }
        mTakePhoto.onEnableCompress(new CompressConfig.Builder().setMaxSize(500 * 1024).create(), true);

        return mTakePhoto;
    }

    /**
     * The three result callbacks are empty here; they receive the outcome of each TakePhoto pick.
     */
    @Override
    public void takeSuccess(TResult result) {

    }

    @Override
    public void takeFail(TResult result, String msg) {

    }

    @Override
    public void takeCancel() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The library handles the result before the activity's own handling runs.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    public Uri getImageCropUri() {
        // Each call names a new file after the current millisecond in the app's cache directory.
        String filePath = FileUtils.getCacheDirectory(BaseApplication.getInstance().getApplicationContext(), null).getAbsolutePath() + File.separator + System.currentTimeMillis() + ".jpg";
        File file = FileUtils.getFileByPath(filePath);
        return Uri.fromFile(file);
    }

    public CropOptions getCropOption() {
        // The aspect ratio is width to 0.55556 × width. A 1080 px screen gives 1080:600, since
        // 0.55556 × 1080 ≈ 600.005 and the cast truncates it to 600.
        return new CropOptions.Builder().setAspectX(ScreenUtils.getScreenWidth()).setAspectY((int) (0.55556f * ScreenUtils.getScreenWidth())).setWithOwnCrop(true).create();
    }

    public CropOptions getSquareCropOption() {
        // Equal aspect values give a square crop at screen width.
        return new CropOptions.Builder().setAspectX(ScreenUtils.getScreenWidth()).setAspectY(ScreenUtils.getScreenWidth()).setWithOwnCrop(true).create();
    }

    public int getSelectPhotoCode() {
        return mSelectPhotoCode;
    }

    public void setSelectPhotoCode(int selectPhotoCode) {
        mSelectPhotoCode = selectPhotoCode;
    }

    //设置图片压缩长宽
    public CompressConfig getCompressConfig(){
        // Caps each picked image at 720 × 423 px and 50 KB; every pick path applies this before
        // starting the pick.
        return CompressConfig.ofLuban(new LubanOptions.Builder()
                .setMaxHeight(423)//压缩后图片的最大高度
                .setMaxWidth(720)//压缩后图片的最大宽度
                .setMaxSize(50*1024)//压缩后图片的最大大小
                .create());
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // Checks the permission for the method the library is about to call. On WAIT the call is
        // kept in invokeParam, and the type is returned unchanged.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
    }

    @Override
    protected boolean titleBarVisible() {
        return false;
    }
}
