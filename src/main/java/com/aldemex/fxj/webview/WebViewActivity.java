/*
 * Hosts a WebView page opened through LauchActivity with a URL, an optional params string, a title
 * and a title-row flag, and feeds native results back into the page as JavaScript calls, either
 * through invokeJavaScript or through the FinishAcitivityFromJs bridge that
 * X5WebUtils.initWebViewSetting returns. Contact picks, city picks, uploaded photos, share
 * outcomes, downloaded images as Base64 and completed calls all reach the page this way. A photo
 * upload runs from takeSuccess to a token request, then to getStsTokenSuccess, which picks COS or
 * OSS, and ends in a getImage call. A WEB_SHARE event stores shareBean and nowTimes, asks for the
 * pathway (getRequest5 then recordShare), and either shares at once or first binds WeChat. colose
 * and colo destroy the WebView and set the field to null, which is why later lifecycle code checks
 * it for null.
 */
package com.aldemex.fxj.webview;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Picture;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jph.takephoto.model.TResult;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.aldemex.fxj.R;
import com.aldemex.fxj.app.data.bean.AppletBean;
import com.aldemex.fxj.app.data.bean.UpLoadUrlBean;
import com.aldemex.fxj.app.helper.CallPhoneHelper;
import com.aldemex.fxj.app.helper.CustomToast;
import com.aldemex.fxj.app.utils.TintStateBarUtil;
import com.aldemex.fxj.base.App;
import com.aldemex.fxj.bean.BankcardCityBean;
import com.aldemex.fxj.bean.HomeAdVertisingBean;
import com.aldemex.fxj.bean.HomePeriodicalBean;
import com.aldemex.fxj.bean.LoginBean;
import com.aldemex.fxj.bean.NewPublicBean;
import com.aldemex.fxj.bean.OSSTokenBean;
import com.aldemex.fxj.bean.PathwayBean;
import com.aldemex.fxj.bean.RecommendCountBean;
import com.aldemex.fxj.bean.ShareBean;
import com.aldemex.fxj.bean.SimpleCityBean;
import com.aldemex.fxj.constant.EventBusCode;
import com.aldemex.fxj.constant.HttpConstant;
import com.aldemex.fxj.event.ShareEvent;
import com.aldemex.fxj.fxjlibrary.http.GsonUtil;
import com.aldemex.fxj.fxjlibrary.util.ActivityManagerUtil;
import com.aldemex.fxj.fxjlibrary.util.Base64;
import com.aldemex.fxj.fxjlibrary.util.BitmapUtil;
import com.aldemex.fxj.fxjlibrary.util.LogUtils;
import com.aldemex.fxj.fxjlibrary.util.NetUtil;
import com.aldemex.fxj.fxjlibrary.util.SharePreferenceHelper;
import com.aldemex.fxj.fxjlibrary.util.StringUtils;
import com.aldemex.fxj.fxjlibrary.util.ToastUtils;
import com.aldemex.fxj.fxjlibrary.util.eventBus.Event;
import com.aldemex.fxj.main.MainActivityV2;
import com.aldemex.fxj.my.BaseTakePhotoActivity;
import com.aldemex.fxj.my.wechat.WechatLoginHelper;
import com.aldemex.fxj.presenter.BankcardCityPresenter;
import com.aldemex.fxj.presenter.BindWechPreseter;
import com.aldemex.fxj.presenter.CosUploadHelper;
import com.aldemex.fxj.presenter.OSSPresenter;
import com.aldemex.fxj.presenter.PathwayPresenter;
import com.aldemex.fxj.presenter.RecommendCountPreseter;
import com.aldemex.fxj.util.CheckPrivacyUtil;
import com.aldemex.fxj.util.SharePubUtil;
import com.aldemex.fxj.util.ShareUtil;
import com.aldemex.fxj.util.UserInfoUtil;
import com.aldemex.fxj.util.WBWeChatUtil;
import com.aldemex.fxj.util.X5WebUtils;
import com.aldemex.fxj.util.webCach;
import com.aldemex.fxj.view.IBankcardCityView;
import com.aldemex.fxj.view.IOSSView;
import com.aldemex.fxj.view.PublicPreenterView3;
import com.aldemex.fxj.view.PublicPreenterView5;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*
WebView
 */
public class WebViewActivity extends BaseTakePhotoActivity implements IOSSView, IBankcardCityView, PublicPreenterView3, PublicPreenterView5 {
    private static final String TAG = WebViewActivity.class.getSimpleName();
    private static String UPLOAD_OSS_HEAD_TYPE = "30";

