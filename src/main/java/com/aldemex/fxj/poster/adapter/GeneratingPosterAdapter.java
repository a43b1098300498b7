/*
 * Fills each poster row from a PostersBean, with the type given to the constructor choosing which
 * parts of the row are shown. With type 0 or 3, positions 0 and 1 get the hottest and newest
 * badges. With type 3 or 4, the name appears below the poster together with a share count, and the
 * top text is hidden. In every case the poster image loads from the bean's URL, or the
 * posters_background image is shown when the URL is empty.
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
 * Generating Poster recycleView adapter
 */
public class GeneratingPosterAdapter extends CommonAdapter<GeneratingPosterBean.BodyBean.PostersBean> {

    /**
     * Fixed for the adapter's lifetime; types other than 0, 3 and 4 get only the badge hidden, the
     * top name and the image.
     */
    private int type;

    public GeneratingPosterAdapter(Context context, int layoutId, List<GeneratingPosterBean.BodyBean.PostersBean> datas, int type) {
        super(context, layoutId, datas);
        this.type = type;
    }

    @Override
    public void convert(ViewHolder holder, GeneratingPosterBean.BodyBean.PostersBean bean) {
        // Every branch sets the badge's visibility, because a recycled holder may still show a
        // badge from position 0 or 1; for example, a type 3 row at position 2 hides it.
        if ((0 == getPosition(holder) && (0 == type || 3 == type))) {
            holder.getView(R.id.tilete_img).setVisibility(View.VISIBLE);
            GlideUtils.loadImageView(mContext, Integer.valueOf(R.mipmap.hottest), (ImageView) holder.getView(R.id.tilete_img));
        } else if ((1 == getPosition(holder) && (0 == type || 3 == type))) {
            holder.getView(R.id.tilete_img).setVisibility(View.VISIBLE);
            GlideUtils.loadImageView(mContext, Integer.valueOf(R.mipmap.newest), (ImageView) holder.getView(R.id.tilete_img));
        } else {
            holder.getView(R.id.tilete_img).setVisibility(View.GONE);
        }
        // For other types these four views keep the visibility set in the row layout, because this
        // block never touches them.
        if (3 == type || 4 == type) {
            holder.getView(R.id.top_div_tex).setVisibility(View.VISIBLE);
            holder.getView(R.id.top_context_tex).setVisibility(View.GONE);
            holder.getView(R.id.tilete_but_tex).setVisibility(View.VISIBLE);
            holder.getView(R.id.number_forwarding).setVisibility(View.VISIBLE);
            ((TextView) holder.getView(R.id.tilete_but_tex)).setText(bean.getName());
            // A zero share count clears the text (the holder may show another row's). Otherwise the
            // text reads forward + count + second, e.g. forward, 12, second.
            if (0 != bean.getShareCount()) {
                ((TextView) holder.getView(R.id.number_forwarding)).setText(mContext.getString(R.string.forward) + bean.getShareCount() + mContext.getString(R.string.second));
            } else {
                ((TextView) holder.getView(R.id.number_forwarding)).setText("");
            }
        }
        // An empty name leaves that view as it is; an empty URL shows the placeholder.
        if (!StringUtils.isEmpty(bean.getName())) {
            ((TextView) holder.getView(R.id.top_context_tex)).setText(bean.getName());
        }
        if (!StringUtils.isEmpty(bean.getUrl())) {
            GlideUtils.loadImageViewLoding(mContext, bean.getUrl(), (ImageView) holder.getView(R.id.poster_img), R.mipmap.posters_background, R.mipmap.posters_background);
        } else {
            GlideUtils.loadImageView(mContext, Integer.valueOf(R.mipmap.posters_background), (ImageView) holder.getView(R.id.poster_img));
        }
    }
}
