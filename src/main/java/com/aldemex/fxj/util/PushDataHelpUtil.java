/*
 * Turns a tapped push payload (PushBean) into navigation. doAction handles the flat format and
 * tests its fields in a fixed order: url, then at, then item_id+city_id+item_type, then a
 * whitelist of module names; the first match wins. isDataRight applies the same tests so callers
 * can reject payloads beforehand, and newdoAction instead switches on a numeric type code. Most
 * targets open through WebViewActivity.LauchActivity with a host-relative path, a Gson-serialized
 * parameter map and a page title. Data comes from the bean, from the selected city stored in
 * SharePreferenceHelper and from the agent's data in UserInfoUtil.
 */
package com.aldemex.fxj.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.aldemex.fxj.bean.PushBean;
import com.aldemex.fxj.constant.HttpStatusURl;
import com.aldemex.fxj.fxjlibrary.http.GsonUtil;
import com.aldemex.fxj.fxjlibrary.util.ActivityManagerUtil;
import com.aldemex.fxj.fxjlibrary.util.SharePreferenceHelper;
import com.aldemex.fxj.fxjlibrary.util.StringUtils;
import com.aldemex.fxj.main.MainActivityV2;
import com.aldemex.fxj.webview.NotitleWebviewAct;
import com.aldemex.fxj.webview.WebViewActivity;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class PushDataHelpUtil {

    private static final String TAG = PushDataHelpUtil.class.getSimpleName();

    public static void doAction(Context context, PushBean pushBean) {
        // Every call writes false under this key first, before any branch is chosen, so the flag
        // is reset even when the payload matches nothing.
        SharePreferenceHelper.putBoolean(context, "SOURCE_OF_BUILDINGLIST_FROM_HOMEPAGE", false);
        // The url test comes first, so a payload carrying both url and at opens only the url page.
        if (StringUtils.isNotEmpty(pushBean.getUrl(), true)) {
            Intent intent = new Intent(context, NotitleWebviewAct.class);
            // NEW_TASK is needed because the context may not be an Activity; Android refuses
            // startActivity from a non-Activity context without it.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("url", pushBean.getUrl());
            context.startActivity(intent);
        } else if (StringUtils.isNotEmpty(pushBean.getAt(), true)) {
            // The selected city is replaced only when both id and name are present, so the stored
            // pair never mixes two cities; it happens before at is checked, so an unrecognised at
            // value still changes the city.
            if (StringUtils.isNotEmpty(pushBean.getCity_id()) && StringUtils.isNotEmpty(pushBean.getCity_name())) {
                SharePreferenceHelper.putString("SELECT_CITYID", pushBean.getCity_id());
                SharePreferenceHelper.putString("SELECT_CITYNAME", pushBean.getCity_name());
            }
            // "1" and "2" both bring MainActivityV2 forward with CLEAR_TOP and differ only in the
            // EventBus string posted afterwards; any other at value opens nothing.
            if (pushBean.getAt().equals("1")) {
                Intent intent = new Intent();
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setClass(context, MainActivityV2.class);
                context.startActivity(intent);
                // startActivity returns before the activity runs and post is not sticky, so only
                // subscribers already registered at this moment receive the event.
                EventBus.getDefault().post("打开首页");
            } else if (pushBean.getAt().equals("2")) {
                Intent intent = new Intent();
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setClass(context, MainActivityV2.class);
                context.startActivity(intent);
                EventBus.getDefault().post("打开项目列表页");
            }

        } else if (StringUtils.isNotEmpty(pushBean.getItem_id(), true) && StringUtils.isNotEmpty(pushBean.getCity_id(), true) && StringUtils.isNotEmpty(pushBean.getItem_type())) {
            // Entry into this branch needs item_type, and the page choice below uses it too.
            Map<String, Object> Objectparams = new HashMap<>();
            // The inner map is nested under "data" next to "origin"="proList", giving JSON shaped
            // like {"data":{"CityId":..,"Id":..},"origin":"proList"}.
            Map<String, String> params = new HashMap<>();
            params.put("CityId", pushBean.getCity_id());
            params.put("Id", pushBean.getItem_id());
            params.put("FormatType", pushBean.getItem_type());
            params.put("CityName", pushBean.getCity_name());
            params.put("ItemName", "");
            Objectparams.put("data", params);
            Objectparams.put("origin", "proList");
            if (!StringUtils.isEmpty(pushBean.getItem_type())) {
                // Picks the page from item_type: "0" or "201" go to ProjectDetail, "101" to
                // proDetailBY, and anything else, e.g. "305", to formatTypeDetail with the other
                // title.
                if (pushBean.getItem_type().equals("0") || pushBean.getItem_type().equals("201")) {
                    WebViewActivity.LauchActivity(context, HttpStatusURl.getHost() + HttpStatusURl.ProjectDetail, GsonUtil.buildGson().toJson(Objectparams), "项目信息");
                } else if (pushBean.getItem_type().equals("101")) {
                    WebViewActivity.LauchActivity(context, HttpStatusURl.getHost() + "proDetailBY", GsonUtil.buildGson().toJson(Objectparams), "项目信息");
                } else {
                    WebViewActivity.LauchActivity(context, HttpStatusURl.getHost() + "formatTypeDetail", GsonUtil.buildGson().toJson(Objectparams), "多态页");
                }
            } else {
                WebViewActivity.LauchActivity(context, HttpStatusURl.getHost() + "formatTypeDetail", GsonUtil.buildGson().toJson(params), "多态页");
            }

        } else if (pushBean.getModule().equals("coupon")||pushBean.getModule().equals("cardPackage")||pushBean.getModule().equals("D02")||pushBean.getModule().equals("myWalletDetails")||pushBean.getModule().equals("myWallet")||
                pushBean.getModule().equals("homePage")||pushBean.getModule().equals("publishShare")||pushBean.getModule().equals("devAgent")||pushBean.getModule().equals("appTag")||pushBean.getModule().equals("myAgentList")||pushBean.getModule().equals("poster")) {
            // Shared base parameters for the myWalletDetails, myWallet and poster pages; CityId
            // falls back to a fixed literal when no city is stored.
            Map<String, String> parmas = new HashMap<>();
            parmas.put("AgentType", UserInfoUtil.getUserInfoByKey("USERINFO_AgentType"));
            parmas.put("AgentId", UserInfoUtil.getAgentInfoBean().getAgentInfo().getId());
            parmas.put("CityId", SharePreferenceHelper.getString("SELECT_CITYID", "440300"));
            String module = pushBean.getModule();
            // publishShare reads the camelCase getters (getItemId, getCityId, getItemType), not
            // the underscore ones used above, and sends the map unwrapped with no data/origin; if
            // any of the three is empty nothing opens.
            if (module.equals("publishShare")&&StringUtils.isNotEmpty(pushBean.getItemId(), true) && StringUtils.isNotEmpty(pushBean.getCityId(), true) && StringUtils.isNotEmpty(pushBean.getItemType())) {
                Map<String, String> params = new HashMap<>();
                params.put("CityId", pushBean.getCityId());
                params.put("Id", pushBean.getItemId());
                params.put("FormatType", pushBean.getItemType());
                params.put("CityName", pushBean.getCity_name());
                params.put("ItemName", "");
                if (!StringUtils.isEmpty(pushBean.getItemType())) {
                    if (pushBean.getItemType().equals("0") || pushBean.getItemType().equals("201")) {
                        WebViewActivity.LauchActivity(context, HttpStatusURl.getHost() + HttpStatusURl.ProjectDetail, GsonUtil.buildGson().toJson(params), "项目信息");
                    } else if (pushBean.getItemType().equals("101")) {
                        WebViewActivity.LauchActivity(context, HttpStatusURl.getHost() + "proDetailBY", GsonUtil.buildGson().toJson(params), "项目信息");
                    } else {
                        WebViewActivity.LauchActivity(context, HttpStatusURl.getHost() + "formatTypeDetail", GsonUtil.buildGson().toJson(params), "多态页");
                    }
                } else {
                    WebViewActivity.LauchActivity(context, HttpStatusURl.getHost() + "formatTypeDetail", GsonUtil.buildGson().toJson(params), "多态页");
                }
            }
            else if (module.equals("D02")&&StringUtils.isNotEmpty(pushBean.getClueId())&& StringUtils.isNotEmpty(pushBean.getClueType())) {
                Map<String, String> params = new HashMap<>();
                params.put("clueId",pushBean.getClueId());
                params.put("clueType", pushBean.getClueType());
                params.put("agentId",UserInfoUtil.getAgentInfoBean().getAgentInfo().getId());
                WebViewActivity.LauchActivity(context, HttpStatusURl.getHost() + "cusdetail", GsonUtil.buildGson().toJson(params), "推荐详情");

            }
            // These are separate ifs, but module holds a single value, so at most one block runs.
            // Whitelisted modules without a block here (coupon, cardPackage, devAgent, appTag)
            // open nothing.
            if (module.equals("myWalletDetails"))
            {
                parmas.put("tradeType",pushBean.getTradeType());
                // tradeType is passed twice: once in the URL query and once inside the JSON
                // parameters.
                WebViewActivity.LauchActivity(context,HttpStatusURl.getHost()+"account?tradeType="+pushBean.getTradeType(),GsonUtil.buildGson().toJson(parmas),"账户余额");
            }
             if (module.equals("myWallet"))
            {
                WebViewActivity.LauchActivity(context,HttpStatusURl.getHost()+"personal",GsonUtil.buildGson().toJson(parmas),"个人中心");//个人中心
            }
            if (module.equals("homePage"))
            {
                // If the caller is already MainActivityV2, posting the event is enough. Otherwise
                // the main screen is started with CLEAR_TOP|NEW_TASK and
                // ActivityManagerUtil.finishAll is called afterwards.
                if (!(context instanceof MainActivityV2)){
                    Intent intent = new Intent();
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setClass(context, MainActivityV2.class);
                    context.startActivity(intent);
                    ActivityManagerUtil.getInstance().finishAll();
                }else {
                    EventBus.getDefault().post("打开首页");
                }
            }
            if (module.equals("myAgentList"))
            {
                Map<String, String> params = new HashMap<>();
                params.put("AgentId", UserInfoUtil.getAgentInfoBean().getAgentInfo().getId());
                params.put("UserName", UserInfoUtil.getUserInfoByKey("USERINFO_Name"));
                // Unlike the shared map above, this lookup has no fallback city.
                params.put("CityId", SharePreferenceHelper.getString("SELECT_CITYID"));
                params.put("Phone", UserInfoUtil.getUserInfoByKey("USERINFO_Phone"));
                params.put("pageType", "1");
                // The same title opens either deveReCode or inviteReCode, depending on whether the
                // stored consultant label is exactly the string "true".
                if (UserInfoUtil.getUserInfoByKey("USERINFO_consultantLabel").equals("true")) {
                    WebViewActivity.LauchActivity(context, HttpStatusURl.getHost() + "deveReCode", GsonUtil.buildGson().toJson(params), "发展经纪人");
                } else {
                    WebViewActivity.LauchActivity(context, HttpStatusURl.getHost() + "inviteReCode", GsonUtil.buildGson().toJson(params), "发展经纪人");
                }
            }
            if ( module.equals("poster"))
            {
                // postType "0" adds the company id and city name to the shared map and opens
                // posterTypeList; "1" and "2" open housePosterList with that postType in the query
                // and blank CityName/CityId/ItemId; other values open nothing.
                if(pushBean.getPostType().equals("0"))
                {
                    parmas.put("object1",UserInfoUtil.getUserInfoByKey("USERINFO_CompanyId"));
                    parmas.put("nowCityName",SharePreferenceHelper.getString("SELECT_CITYNAME"));
                    WebViewActivity.LauchActivity(context, HttpStatusURl.getHost() + "posterTypeList", GsonUtil.buildGson().toJson(parmas), "楼盘海报");
                }
                else if(pushBean.getPostType().equals("1"))
                {
                    WebViewActivity.LauchActivity(context, HttpStatusURl.getHost() + "housePosterList"+"?"+"CityName=&CityId=&ItemId=&postType=1", GsonUtil.buildGson().toJson(parmas), "楼盘海报");
                }
                else if(pushBean.getPostType().equals("2"))
                {
                    WebViewActivity.LauchActivity(context, HttpStatusURl.getHost() + "housePosterList"+"?"+"CityName=&CityId=&ItemId=&postType=2", GsonUtil.buildGson().toJson(parmas), "楼盘海报");
                }
            }
        }
    }

    /**
     * 判断旧格式（扁平）的推送数据能否处理：至少带有 doAction 认得的一种跳转信息，
     * 即 url、at、item_id+city_id+item_type 或 module，都没有的不处理（module 为空时 doAction 会出错）。
     */
    public static boolean isDataRight(PushBean pushBean) {
        if (pushBean == null) {
            return false;
        }
        return StringUtils.isNotEmpty(pushBean.getUrl(), true)
                || StringUtils.isNotEmpty(pushBean.getAt(), true)
                || (StringUtils.isNotEmpty(pushBean.getItem_id(), true) && StringUtils.isNotEmpty(pushBean.getCity_id(), true) && StringUtils.isNotEmpty(pushBean.getItem_type()))
                || StringUtils.isNotEmpty(pushBean.getModule());
    }

    /*
        1、客户跟进
        2、账户变动
        3、楼盘跳转
        23、24、25、26、消息详情
         */
    public static void newdoAction(Context mContext, PushBean bean) {
        // A null bean or an empty type does nothing. type must be a decimal integer string, since
        // Integer.parseInt throws NumberFormatException otherwise.
        if (bean != null && StringUtils.isNotEmpty(bean.getType())) {
            Map<String, Object> Objectparams = new HashMap<>();
            Map<String, String> params = new HashMap<>();
            int mType = Integer.parseInt(bean.getType());
            switch (mType) {
                case 1:
                    params.put("custId", bean.getCustId());
                    params.put("recommendId", bean.getRecommendId());
                    // The bean's clueId is sent under the key intentionId.
                    params.put("intentionId", bean.getClueId());
                    params.put("proCode", bean.getProCode());
                    params.put("titleLog", bean.getTitleLog());
                    params.put("cusIntentionLogId", bean.getCusIntentionLogId());
                    params.put("proName", bean.getProName());
                    if (!TextUtils.isEmpty(bean.getHiddenReportId())) {
                        params.put("hiddenReportId", bean.getHiddenReportId());
                    }
                    // isSelfChannel always appears in the JSON and defaults to "0"; the next three
                    // keys are added only when the stored value is non-empty, so missing ones are
                    // left out rather than sent as blanks.
                    if (!TextUtils.isEmpty(UserInfoUtil.getUserInfoByKey("userinfo_isselfchannel"))) {
                        params.put("isSelfChannel", UserInfoUtil.getUserInfoByKey("userinfo_isselfchannel"));
                    } else {
                        params.put("isSelfChannel", "0");
                    }
                    if (!TextUtils.isEmpty(UserInfoUtil.getUserInfoByKey("USERINFO_Id"))) {
                        params.put("agentId", UserInfoUtil.getUserInfoByKey("USERINFO_Id"));
                    }
                    if (!TextUtils.isEmpty(UserInfoUtil.getUserInfoByKey("USERINFO_CompanyId"))) {
                        params.put("companyCode", UserInfoUtil.getUserInfoByKey("USERINFO_CompanyId"));
                    }
                    if (!TextUtils.isEmpty(UserInfoUtil.getUserInfoByKey("USERINFO_AgentType"))) {
                        params.put("agentType", UserInfoUtil.getUserInfoByKey("USERINFO_AgentType"));
                    }
                    WebViewActivity.LauchActivity(mContext, HttpStatusURl.getHost() + "followRecord", GsonUtil.buildGson().toJson(params), "推荐详情");
                    break;
                case 2:
                    // The account page gets its parameters wrapped under "data" with origin
                    // "personal", the same nesting used for project pages.
                    params.put("AgentId", UserInfoUtil.getAgentInfoBean().getAgentInfo().getId());
                    params.put("CityId", SharePreferenceHelper.getString("SELECT_CITYID", "440300"));
                    params.put("isBankCardCertification", bean.getIsBankCardCertification());
                    params.put("origin", "personal");
                    Objectparams.put("data", params);
                    WebViewActivity.LauchActivity(mContext, HttpStatusURl.getHost() + "myAccount",
                            GsonUtil.buildGson().toJson(Objectparams), "账户余额");

                    break;
                case 3:
                    // Here productTypeCode decides the page: 1 goes to ProjectDetail, 2 to
                    // proDetailBY, and anything else to formatTypeDetail. This differs from the
                    // item_type codes in doAction, and a non-numeric code makes parseInt throw.
                    params.put("id", bean.getProCode());
                    params.put("CityId", SharePreferenceHelper.getString("SELECT_CITYID", "440300"));
                    params.put("ItemName", bean.getName());
                    params.put("FormatType", bean.getProductTypeCode());
                    Objectparams.put("data", params);
                    Objectparams.put("origin", "index");
                    if (Integer.parseInt(bean.getProductTypeCode()) == 1) {
                        WebViewActivity.LauchActivity(mContext, HttpStatusURl.getHost() + HttpStatusURl.ProjectDetail,
                                GsonUtil.buildGson().toJson(Objectparams), "项目信息");
                    } else if (Integer.parseInt(bean.getProductTypeCode()) == 2) {
                        WebViewActivity.LauchActivity(mContext, HttpStatusURl.getHost() + "proDetailBY", GsonUtil.buildGson().toJson(Objectparams), "项目信息");
                    } else {
                        WebViewActivity.LauchActivity(mContext, HttpStatusURl.getHost() + "formatTypeDetail", GsonUtil.buildGson().toJson(Objectparams), "多态页");
                    }
                    break;
                // Codes 23 to 26 are handled the same way and receive the still-empty params map;
                // every other code is ignored.
                case 23:
                    skipMessageDetail(mContext, params, bean);
                    break;
                case 24:
                    skipMessageDetail(mContext, params, bean);
                    break;
                case 25:
                    skipMessageDetail(mContext, params, bean);
                    break;
                case 26:
                    skipMessageDetail(mContext, params, bean);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Fills the caller's map in place with the message fields and opens msg/detail. The key
     * "context" carries the bean's message text, not an Android Context.
     */
    private static void skipMessageDetail(Context c, Map<String, String> params, PushBean bean) {

        params.put("title", bean.getTitle());
        params.put("context", bean.getContext());
        params.put("createDate", bean.getCreateDate());
        params.put("mobile", bean.getMobile());
        params.put("agentType",bean.getAgentType());
        params.put("cityCode", bean.getCityCode());
        WebViewActivity.LauchActivity(c, HttpStatusURl.getHost() + "msg/detail", GsonUtil.buildGson().toJson(params), "消息详情");
    }
}
