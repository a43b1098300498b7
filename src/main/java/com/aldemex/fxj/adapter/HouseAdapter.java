/*
 * Binds listing rows to a list item layout: cover image, name, address, an optional commission
 * label, a type label, selling-point tags and a price line. getView inflates or reuses a row and
 * shows or hides its top and bottom separators by position. bindViewWithData then fills each field
 * from the row's bean, and addItemTagView adds one tag view per non-empty selling point. Fields
 * are set or hidden on every bind, because rows are recycled and would otherwise show stale data.
 */
package com.aldemex.fxj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldemex.fxj.R;
import com.aldemex.fxj.bean.ItemListBean;
import com.aldemex.fxj.fxjlibrary.util.StringUtils;
import com.aldemex.fxj.fxjlibrary.util.glide.GlideUtils;
import com.wefika.flowlayout.FlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 橱窗单元adapter
 */
public class HouseAdapter extends BaseAdapter {
    /**
     * Layout inflated for each row; it must contain every view id looked up in getView.
     */
    protected int mLayoutId;

    protected List<ItemListBean.BodyBean.RowsBean> mDataList = new ArrayList<>();
    private Context mCtx;
    private boolean isDuoYeTai=false;

    /**
     * The passed list replaces the empty default and is held by reference. Later changes the
     * caller makes to it show up once the adapter is notified.
     */
    public HouseAdapter(Context context, int item_latest_house, ArrayList<ItemListBean.BodyBean.RowsBean> dataList) {
        mCtx = context;
        mLayoutId = item_latest_house;
        mDataList = dataList;
    }

    /**
     * 获取是否是多业态,默认false
     */
    public boolean isDuoYeTai() {
        return isDuoYeTai;
    }

