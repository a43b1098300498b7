package com.aldemex.fxj.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.aldemex.fxj.listener.OnItemClickListener;

import java.util.List;

/**
 * 通用 RecyclerView 适配器：每项使用同一个布局，子类在 convert 中绑定数据
 */
public abstract class CommonAdapter<T> extends RecyclerView.Adapter<ViewHolder> {
    protected Context mContext;
    protected int mLayoutId;
    protected List<T> mDatas;
    protected LayoutInflater mInflater;
    private OnItemClickListener mOnItemClickListener;

    public CommonAdapter(Context context, int layoutId, List<T> datas) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mLayoutId = layoutId;
        mDatas = datas;
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View itemView = mInflater.inflate(mLayoutId, parent, false);
        final ViewHolder holder = new ViewHolder(itemView);
        // 整项点击：回调列表控件、被点的项、该位置的数据和位置
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    int position = getPosition(holder);
                    if (position != RecyclerView.NO_POSITION) {
                        mOnItemClickListener.onItemClick(parent, v, mDatas.get(position), position);
                    }
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        convert(holder, mDatas.get(position));
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    /**
     * 该 ViewHolder 当前所在的位置
     */
    protected int getPosition(ViewHolder holder) {
        return holder.getAdapterPosition();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * 绑定一项数据
     */
    public abstract void convert(ViewHolder holder, T t);
}
