/*
 * Wires InterestFragment to its layout: the constructor looks up each required view under source,
 * stores five of them in the fragment's fields, and gives seven views a debouncing listener that
 * forwards to target.onClick. Every view that gets a listener is also kept in a view field of this
 * binder so unbind() can detach it. unbind() may run only once per binder: it clears the
 * fragment's view fields and the listeners, and a second call throws.
 */
package com.aldemex.fxj.app.ui.module.main;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aldemex.fxj.R;

/**
 * Binds InterestFragment's views from fragment_interest and sends every bound click to its single
 * onClick(View), which tells the views apart by id.
 */
public class InterestFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; set to null by unbind(), which is also how unbind() detects that it has
   * already run.
   */
  private InterestFragment target;

  /**
   * Each view field below holds one view that received a click listener, kept only so unbind() can
   * remove that listener.
   */
  private View view2131493227;

  private View view2131493229;

  private View view2131493231;

  private View view2131493233;

  private View view2131493234;

  private View view2131493235;

  private View view2131493236;

  /**
   * A missing or wrongly typed view makes the lookups fail with an exception that names the field
   * or method string passed in, so every listed id must exist in the inflated layout.
   */
  public InterestFragment_ViewBinding(final InterestFragment target, View source) {
    this.target = target;

    View view;
    target.mVBaseTitleStateBar = Utils.findRequiredViewAsType(source, R.id.mVBaseTitleStateBar, "field 'mVBaseTitleStateBar'", RelativeLayout.class);
    target.mAwaitIssueCommissionNumberTextView = Utils.findRequiredViewAsType(source, R.id.await_issue_commission_number_textView, "field 'mAwaitIssueCommissionNumberTextView'", TextView.class);
    target.mAlreadyIssueCommissionNumberTextView = Utils.findRequiredViewAsType(source, R.id.already_issue_commission_number_textView, "field 'mAlreadyIssueCommissionNumberTextView'", TextView.class);
    target.mAccountBalanceTextView = Utils.findRequiredViewAsType(source, R.id.account_balance_textView, "field 'mAccountBalanceTextView'", TextView.class);
    // One lookup serves both the field and the click listener; castView then checks that the view
    // really is a TextView before it is assigned.
    view = Utils.findRequiredView(source, R.id.set_balance_visable_textView, "field 'mSetBalanceVisableTextView' and method 'onClick'");
    target.mSetBalanceVisableTextView = Utils.castView(view, R.id.set_balance_visable_textView, "field 'mSetBalanceVisableTextView'", TextView.class);
    view2131493233 = view;
    // ButterKnife's DebouncingOnClickListener drops further clicks, across all such listeners,
    // until the current click has been handled on the main thread, so onClick is not run twice for
    // a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The views below only get a click listener; they are not assigned to any field.
    view = Utils.findRequiredView(source, R.id.await_issue_commission_linearLayout, "method 'onClick'");
    view2131493227 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.already_issue_commission_linearLayout, "method 'onClick'");
    view2131493229 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.commission_detailed__textView, "method 'onClick'");
    view2131493231 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.withdraw_textView, "method 'onClick'");
    view2131493234 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.check_commission_rule_textView, "method 'onClick'");
    view2131493235 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.integral_store_linearLayout, "method 'onClick'");
    view2131493236 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    InterestFragment target = this.target;
    // Reading target into a local and clearing the field first means a repeated unbind() fails
    // here, before anything is touched twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVBaseTitleStateBar = null;
    target.mAwaitIssueCommissionNumberTextView = null;
    target.mAlreadyIssueCommissionNumberTextView = null;
    target.mAccountBalanceTextView = null;
    target.mSetBalanceVisableTextView = null;

    // Removing the listeners drops the anonymous classes that hold the fragment, so a view that
    // outlives the binding no longer references it.
    view2131493233.setOnClickListener(null);
    view2131493233 = null;
    view2131493227.setOnClickListener(null);
    view2131493227 = null;
    view2131493229.setOnClickListener(null);
    view2131493229 = null;
    view2131493231.setOnClickListener(null);
    view2131493231 = null;
    view2131493234.setOnClickListener(null);
    view2131493234 = null;
    view2131493235.setOnClickListener(null);
    view2131493235 = null;
    view2131493236.setOnClickListener(null);
    view2131493236 = null;
  }
}
