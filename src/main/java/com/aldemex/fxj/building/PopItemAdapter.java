/*
 * Backs the building-list filter popups. It draws the full data list and keeps a separate selected
 * list that only sets the text color. Single-choice popups replace the selection through
 * setSelected, while the multi-choice popup flips items with toggle and reads a copy through
 * getSelected. Selection matches on id, not object identity, so an item with an equal id from a
 * new list still shows as chosen. Each change calls notifyDataSetChanged so the visible rows are
 * recolored.
 */
package com.aldemex.fxj.building;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.aldemex.fxj.R;
import com.aldemex.fxj.bean.ItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 楼盘页筛选弹窗的列表：每项一个名称，已选的项标红。Items count as selected by id.
 */
class PopItemAdapter extends BaseAdapter {
    private Context mContext;
    private List<ItemBean> mData;
    /**
     * Starts empty and is never reassigned; setSelected copies into it instead of keeping the
     * caller's list.
     */
    private List<ItemBean> mSelected = new ArrayList<>();

    PopItemAdapter(Context context, List<ItemBean> data) {
        mContext = context;
        mData = data;
    }

    /**
     * 设置已选项，null为不选
     */
    void setSelected(List<ItemBean> items) {
        mSelected.clear();
        if (items != null) {
            mSelected.addAll(items);
        }
        notifyDataSetChanged();
    }

    /**
     * 多选时点一下选中，再点取消
     */
    void toggle(ItemBean item) {
        int index = indexOf(item);
        if (index >= 0) {
            mSelected.remove(index);
        } else {
            mSelected.add(item);
        }
        notifyDataSetChanged();
    }

    List<ItemBean> getSelected() {
        // Returns a copy, so the receiver can keep or change it without affecting the adapter's
        // state.
        return new ArrayList<>(mSelected);
    }

    private int indexOf(ItemBean item) {
        for (int i = 0; i < mSelected.size(); i++) {
            // An entry whose id is null never matches, so tapping an item with a null id adds
            // another entry on each tap instead of removing one.
            if (mSelected.get(i).getId() != null && mSelected.get(i).getId().equals(item.getId())) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the id, so ids change when the data list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.buildinglist_pop_item, parent, false);
        }
        TextView name = (TextView) convertView.findViewById(R.id.tv_pop_item);
        ItemBean item = mData.get(position);
        name.setText(item.getName());
        // Selected rows get color_f0514f and the rest get color_666666; the color is set on every
        // bind because a recycled row still has the color from its last use.
        name.setTextColor(mContext.getResources().getColor(indexOf(item) >= 0 ? R.color.color_f0514f : R.color.color_666666));
        return convertView;
    }
}
