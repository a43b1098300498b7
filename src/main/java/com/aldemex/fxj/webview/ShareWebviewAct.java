/*
 * Shows either a web page in a WebView or, when an id extra is given, an advertisement fetched by
 * a presenter that can then be shared through WeChat. Eight presenters take this activity as their
 * view and report back through the getRequest, getRequest2 to getRequest5 and onSuccess callbacks.
 * The results are kept in fields such as homeShareBean, pathwayBean, isHasZysq and mShareImageUrl,
 * which the share methods read later. Once the advertisement arrives, three more requests follow:
 * the share channel, the isHasZysq check and the share image. A share click logs the share under
 * the timestamp in nowTimes, then either calls startshare0 or asks for WeChat authorisation first.
 * Event-bus messages carry web-page shares, downloaded images, binding triggers and year-card data
 * that leads to a QR-code request.
 */
package com.aldemex.fxj.webview;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.flyco.roundview.RoundLinearLayout;
import com.aldemex.fxj.R;
import com.aldemex.fxj.app.data.bean.YearCardBean;
import com.aldemex.fxj.app.helper.CustomToast;
import com.aldemex.fxj.app.helper.YearCardHelper;
import com.aldemex.fxj.base.App;
import com.aldemex.fxj.base.BaseFragAct;
import com.aldemex.fxj.bean.CheckHasZysqBean;
import com.aldemex.fxj.bean.CreateQrCodeBean;
import com.aldemex.fxj.bean.HomePeriodicalBean;
import com.aldemex.fxj.bean.HomeShareBean;
import com.aldemex.fxj.bean.LoginBean;
import com.aldemex.fxj.bean.NewPublicBean;
import com.aldemex.fxj.bean.ObtainShareImageBean;
import com.aldemex.fxj.bean.PathwayBean;
import com.aldemex.fxj.bean.RecommendCountBean;
import com.aldemex.fxj.bean.ShareBean;
import com.aldemex.fxj.constant.EventBusCode;
import com.aldemex.fxj.constant.HttpStatusURl;
import com.aldemex.fxj.fxjlibrary.http.GsonUtil;
import com.aldemex.fxj.fxjlibrary.util.ActivityManagerUtil;
import com.aldemex.fxj.fxjlibrary.util.BarUtils;
import com.aldemex.fxj.fxjlibrary.util.Base64;
import com.aldemex.fxj.fxjlibrary.util.NetUtil;
import com.aldemex.fxj.fxjlibrary.util.SharePreferenceHelper;
import com.aldemex.fxj.fxjlibrary.util.StringUtils;
import com.aldemex.fxj.fxjlibrary.util.ToastUtils;
import com.aldemex.fxj.fxjlibrary.util.eventBus.Event;
import com.aldemex.fxj.fxjlibrary.util.glide.GlideUtils;
import com.aldemex.fxj.main.MainActivityV2;
import com.aldemex.fxj.poster.activity.PhosterActivityNew;
import com.aldemex.fxj.presenter.BddLogAndReadTimesPresenter;
import com.aldemex.fxj.presenter.BindWechPreseter;
import com.aldemex.fxj.presenter.CheckHasZysqPresenter;
import com.aldemex.fxj.presenter.CreateQrCodePresenter;
import com.aldemex.fxj.presenter.HomeSharePreseter;
import com.aldemex.fxj.presenter.ObtainShareImagePresenter;
import com.aldemex.fxj.presenter.PathwayPresenter;
import com.aldemex.fxj.presenter.RecommendCountPreseter;
import com.aldemex.fxj.util.SharePubUtil;
import com.aldemex.fxj.util.UserInfoUtil;
import com.aldemex.fxj.util.WBWeChatUtil;
import com.aldemex.fxj.util.X5WebUtils;
import com.aldemex.fxj.view.CheckHasZysqView;
import com.aldemex.fxj.view.CreateQrCodeView;
import com.aldemex.fxj.view.ObtainShareImageView;
import com.aldemex.fxj.view.PublicPreenterView3;
import com.aldemex.fxj.view.PublicPreenterView4;
import com.aldemex.fxj.view.PublicPreenterView5;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import org.json.JSONArray;

import butterknife.OnClick;

/**
 * Implements six presenter view interfaces so that each presenter built in initView can be given
 * this activity through attachView. Each callback casts its argument to the bean type it expects.
 */
public class ShareWebviewAct extends BaseFragAct implements PublicPreenterView3, PublicPreenterView4, PublicPreenterView5, CheckHasZysqView, ObtainShareImageView, CreateQrCodeView {

    private LinearLayout ll_net;
    private WebView mWebView;

    private TextView titleTV;
    private HomeSharePreseter homeSharePreseter;

    private HomePeriodicalBean.DataBean dataBean;

    private BddLogAndReadTimesPresenter bddLogAndReadTimesPresenter;

    private BindWechPreseter bindWechPreseter;

    private RecommendCountPreseter recommendCountPreseter;
    private PathwayPresenter pathwayPresenter;
    private PathwayBean pathwayBean;
    private CheckHasZysqPresenter mCheckHasZysqPresenter;
    /**
     * Stays false until onSuccess(CheckHasZysqBean) sets it. While it is false, the top share
     * button only shows a toast. The sharing_friends button does not read it.
     */
    private boolean isHasZysq = false;//是否含有在营申请

