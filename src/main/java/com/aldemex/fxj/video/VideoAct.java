/*
 * Plays one video handed over by another screen: LauchActivity stores a VideoBean in the Intent,
 * and initView reads it back, gives its URL to the bound JZVideoPlayerStandard and loads a cover
 * into its thumbnail with Glide. Back presses go to the player first, and all players are released
 * on pause.
 */
package com.aldemex.fxj.video;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.bumptech.glide.Glide;
import com.aldemex.fxj.R;
import com.aldemex.fxj.base.BaseFragAct;
import com.aldemex.fxj.bean.VideoBean;
import com.aldemex.fxj.fxjlibrary.util.StringUtils;

public class VideoAct extends BaseFragAct {
    /**
     * Intent extra key shared by LauchActivity and initView, so the bean is written and read under
     * the same name.
     */
    private static String VIDEOBEAN = "videoBean";
    JZVideoPlayerStandard videoplayer;
    private VideoBean videoBean;

    @Override
    protected int contentView() {
        return R.layout.act_video;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // videoplayer must already be bound by VideoAct_ViewBinding. A missing extra leaves
        // videoBean null, so neither video nor cover is set.
        videoBean = (VideoBean) getIntent().getSerializableExtra(VIDEOBEAN);
        if (videoBean != null) {
            if (!StringUtils.isEmpty(videoBean.getVideoUrl())) {
                videoplayer.setUp(videoBean.getVideoUrl(), JZVideoPlayer.SCREEN_WINDOW_NORMAL, "");
            }
            if (!StringUtils.isEmpty(videoBean.getCoverUrl())) {
                Glide.with(this)
                        .load(videoBean.getCoverUrl())
                        .placeholder(R.mipmap.item_default)
                        .into(videoplayer.thumbImageView);
            } else {
                // With no cover URL the placeholder itself is loaded, so the thumbnail is not left
                // empty.
                Glide.with(this)
                        .load(R.mipmap.item_default)
                        .placeholder(R.mipmap.item_default)
                        .into(videoplayer.thumbImageView);
            }
        }


    }

    @Override
    protected boolean titleBarVisible() {
        return false;
    }

    public static void LauchActivity(Activity value, VideoBean bean) {
        Intent intent = new Intent(value, VideoAct.class);
        intent.putExtra(VIDEOBEAN, bean);
        value.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // When the player reports it handled the press, the activity stays open.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }


    @Override
    protected void onPause() {
        JZVideoPlayer.releaseAllVideos();
        super.onPause();
    }

}
