package com.aldemex.fxj.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.aldemex.fxj.R;
import com.aldemex.fxj.bean.CustomerFilterBean;

import java.util.List;

/**
 * 客户筛选弹窗中的选项网格（进度、客户类型），可多选，选中项红字浅红底
 */
public class CustomerPopAdapter extends BaseAdapter {
    private List<CustomerFilterBean> mData;
    private Activity mContext;

    public CustomerPopAdapter(List<CustomerFilterBean> data, Activity context) {
        mData = data;
        mContext = context;
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView itemTV;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_customer_pop, parent, false);
            itemTV = convertView.findViewById(R.id.customerPopItemTV);
            convertView.setTag(itemTV);
        } else {
            itemTV = (TextView) convertView.getTag();
        }
        CustomerFilterBean bean = mData.get(position);
        itemTV.setText(bean.getValue());
        itemTV.setSelected(bean.isSele());
        if (bean.isSele()) {
            itemTV.setTextColor(Color.parseColor("#F0514F"));
            itemTV.setBackgroundColor(Color.parseColor("#FFEDED"));
        } else {
            itemTV.setTextColor(Color.parseColor("#333333"));
            itemTV.setBackgroundColor(Color.parseColor("#F5F5F5"));
        }
        return convertView;
    }
}
