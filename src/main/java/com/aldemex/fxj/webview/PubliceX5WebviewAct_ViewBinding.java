/*
 * Binds PubliceX5WebviewAct's tltleRel field to the tltle_rel view, searching the window's decor
 * view when no root is given. unbind clears the field and throws if called a second time.
 */
package com.aldemex.fxj.webview;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldemex.fxj.R;

public class PubliceX5WebviewAct_ViewBinding implements Unbinder {
   private PubliceX5WebviewAct target;

   public PubliceX5WebviewAct_ViewBinding(PubliceX5WebviewAct target) {
      this(target, target.getWindow().getDecorView());
   }

   public PubliceX5WebviewAct_ViewBinding(PubliceX5WebviewAct target, View source) {
      this.target = target;

      // PubliceX5WebviewAct.initView hides this view, so the binding must exist before initView
      // runs.
      target.tltleRel = Utils.findRequiredViewAsType(source, R.id.tltle_rel, "field 'tltleRel'", RelativeLayout.class);
   }

   @Override
   public void unbind() {
      PubliceX5WebviewAct target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      this.target = null;

      target.tltleRel = null;
   }
}
