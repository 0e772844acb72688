/*
 * Uses ButterKnife to bind the HostApartmentDetail views (title, toolbar, name, description, area,
 * apartment type, bed type and a RecyclerView container) to the activity's fields. The constructor
 * stores the target and fills every field. unbind nulls them all and drops the target, so a
 * binding can be used for only one bind/unbind cycle.
 */
package com.welvatia.stuliving.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvatia.stuliving.R;

public class HostApartmentDetail_ViewBinding implements Unbinder {
  private HostApartmentDetail target;

  @UiThread
  public HostApartmentDetail_ViewBinding(HostApartmentDetail target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HostApartmentDetail_ViewBinding(HostApartmentDetail target, View source) {
    this.target = target;

    // Every one of these views is required: if any id is missing from the source layout,
    // construction stops with an exception and the fields after it are left unset.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mBar = Utils.findRequiredViewAsType(source, R.id.layout_bar, "field 'mBar'", Toolbar.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mName'", TextView.class);
    target.mDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mDesc'", TextView.class);
    target.mArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'mArea'", TextView.class);
    target.mApartmentType = Utils.findRequiredViewAsType(source, R.id.tv_apartment_type, "field 'mApartmentType'", TextView.class);
    target.mBedType = Utils.findRequiredViewAsType(source, R.id.tv_bed_type, "field 'mBedType'", TextView.class);
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.layout_container, "field 'mContainer'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HostApartmentDetail target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields so that a second unbind call fails at the check
    // above.
    this.target = null;

    target.mTitle = null;
    target.mBar = null;
    target.mName = null;
    target.mDesc = null;
    target.mArea = null;
    target.mApartmentType = null;
    target.mBedType = null;
    target.mContainer = null;
  }
}
