/*
 * Builds a shareable poster from a frame layout that holds the background image from the intent,
 * the user's avatar, nickname and phone, and a QR code requested through the presenter. Once the
 * QR code arrives, the frame is captured a second later and written as a JPEG under external
 * storage, and the file's Uri is kept in mUri. Saving announces that file to the media scanner.
 * WeChat sharing compresses the frame's current drawing cache and only proceeds once mUri is set.
 * The presenter is attached in initView and detached in onDestroy, and the frame stays invisible
 * until the QR request answers.
 */
package com.aldemex.fxj.app.ui.module.mine;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.aldemex.fxj.R;
import com.aldemex.fxj.app.helper.AgreementStateListener;
import com.aldemex.fxj.app.helper.CustomToast;
import com.aldemex.fxj.base.App;
import com.aldemex.fxj.base.BaseFragAct;
import com.aldemex.fxj.bean.NewPublicBean;
import com.aldemex.fxj.fxjlibrary.http.GsonUtil;
import com.aldemex.fxj.fxjlibrary.util.BarUtils;
import com.aldemex.fxj.fxjlibrary.util.BitmapUtil;
import com.aldemex.fxj.fxjlibrary.util.SizeUtils;
import com.aldemex.fxj.fxjlibrary.util.ToastUtils;
import com.aldemex.fxj.fxjlibrary.util.glide.GlideUtils;
import com.aldemex.fxj.my.wechat.WechatLoginHelper;
import com.aldemex.fxj.presenter.ProduceAgentQrCodePresenter;
import com.aldemex.fxj.util.PermissionHelper;
import com.aldemex.fxj.util.UserInfoUtil;
import com.aldemex.fxj.util.WBWeChatUtil;
import com.aldemex.fxj.view.ProduceAgentQrCodeView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;

public class PosterShareActivity extends BaseFragAct implements ProduceAgentQrCodeView {

    @BindView(R.id.poster_share_frameLayout)
    FrameLayout mPosterShareFrameLayout;

    @BindView(R.id.agent_poster_background_imageView)
    ImageView mAgentPosterBackgroundImageView;

    @BindView(R.id.agent_portrait_imageView)
    ImageView mAgentPortraitImageView;

    @BindView(R.id.agent_name_textView)
    TextView mAgentNameTextView;

    @BindView(R.id.agent_phone_textView)
    TextView mAgentPhoneTextView;

    @BindView(R.id.agent_qr_code_imageView)
    ImageView mAgentQrCodeImageView;

    //保存图片的路径Uri
    private Uri mUri;
    /**
     * Results come back through produceAgentQrCodeSuccess or onFaile.
     */
    private ProduceAgentQrCodePresenter mProduceAgentQrCodePresenter;

    /**
     * Read from the posterUrl extra; it stays null when there is no intent or no such extra.
     */
    private String mAgentPosterBackgroundUrl;

    /**
     * Reassigned on every share tap.
     */
    public IWXAPI mIWXAPI;//微信对象

    @Override
    protected int contentView() {
        return R.layout.activity_poster_share;
    }

    private Intent mIntent;

    @Override
    protected void initView(Bundle savedInstanceState) {
        mProduceAgentQrCodePresenter = new ProduceAgentQrCodePresenter();
        mProduceAgentQrCodePresenter.attachView(this, true);
        mAgentNameTextView.setText(UserInfoUtil.getUserInfoByKey("USERINFO_NickName"));
        mAgentPhoneTextView.setText(UserInfoUtil.getUserInfoByKey("USERINFO_Phone"));
        mIntent = getIntent();
        if (mIntent != null) {
            mAgentPosterBackgroundUrl = mIntent.getStringExtra("posterUrl");
        }
        // INVISIBLE rather than GONE keeps the frame measured and laid out while it is hidden;
        // both presenter callbacks make it visible again.
        mPosterShareFrameLayout.setVisibility(View.INVISIBLE);
        GlideUtils.loadImageViewRoundImg(mContext, mAgentPosterBackgroundUrl, mAgentPosterBackgroundImageView, R.mipmap.poster_example, R.mipmap.poster_example, SizeUtils.dp2px(3));
        GlideUtils.loadImageViewcircularImg(this, UserInfoUtil.getUserInfoByKey("USERINFO_ImgUrl"), mAgentPortraitImageView, R.mipmap.default_avatar_female, R.mipmap.default_avatar_female);
        // The request goes out last, after the text and images it is shown beside have been set.
        produceAgentQrCodeRequest();
    }

