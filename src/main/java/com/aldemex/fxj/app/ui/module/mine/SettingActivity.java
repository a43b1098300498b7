/*
 * Settings screen that shows the version state and the masked phone number, and routes each row to
 * a web page, the permission-settings screen or a confirmation dialog. start passes an update flag
 * that initView reads once to style the version label. onResume rereads stored user and login data
 * to fill and lock the phone row. onClick builds the parameters each target needs and, for three
 * rows, sends an analytics event. The two dialogs share one layout pattern: the cancel view
 * dismisses, and the confirm view withdraws privacy consent or logs the user out.
 */
package com.aldemex.fxj.app.ui.module.mine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jiguang.api.utils.JCollectionAuth;

import com.aldemex.fxj.R;
import com.aldemex.fxj.app.helper.ZhuGeEventHelper;
import com.aldemex.fxj.app.jpush.JPushAgent;
import com.aldemex.fxj.app.jpush.VKPushAgent;
import com.aldemex.fxj.app.utils.PreventShakeUtil;
import com.aldemex.fxj.base.BaseFragAct;
import com.aldemex.fxj.bean.LoginBean;
import com.aldemex.fxj.constant.EventBusCode;
import com.aldemex.fxj.constant.HttpStatusURl;
import com.aldemex.fxj.fxjlibrary.http.GsonUtil;
import com.aldemex.fxj.fxjlibrary.util.AppUtils;
import com.aldemex.fxj.fxjlibrary.util.BarUtils;
import com.aldemex.fxj.fxjlibrary.util.SharePreferenceHelper;
import com.aldemex.fxj.fxjlibrary.util.eventBus.Event;
import com.aldemex.fxj.fxjlibrary.util.eventBus.EventBusUtil;
import com.aldemex.fxj.util.PubUtil;
import com.aldemex.fxj.util.ToastUtils;
import com.aldemex.fxj.util.UserInfoUtil;
import com.aldemex.fxj.webview.WebViewActivity;

import java.util.HashMap;

public class SettingActivity extends BaseFragAct {

  TextView mPhoneNumberTextView;
  ImageView mPhoneNumberNextImageView;
  TextView mCurrentVersionTextView;
  TextView mPhoneTextView;
  TextView mPresonalPermissionTextView;
  TextView mPresonalThirdTextView;
  TextView mSystemPermissionTextView;
  TextView mPrivateTextView;
  TextView mPrivateSettingTextView;
  TextView mZhuXiaoServiceTextView;

  /**
   * Only the exact value "1" selects the highlighted new-version label. The same value is passed
   * to the about page as isNewest and may be null.
   */
  private String mUpdateVersionType;

  public static void start(Context context, String updateVersionType) {
    Intent intent = new Intent(context, SettingActivity.class);
    intent.putExtra("key_update_version_type", updateVersionType);
    context.startActivity(intent);
  }

  /**
   * Opens the permission-settings screen directly; the privacy-options row uses it.
   */
  public static void startPermissionSetting(Context context) {
    Intent intent = new Intent(context, PermissionSettingActivity.class);
    context.startActivity(intent);
  }

  @Override
  protected int contentView() {
    return R.layout.activity_setting;
  }

  @Override
  protected boolean titleBarVisible() {
    return false;
  }

