package com.aldemex.fxj.webview;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldemex.fxj.R;

/**
 * Binds H5WebViewActivity's mWebview field to the R.id.webview view and clears it again on unbind.
 */
public class H5WebViewActivity_ViewBinding implements Unbinder {
  private H5WebViewActivity target;

  public H5WebViewActivity_ViewBinding(H5WebViewActivity target) {
    // Uses the window's decor view as the root to search, so the whole activity layout is covered.
    this(target, target.getWindow().getDecorView());
  }

  public H5WebViewActivity_ViewBinding(H5WebViewActivity target, View source) {
    this.target = target;

    // Throws if the inflated layout has no R.id.webview of type WebView.
    target.mWebview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebview'", WebView.class);
  }

  @Override
  public void unbind() {
    H5WebViewActivity target = this.target;
    // A second unbind call fails here because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebview = null;
  }
}
