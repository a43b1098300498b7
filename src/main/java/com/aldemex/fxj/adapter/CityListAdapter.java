package com.aldemex.fxj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.aldemex.fxj.R;
import com.aldemex.fxj.app.ui.custom.MyGridView;
import com.aldemex.fxj.bean.CityListBean;
import com.aldemex.fxj.bean.CityListObject;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * 城市列表适配器：每行是一个首字母分组，字母下面用网格显示该字母的城市。
 * 点击城市时把该城市（CityListBean.BodyBean）发到事件总线，由城市列表页选中。
 */
public class CityListAdapter extends BaseAdapter {

    private List<CityListObject> cityDataList;
    private Context context;

    class CityGroupHolder {
        private TextView cityLetterTV;
        private MyGridView cityGV;
    }

    public CityListAdapter(Context con, List<CityListObject> cityDataList) {
        this.cityDataList = cityDataList;
        this.context = con;
    }

    @Override
    public int getCount() {
        return cityDataList == null ? 0 : cityDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return cityDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CityGroupHolder holder;
        if (convertView == null) {
            holder = new CityGroupHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_city_list, parent, false);
            holder.cityLetterTV = convertView.findViewById(R.id.cityLetterTV);
            holder.cityGV = convertView.findViewById(R.id.cityGV);
            convertView.setTag(holder);
        } else {
            holder = (CityGroupHolder) convertView.getTag();
        }

        final CityListObject group = cityDataList.get(position);
        holder.cityLetterTV.setText(group.getKey());
        holder.cityGV.setAdapter(new HotCityGVAdapter(context, group.getList()));
        holder.cityGV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CityListBean.BodyBean city = group.getList().get(position);
                EventBus.getDefault().post(city);
            }
        });
        return convertView;
    }
}