  @Override
  protected void initView(Bundle savedInstanceState) {
    mUpdateVersionType = getIntent().getStringExtra("key_update_version_type");
    // Null, empty or any value other than "1" falls through to the plain label, "版本" followed by
    // the app version name, in grey on a transparent background.
    if (!TextUtils.isEmpty(mUpdateVersionType) && "1".equals(mUpdateVersionType)) {
      mCurrentVersionTextView.setText(getResources().getString(R.string.text_new_version));
      mCurrentVersionTextView.setTextColor(getResources().getColor(R.color.color_ff3938));
      mCurrentVersionTextView.setBackground(getResources().getDrawable(R.drawable.shap_bank_card_backgroup));
    } else {
      mCurrentVersionTextView.setText("版本" + AppUtils.getAppVersionName());
      mCurrentVersionTextView.setTextColor(getResources().getColor(R.color.color_a5aab7));
      mCurrentVersionTextView.setBackground(getResources().getDrawable(R.drawable.shap_bank_card_backgroup_transparent));
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Run on every resume so that the phone row matches the stored user info after the user comes
    // back from another screen.
    checkConsultantId();
  }

  @Override
  protected void onStart() {
    super.onStart();
    /* 设置状态栏深色浅色切换 */
    BarUtils.setLightMode(this);
  }

  @Override
  public void onClick(View v) {
    // Clicks that PreventShakeUtil rejects are dropped before any map is built or page opened.
    if (PreventShakeUtil.isInvalidClick(v)) {
      return;
    }
    // params is serialised to JSON for the opened page, and map carries one analytics key and
    // value. Both are rebuilt on each click. A missing stored city falls back to "440300".
    HashMap<String, Object> params = new HashMap<>();
    HashMap<String, String> map = new HashMap<>();
    HashMap<String, Object> zGMap = new HashMap<>();
    zGMap.put("cityCode", SharePreferenceHelper.getString("SELECT_CITYID", "440300"));
    zGMap.put("type", "2");
    switch (v.getId()) {
      case R.id.back_imageView:
        finish();
        break;
      case R.id.about_fxj_textView:
        params.put("version", AppUtils.getAppVersionName());
        params.put("cityCode", SharePreferenceHelper.getString("SELECT_CITYID", "440300"));
        params.put("isNewest", mUpdateVersionType);
        // Opens the host address itself, not a sub-path, with version, city and update flag as
        // JSON.
        WebViewActivity.LauchActivity(mContext, "" + HttpStatusURl.getHost(), GsonUtil.buildGson().toJson(params), "关于");

        map.put("设置页面按钮点击", "版本更新");
        // The three tracked rows share event "04003" and are told apart only by the value under
        // the map's single key.
        ZhuGeEventHelper.getInstance().sendEvent("04003", map);
        break;
      case R.id.logout_textView:
        // The event is sent as soon as the dialog opens, whether or not logout is confirmed.
        logoutDialog();
        map.put("设置页面按钮点击", "退出登录");
        ZhuGeEventHelper.getInstance().sendEvent("04003", map);
        break;
      case R.id.phone_textView:
        params.put("mobile", UserInfoUtil.getUserInfoByKey("USERINFO_Phone"));
        params.put("agentId", UserInfoUtil.getUserInfoByKey("USERINFO_Id"));
        // The change-phone page gets the stored phone and user id. The row is disabled when a
        // consultant id exists, so this case is reached only without one.
        WebViewActivity.LauchActivity(mContext, HttpStatusURl.getHost() + "changePhone", GsonUtil.buildGson().toJson(params), "更改手机号");

        map.put("设置页面按钮点击", "修改手机号");
        ZhuGeEventHelper.getInstance().sendEvent("04003", map);
        break;
      case R.id.presonal_permission_textView:
        //个人信息收集与使用清单
        WebViewActivity.LauchActivity((Activity) mContext, HttpStatusURl.INFO_LIST, "个人信息收集与使用清单", true);
        break;
      case R.id.presonal_third_textView:
        //向第三方提供的个人信息
        WebViewActivity.LauchActivity((Activity) mContext, HttpStatusURl.INFO_SHARE_LIST, "个人信息第三方共享清单", true);
        break;
      case R.id.system_permission_textView:
        //系统权限申请与使用清单
        WebViewActivity.LauchActivity((Activity) mContext, HttpStatusURl.AUTH_LIST, "系统权限申请与使用清单", true);
        break;
      case R.id.private_textView:
        //隐私政策摘要
        WebViewActivity.LauchActivity((Activity) mContext, HttpStatusURl.PRIVACY, "隐私政策摘要", true);
        break;
      case R.id.private_setting_textView:
        //隐私选项
        startPermissionSetting(mContext);
        break;
      case R.id.reset_private_textView:
        //撤回隐私协议授权
        resetPrivateDialog();
        break;
      case R.id.zhuxiao_service_textView:
        //注销服务
          String accountName = UserInfoUtil.getUserInfoBean().getAccountName();
          String access_token = UserInfoUtil.getUserInfoBean().getAccess_token();
        WebViewActivity.LauchActivity((Activity) mContext, HttpStatusURl.CLOSE_ACCOUNT+"&phone="+accountName+"&accessToken="+access_token, "注销服务", true);
        break;
      default:
        break;
    }
  }

  /**
   * 是否有顾问Id，如果有，就隐藏
   */
  private void checkConsultantId() {
    // With no stored phone, the label keeps its layout text.
    if (!TextUtils.isEmpty(UserInfoUtil.getUserInfoByKey("USERINFO_Phone"))) {
      mPhoneNumberTextView.setText(PubUtil.mobileHideStar(UserInfoUtil.getUserInfoByKey("USERINFO_Phone")));
    }
    // Missing login JSON, or JSON that parses to null, returns early and leaves the row in its
    // previous state.
    String jsonStr = SharePreferenceHelper.getString("loginInfo");
    if (TextUtils.isEmpty(jsonStr))
      return;
    LoginBean loginBean = GsonUtil.buildGson().fromJson(jsonStr, LoginBean.class);
    if (loginBean == null)
      return;
    // With a non-empty consultant id, the arrow is hidden and the phone row is disabled, so it no
    // longer receives clicks and the change-phone case in onClick cannot run.
    if (loginBean.getConsultantExtraData() != null && !TextUtils.isEmpty(loginBean.getConsultantExtraData().getConsultantId())) {
      mPhoneNumberNextImageView.setVisibility(View.GONE);
      mPhoneTextView.setEnabled(false);
    } else {
      mPhoneNumberNextImageView.setVisibility(View.VISIBLE);
      mPhoneTextView.setEnabled(true);
    }
  }

  public void resetPrivateDialog() {
    // The dialog is shown first, and its content view and outside-touch setting are applied after
    // the click listeners are attached.
    Dialog dialog = new Dialog(this, R.style.dialog_agreement_style);
    dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
    dialog.show();
    View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_reset_private, null);
    // In this layout, the view named for cancelling logout is the dismiss button, and the
    // logout-confirm view performs the withdrawal.
    TextView positive = (TextView) contentView.findViewById(R.id.cancel_logout_textView);
    TextView negative = (TextView) contentView.findViewById(R.id.logout_confirm_textView);
    positive.setOnClickListener((view) -> {
      if (dialog != null) {
        dialog.dismiss();
      }
    });
    negative.setOnClickListener((view) -> {
      try {
        // Removes the stored agreement and version-update keys and turns off JPush data
        // collection. The dialog is dismissed last, so an exception before that leaves it open.
        SharePreferenceHelper.remove(mContext, "key_agreement_already_check");
        SharePreferenceHelper.remove(mContext, "key_commom_version_update");
        ToastUtils.show("已撤回隐私协议授权！");
        //关闭极光数据采集授权
        JCollectionAuth.setAuth(this, false);

        if (dialog != null) {
          dialog.dismiss();
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    });
    dialog.setContentView(contentView);
    dialog.setCanceledOnTouchOutside(false);
  }

  public void logoutDialog() {
    Dialog dialog = new Dialog(this, R.style.dialog_agreement_style);
    dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
    dialog.show();
    View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_logout, null);
    TextView positive = (TextView) contentView.findViewById(R.id.cancel_logout_textView);
    TextView negative = (TextView) contentView.findViewById(R.id.logout_confirm_textView);
    positive.setOnClickListener((view) -> {
      if (dialog != null) {
        dialog.dismiss();
      }
    });
    negative.setOnClickListener((v) -> {
      try {
        // The stored user info is cleared first. The push agent is then set up with a JPushAgent
        // right before its alias is deleted, the LOGOUT event is broadcast, and the dialog and
        // screen are closed. An exception at any step is printed and skips every later step,
        // including finish.
        UserInfoUtil.removeUserInfo();
        /* 初始化极光推送删除别名 */
        VKPushAgent.initAgent(new JPushAgent(mContext));
        VKPushAgent.getInstance().deleteAlias(mContext);
        EventBusUtil.sendEvent(new Event<>(EventBusCode.LOGOUT, ""));
        if (dialog != null) {
          dialog.dismiss();
        }
        finish();
      } catch (Exception e) {
        e.printStackTrace();
      }
    });
    dialog.setContentView(contentView);
    dialog.setCanceledOnTouchOutside(false);
  }
}
