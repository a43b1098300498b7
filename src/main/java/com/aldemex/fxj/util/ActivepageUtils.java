/*
 * Decides whether a promotional popup may be shown and then shows it, keeping a per-city record of
 * when it was last shown. Both public methods use one JSON map stored in preferences under
 * ACTIVITY_PAGE_LASTOPENTIME, keyed by the current SELECT_CITYID value. canShowActivityPage only
 * reads that map, and showActivepage writes today's date into it after showing the dialog, so
 * callers check first and then show. Tapping the popup image sends the user to a screen chosen by
 * the item's jump type: a project web view, an ad detail screen, a share web view, or a WeChat
 * handoff announced through the event bus.
 */
package com.aldemex.fxj.util;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.aldemex.fxj.R;
import com.aldemex.fxj.app.helper.ShareHelper;
import com.aldemex.fxj.app.ui.module.home.AdDetailActivity;
import com.aldemex.fxj.app.utils.StringUtils;
import com.aldemex.fxj.bean.PopupBean;
import com.aldemex.fxj.constant.EventBusCode;
import com.aldemex.fxj.constant.HttpStatusURl;
import com.aldemex.fxj.fxjlibrary.base.BaseApplication;
import com.aldemex.fxj.fxjlibrary.http.GsonUtil;
import com.aldemex.fxj.fxjlibrary.util.SharePreferenceHelper;
import com.aldemex.fxj.fxjlibrary.util.TimeUtils;
import com.aldemex.fxj.fxjlibrary.util.eventBus.Event;
import com.aldemex.fxj.fxjlibrary.util.eventBus.EventBusUtil;
import com.aldemex.fxj.fxjlibrary.util.glide.GlideUtils;
import com.aldemex.fxj.fxjlibrary.widget.basedialog.CenterDialog;
import com.aldemex.fxj.webview.ShareWebviewAct;
import com.aldemex.fxj.webview.WebViewActivity;

import java.util.HashMap;
import java.util.Map;

public class ActivepageUtils {

    /**
     * Preference key for a JSON object that maps a city id to the date string of that city's last
     * popup showing. canShowActivityPage reads it and showActivepage rewrites it.
     */
    public static final String ACTIVITY_PAGE_LASTOPENTIME = "ACTIVITY_PAGE_LASTOPENTIME"; //记录弹窗最后打开日期

    /**
     * 判断是否能显示运营活动弹窗
     *
     * @param item 弹窗数据实体
     */
    public static boolean canShowActivityPage(PopupBean item) {
        // A missing item can never be shown, so callers may pass a possibly absent server result
        // straight in.
        if (item == null) {
            return false;
        }
        // An empty publishSystem passes this check. Only the exact value "1" hides the popup.
        if (!TextUtils.isEmpty(item.getPublishSystem())) {
            if ("1".equals(item.getPublishSystem()))
            {
                return false;
            }
        }
        // A deleteFlag of "1" hides the item whatever its frequency.
        if ("1".equals(item.getDeleteFlag())) {
            return false;
        }
        Map<String, String> map;
        // Rebuilds the city-to-date map from preferences. Both an empty stored string and a null
        // parse result fall back to an empty map, so an empty map means the popup has never been
        // shown.
        String data = SharePreferenceHelper.getString(ACTIVITY_PAGE_LASTOPENTIME);
        if (!TextUtils.isEmpty(data)) //已经缓存
        {
            map = GsonUtil.buildGson().fromJson(data, new TypeToken<Map<String, String>>() {
            }.getType());
            if (map == null) {
                map = new HashMap<>();
            }
        } else {
            map = new HashMap<>();
        }
        if (map != null) {
            boolean showDialog = true;
            //判断配置弹窗类型
            if ("1".equals(item.getFrequency()) || "3".equals(item.getFrequency())) //一天仅显示一次 //全局仅显示一次
            {
                //最后显示时间
                String lastTime = map.get(SharePreferenceHelper.getString("SELECT_CITYID"));
                // With frequency "3", any stored date for this city blocks the popup for good,
                // whichever day it was written.
                if (item.getFrequency().equals("3") && !TextUtils.isEmpty(lastTime)) //全局仅显示一次且已显示过
                {
                    return false;
                }
                // With frequency "1", the popup is blocked only when the stored string equals
                // today's date string. A missing entry, or a date from any earlier day, allows it
                // again.
                showDialog = TextUtils.isEmpty(lastTime) || !lastTime.equals(TimeUtils.getTodayDateStr());
            }
            return showDialog;
        }
        return false;
    }


