/*
 * Binds views from the MapSelectHouseActivity layout to the activity's fields and wires seven
 * clickable views to the activity's single onClick handler. The constructor looks each view up by
 * id from a root view, casts it where a field needs it, and keeps a reference to every view that
 * received a listener. unbind reverses this: it clears the activity's view fields and detaches
 * each stored listener. It must be called at most once per instance.
 */
package com.aldemex.fxj.app.ui.module.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.aldemex.fxj.R;
import com.wefika.flowlayout.FlowLayout;

/**
 * Implements ButterKnife's Unbinder so the activity can release its view references through one
 * unbind call.
 */
public class MapSelectHouseActivity_ViewBinding implements Unbinder {
  /**
   * Cleared to null by unbind; a null value marks an instance that has already been unbound.
   */
  private MapSelectHouseActivity target;

  /**
   * Views that got a click listener, kept only so unbind can remove those listeners later; most
   * also back an activity field, but the back and city image views do not.
   */
  private View apartmentClickView;
  private View housePropertyClickView;
  private View selectCityClickView;
  private View newHouseClickView;
  private View houseDetailsClickView;
  private View backClickView;
  private View selectCityImageClickView;

  public MapSelectHouseActivity_ViewBinding(MapSelectHouseActivity target) {
    // With no explicit root, the lookups search the activity's whole window through its decor
    // view.
    this(target, target.getWindow().getDecorView());
  }

  public MapSelectHouseActivity_ViewBinding(final MapSelectHouseActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout, so a missing view fails at bind
    // time instead of as a later null field.
    view = Utils.findRequiredView(source, R.id.new_house_textView, "field 'mNewHouseTextView' and method 'onClick'");
    target.mNewHouseTextView = Utils.castView(view, R.id.new_house_textView, "field 'mNewHouseTextView'", TextView.class);
    // The view is stored before the listener is attached, so unbind can always reach it to clear
    // the listener.
    newHouseClickView = view;
    // ButterKnife's debouncing listener drops a second click that arrives before the first one has
    // been handled, so fast double taps reach target.onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.apartment_textView, "field 'mApartmentTextView' and method 'onClick'");
    target.mApartmentTextView = Utils.castView(view, R.id.apartment_textView, "field 'mApartmentTextView'", TextView.class);
    apartmentClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.house_property_textView, "field 'mHousePropertyTextView' and method 'onClick'");
    target.mHousePropertyTextView = Utils.castView(view, R.id.house_property_textView, "field 'mHousePropertyTextView'", TextView.class);
    housePropertyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_city_textView, "field 'mSelectCityTextView' and method 'onClick'");
    target.mSelectCityTextView = Utils.castView(view, R.id.select_city_textView, "field 'mSelectCityTextView'", TextView.class);
    selectCityClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The map view and the detail views below are bound as fields only and get no click listener.
    target.mSelectHouseMapView = Utils.findRequiredViewAsType(source, R.id.select_house_mapView, "field 'mSelectHouseMapView'", MapView.class);
    view = Utils.findRequiredView(source, R.id.house_details_relativeLayout, "field 'mHouseDetailsRelativeLayout' and method 'onClick'");
    target.mHouseDetailsRelativeLayout = Utils.castView(view, R.id.house_details_relativeLayout, "field 'mHouseDetailsRelativeLayout'", RelativeLayout.class);
    houseDetailsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mHousePictureImageView = Utils.findRequiredViewAsType(source, R.id.house_picture_imageView, "field 'mHousePictureImageView'", ImageView.class);
    target.mHouseNameTextView = Utils.findRequiredViewAsType(source, R.id.house_name_textView, "field 'mHouseNameTextView'", TextView.class);
    target.mHouseCityTextView = Utils.findRequiredViewAsType(source, R.id.house_city_textView, "field 'mHouseCityTextView'", TextView.class);
    target.mHouseDistrictTextView = Utils.findRequiredViewAsType(source, R.id.house_district_textView, "field 'mHouseDistrictTextView'", TextView.class);
    target.mHousePriceTextView = Utils.findRequiredViewAsType(source, R.id.house_price_textView, "field 'mHousePriceTextView'", TextView.class);
    target.mHouseIntroduceTextView = Utils.findRequiredViewAsType(source, R.id.house_introduce_textView, "field 'mHouseIntroduceTextView'", TextView.class);
    target.mHouseSuperiorityFlowLayout = Utils.findRequiredViewAsType(source, R.id.house_superiority_flowLayout, "field 'mHouseSuperiorityFlowLayout'", FlowLayout.class);
    // The back image gets only a click listener and no activity field, so its lookup message names
    // just the method.
    view = Utils.findRequiredView(source, R.id.back_imageView, "method 'onClick'");
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_city_imageView, "method 'onClick'");
    selectCityImageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MapSelectHouseActivity target = this.target;
    // A second unbind call on the same instance fails here instead of clearing listeners twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields so any later unbind call hits the check above.
    this.target = null;

    // Nulling the activity's view fields lets the views be collected even if the activity object
    // outlives its layout.
    target.mNewHouseTextView = null;
    target.mApartmentTextView = null;
    target.mHousePropertyTextView = null;
    target.mSelectCityTextView = null;
    target.mSelectHouseMapView = null;
    target.mHouseDetailsRelativeLayout = null;
    target.mHousePictureImageView = null;
    target.mHouseNameTextView = null;
    target.mHouseCityTextView = null;
    target.mHouseDistrictTextView = null;
    target.mHousePriceTextView = null;
    target.mHouseIntroduceTextView = null;
    target.mHouseSuperiorityFlowLayout = null;

    // Each listener holds a reference to target, so it is removed from its view as well as the
    // view reference being dropped.
    newHouseClickView.setOnClickListener(null);
    newHouseClickView = null;
    apartmentClickView.setOnClickListener(null);
    apartmentClickView = null;
    housePropertyClickView.setOnClickListener(null);
    housePropertyClickView = null;
    selectCityClickView.setOnClickListener(null);
    selectCityClickView = null;
    houseDetailsClickView.setOnClickListener(null);
    houseDetailsClickView = null;
    backClickView.setOnClickListener(null);
    backClickView = null;
    selectCityImageClickView.setOnClickListener(null);
    selectCityImageClickView = null;
  }
}
