/*
 * Shows the signed-in agent's personal screen and turns its entries into web pages, a QR scanner,
 * settings and a feedback form. Each resume starts a profile request through the info presenter,
 * and `getMyAboutInfo` receives the answer. That callback stores the result, writes it back to the
 * saved user info and the saved login JSON, and redraws the screen. It then starts the year-review
 * switch and version-check requests, whose callbacks show or hide a review image and a new-version
 * badge. The last profile result and the version flag are kept in fields, and the click handler
 * reads them later.
 */
package com.aldemex.fxj.app.ui.module.main;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldemex.fxj.R;
import com.aldemex.fxj.app.helper.CustomToast;
import com.aldemex.fxj.app.helper.ShareHelper;
import com.aldemex.fxj.app.helper.UpdateVersionHelper;
import com.aldemex.fxj.app.helper.ZhuGeEventHelper;
import com.aldemex.fxj.app.jpush.JPushAgent;
import com.aldemex.fxj.app.jpush.VKPushAgent;
import com.aldemex.fxj.app.ui.module.mine.QrCodeScanActivity;
import com.aldemex.fxj.app.ui.module.mine.SettingActivity;
import com.aldemex.fxj.app.utils.PreventShakeUtil;
import com.aldemex.fxj.app.utils.TintStateBarUtil;
import com.aldemex.fxj.base.BaseFrg;
import com.aldemex.fxj.bean.FeedbackBean;
import com.aldemex.fxj.bean.LoginBean;
import com.aldemex.fxj.bean.MyInfoResultBean;
import com.aldemex.fxj.bean.UpdateBean;
import com.aldemex.fxj.constant.EventBusCode;
import com.aldemex.fxj.constant.HttpStatusURl;
import com.aldemex.fxj.fxjlibrary.http.GsonUtil;
import com.aldemex.fxj.fxjlibrary.util.AppUtils;
import com.aldemex.fxj.fxjlibrary.util.SharePreferenceHelper;
import com.aldemex.fxj.fxjlibrary.util.Utils;
import com.aldemex.fxj.fxjlibrary.util.eventBus.Event;
import com.aldemex.fxj.fxjlibrary.util.eventBus.EventBusUtil;
import com.aldemex.fxj.fxjlibrary.util.glide.GlideUtils;
import com.aldemex.fxj.presenter.FeedbackPresenter;
import com.aldemex.fxj.presenter.MyInfoPresenter;
import com.aldemex.fxj.presenter.UpdatePresenter;
import com.aldemex.fxj.presenter.YearReviewSwitchPresenter;
import com.aldemex.fxj.util.UserInfoUtil;
import com.aldemex.fxj.view.FeedbackPresenterView;
import com.aldemex.fxj.view.IMyInfoView;
import com.aldemex.fxj.view.IUpdateView;
import com.aldemex.fxj.view.IYearReviewSwitchView;
import com.aldemex.fxj.webview.H5WebViewActivity;
import com.aldemex.fxj.webview.WebViewActivity;

import java.util.HashMap;
import java.util.Map;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * 我的界面
 */