    @Override
    protected boolean titleBarVisible() {
        return false;
    }

    @Override
    @OnClick({R.id.back_imageView, R.id.save_image_textView, R.id.share_wechat_friend_linearLayout, R.id.share_wechat_circle_linearLayout})
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.back_imageView:
                finish();
                break;
            case R.id.save_image_textView:
                saveImageShare();
                break;
            case R.id.share_wechat_friend_linearLayout:
                sharebig(1); // 分享大图给好友
                break;
            case R.id.share_wechat_circle_linearLayout:
                sharebig(2);//分享大图到朋友圈
                break;
        }
    }

    /**
     * Stops silently when WechatLoginHelper returns no API object, and with a toast when WeChat is
     * not installed. Compression runs on a new worker thread, and only the share call returns to
     * the UI thread. Nothing is sent until some capture has set mUri.
     */
    private void sharebig(final int shareType) {
        mIWXAPI = WechatLoginHelper.initWechatLogin();
        if (mIWXAPI == null) {
            return;
        }
        if (!mIWXAPI.isWXAppInstalled()) {
            ToastUtils.showShort(getResources().getString(R.string.not_installed_weChat));
            return;
        }
        new Thread(() -> {
            if (mUri != null && !TextUtils.isEmpty(mUri.toString())) {
                Bitmap thumb = getBitMBitmap(mUri.toString());
                // The same bitmap is compressed twice with second arguments 32 and 400, and
                // thumbbyte is passed to shareBitmap before bigByte.
                byte[] bigByte = BitmapUtil.getInstance().compressBitmap(thumb, 32);
                byte[] thumbbyte = BitmapUtil.getInstance().compressBitmap(thumb, 400);

                runOnUiThread(() -> WBWeChatUtil.getInstance().shareBitmap(shareType, thumbbyte, bigByte));
            }
        }).start();

    }

    // 返回海报布局的绘图缓存
    public Bitmap getBitMBitmap(String pathString) {
        // The result comes from the frame's current drawing cache and does not depend on
        // pathString; it may be null if no cache has been built.
        return mPosterShareFrameLayout.getDrawingCache();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Light status bar mode is applied again each time the activity becomes visible.
        BarUtils.setLightMode(this);
    }

    @Override
    protected void onDestroy() {
        if (mProduceAgentQrCodePresenter != null) {
            mProduceAgentQrCodePresenter.detachView();
        }
        super.onDestroy();
    }

    private void saveImageShare() {
        // When showAgreementPrivate returns true, the listener takes over and requests storage
        // access only if the user agrees; when it returns false, the request runs at once.
        boolean isShow = App.getInstance().showAgreementPrivate(this, new AgreementStateListener() {
            @Override
            public void StateChange(boolean isAgree) {
                if (isAgree) {
                    reqStoragePermission();
                }
            }
        });
        if (isShow) {
            return;
        }
        reqStoragePermission();
    }

    private void reqStoragePermission() {
        // When isFirst is set, the first granted save reuses the file from the automatic capture
        // and only clears the flag; any later save captures again. A failed capture throws into
        // the catch, which shows the failure toast instead of broadcasting.
        PermissionHelper.requestStorage(this, new PermissionHelper.SimplePermissionListener() {
            @Override
            public void onGranted() {
                try {
                    if (isFirst) {
                        isFirst = false;
                    } else {
                        //通过io流的方式来压缩保存图片
                        if (!createShareImageView()) {
                            throw new IllegalStateException();
                        }
                    }
                    // The scanner broadcast with mUri makes the saved JPEG visible to gallery
                    // apps.
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    intent.setData(mUri);
                    mContext.sendBroadcast(intent);

                    CustomToast.makeText(mContext, "保存成功", 1500).show();
                } catch (Exception e) {
                    CustomToast.makeText(mContext, "保存失败，请稍后再试！", 1500).show();
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 创建分享图   截图
     */
    private boolean createShareImageView() {
        try {
            View vImagePreview = mPosterShareFrameLayout;
            vImagePreview.setDrawingCacheEnabled(false);
            // The drawing cache is built from what the frame shows now; a null bitmap, as happens
            // for a view with no size, makes the method return false.
            vImagePreview.buildDrawingCache();
            Bitmap image = vImagePreview.getDrawingCache();
            if (image == null) {
                return false;
            }
            // If the folder cannot be created, opening the stream below throws and the method
            // returns false.
            File appDir = new File(Environment.getExternalStorageDirectory(), "HCTrader");
            if (!appDir.exists()) {
                appDir.mkdir();
            }

            // A millisecond timestamp gives each capture a new file name, so later saves do not
            // overwrite earlier ones.
            String fileName = System.currentTimeMillis() + ".jpg";
            File file = new File(appDir, fileName);
            // mUri is updated before the stream opens, and later sharing and the scanner broadcast
            // both read it. A failure while writing is logged and reported by returning false.
            mUri = Uri.fromFile(file);
            FileOutputStream fos = new FileOutputStream(file);
            if (image != null) {
                // 100 is the highest JPEG quality.
                image.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            }
            fos.flush();
            fos.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * True only when the capture scheduled after the QR load wrote a file; the first granted save
     * reads it and clears it.
     */
    private boolean isFirst;

    /**
     * The inner map carries the user id as referral code and is serialised with Gson into
     * dataJson. The outer map adds forwarder details from stored user info and a forwardId built
     * from the current time. The fixed codes are sent as they are.
     */
    private void produceAgentQrCodeRequest() {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("registerSource", "0");
        map.put("referralCode", UserInfoUtil.getUserInfoByKey("USERINFO_Id"));
        map.put("referralType", "1");
        HashMap<String, Object> param = new HashMap<>();
        param.put("dataJson", GsonUtil.buildGson().toJson(map));
        param.put("forwardId", "" + System.currentTimeMillis());
        param.put("forwarderId", UserInfoUtil.getUserInfoByKey("USERINFO_Id"));
        param.put("forwarderNickname", UserInfoUtil.getUserInfoByKey("USERINFO_NickName"));
        param.put("forwarderPic", UserInfoUtil.getUserInfoByKey("USERINFO_ImgUrl"));
        param.put("forwarderType", "3");
        param.put("sourceId", "");
        param.put("type", "8");
        param.put("url", "pages/register/index");
        mProduceAgentQrCodePresenter.execute((java.util.Map) param);
    }

    @Override
    public void produceAgentQrCodeSuccess(NewPublicBean data) {
        mPosterShareFrameLayout.setVisibility(View.VISIBLE);
        if (data == null) return;
        if (!TextUtils.isEmpty(data.getData())) {
            GlideUtils.loadImageViewcircularImg(this, data.getData(), mAgentQrCodeImageView, R.mipmap.my_photo, R.mipmap.my_photo);
            // Capture runs one second after the QR image load starts, then sets isFirst when the
            // file was written so that the next granted save reuses it.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    //通过io流的方式来压缩保存图片
                    isFirst = createShareImageView();
                }
            }, 1000);
        }
    }

    /**
     * A failed request still shows the poster, without a QR code. No capture is scheduled, so a
     * later save makes its own.
     */
    @Override
    public void onFaile(long code, String message) {
        mPosterShareFrameLayout.setVisibility(View.VISIBLE);
    }
}
