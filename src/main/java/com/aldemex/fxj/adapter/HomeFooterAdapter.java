/*
 * Binds each project row of a list to its views and opens that project's detail page when the row
 * is tapped. convert fills a row from one DataBean: a status tag picked by status and item type, a
 * cover image read from JSON embedded in the bean, the city, the name, and a commission line that
 * depends on login state. Its click listener builds a JSON parameter payload for WebViewActivity
 * and stores the intent in IntentHelper. It then either starts that intent or sends the user to
 * login first, and logs a track event in both cases.
 */
package com.aldemex.fxj.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldemex.fxj.R;
import com.aldemex.fxj.app.helper.IntentHelper;
import com.aldemex.fxj.app.helper.LoginAccountHelper;
import com.aldemex.fxj.app.trackevent.HomeTrackEventPoint;
import com.aldemex.fxj.app.ui.module.login.LoginActivity;
import com.aldemex.fxj.bean.CrossAndLocalCityBean;
import com.aldemex.fxj.constant.EventBusCode;
import com.aldemex.fxj.constant.HttpStatusURl;
import com.aldemex.fxj.fxjlibrary.http.GsonUtil;
import com.aldemex.fxj.fxjlibrary.util.SharePreferenceHelper;
import com.aldemex.fxj.fxjlibrary.util.glide.GlideUtils;
import com.aldemex.fxj.util.UserInfoUtil;
import com.aldemex.fxj.webview.WebViewActivity;
import com.bumptech.glide.Glide;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Rows use the layout id given to the constructor, and the mContext used below comes from
 * CommonAdapter.
 */
public class HomeFooterAdapter extends CommonAdapter<CrossAndLocalCityBean.DataBean> {

    public HomeFooterAdapter(Context context, int layoutId, List<CrossAndLocalCityBean.DataBean> datas) {
        super(context, layoutId, datas);
    }

