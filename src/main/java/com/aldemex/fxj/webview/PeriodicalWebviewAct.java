/*
 * Shows an article in a WebView and lets the user share it to WeChat friends, open a poster
 * screen, or jump to a project detail page. Article fields come from the launching Intent, and
 * initView attaches four presenters whose results return through the getRequest callbacks, each
 * casting to its own bean type. A share first records itself under a millisecond timestamp id. If
 * no WeChat id is stored, it starts WeChat authorization and sets pendingWeChatBind, and bind()
 * later resumes the share through getRequest3. startshare0 either shares at once or downloads the
 * thumbnail, and the downloaded bitmap arrives as an event that completes the share.
 */
package com.aldemex.fxj.webview;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.flyco.roundview.RoundLinearLayout;
import com.flyco.roundview.RoundTextView;
import com.aldemex.fxj.R;
import com.aldemex.fxj.base.App;
import com.aldemex.fxj.base.BaseFragAct;
import com.aldemex.fxj.bean.HomePeriodicalBean;
import com.aldemex.fxj.bean.HomeShareBean;
import com.aldemex.fxj.bean.LoginBean;
import com.aldemex.fxj.bean.RecommendCountBean;
import com.aldemex.fxj.bean.ShareBean;
import com.aldemex.fxj.constant.EventBusCode;
import com.aldemex.fxj.constant.HttpStatusURl;
import com.aldemex.fxj.constant.MetadataConstant;
import com.aldemex.fxj.fxjlibrary.http.GsonUtil;
import com.aldemex.fxj.fxjlibrary.util.Base64;
import com.aldemex.fxj.fxjlibrary.util.LogUtils;
import com.aldemex.fxj.fxjlibrary.util.NetUtil;
import com.aldemex.fxj.fxjlibrary.util.SharePreferenceHelper;
import com.aldemex.fxj.fxjlibrary.util.StringUtils;
import com.aldemex.fxj.fxjlibrary.util.ToastUtils;
import com.aldemex.fxj.fxjlibrary.util.eventBus.Event;
import com.aldemex.fxj.fxjlibrary.util.glide.GlideUtils;
import com.aldemex.fxj.poster.activity.PhosterActivityNew;
import com.aldemex.fxj.presenter.BddLogAndReadTimesPresenter;
import com.aldemex.fxj.presenter.BindWechPreseter;
import com.aldemex.fxj.presenter.HomeSharePreseter;
import com.aldemex.fxj.presenter.RecommendCountPreseter;
import com.aldemex.fxj.util.SharePubUtil;
import com.aldemex.fxj.util.UserInfoUtil;
import com.aldemex.fxj.util.WBWeChatUtil;
import com.aldemex.fxj.view.PublicPreenterView3;
import com.aldemex.fxj.view.PublicPreenterView4;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

import butterknife.OnClick;

/**
 * Acts as the view for every presenter attached in initView; their results come back through
 * getRequest, getRequest2, getRequest3, getRequest4 and onFaile.
 */
public class PeriodicalWebviewAct extends BaseFragAct implements  PublicPreenterView3, PublicPreenterView4 {

    private static final String APP_CACAHE_DIRNAME = "/webcache";
    FrameLayout advertisementFram;
    private String to;
    private BddLogAndReadTimesPresenter bddLogAndReadTimesPresenter;
    private HomePeriodicalBean.DataBean dataBean;
    private BindWechPreseter bindWechPreseter;
    private RecommendCountPreseter recommendCountPreseter;
    private String type;
    private String title;
    private String content;
    private String imgUrl;
    private String url;
    private String id;
    private Bitmap shareBitmap;
    private HomeSharePreseter homeSharePreseter;
    /**
     * Set to 1 when a share is blocked until WeChat is linked; onResume clears it back to 0 once
     * it uses a saved user id and WeChat code.
     */
    private int pendingWeChatBind;
    /**
     * Millisecond timestamp taken at each share click; recordShare sends it as the record id and
     * startshare0 copies it into the ShareBean, so it must be set before either runs.
     */
    private String nowTimes;
    private LinearLayout ll_net;

    @Override
    protected int contentView() {
        return R.layout.act_share_webview;
    }

    @Override
    protected boolean titleBarVisible() {
        return false;
    }

