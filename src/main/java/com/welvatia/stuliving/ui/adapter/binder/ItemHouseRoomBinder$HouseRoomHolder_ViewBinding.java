/*
 * Connects the fifteen annotated views of HouseRoomHolder: the cover, the rent-out overlay, the
 * hot tip, the price, the name, four label texts with their flex container, the school, three
 * travel times and the cost layout. Each one is found by id in the row view, and unbind sets each
 * field back to null. The constructor must run before the holder reads any field.
 * findRequiredViewAsType throws if any view is missing or is not the expected class, so the row
 * layout must contain all fifteen ids with these types.
 */
package com.welvatia.stuliving.ui.adapter.binder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.welvatia.stuliving.R;

public class ItemHouseRoomBinder$HouseRoomHolder_ViewBinding implements Unbinder {
  private ItemHouseRoomBinder.HouseRoomHolder target;

  @UiThread
  public ItemHouseRoomBinder$HouseRoomHolder_ViewBinding(ItemHouseRoomBinder.HouseRoomHolder target,
      View source) {
    this.target = target;

    // The field name in quotes appears only in the exception message if this lookup fails.
    target.mCover = Utils.findRequiredViewAsType(source, R.id.img_cover, "field 'mCover'", ImageView.class);
    target.mRentOut = Utils.findRequiredViewAsType(source, R.id.img_cover_rent_out, "field 'mRentOut'", ImageView.class);
    target.mLook = Utils.findRequiredViewAsType(source, R.id.tv_which_look, "field 'mLook'", TextView.class);
    target.mPrice = Utils.findRequiredViewAsType(source, R.id.tv_rent_price, "field 'mPrice'", TextView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mName'", TextView.class);
    target.mLabelOne = Utils.findRequiredViewAsType(source, R.id.tv_label_one, "field 'mLabelOne'", TextView.class);
    target.mLabelTwo = Utils.findRequiredViewAsType(source, R.id.tv_label_two, "field 'mLabelTwo'", TextView.class);
    target.mLabelThree = Utils.findRequiredViewAsType(source, R.id.tv_label_three, "field 'mLabelThree'", TextView.class);
    target.mLabelFour = Utils.findRequiredViewAsType(source, R.id.tv_label_four, "field 'mLabelFour'", TextView.class);
    // The label container is a FlexboxLayout, so a row layout that uses another container type
    // fails here.
    target.mLabel = Utils.findRequiredViewAsType(source, R.id.layout_label, "field 'mLabel'", FlexboxLayout.class);
    target.mSchool = Utils.findRequiredViewAsType(source, R.id.tv_school, "field 'mSchool'", TextView.class);
    target.mCar = Utils.findRequiredViewAsType(source, R.id.tv_car, "field 'mCar'", TextView.class);
    target.mBike = Utils.findRequiredViewAsType(source, R.id.tv_bike, "field 'mBike'", TextView.class);
    target.mWalk = Utils.findRequiredViewAsType(source, R.id.tv_walk, "field 'mWalk'", TextView.class);
    // The cost layout is bound here even though the shown bind code never writes to it.
    target.mCost = Utils.findRequiredViewAsType(source, R.id.layout_cost, "field 'mCost'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemHouseRoomBinder.HouseRoomHolder target = this.target;
    // Unbinding works only once. The target reference is cleared first, so a repeated call throws
    // instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases every view reference so the holder no longer keeps the row's views.
    target.mCover = null;
    target.mRentOut = null;
    target.mLook = null;
    target.mPrice = null;
    target.mName = null;
    target.mLabelOne = null;
    target.mLabelTwo = null;
    target.mLabelThree = null;
    target.mLabelFour = null;
    target.mLabel = null;
    target.mSchool = null;
    target.mCar = null;
    target.mBike = null;
    target.mWalk = null;
    target.mCost = null;
  }
}