    /**
     * 运营弹窗
     */
    public static void showActivepage(FragmentActivity activity, FragmentManager fragmentManager, PopupBean data) {
        // The dialog inflates activepage_dialog_layout. All views are looked up and wired in
        // bindView, which runs against that layout.
        final CenterDialog centerDialog = CenterDialog.create(fragmentManager)
                .setLayoutRes(R.layout.activepage_dialog_layout);
        centerDialog.setViewListener(new CenterDialog.ViewListener() {

            @Override
            public void bindView(View v) {
                // The close control uses dismissAllowingStateLoss, so it still closes the dialog
                // after the host has saved its state.
                TextView up_delete = v.findViewById(R.id.up_delete);
                up_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        centerDialog.dismissAllowingStateLoss();
                    }
                });
                final ImageView iv_look = v.findViewById(R.id.iv_look);
                String pictureUrl = data.getImgUrl();
                // Adds an image-processing query (width 600, quality 50, JPEG output) with a
                // leading "?". The image URL must therefore carry no query string of its own.
                String photo = pictureUrl + "?x-oss-process=image/resize,w_600/quality,q_50/format,jpg";
                // item_banner serves as both the loading placeholder and the error image.
                GlideUtils.loadImageViewLoding(activity, photo, iv_look, R.drawable.item_banner, R.drawable.item_banner);
                iv_look.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // An empty jump type skips all routing, and the click only dismisses the
                        // dialog.
                        if (!TextUtils.isEmpty(data.getJumpType())) { //1跳转H5地址 2详情页 3小程序 6其他
                            if ("2".equals(data.getJumpType())) {
                                // The project page receives JSON shaped like
                                // {"data":{"CityId":…,"CityName":…,"Id":…,"FormatType":…,"ItemName":…},"origin":"index"}.
                                // The jump page name is sent as Id.
                                Map<String, Object> newHashMap = new HashMap<>();
                                Map<String, String> map = new HashMap<>();
                                map.put("CityId", data.getCityId());
                                map.put("CityName", data.getCityName());
                                map.put("Id", data.getJumpPageName());
                                map.put("FormatType", data.getProductTypeCode());
                                map.put("ItemName", data.getName());
                                newHashMap.put("data", map);
                                newHashMap.put("origin", "index");
                                // Product type "2" is the only one that opens the "proDetailBY"
                                // path. Type "1" and every other value, including empty, open
                                // ProjectDetail with the same payload.
                                if (!TextUtils.isEmpty(data.getProductTypeCode()) && data.getProductTypeCode().equals("1")) {
                                    WebViewActivity.LauchActivity(activity, HttpStatusURl.getHost() + HttpStatusURl.ProjectDetail
                                            , GsonUtil.buildGson().toJson(newHashMap)
                                            , "项目信息");
                                } else if (!TextUtils.isEmpty(data.getProductTypeCode()) && data.getProductTypeCode().equals("2")) {
                                    WebViewActivity.LauchActivity(activity, HttpStatusURl.getHost() + "proDetailBY"
                                            , GsonUtil.buildGson().toJson(newHashMap)
                                            , "项目信息");
                                } else {
                                    WebViewActivity.LauchActivity(activity, HttpStatusURl.getHost() + HttpStatusURl.ProjectDetail
                                            , GsonUtil.buildGson().toJson(newHashMap)
                                            , "项目信息");
                                }
                            } else if ("1".equals(data.getJumpType())) {//H5
                                // Jump type "1" opens AdDetailActivity. The jump page name is
                                // passed as both content and id.
                                Intent intent2 = new Intent();
                                intent2.setClass(activity, AdDetailActivity.class);
                                // 年度账单链接追加时间戳
                                if (!TextUtils.isEmpty(data.getClickUrl()) && "https://cdn.example/promo/index.html?path=/annualbill/dashboard/broker".equals(data.getClickUrl())) {
                                    // Only this exact URL gets "&time=" plus the current
                                    // milliseconds, so each open builds a different URL. The code
                                    // relies on the URL already holding a "?".
                                    intent2.putExtra("url", data.getClickUrl() + "&time=" + System.currentTimeMillis());
                                } else {
                                    intent2.putExtra("url", data.getClickUrl());
                                }
                                intent2.putExtra("imgUrl", data.getImgUrl());
                                intent2.putExtra("content", data.getJumpPageName());
                                intent2.putExtra("title", data.getTitle());
                                intent2.putExtra("id", data.getJumpPageName());
                                activity.startActivity(intent2);
                            } else {
                                // Every other jump type prepares a ShareWebviewAct intent. The
                                // intent is started only for type "3" with a URL that passes
                                // StringUtils.verifyUrl. Types such as "4" do nothing here.
                                Intent intent = new Intent();
                                intent.setClass(activity, ShareWebviewAct.class);
                                // 年度账单链接追加时间戳
                                if (!TextUtils.isEmpty(data.getClickUrl()) && "https://cdn.example/promo/index.html?path=/annualbill/dashboard/broker".equals(data.getClickUrl())) {
                                    intent.putExtra("url", data.getClickUrl() + "&time=" + System.currentTimeMillis());
                                } else {
                                    intent.putExtra("url", data.getClickUrl());
                                }
                                intent.putExtra("imgUrl", data.getImgUrl());
                                intent.putExtra("content", data.getJumpPageName());

                                // Type "3" with an empty click URL neither opens a page nor calls
                                // WeChat.
                                if ("3".equals(data.getJumpType()) && !TextUtils.isEmpty(data.getClickUrl())) {//小程序
                                    // Passes the stored access and refresh tokens, the user id and
                                    // a fixed domain value to the web page as one JSON string.
                                    Map<String, Object> params = new HashMap<>();
                                    params.put("accessToken", SharePreferenceHelper.getString("accessToken"));
                                    params.put("userId", UserInfoUtil.getUserInfoByKey("USERINFO_Id"));
                                    params.put("refreshToken", SharePreferenceHelper.getString("refreshToken"));
                                    params.put("domain", "fxj-app-android");
                                    intent.putExtra("params", GsonUtil.buildGson().toJson(params));

                                    if (StringUtils.verifyUrl(data.getClickUrl())) {
                                        intent.putExtra("type", "1");
                                        activity.startActivity(intent);
                                    } else {
                                        // A type "3" link that fails verifyUrl is handed to
                                        // WeChat, and a SKIP_WECHAT_APP event carrying the popup
                                        // data goes to bus subscribers.
                                        ShareHelper.getInstance().callWeChat(BaseApplication.getInstance().getApplicationContext());
                                        EventBusUtil.sendEvent(new Event<Object>(EventBusCode.SKIP_WECHAT_APP, data));
                                    }
                                } else if ("6".equals(data.getJumpType())) {
                                    ShareHelper.getInstance().callWeChat(BaseApplication.getInstance().getApplicationContext());
                                    EventBusUtil.sendEvent(new Event<Object>(EventBusCode.SKIP_WECHAT_APP, data));
                                }
                            }
                        }
                        // Each image click closes the popup, whether or not a route was taken.
                        centerDialog.dismiss();
                    }
                });
            }
        });
        // A null or finishing activity skips show(). Today's date for the current city is recorded
        // only after show(); a stopped activity's show() throws, so the popup doesn't count as shown.
        if (activity != null && !activity.isFinishing()) {
            centerDialog.show();
            // Reads the same map that canShowActivityPage checks and sets the current city's entry
            // to today's date. A frequency "1" popup is then blocked for the rest of the day, and
            // a frequency "3" popup is blocked permanently.
            Map<String, String> map;
            String activepageLastOpenTimeData = SharePreferenceHelper.getString(ACTIVITY_PAGE_LASTOPENTIME);
            map = GsonUtil.buildGson().fromJson(activepageLastOpenTimeData, new TypeToken<Map<String, String>>() {
            }.getType());
            if (map == null) {
                map = new HashMap<>();
            }
            //根据 城市 id取值
            if (map.get(SharePreferenceHelper.getString("SELECT_CITYID")) != null) {//如果有值 则先移除
                map.remove(SharePreferenceHelper.getString("SELECT_CITYID"));
            }
            map.put(SharePreferenceHelper.getString("SELECT_CITYID"), TimeUtils.getTodayDateStr());
            // Only the current city's entry changes. Dates saved for other cities stay in the
            // rewritten JSON.
            SharePreferenceHelper.putString(ACTIVITY_PAGE_LASTOPENTIME, GsonUtil.buildGson().toJson(map));
        }
    }
}
