/*
 * Camera screen that decodes QR codes and turns each result into either a web page or a
 * channel-arrival lookup. Each onResume and onRestart starts the scanner by way of the
 * privacy-agreement check and then the camera permission request. Pause and stop halt decoding and
 * the camera, and destroy releases the view and detaches the presenter. Decoded text arrives
 * through the QRCodeView.Delegate callback. Links with the fixed prefix open a web page with the
 * token appended. Other results are deduplicated against mLastResult and sent to the presenter,
 * whose success callback builds a JSON parameter map and opens the channel-arrival page. initView
 * must run first, because it sets the scanner delegate and creates the presenter.
 */
package com.aldemex.fxj.app.ui.module.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.aldemex.fxj.R;
import com.aldemex.fxj.app.helper.AgreementStateListener;
import com.aldemex.fxj.app.helper.CustomToast;
import com.aldemex.fxj.app.utils.ValidationUtils;
import com.aldemex.fxj.base.App;
import com.aldemex.fxj.base.BaseFragAct;
import com.aldemex.fxj.bean.ChannelArriveBean;
import com.aldemex.fxj.constant.HttpStatusURl;
import com.aldemex.fxj.fxjlibrary.http.GsonUtil;
import com.aldemex.fxj.fxjlibrary.util.BarUtils;
import com.aldemex.fxj.fxjlibrary.util.SharePreferenceHelper;
import com.aldemex.fxj.presenter.ChannelArrivePresenter;
import com.aldemex.fxj.util.PermissionHelper;
import com.aldemex.fxj.util.UserInfoUtil;
import com.aldemex.fxj.view.ChannelArriveView;
import com.aldemex.fxj.webview.WebViewActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 扫码界面
 */
public class QrCodeScanActivity extends BaseFragAct implements QRCodeView.Delegate, ChannelArriveView {

  private static final String TAG = QrCodeScanActivity.class.getSimpleName();

  TextView mChannelArriveTitleTextView;
  ZXingView mQrCodeScanZXingView;

  /**
   * Last result sent to the presenter. It is reset to empty on restart and resume, so the same
   * code can be submitted again after the screen comes back.
   */
  private String mLastResult = "";
  /**
   * Set on denial and cleared on grant. While it is true, onResume skips starting the scanner, so
   * each resume after a denial does not ask again.
   */
  private boolean mPermissionDenied = false;
  private ChannelArrivePresenter mChannelArrivePresenter;

  @Override
  protected int contentView() {
    return R.layout.activity_qrcode_scan;
  }

  public static void start(Context context) {
    Intent intent = new Intent(context, QrCodeScanActivity.class);
    context.startActivity(intent);
  }

  @Override
  protected void onStart() {
    super.onStart();
    /* 设置状态栏深色浅色切换 */
    BarUtils.setLightMode(this);
  }

  @Override
  protected void onRestart() {
    super.onRestart();
    initQrCodeScan();
    mLastResult = "";
  }

  @Override
  protected void onResume() {
    super.onResume();
    // onRestart calls initQrCodeScan without this check, so a screen returning from the background
    // asks again even after a denial.
    if (!mPermissionDenied) {
      initQrCodeScan();
    }
    mLastResult = "";
  }

  @Override
  protected void onPause() {
    // Stopping here keeps the camera released whenever the screen is not in the foreground; onStop
    // repeats the same stop.
    stopQrCodeScan();
    super.onPause();
  }

  @Override
  protected void onStop() {
    stopQrCodeScan();
    super.onStop();
  }

  @Override
  protected void onDestroy() {
    // Scanner teardown errors are only printed, so the presenter detach and super.onDestroy still
    // run.
    try {
      mQrCodeScanZXingView.stopSpot();
      mQrCodeScanZXingView.onDestroy();
    } catch (Exception e) {
      e.printStackTrace();
    }
    if (mChannelArrivePresenter != null) {
      mChannelArrivePresenter.detachView();
    }
    super.onDestroy();
  }

  private void initQrCodeScan() {
    // When showAgreementPrivate returns true, the permission request is left to the listener,
    // which requests it only if the user agrees. When it returns false, the request is made
    // directly below.
    final boolean agreementPrivate = App.getInstance().showAgreementPrivate(this, new AgreementStateListener() {
      @Override
      public void StateChange(boolean isAgree) {
        if (isAgree) {
          reqCameraPermission();
        }
      }
    });

    if (agreementPrivate) {
      return;
    }

    /* 申请相机权限 */
    reqCameraPermission();
  }

