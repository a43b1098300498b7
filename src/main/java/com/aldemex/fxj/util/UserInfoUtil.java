/*
 * Keeps the logged-in user's session and profile in shared preferences and rebuilds it on demand.
 * saveUserInfo writes the whole LoginBean as JSON under "loginInfo", plus selected fields under
 * the USERINFO_ keys and the token keys, and then reinitialises the app's OkHttp setup. The
 * get...Bean methods parse that JSON back, and removeUserInfo blanks the same keys on logout. Both
 * save and remove make sure a selected city is present, so city state outlives a logout. goout
 * checks a LoginBean's enable flag and, when asked, runs the logout path through removeUserInfo.
 */
package com.aldemex.fxj.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.aldemex.fxj.app.jpush.VKPushAgent;
import com.aldemex.fxj.app.ui.module.login.LoginActivity;
import com.aldemex.fxj.bean.LoginBean;
import com.aldemex.fxj.fxjlibrary.base.BaseApplication;
import com.aldemex.fxj.fxjlibrary.http.GsonUtil;
import com.aldemex.fxj.fxjlibrary.util.ActivityManagerUtil;
import com.aldemex.fxj.fxjlibrary.util.SharePreferenceHelper;
import com.aldemex.fxj.fxjlibrary.util.StringUtils;

public class UserInfoUtil {

    /**
     * Preference keys for single profile fields, also used with getUserInfoByKey and
     * setUserInfoByKey. The constant's value is the stored key itself, so changing a value leaves
     * data already saved under the old key unreachable.
     */
    public static final String USERINFO_AccountName = "USERINFO_AccountName";

    public static final String USERINFO_ISSELFCHANNEL = "userinfo_isselfchannel";

    public static final String USERINFO_Addr = "USERINFO_Addr";
    public static final String USERINFO_AgentType = "USERINFO_AgentType";
    public static final String USERINFO_AgentTypeDesc = "USERINFO_AgentTypeDesc";
    public static final String USERINFO_BankCard = "USERINFO_BankCard";

    public static final String USERINFO_City = "USERINFO_City";
    public static final String USERINFO_CityId = "USERINFO_CityId";
    public static final String USERINFO_CityName = "USERINFO_CityName";
    public static final String USERINFO_EcifTicket = "USERINFO_EcifTicket";
    public static final String USERINFO_IsSetPassword = "USERINFO_IsSetPassword";
    public static final String USERINFO_CompanyId = "USERINFO_CompanyId";
    public static final String USERINFO_CompanyName = "USERINFO_CompanyName";
    public static final String USERINFO_DcId = "USERINFO_DcId";

    public static final String USERINFO_Deleted = "USERINFO_Deleted";
    public static final String USERINFO_Id = "USERINFO_Id";
    public static final String USERINFO_IdNumber = "USERINFO_IdNumber";
    //描点地址ID
    public static final String USERINFO_YIYUN_ADDRESSLD = "USERINFO_yiyunAddressId";
    public static final String USERINFO_ImgUrl = "USERINFO_ImgUrl";
    public static final String USERINFO_Name = "USERINFO_Name";

    public static final String USERINFO_NickName = "USERINFO_NickName";
    public static final String USERINFO_OpenId = "USERINFO_OpenId";
    public static final String USERINFO_OrgTypes = "USERINFO_OrgTypes";
    public static final String USERINFO_Password = "USERINFO_Password";
    public static final String USERINFO_Phone = "USERINFO_Phone";
    public static final String USERINFO_RegisterChannel = "USERINFO_RegisterChannel";
    public static final String USERINFO_Status = "USERINFO_Status";
    public static final String USERINFO_Token = "USERINFO_Token";

    public static final String USERINFO_wxId = "USERINFO_wxId";

    public static final String USERINFO_consultantLabel = "USERINFO_consultantLabel";


    /**
     * 微信 applets
     */
    public static final String USERINFO_OPENID = "USERINFO_OPENID";
    public static final String USERINFO_SESSION_KEY = "USERINFO_SESSION_KEY";
    public static final String USERINFO_UNIONID = "USERINFO_UNIONID";


