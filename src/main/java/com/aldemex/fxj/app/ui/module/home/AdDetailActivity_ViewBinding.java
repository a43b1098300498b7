/*
 * Connects AdDetailActivity's annotated fields to the views in its layout and sends clicks on the
 * back icon, share icon and detail button to the activity's onClick. The constructor looks up
 * every view under the given root and fails with a message naming the field if one is missing or
 * has the wrong type. The three clickable views are kept so unbind can remove their listeners.
 * unbind clears the activity's fields and works only once.
 */
package com.aldemex.fxj.app.ui.module.home;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.aldemex.fxj.R;

public class AdDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private AdDetailActivity target;

  /**
   * The three clickable views are held only so unbind can detach their listeners.
   */
  private View view2131296333;

  private View view2131296427;

  private View view2131296958;

  public AdDetailActivity_ViewBinding(AdDetailActivity target) {
    // For an activity the root is the window's decor view, so lookups cover the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public AdDetailActivity_ViewBinding(final AdDetailActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_imageView, "field 'mBackImageView' and method 'onClick'");
    target.mBackImageView = Utils.castView(view, R.id.back_imageView, "field 'mBackImageView'", ImageView.class);
    view2131296333 = view;
    // DebouncingOnClickListener ignores a click that arrives while an earlier click is still being
    // handled, so a quick double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mAdTitleTextView = Utils.findRequiredViewAsType(source, R.id.ad_title_textView, "field 'mAdTitleTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.share_imageView, "field 'mShareImageView' and method 'onClick'");
    target.mShareImageView = Utils.castView(view, R.id.share_imageView, "field 'mShareImageView'", ImageView.class);
    view2131296958 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mAdBackgroundImageView = Utils.findRequiredViewAsType(source, R.id.ad_background_imageView, "field 'mAdBackgroundImageView'", SubsamplingScaleImageView.class);
    target.mProjectTitleTextView = Utils.findRequiredViewAsType(source, R.id.project_title_textView, "field 'mProjectTitleTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.check_detail_button, "field 'mCheckDetailButton' and method 'onClick'");
    target.mCheckDetailButton = Utils.castView(view, R.id.check_detail_button, "field 'mCheckDetailButton'", Button.class);
    view2131296427 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AdDetailActivity target = this.target;
    // A second call throws rather than clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackImageView = null;
    target.mAdTitleTextView = null;
    target.mShareImageView = null;
    target.mAdBackgroundImageView = null;
    target.mProjectTitleTextView = null;
    target.mCheckDetailButton = null;

    // Listeners are removed so the views stop holding callbacks that reference the activity.
    view2131296333.setOnClickListener(null);
    view2131296333 = null;
    view2131296958.setOnClickListener(null);
    view2131296958 = null;
    view2131296427.setOnClickListener(null);
    view2131296427 = null;
  }
}
