/*
 * Binds a list of project rows into recycled list item views for a ListView and opens each
 * project's detail page when tapped. getView inflates or reuses an item view and its ViewHolder,
 * then bindLocalCity fills it from one row: the status tag image, the cover image, view and
 * recommend counts, city and district, a price block chosen by format type, and a commission line
 * that depends on login state. The same method installs a click handler that builds a JSON
 * payload, picks a detail path by format type, and either starts the page or sends the user to
 * login. The context and the row list passed to the constructor are shared by all these calls.
 */
package com.aldemex.fxj.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.aldemex.fxj.R;
import com.aldemex.fxj.app.helper.IntentHelper;
import com.aldemex.fxj.app.helper.LoginAccountHelper;
import com.aldemex.fxj.app.helper.PriceShowHelper;
import com.aldemex.fxj.app.trackevent.HomeTrackEventPoint;
import com.aldemex.fxj.app.ui.module.login.LoginActivity;
import com.aldemex.fxj.app.utils.PreventShakeUtil;
import com.aldemex.fxj.app.utils.StringUtils;
import com.aldemex.fxj.bean.ItemListBean;
import com.aldemex.fxj.constant.EventBusCode;
import com.aldemex.fxj.constant.HttpStatusURl;
import com.aldemex.fxj.fxjlibrary.http.GsonUtil;
import com.aldemex.fxj.fxjlibrary.util.SharePreferenceHelper;
import com.aldemex.fxj.fxjlibrary.util.SizeUtils;
import com.aldemex.fxj.fxjlibrary.util.glide.GlideUtils;
import com.aldemex.fxj.util.CheckPrivacyUtil;
import com.aldemex.fxj.util.UserInfoUtil;
import com.aldemex.fxj.webview.WebViewActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 新房适配
 */
public class CrossAndHotAdapter extends BaseAdapter {
    /**
     * Used to load images and string/drawable resources, and as the launch context for the detail
     * page and the login screen.
     */
    private Context context;
    /**
     * Held by reference, not copied, so edits the caller makes to this list show up on the next
     * bind.
     */
    private List<ItemListBean.RowsBean> rows;

    public CrossAndHotAdapter(Context context, List<ItemListBean.RowsBean> rows) {
        this.context = context;
        this.rows = rows;//推荐列表值
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView shows no rows instead of failing.
        return rows == null ? 0 : rows.size();

    }