    /**
     * 设置是否是多业态
     */
    public void setDuoYeTai(boolean duoYeTai) {
        isDuoYeTai = duoYeTai;
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public Object getItem(int i) {
        return mDataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        Holder holder;
        if (view == null) {
            // Inflated against the parent without attaching, so the row takes the list's layout
            // params.
            view = LayoutInflater.from(mCtx).inflate(mLayoutId, viewGroup, false);
            holder = new Holder();
            holder.mIVImg = view.findViewById(R.id.latest_house_img);
            holder.mTVTitleStatus = view.findViewById(R.id.latest_house_flag);
            holder.mTVItemAddrs = view.findViewById(R.id.latest_house_address);
            holder.mTVItemName = view.findViewById(R.id.latest_house_name);
            holder.mFlowLayout = view.findViewById(R.id.fl_tags);
            holder.avg_price_tex = view.findViewById(R.id.avg_price_tex);
            holder.avg_price_tex0 = view.findViewById(R.id.avg_price_tex0);
            holder.vTopDivider = view.findViewById(R.id.v_top);
            holder.v_top0 = view.findViewById(R.id.v_top0);
            holder.commission_background_tex = view.findViewById(R.id.commission_background_tex);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }
        // The top divider is hidden only on the first row, and the extra bottom view is shown only
        // on the last. With three rows, row 0 has no top divider, rows 1 and 2 have one, and only
        // row 2 shows the bottom view.
        if (i != 0) {
            holder.vTopDivider.setVisibility(View.VISIBLE);
        } else {
            holder.vTopDivider.setVisibility(View.GONE);
        }
        if(i == mDataList.size()-1){
            holder.v_top0.setVisibility(View.VISIBLE);
        }else{
            holder.v_top0.setVisibility(View.GONE);
        }
        ItemListBean.BodyBean.RowsBean rowsBean = mDataList.get(i);
        bindViewWithData(rowsBean, holder);
        return view;
    }

    private void bindViewWithData(ItemListBean.BodyBean.RowsBean rowsBean, Holder holder) {
        // An image-processing query asking for width 600, quality 50 and JPEG output is appended
        // to the image URL. The default item image is shown both while loading and on failure.
        GlideUtils.loadImageViewLoding(mCtx, rowsBean.getMasterPic()+"?x-oss-process=image/resize,w_600/quality,q_50/format,jpg", holder.mIVImg, R.mipmap.item_default, R.mipmap.item_default);
        holder.mTVItemName.setText(rowsBean.getItemName());
        holder.mTVItemAddrs.setText(rowsBean.getItemAddrs());
        // The commission label appears only when its text is non-empty; hiding it otherwise also
        // clears it from a recycled row.
        if(!StringUtils.isEmpty(rowsBean.getCommissionInfo())){
            holder.commission_background_tex.setText(rowsBean.getCommissionInfo());
            holder.commission_background_tex.setVisibility(View.VISIBLE);
        }else{
            holder.commission_background_tex.setVisibility(View.GONE);
        }
        // Maps formatType to a label. An unknown code clears the label, so a recycled row does not
        // keep the previous row's label; titleStatus below may still replace it.
        switch (rowsBean.getFormatType()) {
            case 0:
                holder.mTVTitleStatus.setText(mCtx.getResources().getString(R.string.a_new_house));
                break;
            case 1:
                holder.mTVTitleStatus.setText(mCtx.getResources().getString(R.string.commerciale));
                break;
            case 2:
                holder.mTVTitleStatus.setText(mCtx.getResources().getString(R.string.without_this_template));
                break;
            case 3:
                holder.mTVTitleStatus.setText(mCtx.getResources().getString(R.string.wanke_le_nuvole));
                break;
            case 4:
                holder.mTVTitleStatus.setText(mCtx.getResources().getString(R.string.listruzione));
                break;
            case 5:
                holder.mTVTitleStatus.setText(mCtx.getResources().getString(R.string.lindustria));
                break;
            case 6:
                holder.mTVTitleStatus.setText(mCtx.getResources().getString(R.string.la_produzione_di_divieto));
                break;
            case 7:
                holder.mTVTitleStatus.setText(mCtx.getResources().getString(R.string.hotel));
                break;
            case 101:
                holder.mTVTitleStatus.setText(mCtx.getResources().getString(R.string.rental));
                break;
            case 201:
                holder.mTVTitleStatus.setText(mCtx.getResources().getString(R.string.appliance_deity));
                break;
            default:
                holder.mTVTitleStatus.setText("");
                break;
        }

        // A non-empty titleStatus overrides the label chosen from formatType.
        if (!StringUtils.isEmpty(rowsBean.getTitleStatus())) {
            holder.mTVTitleStatus.setText(rowsBean.getTitleStatus());
        }
        // Old tags are removed before new ones are added, so a recycled row does not pile up tags.
        // Null or empty entries are skipped, so a list like ["", null] leaves the layout visible
        // but empty.
        if (rowsBean.getSellPointList() != null && rowsBean.getSellPointList().size() > 0) {
            holder.mFlowLayout.setVisibility(View.VISIBLE);
            holder.mFlowLayout.removeAllViews();
            for (String tag : rowsBean.getSellPointList()) {
                if (tag != null && tag.length() > 0) {
                    addItemTagView(holder.mFlowLayout, tag);
                }
            }
        } else {
            holder.mFlowLayout.setVisibility(View.GONE);
        }
        // The label is reset to average price on every bind because the rental branch below
        // changes it to rent. Without the reset, a recycled rental row would carry that label into
        // other rows.
        holder.avg_price_tex0.setText(mCtx.getResources().getString(R.string.average_price));
        // Formats 0 and 201 show the numeric avgPrice plus a unit string, with 0 meaning no quote.
        // For example, avgPrice 12000 gives "12000" followed by the element_flat text.
        if (rowsBean.getFormatType() == 0 || 201 == rowsBean.getFormatType()) {
            if (rowsBean.getAvgPrice() == 0) {
                holder.avg_price_tex.setText(mCtx.getResources().getString(R.string.no_quotation_for_the_time_being));
            } else {
                holder.avg_price_tex.setText(rowsBean.getAvgPrice() + mCtx.getResources().getString(R.string.element_flat));
            }
        } else if (101 == rowsBean.getFormatType()) {
            // Format 101 uses minPrice with the rise suffix instead, again treating 0 as no quote.
            holder.avg_price_tex0.setText(mCtx.getResources().getString(R.string.rent));
            if (rowsBean.getMinPrice() == 0) {
                holder.avg_price_tex.setText(mCtx.getResources().getString(R.string.no_quotation_for_the_time_being));
            } else {
                holder.avg_price_tex.setText(rowsBean.getMinPrice() + mCtx.getResources().getString(R.string.rise));
            }
        } else {
            // All other formats show the preformatted avgPriceStr as is, falling back to no quote
            // when it is empty or exactly "0".
            if (!StringUtils.isEmpty(rowsBean.getAvgPriceStr()) && !"0".equals(rowsBean.getAvgPriceStr())) {
                holder.avg_price_tex.setText(rowsBean.getAvgPriceStr());
            } else {
                holder.avg_price_tex.setText(mCtx.getResources().getString(R.string.no_quotation_for_the_time_being));
            }
        }
    }


    /**
     * Inflates one tag view with the flow layout as parent but not attached, then adds it
     * explicitly so it takes the flow layout's params.
     */
    private void addItemTagView(FlowLayout flowLayout, String tag) {
        View view = LayoutInflater.from(mCtx).inflate(R.layout.project_item_tag_layout, flowLayout, false);
        TextView mTVText = view.findViewById(R.id.tv_tag);
        mTVText.setText(tag);
        flowLayout.addView(view);
    }

    /**
     * View lookups cached per row through the view tag.
     */
    class Holder {
        ImageView mIVImg;
        TextView mTVTitleStatus;
        TextView mTVItemName;
        TextView mTVItemAddrs;
        FlowLayout mFlowLayout;
        TextView avg_price_tex,avg_price_tex0;
        View vTopDivider;//顶部分割线
        View v_top0;
        TextView  commission_background_tex;
    }
}
