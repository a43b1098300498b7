/*
 * Wires MineFragment to its inflated layout. The constructor looks up each view by id inside
 * source and stores the eleven the fragment reads into its fields. It also attaches a debouncing
 * click listener to eleven views, and every listener forwards to the fragment's single
 * onClick(View). Four views are both fields and click targets; the other seven only get a
 * listener. Each listened view is also kept in this object's own fields so that unbind() can
 * detach its listener later; unbind() throws if it is called a second time.
 */
package com.aldemex.fxj.app.ui.module.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aldemex.fxj.R;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields get filled. unbind() sets it to null, and that null is how a
   * repeated unbind() is detected.
   */
  private MineFragment target;

  /**
   * This field and the ten like it below each keep one view that received a click listener, so
   * that unbind() can remove that listener again.
   */
  private View view2131296746;

  private View view2131296424;

  private View view2131296388;

  private View view2131296366;

  private View view2131296654;

  private View view2131297126;

  private View view2131296341;

  private View view2131296496;

  private View view2131296522;

  private View view2131296890;

  private View view2131296954;

  /**
   * Views are searched only inside source. Each findRequired call throws, naming the field or
   * method from its description string, when the id is absent or the view has the wrong class, so
   * a layout missing any of these ids cannot be bound.
   */
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    target.mVBaseTitleStateBar = Utils.findRequiredViewAsType(source, R.id.mVBaseTitleStateBar, "field 'mVBaseTitleStateBar'", RelativeLayout.class);
    // A view that is both a field and a click target is fetched once untyped and then cast, so the
    // same instance is stored on the fragment and gets the listener.
    view = Utils.findRequiredView(source, R.id.message_imageView, "field 'messageImageView' and method 'onClick'");
    target.messageImageView = Utils.castView(view, R.id.message_imageView, "field 'messageImageView'", ImageView.class);
    view2131296746 = view;
    // Every listener calls the same target.onClick, so the fragment has to tell views apart by id.
    // The debouncing base ignores further clicks until the main thread has handled the current
    // one, so a quick double tap arrives only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mUserPortraitImageView = Utils.findRequiredViewAsType(source, R.id.user_portrait_imageView, "field 'mUserPortraitImageView'", ImageView.class);
    target.mUserNameTextView = Utils.findRequiredViewAsType(source, R.id.user_name_textView, "field 'mUserNameTextView'", TextView.class);
    target.mAgentTypeTextView = Utils.findRequiredViewAsType(source, R.id.agent_type_textView, "field 'mAgentTypeTextView'", TextView.class);
    target.mBankCardStatusTextView = Utils.findRequiredViewAsType(source, R.id.bank_card_status_textView, "field 'mBankCardStatusTextView'", TextView.class);
    target.mDevelopAgentTextView = Utils.findRequiredViewAsType(source, R.id.develop_agent_textView, "field 'mDevelopAgentTextView'", TextView.class);
    target.mNewVersionTextView = Utils.findRequiredViewAsType(source, R.id.new_version_textView, "field 'mNewVersionTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.channel_arrive_relativeLayout, "field 'mChannelArriveRelativeLayout' and method 'onClick'");
    target.mChannelArriveRelativeLayout = Utils.castView(view, R.id.channel_arrive_relativeLayout, "field 'mChannelArriveRelativeLayout'", RelativeLayout.class);
    view2131296424 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.call_client_relativeLayout, "field 'mCallClientRelativeLayout' and method 'onClick'");
    target.mCallClientRelativeLayout = Utils.castView(view, R.id.call_client_relativeLayout, "field 'mCallClientRelativeLayout'", RelativeLayout.class);
    view2131296388 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.box_wanshi_review, "field 'mBoxWanShiReview' and method 'onClick'");
    target.mBoxWanShiReview = Utils.castView(view, R.id.box_wanshi_review, "field 'mBoxWanShiReview'", ImageView.class);
    view2131296366 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on the views are not stored on the fragment; they only get a listener, and the
    // field kept here is the only way unbind() can reach them.
    view = Utils.findRequiredView(source, R.id.iv_scan_qrcode, "method 'onClick'");
    view2131296654 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_info_relativeLayout, "method 'onClick'");
    view2131297126 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bank_card_relativeLayout, "method 'onClick'");
    view2131296341 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.develop_agent_relativeLayout, "method 'onClick'");
    view2131296496 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.feedback_relativeLayout, "method 'onClick'");
    view2131296522 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.related_agreement_relativeLayout, "method 'onClick'");
    view2131296890 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_relativeLayout, "method 'onClick'");
    view2131296954 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copying target to a local first lets this.target be cleared at once, so a second call finds
    // null and throws instead of repeating the work.
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the view fields stops the fragment from holding the old view tree after unbinding.
    target.mVBaseTitleStateBar = null;
    target.messageImageView = null;
    target.mUserPortraitImageView = null;
    target.mUserNameTextView = null;
    target.mAgentTypeTextView = null;
    target.mBankCardStatusTextView = null;
    target.mDevelopAgentTextView = null;
    target.mNewVersionTextView = null;
    target.mChannelArriveRelativeLayout = null;
    target.mCallClientRelativeLayout = null;
    target.mBoxWanShiReview = null;

    // Clearing each listener cuts the link from the view to the anonymous listener, which captures
    // target; the field is then nulled as well. This relies on the constructor having run to the
    // end, because any of these fields left null would throw here.
    view2131296746.setOnClickListener(null);
    view2131296746 = null;
    view2131296424.setOnClickListener(null);
    view2131296424 = null;
    view2131296388.setOnClickListener(null);
    view2131296388 = null;
    view2131296366.setOnClickListener(null);
    view2131296366 = null;
    view2131296654.setOnClickListener(null);
    view2131296654 = null;
    view2131297126.setOnClickListener(null);
    view2131297126 = null;
    view2131296341.setOnClickListener(null);
    view2131296341 = null;
    view2131296496.setOnClickListener(null);
    view2131296496 = null;
    view2131296522.setOnClickListener(null);
    view2131296522 = null;
    view2131296890.setOnClickListener(null);
    view2131296890 = null;
    view2131296954.setOnClickListener(null);
    view2131296954 = null;
  }
}
