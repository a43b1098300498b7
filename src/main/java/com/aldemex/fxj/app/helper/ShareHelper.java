/*
 * Wraps the WeChat open SDK for login, sharing and mini-program launches, plus a few image save
 * and download helpers. Share methods each build a WXMediaMessage, either a webpage, a local image
 * path, image bytes or a mini-program card, and most funnel it through wechatShareReq, which maps
 * an int flag to a WeChat scene and sends it on the shared mIWXAPI instance.
 * bindWechatPersonalInfo takes the code returned by the login request and runs two HTTP calls on
 * an io thread: first token and openid, then user info. It caches the result in
 * SharePreferenceHelper and posts an EventBusUtil event. saveImageToLocation and the download task
 * also report back through events rather than return values.
 */
package com.aldemex.fxj.app.helper;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.aldemex.fxj.base.App;
import com.aldemex.fxj.bean.ShareBean;
import com.aldemex.fxj.bean.WeChatInfoBean;
import com.aldemex.fxj.constant.EventBusCode;
import com.aldemex.fxj.constant.HttpConstant;
import com.aldemex.fxj.fxjlibrary.base.BaseApplication;
import com.aldemex.fxj.fxjlibrary.http.GsonUtil;
import com.aldemex.fxj.fxjlibrary.http.HTTPClientUtil;
import com.aldemex.fxj.fxjlibrary.util.BitmapUtil;
import com.aldemex.fxj.fxjlibrary.util.SharePreferenceHelper;
import com.aldemex.fxj.fxjlibrary.util.eventBus.Event;
import com.aldemex.fxj.fxjlibrary.util.eventBus.EventBusUtil;
import com.aldemex.fxj.fxjlibrary.util.glide.GlideUtils;
import com.aldemex.fxj.my.wechat.WechatLoginHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.WeakHashMap;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 微信分享助手类
 */
public class ShareHelper {
    /**
     * volatile makes the double-checked locking in getInstance work, so another thread never sees
     * a half-built instance.
     */
    private static volatile ShareHelper sInstance;
    // 1. 创建微信API对象
    private IWXAPI mIWXAPI = WXAPIFactory.createWXAPI(BaseApplication.getInstance().getApplicationContext(), "YOUR_WECHAT_APP_ID", false);

    /**
     * The first null check skips the lock once the instance exists; the second, inside the lock,
     * stops two threads that both saw null from each creating one.
     */
    public static ShareHelper getInstance() {

        if (sInstance == null) {
            synchronized (ShareHelper.class) {
                if (sInstance == null) {
                    sInstance = new ShareHelper();
                }
            }
        }
        return sInstance;
    }

    /*****************
     * 微信授权登录<br/>
     *
     * @param context 上下文
     */
    public void callWeChat(Context context) {
        // When WeChat is missing, a toast is shown for 1500 ms and no request is sent.
        if (!mIWXAPI.isWXAppInstalled()) {
            CustomToast.makeText(context, context.getResources().getString(com.aldemex.fxj.R.string.text_uninstall_wechat), 1500).show();
            return;
        }
        //2、第二步注册微信，从第三方向微信发送请求
        final SendAuth.Req req = new SendAuth.Req();
        // The snsapi_userinfo scope is what allows the later sns/userinfo call in
        // bindWechatPersonalInfo to return nickname and avatar.
        req.scope = "snsapi_userinfo";
        //3、向微信终端发送一个SendAuth.Req消息
        req.state = "app_wechat";
        // The authorization result is not returned here; WeChat delivers it to the app
        // asynchronously, and its code is what bindWechatPersonalInfo expects as wxCode.
        mIWXAPI.sendReq(req);
    }

    /*****************
     * 微信分享<br/>
     *
     * @param title       标题
     * @param descritpion 内容
     * @param webpageUrl  跳转url
     * @param bitmap      分享缩略图
     */
    public void wechatShare(int flag, String title, String descritpion, String webpageUrl, Bitmap bitmap) {
        // A null or empty URL silently shares nothing.
        if (TextUtils.isEmpty(webpageUrl)) {
            return;
        }
        //初始化一个WXWebpageObject，填写url
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = webpageUrl;

        //用 WXWebpageObject 对象初始化一个 WXMediaMessage 对象
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = descritpion;
        Bitmap thumb = bitmap;
        // With no caller bitmap, the bundled share_icon resource becomes the thumbnail, so thumb
        // is never null below.
        if (bitmap == null) {
            thumb = BitmapFactory.decodeResource(App.getInstance().getResources(), com.aldemex.fxj.R.mipmap.share_icon);
        }
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        // JPEG quality 60 keeps the thumbnail byte array small, since the SDK limits thumbData
        // size.
        thumb.compress(Bitmap.CompressFormat.JPEG, 60, outputStream);
        byte[] bytes = outputStream.toByteArray();
        msg.thumbData = bytes;
        wechatShareReq(flag, msg);
    }

