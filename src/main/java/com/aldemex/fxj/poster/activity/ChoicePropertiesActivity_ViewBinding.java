/*
 * Finds the views of ChoicePropertiesActivity under a root view and stores them in the activity's
 * package-private fields. Clicks on the back image and the city label are forwarded to
 * onViewClicked. The one-argument constructor uses the window's decor view as the root. unbind
 * reverses all of this, clearing every field and both listeners, and may be called only once.
 */
package com.aldemex.fxj.poster.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aldemex.fxj.R;

public class ChoicePropertiesActivity_ViewBinding implements Unbinder {
  private ChoicePropertiesActivity target;

  /**
   * The two clickable views are kept so unbind can remove their listeners.
   */
  private View view2131296334;

  private View view2131296439;

  public ChoicePropertiesActivity_ViewBinding(ChoicePropertiesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChoicePropertiesActivity_ViewBinding(final ChoicePropertiesActivity target, View source) {
    this.target = target;

    View view;
    // Throws when the view is absent; the text names the field and method for that error.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onViewClicked'");
    target.backImg = Utils.castView(view, R.id.back_img, "field 'backImg'", ImageView.class);
    view2131296334 = view;
    // The debouncing listener ignores a repeated click that arrives before the first one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.city_tex, "field 'cityTex' and method 'onViewClicked'");
    target.cityTex = Utils.castView(view, R.id.city_tex, "field 'cityTex'", TextView.class);
    view2131296439 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // These views are plain lookups with a type check and no listener.
    target.tileteTex = Utils.findRequiredViewAsType(source, R.id.tilete_tex, "field 'tileteTex'", TextView.class);
    target.rightTex = Utils.findRequiredViewAsType(source, R.id.right_tex, "field 'rightTex'", TextView.class);
    target.linTex = Utils.findRequiredViewAsType(source, R.id.lin_tex, "field 'linTex'", TextView.class);
    target.searchEdi = Utils.findRequiredViewAsType(source, R.id.search_edi, "field 'searchEdi'", EditText.class);
    target.propertiesRec = Utils.findRequiredViewAsType(source, R.id.properties_rec, "field 'propertiesRec'", RecyclerView.class);
    target.itenNumTex = Utils.findRequiredViewAsType(source, R.id.iten_num_tex, "field 'itenNumTex'", TextView.class);
  }

  @Override
  public void unbind() {
    ChoicePropertiesActivity target = this.target;
    // A second unbind fails here, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backImg = null;
    target.cityTex = null;
    target.tileteTex = null;
    target.rightTex = null;
    target.linTex = null;
    target.searchEdi = null;
    target.propertiesRec = null;
    target.itenNumTex = null;

    // Removing the listeners stops the views from keeping the cleared activity reachable through
    // them.
    view2131296334.setOnClickListener(null);
    view2131296334 = null;
    view2131296439.setOnClickListener(null);
    view2131296439 = null;
  }
}
