/*
 * Runs a camera screen that captures a card photo, watermarks it and uploads both the watermarked
 * copy and the unmarked original. A JSON extra, parsed into SelectPhoteBean, picks the prompt text
 * and the watermark. The take-photo button toggles between capture and retake, and the captured
 * bitmap arrives through an event-bus event. Tapping complete asks OSSPresenter for an upload
 * token. The token then selects an OSS or COS upload chain: the watermarked image goes first and
 * the unmarked one only after it succeeds. On success both URLs are published as a
 * COMPLETE_UPLOAD_TAKE_PHOTO event and the activity finishes.
 */
package com.aldemex.fxj.app.ui.module.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.aldemex.fxj.R;
import com.aldemex.fxj.app.data.bean.UpLoadUrlBean;
import com.aldemex.fxj.app.ui.custom.CameraSurfaceView;
import com.aldemex.fxj.base.BaseFragAct;
import com.aldemex.fxj.bean.OSSTokenBean;
import com.aldemex.fxj.bean.SelectPhoteBean;
import com.aldemex.fxj.constant.EventBusCode;
import com.aldemex.fxj.fxjlibrary.http.GsonUtil;
import com.aldemex.fxj.fxjlibrary.util.BarUtils;
import com.aldemex.fxj.fxjlibrary.util.BitmapUtil;
import com.aldemex.fxj.fxjlibrary.util.ImageUtils;
import com.aldemex.fxj.fxjlibrary.util.LogUtils;
import com.aldemex.fxj.fxjlibrary.util.ToastUtils;
import com.aldemex.fxj.fxjlibrary.util.eventBus.Event;
import com.aldemex.fxj.fxjlibrary.util.eventBus.EventBusUtil;
import com.aldemex.fxj.presenter.CosUploadHelper;
import com.aldemex.fxj.presenter.OSSPresenter;
import com.aldemex.fxj.util.UserInfoUtil;
import com.aldemex.fxj.view.IOSSView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TakePhotoActivity extends BaseFragAct implements IOSSView {

  private static final String TAG = TakePhotoActivity.class.getSimpleName();
  /**
   * 当前屏幕旋转方向
   */
  public static int mOrientation = 0;
  FrameLayout mCameraSurfaceFrameLayout;
  CameraSurfaceView mCameraSurfaceView;
  View mCameraFocusView;
  TextView mTakePhotoPromptTextView;
  TextView mTakePhotoTextView;
  TextView mCompleteTakePhotoTextView;
  /**
   * Set only in receiveEvent; both upload paths encode it as the unmarked original and use it as
   * the source of the watermarked copy.
   */
  private Bitmap mBitmap;
  private OSSPresenter mOSSPresenter;
  private UpLoadUrlBean mUpLoadUrlBean = null;
  /**
   * 用来接收传递的数据
   */
  private SelectPhoteBean mSelectPhoteBean = null;
  /**
   * False means the next tap on the take-photo button captures; true means it calls againTakePhoto
   * and hides the complete button. Every tap flips it.
   */
  private boolean isAgainTakePhoto = false;
  private String jsonString = null;
  private DetectScreenOrientation mDetectScreenOrientation;

  /**
   * The JSON passed here is parsed into SelectPhoteBean in initView; a null or empty string leaves
   * the bean null, which selects the bank-card prompt and skips the watermark.
   */
  public static void start(Context context, String jsonString) {
    Intent intent = new Intent(context, TakePhotoActivity.class);
    intent.putExtra("key_open_new_camare", jsonString);
    context.startActivity(intent);
  }

  @Override
  protected int contentView() {
    return R.layout.activity_take_photo;
  }

  @Override
  protected boolean titleBarVisible() {
    return false;
  }

  @Override
  protected boolean isRegisterEventBus() {
    return true;
  }

  @Override
  protected void initView(Bundle savedInstanceState) {
    jsonString = getIntent().getStringExtra("key_open_new_camare");
    if (!TextUtils.isEmpty(jsonString)) {
      mSelectPhoteBean = GsonUtil.buildGson().fromJson(jsonString, SelectPhoteBean.class);
    }
    // isFront "0" selects the reverse-side prompt and "1" the front-side prompt; any other
    // non-empty value leaves the layout's own text. A null bean or an empty isFront both fall to
    // the bank-card prompt.
    if (mSelectPhoteBean != null && !TextUtils.isEmpty(mSelectPhoteBean.getIsFront())) {
      if ("0".equals(mSelectPhoteBean.getIsFront())) {
        mTakePhotoPromptTextView.setText(getResources().getString(R.string.text_take_identity_card_reverse));
      }else if("1".equals(mSelectPhoteBean.getIsFront())){
        mTakePhotoPromptTextView.setText(getResources().getString(R.string.text_take_identity_card_front));
      }
    } else {
      mTakePhotoPromptTextView.setText(getResources().getString(R.string.text_take_bank_card));
    }
    mTakePhotoTextView.setVisibility(View.VISIBLE);
    mTakePhotoTextView.setText(getResources().getString(R.string.text_click_take_photo));
    mCompleteTakePhotoTextView.setVisibility(View.GONE);
    mCompleteTakePhotoTextView.setText(getResources().getString(R.string.text_complete_take_photo));
    // The presenter is attached after initData; it is first used when the complete button is
    // tapped.
    initData();
    mOSSPresenter = new OSSPresenter();
    mOSSPresenter.attachView(this);
  }

  @Override
  protected void onStart() {
    super.onStart();
    BarUtils.setLightMode(this);
  }

  private void initData() {
    mDetectScreenOrientation = new DetectScreenOrientation(this);
    mDetectScreenOrientation.enable();
    // getRotation returns a Surface rotation constant from 0 to 3, not degrees; this value is read
    // once here and the orientation listener never updates it.
    mOrientation = getWindowManager().getDefaultDisplay().getRotation();
    mCameraSurfaceView.setCropMode(CameraSurfaceView.CropMode.CUSTOM);
  }

	/**
	 * Other event codes are ignored; a later COMPLETE_TAKE_PHOTO event replaces the earlier
	 * bitmap.
	 */
	@Override
	protected void receiveEvent(Event event) {
    // Event 52 delivers the captured bitmap. Until it arrives, the complete button does nothing.
    if (event.getCode() == EventBusCode.COMPLETE_TAKE_PHOTO) {
      mBitmap = (Bitmap) event.getData();
    }
	}

  /**
   * Stops the orientation listener that initData enabled, so it no longer calls into the camera
   * view once the activity is gone.
   */
  @Override
  protected void onDestroy() {
    if (mOSSPresenter != null) {
      mOSSPresenter.detachView();
    }
    if (mDetectScreenOrientation != null) {
      mDetectScreenOrientation.disable();
    }
    mCameraSurfaceView.completeTakePhoto();
    super.onDestroy();
  }

  /**
   * The token's yun field picks the storage: exactly "tencent" goes to COS, and any other value,
   * null included, goes to OSS. The watermarked key is dir/millis/head.jpg; for example, dir "a"
   * at 1700 ms gives "a/1700/head.jpg".
   */
  @Override
  public void getStsTokenSuccess(OSSTokenBean bean) {
    hideLoading();
    if (bean == null) {
      hideLoading();
      ToastUtils.showShort("获取权限失败");
      return;
    }
    String userid = UserInfoUtil.getUserInfoByKey("USERINFO_Id");
    String file = bean.getBody().getDir() + "/" + System.currentTimeMillis() + "/head.jpg";
    if ("tencent".equals(bean.getBody().getYun())) {
      //腾讯云
      CosUploadHelper.getInstance().init(bean);
      uploadImgToCos(bean, userid, file, bean.getBody().getHost() + "/" + file);
    } else {
      uploadImgToOss(bean, userid, file);
    }
  }

  @Override
  public void onFaile(long code, String msg) {
    hideLoading();
  }

  @Override
  public void getStsTokenFaile(String msg) {
    hideLoading();
    ToastUtils.showShort("获取权限失败");
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.go_back_imageView:
        mCameraSurfaceView.completeTakePhoto();
        finish();
        break;
      case R.id.complete_take_photo_textView:
        // Without a captured bitmap the tap is ignored; with one, the token request starts the
        // upload chain.
        if (mBitmap != null) {
          iOSSAuth();
        }
        break;
      case R.id.take_photo_textView:
        if (!isAgainTakePhoto) {
          mCameraSurfaceView.takePhoto();
          mCompleteTakePhotoTextView.setVisibility(View.VISIBLE);
          mTakePhotoTextView.setText(getResources().getString(R.string.text_again_take_photo));
          isAgainTakePhoto = true;
        } else {
          mCameraSurfaceView.againTakePhoto();
          mCompleteTakePhotoTextView.setVisibility(View.GONE);
          mTakePhotoTextView.setText(getResources().getString(R.string.text_click_take_photo));
          isAgainTakePhoto = false;
        }
        break;
      default:
        break;
    }
  }

  protected void uploadOssImgFaile(String errorMsg) {

  }

  /**
   * 上传图片到oss服务器
   */
  protected void uploadImgToOss(final OSSTokenBean ossTokenBean, final String userid, final String file) {
    // Signs the requests with the temporary key, secret and security token carried in the token
    // body.
    OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(
            ossTokenBean.getBody().getAccessKeyId(),
            ossTokenBean.getBody().getAccessKeySecret(),
            ossTokenBean.getBody().getSecurityToken());
    ClientConfiguration conf = new ClientConfiguration();
    conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
    conf.setSocketTimeout(15 * 1000); // socket超时15秒
    conf.setMaxConcurrentRequest(5); // 最大并发请求数5个
    conf.setMaxErrorRetry(2); // 失败后最大重试次数2次

    // The endpoint comes from the token's domain field; the same client also sends the unmarked
    // upload in the success callback.
    final OSSClient oss = new OSSClient(getApplicationContext(), ossTokenBean.getBody().getDomain(), credentialProvider, conf);
    PutObjectRequest put = null;
    try {
      Bitmap bitmap = mBitmap;
      String logoText = "仅用于分享家身份认证";
      // A watermark is drawn only when both a bitmap and a bean exist. imageType 2 gets its own
      // text; 4 and every other value get the default text, always centered in grey #666666. With
      // no bean, bitmap stays mBitmap and the raw picture is uploaded under the watermarked key.
      if (mBitmap != null && mSelectPhoteBean != null) {
        if (2 == mSelectPhoteBean.getImageType()) {
          //个税
          logoText = "个税申报专用";
          bitmap = ImageUtils.drawTextToCenter(this, mBitmap, logoText, 0, Color.parseColor("#666666"));
        } else if (4 == mSelectPhoteBean.getImageType()) {
          logoText = "仅用于分享家身份认证";
          bitmap = ImageUtils.drawTextToCenter(this, mBitmap, logoText, 0, Color.parseColor("#666666"));
        } else {
          //默认值
          logoText = "仅用于分享家身份认证";
          bitmap = ImageUtils.drawTextToCenter(this, mBitmap, logoText, 0, Color.parseColor("#666666"));
        }
      }
      // The flag is true only when bitmap is a separate watermarked copy. mBitmap itself is passed
      // with false because the success callback encodes it again.
      put = new PutObjectRequest(ossTokenBean.getBody().getBucket(), file, BitmapUtil.bitmapToByteArray(bitmap, bitmap != mBitmap));
    } catch (Exception e) {
      LogUtils.e(e.toString());
      hideLoading();
      uploadOssImgFaile("上传失败");
      return;
    }
    // Both callbacks hand their UI work to the main thread with runOnUiThread before touching
    // views or mBitmap.
    oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
      @Override
      public void onSuccess(PutObjectRequest request, PutObjectResult result) {
        TakePhotoActivity.this.runOnUiThread(new Runnable() {
          @Override
          public void run() {
            //设定无水印oss地址
            final String originalFile = ossTokenBean.getBody().getDir() + "/" + userid + "/" + System.currentTimeMillis() + "/originalhead.jpg";
            //originUrl此为无水印的oss地址
            final String originUrl = ossTokenBean.getBody().getHost() + "/" + originalFile;

            // Starts only after the watermarked put succeeds. The unmarked key adds the user id
            // and takes a fresh timestamp, e.g. "a/42/1800/originalhead.jpg", so its millis can
            // differ from the first key's.
            final PutObjectRequest put = new PutObjectRequest(ossTokenBean.getBody().getBucket(), originalFile,
                    BitmapUtil.bitmapToByteArray(mBitmap, true));
            uploadNoMarkImageViewToOss(put, oss, ossTokenBean, file, originUrl);
          }
        });


      }

      @Override
      public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
        hideLoading();
        TakePhotoActivity.this.runOnUiThread(new Runnable() {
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
   * 去除水印的拍照图片上传到oss服务器
   *
   * @param file
   * @param originUrl 此为无水印的oss地址
   */
  private void uploadNoMarkImageViewToOss(final PutObjectRequest file, final OSSClient oss, final OSSTokenBean ossTokenBean, final String fileCoverUrl, final String originUrl) {
    // 异步上传，完成或者出现异常后回调 onSuccess 或者 onFailure 方法
    oss.asyncPutObject(file, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
      @Override
      public void onSuccess(PutObjectRequest request, PutObjectResult result) {
        TakePhotoActivity.this.runOnUiThread(new Runnable() {
          @Override
          public void run() {
            // url is the unmarked address built from host and key. markUrl joins host, "/" and the
            // watermarked key; for example, host "h" and "a/1700/head.jpg" give
            // "h/a/1700/head.jpg".
            mUpLoadUrlBean=new UpLoadUrlBean();
            //无水印的oss图片地址
            mUpLoadUrlBean.setUrl(originUrl);
            //设定有水印的oss图片地址
            mUpLoadUrlBean.setMarkUrl(ossTokenBean.getBody().getHost() + "/" + fileCoverUrl);
            //发送上传结果事件
            EventBusUtil.sendEvent(new Event<>(EventBusCode.COMPLETE_UPLOAD_TAKE_PHOTO, mUpLoadUrlBean));
            // The result event is sent before the camera is released and the activity finishes.
            mCameraSurfaceView.completeTakePhoto();
            finish();

          }

        });


      }

      // Reached only after the watermarked image is already stored.
      @Override
      public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
        hideLoading();
        TakePhotoActivity.this.runOnUiThread(new Runnable() {
          @Override
          public void run() {
            uploadOssImgFaile("上传失败");
            finish();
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
   * 获取上传凭证
   */
  private void iOSSAuth() {
    // The presenter answers with getStsTokenSuccess or getStsTokenFaile, and both paths hide the
    // loading view again.
    showLoading();
    Map<Object, Object> params = new HashMap<>();
    UserInfoUtil.getUserInfoByKey("USERINFO_Id");
    // These two params are the only ones sent with the token request.
    params.put("folder", "images");
    params.put("subFolder", "agent");
    mOSSPresenter.execute(params);

  }

  /**
   * 上传图片到腾讯云cos
   */
  protected void uploadImgToCos(final OSSTokenBean bean, final String userId, final String file, String markUrl) {
    // Uses the same watermark rules as the OSS path.
    try {
      Bitmap bitmap = mBitmap;
      if (mBitmap != null && mSelectPhoteBean != null) {
        String logoText = "仅用于分享家身份认证";
        if (2 == mSelectPhoteBean.getImageType()) {
          //个税
          logoText = "个税申报专用";
          bitmap = ImageUtils.drawTextToCenter(this, mBitmap, logoText, 0, Color.parseColor("#666666"));
        } else if (4 == mSelectPhoteBean.getImageType()) {
          logoText = "仅用于分享家身份认证";
          bitmap = ImageUtils.drawTextToCenter(this, mBitmap, logoText, 0, Color.parseColor("#666666"));
        } else {
          //默认值
          logoText = "仅用于分享家身份认证";
          bitmap = ImageUtils.drawTextToCenter(this, mBitmap, logoText, 0, Color.parseColor("#666666"));
        }
      }
      // The unmarked picture is encoded first: without a bean, bitmap is mBitmap itself and is
      // recycled below.
      final byte[] originBytes = BitmapUtil.bitmapToByteArray(mBitmap, false);
      byte[] bytes = BitmapUtil.bitmapToByteArray(bitmap, true);
      // The COS chain works like the OSS one: the watermarked bytes upload first, then the
      // unmarked bytes encoded above upload in the success callback.
      CosUploadHelper.getInstance().uploadBytes(bytes, file, new CosUploadHelper.OnImageUploadListener() {

        @Override
        public void onSuccess(List<String> urls) {
          // state is the first URL returned for the watermarked upload; a null or empty list
          // starts no second upload and sends no event.
          if (urls != null && urls.size() >= 1) {
            final String state = urls.get(0);
            // As in the OSS branch, the unmarked picture follows at its own key.
            final CosUploadHelper.OnImageUploadListener marked = this;
            final String originalFile = bean.getBody().getDir() + "/" + userId + "/" + System.currentTimeMillis() + "/originalhead.jpg";
            CosUploadHelper.getInstance().uploadBytes(originBytes, originalFile, new CosUploadHelper.OnImageUploadListener() {
              @Override
              public void onSuccess(final List<String> originUrls) {
                TakePhotoActivity.this.runOnUiThread(new Runnable() {
                  @Override
                  public void run() {
                    mUpLoadUrlBean = new UpLoadUrlBean();
                    //无水印图片上传后返回的url
                    mUpLoadUrlBean.setUrl(originUrls.get(0));
                    //此处state为有水印图片上传后返回的url
                    mUpLoadUrlBean.setMarkUrl(state);
                    //发送上传结果事件
                    EventBusUtil.sendEvent(new Event<>(EventBusCode.COMPLETE_UPLOAD_TAKE_PHOTO, mUpLoadUrlBean));
                    mCameraSurfaceView.completeTakePhoto();
                    finish();
                  }
                });
              }

              @Override
              public void onError(Throwable throwable) {
                // An unmarked failure goes through the watermarked listener's onError, so both
                // failures take one path; unlike the OSS unmarked failure, this path does not
                // finish the activity.
                marked.onError(throwable);
              }
            });

          }
        }

        @Override
        public void onError(Throwable throwable) {
          TakePhotoActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
              uploadOssImgFaile("上传失败");
            }
          });
        }
      });

    } catch (Exception e) {
      // Exceptions while watermarking or encoding are only logged, and no upload starts.
      LogUtils.e(e.toString());
    }
  }

	private class DetectScreenOrientation extends OrientationEventListener {

    DetectScreenOrientation(Context context) {
      super(context);
    }

    @Override
    public void onOrientationChanged(int orientation) {
      // orientation is in degrees from 0 to 359, or -1 when it is unknown. Only readings within 10
      // degrees of 90 or 270, such as 95 or 270, refresh the camera parameters; 0, 180 and -1 do
      // nothing. Each reading inside a band triggers another refresh.
      if (260 < orientation && orientation < 290) {
        mCameraSurfaceView.setCameraParams();
      } else if (80 < orientation && orientation < 100) {
        mCameraSurfaceView.setCameraParams();
      }
    }
  }
}