    private WebView mWebView;
    private TextView titleTV;
    private HomeShareBean homeShareBean;
    private String params = "";
    /**
     * Icon URLs parsed from the share bean's adsIcon JSON array; the first entry replaces imgUrl.
     */
    private String[] string = null;
    LinearLayout linearLayout;
    private Bitmap bitmap = null;
    /**
     * Built fresh by each startshare0 call and read again when the downloaded bitmap event
     * arrives, so that event must follow a startshare0 call.
     */
    private ShareBean shareBean = null;
    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void receiveEvent(Event event) {
        // Events arrive from the event bus, which is enabled by isRegisterEventBus returning true.
        switch (event.getCode()) {
            case EventBusCode.DOWI_MG:
                // The bitmap here comes from SharePubUtil.DownBitmap, started in startshare0; once
                // it is attached, the share runs with the same first argument used on the direct
                // path.
                shareBean.setBitmap((Bitmap) event.getData());
                WBWeChatUtil.getInstance().shareUrl(1,shareBean.getTitle(),shareBean.getDescription(),shareBean.getUrl(),shareBean.getBitmap());
                break;
            case EventBusCode.WECHAT_INFORMATION2:
                // WeChat authorization has finished, so the account is linked through bind(); its
                // result reaches getRequest3, which continues the share.
                bind();
                break;

        }
    }
    FrameLayout shareFL;
    RoundLinearLayout sharingFriends;
    RoundLinearLayout sharingPoster;
    ScrollView scrollView;
    RoundTextView projectTex;
    @Override
    protected void initView(Bundle savedInstanceState) {


        // Every value after this one is a string extra; any missing extra leaves its field null.
        // For example, a null title shows an empty title bar.
        dataBean = (HomePeriodicalBean.DataBean) getIntent().getSerializableExtra("data");
        type = getIntent().getStringExtra("type");
        id = getIntent().getStringExtra("id");
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        imgUrl = getIntent().getStringExtra("imgUrl");
        content = getIntent().getStringExtra("content");
        to = getIntent().getStringExtra("to");

        ll_net = findViewById(R.id.ll_net);

        mWebView = findViewById(R.id.mWebView);
        titleTV = findViewById(R.id.titleTV);
        findViewById(R.id.backFL).setOnClickListener(this);
        findViewById(R.id.shareFL).setOnClickListener( this);
        // Each presenter is attached to this activity so its results come back here; onDestroy
        // detaches all four.
        homeSharePreseter = new HomeSharePreseter();
        homeSharePreseter.attachView(this);
        bddLogAndReadTimesPresenter = new BddLogAndReadTimesPresenter();
        bddLogAndReadTimesPresenter.attachView(this);
        bindWechPreseter = new BindWechPreseter();
        bindWechPreseter.attachView(this);
        recommendCountPreseter = new RecommendCountPreseter();
        recommendCountPreseter.attachView(this);

        mWebView.setVisibility(View.VISIBLE);
        shareFL.setVisibility(View.VISIBLE);
        // Settings must be applied before loadUrl below so the first page load uses them.
        initWebview();
        // Only type "9" reports a read; read() needs the data extra to be present.
        if ("9".equals(type)) {
            read();
        }
        titleTV.setText(title);
        mWebView.loadUrl(url);
        LogUtils.e("url="+url);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mWebView.onResume();
        // A state of 0 from NetUtil is treated as no network and shows the ll_net banner; any
        // other value hides it.
        if(NetUtil.getNetWorkState(this)!=0){
            ll_net.setVisibility(View.GONE);
        }else {
            ll_net.setVisibility(View.VISIBLE);
        }
        // This resumes a share that was waiting on WeChat authorization, but only when both a user
        // id and a WeChat code have been saved. The flag is cleared first so the request is not
        // sent again on later resumes.
        if (pendingWeChatBind == 1 && !StringUtils.isEmpty(SharePreferenceHelper.getString("USERINFO_Id"))&&!StringUtils.isEmpty(SharePreferenceHelper.getString("WECHAT_CODE"))) {
            pendingWeChatBind = 0;
            SharePubUtil.weChatInformation(PeriodicalWebviewAct.this,SharePreferenceHelper.getString("WECHAT_CODE"));
        }
    }

