/*
 * Fills each row of a list of ItemListBean.RowsBean through CommonAdapter's convert hook. Each row
 * gets a resized cover image, the item's name and address, and a fixed average-price label.
 * addItemTagView inflates one coloured tag into a FlowLayout, with the style chosen by a role
 * number.
 */
package com.aldemex.fxj.poster.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldemex.fxj.R;
import com.aldemex.fxj.adapter.CommonAdapter;
import com.aldemex.fxj.adapter.ViewHolder;
import com.aldemex.fxj.bean.ItemListBean;
import com.aldemex.fxj.fxjlibrary.util.glide.GlideUtils;
import com.wefika.flowlayout.FlowLayout;

import java.util.List;

/**
 * house list recycleView adapter
 */
public class ChoicePropertiesAdapter extends CommonAdapter<ItemListBean.RowsBean> {

    public ChoicePropertiesAdapter(Context context, int layoutId, List<ItemListBean.RowsBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(ViewHolder holder, ItemListBean.RowsBean bean) {

        // Appends an OSS image-processing query asking for a JPEG 600 pixels wide at quality 50,
        // and passes item_default for both of the last two image arguments.
        GlideUtils.loadImageViewLoding(mContext,
                bean.getMasterPic()+"?x-oss-process=image/resize" +
                        ",w_600/quality,q_50/format,jpg",
                (ImageView) holder.getView(R.id.latest_house_img), R.mipmap.item_default,
                R.mipmap.item_default);
        ((TextView) holder.getView(R.id.latest_house_name)).setText(bean.getItemName());
        ((TextView) holder.getView(R.id.latest_house_address)).setText(bean.getItemAddrs());
        ((TextView) holder.getView(R.id.avg_price_tex)).setText(mContext.getResources().getString(R.string.average_price));
    }

    /**
     * roleType 0, 1 or 2 selects a background drawable and text colour for the tag; any other
     * value inflates the view but never adds it, so no tag appears.
     */
    private void addItemTagView(FlowLayout mFlowLayout, String name, int roleType) {
        // Passing the flow layout as parent with attach set to false gives the tag that parent's
        // layout params but leaves the adding to the switch below.
        View view = LayoutInflater.from(mContext).inflate(R.layout.project_item_tag_layout, mFlowLayout, false);
        LinearLayout tagLin = (LinearLayout) view.findViewById(R.id.tag_lin);
        TextView tagTex = (TextView) view.findViewById(R.id.tv_tag);
        switch (roleType) {
            case 0:
                tagLin.setBackground(mContext.getResources().getDrawable(R.drawable.project_item_tag_bg0));
                tagTex.setTextColor(Color.parseColor("#5dc83c"));
                tagTex.setText(name);
                mFlowLayout.addView(view);
                break;
            case 1:
                tagLin.setBackground(mContext.getResources().getDrawable(R.drawable.project_item_tag_bg1));
                tagTex.setTextColor(Color.parseColor("#4BC9E2"));
                tagTex.setText(name);
                mFlowLayout.addView(view);
                break;
            case 2:
                tagLin.setBackground(mContext.getResources().getDrawable(R.drawable.project_item_tag_bg3));
                tagTex.setTextColor(Color.parseColor("#F2AF42"));
                tagTex.setText(name);
                mFlowLayout.addView(view);
                break;
        }
    }
}
