/*
 * Shows a property poster for a listing passed in through the intent, with the agent's name,
 * phone, portrait and a QR code, and lets the agent save it as an image or share it to WeChat. On
 * start it requests a cognition pathway; when that result arrives it requests the QR code, whose
 * image URL is then loaded into the poster. Saving renders the poster layout to a JPEG in external
 * storage after privacy-agreement and storage-permission checks. Sharing sets a flag that onResume
 * reads on return to the screen, so a share record is sent once per share attempt. The QR request
 * and the share record use the same forward id.
 */
package com.aldemex.fxj.app.ui.module.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.aldemex.fxj.R;
import com.aldemex.fxj.app.helper.AgreementStateListener;
import com.aldemex.fxj.app.helper.CustomToast;
import com.aldemex.fxj.app.helper.ZhuGeEventHelper;
import com.aldemex.fxj.app.utils.PreventShakeUtil;
import com.aldemex.fxj.base.App;
import com.aldemex.fxj.base.BaseFragAct;
import com.aldemex.fxj.bean.GeneratingNewBean;
import com.aldemex.fxj.bean.NewPublicBean;
import com.aldemex.fxj.bean.PathwayBean;
import com.aldemex.fxj.fxjlibrary.http.GsonUtil;
import com.aldemex.fxj.fxjlibrary.util.BarUtils;
import com.aldemex.fxj.fxjlibrary.util.BitmapUtil;
import com.aldemex.fxj.fxjlibrary.util.LogUtils;
import com.aldemex.fxj.fxjlibrary.util.SharePreferenceHelper;
import com.aldemex.fxj.fxjlibrary.util.StringUtils;
import com.aldemex.fxj.fxjlibrary.util.ToastUtils;
import com.aldemex.fxj.fxjlibrary.util.glide.GlideUtils;
import com.aldemex.fxj.my.wechat.WechatLoginHelper;
import com.aldemex.fxj.presenter.PathwayPresenter;
import com.aldemex.fxj.presenter.RecommendCountPreseter;
import com.aldemex.fxj.presenter.TwoQrcodePresenter;
import com.aldemex.fxj.util.PermissionHelper;
import com.aldemex.fxj.util.UserInfoUtil;
import com.aldemex.fxj.util.WBWeChatUtil;
import com.aldemex.fxj.view.PublicPreenterView;
import com.aldemex.fxj.view.PublicPreenterView3;
import com.aldemex.fxj.view.PublicPreenterView5;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;

