/*
 * Feeds a grid of district names from a list of city-area district entries. The entry whose id
 * matches the stored selected id is drawn in red with white text, and every other entry in white
 * with dark text. getView inflates or reuses a cell, looks up its entry by position and recolours
 * it. setSelectDistrictId only swaps the id that later getView calls compare against.
 */
package com.aldemex.fxj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.flyco.roundview.RoundTextView;
import com.aldemex.fxj.R;
import com.aldemex.fxj.bean.CityDistrictInfoBean;

import java.util.List;

/***
 * 地区选择的gridview数据适配器
 */

public class DistrictSelectGVAdapter extends BaseAdapter {
    private Context context;
    /**
     * Holder of the cell being bound by the current getView call; it is overwritten on every call
     * and keeps nothing between calls.
     */
    private DistrictItemHolder districtItemHolder;
    private List<CityDistrictInfoBean.CityAreaDistrictInfo> districtInfoList;
    private String selectDistrictId;

    public DistrictSelectGVAdapter(Context context, List<CityDistrictInfoBean.CityAreaDistrictInfo> districtInfoList, String selectDistrictId) {
        this.context = context;
        this.districtInfoList = districtInfoList;
        this.selectDistrictId = selectDistrictId;
    }

    /**
     * Only changes the stored id; cells already on screen keep their colours until the grid
     * rebinds them, for example after notifyDataSetChanged.
     */
    public void setSelectDistrictId(String selectDistrictId) {
        this.selectDistrictId = selectDistrictId;
    }

    @Override
    public int getCount() {
        return districtInfoList == null ? 0 : districtInfoList.size();
    }

    @Override
    public Object getItem(int position) {
        return districtInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new cell stores its holder as the view tag, so a recycled cell reads it back instead
        // of calling findViewById again.
        if (convertView == null) {
            districtItemHolder = new DistrictItemHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_hotcitygv, null);
            districtItemHolder.hotCityNameRTV = convertView.findViewById(R.id.hotCityNameRTV);
            convertView.setTag(districtItemHolder);
        } else {
            districtItemHolder = (DistrictItemHolder) convertView.getTag();
        }
        final CityDistrictInfoBean.CityAreaDistrictInfo cityAreaDistrictInfo = districtInfoList.get(position);
        // The selected id must be non-null here, since equals is called on it. Each branch sets
        // all four colours, so a recycled cell never keeps the previous entry's state. Pressed
        // colours are the reverse of the normal ones: a selected cell turns white with dark text
        // while pressed, and an unselected one turns red with white text.
        if (selectDistrictId.equals(cityAreaDistrictInfo.getId())) {
            districtItemHolder.hotCityNameRTV.getDelegate().setBackgroundColor
                    (context.getResources().getColor(R.color.color_e60012_redtext));
            districtItemHolder.hotCityNameRTV.setTextColor(context.getResources().getColor(R.color.white));
            districtItemHolder.hotCityNameRTV.getDelegate().setBackgroundPressColor(context.getResources().getColor(R.color.color_ffffff));
            districtItemHolder.hotCityNameRTV.getDelegate().setTextPressColor(context.getResources().getColor(R.color.color_333333));
        } else {
            districtItemHolder.hotCityNameRTV.getDelegate().setBackgroundColor
                    (context.getResources().getColor(R.color.color_ffffff));
            districtItemHolder.hotCityNameRTV.setTextColor(context.getResources().getColor(R.color.color_333333));
            districtItemHolder.hotCityNameRTV.getDelegate().setBackgroundPressColor(context.getResources().getColor(R.color.color_e60012_redtext));
            districtItemHolder.hotCityNameRTV.getDelegate().setTextPressColor(context.getResources().getColor(R.color.color_ffffff));
        }
        districtItemHolder.hotCityNameRTV.setText(cityAreaDistrictInfo.getName());
        // Not clickable, so the text view does not consume taps and they reach the grid's own item
        // click handling.
        districtItemHolder.hotCityNameRTV.setClickable(false);
        return convertView;
    }

    class DistrictItemHolder {
        private RoundTextView hotCityNameRTV;
    }
}
