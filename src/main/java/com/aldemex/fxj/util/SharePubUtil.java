/*
 * Handles WeChat sign-in and image sharing for the app. upWeChat stores an event id in the static
 * loginEventCode and sends an OAuth authorization request to the installed WeChat client.
 * weChatInformation takes the returned authorization code and, on an IO thread, exchanges it for
 * an access token and then fetches the user profile. It stores nickname, openid, unionid and
 * avatar URL in preferences and posts an event whose code depends on loginEventCode. The sharing
 * methods turn a Bitmap, URL, Base64 string or bundled resource into an image for WBWeChatUtil.
 * When only a remote image URL is given, startShare and shareLevel start DownBitmap, which
 * delivers its result through the event bus instead of sharing.
 */
package com.aldemex.fxj.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.aldemex.fxj.R;
import com.aldemex.fxj.bean.ShareBean;
import com.aldemex.fxj.bean.WeChatInfoBean;
import com.aldemex.fxj.constant.EventBusCode;
import com.aldemex.fxj.fxjlibrary.http.GsonUtil;
import com.aldemex.fxj.fxjlibrary.http.HTTPClientUtil;
import com.aldemex.fxj.fxjlibrary.util.BitmapUtil;
import com.aldemex.fxj.fxjlibrary.util.SharePreferenceHelper;
import com.aldemex.fxj.fxjlibrary.util.StringUtils;
import com.aldemex.fxj.fxjlibrary.util.ToastUtils;
import com.aldemex.fxj.fxjlibrary.util.eventBus.Event;
import com.aldemex.fxj.fxjlibrary.util.eventBus.EventBusUtil;
import com.aldemex.fxj.fxjlibrary.util.glide.GlideUtils;
import com.aldemex.fxj.my.wechat.WechatLoginHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.WeakHashMap;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Every member is static, and the only state is loginEventCode, which links a sign-in request to
 * the later profile callback.
 */
public class SharePubUtil {
    //1.1获取微信点击分享第一步-
    public static void upWeChat(Context mContext) {
        // Reset to 0 so that a plain sign-in never posts an id left behind by an earlier
        // upWeChat(Context, int) call.
        loginEventCode = 0;
        IWXAPI api = WechatLoginHelper.initWechatLogin();
        // When WechatLoginHelper gives no API object, the sign-in is dropped without any message
        // to the user.
        if (api == null) return;
        // Without the WeChat client nothing can handle the request, so the user gets a "WeChat
        // client not installed" toast and nothing is sent.
        if (!api.isWXAppInstalled()) {
            ToastUtils.showShort("您还未安装微信客户端！");
            return;
        }
        // snsapi_userinfo asks for profile scope, which the userinfo request in weChatInformation
        // needs; state is a fixed tag that OAuth returns with the response.
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "app_wechat";
        // sendReq only hands the request to the WeChat app; no result comes back here, and the
        // authorization code is handled separately by weChatInformation.
        api.sendReq(req);
    }

    //存储跳转id
    public static int loginEventCode;