    /*****************
     * 微信分享<br/>
     *
     * @param msg 分享数据实体类
     */
    public void wechatShareReq(int flag, WXMediaMessage msg) {
        //构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "img";
        req.message = msg;
        //分享到好友会话
        if (flag == 1) {
            // Flag 1 is chat session, 2 is Moments timeline and 3 is favorites. Any other value,
            // e.g. 0 or 4, falls through to the session scene, the same as 1.
            req.scene = SendMessageToWX.Req.WXSceneSession;
        } else if (flag == 2) {//分享到朋友圈
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        } else if (flag == 3) {//收藏
            req.scene = SendMessageToWX.Req.WXSceneFavorite;
        } else {
            // This is the fallback for unknown flags described above.
            req.scene = SendMessageToWX.Req.WXSceneSession;
        }
        //调用api接口，发送数据到微信
        mIWXAPI.sendReq(req);
    }

    /*****************
     * 微信(或朋友圈)分享图片<br/>
     *
     * @param imgFilePath  图片本地路径
     */
    public void wechatShareLocalPathImage(int flag, String imgFilePath) {
        // Only null is rejected; an empty path is passed on to the SDK as is.
        if (imgFilePath == null) {
            return;
        }
        //初始化 WXImageObject 和 WXMediaMessage 对象
        WXImageObject imgObj = new WXImageObject();
        // The image is referenced by file path only; no bytes are loaded and no thumbData is set
        // here.
        imgObj.imagePath = imgFilePath;

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;

        wechatShareReq(flag, msg);
    }

    /*****************
     * 微信(或朋友圈)分享图片<br/>
     *
     * @param bitmap
     */
    public void wechatShareBitmap(int flag, Bitmap bitmap){
        if(bitmap == null){
            return;
        }
        WXImageObject imgObj = new WXImageObject();
        // The same bitmap is compressed twice through BitmapUtil.compressBitmap, with argument 310
        // for the full image and 30 for the thumbnail.
        imgObj.imageData = BitmapUtil.getInstance().compressBitmap(bitmap, 310);

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;

        msg.thumbData = BitmapUtil.getInstance().compressBitmap(bitmap, 30);

        wechatShareReq(flag, msg);
    }

    /*****************
     * 微信(或朋友圈)分享图片<br/>
     *
     * @param bmpData
     * @param thumbData
     */
    public void wechatShareBitmap(int flag, byte[] bmpData, byte[] thumbData){
        // There is no null check here; the caller supplies already-compressed image and thumbnail
        // bytes.
        WXImageObject imgObj = new WXImageObject();
        imgObj.imageData = bmpData;

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;

        msg.thumbData = thumbData;

        wechatShareReq(flag, msg);
    }