    @Override
    public void onNetChange() {
        // Posting to the web view runs the visibility change on the UI thread, since this callback
        // may not.
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                if(App.mNetWorkState == 0){
                    ll_net.setVisibility(View.VISIBLE);
                }else {
                    ll_net.setVisibility(View.GONE);
                }
            }
        });
    }

    private void initWebview() {

        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        if (Build.VERSION.SDK_INT >= 21) {
            // Mode 0 is the platform's always-allow mixed-content mode, so HTTPS pages can load
            // HTTP resources on API 21 and above.
            webSettings.setMixedContentMode(0);
        }
        webSettings.setUserAgentString("User-Agent:Android");
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDomStorageEnabled(true);

        webSettings.setBlockNetworkImage(false);


        // Any client set here is replaced by the setWebViewClient call further down, because a
        // WebView keeps only the client set last.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                view.loadUrl(url);
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                LogUtils.e("onPageFinished="+url);

            }
        });

        mWebView.setWebChromeClient(new WebChromeClient());
        // The shared settings are applied here, so any setting assigned after this call overrides
        // the value set inside it.
        initWebViewSetting();
        // This resets url to the Intent extra, which is the value initView then loads.
        url = getIntent().getStringExtra("url");


        WebSettings s = mWebView.getSettings();

        // 设置WebView支持HTTP HTTPS页面同时存在 只针对5.0以上webView
        if (Build.VERSION.SDK_INT >= 21) {
            s.setMixedContentMode(0);
        }

        s.setUseWideViewPort(true);
        s.setLoadWithOverviewMode(true);
        s.setJavaScriptEnabled(true);
        s.setJavaScriptCanOpenWindowsAutomatically(true);

        s.setCacheMode(WebSettings.LOAD_NO_CACHE);
        s.setPluginState(WebSettings.PluginState.ON);
        s.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // This is the client that remains in effect: it loads every link inside this same WebView
        // and returns true, so no external browser opens.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                mWebView.loadUrl(url);
                return true;
            }
        });
        // This runs after initWebViewSetting (LOAD_DEFAULT) and the LOAD_NO_CACHE lines, so the
        // final mode is LOAD_CACHE_ELSE_NETWORK. Cached pages are then served even when expired.
        s.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {

            }
        });
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.backFL:
                webViewGoBack();
                break;
            case R.id.shareFL:
                // The timestamp is taken before recordShare because recordShare sends it as the
                // record id.
                nowTimes = System.currentTimeMillis() + "";
                recordShare();
                // With no stored WeChat id, the share is held: the flag lets onResume retry, and
                // authorization finishes through the WECHAT_INFORMATION2 event.
                if (StringUtils.isEmpty(SharePreferenceHelper.getString("WECHAT_WXID"))) {
                    pendingWeChatBind = 1;
                    SharePubUtil.upWeChat(this,EventBusCode.WECHAT_INFORMATION2);
                    return;
                }
                startshare0();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back walks the page history first. It returns false so the default back handling does
        // not also close the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            webViewGoBack();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void readyToShare() {

        // The launcher icon is the default share image.
        shareBitmap= BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
        titleTV.setText(title);
        if (!TextUtils.isEmpty(imgUrl)) {
            // For image URLs containing "oss", the appended query asks for a 200x200 JPEG at
            // quality 20, which keeps the share thumbnail small.
            if (imgUrl.contains("oss")) {
                imgUrl = imgUrl + "?x-oss-process=image/resize,w_200,h_200/quality,q_20/format,jpg";
            }
            new Thread(new Runnable() {
                @Override
                public void run() {

                }
            }).start();
        }
    }
    @Override
    public void onFaile(long requestCode, String msg) {

        // On request code -2, a placeholder image is added with an empty URL, so Glide shows
        // item_default.
        if(-2 == requestCode){
            View view = View.inflate(this, R.layout.img, null);
            ImageView img = (ImageView)view.findViewById(R.id.img);
            GlideUtils.loadImageViewLoding(PeriodicalWebviewAct.this, "", img,R.mipmap.item_default,R.mipmap.item_default);
            linearLayout.addView(view);

        }
    }

    @Override
    public void getRequest(Object bean) {
        if (bean != null) {
            // Only a HomeShareBean reaches this callback, and its fields override the title,
            // content, image and target URL that came from the Intent.
            homeShareBean = (HomeShareBean) bean;
            if (homeShareBean.getData() != null) {

                if (homeShareBean.getData().getAdsIcon() != null) {
                    try {
                        // If parsing fails partway, later slots of the array stay null. If it
                        // fails before the array is allocated, string keeps its earlier value.
                        JSONArray jsonObject = new JSONArray(homeShareBean.getData().getAdsIcon());
                        string = new String[jsonObject.length()];
                        for (int i = 0; i < jsonObject.length(); i++) {
                            string[i] = jsonObject.getString(i);
                        }
                    } catch (Exception e) {

                    }
                    if (string != null && string.length > 0) {
                        // One image row is inflated and appended to linearLayout for each icon
                        // URL. For example, a three-item array adds three rows.
                        for (String str:string) {
                            View view = View.inflate(this, R.layout.img, null);
                            ImageView img = (ImageView)view.findViewById(R.id.img);
                            GlideUtils.loadImageViewLoding(PeriodicalWebviewAct.this, str, img,R.mipmap.item_default,R.mipmap.item_default);
                            linearLayout.addView(view);
                        }
                    }
                }
                if (string != null && string.length > 0) {
                    imgUrl = string[0];
                }

                // Each field replaces the current value only when it is non-empty, so blank server
                // fields keep the Intent values.
                if (!StringUtils.isEmpty(homeShareBean.getData().getProName())) {
                    content = homeShareBean.getData().getProName();
                }

                if (!StringUtils.isEmpty(homeShareBean.getData().getAdsTitle())) {
                    title = homeShareBean.getData().getAdsTitle();
                }
                if (!StringUtils.isEmpty(homeShareBean.getData().getJumpPageUrl())) {
                    url = homeShareBean.getData().getJumpPageUrl();
                }
                if (!StringUtils.isEmpty(homeShareBean.getData().getAdsTitle())) {
                    titleTV.setText(homeShareBean.getData().getAdsTitle());
                }
            }
        }
        advertisementFram.setVisibility(View.VISIBLE);
        shareFL.setVisibility(View.VISIBLE);
    }

    @Override
    public void getRequest3(Object bean) {
        if (bean != null) {
            // A login result means WeChat was just bound: the user info is saved first and then
            // the held share is sent.
            LoginBean o = (LoginBean) bean;
            if (null != o) {
                UserInfoUtil.saveUserInfo(o);
                startshare0();
            }
        }
    }

    @Override
    public void getRequest4(Object bean) {

    }

    @OnClick({R.id.sharing_friends, R.id.sharing_poster, R.id.project_tex})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sharing_friends:
                // Same flow as the shareFL button in onClick: record the share, link WeChat if
                // needed, then share.
                nowTimes = System.currentTimeMillis() + "";
                recordShare();
                if (StringUtils.isEmpty(SharePreferenceHelper.getString("WECHAT_WXID"))) {
                    pendingWeChatBind = 1;
                    SharePubUtil.upWeChat(this, EventBusCode.WECHAT_INFORMATION2);
                    return;
                }
                startshare0();
                break;
            case R.id.sharing_poster:
                Intent iintent = new Intent(this, PhosterActivityNew.class);
                // The poster screen receives the whole share bean, which stays null until
                // getRequest has run.
                iintent.putExtra("homeShareBean",homeShareBean);
                startActivity(iintent);
                break;
            case R.id.project_tex:
                toproject();
                break;
        }
    }
