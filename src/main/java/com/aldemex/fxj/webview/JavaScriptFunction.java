/*
 * Exposes native app data and actions to pages running in a WebView through methods marked
 * @JavascriptInterface, which the page calls by name on the JavaScript object this instance is
 * registered as. Most getters read from SharePreferenceHelper or UserInfoUtil and return plain
 * strings or Gson-built JSON. The setters write back into the same stored login record under the
 * "loginInfo" key. Token refresh is asynchronous: updateToken starts UpdateTokenPresenter with
 * this object as its view, and the presenter answers through getRequest or onFaile. getRequest
 * stores the new tokens and pushes them into the page, while onFaile may log the user out.
 */
package com.aldemex.fxj.webview;

import android.app.Activity;
import android.content.Intent;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.aldemex.fxj.app.ui.module.login.LoginActivity;
import com.aldemex.fxj.bean.LoginBean;
import com.aldemex.fxj.bean.NewTokenBean;
import com.aldemex.fxj.bean.ToJsLoginBean;
import com.aldemex.fxj.bean.TokenBeanToH5;
import com.aldemex.fxj.constant.HttpConstant;
import com.aldemex.fxj.fxjlibrary.base.BaseApplication;
import com.aldemex.fxj.fxjlibrary.base.BaseFragment;
import com.aldemex.fxj.fxjlibrary.http.GsonUtil;
import com.aldemex.fxj.fxjlibrary.util.ActivityManagerUtil;
import com.aldemex.fxj.fxjlibrary.util.AppUtils;
import com.aldemex.fxj.fxjlibrary.util.NetUtil;
import com.aldemex.fxj.fxjlibrary.util.SharePreferenceHelper;
import com.aldemex.fxj.fxjlibrary.util.StringUtils;
import com.aldemex.fxj.fxjlibrary.util.Utils;
import com.aldemex.fxj.fxjlibrary.widget.CustomProgressDialog;
import com.aldemex.fxj.presenter.UpdateTokenPresenter;
import com.aldemex.fxj.util.UserInfoUtil;
import com.aldemex.fxj.view.PublicPreenterView;

import java.util.HashMap;
import java.util.Map;

/**
 * Serves both as the bridge object for the page and as the PublicPreenterView that receives
 * token-refresh results.
 */
public class JavaScriptFunction implements PublicPreenterView{
    Gson gson = new Gson();
    private Activity mActivity;
    private WebView mWebView;
    /**
     * Native code sets this through setParams and the page reads it back unchanged through
     * getParams; it stays null until set.
     */
    private String Params;
    private UpdateTokenPresenter updateTokenPresenter;

    public JavaScriptFunction(Activity activity, WebView webview){
        this.mActivity = activity;
        this.mWebView = webview;
    }

