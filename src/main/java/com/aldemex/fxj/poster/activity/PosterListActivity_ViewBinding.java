/*
 * Butter Knife style binding for PosterListActivity. The constructor finds the four views by id
 * under the source view, stores them in the activity's fields and routes back_img clicks through a
 * debouncing listener to onViewClicked. unbind clears those fields and the listener.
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

public class PosterListActivity_ViewBinding implements Unbinder {
  private PosterListActivity target;

  private View backImgView;

  public PosterListActivity_ViewBinding(PosterListActivity target) {
    // Searches from the window's decor view, so it must run after the content view is set;
    // otherwise findRequiredView fails for a missing id.
    this(target, target.getWindow().getDecorView());
  }

  public PosterListActivity_ViewBinding(final PosterListActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onViewClicked'");
    target.backImg = Utils.castView(view, R.id.back_img, "field 'backImg'", ImageView.class);
    // Kept so that unbind can remove the click listener.
    backImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tileteTex = Utils.findRequiredViewAsType(source, R.id.tilete_tex, "field 'tileteTex'", TextView.class);
    target.linTex = Utils.findRequiredViewAsType(source, R.id.lin_tex, "field 'linTex'", TextView.class);
    target.posterListRec = Utils.findRequiredViewAsType(source, R.id.poster_list_rec, "field 'posterListRec'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PosterListActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backImg = null;
    target.tileteTex = null;
    target.linTex = null;
    target.posterListRec = null;

    backImgView.setOnClickListener(null);
    backImgView = null;
  }
}
