/*
 * Uses the same single-choice wiring as the district popup, built on the sort_lv list of the sort
 * layout. A tap only reports its position; the row is not colored until the owner passes the
 * chosen item back through refreshData. The adapter holds the caller's own data list, so position
 * i is data.get(i).
 */
package com.aldemex.fxj.building;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.aldemex.fxj.R;
import com.aldemex.fxj.bean.ItemBean;

import java.util.Collections;
import java.util.List;

/**
 * 楼盘页排序筛选弹窗的内容：单选列表，点一项即回调其位置。
 */
public class SortPopContent implements AdapterView.OnItemClickListener {
    private OnSelectedListener mListener;
    private PopItemAdapter mAdapter;

    /**
     * convertView must be buildinglist_sort_pop.
     */
    public SortPopContent(View convertView, Activity context, List<ItemBean> data, OnSelectedListener listener) {
        mListener = listener;
        ListView listView = (ListView) convertView.findViewById(R.id.sort_lv);
        mAdapter = new PopItemAdapter(context, data);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(this);
    }

    /**
     * 标出已选项，null为不选
     */
    public void refreshData(ItemBean selected) {
        // Null clears the mark; otherwise exactly the one item matched by id turns red.
        mAdapter.setSelected(selected == null ? null : Collections.singletonList(selected));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Without a listener the tap is ignored.
        if (mListener != null) {
            mListener.onSelected(position);
        }
    }

    public interface OnSelectedListener {
        void onSelected(int position);
    }
}
