/*
 * Wires the poster-share screen's layout into its activity. The constructor looks up six required
 * views and stores them in the activity's fields. It then attaches debounced click listeners to
 * four more views, all of which forward to the activity's single onClick, which tells them apart
 * by view id. The four clickable views are also kept in fields so unbind can detach their
 * listeners later. unbind runs after construction, runs at most once, and nulls every field the
 * constructor set.
 */
package com.aldemex.fxj.app.ui.module.mine;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aldemex.fxj.R;

public class PosterShareActivity_ViewBinding implements Unbinder {
  private PosterShareActivity target;

  /**
   * Each of these view fields keeps a clicked view only so that unbind can later remove its
   * listener.
   */
  private View view2131296333;

  private View view2131296913;

  private View view2131296961;

  private View view2131296960;

  public PosterShareActivity_ViewBinding(PosterShareActivity target) {
    // Uses the window's decor view as the search root, so this form can only find views once the
    // activity's content view is in place.
    this(target, target.getWindow().getDecorView());
  }

  public PosterShareActivity_ViewBinding(final PosterShareActivity target, View source) {
    this.target = target;

    View view;
    target.mPosterShareFrameLayout = Utils.findRequiredViewAsType(source, R.id.poster_share_frameLayout, "field 'mPosterShareFrameLayout'", FrameLayout.class);
    target.mAgentPosterBackgroundImageView = Utils.findRequiredViewAsType(source, R.id.agent_poster_background_imageView, "field 'mAgentPosterBackgroundImageView'", ImageView.class);
    target.mAgentQrCodeImageView = Utils.findRequiredViewAsType(source, R.id.agent_qrCode_imageView, "field 'mAgentQrCodeImageView'", ImageView.class);
    target.mAgentPortraitImageView = Utils.findRequiredViewAsType(source, R.id.agent_portrait_imageView, "field 'mAgentPortraitImageView'", ImageView.class);
    target.mAgentNameTextView = Utils.findRequiredViewAsType(source, R.id.agent_name_textView, "field 'mAgentNameTextView'", TextView.class);
    target.mAgentPhoneTextView = Utils.findRequiredViewAsType(source, R.id.agent_phone_textView, "field 'mAgentPhoneTextView'", TextView.class);
    // The text passed with each lookup names the binding in the error raised when the id is absent
    // from the layout.
    view = Utils.findRequiredView(source, R.id.back_imageView, "method 'onClick'");
    view2131296333 = view;
    // The debouncing listener drops a click that arrives while an earlier one is still pending, so
    // a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.save_image_textView, "method 'onClick'");
    view2131296913 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_wechat_friend_linearLayout, "method 'onClick'");
    view2131296961 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_wechat_circle_linearLayout, "method 'onClick'");
    view2131296960 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PosterShareActivity target = this.target;
    // A second call finds target already null and throws, instead of touching the views again.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mPosterShareFrameLayout = null;
    target.mAgentPosterBackgroundImageView = null;
    target.mAgentQrCodeImageView = null;
    target.mAgentPortraitImageView = null;
    target.mAgentNameTextView = null;
    target.mAgentPhoneTextView = null;

    // Listeners are cleared before the references are dropped, because the views themselves may
    // outlive this binding.
    view2131296333.setOnClickListener(null);
    view2131296333 = null;
    view2131296913.setOnClickListener(null);
    view2131296913 = null;
    view2131296961.setOnClickListener(null);
    view2131296961 = null;
    view2131296960.setOnClickListener(null);
    view2131296960 = null;
  }
}
