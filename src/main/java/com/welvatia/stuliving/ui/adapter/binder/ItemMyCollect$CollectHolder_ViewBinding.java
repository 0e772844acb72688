/*
 * Fills the eleven view fields of a saved-listing row holder from its inflated layout and clears
 * them all on unbind. The stored target doubles as a once-only guard, so unbinding a second time
 * throws.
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

import com.welvatia.stuliving.R;

public class ItemMyCollect$CollectHolder_ViewBinding implements Unbinder {
  private ItemMyCollect.CollectHolder target;

  @UiThread
  public ItemMyCollect$CollectHolder_ViewBinding(ItemMyCollect.CollectHolder target, View source) {
    this.target = target;

    target.mCover = Utils.findRequiredViewAsType(source, R.id.img_cover, "field 'mCover'", ImageView.class);
    target.mCollect = Utils.findRequiredViewAsType(source, R.id.img_collect, "field 'mCollect'", ImageView.class);
    // mPrice is read from tv_rent_price, not tv_price as in the other holders, so this layout must
    // define that id.
    target.mPrice = Utils.findRequiredViewAsType(source, R.id.tv_rent_price, "field 'mPrice'", TextView.class);
    target.mNoSale = Utils.findRequiredViewAsType(source, R.id.tv_no_sale, "field 'mNoSale'", TextView.class);
    target.mRecycle = Utils.findRequiredViewAsType(source, R.id.img_recycle, "field 'mRecycle'", ImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mName'", TextView.class);
    target.mSchool = Utils.findRequiredViewAsType(source, R.id.tv_school, "field 'mSchool'", TextView.class);
    target.mCar = Utils.findRequiredViewAsType(source, R.id.tv_car, "field 'mCar'", TextView.class);
    target.mBike = Utils.findRequiredViewAsType(source, R.id.tv_bike, "field 'mBike'", TextView.class);
    target.mWalk = Utils.findRequiredViewAsType(source, R.id.tv_walk, "field 'mWalk'", TextView.class);
    // mCost must be a LinearLayout. A view of another class under this id makes the lookup throw,
    // naming the field.
    target.mCost = Utils.findRequiredViewAsType(source, R.id.layout_cost, "field 'mCost'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemMyCollect.CollectHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before nulling the fields makes any later unbind call throw
    // IllegalStateException instead of clearing twice.
    this.target = null;

    target.mCover = null;
    target.mCollect = null;
    target.mPrice = null;
    target.mNoSale = null;
    target.mRecycle = null;
    target.mName = null;
    target.mSchool = null;
    target.mCar = null;
    target.mBike = null;
    target.mWalk = null;
    target.mCost = null;
  }
}
