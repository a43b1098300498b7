/*
 * Runs the sign-in screen: a phone field plus one shared field that holds either a password or a
 * six-digit SMS code, a switch between those two modes, and a WeChat authorisation button. Text
 * watchers and focus changes keep the delete icons, the code button and the login button in step
 * with what has been typed. onClick refuses every request until the agreement checkbox is ticked.
 * Each login path sets one of three mode flags and hands an AES-encrypted request to its
 * presenter, and onGetLoginDataSuc reads those flags to open registration, open phone binding, or
 * save the user and close. A WeChat code found under WECHAT_CODE on resume is exchanged in
 * getToken, and the static start overloads stash a destination or advert item that is posted as an
 * event after a successful login.
 */
package com.aldemex.fxj.app.ui.module.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.aldemex.fxj.R;
import com.aldemex.fxj.app.helper.AESOperator;
import com.aldemex.fxj.app.helper.CustomToast;
import com.aldemex.fxj.app.helper.IntentHelper;
import com.aldemex.fxj.app.helper.LoginAccountHelper;
import com.aldemex.fxj.app.helper.ZhuGeEventHelper;
import com.aldemex.fxj.app.jpush.VKPushAgent;
import com.aldemex.fxj.app.test.TestUtils;
import com.aldemex.fxj.app.utils.KeyboardUtils;
import com.aldemex.fxj.app.utils.ValidationUtils;
import com.aldemex.fxj.base.App;
import com.aldemex.fxj.base.BaseFragAct;
import com.aldemex.fxj.bean.HomeAdVertisingBean;
import com.aldemex.fxj.bean.LoginBean;
import com.aldemex.fxj.bean.WeChatInfoBean;
import com.aldemex.fxj.constant.EventBusCode;
import com.aldemex.fxj.constant.HttpStatusURl;
import com.aldemex.fxj.fxjlibrary.http.GsonUtil;
import com.aldemex.fxj.fxjlibrary.http.HTTPClientUtil;
import com.aldemex.fxj.fxjlibrary.util.BarUtils;
import com.aldemex.fxj.fxjlibrary.util.Base64;
import com.aldemex.fxj.fxjlibrary.util.SharePreferenceHelper;
import com.aldemex.fxj.fxjlibrary.util.StringUtils;
import com.aldemex.fxj.fxjlibrary.util.eventBus.Event;
import com.aldemex.fxj.fxjlibrary.util.eventBus.EventBusUtil;
import com.aldemex.fxj.listener.OnTimeCountFinishListener;
import com.aldemex.fxj.main.MainActivityV2;
import com.aldemex.fxj.my.ScreenAdvAct;
import com.aldemex.fxj.my.wechat.WechatLoginHelper;
import com.aldemex.fxj.presenter.CodeLoginPresenter;
import com.aldemex.fxj.presenter.LoginPresenter;
import com.aldemex.fxj.presenter.SendMsgAuthCodePresenter;
import com.aldemex.fxj.presenter.WechPresenter;
import com.aldemex.fxj.util.ScreenAdverUtil;
import com.aldemex.fxj.util.ToastUtils;
import com.aldemex.fxj.util.UserInfoUtil;
import com.aldemex.fxj.view.ILoginView;
import com.aldemex.fxj.view.ISendMsgAuthCodeView;
import com.aldemex.fxj.webview.WebViewActivity;
import com.aldemex.fxj.widget.TimeButton2;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Implements the presenters' view interfaces so their callbacks land here, the TimeButton2 finish
 * listener for the end of the code countdown, and a focus listener for the two input fields.
 */
public class LoginActivity extends BaseFragAct implements ILoginView, ISendMsgAuthCodeView, OnTimeCountFinishListener, View.OnFocusChangeListener {

    /**
     * Code request button. It is enabled only while the phone field holds exactly 11 characters,
     * disabled while a request is pending, and counts down after a successful send until
     * onTimeCountFinish re-enables it.
     */
    private TimeButton2 mAbtainVerificationCodeTimeButton;

    private ImageView mBackImageView;
    private ImageView mDeleteAccountImageView;
    private ImageView mDeletePasswordImageView;
    private ImageView mVisiblePasswordImageView;
    private EditText mAccountEditText;
    private EditText mPasswordOrVerificationCodeEditText;
    private TextView mChangeLoginWayTextView;
    private TextView mChangeHostTextView;

    private Button mLoginButton;

    /**
     * Each presenter is attached in onCreate and detached in onDestroy.
     */
    private LoginPresenter mLoginPresenter;
    private SendMsgAuthCodePresenter mSendMsgAuthCodePresenter;
    private CodeLoginPresenter mCodeLoginPresenter;
    private WechPresenter mWechPresenter;
    // true:密码登陆 false:验证码登陆
    private boolean sIsLoginPassword = false;
    /**
     * Tracks whether the password is shown in clear text; only the eye icon toggles it.
     */
    private boolean isVisablePassword = false;
    /**
     * These three flags record which path started the pending request. Each path sets exactly one
     * to true before sending, and onGetLoginDataSuc branches on them.
     */
    private boolean isPwdLogin = false;
    private boolean isCodeLogin = false;
    private boolean isWeChatLogin = false;

