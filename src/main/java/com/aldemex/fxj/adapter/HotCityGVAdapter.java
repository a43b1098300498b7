/*
 * Supplies a grid with one rounded text cell per hot city, showing each city's name. getView
 * inflates the cell layout only when no recycled view is passed in, and keeps the cell's text view
 * in a CityItemHolder stored as the view's tag. On reuse it reads the holder back from the tag
 * instead of searching the layout again.
 */
package com.aldemex.fxj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.flyco.roundview.RoundTextView;
import com.aldemex.fxj.R;
import com.aldemex.fxj.bean.CityListBean;

import java.util.List;

/**
 * 热门城市适配器
 */
public class HotCityGVAdapter extends BaseAdapter {

    private List<CityListBean.BodyBean> cityDataList;
    private Context context;
    class CityItemHolder {
        private RoundTextView hotCityNameRTV;
    }
    /**
     * Holds the holder from the latest getView call. Each call reassigns it before use, so nothing
     * depends on its earlier value.
     */
    private CityItemHolder cityItemHolder;

    public HotCityGVAdapter(Context con, List<CityListBean.BodyBean> cityDataList) {
        this.cityDataList = cityDataList;
        this.context = con;
    }

    @Override public int getCount() {
        // A null list counts as empty, so the grid shows no cells. getItem and getView index the
        // list directly.
        return cityDataList == null ? 0 : cityDataList.size();
    }

    @Override public Object getItem(int position ) {
        return cityDataList.get(position);
    }

    @Override public long getItemId(int position) {
        return position;
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            cityItemHolder = new CityItemHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_hotcitygv, null);
            cityItemHolder.hotCityNameRTV =  convertView.findViewById(R.id.hotCityNameRTV);
            convertView.setTag(cityItemHolder);
        } else {
            cityItemHolder = (CityItemHolder) convertView.getTag();
        }

        CityListBean.BodyBean bodyBean = cityDataList.get(position);
        cityItemHolder.hotCityNameRTV.setText(bodyBean.getName());
        // A clickable child would consume the tap, so turning it off lets the grid's own item
        // click handling receive it.
        cityItemHolder.hotCityNameRTV.setClickable(false);
        return convertView;
    }
}
