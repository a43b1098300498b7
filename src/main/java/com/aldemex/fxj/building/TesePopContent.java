/*
 * Makes the tese_lv list a multi-choice picker. A row tap toggles that item in the adapter at
 * once, and only the tese_confirm button reports the result. The listener gets a new copy of the
 * selection in tap order, so later taps do not change what it already received. refreshData
 * replaces the whole selection, for example to show a set confirmed earlier.
 */
package com.aldemex.fxj.building;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.aldemex.fxj.R;
import com.aldemex.fxj.bean.ItemBean;

import java.util.List;

/**
 * 楼盘页特色筛选弹窗的内容：多选列表，点项选中或取消，点确定回调已选的项（一份新的列表）。
 */
public class TesePopContent implements AdapterView.OnItemClickListener, View.OnClickListener {
    private OnSelectedListener mListener;
    private PopItemAdapter mAdapter;
    private List<ItemBean> mData;

    /**
     * convertView must be buildinglist_tese_pop.
     */
    public TesePopContent(View convertView, Activity context, List<ItemBean> data, OnSelectedListener listener) {
        mListener = listener;
        // Kept so that a row position can be turned back into the tapped item for toggle.
        mData = data;
        ListView listView = (ListView) convertView.findViewById(R.id.tese_lv);
        mAdapter = new PopItemAdapter(context, data);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(this);
        convertView.findViewById(R.id.tese_confirm).setOnClickListener(this);
    }

    /**
     * 标出已选项，null为不选
     */
    public void refreshData(List<ItemBean> selected) {
        mAdapter.setSelected(selected);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Tapping the same row twice adds the item and then removes it, leaving the selection as
        // it was.
        mAdapter.toggle(mData.get(position));
    }

    @Override
    public void onClick(View v) {
        // With no listener, confirm does nothing and the toggled choices stay only in the adapter.
        if (mListener != null) {
            mListener.onSelected(mAdapter.getSelected());
        }
    }

    public interface OnSelectedListener {
        void onSelected(List<ItemBean> items);
    }
}
