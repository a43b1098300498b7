/*
 * Shows the agent's account balance and commission totals, and opens web pages for commission
 * details, withdrawal and bank-card binding, plus a WeChat login path into a mini-program store.
 * Each onResume starts the balance, profile and commission requests through presenters attached in
 * initView, and their callbacks fill the text views and cache the returned beans. The profile
 * callback chains a card-reminder request, whose result may show a popup and is kept for later
 * bank-card navigation. Click handlers and the withdraw dialog read the cached profile, so they
 * behave differently until it has loaded. Bus events start the WeChat binding request or the
 * bank-card navigation, and getRequest3 saves the login result and opens the mini program.
 */
package com.aldemex.fxj.app.ui.module.main;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.aldemex.fxj.R;
import com.aldemex.fxj.app.helper.CustomToast;
import com.aldemex.fxj.app.helper.ZhuGeEventHelper;
import com.aldemex.fxj.app.utils.PreventShakeUtil;
import com.aldemex.fxj.app.utils.TintStateBarUtil;
import com.aldemex.fxj.base.BaseFrg;
import com.aldemex.fxj.bean.AccountBalanceBean;
import com.aldemex.fxj.bean.CommissionTotalBean;
import com.aldemex.fxj.bean.LoginBean;
import com.aldemex.fxj.bean.MyInfoResultBean;
import com.aldemex.fxj.bean.PublicBean;
import com.aldemex.fxj.constant.EventBusCode;
import com.aldemex.fxj.constant.HttpStatusURl;
import com.aldemex.fxj.fxjlibrary.http.GsonUtil;
import com.aldemex.fxj.fxjlibrary.util.SharePreferenceHelper;
import com.aldemex.fxj.fxjlibrary.util.eventBus.Event;
import com.aldemex.fxj.my.wechat.WechatLoginHelper;
import com.aldemex.fxj.presenter.AccountBalancePresenter;
import com.aldemex.fxj.presenter.BindWechPreseter;
import com.aldemex.fxj.presenter.CardReminderPresenter;
import com.aldemex.fxj.presenter.CommissionTotalPresenter;
import com.aldemex.fxj.presenter.MyInfoPresenter;
import com.aldemex.fxj.util.PopUtils;
import com.aldemex.fxj.util.SharePubUtil;
import com.aldemex.fxj.util.UserInfoUtil;
import com.aldemex.fxj.util.WBWeChatUtil;
import com.aldemex.fxj.view.AccountBalanceView;
import com.aldemex.fxj.view.CommissionTotalView;
import com.aldemex.fxj.view.IMyInfoView;
import com.aldemex.fxj.view.PublicPreenterView;
import com.aldemex.fxj.view.PublicPreenterView3;
import com.aldemex.fxj.webview.WebViewActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Implements five view callback interfaces so that one fragment receives the results of every
 * presenter it creates.
 */
public class InterestFragment extends BaseFrg implements AccountBalanceView, IMyInfoView, CommissionTotalView, PublicPreenterView, PublicPreenterView3 {
    RelativeLayout mVBaseTitleStateBar;
    TextView mAwaitIssueCommissionNumberTextView;
    TextView mAlreadyIssueCommissionNumberTextView;
    TextView mAccountBalanceTextView;
    TextView mSetBalanceVisableTextView;
    private AccountBalancePresenter mAccountBalancePresenter;
    private MyInfoPresenter mMyInfoPresenter;
    private CommissionTotalPresenter mCommissionTotalPresenter;
    private CardReminderPresenter mCardReminderPresenter;
    /**
     * Set to true only after a WeChat auth request has been sent, and consumed by
     * skipIntegralStore on the next onResume.
     */
    private boolean isSkipIntegralStore = false;
    private IWXAPI mIWXAPI;
    private MyInfoResultBean mMyInfoResultBean;
    /**
     * Mirrors the "balance_visable" preference: it is reloaded on every onResume and written back
     * whenever the user toggles it.
     */
    private boolean isBalanceVisable = false;
    /**
     * True between onResume and onPause; wechatBindRequest sends nothing while it is false.
     */
    private boolean isActivity = false;
    /**
     * Cached so that the visibility toggle can reveal the balance without another request.
     */
    private AccountBalanceBean mAccountBalanceBean;
    /**
     * Written by getRequest and read by bindBankCard when a TIE_ON_CARD event arrives.
     */
    private PublicBean mPublicBean;
    /**
     * Non-null while the withdraw dialog exists, which stops withdrawDialog from building a second
     * one.
     */
    private Dialog updateDialog = null;
    private BindWechPreseter mBindWechPreseter;

