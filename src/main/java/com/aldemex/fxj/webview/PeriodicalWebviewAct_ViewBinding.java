/*
 * Binds PeriodicalWebviewAct's layout views into that activity's fields and sends clicks on three
 * of them to its onViewClicked method. The constructor finds each view by id under a root view and
 * assigns it to the target. For each clickable view it also keeps the view in a private field and
 * attaches a listener. unbind reverses this by clearing the target's fields, then detaching and
 * dropping the kept views, and it works only once per binding.
 */
package com.aldemex.fxj.webview;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundLinearLayout;
import com.flyco.roundview.RoundTextView;
import com.aldemex.fxj.R;

public class PeriodicalWebviewAct_ViewBinding implements Unbinder {
   private PeriodicalWebviewAct target;

   private View view2131296864;

   private View view2131296962;

   private View view2131296964;

   public PeriodicalWebviewAct_ViewBinding(PeriodicalWebviewAct target) {
      // With no explicit root, the activity window's decor view is searched, so the activity's
      // content view must already be set when this runs.
      this(target, target.getWindow().getDecorView());
   }

   public PeriodicalWebviewAct_ViewBinding(final PeriodicalWebviewAct target, View source) {
      this.target = target;

      View view;
      // A required lookup throws an exception naming the field when the id is absent from the
      // layout, rather than leaving the field null.
      target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linear_layout, "field 'linearLayout'", LinearLayout.class);
      target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
      target.shareFL = Utils.findRequiredViewAsType(source, R.id.shareFL, "field 'shareFL'", FrameLayout.class);
      // The view is taken as a plain View first, so the same reference can be cast into the field
      // and also kept in view2131296864 for unbind.
      view = Utils.findRequiredView(source, R.id.project_tex, "field 'projectTex' and method 'onViewClicked'");
      target.projectTex = Utils.castView(view, R.id.project_tex, "field 'projectTex'", RoundTextView.class);
      view2131296864 = view;
      // The debouncing listener suppresses rapid repeat clicks, and all three clickable views call
      // the same onViewClicked with the clicked view as argument.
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
   }

   @Override
   public void unbind() {
      PeriodicalWebviewAct target = this.target;
      // A second call finds target already null and throws, so a binding can be unbound at most
      // once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      this.target = null;

      target.linearLayout = null;
      target.scrollView = null;
      target.shareFL = null;
      target.projectTex = null;
      target.sharingFriends = null;
      target.sharingPoster = null;
      target.advertisementFram = null;

      // Removing the listener drops the listener's captured reference to the activity.
      view2131296864.setOnClickListener(null);
      view2131296864 = null;
      view2131296962.setOnClickListener(null);
      view2131296962 = null;
      view2131296964.setOnClickListener(null);
      view2131296964 = null;
   }
}
