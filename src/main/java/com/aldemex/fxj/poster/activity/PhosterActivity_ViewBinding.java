/*
 * Binds PhosterActivity's title bar and content view fields to views found under a root view, and
 * sends clicks on back_img and right_tex to the activity's onViewClicked. The single-argument
 * constructor uses the window's decor view as the root. Missing views or views of the wrong type
 * make the required lookups fail. unbind clears every assigned field and both listeners, and
 * throws if called twice.
 */
package com.aldemex.fxj.poster.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aldemex.fxj.R;

public class PhosterActivity_ViewBinding implements Unbinder {
  private PhosterActivity target;

  /**
   * Only the two clickable views are kept, because unbind needs them to remove the listeners.
   */
  private View backImgView;
  private View rightTexView;

  public PhosterActivity_ViewBinding(PhosterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PhosterActivity_ViewBinding(final PhosterActivity target, View source) {
    this.target = target;

    View view;
    // Both clickable views share onViewClicked, so the activity tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onViewClicked'");
    target.backImg = Utils.castView(view, R.id.back_img, "field 'backImg'", ImageView.class);
    backImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tileteTex = Utils.findRequiredViewAsType(source, R.id.tilete_tex, "field 'tileteTex'", TextView.class);
    view = Utils.findRequiredView(source, R.id.right_tex, "field 'rightTex' and method 'onViewClicked'");
    target.rightTex = Utils.castView(view, R.id.right_tex, "field 'rightTex'", TextView.class);
    rightTexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.linTex = Utils.findRequiredViewAsType(source, R.id.lin_tex, "field 'linTex'", TextView.class);
    target.backgroundImg = Utils.findRequiredViewAsType(source, R.id.background_img, "field 'backgroundImg'", ImageView.class);
    target.cityTex = Utils.findRequiredViewAsType(source, R.id.city_tex, "field 'cityTex'", TextView.class);
    target.mainFrame = Utils.findRequiredViewAsType(source, R.id.main_frame, "field 'mainFrame'", FrameLayout.class);
    target.publicTiliteLin = Utils.findRequiredViewAsType(source, R.id.public_tilite_lin, "field 'publicTiliteLin'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PhosterActivity target = this.target;
    // The target is set to null first, so a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backImg = null;
    target.tileteTex = null;
    target.rightTex = null;
    target.linTex = null;
    target.backgroundImg = null;
    target.cityTex = null;
    target.mainFrame = null;
    target.publicTiliteLin = null;

    backImgView.setOnClickListener(null);
    backImgView = null;
    rightTexView.setOnClickListener(null);
    rightTexView = null;
  }
}
