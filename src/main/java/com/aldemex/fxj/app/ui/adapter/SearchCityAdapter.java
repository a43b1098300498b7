package com.aldemex.fxj.app.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aldemex.fxj.R;
import com.aldemex.fxj.app.helper.OnItemClickListener;
import com.aldemex.fxj.bean.CityListBean;

import java.util.List;

/**
 * 城市搜索结果适配器
 */
public class SearchCityAdapter extends RecyclerView.Adapter<SearchCityAdapter.SearchCityViewHolder> {
    private Context mContext;
    private List<CityListBean.BodyBean> mCityList;
    private OnItemClickListener mItemClickListener;

    public SearchCityAdapter(Context context, List<CityListBean.BodyBean> cityList) {
        mContext = context;
        mCityList = cityList;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    @Override
    public SearchCityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_search_city, parent, false);
        return new SearchCityViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final SearchCityViewHolder holder, int position) {
        holder.mCityNameTextView.setText(mCityList.get(position).getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemLongClick(v);
                }
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return mCityList == null ? 0 : mCityList.size();
    }

    static class SearchCityViewHolder extends RecyclerView.ViewHolder {
        TextView mCityNameTextView;

        SearchCityViewHolder(View itemView) {
            super(itemView);
            mCityNameTextView = itemView.findViewById(R.id.searchCityNameTV);
        }
    }
}