    private ObtainShareImagePresenter mObtainShareImagePresenter;
    /**
     * Empty until onSuccess(ObtainShareImageBean) finds a pic in the share JSON. When it is
     * non-empty, startshare0 downloads this image; otherwise it shares with the launcher icon.
     */
    private String mShareImageUrl = "";

    private CreateQrCodePresenter mCreateQrCodePresenter;

    /**
     * id chooses the mode in initView: a non-empty id fetches the advertisement, and an empty one
     * loads url in the WebView. getRequest later overwrites title, content, url and imgUrl from
     * the fetched data.
     */
    private String id, title, imgUrl, type, content, to, url;
    /**
     * Passed to X5WebUtils.initWebViewSetting. It is read from the params extra, so it becomes
     * null when that extra is absent, despite the empty-string initialiser.
     */
    private String params = "";

    Button mCheckProductDetails;
    ImageView mQrCodeImageView;

    /**
     * Set only by the YEAR_CARD event. The year-card views below are filled from it and from the
     * QR-code result before YearCardHelper builds the card.
     */
    private YearCardBean mYearCardBean = null;
    ConstraintLayout mYearCardConstraintLayout;
    ImageView mYearCardBackgroupImageView;//背景
    TextView mRewardAmountTextView;//礼包
    ImageView mAgentHeadImageView;//头像展示
    TextView mAgentLieTextView;//排名展示
    TextView mProductNameTextView;//项目名称
    RoundLinearLayout sharingPoster;
    RoundLinearLayout sharingFriends;
    ScrollView scrollView;

    /**
     * Holds the URLs parsed from the adsIcon JSON array in getRequest; its first entry also
     * replaces imgUrl.
     */
    private String[] string = null;
    LinearLayout linearLayout;
    private ImageView imageView;
    FrameLayout advertisementFram;
    FrameLayout shareFL;


    private Bitmap shareBitmap;
    private Bitmap bitmap = null;

    /**
     * Shared between the share starters and the DOWI_MG event. startshare0 and the WEB_SHARE event
     * each replace it, and DOWI_MG attaches the downloaded bitmap to whichever ShareBean was
     * stored last.
     */
    private ShareBean shareBean = null;
    private int potion = 0;

    @Override
    protected int contentView() {
        return R.layout.act_share_webview1;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected boolean titleBarVisible() {
        return false;
    }

    @Override
    protected void onStart() {
        super.onStart();
        BarUtils.setLightMode(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        // dataBean is only needed by read(), which runs when type is "9". to decides where leaving
        // the screen leads.
        dataBean = (HomePeriodicalBean.DataBean) getIntent().getSerializableExtra("data");
        type = getIntent().getStringExtra("type");
        id = getIntent().getStringExtra("id");
        url = getIntent().getStringExtra("url");

        title = getIntent().getStringExtra("title");
        imgUrl = getIntent().getStringExtra("imgUrl");
        content = getIntent().getStringExtra("content");
        to = getIntent().getStringExtra("to");

        params = getIntent().getStringExtra("params");

        ll_net = (LinearLayout) findViewById(R.id.ll_net);

        mWebView = (WebView) findViewById(R.id.mWebView);

        titleTV = (TextView) findViewById(R.id.titleTV);
        // The title extra is shown at once; getRequest may replace it with the advertisement title
        // later.
        if (!TextUtils.isEmpty(title)) {
            titleTV.setText(title);
        }
        // Both frames route to onClick, which switches on the view id.
        findViewById(R.id.backFL).setOnClickListener(this);
        findViewById(R.id.shareFL).setOnClickListener(this);

        // Each presenter gets this activity as its view before any execute call, so results can
        // reach the callbacks below. onDestroy detaches them again.
        homeSharePreseter = new HomeSharePreseter();
        homeSharePreseter.attachView(this);

        bddLogAndReadTimesPresenter = new BddLogAndReadTimesPresenter();
        bddLogAndReadTimesPresenter.attachView(this);

        pathwayPresenter = new PathwayPresenter();
        pathwayPresenter.attachView(this);

        bindWechPreseter = new BindWechPreseter();
        bindWechPreseter.attachView(this);

        recommendCountPreseter = new RecommendCountPreseter();
        recommendCountPreseter.attachView(this);

        mCheckHasZysqPresenter = new CheckHasZysqPresenter();
        mCheckHasZysqPresenter.attachView(this);

        mObtainShareImagePresenter = new ObtainShareImagePresenter();
        mObtainShareImagePresenter.attachView(this);

        mCreateQrCodePresenter = new CreateQrCodePresenter();
        mCreateQrCodePresenter.attachView(this);


        // With an id, the advertisement is requested while the WebView, the advertisement frame
        // and the share button stay hidden. getRequest later shows the frame and the button. The
        // WebView is never loaded in this branch.
        if (!StringUtils.isEmpty(id)) {
            homeSharePreseter.setId(id);
            homeSharePreseter.execute(null);


            mWebView.setVisibility(View.GONE);

            advertisementFram.setVisibility(View.GONE);
            shareFL.setVisibility(View.GONE);

        } else {
            // Without an id, url is loaded directly and the share button stays hidden.
            initWebview();

            mWebView.setVisibility(View.VISIBLE);

            shareFL.setVisibility(View.GONE);
        }
        // read() dereferences dataBean, so type "9" must come with a data extra.
        if ("9".equals(type)) {
            read();
        }
        // The agent avatar comes from stored user info. An empty value falls back to
        // default_avatar, which the Glide call also uses as its placeholder and error image.
        String mYearCardHeadPhoto = UserInfoUtil.getUserInfoByKey("USERINFO_ImgUrl");
        if (!TextUtils.isEmpty(mYearCardHeadPhoto)) {
            GlideUtils.loadImageViewcircularImg(mContext, mYearCardHeadPhoto, mAgentHeadImageView, R.mipmap.default_avatar, R.mipmap.default_avatar);
        } else {
            mAgentHeadImageView.setImageResource(R.mipmap.default_avatar);

        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The WebView is resumed along with the activity. The network check that follows uses
        // NetUtil directly: state 0 shows the ll_net prompt, and any other value hides it.
        mWebView.onResume();
        //判断网络状态
        if (NetUtil.getNetWorkState(this) != 0) {
            ll_net.setVisibility(View.GONE);
        } else {
            ll_net.setVisibility(View.VISIBLE);
        }
        // pendingWechatBind is 1 only while a share waits on WeChat binding. It is cleared before
        // weChatInformation runs, so returning to this screen again does not repeat the call. It
        // waits until both the stored user id and WECHAT_CODE are non-empty.
        if (pendingWechatBind == 1 && !StringUtils.isEmpty(SharePreferenceHelper.getString("USERINFO_Id")) && !StringUtils.isEmpty(SharePreferenceHelper.getString("WECHAT_CODE"))) {
            pendingWechatBind = 0;
            SharePubUtil.weChatInformation(this, SharePreferenceHelper.getString("WECHAT_CODE"));
        }
    }

    @Override
    public void onNetChange() {
        // Posting to the WebView queues the visibility change on the UI thread, whatever thread
        // calls onNetChange. As in onResume, state 0 shows the prompt.
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                //根据网络状态和返回值，判断自己是否显示设置网络提示
                if (App.mNetWorkState == 0) {
                    ll_net.setVisibility(View.VISIBLE);
                } else {

                    ll_net.setVisibility(View.GONE);
                }

            }
        });
    }