    /*****************
     * 分享微信小程序
     *
     * @param context
     * @param shareBean
     */
    public void wechatShareApplets(Context context, ShareBean shareBean) {
        WXMiniProgramObject object = new WXMiniProgramObject();
        /**小程序链接*/
        object.webpageUrl = "http://www.qq.com";
        /**正式版:0，测试版:1，体验版:2*/
        if (HttpConstant.HOST.contains("prod.host.example")) {
            // The version type depends on HOST: only a host containing the production marker opens
            // the release version (0); any other host opens type 2.
            object.miniprogramType = 0;
        } else {
            object.miniprogramType = 2;
        }
        /**是否使用带shareTicket的转发：详情*/
        object.withShareTicket = true;

        /**
         * 默认业主端，shareType 为 2 时分享置业顾问端
         */
        /**小程序原始Id*/
        object.userName = "YOUR_OWNER_MINIPROGRAM_ID";
        // The constant-first equals lets a null shareType fall through to the else branch. Types
        // "1" and "2" both use the bean's URL plus ShareId, and "2" also switches userName to the
        // advisor mini program. For example, projectId 12, proName X and nowTimes 555 give
        // "pages/uniteBuilding/uniteBuilding?estateid=12&estateName=X&ShareId=555&cognitiveChannel=…&sysSource=…".
        if ("1".equals(shareBean.getShareType())) {
            /**小程序页面路径*/
            object.path = shareBean.getUrl() + "&ShareId=" + shareBean.getNowTimes();
        } else if ("2".equals(shareBean.getShareType())) {
            object.userName = "YOUR_ADVISOR_MINIPROGRAM_ID";
            object.path = shareBean.getUrl() + "&ShareId=" + shareBean.getNowTimes();
        } else {
            /**小程序页面路径*/
            object.path = "pages/uniteBuilding/uniteBuilding?estateid=" + shareBean.getProjectId() + "&estateName=" + shareBean.getProName() + "&ShareId=" + shareBean.getNowTimes() + "&cognitiveChannel=" + shareBean.getCognitiveChannel() + "&sysSource=" + shareBean.getSysSource();
        }
        WXMediaMessage mediaMessage = new WXMediaMessage(object);
        mediaMessage.title = shareBean.getTitle();
        mediaMessage.description = context.getResources().getString(com.aldemex.fxj.R.string.text_description);
        Bitmap thumb = shareBean.getBitmap();
        // The bean's bitmap is compressed with argument 36 and used as the card cover. It is not
        // null-checked here.
        byte[] thumbBmpData = BitmapUtil.getInstance().compressBitmap(thumb, 36);//压缩Bitmap
        //设置小程序封面，用字节数组
        mediaMessage.thumbData = thumbBmpData;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction tag "mini" distinguishes this request from the "img" requests sent by
        // wechatShareReq.
        req.transaction = "mini";
        req.message = mediaMessage;
        //分享到微信会话
        req.scene = SendMessageToWX.Req.WXSceneSession;

        // This method takes no flag; the mini-program card is always sent to the chat session
        // scene.
        mIWXAPI.sendReq(req);
    }

    /**
     * 拉起微信小程序
     */
    public void callWechatApplets(Context context, int wechatBindType, String path) {
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        // Bind type 1 opens the advisor mini program; every other value, including 3, opens the
        // owner mini program.
        if (wechatBindType == 1) {
            req.userName = "YOUR_ADVISOR_MINIPROGRAM_ID"; // 填小程序原始id : 置业顾问
        } else {
            req.userName = "YOUR_OWNER_MINIPROGRAM_ID"; // 填小程序原始id : 业主端
        }
        if (wechatBindType == 3) {
            req.userName = "YOUR_OWNER_MINIPROGRAM_ID"; // 填小程序原始id : 业主端
        }
        // A null or empty path opens the mini program's home page.
        if (!TextUtils.isEmpty(path)) {
            req.path = path; // 拉起小程序页面的可带参路径
        } else {
            req.path = "pages/index/index"; // 默认拉起小程序首页
        }

        /**正式版:0，测试版:1，体验版:2*/
        if (HttpConstant.HOST.contains("prod.host.example")) {
            // Release is chosen only for the production host; all others open the preview (trial)
            // version.
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
        } else {
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_PREVIEW;// 可选打开 开发版，体验版和正式版
        }


        // A fresh IWXAPI is built from the caller's context instead of reusing mIWXAPI.
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", false);
        api.sendReq(req);
    }