    private IWXAPI mIWXAPI;
    private ImageView mDeleteVerificationCodeImageView;
    private CheckBox mAgreementCheckBox;
    private LinearLayout mWeChatLoginLinearLayout;
    /**
     * Static so that start(Context, int) can set it before the activity exists; it is shared by
     * every instance. It is posted as an event code after login and then reset to 0.
     */
    private static int mDestination;
    /**
     * Set by start(Context, ItemBean). After a successful login it is posted as a
     * BANNER_SKIP_WECHAT event and then set back to null.
     */
    private static HomeAdVertisingBean.ItemBean mItemBean;
    /**
     * Holds the WeChat token chain so onDestroy can unsubscribe it.
     */
    private Subscription mTokenSubscription;
    /**
     * True from the code-button click until onSendMsgAuthCodeSuc or onFaile runs. It lets onFaile
     * tell a failed code request apart from a failed login.
     */
    private boolean mIsSendingCode = false;

    /**
     * Launches without checking login state, unlike the start overloads. FLAG_ACTIVITY_NEW_TASK
     * allows the launch from a Context that is not an Activity.
     */
    public static void LauchActivity(Context mActivity) {
        Intent intent = new Intent(mActivity, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mActivity.startActivity(intent);
    }

    /**
     * 跳到登录页面
     *
     * @param context context
     */
    public static void start(Context context) {
        // Nothing happens when an account is already signed in.
        if (!LoginAccountHelper.getInstance().hasLogin()) {
            Intent intent = new Intent(context, LoginActivity.class);
            context.startActivity(intent);
        }
    }

    /**
     * 跳转到登录后的目标页
     *
     * @param context context
     * @param destination 跳转目的地
     */
    public static void start(Context context, int destination) {
        if (!LoginAccountHelper.getInstance().hasLogin()) {
            // Stored before launch so the value is ready when the login response arrives. When
            // already signed in, nothing is stored and nothing opens.
            mDestination = destination;
            Intent intent = new Intent(context, LoginActivity.class);
            context.startActivity(intent);
        }
    }
    /**
     * 登录，登录成功后发送广告项事件
     *
     * @param context context
     */
    public static void start(Context context, HomeAdVertisingBean.ItemBean itemBean) {
        if (!LoginAccountHelper.getInstance().hasLogin()) {
            // Same pattern as the destination overload: stored only when the screen will actually
            // open.
            mItemBean = itemBean;
            Intent intent = new Intent(context, LoginActivity.class);
            context.startActivity(intent);
        }
    }

    @Override
    protected int contentView() {
        return R.layout.activity_login;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViewStyle(sIsLoginPassword);
        mLoginPresenter = new LoginPresenter();
        mSendMsgAuthCodePresenter = new SendMsgAuthCodePresenter();
        mCodeLoginPresenter = new CodeLoginPresenter();
        mWechPresenter = new WechPresenter();
        // Attaching makes this activity the receiver of each presenter's callbacks.
        mLoginPresenter.attachView(this);
        mSendMsgAuthCodePresenter.attachView(this);
        mCodeLoginPresenter.attachView(this);
        mWechPresenter.attachView(this);
        // Clears any code left from an earlier session so that onResume does not exchange a stale
        // one.
        SharePreferenceHelper.putString("WECHAT_CODE", "");

        ZhuGeEventHelper.getInstance().sendEvent("05001");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The code is cleared before the exchange so that a later resume cannot submit the same
        // code a second time.
        String wechatCode = SharePreferenceHelper.getString("WECHAT_CODE");
        if (!StringUtils.isEmpty(wechatCode)) {
            SharePreferenceHelper.putString("WECHAT_CODE", "");
            getToken(wechatCode);
        }
    }

    @Override
    protected boolean titleBarVisible() {
        return false;
    }

    @Override
    protected void onStart() {
        super.onStart();
        BarUtils.setLightMode(this);
    }

    @Override
    protected void onDestroy() {
        // Detaching keeps presenter callbacks from reaching a destroyed activity. Unsubscribing
        // the token chain keeps its main-thread subscriber from touching views after destroy.
        if (mLoginPresenter != null) {
            mLoginPresenter.detachView();
        }
        if (mSendMsgAuthCodePresenter != null) {
            mSendMsgAuthCodePresenter.detachView();
        }
        if (mCodeLoginPresenter != null) {
            mCodeLoginPresenter.detachView();
        }

        if (mWechPresenter != null) {
            mWechPresenter.detachView();
        }
        if (mTokenSubscription != null) {
            mTokenSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    /**
     * Reconfigures the shared field for the mode in flag (true means password). The password
     * branch masks input of up to 26 characters, shows the eye icon and hides the code button. The
     * code branch allows 6 characters from the R.string.digists set, unmasked, and shows the code
     * button.
     */
    private void initViewStyle(boolean flag) {
        if (flag) { // 密码登录
            mChangeLoginWayTextView.setText(getResources().getString(R.string.change_verificationCode_login));
            // setCompoundDrawables draws a drawable only within its bounds, so the bounds are set
            // to the drawable's minimum size first.
            Drawable drawable = getResources().getDrawable(R.mipmap.ic_denglu_mima);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mPasswordOrVerificationCodeEditText.setCompoundDrawables(drawable, null, null, null);
            mPasswordOrVerificationCodeEditText.setHint(R.string.iput_password);
            mPasswordOrVerificationCodeEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            mPasswordOrVerificationCodeEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(26)});
            mPasswordOrVerificationCodeEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            mVisiblePasswordImageView.setVisibility(View.VISIBLE);
            mLoginButton.setText(getResources().getString(R.string.login));
            mAbtainVerificationCodeTimeButton.setVisibility(View.GONE);
        } else {
            mChangeLoginWayTextView.setText(getResources().getString(R.string.change_password_login));
            Drawable drawable = getResources().getDrawable(R.mipmap.ic_denglu_yanzhengma);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mPasswordOrVerificationCodeEditText.setCompoundDrawables(drawable, null, null, null);
            mPasswordOrVerificationCodeEditText.setHint(R.string.input_verificationCode);
            mPasswordOrVerificationCodeEditText.setInputType(InputType.TYPE_CLASS_PHONE);
            mPasswordOrVerificationCodeEditText.setKeyListener(DigitsKeyListener.getInstance(getResources().getString(R.string.digists)));
            mPasswordOrVerificationCodeEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
            mPasswordOrVerificationCodeEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            mVisiblePasswordImageView.setVisibility(View.GONE);

            // Applies the same 11-character rule as AccountTextWatcher, so the button is correct
            // the moment code mode appears. For example, on first display the phone field is
            // empty, so the button starts disabled.
            if (mAccountEditText.getText().toString().length() == 11) {
                mAbtainVerificationCodeTimeButton.setEnabled(true);
                mAbtainVerificationCodeTimeButton.setAlpha(1F);
            } else {
                mAbtainVerificationCodeTimeButton.setEnabled(false);
                mAbtainVerificationCodeTimeButton.setAlpha(0.3F);
            }
            mLoginButton.setText(getResources().getString(R.string.verificationCode_login));
            mAbtainVerificationCodeTimeButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Binds every view used by initViewStyle and the listeners; this must happen before
        // initViewStyle touches them.
        mBackImageView = (ImageView) findViewById(R.id.back_imageView);
        mAccountEditText = (EditText) findViewById(R.id.account_editText);
        mPasswordOrVerificationCodeEditText = (EditText) findViewById(R.id.password_or_verification_code_editText);
        mDeleteAccountImageView = (ImageView) findViewById(R.id.delete_account_imageView);
        mVisiblePasswordImageView = (ImageView) findViewById(R.id.visible_password_imageView);
        mDeletePasswordImageView = (ImageView) findViewById(R.id.delete_password_imageView);
        mDeleteVerificationCodeImageView = (ImageView) findViewById(R.id.delete_verification_code_imageView);
        mAbtainVerificationCodeTimeButton = (TimeButton2) findViewById(R.id.abtain_verification_code_timeButton);
        mChangeLoginWayTextView = (TextView) findViewById(R.id.change_login_way_textView);
        mLoginButton = (Button) findViewById(R.id.login_button);

        mChangeHostTextView = (TextView) findViewById(R.id.change_host_textView);
        mAgreementCheckBox = (CheckBox) findViewById(R.id.cb_agreement);
        // The host switch is hidden, but its click case is still wired in onClick.
        mChangeHostTextView.setVisibility(View.GONE);
        mChangeHostTextView.setOnClickListener(this);
        // Login starts disabled; setLoginButtonBackgroup enables it once both fields reach valid
        // lengths.
        mLoginButton.setAlpha(0.3F);
        mLoginButton.setEnabled(false);

        mWeChatLoginLinearLayout = (LinearLayout) findViewById(R.id.weChat_login_linearLayout);
        mAbtainVerificationCodeTimeButton.onCreate(savedInstanceState);

        mBackImageView.setOnClickListener(this);
        mAgreementCheckBox.setOnClickListener(this);
        mDeleteAccountImageView.setOnClickListener(this);
        mAbtainVerificationCodeTimeButton.setOnClickListener(this);
        mAbtainVerificationCodeTimeButton.setOnFinishCountListener(this);
        mDeletePasswordImageView.setOnClickListener(this);
        mDeleteVerificationCodeImageView.setOnClickListener(this);
        mVisiblePasswordImageView.setOnClickListener(this);
        mChangeLoginWayTextView.setOnClickListener(this);
        mLoginButton.setOnClickListener(this);
        mWeChatLoginLinearLayout.setOnClickListener(this);

        // Focus changes and text changes both drive the delete icons, so either event can show or
        // hide them.
        mAccountEditText.setOnFocusChangeListener(this);
        mPasswordOrVerificationCodeEditText.setOnFocusChangeListener(this);

        mAccountEditText.addTextChangedListener(new AccountTextWatcher());
        mPasswordOrVerificationCodeEditText.addTextChangedListener(new PasswordOrVerificationCodeTextWatcher());

        agreeMentCheck();
    }

    /**
     * Turns the two bracketed titles in the checkbox label into links that open the agreement page
     * in WebViewActivity. Each link sends the stored SELECT_CITYID as cityCode and a type: 1 for
     * the service agreement, 2 for the privacy agreement.
     */
    private void agreeMentCheck() {
        String content = "同意 《分享家服务协议》 和 《分享家隐私协议》";
        SpannableString spannableString = new SpannableString(content);
        // This span opens type 2. It starts after the 15-character prefix "同意 《分享家服务协议》 和 " and
        // runs to the end, so it covers characters 15 to 24 of the 24-character label.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Map<String, String> param = new HashMap<String, String>();
                param.put("cityCode", SharePreferenceHelper.getString("SELECT_CITYID", "440300"));
                param.put("type", "2");
                WebViewActivity.LauchActivity(mContext
                        , HttpStatusURl.getHost() + "agreementDetail", GsonUtil.buildGson().toJson(param), "分享家隐私协议");

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#EF2D3C"));    //设置文字颜色
                ds.setUnderlineText(false);      //去掉下划线
            }
        }, "同意 《分享家服务协议》 和 ".length(), content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // This span covers characters 3 to 12, the service title after the 3-character "同意 ", and
        // opens type 1. Both ranges come from prefix-string lengths, so editing the label means
        // editing these literals to match.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Map<String, String> param = new HashMap<String, String>();
                param.put("cityCode", SharePreferenceHelper.getString("SELECT_CITYID", "440300"));
                param.put("type", "1");
                WebViewActivity.LauchActivity(mContext
                        , HttpStatusURl.getHost() + "agreementDetail", GsonUtil.buildGson().toJson(param), "分享家服务协议");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#EF2D3C"));    //设置文字颜色
                ds.setUnderlineText(false);      //去掉下划线
            }
        }, "同意 ".length(), "同意 《分享家服务协议》".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        mAgreementCheckBox.setMovementMethod(LinkMovementMethod.getInstance());//不设置 没有点击事件
        mAgreementCheckBox.setHighlightColor(Color.TRANSPARENT); //点击高亮色
        mAgreementCheckBox.setText(spannableString);
    }


    @Override
    public void onClick(View v) {
       super.onClick(v);
        // Each case acts on the current mode and field contents.
        switch (v.getId()) {
            case R.id.back_imageView:
                finish();
                break;
            case R.id.change_host_textView:
                TestUtils.getInstance().changeHost(this);
                break;
            case R.id.abtain_verification_code_timeButton:

                // Both the code button and the login button stop here with a toast until the
                // agreement box is ticked.
                if (!mAgreementCheckBox.isChecked()) {
                    ToastUtils.show("未勾选《分享家服务协议》和《分享家隐私协议》无法进行登录操作，请您勾选后再登录。");
                    return;
                }
                KeyboardUtils.hintKeyboard(mContext, mAccountEditText);
                // The mode check keeps a code request out of password mode, where this button is
                // hidden. The button stays disabled until onSendMsgAuthCodeSuc starts the
                // countdown or onFaile restores it.
                if (ValidationUtils.isMobilePhone(mAccountEditText.getText().toString()) && !sIsLoginPassword ) {
                    mAbtainVerificationCodeTimeButton.setEnabled(false);
                    mAbtainVerificationCodeTimeButton.setAlpha(0.3F);
                    mIsSendingCode = true;
                    sendCode();
                } else {
                    // A rejected number re-enables the button so the user can correct the number
                    // and retry.
                    mAbtainVerificationCodeTimeButton.setEnabled(true);
                    mAbtainVerificationCodeTimeButton.setAlpha(1F);
                    CustomToast.makeText(mContext, getResources().getString(R.string.erro_phonenumber_plese_again), 1500).show();
                }
                break;
            case R.id.delete_account_imageView:
                // The account watcher's empty branch only hides the delete icon, so both buttons
                // that depend on the phone field are disabled here explicitly.
                mAccountEditText.setText("");
                mAbtainVerificationCodeTimeButton.setEnabled(false);
                mAbtainVerificationCodeTimeButton.setAlpha(0.3F);
                mLoginButton.setEnabled(false);
                mLoginButton.setAlpha(0.3F);
                break;

            case R.id.delete_password_imageView:
            case R.id.delete_verification_code_imageView:
                // The second field's watcher does not recheck the login button when the text
                // becomes empty, so it is disabled here.
                mPasswordOrVerificationCodeEditText.setText("");
                mLoginButton.setEnabled(false);
                mLoginButton.setAlpha(0.3F);
                break;

            case R.id.visible_password_imageView:
                isVisablePassword = !isVisablePassword;
                if (isVisablePassword) {
                    mVisiblePasswordImageView.setImageDrawable(getResources().getDrawable(R.mipmap.ic_denglu_visible));
                    mPasswordOrVerificationCodeEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    mVisiblePasswordImageView.setImageDrawable(getResources().getDrawable(R.mipmap.ic_denglu_invisible));
                    mPasswordOrVerificationCodeEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }

                // Moves the cursor to the end of the text after the transformation changes.
                mPasswordOrVerificationCodeEditText.setSelection(mPasswordOrVerificationCodeEditText.getText().toString().length());
                break;
            case R.id.change_login_way_textView:
                // The field is cleared on a mode switch because the two modes apply different
                // filters and input types to the same text.
                sIsLoginPassword = !sIsLoginPassword;
                mPasswordOrVerificationCodeEditText.setText("");
                initViewStyle(sIsLoginPassword);
                break;
            case R.id.login_button:

                if (!mAgreementCheckBox.isChecked()) {
                    ToastUtils.show("未勾选《分享家服务协议》和《分享家隐私协议》无法进行登录操作，请您勾选后再登录。");
                    return;
                }
                ZhuGeEventHelper.getInstance().sendEvent("05005");
                KeyboardUtils.hintKeyboard(mContext, mAccountEditText);
                // The phone format is checked with ValidationUtils here; the button itself was
                // enabled on lengths alone.
                if (ValidationUtils.isMobilePhone(mAccountEditText.getText().toString())) {
                    if (isPwdOrCodeUsable(mPasswordOrVerificationCodeEditText.getText().toString())) {
                        // Exactly one flag ends up true. onGetLoginDataSuc reads them when the
                        // response arrives.
                        isCodeLogin = !sIsLoginPassword;
                        isPwdLogin = sIsLoginPassword;
                        isWeChatLogin = false;

                        goLogin();
                    }
                } else {
                    CustomToast.makeText(mContext, getResources().getString(R.string.erro_phonenumber_plese_again), 1500).show();
                }
                break;
            case R.id.weChat_login_linearLayout:

                // If WechatLoginHelper returns no API, the click ends without feedback.
                mIWXAPI = WechatLoginHelper.initWechatLogin();
                if (mIWXAPI == null) {
                    return;
                }

                if (!mIWXAPI.isWXAppInstalled()) {
                    CustomToast.makeText(mContext, getResources().getString(R.string.not_installed_weChat), 1500).show();
                    return;
                }

                // Requests the snsapi_userinfo scope. The reply is expected back as the code that
                // onResume reads from WECHAT_CODE.
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "app_wechat";
                mIWXAPI.sendReq(req);
                // Marks the next login response as a WeChat login so onGetLoginDataSuc takes the
                // phone-binding branch.
                isPwdLogin = false;
                isCodeLogin = false;
                isWeChatLogin = true;
                break;

            default:
                break;
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // At most one delete icon is visible: the focused field's, and only when that field holds
        // text. Losing focus hides that field's icon.
        switch (v.getId()) {
            case R.id.account_editText:
                if (mAccountEditText.getText().toString().length() > 0 && hasFocus) {

                    mDeleteAccountImageView.setVisibility(View.VISIBLE);
                    mDeletePasswordImageView.setVisibility(View.GONE);
                    mDeleteVerificationCodeImageView.setVisibility(View.GONE);
                } else {
                    mDeleteAccountImageView.setVisibility(View.GONE);
                }
                break;
            case R.id.password_or_verification_code_editText:
                if (mPasswordOrVerificationCodeEditText.getText().toString().length() > 0 && hasFocus) {
                    // The mode decides which of the two delete icons belongs to the shared field.
                    if (sIsLoginPassword) {
                        mDeletePasswordImageView.setVisibility(View.VISIBLE);
                        mDeleteVerificationCodeImageView.setVisibility(View.GONE);
                    } else {
                        mDeletePasswordImageView.setVisibility(View.GONE);
                        mDeleteVerificationCodeImageView.setVisibility(View.VISIBLE);
                    }
                    mDeleteAccountImageView.setVisibility(View.GONE);
                } else {
                    mDeletePasswordImageView.setVisibility(View.GONE);
                    mDeleteVerificationCodeImageView.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Decides whether the second field can be submitted for the current mode; on rejection it
     * shows that mode's toast.
     */
    public boolean isPwdOrCodeUsable(String strPwdOrCode) {
        if (sIsLoginPassword) {
            boolean havNum = false;
            boolean havStr = false;
            for (int i = 0; i < strPwdOrCode.length(); i++) {
                if (Character.isDigit(strPwdOrCode.charAt(i)))
                    havNum = true;
                else if (Character.isLetter(strPwdOrCode.charAt(i)))
                    havStr = true;
            }
            if (havNum && havStr) {
                strPwdOrCode.matches("^[a-zA-Z0-9]+$");
            }
            // In both modes the result depends on length: fewer than 6 characters shows a toast
            // and returns false. The filters cap passwords at 26 and codes at 6, so an accepted
            // code is exactly 6 characters; "12345" fails and "123456" passes.
            if (strPwdOrCode.length() < 6) {
                CustomToast.makeText(mContext, getResources().getString(R.string.erro_password), 1500).show();
                return false;
            }
            return true;
        } else {
            if (strPwdOrCode.length() < 6) {
                CustomToast.makeText(mContext, getResources().getString(R.string.verification_code_six), 1500).show();
                return false;
            }
            return true;
        }


    }

    /**
     * Non-empty text shows the delete icon for the current mode and rechecks the login button.
     * Empty text only hides the icons, so code that clears the field must disable the login button
     * itself.
     */
    private class PasswordOrVerificationCodeTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence text, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence text, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (mPasswordOrVerificationCodeEditText.getText().toString().length() > 0) {
                mDeleteAccountImageView.setVisibility(View.GONE);
                if (sIsLoginPassword) {
                    mDeletePasswordImageView.setVisibility(View.VISIBLE);
                    mDeleteVerificationCodeImageView.setVisibility(View.GONE);
                } else {
                    mDeletePasswordImageView.setVisibility(View.GONE);
                    mDeleteVerificationCodeImageView.setVisibility(View.VISIBLE);
                }
                setLoginButtonBackgroup();
            } else {
                mDeletePasswordImageView.setVisibility(View.GONE);
                mDeleteVerificationCodeImageView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Both watchers call this, so editing either field rechecks the login button. It checks
     * lengths only: a 10-character phone number keeps login disabled even with a 6-digit code, and
     * 11 characters plus 6 enables it.
     */
    private void setLoginButtonBackgroup() {
        if (mPasswordOrVerificationCodeEditText.getText().toString().length() >= 6
                && mAccountEditText.getText().toString().length() == 11) {
            mLoginButton.setEnabled(true);
            mLoginButton.setAlpha(1F);
        } else {
            mLoginButton.setEnabled(false);
            mLoginButton.setAlpha(0.3F);
        }
    }

    /**
     * Non-empty text shows only the account delete icon, rechecks login, and enables the code
     * button at exactly 11 characters. Empty text only hides the icon and leaves both buttons as
     * they were.
     */
    private class AccountTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence text, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence text, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (mAccountEditText.getText().toString().length() > 0) {
                mDeleteAccountImageView.setVisibility(View.VISIBLE);
                mDeletePasswordImageView.setVisibility(View.GONE);
                mDeleteVerificationCodeImageView.setVisibility(View.GONE);
                setLoginButtonBackgroup();

                if (mAccountEditText.getText().toString().length() == 11) {
                    mAbtainVerificationCodeTimeButton.setEnabled(true);
                    mAbtainVerificationCodeTimeButton.setAlpha(1F);
                } else {
                    mAbtainVerificationCodeTimeButton.setEnabled(false);
                    mAbtainVerificationCodeTimeButton.setAlpha(0.3F);
                }

            } else {
                mDeleteAccountImageView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Requests an SMS code for the AES-encrypted phone number. The scene is REG_TEMPLATE_CONTENT,
     * the same value goLogin sends as authType in code mode.
     */
    private void sendCode() {
        Map<Object, Object> param = new HashMap<>();
        String str = mAccountEditText.getText().toString();
        String mobile = "";
        try {
            mobile = AESOperator.getInstance().encrypt(str);
        } catch (Exception ignore) {

        }
        param.put("mobile",mobile );
        param.put("scene", "REG_TEMPLATE_CONTENT");
        param.put("domain", "fxj-app-android");

        // The outcome arrives through onSendMsgAuthCodeSuc or onFaile.
        mSendMsgAuthCodePresenter.execute(param);
    }

    /**
     * Builds the request for the current mode, sends it through that mode's presenter, then logs
     * an analytics event. The phone number is AES-encrypted in both modes.
     */
    private void goLogin() {
        Map<Object, Object> param = new HashMap<>();
        String encryptStr = mAccountEditText.getText().toString();
        String miStr1 = "";
        String miStr2 = "";
        if (sIsLoginPassword) {
            param.put("domain", "fxj-app-android");
            // The password is Base64-encoded first, and the encoded text is what gets
            // AES-encrypted.
            String base64PwdStr = Base64.encode(mPasswordOrVerificationCodeEditText.getText().toString());

            try {
                miStr1 = AESOperator.getInstance().encrypt(encryptStr);
                miStr2 = AESOperator.getInstance().encrypt(base64PwdStr);
                Log.i("加密", "mobile:" + miStr1 + "解析mobile"
                        + AESOperator.getInstance().decrypt(miStr1));

            } catch (Exception ignore) {

            }
            param.put("mobile", miStr1);
            param.put("password", miStr2);
            mLoginPresenter.setId(2);
            mLoginPresenter.execute(param);

            // Password attempts are logged as 05003 and code attempts as 05002; trackEvent picks
            // its keys by comparing against 05002.
            trackEvent("05003");

        } else {
            try {
                miStr1 = AESOperator.getInstance().encrypt(encryptStr);
                Log.i("加密", "mobile:" + miStr1 + "解析mobile"
                        + AESOperator.getInstance().decrypt(miStr1));
            } catch (Exception ignore) {

            }
            param.put("domain", "fxj-app-android");
            // The code is sent as typed, without encryption, with an authType that matches the
            // scene used in sendCode.
            param.put("captcha", mPasswordOrVerificationCodeEditText.getText().toString());
            param.put("mobile", miStr1);
            param.put("authType", "REG_TEMPLATE_CONTENT");
            mCodeLoginPresenter.setId(0);
            mCodeLoginPresenter.execute(param);

            trackEvent("05002");
        }
    }

    /**
     * 事件打点
     */
    private void trackEvent(String codeID) {

        // Records as yes/no strings whether the phone field and the second field were filled. Any
        // code other than 05002 labels the second field as a password.
        Map<String, String> map = new HashMap<>();

        map.put("是否输入手机号", TextUtils.isEmpty(mAccountEditText.getText().toString()) ? "否" : "是");

        if ("05002".equals(codeID)) {

            map.put("是否输入验证码", TextUtils.isEmpty(mPasswordOrVerificationCodeEditText.getText().toString()) ? "否" : "是");

        } else {

            map.put("是否输入密码", TextUtils.isEmpty(mPasswordOrVerificationCodeEditText.getText().toString()) ? "否" : "是");

        }

        ZhuGeEventHelper.getInstance().sendEvent(codeID, map);

    }


    /**
     * Restores the code button after a countdown using the same 11-character rule as the account
     * watcher. onFaile also calls it to undo the disabling done when a code request fails.
     */
    @Override
    public void onTimeCountFinish() {

        if (mAccountEditText.getText().toString().length() == 11) {
            mAbtainVerificationCodeTimeButton.setEnabled(true);
            mAbtainVerificationCodeTimeButton.setAlpha(1F);
        } else {
            mAbtainVerificationCodeTimeButton.setEnabled(false);
            mAbtainVerificationCodeTimeButton.setAlpha(0.3F);
        }

    }

    /**
     * Handles a login response using the mode flags set before the request. A null bean is
     * ignored.
     */
    @Override
    public void onGetLoginDataSuc(LoginBean loginBean) {
        if (loginBean == null) {
            return;
        }
        // 1、微信登陆：body为空则进入绑定手机号页面
        // 2、验证码登陆：body为空则进入注册页
        if (!isWeChatLogin) {
            // For password and code logins, the city and account names arrive encrypted and are
            // decrypted in place before startAction opens the home screen. startAction finishes
            // this activity, but the rest of this method still runs. Any exception here, such as a
            // missing agent block, is ignored and skips startAction.
            try {
                LoginBean.BodyBean body = loginBean.getAgentInfo();
                String strCity = AESOperator.getInstance().decrypt(body.getCityName());
                body.setCityName(strCity);
                String phone = AESOperator.getInstance().decrypt(loginBean.getAccountName());
                loginBean.setAccountName(phone);
                loginBean.setAgentInfo(body);
                startAction();
            } catch (Exception ignore) {

            }
        }

        // A WeChat login with no agent opens phone binding and returns without finishing, so this
        // screen stays in the back stack.
        if (isWeChatLogin) { //微信登陆

            if (loginBean.getAgentInfo() == null) {
                weChatLoginBindPhone();
                return;
            }
        } else { // 验证码登陆

            // A code login with no agent opens registration instead; password logins have no such
            // branch.
            if (isCodeLogin) {
                if (loginBean.getAgentInfo() == null) {
                    verificationCodeRegister();
                    return;
                }
            }
        }

        Map<String, String> param = new WeakHashMap<>();

        if (isPwdLogin) {
            param.put("loginType", getResources().getString(R.string.nomal_login));
        } else if (isCodeLogin) {
            param.put("loginType", getResources().getString(R.string.verificationcode_login));
        } else if (isWeChatLogin) {
            param.put("loginType", getResources().getString(R.string.wechat_login));
        }

        Map<String, Object> param1 = new WeakHashMap<>();
        param1.put("agentType", loginBean.getAgentInfo().getAgentType());
        param1.put("city", loginBean.getAgentInfo().getCityName());
        param1.put("appType", "Android");

        // Cleared again so that no pending WeChat code outlives a completed login.
        SharePreferenceHelper.putString("WECHAT_CODE", "");
        UserInfoUtil.saveUserInfo(loginBean);

        // The push alias is set from the saved phone number only when that number is non-empty and
        // App reports isAgreementPrivate.
        if (!TextUtils.isEmpty(UserInfoUtil.getUserInfoByKey("USERINFO_Phone")) &&
                App.getInstance().isAgreementPrivate()) {
            VKPushAgent.getInstance().setAlias(this, UserInfoUtil.getUserInfoByKey("USERINFO_Phone"));
        }
        // Stores whatever the second field holds, a password or a code depending on the mode,
        // under USERINFO_Password.
        if (!StringUtils.isEmpty(mPasswordOrVerificationCodeEditText.getText().toString())) {
            SharePreferenceHelper.putString("USERINFO_Password", mPasswordOrVerificationCodeEditText.getText().toString());
        }
        // Posts the stored destination as the event code (0 when none was given), then resets it
        // so the next login starts without one.
        EventBusUtil.sendEvent(new Event(mDestination, ""));
        mDestination = 0;
        //登录后发送广告项事件
        if(mItemBean!=null){
            // The advert item is cleared after posting, so it is sent once.
            EventBusUtil.sendEvent(new Event(EventBusCode.BANNER_SKIP_WECHAT, mItemBean));
            mItemBean = null;
        }
        finish();
    }

    /**
     * 登陆成功， 跳转到开屏广告或首页
     */
    public void startAction() {
        Intent intent = new Intent();
        // When an advert is due, home is started with CLEAR_TOP and ScreenAdvAct is started above
        // it. Otherwise home alone is started with CLEAR_TOP, which clears any activities above an
        // existing home instance.
        if (ScreenAdverUtil.canOpenAdver()) {
            // 广告也盖在首页上：先像无广告时一样回到首页，登录后要打开的页面再开在广告上
            startActivity(new Intent(this, MainActivityV2.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            intent.setClass(this, ScreenAdvAct.class);
        } else {
            intent.setClass(this, MainActivityV2.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        startActivity(intent);

        this.finish();
    }

    private void weChatLoginBindPhone() {

        // Passes the WeChat profile values that getToken saved, plus the pending destination, to
        // BindPhoneActivity.
        Intent intent = new Intent(this, BindPhoneActivity.class);
        intent.putExtra("unionId", SharePreferenceHelper.getString("WECHAT_UNIONID"));
        intent.putExtra("openId", SharePreferenceHelper.getString("WECHAT_OPENID"));
        intent.putExtra("avatar", SharePreferenceHelper.getString("WECHAT_HEADIMGURL"));
        intent.putExtra("wechatName", SharePreferenceHelper.getString("WECHAT_NICKNAME"));
        intent.putExtra("destination", mDestination);
        startActivity(intent);
    }

    private void verificationCodeRegister() {
        // Passes the typed phone number and code on to RegisterActivity.
        Intent intent = new Intent();
        intent.setClass(getBaseContext(), RegisterActivity.class);
        intent.putExtra("phone_number", mAccountEditText.getText().toString());
        intent.putExtra("verification_code", mPasswordOrVerificationCodeEditText.getText().toString());
        this.startActivity(intent);
    }


    @Override
    public void onSendMsgAuthCodeSuc(String msg) {
        // Clears the pending flag so that a later onFaile is not taken for a code failure, then
        // starts the countdown. The button stays disabled from the click until onTimeCountFinish.
        mIsSendingCode = false;
        mAbtainVerificationCodeTimeButton.setStartTime();
        mAbtainVerificationCodeTimeButton.setSelected(false);
    }

    /**
     * @param errCode 错误码
     * @param errMsg  错误提示
     */
    @Override
    public void onFaile(long errCode, String errMsg) {
        // Serves as the failure callback for the presenters and shows errMsg. Only when a code
        // request was pending does it restore the code button through onTimeCountFinish, so a
        // failed login leaves the button alone.
        CustomToast.makeText(mContext, errMsg, 1500).show();
        if (mIsSendingCode) {
            mIsSendingCode = false;
            onTimeCountFinish();
        }
    }

    @Override
    protected void receiveEvent(Event event) {
        // Any of these five codes opens the target held by IntentHelper; other codes are ignored.
        switch (event.getCode()) {
            case EventBusCode.MAP_SELECT:
            case EventBusCode.BANNER:
            case EventBusCode.HOUSE_LIST:
            case EventBusCode.CITY_RECOMMEND:
            case EventBusCode.SEARCH_HOUSE:
                startDestination();
                break;
        }
    }

    /**
     * 跳转到目标页并清空
     */
    private void startDestination() {
        // The target is cleared after starting so it is not opened again.
        IntentHelper.getInstance().start(mContext);
        IntentHelper.getInstance().clear();
    }

    /**
     * Exchanges a WeChat authorisation code for profile data through two chained HTTP calls on an
     * IO thread. On the main thread it then saves the profile to preferences and starts the WeChat
     * presenter with openId and unionId.
     */
    private void getToken(String wechatCode) {

        // These are the parameters for the authorization_code exchange at the access_token
        // endpoint.
        final Map<String, String> tokenMap = new WeakHashMap<String, String>();
        tokenMap.put("appid", WechatLoginHelper.wechatAppId);
        tokenMap.put("secret", WechatLoginHelper.wechatAppSecret);
        tokenMap.put("code", wechatCode);
        tokenMap.put("grant_type", "authorization_code");
        mTokenSubscription = Observable.create((Observable.OnSubscribe<String>) subscriber -> {
            try {
                String json = HTTPClientUtil.getInstance().getWeChatInfo("https://api.weixin.qq.com/sns/oauth2/access_token", (Map) tokenMap);
                subscriber.onNext(json);
            } catch (Exception e) {
                // A failed first request completes without emitting, so nothing further in the
                // chain runs and no toast appears.
                subscriber.onCompleted();
            }

        }).map(s -> {
            try {
                WeChatInfoBean bean = GsonUtil.buildGson().fromJson(s, WeChatInfoBean.class);
                return bean;
            } catch (Exception e) {
                // A parse failure becomes null. flatMap then calls userinfo with whichever of
                // access_token and openid it could fill, possibly neither.
                return null;
            }

        }).flatMap(weChatInfoBean -> {
            // Only non-empty token and openid values are added.
            final Map<String, String> infoMap = new WeakHashMap<String, String>();
            if (weChatInfoBean != null && !StringUtils.isEmpty(weChatInfoBean.getAccess_token())) {
                infoMap.put("access_token", weChatInfoBean.getAccess_token());
            }

            if (weChatInfoBean != null && !StringUtils.isEmpty(weChatInfoBean.getOpenid())) {
                infoMap.put("openid", weChatInfoBean.getOpenid());
            }

            return Observable.create((Observable.OnSubscribe<String>) subscriber -> {
                // Fetches the profile; this JSON string is what the subscriber receives.
                String json = HTTPClientUtil.getInstance().getWeChatInfo("https://api.weixin.qq.com/sns/userinfo", (Map) infoMap);
                subscriber.onNext(json);
            });

        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
            // An empty response shows a retry toast and stops.
            if (StringUtils.isEmpty(response)) {
                CustomToast.makeText(mContext, getResources().getString(R.string.erro_plese_again), 1500).show();
                return;
            }

            try {
                JSONObject jsonObject = new JSONObject(response);
                String nickname = "";
                String openid = "";
                String unionid = "";
                // Each profile field falls back to an empty string when its key is absent.
                if (jsonObject.has("nickname")) {
                    nickname = jsonObject.getString("nickname");
                }

                if (jsonObject.has("openid")) {
                    openid = jsonObject.getString("openid");
                }

                if (jsonObject.has("unionid")) {
                    unionid = jsonObject.getString("unionid");
                }

                String headimgurl = "";
                if (jsonObject.has("headimgurl")) {
                    headimgurl = jsonObject.getString("headimgurl");
                }
                // weChatLoginBindPhone later reads these four preference values.
                SharePreferenceHelper.putString("WECHAT_HEADIMGURL", headimgurl);
                SharePreferenceHelper.putString(getBaseContext(), "WECHAT_NICKNAME", nickname);
                SharePreferenceHelper.putString(getBaseContext(), "WECHAT_OPENID", openid);
                SharePreferenceHelper.putString(getBaseContext(), "WECHAT_UNIONID", unionid);
                // openId and unionId are read back from the preferences just written.
                Map<Object, Object> param = new HashMap<>();
                param.put("domain", "fxj-app-android");
                param.put("openId", SharePreferenceHelper.getString("WECHAT_OPENID"));
                param.put("unionId", SharePreferenceHelper.getString("WECHAT_UNIONID"));
                // The presenter call comes before the analytics map is built, so a JSONException
                // further down does not stop the login.
                mWechPresenter.setId(0);
                mWechPresenter.execute(param);

                HashMap<String, String> sensorMap = new HashMap<>();
                sensorMap.put("用户的唯一标识", SharePreferenceHelper.getString("WECHAT_OPENID"));
                sensorMap.put("用户昵称", SharePreferenceHelper.getString("WECHAT_NICKNAME"));

                // optInt returns 0 for a missing key, so an absent sex maps to 未知; 1 maps to 男 and
                // 2 to 女.
                if (jsonObject.optInt("sex") == 1) {
                    sensorMap.put("用户的性别", "男");
                } else if (jsonObject.optInt("sex") == 2) {
                    sensorMap.put("用户的性别", "女");
                } else if (jsonObject.optInt("sex") == 0) {
                    sensorMap.put("用户的性别", "未知");
                }

                // getString throws JSONException for a missing key. That sends control to the
                // catch before the analytics event is sent.
                sensorMap.put("省份", jsonObject.getString("province"));
                sensorMap.put("城市", jsonObject.getString("city"));
                sensorMap.put("国家", jsonObject.getString("language"));
                sensorMap.put("用户头像", SharePreferenceHelper.getString("WECHAT_HEADIMGURL"));
                sensorMap.put("用户特权信息", "");
                sensorMap.put("unionid", SharePreferenceHelper.getString("WECHAT_UNIONID"));

                // Sends the WeChat profile to ZhuGeEventHelper under event 05004.
                ZhuGeEventHelper.getInstance().sendEvent("05004", sensorMap);

            } catch (JSONException jsonError) {
                jsonError.printStackTrace();
            }
        });
    }
}