    @Override
    protected boolean titleBarVisible() {
        return false;
    }

    @Override
    protected int contentView() {
        return R.layout.fragment_interest;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setStatusBar(mVBaseTitleStateBar);
        // Each presenter is attached to this fragment so its results come back through the
        // interface methods below, and each is detached again in onDestroy.
        mAccountBalancePresenter = new AccountBalancePresenter();
        mAccountBalancePresenter.attachView(this);
        mMyInfoPresenter = new MyInfoPresenter();
        mMyInfoPresenter.attachView(this);
        mCommissionTotalPresenter = new CommissionTotalPresenter();
        mCommissionTotalPresenter.attachView(this);
        mCardReminderPresenter = new CardReminderPresenter();
        mCardReminderPresenter.attachView(this);
        mBindWechPreseter = new BindWechPreseter();
        mBindWechPreseter.attachView(this);
    }


    @Override
    public void onResume() {
        super.onResume();
        // The visibility flag is read before the balance request starts, so
        // onSuccessAccountBalance masks or shows the value according to the stored choice.
        isActivity = true;
        isBalanceVisable = SharePreferenceHelper.getBoolean(mContext, "balance_visable");
        // Runs before the requests so that a return from the WeChat auth flow is handled on the
        // first resume after it.
        skipIntegralStore();
        //显示余额
        mAccountBalancePresenter.execute(null);
        //我的相关信息
        mineInfoRequest();
        //佣金
        CommissionTotalRequest();
        // A no-argument Handler binds to the current thread's looper, which is the main thread
        // here; after 200 ms the status bar tint is set only if the stored "current_fragment" is
        // 1.
        new Handler().postDelayed(() -> {
            if (SharePreferenceHelper.getInt(getActivity(), "current_fragment") == 1) {
                TintStateBarUtil.setStatusBarTintCompat(getActivity(), false);
            }
        }, 200);
    }