public class PropertyShareActivity extends BaseFragAct implements PublicPreenterView, PublicPreenterView5,
        PublicPreenterView3 {

    private static final String TAG = PropertyShareActivity.class.getSimpleName();

    @BindView(R.id.tilete_tex)
    TextView mTitleTextView;

    @BindView(R.id.agent_portrait_imageView)
    ImageView mAgentPortraitImageView;

    @BindView(R.id.agent_name_textView)
    TextView mAgentNameTextView;

    @BindView(R.id.agent_phone_textView)
    TextView mAgentPhoneTextView;

    @BindView(R.id.agent_qrcode_imageView)
    ImageView mAgentQrcodeImageView;

    @BindView(R.id.property_share_frameLayout)
    FrameLayout mPropertyShareFrameLayout;

    @BindView(R.id.right_tex)
    TextView mRightTextView;

    @BindView(R.id.property_share_imageView)
    ImageView mPropertyShareImageView;

    /**
     * Listing data taken from the intent extra; when the extra is missing it stays null.
     */
    private GeneratingNewBean mGeneratingNewBean;
    /**
     * Set to the file URI of the last saved poster, or null if saving failed; sharing prefers this
     * local file over the listing's share picture.
     */
    private Uri mUri;
    private TwoQrcodePresenter mTwoQrcodePresenter;
    /**
     * Fixed once per screen from the current time in milliseconds and sent both as the QR code's
     * forwardId and as the share record's id, which links the two requests.
     */
    private String mNowTimes;
    private NewPublicBean mNewPublicBean;
    private PathwayPresenter mPathwayPresenter;
    private PathwayBean mPathwayBean;
    private RecommendCountPreseter posterSharePresenter;
    /**
     * Set when a WeChat share is started and cleared by recordShare, so returning to the screen
     * records at most one share per attempt.
     */
    private boolean mWXShared = false;

    public IWXAPI iwxapi;

    @Override
    protected boolean titleBarVisible() {
        return false;
    }

    @Override
    protected int contentView() {
        return R.layout.activity_property_share;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTitleTextView.setText(getResources().getString(R.string.building_posters));
        mRightTextView.setText(getResources().getString(R.string.text_save));
        mRightTextView.setTextColor(getResources().getColor(R.color.color_333333));
        mTwoQrcodePresenter = new TwoQrcodePresenter();
        mTwoQrcodePresenter.attachView(this, true);
        mPathwayPresenter = new PathwayPresenter();
        mPathwayPresenter.attachView(this, true);
        posterSharePresenter = new RecommendCountPreseter();
        posterSharePresenter.attachView(this, true);

        // Reading the extra twice is harmless; the null check keeps mGeneratingNewBean null rather
        // than casting a missing extra.
        if (getIntent().getSerializableExtra("GeneratingNewBean") != null) {
            mGeneratingNewBean = (GeneratingNewBean) getIntent().getSerializableExtra("GeneratingNewBean");
        }

        if (mGeneratingNewBean != null) {
            if (!StringUtils.isEmpty(mGeneratingNewBean.getWechatSharePic())) {
                // The poster background image is used as both placeholder and error image, so an
                // unreachable picture still leaves a poster to render.
                GlideUtils.loadImageViewLoding(this, mGeneratingNewBean.getWechatSharePic(), mPropertyShareImageView, R.mipmap.posters_background, R.mipmap.posters_background);
            }
        }

        mAgentNameTextView.setText(UserInfoUtil.getUserInfoByKey("USERINFO_NickName"));
        mAgentPhoneTextView.setText(UserInfoUtil.getUserInfoByKey("USERINFO_Phone"));
        GlideUtils.loadImageViewcircularImg(this, UserInfoUtil.getUserInfoByKey("USERINFO_ImgUrl"), mAgentPortraitImageView, R.mipmap.my_photo, R.mipmap.my_photo);
        mNowTimes = System.currentTimeMillis() + "";

        // Starts the request chain: the pathway result triggers the QR code request in
        // getRequest5.
        getPathway();
    }

    @Override
    protected void onStart() {
        super.onStart();
        BarUtils.setLightMode(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs when returning from WeChat, which is when a started share gets
        // recorded; on the first resume the flag is still false and nothing is sent.
        if (mWXShared) {
            recordShare();
        }
    }

    @Override
    protected void onDestroy() {
        // Presenters are detached before super.onDestroy so no result is delivered to a destroyed
        // activity.
        if (mTwoQrcodePresenter != null) {
            mTwoQrcodePresenter.detachView();
        }
        if (mPathwayPresenter != null) {
            mPathwayPresenter.detachView();
        }
        if (posterSharePresenter != null) {
            posterSharePresenter.detachView();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        // Clicks rejected by PreventShakeUtil return before any action or tracking event is sent.
        if (PreventShakeUtil.isInvalidClick(view)) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        switch (view.getId()) {
            //返回
            case R.id.back_img:
                finish();
                break;

            //保存
            case R.id.right_tex:
                savePropertyShare();
                params.put("楼盘海报页面按钮点击", "点击保存");
                ZhuGeEventHelper.getInstance().sendEvent("01014", params);
                break;

            // 分享微信好友
            case R.id.share_wechat_friend_linearLayout:
                // The argument is passed through to shareBitmap as the share scene: 0 for a friend
                // chat, 2 for the moments timeline.
                sharebig(0);
                params.put("楼盘海报页面按钮点击", "分享给微信好友");
                ZhuGeEventHelper.getInstance().sendEvent("01014", params);
                break;

            // 分享微信朋友圈
            case R.id.share_wechat_circle_linearLayout:
                sharebig(2);
                params.put("楼盘海报页面按钮点击", "发到朋友圈");
                ZhuGeEventHelper.getInstance().sendEvent("01014", params);
                break;

                default:
                    break;
        }
    }

    /**
     * Builds the image bytes off the main thread and hands them to WBWeChatUtil on the UI thread.
     * If the poster was saved earlier it reads that file; otherwise it loads the listing's share
     * picture through Glide.
     */
    private void sharebig(final int i) {

        iwxapi = WechatLoginHelper.initWechatLogin();
        // Without a WeChat API handle, or with WeChat not installed, the method returns before the
        // flag is set, so no share gets recorded.
        if (iwxapi == null) {
            return;
        }
        if (!iwxapi.isWXAppInstalled()) {
            ToastUtils.showShort(getResources().getString(R.string.not_installed_weChat));
            return;
        }
        // Set before the share itself runs, so onResume records the attempt whether or not WeChat
        // reports a completed share.
        mWXShared = true;

        new Thread(() -> {
            // mUri is non-null only after a successful save, so a saved poster is shared in
            // preference to the unrendered share picture.
            if (mUri != null && !TextUtils.isEmpty(mUri.toString())) {
                Bitmap bmap = getBitMBitmap(mUri.toString());
                // The same bitmap is compressed with the values 32 and 400; the 400 result is
                // passed to shareBitmap first and the 32 result last.
                final byte[] data1 = BitmapUtil.getInstance().compressBitmap(bmap, 32);
                final byte[] data2 = BitmapUtil.getInstance().compressBitmap(bmap, 400);
                // The share call is posted back to the UI thread because this block runs on the
                // background thread started above.
                runOnUiThread(() -> WBWeChatUtil.getInstance().shareBitmap(i, data2, data1));
            } else {
                if (mGeneratingNewBean.getWechatSharePic() != null && !TextUtils.isEmpty(mGeneratingNewBean.getWechatSharePic())) {
                    // Glide must be started on the UI thread, so the load is posted there; its
                    // callback then runs on the UI thread too and can share directly.
                    runOnUiThread(() -> Glide.with(PropertyShareActivity.this).load(mGeneratingNewBean.getWechatSharePic()).asBitmap().into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            final byte[] data1 = BitmapUtil.getInstance().compressBitmap(resource, 32);
                            final byte[] data2 = BitmapUtil.getInstance().compressBitmap(resource, 400);
                            WBWeChatUtil.getInstance().shareBitmap(i, data2, data1);
                        }
                    }));
                }
            }
        }).start();
    }


    /**
     * 获取网络图片
     */

    public static Bitmap getBitMBitmap(String urlpath) {
        // Opens the URL, decodes the stream into a bitmap and returns it; an IOException is
        // printed and yields null, and a stream that does not decode also yields null.
        Bitmap map = null;
        try {
            URL url = new URL(urlpath);
            URLConnection con = url.openConnection();
            con.connect();
            InputStream in = con.getInputStream();
            map = BitmapFactory.decodeStream(in);
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return map;
    }


    /**
     * Renders the poster frame through its drawing cache and writes it as a JPEG at quality 100,
     * recording the file's URI in mUri.
     */
    private void createShareImageView() {
        try {
            mPropertyShareFrameLayout.setDrawingCacheEnabled(false);
            mPropertyShareFrameLayout.buildDrawingCache();
            Bitmap bitmap = mPropertyShareFrameLayout.getDrawingCache();
            if (bitmap == null) {
                // A null drawing cache is turned into an exception so that the catch below clears
                // mUri and reports the failure.
                throw new IllegalStateException();
            }
            // Files go into an HCTrader folder at the root of external storage, named by the
            // current time in milliseconds, for example 1700000000000.jpg.
            File file = new File(Environment.getExternalStorageDirectory(), "HCTrader");
            if (!file.exists()) {
                file.mkdir();
            }
            String fileName = System.currentTimeMillis() + ".jpg";
            File imageFile = new File(file, fileName);
            mUri = Uri.fromFile(imageFile);
            FileOutputStream fos = new FileOutputStream(imageFile);
            if (null != bitmap) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            }
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
            // mUri is cleared on any failure so a later share does not point at a partial or
            // missing file, and the exception is rethrown so the caller can show the failure
            // toast.
            mUri = null;
            throw new RuntimeException(e);
        }
    }

    private void reqStoragePermission() {
        // The poster is written only after storage permission is granted.
        PermissionHelper.requestStorage(this, new PermissionHelper.SimplePermissionListener() {
            @Override
            public void onGranted() {
                try {
                    createShareImageView();
                    // The media scanner broadcast makes the new file visible to gallery apps.
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    intent.setData(mUri);
                    PropertyShareActivity.this.mContext.sendBroadcast(intent);
                    CustomToast.makeText(PropertyShareActivity.this.mContext, "保存成功", 1500).show();
                } catch (Exception e) {
                    CustomToast.makeText(PropertyShareActivity.this.mContext, "保存失败，请稍后再试！", 1500).show();
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 保存海报图
     */
    private void savePropertyShare() {
        // showAgreementPrivate returns true when it shows the privacy agreement; saving then waits
        // for the listener and goes ahead only if the user agrees.
        boolean showAgreementPrivate = App.getInstance().showAgreementPrivate(this, new AgreementStateListener() {
            @Override
            public void StateChange(boolean isAgreement) {
                if (isAgreement) {
                    reqStoragePermission();
                }
            }
        });

        // When no agreement prompt was shown, permission is requested straight away, so each save
        // path reaches reqStoragePermission at most once.
        if (!showAgreementPrivate) {
            reqStoragePermission();
        }
    }

    /**
     * 获取认知路径
     */
    private void getPathway() {
        // Requests the cognition pathway for this agent and listing with scene type 2; the result
        // arrives in getRequest5.
        Map<Object, Object> params = new HashMap<>();
        params.put("agentId", UserInfoUtil.getUserInfoByKey("USERINFO_Id"));
        params.put("branchCode", UserInfoUtil.getUserInfoByKey("USERINFO_CompanyId"));
        // This reads the listing unconditionally, so the screen expects the GeneratingNewBean
        // extra to be present.
        params.put("prodCode", mGeneratingNewBean.getProCode());
        params.put("sceneType", "2");
        params.put("referrerType", UserInfoUtil.getUserInfoByKey("USERINFO_AgentType"));
        mPathwayPresenter.execute(params);
    }

    /**
     * 获取二维码
     */
    private void getQrcode() {
        Map<Object, Object> params = new HashMap<>();
        // Inner parameters serialized to JSON and sent as dataJson alongside the outer forwarding
        // fields.
        Map map = new HashMap();
        map.put("agentId", UserInfoUtil.getUserInfoByKey("USERINFO_Id"));
        map.put("agentType", UserInfoUtil.getUserInfoByKey("USERINFO_AgentType"));
        // The product code and cognition channel are added only when non-empty, so a listing
        // without a code or a pathway without a value simply omits those keys.
        if (mGeneratingNewBean != null && !StringUtils.isEmpty(mGeneratingNewBean.getProCode())) {
            map.put("proCode", mGeneratingNewBean.getProCode());
        }
        if (mPathwayBean != null && mPathwayBean.getData() != null && mPathwayBean.getData().getCOGNITION() != null && !StringUtils.isEmpty(mPathwayBean.getData().getCOGNITION().getPathwayValue())) {
            map.put("cognitiveChannel", mPathwayBean.getData().getCOGNITION().getPathwayValue());
        }
        map.put("sysSource", "2");
        params.put("dataJson", GsonUtil.buildGson().toJson(map).toString());
        // The same value becomes the share record's id in recordShare, tying the scanned QR code
        // to the recorded share.
        params.put("forwardId", mNowTimes);
        params.put("forwarderId", UserInfoUtil.getUserInfoByKey("USERINFO_Id"));
        params.put("forwarderNickname", UserInfoUtil.getUserInfoByKey("USERINFO_Name"));
        params.put("forwarderPic", UserInfoUtil.getUserInfoByKey("USERINFO_ImgUrl"));
        params.put("forwarderType", "3");
        params.put("forwarderUnionId", UserInfoUtil.getUserInfoByKey("USERINFO_wxId"));
        if (mGeneratingNewBean != null && !StringUtils.isEmpty(mGeneratingNewBean.getProCode())) {
            params.put("sourceId", mGeneratingNewBean.getProCode());
        }
        params.put("type", "8");
        params.put("url", "pages/uniteBuilding/uniteBuilding");
        params.put("appletAppId", "YOUR_APPLET_APP_ID");
        mTwoQrcodePresenter.execute(params);
    }

    /**
     * 记录分享
     */
    private void recordShare() {
        // A second call after the flag is cleared only logs and returns, so one share attempt is
        // never recorded twice.
        if (!mWXShared) {
            LogUtils.d(TAG, "已经记录过一次分享了");
            return;
        }
        // The flag is cleared before the request is sent, so a failing request is not retried on
        // the next resume.
        mWXShared = false;
        Map<Object, Object> params = new HashMap<>();

        // proDetail2Native passes the bean only: the code comes from it, the channel from the pathway.
        String cognitiveChannel = mPathwayBean != null && mPathwayBean.getData() != null && mPathwayBean.getData().getCOGNITION() != null
                ? mPathwayBean.getData().getCOGNITION().getPathwayValue() : null;
        Map map = new HashMap();
        // The product code is read without a null check, so this path also relies on
        // mGeneratingNewBean being set.
        map.put("sourceId", mGeneratingNewBean.getProCode());
        map.put("id", SharePreferenceHelper.getString("USERINFO_Id"));
        map.put("nickName", SharePreferenceHelper.getString("USERINFO_NickName"));
        map.put("type", "3");
        map.put("telphone", SharePreferenceHelper.getString("USERINFO_Phone"));
        map.put("openGIG", "");
        map.put("cognitiveChannel", cognitiveChannel); //认知渠道
        map.put("sysSource", "2");  //系统来源
        map.put("referralCode", SharePreferenceHelper.getString("USERINFO_Id"));
        map.put("referralType", SharePreferenceHelper.getString("USERINFO_AgentType"));  //当前登录身份
        map.put("registerSource", "0"); //注册来源
        params.put("dataJson", GsonUtil.buildGson().toJson(map));

        // Uses the same timestamp as the QR code's forwardId.
        params.put("id", mNowTimes);
        params.put("type", "0");
        params.put("forwarderId", SharePreferenceHelper.getString("USERINFO_Id"));
        params.put("forwarderType", "3");
        params.put("forwarderNickname", SharePreferenceHelper.getString("USERINFO_NickName"));
        params.put("forwarderPic", SharePreferenceHelper.getString("USERINFO_ImgUrl"));
        params.put("forwarderUnionId", "");
        params.put("sourceId", mGeneratingNewBean.getProCode());
        params.put("cognitiveChannel", cognitiveChannel); //认知渠道
        params.put("sysSource", "2");  //系统来源
        posterSharePresenter.execute(params);
    }

    @Override
    public void getRequest(Object value) {
        if (value != null) {
            // The value is cast to NewPublicBean, whose data string is used as the QR code image
            // URL; an empty string leaves the QR view unchanged.
            mNewPublicBean = (NewPublicBean) value;
            if (!TextUtils.isEmpty(mNewPublicBean.getData())) {
                GlideUtils.loadImageViewLoding(this, mNewPublicBean.getData(), mAgentQrcodeImageView, R.mipmap.item_default, R.mipmap.item_default);
            }
        }
    }

    @Override
    public void getRequest2(Object value) {
        if (value != null) {
            NewPublicBean bean = (NewPublicBean) value;
            // Only a result code of 0 shows the success toast; other codes pass silently.
            if (bean != null && bean.getCode() == 0) {
                ToastUtils.showShort("分享记录成功");
            }
        }
    }

    @Override
    public void getRequest4(Object value) {

    }

    @Override
    public void onFaile(long reqId, String errMsg) {

    }

    @Override
    public void getRequest5(Object value) {
        if (value != null) {
            // The pathway result is stored before the QR request so getQrcode can read its
            // cognition channel.
            mPathwayBean = (PathwayBean) value;
            if (mPathwayBean != null) {
                getQrcode();
            }
        }
    }

    @Override
    public void getRequest3(Object value) {

    }

    private interface OnCreateShareImageCallback {
        void onSuccess();
    }
}
