/*
 * Acts as the JavaScript bridge for a WebView page: each @JavascriptInterface method is called
 * from page script, and the rest are called by the host activity. Android runs bridge calls off
 * the UI thread, so methods that touch views or the WebView first post their work to the main
 * looper or through runOnUiThread. Data reaches the page in three ways: as return values, by
 * loading "javascript:fn('...')" URLs (mostly through invokeJavaScript), or through EventBus
 * events that other screens handle. The activity and WebView references are shared by every method
 * and cleared by clear(). Request codes CONTACTINFO, CITYLIST and CITYLIST0 come back to the
 * host's onActivityResult. As a PublicPreenterView, the bridge receives token refresh results from
 * updateToken in getRequest or onFaile.
 */
package com.aldemex.fxj.webview;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.aldemex.fxj.R;
import com.aldemex.fxj.app.data.bean.AppletBean;
import com.aldemex.fxj.app.data.bean.YearCardBean;
import com.aldemex.fxj.app.helper.AgreementStateListener;
import com.aldemex.fxj.app.helper.CallPhoneHelper;
import com.aldemex.fxj.app.helper.CustomToast;
import com.aldemex.fxj.app.helper.ShareHelper;
import com.aldemex.fxj.app.jpush.JPushAgent;
import com.aldemex.fxj.app.jpush.VKPushAgent;
import com.aldemex.fxj.app.ui.module.home.PropertyShareActivity;
import com.aldemex.fxj.app.ui.module.login.LoginActivity;
import com.aldemex.fxj.app.ui.module.mine.PosterShareActivity;
import com.aldemex.fxj.app.ui.module.mine.SettingActivity;
import com.aldemex.fxj.app.ui.module.mine.TakePhotoActivity;
import com.aldemex.fxj.base.App;
import com.aldemex.fxj.bean.BankcardCityBean;
import com.aldemex.fxj.bean.GeneratingNewBean;
import com.aldemex.fxj.bean.HomePeriodicalBean;
import com.aldemex.fxj.bean.LoginBean;
import com.aldemex.fxj.bean.NearbyDataBean;
import com.aldemex.fxj.bean.NewPublicBean;
import com.aldemex.fxj.bean.NewTokenBean;
import com.aldemex.fxj.bean.SelectPhoteBean;
import com.aldemex.fxj.bean.SelectShowBean;
import com.aldemex.fxj.bean.ShareBean;
import com.aldemex.fxj.bean.ToJsLoginBean;
import com.aldemex.fxj.bean.TokenBeanToH5;
import com.aldemex.fxj.bean.VideoBean;
import com.aldemex.fxj.constant.EventBusCode;
import com.aldemex.fxj.constant.HttpConstant;
import com.aldemex.fxj.constant.HttpStatusURl;
import com.aldemex.fxj.event.CustomerListChangeEvent;
import com.aldemex.fxj.event.RefreshCustomerNotReadCountEvent;
import com.aldemex.fxj.event.UserInfoChangeEvent;
import com.aldemex.fxj.fxjlibrary.base.BaseApplication;
import com.aldemex.fxj.fxjlibrary.base.BaseFragment;
import com.aldemex.fxj.fxjlibrary.http.GsonUtil;
import com.aldemex.fxj.fxjlibrary.util.ActivityManagerUtil;
import com.aldemex.fxj.fxjlibrary.util.AppUtils;
import com.aldemex.fxj.fxjlibrary.util.BitmapUtil;
import com.aldemex.fxj.fxjlibrary.util.NetUtil;
import com.aldemex.fxj.fxjlibrary.util.SharePreferenceHelper;
import com.aldemex.fxj.fxjlibrary.util.StringUtils;
import com.aldemex.fxj.fxjlibrary.util.ToastUtils;
import com.aldemex.fxj.fxjlibrary.util.Utils;
import com.aldemex.fxj.fxjlibrary.util.eventBus.Event;
import com.aldemex.fxj.fxjlibrary.util.eventBus.EventBusUtil;
import com.aldemex.fxj.fxjlibrary.widget.BasePopupWindow;
import com.aldemex.fxj.fxjlibrary.widget.CustomProgressDialog;
import com.aldemex.fxj.listener.OnGetNearbyDataListener;
import com.aldemex.fxj.main.MainActivityV2;
import com.aldemex.fxj.map.CitylistAct;
import com.aldemex.fxj.map.NearbyDataHelper;
import com.aldemex.fxj.my.BaseTakePhotoActivity;
import com.aldemex.fxj.my.wechat.WechatLoginHelper;
import com.aldemex.fxj.presenter.UpdateTokenPresenter;
import com.aldemex.fxj.showimageview.ShowImageActivity0;
import com.aldemex.fxj.util.PermissionHelper;
import com.aldemex.fxj.util.SharePubUtil;
import com.aldemex.fxj.util.StatusBarCompat;
import com.aldemex.fxj.util.UserInfoUtil;
import com.aldemex.fxj.util.WBImageUtil;
import com.aldemex.fxj.util.WBWeChatUtil;
import com.aldemex.fxj.video.VideoAct;
import com.aldemex.fxj.view.PickerView;
import com.aldemex.fxj.view.PublicPreenterView;
import com.aldemex.fxj.widget.AgreementPopupWindow;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

//供H5调用的JS接口
public class FinishAcitivityFromJs implements PublicPreenterView {
    private static final String TAG = FinishAcitivityFromJs.class.getSimpleName();

    /**
     * Host WebView and activity, both set in the constructor and nulled by clear(); the methods
     * that null-check them do nothing after that.
     */
    WebView x5webview;
    Activity activity;

    /**
     * Created lazily on the first showLoading call and reused after that.
     */
    private CustomProgressDialog dialog;//加载框

    /**
     * Holds the latest window built by showPopupWindow; closepopWindows and closeSelectWindows
     * dismiss it and set it to null.
     */
    private PopupWindow popupWindow;  //下拉选择弹窗

    private String mLocalPath;//海报本地路径

    /**
     * Set true by isClosePager(), back to false by isClosePager(String); the host reads it through
     * getClosePage.
     */
    private boolean isClosePage = false;
    /**
     * startActivityForResult 请求码
     */
    public static final int CONTACTINFO = 100;
    /**
     * Both openCityListPage overloads use CITYLIST; openCityListPage0 uses CITYLIST0 and also adds
     * type "9", so the host can tell the two results apart.
     */
    public static final int CITYLIST = 101;
    public static final int CITYLIST0 = 102;


    /**
     * Built once by showPickerView and then reused by getPAndC, so the stored city JSON is parsed
     * only on the first request. pvTime, by contrast, is rebuilt on every showTimer call.
     */
    private OptionsPickerView pvOptions;
    private TimePickerView pvTime;

    public FinishAcitivityFromJs(Activity mactivity, WebView webView) {
        this.activity = mactivity;
        x5webview = webView;
    }

    /**
     * The page picks the result code, and the caller of startActivityForResult gets the page's
     * string under the "FromWebView" extra.
     */
    @JavascriptInterface
    public void CloseActivity(String data, int code) {
        if (activity != null) {
            Intent intent = new Intent();
            intent.putExtra("FromWebView", data);
            activity.setResult(code, intent);
            if (activity != null)
                activity.finish();
        }
    }