    @Override
    public void onPause() {
        super.onPause();
        isActivity = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null checks skip any presenter that was never created, for example when initView did
        // not run.
        if (null != mAccountBalancePresenter) {
            mAccountBalancePresenter.detachView();
        }
        if (null != mMyInfoPresenter) {
            mMyInfoPresenter.detachView();
        }
        if (null != mCommissionTotalPresenter) {
            mCommissionTotalPresenter.detachView();
        }
        if (null != mCardReminderPresenter) {
            mCardReminderPresenter.detachView();
        }
        if (null != mBindWechPreseter) {
            mBindWechPreseter.detachView();
        }
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public void onClick(View view) {
        // Repeated taps are filtered here, before any payload or analytics map is built.
        if (PreventShakeUtil.isInvalidClick(view)) {
            return;
        }
        // hashMap becomes the JSON payload handed to the web page, and attrs carries the analytics
        // attributes sent with event "02002" in most branches.
        HashMap<String, Object> hashMap = new HashMap<>();
        Map<String, String> attrs = new HashMap<>();
        switch (view.getId()) {
            case R.id.await_issue_commission_linearLayout:
                //待发放佣金
                hashMap.put("AgentId", UserInfoUtil.getUserInfoByKey("USERINFO_Id"));
                hashMap.put("CityId", SharePreferenceHelper.getString("SELECT_CITYID"));
                hashMap.put("phone", UserInfoUtil.getUserInfoByKey("USERINFO_Phone"));
                // The page URL is the host plus a path, and the payload is serialized with Gson;
                // here the map is sent flat, without the data/origin wrapper that the detail
                // branch uses.
                WebViewActivity.LauchActivity(getActivity(), HttpStatusURl.getHost() + "pendingCommission", GsonUtil.buildGson().toJson(hashMap), "待发放佣金");
                attrs.put("权益页面按钮点击", "待发放");
                ZhuGeEventHelper.getInstance().sendEvent("02002", attrs);
                break;
            case R.id.already_issue_commission_linearLayout:
                //已发放佣金
                hashMap.put("AgentId", UserInfoUtil.getUserInfoByKey("USERINFO_Id"));
                hashMap.put("CityId", SharePreferenceHelper.getString("SELECT_CITYID"));
                hashMap.put("phone", UserInfoUtil.getUserInfoByKey("USERINFO_Phone"));
                WebViewActivity.LauchActivity(getActivity(), HttpStatusURl.getHost() + "paidCommission", GsonUtil.buildGson().toJson(hashMap), "已发放佣金");
                attrs.put("权益页面按钮点击", "已发放");
                ZhuGeEventHelper.getInstance().sendEvent("02002", attrs);
                break;
            case R.id.commission_detailed__textView:
                //佣金明细
                hashMap.put("AgentId", UserInfoUtil.getUserInfoByKey("USERINFO_Id"));
                hashMap.put("CityId", SharePreferenceHelper.getString("SELECT_CITYID"));
                // Unlike the flat payloads above, this one nests the map under "data" and adds
                // "origin" = "index".
                Map<String, Object> param = new HashMap<>();
                param.put("data", hashMap);
                param.put("origin", "index");
                WebViewActivity.LauchActivity(getActivity(), HttpStatusURl.getHost() + "balanceDetail", GsonUtil.buildGson().toJson(param), getResources().getString(R.string.text_mine_commission));
                attrs.put("权益页面按钮点击", "明细");
                ZhuGeEventHelper.getInstance().sendEvent("02002", attrs);
                break;
            case R.id.set_balance_visable_textView:
                //设置余额显示隐藏
                isBalanceVisable = !isBalanceVisable;
                if (mAccountBalanceBean != null && isBalanceVisable) {
                    mAccountBalanceTextView.setText(mAccountBalanceBean.getBalance());
                } else {
                    mAccountBalanceTextView.setText("* * * * * *");
                }
                SharePreferenceHelper.putBoolean("balance_visable", isBalanceVisable);
                attrs.put("权益页面按钮点击", "点击账户余额按钮");
                ZhuGeEventHelper.getInstance().sendEvent("02002", attrs);
                break;
            case R.id.withdraw_textView:
                //提现
                if (mMyInfoResultBean != null) {
                    // Nothing happens if the profile has not loaded or its bank-card field is
                    // empty; "1" opens the bind-card dialog, and any other non-empty value opens
                    // the withdraw page.
                    if (!TextUtils.isEmpty(mMyInfoResultBean.getIsBankCardCertification())) {
                        if ("1".equals(mMyInfoResultBean.getIsBankCardCertification())) {
                            withdrawDialog();
                        } else {
                            //银行卡存在
                            hashMap.put("AgentId", UserInfoUtil.getUserInfoByKey("USERINFO_Id"));
                            // When no city has been selected, the fallback string "440300" is sent
                            // as the city id.
                            hashMap.put("CityId", SharePreferenceHelper.getString("SELECT_CITYID", "440300"));
                            if (null != mMyInfoResultBean) {
                                hashMap.put("isBankCardCertification", mMyInfoResultBean.getIsBankCardCertification());
                                hashMap.put("isIdcardCertification", mMyInfoResultBean.getIsIdcardCertification());
                            }
                            hashMap.put("mobile", UserInfoUtil.getUserInfoByKey("USERINFO_Phone"));
                            WebViewActivity.LauchActivity(getActivity(), HttpStatusURl.getHost() + "withdraw", GsonUtil.buildGson().toJson(hashMap), getResources().getString(R.string.text_account_balance));
                            attrs.put("权益页面按钮点击", "提现");
                            ZhuGeEventHelper.getInstance().sendEvent("02002", attrs);
                        }
                    }
                }
                break;
            case R.id.check_commission_rule_textView:
                //查看佣金规则
                hashMap.put("AgentId", UserInfoUtil.getUserInfoByKey("USERINFO_Id"));
                hashMap.put("CityId", SharePreferenceHelper.getString("SELECT_CITYID"));
                hashMap.put("phone", UserInfoUtil.getUserInfoByKey("USERINFO_Phone"));
                WebViewActivity.LauchActivity(getActivity(), HttpStatusURl.getHost() + "tax", GsonUtil.buildGson().toJson(hashMap), "查看佣金規則");
                attrs.put("权益页面按钮点击", "查看佣金规则");
                ZhuGeEventHelper.getInstance().sendEvent("02002", attrs);
                break;
            case R.id.integral_store_linearLayout:
                //积分商城
                mIWXAPI = WechatLoginHelper.initWechatLogin();
                if (mIWXAPI == null) {
                    return;
                }
                // The flag is set after the install check, so it is not set when WeChat is
                // missing. It is not set if the API could not be created.
                if (!mIWXAPI.isWXAppInstalled()) {
                    CustomToast.makeText(mContext, getResources().getString(R.string.not_installed_weChat), 1500).show();
                    return;
                }
                isSkipIntegralStore = true;
                SendAuth.Req req = new SendAuth.Req();
                // The auth request asks for the "snsapi_userinfo" scope and tags the request with
                // the state "app_wechat".
                req.scope = "snsapi_userinfo";
                req.state = "app_wechat";
                mIWXAPI.sendReq(req);
                attrs.put("权益页面按钮点击", "点击积分商城");
                ZhuGeEventHelper.getInstance().sendEvent("02002", attrs);
                //用户点击积分商城
                ZhuGeEventHelper.getInstance().sendEvent("02004");
                break;
            default:
                break;
        }
    }

    /**
     * 绑定银行卡
     */
    private void bindBankCard() {
        // Maps the cached reminder code to a page: 1 and 2 open "bankCard", 3, 4 and 6 open
        // "identityConform", 5 opens "bindingBankCard", and 7 opens "bankCardInfo"; a null bean or
        // any other code does nothing.
        if (null != mPublicBean) {
            if (1 == mPublicBean.getCode()) {
                skipDestination("bankCard");
            } else if (2 == mPublicBean.getCode()) {
                skipDestination("bankCard");
            } else if (3 == mPublicBean.getCode()) {
                skipDestination("identityConform");
            } else if (4 == mPublicBean.getCode()) {
                skipDestination("identityConform");
            } else if (5 == mPublicBean.getCode()) {
                skipDestination("bindingBankCard");
            } else if (6 == mPublicBean.getCode()) {
                skipDestination("identityConform");
            } else if (7 == mPublicBean.getCode()) {
                skipDestination("bankCardInfo");
            }
        }
    }

    /**
     * The payload nests the agent fields under "data" with "origin" = "Personal"; the
     * certification flags and traceId are added only once the profile has loaded, and the page
     * title is always the bank-card string.
     */
    private void skipDestination(String destination) {
        Map<String, Object> stringObjectHashMap = new HashMap<>();
        stringObjectHashMap.put("AgentType", UserInfoUtil.getUserInfoByKey("USERINFO_AgentType"));
        stringObjectHashMap.put("AgentId", UserInfoUtil.getUserInfoByKey("USERINFO_Id"));
        stringObjectHashMap.put("CityId", SharePreferenceHelper.getString("SELECT_CITYID", "440300"));
        stringObjectHashMap.put("mobile", UserInfoUtil.getUserInfoByKey("USERINFO_Phone"));
        if (null != mMyInfoResultBean) {
            stringObjectHashMap.put("isBankCardCertification", mMyInfoResultBean.getIsBankCardCertification());
            stringObjectHashMap.put("isIdcardCertification", mMyInfoResultBean.getIsIdcardCertification());
            stringObjectHashMap.put("traceId", mMyInfoResultBean.getTraceId());
        }
        Map<String, Object> param = new HashMap<>();
        param.put("data", stringObjectHashMap);
        param.put("origin", "Personal");
        WebViewActivity.LauchActivity(getActivity(), HttpStatusURl.getHost() + destination, GsonUtil.buildGson().toJson(param), getResources().getString(R.string.text_bank_card));
    }

    /**
     * 用户点击直接跳回小程序（没有经过登录界面）
     */
    private void skipIntegralStore() {
        // The delayed task reads the stored "WECHAT_CODE" when it runs, 200 ms after the resume
        // that consumed the flag.
        if (isSkipIntegralStore) {
            // 只在点积分商城后的第一次返回时执行一次
            isSkipIntegralStore = false;
            new Handler().postDelayed(() -> {
                // loginEventCode is reset to 0 before every call, and the code is read when the task
                // runs, not when it is posted.
                SharePubUtil.loginEventCode = 0;
                SharePubUtil.weChatInformation(getActivity(), SharePreferenceHelper.getString("WECHAT_CODE"));
            }, 200);
        }
    }

    /**
     * 我的信息
     */
    private void mineInfoRequest() {
        // Only this request shows the loading indicator, but each of the three resume callbacks
        // and onFaile hides it, so the first result to arrive clears it.
        showLoading();
        HashMap<Object, Object> objectHashMap = new HashMap<>();
        objectHashMap.put("cityCode", UserInfoUtil.getUserInfoByKey("USERINFO_City"));
        objectHashMap.put("agentType", UserInfoUtil.getUserInfoByKey("USERINFO_AgentType"));
        objectHashMap.put("mobile", UserInfoUtil.getUserInfoByKey("USERINFO_Phone"));
        objectHashMap.put("agentId", UserInfoUtil.getUserInfoByKey("USERINFO_Id"));
        mMyInfoPresenter.execute(objectHashMap);
    }

    private void CommissionTotalRequest() {
        // The agent id is passed only when it is non-empty; otherwise the presenter's id is left
        // unchanged before the request runs.
        if (!TextUtils.isEmpty(UserInfoUtil.getUserInfoByKey("USERINFO_Id"))) {
            mCommissionTotalPresenter.setmAgentId(UserInfoUtil.getUserInfoByKey("USERINFO_Id"));
        }
        mCommissionTotalPresenter.execute(null);
    }

    /**
     * Called only from getMyAboutInfo, so the reminder request always follows a successful profile
     * load.
     */
    private void cardReminderRequest() {
        HashMap<Object, Object> objectHashMap = new HashMap<>();
        objectHashMap.put("agentId", UserInfoUtil.getUserInfoByKey("USERINFO_Id"));
        mCardReminderPresenter.execute(objectHashMap);
    }

    /**
     * 微信账号绑定
     */
    private void wechatBindRequest() {
        // The binding payload comes entirely from WeChat fields stored in preferences by the login
        // flow.
        Map<Object, Object> stringObjectHashMap = new HashMap<>();
        stringObjectHashMap.put("avatar", SharePreferenceHelper.getString("WECHAT_HEADIMGURL"));
        stringObjectHashMap.put("nickName", SharePreferenceHelper.getString("WECHAT_NICKNAME"));
        stringObjectHashMap.put("openId", SharePreferenceHelper.getString("WECHAT_OPENID"));
        stringObjectHashMap.put("unionId", SharePreferenceHelper.getString("WECHAT_UNIONID"));
        if (null != mBindWechPreseter) {
            // An event that arrives while the fragment is paused is dropped here rather than
            // queued for the next resume.
            if (isActivity) {
                mBindWechPreseter.execute(stringObjectHashMap);
            }
        }
    }

    @Override
    public void onSuccessAccountBalance(AccountBalanceBean bean) {
        hiddenLoading();
        // A null result leaves the previously displayed balance in place.
        if (null == bean) {
            return;
        }
        mAccountBalanceBean = bean;
        // Example: with the balance set to "12.50" and visibility false, the view shows the six
        // masked stars.
        mAccountBalanceTextView.setText(isBalanceVisable ? mAccountBalanceBean.getBalance() : "* * * * * *");
    }


    @Override
    public void getMyAboutInfo(MyInfoResultBean result) {
        hiddenLoading();
        if (null == result) {
            return;
        }
        // The profile is cached before the reminder request is sent, so the later getRequest
        // callback can read its certification flags.
        mMyInfoResultBean = result;
        cardReminderRequest();
    }

    @Override
    public void onSuccess(CommissionTotalBean result) {
        hiddenLoading();
        if (null == result) {
            return;
        }
        //待发放佣金金额
        if (!TextUtils.isEmpty(result.getReadyNum())) {
            mAwaitIssueCommissionNumberTextView.setText(result.getReadyNum());
        } else {
            mAwaitIssueCommissionNumberTextView.setText("0");
        }
        //已发放佣金金额
        if (!TextUtils.isEmpty(result.getGrantNum())) {
            mAlreadyIssueCommissionNumberTextView.setText(result.getGrantNum());
        } else {
            mAlreadyIssueCommissionNumberTextView.setText("0");
        }
    }

    @Override
    public void onFaile(long code, String msg) {
        hiddenLoading();
    }

    @Override
    public void getRequest(Object result) {
        if (null != result) {
            // The result is cast without a type check, and it is stored even when its message is
            // empty, so bindBankCard can still use its code later.
            mPublicBean = (PublicBean) result;
            if (null == mPublicBean) {
                return;
            }
            if (TextUtils.isEmpty(mPublicBean.getMessage())) {
                return;
            }
            // The popup needs both a non-empty message and a loaded profile; otherwise nothing is
            // shown.
            if (null != mMyInfoResultBean) {
                PopUtils.setPop(getActivity(), 1, mPublicBean.getMessage(), mMyInfoResultBean.getIsBankCardCertification(), mMyInfoResultBean.getIsIdcardCertification());
            }
        }
    }

    @Override
    protected void receiveEvent(Event event) {
        // WECHAT_INFORMATION starts the binding request and TIE_ON_CARD routes by the cached
        // reminder code; any other event is ignored.
        switch (event.getCode()) {
            case EventBusCode.WECHAT_INFORMATION:
                //微信登录成功后
                wechatBindRequest();
                break;
            case EventBusCode.TIE_ON_CARD:
                bindBankCard();
                break;
            default:
                break;
        }
    }

    public void withdrawDialog() {
        // While a dialog exists, further calls do nothing, so repeated withdraw taps do not stack
        // dialogs.
        if (null == updateDialog) {
            updateDialog = new Dialog(getActivity(), R.style.dialog_agreement_style);
            updateDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
            // The dialog is shown before its size and content are set, and the later changes to
            // the window attributes and the content view still apply to the visible dialog.
            updateDialog.show();
            Window win = updateDialog.getWindow();
            WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            Display defaultDisplay = windowManager.getDefaultDisplay();
            WindowManager.LayoutParams lp = win.getAttributes();
            lp.gravity = Gravity.CENTER;
            // Example: on a display 1080 pixels wide, the dialog becomes 918 pixels wide, since
            // 1080 × 0.85 = 918.
            lp.width = (int) (defaultDisplay.getWidth() * 0.85); // 宽度
            lp.alpha = 0.85f;
            win.setAttributes(lp);
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_withdraw, null);
            TextView cancelTextView = view.findViewById(R.id.version_update_cancel_textView);
            TextView surekTextView = view.findViewById(R.id.version_update_textView);
            // One attributes map is shared by both buttons; only one of them can fire, because
            // each one dismisses the dialog.
            Map<String, String> attrs = new HashMap<>();
            cancelTextView.setOnClickListener(v -> {
                // Clearing the field after dismissing lets the next withdraw tap build a fresh
                // dialog.
                updateDialog.dismiss();
                updateDialog = null;
                attrs.put("点击绑定银行卡按钮点击", "取消");
                ZhuGeEventHelper.getInstance().sendEvent("02003", attrs);
            });
            surekTextView.setOnClickListener(v -> {
                updateDialog.dismiss();
                updateDialog = null;
                // Builds the same payload, origin, path and title as skipDestination("bankCard").
                HashMap<String, Object> stringObjectHashMap = new HashMap<>();
                stringObjectHashMap.put("AgentType", UserInfoUtil.getUserInfoByKey("USERINFO_AgentType"));
                stringObjectHashMap.put("AgentId", UserInfoUtil.getUserInfoByKey("USERINFO_Id"));
                stringObjectHashMap.put("CityId", SharePreferenceHelper.getString("SELECT_CITYID", "440300"));
                stringObjectHashMap.put("mobile", UserInfoUtil.getUserInfoByKey("USERINFO_Phone"));
                if (null != mMyInfoResultBean) {
                    stringObjectHashMap.put("isBankCardCertification", mMyInfoResultBean.getIsBankCardCertification());
                    stringObjectHashMap.put("isIdcardCertification", mMyInfoResultBean.getIsIdcardCertification());
                    stringObjectHashMap.put("traceId", mMyInfoResultBean.getTraceId());
                }
                Map<String, Object> param = new HashMap<>();
                param.put("data", stringObjectHashMap);
                param.put("origin", "Personal");
                WebViewActivity.LauchActivity(getActivity(), HttpStatusURl.getHost() + "bankCard", GsonUtil.buildGson().toJson(param), getResources().getString(R.string.text_bank_card));
                attrs.put("点击绑定银行卡按钮点击", "去绑卡");
                ZhuGeEventHelper.getInstance().sendEvent("02003", attrs);
            });
            updateDialog.setContentView(view);
            // Only a touch outside is blocked; the back key cancels the dialog and clears the field.
            updateDialog.setCanceledOnTouchOutside(false);
            updateDialog.setOnCancelListener(d -> updateDialog = null);
        }
    }

    @Override
    public void getRequest2(Object result) {
    }

    @Override
    public void getRequest3(Object result) {
        hiddenLoading();
        // The result is cast to LoginBean and saved before the path is built, so the phone and
        // agent type in the query come from the newly saved user info.
        if (null != result) {
            LoginBean loginBean = (LoginBean) result;
            if (loginBean != null) {
                UserInfoUtil.saveUserInfo(loginBean);
                // The mini-program path is joined by plain string concatenation from the phone,
                // the selected city id, the stored login id and the agent type.
                WBWeChatUtil.pullApplet("MINI_PROGRAM_ORIGINAL_ID", "packageMall/pages/fs/mallHome/index?mobile=" + UserInfoUtil.getUserInfoByKey("USERINFO_Phone") +
                        "&cityId=" + SharePreferenceHelper.getString("SELECT_CITYID") + "&accountId=" + SharePreferenceHelper.getString("LOGIN_ID")
                        + "&accountType=" + UserInfoUtil.getUserInfoByKey("USERINFO_AgentType"));
            }
        }
    }
}
