/*
 * Binds PermissionSettingActivity's three status text views and its back button, and gives each of
 * the four a debouncing click listener that calls the activity's onClick(View). The one-argument
 * constructor searches the activity window's decor view, so it needs the content view to be set
 * first. unbind() clears the three fields and all four listeners, and a second call throws.
 */
package com.aldemex.fxj.app.ui.module.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aldemex.fxj.R;

public class PermissionSettingActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind(); a null here marks the bindings as already released.
   */
  private PermissionSettingActivity target;

  /**
   * This field and the next three each keep a view that got a listener, so that unbind() can
   * remove it.
   */
  private View view2131296391;

  private View view2131296828;

  private View view2131296712;

  private View view2131296333;

  public PermissionSettingActivity_ViewBinding(PermissionSettingActivity target) {
    // The decor view spans the whole window, so ids are found anywhere in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Throws while binding if any of the four ids is missing from source or a text view id points at
   * another class.
   */
  public PermissionSettingActivity_ViewBinding(final PermissionSettingActivity target,
      View source) {
    this.target = target;

    View view;
    // Each text row is fetched once and cast, so the stored field and the listened view are the
    // same instance.
    view = Utils.findRequiredView(source, R.id.camera_go_setting_textView, "field 'mCameraGoSettingTextView' and method 'onClick'");
    target.mCameraGoSettingTextView = Utils.castView(view, R.id.camera_go_setting_textView, "field 'mCameraGoSettingTextView'", TextView.class);
    view2131296391 = view;
    // All four listeners go to the same onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.photo_go_setting_textView, "field 'mPhotoGoSettingTextView' and method 'onClick'");
    target.mPhotoGoSettingTextView = Utils.castView(view, R.id.photo_go_setting_textView, "field 'mPhotoGoSettingTextView'", TextView.class);
    view2131296828 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.location_go_setting_textView, "field 'mLocationGoSettingTextView' and method 'onClick'");
    target.mLocationGoSettingTextView = Utils.castView(view, R.id.location_go_setting_textView, "field 'mLocationGoSettingTextView'", TextView.class);
    view2131296712 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back button is only listened to; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.back_imageView, "method 'onClick'");
    view2131296333 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy allows this.target to be nulled before the rest of the cleanup, so a repeated
    // call fails fast.
    PermissionSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCameraGoSettingTextView = null;
    target.mPhotoGoSettingTextView = null;
    target.mLocationGoSettingTextView = null;

    // Removing the listeners drops the references from the views to the listeners, which capture
    // the activity; this assumes the constructor finished.
    view2131296391.setOnClickListener(null);
    view2131296391 = null;
    view2131296828.setOnClickListener(null);
    view2131296828 = null;
    view2131296712.setOnClickListener(null);
    view2131296712 = null;
    view2131296333.setOnClickListener(null);
    view2131296333 = null;
  }
}