    /**
     * Sends the same request as upWeChat(Context) but records id, so the profile callback posts an
     * Event with this code; an id of 0 or below falls back to the default WeChat-information
     * event. The field is static, so a second sign-in started before the first finishes replaces
     * the id.
     */
    public static void upWeChat(Context mContext, int id) {
        loginEventCode = id;
        IWXAPI api = WechatLoginHelper.initWechatLogin();
        if (api == null) return;
        if (!api.isWXAppInstalled()) {
            ToastUtils.showShort("您还未安装微信客户端！");
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "app_wechat";
        api.sendReq(req);
    }


    //2获取微信点击分享第二步
    public static void weChatInformation(final Context context, String code) {
        // Parameters for exchanging the one-time code for a token: the app id and secret from
        // WechatLoginHelper plus the code passed in.
        final WeakHashMap<String, String> map = new WeakHashMap<>();
        map.put("appid", WechatLoginHelper.wechatAppId);
        map.put("secret", WechatLoginHelper.wechatAppSecret);
        map.put("code", code);
        map.put("grant_type", "authorization_code");
        // Both HTTP calls run on an IO thread (subscribeOn) and the profile JSON is handled on the
        // main thread (observeOn): token request, parse into WeChatInfoBean, then profile request
        // built from that bean.
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                try {
                    //访问第一步-
                    subscriber.onNext(HTTPClientUtil.getInstance().getWeChatInfo("https://api.weixin.qq.com/sns/oauth2/access_token", (java.util.Map) map));
                } catch (Exception e) {
                    // If the first request fails, the error goes to the subscriber's error handler,
                    // which shows a toast. The second request then never runs.
                    subscriber.onError(e);
                }
            }

        }).map(new Func1<String, WeChatInfoBean>() {
            @Override
            public WeChatInfoBean call(String s) {
                WeChatInfoBean weChatInfoBean;
                // A token response that Gson cannot parse becomes null instead of an error, so the
                // chain goes on and the flatMap below sends the profile request with an empty
                // parameter map.
                try {
                    weChatInfoBean = GsonUtil.buildGson().fromJson(s, WeChatInfoBean.class);
                } catch (Exception e) {
                    weChatInfoBean = null;
                }
                return weChatInfoBean;
            }


        }).flatMap(new Func1<WeChatInfoBean, Observable<String>>() {
            @Override
            public Observable<String> call(final WeChatInfoBean weChatInfoBean) {
                // Each key is added only when the token response supplied it; for example, a
                // response with neither access_token nor openid leaves the map empty, and the
                // profile request is still sent.
                final WeakHashMap map = new WeakHashMap();
                if (weChatInfoBean != null && !StringUtils.isEmpty(weChatInfoBean.getAccess_token())) {
                    map.put("access_token", weChatInfoBean.getAccess_token());
                }
                if (weChatInfoBean != null && !StringUtils.isEmpty(weChatInfoBean.getOpenid())) {
                    map.put("openid", weChatInfoBean.getOpenid());
                }
                return Observable.create(new Observable.OnSubscribe<String>() {
                    @Override
                    public void call(Subscriber<? super String> subscriber) {
                        //访问第二步
                        subscriber.onNext(HTTPClientUtil.getInstance().getWeChatInfo("https://api.weixin.qq.com/sns/userinfo", map));
                    }
                });
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        // An empty profile body is handled like a failure and shows the same
                        // "unknown error, please retry" toast as the error handler.
                        if (StringUtils.isEmpty(s)) {
                            ToastUtils.showShort("未知错误，请重试");
                            return;
                        }

                        try {
                            JSONObject userinfo = new JSONObject(s);
                            // Fields missing from the profile default to empty strings, so the
                            // stored values are overwritten with "" instead of keeping those of an
                            // earlier account.
                            String nickname = "";
                            String openid = "";
                            String unionid = "";

                            if (userinfo.has("nickname")) {
                                nickname = userinfo.getString("nickname");
                            }
                            if (userinfo.has("openid")) {
                                openid = userinfo.getString("openid");
                            }
                            if (userinfo.has("unionid")) {
                                unionid = userinfo.getString("unionid");
                            }
                            String head = "";
                            if (userinfo.has("headimgurl")) {
                                head = userinfo.getString("headimgurl");
                            }
                            SharePreferenceHelper.putString("WECHAT_HEADIMGURL",head);

                            SharePreferenceHelper.putString(context, "WECHAT_NICKNAME", nickname);
                            SharePreferenceHelper.putString(context, "WECHAT_OPENID", openid);
                            SharePreferenceHelper.putString(context, "WECHAT_UNIONID", unionid);


                            // upWeChat(Context) resets loginEventCode to 0, so only sign-ins started
                            // through upWeChat(Context, int) post that id rather than 14.
                            Event event = null;
                            if (loginEventCode > 0) {
                                event = new Event(loginEventCode, "");
                            } else {
                                event = new Event(EventBusCode.WECHAT_INFORMATION, "");
                            }
                            // The event is posted only after all four values are stored, so a
                            // receiver can read the new profile from preferences.
                            EventBusUtil.sendEvent(event);

                        } catch (JSONException e) {
                            // A malformed profile body is only logged: every getString runs before
                            // the first putString, so nothing is stored, no event is posted and
                            // the user sees no message.
                            e.printStackTrace();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ToastUtils.showShort("未知错误，请重试");
                    }
                });
    }


    /**
     * 保存图片
     */

    public static void saveImage(Context context, Bitmap bitmap) {
        // A null bitmap is reported with a "save failed" toast and storage is not touched.
        if (bitmap == null) {
            ToastUtils.showShort("保存失败");
            return;
        }
        // Images go to an HCTrader folder at the root of external storage. If the folder cannot be
        // created, opening the file below throws FileNotFoundException and the method returns.
        File appDir = new File(Environment.getExternalStorageDirectory(), "HCTrader");
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        // The name comes from the current time in milliseconds, so two saves in the same
        // millisecond write the same file and the second overwrites the first.
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // Returning here skips the scan broadcast, the toast and the event, so a failed write
            // shows the user nothing; the finally block still runs first.
            return;
        } catch (IOException e) {
            e.printStackTrace();
            return;
        } finally {
            // On success fos is already closed; this close covers the paths where the stream was
            // opened but writing threw.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        //通知图库更新
        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        // ACTION_MEDIA_SCANNER_SCAN_FILE with a file: URI asks the media scanner to index the new
        // image so gallery apps list it.
        Uri uri = Uri.fromFile(file);
        scanIntent.setData(uri);
        context.sendBroadcast(scanIntent);
        ToastUtils.showShort("保存成功");
        // The event carries the saved file's Uri, so a subscriber can use the image without
        // rebuilding the path.
        EventBusUtil.sendEvent(new Event<Uri>(17, uri));
    }

    /**
     * 分享图片
     */
    public static void sharebig(final Context context, final int shareid, Bitmap bitmap) {
        // shareid is passed unchanged to WBWeChatUtil.shareBitmap as the share target; the bitmap
        // is held in a final local so the worker thread can reach it.
        final Bitmap path = bitmap;
        // Scaling and compression run on a new thread and the share call is posted back with
        // runOnUiThread, so context must be an Activity or the cast throws ClassCastException on
        // the worker thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = path;
                // A null bitmap ends the thread with no share and no message.
                if (bitmap != null) {
                    //                            创建一个缩小后的图片
                    Bitmap bmpThumb = Bitmap.createScaledBitmap(bitmap, 120, 120, true);
                    // The thumbnail is scaled to exactly 120x120 whatever the aspect ratio, so a
                    // 1080x1920 source is squashed into a square before its bytes become the share
                    // thumbnail.
                    final byte[] thumb = BitmapUtil.getInstance().bmpToByteArray(bmpThumb, true);
                    //压缩图片到500以下
                    final byte[] b = BitmapUtil.getInstance().compressBitmap(bitmap, 500);
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            //原图和缩略图
                            WBWeChatUtil.getInstance().shareBitmap(shareid, b, thumb);
                        }
                    });
                }
            }
        }).start();
    }


    /**
     * 网络获取分享
     */
    public static void sharebig(final Context context, final int shareid, final String path) {
        // Follows the same steps as the Bitmap overload, but first downloads the image on the
        // worker thread with getBitMBitmap; an empty path or a failed download ends the thread
        // silently.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (!StringUtils.isEmpty(path)) {
                    // 从网络路径获取图片
                    Bitmap bitmap = getBitMBitmap(path);
                    if (bitmap == null) {
                        return;
                    }
                    //                            创建一个缩小后的图片
                    Bitmap bmpThumb = Bitmap.createScaledBitmap(bitmap, 120, 120, true);
                    final byte[] thumb = BitmapUtil.getInstance().bmpToByteArray(bmpThumb, true);
                    //压缩图片到500以下
                    final byte[] b = BitmapUtil.getInstance().compressBitmap(bitmap, 500);
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            //原图和缩略图
                            WBWeChatUtil.getInstance().shareBitmap(shareid, b, thumb);
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Blocking download that has to run off the main thread, since Android rejects network I/O
     * there. Returns null when the URL is malformed, the connection fails or BitmapFactory cannot
     * decode the stream; IOExceptions are only logged.
     */
    public static Bitmap getBitMBitmap(String urlString) {
        Bitmap bitmap = null;
        URLConnection conn = null;
        InputStream in = null;
        try {
            URL url = new URL(urlString);
            conn = url.openConnection();
            conn.connect();
            in = conn.getInputStream();
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // disconnect applies only to HTTP connections; for other URL schemes only the stream
            // is closed.
            if (conn instanceof HttpURLConnection) {
                ((HttpURLConnection) conn).disconnect();
            }
        }
        return bitmap;
    }
    //------------------------------------------------------------------------------------------

    /***
     * 下载图片
     */
    public static void DownBitmap(Context context, String urlpath) {
        // doInBackground reads the captured urlpath and ignores params, because execute() passes
        // none; any exception from GlideUtils.downBit is swallowed and leaves the result null.
        new AsyncTask<String, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(String... params) {
                // 下载图片
                Bitmap bit = null;
                try {
                    bit = GlideUtils.downBit(context, urlpath, 100, 100);
                } catch (Exception e) {

                }
                return bit;
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                super.onPostExecute(bitmap);
                // A failed download falls back to the launcher icon, so subscribers still receive
                // an image.
                if (bitmap == null) {
                    // 加载图片配置文件种默认图片 ，如果不写，设置不显示图片
                    bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
                }
                try {
                    // The result goes out only as a DOWI_MG event; the startShare and shareLevel
                    // branches that call DownBitmap share nothing themselves. If
                    // compressAndGenImage throws, the exception is swallowed and no event is
                    // posted.
                    Bitmap newBitmap = BitmapUtil.compressAndGenImage(bitmap, 128);
                    EventBusUtil.sendEvent(new Event(EventBusCode.DOWI_MG, newBitmap));
                } catch (Exception e) {

                }

            }

        }.execute();

    }


    /**
     * Picks the share by shareStyle. With style "1", type "1" gives a mini-program share, and any
     * other type sets a scene of 0 to 1 and hands off to shareLevel. Style "2" forces scene 2. Any
     * other style, including null, does nothing, because the literal's equals matches no other
     * value. Each branch takes its image first from Base64, then from imageUrl, then from the
     * bundled share_icon.
     */
    public static void startShare(Context context, ShareBean shareBean) {
        if ("1".equals(shareBean.getShareStyle())) {
            if ("1".equals(shareBean.getShareType())) {
                // If Base64 decoding throws, setBitmap is skipped and the bean keeps its previous
                // bitmap, but the mini-program share still goes ahead.
                if (!TextUtils.isEmpty(shareBean.getBase64())) {
                    try {
                        shareBean.setBitmap(BitmapUtil.base64ToBitmap(shareBean.getBase64()));
                    } catch (Exception e) {
                    }
                    WBWeChatUtil.getInstance().shareSmallProgram(shareBean);

                } else if (!TextUtils.isEmpty(shareBean.getImageUrl())) {
                    // The literal develop_default_img selects the bundled resource of that name
                    // instead of a download.
                    if ("develop_default_img".equals(shareBean.getImageUrl())) {
                        shareBean.setBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.develop_default_img));
                        WBWeChatUtil.getInstance().shareSmallProgram(shareBean);
                    } else {
                        DownBitmap(context, shareBean.getImageUrl());
                    }

                } else {
                    shareBean.setBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.share_icon));
                    WBWeChatUtil.getInstance().shareSmallProgram(shareBean);
                }

            } else {
                // A scene of 0 is treated as unset and replaced by 1; any other scene on the bean
                // is kept.
                if (shareBean.getScene() == 0) {
                    shareBean.setScene(1);
                }
                shareLevel(context, shareBean);
            }
        } else if ("2".equals(shareBean.getShareStyle())) {
            // Style "2" always overwrites the scene with 2, whatever the bean held.
            shareBean.setScene(2);
            if (!TextUtils.isEmpty(shareBean.getBase64())) {
                try {
                    shareBean.setBitmap(BitmapUtil.base64ToBitmap(shareBean.getBase64()));
                } catch (Exception e) {
                }
                WBWeChatUtil.getInstance().shareBitmap(shareBean.getScene(), shareBean.getBitmap());

            } else if (!TextUtils.isEmpty(shareBean.getImageUrl())) {
                if ("develop_default_img".equals(shareBean.getImageUrl())) {
                    shareBean.setBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.develop_default_img));
                    // With the develop_default_img placeholder this style still shares through
                    // shareSmallProgram; only its Base64 and fallback branches use shareBitmap.
                    WBWeChatUtil.getInstance().shareSmallProgram(shareBean);
                } else {
                    DownBitmap(context, shareBean.getImageUrl());
                }

            } else {
                shareBean.setBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.share_icon));
                WBWeChatUtil.getInstance().shareBitmap(shareBean.getScene(), shareBean.getBitmap());
            }

        }

    }


    /**
     * Shares with the scene already on the bean, for example the 1 that startShare sets when the
     * bean held 0. It tries the sources in the same order as the style "2" branch of startShare:
     * Base64, placeholder or download, then share_icon.
     */
    public static void shareLevel(Context context, ShareBean shareBean) {
        if (!TextUtils.isEmpty(shareBean.getBase64())) {
            try {
                shareBean.setBitmap(BitmapUtil.base64ToBitmap(shareBean.getBase64()));
            } catch (Exception e) {
            }
            WBWeChatUtil.getInstance().shareBitmap(shareBean.getScene(), shareBean.getBitmap());

        } else if (!TextUtils.isEmpty(shareBean.getImageUrl())) {
            if ("develop_default_img".equals(shareBean.getImageUrl())) {
                shareBean.setBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.develop_default_img));
                WBWeChatUtil.getInstance().shareSmallProgram(shareBean);
            } else {
                DownBitmap(context, shareBean.getImageUrl());
            }
        } else {
            shareBean.setBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.share_icon));
            WBWeChatUtil.getInstance().shareBitmap(shareBean.getScene(), shareBean.getBitmap());
        }
    }


}