    @Override
    public Object getItem(int i) {
        return rows.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids are not stable when rows are inserted or removed.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // ListView hands back a scrolled-off view for reuse; only a fresh view pays for inflation
        // and findViewById.
        if (view == null) {
            view = View.inflate(viewGroup.getContext(), R.layout.new_item_latest_house, null);
            holder = new ViewHolder(view);
            // The tag stores the holder, so a reused view gets its cached child views back in the
            // else branch.
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        //推荐列表方法
        bindLocalCity(holder, rows.get(i), i);

        return view;
    }

    /**
     * Each branch below writes every view it touches, because the holder may still show an earlier
     * row; index is only used for the click tracking event.
     */
    private void bindLocalCity(ViewHolder holder, ItemListBean.RowsBean rowsBean, int index) {

        /**
         * 为项目打上标签
         */
        Glide.clear(holder.mTVTitleStatus);
        // The tag image was cleared just above, so a reused row never keeps the last row's tag.
        // Status 7 when the format type is "2" or empty, status 8 when it is not "1", and any
        // status outside 1 to 8 load nothing and leave the tag blank. A non-numeric status makes
        // parseInt throw NumberFormatException.
        if (!TextUtils.isEmpty(rowsBean.getStatus())) {
            switch (Integer.parseInt(rowsBean.getStatus())) {
                case 1:// 项目状态
                    // Format type "2" picks the rental variant, and any other or empty value picks
                    // the default. For example, status "3" with format type "2" loads tag_rezu,
                    // but with "1" it loads tag_rexiao.
                    if (!TextUtils.isEmpty(rowsBean.getFormatType()) && "2".equals(rowsBean.getFormatType())) {
                        // 租售
                        GlideUtils.loadImageView(context, R.mipmap.tag_zushou, holder.mTVTitleStatus);
                    } else {
                        //无状态
                        GlideUtils.loadImageView(context, R.mipmap.tag_wuzhuangtai, holder.mTVTitleStatus);
                    }
                    break;
                case 2:
                    if (!TextUtils.isEmpty(rowsBean.getFormatType()) && "2".equals(rowsBean.getFormatType())) {
                        // 租售开盘
                        GlideUtils.loadImageView(context, R.mipmap.tag_xinshang, holder.mTVTitleStatus);
                    } else {
                        // 开盘
                        GlideUtils.loadImageView(context, R.mipmap.tag_kaipan, holder.mTVTitleStatus);
                    }
                    break;
                case 3:
                    if (!TextUtils.isEmpty(rowsBean.getFormatType()) && "2".equals(rowsBean.getFormatType())) {
                        // 租售热招
                        GlideUtils.loadImageView(context, R.mipmap.tag_rezu, holder.mTVTitleStatus);
                    } else {
                        // 热销
                        GlideUtils.loadImageView(context, R.mipmap.tag_rexiao, holder.mTVTitleStatus);
                    }
                    break;
                case 4:
                    if (!TextUtils.isEmpty(rowsBean.getFormatType()) && "2".equals(rowsBean.getFormatType())) {
                        // 租售无房
                        GlideUtils.loadImageView(context, R.mipmap.tag_wufang, holder.mTVTitleStatus);
                    } else {
                        // 加推
                        GlideUtils.loadImageView(context, R.mipmap.tag_jiatui, holder.mTVTitleStatus);
                    }
                    break;
                case 5:
                    if (!TextUtils.isEmpty(rowsBean.getFormatType()) && "2".equals(rowsBean.getFormatType())) {
                        // 租售促销
                        GlideUtils.loadImageView(context, R.mipmap.tag_cuxiao, holder.mTVTitleStatus);
                    } else {
                        // 清盘促销
                        GlideUtils.loadImageView(context, R.mipmap.tag_qingpancuxiao, holder.mTVTitleStatus);
                    }
                    break;
                case 6:
                    if (!TextUtils.isEmpty(rowsBean.getFormatType()) && "2".equals(rowsBean.getFormatType())) {
                        // 租售到期
                        GlideUtils.loadImageView(context, R.mipmap.tag_daoqi, holder.mTVTitleStatus);
                    } else {
                        // 售罄
                        GlideUtils.loadImageView(context, R.mipmap.tag_shouqin, holder.mTVTitleStatus);
                    }
                    break;
                case 7:

                    // The test is inverted here: the tag shows only when the format type is
                    // present and is not "2".
                    if (!TextUtils.isEmpty(rowsBean.getFormatType()) && !"2".equals(rowsBean.getFormatType())) {
                        // 高层推荐
                        GlideUtils.loadImageView(context, R.mipmap.tag_gaoceng, holder.mTVTitleStatus);
                    }
                    break;
                case 8:
                    // Only format type "1" gets a tag for this status.
                    if (!TextUtils.isEmpty(rowsBean.getFormatType()) && "1".equals(rowsBean.getFormatType())) {
                        // 销售中
                        GlideUtils.loadImageView(context, R.mipmap.tag_xiaoshouzhong, holder.mTVTitleStatus);
                    }
                    break;
            }
        }

        String itemName = rowsBean.getItemName();//项目名字

        // An empty format type stays 0 and falls through to the final else of the price block; a
        // non-numeric one throws NumberFormatException.
        int formatType = 0;
        if (!TextUtils.isEmpty(rowsBean.getFormatType())) {
            formatType = Integer.parseInt(rowsBean.getFormatType());
        }

        // Kept as an empty string rather than null, so the fallback price branch can test it with
        // isEmpty and show the no-quotation text.
        String avgPrice = "";
        if (!TextUtils.isEmpty(rowsBean.getAvgPrice())) {
            avgPrice = rowsBean.getAvgPrice();
        }

        String commissionInfo = rowsBean.getCommissionInfo();

        // Three JSON string fields are parsed with Gson on every bind, and a null field skips
        // parsing. The building data supplies only the cover image, the office data goes to the
        // industry price helper, and the detail data gives the parking total price.
        ItemListBean.BuildingBookJsonData BuildingBookJsonData = null;//住宅
        if (rowsBean.getBuildingBookJson() != null) {
            BuildingBookJsonData = GsonUtil.buildGson().fromJson(rowsBean.getBuildingBookJson(), ItemListBean.BuildingBookJsonData.class);
        }

        ItemListBean.OfficeBuildingDetailJsonData OfficeBuildingDetailJsonData = null;
        if (rowsBean.getOfficeBuildingDetailJson() != null) {
            OfficeBuildingDetailJsonData = GsonUtil.buildGson().fromJson(rowsBean.getOfficeBuildingDetailJson(), ItemListBean.OfficeBuildingDetailJsonData.class);//工业
        }

        ItemListBean.DetailJson DetailJson = null;//车位
        if (rowsBean.getDetailJson() != null) {
            DetailJson = GsonUtil.buildGson().fromJson(rowsBean.getDetailJson(), ItemListBean.DetailJson.class);
        }
        // The appended query asks the image server for a 600 px wide, quality 50 JPEG. The default
        // image serves as placeholder, as error image and as the image shown when there is no head
        // picture. Corners are rounded by 3 dp.
        if (BuildingBookJsonData != null && !TextUtils.isEmpty(BuildingBookJsonData.getHeadPic())) {
            GlideUtils.loadImageViewRoundImg(context, BuildingBookJsonData.getHeadPic() + "?x-oss-process=image/resize,w_600/quality,q_50/format,jpg",  holder.mIVImg, R.mipmap.acquiesce_ba, R.mipmap.acquiesce_ba, SizeUtils.dp2px(3));
        } else {
            GlideUtils.loadImageViewRoundImg(context, R.mipmap.acquiesce_ba, holder.mIVImg, R.mipmap.acquiesce_ba, R.mipmap.acquiesce_ba, SizeUtils.dp2px(3));
        }
        holder.mTVItemName.setText(itemName);//项目名字

        // An empty count shows "0次" rather than leaving the last row's number.
        if (!TextUtils.isEmpty(rowsBean.getViewTimes())) {  //浏览次数
            holder.browseTex.setText(rowsBean.getViewTimes() + "次");//浏览次数
        } else {
            holder.browseTex.setText(0 + "次");
        }
        if (!TextUtils.isEmpty(rowsBean.getRecommendTimes())) {//推荐次数
            holder.recommendTex.setText(rowsBean.getRecommendTimes() + "次");//推荐次数
        } else {
            holder.recommendTex.setText(0 + "次");
        }
        // Empty city and district are set to "" explicitly, again because the view may be reused.
        if (!TextUtils.isEmpty(rowsBean.getCityName())) { //城市
            holder.houseLocationCity.setText(rowsBean.getCityName());
        } else {
            holder.houseLocationCity.setText("");
        }
        if (!TextUtils.isEmpty(rowsBean.getDistrict())) {//地区
            holder.houseLocationDistrict.setText(rowsBean.getDistrict());
        } else {
            holder.houseLocationDistrict.setText("");
        }
        // The price label is set for every row first. The office and parking branches then
        // overwrite it, and the industry helper receives it as well. The label follows the row's
        // showCityCode, not the selected city.
        differenceChongqing(holder.avg_price_tex0, rowsBean.getShowCityCode());

        //住宅
        if (1 == formatType) {
            // The value "0" is treated like a missing price and shows the no-quotation text with
            // no unit.
            if (!TextUtils.isEmpty(avgPrice) && !"0".equals(avgPrice)) {
                differenceChongqing(holder.avg_price_tex0, rowsBean.getShowCityCode());
                holder.avg_price_tex.setText(avgPrice);
                holder.avg_price_tex1.setText(context.getResources().getString(R.string.element_m));//单位
            } else {
                holder.avg_price_tex.setText(context.getResources().getString(R.string.no_quotation_for_the_time_being));
                holder.avg_price_tex1.setText("");
            }
        }
        //写字楼
        else if (2 == formatType) {
            holder.avg_price_tex0.setText(context.getResources().getString(R.string.average_price));
            // Office prices form a range. Min "80" and max "120" show "80～120" after removeTrim.
            // If only one bound is present, that bound is shown alone. All three cases append the
            // rise unit.
            if (!TextUtils.isEmpty(rowsBean.getMinPrice()) && !TextUtils.isEmpty(rowsBean.getMaxPrice())) {
                avgPrice = StringUtils.removeTrim(rowsBean.getMinPrice()) + "～" + StringUtils.removeTrim(rowsBean.getMaxPrice());
                holder.avg_price_tex.setText(avgPrice);
                holder.avg_price_tex1.setText(context.getResources().getString(R.string.rise));
            } else if (!TextUtils.isEmpty(rowsBean.getMinPrice()) && TextUtils.isEmpty(rowsBean.getMaxPrice())) {
                avgPrice = StringUtils.removeTrim(rowsBean.getMinPrice());
                holder.avg_price_tex.setText(avgPrice);
                holder.avg_price_tex1.setText(context.getResources().getString(R.string.rise));
            } else if (TextUtils.isEmpty(rowsBean.getMinPrice()) && !TextUtils.isEmpty(rowsBean.getMaxPrice())) {
                avgPrice = StringUtils.removeTrim(rowsBean.getMaxPrice());
                holder.avg_price_tex.setText(avgPrice);
                holder.avg_price_tex1.setText(context.getResources().getString(R.string.rise));
            } else {
                avgPrice = context.getResources().getString(R.string.no_quotation_for_the_time_being);
                holder.avg_price_tex.setText(avgPrice);
                holder.avg_price_tex1.setText("");
            }
        }
        //工业
        else if (4 == formatType) {
            // Industrial rows let PriceShowHelper fill all three price views from the row and the
            // parsed office JSON, which may be null.
            PriceShowHelper.getInstance().industryPriceShow(context, holder.avg_price_tex0, holder.avg_price_tex, holder.avg_price_tex1, rowsBean, OfficeBuildingDetailJsonData);
        }
        //车位
        else if (6 == formatType) {
            // Parking shows the total price from the detail JSON with its unit and no label;
            // without the detail JSON or a total, it shows the no-quotation text.
            if (DetailJson != null && !TextUtils.isEmpty(DetailJson.getTotalPrice())) {
                holder.avg_price_tex0.setText("");
                holder.avg_price_tex.setText(DetailJson.getTotalPrice());
                holder.avg_price_tex1.setText(context.getResources().getString(R.string.element_wanyusn));//单位
            } else {
                holder.avg_price_tex0.setText("");
                holder.avg_price_tex.setText(context.getResources().getString(R.string.no_quotation_for_the_time_being));
                holder.avg_price_tex1.setText("");
            }
        } else {
            // Reached for any other format type, including 0 from an empty field. The raw average
            // price is shown without a unit.
            if (TextUtils.isEmpty(avgPrice)) {
                holder.avg_price_tex.setText(context.getResources().getString(R.string.no_quotation_for_the_time_being));
                holder.avg_price_tex1.setText("");
            } else {
                holder.avg_price_tex.setText(avgPrice + "");
                holder.avg_price_tex1.setText("");
            }
        }
        //佣金
        if (LoginAccountHelper.getInstance().hasLogin()) {
            Drawable drawable = context.getResources().getDrawable(R.mipmap.ic_list_equity);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.commission_background_tex.setCompoundDrawables(drawable, null, null, null);
            if (!TextUtils.isEmpty(commissionInfo)) {
                holder.commission_background_tex.setText(commissionInfo);
            } else {
                holder.commission_background_tex.setText("佣金待定");
            }
        } else {
            Drawable drawable = context.getResources().getDrawable(R.mipmap.ic_list_equity_gray);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.commission_background_tex.setCompoundDrawables(drawable, null, null, null);
            holder.commission_background_tex.setText("登录可查看佣金奖励");
        }
        // 是停车场不显示佣金
        if (!TextUtils.isEmpty(rowsBean.getFormatType()) && "6".equals(rowsBean.getFormatType())) {
            holder.commission_background_tex.setVisibility(View.GONE);
        } else {
            holder.commission_background_tex.setVisibility(View.VISIBLE);
        }

        // The listener is replaced on every bind and captures this row and index, so a reused view
        // never opens an earlier row.
        holder.new_latest_house_lin.setOnClickListener(view -> {
            // Rapid repeat taps are dropped before any work is done.
            if (PreventShakeUtil.isInvalidClick(view)) {
                return;
            }
            // Until privacy consent is given, a tap only shows the dialog; nothing is saved,
            // opened or tracked.
            if (!CheckPrivacyUtil.checkPrivacy()) {
                CheckPrivacyUtil.displayPrivacyDialog();
                return;
            }
            // The payload is shaped {origin:"index", data:{...}}, serialized with Gson into the
            // "Params" extra.
            WeakHashMap<String, String> httpHeaders = new WeakHashMap<>();
            Map<String, Object> param = new HashMap<>();
            Map<String, Object> data = new HashMap<>();

            if (UserInfoUtil.getAgentInfoBean() != null && UserInfoUtil.getAgentInfoBean().getAgentInfo() != null && !TextUtils.isEmpty(UserInfoUtil.getAgentInfoBean().getAgentInfo().getId())) {
                data.put("AgentId", UserInfoUtil.getAgentInfoBean().getAgentInfo().getId());
            }
            // Always added; a null agent type becomes the string "null" through the concatenation.
            data.put("AgentType", UserInfoUtil.getUserInfoByKey("USERINFO_AgentType") + "");

            // The company code is sent only when the agent type is "3".
            if (!TextUtils.isEmpty(UserInfoUtil.getUserInfoByKey("USERINFO_AgentType")) && "3".equals(UserInfoUtil.getUserInfoByKey("USERINFO_AgentType"))) {
                data.put("companyCode", UserInfoUtil.getUserInfoByKey("USERINFO_CompanyId"));
            }
            // The city id comes from the saved selected city, with a default when none is stored,
            // while the city name comes from the row.
            data.put("CityId", SharePreferenceHelper.getString("SELECT_CITYID", "440300"));
            data.put("CityName", rowsBean.getCityName());
            data.put("Id", rowsBean.getId() + "");
            data.put("FormatType", rowsBean.getFormatType() + "");
            data.put("ItemName", rowsBean.getItemName());
            data.put("recommendTimes", rowsBean.getRecommendTimes());
            data.put("viewTimes", rowsBean.getViewTimes());
            data.put("isCrossCity", "0");
            String app = "index";
            param.put("origin", app);
            Intent intent = new Intent(context, WebViewActivity.class);

            // Format types 1 and 6 share the ProjectDetail path, while 2 and 4 use their own
            // pages. Any other type adds no path and never puts data into param, so Params holds
            // only the origin.
            if (!TextUtils.isEmpty(rowsBean.getFormatType()) && "1".equals(rowsBean.getFormatType())) {
                data.put("productTypeCode", "1");
                param.put("data", data);
                intent.putExtra("path", HttpStatusURl.getHost() + HttpStatusURl.ProjectDetail);//项目
            } else if (!TextUtils.isEmpty(rowsBean.getFormatType()) && "2".equals(rowsBean.getFormatType())) {
                data.put("productTypeCode", "2");
                param.put("data", data);
                intent.putExtra("path", HttpStatusURl.getHost() + "proDetailBY");//写字楼
            } else if (!TextUtils.isEmpty(rowsBean.getFormatType()) && "4".equals(rowsBean.getFormatType())) {
                data.put("productTypeCode", "4");
                param.put("data", data);
                intent.putExtra("path", HttpStatusURl.getHost() + "ProDetailCB");//厂房
            } else if (!TextUtils.isEmpty(rowsBean.getFormatType()) && "6".equals(rowsBean.getFormatType())) {
                data.put("productTypeCode", "6");
                param.put("data", data);
                intent.putExtra("path", HttpStatusURl.getHost() + HttpStatusURl.ProjectDetail);//车位
            }
            intent.putExtra("Params", GsonUtil.buildGson().toJson(param));
            intent.putExtra("title", "项目详情");
            // This flag lets the activity start from a context that is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // The intent is saved before the branch. A logged-in user starts it through
            // IntentHelper at once; otherwise the visitor flag is set and login opens with the
            // house-list code, leaving the saved intent in place.
            IntentHelper.getInstance().save(intent);
            if (LoginAccountHelper.getInstance().hasLogin()) {
                IntentHelper.getInstance().start(context);
            } else {
                SharePreferenceHelper.putBoolean("visitor_login", true);
                LoginActivity.start(context, EventBusCode.HOUSE_LIST);//调用登录页面
            }
            // The tracking event is sent on both branches, with the page name and the tapped
            // position.
            HomeTrackEventPoint.getInstance().sendFloorListTrackEvent("首页", index, rowsBean);
        });
    }

    /**
     * 均价标题：重庆地区是"建面每平米均价", 其他地区是 "平均每平米均价"
     */
    private void differenceChongqing(TextView textView0, String CityCode) {
        // A null code takes the else branch, because "500000".equals(null) is false.
        String CityId = CityCode;//城市code码
        if ("500000".equals(CityId)) { //500000
            textView0.setText(context.getResources().getString(R.string.build_average_price));//建面每平米均价
        } else {
            textView0.setText(context.getResources().getString(R.string.average_price));//平均每平米均价
        }
    }


    /**
     * Caches the child views of one inflated item, so each reuse binds without new lookups.
     */
    private static final class ViewHolder {
        TextView mTVItemName;
        ImageView mTVTitleStatus;
        ImageView mIVImg;
        TextView avg_price_tex;
        TextView avg_price_tex0;
        TextView avg_price_tex1;
        TextView browseTex;
        TextView recommendTex;
        TextView houseLocationCity;
        TextView houseLocationDistrict;
        TextView commission_background_tex;
        LinearLayout new_latest_house_lin;

        public ViewHolder(View view) {
            mTVItemName = (TextView) view.findViewById(R.id.latest_house_name);
            mIVImg = (ImageView) view.findViewById(R.id.latest_house_img);
            mTVTitleStatus = (ImageView) view.findViewById(R.id.latest_house_flag);
            avg_price_tex = (TextView) view.findViewById(R.id.avg_price_tex);
            avg_price_tex0 = (TextView) view.findViewById(R.id.avg_price_tex0);
            avg_price_tex1 = (TextView) view.findViewById(R.id.avg_price_tex1);
            houseLocationCity = (TextView) view.findViewById(R.id.house_location_city);
            houseLocationDistrict = (TextView) view.findViewById(R.id.house_location_district);
            commission_background_tex = (TextView) view.findViewById(R.id.commission_background_tex);//收益

            recommendTex = (TextView) view.findViewById(R.id.recommend_tex);
            browseTex = (TextView) view.findViewById(R.id.browse_tex);
            new_latest_house_lin = (LinearLayout) view.findViewById(R.id.new_latest_house_lin);
        }
    }
}
