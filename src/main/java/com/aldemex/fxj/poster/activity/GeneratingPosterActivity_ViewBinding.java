/*
 * Looks up the activity's views by id and writes them into the activity's fields. Three of those
 * views are wired to the activity's onViewClicked through ButterKnife's DebouncingOnClickListener,
 * which drops rapid repeat clicks. unbind reverses this by clearing the fields and removing the
 * click listeners, so the views stop holding the activity through those listeners.
 */
package com.aldemex.fxj.poster.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aldemex.fxj.R;

/**
 * Binds views and clicks for GeneratingPosterActivity. Back and both grid headers go to its
 * onViewClicked.
 */
public class GeneratingPosterActivity_ViewBinding implements Unbinder {
  private GeneratingPosterActivity target;

  private View backImgView;

  private View buildingPostersTexView;

  private View wechatGreetingTexView;

  public GeneratingPosterActivity_ViewBinding(GeneratingPosterActivity target) {
    // The Activity form binds against the window's decor view, so it must run after
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public GeneratingPosterActivity_ViewBinding(final GeneratingPosterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException naming the field and method if the id is
    // absent, so a layout missing any of these ids fails at bind time.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onViewClicked'");
    target.backImg = Utils.castView(view, R.id.back_img, "field 'backImg'", ImageView.class);
    // The raw view is kept so unbind can still remove its listener after the activity field has
    // been nulled.
    backImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tileteTex = Utils.findRequiredViewAsType(source, R.id.tilete_tex, "field 'tileteTex'", TextView.class);
    view = Utils.findRequiredView(source, R.id.building_posters_tex, "field 'buildingPostersTex' and method 'onViewClicked'");
    target.buildingPostersTex = Utils.castView(view, R.id.building_posters_tex, "field 'buildingPostersTex'", TextView.class);
    buildingPostersTexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.buildingPostersRec = Utils.findRequiredViewAsType(source, R.id.building_posters_rec, "field 'buildingPostersRec'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.wechat_greeting_tex, "field 'wechatGreetingTex' and method 'onViewClicked'");
    target.wechatGreetingTex = Utils.castView(view, R.id.wechat_greeting_tex, "field 'wechatGreetingTex'", TextView.class);
    wechatGreetingTexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.wechatGreetingRec = Utils.findRequiredViewAsType(source, R.id.wechat_greeting_rec, "field 'wechatGreetingRec'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    GeneratingPosterActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backImg = null;
    target.tileteTex = null;
    target.buildingPostersTex = null;
    target.buildingPostersRec = null;
    target.wechatGreetingTex = null;
    target.wechatGreetingRec = null;

    // Listeners are removed through the kept views, because the target's fields were already set
    // to null above.
    backImgView.setOnClickListener(null);
    backImgView = null;
    buildingPostersTexView.setOnClickListener(null);
    buildingPostersTexView = null;
    wechatGreetingTexView.setOnClickListener(null);
    wechatGreetingTexView = null;
  }
}
