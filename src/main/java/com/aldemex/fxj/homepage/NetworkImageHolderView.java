/*
 * Renders one banner-carousel item and routes taps on it. createView must run before UpdateUI,
 * because it creates the rounded image view kept in a field that UpdateUI fills and wires. On a
 * tap, the item's jump type picks the target: a project web page, WeChat, a local ad page, or a
 * share web view. Most targets are saved in IntentHelper and started for logged-in users, while
 * logged-out users are sent to LoginActivity instead. Each accepted tap with a non-empty jump type
 * also sends a tracking event.
 */
package com.aldemex.fxj.homepage;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.aldemex.fxj.app.helper.IntentHelper;
import com.aldemex.fxj.app.helper.LoginAccountHelper;
import com.aldemex.fxj.app.helper.ShareHelper;
import com.aldemex.fxj.app.trackevent.HomeTrackEventPoint;
import com.aldemex.fxj.app.ui.custom.RoundImageView;
import com.aldemex.fxj.app.ui.module.home.AdDetailActivity;
import com.aldemex.fxj.app.ui.module.login.LoginActivity;
import com.aldemex.fxj.app.utils.PreventShakeUtil;
import com.aldemex.fxj.bean.HomeAdVertisingBean;
import com.aldemex.fxj.constant.EventBusCode;
import com.aldemex.fxj.constant.HttpStatusURl;
import com.aldemex.fxj.fxjlibrary.http.GsonUtil;
import com.aldemex.fxj.fxjlibrary.util.SharePreferenceHelper;
import com.aldemex.fxj.fxjlibrary.util.SizeUtils;
import com.aldemex.fxj.fxjlibrary.util.eventBus.Event;
import com.aldemex.fxj.fxjlibrary.util.eventBus.EventBusUtil;
import com.aldemex.fxj.fxjlibrary.util.glide.GlideUtils;
import com.aldemex.fxj.util.UserInfoUtil;
import com.aldemex.fxj.webview.ShareWebviewAct;
import com.aldemex.fxj.webview.WebViewActivity;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public class NetworkImageHolderView implements Holder<HomeAdVertisingBean.ItemBean> {
    /**
     * Set by createView and reused by UpdateUI and its click listener, so one holder serves one
     * view.
     */
    private RoundImageView imageView;
    private int resFailId;
    private int resLoadingId;

    /**
     * Drawable ids that GlideUtils shows on load failure and while loading.
     */
    public NetworkImageHolderView(int resFailId, int resLoadingId) {
        this.resFailId = resFailId;
        this.resLoadingId = resLoadingId;
    }

    @Override
    public View createView(Context context) {
        imageView = new RoundImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // All four corners get a 3 dp radius.
        imageView.setmLeftTopRadius(SizeUtils.dp2px(3));
        imageView.setmLeftBottomRadius(SizeUtils.dp2px(3));
        imageView.setmRightTopRadius(SizeUtils.dp2px(3));
        imageView.setmRightBottomRadius(SizeUtils.dp2px(3));
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, final HomeAdVertisingBean.ItemBean data) {
        // Only URLs starting with "http" (which includes "https") get the OSS query appended,
        // resizing to 900 px wide at quality 80 as JPEG; e.g. a URL ending in a.png becomes
        // a.png?x-oss-process=image/resize,w_900/quality,q_80/format,jpg.
        if (!TextUtils.isEmpty(data.getImageUrl()) && data.getImageUrl().startsWith("http")) {
            // resize,w_900/quality,q_80
            String imgUrl = data.getImageUrl() + "?x-oss-process=image/resize,w_900/quality,q_80/format,jpg";
            GlideUtils.loadImageViewDoubleCaching(context, imgUrl, imageView, resFailId, resLoadingId);
        } else {
            // Empty or non-http URLs still go through GlideUtils, with an empty string and the
            // same placeholder ids.
            GlideUtils.loadImageViewDoubleCaching(context, "", imageView, resFailId, resLoadingId);
        }
        //广告点击事件
        imageView.setOnClickListener(v -> {
            /***防止双击**/
            if (PreventShakeUtil.isInvalidClick(v)) {
                // Repeated taps rejected by PreventShakeUtil do nothing, not even tracking.
                return;
            }
            WeakHashMap<Object, Object> weakHashMap = new WeakHashMap<>();
            weakHashMap.put("序号", position + "");
            // An empty jump type makes the tap do nothing and sends no tracking event.
            if (!TextUtils.isEmpty(data.getJumpType()) ) {
                // Jump type "2" opens the project page in WebViewActivity, passing a JSON "Params"
                // of {data: item info, origin: "index"}.
                if("2".equals(data.getJumpType())){
                    Map<String, Object> bundle = new HashMap<>();
                    Map<String, Object> info = new HashMap<>();
                    info.put("CityId",data.getCityId() );
                    info.put("CityName", data.getCityName());
                    info.put("Id", data.getJumpPageName());//楼盘id
                    if (!TextUtils.isEmpty(data.getProductTypeCode())) {
                        info.put("FormatType", data.getProductTypeCode()); //跳转类型
                    }else{
                        // An empty product type code is sent as FormatType "1".
                        info.put("FormatType", "1"); //跳转类型
                    }
                    info.put("ItemName", data.getName());
                    bundle.put("data", info);
                    bundle.put("origin", "index");

                    Intent href = new Intent(context, WebViewActivity.class);
                    // The product type picks the page path: "2" gives proDetailBY, "4" gives
                    // ProDetailCB, and "1", empty or any other value (e.g. "3") gives
                    // ProjectDetail.
                    if(!TextUtils.isEmpty(data.getProductTypeCode())&&data.getProductTypeCode().equals("1")){
                        href.putExtra("path", HttpStatusURl.getHost()+HttpStatusURl.ProjectDetail);//楼盘详情
                    }else  if(!TextUtils.isEmpty(data.getProductTypeCode())&&data.getProductTypeCode().equals("2")){
                        href.putExtra("path", HttpStatusURl.getHost()+"proDetailBY");//楼盘详情
                    }else if(!TextUtils.isEmpty(data.getProductTypeCode())&&data.getProductTypeCode().equals("4")){
                        href.putExtra("path", HttpStatusURl.getHost()+"ProDetailCB");//楼盘详情
                    }else{
                        href.putExtra("path", HttpStatusURl.getHost()+HttpStatusURl.ProjectDetail);//楼盘详情
                    }
                    href.putExtra("Params", GsonUtil.buildGson().toJson(bundle));
                    href.putExtra("title","项目信息");
                    // The context may not be an Activity, so NEW_TASK lets the start succeed.
                    href.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The intent is saved before the login check, so it is stored in both
                    // branches.
                    IntentHelper.getInstance().save(href);
                    if(LoginAccountHelper.getInstance().hasLogin()){
                        IntentHelper.getInstance().start(context);
                    }else{
                        SharePreferenceHelper.putBoolean("visitor_login", true);
                        LoginActivity.start(context,EventBusCode.BANNER);
                    }
                }else if("6".equals(data.getJumpType())){
                    //微信点击事件
                    if(LoginAccountHelper.getInstance().hasLogin()){
                        ShareHelper.getInstance().callWeChat(context);
                        EventBusUtil.sendEvent(new Event<>(EventBusCode.BANNER_SKIP_WECHAT,data));
                    }else{
                        SharePreferenceHelper.putBoolean("visitor_login", true);
                        LoginActivity.start(context,data);
                    }
                }else if("1".equals(data.getJumpType())){
                    //本地跳转到本地模版
                    Intent intent = new Intent();
                    intent.setClass(context, AdDetailActivity.class);
                    // Only this one fixed click URL gets "&time=" plus the current millis
                    // appended, so each open uses a different URL; other URLs pass unchanged.
                    if(!TextUtils.isEmpty(data.getClickUrl())&&"https://static.example/promo/index.html?path=/annualbill/dashboard/broker".equals(data.getClickUrl())){
                        intent.putExtra("url", data.getClickUrl()+"&time="+System.currentTimeMillis());
                    }else{
                        intent.putExtra("url", data.getClickUrl());
                    }
                    intent.putExtra("imgUrl", data.getImageUrl());
                    intent.putExtra("content", data.getContent());
                    intent.putExtra("title", data.getTitle());
                    intent.putExtra("id",data.getJumpPageName());
                    IntentHelper.getInstance().save(intent);
                    if(LoginAccountHelper.getInstance().hasLogin()){
                        IntentHelper.getInstance().start(context);
                    }else{
                        SharePreferenceHelper.putBoolean("visitor_login", true);
                        LoginActivity.start(context,EventBusCode.BANNER);
                    }
                }else{
                    // Every jump type other than 1, 2 and 6 opens ShareWebviewAct.
                    Intent intent = new Intent();
                    intent.setClass(context, ShareWebviewAct.class);
                    if(!TextUtils.isEmpty(data.getClickUrl())&&"https://static.example/promo/index.html?path=/annualbill/dashboard/broker".equals(data.getClickUrl())){
                        intent.putExtra("url", data.getClickUrl()+"&time="+System.currentTimeMillis());
                    }else{
                        intent.putExtra("url", data.getClickUrl());
                    }
                    intent.putExtra("imgUrl", data.getImageUrl());
                    intent.putExtra("content", data.getContent());
                    //3 外部跳转
                    if("3".equals(data.getJumpType())){
                        // Type "3" passes the stored tokens, user id and a fixed domain as JSON
                        // "params"; with an empty click URL nothing is saved or started, though
                        // tracking still runs.
                        Map<String, Object> bundle = new HashMap<>();
                        bundle.put("accessToken", SharePreferenceHelper.getString("accessToken"));
                        bundle.put("userId", UserInfoUtil.getUserInfoByKey("USERINFO_Id"));
                        bundle.put("refreshToken", SharePreferenceHelper.getString("refreshToken"));
                        bundle.put("domain", "fxj-app-android");
                        if(!TextUtils.isEmpty(data.getClickUrl())){
                            intent.putExtra("params", GsonUtil.buildGson().toJson(bundle));
                            intent.putExtra("title", data.getTitle());
                            IntentHelper.getInstance().save(intent);
                            if(LoginAccountHelper.getInstance().hasLogin()){
                                IntentHelper.getInstance().start(context);
                            }else{
                                SharePreferenceHelper.putBoolean("visitor_login", true);
                                LoginActivity.start(context,EventBusCode.BANNER);
                            }
                        }
                    }else if(LoginAccountHelper.getInstance().hasLogin()){
                        IntentHelper.getInstance().save(intent);
                        IntentHelper.getInstance().start(context);
                    }else{
                        LoginActivity.start(context);
                    }
                }
                // Sent after the navigation branch for any non-empty jump type, whether or not the
                // user is logged in.
                HomeTrackEventPoint.getInstance().sendBannerTrackEvent(position, data);
            }
        });
    }
}
