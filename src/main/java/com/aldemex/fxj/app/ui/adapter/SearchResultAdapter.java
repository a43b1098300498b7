/*
 * Backs a ListView-style list of search results, turning each ItemListBean.RowsBean into a card
 * with name, location, price, commission text and sell-point tags. getView builds a row view and
 * hands it to bindLocalCity, which fills the views and picks a price layout by the row's format
 * type. The row's click handler builds a JSON parameter map and a WebViewActivity intent whose
 * path depends on the same format type. It then either starts the intent through IntentHelper when
 * logged in, or routes to LoginActivity first, and in both cases sends a search track event.
 */
package com.aldemex.fxj.app.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.aldemex.fxj.R;
import com.aldemex.fxj.app.helper.IntentHelper;
import com.aldemex.fxj.app.helper.LoginAccountHelper;
import com.aldemex.fxj.app.helper.PriceShowHelper;
import com.aldemex.fxj.app.trackevent.HomeTrackEventPoint;
import com.aldemex.fxj.app.ui.module.login.LoginActivity;
import com.aldemex.fxj.app.utils.PreventShakeUtil;
import com.aldemex.fxj.bean.ItemListBean;
import com.aldemex.fxj.constant.EventBusCode;
import com.aldemex.fxj.constant.HttpStatusURl;
import com.aldemex.fxj.fxjlibrary.http.GsonUtil;
import com.aldemex.fxj.fxjlibrary.util.SharePreferenceHelper;
import com.aldemex.fxj.fxjlibrary.util.StringUtils;
import com.aldemex.fxj.util.UserInfoUtil;
import com.aldemex.fxj.webview.WebViewActivity;
import com.wefika.flowlayout.FlowLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索结果
 */
public class SearchResultAdapter extends BaseAdapter {

    /**
     * Rows shown by the adapter, held by reference rather than copied; getCount treats null as
     * empty, but getItem and getView index it directly.
     */
    private final List<ItemListBean.RowsBean> rows;
    private final Context mContext;

    /**
     * The context is kept for resource strings, tag inflation and starting activities from click
     * handlers.
     */
    public SearchResultAdapter(Context context, List<ItemListBean.RowsBean> rows) {
        mContext = context;
        this.rows = rows;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so getView and getItem are not called for it.
        return rows == null ? 0 : rows.size();
    }

