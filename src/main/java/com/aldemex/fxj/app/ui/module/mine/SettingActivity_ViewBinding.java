/*
 * Binds SettingActivity's views from the layout and routes clicks on eleven of them to the
 * activity's single onClick method; unbind undoes all of it. The constructor looks up ten views
 * and assigns them to the activity's fields. Three of those are only assigned. The other seven,
 * plus four views that are never assigned, each get a click listener, and each of these eleven
 * clicked views is kept in its own field here. The activity must call unbind exactly once, which
 * nulls the ten fields, removes every stored listener and drops the reference to the activity.
 */
package com.aldemex.fxj.app.ui.module.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aldemex.fxj.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which sets it to null first; a second unbind call sees null and throws.
   */
  private SettingActivity target;

  /**
   * Each of the eleven View fields below keeps one clicked view so unbind can remove its listener;
   * views bound only as fields, with no click handler, are not stored here.
   */
  private View view2131296827;

  private View view2131297185;

  private View view2131296855;

  private View view2131297004;

  private View view2131296849;

  private View view2131296851;

  private View view2131296856;

  private View view2131296333;

  private View view2131296270;

  private View view2131296721;

  private View view2131296896;

  /**
   * Looks the views up under the activity window's decor view, so the activity's layout must
   * already be set; otherwise the required lookups below throw.
   */
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredView throws if the id is not found under source, and castView throws if the view
   * is not of the named class; the quoted description goes into that error. Binding stops at the
   * first failure and leaves the fields assigned before it in place.
   */
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.phone_textView, "field 'mPhoneTextView' and method 'onClick'");
    target.mPhoneTextView = Utils.castView(view, R.id.phone_textView, "field 'mPhoneTextView'", TextView.class);
    view2131296827 = view;
    // The debouncing listener suppresses rapid repeat clicks before forwarding. Every clickable
    // view calls the same target.onClick, which receives the clicked view and can tell the views
    // apart by it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These three views get no click handler, so unbind only nulls their fields and has no stored
    // view to clear.
    target.mPhoneNumberTextView = Utils.findRequiredViewAsType(source, R.id.phone_number_textView, "field 'mPhoneNumberTextView'", TextView.class);
    target.mPhoneNumberNextImageView = Utils.findRequiredViewAsType(source, R.id.phone_number_next_imageView, "field 'mPhoneNumberNextImageView'", ImageView.class);
    target.mCurrentVersionTextView = Utils.findRequiredViewAsType(source, R.id.current_version_textView, "field 'mCurrentVersionTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.zhuxiao_service_textView, "field 'mZhuXiaoServiceTextView' and method 'onClick'");
    target.mZhuXiaoServiceTextView = Utils.castView(view, R.id.zhuxiao_service_textView, "field 'mZhuXiaoServiceTextView'", TextView.class);
    view2131297185 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.private_setting_textView, "field 'mPrivateSettingTextView' and method 'onClick'");
    target.mPrivateSettingTextView = Utils.castView(view, R.id.private_setting_textView, "field 'mPrivateSettingTextView'", TextView.class);
    view2131296855 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.system_permission_textView, "field 'mSystemPermissionTextView' and method 'onClick'");
    target.mSystemPermissionTextView = Utils.castView(view, R.id.system_permission_textView, "field 'mSystemPermissionTextView'", TextView.class);
    view2131297004 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.presonal_permission_textView, "field 'mPresonalPermissionTextView' and method 'onClick'");
    target.mPresonalPermissionTextView = Utils.castView(view, R.id.presonal_permission_textView, "field 'mPresonalPermissionTextView'", TextView.class);
    view2131296849 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.presonal_third_textView, "field 'mPresonalThirdTextView' and method 'onClick'");
    target.mPresonalThirdTextView = Utils.castView(view, R.id.presonal_third_textView, "field 'mPresonalThirdTextView'", TextView.class);
    view2131296851 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.private_textView, "field 'mPrivateTextView' and method 'onClick'");
    target.mPrivateTextView = Utils.castView(view, R.id.private_textView, "field 'mPrivateTextView'", TextView.class);
    view2131296856 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The remaining four views only get a click handler and are not assigned to any field of
    // target.
    view = Utils.findRequiredView(source, R.id.back_imageView, "method 'onClick'");
    view2131296333 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_fxj_textView, "method 'onClick'");
    view2131296270 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.logout_textView, "method 'onClick'");
    view2131296721 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.reset_private_textView, "method 'onClick'");
    view2131296896 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhoneTextView = null;
    target.mPhoneNumberTextView = null;
    target.mPhoneNumberNextImageView = null;
    target.mCurrentVersionTextView = null;
    target.mZhuXiaoServiceTextView = null;
    target.mPrivateSettingTextView = null;
    target.mSystemPermissionTextView = null;
    target.mPresonalPermissionTextView = null;
    target.mPresonalThirdTextView = null;
    target.mPrivateTextView = null;

    view2131296827.setOnClickListener(null);
    view2131296827 = null;
    view2131297185.setOnClickListener(null);
    view2131297185 = null;
    view2131296855.setOnClickListener(null);
    view2131296855 = null;
    view2131297004.setOnClickListener(null);
    view2131297004 = null;
    view2131296849.setOnClickListener(null);
    view2131296849 = null;
    view2131296851.setOnClickListener(null);
    view2131296851 = null;
    view2131296856.setOnClickListener(null);
    view2131296856 = null;
    view2131296333.setOnClickListener(null);
    view2131296333 = null;
    view2131296270.setOnClickListener(null);
    view2131296270 = null;
    view2131296721.setOnClickListener(null);
    view2131296721 = null;
    view2131296896.setOnClickListener(null);
    view2131296896 = null;
  }
}