    /**
     * Intent extra key for the params string that setview passes to X5WebUtils.initWebViewSetting.
     */
    public static String KEY_Params = "Params";
    public static String IS_SHOW_RIGHT_IMG = "isShowRightImg";
    /**
     * Extra holding the URL that setview loads; a missing or empty value loads an empty string.
     */
    public static String EXTRA_PATH = "path";
    /**
     * Extra naming the caller; gofhin only checks whether it equals "MainActivityV2".
     */
    public static String EXTRA_CLASS = "class";
    public static String EXTRA_TITLE = "title"; //标题
    public static String EXTRA_SHOW_TITLE = "show_title";//是否显示标题栏
    private WebView webView;
    private OSSPresenter mOSSPresenter;
    /**
     * Holds the last upload result carried by a COMPLETE_UPLOAD_TAKE_PHOTO event.
     */
    private UpLoadUrlBean mUpLoadUrlBean = null;
    private RelativeLayout mVBaseTitleStateBar;
    private String path;
    /**
     * Path of the photo chosen in takeSuccess, read later by getStsTokenSuccess once the token
     * arrives; a null or empty value ends in the "选择图片失败" toast.
     */
    private String mLocalPath;
    /**
     * Set when a PULL_WECHAT_APPLET event sends the WeChat auth request. While it is true, each
     * resume fetches WeChat info again and getRequest3 launches the mini-program instead of
     * sharing, then clears the flag.
     */
    private boolean isWechatSkipApplet = false;
    /**
     * True between onResume and onPause; bind sends its request only while this is true, so a bind
     * event that arrives while paused is dropped.
     */
    private boolean isActivity = false;
    private IWXAPI mIWXAPI;
    private AppletBean mAppletBean;
    private RecommendCountPreseter recommendCountPreseter;
    /**
     * Set by the WEB_SHARE event and read by getPathway, startShare, recordShare and the share
     * branch of DOWI_MG, all of which dereference it.
     */
    private ShareBean shareBean;
    /**
     * Contact picker result kept while READ_CONTACTS is requested, so onRequestPermissionsResult
     * can process it after the user answers.
     */
    private Intent datas;
    /**
     * Millisecond timestamp string fixed when WEB_SHARE arrives; recordShare sends it as the
     * record id, and it is stamped onto shareBean.
     */
    private String nowTimes;
    private BindWechPreseter bindWechPreseter;
    private HomeAdVertisingBean.ItemBean mItem;
    private boolean showTitle = false;
    private PathwayPresenter pathwayPresenter;
    private PathwayBean pathwayBean;
    /**
     * Set to 1 when the share flow sends the user to WeChat through upWeChat; the next onResume
     * fetches WeChat info once and resets it to 0.
     */
    private int potion = 0;
    /**
     * Key of the image currently downloading, either "rqCode" or "headerImg"; DOWI_MG stores the
     * Base64 result under this key.
     */
    private String rqCode;
    /**
     * URLs to download, kept index-aligned with the keys in liststr.
     */
    private List<String> liststr0;
    private List<String> liststr;
    /**
     * Index into liststr and liststr0 of the download now in flight.
     */
    private int downid;
    /**
     * Equals 8 while a setDownBitType batch is downloading; any other value makes DOWI_MG treat
     * the bitmap as the share image.
     */
    private int downBitType;
    /**
     * Key-to-Base64 map filled during a download batch, sent to the page in one getImgData call,
     * then set to null.
     */
    private Map<String, String> mapimg = null;
    private LinearLayout ll_net;
    /**
     * "starttimes" is written in onResume as epoch seconds; getTimes exposes this same map.
     */
    public Map<String, String> times = new HashMap<>();
    private String backgroundTimeStamp;
    private String foregroundTimeStamp;

    /**
     * JS bridge built in setview; it is used to call back into the page, to close popups and to
     * decide whether a back press closes the page.
     */
    private FinishAcitivityFromJs finishAcitivityFromJs;

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Returns false; setview shows or hides the layout's own title row according to
     * EXTRA_SHOW_TITLE.
     */
    @Override
    protected boolean titleBarVisible() {
        return false;
    }

    /**
     * Returns true so that receiveEvent and onShareResult receive EventBus events.
     */
    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Whole-document drawing must be enabled before any WebView is created. This call covers
        // the case where the agreement is not yet checked; onCreate covers the checked case on
        // Lollipop and above.
        if (!SharePreferenceHelper.getBoolean("key_agreement_already_check")) {
            WebView.enableSlowWholeDocumentDraw();
        }
        if (!StringUtils.isEmpty(getIntent().getStringExtra(EXTRA_PATH))) {
            getIntent().getStringExtra(EXTRA_PATH);
        }

