/*
 * Butter Knife binding that fills five view fields of HomepageFrg from a layout root and clears
 * them again on unbind.
 */
package com.aldemex.fxj.homepage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldemex.fxj.R;

public class HomepageFrg_ViewBinding implements Unbinder {
  private HomepageFrg target;

  @UiThread
  public HomepageFrg_ViewBinding(HomepageFrg target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // field name is used in that error.
    target.newHouseTex = Utils.findRequiredViewAsType(source, R.id.new_house_tex, "field 'newHouseTex'", TextView.class);
    target.rentalTex = Utils.findRequiredViewAsType(source, R.id.rental_tex, "field 'rentalTex'", TextView.class);
    target.industryTex = Utils.findRequiredViewAsType(source, R.id.industry_tex, "field 'industryTex'", TextView.class);
    target.wholeSellTex = Utils.findRequiredViewAsType(source, R.id.whole_sell_tex, "field 'wholeSellTex'", TextView.class);
    target.mapSelect = Utils.findRequiredViewAsType(source, R.id.map_select, "field 'mapSelect'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomepageFrg target = this.target;
    // A second unbind throws, since the target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newHouseTex = null;
    target.rentalTex = null;
    target.industryTex = null;
    target.wholeSellTex = null;
    target.mapSelect = null;
  }
}