    /**
     * Clears the local session by writing empty strings, and false for is_login, rather than
     * deleting keys. Later reads therefore get "" for these keys. The selected city is kept or
     * filled first, so the app still has a city after logout.
     */
    public static void removeUserInfo() {
        //保存当前城市
        if (!TextUtils.isEmpty(SharePreferenceHelper.getString("SELECT_CITYID"))) {
            SharePreferenceHelper.putString("SELECT_CITYID", SharePreferenceHelper.getString("SELECT_CITYID"));
            SharePreferenceHelper.putString("SELECT_CITYNAME", SharePreferenceHelper.getString("SELECT_CITYNAME"));
        } else if (!TextUtils.isEmpty(SharePreferenceHelper.getString("LOCATION_CITYCODE"))) {
            SharePreferenceHelper.putString("SELECT_CITYID", SharePreferenceHelper.getString("LOCATION_CITYCODE"));
            SharePreferenceHelper.putString("SELECT_CITYNAME", SharePreferenceHelper.getString("LOCATION_CITYNAME"));
        } else {
            SharePreferenceHelper.putString("SELECT_CITYID", "440300");
            SharePreferenceHelper.putString("SELECT_CITYNAME", "深圳");
        }
        // Session, token and WeChat keys written by saveUserInfo or elsewhere are blanked here.
        // is_login is set false so any check of it sees a logged-out state.
        SharePreferenceHelper.putString("loginInfo","");
        SharePreferenceHelper.putBoolean("is_login",false);
        SharePreferenceHelper.putString("refreshToken","");
        SharePreferenceHelper.putString("LOGIN_ID","");
        SharePreferenceHelper.putString("accessToken","");
        SharePreferenceHelper.putString("WECHAT_OPENID","");
        SharePreferenceHelper.putString("WECHAT_UNIONID","");
        SharePreferenceHelper.putString("WECHAT_CODE","");
        SharePreferenceHelper.putString("WECHAT_WXID","");

        SharePreferenceHelper.putString(USERINFO_consultantLabel,"");

        SharePreferenceHelper.putString(USERINFO_IsSetPassword,"");
        SharePreferenceHelper.putString(USERINFO_AccountName,"");

        SharePreferenceHelper.putString(USERINFO_Addr,"");
        SharePreferenceHelper.putString(USERINFO_AgentType,"");
        SharePreferenceHelper.putString(USERINFO_AgentTypeDesc,"");

        SharePreferenceHelper.putString(USERINFO_BankCard,"");


        SharePreferenceHelper.putString(USERINFO_City,"");
        SharePreferenceHelper.putString(USERINFO_CityId,"");
        SharePreferenceHelper.putString(USERINFO_CityName,"");
        SharePreferenceHelper.putString(USERINFO_CompanyId,"");
        SharePreferenceHelper.putString(USERINFO_CompanyName,"");
        SharePreferenceHelper.putString(USERINFO_DcId,"");
        SharePreferenceHelper.putString(USERINFO_Deleted,"");
        SharePreferenceHelper.putString(USERINFO_Id,"");
        SharePreferenceHelper.putString(USERINFO_IdNumber,"");
        SharePreferenceHelper.putString(USERINFO_ImgUrl,"");

        SharePreferenceHelper.putString(USERINFO_Name,"");
        SharePreferenceHelper.putString(USERINFO_NickName,"");
        SharePreferenceHelper.putString(USERINFO_OpenId,"");

        SharePreferenceHelper.putString(USERINFO_OrgTypes,"");
        SharePreferenceHelper.putString(USERINFO_Password,"");
        SharePreferenceHelper.putString(USERINFO_Phone,"");

        SharePreferenceHelper.putString(USERINFO_RegisterChannel,"");
        SharePreferenceHelper.putString(USERINFO_Status,"");
        SharePreferenceHelper.putString(USERINFO_Token,"");

        SharePreferenceHelper.putString(USERINFO_EcifTicket, "");
        SharePreferenceHelper.putString(USERINFO_YIYUN_ADDRESSLD,"");

        // saveUserInfo writes the applet keys only when they are non-empty, so this logout step is
        // what drops applet values left over from an earlier login.
        SharePreferenceHelper.putString(USERINFO_OPENID,"");
        SharePreferenceHelper.putString(USERINFO_SESSION_KEY,"");
        SharePreferenceHelper.putString(USERINFO_UNIONID,"");
    }