    /**
     * A JS undefined argument arrives as text containing "undefined", so it is handled like an
     * empty key. In that case the user bean is serialized and parsed back into LoginBean, and only
     * its agent info is returned as JSON. Any other key goes straight to the key lookup.
     */
    @JavascriptInterface
    public String getUserInfoByKey(String key) {
        if (StringUtils.isEmpty(key) || key.contains("undefined")) {
            String json = GsonUtil.buildGson().toJson(UserInfoUtil.getUserInfoBean());
            LoginBean loginBean = GsonUtil.buildGson().fromJson(json, LoginBean.class);
            return GsonUtil.buildGson().toJson(loginBean.getAgentInfo());
        }
        return UserInfoUtil.getUserInfoByKey(key);
    }

    @JavascriptInterface
    public String getUserInfos() {
        // Same Gson round trip as above, but it starts from getUserInfoBean0 and returns the whole
        // LoginBean, not just its agent info.
        String json = GsonUtil.buildGson().toJson(UserInfoUtil.getUserInfoBean0());
        LoginBean loginBean = GsonUtil.buildGson().fromJson(json, LoginBean.class);
        return GsonUtil.buildGson().toJson(loginBean);
    }

    /**
     * 获取用户信息
     */
    @JavascriptInterface
    public String getUserInfoByKey() {
        // Serializes getUserInfoBean as it is, with no LoginBean round trip.
        return GsonUtil.buildGson().toJson(UserInfoUtil.getUserInfoBean());

    }

    /**
     * 修改 oldUserInfo
     *
     * @param key
     * @param value
     */
    @JavascriptInterface
    public void setUserInfoByKey(String key, String value) {
        // Writes the key through UserInfoUtil, then patches a LoginBean copy of the user info and
        // saves it as "loginInfo", so both stores hold the new value.
        UserInfoUtil.setUserInfoByKey(key, value);
        LoginBean loginBean = GsonUtil.buildGson().fromJson(GsonUtil.buildGson().toJson(UserInfoUtil.getUserInfoBean0()), LoginBean.class);
        if (loginBean != null) {
            // Key matching ignores case: "userinfo_name" matches "USERINFO_Name" and sets the
            // name. "USERINFO_Phone" updates accountName, and the other keys update agent info
            // fields. A key with no match still rewrites "loginInfo" with the data unchanged.
            if (!StringUtils.isEmpty(key) && key.toLowerCase().equals("USERINFO_AgentType".toLowerCase()))
                loginBean.getAgentInfo().setAgentType(value);

            if (!StringUtils.isEmpty(key) && key.toLowerCase().equals("USERINFO_Name".toLowerCase()))
                loginBean.setName(value);

            if (!StringUtils.isEmpty(key) && key.toLowerCase().equals("USERINFO_Phone".toLowerCase()))
                loginBean.setAccountName(value);

            if (!StringUtils.isEmpty(key) && key.toLowerCase().equals("USERINFO_Addr".toLowerCase()))
                loginBean.getAgentInfo().setAddr(value);

            if (!StringUtils.isEmpty(key) && key.toLowerCase().equals("USERINFO_City".toLowerCase()))
                loginBean.getAgentInfo().setCity(value);

            if (!StringUtils.isEmpty(key) && key.toLowerCase().equals("USERINFO_CityName".toLowerCase()))
                loginBean.getAgentInfo().setCityName(value);

            if (!StringUtils.isEmpty(key) && key.toLowerCase().equals("USERINFO_CompanyId".toLowerCase()))
                loginBean.getAgentInfo().setCompanyId(value);

            if (!StringUtils.isEmpty(key) && key.toLowerCase().equals("USERINFO_CompanyName".toLowerCase()))
                loginBean.getAgentInfo().setCompanyName(value);
        }

        SharePreferenceHelper.putString("loginInfo", GsonUtil.buildGson().toJson(loginBean));

    }

    @JavascriptInterface
    public void setUserInfoByKey0(String key, String value) {
        String json = GsonUtil.buildGson().toJson(UserInfoUtil.getUserInfoBean0());
        LoginBean loginBean = GsonUtil.buildGson().fromJson(json, LoginBean.class);
    }

