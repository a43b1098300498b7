/*
 * Shows a product share poster and lets the agent save it to the album or share it through WeChat.
 * initView reads a HomeShareBean from the intent and fills the title, background, avatar and
 * nickname. It then shows the review QR code if one is given; otherwise getPathway asks for the
 * purchase pathway, getRequest5 stores it and calls getdata, and getRequest loads the returned QR
 * image. A share click records the share, sets the target code in potion, and either shares the
 * captured shareBit bitmap at once or first binds WeChat through onResume, receiveEvent, bind and
 * getRequest3. nowTimes is the single forward id reused by these requests.
 */
package com.aldemex.fxj.poster.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.flyco.roundview.RoundLinearLayout;
import com.aldemex.fxj.R;
import com.aldemex.fxj.bean.HomeShareBean;
import com.aldemex.fxj.bean.LoginBean;
import com.aldemex.fxj.bean.NewPublicBean;
import com.aldemex.fxj.bean.PathwayBean;
import com.aldemex.fxj.bean.ShareBean;
import com.aldemex.fxj.constant.EventBusCode;
import com.aldemex.fxj.fxjlibrary.base.BaseActivity;
import com.aldemex.fxj.fxjlibrary.http.GsonUtil;
import com.aldemex.fxj.fxjlibrary.util.Base64;
import com.aldemex.fxj.fxjlibrary.util.SharePreferenceHelper;
import com.aldemex.fxj.fxjlibrary.util.StringUtils;
import com.aldemex.fxj.fxjlibrary.util.ToastUtils;
import com.aldemex.fxj.fxjlibrary.util.eventBus.Event;
import com.aldemex.fxj.fxjlibrary.util.glide.GlideUtils;
import com.aldemex.fxj.presenter.BindWechPreseter;
import com.aldemex.fxj.presenter.PathwayPresenter;
import com.aldemex.fxj.presenter.RecommendCountPreseter;
import com.aldemex.fxj.presenter.TwoQrcodePresenter;
import com.aldemex.fxj.util.SharePubUtil;
import com.aldemex.fxj.util.UserInfoUtil;
import com.aldemex.fxj.view.PublicPreenterView;
import com.aldemex.fxj.view.PublicPreenterView3;
import com.aldemex.fxj.view.PublicPreenterView5;

import java.util.HashMap;
import java.util.Map;

/**
 * The three view interfaces supply the getRequest callbacks; each receives a plain Object that the
 * callback casts to the bean it expects, so a mismatched result type fails at the cast.
 */
public class PhosterActivityNew extends BaseActivity implements PublicPreenterView3, PublicPreenterView, PublicPreenterView5 {
    /**
     * These view fields are assigned by PhosterActivityNew_ViewBinding and set back to null by its
     * unbind, so they are usable only between binding and unbind.
     */
    ImageView goBackImg;
    TextView teleieTex;
    ImageView baImg;
    ImageView imgMyPhoto;
    TextView imgMyPhotoTex;
    ImageView qrcodeImg;
    TextView sharingFriendsTex;
    RoundLinearLayout sharingFriends;
    TextView sharingPosterTex;
    RoundLinearLayout sharingPoster;
    FrameLayout shareBit;
    TextView goBackImg0;
    private TwoQrcodePresenter twoQrcodePresenter;
    private PathwayPresenter pathwayPresenter;
    private RecommendCountPreseter recommendCountPreseter;
    private Bitmap bitmap = null;
    private HomeShareBean homeShareBean;
    private ShareBean shareBean = null;
    private String path;
    private BindWechPreseter bindWechPreseter;
    private PathwayBean pathwayBean;
    /**
     * Millisecond timestamp string set once in initView; getdata sends it as forwardId and
     * recordShare as id, so the QR code and every share record from this screen carry the same
     * value.
     */
    private String nowTimes;
    /**
     * Set by the save button and cleared by event 17 in receiveEvent, so the saved-to-album toast
     * shows only for a save started on this screen, and only once per save.
     */
    private boolean isbit = false;
    /**
     * Share target code handed to SharePubUtil.sharebig: 4 for the sharing_friends button, 2 for
     * sharing_poster. It is set before start_shar, so a share deferred until after WeChat binding
     * still uses the last button pressed.
     */
    private int potion = 0;
    /**
     * 1 while a WeChat authorization started by start_shar is waiting for its code, 0 otherwise;
     * onResume checks it.
     */
    private int pendingWechatBind;