public class MineFragment extends BaseFrg implements IMyInfoView
        , FeedbackPresenterView, IUpdateView,IYearReviewSwitchView {
    private static final String TAG = MineFragment.class.getSimpleName();
    @BindView(R.id.message_imageView)
    ImageView messageImageView;
    @BindView(R.id.user_portrait_imageView)
    ImageView mUserPortraitImageView;
    @BindView(R.id.user_name_textView)
    TextView mUserNameTextView;
    @BindView(R.id.agent_type_textView)
    TextView mAgentTypeTextView;
    @BindView(R.id.bank_card_status_textView)
    TextView mBankCardStatusTextView;
    @BindView(R.id.develop_agent_textView)
    TextView mDevelopAgentTextView;
    @BindView(R.id.call_client_relativeLayout)
    RelativeLayout mCallClientRelativeLayout;
    @BindView(R.id.channel_arrive_relativeLayout)
    RelativeLayout mChannelArriveRelativeLayout;
    @BindView(R.id.new_version_textView)
    TextView mNewVersionTextView;
    @BindView(R.id.v_base_title_state_bar)
    RelativeLayout mVBaseTitleStateBar;
    @BindView(R.id.box_wanshi_review)
    ImageView mBoxWanShiReview;

    /**
     * Created and attached in initView before onResume can call mineInfoRequest, which depends on
     * it already existing; detached in onDestroy.
     */
    private MyInfoPresenter mMyInfoPresenter;
    /**
     * Last non-null profile result, null until the first successful request; onClick reads it for
     * the certification fields and uses it to gate feedback.
     */
    private MyInfoResultBean mMyInfoResultBean;
    private FeedbackPresenter mFeedbackPresenter;
    private UpdatePresenter mUpdatePresenter;
    /**
     * Empty until the first version check sets it to "1" (a newer version exists) or "0"; the
     * settings entry forwards it to SettingActivity as it stands.
     */
    private String mUpdateVersionType = "";
    private YearReviewSwitchPresenter mYearReviewSwitchPresenter;

    @Override
    protected int contentView() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // All four presenters are attached to this fragment here so their callbacks land in the
        // view methods below; onDestroy detaches each one that is non-null.
        mMyInfoPresenter = new MyInfoPresenter();
        mMyInfoPresenter.attachView(this);
        mFeedbackPresenter = new FeedbackPresenter();
        mFeedbackPresenter.attachView(this);
        mUpdatePresenter = new UpdatePresenter();
        mUpdatePresenter.attachView(MineFragment.this);
        mYearReviewSwitchPresenter = new YearReviewSwitchPresenter();
        mYearReviewSwitchPresenter.attachView(this);
        // Sizes the custom state bar view; the base title bar is turned off by titleBarVisible.
        setStatusBar(mVBaseTitleStateBar);
    }

    @Override
    protected boolean titleBarVisible() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-requests profile data on every resume, so edits made on the pages opened from this
        // screen show up when the user returns.
        mineInfoRequest();
        // After 200 ms the status bar is tinted, but only when the stored "current_fragment" value
        // equals 3; otherwise nothing changes.
        new Handler().postDelayed(() -> {
            int app = SharePreferenceHelper.getInt(getActivity(), "current_fragment");
            if (3 == app)
                TintStateBarUtil.setStatusBarTintCompat(getActivity(), true);
        }, 200);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mMyInfoPresenter != null) {
            mMyInfoPresenter.detachView();
        }
        if (mFeedbackPresenter != null) {
            mFeedbackPresenter.detachView();
        }
        if (mUpdatePresenter != null) {
            mUpdatePresenter.detachView();
        }
        if (mYearReviewSwitchPresenter != null) {
            mYearReviewSwitchPresenter.detachView();
        }
    }

    @Override
    @OnClick({R.id.iv_scan_qrcode, R.id.message_imageView, R.id.user_info_relativeLayout, R.id.related_agreement_relativeLayout,
            R.id.bank_card_relativeLayout, R.id.develop_agent_relativeLayout, R.id.call_client_relativeLayout,
            R.id.feedback_relativeLayout, R.id.setting_relativeLayout, R.id.channel_arrive_relativeLayout,R.id.box_wanshi_review})
    public void onClick(View v) {

        // Returns early when PreventShakeUtil reports the click as invalid, so a repeated tap does
        // not open the same page twice.
        if (PreventShakeUtil.isInvalidClick(v)) return;

        // Some entries send their fields flat, while others wrap them as {"data": fields,
        // "origin": ...}. For example, the personal entry sends
        // {"data":{"AgentType":..,"AgentId":..,"CityId":..},"origin":"Personal"} as JSON.
        HashMap<String, Object> params = new HashMap<>();
        HashMap<String, Object> request = new HashMap<>();
        Map<String, String> map;
        map = new HashMap<>();
        switch (v.getId()) {
            case R.id.message_imageView:
                params.put("agentType", UserInfoUtil.getUserInfoByKey("USERINFO_AgentType"));
                // The city falls back to the literal default when no SELECT_CITYID is saved; the
                // agreements entry reads the same key with no default.
                params.put("cityCode", SharePreferenceHelper.getString("SELECT_CITYID", "440300"));
                params.put("mobile", UserInfoUtil.getUserInfoByKey("USERINFO_Phone"));
                WebViewActivity.LauchActivity(getActivity(), HttpStatusURl.getHost() + "msg/list",
                        GsonUtil.buildGson().toJson(params), "消息");
                map.put("我的界面点击", "消息管理");
                ZhuGeEventHelper.getInstance().sendEvent("04002", map);
                break;
            case R.id.user_info_relativeLayout:
                // AgentType and CityId have "" appended, so a null lookup reaches the page as the
                // text "null" and not as a JSON null.
                params.put("AgentType", UserInfoUtil.getUserInfoByKey("USERINFO_AgentType") + "");
                params.put("AgentId", UserInfoUtil.getUserInfoByKey("USERINFO_Id"));
                params.put("CityId", SharePreferenceHelper.getString("SELECT_CITYID", "440300")+"");
                request.put("data", params);
                request.put("origin", "Personal");
                WebViewActivity.LauchActivity(getActivity(), HttpStatusURl.getHost() + "personal",
                        GsonUtil.buildGson().toJson(request), getResources().getString(R.string.text_personal_centre));
                map.put("我的界面点击", "查看详情");
                ZhuGeEventHelper.getInstance().sendEvent("04002", map);
                break;
            case R.id.related_agreement_relativeLayout:
                params.put("cityCode", SharePreferenceHelper.getString("SELECT_CITYID"));
                WebViewActivity.LauchActivity(getActivity(), HttpStatusURl.getHost() + "agreementList",
                        GsonUtil.buildGson().toJson(params), "相关协议");
                map.put("我的界面点击", "相关协议");
                ZhuGeEventHelper.getInstance().sendEvent("04002", map);
                break;
            case R.id.bank_card_relativeLayout:
                HashMap<String, Object> results = new HashMap<>();
                results.put("AgentType", UserInfoUtil.getUserInfoByKey("USERINFO_AgentType"));
                results.put("AgentId", UserInfoUtil.getUserInfoByKey("USERINFO_Id"));
                results.put("CityId", SharePreferenceHelper.getString("SELECT_CITYID", "440300"));
                results.put("mobile", UserInfoUtil.getUserInfoByKey("USERINFO_Phone"));
                // The certification states and traceId are added only after a profile result has
                // arrived; before that the bank page gets the identity fields alone.
                if (mMyInfoResultBean != null) {
                    results.put("isBankCardCertification", mMyInfoResultBean.getIsBankCardCertification());
                    results.put("isIdcardCertification", mMyInfoResultBean.getIsIdcardCertification());
                    results.put("traceId", mMyInfoResultBean.getTraceId());
                }
                request.put("data", results);
                request.put("origin", "Personal");
                WebViewActivity.LauchActivity(getActivity(), HttpStatusURl.getHost() + "bankCard",
                        GsonUtil.buildGson().toJson(request), getResources().getString(R.string.text_bank_card));
                map.put("我的界面点击", "绑定银行卡");
                ZhuGeEventHelper.getInstance().sendEvent("04002", map);
                break;
            case R.id.develop_agent_relativeLayout:
                HashMap<String, Object> infos = new HashMap<>();
                infos.put("AgentId", UserInfoUtil.getUserInfoByKey("USERINFO_Id"));
                infos.put("UserName", UserInfoUtil.getUserInfoByKey("USERINFO_NickName"));
                infos.put("CityId", UserInfoUtil.getUserInfoByKey("USERINFO_CityId"));
                infos.put("Phone", UserInfoUtil.getUserInfoByKey("USERINFO_Phone"));
                request.put("data", infos);
                request.put("origin", "index");
                WebViewActivity.LauchActivity(getActivity(), HttpStatusURl.getHost() + "offlineBrokerList",
                        GsonUtil.buildGson().toJson(request), getResources().getString(R.string.text_develop_agent));
                map.put("我的界面点击", "发展经纪人");
                ZhuGeEventHelper.getInstance().sendEvent("04002", map);
                break;
            case R.id.call_client_relativeLayout:
                HashMap<String, Object> infoms = new HashMap<>();
                infoms.put("roleType", "2");
                infoms.put("name", UserInfoUtil.getUserInfoByKey("USERINFO_NickName"));
                infoms.put("phone", UserInfoUtil.getUserInfoByKey("USERINFO_Phone"));
                WebViewActivity.LauchActivity(getActivity(), "https://image.example/xsj/calltask2/index.html#/call_task",
                        GsonUtil.buildGson().toJson(infoms), getResources().getString(R.string.text_invite_friend));
                map.put("我的界面点击", "call客任务");
                ZhuGeEventHelper.getInstance().sendEvent("04002", map);
                break;
            case R.id.channel_arrive_relativeLayout:
                QrCodeScanActivity.start(mContext);
                map.put("我的界面点击", "渠道带访");
                ZhuGeEventHelper.getInstance().sendEvent("04002", map);
                break;
            case R.id.feedback_relativeLayout:
                // Feedback needs the phone and nickname from the loaded profile, so a click before
                // the first result does nothing; the analytics event is sent later in
                // getFeedbackInfo.
                if (mMyInfoResultBean != null) feedbackRequest(mMyInfoResultBean);
                break;
            case R.id.setting_relativeLayout:
                // Passes the current version flag, which is "" if no version check has finished
                // yet.
                SettingActivity.start(mContext, mUpdateVersionType);
                map.put("我的界面点击", "关于分享家");
                ZhuGeEventHelper.getInstance().sendEvent("04002", map);
                break;
            case R.id.iv_scan_qrcode:
                QrCodeScanActivity.start(mContext);
                break;
            case R.id.box_wanshi_review:
                // Opens an applet page through ShareHelper using the app context; no analytics
                // event is sent for this entry.
                ShareHelper.getInstance().callWechatApplets(Utils.getContext(),3,"estate/pages/webView/index?noRefresh=true&origin=xsj_center&bill=true&path=xxxxx");
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * 退出登陆
     */
    private void logout() {
        // Clears the stored user info and installs a new push agent before removing the device
        // alias. It then posts a LOGOUT event so listeners elsewhere can react.
        UserInfoUtil.removeUserInfo();
        VKPushAgent.initAgent(new JPushAgent(getActivity()));
        VKPushAgent.getInstance().deleteAlias(getActivity());
        Event event = new Event(EventBusCode.LOGOUT, "");
        EventBusUtil.sendEvent(event);
    }

    /**
     * 写入我的详情信息
     */
    private void coverMineInfo(MyInfoResultBean data) {
        // Each field is written back only when the response holds a non-empty value, so blank
        // response fields keep the values saved earlier.
        if (!TextUtils.isEmpty(data.getNickName()))
            UserInfoUtil.setUserInfoByKey("USERINFO_NickName", data.getNickName());
        if (!TextUtils.isEmpty(data.getImgUrl()))
            UserInfoUtil.setUserInfoByKey("USERINFO_ImgUrl", data.getImgUrl());
        // A missing agent id clears user info, removes the push alias and posts LOGOUT. The
        // remaining fields below are still written after that.
        if (data.getAgentId() != null && !TextUtils.isEmpty(data.getAgentId()))
            UserInfoUtil.setUserInfoByKey("USERINFO_Id", data.getAgentId() + "");
        else {
            UserInfoUtil.removeUserInfo();
            VKPushAgent.getInstance().deleteAlias(getActivity());
            Event event = new Event(EventBusCode.LOGOUT, "");
            EventBusUtil.sendEvent(event);
        }
        if (!TextUtils.isEmpty(data.getPhone()))
            UserInfoUtil.setUserInfoByKey("USERINFO_Phone", data.getPhone());
        if (!TextUtils.isEmpty(data.getCompanyId()))
            UserInfoUtil.setUserInfoByKey("USERINFO_CompanyId", data.getCompanyId());
        if (!TextUtils.isEmpty(data.getAgentId()))
            UserInfoUtil.setUserInfoByKey("USERINFO_AgentType", data.getAgentType() + "");
        if (!TextUtils.isEmpty(data.getIsSelfChannel()))
            UserInfoUtil.setUserInfoByKey("userinfo_isselfchannel", data.getIsSelfChannel());
        // Loads the saved login JSON, updates its agent info in place, and serializes it back
        // under the same key.
        LoginBean bean = GsonUtil.buildGson().fromJson(SharePreferenceHelper.getString("loginInfo"),
                LoginBean.class);
        if (null != bean && null != bean.getAgentInfo()) {
            if (!TextUtils.isEmpty(data.getIsBankCardCertification()))
                bean.getAgentInfo().setIsBankCardCertification(data.getIsBankCardCertification());
            if (!TextUtils.isEmpty(data.getIsIdcardCertification()))
                bean.getAgentInfo().setIsIdcardCertification(data.getIsIdcardCertification());
            // The type and company are copied only for a non-zero type that matches the
            // "USERINFO_AgentType" preference. For example, type 3 with a stored "3" is written,
            // while type 3 with a stored "2" is skipped.
            if (data.getAgentType() != 0 && (data.getAgentType() + "").equals(SharePreferenceHelper.getString("USERINFO_AgentType", ""))) {
                bean.getAgentInfo().setAgentType(data.getAgentType() + "");
                bean.getAgentInfo().setCompanyId(data.getCompanyId() + "");
            }
        }
        SharePreferenceHelper.putString("loginInfo", GsonUtil.buildGson().toJson(bean));
    }

    /**
     * 显示我的全部信息
     */
    private void showMineInfo(MyInfoResultBean data) {
        // Any non-zero unread count switches to the unread icon.
        if (data.getUnReadNum() == 0) {
            messageImageView.setImageResource(R.mipmap.ic_act_message);
        } else {
            messageImageView.setImageResource(R.mipmap.ic_unread_message);
        }
        if (!TextUtils.isEmpty(data.getImgUrl()))
            GlideUtils.loadImageViewcircularImg(getActivity(), data.getImgUrl(), mUserPortraitImageView, R.mipmap.default_avatar, R.mipmap.default_avatar);
        else
            mUserPortraitImageView.setImageResource(R.mipmap.default_avatar);
        mUserNameTextView.setText(data.getNickName());
        // Agents of type 3 see their company name in this slot; all other types see the type
        // description.
        if (data.getAgentType() == 3) {
            mAgentTypeTextView.setText(data.getCompanyName());
        } else {
            mAgentTypeTextView.setText(data.getAgentTypeDesc());
        }
        // The badge appears only when both certification states are present. A bank state of "1"
        // shows unbound, both at "2" show bound, and either at "3" shows pending. Another pair,
        // such as bank "2" with id-card "1", keeps the badge visible with its earlier text and
        // style.
        if (!TextUtils.isEmpty(data.getIsIdcardCertification()) && !TextUtils.isEmpty(data.getIsBankCardCertification())) {
            mBankCardStatusTextView.setVisibility(View.VISIBLE);
            if ("1".equals(data.getIsBankCardCertification())) {//未绑定
                mBankCardStatusTextView.setText(getResources().getString(R.string.text_bank_card_unbind));
                mBankCardStatusTextView.setTextColor(getResources().getColor(R.color.color_ff3938));
                mBankCardStatusTextView.setBackground(getResources().getDrawable(R.drawable.shap_bank_card_backgroup));
            } else if ("2".equals(data.getIsBankCardCertification()) && "2".equals(data.getIsIdcardCertification())) {//已绑定
                mBankCardStatusTextView.setText(getResources().getString(R.string.text_bank_card_bind));
                mBankCardStatusTextView.setTextColor(getResources().getColor(R.color.color_717171));
                mBankCardStatusTextView.setBackground(getResources().getDrawable(R.drawable.shap_bank_card_backgroup_transparent));
            } else if ("3".equals(data.getIsBankCardCertification()) || "3".equals(data.getIsIdcardCertification())) {//待完善
                mBankCardStatusTextView.setText(getResources().getString(R.string.text_bank_card_upload));
                mBankCardStatusTextView.setTextColor(getResources().getColor(R.color.color_ff3938));
                mBankCardStatusTextView.setBackground(getResources().getDrawable(R.drawable.shap_bank_card_backgroup));
            }
        } else {
            mBankCardStatusTextView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(data.getDevAgtNum())) {
            mDevelopAgentTextView.setVisibility(View.VISIBLE);
            // Shows the count with a suffix, so "5" becomes "5 人".
            mDevelopAgentTextView.setText(data.getDevAgtNum() + " 人");
        } else {
            mDevelopAgentTextView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(data.getIsSelfChannel()) && "1".equals(data.getIsSelfChannel())) {
            mCallClientRelativeLayout.setVisibility(View.VISIBLE);
        } else {
            mCallClientRelativeLayout.setVisibility(View.GONE);
        }
        // Reads the stored agent type, which coverMineInfo has just refreshed, and not the
        // response itself; only "3" shows the channel-visit entry.
        if (!TextUtils.isEmpty(UserInfoUtil.getUserInfoByKey("USERINFO_AgentType"))
                && "3".equals(UserInfoUtil.getUserInfoByKey("USERINFO_AgentType"))) {
            mChannelArriveRelativeLayout.setVisibility(View.VISIBLE);
        } else {
            mChannelArriveRelativeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 获取我的界面信息
     */
    private void mineInfoRequest() {
        // The loading indicator is hidden again in getMyAboutInfo or in onFaile.
        showLoading();
        HashMap<Object, Object> map = new HashMap<>();
        map.put("cityCode", UserInfoUtil.getUserInfoByKey("USERINFO_City"));
        map.put("agentType", UserInfoUtil.getUserInfoByKey("USERINFO_AgentType"));
        map.put("mobile", UserInfoUtil.getUserInfoByKey("USERINFO_Phone"));
        map.put("agentId", UserInfoUtil.getUserInfoByKey("USERINFO_Id"));
        // The request parameters come from the saved user info, so they reflect whatever the last
        // coverMineInfo or login stored.
        mMyInfoPresenter.execute(map);
    }

    /**
     * 意见反馈
     */
    private void feedbackRequest(MyInfoResultBean data) {
        HashMap<Object, Object> map = new HashMap<>();
        // The phone and nickname come from the profile result passed in and not from saved user
        // info.
        map.put("evaluateBy", data.getPhone());
        map.put("evaluateName", data.getNickName());
        map.put("evaluateSubject", "意见反馈");
        mFeedbackPresenter.execute(map);
    }

    /**
     * 升级版本
     */
    private void updateVersionRequest() {
        HashMap<Object, Object> map = new HashMap<>();
        // The fixed domain and product code identify this Android app to the version service; the
        // reply arrives in onGetUpdateInfoSuc.
        map.put("domain", "fxj-app-android");
        map.put("proCode", "android");
        mUpdatePresenter.execute(map);
    }

    @Override
    public void getFeedbackInfo(Object mFeedbackInfo) {
        if (mFeedbackInfo != null) {
            // The reply is cast to FeedbackBean, and its data field is the feedback page URL; an
            // empty URL opens nothing, but the event is still sent.
            String url = ((FeedbackBean) mFeedbackInfo).getData();
            if (!TextUtils.isEmpty(url))
                H5WebViewActivity.LauchActivity(getActivity(), url, "意见反馈", true);
            Map<String, String> map = new HashMap<>();
            map.put("我的界面点击", "意见反馈");
            ZhuGeEventHelper.getInstance().sendEvent("04002", map);
        }
    }

    @Override
    public void getMyAboutInfo(MyInfoResultBean mMyInfo) {
        hiddenLoading();
        // A null result leaves the previous profile and screen untouched.
        if (null == mMyInfo)
            return;
        mMyInfoResultBean = mMyInfo;
        // An enable flag of "0" logs the user out and shows a 1500 ms toast. It then returns
        // before the profile is saved, drawn, or followed by further requests.
        if (mMyInfo.getEnableFlag() != null && "0".equals(mMyInfo.getEnableFlag())) {
            logout();
            CustomToast.makeText(mContext, getResources().getString(R.string.toast_account_forbidden_please_connection_manager), 1500).show();
            return;
        }
        // Saving runs before drawing because showMineInfo reads the agent type that coverMineInfo
        // writes.
        coverMineInfo(mMyInfoResultBean);
        showMineInfo(mMyInfoResultBean);
        HashMap<Object, Object> map = new HashMap<>();
        // The switch and version requests are chained after each successful profile load, so both
        // run again on every resume.
        mYearReviewSwitchPresenter.execute(map);
        updateVersionRequest();
    }

    @Override
    public void onFaile(long code, String msg) {
        // Only clears the loading indicator; the screen keeps its last data and no error is shown.
        hiddenLoading();
    }

    @Override
    public void onGetUpdateInfoSuc(UpdateBean result) {
        if (result == null) return;
        if (result.getData() != null && !TextUtils.isEmpty(result.getData().getVersion())) {
            // A positive result from checkVersion means the server version is newer than the
            // installed one. Zero or a negative result both map to "0".
            int code = UpdateVersionHelper.getInstance().checkVersion(result.getData().getVersion(), AppUtils.getAppVersionName());
            if (code > 0) {//需要升级
                mUpdateVersionType = "1";
            } else {//不需要升级
                mUpdateVersionType = "0";
            }
        }
        // When the response has no version, the flag keeps its earlier value, so a previous "1"
        // still shows the badge.
        if (!TextUtils.isEmpty(mUpdateVersionType) && "1".equals(mUpdateVersionType)) {
            mNewVersionTextView.setVisibility(View.VISIBLE);
            mNewVersionTextView.setText(getResources().getString(R.string.text_new_version));
            mNewVersionTextView.setTextColor(getResources().getColor(R.color.color_ff3938));
            mNewVersionTextView.setBackground(getResources().getDrawable(R.drawable.shap_bank_card_backgroup));
        } else {
            mNewVersionTextView.setVisibility(View.GONE);
        }
    }

    @Override
    public void getYearReviewSwitch(boolean switchFlag) {
        // The review image is shown only when the switch request reports true.
        if (switchFlag) {
            mBoxWanShiReview.setVisibility(View.VISIBLE);
        } else {
            mBoxWanShiReview.setVisibility(View.GONE);
        }
    }
}
