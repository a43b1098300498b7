/*
 * Registration screen shown after a phone number has been verified, or after a WeChat bind, whose
 * details arrive as intent extras. initView disables the register button until a user name and a
 * city are both present, and starts a location lookup that resolves the current city through
 * CityIdPresenter. The register button validates the optional recommender phone or agent code,
 * with VerifyOrganPresenter checking them on the server, then opens the agreement web page. The
 * account is only created when a REGISTERCODE event reaches receiveEvent, which calls goRegister
 * and sends the request through the WeChat presenter or the regular presenter. A successful
 * registration stores the login data and closes every activity except MainActivityV2.
 */
package com.aldemex.fxj.app.ui.module.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.aldemex.fxj.R;
import com.aldemex.fxj.app.helper.CustomToast;
import com.aldemex.fxj.app.helper.ZhuGeEventHelper;
import com.aldemex.fxj.app.jpush.VKPushAgent;
import com.aldemex.fxj.app.utils.KeyboardUtils;
import com.aldemex.fxj.app.utils.ValidationUtils;
import com.aldemex.fxj.base.BaseFragAct;
import com.aldemex.fxj.bean.CityIdBean;
import com.aldemex.fxj.bean.LoginBean;
import com.aldemex.fxj.constant.EventBusCode;
import com.aldemex.fxj.constant.HttpStatusURl;
import com.aldemex.fxj.fxjlibrary.http.GsonUtil;
import com.aldemex.fxj.fxjlibrary.util.ActivityManagerUtil;
import com.aldemex.fxj.fxjlibrary.util.BarUtils;
import com.aldemex.fxj.fxjlibrary.util.SharePreferenceHelper;
import com.aldemex.fxj.fxjlibrary.util.eventBus.Event;
import com.aldemex.fxj.main.MainActivityV2;
import com.aldemex.fxj.map.BaiduLocationHelper;
import com.aldemex.fxj.map.CitylistAct;
import com.aldemex.fxj.presenter.CityIdPresenter;
import com.aldemex.fxj.presenter.RegistPresenter;
import com.aldemex.fxj.presenter.VerifyOrganPresenter;
import com.aldemex.fxj.presenter.WechRegistPresenter;
import com.aldemex.fxj.util.UserInfoUtil;
import com.aldemex.fxj.view.ICityIdView;
import com.aldemex.fxj.view.IRegistView;
import com.aldemex.fxj.view.VerifyOrganView;
import com.aldemex.fxj.webview.WebViewActivity;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Acts as the view for four presenters at once: registration, city ID lookup, recommender or agent
 * code checking, and WeChat registration. It also serves as the shared focus listener for the
 * three editable fields.
 */
public class RegisterActivity extends BaseFragAct implements IRegistView, ICityIdView, VerifyOrganView, View.OnFocusChangeListener {

    private EditText mUserNameEditText;
    private EditText mCityEditText;
    private EditText mRecommenderEditText;
    private EditText mOrganEditText;
    private Button mReginsterButton;
    /**
     * City name from the location callback, later replaced by the name the server returns in
     * onGetCityIdSuc.
     */
    private String mLocationCityName = "";
    private String mLocationCityId = "";
    private String mSelectCityName = "";
    /**
     * Sent as cityCode both to the agreement page and in the registration request. It keeps this
     * initial value until onRestart reads a stored selection, because onGetCityIdSuc only updates
     * the name.
     */
    private String mSelectCityId = "1";
    private ImageView mDeleteUserNameImageView;
    private ImageView mDeleteRecommenderImageView;
    private ImageView mDeleteOrganImageView;
    private ImageView mChangeCityImageView;
    private ImageView mBackImageView;
    //区分是否是微信注册
    private boolean isWhchatRegister = false;
    //微信头像地址
    private String mAvatar;
    //微信用户id
    private String mUnionId;
    private String mOpenId;
    /**
     * Phone number and SMS code checked on the previous screen; goRegister sends them unchanged as
     * phone and msgAuthCode.
     */
    private String mPhoneNumberString;
    private String mVerificationCodeString;
    private RegistPresenter mRegistPresenter;
    private CityIdPresenter mCityIdPresenter;
    private VerifyOrganPresenter mVerifyOrganPresenter;
    private WechRegistPresenter mWechRegistPresenter;
    private String mWechatName;
    /**
     * Kept so that onCreate can read all the registration extras from the same launch intent.
     */
    private Intent mIntent;