    /**
     * Every view in the row is set on each call, with empty values cleared to "" rather than
     * skipped, so text and images from a recycled row never carry over.
     */
    @Override
    public void convert(final ViewHolder holder, final CrossAndLocalCityBean.DataBean rowsBean) {
        //最新房源标签
        if (!TextUtils.isEmpty(rowsBean.getStatus())) {
            // Glide.clear cancels any load still pending from the row this view last showed and
            // releases its image. Without it a late result could land on this row, and statuses
            // that load nothing would keep a stale tag.
            holder.getView(R.id.latest_house_flag).setVisibility(View.VISIBLE);
            Glide.clear(holder.getView(R.id.latest_house_flag));
            // Status must be a numeric string or parseInt throws. Statuses outside 1–7, and item
            // types other than "1" or "2", leave the flag visible with no tag image.
            switch (Integer.parseInt(rowsBean.getStatus())) {
                case 1:
                    // Each status maps to one tag for item type "2" and another for type "1". For
                    // example, status 3 loads tag_rezu for type "2" and tag_rexiao for type "1".
                    if (!TextUtils.isEmpty(rowsBean.getItemType()) && "2".equals(rowsBean.getItemType())) {
                        GlideUtils.loadImageView(mContext, R.mipmap.tag_zushou, (ImageView) holder.getView(R.id.latest_house_flag));
                    } else if (!TextUtils.isEmpty(rowsBean.getItemType()) && "1".equals(rowsBean.getItemType())) {
                        GlideUtils.loadImageView(mContext, R.mipmap.tag_wuzhuangtai, (ImageView) holder.getView(R.id.latest_house_flag));
                    }
                    break;
                case 2: //开盘
                    if (!TextUtils.isEmpty(rowsBean.getItemType()) && "2".equals(rowsBean.getItemType())) {
                        GlideUtils.loadImageView(mContext, R.mipmap.tag_xinshang, (ImageView) holder.getView(R.id.latest_house_flag));
                    } else if (!TextUtils.isEmpty(rowsBean.getItemType()) && "1".equals(rowsBean.getItemType())) {
                        GlideUtils.loadImageView(mContext, R.mipmap.tag_kaipan, (ImageView) holder.getView(R.id.latest_house_flag));
                    }
                    break;
                case 3: //热租
                    if (!TextUtils.isEmpty(rowsBean.getItemType()) && "2".equals(rowsBean.getItemType())) {
                        GlideUtils.loadImageView(mContext, R.mipmap.tag_rezu, (ImageView) holder.getView(R.id.latest_house_flag));
                    } else if (!TextUtils.isEmpty(rowsBean.getItemType()) && "1".equals(rowsBean.getItemType())) {
                        GlideUtils.loadImageView(mContext, R.mipmap.tag_rexiao, (ImageView) holder.getView(R.id.latest_house_flag));
                    }
                    break;
                case 4: //无房
                    if (!TextUtils.isEmpty(rowsBean.getItemType()) && "2".equals(rowsBean.getItemType())) {
                        GlideUtils.loadImageView(mContext, R.mipmap.tag_wufang, (ImageView) holder.getView(R.id.latest_house_flag));
                    } else if (!TextUtils.isEmpty(rowsBean.getItemType()) && "1".equals(rowsBean.getItemType())) {
                        GlideUtils.loadImageView(mContext, R.mipmap.tag_jiatui, (ImageView) holder.getView(R.id.latest_house_flag));
                    }
                    break;
                case 5: //促销
                    if (!TextUtils.isEmpty(rowsBean.getItemType()) && "2".equals(rowsBean.getItemType())) {
                        GlideUtils.loadImageView(mContext, R.mipmap.tag_cuxiao, (ImageView) holder.getView(R.id.latest_house_flag));
                    } else if (!TextUtils.isEmpty(rowsBean.getItemType()) && "1".equals(rowsBean.getItemType())) {
                        GlideUtils.loadImageView(mContext, R.mipmap.tag_qingpancuxiao, (ImageView) holder.getView(R.id.latest_house_flag));
                    }
                    break;
                case 6: //到期
                    if (!TextUtils.isEmpty(rowsBean.getItemType()) && "2".equals(rowsBean.getItemType())) {
                        GlideUtils.loadImageView(mContext, R.mipmap.tag_daoqi, (ImageView) holder.getView(R.id.latest_house_flag));
                    } else if (!TextUtils.isEmpty(rowsBean.getItemType()) && "1".equals(rowsBean.getItemType())) {
                        GlideUtils.loadImageView(mContext, R.mipmap.tag_shouqin, (ImageView) holder.getView(R.id.latest_house_flag));
                    }
                    break;
                case 7:
                    // Status 7 with type "2" loads nothing, so the flag stays visible but empty
                    // after the clear above.
                    if (!TextUtils.isEmpty(rowsBean.getItemType()) && "2".equals(rowsBean.getItemType())) {

                    } else if (!TextUtils.isEmpty(rowsBean.getItemType()) && "1".equals(rowsBean.getItemType())) {
                        GlideUtils.loadImageView(mContext, R.mipmap.tag_gaoceng, (ImageView) holder.getView(R.id.latest_house_flag));
                    }
                    break;
            }
        } else {
            // A missing status hides the flag with GONE, which also gives up its layout space.
            holder.getView(R.id.latest_house_flag).setVisibility(View.GONE);
        }

        //加载时预览图
        if (rowsBean != null && rowsBean.getBuildingBookJson() != null) {
            // The cover URL sits inside a JSON string field, so it is parsed with Gson again on
            // every bind.
            CrossAndLocalCityBean.BuildingBookJsonData buildingBookJson = GsonUtil.buildGson().fromJson(rowsBean.getBuildingBookJson(), CrossAndLocalCityBean.BuildingBookJsonData.class);
            if (TextUtils.isEmpty(buildingBookJson.getHeadPic())) {
                // An empty head picture falls back to the bundled default image, which is also the
                // placeholder and the error image.
                GlideUtils.loadImageViewRoundImg(mContext, R.mipmap.acquiesce_ba, ((ImageView) holder.getView(R.id.pro_img)), R.mipmap.acquiesce_ba, R.mipmap.acquiesce_ba, 3);
            } else {
                // The appended query asks the image server for a copy 600 pixels wide, as JPEG at
                // quality 50, which keeps list downloads small. The default image shows while
                // loading or if the load fails.
                GlideUtils.loadImageViewRoundImg(mContext, buildingBookJson.getHeadPic() +  "?x-oss-process=image/resize,w_600/quality,q_50/format,jpg", ((ImageView) holder.getView(R.id.pro_img)), R.mipmap.acquiesce_ba, R.mipmap.acquiesce_ba, 3);
            }
        } else {
            GlideUtils.loadImageViewRoundImg(mContext, R.mipmap.acquiesce_ba, ((ImageView) holder.getView(R.id.pro_img)), R.mipmap.acquiesce_ba, R.mipmap.acquiesce_ba, 3);
        }

        //当前楼市城市
        if (TextUtils.isEmpty(rowsBean.getCityName())) {
            ((TextView) holder.getView(R.id.city_tex)).setText("");
        } else {
            ((TextView) holder.getView(R.id.city_tex)).setText(rowsBean.getCityName());
        }

        //楼盘名称
        if (TextUtils.isEmpty(rowsBean.getItemName())) {
            ((TextView) holder.getView(R.id.latest_house_name)).setText("");
        } else {
            ((TextView) holder.getView(R.id.latest_house_name)).setText(rowsBean.getItemName());
        }

        //佣金信息
        if (LoginAccountHelper.getInstance().hasLogin()){
            // Only logged-in users see the commission, with "佣金待定" when the value is empty.
            // Logged-out users see a prompt to log in instead.
            if (TextUtils.isEmpty(rowsBean.getCommissionInfo())) {
                ((TextView) holder.getView(R.id.commission_background_tex)).setText("佣金待定");
            } else {
                ((TextView) holder.getView(R.id.commission_background_tex)).setText(rowsBean.getCommissionInfo());
            }
        }else{
            ((TextView) holder.getView(R.id.commission_background_tex)).setText("登录可查看佣金奖励");
        }

        //点击IteView
        holder.getView(R.id.home_footer_lin).setOnClickListener(new View.OnClickListener() {
            // rowsBean is captured as final, so a tap reads the bean bound to this row when
            // convert last ran for it.
            @Override
            public void onClick(View view) {
                String itemName = splitString(rowsBean.getItemName(), 10);
                WeakHashMap<String, Object> parasmsMap = new WeakHashMap<>();
                parasmsMap.put("itemName", itemName);
                Map objectMap = new HashMap();
                // filedMap becomes the "data" object of the page parameters. The agent id falls
                // back to "" when any level of the agent info is missing or empty.
                Map filedMap = new HashMap();
                //经纪人id
                if (UserInfoUtil.getAgentInfoBean() !=null && UserInfoUtil.getAgentInfoBean().getAgentInfo() != null && !TextUtils.isEmpty(UserInfoUtil.getAgentInfoBean().getAgentInfo().getId())) {
                    filedMap.put("AgentId", UserInfoUtil.getAgentInfoBean().getAgentInfo().getId());
                } else {
                    filedMap.put("AgentId", "");
                }
                if (LoginAccountHelper.getInstance().hasLogin()){
                    // Appending "" turns the stored agent type into a string. Users who are not
                    // logged in are always sent as type "4".
                    filedMap.put("AgentType", UserInfoUtil.getUserInfoByKey("USERINFO_AgentType") + "");//经纪人类型
                }else{
                    filedMap.put("AgentType", "4");//经纪人类型
                }

                //城市id
                filedMap.put("CityId", SharePreferenceHelper.getString("SELECT_CITYID", "440300"));

                filedMap.put("CityName", rowsBean.getCityName());//城市名称
                // Appending "" turns the id and item type into strings whatever their declared
                // types.
                filedMap.put("Id", rowsBean.getId() + "");//楼盘id
                filedMap.put("FormatType", rowsBean.getItemType() + "");//地区类型信息
                //楼盘名称
                filedMap.put("ItemName", rowsBean.getItemName());//楼盘名称
                filedMap.put("isCrossCity", "1");

                // The detail page receives {"data": {fields}, "origin": "index"} as JSON in the
                // Params extra.
                objectMap.put("data", filedMap);
                objectMap.put("origin", "index");

                Intent intent = new Intent(mContext, WebViewActivity.class);
                // The item type picks the page: 2 opens proDetailBY, 4 opens ProDetailCB, and 1 or
                // any other number opens ProjectDetail, so type "3" lands on ProjectDetail.
                // parseInt throws if the type is null or not numeric.
                if (Integer.parseInt(rowsBean.getItemType()) == 1) {//1、新房  2、租售
                    intent.putExtra("path", HttpStatusURl.getHost() + HttpStatusURl.ProjectDetail);
                } else if (Integer.parseInt(rowsBean.getItemType()) == 2) {
                    intent.putExtra("path", HttpStatusURl.getHost() + "proDetailBY");
                } else if (Integer.parseInt(rowsBean.getItemType()) == 4) {
                    intent.putExtra("path", HttpStatusURl.getHost() + "ProDetailCB");
                } else {
                    intent.putExtra("path", HttpStatusURl.getHost() + HttpStatusURl.ProjectDetail);
                }
                intent.putExtra("Params", GsonUtil.buildGson().toJson(objectMap));
                intent.putExtra("title", "项目信息");
                // Android requires NEW_TASK when an activity is started from a context that is not
                // an Activity, which mContext may be.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The intent is stored in IntentHelper on both paths, but only the logged-in path
                // launches it here. Visitors get the visitor_login flag set and are sent to
                // LoginActivity tagged with CITY_RECOMMEND.
                IntentHelper.getInstance().save(intent);
                if (LoginAccountHelper.getInstance().hasLogin()){
                    IntentHelper.getInstance().start(mContext);
                }else{
                    SharePreferenceHelper.putBoolean("visitor_login", true);
                    LoginActivity.start(mContext, EventBusCode.CITY_RECOMMEND);
                }

                // The track event fires on every tap, after navigation, whether or not the user
                // was logged in.
                HomeTrackEventPoint.getInstance().sendFloorListTrackEvent(rowsBean);
            }
        });
    }

    //文字截取方法
    private String splitString(String value, int splitNum) {
        // Null or empty input returns "". A value longer than splitNum keeps its first splitNum
        // characters plus "...", so a 12-character name with 10 gives 13 characters, while a value
        // of exactly splitNum characters comes back unchanged.
        String result = "";
        if (TextUtils.isEmpty(value)) {

        } else {
            if (value.length() > splitNum) {
                result = value.substring(0, splitNum) + "...";
            } else {
                result = value;
            }
        }

        return result;
    }
}
