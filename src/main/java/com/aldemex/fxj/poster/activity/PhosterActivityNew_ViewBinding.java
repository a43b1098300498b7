/*
 * Connects PhosterActivityNew's view fields to the views of its inflated layout and routes clicks
 * on four of them to onViewClicked. The one-argument constructor looks up views from the window's
 * decor view; the two-argument one uses any given root. Each required lookup fails if the id is
 * missing or the view is of the wrong type, so the layout must already be set. unbind clears the
 * target's fields and the four click listeners; a second call throws.
 */
package com.aldemex.fxj.poster.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundLinearLayout;
import com.aldemex.fxj.R;

public class PhosterActivityNew_ViewBinding implements Unbinder {
  private PhosterActivityNew target;

  /**
   * Clickable views are kept here so unbind can remove their listeners.
   */
  private View goBackImgView;
  private View sharingFriendsView;
  private View sharingPosterView;
  private View goBackImg0View;

  /**
   * Uses the window's decor view as root, so it must run after the activity has set its content
   * view.
   */
  public PhosterActivityNew_ViewBinding(PhosterActivityNew target) {
    this(target, target.getWindow().getDecorView());
  }

  public PhosterActivityNew_ViewBinding(final PhosterActivityNew target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.go_back_img, "field 'goBackImg' and method 'onViewClicked'");
    target.goBackImg = Utils.castView(view, R.id.go_back_img, "field 'goBackImg'", ImageView.class);
    goBackImgView = view;
    // The debouncing listener suppresses rapid repeat clicks, so a quick double tap does not
    // trigger onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.teleieTex = Utils.findRequiredViewAsType(source, R.id.teleie_tex, "field 'teleieTex'", TextView.class);
    target.baImg = Utils.findRequiredViewAsType(source, R.id.ba_img, "field 'baImg'", ImageView.class);
    target.imgMyPhoto = Utils.findRequiredViewAsType(source, R.id.img_my_photo0, "field 'imgMyPhoto'", ImageView.class);
    target.imgMyPhotoTex = Utils.findRequiredViewAsType(source, R.id.img_my_photo_tex, "field 'imgMyPhotoTex'", TextView.class);
    target.qrcodeImg = Utils.findRequiredViewAsType(source, R.id.qrcode_img, "field 'qrcodeImg'", ImageView.class);
    target.sharingFriendsTex = Utils.findRequiredViewAsType(source, R.id.sharing_friends_tex, "field 'sharingFriendsTex'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sharing_friends, "field 'sharingFriends' and method 'onViewClicked'");
    target.sharingFriends = Utils.castView(view, R.id.sharing_friends, "field 'sharingFriends'", RoundLinearLayout.class);
    sharingFriendsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.sharingPosterTex = Utils.findRequiredViewAsType(source, R.id.sharing_poster_tex, "field 'sharingPosterTex'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sharing_poster, "field 'sharingPoster' and method 'onViewClicked'");
    target.sharingPoster = Utils.castView(view, R.id.sharing_poster, "field 'sharingPoster'", RoundLinearLayout.class);
    sharingPosterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.shareBit = Utils.findRequiredViewAsType(source, R.id.share_bit, "field 'shareBit'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.go_back_img0, "field 'goBackImg0' and method 'onViewClicked'");
    target.goBackImg0 = Utils.castView(view, R.id.go_back_img0, "field 'goBackImg0'", TextView.class);
    goBackImg0View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PhosterActivityNew target = this.target;
    // The target is cleared first, so a second unbind hits this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goBackImg = null;
    target.teleieTex = null;
    target.baImg = null;
    target.imgMyPhoto = null;
    target.imgMyPhotoTex = null;
    target.qrcodeImg = null;
    target.sharingFriendsTex = null;
    target.sharingFriends = null;
    target.sharingPosterTex = null;
    target.sharingPoster = null;
    target.shareBit = null;
    target.goBackImg0 = null;

    // Removing the listeners keeps the views from holding the activity through the anonymous
    // listener classes.
    goBackImgView.setOnClickListener(null);
    goBackImgView = null;
    sharingFriendsView.setOnClickListener(null);
    sharingFriendsView = null;
    sharingPosterView.setOnClickListener(null);
    sharingPosterView = null;
    goBackImg0View.setOnClickListener(null);
    goBackImg0View = null;
  }
}
