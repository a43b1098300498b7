/*
 * Fills each poster row from a PostersBean. The top text view is always hidden, and the name goes
 * into the lower title. The poster image loads from the bean's URL, or the posters_background
 * image is shown when the URL is empty.
 */
package com.aldemex.fxj.poster.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldemex.fxj.R;
import com.aldemex.fxj.adapter.CommonAdapter;
import com.aldemex.fxj.adapter.ViewHolder;
import com.aldemex.fxj.fxjlibrary.util.StringUtils;
import com.aldemex.fxj.fxjlibrary.util.glide.GlideUtils;
import com.aldemex.fxj.poster.bean.GeneratingPosterBean;

import java.util.List;

/**
 * Save The Share  recycleView adapter
 */
public class SaveShareAdapter extends CommonAdapter<GeneratingPosterBean.BodyBean.PostersBean> {

    public SaveShareAdapter(Context context, int layoutId, List<GeneratingPosterBean.BodyBean.PostersBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(ViewHolder holder, GeneratingPosterBean.BodyBean.PostersBean bean) {
        // Both visibilities are set on every bind, so the row shows the lower title and never the
        // top one, whatever the layout default is.
        holder.getView(R.id.top_context_tex).setVisibility(View.GONE);
        holder.getView(R.id.tilete_but_tex).setVisibility(View.VISIBLE);
        // An empty name leaves the text as it was, which on a recycled holder may be another
        // poster's name.
        if (!StringUtils.isEmpty(bean.getName())) {
            ((TextView) holder.getView(R.id.tilete_but_tex)).setText(bean.getName());
        }
        // An empty URL shows the placeholder. posters_background is used both as the placeholder
        // and as the error image.
        if (!StringUtils.isEmpty(bean.getUrl())) {
            GlideUtils.loadImageViewLoding(mContext, bean.getUrl(), (ImageView) holder.getView(R.id.poster_img), R.mipmap.posters_background, R.mipmap.posters_background);
        } else {
            GlideUtils.loadImageView(mContext, Integer.valueOf(R.mipmap.posters_background), (ImageView) holder.getView(R.id.poster_img));
        }
    }
}