  /**
   * 申请相机权限
   */
  private void reqCameraPermission() {
    PermissionHelper.requestCamera(this, new PermissionHelper.SimplePermissionListener() {
      @Override
      public void onGranted() {
        // Clears the denial flag, then opens the camera before decoding starts with the scan frame
        // shown. Failures from the view are printed and ignored.
        mPermissionDenied = false;
        try {
          mQrCodeScanZXingView.startCamera();
          mQrCodeScanZXingView.startSpotAndShowRect();
        } catch (Exception e) {
          e.printStackTrace();
        }
      }

      @Override
      public void onDenied() {
        mPermissionDenied = true;
      }

      @Override
      public void onCanceled() {
        // Cancelling the permission flow closes the screen rather than leaving it without a
        // camera.
        finish();
      }
    });
  }

  private void stopQrCodeScan() {
    try {
      mQrCodeScanZXingView.stopSpot();
      mQrCodeScanZXingView.stopCamera();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  protected boolean titleBarVisible() {
    return false;
  }

  @Override
  protected void initView(Bundle savedInstanceState) {
    /* 设置代理 */
    mQrCodeScanZXingView.setDelegate(this);
    /* 初始化渠道带看 Presenter */
    mChannelArrivePresenter = new ChannelArrivePresenter();
    mChannelArrivePresenter.attachView(this);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.back_imageView:
        finish();
        break;
    }
  }

  @Override
  public void onScanQRCodeSuccess(String result) {
    /* 继续识别 */
    mQrCodeScanZXingView.startSpot();
    // Decoding is restarted before any check, so empty or repeated results still leave the scanner
    // running.
    if (TextUtils.isEmpty(result)) {
      return;
    }

    /* 链接处理 */
    if (ValidationUtils.isHttp(result) && result.startsWith("https://cdn.example/xsj/")) {
      String accessToken = SharePreferenceHelper.getString("accessToken");
      WebViewActivity.LauchActivity(this, String.format("%s"
              + (result.contains("?") ? "&" : "?") + "accessToken=%s&domain=%s", result, accessToken, "fxj-app-android"), "确认带看信息", true);
      finish();
      return;
    }

    /* 避免重复调用 */
    if (mLastResult.equals(result)) {
      return;
    }
    mLastResult = result;
    // Sends the text after the first '/'. "abc/123" becomes "123", "a/b/c" becomes "b/c", and with
    // no '/' indexOf gives -1, so the whole string is sent.
    channelArriveRequest(result.substring(result.indexOf("/") + 1));
  }

  @Override
  public void onScanQRCodeOpenCameraError() {
    Log.e(TAG, "打开相机出错");
  }

  @Override
  public void onCameraAmbientBrightnessChanged(boolean isDark) {
  }

  private void channelArriveRequest(String result) {
    HashMap<Object, Object> params = new HashMap<>();
    params.put("id", result);
    mChannelArrivePresenter.execute(params);
  }

  @Override
  public void channelArriveRequseSuccess(ChannelArriveBean bean) {
    // A null response opens nothing.
    if (bean == null) {
      return;
    }
    // orgCode is always put, even when its stored value is absent, while the other keys are added
    // only when the bean has them.
    Map<Object, Object> params = new HashMap<>();
    params.put("orgCode", UserInfoUtil.getUserInfoByKey("USERINFO_CompanyId"));
    if (bean.getCityName() != null) {
      params.put("cityName", bean.getCityName());
    }
    if (bean.getProCode() != null) {
      params.put("proCode", bean.getProCode());
    }
    if (bean.getProName() != null) {
      params.put("proName", bean.getProName());
    }
    if (bean.getDeviceNo() != null) {
      params.put("deviceNo", bean.getDeviceNo());
    }
    if (bean.getGroupSignCode() != null) {
      params.put("groupSignCode", bean.getGroupSignCode());
    }
    // Without a relative page path nothing opens and the built map is dropped. Otherwise the path
    // is joined to the host and the map goes to the page as JSON.
    if (bean.getFxjUrl() == null || TextUtils.isEmpty(bean.getFxjUrl())) {
      return;
    }
    /* 渠道带看页面 */
    WebViewActivity.LauchActivity(mContext, HttpStatusURl.getHost() + bean.getFxjUrl(), GsonUtil.buildGson().toJson(params), getResources().getString(R.string.text_channel_arrive));
  }

  @Override
  public void onFaile(long code, String errMsg) {
    // Failures with code -10 are silent; every other code shows errMsg in a toast for 1500.
    if (code == -10L) {
      return;
    }
    CustomToast.makeText(mContext, errMsg, 1500).show();
  }

}
