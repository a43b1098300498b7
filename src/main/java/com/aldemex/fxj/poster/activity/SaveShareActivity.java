/*
 * Shows a generated poster from the "path" extra and shares it to WeChat chat or moments. It also
 * offers posters of the other category. Each share button first records the share through
 * RecommendCountPreseter. It then either shares at once or, with no stored WeChat id, starts
 * WeChat authorization. onResume, the WECHAT_INFORMATION event, bind and the login result in
 * getRequest3 carry that login through, and the share then resumes with the scene kept in iswech.
 * The more and another buttons lead back to PosterListActivity, and a live instance is switched by
 * event where checkActivity finds one.
 */
package com.aldemex.fxj.poster.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.aldemex.fxj.R;
import com.aldemex.fxj.bean.LoginBean;
import com.aldemex.fxj.bean.RecommendCountBean;
import com.aldemex.fxj.constant.EventBusCode;
import com.aldemex.fxj.fxjlibrary.base.BaseActivity;
import com.aldemex.fxj.fxjlibrary.http.GsonUtil;
import com.aldemex.fxj.fxjlibrary.util.ActivityManagerUtil;
import com.aldemex.fxj.fxjlibrary.util.Base64;
import com.aldemex.fxj.fxjlibrary.util.BitmapUtil;
import com.aldemex.fxj.fxjlibrary.util.SharePreferenceHelper;
import com.aldemex.fxj.fxjlibrary.util.StringUtils;
import com.aldemex.fxj.fxjlibrary.util.ToastUtils;
import com.aldemex.fxj.fxjlibrary.util.eventBus.Event;
import com.aldemex.fxj.fxjlibrary.util.glide.GlideUtils;
import com.aldemex.fxj.listener.OnItemClickListener;
import com.aldemex.fxj.main.MainActivityV2;
import com.aldemex.fxj.my.wechat.WechatLoginHelper;
import com.aldemex.fxj.poster.adapter.SaveShareAdapter;
import com.aldemex.fxj.poster.bean.GeneratingPosterBean;
import com.aldemex.fxj.poster.bean.SharingSuccessBean;
import com.aldemex.fxj.presenter.BindWechPreseter;
import com.aldemex.fxj.presenter.RecommendCountPreseter;
import com.aldemex.fxj.util.SharePubUtil;
import com.aldemex.fxj.util.UserInfoUtil;
import com.aldemex.fxj.util.WBWeChatUtil;
import com.aldemex.fxj.view.PublicPreenterView3;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * @Action 保存分享页面
 */
public class SaveShareActivity extends BaseActivity implements OnItemClickListener, PublicPreenterView3 {

     /**
      * Assigned from the layout by the generated view binding.
      */
     ImageView backImg;
     TextView tileteTex;
     TextView rightTex;
     ImageView posterImg;
     TextView linTex;
     TextView typeNameTex;
     TextView moreTex;
     RecyclerView wechatGreetingRecy;
     TextView wechatTex;
     TextView weChatFriendTex;
     TextView anotherOnePieceTex;
     TextView toaTex;

    /**
     * Poster image URL from the intent; both the preview and the shared bitmap are loaded from it.
     */
    private String path;
    private SaveShareAdapter adapter;

    private GeneratingPosterBean generatingPosterBean;
    /**
     * Shared by reference with the adapter; getRequest refills it in place.
     */
    private List<GeneratingPosterBean.BodyBean.PostersBean> list = new ArrayList<>();
    private GeneratingPosterBean.BodyBean.PostersBean postersBean;
    /**
     * Current poster category. Here "1" labels the lower section as greetings, because that
     * section lists the other category.
     */
    private String type;
    /**
     * Created on the main thread when the activity is instantiated, so the delayed hide in
     * initView runs on the UI thread.
     */
    private Handler handler = new Handler();
    private SharingSuccessBean sharingSuccessBean;
    private RecommendCountPreseter posterSharePresenter;
    /**
     * Intent value sent as the share record's "id" in recordShare.
     */
    private String nowTimes;
    private Event event;
    public IWXAPI iwxapi;
    /**
     * Scene for the share that waits on WeChat login: 4 from the chat button, 2 from moments, 0
     * until one of them needs login.
     */
    private int iswech = 0;