/*
     * 调用分享面板
     */

    private void startshare0() {
        // Every field comes from the Intent's data bean, not from the getRequest overrides, and
        // the title falls back to a fixed text when the primary title is empty.
        shareBean = new ShareBean();
        shareBean.setNowTimes(nowTimes);
        shareBean.setUrl(dataBean.getClickUrl());
        shareBean.setImageUrl(dataBean.getThumbnailUrl());
        shareBean.setProjectId(dataBean.getId());
        shareBean.setDescription(dataBean.getIntro());
        if (StringUtils.isEmpty(dataBean.getPrimaryTitle())) {
            shareBean.setTitle("分享示例美好生活");
        } else {
            shareBean.setTitle(dataBean.getPrimaryTitle());
        }

        try {
            if (shareBean.getImageUrl() != null && shareBean.getImageUrl().contains("oss")) {
                shareBean.setImageUrl(shareBean.getImageUrl() + "?x-oss-process=image/resize,w_200,h_200/quality,q_20/format,jpg");
            }
            shareBean.setScene(MetadataConstant.ShareContent.SHARE_FRIEND);

            // With a thumbnail URL and no bitmap yet, the share waits for DownBitmap's DOWI_MG
            // event. Otherwise it shares at once, which may be without an image.
            if (shareBean.getBitmap() == null && !StringUtils.isEmpty(shareBean.getImageUrl())) {
                SharePubUtil.DownBitmap(this, shareBean.getImageUrl());
            } else {
                WBWeChatUtil.getInstance().shareUrl(1,shareBean.getTitle(),shareBean.getDescription(),shareBean.getUrl(),shareBean.getBitmap());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void toproject() {
        // This needs the share bean from getRequest; until that arrives, the click does nothing.
        if(null==homeShareBean){
            return;
        }

        Map<String, Object> map = new HashMap<>();
        Map<String, Object> data = new HashMap<>();
        // The stored selected city id is used, with "440300" as the fallback when none is saved.
        data.put("CityId", SharePreferenceHelper.getString("SELECT_CITYID", "440300"));
        data.put("CityName", homeShareBean.getData().getCityName());
        data.put("Id", homeShareBean.getData().getProCode() + "");
        data.put("FormatType", homeShareBean.getData().getProductTypeCode() + "");
        data.put("ItemName", homeShareBean.getData().getProName());
        map.put("data", data);
        map.put("origin", "proList");

        // Product type "1" opens ProjectDetail, "2" opens proDetailBY, and any other value,
        // including null, opens formatTypeDetail. All three receive the same JSON map.
        if ("1".equals(homeShareBean.getData().getProductTypeCode())) {
            WebViewActivity.LauchActivity(this, HttpStatusURl.getHost() + HttpStatusURl.ProjectDetail, GsonUtil.buildGson().toJson(map), "项目信息");

        } else if ("2".equals(homeShareBean.getData().getProductTypeCode())) {
            WebViewActivity.LauchActivity(this, HttpStatusURl.getHost() + "proDetailBY", GsonUtil.buildGson().toJson(map), "项目信息");
        } else {
            WebViewActivity.LauchActivity(this, HttpStatusURl.getHost() + "formatTypeDetail", GsonUtil.buildGson().toJson(map), "多态页");
        }
    }


    @Override
    protected void onDestroy() {
        // Detaching each presenter stops late results from calling back into this destroyed
        // activity.
        if (null != homeSharePreseter) {
            homeSharePreseter.detachView();
        }
        if (null != bddLogAndReadTimesPresenter) {
            bddLogAndReadTimesPresenter.detachView();
        }
        if (null != bindWechPreseter) {
            bindWechPreseter.detachView();
        }

        if (null != recommendCountPreseter) {
            recommendCountPreseter.detachView();
        }

        mWebView.clearHistory();
        mWebView.destroy();
        super.onDestroy();
    }

    /**
     * Reports the read of this article, keyed by the data bean id and the stored phone and WeChat
     * union id.
     */
    private void read() {

        Map<Object, Object> map = new HashMap<>();
        map.put("housePeriodicalId", dataBean.getId());
        map.put("telphone", SharePreferenceHelper.getString("USERINFO_Phone"));
        map.put("wechatUnionid", SharePreferenceHelper.getString("WECHAT_UNIONID"));
        bddLogAndReadTimesPresenter.execute(map);
    }

    private void bind() {

        Map<Object, Object> map = new HashMap<>();
        map.put("agentAuthCode", "");
        map.put("channelCode", "1");
        map.put("avatar", SharePreferenceHelper.getString("WECHAT_HEADIMGURL"));
        map.put("nickName", SharePreferenceHelper.getString("WECHAT_NICKNAME"));
        map.put("openId", SharePreferenceHelper.getString("WECHAT_OPENID"));
        map.put("unionId", SharePreferenceHelper.getString("WECHAT_UNIONID"));
        map.put("agentId", SharePreferenceHelper.getString("USERINFO_Id"));
        // The phone number is Base64-encoded before it is sent, while the other values go as
        // stored.
        map.put("phone", Base64.encode(SharePreferenceHelper.getString("USERINFO_Phone")));
        map.put("agentType", SharePreferenceHelper.getString("USERINFO_AgentType"));
        bindWechPreseter.execute(map);
    }

    /**
     * The inner map is serialized to a JSON string and sent as a single dataJson field beside the
     * flat fields. The sourceId appears both inside it and at the top level.
     */
    private void recordShare() {

        Map<Object, Object> map = new HashMap<>();
        Map<String, Object> datajson = new HashMap<>();
        datajson.put("sourceId", dataBean.getId());
        datajson.put("id", SharePreferenceHelper.getString("USERINFO_Id"));
        datajson.put("nickName", SharePreferenceHelper.getString("USERINFO_NickName"));
        datajson.put("type", "3");
        datajson.put("telphone", SharePreferenceHelper.getString("USERINFO_Phone"));
        datajson.put("openGIG", "");
        datajson.put("referralCode", SharePreferenceHelper.getString("USERINFO_Id"));
        datajson.put("referralType", SharePreferenceHelper.getString("USERINFO_AgentType"));
        datajson.put("registerSource", "0");

        map.put("dataJson", GsonUtil.buildGson().toJson(datajson));
        map.put("id", nowTimes);
        map.put("type", "0");
        map.put("forwarderId", SharePreferenceHelper.getString("USERINFO_Id"));
        map.put("forwarderType", "3");
        map.put("forwarderNickname", SharePreferenceHelper.getString("USERINFO_NickName"));
        map.put("forwarderPic", SharePreferenceHelper.getString("USERINFO_ImgUrl"));
        map.put("forwarderUnionId", "");
        map.put("sourceId", dataBean.getId());
        map.put("sysSource", "2");

        recommendCountPreseter.execute(map);
    }

    @Override
    public void getRequest2(Object bean) {

        if (bean != null) {
            RecommendCountBean o = (RecommendCountBean) bean;

            // Only a result code of 0 counts as success and shows the toast; other codes are
            // silent.
            if (null != o && o.getCode() == 0) {
                ToastUtils.showShort("分享记录成功");
            }
        }
    }


    public void clearWebViewCache(){

        // The sync manager instance is created before every cookie is removed through
        // CookieManager.
        CookieSyncManager.createInstance(this);
        CookieManager.getInstance().removeAllCookie();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Switching to a hardware layer on pause keeps the web view's rendering on the GPU while
        // the screen is in the background.
        mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }

    /**
     * Loads each requested URL in the same view and returns true, which keeps navigation inside
     * the WebView.
     */
    private class webViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    }

    private void initWebViewSetting() {
        WebSettings settings = mWebView.getSettings();

        // Focus is requested so the page can take touch and keyboard input right away.
        mWebView.requestFocusFromTouch();

        mWebView.setHorizontalFadingEdgeEnabled(true);
        mWebView.setVerticalFadingEdgeEnabled(false);
        mWebView.setVerticalScrollBarEnabled(false);
        // 支持javascript
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Zoom is enabled here but turned off again by setSupportZoom(false) and
        // setDisplayZoomControls(false) further down in this method.
        settings.setBuiltInZoomControls(true); // 设置支持缩放按钮
        settings.setDisplayZoomControls(true);// 设置是否显示缩放按钮
        settings.setLoadWithOverviewMode(true);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);

        /*
         * 用于设置webview访问网络的缓存模式,
         * 分别是：LOAD_CACHE_ELSE_NETWORK，LOAD_NO_CACHE，LOAD_DEFAULT等。具体如下：
         * 1，LOAD_CACHE_ELSE_NETWORK，只要本地有，无论是否过期，或者no-cache，都使用缓存中的数据。
         * 2，LOAD_DEFAULT，根据cache-control决定是否从网络上取数据。
         * 3，LOAD_NO_CACHE，不使用缓存，只从网络获取数据。
         * 4，LOAD_CACHE_ONLY，不使用网络，只读取本地缓存数据
         */
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);

        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        settings.setSupportZoom(false);// 设置是否支持缩放
        settings.setDisplayZoomControls(false);
        // SINGLE_COLUMN layout fits content to the screen width, together with the wide viewport
        // and overview mode above.
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.supportMultipleWindows();
        settings.setSupportMultipleWindows(true);

        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        // 应用可以访问文件数据库
        settings.setAllowFileAccess(true);
        settings.setNeedInitialFocus(true);
        // Images load automatically only on API 19 and above; on older versions they are not
        // loaded automatically.
        if (Build.VERSION.SDK_INT >= 19) {
            settings.setLoadsImagesAutomatically(true);
        } else {
            settings.setLoadsImagesAutomatically(false);
        }
        settings.setNeedInitialFocus(true);
        /*
         * 设置编码格式
         */
        settings.setDefaultTextEncodingName("UTF-8");
    }

    private void webViewGoBack(){
        // Stepping back through page history comes first. Only when there is no history is the
        // WebView cleared, destroyed and the activity finished.
        if (this.mWebView.canGoBack()) {
            this.mWebView.goBack();
        } else {
            if (this.mWebView != null) {
                this.mWebView.clearCache(true);
                this.mWebView.clearHistory();
                this.mWebView.destroy();
            }
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // The WebView is cleared and destroyed before the default back handling finishes the
        // activity.
        if (this.mWebView != null) {
            this.mWebView.clearCache(true);
            this.mWebView.clearHistory();
            this.mWebView.destroy();
        }
        super.onBackPressed();
    }
}
