/*
 * Binds the views of a SaveShareActivity layout to the activity's fields and sends clicks on six
 * of them to the activity's onViewClicked; unbind undoes both. The one-argument constructor passes
 * the window's decor view as the root, and the two-argument constructor looks up each view by id
 * under that root, failing at once if one is missing or has the wrong type. The six clickable
 * views are also kept in the viewSource fields, so unbind can remove their listeners after it has
 * cleared the activity's fields. unbind works only once; the cleared target field makes a second
 * call throw.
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

public class SaveShareActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings have already been
   * released.
   */
  private SaveShareActivity target;

  /**
   * Back image view, kept only so unbind can remove its listener; viewSource1 to viewSource5 hold
   * the other clickable views in the order they are bound.
   */
  private View viewSource;

  private View viewSource1;

  private View viewSource2;

  private View viewSource3;

  private View viewSource4;

  private View viewSource5;

  public SaveShareActivity_ViewBinding(SaveShareActivity target) {
    // The decor view is the root of the whole window, so each id is searched across all of the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  public SaveShareActivity_ViewBinding(final SaveShareActivity target, View source) {
    this.target = target;

    View view;
    // Throws if no view with this id exists under source; the description string names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onViewClicked'");
    target.backImg = Utils.castView(view, R.id.back_img, "field 'backImg'", ImageView.class);
    viewSource = view;
    // DebouncingOnClickListener ignores a repeat click that comes in quick succession, so a fast
    // double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six clickable views share this one handler, which has to tell them apart by the view
        // it receives.
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler are found and cast in one call, and no reference to them is kept
    // here.
    target.tileteTex = Utils.findRequiredViewAsType(source, R.id.tilete_tex, "field 'tileteTex'", TextView.class);
    target.linTex = Utils.findRequiredViewAsType(source, R.id.lin_tex, "field 'linTex'", TextView.class);
    view = Utils.findRequiredView(source, R.id.another_one_piece_tex, "field 'anotherOnePieceTex' and method 'onViewClicked'");
    target.anotherOnePieceTex = Utils.castView(view, R.id.another_one_piece_tex, "field 'anotherOnePieceTex'", TextView.class);
    viewSource1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wechat_tex, "field 'wechatTex' and method 'onViewClicked'");
    target.wechatTex = Utils.castView(view, R.id.wechat_tex, "field 'wechatTex'", TextView.class);
    viewSource2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.weChat_friend_tex, "field 'weChatFriendTex' and method 'onViewClicked'");
    target.weChatFriendTex = Utils.castView(view, R.id.weChat_friend_tex, "field 'weChatFriendTex'", TextView.class);
    viewSource3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.more_tex, "field 'moreTex' and method 'onViewClicked'");
    target.moreTex = Utils.castView(view, R.id.more_tex, "field 'moreTex'", TextView.class);
    viewSource4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The RecyclerView is only bound here; its adapter and items are set elsewhere.
    target.wechatGreetingRecy = Utils.findRequiredViewAsType(source, R.id.wechat_greeting_recy, "field 'wechatGreetingRecy'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.right_tex, "field 'rightTex' and method 'onViewClicked'");
    target.rightTex = Utils.castView(view, R.id.right_tex, "field 'rightTex'", TextView.class);
    viewSource5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.posterImg = Utils.findRequiredViewAsType(source, R.id.poster_img, "field 'posterImg'", ImageView.class);
    target.typeNameTex = Utils.findRequiredViewAsType(source, R.id.type_name_tex, "field 'typeNameTex'", TextView.class);
    target.toaTex = Utils.findRequiredViewAsType(source, R.id.toa_tex, "field 'toaTex'", TextView.class);
  }

  @Override
  public void unbind() {
    SaveShareActivity target = this.target;
    // A second call throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail the check above.
    this.target = null;

    target.backImg = null;
    target.tileteTex = null;
    target.linTex = null;
    target.anotherOnePieceTex = null;
    target.wechatTex = null;
    target.weChatFriendTex = null;
    target.moreTex = null;
    target.wechatGreetingRecy = null;
    target.rightTex = null;
    target.posterImg = null;
    target.typeNameTex = null;
    target.toaTex = null;

    // The anonymous listeners capture the activity, so removing them means these views no longer
    // hold a reference to it.
    viewSource.setOnClickListener(null);
    viewSource = null;
    viewSource1.setOnClickListener(null);
    viewSource1 = null;
    viewSource2.setOnClickListener(null);
    viewSource2 = null;
    viewSource3.setOnClickListener(null);
    viewSource3 = null;
    viewSource4.setOnClickListener(null);
    viewSource4 = null;
    viewSource5.setOnClickListener(null);
    viewSource5 = null;
  }
}