    private BindWechPreseter bindWechPreseter;
    /**
     * Set to 1 when WeChat authorization starts; onResume uses it to finish the login once, then
     * resets it to 0.
     */
    private int id;

    @Override
    protected int contentView() {
        return R.layout.save_share_activity;
    }

    @Override
    protected boolean titleBarVisible() {
        return false;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        nowTimes = getIntent().getStringExtra("nowTimes");
        postersBean = (GeneratingPosterBean.BodyBean.PostersBean) getIntent().getSerializableExtra("postersBean");
        // Hides the hint text three seconds after the page opens.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                toaTex.setVisibility(View.GONE);
            }
        }, 3000);
        tileteTex.setText(getResources().getString(R.string.save_share));
        rightTex.setText(getResources().getString(R.string.home_page));
        rightTex.setTextColor(getResources().getColor(R.color.color_e60012));
        type = getIntent().getStringExtra("type");
        path = getIntent().getStringExtra("path");

        // With no path, the preview stays empty and sharebig also does nothing, because it checks
        // path too.
        if (!StringUtils.isEmpty(getIntent().getStringExtra("path"))) {
            GlideUtils.loadImageView(this, getIntent().getStringExtra("path"), posterImg);
        }

        if (!StringUtils.isEmpty(type) && "1".equals(type)) {
            typeNameTex.setText(getResources().getString(R.string.wechat_greeting));
        } else {
            typeNameTex.setText(getResources().getString(R.string.building_posters));
        }
        wechatGreetingRecy.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new SaveShareAdapter(this, R.layout.generating_poster_adapter, list);
        adapter.setOnItemClickListener(this);
        wechatGreetingRecy.setAdapter(adapter);

        posterSharePresenter = new RecommendCountPreseter();
        posterSharePresenter.attachView(this,true);

        bindWechPreseter = new BindWechPreseter();
        bindWechPreseter.attachView(this);

    }

    /**
     * User fields from preferences go into a JSON string under "dataJson", next to forwarder
     * fields and the "proCode" extra as sourceId. Fixed codes such as type "3" and sysSource "2"
     * are sent as given. Both share buttons call this before sharing, even when login comes first,
     * so a record is sent even if the share never completes.
     */
    private void recordShare() {
        Map<Object, Object> map = new HashMap<>();
        Map<Object, Object> datajson = new HashMap<>();
        datajson.put("sourceId",getIntent().getStringExtra("proCode"));
        datajson.put("id", SharePreferenceHelper.getString("USERINFO_Id"));
        datajson.put("nickName", SharePreferenceHelper.getString("USERINFO_NickName"));
        datajson.put("type", "3");
        datajson.put("telphone", SharePreferenceHelper.getString("USERINFO_Phone"));
        datajson.put("openGIG", "");
        datajson.put("cognitiveChannel", getIntent().getStringExtra("cognitiveChannel"));
        datajson.put("sysSource", "2");
        datajson.put("referralCode", SharePreferenceHelper.getString("USERINFO_Id"));
        datajson.put("referralType", SharePreferenceHelper.getString("USERINFO_AgentType"));
        datajson.put("registerSource", "0");
        map.put("dataJson",GsonUtil.buildGson().toJson(datajson));
        map.put("id", nowTimes);
        map.put("type", "0");
        map.put("forwarderId",SharePreferenceHelper.getString("USERINFO_Id"));
        map.put("forwarderType", "3");
        map.put("forwarderNickname",SharePreferenceHelper.getString("USERINFO_NickName"));
        map.put("forwarderPic",SharePreferenceHelper.getString("USERINFO_ImgUrl"));
        map.put("forwarderUnionId","");
        map.put("sourceId",getIntent().getStringExtra("proCode"));
        datajson.put("cognitiveChannel",getIntent().getStringExtra("cognitiveChannel"));
        map.put("sysSource", "2");

        posterSharePresenter.execute(map);
    }


    @Override
    protected void onDestroy() {
        if (posterSharePresenter != null) {
            posterSharePresenter.detachView();
        }
        if (bindWechPreseter != null) {
            bindWechPreseter.detachView();
        }
        super.onDestroy();
    }


    public void onViewClicked(View view) {
        // Built up front for PosterListActivity but only started by the more and another branches.
        Intent intent = new Intent(this, PosterListActivity.class);
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.right_tex:
                startActivity(new Intent(this, MainActivityV2.class));
                finish();
                break;
            // With a live PosterListActivity, an event switches it to the other category: type "1"
            // posts WECHATPOSTERMORE, which selects list type "2", and any other type posts
            // BUILDINGPOSTERSMORE for type "1". Without one, a new list is started with that same
            // flipped type.
            case R.id.more_tex:
                if (ActivityManagerUtil.getInstance().checkActivity(PosterListActivity.class)) {
                    event = new Event<>();
                    if ("1".equals(type)) {
                        event.setCode(EventBusCode.WECHATPOSTERMORE);
                    } else {
                        event.setCode(EventBusCode.BUILDINGPOSTERSMORE);
                    }
                    EventBus.getDefault().post(event);
                } else {
                    if (ActivityManagerUtil.getInstance().checkActivity(PosterListActivity.class)) {
                        ActivityManagerUtil.getInstance().finishActivity(PosterListActivity.class);
                    }
                    if ("1".equals(type)) {
                        intent.putExtra("type", "2");
                    } else {
                        intent.putExtra("type", "1");
                    }
                    startActivity(intent);
                }
                break;
            // Replaces any live list with a new one of the same type; isok true keeps the new list
            // from forwarding rowsBean.
            case R.id.another_one_piece_tex:
                if (ActivityManagerUtil.getInstance().checkActivity(PosterListActivity.class)) {
                    ActivityManagerUtil.getInstance().finishActivity(PosterListActivity.class);
                }
                intent.putExtra("type", type);
                intent.putExtra("isok", true);
                startActivity(intent);
                break;
            case R.id.wechat_tex:
                recordShare();
                // With no stored WECHAT_WXID, authorization starts, id arms onResume and iswech
                // keeps 4 for getRequest3. Otherwise the chat share starts at once with scene 0.
                if (StringUtils.isEmpty(SharePreferenceHelper.getString("WECHAT_WXID"))) {
                    id = 1;
                    SharePubUtil.upWeChat(this);
                    iswech = 4;
                } else {
                    sharebig(0);
                }
                break;
            case R.id.weChat_friend_tex: // 朋友圈
                recordShare();
                // Same flow as the chat button, but the scene is 2 whether sharing now or after
                // login.
                if (StringUtils.isEmpty(SharePreferenceHelper.getString("WECHAT_WXID"))) {
                    id = 1;
                    SharePubUtil.upWeChat(this);
                    iswech = 2;
                } else {
                    sharebig(2);
                }
                break;
        }
    }


    /**
     * shareid is the scene handed to WBWeChatUtil: 0 from wechat_tex, 2 from the moments button,
     * iswech from getRequest3. Without a WeChat API or installed app, it returns before any
     * download.
     */
    private void sharebig(final int shareid) {
        iwxapi = WechatLoginHelper.initWechatLogin();
        if (iwxapi == null) {
            return;
        }
        if (!iwxapi.isWXAppInstalled()) {
            ToastUtils.showShort(getResources().getString(R.string.not_installed_weChat));
            return;
        }
        // Download and compression run on a worker thread; only the share call is posted back with
        // runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (!StringUtils.isEmpty(path)) {
                    Bitmap starting = getBitMBitmap(path);
                    // A failed download ends the share silently, with no message to the user.
                    if (starting == null) {
                        return;
                    }

                    // Scaling to exactly 120 by 120 ignores the aspect ratio, so a non-square
                    // poster is stretched in the thumbnail; the full image is compressed
                    // separately.
                    Bitmap thumb = Bitmap.createScaledBitmap(starting, 120, 120, true);

                    final byte[] smal = BitmapUtil.getInstance().bmpToByteArray(thumb, true);

                    final byte[] ori = BitmapUtil.getInstance().compressBitmap(starting, 500);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            WBWeChatUtil.getInstance().shareBitmap(shareid, ori,smal);
                        }
                    });
                }
            }
        }).start();
    }


    /**
     * Clears list, then adds the posters of each body entry whose type is non-null and differs
     * from the current type. For example, with type "1" and entries of type "1" and "2", only the
     * "2" posters are shown. A null or empty body leaves the list unchanged.
     */
    @Override
    public void getRequest(Object object) {
        if (object == null) {
            return;
        }
        generatingPosterBean = (GeneratingPosterBean) object;

        if (generatingPosterBean == null) {
            return;
        }
        if (generatingPosterBean != null && generatingPosterBean.getBody() != null && generatingPosterBean.getBody().size() != 0) {
            if (list != null && list.size() > 0) {
                list.clear();
            }
            for (int i = 0; i < generatingPosterBean.getBody().size(); i++) {
                if (generatingPosterBean.getBody().get(i).getType() != null && !generatingPosterBean.getBody().get(i).getType().equals(type)) {
                    list.addAll(generatingPosterBean.getBody().get(i).getPosters());
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Only a result with code 0 shows the success toast; null results and other codes are ignored.
     */
    @Override
    public void getRequest2(Object object) {
        if (object != null) {
            RecommendCountBean recommendCountBean = (RecommendCountBean) object;
            if (recommendCountBean != null&& recommendCountBean.getCode() == 0) {
                ToastUtils.showShort("分享记录成功");
            }
        }
    }

    @Override
    public void getRequest3(Object object) {

        // After a login result is saved, the pending share goes to the scene the tapped button
        // left in iswech: 2 for moments, 4 (chat) otherwise.
        if (object != null) {
            LoginBean loginBean = (LoginBean) object;
            if (loginBean != null) {
                UserInfoUtil.saveUserInfo(loginBean);
                sharebig(iswech);
            }
        }
    }


    /**
     * Takes the poster from the tapped object instead of indexing list. Any PhosterActivity that
     * checkActivity finds is finished first. The type is flipped because this grid holds the other
     * category's posters.
     */
    @Override
    public void onItemClick(ViewGroup parent, View view, Object o, int position) {
        GeneratingPosterBean.BodyBean.PostersBean postersBean = (GeneratingPosterBean.BodyBean.PostersBean) o;
        if (ActivityManagerUtil.getInstance().checkActivity(PhosterActivity.class)) {
            ActivityManagerUtil.getInstance().finishActivity(PhosterActivity.class);
        }
        Intent intent = new Intent(this, PhosterActivity.class);
        if ("1".equals(type)) {
            intent.putExtra("type", "2");
        } else {
            intent.putExtra("type", "1");
        }
        intent.putExtra("postersBean", postersBean);
        startActivity(intent);
    }

    /**
     * Blocking download, so it must run off the main thread, as sharebig does. Returns null after
     * an IOException or when the stream does not decode. The stream is closed, and an HTTP
     * connection disconnected, in either case.
     */
    public static Bitmap getBitMBitmap(String urlpath) {
        Bitmap map = null;
        URLConnection conn = null;
        InputStream in = null;
        try {
            URL url = new URL(urlpath);
            conn = url.openConnection();
            conn.connect();
            in = conn.getInputStream();
            map = BitmapFactory.decodeStream(in);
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
            if (conn instanceof HttpURLConnection) {
                ((HttpURLConnection) conn).disconnect();
            }
        }
        return map;
    }


    @Override
    public void onFaile(long startTime, String be) {
    }

    /**
     * Sends the WeChat profile stored in preferences together with the user's id and agent type;
     * the phone number is Base64-encoded first. Triggered by the WECHAT_INFORMATION event.
     */
    private void bind() {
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


    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }


    /**
     * Does not call super.receiveEvent, so only WECHAT_INFORMATION is acted on here; other codes
     * are ignored.
     */
    @Override
    protected void receiveEvent(Event event) {
        switch (event.getCode()) {
            case EventBusCode.WECHAT_INFORMATION:
                bind();
                break;
        }
    }

    /**
     * On return from WeChat authorization with id 1, the profile is fetched with WECHAT_CODE once
     * both it and a user id are stored, and id is reset so this runs only once. If either is still
     * empty, id stays 1 and the check repeats on the next resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (id == 1) {
            if (!StringUtils.isEmpty(SharePreferenceHelper.getString("USERINFO_Id")) && !StringUtils.isEmpty(SharePreferenceHelper.getString("WECHAT_CODE"))) {
                id = 0;
                SharePubUtil.weChatInformation(this, SharePreferenceHelper.getString("WECHAT_CODE"));
            }
        }
    }
}
