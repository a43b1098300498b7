package com.aldemex.fxj.video;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.jzvd.JZVideoPlayerStandard;

import com.aldemex.fxj.R;

/**
 * Binds VideoAct's videoplayer field to the R.id.videoplayer view and clears it again on unbind.
 */
public class VideoAct_ViewBinding implements Unbinder {
  private VideoAct target;

  public VideoAct_ViewBinding(VideoAct target) {
    // Uses the window's decor view as the root to search, so the whole activity layout is covered.
    this(target, target.getWindow().getDecorView());
  }

  public VideoAct_ViewBinding(VideoAct target, View source) {
    this.target = target;

    target.videoplayer = Utils.findRequiredViewAsType(source, R.id.videoplayer, "field 'videoplayer'", JZVideoPlayerStandard.class);
  }

  @Override
  public void unbind() {
    VideoAct target = this.target;
    // A second unbind call fails here because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoplayer = null;
  }
}