    /**
     * 设置并返回微信绑定信息
     *
     * @param context        Activity
     * @param wxCode         微信授权返回的code
     * @param wechatBindType 绑定来源，大于0时作为事件类型发送
     */
    public void bindWechatPersonalInfo(final Context context, final String wxCode, final int wechatBindType) {
        // These are the parameters for exchanging the login code for an access token and openid.
        WeakHashMap<String, String> tokenBody = new WeakHashMap<>();
        tokenBody.put("appid", WechatLoginHelper.wechatAppId);
        tokenBody.put("secret", WechatLoginHelper.wechatAppSecret);
        tokenBody.put("code", wxCode);
        tokenBody.put("grant_type", "authorization_code");

        // The chain is code exchange, then JSON-to-bean parsing, then the user-info request. Both
        // network calls run on Schedulers.io, and the result is handled on the main thread.
        // Nothing runs until the subscribe call at the end.
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                try {
                    String url = "https://api.weixin.qq.com/sns/oauth2/access_token";
                    // The raw Map cast adapts the WeakHashMap to getWeChatInfo. A thrown exception
                    // goes to onError, which shows the retry toast.
                    String wechatInfo = HTTPClientUtil.getInstance().getWeChatInfo(url, (java.util.Map) tokenBody);
                    subscriber.onNext(wechatInfo);
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        }).map(new Func1<String, WeChatInfoBean>() {
            @Override
            public WeChatInfoBean call(String info) {
                try {
                    WeChatInfoBean weChatInfoBean = GsonUtil.buildGson().fromJson(info, WeChatInfoBean.class);
                    return weChatInfoBean;
                } catch (Exception e) {
                    // A parse failure becomes a null bean rather than an error, so the chain
                    // continues into flatMap.
                    return null;
                }
            }
        }).flatMap(new Func1<WeChatInfoBean, Observable<String>>() {
            @Override
            public Observable<String> call(WeChatInfoBean weChatInfoBean) {
                // Keys are added only when non-empty. A null bean leaves this map empty, so the
                // second request goes out without token or openid, and its reply is then caught by
                // the openid check below.
                final WeakHashMap<String, String> userInfoBody = new WeakHashMap<>();
                if (weChatInfoBean != null) {
                    if (!TextUtils.isEmpty(weChatInfoBean.getAccess_token())) {
                        userInfoBody.put("access_token", weChatInfoBean.getAccess_token());
                    }
                    if (!TextUtils.isEmpty(weChatInfoBean.getOpenid())) {
                        userInfoBody.put("openid", weChatInfoBean.getOpenid());
                    }
                }

                return Observable.create(new Observable.OnSubscribe<String>() {
                    @Override
                    public void call(Subscriber<? super String> subscriber) {
                        try {
                            String userUr = "https://api.weixin.qq.com/sns/userinfo";
                            String userInfo = HTTPClientUtil.getInstance().getWeChatInfo(userUr, (java.util.Map) userInfoBody);
                            subscriber.onNext(userInfo);
                        } catch (Exception e) {
                            subscriber.onError(e);
                        }
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String wechatInfo) {
                        // An empty reply shows the retry toast. Parsing it below then throws, and
                        // the catch at the end absorbs that.
                        if (TextUtils.isEmpty(wechatInfo)) {
                            CustomToast.makeText(context, context.getResources().getString(com.aldemex.fxj.R.string.erro_plese_again), 1500).show();
                        }
                        try {
                            /**openid: 普通用户的标识，对当前开发者帐号唯一*/
                            String openid = "";
                            /**nickname: 普通用户昵称*/
                            String nickname = "";
                            /**unionid: 用户统一标识，只有在用户将公众号绑定到微信开放平台帐号后，才会出现该字段*/
                            String unionid = "";
                            /**headimgurl: 用户头像，最后一个数值代表正方形头像大小（有0、46、64、96、132数值可选，0代表640*640正方形头像），用户没有头像时该项为空*/
                            String headimgurl = "";

                            // Each field is read only if present; missing keys keep the empty
                            // default.
                            JSONObject jsonObject = new JSONObject(wechatInfo);
                            if (jsonObject.has("openid")) {
                                openid = jsonObject.getString("openid");
                            }
                            if (jsonObject.has("nickname")) {
                                nickname = jsonObject.getString("nickname");
                            }
                            if (jsonObject.has("unionid")) {
                                unionid = jsonObject.getString("unionid");
                            }
                            if (jsonObject.has("headimgurl")) {
                                headimgurl = jsonObject.getString("headimgurl");
                            }
                            // openid is the only required field. A reply without it, such as a
                            // WeChat error object, shows the retry toast and caches nothing.
                            if (TextUtils.isEmpty(openid)) {
                                CustomToast.makeText(context, context.getResources().getString(com.aldemex.fxj.R.string.erro_plese_again), 1500).show();
                                return;
                            }

                            //缓存微信信息
                            SharePreferenceHelper.putString("WECHAT_OPENID", openid);
                            // These overwrite any previously cached values; absent fields are
                            // stored as empty strings.
                            SharePreferenceHelper.putString("WECHAT_NICKNAME", nickname);
                            SharePreferenceHelper.putString("WECHAT_UNIONID", unionid);
                            SharePreferenceHelper.putString("WECHAT_HEADIMGURL", headimgurl);
                            Event event = null;
                            // A positive bind type is itself the event code, e.g. 5 posts
                            // Event(5). Zero or negative posts WECHAT_INFORMATION.
                            if (wechatBindType > 0) {
                                event = new Event(wechatBindType);
                            } else {
                                event = new Event(EventBusCode.WECHAT_INFORMATION);
                            }
                            /**发送绑定/更换微信登录请求*/
                            EventBusUtil.sendEvent(event);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Any failure in either network call, or in the first request's setup,
                        // ends here with the same retry toast.
                        CustomToast.makeText(context, context.getResources().getString(com.aldemex.fxj.R.string.erro_plese_again), 1500).show();
                    }
                });
    }

    /**
     * 保存图片到本地
     *
     * @param bitmap
     */
    public void saveImageToLocation(Context context, Bitmap bitmap) {
        // mkdir creates only the last directory level under the external storage root.
        try {
            File fileDir = new File(Environment.getExternalStorageDirectory(), "HCTrader");
            if (!fileDir.exists()) {
                fileDir.mkdir();
            }
            String addImageTime = String.valueOf(System.currentTimeMillis());
            String fileName = addImageTime + ".jpg"; // 设置图片名称
            File file = new File(fileDir, fileName);

            FileOutputStream fileOutputStream = new FileOutputStream(file);
            try {
                // Quality 100 keeps full detail. The finally block closes the stream even if
                // compress or flush throws.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                fileOutputStream.flush();
            } finally {
                fileOutputStream.close();
            }

            // The media-scanner broadcast makes the new file visible to gallery apps.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(file);
            intent.setData(uri);
            context.sendBroadcast(intent);
            CustomToast.makeText(context, context.getResources().getString(com.aldemex.fxj.R.string.text_save_image_success), 1500).show();
            /**发送保存图片成功*/
            Event event = new Event(17, uri);
            // The event carries code 17 and the saved file's Uri, so listeners learn where it was
            // written.
            EventBusUtil.sendEvent(event);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, from directory creation through broadcasting, shows this toast instead
            // of the success one.
            CustomToast.makeText(context, "保存失败", 1500).show();
        }
    }

    /**
     * 图片路径转换bitmap
     *
     * @param imageUrl
     * @return
     */
    public Bitmap imagePathSwitchBitmap(String imageUrl) {
        // This makes a blocking network call, so it must run off the main thread, where Android
        // forbids network access. It returns null when the URL, connection or decoding fails.
        Bitmap bitmap = null;
        try {
            URL picurl = new URL(imageUrl);
            // 获取网络图片
            InputStream inputStream = picurl.openConnection().getInputStream();
            try {
                bitmap = BitmapFactory.decodeStream(inputStream);
            } finally {
                inputStream.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * 通过网络路径下载图片
     *
     * @param context
     * @param url
     */
    public void downloadImage(Context context, String url) {
        // The download runs asynchronously; its result arrives as a DOWI_MG event, not as a return
        // value.
        new ImageDownloadAsyncTask(context, url).execute();
    }

    public void wechatShare(Context context, ShareBean shareBean) {
    }

    /** 图片下载异步处理类 */
    private static class ImageDownloadAsyncTask extends AsyncTask<String, Void, Bitmap> {
        /**
         * The context is held for the task's lifetime, since onPostExecute needs its resources for
         * the fallback icon.
         */
        private Context mContext;
        private String mUrl;

        ImageDownloadAsyncTask(Context context, String url){
            this.mContext = context;
            this.mUrl = url;
        }
        @Override
        protected Bitmap doInBackground(String... params) {
            // The image is fetched through GlideUtils.downBit with arguments 100 and 100. Any
            // exception yields null, which onPostExecute replaces with the fallback icon.
            Bitmap bitmap = null;
            try{
                //压缩图片
                bitmap = GlideUtils.downBit(mContext, mUrl, 100, 100);
            } catch (Exception e){
                e.printStackTrace();
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            try{
                Bitmap thumbBitmap = null;
                // A failed download falls back to the share_icon resource, so an event is still
                // posted.
                if(result == null){
                    thumbBitmap = BitmapFactory.decodeResource(mContext.getResources(), com.aldemex.fxj.R.mipmap.share_icon);
                }else{
                    thumbBitmap = result;
                }
                //压缩图片
                Bitmap thumb = BitmapUtil.compressAndGenImage(thumbBitmap, 128);
                /**发送下载图片成功*/
                Event event = new Event(EventBusCode.DOWI_MG, thumb);
                // The result of BitmapUtil.compressAndGenImage with argument 128 is posted under
                // DOWI_MG for listeners to use as a share thumbnail.
                EventBusUtil.sendEvent(event);
            } catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