    @Override
    protected int contentView() {
        return R.layout.activity_register;
    }

    @Override
    protected boolean titleBarVisible() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every extra is read once here; none of them changes later, so they describe the account
        // being registered for the whole life of the screen.
        mIntent = getIntent();
        mPhoneNumberString = mIntent.getStringExtra("phone_number");
        mVerificationCodeString = mIntent.getStringExtra("verification_code");
        mUnionId = mIntent.getStringExtra("unionId");
        mOpenId = mIntent.getStringExtra("openId");
        mAvatar = mIntent.getStringExtra("avatar");
        mWechatName = mIntent.getStringExtra("wechatName");
        isWhchatRegister = mIntent.getBooleanExtra("wechat_bind_register", false);
        // Each presenter gets this activity as its view and is detached again in onDestroy.
        mRegistPresenter = new RegistPresenter();
        mCityIdPresenter = new CityIdPresenter();
        mRegistPresenter.attachView(this);
        mCityIdPresenter.attachView(this);
        mVerifyOrganPresenter = new VerifyOrganPresenter();
        mVerifyOrganPresenter.attachView(this);
        mWechRegistPresenter = new WechRegistPresenter();
        mWechRegistPresenter.attachView(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        BarUtils.setLightMode(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Runs when the activity comes back after being stopped, for example after the city list
        // opened from onClick. It reloads the chosen city from preferences, and setText fires
        // CityTextWatcher, which re-evaluates whether the register button is enabled.
        mSelectCityName = SharePreferenceHelper.getString("SELECT_CITYNAME");
        mSelectCityId = SharePreferenceHelper.getString("SELECT_CITYID");
        mCityEditText.setText(mSelectCityName);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    /**
     * Detaches the four presenters attached in onCreate before the base class tears the activity
     * down; the null checks cover presenters that were never created.
     */
    @Override
    protected void onDestroy() {
        if (mRegistPresenter != null) {
            mRegistPresenter.detachView();
        }
        if (mCityIdPresenter != null) {
            mCityIdPresenter.detachView();
        }
        if (mVerifyOrganPresenter != null) {
            mVerifyOrganPresenter.detachView();
        }
        if (mWechRegistPresenter != null) {
            mWechRegistPresenter.detachView();
        }
        super.onDestroy();
    }

    @Override
    protected void receiveEvent(Event event) {
        // The registration request is sent only from this event, never directly from the register
        // button, which leads to the agreement page first.
        switch (event.getCode()) {
            //根据事件执行相应操作
            case EventBusCode.REGISTERCODE:
                goRegister();
                break;
            default:
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mBackImageView = (ImageView) findViewById(R.id.back_imageView);
        mUserNameEditText = (EditText) findViewById(R.id.user_name_editText);
        mDeleteUserNameImageView = (ImageView) findViewById(R.id.delete_user_name_imageView);
        mCityEditText = (EditText) findViewById(R.id.city_editText);
        // TYPE_NULL stops the keyboard from typing into the city field; the city can only be
        // changed by tapping it or the change icon, which opens CitylistAct.
        mCityEditText.setInputType(InputType.TYPE_NULL);
        mChangeCityImageView = (ImageView) findViewById(R.id.change_city_imageView);
        mRecommenderEditText = (EditText) findViewById(R.id.recommender_editText);
        mDeleteRecommenderImageView = (ImageView) findViewById(R.id.delete_recommender_imageView);
        mOrganEditText = (EditText) findViewById(R.id.organ_editText);
        mDeleteOrganImageView = (ImageView) findViewById(R.id.delete_organ_imageView);
        mReginsterButton = (Button) findViewById(R.id.register_button);
        // Starts disabled and dimmed, because both required fields are empty;
        // setLoginButtonBackgroup lifts this once a name and a city are filled in.
        mReginsterButton.setEnabled(false);
        mReginsterButton.setAlpha(0.3f);
        mBackImageView.setOnClickListener(this);
        mDeleteUserNameImageView.setOnClickListener(this);
        mCityEditText.setOnClickListener(this);
        mChangeCityImageView.setOnClickListener(this);
        mDeleteRecommenderImageView.setOnClickListener(this);
        mDeleteOrganImageView.setOnClickListener(this);
        mReginsterButton.setOnClickListener(this);
        mUserNameEditText.addTextChangedListener(new UserNameTextWatcher());
        mCityEditText.addTextChangedListener(new CityTextWatcher());
        mRecommenderEditText.addTextChangedListener(new RecommenderTextWatcher());
        mOrganEditText.addTextChangedListener(new OrganTextWatcher());
        mUserNameEditText.setOnFocusChangeListener(this);
        mRecommenderEditText.setOnFocusChangeListener(this);
        mOrganEditText.setOnFocusChangeListener(this);
        // Called last, so that the presenters from onCreate and the views bound above exist before
        // any location callback can fire.
        initLocation();

    }

    /**
     * 获取Location信息
     */
    private void initLocation() {
        // The helper is created on each call and held only by this method and its callback.
        final BaiduLocationHelper baiduLocationHelper = new BaiduLocationHelper();
        baiduLocationHelper.initLocation();
        baiduLocationHelper.setOnGetLocationCity(new BaiduLocationHelper.OnGetLocationCity() {
            @Override
            public void getLocationCity(String locationCityName) {
                // Drops a trailing 市 so the server gets the bare city name, for example 上海市
                // becomes 上海, while a name without the suffix is sent as is.
                if (locationCityName.contains("市") && locationCityName.endsWith("市")) {
                    mLocationCityName = locationCityName.substring(0, locationCityName.length() - 1);
                } else {
                    mLocationCityName = locationCityName;
                }
                HashMap map = new HashMap();
                map.put("cityName", mLocationCityName);
                mCityIdPresenter.execute(map);
            }

            // A failed location lookup leaves the city fields unchanged; the user can still pick a
            // city by hand.
            @Override
            public void onFail() {

            }
        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.back_imageView:
                finish();
                break;
            case R.id.delete_user_name_imageView:
                mUserNameEditText.setText("");
                break;
            case R.id.delete_recommender_imageView:
                mRecommenderEditText.setText("");
                break;
            case R.id.delete_organ_imageView:
                mOrganEditText.setText("");
                break;
            case R.id.city_editText:
                // Hides the keyboard before opening the city list; the two city entries differ
                // only in the key_register_chose_city extra passed to CitylistAct.
                KeyboardUtils.hintKeyboard(mContext, mUserNameEditText);
                Intent intent = new Intent();
                intent.setClass(RegisterActivity.this, CitylistAct.class);
                startActivity(intent);
                break;
            case R.id.change_city_imageView:
                KeyboardUtils.hintKeyboard(mContext, mUserNameEditText);
                Intent cityIntent = new Intent(this, CitylistAct.class);
                cityIntent.putExtra("key_register_chose_city", true);
                startActivity(cityIntent);
                break;
            case R.id.register_button:
                // A recommender phone takes priority: if one is entered, the agent code is not
                // length-checked here and both are sent to verifyOrgan. The agreement page then
                // opens from VerifyOrganSuc rather than straight away.
                if (!TextUtils.isEmpty(mUserNameEditText.getText().toString()) && !TextUtils.isEmpty(mCityEditText.getText().toString())) {
                    if (!TextUtils.isEmpty(mRecommenderEditText.getText().toString())) {
                        // The recommender must pass ValidationUtils.isMobilePhone; a failed check
                        // shows a toast and stops before any server call.
                        if (!ValidationUtils.isMobilePhone(mRecommenderEditText.getText().toString())) {
                            CustomToast.makeText(this, getResources().getString(R.string.input_recommender_correct_phonenumber), 1500).show();
                            return;
                        }
                        //验证推荐人手机号是否正确
                        verifyOrgan();
                    } else if (!TextUtils.isEmpty(mOrganEditText.getText().toString())) {
                        // Agent codes shorter than six characters are rejected locally: "12345"
                        // shows the error toast, while "123456" goes on to server verification.
                        if (mOrganEditText.getText().toString().length() < 6) {
                            CustomToast.makeText(this, getResources().getString(R.string.erro_organ_code), 1500).show();
                            return;
                        }
                        //验证经纪人验证码是否正确
                        verifyOrgan();
                    } else {
                        // With neither optional field filled in, nothing needs verifying, so the
                        // agreement opens at once. Analytics event 06001 is sent only on this
                        // path, recording yes or no for each field and the registration method.
                        goAgreement();
                        //zhuge【06001】
                        HashMap hashMap = new HashMap();
                        hashMap.put("是否输入用户名称", !TextUtils.isEmpty(mUserNameEditText.getText().toString()) ? "是" : "否");
                        hashMap.put("是否输入城市", !TextUtils.isEmpty(mCityEditText.getText().toString()) ? "是" : "否");
                        hashMap.put("是否填写推荐人", !TextUtils.isEmpty(mRecommenderEditText.getText().toString()) ? "是" : "否");
                        hashMap.put("是否填写推荐人", TextUtils.isEmpty(mOrganEditText.getText().toString()) ? "否" : "是");
                        if (isWhchatRegister) {
                            hashMap.put("注册方式", "微信注册");
                        } else {
                            hashMap.put("注册方式", "验证码注册");
                        }
                        ZhuGeEventHelper.getInstance().sendEvent("06001", hashMap);
                    }
                } else if (!TextUtils.isEmpty(mUserNameEditText.getText().toString()) && TextUtils.isEmpty(mCityEditText.getText().toString())) {
                    // Name present but city missing shows the choose-city toast; every other
                    // incomplete case asks for the user name.
                    CustomToast.makeText(this, getResources().getString(R.string.change_city), 1500).show();
                } else {
                    CustomToast.makeText(this, getResources().getString(R.string.input_user_namen), 1500).show();
                }
                break;
            default:
        }
    }

    @Override
    public void onFocusChange(View view, boolean b) {
        switch (view.getId()) {
            case R.id.user_name_editText:
                if (!TextUtils.isEmpty(mUserNameEditText.getText().toString()) && b) {
                    mDeleteUserNameImageView.setVisibility(View.VISIBLE);
                    mDeleteRecommenderImageView.setVisibility(View.GONE);
                    mDeleteOrganImageView.setVisibility(View.GONE);
                } else {
                    mDeleteUserNameImageView.setVisibility(View.GONE);
                }
                break;
            case R.id.recommender_editText:
                if (mRecommenderEditText.getText().toString().length() > 0 && b) {
                    mDeleteUserNameImageView.setVisibility(View.GONE);
                    mDeleteRecommenderImageView.setVisibility(View.VISIBLE);
                    mDeleteOrganImageView.setVisibility(View.GONE);
                } else {
                    mDeleteRecommenderImageView.setVisibility(View.GONE);
                }
                break;
            case R.id.organ_editText:
                if (mOrganEditText.getText().toString().length() > 0 && b) {
                    mDeleteUserNameImageView.setVisibility(View.GONE);
                    mDeleteRecommenderImageView.setVisibility(View.GONE);
                    mDeleteOrganImageView.setVisibility(View.VISIBLE);
                } else {
                    mDeleteOrganImageView.setVisibility(View.GONE);
                }
                break;
            default:
        }
    }

    /**
     * 注册用户名输入框监听事件，控制删除按钮显示隐藏
     */
    private class UserNameTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        /**
         * Besides toggling the clear icons, this watcher re-checks the register button, because
         * the user name is one of the two required fields.
         */
        @Override
        public void afterTextChanged(Editable editable) {
            if (mUserNameEditText.getText().toString().length() > 0) {
                mDeleteUserNameImageView.setVisibility(View.VISIBLE);
                mDeleteRecommenderImageView.setVisibility(View.GONE);
                mDeleteOrganImageView.setVisibility(View.GONE);
            } else {
                mDeleteUserNameImageView.setVisibility(View.GONE);
            }
            setLoginButtonBackgroup();
        }
    }

    /**
     * 选择城市输入框监听事件，设置背景
     */
    private class CityTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // The city field has no clear icon; its changes only affect whether the register
            // button is enabled.
            setLoginButtonBackgroup();
        }
    }

    /**
     * 推荐人输入框监听事件，控制删除按钮显示隐藏
     */
    private class RecommenderTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Recommender and agent code are optional, so unlike the user name watcher this
            // watcher does not touch the register button state.
            if (mRecommenderEditText.getText().toString().length() > 0) {
                mDeleteUserNameImageView.setVisibility(View.GONE);
                mDeleteRecommenderImageView.setVisibility(View.VISIBLE);
                mDeleteOrganImageView.setVisibility(View.GONE);
            } else {
                mDeleteRecommenderImageView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 经济人编号监听事件，控制删除按钮显示隐藏
     */
    private class OrganTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (mOrganEditText.getText().toString().length() > 0) {
                mDeleteUserNameImageView.setVisibility(View.GONE);
                mDeleteRecommenderImageView.setVisibility(View.GONE);
                mDeleteOrganImageView.setVisibility(View.VISIBLE);
            } else {
                mDeleteOrganImageView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 请求城市id
     *
     * @param cityIdBean
     */
    @Override
    public void onGetCityIdSuc(CityIdBean cityIdBean) {
        // Stores the resolved code, ID and name under the LOCATION_ keys. It takes the name to
        // select but not the ID, and it does not write the city field, so the register button
        // stays disabled until a city appears there, for example through onRestart.
        hideLoading();
        if (cityIdBean != null) {
            mLocationCityId = cityIdBean.getCityCode();
            mLocationCityName = cityIdBean.getCityName();
            SharePreferenceHelper.putString("LOCATION_CITYCODE", cityIdBean.getCityCode());
            SharePreferenceHelper.putString("LOCATION_CITYID", cityIdBean.getCityId());
            SharePreferenceHelper.putString("LOCATION_CITYNAME", mLocationCityName);
            mSelectCityName = mLocationCityName;
        }
    }

    /**
     * 验证经纪人或者推荐人是否正确
     *
     * @param s
     */
    @Override
    public void VerifyOrganSuc(String s) {
        // Called only after the server accepts the recommender or agent code, continuing the flow
        // the register button started.
        goAgreement();
    }


    /**
     * 去往注册协议界面
     */
    private void goAgreement() {
        // The agreement page receives the selected city as a JSON body such as {"cityCode":"1"}
        // and loads from the current host's agreement path, with the agreement title string.
        Map <String, String>map = new HashMap <>();
        map.put("cityCode", mSelectCityId);
        WebViewActivity.LauchActivity(this, HttpStatusURl.getHost() + "agreement", GsonUtil.buildGson().toJson(map), this.getResources().getString(R.string.agreement_information));
    }

    /**
     * 校验推荐人和经纪人编号
     */
    private void verifyOrgan() {
        // Both fields are sent together even when one is empty, since the register button path
        // calls this when either the recommender or the agent code is filled in.
        HashMap map = new HashMap();
        map.put("referralCode", mRecommenderEditText.getText().toString());
        map.put("orgCode", mOrganEditText.getText().toString());
        mVerifyOrganPresenter.execute(map);
    }

    /**
     * 执行注册
     */
    private void goRegister() {
        showLoading();
        HashMap map = new HashMap();
        // agentType "3" comes with an agentAuthCode when an agent code was entered; otherwise
        // agentType "4" is sent with no auth code.
        if (!TextUtils.isEmpty(mOrganEditText.getText().toString())) {
            map.put("agentAuthCode", mOrganEditText.getText().toString());
            map.put("agentType", "3");
        } else {
            map.put("agentType", "4");
        }
        //如果是微信的注册需要增加一些参数
        if (isWhchatRegister) {
            map.put("channelCode", "1");
            map.put("avatar", mAvatar);
            map.put("openId", mOpenId);
            map.put("unionId", mUnionId);
            map.put("authType", "REG");
        }
        // These fields are common to both registration routes; referralCode may be an empty string
        // when no recommender was entered.
        map.put("phone", mPhoneNumberString);
        map.put("msgAuthCode", mVerificationCodeString);
        map.put("nickName", mUserNameEditText.getText().toString());
        map.put("cityCode", mSelectCityId);
        map.put("referralCode", mRecommenderEditText.getText().toString());
        map.put("registerSource", "0");
        map.put("referralType", "1");
        // WeChat registrations use the WeChat presenter with the identity fields added above. The
        // regular route instead adds wechatName, which is null when the launch intent did not
        // carry that extra.
        if (isWhchatRegister) {
            mWechRegistPresenter.execute(map);
        } else {
            map.put("wechatName", mWechatName);
            mRegistPresenter.execute(map);
        }
    }

    /**
     * 设置登录按钮背景
     */
    private void setLoginButtonBackgroup() {
        // Enabled and fully opaque only when both the user name and the city are non-empty; the
        // optional fields never affect this.
        if (!TextUtils.isEmpty(mUserNameEditText.getText().toString()) && !TextUtils.isEmpty(mCityEditText.getText().toString())) {
            mReginsterButton.setEnabled(true);
            mReginsterButton.setAlpha(1.0f);
        } else {
            mReginsterButton.setEnabled(false);
            mReginsterButton.setAlpha(0.3f);
        }
    }

    /**
     * 用户注册成功
     */
    @Override
    public void onGetRegistDataSuc(LoginBean loginBean) {
        // Ends the loading shown in goRegister, saves the returned login data, then reads the
        // phone back from the saved user info to use as the push alias. The alias is set only when
        // that phone is non-empty.
        hideLoading();
        WeakHashMap weakHashMap = new WeakHashMap();
        weakHashMap.put("registCity", loginBean.getAgentInfo().getCityName());
        weakHashMap.put("agentType", loginBean.getAgentInfo().getAgentType());
        UserInfoUtil.saveUserInfo(loginBean);
        if (!TextUtils.isEmpty(UserInfoUtil.getUserInfoByKey("USERINFO_Phone"))) {
            VKPushAgent.getInstance().setAlias(this, UserInfoUtil.getUserInfoByKey("USERINFO_Phone"));
        }
        // Closes the login and registration stack so that only the main screen remains.
        ActivityManagerUtil.getInstance().finishAllExcept(MainActivityV2.class);
    }


    /**
     * 用户注册失败
     *
     * @param errorCode
     * @param msg
     */
    @Override
    public void onFaile(long errorCode, String msg) {
        // Ends any loading shown by goRegister and shows the server's message as a toast.
        hideLoading();
        CustomToast.makeText(mContext, msg, 1500).show();
    }

}