    /**
     * Stores a fresh login. loginBean and its agent info must be non-null, since both are
     * dereferenced before any check. Each field it writes is overwritten, not merged, except for
     * the applet keys below.
     */
    public static void saveUserInfo(LoginBean loginBean) {
        // Unlike removeUserInfo, this leaves an existing SELECT_CITYID as it is. Only an empty one
        // is filled, from the location city or else from the hard-coded default.
        if (StringUtils.isEmpty(SharePreferenceHelper.getString("SELECT_CITYID"))) {
            if (StringUtils.isEmpty(SharePreferenceHelper.getString("LOCATION_CITYCODE"))) {
                SharePreferenceHelper.putString("SELECT_CITYID", "440300");
                SharePreferenceHelper.putString("SELECT_CITYNAME", "深圳");
            } else {
                SharePreferenceHelper.putString("SELECT_CITYID", SharePreferenceHelper.getString("LOCATION_CITYCODE"));
                SharePreferenceHelper.putString("SELECT_CITYNAME", SharePreferenceHelper.getString("LOCATION_CITYNAME"));
            }
        }
        // The whole bean is serialised here. getAgentInfoBean, getUserInfoBean and
        // getUserInfoBean0 read this JSON, not the separate USERINFO_ keys.
        SharePreferenceHelper.putString("loginInfo",GsonUtil.buildGson().toJson(loginBean));
        SharePreferenceHelper.putBoolean("is_login",true);
        SharePreferenceHelper.putString("refreshToken",loginBean.getRefresh_token());
        SharePreferenceHelper.putString("WECHAT_WXID",loginBean.getWxId());
        SharePreferenceHelper.putString("accessToken",loginBean.getAccess_token());


        SharePreferenceHelper.putString(USERINFO_AccountName,loginBean.getAccountName());
        SharePreferenceHelper.putString(USERINFO_AccountName,loginBean.getAccountName());

        SharePreferenceHelper.putString(USERINFO_Addr,loginBean.getAgentInfo().getAddr());
        // Concatenating with "" stores the agent type as text, e.g. 2 becomes "2".
        SharePreferenceHelper.putString(USERINFO_AgentType,loginBean.getAgentInfo().getAgentType()+"");
        SharePreferenceHelper.putString(USERINFO_AgentTypeDesc,loginBean.getAgentInfo().getAgentTypeDesc());

        SharePreferenceHelper.putString(USERINFO_City,loginBean.getAgentInfo().getCity());
        SharePreferenceHelper.putString(USERINFO_CityId,loginBean.getAgentInfo().getCityId());
        SharePreferenceHelper.putString(USERINFO_CityName,loginBean.getAgentInfo().getCityName());
        SharePreferenceHelper.putString(USERINFO_CompanyId,loginBean.getAgentInfo().getCompanyId());
        SharePreferenceHelper.putString(USERINFO_CompanyName,loginBean.getAgentInfo().getCompanyName());

        SharePreferenceHelper.putString(USERINFO_Id,loginBean.getAgentInfo().getId());
        SharePreferenceHelper.putString(USERINFO_ImgUrl,loginBean.getAgentInfo().getImgUrl());
        SharePreferenceHelper.putString(USERINFO_Name,loginBean.getName());

        SharePreferenceHelper.putString(USERINFO_NickName,loginBean.getNickName());
        // USERINFO_Phone is filled from the account name, and USERINFO_Token from the refresh
        // token. Keys such as USERINFO_Password, USERINFO_IdNumber and USERINFO_OrgTypes are not
        // written here and keep whatever they held before.
        SharePreferenceHelper.putString(USERINFO_Phone,loginBean.getAccountName());
        SharePreferenceHelper.putString(USERINFO_RegisterChannel,loginBean.getRegisterChannel());
        SharePreferenceHelper.putString(USERINFO_Token,loginBean.getRefresh_token());

        SharePreferenceHelper.putString("LOGIN_ID",loginBean.getLoginId());

        // Each applet value is written only when it is non-empty. An empty value in a new login
        // leaves the previously stored value in place until removeUserInfo runs.
        if (loginBean != null && loginBean.getAppletKeyInfo() != null) {
            if (!StringUtils.isEmpty(loginBean.getAppletKeyInfo().getOpenid())) {
                SharePreferenceHelper.putString(USERINFO_OPENID,loginBean.getAppletKeyInfo().getOpenid());
            }
            if (!StringUtils.isEmpty(loginBean.getAppletKeyInfo().getOsession_keypenid())) {
                SharePreferenceHelper.putString(USERINFO_SESSION_KEY,loginBean.getAppletKeyInfo().getOsession_keypenid());
            }
            if (!StringUtils.isEmpty(loginBean.getAppletKeyInfo().getUnionid())) {
                SharePreferenceHelper.putString(USERINFO_UNIONID,loginBean.getAppletKeyInfo().getUnionid());
            }
        }
        // Runs last, after the tokens and profile are stored.
        BaseApplication.getInstance().initOkHttpUtils();
    }