    @JavascriptInterface
    public  void goBack() {
        // JavaScript interface methods are not called on the UI thread, so WebView navigation and
        // finish are posted here; the WebView steps back one history entry, or the activity closes
        // when there is none.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    mActivity.finish();
                }
            }
        });
    }
    @JavascriptInterface
    public String getParams() {
        return Params;
    }
    public void setParams(String Params){
        this.Params = Params;
    }
    @JavascriptInterface
    public String getUserInfoByKey(String key){
        if(!StringUtils.isEmpty(key) && !key.contains("undefined")){
            return  UserInfoUtil.getUserInfoByKey(key);
        }else{
            // Serializing the stored bean and parsing it back as LoginBean gives a
            // LoginBean-shaped object whatever type getUserInfoBean returns, so getAgentInfo can
            // be read from it.
            String s = GsonUtil.buildGson().toJson(UserInfoUtil.getUserInfoBean());
            LoginBean bean = GsonUtil.buildGson().fromJson(s, LoginBean.class);
            return   GsonUtil.buildGson().toJson(bean.getAgentInfo());
        }

    }
    @JavascriptInterface
    public String getUserInfos(){
        String s = GsonUtil.buildGson().toJson(UserInfoUtil.getUserInfoBean0());
        LoginBean bean = GsonUtil.buildGson().fromJson(s, LoginBean.class);
        return  GsonUtil.buildGson().toJson(bean);
    }

    @JavascriptInterface
    public String getUserInfoByKey(){
        return  GsonUtil.buildGson().toJson(UserInfoUtil.getUserInfoBean());
    }
    @JavascriptInterface
    public void setUserInfoByKey(String key, String value){
        UserInfoUtil.setUserInfoByKey(key, value);
        String s = GsonUtil.buildGson().toJson(UserInfoUtil.getUserInfoBean0());
        LoginBean bean = GsonUtil.buildGson().fromJson(s, LoginBean.class);
        if(null != bean) {
            if (!StringUtils.isEmpty(key) && key.toLowerCase().equals("USERINFO_AgentType".toLowerCase())) {
                bean.getAgentInfo().setAgentType(value);
            }
            if (!StringUtils.isEmpty(key) && key.toLowerCase().equals("USERINFO_Name".toLowerCase())) {
                bean.setName(value);
            }
            if (!StringUtils.isEmpty(key) && key.toLowerCase().equals("USERINFO_Phone".toLowerCase())) {
                bean.setAccountName(value);
            }
            if (!StringUtils.isEmpty(key) && key.toLowerCase().equals("USERINFO_Addr".toLowerCase())) {
                bean.getAgentInfo().setAddr(value);
            }
            if (!StringUtils.isEmpty(key) && key.toLowerCase().equals("USERINFO_City".toLowerCase())) {
                bean.getAgentInfo().setCity(value);
            }
            if (!StringUtils.isEmpty(key) && key.toLowerCase().equals("USERINFO_CityName".toLowerCase())) {
                bean.getAgentInfo().setCityName(value);
            }
            if (!StringUtils.isEmpty(key) && key.toLowerCase().equals("USERINFO_CompanyId".toLowerCase())) {
                bean.getAgentInfo().setCompanyId(value);
            }
            if (!StringUtils.isEmpty(key) && key.toLowerCase().equals("USERINFO_CompanyName".toLowerCase())) {
                bean.getAgentInfo().setCompanyName(value);
            }
        }
       SharePreferenceHelper.putString("loginInfo", GsonUtil.buildGson().toJson(bean));
    }

    @JavascriptInterface
    public void setUserInfoByKey0(String key, String value){
        String s = GsonUtil.buildGson().toJson(UserInfoUtil.getUserInfoBean0());
        LoginBean bean = GsonUtil.buildGson().fromJson(s, LoginBean.class);
    }


    @JavascriptInterface
    public String getToken(){
        ToJsLoginBean bean = new ToJsLoginBean();
        bean.setAccess_token(SharePreferenceHelper.getString(Utils.getContext(),"accessToken"));
        bean.setRefresh_token(SharePreferenceHelper.getString(Utils.getContext(),"refreshToken"));
        bean.setVersion(AppUtils.getAppVersionName());
        bean.setClientOSType("android");
        return  GsonUtil.buildGson().toJson(bean);
    }
    @JavascriptInterface
    public String getSelectCityId(){
        if( StringUtils.isNotEmpty(SharePreferenceHelper.getString("SELECT_CITYID"), true)){
            return SharePreferenceHelper.getString("SELECT_CITYID");
        }else if(StringUtils.isNotEmpty(SharePreferenceHelper.getString("LOCATION_CITYCODE"), true)){
            return SharePreferenceHelper.getString("LOCATION_CITYCODE");
        }
        return"440300";
    }
    @JavascriptInterface
    public String getSelectCityName(){
        if( StringUtils.isNotEmpty(SharePreferenceHelper.getString("SELECT_CITYNAME"), true)){
            return SharePreferenceHelper.getString("SELECT_CITYNAME");
        }else if(StringUtils.isNotEmpty(SharePreferenceHelper.getString("LOCATION_CITYNAME"), true)){
            return SharePreferenceHelper.getString("LOCATION_CITYNAME");
        }
        return "深圳";
    }
    @JavascriptInterface
    public String hasInternet(){
        // Concatenating with "" turns whatever NetUtil returns into its string form for the page.
        return NetUtil.getNetWorkState(mActivity)+"";
    }

    @JavascriptInterface
    public void updateToken(){
        updateTokenPresenter = new UpdateTokenPresenter();
        updateTokenPresenter.attachView(this);
        Map<Object, Object> maps = new HashMap<>();
        maps.put("refreshToken", SharePreferenceHelper.getString("refreshToken"));
        updateTokenPresenter.execute(maps);
    }

    @Override
    public void onFaile(long errorNo, String errorInfo) {
        // Only error number 10 is handled: stored user info is cleared, login opens with
        // FLAG_ACTIVITY_CLEAR_TOP and every activity tracked by ActivityManagerUtil is finished.
        // Any other error is ignored here.
        if(errorNo == 10){
              UserInfoUtil.removeUserInfo();
                  //跳转到登录界面
                  Intent intent = new Intent();
                  intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                  intent.setClass(mActivity, LoginActivity.class);
                  mActivity.startActivity(intent);
                  ActivityManagerUtil.getInstance().finishAll();
        }
    }

    @Override
    public void getRequest(Object mobel) {
        if(mobel != null){
            NewTokenBean bean = (NewTokenBean)mobel;
            if(bean != null) {
                String s = GsonUtil.buildGson().toJson(UserInfoUtil.getUserInfoBean0());
                LoginBean loginBean = GsonUtil.buildGson().fromJson(s, LoginBean.class);

                if(!StringUtils.isEmpty(bean.getAccessToken())){
                    SharePreferenceHelper.putString("accessToken", bean.getAccessToken());
                    loginBean.setAccess_token(bean.getAccessToken());
                }

                if(!StringUtils.isEmpty(bean.getRefreshToken())){
                    SharePreferenceHelper.putString("refreshToken", bean.getRefreshToken());
                    loginBean.setRefresh_token(bean.getRefreshToken());
                }
                SharePreferenceHelper.putString("loginInfo", GsonUtil.buildGson().toJson(loginBean));
                //更新token
                TokenBeanToH5 token = new TokenBeanToH5();
                token.setCode(bean.getCode());
                token.setData(bean);
                String json = GsonUtil.buildGson().toJson(token);
                mWebView.loadUrl("javascript:getTokenResult('" + json + "')");
                // Re-runs the application's HTTP client setup, and does so only after the new
                // tokens are already stored.
                BaseApplication.getInstance().initOkHttpUtils();
            }
        }
    }

    /**
     * Created lazily by the first showLoading call and reused afterwards.
     */
    private CustomProgressDialog dialog ;
    protected void hideLoading(){
        if(dialog != null &&dialog.isShowing()){
            dialog.dismiss();
        }
    }

    protected void showLoading(){
        if(dialog == null){
            synchronized (BaseFragment.class) {
                // The second null check inside the lock stops two callers that both saw null from
                // each creating a dialog.
                if (dialog == null) {
                    dialog = new CustomProgressDialog(mActivity);
                }
            }
        }
        dialog.show();
    }

    @JavascriptInterface
    public String trackEvent(){
        Map<String, String> maps = new HashMap<>();
        maps.put("city_id", SharePreferenceHelper.getString("SELECT_CITYID"));
        maps.put("project_id", "");
        String agentType = UserInfoUtil.getUserInfoByKey("USERINFO_AgentType");
        if("1".equals(agentType)){
            agentType = "业主经纪人";
        }else if("2".equals(agentType)){
            agentType = "员工经纪人";
        }else if("3".equals(agentType)){
            agentType = "机构经纪人";
        }else if("4".equals(agentType)){
            agentType = "独立经纪人";
        }
        maps.put("customer_type", agentType);
        return GsonUtil.buildGson().toJson(maps);
    }
    @JavascriptInterface
    public String getVersionName(){
        String version = AppUtils.getAppVersionName();
        Map<String, String > maps = new HashMap<>();
        maps.put("appVersion", version);
        return GsonUtil.buildGson().toJson(maps);
    }
    @JavascriptInterface
    public void refreshTokenTimeout(){
        UserInfoUtil.removeUserInfo();
        //跳转到登录界面
        Intent intent = new Intent(mActivity, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mActivity.startActivity(intent);
        ActivityManagerUtil.getInstance().finishAll();
    }


    @JavascriptInterface
    public void newAccessToken(String newAccessToken){
        if(StringUtils.isNotEmpty(newAccessToken, true)){
            SharePreferenceHelper.putString("accessToken", newAccessToken);
        }
    }



    @JavascriptInterface
    public String getHost() {
        return HttpConstant.HOST;
    }
}