    @Override
    protected int contentView() {
        return R.layout.phoster_activity_new;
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
    protected void initView(Bundle savedInstanceState) {
        // Taken before any request is built, so both getdata and recordShare see a non-null id.
        nowTimes = System.currentTimeMillis() + "";
        twoQrcodePresenter = new TwoQrcodePresenter();
        twoQrcodePresenter.attachView(this, true);
        pathwayPresenter = new PathwayPresenter();
        pathwayPresenter.attachView(this, true);
        recommendCountPreseter = new RecommendCountPreseter();
        recommendCountPreseter.attachView(this);
        homeShareBean = (HomeShareBean) getIntent().getSerializableExtra("homeShareBean");
        // If the extra is missing, the views keep their layout defaults and no pathway or QR
        // request is made.
        if (homeShareBean != null) {
            teleieTex.setText(homeShareBean.getData().getProName());
            GlideUtils.loadImageViewDoubleCaching(this, homeShareBean.getData().getSharePoster(),
                    baImg, R.mipmap.item_default, R.mipmap.item_default);
            imgMyPhotoTex.setText(UserInfoUtil.getUserInfoByKey("USERINFO_NickName"));
            GlideUtils.loadImageViewcircularImg(this, UserInfoUtil.getUserInfoByKey("USERINFO_ImgUrl"),
                    imgMyPhoto, R.mipmap.my_photo, R.mipmap.my_photo);
            if (!StringUtils.isEmpty(homeShareBean.getData().getReviewQrcodeUrl())) {
                GlideUtils.loadImageViewDoubleCaching(this, homeShareBean.getData().getReviewQrcodeUrl(),
                        qrcodeImg, R.mipmap.my_photo, R.mipmap.my_photo);
            } else {
                // Reached only inside the non-null check, which getPathway relies on because it
                // reads homeShareBean.getData() without checking it.
                getPathway();
            }
        }
        sharingFriendsTex.setText("分享好友");
        Drawable op = getResources().getDrawable(R.mipmap.shar_fr);
        sharingFriendsTex.setCompoundDrawablesWithIntrinsicBounds(op, null, null, null);
        sharingPosterTex.setText("朋友圈");
        Drawable sharingPoster = getResources().getDrawable(R.mipmap.circle_friends);
        sharingPosterTex.setCompoundDrawablesWithIntrinsicBounds(sharingPoster, null, null, null);
        bindWechPreseter = new BindWechPreseter();
        bindWechPreseter.attachView(this);
    }

    /**
     * Public because the click listeners set up in PhosterActivityNew_ViewBinding call it; it
     * dispatches on the clicked view's id.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.go_back_img:
                finish();
                break;
            case R.id.go_back_img0: {
                // Flag goes up before saving so that the later event 17 shows the confirmation
                // toast.
                isbit = true;
                shareBit.setDrawingCacheEnabled(false);
                shareBit.buildDrawingCache();
                Bitmap bitmap = shareBit.getDrawingCache();
                SharePubUtil.saveImage(this, bitmap);
            }
            break;
            case R.id.sharing_friends:
                // The share is recorded before start_shar, so the record is sent even when the
                // actual share waits for WeChat binding.
                recordShare();
                potion = 4;
                start_shar();
                break;
            case R.id.sharing_poster:
                recordShare();
                potion = 2;
                start_shar();
                break;
        }
    }

    /**
     * Shares at once only when a WeChat id is stored. Otherwise it starts authorization, marks
     * pendingWechatBind and leaves the share to getRequest3 after binding. 25 matches the event code that
     * receiveEvent turns into bind().
     */
    private void start_shar() {
        if (StringUtils.isEmpty(SharePreferenceHelper.getString("WECHAT_WXID"))) {
            pendingWechatBind = 1;
            SharePubUtil.upWeChat(this, EventBusCode.WECHAT_INFORMATION1);
        } else {
            shar();
        }
    }

    /**
     * Captures the whole shareBit frame, the poster with title, avatar and QR code, as one bitmap
     * and passes it with potion to sharebig.
     */
    private void shar() {
        shareBit.setDrawingCacheEnabled(false);
        shareBit.buildDrawingCache();
        Bitmap bitmap = shareBit.getDrawingCache();
        SharePubUtil.sharebig(PhosterActivityNew.this, potion, bitmap);
    }

    @Override
    public void getRequest(Object data) {
        // Loads the string in the NewPublicBean's data as the QR image; an empty string leaves
        // qrcodeImg unchanged.
        if (data != null) {
            NewPublicBean newPublicBean = (NewPublicBean) data;
            if (!StringUtils.isEmpty(newPublicBean.getData())) {
                GlideUtils.loadImageViewDoubleCaching(this, newPublicBean.getData(),
                        qrcodeImg, R.mipmap.my_photo, R.mipmap.my_photo);
            }
        }
    }

    @Override
    public void getRequest2(Object data) {
        if (data != null) {
            NewPublicBean newPublicBean = (NewPublicBean) data;
            // Only code 0 gives feedback; any other code is dropped silently.
            if (newPublicBean != null && newPublicBean.getCode() == 0) {
                ToastUtils.showShort("分享记录成功");
            }
        }
    }

    @Override
    public void getRequest3(Object data) {
        // Receives the LoginBean from the binding request sent in bind, saves it as the user info
        // and then runs the share that start_shar held back.
        if (data != null) {
            LoginBean wechatBean = (LoginBean) data;
            if (wechatBean != null) {
                UserInfoUtil.saveUserInfo(wechatBean);
                shar();
            }
        }
    }

    @Override
    public void getRequest4(Object data) {

    }

    @Override
    public void getRequest5(Object data) {
        // Stores the pathway result in pathwayBean so getdata can copy its COGNITION and SOURCE
        // values into the QR request.
        if (data != null) {
            pathwayBean = (PathwayBean) data;
            if (pathwayBean != null) {
                getdata();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Each presenter is detached if it exists; the null checks cover a destroy that happens
        // before initView has created them.
        if (twoQrcodePresenter != null)
            twoQrcodePresenter.detachView();
        if (pathwayPresenter != null)
            pathwayPresenter.detachView();
        if (recommendCountPreseter != null)
            recommendCountPreseter.detachView();
        if (bindWechPreseter != null)
            bindWechPreseter.detachView();
        super.onDestroy();
    }

    @Override
    public void onFaile(long traceId, String message) {
    }

    /**
     * 购买路径
     */
    private void getPathway() {
        // Agent, company and product identify the pathway to fetch; the answer comes back in
        // getRequest5, which goes on to getdata.
        Map<Object, Object> map = new HashMap<>();
        map.put("agentId", UserInfoUtil.getUserInfoByKey("USERINFO_Id"));//经纪人ID
        map.put("branchCode", UserInfoUtil.getUserInfoByKey("USERINFO_CompanyId"));//公司
        map.put("prodCode", homeShareBean.getData().getProCode());//产品CODE
        map.put("sceneType", "2");
        map.put("referrerType", UserInfoUtil.getUserInfoByKey("USERINFO_AgentType"));
        pathwayPresenter.execute(map);

    }

    /**
     * 生成小程序码
     */
    private void getdata() {
        // Two layers: dataJsonMap is serialized to a JSON string under dataJson, and the forwarder fields
        // repeat at the top level. proCode, cognitiveChannel and sysSource are added only when
        // non-empty.
        Map<Object, Object> map = new HashMap<>();
        //转发者信息
        Map<Object, Object> dataJsonMap = new HashMap<>();
        dataJsonMap.put("agentId", UserInfoUtil.getUserInfoByKey("USERINFO_Id"));
        dataJsonMap.put("agentType", UserInfoUtil.getUserInfoByKey("USERINFO_AgentType"));
        if (homeShareBean != null && !StringUtils.isEmpty(homeShareBean.getData().getProCode())) {
            dataJsonMap.put("proCode", homeShareBean.getData().getProCode());
        }
        // Same nowTimes value as the top-level forwardId below and the id in recordShare.
        dataJsonMap.put("forwardId", nowTimes);
        // Example: COGNITION value "A" with SOURCE null adds cognitiveChannel "A" and leaves
        // sysSource out of dataJson.
        if (pathwayBean != null && pathwayBean.getData() != null && pathwayBean.getData().getCOGNITION() != null && !StringUtils.isEmpty(pathwayBean.getData().getCOGNITION().getPathwayValue())) {
            dataJsonMap.put("cognitiveChannel", pathwayBean.getData().getCOGNITION().getPathwayValue());
        }
        if (pathwayBean != null && pathwayBean.getData() != null && pathwayBean.getData().getSOURCE() != null && !StringUtils.isEmpty(pathwayBean.getData().getSOURCE().getPathwayValue())) {
            dataJsonMap.put("sysSource", pathwayBean.getData().getSOURCE().getPathwayValue());
        }
        map.put("dataJson", GsonUtil.buildGson().toJson(dataJsonMap).toString());
        map.put("forwardId", nowTimes);//转发ID时间戳生成
        map.put("forwarderId", UserInfoUtil.getUserInfoByKey("USERINFO_Id"));//转发者ID
        map.put("forwarderNickname", UserInfoUtil.getUserInfoByKey("USERINFO_Name"));//转发者昵称
        map.put("forwarderPic", UserInfoUtil.getUserInfoByKey("USERINFO_ImgUrl"));//转发者头像
        map.put("forwarderType", "3");//转发者类型：经纪人
        map.put("forwarderUnionId", UserInfoUtil.getUserInfoByKey("USERINFO_wxId"));
        if (homeShareBean != null && !StringUtils.isEmpty(homeShareBean.getData().getProCode())) {
            map.put("sourceId", homeShareBean.getData().getProCode());//内容源id
        }
        map.put("type", "8");
        // An empty jumpPageUrl falls back to the fixed page path, so url is always present in the
        // request.
        if (!StringUtils.isEmpty(homeShareBean.getData().getJumpPageUrl())) {
            map.put("url", homeShareBean.getData().getJumpPageUrl());
        } else
            map.put("url", "pages/uniteBuilding/uniteBuilding");
        map.put("appletAppId", "YOUR_APPLET_APP_ID");
        twoQrcodePresenter.execute(map);
    }

    /**
     * 分享记录
     */
    private void recordShare() {
        Map<Object, Object> map = new HashMap<>();
        Map<Object, Object> pam = new HashMap<>();
        // Without a HomeShareBean the record is still sent, only without sourceId in both layers.
        if (homeShareBean != null) {
            pam.put("sourceId", homeShareBean.getData().getProCode());
        }
        pam.put("id", SharePreferenceHelper.getString("USERINFO_Id"));
        pam.put("nickName", SharePreferenceHelper.getString("USERINFO_NickName"));
        pam.put("type", "3");
        pam.put("telphone", SharePreferenceHelper.getString("USERINFO_Phone"));
        pam.put("openGIG", "");
        // Read from the intent extra; when the extra is absent the value put here is null, both
        // inside dataJson and at the top level.
        pam.put("cognitiveChannel", getIntent().getStringExtra("cognitiveChannel"));
        pam.put("referralCode", SharePreferenceHelper.getString("USERINFO_Id"));
        pam.put("referralType", SharePreferenceHelper.getString("USERINFO_AgentType"));
        pam.put("registerSource", "0");
        map.put("sysSource", "2");
        // Inner parameters are serialized to a JSON string under dataJson, while the forwarder
        // fields are also sent as top-level entries.
        map.put("dataJson", GsonUtil.buildGson().toJson(pam));
        map.put("id", nowTimes);//转发ID时间戳生成
        map.put("type", "0");
        map.put("forwarderId", SharePreferenceHelper.getString("USERINFO_Id"));//转发者ID
        map.put("forwarderType", "3");//转发者类型：经纪人
        map.put("forwarderNickname", SharePreferenceHelper.getString("USERINFO_NickName"));//转发者昵称
        map.put("forwarderPic", SharePreferenceHelper.getString("USERINFO_ImgUrl"));//转发者头像
        map.put("forwarderUnionId", "");
        if (homeShareBean != null) {
            map.put("sourceId", homeShareBean.getData().getProCode());//楼盘code
        }
        map.put("cognitiveChannel", getIntent().getStringExtra("cognitiveChannel"));
        map.put("sysSource", "2");
        recommendCountPreseter.execute(map);
    }

    @Override
    protected void receiveEvent(Event event) {
        switch (event.getCode()) {
            // Event code passed to upWeChat in start_shar; it leads to bind and then to
            // getRequest3, which finishes the deferred share.
            case EventBusCode.WECHAT_INFORMATION1:
                bind();
                break;
            case 17:
                if (isbit) {
                    // Cleared so that later event 17 deliveries show no toast until the save
                    // button is pressed again.
                    isbit = !isbit;
                    ToastUtils.showShort("成功保存图至像册");
                }
                break;
        }
    }

    /**
     * Sends the stored WeChat profile with the agent's id, type and Base64-encoded phone; the
     * result arrives in getRequest3.
     */
    private void bind() {
        Map<Object, Object> map = new HashMap<>();
        map.put("agentAuthCode", "");
        map.put("channelCode", "1");
        map.put("avatar", SharePreferenceHelper.getString("WECHAT_HEADIMGURL"));
        map.put("nickName", SharePreferenceHelper.getString("WECHAT_NICKNAME"));//昵称
        map.put("openId", SharePreferenceHelper.getString("WECHAT_OPENID"));
        map.put("unionId", SharePreferenceHelper.getString("WECHAT_UNIONID"));
        map.put("agentId", SharePreferenceHelper.getString("USERINFO_Id"));//经纪人ID
        map.put("phone", Base64.encode(SharePreferenceHelper.getString("USERINFO_Phone")));//手机号
        map.put("agentType", SharePreferenceHelper.getString("USERINFO_AgentType"));//经纪人类型
        bindWechPreseter.execute(map);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after returning from the WeChat authorization screen that start_shar opened.
        if (pendingWechatBind == 1) {
            // Runs only when both the user id and the WeChat code are stored. pendingWechatBind is reset first
            // so later resumes do not exchange the same code again. If either value is empty, pendingWechatBind
            // stays 1 and the next resume retries.
            if (!StringUtils.isEmpty(SharePreferenceHelper.getString("USERINFO_Id")) && !StringUtils.isEmpty(SharePreferenceHelper.getString("WECHAT_CODE"))) {
                pendingWechatBind = 0;
                SharePubUtil.weChatInformation(PhosterActivityNew.this, SharePreferenceHelper.getString("WECHAT_CODE"));
            }
        }
    }
}