    @Override
    public Object getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable if the list is reordered.
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call and convertView is not reused, so each bind starts
        // from the layout's default state.
        convertView = View.inflate(parent.getContext(), R.layout.item_search_result, null);
        bindLocalCity(position, convertView, rows.get(position));
        return convertView;
    }

    private void bindLocalCity(int position, View convertView, ItemListBean.RowsBean rowsBean) {
        convertView.findViewById(R.id.v_top1).setVisibility(View.VISIBLE);
        TextView name = convertView.findViewById(R.id.latest_house_name);
        TextView priceNum = convertView.findViewById(R.id.avg_price_tex);
        TextView price1 = convertView.findViewById(R.id.avg_price_tex0);
        TextView price2 = convertView.findViewById(R.id.avg_price_tex1);
        TextView cityName = convertView.findViewById(R.id.house_location_city);
        TextView district = convertView.findViewById(R.id.house_location_district);
        TextView comisionBackground =convertView.findViewById(R.id.commission_background_tex);
        FlowLayout tags = convertView.findViewById(R.id.fl_tags);

        String name_text = rowsBean.getItemName();
        int formatype = 0;
        if (!StringUtils.isEmpty(rowsBean.getFormatType())) {
            // formatType must be numeric when present, since parseInt throws on any other text; an
            // empty value leaves formatype at 0 and falls to the default price branch.
            formatype = Integer.parseInt(rowsBean.getFormatType());
        }
        String number = "";
        if (!StringUtils.isEmpty(rowsBean.getAvgPrice())) {
            number = rowsBean.getAvgPrice();
        }
        String commisionBackground = rowsBean.getCommissionInfo();
        String[] sellPoints = null;
        // A value without a comma becomes a one-element array, so "A" yields ["A"] and "A,B"
        // yields ["A","B"].
        if (!StringUtils.isEmpty(rowsBean.getSellPointList())) {
            if (rowsBean.getSellPointList().contains(",")) {
                sellPoints = rowsBean.getSellPointList().split(",");
            } else {
                sellPoints = new String[]{rowsBean.getSellPointList()};
            }
        }

        ItemListBean.OfficeBuildingDetailJsonData officeBuildingDetailJson = null;
        if (rowsBean.getOfficeBuildingDetailJson() != null) {
            // The detail JSON is parsed only when present; a null result is passed on to the
            // industry price helper as is.
            officeBuildingDetailJson = GsonUtil.buildGson().fromJson(rowsBean.getOfficeBuildingDetailJson(), ItemListBean.OfficeBuildingDetailJsonData.class);
        }
        name.setText(name_text);
        if(sellPoints != null && sellPoints.length > 0) {
            tags.setVisibility(View.VISIBLE);
            // Old tags are removed before adding, and empty entries such as the middle one in
            // "A,,B" are skipped.
            tags.removeAllViews();
            for(String st : sellPoints) {
                if(st == null || st.length() <=0) {
                    continue;
                }
                addItemTagView(tags,st);
            }
        }else {
            tags.setVisibility(View.GONE);
        }
        // Both location fields are set to empty text when missing, rather than left as laid out.
        if (!TextUtils.isEmpty(rowsBean.getCityName())) {
            cityName.setText(rowsBean.getCityName());
        } else {
            cityName.setText("");
        }
        if (!TextUtils.isEmpty(rowsBean.getDistrict())) {
            district.setText(rowsBean.getDistrict());
        } else {
            district.setText("");
        }

        // The price label is set before the type switch, and type 2 later overwrites it with the
        // plain average-price text.
        differenceChongqing(price1, rowsBean.getShowCityCode());
        if (1 == formatype) {
            // For type 1 an avgPrice of "0" is treated like a missing price, so the no-quotation
            // text shows and the unit is cleared.
            if (StringUtils.isEmpty(number) || "0".equals(number)) {
                priceNum.setText(mContext.getResources().getString(R.string.no_quotation_for_the_time_being));
                price2.setText("");
            } else {
                differenceChongqing(price1, rowsBean.getShowCityCode());
                priceNum.setText(number);
                price2.setText(mContext.getResources().getString(R.string.element_m));
            }
        } else if (2 == formatype) {
            price1.setText(mContext.getResources().getString(R.string.average_price));
            // For type 2, min "1.2" with max "3" shows "1.2～3" after removeTrim; if only one bound
            // is present, that bound is shown alone, and if neither is present the no-quotation
            // text is shown.
            if (!TextUtils.isEmpty(rowsBean.getMinPrice()) && !TextUtils.isEmpty(rowsBean.getMaxPrice())) {
                priceNum.setText(com.aldemex.fxj.app.utils.StringUtils.removeTrim(rowsBean.getMinPrice()) + "～" + com.aldemex.fxj.app.utils.StringUtils.removeTrim(rowsBean.getMaxPrice()));
                price2.setText(mContext.getResources().getString(R.string.rise));
            } else if (!TextUtils.isEmpty(rowsBean.getMinPrice()) && TextUtils.isEmpty(rowsBean.getMaxPrice())) {
                priceNum.setText(com.aldemex.fxj.app.utils.StringUtils.removeTrim(rowsBean.getMinPrice()));
                price2.setText(mContext.getResources().getString(R.string.rise));
            } else if (TextUtils.isEmpty(rowsBean.getMinPrice()) && !TextUtils.isEmpty(rowsBean.getMaxPrice())) {
                priceNum.setText(com.aldemex.fxj.app.utils.StringUtils.removeTrim(rowsBean.getMaxPrice()));
                price2.setText(mContext.getResources().getString(R.string.rise));
            } else {
                priceNum.setText(mContext.getResources().getString(R.string.no_quotation_for_the_time_being));
                price2.setText("");
            }
        } else if (4 == formatype) {//工业
            // Type 4 delegates all three price views to PriceShowHelper, which also receives the
            // parsed detail JSON.
            PriceShowHelper.getInstance().industryPriceShow(mContext,  price1, priceNum, price2, rowsBean, officeBuildingDetailJson);
        } else {
            // Any other type, including 0 from an empty formatType, shows avgPrice as is with no
            // unit text.
            if (StringUtils.isEmpty(number)) {
                priceNum.setText(mContext.getResources().getString(R.string.no_quotation_for_the_time_being));
                price2.setText( "");
            } else {
                priceNum.setText("" + number);
                price2.setText( "");
            }
        }
        if (!StringUtils.isEmpty(commisionBackground)) {
            comisionBackground.setText(commisionBackground);
        } else {
            // Missing commission info is replaced by a fixed placeholder text.
            comisionBackground.setText("佣金待定");
        }
        //楼盘事件
        convertView.findViewById(R.id.new_latest_house_lin).setOnClickListener(v -> {
            // Returns early when isInvalidClick reports true for this view.
            if (PreventShakeUtil.isInvalidClick(v)) {
                return;
            }
            Map<String, Object> paramsMap = new HashMap<>();
            Map<String, Object> dataMap = new HashMap<>();
            if (UserInfoUtil.getAgentInfoBean() != null
                    && UserInfoUtil.getAgentInfoBean().getAgentInfo() != null
                    && !TextUtils.isEmpty(UserInfoUtil.getAgentInfoBean().getAgentInfo().getId())) {
                dataMap.put("AgentId", UserInfoUtil.getAgentInfoBean().getAgentInfo().getId());
            }
            dataMap.put("AgentType", "" + UserInfoUtil.getUserInfoByKey("USERINFO_AgentType"));
            // companyCode is added only when the stored agent type is "3".
            if (!StringUtils.isEmpty(UserInfoUtil.getUserInfoByKey("USERINFO_AgentType")) && "3".equals(UserInfoUtil.getUserInfoByKey("USERINFO_AgentType"))) {
                dataMap.put("companyCode", UserInfoUtil.getUserInfoByKey("USERINFO_CompanyId"));
            }
            // The city id comes from stored preferences, falling back to "440300" when none is
            // stored, while CityName comes from the row itself.
            dataMap.put("CityId", SharePreferenceHelper.getString("SELECT_CITYID", "440300"));
            dataMap.put("CityName", rowsBean.getCityName());
            dataMap.put("Id", "" + rowsBean.getId());
            dataMap.put("FormatType", "" + rowsBean.getFormatType());
            dataMap.put("ItemName", rowsBean.getItemName());
            dataMap.put("recommendTimes", rowsBean.getRecommendTimes());
            dataMap.put("viewTimes", rowsBean.getViewTimes());
            dataMap.put("isCrossCity", "0");
            paramsMap.put("data", dataMap);
            paramsMap.put("origin", "index");

            Intent intent = new Intent(mContext, WebViewActivity.class);
            // Only format types "1", "2" and "4" set a "path" extra; any other type leaves the
            // intent without one.
            if (!StringUtils.isEmpty(rowsBean.getFormatType()) && "1".equals(rowsBean.getFormatType())) {
                intent.putExtra("path", HttpStatusURl.getHost() + HttpStatusURl.ProjectDetail);
            } else if (!StringUtils.isEmpty(rowsBean.getFormatType()) && "2".equals(rowsBean.getFormatType())) {
                intent.putExtra("path", HttpStatusURl.getHost() + "proDetailBY");
            } else if (!StringUtils.isEmpty(rowsBean.getFormatType()) && "4".equals(rowsBean.getFormatType())) {
                intent.putExtra("path", HttpStatusURl.getHost() + "ProDetailCB");
            }

            // The whole parameter map, with the row data under "data" and origin "index", is
            // serialized to one JSON string for the web view.
            intent.putExtra("Params", GsonUtil.buildGson().toJson(paramsMap));
            intent.putExtra("title", "项目详情");
            // FLAG_ACTIVITY_NEW_TASK lets the intent start from mContext even when that context is
            // not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // The intent is stored before the login check, so it is saved whether it is started
            // now or the login screen is opened instead.
            IntentHelper.getInstance().save(intent);
            if (LoginAccountHelper.getInstance().hasLogin()) {
                IntentHelper.getInstance().start(mContext);
            } else {
                // Guests get the visitor_login flag set and are sent to login with the HOUSE_LIST
                // code instead of to the detail page.
                SharePreferenceHelper.putBoolean("visitor_login", true);
                LoginActivity.start(mContext, EventBusCode.HOUSE_LIST);
            }

            // The track event is sent after either branch, with the row's position and bean.
            HomeTrackEventPoint.getInstance().sendFloorListTrackEvent("搜索", position, rowsBean);
        });
    }


    /**
     * 重庆价格区分
     */
    private void differenceChongqing(TextView textView, String showCityCode) {
        // Only a showCityCode of "500000" switches the label to the build-average-price text; null
        // and every other code get the plain average-price text.
        if ("500000".equals(showCityCode)) {
            textView.setText(mContext.getResources().getString(R.string.build_average_price));
        } else {
            textView.setText( mContext.getResources().getString(R.string.average_price));
        }
    }

    private void addItemTagView(FlowLayout flowLayout,String text) {
        // Inflating with the FlowLayout as parent but attach=false applies its layout params, and
        // addView then attaches the tag once.
        View view = LayoutInflater.from(mContext).inflate(R.layout.project_item_tag_layout,flowLayout,false);
        TextView tv_tag = view.findViewById(R.id.tv_tag);
        tv_tag.setText(text);
        flowLayout.addView(view);
    }
}