    private FinishAcitivityFromJs finishAcitivityFromJs;

    private void initWebview() {
        // X5WebUtils applies the WebView settings together with params. The settings are applied
        // before loadUrl so that they cover the first page.
        finishAcitivityFromJs = X5WebUtils.initWebViewSetting(this, mWebView, params);

        mWebView.loadUrl(url);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.backFL:
                //返回上一级
                webViewGoBack();
                break;
            case R.id.shareFL:
                // Only the top share button checks isHasZysq. When it is false, a toast shows for
                // 1500 ms and nothing is logged or shared.
                if (isHasZysq) {
                    // nowTimes is set before recordShare, which sends it as the record id.
                    // startshare0 later puts the same string on the ShareBean, so the log entry
                    // and the share carry one value.
                    nowTimes = System.currentTimeMillis() + "";
                    recordShare();
                    // Without a stored WeChat id the share is deferred, although recordShare has
                    // already logged it. pendingWechatBind marks the deferral, and upWeChat
                    // receives the WECHAT_INFORMATION3 code, which receiveEvent answers with
                    // bind().
                    if (StringUtils.isEmpty(SharePreferenceHelper.getString("WECHAT_WXID"))) {
                        pendingWechatBind = 1;
                        SharePubUtil.upWeChat(this, EventBusCode.WECHAT_INFORMATION3);

                    } else {
                        startshare0();
                    }
                } else {
                    CustomToast.makeText(mContext, getResources().getString(R.string.no_has_zysq_online), 1500).show();
                }
                break;
            default:
                break;
        }
    }

    private String nowTimes;

    /**
     * Holds 0 or 1. Both share click paths write it, and only onResume reads it.
     */
    private int pendingWechatBind = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back key presses are consumed here: webViewGoBack either steps back in the page history
        // or leaves the screen, and false is returned without calling super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            webViewGoBack();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void webViewGoBack() {

        // The WebView's own history is used first. In advertisement mode no page is loaded, so
        // canGoBack is false and the screen closes.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {

            // When the to extra is "MainActivityV2", leaving starts the main screen with
            // FLAG_ACTIVITY_CLEAR_TOP and finishes every activity tracked by ActivityManagerUtil.
            // finish() then closes this one as well.
            if (StringUtils.isNotEmpty(to) && to.equals("MainActivityV2")) {
                Intent intent = new Intent(this, MainActivityV2.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                ActivityManagerUtil.getInstance().finishAll();
            }

            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Unlike webViewGoBack, this skips the WebView history and always leaves, following the
        // same main-screen rule for to.
        if (StringUtils.isNotEmpty(to) && to.equals("MainActivityV2")) {
            Intent intent = new Intent(this, MainActivityV2.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            ActivityManagerUtil.getInstance().finishAll();
        }

        finish();
    }

    private void readyToShare() {
        // The launcher icon is decoded first, so shareBitmap has a value even if the download
        // below fails or has not finished.
        shareBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
        titleTV.setText(title);
        if (!TextUtils.isEmpty(imgUrl)) {
            // For image URLs containing "oss", a processing query is appended that requests a 200
            // by 200 resize at quality 20 in jpg. imgUrl is changed in place.
            if (imgUrl.contains("oss")) {
                imgUrl = imgUrl + "?x-oss-process=image/resize,w_200,h_200/quality,q_20/format,jpg";
            }
            // Glide's get() blocks until the image is ready, so it runs on a new thread and
            // returns a 100 by 100 bitmap into shareBitmap. Interruption or a failed load only
            // prints the stack trace, which leaves the icon in place.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        shareBitmap = Glide.with(ShareWebviewAct.this).load(imgUrl).asBitmap().into(100, 100).get();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    } catch (ExecutionException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }


    @Override
    public void onFaile(long tag, String info) {
        // Tag -2 adds one image row to linearLayout, loaded with item_default as both placeholder
        // and error image. Any other tag is ignored.
        if (-2 == tag) {
            //加载默认图
            View view = View.inflate(this, R.layout.img, null);
            ImageView imageView1 = (ImageView) view.findViewById(R.id.img);

            GlideUtils.loadImageViewLoding(this, "", imageView1, R.mipmap.item_default, R.mipmap.item_default);
            linearLayout.addView(view);

        }
    }


    private HomeShareBean homeShareBean;

    @Override
    public void getRequest(Object beans) {
        if (beans != null) {
            homeShareBean = (HomeShareBean) beans;
            if (homeShareBean.getData() != null) {
                if (homeShareBean.getData().getAdsIcon() != null) {

                    try {
                        // adsIcon is a JSON array string of image URLs. Any parse error is
                        // swallowed, leaving string in whatever state it had when the exception
                        // was thrown.
                        JSONArray jsonArray = new JSONArray(homeShareBean.getData().getAdsIcon());

                        string = new String[jsonArray.length()];

                        for (int i = 0; i < jsonArray.length(); i++) {
                            string[i] = jsonArray.getString(i);
                        }
                    } catch (Exception e) {

                    }
                    // Each URL gets its own inflated R.layout.img row, appended to linearLayout in
                    // array order. DiskCacheStrategy.SOURCE caches the original download.
                    for (String imgs : string) {
                        View view = View.inflate(this, R.layout.img, null);
                        final ImageView imageView = (ImageView) view.findViewById(R.id.img);
                        Glide.with(this).load(imgs).diskCacheStrategy(DiskCacheStrategy.SOURCE).listener(new RequestListener<String, GlideDrawable>() {
                            @Override
                            public boolean onException(Exception e, String s, Target<GlideDrawable> target, boolean b) {
                                // Returning false lets Glide go on to set the error drawable on
                                // the target itself.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                if (imageView == null) {
                                    return false;
                                }
                                if (imageView.getScaleType() != ImageView.ScaleType.FIT_XY) {
                                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                                }
                                ViewGroup.LayoutParams vp = imageView.getLayoutParams();

                                // The height is scaled so the image fills the view width at its
                                // own aspect ratio. For example, a 1080 px view with no padding
                                // and a 750 by 1334 drawable gives a scale of 1.44 and a height of
                                // round(1334 × 1.44) = 1921 px, plus vertical padding.
                                int Wwidth = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
                                int Dwidth = resource.getIntrinsicWidth();
                                float scale = (float) (Wwidth) / (float) Dwidth;
                                int Dheight = resource.getIntrinsicHeight();

                                vp.height = Math.round(Dheight * scale) + imageView.getPaddingTop() + imageView.getPaddingBottom();
                                imageView.setLayoutParams(vp);

                                // Returning false after resizing still lets Glide place the
                                // drawable into the view.
                                return false;
                            }
                        }).placeholder(R.mipmap.item_default).error(R.mipmap.item_default).into(imageView);
                        linearLayout.addView(view);
                    }

                }
                if (string != null) {
                    if (string.length > 0) {
                        // The first advertisement image becomes imgUrl, which is the image
                        // readyToShare would download.
                        imgUrl = string[0];
                    }
                }

                // proName fills both content and the product name label; an empty name hides the
                // label.
                if (!StringUtils.isEmpty(homeShareBean.getData().getProName())) {
                    content = homeShareBean.getData().getProName();
                    mProductNameTextView.setText(content);
                    mProductNameTextView.setVisibility(View.VISIBLE);
                } else {
                    mProductNameTextView.setVisibility(View.GONE);
                }
                if (!StringUtils.isEmpty(homeShareBean.getData().getAdsTitle())) {
                    title = homeShareBean.getData().getAdsTitle();
                }
                // The new url is not reloaded into the WebView; startshare0 reads the jump page
                // URL from homeShareBean again.
                if (!StringUtils.isEmpty(homeShareBean.getData().getJumpPageUrl())) {
                    url = homeShareBean.getData().getJumpPageUrl();
                }
                if (!StringUtils.isEmpty(homeShareBean.getData().getAdsTitle())) {
                    titleTV.setText(homeShareBean.getData().getAdsTitle());
                }
            }
        }
        // The frame and the share button appear only after the first result. The three follow-up
        // requests are sent from here because each of them reads homeShareBean.
        advertisementFram.setVisibility(View.VISIBLE);
        shareFL.setVisibility(View.VISIBLE);
        //获取路径
        getPathway();

        // 请求是否有在营的接口
        checkHasZysqRequest();
        // 请求是否有分享图片
        obtainShareImageRequest();
    }

    @OnClick({R.id.check_product_details, R.id.sharing_friends, R.id.sharing_poster})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.check_product_details:
                //项目详情按钮
                toproject();
                break;
            case R.id.sharing_friends:
                //分享给朋友按钮
                nowTimes = System.currentTimeMillis() + "";
                recordShare();
                if (TextUtils.isEmpty(SharePreferenceHelper.getString("WECHAT_WXID"))) {
                    pendingWechatBind = 1;
                    SharePubUtil.upWeChat(ShareWebviewAct.this, EventBusCode.WECHAT_INFORMATION3);
                } else {
                    startshare0();
                }
                break;

            case R.id.sharing_poster:
                // The poster screen receives the whole homeShareBean. cognitiveChannel is added
                // only when the COGNITION pathway value is non-empty, so a poster opened before
                // getRequest5 has stored a PathwayBean carries none.
                Intent intent = new Intent(this, PhosterActivityNew.class);
                intent.putExtra("homeShareBean", homeShareBean);
                if (pathwayBean != null && pathwayBean.getData() != null && pathwayBean.getData().getCOGNITION() != null && !StringUtils.isEmpty(pathwayBean.getData().getCOGNITION().getPathwayValue()))
                    intent.putExtra("cognitiveChannel", pathwayBean.getData().getCOGNITION().getPathwayValue());


                startActivity(intent);
                break;
        }
    }

    private void startshare0() {
        // A fresh ShareBean replaces the previous one, so a later DOWI_MG event completes this
        // share.
        shareBean = new ShareBean();

        if (pathwayBean != null && pathwayBean.getData() != null && pathwayBean.getData().getCOGNITION() != null && !StringUtils.isEmpty(pathwayBean.getData().getCOGNITION().getPathwayValue()))
            shareBean.setCognitiveChannel(pathwayBean.getData().getCOGNITION().getPathwayValue());

        // sysSource is set to "2" only when the SOURCE pathway value is non-empty; that value
        // itself is not copied.
        if (pathwayBean != null && pathwayBean.getData() != null && pathwayBean.getData().getSOURCE() != null && !StringUtils.isEmpty(pathwayBean.getData().getSOURCE().getPathwayValue()))
            shareBean.setSysSource("2");

        shareBean.setNowTimes(nowTimes);
        shareBean.setUrl(homeShareBean.getData().getJumpPageUrl());
        shareBean.setProjectId(homeShareBean.getData().getProCode());
        shareBean.setProName(homeShareBean.getData().getProName());

        // An empty share title falls back to a fixed default title.
        if (StringUtils.isEmpty(homeShareBean.getData().getShareTitle())) {
            shareBean.setTitle("分享万科美好生活");

        } else {
            shareBean.setTitle(homeShareBean.getData().getShareTitle());

        }


        try {
            // With a share image, DownBitmap fetches it and the share finishes in the DOWI_MG
            // event. Without one, the launcher icon is attached and the mini-program card is sent
            // at once. An exception on either path is printed and that share is dropped.
            if (!TextUtils.isEmpty(mShareImageUrl)) {
                shareBean.setImageUrl(mShareImageUrl);
                SharePubUtil.DownBitmap(ShareWebviewAct.this, shareBean.getImageUrl());
            } else {
                //没有分享图片时使用应用图标
                shareBean.setBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));
                WBWeChatUtil.getInstance().shareSmallProgram(shareBean);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    private void toproject() {

        // Returns quietly until the advertisement has loaded.
        if (homeShareBean == null)
            return;
        Map<String, Object> paramMap = new HashMap<String, Object>();
        Map<String, Object> data = new HashMap<String, Object>();
        // CityId comes from the city stored in preferences, with a fixed default when none is
        // stored. The other fields come from the advertisement.
        data.put("CityId", SharePreferenceHelper.getString("SELECT_CITYID", "440300"));
        data.put("CityName", homeShareBean.getData().getCityName());
        data.put("Id", homeShareBean.getData().getProCode() + "");
        data.put("FormatType", homeShareBean.getData().getProductTypeCode() + "");

        data.put("ItemName", homeShareBean.getData().getProName());
        paramMap.put("data", data);
        paramMap.put("origin", "proList");
        // The product type code selects the detail page: "1" opens ProjectDetail, "2" proDetailBY
        // and "4" ProDetailCB. Any other value, null included, opens formatTypeDetail with a
        // different title. All four receive the same JSON built from paramMap.
        if ("1".equals(homeShareBean.getData().getProductTypeCode())) {
            WebViewActivity.LauchActivity(this, HttpStatusURl.getHost() + HttpStatusURl.ProjectDetail, GsonUtil.buildGson().toJson(paramMap), "项目信息");
        } else if ("2".equals(homeShareBean.getData().getProductTypeCode())) {
            WebViewActivity.LauchActivity(this, HttpStatusURl.getHost() + "proDetailBY", GsonUtil.buildGson().toJson(paramMap), "项目信息");
        } else if ("4".equals(homeShareBean.getData().getProductTypeCode())) {
            WebViewActivity.LauchActivity(this, HttpStatusURl.getHost() + "ProDetailCB", GsonUtil.buildGson().toJson(paramMap), "项目信息");
        } else {
            WebViewActivity.LauchActivity(this, HttpStatusURl.getHost() + "formatTypeDetail", GsonUtil.buildGson().toJson(paramMap), "多态页");
        }

    }

    @Override
    protected void receiveEvent(Event event) {
        switch (event.getCode()) {
            case EventBusCode.WEB_SHARE:
                // A ShareBean sent with the event replaces shareBean and gets a fresh timestamp
                // before SharePubUtil.startShare takes over.
                nowTimes = System.currentTimeMillis() + "";
                shareBean = (ShareBean) event.getData();
                shareBean.setNowTimes(nowTimes);
                SharePubUtil.startShare(this, shareBean);
                break;
            // Reached after startshare0 or SharePubUtil.startShare (case 19) has asked DownBitmap
            // for the image. The downloaded bitmap replaces the icon, and nowTimes is still the
            // value from the share.
            case EventBusCode.DOWI_MG:
                shareBean.setBitmap((Bitmap) event.getData());
                // The condition groups as style null OR (style "1" AND type "1"). A null style, or
                // style "1" with type "1", sends a mini-program card. Style "1" with type "2", or
                // any other non-null style, sends the bitmap alone to shareBean.getScene().
                shareBean.setNowTimes(nowTimes);
                // startshare0 不带样式，发小程序；页面的图片分享按场景发图片
                if (shareBean.getShareStyle() == null || "1".equals(shareBean.getShareStyle()) && "1".equals(shareBean.getShareType()))
                    WBWeChatUtil.getInstance().shareSmallProgram(shareBean);
                else
                    WBWeChatUtil.getInstance().shareBitmap(shareBean.getScene(), shareBean.getBitmap());
                break;
            case EventBusCode.WECHAT_INFORMATION3:
                // WECHAT_INFORMATION3 is the code both share paths pass to upWeChat. bind() sends
                // the stored WeChat profile to the binding presenter.
                bind();
                break;
            case EventBusCode.YEAR_CARD:
                mYearCardBean = (YearCardBean) event.getData();
                // The award and rank lines are filled only when a level is present and is not "7";
                // otherwise they keep their layout text. The background load and the QR request
                // run for every level.
                if (!TextUtils.isEmpty(mYearCardBean.getLevel())) {
                    if (!"7".equals(mYearCardBean.getLevel())) {
                        String mRewardAmountString = "2019年我累计获得奖励" + "<strong><font color='#f2e1dd'>" + mYearCardBean.getTotalAwardAmount() + "元</font></strong>";
                        mRewardAmountTextView.setText(Html.fromHtml(mRewardAmountString));

                        String mAgentLieString = "经纪人排名" + "<strong><font color='#f2e1dd'>" + mYearCardBean.getTotalAwardOrder() + "位</font></strong>";
                        mAgentLieTextView.setText(Html.fromHtml(mAgentLieString));
                    }
                }
                GlideUtils.loadImageView(mContext, mYearCardBean.getBackground(), mYearCardBackgroupImageView);
                createQrCodeRequest(mYearCardBean);
                break;
            default:
                break;

        }
    }


    @Override
    protected void onDestroy() {
        // Every presenter is detached before the WebView is destroyed and nulled, and
        // super.onDestroy runs last.
        if (homeSharePreseter != null) {
            homeSharePreseter.detachView();
        }
        if (bddLogAndReadTimesPresenter != null) {
            bddLogAndReadTimesPresenter.detachView();
        }
        if (bindWechPreseter != null) {
            bindWechPreseter.detachView();
        }
        if (recommendCountPreseter != null) {
            recommendCountPreseter.detachView();
        }
        if (pathwayPresenter != null) {
            pathwayPresenter.detachView();
        }
        if(mCheckHasZysqPresenter!=null) {
            mCheckHasZysqPresenter.detachView();
        }
        if(mObtainShareImagePresenter!=null) {
            mObtainShareImagePresenter.detachView();
        }
        if(mCreateQrCodePresenter!=null){
            mCreateQrCodePresenter.detachView();
        }

        if (mWebView != null) {
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }

    /**
     * 已阅
     */
    private void read() {
        // Reports the periodical as read, keyed by dataBean's id along with the stored phone and
        // WeChat union id.
        Map<Object, Object> map = new HashMap<>();
        map.put("housePeriodicalId", dataBean.getId());
        map.put("telphone", SharePreferenceHelper.getString("USERINFO_Phone"));
        map.put("wechatUnionid", SharePreferenceHelper.getString("WECHAT_UNIONID"));

        bddLogAndReadTimesPresenter.execute(map);
    }

    /**
     * 绑定微信
     */
    private void bind() {
        // agentAuthCode is sent empty and channelCode is fixed. The phone is the only
        // Base64-encoded field; the other fields are sent as stored.
        Map<Object, Object> map = new HashMap<>();
        map.put("agentAuthCode", "");
        map.put("channelCode", "1");
        map.put("avatar", SharePreferenceHelper.getString("WECHAT_HEADIMGURL"));
        map.put("nickName", SharePreferenceHelper.getString("WECHAT_NICKNAME"));
        map.put("openId", SharePreferenceHelper.getString("WECHAT_OPENID"));
        map.put("unionId", SharePreferenceHelper.getString("WECHAT_UNIONID"));
        map.put("agentId", SharePreferenceHelper.getString("USERINFO_Id"));
        map.put("phone", Base64.encode(SharePreferenceHelper.getString("USERINFO_Phone")));
        map.put("agentType", SharePreferenceHelper.getString("USERINFO_AgentType"));
        bindWechPreseter.execute(map);
    }

    private void recordShare() {

        // Relies on nowTimes having just been set and on homeShareBean being loaded. Both share
        // click paths set nowTimes immediately before calling it.
        Map<Object, Object> map = new HashMap<Object, Object>();
        Map<Object, Object> dataJson = new HashMap<Object, Object>();
        dataJson.put("sourceId", homeShareBean.getData().getId());
        dataJson.put("id", SharePreferenceHelper.getString("USERINFO_Id"));
        dataJson.put("nickName", SharePreferenceHelper.getString("USERINFO_NickName"));
        dataJson.put("type", "3");
        dataJson.put("telphone", SharePreferenceHelper.getString("USERINFO_Phone"));
        dataJson.put("openGIG", "");
        // cognitiveChannel goes into both the nested dataJson and the outer map, and only when the
        // COGNITION pathway value is non-empty. sysSource is always "2" here, unlike in
        // startshare0.
        if (pathwayBean != null && pathwayBean.getData() != null && pathwayBean.getData().getCOGNITION() != null && !StringUtils.isEmpty(pathwayBean.getData().getCOGNITION().getPathwayValue()))
            dataJson.put("cognitiveChannel", pathwayBean.getData().getCOGNITION().getPathwayValue());

        dataJson.put("sysSource", "2");
        dataJson.put("referralCode", SharePreferenceHelper.getString("USERINFO_Id"));
        dataJson.put("referralType", SharePreferenceHelper.getString("USERINFO_AgentType"));
        dataJson.put("registerSource", "0");

        // dataJson is sent as a JSON string built by Gson, not as a nested map.
        map.put("dataJson", GsonUtil.buildGson().toJson(dataJson));
        map.put("id", nowTimes);
        map.put("type", "6");
        map.put("forwarderId", SharePreferenceHelper.getString("USERINFO_Id"));
        map.put("forwarderType", "3");
        map.put("forwarderNickname", SharePreferenceHelper.getString("USERINFO_NickName"));
        map.put("forwarderPic", SharePreferenceHelper.getString("USERINFO_ImgUrl"));
        map.put("forwarderUnionId", "");


        map.put("sourceId", homeShareBean.getData().getId());
        if (pathwayBean != null && pathwayBean.getData() != null && pathwayBean.getData().getCOGNITION() != null && !StringUtils.isEmpty(pathwayBean.getData().getCOGNITION().getPathwayValue()))
            map.put("cognitiveChannel", pathwayBean.getData().getCOGNITION().getPathwayValue());

        map.put("sysSource", "2");


        recommendCountPreseter.execute(map);
    }

    //生成二维码
    private void createQrCodeRequest(YearCardBean yearCardBean) {
        Map<Object, Object> map = new HashMap<Object, Object>();
        Map<Object, Object> dataJson = new HashMap<Object, Object>();

        // forwardId is a fresh timestamp for each request and is independent of nowTimes. type and
        // sysSource below are put as Integer values, unlike the string values around them.
        map.put("forwardId", System.currentTimeMillis() + "");

        //------------------dataJson的引用类型----------------------------------------
        dataJson.put("id", UserInfoUtil.getUserInfoByKey("USERINFO_Id"));
        dataJson.put("wxId", UserInfoUtil.getUserInfoByKey("USERINFO_wxId"));
        dataJson.put("MarketingChannel", "");
        dataJson.put("roleType", yearCardBean.getRoleType());//标签
        dataJson.put("shareId", yearCardBean.getShareId());//年度id

        //------------------dataJson的引用类型----------------------------------------
        map.put("dataJson", GsonUtil.buildGson().toJson(dataJson));
        map.put("domain", "1");
        map.put("type", 8);//二维码类型 8-年度账单
        map.put("sourceId", "bill");//业务数据id
        map.put("url", yearCardBean.getQrcode());//二维码内容
        //---------------------//转发识别------------------------------------------------------
        map.put("forwarderId", UserInfoUtil.getUserInfoByKey("USERINFO_Id"));//转发人id
        map.put("forwarderType", "3");//转发人身份
        map.put("forwarderNickname", UserInfoUtil.getUserInfoByKey("USERINFO_Name"));//转发人名称
        map.put("forwarderPic", SharePreferenceHelper.getString("USERINFO_ImgUrl"));//转发人头像
        map.put("forwarderWxId", "");//微信id号
        //----------------------//转发识别------------------------------------------------------
        map.put("wxId", UserInfoUtil.getUserInfoByKey("USERINFO_wxId"));//微信id
        map.put("sysSource", 2);
        map.put("appletAppId", "YOUR_APPLET_APP_ID");//小程序的appId
        mCreateQrCodePresenter.execute(map);
    }

    @Override
    public void getRequest3(Object beans) {
        if (beans != null) {
            // A LoginBean result is saved as the current user info, and startshare0 runs right
            // after, using the saved data.
            LoginBean loginBean = (LoginBean) beans;
            if (loginBean != null) {
                UserInfoUtil.saveUserInfo(loginBean);
                startshare0();
            }
        }
    }


    @Override
    public void getRequest4(Object beans) {
        if (beans != null) {
            NewPublicBean newPublicBean = (NewPublicBean) beans;
        }
    }

    //请求分享渠道
    private void getPathway() {
        // Sends sceneType "2" with the product id from homeShareBean. getRequest5 stores the
        // resulting PathwayBean, whose COGNITION and SOURCE values are read by recordShare,
        // startshare0 and the poster button.
        Map<Object, Object> map = new HashMap<Object, Object>();
        map.put("agentId", UserInfoUtil.getUserInfoByKey("USERINFO_Id"));
        map.put("branchCode", UserInfoUtil.getUserInfoByKey("USERINFO_CompanyId"));
        map.put("prodCode", homeShareBean.getData().getId());//	产品code
        map.put("sceneType", "2");//业务场景类型
        map.put("referrerType", UserInfoUtil.getUserInfoByKey("USERINFO_AgentType"));
        pathwayPresenter.execute(map);
    }

    @Override
    public void getRequest5(Object beans) {
        if (beans != null) {
            // A null result keeps the previous pathwayBean. Until one arrives, the share paths
            // leave out the channel fields.
            pathwayBean = (PathwayBean) beans;
        }
    }


    @Override
    public void getRequest2(Object beans) {
        if (beans != null) {
            RecommendCountBean recommendCountBean = (RecommendCountBean) beans;
            if (recommendCountBean != null) {
                // Only code 0 shows the success toast; any other code is silent.
                if (recommendCountBean.getCode() == 0) {
                    ToastUtils.showShort("分享记录成功");
                }
            }
        }
    }

    /**
     * 请求查询是否有连线的权限
     */
    private void checkHasZysqRequest() {
        // proCode is passed only when it is non-empty, but the request is sent either way.
        if (homeShareBean != null && homeShareBean.getData() != null) {
            //proCode为项目编号
            if (!TextUtils.isEmpty(homeShareBean.getData().getProCode())) {
                mCheckHasZysqPresenter.setProCode(homeShareBean.getData().getProCode());
            }
        }
        mCheckHasZysqPresenter.execute(null);
    }

    /**
     * 请求获取分享图片
     */
    private void obtainShareImageRequest() {
        // Follows the same rule as checkHasZysqRequest: proCode is optional, and execute always
        // runs.
        if (homeShareBean != null && homeShareBean.getData() != null) {
            //proCode为项目编号
            if (!TextUtils.isEmpty(homeShareBean.getData().getProCode())) {
                mObtainShareImagePresenter.setProCode(homeShareBean.getData().getProCode());
            }
        }
        mObtainShareImagePresenter.execute(null);
    }

    @Override
    public void onSuccess(CheckHasZysqBean bean) {
        // Every reply overwrites isHasZysq, so a later false reply turns the top share button back
        // into the toast.
        isHasZysq = bean.isHasZysq();
    }

    @Override
    public void onSuccess(ObtainShareImageBean bean) {
        if (bean == null) {
            return;
        }
        // A null shareJson, or one that parses to null, leaves mShareImageUrl as it was. If no
        // image was ever set, startshare0 keeps using the launcher icon.
        ObtainShareImageBean.ShareJsonData shareJsonData = null;
        if (bean.getData().getShareJson()!=null){
            shareJsonData = GsonUtil.buildGson().fromJson(bean.getData().getShareJson(),ObtainShareImageBean.ShareJsonData.class);
        }

        if (shareJsonData != null) {
            mShareImageUrl = shareJsonData.getPic();
        }
    }

    @Override
    public void onSuccess(CreateQrCodeBean bean) {
        if (bean == null) {
            return;
        }
        // The QR image is loaded into mQrCodeImageView with my_photo as placeholder and error
        // image. YearCardHelper then builds the card from mYearCardConstraintLayout.
        String QrCodeImageUrl = bean.getData();
        if (!TextUtils.isEmpty(QrCodeImageUrl)) {
            GlideUtils.loadImageViewcircularImg(this, QrCodeImageUrl, mQrCodeImageView, R.mipmap.my_photo, R.mipmap.my_photo);
        }
        //生成年度卡片
        YearCardHelper.getInstance().creatYearCard(mContext, mYearCardConstraintLayout);
    }


}