    /**
     * Returns the stored login only when it carries agent info, so null means there is no usable
     * agent login. With nothing stored, the result depends on whether a new LoginBean has agent
     * info.
     */
    public static LoginBean getAgentInfoBean() {
        String userLogin = SharePreferenceHelper.getString("loginInfo");
        LoginBean loginBean = new LoginBean();
        if (StringUtils.isNotEmpty(userLogin, false)) {
            loginBean = GsonUtil.buildGson().fromJson(userLogin, LoginBean.class);
        }

        //判断获取的是否为经纪人信息
        if (loginBean == null || loginBean.getAgentInfo() == null) {
            return null;
        }
        return loginBean;
    }
    /**
     * Returns the parsed login, or a new empty LoginBean when "loginInfo" is empty. A non-null
     * result therefore does not by itself mean a user is logged in.
     */
    public static LoginBean getUserInfoBean() {
        String userLogin = SharePreferenceHelper.getString("loginInfo");
        LoginBean loginBean = new LoginBean();
        if (StringUtils.isNotEmpty(userLogin, false)) {
            loginBean = GsonUtil.buildGson().fromJson(userLogin, LoginBean.class);
        }

        return loginBean!=null?loginBean:null;
    }

    /**
     * Same lookup as getUserInfoBean: the parsed JSON when something is stored, otherwise a new
     * empty LoginBean.
     */
    public static LoginBean getUserInfoBean0() {
        String userLogin =  SharePreferenceHelper.getString("loginInfo");
        LoginBean loginBean = new LoginBean();
        if (StringUtils.isNotEmpty(userLogin, false)) {
            loginBean = GsonUtil.buildGson().fromJson(userLogin, LoginBean.class);
        }
        return loginBean;
    }

    /**
     * Reads any preference key, not only the USERINFO_ ones, e.g. "accessToken" as written by
     * saveUserInfo.
     */
    public static String getUserInfoByKey(String key) {
        return SharePreferenceHelper.getString(key);
    }

    /**
     * defaultStr is passed through to SharePreferenceHelper unchanged.
     */
    public static String getUserInfoByKey(String key, String defaultStr) {
        return SharePreferenceHelper.getString(key, defaultStr);
    }

    /**
     * Writes a single key and does not touch the "loginInfo" JSON, so the get...Bean methods will
     * not see the change.
     */
    public static void setUserInfoByKey(String key, String value) {
        SharePreferenceHelper.putString(key, value);
    }

    /**
     * 是否退出
     * @param type 0 不退出 1退出
     */
    public static boolean goout(Context context,LoginBean agentInfo,int type) {

        // Returns true only when the agent's enable flag equals "0". A null bean, null agent info
        // or null flag gives false. Example: flag "0" with type 0 shows the toast and returns true
        // without logging out, while flag "1" returns false.
        if (agentInfo != null && agentInfo.getAgentInfo()!= null ) {
            if (agentInfo.getAgentInfo().getEnableFlag() != null && "0".equals(agentInfo.getAgentInfo().getEnableFlag())) {
                com.aldemex.fxj.fxjlibrary.util.ToastUtils.showShort("您的账号已被禁用，请联系管理员。");
                // type 1 forces logout. It clears stored user data, drops the push alias, opens
                // LoginActivity and finishes all tracked activities. The context may be the
                // Application, so the login screen is started as a new task.
                if (1 == type) {
                    UserInfoUtil.removeUserInfo();
                    VKPushAgent.getInstance().deleteAlias(context);
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    ActivityManagerUtil.getInstance().finishAll();
                }
                return true;
            }
        }
        return false;
    }
}
