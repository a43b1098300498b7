/*
 * Wires TakePhotoActivity to its layout: it fills six view fields, among them the camera preview
 * and its frame, the focus view, the prompt text and the two action buttons. It puts a debouncing
 * listener on the take, complete and back views, each forwarding to target.onClick. The views with
 * listeners are kept here so unbind() can detach them; unbind() is allowed once.
 */
package com.aldemex.fxj.app.ui.module.mine;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aldemex.fxj.R;
import com.aldemex.fxj.app.ui.custom.CameraSurfaceView;

/**
 * Binds TakePhotoActivity's views from activity_take_photo. Back, take/retake and complete all go
 * to its single onClick(View), which tells them apart by id.
 */
public class TakePhotoActivity_ViewBinding implements Unbinder {
  private TakePhotoActivity target;

  private View view2131493162;

  private View view2131493164;

  private View view2131493165;

  /**
   * Uses the window's decor view as the search root, so it must run after setContentView;
   * otherwise the required views are not found and the lookup throws.
   */
  public TakePhotoActivity_ViewBinding(TakePhotoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TakePhotoActivity_ViewBinding(final TakePhotoActivity target, View source) {
    this.target = target;

    View view;
    target.mCameraSurfaceFrameLayout = Utils.findRequiredViewAsType(source, R.id.camera_surface_frameLayout, "field 'mCameraSurfaceFrameLayout'", FrameLayout.class);
    target.mCameraSurfaceView = Utils.findRequiredViewAsType(source, R.id.camera_surfaceView, "field 'mCameraSurfaceView'", CameraSurfaceView.class);
    // No type is asked for here, so the focus view is bound as a plain View without a cast check.
    target.mCameraFocusView = Utils.findRequiredView(source, R.id.camera_focus_view, "field 'mCameraFocusView'");
    target.mTakePhotoPromptTextView = Utils.findRequiredViewAsType(source, R.id.take_photo_prompt_textView, "field 'mTakePhotoPromptTextView'", TextView.class);
    // The same view is stored in the activity field and also given the click listener; castView
    // checks that it is a TextView.
    view = Utils.findRequiredView(source, R.id.take_photo_textView, "field 'mTakePhotoTextView' and method 'onClick'");
    target.mTakePhotoTextView = Utils.castView(view, R.id.take_photo_textView, "field 'mTakePhotoTextView'", TextView.class);
    view2131493164 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.complete_take_photo_textView, "field 'mCompleteTakePhotoTextView' and method 'onClick'");
    target.mCompleteTakePhotoTextView = Utils.castView(view, R.id.complete_take_photo_textView, "field 'mCompleteTakePhotoTextView'", TextView.class);
    view2131493165 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.go_back_imageView, "method 'onClick'");
    view2131493162 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TakePhotoActivity target = this.target;
    // A second unbind() throws here, because the first call nulled target before clearing
    // anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCameraSurfaceFrameLayout = null;
    target.mCameraSurfaceView = null;
    target.mCameraFocusView = null;
    target.mTakePhotoPromptTextView = null;
    target.mTakePhotoTextView = null;
    target.mCompleteTakePhotoTextView = null;

    view2131493164.setOnClickListener(null);
    view2131493164 = null;
    view2131493165.setOnClickListener(null);
    view2131493165 = null;
    view2131493162.setOnClickListener(null);
    view2131493162 = null;
  }
}