    @JavascriptInterface
    public void closePage() {
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * 关闭webview
     */
    @JavascriptInterface
    public void quitWebView() {
        if (activity != null) {
            activity.finish();
        }
    }


    /**
     * webView页面返回
     */
    @JavascriptInterface
    public void goBack() {
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (x5webview != null && x5webview.canGoBack()) {
                        x5webview.goBack();
                    } else {
                        if (activity != null)
                            activity.finish();
                    }
                }
            });
        }
    }

    /**
     * Expects JSON such as {"phone":"12345"}. Empty input or the literal "undefined" only shows a
     * toast.
     */
    @JavascriptInterface
    public void callPhone(final String json) {
        if (!StringUtils.isEmpty(json) && !json.equals("undefined")) {
            Handler mainHandler = new Handler(Looper.getMainLooper());
            mainHandler.post(() -> {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // A missing "phone" key throws JSONException, which is caught and printed, so
                    // nothing is dialed.
                    String finalPhone = jsonObject.getString("phone");
                    // When showAgreementPrivate returns true, the method stops here. Dialing then
                    // happens only through this listener, and only if isAgree is true. ACTION_DIAL
                    // fills in the number in the dialer but does not place the call.
                    boolean isShow = App.getInstance().showAgreementPrivate(activity, new AgreementStateListener() {
                        @Override
                        public void StateChange(boolean isAgree) {
                            if (isAgree)
                                PermissionHelper.requestPhone((FragmentActivity) activity, new PermissionHelper.SimplePermissionListener() {
                                    @Override
                                    public void onGranted() {
                                        Intent it = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + finalPhone));
                                        activity.startActivity(it);
                                        CallPhoneHelper.getInstance().setPhoneNum(finalPhone);
                                    }
                                });
                        }
                    });
                    if (isShow)
                        return;
                    // Path taken when no agreement prompt was shown: phone permission is requested
                    // directly. The host must be a FragmentActivity, or the cast fails.
                    PermissionHelper.requestPhone((FragmentActivity) activity, new PermissionHelper.SimplePermissionListener() {
                        @Override
                        public void onGranted() {
                            Intent it = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + finalPhone));
                            activity.startActivity(it);
                            CallPhoneHelper.getInstance().setPhoneNum(finalPhone);
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            });

        } else {
            ToastUtils.showShort("暂无电话号码信息");
        }
    }

    /**
     * 进入通讯录
     */
    @JavascriptInterface
    public void getIntoContactInfo() {
        // Opens the system contact picker. The choice comes back to the host's onActivityResult
        // with request code CONTACTINFO.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("vnd.android.cursor.dir/contact");
        activity.startActivityForResult(intent, CONTACTINFO);
    }

    /**
     * 给Js 传递联系人信息
     */
    public void CallJsContactInfo(String aa, String bb) {
        //内联js
        Map<String, String> map = new HashMap<>();
        // Sends the contact as {"contacterName":..,"phoneNum":..} to the page function
        // getPersonInfo, escaped through invokeJavaScript.
        map.put("contacterName", aa);
        map.put("phoneNum", bb);
        invokeJavaScript("getPersonInfo", GsonUtil.buildGson().toJson(map));
    }

    /**
     * 通用 下拉框
     */
    @JavascriptInterface
    public void showSelect(String json) {
        // Expects JSON with a list and a title. A missing or empty list is dropped silently, and
        // only empty input or "undefined" shows the error toast.
        if (!StringUtils.isEmpty(json) && !json.equals("undefined")) {
            SelectShowBean selectShowBean = GsonUtil.buildGson().fromJson(json, SelectShowBean.class);
            if (selectShowBean.getList() != null && selectShowBean.getList().size() != 0) {
                showPopupWindow(selectShowBean.getList(), selectShowBean.getTitle());
            }
        } else {
            ToastUtils.showShort("数据错误");
        }
    }

    /**
     * 调用popupWindow创建PickerView
     */
    private void showPopupWindow(List<String> datas, String title) {
        // Nothing is shown for an empty list, which also keeps datas.get(0) below from failing.
        if (datas == null || datas.size() == 0)
            return;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Dims the whole activity window while the picker is open; the dismiss listener
                // below sets it back to 1.0.
                backgroundAlpha(0.5f);
                View view = activity.getLayoutInflater().inflate(R.layout.popupwindow, null);
                TextView tv_cancle = (TextView) view.findViewById(R.id.cancle);
                TextView tv_confirm = (TextView) view.findViewById(R.id.comfirm);
                TextView tv_select_title = (TextView) view.findViewById(R.id.tv_select_title);
                tv_select_title.setText(title);
                PickerView pickerView1 = (PickerView) view.findViewById(R.id.pickerView);
                pickerView1.setData(datas);
                // Each call makes a new window and overwrites the field, so the close methods can
                // only reach the most recent one.
                popupWindow = new PopupWindow(activity);
                popupWindow.setContentView(view);
                popupWindow.setFocusable(true);
                popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                popupWindow.setBackgroundDrawable(null);
                popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                // The title view's tag holds the current choice. Seeding it with the first item
                // means a confirm without scrolling still returns a value; for ["A","B"] that
                // value is "A".
                tv_select_title.setTag(datas.get(0));
                // Runs however the window closes (cancel, confirm or outside touch), so the
                // window's alpha is always restored.
                popupWindow.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        backgroundAlpha(1.0f);
                    }
                });
                pickerView1.setOnSelectListener(new PickerView.onSelectListener() {
                    @Override
                    public void onSelect(String s) {
                        tv_select_title.setTag(s);
                    }
                });
                tv_cancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (popupWindow != null && popupWindow.isShowing()) {
                            popupWindow.dismiss();
                        }
                    }
                });
                tv_confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Sends the tag string as the argument to the page function
                        // getSelectResult. The call is posted to the WebView so loadUrl runs on
                        // the UI thread.
                        String tag = (String) tv_select_title.getTag();
                        x5webview.post(new Runnable() {
                            @Override
                            public void run() {
                                x5webview.loadUrl("javascript:getSelectResult('" + tag + "')");
                            }
                        });
                        popupWindow.dismiss();
                    }
                });
            }
        });

    }

    /**
     * 通知客户列表变更
     */
    @JavascriptInterface
    public void notifyCustomerListChange() {
        // Only posts the event to the default EventBus; subscribers elsewhere decide how to
        // refresh.
        EventBus.getDefault().post(new CustomerListChangeEvent());
    }

    /**
     * 分享海报到微信
     */
    @JavascriptInterface
    public void sharePosterImage(final String shareJson) {
        // Expects ShareBean JSON with a base64 image and a scene. Empty input or "undefined" does
        // nothing.
        if (!StringUtils.isEmpty(shareJson) && !shareJson.equals("undefined")) {
            final ShareBean temp = GsonUtil.buildGson().fromJson(shareJson, ShareBean.class);
            //在子线程中处理bitmap数据，在主线程中做分享
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Cuts everything up to and including the first comma, so
                    // "data:image/png;base64,iVBOR..." becomes "iVBOR...". With no comma, indexOf
                    // gives -1, plus 1 makes 0, and the whole string is decoded.
                    Bitmap bitmap = BitmapUtil.base64ToBitmap(temp.getBase64().substring(temp.getBase64().indexOf(",") + 1));
                    // A fixed 120×120 px thumbnail is sent with the full image, which is
                    // compressed separately on the next lines.
                    Bitmap temp_small = Bitmap.createScaledBitmap(bitmap, 120, 120, true);
                    //缩略图，不压缩
                    final byte[] small_bytes = BitmapUtil.getInstance().bmpToByteArray(temp_small, true);
                    //原图压缩
                    final byte[] original_bytes = BitmapUtil.getInstance().compressBitmap(bitmap, 500);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Share target is the bean's scene value, passed through unchanged.
                            WBWeChatUtil.getInstance().shareBitmap(temp.getScene(), original_bytes, small_bytes);
                        }
                    });
                }
            }).start();


        }
    }

    /**
     * 用户资料变更
     */
    @JavascriptInterface
    public void notifyUserInfoChange() {
        EventBus.getDefault().post(new UserInfoChangeEvent());
    }

    /**
     * 图片以base64的形式保存本地
     */
    @JavascriptInterface
    public void saveImage(final String shareJson) {
        if (!StringUtils.isEmpty(shareJson) && !shareJson.equals("undefined")) {
            final ShareBean temp = GsonUtil.buildGson().fromJson(shareJson, ShareBean.class);
            // Hands the whole bean to WBImageUtil, which decodes the image and saves it.
            WBImageUtil.getInstance().saveStringImgToPhotoAlbum(temp, false);

        }
    }

    /**
     * 分享web 页面  至 微信好友或朋友圈
     */
    @JavascriptInterface
    public void shareWeb(final String shareJson) {
        // Does not share by itself: it posts a WEB_SHARE event, and a subscriber does the sharing.
        // shareWebToWX posts the same event.
        if (!StringUtils.isEmpty(shareJson) && !shareJson.equals("undefined")) {
            ShareBean shareBean = GsonUtil.buildGson().fromJson(shareJson, ShareBean.class);
            EventBusUtil.sendEvent(new Event<>(EventBusCode.WEB_SHARE, shareBean));
        }
    }

    /**
     * 新盘详情
     */
    @JavascriptInterface
    public void proDetail2Native(final String proJson) {
        if (!StringUtils.isEmpty(proJson) && !proJson.equals("undefined")) {
            GeneratingNewBean newBean = GsonUtil.buildGson().fromJson(proJson, GeneratingNewBean.class);
            // The bean goes into the Intent as an extra, so GeneratingNewBean must be Serializable
            // or Parcelable.
            Intent intent = new Intent(activity, PropertyShareActivity.class);
            intent.putExtra("GeneratingNewBean", newBean);
            activity.startActivity(intent);
        }
    }

    /**
     * 获取token
     */
    @JavascriptInterface
    public String getToken() {
        // Tokens come from preferences, so this returns whatever newAccessToken or getRequest
        // saved last. Version and the fixed OS type "android" are added for the page.
        ToJsLoginBean toJsLoginBean = new ToJsLoginBean();
        toJsLoginBean.setAccess_token(SharePreferenceHelper.getString(Utils.getContext(), "accessToken"));
        toJsLoginBean.setRefresh_token(SharePreferenceHelper.getString(Utils.getContext(), "refreshToken"));
        toJsLoginBean.setVersion(AppUtils.getAppVersionName());
        toJsLoginBean.setClientOSType("android");
        return GsonUtil.buildGson().toJson(toJsLoginBean);
    }


    /**
     * 获取当前位置附近数据，结果回调给js
     *
     * @param lat 纬度
     * @param lng 经度
     */
    @JavascriptInterface
    public void startGetNearbyData(String lat, String lng) {
        // Coordinates default to 0.0. Parsing runs in order, so with lat "22.5" and lng
        // "undefined" the latitude stays 22.5 and only the longitude falls back to 0.0.
        double latitude = 0.0;
        double longitude = 0.0;
        try {
            latitude = !StringUtils.isEmpty(lat) ? Double.parseDouble(lat) : 0.0;
            longitude = !StringUtils.isEmpty(lng) ? Double.parseDouble(lng) : 0.0;
        } catch (NumberFormatException ignore) {
            // 页面传来的不是数字（如undefined）时按未传处理
        }
        LatLng latLng = new LatLng(latitude, longitude);

        // Each call makes a new helper. Its result goes to the page function setNearbyInfo as
        // escaped JSON.
        NearbyDataHelper instance = new NearbyDataHelper();
        instance.setmOnGetNearbyDataListener(new OnGetNearbyDataListener() {
            @Override
            public void getNearbyDataSuc(NearbyDataBean nearbyDataBean) {
                invokeJavaScript("setNearbyInfo", GsonUtil.buildGson().toJson(nearbyDataBean));
            }
        });
        instance.initData(latLng);
    }

    /**
     * 分享文案
     */
    private String shareContent;


    /**
     * 获取sharecontent
     */
    public String getContent() {
        // Returns "" before getShareContent has stored anything, so callers never get null.
        if (shareContent == null)
            return "";
        else
            return shareContent;
    }

    /**
     * 刷新消息记录
     */
    @JavascriptInterface
    public void refreshMsgCount() {
        EventBus.getDefault().post(new RefreshCustomerNotReadCountEvent());
    }

    /**
     * Null until the host calls setParams; the page reads it through getParams.
     */
    private String Params;//h5需要的参数

    @JavascriptInterface
    public String getParams() {
        return Params;
    }

    public void setParams(String params) {
        Params = params;
    }

    /**
     * 查看图片
     */
    @JavascriptInterface
    public void showImage(String json) {
        // The raw JSON string is passed on under "images", and ShowImageActivity0 parses it.
        // Failures to start the activity are caught and printed.
        if (StringUtils.isEmpty(json)) {
            ToastUtils.showShort("数据格式有误");
            return;
        }
        try {
            Intent intent = new Intent(activity, ShowImageActivity0.class);
            intent.putExtra("images", json);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void toHomePage() {
        if (activity != null)
            activity.finish();
    }

    /**
     * @Description 打开城市列表
     */
    @JavascriptInterface
    public void openCityListPage() {

        // Passes the user's current city id and name so the list can open on them. The choice
        // returns with request code CITYLIST.
        Intent intent = new Intent();
        intent.setClass(activity, CitylistAct.class);
        intent.putExtra("cityIdFromUserInfo", UserInfoUtil.getUserInfoByKey("USERINFO_City"));
        intent.putExtra("cityNameFromUserInfo", UserInfoUtil.getUserInfoByKey("USERINFO_CityName"));
        activity.startActivityForResult(intent, CITYLIST);
    }

    @JavascriptInterface
    public void openCityListPage0() {

        Intent intent = new Intent();
        intent.setClass(activity, CitylistAct.class);
        intent.putExtra("cityIdFromUserInfo", UserInfoUtil.getUserInfoByKey("USERINFO_City"));
        intent.putExtra("cityNameFromUserInfo", UserInfoUtil.getUserInfoByKey("USERINFO_CityName"));
        // The "9" type extra and the CITYLIST0 request code are all that set this variant apart
        // from openCityListPage.
        intent.putExtra("type", "9");
        activity.startActivityForResult(intent, CITYLIST0);
    }

    /**
     * 打开城市页面
     */
    @JavascriptInterface
    public void openCityListPage(String city) {
        Intent intent = new Intent();
        intent.setClass(activity, CitylistAct.class);
        intent.putExtra("cityIdFromUserInfo", UserInfoUtil.getUserInfoByKey("USERINFO_City"));
        intent.putExtra("cityNameFromUserInfo", UserInfoUtil.getUserInfoByKey("USERINFO_CityName"));
        activity.startActivityForResult(intent, CITYLIST);


    }

    @JavascriptInterface
    public String getHost() {
        // Returns the constant HttpConstant.HOST. showPopUpWindow and goFJXRouter build URLs from
        // HttpStatusURl.getHost() instead.
        return HttpConstant.HOST;
    }

    /**
     * 改变状态栏
     */
    @JavascriptInterface
    public void changeBarColor(String colorStr) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String tempColor = colorStr;
                // When the page asks for exactly "#00000000" and the TABBAR_DEFAULT_COLOR
                // preference is not empty, the saved color is used instead.
                if (tempColor.equals("#00000000") && StringUtils.isNotEmpty(SharePreferenceHelper.getString("TABBAR_DEFAULT_COLOR"), true))
                    tempColor = SharePreferenceHelper.getString("TABBAR_DEFAULT_COLOR");
                // The color is applied only above KITKAT; on KITKAT and older the call does
                // nothing.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                    try {
                        if (!StringUtils.isEmpty(tempColor) && activity != null) {
                            // Color.parseColor throws IllegalArgumentException for text it can't
                            // parse, such as "#12". The exception is caught, and the status bar
                            // stays as it was.
                            StatusBarCompat.compat(activity, Color.parseColor(tempColor));
                        }
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

    }

    /**
     * 标记页面需关闭
     */
    @JavascriptInterface
    public void isClosePager() {
        isClosePage = true;
    }

    @JavascriptInterface
    public void hidePostHead() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Posted to the UI thread because invokeJavaScript calls loadUrl; the page's
                // toHideTitleReturn gets an empty string.
                invokeJavaScript("toHideTitleReturn", "");
            }
        });
    }

    @JavascriptInterface
    public void isClosePager(String close) {
        // Resets the flag to false, whatever the argument, undoing isClosePager().
        isClosePage = false;
    }


    public boolean getClosePage() {
        return isClosePage;
    }

    /**
     * 获取省市
     */
    @JavascriptInterface
    public void getPAndC(String s) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Once built, the picker is shown again as it is; later changes to BANKCARD_CITY
                // are not reloaded.
                if (pvOptions != null) {
                    pvOptions.show();
                } else {
                    // Stored province/city JSON is read from preferences under BANKCARD_CITY.
                    if (SharePreferenceHelper.getString("BANKCARD_CITY") != null) {
                        BankcardCityBean bankcardCityBean = GsonUtil.buildGson().fromJson
                                (SharePreferenceHelper.getString("BANKCARD_CITY"), BankcardCityBean.class);
                        if (bankcardCityBean != null) {
                            showPickerView(bankcardCityBean);
                        } else {
                            // When the stored JSON parses to null, the cache and its time are
                            // reset to "" and 0 before the error toast appears.
                            SharePreferenceHelper.putString("BANKCARD_CITY", "");
                            SharePreferenceHelper.putLong("BANKCARD_CITY_TIME", 0L);
                            ToastUtils.showShort("数据有误，请稍后再试");
                        }
                    } else {
                        ToastUtils.showShort("数据缺失，请稍后再试");
                    }
                }
            }
        });
    }

    private void showPickerView(BankcardCityBean bankcardCityBean) {
        // Builds a city list for each province at the same index, so [P0, P1] gives [P0.subList,
        // P1.subList]. The picker's first and second indices then point into provinceList and
        // cityList[first].
        final List<BankcardCityBean.BodyBean> provinceList = bankcardCityBean.getBody();
        final List<List<BankcardCityBean.BodyBean.SubListBean>> cityList = new ArrayList<>();
        for (int i = 0; i < provinceList.size(); i++) {
            cityList.add(bankcardCityBean.getBody().get(i).getSubList());
        }
        pvOptions = new OptionsPickerView.Builder(activity, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Picker indices are mapped back to names and ids; the ids become strings by
                // adding "". The result goes to cityListData through invokeJavaScript, so quotes
                // and backslashes in names are escaped.
                Map<String, String> map = new HashMap<>();
                map.put("province", provinceList.get(options1).getName());
                map.put("provinceId", provinceList.get(options1).getId() + "");
                map.put("city", cityList.get(options1).get(option2).getName());
                map.put("cityId", cityList.get(options1).get(option2).getId() + "");
                invokeJavaScript("cityListData", GsonUtil.buildGson().toJson(map));

            }
        })
                .setTitleText("城市选择")
                .setContentTextSize(20)
                .setSubCalSize(14)
                .setDividerColor(activity.getResources().getColor(R.color.color_e0e0e0_lightgraystoke))
                .setSelectOptions(1, 1)
                .setBgColor(Color.WHITE)
                .setTitleBgColor(Color.WHITE)
                .setTitleColor(activity.getResources().getColor(R.color.color_333333))
                .setCancelColor(activity.getResources().getColor(R.color.color_e60012))
                .setSubmitColor(activity.getResources().getColor(R.color.color_e60012))
                .setTextColorCenter(activity.getResources().getColor(R.color.color_333333)) //设置选中项的颜色
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setBackgroundId(-1727659236) //设置外部遮罩颜色
                .build();
        // Sets up a two-level picker: provinces in the first column, and in the second the cities
        // of the chosen province.
        pvOptions.setPicker(provinceList, cityList);//二级选择器
        pvOptions.show();
    }

    /**
     * Does nothing once clear() has nulled the WebView. Backslashes are doubled before quotes are
     * escaped; escaping quotes first would double the backslashes just added. So a'b\c becomes
     * javascript:name('a\'b\\c').
     */
    public void invokeJavaScript(String name, String params) {
        if (x5webview != null) {
            String js = "javascript:" + name + "('" + params.replace("\\", "\\\\").replace("'", "\\'") + "')";
            x5webview.loadUrl(js);
        }
    }

    /**
     * js调用获取 被选中城市的id，优先级：被选中城市>地理位置>深圳
     */
    @JavascriptInterface
    public String getSelectCityId() {
        // Fallback order: the SELECT_CITYID preference, then LOCATION_CITYCODE, then the fixed
        // "440300".
        if (StringUtils.isNotEmpty(SharePreferenceHelper.getString("SELECT_CITYID"), true)) {
            return SharePreferenceHelper.getString("SELECT_CITYID");
        } else {
            if (StringUtils.isNotEmpty(SharePreferenceHelper.getString("LOCATION_CITYCODE"), true))
                return SharePreferenceHelper.getString("LOCATION_CITYCODE");
            else {
                return "440300";
            }
        }
    }

    /**
     * js调用获取 被选中城市的name，优先级：被选中城市>地理位置>深圳
     */
    @JavascriptInterface
    public String getSelectCityName() {
        // Same fallback order as getSelectCityId, using the name preferences and the fixed default
        // name.
        if (StringUtils.isNotEmpty(SharePreferenceHelper.getString("SELECT_CITYNAME"), true)) {
            return SharePreferenceHelper.getString("SELECT_CITYNAME");
        } else {
            if (StringUtils.isNotEmpty(SharePreferenceHelper.getString("LOCATION_CITYNAME"), true))
                return SharePreferenceHelper.getString("LOCATION_CITYNAME");
            else {
                return "深圳";
            }
        }
    }

    /**
     * 获取网络
     */
    @JavascriptInterface
    public String hasInternet() {
        // Whatever NetUtil.getNetWorkState returns is turned into a string by appending "".
        return NetUtil.getNetWorkState(activity) + "";
    }

    /**
     * 保存js传来的AccessToken
     */
    @JavascriptInterface
    public void newAccessToken(String token) {
        // Blank tokens are ignored. Only the "accessToken" preference changes; the token stored
        // inside "loginInfo" stays as it was, whereas getRequest updates both.
        if (StringUtils.isNotEmpty(token, true)) {
            SharePreferenceHelper.putString("accessToken", token);
        }
    }

    /**
     * RefreshToken失效
     */
    @JavascriptInterface
    public void refreshTokenTimeout() {
        // Same sequence as onFaile with code 10: clear the user info, start LoginActivity with
        // CLEAR_TOP, then finish every activity that ActivityManagerUtil tracks.
        UserInfoUtil.removeUserInfo();
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        ActivityManagerUtil.getInstance().finishAll();


    }

    /**
     * 打开时间选择器
     */
    @JavascriptInterface
    public void showTimer() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The picker opens on the current time.
                Calendar selectedDate = Calendar.getInstance();//系统当前时间
                Calendar startDate = Calendar.getInstance();
                // Calendar months start at 0, so month 0 is January. Together with endDate set to
                // now, this allows only dates from that start date up to the present.
                startDate.set(2013, 0, 23);
                Calendar endDate = Calendar.getInstance();//到当前时间
                // 时间选择器
                pvTime = new TimePickerView.Builder(activity, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调

                        // The chosen time is formatted by getTime and passed in quotes to the page
                        // function getSelectTimerResult.
                        x5webview.loadUrl("javascript:getSelectTimerResult('" + getTime(date) + "')");
                    }
                })
                        .setType(new boolean[]{true, true, true, true, true, false})// 显示年月日时分
                        .setLabel("", "", "", "", "", "")
                        .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                        .setTitleText("时间选择")
                        .setDividerColor(Color.DKGRAY)
                        .setTextColorOut(activity.getResources().getColor(R.color.color_e60012_redtext))
                        .setContentSize(21)
                        .setDate(selectedDate)
                        .setRangDate(startDate, endDate)
                        .setBackgroundId(0x55000000) //设置外部遮罩颜色
                        .setDecorView(null)
                        .setLabel("年", "月", "日", "时", "分", "秒")
                        .setSubmitColor(Color.RED)
                        .setCancelColor(Color.RED)
                        .build();
                // The picker is rebuilt on every call, so each one starts again from the current
                // time.
                pvTime.show();

            }
        });


    }

    /**
     * 将选中时间格式化为 "yyyy-MM-dd HH:mm"
     *
     * @param date
     * @return
     */
    private String getTime(Date date) {
        // A new formatter per call, because SimpleDateFormat is not thread-safe. It uses the
        // default locale and time zone, with 24-hour HH and no seconds.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(date);
    }


    /**
     * Host-side close. Unlike closeSelectWindows it posts nothing, so it must be called on the UI
     * thread.
     */
    public void closepopWindows() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }


    public void clear() {
        // Drops the references to the WebView and activity. Later page calls then reach only the
        // null checks in the methods that have them.
        x5webview = null;
        activity = null;
    }

    /**
     * 返回项目列表
     */
    @JavascriptInterface
    public void toProjectTable() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Posts a plain String event; only subscribers that take String and check this
                // text react. The activity then finishes.
                EventBus.getDefault().post("打开项目列表页");
                if (activity != null)
                    activity.finish();
            }
        });

    }

    /**
     * 返回客户列表
     */
    @JavascriptInterface
    public void goBackClientPage() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Same pattern as toProjectTable, with the client-list text.
                EventBus.getDefault().post("打开客户列表页");
                if (activity != null)
                    activity.finish();
            }
        });

    }


    @JavascriptInterface
    public void sendMessage(String json) {
        // Takes either JSON with a "phone" key or a bare number. "12345" fails JSON parsing, stays
        // as it is and becomes smsto:12345. ACTION_SENDTO opens a messaging app addressed to that
        // number.
        String tempPhone = json;
        try {
            JSONObject jsonObject = new JSONObject(json);
            tempPhone = jsonObject.getString("phone");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + tempPhone));
        activity.startActivity(intent);

    }

    @JavascriptInterface
    public void openCamero(final String jsonStr) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                BaseTakePhotoActivity temp = null;
                // Works only inside a BaseTakePhotoActivity; any other host just gets a toast.
                if (activity instanceof BaseTakePhotoActivity) {
                    temp = (BaseTakePhotoActivity) activity;
                } else {
                    ToastUtils.showShort("无法调用TakePhoto");
                    return;
                }

                SelectPhoteBean bean = null;
                if (!StringUtils.isEmpty(jsonStr))
                    bean = GsonUtil.buildGson().fromJson(jsonStr, SelectPhoteBean.class);
                // Mapping: no JSON, imageType 3 or any unknown type gives takePickWithCamera(0).
                // Type 1 gives takePickWithCrop(type, 2) and type 2 gives takePickWithCrop(type,
                // 1); for example {"imageType":2,"type":5} calls takePickWithCrop(5, 1).
                if (bean == null)
                    temp.takePickWithCamera(0);
                else if (bean.getImageType() == 1)
                    temp.takePickWithCrop(bean.getType(), 2);
                else if (bean.getImageType() == 2)
                    temp.takePickWithCrop(bean.getType(), 1);
                else if (bean.getImageType() == 3)
                    temp.takePickWithCamera(0);
                else
                    temp.takePickWithCamera(0);
            }
        });
    }

    @JavascriptInterface
    public void openNewCamera(final String jsonStr) {
        // Same agreement gate as callPhone: if the prompt is shown, the camera request waits for
        // the listener's isAgree; otherwise it runs at once.
        boolean isShow = App.getInstance().showAgreementPrivate(activity, new AgreementStateListener() {
            @Override
            public void StateChange(boolean isAgree) {
                if (isAgree)
                    reqCameraPermission(jsonStr);
            }
        });
        if (isShow)
            return;
        reqCameraPermission(jsonStr);

    }

    private void reqCameraPermission(String jsonStr) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(() -> {
            // After the permission is granted, the imageType is stored on a BaseTakePhotoActivity
            // host, and TakePhotoActivity opens with the raw JSON for its own parsing.
            PermissionHelper.requestCamera(activity, new PermissionHelper.SimplePermissionListener() {
                @Override
                public void onGranted() {
                    // As in openCameraForCard, the camera's imageType is the code getImage sends as type.
                    if (activity instanceof BaseTakePhotoActivity && !StringUtils.isEmpty(jsonStr)) {
                        ((BaseTakePhotoActivity) activity).setSelectPhotoCode(GsonUtil.buildGson().fromJson(jsonStr, SelectPhoteBean.class).getImageType());
                    }
                    TakePhotoActivity.start(activity, jsonStr);
                }
            });
        });
    }

    /**
     * 调用选择器 选择图片
     */
    @JavascriptInterface
    public void getIntoImagePicker(String imageType) {
        // Despite its name, the argument is SelectPhoteBean JSON. It uses the same imageType
        // mapping as openCamero, but calls the album methods.
        activity.runOnUiThread(() -> {
            BaseTakePhotoActivity temp = null;
            if (activity instanceof BaseTakePhotoActivity) {
                temp = (BaseTakePhotoActivity) activity;
            } else {
                ToastUtils.showShort("无法调用TakePhoto");
                return;
            }

            SelectPhoteBean bean = null;
            if (!StringUtils.isEmpty(imageType))
                bean = GsonUtil.buildGson().fromJson(imageType, SelectPhoteBean.class);
            if (bean == null)
                temp.selectPickWithPhoto(0);
            else if (bean.getImageType() == 1)
                temp.selectPhotoWithCrop(bean.getType(), 2);
            else if (bean.getImageType() == 2)
                temp.selectPhotoWithCrop(bean.getType(), 1);
            else if (bean.getImageType() == 3)
                temp.selectPickWithPhoto(0);
            else
                temp.selectPickWithPhoto(0);
        });
    }

    @JavascriptInterface
    public void openCameraForCard(final String jsonStr) {

        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                BaseTakePhotoActivity temp = null;
                if (activity instanceof BaseTakePhotoActivity) {
                    temp = (BaseTakePhotoActivity) activity;
                } else {
                    ToastUtils.showShort("无法调用TakePhoto");
                    return;
                }

                SelectPhoteBean bean = null;
                if (!StringUtils.isEmpty(jsonStr))
                    bean = GsonUtil.buildGson().fromJson(jsonStr, SelectPhoteBean.class);
                // Unlike openCamero, the imageType goes straight to takePickWithCamera; only
                // missing JSON falls back to 0.
                if (bean == null)
                    temp.takePickWithCamera(0);
                else
                    temp.takePickWithCamera(bean.getImageType());
            }
        });


    }


    @JavascriptInterface
    public void openAlbumForCard(final String jsonStr) {
        Log.d(TAG, "openAlbumForCard: -------" + jsonStr);
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                BaseTakePhotoActivity temp = null;
                if (activity instanceof BaseTakePhotoActivity) {
                    temp = (BaseTakePhotoActivity) activity;
                } else {
                    ToastUtils.showShort("无法调用TakePhoto");
                    return;
                }

                SelectPhoteBean bean = null;
                if (!StringUtils.isEmpty(jsonStr))
                    bean = GsonUtil.buildGson().fromJson(jsonStr, SelectPhoteBean.class);
                // Album counterpart of openCameraForCard: imageType is passed through, with 0 when
                // no JSON is given.
                if (bean == null)
                    temp.selectPickWithPhoto(0);
                else
                    temp.selectPickWithPhoto(bean.getImageType());
            }
        });

    }


    @JavascriptInterface
    public void closeSelectWindows() {
        // Page-side close, posted to the UI thread. Setting the field to null lets closepopWindows
        // skip the window later.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
            }
        });
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window: showPopupWindow sets 0.5 to dim it and
        // its dismiss listener sets 1.0. Must run on the UI thread.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        activity.getWindow().setAttributes(lp);
    }

    /**
     * 埋点传递参数
     */
    @JavascriptInterface
    public String trackEvent() {
        Map<String, String> temp = new HashMap<>();
        temp.put("city_id", SharePreferenceHelper.getString("SELECT_CITYID"));
        // project_id is always sent empty.
        temp.put("project_id", "");
        String type = UserInfoUtil.getUserInfoByKey("USERINFO_AgentType");
        // Agent type codes "1" to "4" are replaced with labels. Any other value, null included, is
        // passed on as stored.
        if ("1".equals(type))
            type = "业主经纪人";
        else if ("2".equals(type))
            type = "员工经纪人";
        else if ("3".equals(type))
            type = "机构经纪人";
        else if ("4".equals(type))
            type = "独立经纪人";
        temp.put("customer_type", type);
        return GsonUtil.buildGson().toJson(temp);
    }

    @JavascriptInterface
    public String getVersionName() {
        // Returned as {"appVersion":"..."}, not as a bare string.
        String versionName = AppUtils.getAppVersionName();
        Map<String, String> temp = new HashMap<>();
        temp.put("appVersion", versionName);
        return GsonUtil.buildGson().toJson(temp);
    }

    @JavascriptInterface
    public void openUrl(String url) {
        try {
            // Despite the name, the argument must be JSON with a "url" key; a bare URL throws
            // JSONException, which is caught, and nothing opens.
            JSONObject jsonObject = new JSONObject(url);
            String tempUrl = jsonObject.getString("url");
            WebViewActivity.LauchActivity(activity, tempUrl, "", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Any code other than 10 is ignored.
     */
    @Override
    public void onFaile(long code, String errorMsg) {
        if (code == 10L) {//刷新token 失效
            UserInfoUtil.removeUserInfo();
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setClass(activity, LoginActivity.class);
            activity.startActivity(intent);
            ActivityManagerUtil.getInstance().finishAll();
        }
    }


    protected void hideLoading() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Creates the dialog once per bridge, the first time it is needed, using the current activity.
     */
    protected void showLoading() {
        if (dialog == null) {
            synchronized (BaseFragment.class) {
                if (dialog == null) {
                    dialog = new CustomProgressDialog(activity);
                }
            }
        }
        dialog.show();
    }

    /**
     * 播放视频
     *
     * @param json
     */
    @JavascriptInterface
    public void playVideo(String json) {
        if (!StringUtils.isEmpty(json) && !json.equals("undefined")) {
            VideoBean videoBean = GsonUtil.buildGson().fromJson(json, VideoBean.class);
            // Only URLs starting with "http" (including https) open VideoAct; an empty or other
            // URL shows the string-resource toast.
            if (!StringUtils.isEmpty(videoBean.getVideoUrl()) && videoBean.getVideoUrl().startsWith("http"))
                VideoAct.LauchActivity(activity, videoBean);
            else
                ToastUtils.showShort(activity.getResources().getString(R.string.video_address_abnormity));
        }
    }

    @JavascriptInterface
    public String isExistH5Key(String key) {
        return SharePreferenceHelper.getString(activity, key);
    }

    @JavascriptInterface
    public void setH5Key(String key, String value) {
        SharePreferenceHelper.putString(activity, key, value);
        // Setting the agent type (case-insensitive key) to anything but "3" also clears
        // USERINFO_CompanyId, so "1" clears it and "3" keeps it.
        if (!StringUtils.isEmpty(key) && key.toLowerCase().equals("USERINFO_AgentType".toLowerCase()) && !StringUtils.equals("3", value)) {
            SharePreferenceHelper.putString(activity, "USERINFO_CompanyId", "");
        }
    }

    @JavascriptInterface
    public void showPopUpWindow(String url, String title, String desc, int time) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.e("fasfad", HttpStatusURl.getHost() + url);
                // The url argument is a path added to HttpStatusURl.getHost(); time, title and
                // desc go to AgreementPopupWindow unchanged.
                new AgreementPopupWindow(activity, HttpStatusURl.getHost() + url, time, title, desc).show();
            }
        });
    }

    @JavascriptInterface
    public void isWEBSliding(boolean isSliding) {
        // Writes a static field that is shared across the app, so the last call from any page
        // wins.
        EventBusCode.IS_WEB_SLIDING = isSliding;
    }

    /**
     * 更新token
     */

    private UpdateTokenPresenter updateTokenPresenter;

    @JavascriptInterface
    public void updateToken() {
        // Makes a new presenter on each call and attaches this bridge as its view; the response
        // comes back through getRequest or onFaile.
        updateTokenPresenter = new UpdateTokenPresenter();
        updateTokenPresenter.attachView(this);
        Map<Object, Object> params = new HashMap<>();
        // The refresh token is read from the same preference that getToken and getRequest use.
        params.put("refreshToken", SharePreferenceHelper.getString("refreshToken"));
        updateTokenPresenter.execute(params);
    }

    @JavascriptInterface
    public void goFKDetail(String data) {
        if (!StringUtils.isEmpty(data)) {

            HomePeriodicalBean.DataBean dataBean = GsonUtil.buildGson().fromJson(data, HomePeriodicalBean.DataBean.class);
            // Posted under the literal event code 20 rather than an EventBusCode constant.
            EventBusUtil.sendEvent(new Event<>(20, dataBean));
        }

    }

    @JavascriptInterface
    public void screenshot() {
        // Checks the class name for "WebViewActivity" before casting, so other hosts skip the call
        // silently.
        if (activity.getClass().getName().contains("WebViewActivity")) {
            WebViewActivity webViewActivity = (WebViewActivity) activity;
            webViewActivity.setimg();
        }
    }

    @JavascriptInterface
    public void downloadImg(String data) {
        if (!StringUtils.isEmpty(data)) {
            NewPublicBean newPublicBean = GsonUtil.buildGson().fromJson(data, NewPublicBean.class);
            if (activity.getClass().getName().contains("WebViewActivity")) {
                WebViewActivity webViewActivity = (WebViewActivity) activity;
                // The bean and the literal 8 go to WebViewActivity.setDownBitType, which does the
                // download.
                webViewActivity.setDownBitType(newPublicBean, 8);
            }
        }
    }

    @JavascriptInterface
    public void saveImgNative(String data) {
        if (!StringUtils.isEmpty(data)) {
            NewPublicBean newPublicBean = GsonUtil.buildGson().fromJson(data, NewPublicBean.class);
            if (!StringUtils.isEmpty(newPublicBean.getImgData())) {
                // imgData is decoded as it stands, with no data-URL prefix stripped as
                // sharePosterImage does. A null bitmap is skipped without a toast.
                Bitmap bitmap = BitmapUtil.base64ToBitmap(newPublicBean.getImgData());
                if (bitmap != null) {
                    SharePubUtil.saveImage(activity, bitmap);
                }
            }
        }

    }

    @Override
    public void getRequest(Object content) {
        if (content != null) {
            // Assumes the presenter delivers a NewTokenBean; any other type fails this cast.
            NewTokenBean bean = (NewTokenBean) content;
            if (bean != null) {
                String json = GsonUtil.buildGson().toJson(UserInfoUtil.getUserInfoBean0());
                LoginBean loginBean = GsonUtil.buildGson().fromJson(json, LoginBean.class);
                // Only non-empty tokens replace the stored ones. The "accessToken"/"refreshToken"
                // preferences and the copy in "loginInfo" are updated together.
                if (!StringUtils.isEmpty(bean.getAccessToken())) {
                    SharePreferenceHelper.putString("accessToken", bean.getAccessToken());
                    loginBean.setAccess_token(bean.getAccessToken());
                }
                if (!StringUtils.isEmpty(bean.getRefreshToken())) {
                    SharePreferenceHelper.putString("refreshToken", bean.getRefreshToken());
                    loginBean.setRefresh_token(bean.getRefreshToken());
                }
                SharePreferenceHelper.putString("loginInfo", GsonUtil.buildGson().toJson(loginBean));
                TokenBeanToH5 tokenBeanToH5 = new TokenBeanToH5();
                tokenBeanToH5.setCode(bean.getCode());
                tokenBeanToH5.setData(bean);
                String tokenBeanToH5Json = GsonUtil.buildGson().toJson(tokenBeanToH5);
                // The new tokens go to the page function getTokenResult wrapped as {code, data},
                // and the shared HTTP client is then re-initialised from the updated preferences.
                x5webview.loadUrl("javascript:getTokenResult('" + tokenBeanToH5Json + "')");
                BaseApplication.getInstance().initOkHttpUtils();

            }
        }
    }

    @JavascriptInterface
    public void getShareContent(String content) {
        if (StringUtils.isNotEmpty(content)) {
            // Leading newlines are removed one at a time, so "\n\nabc" becomes "abc".
            while (content.startsWith("\n")) {
                content = content.substring(1, content.length());
            }
            // Text of 50 or more characters that does not end in "。" is cut to 50 characters plus
            // "...", so 80 characters become 53. Text ending in "。" is kept whole at any length.
            if (content.length() >= 50 && !content.endsWith("。"))
                content = content.substring(0, 50) + "...";
            // Empty input never gets here, so the previous content is kept.
            shareContent = content;
        }
    }

    /**
     * 获取倒计时信息
     *
     * @return String
     */
    @JavascriptInterface
    public String getCountdownInfo() {
        // Each host type supplies its own timer data; any other host gets "{}".
        if (activity.getClass().getName().contains("PubliceX5WebviewAct")) {
            return GsonUtil.buildGson().toJson(((PubliceX5WebviewAct) activity).getTimes());
        } else if (activity instanceof WebViewActivity) {
            return GsonUtil.buildGson().toJson(((WebViewActivity) activity).getTimes());
        }
        return "{}";//其他页面没有计时

    }

    @JavascriptInterface
    public String getEnvironment(){
        // Returns the "production" preference as it is stored.
        return SharePreferenceHelper.getString("production");
    }

    @JavascriptInterface
    public void goFJXRouter(String path,String params){
        // Parses params as a plain JSON object; Gson turns numbers into doubles, so 1 becomes
        // "1.0" in the query.
        Map<String,Object> paramMap= GsonUtil.buildGson().fromJson(params,Map.class);
        Set<Map.Entry<String,Object>> set;
        String p="";
        if(paramMap!=null&&paramMap.size()>0){
            set=paramMap.entrySet();
            for (Map.Entry<String,Object> entry:set
            ) {
                String v;
                try {
                    // Values are URL-encoded as UTF-8 with "+" changed to "%20", so {"a":"x
                    // y","b":1} gives "a=x%20y&b=1.0". Keys are not encoded, and a value that
                    // fails to encode is used as it is.
                    v = URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8").replace("+", "%20");
                } catch (Exception e) {
                    v = String.valueOf(entry.getValue());
                }
                if(TextUtils.isEmpty(p)){
                    p=p.concat(entry.getKey()+"="+v);
                }else{
                    p=p.concat("&"+entry.getKey()+"="+v);
                }
            }
        }
        com.tencent.mm.opensdk.utils.Log.e("string==", HttpStatusURl.getHost()+path+"?"+p);
        // The "?" is added only when there is at least one parameter; both branches open
        // WebViewActivity with the same title.
        if(!TextUtils.isEmpty(p)){
            WebViewActivity.LauchActivity(activity,  HttpStatusURl.getHost()+path+"?"+p, "", "客户推荐");
        }else{
            WebViewActivity.LauchActivity(activity,  HttpStatusURl.getHost()+path, "", "客户推荐");
        }

    }

    @JavascriptInterface
    public void agreementResultFromH5(String json){
        try {
            JSONObject jsonObject = new JSONObject(json);
            String isAgree=jsonObject.getString("isAgree");
            // "0" only closes the page. "1" posts REGISTERCODE first and then closes it. Any other
            // value, or a missing key (JSONException), leaves the page open.
            if("0".equals(isAgree)){
                //用户不同意
                activity.finish();
            }else if("1".equals(isAgree)){
                EventBusUtil.sendEvent(new Event<>(EventBusCode.REGISTERCODE, null));
                activity.finish();
                //用户同意
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }




    }



    @JavascriptInterface
    public void goBackRootPage(){
        // Closes every tracked activity except MainActivityV2.
        ActivityManagerUtil.getInstance().finishAllExcept(MainActivityV2.class);
    }

    @JavascriptInterface
    public void updateApp(String url){
        Uri uri;
        // Empty url opens the built-in fallback address; otherwise the page's url is opened with
        // ACTION_VIEW by whichever app handles it.
        if (TextUtils.isEmpty(url))
           uri = Uri.parse("https://download.example/#/details/app102323");
        else
          uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);  //Url 就是你要打开的网址
        activity.startActivity(intent);
    }

    @JavascriptInterface
    public void goBackSettingPage(){
        // Keeps both MainActivityV2 and SettingActivity and closes the rest.
        ActivityManagerUtil.getInstance().finishAllExcept(MainActivityV2.class,SettingActivity.class);
    }

    @JavascriptInterface
    public void goSharePosterPage(String params){
        try {
            // Needs JSON with "posterUrl"; a missing key or bad JSON is caught, and nothing opens.
            JSONObject jsonObject = new JSONObject(params);
            Intent intent = new Intent(activity, PosterShareActivity.class);
            intent.putExtra("posterUrl",jsonObject.getString("posterUrl"));
            activity.startActivity(intent);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void goBackUserCenterPage(){
        // Posts MINE before closing the other screens, so the main activity can switch to that
        // tab.
        EventBusUtil.sendEvent(new Event<>(EventBusCode.MINE, null));
        ActivityManagerUtil.getInstance().finishAllExcept(MainActivityV2.class);
    }

    @JavascriptInterface
    public void generateAnnualCard(String params){
        try {
            // Empty params are ignored; parse errors are caught and printed.
            if(!TextUtils.isEmpty(params)){
                YearCardBean yearCardBean= GsonUtil.buildGson().fromJson(params, YearCardBean.class);
                EventBusUtil.sendEvent(new Event<>(EventBusCode.YEAR_CARD, yearCardBean));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 分享web 页面  至 微信好友或朋友圈
     */
    @JavascriptInterface
    public void shareWebToWX(String params) {
        try {
            // Same WEB_SHARE event as shareWeb but without the "undefined" check; bad JSON is
            // caught here.
            ShareBean shareBean = GsonUtil.buildGson().fromJson(params, ShareBean.class);
            EventBusUtil.sendEvent(new Event<>(EventBusCode.WEB_SHARE, shareBean));
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @JavascriptInterface
    public void pullWechatApplet(String params) {
        if (!TextUtils.isEmpty(params)){
            // Only parses and posts the event; a subscriber starts the applet.
            AppletBean appletBean = GsonUtil.buildGson().fromJson(params, AppletBean.class);
            EventBusUtil.sendEvent(new Event<>(EventBusCode.PULL_WECHAT_APPLET, appletBean));
        }
    }

    /**
     * 跳转到微信小程序
     * @param params  path
     */
    @JavascriptInterface
    public void jumpFenxjMiniProgramWithPath(String params) {
        IWXAPI wxApi = WechatLoginHelper.initWechatLogin();
        // Stops silently when no IWXAPI instance can be created. If the app is missing, a 1500 ms
        // toast is shown instead.
        if (wxApi == null) {
            return;
        }
        if (!wxApi.isWXAppInstalled()) {
            CustomToast.makeText(Utils.getContext(), Utils.getContext().getResources().getString(R.string.not_installed_weChat), 1500).show();
            return;
        }
        String url = "";
        try {
            // The path is URL-encoded so it survives as one query value: "/a?b=1" becomes
            // "%2Fa%3Fb%3D1". Any failure here, such as null params, leaves url as "".
            url = new String(params.getBytes(), "UTF-8");
            url = URLEncoder.encode(url,"UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        String path = "/pages/web/index?path=" + url;
        // The encoded path is appended to the fixed "/pages/web/index?path=" prefix before being
        // passed on.
        ShareHelper.getInstance().callWechatApplets(Utils.getContext(), 1, path);
    }


    @JavascriptInterface
    public void jsToNavtiveLogout(){
        try {
            //1、清除基本用户信息
            UserInfoUtil.removeUserInfo();
            //2、清除别名
            VKPushAgent.initAgent(new JPushAgent(Utils.getContext()));
            // The push agent is initialised again before the alias is deleted. Because everything
            // sits in one try, an exception in any step skips all the steps after it.
            VKPushAgent.getInstance().deleteAlias(Utils.getContext());
            //3、发送退出事件并关闭其他页面
            EventBusUtil.sendEvent(new Event<>(EventBusCode.LOGOUT, ""));
            ActivityManagerUtil.getInstance().finishAllExcept(MainActivityV2.class);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

}
