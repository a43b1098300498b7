/*
 * Builds WeChat OpenSDK share requests for web links, images and mini-program cards, and opens
 * mini programs. Each shareUrl, shareImg and shareBitmap overload wraps its content in a
 * WXMediaMessage, attaches thumbnail bytes and passes it to shareSend, which turns the integer
 * scene code into a WeChat scene and sends through the static api client. The constructor assigns
 * that client, so share calls go through an instance, normally from getInstance. shareSmallProgram
 * sends its own request, always to a chat session, and the static pullApplet creates a separate
 * client, so it needs no instance.
 */
package com.aldemex.fxj.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.aldemex.fxj.R;
import com.aldemex.fxj.base.App;
import com.aldemex.fxj.bean.ShareBean;
import com.aldemex.fxj.constant.HttpConstant;
import com.aldemex.fxj.fxjlibrary.base.BaseApplication;
import com.aldemex.fxj.fxjlibrary.util.BitmapUtil;
import com.aldemex.fxj.fxjlibrary.util.LogUtils;
import com.aldemex.fxj.fxjlibrary.util.StringUtils;

import java.io.ByteArrayOutputStream;

/**
 * 微信分享及跳转小程序
 */
public class WBWeChatUtil {
    /**
     * Created lazily by getInstance.
     */
    private static WBWeChatUtil INSTANCE;
    private static final String TAG = WBWeChatUtil.class.getSimpleName();
    /**
     * Static and reassigned by every constructor call, so the most recently created instance sets
     * the client that all instances use.
     */
    private static IWXAPI api;