        // Resets the shared WeChat login event code each time this page opens.
        SharePubUtil.loginEventCode = 0;
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // The three presenters are attached here and detached in onDestroy.
        pathwayPresenter = new PathwayPresenter();
        pathwayPresenter.attachView(this);
        bindWechPreseter = new BindWechPreseter();
        bindWechPreseter.attachView(this);
        recommendCountPreseter = new RecommendCountPreseter();
        recommendCountPreseter.attachView(this);
        // setview must run before the lines below because it assigns mVBaseTitleStateBar.
        setview();
        // Two specific commission titles get their own banner background with
        // setStatusBarTintCompat(false); any other title gets a white background with true.
        if ("待发放佣金".equals(getIntent().getStringExtra(EXTRA_TITLE))) {
            TintStateBarUtil.setStatusBarTintCompat(this, false);
            mVBaseTitleStateBar.setBackground(getResources().getDrawable(R.mipmap.banner_equity_daifafang_top));
        } else if ("已发放佣金".equals(getIntent().getStringExtra(EXTRA_TITLE))) {
            TintStateBarUtil.setStatusBarTintCompat(this, false);
            mVBaseTitleStateBar.setBackground(getResources().getDrawable(R.mipmap.banner_equity_yifafang_top));
        } else {
            TintStateBarUtil.setStatusBarTintCompat(this, true);
            mVBaseTitleStateBar.setBackground(getResources().getDrawable(R.color.white));
        }
        setStatusBar(mVBaseTitleStateBar);
        // 银行卡省市列表（JS getPAndC 用），没有缓存或缓存超过 7 天时重新取
        if (StringUtils.isEmpty(SharePreferenceHelper.getString("BANKCARD_CITY")) || (System.currentTimeMillis() - SharePreferenceHelper.getLong("BANKCARD_CITY_TIME") > 7 * 24 * 60 * 60 * 1000L)) {
            // The cache counts as stale once 7*24*60*60*1000 = 604,800,000 ms have passed since
            // BANKCARD_CITY_TIME; onGetIBankcardCityViewDataSuc stores the fresh result and its
            // time.
            BankcardCityPresenter bankcardCityPresenter = new BankcardCityPresenter();
            bankcardCityPresenter.attachView(this);
            Map<Object, Object> params = new HashMap<>();
            params.put("parentId", "0");
            params.put("type", "0");
            bankcardCityPresenter.execute(params);
        }
    }

    /**
     * The privacy check comes first; when it fails, a dialog is shown and nothing starts.
     * EXTRA_SHOW_TITLE is added only when the title is non-null, so a null title leaves the title
     * row hidden by default.
     */
    public static void LauchActivity(Activity activity, String path, String title, boolean showTitle) {
        boolean agree = SharePreferenceHelper.getBoolean("key_agreement_already_check");
        if (!CheckPrivacyUtil.checkPrivacy()) {
            CheckPrivacyUtil.displayPrivacyDialog();
            return;
        }
        Intent intent = new Intent(activity, WebViewActivity.class);
        if (path != null)
            intent.putExtra(EXTRA_PATH, path);
        if (title != null)
            intent.putExtra(EXTRA_TITLE, title);
        if (title != null)
            intent.putExtra(EXTRA_SHOW_TITLE, showTitle);
        activity.startActivity(intent);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    /**
     * Puts no show-title extra, so setview reads false and the title row stays hidden.
     */
    public static void LauchActivity(Activity activity, String path, String params, String title) {

        if (!CheckPrivacyUtil.checkPrivacy()) {
            CheckPrivacyUtil.displayPrivacyDialog();
            return;
        }
        Intent intent = new Intent(activity, WebViewActivity.class);
        if (path != null)
            intent.putExtra(EXTRA_PATH, path);
        if (params != null) {
            intent.putExtra(KEY_Params, params);
        }
        if (title != null)
            intent.putExtra(EXTRA_TITLE, title);
        activity.startActivity(intent);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    /**
     * Also stores EXTRA_CLASS; passing "MainActivityV2" makes gofhin return to the main screen
     * instead of just finishing.
     */
    public static void LauchActivity(Activity activity,
                                     String path,
                                     String params,
                                     String title,
                                     String className) {
        if (!CheckPrivacyUtil.checkPrivacy()) {
            CheckPrivacyUtil.displayPrivacyDialog();
            return;
        }
        Intent intent = new Intent(activity, WebViewActivity.class);
        if (null != className)
            intent.putExtra(EXTRA_CLASS, className);
        if (path != null)
            intent.putExtra(EXTRA_PATH, path);
        if (params != null) {
            intent.putExtra(KEY_Params, params);
        }
        if (title != null)
            intent.putExtra(EXTRA_TITLE, title);
        activity.startActivity(intent);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    /**
     * @param context
     * @param path    web url
     * @param params
     * @param title
     */
    public static void LauchActivity(Context context, String path, String params, String title) {

        // A non-Activity context can only start an activity with FLAG_ACTIVITY_NEW_TASK, so this
        // overload sets the flag before startActivity.
        if (!CheckPrivacyUtil.checkPrivacy()) {
            CheckPrivacyUtil.displayPrivacyDialog();
            return;
        }

        Intent intent = new Intent(context, WebViewActivity.class);
        if (path != null)
            intent.putExtra(EXTRA_PATH, path);
        if (params != null) {
            intent.putExtra(KEY_Params, params);
        }
        if (title != null)
            intent.putExtra(EXTRA_TITLE, title);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int contentView() {
        return R.layout.activity_web_view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate because enableSlowWholeDocumentDraw only takes effect if
        // called before any WebView is created.
        boolean agree = SharePreferenceHelper.getBoolean("key_agreement_already_check");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && agree) {
            WebView.enableSlowWholeDocumentDraw();
        }
        super.onCreate(savedInstanceState);
    }

    private void setview() {
        RelativeLayout ll_web_title = findViewById(R.id.ll_web_title);
        TextView tv_title = findViewById(R.id.tv_title0);
        // Local that hides the field of the same name; it defaults to false when the extra is
        // absent.
        boolean showTitle = getIntent().getBooleanExtra(EXTRA_SHOW_TITLE, false);
        ll_web_title.setVisibility(showTitle ? View.VISIBLE : View.GONE);
        // Shows the caller's title first; onReceivedTitle below replaces it with the page's own
        // title whenever one is received.
        tv_title.setText(getIntent().getStringExtra(EXTRA_TITLE));
        findViewById(R.id.fl_back).setOnClickListener(v -> onBackPressed());
        webView = (WebView) findViewById(R.id.wb);
        mVBaseTitleStateBar = (RelativeLayout) findViewById(R.id.mVBaseTitleStateBar);
        ll_net = (LinearLayout) findViewById(R.id.ll_net);
        // Clears cache and history before anything loads, so the page starts without stored state.
        webView.clearCache(true);
        webView.clearHistory();
        // Passes the params extra into the WebView setup and keeps the returned bridge;
        // getREADCONTACTS, onBackPressed and the share callbacks use it.
        finishAcitivityFromJs = X5WebUtils.initWebViewSetting(WebViewActivity.this, webView, getIntent().getStringExtra(KEY_Params));
        // Replaces any chrome client set on the view earlier, so the page title overwrites
        // tv_title on every title it reports.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);

                tv_title.setText(title);
            }
        });

        String title = StringUtils.isEmpty(getIntent().getStringExtra(EXTRA_TITLE)) ? "" : getIntent().getStringExtra(EXTRA_TITLE);
        setRealTitleName(title);
        String url = StringUtils.isEmpty(getIntent().getStringExtra(EXTRA_PATH)) ? "" : getIntent().getStringExtra(EXTRA_PATH);
        // A missing or mismatched "item" extra is swallowed and leaves mItem null.
        try {
            mItem = (HomeAdVertisingBean.ItemBean) getIntent().getParcelableExtra("item");
        } catch (Exception e) {
        }
        webView.loadUrl(url);
        // A network state of 0 shows the no-network row; onResume and onNetChange update it later.
        if (App.mNetWorkState == 0) {
            ll_net.setVisibility(View.VISIBLE);
        }
        mOSSPresenter = new OSSPresenter();
        mOSSPresenter.attachView(this);
    }

    /**
     * A caller named "MainActivityV2" is brought to the front with CLEAR_TOP and every tracked
     * activity is finished; any other caller just clears the WebView cache and finishes this page.
     */
    public void gofhin() {

        if (StringUtils.isNotEmpty(getIntent().getStringExtra(EXTRA_CLASS))
                && getIntent().getStringExtra(EXTRA_CLASS).equals("MainActivityV2")) {

            Intent intent = new Intent(WebViewActivity.this, MainActivityV2.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            ActivityManagerUtil.getInstance().finishAll();
        } else {
            webCach.clearWebViewCache(this);
            WebViewActivity.this.finish();
        }

    }

    @Override
    public void finish() {
        // Every finish path clears the WebView cache, including gofhin and onBackPressed.
        webCach.clearWebViewCache(this);
        super.finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Contact picker result. Without READ_CONTACTS the result is kept in datas while
            // permission is requested with code 8; onRequestPermissionsResult hands it on.
            case 100:
                if (ContextCompat.checkSelfPermission(WebViewActivity.this, Manifest.permission.READ_CONTACTS)
                        != PackageManager.PERMISSION_GRANTED) {
                    String[] strings = {Manifest.permission.READ_CONTACTS};
                    datas = data;
                    ActivityCompat.requestPermissions(WebViewActivity.this, strings, 8);
                } else {
                    getREADCONTACTS(data);

                }

                break;
            // Acts only when resultCode also equals 101; it sends finishFromCityList with a JSON
            // SimpleCityBean built from SELECT_CITYID and SELECT_CITYNAME.
            case 101:
                if (resultCode == 101) {
                    invokeJavaScript("finishFromCityList", GsonUtil.buildGson().toJson(new SimpleCityBean(SharePreferenceHelper.getString("SELECT_CITYID"), SharePreferenceHelper.getString("SELECT_CITYNAME"))), webView);
                    break;
                }
                break;
            // Same as 101, but the city comes from the USERINFO_City and USERINFO_CityName
            // preferences.
            case 102:
                if (resultCode == 102) {
                    invokeJavaScript("finishFromCityList", GsonUtil.buildGson().toJson(new SimpleCityBean(SharePreferenceHelper.getString("USERINFO_City"), SharePreferenceHelper.getString("USERINFO_CityName"))), webView);

                    break;
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 8: 通讯录权限给了，把先前选的联系人交给页面
        if (requestCode == 8 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // datas can be null if no contact was picked; getREADCONTACTS then returns without
            // doing anything.
            getREADCONTACTS(datas);
        }
    }

    //获取联系人
    private void getREADCONTACTS(Intent data) {
        // Reads the display name from the picked contact's URI, then queries that contact's phone
        // rows and takes the first number. Spaces are stripped from both, and the pair goes to the
        // page through CallJsContactInfo. An empty result from either query shows the manual-entry
        // toast instead.
        if (data == null) return;
        ContentResolver contentResolver = getContentResolver();
        Uri contactData = data.getData();
        //查询就是获取到了电话的一些信息(如名字，电话号码)
        Cursor cursor = managedQuery(contactData, null, null, null,
                null);
        if (cursor == null || cursor.getCount() == 0) {
            ToastUtils.showShort("读取通讯录错误，请手动输入");
            return;
        }
        cursor.moveToFirst();
        //获取联系人信息
        String displayName = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.DISPLAY_NAME));
        // Despite its name, newNumber holds the display name with every space removed, e.g. "A B"
        // becomes "AB".
        String newNumber = displayName.replaceAll(" ", "");
        String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
        // Limits the phone query to rows whose CONTACT_ID equals the picked contact's _ID.
        Cursor phone = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                null,
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID
                        + " = ?",
                new String[]{contactId},
                null);
        if (phone == null || phone.getCount() == 0) {
            if (phone != null)
                phone.close();
            ToastUtils.showShort("读取通讯录错误，请手动输入");
            return;
        }

        // Stays empty only if no phone row can be read; the count check above makes at least one
        // row available.
        String number = "";
        // 取第一个号码
        if (phone.moveToNext()) {
            String phoneNumber = phone.getString(phone.getColumnIndex(
                    ContactsContract.CommonDataKinds.Phone.NUMBER));
            number = phoneNumber.replaceAll(" ", "");
        }

        finishAcitivityFromJs.CallJsContactInfo(newNumber, number);


        // Cursors from managedQuery are tracked by the activity, so the explicit close is limited
        // to API levels below 14.
        if (Build.VERSION.SDK_INT < 14)
            cursor.close();
        phone.close();
    }

    @Override
    public void takeSuccess(TResult image) {
        // Uses the compressed path when one exists, otherwise the original path. It stores the
        // path for getStsTokenSuccess and then requests an upload token.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String path = "";
                if (image.getImage().getCompressPath() != null) {
                    path = image.getImage().getCompressPath();
                } else {
                    path = image.getImage().getOriginalPath();
                }
                try {
                    mLocalPath = path;
                    uploadOssImg(getSelectPhotoCode() + "");
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }


    /**
     * Hides the loading indicator that uploadOssImg showed.
     */
    @Override
    protected void uploadOssImgFaile(String msg) {
        super.uploadOssImgFaile(msg);
        hideLoading();
    }

    /**
     * Sends getImage with image and url both set to the plain URL, imageMark set to the marked
     * URL, and type set to the selected photo code, e.g.
     * {"image":u,"imageMark":m,"url":u,"type":"2"}.
     */
    @Override
    protected void uploadOssImgSuccess(OSSTokenBean data, String url, String markUrl) {
        hideLoading();
        super.uploadOssImgSuccess(data, url, markUrl);

        Map<String, String> map = new HashMap<>();
        map.put("image", url);
        map.put("imageMark", markUrl);
        map.put("url", url);
        map.put("type", getSelectPhotoCode() + "");

        invokeJavaScript("getImage", GsonUtil.buildGson().toJson(map), webView);
    }

    /**
     * COS counterpart of uploadOssImgSuccess; it sends the page the same payload shape.
     */
    @Override
    protected void uploadCosImgSuccess(OSSTokenBean data, String url, String markUrl) {
        hideLoading();
        super.uploadCosImgSuccess(data, url, markUrl);

        // As in the OSS branch: url is the original, markUrl the watermarked picture.
        Map<String, String> map = new HashMap<>();
        map.put("image", url);
        map.put("imageMark", markUrl);
        map.put("url", url);
        map.put("type", getSelectPhotoCode() + "");

        invokeJavaScript("getImage", GsonUtil.buildGson().toJson(map), webView);
    }

    @Override
    public void onBackPressed() {
        // Open popups are closed first. If the bridge reports that the page should close, the
        // WebView is destroyed and the activity finishes even when history remains.
        if (finishAcitivityFromJs != null) {
            finishAcitivityFromJs.closepopWindows();
            if (finishAcitivityFromJs.getClosePage()) {
                webCach.clearWebViewCache(WebViewActivity.this);
                if (webView != null) {
                    // colose sets webView to null, so onDestroy skips colo afterwards.
                    colose();
                }
                finish();
                return;
            }
        }
        // Navigates back within page history when possible; otherwise it destroys the WebView and
        // finishes.
        if (webView.canGoBack()) {

            String url = webView.getUrl();
            webView.goBack();
        } else {
            webCach.clearWebViewCache(WebViewActivity.this);
            if (webView != null) {
                webView.clearHistory();
                webView.clearCache(true);
                webView.getSettings().setAppCacheEnabled(false);
                webView.destroy();
                finishAcitivityFromJs.clear();
            }
            finish();
        }
    }

    /**
     * Destroys the WebView, releases the bridge and sets the field to null; later code must check
     * webView for null.
     */
    private void colose() {
        webView.clearHistory();
        webView.clearCache(true);
        webView.getSettings().setAppCacheEnabled(false);
        webView.destroy();
        finishAcitivityFromJs.clear();
        webView = null;
    }

    @Override
    protected void onPause() {
        if (webView != null) {
            // pauseTimers pauses JavaScript timers for every WebView in the process, not just this
            // one; onResume resumes them.
            webView.onPause();
            webView.pauseTimers();
        }
        super.onPause();
        isActivity = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isActivity = true;
        // Resumes the timers paused globally in onPause.
        webView.resumeTimers();
        webView.onResume();
        // Checks the network state live here, while setview and onNetChange read
        // App.mNetWorkState.
        if (NetUtil.getNetWorkState(this) != 0) {
            ll_net.setVisibility(View.GONE);
        } else {
            ll_net.setVisibility(View.VISIBLE);
        }
        skipWechatApplet();
        // Finishes the share flow's WeChat detour with the stored WECHAT_CODE, once per detour.
        if (potion == 1) {
            SharePubUtil.weChatInformation(this, SharePreferenceHelper.getString("WECHAT_CODE"));
            potion = 0;

        }
        // Epoch seconds as a string, e.g. 12345678 ms gives "12345".
        long cEnd_time = System.currentTimeMillis() / 1000;
        foregroundTimeStamp = cEnd_time + "";
        times.put("starttimes", foregroundTimeStamp);
        // A number left by CallPhoneHelper is reported once and then cleared, so a later resume
        // does not report the same call again.
        String num = CallPhoneHelper.getInstance().getPhoneNum();
        if (webView != null) {
            if (!TextUtils.isEmpty(num)) {
                reportCallTime(num);
                CallPhoneHelper.getInstance().setPhoneNum("");
            }
        }
    }


    /**
     * Waits 300 ms, then reads the call log newest first and stops at the first outgoing call
     * whose number equals callPhoneNum exactly. It calls the page only if that call lasted more
     * than 0 seconds, so a number stored in a different format finds no match.
     */
    private void reportCallTime(final String callPhoneNum) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ContentResolver cr = getContentResolver();
                String[] projection = {CallLog.Calls.DURATION, CallLog.Calls.NUMBER, CallLog.Calls.TYPE};
                String selection = null;
                String[] args = null;
                String where = CallLog.Calls.DATE + " DESC";
                Cursor cursor = cr.query(CallLog.Calls.CONTENT_URI, projection, selection, args, where);
                if (cursor != null) {
                    if (cursor.getCount() > 0) {
                        while (cursor.moveToNext()) {
                            String num = cursor.getString(cursor.getColumnIndex(CallLog.Calls.NUMBER));
                            int duration = cursor.getInt(cursor.getColumnIndex(CallLog.Calls.DURATION));
                            int type = cursor.getInt(cursor.getColumnIndex(CallLog.Calls.TYPE));
                            if (type == CallLog.Calls.OUTGOING_TYPE && callPhoneNum.equals(num)) {
                                if (duration > 0) {
                                    invokeJavaScript("webReportCallStatus " , "", webView);
                                }
                                break;
                            }
                        }
                    }
                    cursor.close();
                }
            }
        }, 300);
    }

    @Override
    protected void onDestroy() {
        //恢复状态栏
        TintStateBarUtil.setStatusBarTintCompat(this, false);
        // Detaches the three presenters attached in initView.
        if (pathwayPresenter != null) {
            pathwayPresenter.detachView();
        }
        if (bindWechPreseter != null) {
            bindWechPreseter.detachView();
        }
        if (recommendCountPreseter != null) {
            recommendCountPreseter.detachView();
        }
        // Skipped when onBackPressed already destroyed the view through colose.
        if (webView != null) {
            colo();
        }
        super.onDestroy();
    }

    /**
     * Same teardown as colose, but public: it destroys the view, releases the bridge and sets the
     * field to null.
     */
    public void colo() {
        webView.clearHistory();
        webView.clearCache(true);
        webView.getSettings().setAppCacheEnabled(false);
        webView.destroy();
        finishAcitivityFromJs.clear();
        webView = null;
    }

    /**
     * Shows loading and requests an upload token for the images/agent folder. getStsTokenSuccess,
     * getStsTokenFaile or onFaile hides the indicator again.
     */
    private void uploadOssImg(String type) {
        showLoading();
        Map<Object, Object> map = new HashMap<>();
        UserInfoUtil.getUserInfoByKey("USERINFO_Id");
        map.put("folder", "images");
        map.put("subFolder", "agent");
        mOSSPresenter.execute(map);
    }

    @Override
    public void onFaile(long code, String msg) {
        hideLoading();
    }

    /**
     * Builds the object key as dir/<millis>/head.jpg, e.g. dir "a/b" at 1234 ms gives
     * "a/b/1234/head.jpg". When yun is "tencent", COS is set up with the token before uploading;
     * otherwise OSS is used. The two upload calls take url and local path in opposite argument
     * order.
     */
    @Override
    public void getStsTokenSuccess(final OSSTokenBean bean) {
        hideLoading();
        if (bean == null) {
            hideLoading();
            ToastUtils.showShort("获取权限失败");
            return;
        }
        if (mLocalPath != null && mLocalPath.length() > 0) {
            String uid = UserInfoUtil.getUserInfoByKey("USERINFO_Id");
            String url = bean.getBody().getDir() + "/" + System.currentTimeMillis() + "/head.jpg";
            if ("tencent".equals(bean.getBody().getYun())) {
                CosUploadHelper.getInstance().init(bean);
                uploadImgToCos(bean, uid, url, mLocalPath);
            } else {
                uploadImgToOss(bean, uid, mLocalPath, url);
            }
        } else {
            ToastUtils.showShort("选择图片失败");
        }

    }

    @Override
    public void getStsTokenFaile(String msg) {
        hideLoading();
        ToastUtils.showShort("获取权限失败");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareResult(ShareEvent event) {
        // Maps the share outcome to a code for the page: "1" means success, "2" failure, and "3"
        // any other event code.
        if (event.getCode() == ShareEvent.ShareEvent_Success) {
            if (finishAcitivityFromJs != null)
                finishAcitivityFromJs.invokeJavaScript("shareResult", "1");//成功

        } else if (event.getCode() == ShareEvent.ShareEvent_Faile) {
            if (finishAcitivityFromJs != null)
                finishAcitivityFromJs.invokeJavaScript("shareResult", "2");//失败

        } else {
            if (finishAcitivityFromJs != null)
                finishAcitivityFromJs.invokeJavaScript("shareResult", "3");

        }
    }


    @Override
    public void onNetChange() {
        Log.e("netXXXX", "webview");
        // Posted to the WebView's queue so the visibility change runs on the UI thread.
        webView.post(new Runnable() {
            @Override
            public void run() {
                if (App.mNetWorkState == 0) {
                    ll_net.setVisibility(View.VISIBLE);
                } else {
                    ll_net.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * 获取银行 信息列表
     *
     * @param result
     */
    @Override
    public void onGetIBankcardCityViewDataSuc(BankcardCityBean result) {
        // Caches the whole result as JSON together with its time; initView reads both to decide
        // whether to refresh. A null result or body leaves the old cache in place.
        if (result != null && result.getBody() != null) {
            SharePreferenceHelper.putLong("BANKCARD_CITY_TIME", System.currentTimeMillis());
            SharePreferenceHelper.putString("BANKCARD_CITY", GsonUtil.buildGson().toJson(result));
        }
    }

    @Override
    public void getRequest2(Object obj) {
        if (obj != null) {
            RecommendCountBean reult = (RecommendCountBean) obj;
            if (reult != null) {
                if (reult.getCode() == 0) {
                    ToastUtils.showShort("分享记录成功");
                }
            }
        }
    }


    @Override
    public void getRequest(Object obj) {
    }

    /**
     * Saves the returned LoginBean as the current user. A pending mini-program launch with an
     * applet id and path takes priority and returns without sharing; otherwise the stored share
     * starts.
     */
    @Override
    public void getRequest3(Object obj) {
        if (obj != null) {
            LoginBean result = (LoginBean) obj;
            if (result != null) {
                UserInfoUtil.saveUserInfo(result);
                if (isWechatSkipApplet) {
                    // 只拉起一次，回到页面不再重复
                    isWechatSkipApplet = false;
                    if (mAppletBean != null) {
                        if (!TextUtils.isEmpty(mAppletBean.getAppletId()) && !TextUtils.isEmpty(mAppletBean.getAppletPath())) {
                            try {
                                WBWeChatUtil.pullApplet(mAppletBean.getAppletId(), mAppletBean.getAppletPath());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        return;
                    }
                }
                startShare();
            }
        }
    }

    @Override
    public void getRequest4(Object obj) {

    }

    /**
     * The pathway result is kept for recordShare, which reads its cognition value.
     */
    @Override
    public void getRequest5(Object obj) {
        if (obj != null) {
            pathwayBean = (PathwayBean) obj;
            if (pathwayBean != null) {
                recordShare();
            }
        }
    }

    /**
     * Requests the pathway for the shared project with sceneType "2"; getRequest5 receives the
     * result.
     */
    private void getPathway() {
        HashMap<Object, Object> map = new HashMap<>();
        map.put("agentId", UserInfoUtil.getUserInfoByKey("USERINFO_Id"));
        map.put("branchCode", UserInfoUtil.getUserInfoByKey("USERINFO_CompanyId"));
        map.put("prodCode", shareBean.getProjectId());
        map.put("sceneType", "2");
        map.put("referrerType", UserInfoUtil.getUserInfoByKey("USERINFO_AgentType"));
        pathwayPresenter.execute(map);
    }

    @Override
    protected void receiveEvent(Event event) {
        switch (event.getCode()) {
            case EventBusCode.WECHAT_INFORMATION:
                bind();
                break;
            case EventBusCode.WECHAT_INFORMATION0:
                bind();
                break;
            case EventBusCode.DOWI_MG:
                // In batch mode each bitmap is stored as Base64 under the current key. With both
                // fields set, liststr is ["rqCode","headerImg"]: the first bitmap goes under
                // "rqCode" and downid becomes 1, the second goes under "headerImg", which is last,
                // so the page gets both and the batch state resets.
                if (downBitType == 8) {
                    Bitmap bm = (Bitmap) event.getData();
                    String str = BitmapUtil.bitmapToBase64(bm);
                    mapimg.put(rqCode, str);
                    if (liststr.get(liststr.size() - 1).equals(rqCode)) {
                        if (finishAcitivityFromJs != null)
                            finishAcitivityFromJs.invokeJavaScript("getImgData", GsonUtil.buildGson().toJson(mapimg));
                        downBitType = 0;
                        mapimg = null;
                        liststr = null;
                        liststr0 = null;
                    } else {
                        downid = downid + 1;
                        down();
                    }
                } else {
                    // Any DOWI_MG that arrives outside a batch becomes the share image for the
                    // current shareBean.
                    shareBean.setBitmap((Bitmap) event.getData());
                    shareBean.setNowTimes(nowTimes);
                    // 图片分享（非小程序）按页面给的场景发图片
                    if ("1".equals(shareBean.getShareStyle()) && "1".equals(shareBean.getShareType()))
                        WBWeChatUtil.getInstance().shareSmallProgram(shareBean);
                    else
                        WBWeChatUtil.getInstance().shareBitmap(shareBean.getScene(), shareBean.getBitmap());
                }
                break;
            case EventBusCode.PULL_WECHAT_APPLET:
                // Sends a WeChat auth request for the applet. The flag is set only after the
                // install check, so a failed check leaves getRequest3 on the normal share path.
                mAppletBean = (AppletBean) event.getData();
                mIWXAPI = WechatLoginHelper.initWechatLogin();
                if (mIWXAPI == null) {
                    return;
                }
                if (!mIWXAPI.isWXAppInstalled()) {
                    //提示未安装微信
                    CustomToast.makeText(mContext, getResources().getString(R.string.not_installed_weChat), 1500).show();
                    return;
                }
                isWechatSkipApplet = true;
                final SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "app_wechat";
                mIWXAPI.sendReq(req);
                break;
            case EventBusCode.COMPLETE_UPLOAD_TAKE_PHOTO:
                // Sends the page the same getImage payload shape as the upload success callbacks.
                mUpLoadUrlBean = (UpLoadUrlBean) event.getData();
                if (mUpLoadUrlBean != null) {
                    Map<String, String> map = new HashMap<>();
                    map.put("image", mUpLoadUrlBean.getUrl());
                    map.put("imageMark", mUpLoadUrlBean.getMarkUrl());
                    map.put("url", mUpLoadUrlBean.getUrl());
                    map.put("type", getSelectPhotoCode() + "");

                    invokeJavaScript("getImage", GsonUtil.buildGson().toJson(map), webView);
                }
                break;

            case EventBusCode.WEB_SHARE:
                // The pathway request runs alongside the share. Without a stored WECHAT_WXID, the
                // user is first sent to WeChat with potion set to 1, and the share starts later
                // from getRequest3.
                nowTimes = System.currentTimeMillis() + "";
                shareBean = (ShareBean) event.getData();
                shareBean.setNowTimes(nowTimes);
                getPathway();
                if (StringUtils.isEmpty(SharePreferenceHelper.getString("WECHAT_WXID"))) {
                    potion = 1;
                    SharePubUtil.upWeChat(this, EventBusCode.WECHAT_INFORMATION0);
                } else {
                    startShare();
                }
                break;
            case EventBusCode.CALLPHONEWEB:
                // Stores the number from the page only when it is non-empty.
                if (StringUtils.isNotEmpty((String) event.getData())) {
                    callNum = (String) event.getData();
                }
                break;
            default:
                break;
        }
    }

    private String callNum;

    /**
     * shareStyle "0" opens the share dialog; any other value shares directly.
     */
    private void startShare() {
        if ("0".equals(shareBean.getShareStyle())) {
            ShareUtil.showShareDialog(this, getSupportFragmentManager(), shareBean);
        } else {
            SharePubUtil.startShare(this, shareBean);
        }
    }

    /**
     * Builds index-aligned key and URL lists from the non-empty fields only. If both fields are
     * empty, down finds nothing and the page gets no getImgData call.
     */
    public void setDownBitType(NewPublicBean newPublicBean, int type) {
        downBitType = type;
        liststr0 = new ArrayList<>();
        liststr = new ArrayList<>();
        mapimg = new HashMap<>();
        if (!StringUtils.isEmpty(newPublicBean.getRqCode())) {
            liststr.add("rqCode");
            liststr0.add(newPublicBean.getRqCode());
        }
        if (!StringUtils.isEmpty(newPublicBean.getHeaderImg())) {
            liststr.add("headerImg");
            liststr0.add(newPublicBean.getHeaderImg());
        }

        downid = 0;
        down();
    }

    /**
     * The size check stops once downid passes the last index; downBitType is set to 8 so the
     * DOWI_MG result is treated as part of the batch.
     */
    private void down() {
        if (liststr != null && liststr.size() > downid) {
            rqCode = liststr.get(downid);
            downBitType = 8;
            SharePubUtil.DownBitmap(this, liststr0.get(downid));
        }
    }

    private void skipWechatApplet() {
        if (isWechatSkipApplet) {
            // Resets loginEventCode and fetches WeChat info 200 ms after every resume while the flag is
            // set; getRequest3 clears it once the mini-program is launched.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isWechatSkipApplet) return;//已由微信回调拉起过
                    SharePubUtil.loginEventCode = 0;
                    SharePubUtil.weChatInformation(mContext, SharePreferenceHelper.getString("WECHAT_CODE"));
                }
            }, 200);
        }
    }

    /**
     * Sends the stored WeChat profile and user data to the bind request, with the phone
     * Base64-encoded and agentAuthCode empty.
     */
    private void bind() {
        Map<Object, Object> map1 = new HashMap<>();
        map1.put("agentAuthCode", "");
        map1.put("channelCode", "1");//渠道编码
        map1.put("avatar", SharePreferenceHelper.getString("WECHAT_HEADIMGURL"));//微信头像
        map1.put("nickName", SharePreferenceHelper.getString("WECHAT_NICKNAME"));//微信昵称
        map1.put("openId", SharePreferenceHelper.getString("WECHAT_OPENID"));//用户的微信openId
        map1.put("unionId", SharePreferenceHelper.getString("WECHAT_UNIONID"));//用户的微信unionId
        map1.put("agentId", SharePreferenceHelper.getString("USERINFO_Id"));
        map1.put("phone", Base64.encode(SharePreferenceHelper.getString("USERINFO_Phone")));//手机号
        map1.put("agentType", SharePreferenceHelper.getString("USERINFO_AgentType"));//人员类型
        if (bindWechPreseter != null && isActivity) {
            bindWechPreseter.execute(map1);
        }

    }


    /**
     * Builds the share record in two maps: map2 is serialized to a JSON string under dataJson, and
     * map1 carries the forwarder data. cognitiveChannel is added to both only when the pathway
     * value is non-empty, and id = nowTimes ties the record to this share.
     */
    private void recordShare() {
        Map<Object, Object> map1 = new HashMap<>();
        Map<Object, Object> map2 = new HashMap<>();
        map2.put("sourceId", shareBean.getProjectId());
        map2.put("id", SharePreferenceHelper.getString("USERINFO_Id"));//用户id
        map2.put("nickName", SharePreferenceHelper.getString("USERINFO_NickName"));//用户昵称
        map2.put("type", "3");
        map2.put("telphone", SharePreferenceHelper.getString("USERINFO_Phone"));
        map2.put("openGIG", "");
        if (pathwayBean != null && pathwayBean.getData() != null && pathwayBean.getData().getCOGNITION() != null && !StringUtils.isEmpty(pathwayBean.getData().getCOGNITION().getPathwayValue())) {
            map2.put("cognitiveChannel", pathwayBean.getData().getCOGNITION().getPathwayValue());
        }
        map2.put("sysSource", "2");
        map2.put("referralCode", SharePreferenceHelper.getString("USERINFO_Id"));
        map2.put("referralType", SharePreferenceHelper.getString("USERINFO_AgentType"));
        map2.put("registerSource", "0");
        map1.put("dataJson", GsonUtil.buildGson().toJson(map2));
        map1.put("id", nowTimes);
        map1.put("type", "0");//分享类型0
        map1.put("forwarderId", SharePreferenceHelper.getString("USERINFO_Id"));
        map1.put("forwarderType", "3");//人员类型
        map1.put("forwarderNickname", SharePreferenceHelper.getString("USERINFO_NickName"));//转发人昵称
        map1.put("forwarderPic", SharePreferenceHelper.getString("USERINFO_ImgUrl"));//转发人图片
        map1.put("forwarderUnionId", "");//转发人微信unionId
        map1.put("sourceId", shareBean.getProjectId());//项目id
        if (pathwayBean != null && pathwayBean.getData() != null && pathwayBean.getData().getCOGNITION() != null && !StringUtils.isEmpty(pathwayBean.getData().getCOGNITION().getPathwayValue())) {
            map1.put("cognitiveChannel", pathwayBean.getData().getCOGNITION().getPathwayValue());
        }
        map1.put("sysSource", "2");
        recommendCountPreseter.execute(map1);
    }

    /**
     * Measures with UNSPECIFIED so the measured size covers the content rather than the screen. It
     * then draws the WebView into an RGB_565 bitmap of that size and saves it through
     * SharePubUtil.
     */
    public void setimg() {
        webView.setDrawingCacheEnabled(true);
        webView.buildDrawingCache();
        try {
            webView.measure(View.MeasureSpec.makeMeasureSpec(
                    View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(
                            View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED));

            // 创建对应大小的bitmap
            webView.setDrawingCacheEnabled(true);
            webView.buildDrawingCache();
            Bitmap bm = Bitmap.createBitmap(webView.getMeasuredWidth(),
                    webView.getMeasuredHeight(), Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bm);
            Paint paint = new Paint();
            int iHeight = bm.getHeight();
            canvas.drawBitmap(bm, 0, iHeight, paint);
            webView.draw(canvas);
            SharePubUtil.saveImage(this, bm);
        } catch (Exception e) {
            LogUtils.e(e.toString());
        }

    }

    /**
     * Draws the WebView's full captured picture into an ARGB_8888 bitmap of the picture's size.
     */
    public Bitmap captureWebView(WebView webView) {
        webView.setDrawingCacheEnabled(true);
        webView.buildDrawingCache();
        Picture snapShot = webView.capturePicture();
        Bitmap bmp = Bitmap.createBitmap(snapShot.getWidth(), snapShot.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        snapShot.draw(canvas);
        canvas.save();
        canvas.restore();
        webView.destroyDrawingCache();
        return bmp;
    }

    /**
     * Captures the window's decor view at its current on-screen size.
     */
    private Bitmap captureScreen(Activity activity) {
        View dView = activity.getWindow().getDecorView();
        Bitmap bmp = Bitmap.createBitmap(dView.getWidth(), dView.getHeight(), Bitmap.Config.ARGB_8888);
        dView.draw(new Canvas(bmp));
        return bmp;
    }

    /**
     * Height is content height times scale, rounded: 1000 * 1.5 + 0.5 = 1500.5 gives 1500 pixels.
     * Width is the view's current width.
     */
    private Bitmap captureWebViewLollipop(WebView webView) {
        float scale = webView.getScale();
        int height = (int) (webView.getContentHeight() * scale + 0.5);
        Bitmap bitmap = Bitmap.createBitmap(webView.getWidth(), height, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        webView.draw(canvas);
        return bitmap;
    }

    public void setimg0(HomePeriodicalBean.DataBean item) {
        Intent intent = new Intent();
        intent.setClass(this, PeriodicalWebviewAct.class);
        String url = "";
        // The URL is built only when both clickUrl and productIds are non-empty; otherwise an
        // empty url is passed. env is "online" when HOST contains the production host name and
        // "uat" otherwise, e.g. P?v=3&estateIds=7,8&env=uat.
        if (!StringUtils.isEmpty(item.getClickUrl()) && !StringUtils.isEmpty(item.getProductIds())) {
            if (HttpConstant.HOST.contains("zhikebiz.aldemex")) {
                url = item.getClickUrl()
                        + "?v=" + item.getShowTime()
                        + "&estateIds=" + item.getProductIds()
                        + "&env=online";
            } else {
                url = item.getClickUrl()
                        + "?v=" + item.getShowTime()
                        + "&estateIds=" + item.getProductIds()
                        + "&env=uat";
            }
        }
        intent.putExtra("url", url);
        intent.putExtra("type", "9");
        intent.putExtra("data", item);
        intent.putExtra("title", item.getPrimaryTitle());
        intent.putExtra("imgUrl", item.getThumbnailUrl());
        startActivity(intent);
    }

    /**
     * Returns the live map, so callers see later onResume updates.
     */
    public Map<String, String> getTimes() {
        return times;
    }

    @Override
    protected void onStop() {
        // Epoch seconds at stop, paired with the foregroundTimeStamp set in onResume.
        long cEnd_time = System.currentTimeMillis() / 1000;
        backgroundTimeStamp = cEnd_time + "";
        Log.e("PubliceX5WebviewAct", "onStop=" + backgroundTimeStamp);
        super.onStop();
    }
}
