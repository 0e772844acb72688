/*
 * Wires an ItemCompanyInsideBinder.ItemInsideHolder to the views of one inflated row and later
 * releases them. The constructor looks up each view by id in source and assigns it to the holder's
 * matching field. unbind clears those fields again and can run only once per binding.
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

public class ItemCompanyInsideBinder$ItemInsideHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here to detect a second call.
   */
  private ItemCompanyInsideBinder.ItemInsideHolder target;

  @UiThread
  public ItemCompanyInsideBinder$ItemInsideHolder_ViewBinding(ItemCompanyInsideBinder.ItemInsideHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is not of the given class.
    // The quoted field name is used only in that error message.
    target.mCover = Utils.findRequiredViewAsType(source, R.id.img_cover, "field 'mCover'", ImageView.class);
    target.mRentOut = Utils.findRequiredViewAsType(source, R.id.img_cover_rent_out, "field 'mRentOut'", ImageView.class);
    target.mPrice = Utils.findRequiredViewAsType(source, R.id.tv_rent_price, "field 'mPrice'", TextView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mName'", TextView.class);
    target.mLabel = Utils.findRequiredViewAsType(source, R.id.layout_label, "field 'mLabel'", FlexboxLayout.class);
    target.mLabelOne = Utils.findRequiredViewAsType(source, R.id.tv_label_one, "field 'mLabelOne'", TextView.class);
    target.mLabelTwo = Utils.findRequiredViewAsType(source, R.id.tv_label_two, "field 'mLabelTwo'", TextView.class);
    target.mLabelThree = Utils.findRequiredViewAsType(source, R.id.tv_label_three, "field 'mLabelThree'", TextView.class);
    target.mLabelFour = Utils.findRequiredViewAsType(source, R.id.tv_label_four, "field 'mLabelFour'", TextView.class);
    target.mSchool = Utils.findRequiredViewAsType(source, R.id.tv_school, "field 'mSchool'", TextView.class);
    target.mCost = Utils.findRequiredViewAsType(source, R.id.layout_cost, "field 'mCost'", LinearLayout.class);
    target.mCar = Utils.findRequiredViewAsType(source, R.id.tv_car, "field 'mCar'", TextView.class);
    target.mBike = Utils.findRequiredViewAsType(source, R.id.tv_bike, "field 'mBike'", TextView.class);
    target.mWalk = Utils.findRequiredViewAsType(source, R.id.tv_walk, "field 'mWalk'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemCompanyInsideBinder.ItemInsideHolder target = this.target;
    // A second unbind fails fast instead of nulling the fields of a holder this binding has
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference lets the row's views be collected even if the holder itself
    // stays reachable.
    target.mCover = null;
    target.mRentOut = null;
    target.mPrice = null;
    target.mName = null;
    target.mLabel = null;
    target.mLabelOne = null;
    target.mLabelTwo = null;
    target.mLabelThree = null;
    target.mLabelFour = null;
    target.mSchool = null;
    target.mCost = null;
    target.mCar = null;
    target.mBike = null;
    target.mWalk = null;
  }
}