    /**
     * Synchronized so concurrent first calls can't each build an instance and replace api twice.
     */
    public static synchronized WBWeChatUtil getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new WBWeChatUtil();
        }
        return INSTANCE;
    }

    public WBWeChatUtil() {
        // Uses the application context so the client holds no activity; the false argument turns
        // off the SDK's signature check.
        api = WXAPIFactory.createWXAPI(BaseApplication.getInstance().getApplicationContext(), "YOUR_WECHAT_APP_ID", false);
    }

    /**
     * 微信分享网页 url
     * @param beanShare
     */
    public void shareUrl(ShareBean beanShare) {
        // Copies the bean's scene, title, description and url into the four-argument overload; a
        // null bean throws NullPointerException.
        shareUrl(beanShare.getScene(), beanShare.getTitle(), beanShare.getDescription(), beanShare.getUrl());
    }

    /**
     * 微信分享网页 url
     * @param scene 2 朋友圈 3收藏 其他 好友
     * @param title 标题
     * @param description  描述
     * @param url 链接
     */
    public void shareUrl(int scene,String title,String description, String url) {
        // Only a null url stops the share; a null title or description is passed through
        // unchanged.
        if (url == null) return;
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;

        // The thumbnail is always the bundled share_icon, re-encoded as JPEG at quality 60 into
        // thumbData.
        Bitmap bmp = BitmapFactory.decodeResource(App.getInstance().getResources(), R.mipmap.share_icon);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 60, baos);
        msg.thumbData = baos.toByteArray();

        shareSend(scene,msg);
    }
    /**
     * 微信分享网页 url
     * @param scene 2 朋友圈 3收藏 其他 好友
     * @param title 标题
     * @param description  描述
     * @param url 链接
     * @param imgUrl 缩略图 url（未使用，固定使用默认图标）
     */
    public void shareUrl(int scene,String title, String description,String url, String imgUrl) {
        // Apart from the extra parameter, the steps match the four-argument overload line for
        // line.
        if (url == null) return;
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;

        Bitmap bmp = BitmapFactory.decodeResource(App.getInstance().getResources(), R.mipmap.share_icon);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 60, baos);
        msg.thumbData = baos.toByteArray();

        shareSend(scene,msg);
    }

    /**
     * 微信分享网页 url
     * @param scene 2 朋友圈 3收藏 其他 好友
     * @param title 标题
     * @param description  描述
     * @param url 链接
     * @param bmp 缩略图
     */
    public void shareUrl(int scene,String title, String description,String url, Bitmap bmp) {
        if (url == null) return;
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;

        // A caller bitmap is JPEG-compressed at quality 60 as it is, with no resizing; only a null
        // one falls back to the bundled icon.
        if (bmp == null) {
            bmp = BitmapFactory.decodeResource(App.getInstance().getResources(), R.mipmap.share_icon);
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 60, baos);
        msg.thumbData = baos.toByteArray();

        shareSend(scene,msg);
    }

    /**
     * 微信分享图片 imgUrl 本地路径
     * @param scene 2 朋友圈 3收藏 其他 好友
     * @param imgUrl 本地路径
     */
    public void shareImg(int scene,String imgUrl) {
        // The path is handed to the SDK unchanged; this code does not check that the file exists.
        if (imgUrl == null) return;
        WXImageObject imgObj = new WXImageObject();

        imgObj.imagePath = imgUrl;
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;

        shareSend(scene,msg);
    }


    /**
     * 微信分享小程序
     * @param shareBean
     */
    public void shareSmallProgram(ShareBean shareBean){
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = " http://www.qq.com ";//兼容低版本的网页链接
        // The release host check picks the card type, so a HOST without that substring always gets
        // type 2.
        if(HttpConstant.HOST.contains("release-host.example"))//正式
            miniProgramObj.miniprogramType = 0;// 正式版:0，测试版:1，体验版:2
        else
            miniProgramObj.miniprogramType =  2;

        miniProgramObj.withShareTicket = true;//开启Ticket

        // Default account for types "1" and other values; type "2" replaces it below.
        miniProgramObj.userName = "YOUR_MINIPROGRAM_USERNAME";
        // Using "1".equals keeps a null shareType from throwing; it falls into the last branch.
        // Types "1" and "2" append with "&", so the bean URL must already hold a query, e.g. url
        // "pages/a?id=5" with nowTimes 123 gives "pages/a?id=5&ShareId=123".
        if("1".equals(shareBean.getShareType())){ //只分享项目
            miniProgramObj.path = shareBean.getUrl() + "&ShareId=" + shareBean.getNowTimes(); // 小程序页面路径
        }else if("2".equals(shareBean.getShareType())) { //分享项目+楼栋+房源
            miniProgramObj.userName = "YOUR_MINIPROGRAM_USERNAME_ALT"; // 原始小程序ID
            miniProgramObj.path = shareBean.getUrl() + "&ShareId=" + shareBean.getNowTimes(); // 小程序页面路径
        }else {
            // Values are joined without URL encoding, and a null field becomes the text "null" in
            // the path.
            miniProgramObj.path= "pages/uniteBuilding/uniteBuilding?estateid="+shareBean.getProjectId()+
                    "&estateName="+ shareBean.getProName()+"&ShareId=" + shareBean.getNowTimes()+
                    "&cognitiveChannel="+shareBean.getCognitiveChannel()+"&sysSource="+shareBean.getSysSource();
        }
        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = shareBean.getTitle();                    // 小程序消息title
        msg.description = "描述";               // 小程序消息desc

        // The thumbnail comes from the bean's bitmap through BitmapUtil.compressBitmap with 36.
        msg.thumbData = BitmapUtil.getInstance().compressBitmap(shareBean.getBitmap(),36);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "mini";
        req.message = msg;
        // Always a chat session; the bean's scene is not read here.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        // The boolean result is dropped here, whereas shareSend logs it.
        api.sendReq(req);
    }

    /**
     * 微信分享 图片
     * @param scene 2 朋友圈 3收藏 其他 好友
     * @param bmp
     */
    public void shareBitmap(int scene,Bitmap bmp) {
        if (bmp == null) return;
        // The full image goes through compressBitmap with 310; the thumbnail below uses the same
        // bitmap with 30.
        byte[] b = BitmapUtil.getInstance().compressBitmap(bmp,310);
        WXImageObject imgObj = new WXImageObject(b);

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        Bitmap bitmap = BitmapFactory.decodeResource(App.getInstance().getResources(), R.mipmap.share_icon);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 60, baos);
        msg.thumbData = BitmapUtil.getInstance().compressBitmap(bmp,30);
        shareSend(scene,msg);
    }

    // 使用指定的缩略图
    public void shareBitmap(int scene,Bitmap bmp,Bitmap thumbBmp) {
        // Only bmp is checked for null; thumbBmp goes straight to compressBitmap.
        if (bmp == null) return;
        byte[] b = BitmapUtil.getInstance().compressBitmap(bmp,310);
        WXImageObject imgObj = new WXImageObject(b);

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        msg.thumbData = BitmapUtil.getInstance().compressBitmap(thumbBmp,30);
        shareSend(scene,msg);
    }

    // 使用指定的缩略图数据
    public void shareBitmap(int scene,byte[] data,byte[] thumbData) {
        // Both byte arrays are used as given, with no null check or compression, so the caller
        // owns their sizes.
        WXImageObject imgObj = new WXImageObject(data);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        msg.thumbData = thumbData;
        shareSend(scene,msg);
    }





    /**
     * 发送
     */
    private void shareSend(int scene, WXMediaMessage msg){
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Every request from shareSend, webpage shares included, uses the transaction "img".
        req.transaction = "img";
        req.message = msg;
        // Example: 2 goes to Moments, 3 to Favorites, and any other value such as 0 or 1 to a chat
        // session.
        switch (scene) {
            case 2: //朋友圈
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
                break;
            case 3: //收藏
                req.scene = SendMessageToWX.Req.WXSceneFavorite;
                break;
            default: //好友
                req.scene = SendMessageToWX.Req.WXSceneSession;
                break;
        }
        // The result is only logged; a false send is not reported to the caller.
        boolean send = api.sendReq(req);
        LogUtils.i(TAG,"send = " + send);
    }





    /**
     * 跳转小程序
     * @param userName 小程序原始id
     * @param path 跳转小程序地址
     */
    public static void pullApplet(String userName, String path){
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        // An empty or null userName leaves the request's own default in place.
        if(!TextUtils.isEmpty(userName))
            req.userName = userName; // 填小程序原始id
        if(!StringUtils.isEmpty(path))
            req.path = path; // 拉起小程序页面的可带参路径，不填默认拉起小程序首页

        // Uses the same release host test as shareSmallProgram: 0 on release, 2 otherwise.
        if(HttpConstant.HOST.contains("release-host.example"))//正式
            req.miniprogramType = 0;// 可选打开 开发版，体验版和正式版
        else
            req.miniprogramType = 2;

        // A fresh client is created on every call, apart from the static api field.
        IWXAPI api = WXAPIFactory.createWXAPI(BaseApplication.getInstance().getApplicationContext(), "YOUR_WECHAT_APP_ID", false);
        api.sendReq(req);
    }
}
