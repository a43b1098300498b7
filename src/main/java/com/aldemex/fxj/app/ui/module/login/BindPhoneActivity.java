/*
 * Links a social-login identity (unionId and openId from the launching intent) to a phone number
 * verified by SMS code. Text watchers and focus changes enable the send-code and confirm buttons
 * and show or hide the clear icons. The send button calls SendMsgAuthCodePresenter, whose success
 * starts the TimeButton2 countdown. Confirm calls BindPhonePresenter, whose result either opens
 * registration or saves the user session, finishes other screens and posts an event. The
 * isAbtainVerificationCode flag, set on send and cleared when the countdown ends or by failure
 * code -2, keeps the send button from being re-enabled too early.
 */
package com.aldemex.fxj.app.ui.module.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.aldemex.fxj.R;
import com.aldemex.fxj.app.helper.CustomToast;
import com.aldemex.fxj.app.helper.IntentHelper;
import com.aldemex.fxj.app.jpush.VKPushAgent;
import com.aldemex.fxj.app.utils.KeyboardUtils;
import com.aldemex.fxj.app.utils.ValidationUtils;
import com.aldemex.fxj.base.BaseFragAct;
import com.aldemex.fxj.bean.LoginBean;
import com.aldemex.fxj.constant.EventBusCode;
import com.aldemex.fxj.fxjlibrary.util.ActivityManagerUtil;
import com.aldemex.fxj.fxjlibrary.util.BarUtils;
import com.aldemex.fxj.fxjlibrary.util.SharePreferenceHelper;
import com.aldemex.fxj.fxjlibrary.util.StringUtils;
import com.aldemex.fxj.fxjlibrary.util.eventBus.Event;
import com.aldemex.fxj.fxjlibrary.util.eventBus.EventBusUtil;
import com.aldemex.fxj.listener.OnTimeCountFinishListener;
import com.aldemex.fxj.main.MainActivityV2;
import com.aldemex.fxj.presenter.BindPhonePresenter;
import com.aldemex.fxj.presenter.SendMsgAuthCodePresenter;
import com.aldemex.fxj.util.UserInfoUtil;
import com.aldemex.fxj.view.BindPhoneView;
import com.aldemex.fxj.view.ISendMsgAuthCodeView;
import com.aldemex.fxj.widget.TimeButton2;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public class BindPhoneActivity extends BaseFragAct implements ISendMsgAuthCodeView, BindPhoneView,
        OnTimeCountFinishListener, android.view.View.OnFocusChangeListener {

    /**
     * True from a valid send-code click until onTimeCountFinish or a failure with code -2; while
     * it is true, PhoneNumberTextWatcher keeps the send button disabled even at 11 digits.
     */
    private boolean isAbtainVerificationCode = false;

    /**
     * Static, so every instance shares one value, and the last onCreate overwrites it; after a
     * successful bind it is posted as the event code.
     */
    private static int mDestination;

    private ImageView mBackImageView;
    private EditText mPhoneNumberEditText;
    private EditText mVerificationCodeEditText;
    private ImageView mDeletePhoneNumberImageView;
    private ImageView mDeleteVerificationCodeImageView;
    private TimeButton2 mAbtainVerificationCodeTimeButton;
    private Button mComfirmButton;
    private String mUnionId;
    private String mOpenId;
    private String mAvatar;
    private String mWechatName;
    private SendMsgAuthCodePresenter mSendMsgAuthCodePresenter;
    private BindPhonePresenter mBindPhonePresenter;
    private Intent mIntent;

    @Override
    protected int contentView() {
        return R.layout.activity_bind_phone;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both presenters are attached here and detached in onDestroy; their results come back
        // through the ISendMsgAuthCodeView and BindPhoneView callbacks below.
        mSendMsgAuthCodePresenter = new SendMsgAuthCodePresenter();
        mSendMsgAuthCodePresenter.attachView(this);
        mBindPhonePresenter = new BindPhonePresenter();
        mBindPhonePresenter.attachView(this);
        mIntent = getIntent();
        mUnionId = mIntent.getStringExtra("unionId");
        mOpenId = mIntent.getStringExtra("openId");
        mAvatar = mIntent.getStringExtra("avatar");
        mWechatName = mIntent.getStringExtra("wechatName");
        // Falls back to 0 when the launching intent carries no destination extra; the string
        // extras above are null when absent.
        mDestination = mIntent.getIntExtra("destination", 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mSendMsgAuthCodePresenter != null) {
            mSendMsgAuthCodePresenter.detachView();
        }
        if (mBindPhonePresenter != null) {
            mBindPhonePresenter.detachView();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        BarUtils.setLightMode(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mBackImageView = findViewById(R.id.back_imageView);
        mPhoneNumberEditText = findViewById(R.id.phone_number_editText);
        mVerificationCodeEditText = findViewById(R.id.verification_code_editText);
        mDeletePhoneNumberImageView = findViewById(R.id.delete_phone_number_imageView);
        mDeleteVerificationCodeImageView = findViewById(R.id.delete_verification_code_imageView);
        mAbtainVerificationCodeTimeButton = findViewById(R.id.abtain_verification_code_timeButton);
        mComfirmButton =findViewById(R.id.comfirm_button);
        // Both buttons start disabled at 30% alpha; from here on, the text watchers, click handler
        // and presenter callbacks drive their state.
        mAbtainVerificationCodeTimeButton.setAlpha(0.3f);
        mAbtainVerificationCodeTimeButton.setEnabled(false);
        mComfirmButton.setAlpha(0.3f);
        mComfirmButton.setEnabled(false);
        mAbtainVerificationCodeTimeButton.onCreate(savedInstanceState);
        mAbtainVerificationCodeTimeButton.setOnFinishCountListener(this);
        mBackImageView.setOnClickListener(this);
        mDeletePhoneNumberImageView.setOnClickListener(this);
        mAbtainVerificationCodeTimeButton.setOnClickListener(this);
        mDeleteVerificationCodeImageView.setOnClickListener(this);
        mComfirmButton.setOnClickListener(this);
        mPhoneNumberEditText.setOnFocusChangeListener(this);
        mVerificationCodeEditText.setOnFocusChangeListener(this);
        mPhoneNumberEditText.addTextChangedListener(new PhoneNumberTextWatcher());
        mVerificationCodeEditText.addTextChangedListener(new VerificationCodeTextWatcher());
    }

    @Override
    protected boolean titleBarVisible() {
        return false;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.back_imageView:
                // Clears the stored WECHAT_CODE before leaving; onBackPressed and a successful
                // bind do the same.
                SharePreferenceHelper.putString("WECHAT_CODE", "");
                finish();
                break;
            case R.id.delete_phone_number_imageView:
                // Clearing the text fires PhoneNumberTextWatcher, but its empty branch only hides
                // the clear icon, so both buttons are disabled explicitly here.
                mPhoneNumberEditText.setText("");
                mAbtainVerificationCodeTimeButton.setAlpha(0.3f);
                mAbtainVerificationCodeTimeButton.setEnabled(false);
                mComfirmButton.setAlpha(0.3f);
                mComfirmButton.setEnabled(false);
                break;
            case R.id.delete_verification_code_imageView:
                // The verification watcher's empty branch does not call setLoginButtonBackgroup,
                // so confirm is disabled here by hand.
                mVerificationCodeEditText.setText("");
                mComfirmButton.setAlpha(0.3f);
                mComfirmButton.setEnabled(false);
                break;
            case R.id.abtain_verification_code_timeButton:
                KeyboardUtils.hintKeyboard(mContext, mPhoneNumberEditText);
                // On a valid number the flag is set and the button is dimmed, but its enabled
                // state is not changed here. An invalid number restores full alpha and shows an
                // error toast.
                if (ValidationUtils.isMobilePhone(mPhoneNumberEditText.getText().toString())) {
                    isAbtainVerificationCode = true;
                    mAbtainVerificationCodeTimeButton.setAlpha(0.3f);
                    sendCode();
                } else {
                    mAbtainVerificationCodeTimeButton.setAlpha(1f);
                    CustomToast.makeText(mContext, getResources().getString(R.string.erro_phonenumber_plese_again), 1500).show();
                }
                break;
            case R.id.comfirm_button:
                KeyboardUtils.hintKeyboard(mContext, mPhoneNumberEditText);
                if (ValidationUtils.isMobilePhone(mPhoneNumberEditText.getText().toString())) {
                    // setLoginButtonBackgroup enables confirm at 6 or more characters, but only
                    // exactly 6 proceeds; for example, a 7-character code shows the six-digit
                    // toast.
                    if (mVerificationCodeEditText.getText().toString().length() == 6) {
                        bindPhone();
                    } else {
                        CustomToast.makeText(mContext, getResources().getString(R.string.verification_code_six), 1500).show();
                    }
                } else {
                    CustomToast.makeText(mContext, getResources().getString(R.string.erro_phonenumber_plese_again), 1500).show();
                }
                break;
        }
    }

    private void sendCode() {
        // The request map holds the mobile number, a fixed scene and the app domain; bindPhone
        // sends the same scene value as authType.
        HashMap hashMap = new HashMap();
        hashMap.put("mobile", mPhoneNumberEditText.getText().toString());
        hashMap.put("scene", "REG_TEMPLATE_CONTENT");
        hashMap.put("domain", "fxj-app-android");
        mSendMsgAuthCodePresenter.execute(hashMap);
    }

    private void bindPhone() {
        HashMap hashMap = new HashMap();
        hashMap.put("authType", "REG_TEMPLATE_CONTENT");
        hashMap.put("mobile", mPhoneNumberEditText.getText().toString());
        hashMap.put("captcha", mVerificationCodeEditText.getText().toString());
        // unionId and openId come straight from the intent extras and are null if the caller did
        // not supply them.
        hashMap.put("unionId", mUnionId);
        hashMap.put("openId", mOpenId);
        hashMap.put("domain", "fxj-app-android");
        mBindPhonePresenter.execute(hashMap);
    }
    //监听输入框
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // A field's clear icon shows only while that field has focus and holds text, and showing
        // one hides the other; losing focus hides the field's own icon.
        switch (v.getId()) {
            case R.id.phone_number_editText:
                if (mPhoneNumberEditText.getText().toString().length() > 0 && hasFocus) {
                    mDeletePhoneNumberImageView.setVisibility(View.VISIBLE);
                    mDeleteVerificationCodeImageView.setVisibility(View.GONE);
                } else {
                    mDeletePhoneNumberImageView.setVisibility(View.GONE);
                }
                break;
            case R.id.verification_code_editText:
                if (mVerificationCodeEditText.getText().toString().length() > 0 && hasFocus) {
                    mDeletePhoneNumberImageView.setVisibility(View.GONE);
                    mDeleteVerificationCodeImageView.setVisibility(View.VISIBLE);
                } else {
                    mDeleteVerificationCodeImageView.setVisibility(View.GONE);
                }
                break;
        }
    }
    //验证码输入位数监听
    private class VerificationCodeTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Reads the field rather than the Editable argument; confirm is re-evaluated only when
            // text remains, so emptying the field leaves confirm as it was.
            if (mVerificationCodeEditText.getText().toString().length() > 0) {
                mDeletePhoneNumberImageView.setVisibility(View.GONE);
                mDeleteVerificationCodeImageView.setVisibility(View.VISIBLE);
                setLoginButtonBackgroup();
            } else {
                mDeleteVerificationCodeImageView.setVisibility(View.GONE);
            }
        }
    }
    //手机号输入位数 监听
    private class PhoneNumberTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (mPhoneNumberEditText.getText().toString().length() > 0) {
                mDeletePhoneNumberImageView.setVisibility(View.VISIBLE);
                mDeleteVerificationCodeImageView.setVisibility(View.GONE);
                setLoginButtonBackgroup();
                // The send button is enabled only at exactly 11 characters with no countdown
                // pending; for example, 10 characters gives disabled, 11 with the flag false gives
                // enabled, and 11 while the flag is true stays disabled.
                if (mPhoneNumberEditText.getText().toString().length() == 11 && !isAbtainVerificationCode) {
                    mAbtainVerificationCodeTimeButton.setEnabled(true);
                    mAbtainVerificationCodeTimeButton.setAlpha(1f);
                } else {
                    mAbtainVerificationCodeTimeButton.setEnabled(false);
                    mAbtainVerificationCodeTimeButton.setAlpha(0.3f);
                }
            } else {
                mDeletePhoneNumberImageView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void bindPhoneSuc(LoginBean result) {
        // A null result or missing agent info sends the user to RegisterActivity with the phone,
        // code and identity extras plus wechat_bind_register=true; this screen is not finished in
        // that branch.
        if (result == null || result.getAgentInfo() == null) {
            Intent intent = new Intent(this, RegisterActivity.class);
            intent.putExtra("phone_number", mPhoneNumberEditText.getText().toString());
            intent.putExtra("verification_code", mVerificationCodeEditText.getText().toString());
            intent.putExtra("unionId", mUnionId);
            intent.putExtra("openId", mOpenId);
            intent.putExtra("avatar", mAvatar);
            intent.putExtra("wechatName", mWechatName);
            intent.putExtra("wechat_bind_register", true);
            startActivity(intent);
        } else {
            Map eventMap = new WeakHashMap();
            eventMap.put("loginType", getResources().getString(R.string.wechat_login));
            Map map = new WeakHashMap();
            map.put("agentType", result.getAgentInfo().getAgentType());
            map.put("city", result.getAgentInfo().getCityName());
            map.put("appType", "Android");
            SharePreferenceHelper.putString("WECHAT_CODE", "");
            // The user info must be saved first, because the push alias below is read back from
            // the saved info under USERINFO_Phone.
            UserInfoUtil.saveUserInfo(result);
            if (!TextUtils.isEmpty(UserInfoUtil.getUserInfoByKey("USERINFO_Phone"))) {
                //将手机号作为推送别名
                VKPushAgent.getInstance().setAlias(this, UserInfoUtil.getUserInfoByKey("USERINFO_Phone"));
            }
            // The value stored is the text of the SMS code field, and nothing is written when it
            // is empty.
            if (!StringUtils.isEmpty(mVerificationCodeEditText.getText().toString()))
                SharePreferenceHelper.putString("USERINFO_Password", mVerificationCodeEditText.getText().toString());//保存密码
            // Other activities except MainActivityV2 are finished, then an event is posted whose
            // code is mDestination and whose payload is an empty string.
            ActivityManagerUtil.getInstance().finishAllExcept(MainActivityV2.class);
            EventBusUtil.sendEvent(new Event<String>(mDestination, ""));
        }
    }

    private void setLoginButtonBackgroup() {
        // Confirm is enabled only when the code has at least 6 characters and the phone has
        // exactly 11; for example, 11 digits with a 5-character code keeps it disabled at 30%
        // alpha.
        if (mVerificationCodeEditText.getText().toString().length() >= 6 && mPhoneNumberEditText.getText().toString().length() == 11) {
            mComfirmButton.setEnabled(true);
            mComfirmButton.setAlpha(1f);
        } else {
            mComfirmButton.setEnabled(false);
            mComfirmButton.setAlpha(0.3f);
        }
    }

    @Override
    public void onTimeCountFinish() {
        // Clearing the flag lets PhoneNumberTextWatcher enable the button again; this method
        // restores alpha and the unselected state but does not call setEnabled.
        isAbtainVerificationCode = false;
        mAbtainVerificationCodeTimeButton.setSelected(false);
        mAbtainVerificationCodeTimeButton.setAlpha(1f);
    }

    @Override
    public void onSendMsgAuthCodeSuc(String msg) {
        // The countdown starts only after the presenter reports the code as sent; until then the
        // button is only dimmed.
        mAbtainVerificationCodeTimeButton.setStartTime();
    }

    @Override
    public void onFaile(long code, String msg) {
        CustomToast.makeText(mContext, msg, 1500).show();
        // Only code -2 clears the flag and re-enables the send button; any other code just shows
        // the message, leaving the flag set until the countdown finishes.
        if (code == -2) {
            isAbtainVerificationCode = false;
            mAbtainVerificationCodeTimeButton.setEnabled(true);
            mAbtainVerificationCodeTimeButton.setAlpha(1f);
        }
    }

    @Override
    protected void receiveEvent(Event event) {
        // Events are received because isRegisterEventBus returns true; these four codes all open
        // the pending destination through startDestination, and any other code is ignored.
        switch (event.getCode()) {
            case EventBusCode.MAP_SELECT:
            case EventBusCode.BANNER:
            case EventBusCode.HOUSE_LIST:
            case EventBusCode.CITY_RECOMMEND:
                startDestination();
                break;
            default:
                break;
        }
    }

    private void startDestination() {
        // Starts whatever target IntentHelper currently holds from mContext, then calls clear on
        // it.
        IntentHelper.getInstance().start(mContext);
        IntentHelper.getInstance().clear();
    }

    @Override
    public void onBackPressed() {
        // Clears WECHAT_CODE on the system back action as the back arrow does; the call to super
        // comes first.
        super.onBackPressed();
        SharePreferenceHelper.putString("WECHAT_CODE", "");
        finish();
    }
}
