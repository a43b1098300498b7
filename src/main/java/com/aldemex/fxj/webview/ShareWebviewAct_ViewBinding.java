/*
 * Binds ShareWebviewAct's layout views into that activity's fields and sends clicks on the
 * check-details button and the two sharing views to its onViewClicked method. The constructor
 * finds each view by id under a root view. Clickable views are also kept in private fields and
 * given a listener, and the rest are only looked up and cast. unbind clears every field the
 * constructor set, then detaches the three listeners, and it can succeed only once.
 */
package com.aldemex.fxj.webview;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundLinearLayout;
import com.aldemex.fxj.R;

public class ShareWebviewAct_ViewBinding implements Unbinder {
   private ShareWebviewAct target;

   private View view2131296428;

   private View view2131296962;

   private View view2131296964;

   public ShareWebviewAct_ViewBinding(ShareWebviewAct target) {
      // With no root given, the window's decor view is searched, so the activity's content view
      // must already be set.
      this(target, target.getWindow().getDecorView());
   }

   public ShareWebviewAct_ViewBinding(final ShareWebviewAct target, View source) {
      this.target = target;

      View view;
      // A required lookup throws an exception naming the field when the id is missing from the
      // layout, so no field is ever left null here.
      target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linear_layout, "field 'linearLayout'", LinearLayout.class);
      target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
      target.shareFL = Utils.findRequiredViewAsType(source, R.id.shareFL, "field 'shareFL'", FrameLayout.class);
      // Found as a plain View first, so the same reference can be cast into mCheckProductDetails
      // and also kept in view2131296428 for unbind.
      view = Utils.findRequiredView(source, R.id.check_product_details, "field 'mCheckProductDetails' and method 'onViewClicked'");
      target.mCheckProductDetails = Utils.castView(view, R.id.check_product_details, "field 'mCheckProductDetails'", Button.class);
      view2131296428 = view;
      // The debouncing listener suppresses rapid repeat clicks; the button and both sharing views
      // all call the same onViewClicked, passing the clicked view.
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clicked) {
            target.onViewClicked(clicked);
         }
      });
      view = Utils.findRequiredView(source, R.id.sharing_friends, "field 'sharingFriends' and method 'onViewClicked'");
      target.sharingFriends = Utils.castView(view, R.id.sharing_friends, "field 'sharingFriends'", RoundLinearLayout.class);
      view2131296962 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clicked) {
            target.onViewClicked(clicked);
         }
      });
      view = Utils.findRequiredView(source, R.id.sharing_poster, "field 'sharingPoster' and method 'onViewClicked'");
      target.sharingPoster = Utils.castView(view, R.id.sharing_poster, "field 'sharingPoster'", RoundLinearLayout.class);
      view2131296964 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clicked) {
            target.onViewClicked(clicked);
         }
      });
      target.advertisementFram = Utils.findRequiredViewAsType(source, R.id.advertisement_fram, "field 'advertisementFram'", FrameLayout.class);
      // These display views get no listener; each is only looked up and cast to its declared type.
      target.mProductNameTextView = Utils.findRequiredViewAsType(source, R.id.product_name_textView, "field 'mProductNameTextView'", TextView.class);
      target.mYearCardConstraintLayout = Utils.findRequiredViewAsType(source, R.id.year_card_constraintLayout, "field 'mYearCardConstraintLayout'", ConstraintLayout.class);
      target.mYearCardBackgroupImageView = Utils.findRequiredViewAsType(source, R.id.year_card_backgroup_imageView, "field 'mYearCardBackgroupImageView'", ImageView.class);
      target.mRewardAmountTextView = Utils.findRequiredViewAsType(source, R.id.reward_amount_textView, "field 'mRewardAmountTextView'", TextView.class);
      target.mAgentLieTextView = Utils.findRequiredViewAsType(source, R.id.agent_lie_textView, "field 'mAgentLieTextView'", TextView.class);
      target.mAgentHeadImageView = Utils.findRequiredViewAsType(source, R.id.agent_head_imageView, "field 'mAgentHeadImageView'", ImageView.class);
      target.mQrCodeImageView = Utils.findRequiredViewAsType(source, R.id.qrCode_imageView, "field 'mQrCodeImageView'", ImageView.class);
   }

   @Override
   public void unbind() {
      ShareWebviewAct target = this.target;
      // A second call finds target already null and throws, so each binding is unbound at most
      // once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      this.target = null;

      target.linearLayout = null;
      target.scrollView = null;
      target.shareFL = null;
      target.mCheckProductDetails = null;
      target.sharingFriends = null;
      target.sharingPoster = null;
      target.advertisementFram = null;
      target.mProductNameTextView = null;
      target.mYearCardConstraintLayout = null;
      target.mYearCardBackgroupImageView = null;
      target.mRewardAmountTextView = null;
      target.mAgentLieTextView = null;
      target.mAgentHeadImageView = null;
      target.mQrCodeImageView = null;

      // Removing each listener releases the reference to the activity that the listener captured,
      // and nulling the field drops the view itself.
      view2131296428.setOnClickListener(null);
      view2131296428 = null;
      view2131296962.setOnClickListener(null);
      view2131296962 = null;
      view2131296964.setOnClickListener(null);
      view2131296964 = null;
   }
}
