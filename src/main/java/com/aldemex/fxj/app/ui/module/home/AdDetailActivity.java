/*
 * Shows one advertisement and lets the user open its product page or share it. initData reads the
 * intent extras. HomeSharePreseter fetches the ad details, and getRequest then fills the views,
 * loads the background image and builds mShareBean before asking PathwayPresenter for a referral
 * path. Sharing is enabled only after getRequest5 reports a path. Without stored WeChat data,
 * sharing first runs a WeChat authorization; the resulting event triggers a bind request, and
 * getRequest3 saves the user and starts the share. Back navigation always reopens the main screen
 * rather than popping this one.
 */
package com.aldemex.fxj.app.ui.module.home;

import android.content.Intent;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.ImageViewState;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.aldemex.fxj.R;
import com.aldemex.fxj.app.helper.CustomToast;
import com.aldemex.fxj.base.BaseFragAct;
import com.aldemex.fxj.bean.HomeShareBean;
import com.aldemex.fxj.bean.LoginBean;
import com.aldemex.fxj.bean.PathwayBean;
import com.aldemex.fxj.bean.ShareBean;
import com.aldemex.fxj.constant.EventBusCode;
import com.aldemex.fxj.constant.HttpStatusURl;
import com.aldemex.fxj.fxjlibrary.http.GsonUtil;
import com.aldemex.fxj.fxjlibrary.util.BarUtils;
import com.aldemex.fxj.fxjlibrary.util.Base64;
import com.aldemex.fxj.fxjlibrary.util.SharePreferenceHelper;
import com.aldemex.fxj.fxjlibrary.util.eventBus.Event;
import com.aldemex.fxj.main.MainActivityV2;
import com.aldemex.fxj.presenter.BindWechPreseter;
import com.aldemex.fxj.presenter.HomeSharePreseter;
import com.aldemex.fxj.presenter.PathwayPresenter;
import com.aldemex.fxj.util.SharePubUtil;
import com.aldemex.fxj.util.UserInfoUtil;
import com.aldemex.fxj.view.PublicPreenterView3;
import com.aldemex.fxj.view.PublicPreenterView5;
import com.aldemex.fxj.webview.WebViewActivity;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AdDetailActivity extends BaseFragAct implements PublicPreenterView3,PublicPreenterView5 {
    @BindView(R.id.back_imageView)
    ImageView mBackImageView;
    @BindView(R.id.ad_title_textView)
    TextView mAdTitleTextView;
    @BindView(R.id.share_imageView)
    ImageView mShareImageView;
    @BindView(R.id.ad_background_imageView)
    SubsamplingScaleImageView mAdBackgroundImageView;
    @BindView(R.id.project_title_textView)
    TextView mProjectTitleTextView;
    @BindView(R.id.check_detail_button)
    Button mCheckDetailButton;
    /**
     * Title, image URL, click URL and ad id come from the launching intent; mAdTitle is shown
     * until the server title arrives.
     */
    private String mAdTitle;
    private String mAdImageUrl;
    private String mAdClickUrl;
    private Intent mIntent;
    /**
     * Ad details from the server; stays null until getRequest runs, so checkProductDetail and
     * pathwayRequest are no-ops before then.
     */
    private HomeShareBean mHomeShareBean;
    private HomeSharePreseter mHomeSharePreseter;
    private PathwayPresenter mPathwayPresenter;
    private String mAdId;
    private BindWechPreseter mBindWechPreseter;
    private PathwayBean mPathwayBean;
    /**
     * Becomes true once getRequest5 receives a path; the share button only toasts a message until
     * then.
     */
    private boolean isPathway=false;
    /**
     * Set when the WeChat authorization is launched for a share, and cleared once that share runs,
     * so onResume and getRequest3 act on it only once.
     */
    private boolean isWechatShare =false;
    /**
     * Filled by getRequest and passed to SharePubUtil.startShare; until then it holds empty
     * defaults.
     */
    private ShareBean mShareBean = new ShareBean();

    @Override
    protected int contentView() {
        return R.layout.activity_ad_detail;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Must run first, because the title check below and adDetailRequest use the fields it
        // sets.
        initData();

        if (!TextUtils.isEmpty(mAdTitle)) {
            mAdTitleTextView.setText(mAdTitle);
        }
        // The three presenters are attached to this view before any request, since their results
        // come back through the getRequest callbacks.
        mHomeSharePreseter=new HomeSharePreseter();
        mHomeSharePreseter.attachView(this);
        mPathwayPresenter= new PathwayPresenter();
        mPathwayPresenter.attachView(this);
        mBindWechPreseter= new BindWechPreseter();
        mBindWechPreseter.attachView(this);
        adDetailRequest();
        mAdBackgroundImageView.setMinimumScaleType(3);
        mAdBackgroundImageView.setMinScale(1.0f);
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
    protected void onStart() {
        super.onStart();
        BarUtils.setLightMode(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Back from the WeChat authorization flow: with both a user id and a WeChat code stored,
        // the code is exchanged for the WeChat profile. The flag is cleared first so a later
        // resume does not repeat it.
        if (isWechatShare && !TextUtils.isEmpty(SharePreferenceHelper.getString("USERINFO_Id"))
                && !TextUtils.isEmpty(SharePreferenceHelper.getString("WECHAT_CODE"))) {
            isWechatShare = false;
            SharePubUtil.weChatInformation(AdDetailActivity.this, SharePreferenceHelper.getString("WECHAT_CODE"));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each presenter is null-checked because onDestroy can run without initView having created
        // them.
        if(mHomeSharePreseter!=null){
            mHomeSharePreseter.detachView();
        }
        if(mPathwayPresenter!=null){
            mPathwayPresenter.detachView();
        }
        if(mBindWechPreseter!=null){
            mBindWechPreseter.detachView();
        }
    }

    public void initData() {
        // Missing extras leave the fields null, which adDetailRequest treats as "no ad id" and
        // skips the request.
        mIntent = getIntent();
        if (mIntent != null) {
            mAdTitle = mIntent.getStringExtra("title");
            mAdImageUrl = mIntent.getStringExtra("imgUrl");
            mAdClickUrl = mIntent.getStringExtra("url");
            mAdId= mIntent.getStringExtra("id");
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.back_imageView:
                backHome();
                break;
            case R.id.share_imageView:
                // isPathway is true only after getRequest5, so this gates sharing on the referral
                // path having been fetched.
                if (isPathway) {
                    if (TextUtils.isEmpty(SharePreferenceHelper.getString("WECHAT_WXID"))) {
                            /*当前没有获取微信信息*/
                        isWechatShare = true;
                        SharePubUtil.upWeChat(AdDetailActivity.this, EventBusCode.WECHAT_INFORMATION0);
                    } else {
                            /*已经获取到微信信息，直接分享*/
                        SharePubUtil.startShare(AdDetailActivity.this, mShareBean);
                    }
                }else{
                    CustomToast.makeText(mContext, R.string.text_no_share, 1500).show();
                }
                break;
            case R.id.check_detail_button:
                checkProductDetail();
                break;
        }
    }

    private void checkProductDetail(){
        // Does nothing until getRequest has stored details with data.
        if(mHomeShareBean!=null&&mHomeShareBean.getData()!=null){
            HomeShareBean.DataBean dataBean = mHomeShareBean.getData();
            Map<String,Object> paramMap = new HashMap<>();
            Map<String,Object> dataMap = new HashMap<>();
            // The stored selected city is used, falling back to the fixed default when none is
            // saved.
            dataMap.put("CityId", SharePreferenceHelper.getString("SELECT_CITYID","440300"));
            dataMap.put("CityName", dataBean.getCityName());
            dataMap.put("Id", dataBean.getProCode());
            dataMap.put("FormatType", dataBean.getProductTypeCode());
            dataMap.put("ItemName", dataBean.getProName());
            paramMap.put("data", dataMap);
            paramMap.put("origin","proList");
            // The product type code picks the page: "1" and "6" open ProjectDetail, "2"
            // proDetailBY, "4" ProDetailCB, and any other value, including null, formatTypeDetail.
            // For example a code of "4" opens host + "ProDetailCB" with the JSON of paramMap.
            if("1".equals(dataBean.getProductTypeCode())){
                WebViewActivity.LauchActivity(this,
                        HttpStatusURl.getHost()+ HttpStatusURl.ProjectDetail,
                        GsonUtil.buildGson().toJson(paramMap), "项目信息");
            }else if("2".equals(dataBean.getProductTypeCode())){
                WebViewActivity.LauchActivity(this,
                        HttpStatusURl.getHost()+"proDetailBY",
                        GsonUtil.buildGson().toJson(paramMap), "项目信息");
            }else if("4".equals(dataBean.getProductTypeCode())){
                WebViewActivity.LauchActivity(this,
                        HttpStatusURl.getHost()+"ProDetailCB",
                        GsonUtil.buildGson().toJson(paramMap), "项目信息");
            }else if("6".equals(dataBean.getProductTypeCode())) {
                WebViewActivity.LauchActivity(this,
                        HttpStatusURl.getHost()+ HttpStatusURl.ProjectDetail,
                        GsonUtil.buildGson().toJson(paramMap), "项目信息");
            }
            else{
                WebViewActivity.LauchActivity(this,
                        HttpStatusURl.getHost()+"formatTypeDetail",
                        GsonUtil.buildGson().toJson(paramMap), "多态页");
            }
        }
    }

    /**
     * 请求广告详情
     */
    private void adDetailRequest(){
        // With no ad id no request is sent, so the screen keeps only the intent title and the
        // share button stays disabled.
        if(!TextUtils.isEmpty(mAdId)){
            mHomeSharePreseter.setId(mAdId);
            mHomeSharePreseter.execute(null);
        }
    }

    /**
     * 顾客推荐
     *
     */
    private void pathwayRequest() {
        // Called only from getRequest after getData() was checked non-null, so getData().getId()
        // cannot be reached with null data here. The data id, not the proCode, is sent as
        // prodCode.
        if (mHomeShareBean!=null&&!TextUtils.isEmpty(mHomeShareBean.getData().getId())) {
            HashMap<Object, Object> request = new HashMap<>();
            request.put("agentId", UserInfoUtil.getUserInfoByKey("USERINFO_Id"));
            request.put("branchCode", UserInfoUtil.getUserInfoByKey("USERINFO_CompanyId"));
            request.put("prodCode", mHomeShareBean.getData().getId());
            request.put("sceneType", "2");
            request.put("referrerType", UserInfoUtil.getUserInfoByKey("USERINFO_AgentType"));
            mPathwayPresenter.execute(request);
        }
    }

    private void bindWeChatRequest() {
        // All fields come from preferences saved by the WeChat authorization and login; the phone
        // number is Base64-encoded before it is sent, and agentAuthCode is always empty.
        Map<Object, Object> request = new HashMap<>();
        request.put("agentAuthCode", "");
        request.put("channelCode", "1");
        request.put("avatar", SharePreferenceHelper.getString("WECHAT_HEADIMGURL"));
        request.put("nickName", SharePreferenceHelper.getString("WECHAT_NICKNAME"));
        request.put("openId", SharePreferenceHelper.getString("WECHAT_OPENID"));
        request.put("unionId", SharePreferenceHelper.getString("WECHAT_UNIONID"));
        request.put("agentId", SharePreferenceHelper.getString("USERINFO_Id"));
        request.put("phone", Base64.encode(SharePreferenceHelper.getString("USERINFO_Phone")));
        request.put("agentType", SharePreferenceHelper.getString("USERINFO_AgentType"));
        if (mBindWechPreseter != null) {
            mBindWechPreseter.execute(request);
        }
    }

    @Override
    public void getRequest(Object o) {
        if(o!=null){
            mHomeShareBean=(HomeShareBean)o;
            if(mHomeShareBean.getData()!=null){
                // Server values replace the intent title and the project name only when non-empty,
                // so blank fields leave the current text.
                if(!TextUtils.isEmpty(mHomeShareBean.getData().getAdsTitle())){
                    mAdTitleTextView.setText(mHomeShareBean.getData().getAdsTitle());
                }
                if(!TextUtils.isEmpty(mHomeShareBean.getData().getProName())){
                    mProjectTitleTextView.setText(mHomeShareBean.getData().getProName());
                }
                if(!TextUtils.isEmpty(mHomeShareBean.getData().getAdsIcon())){
                    String[] adsIcons = mHomeShareBean.getData().getAdsIcon().split("\"");
                    for(int i=0;i<adsIcons.length;i++){
                        if(verifyUrl(adsIcons[i])){
                            // Each valid URL is downloaded to a file and shown by the scale view;
                            // with several URLs each finished download replaces the image, so the
                            // last one to finish stays.
                            Glide.with(this)
                                    .load(adsIcons[i])
                                    .downloadOnly(new SimpleTarget<File>() {
                                        @Override
                                        public void onResourceReady(File resource, GlideAnimation<? super File> glideAnimation) {
                                            mAdBackgroundImageView.setImage(ImageSource.uri(Uri.fromFile(resource)),
                                                    new ImageViewState(1.4f, new PointF(0,0), 0));
                                        }
                                    });

                        }
                    }
                }
                // The share bean is rebuilt every time details arrive, before the path request, so
                // it is ready by the time sharing is enabled.
                mShareBean.setShareStyle("1");
                mShareBean.setShareType("1");
                // For proCode P1 this gives
                // pages/uniteBuilding/uniteBuilding?proCode=P1&cognitiveChannel=45&sysSource=2&registerSource=0.
                mShareBean.setUrl("pages/uniteBuilding/uniteBuilding?proCode=" + mHomeShareBean.getData().getProCode() + "&cognitiveChannel=45&sysSource=2&registerSource=0");
                // WBWeChatUtil appends it to the path as ShareId.
                mShareBean.setNowTimes(System.currentTimeMillis() + "");
                mShareBean.setBase64("");
                mShareBean.setTitle(mHomeShareBean.getData().getShareTitle());
                mShareBean.setImageUrl("");
                // Sharing stays disabled until this request answers in getRequest5.
                pathwayRequest();
            }
        }
    }

    public static boolean verifyUrl(String url) {
        // Null or empty input returns false without running the pattern.
        if (TextUtils.isEmpty(url)) return false;
        Pattern p = Patterns.WEB_URL;
        Matcher m = p.matcher(url);
        // matches() requires the whole string to be a web URL, so pieces with extra text around a
        // URL are rejected.
        return m.matches();
    }

    @Override
    public void getRequest2(Object obj) {

    }

    @Override
    public void getRequest3(Object obj) {
        // Result of the WeChat bind request: the returned login data is saved, then the pending
        // share is started and the flag cleared so onResume won't trigger it again.
        if (obj != null) {
            LoginBean loginBean = (LoginBean) obj;
            if (loginBean != null) {
                UserInfoUtil.saveUserInfo(loginBean);
                SharePubUtil.startShare(AdDetailActivity.this, mShareBean);
                isWechatShare = false;
            }
        }
    }

    @Override
    public void onFaile(long code, String msg) {

    }

    @Override
    public void getRequest4(Object t) {

    }

    @Override
    public void getRequest5(Object t) {
        // A null result leaves isPathway unchanged, so an earlier success keeps sharing enabled.
        if(t!=null){
            mPathwayBean= (PathwayBean) t;
            if(mPathwayBean!=null){
                isPathway=true;
            }else{
                isPathway=false;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode){
            // Back is routed to backHome instead of the default finish, and returning false stops
            // the default handling.
            case KeyEvent.KEYCODE_BACK:{
                backHome();
                return  false;
            }
            default:break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 返回首页
     */
    private void backHome() {
        // Starts the main activity and then finishes this one, so leaving always lands on the main
        // screen whatever opened the ad.
        startActivity(new Intent(AdDetailActivity.this, MainActivityV2.class));
        finish();
    }

    @Override
    protected void receiveEvent(Event event) {
        switch (event.getCode()) {
            // Both codes lead to the bind request; WECHAT_INFORMATION0 is the code this activity
            // passes to SharePubUtil.upWeChat when sharing.
            case EventBusCode.WECHAT_INFORMATION:
                bindWeChatRequest();
                break;
            case EventBusCode.WECHAT_INFORMATION0:
                bindWeChatRequest();
                break;
        }
    }
}
