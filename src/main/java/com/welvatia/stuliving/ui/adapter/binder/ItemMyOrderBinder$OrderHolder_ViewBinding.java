/*
 * Looks up the eleven views of an order row holder in its inflated layout and writes them into the
 * holder's fields. unbind() nulls them again, and because the stored target is cleared on the
 * first call, a second unbind throws.
 */
package com.welvatia.stuliving.ui.adapter.binder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvatia.stuliving.R;

public class ItemMyOrderBinder$OrderHolder_ViewBinding implements Unbinder {
  private ItemMyOrderBinder.OrderHolder target;

  @UiThread
  public ItemMyOrderBinder$OrderHolder_ViewBinding(ItemMyOrderBinder.OrderHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the requested class, naming the
    // field in the message. So a layout that drops or retypes one of these views fails when the
    // holder is created.
    target.mNameTitle = Utils.findRequiredViewAsType(source, R.id.tv_name_title, "field 'mNameTitle'", TextView.class);
    // The holder constructor registers mCancel as a click target right after binding, so this
    // lookup must succeed before that call.
    target.mCancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'mCancel'", TextView.class);
    target.mCover = Utils.findRequiredViewAsType(source, R.id.img_cover, "field 'mCover'", ImageView.class);
    target.mPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mPrice'", TextView.class);
    target.mCanceled = Utils.findRequiredViewAsType(source, R.id.img_canceled, "field 'mCanceled'", ImageView.class);
    target.mStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mStatus'", TextView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mName'", TextView.class);
    target.mType = Utils.findRequiredViewAsType(source, R.id.tv_type_value, "field 'mType'", TextView.class);
    target.mRegion = Utils.findRequiredViewAsType(source, R.id.tv_region_value, "field 'mRegion'", TextView.class);
    // Fields such as mType, mRegion, mCheckTime and mOrderPrice read ids ending in _value; the
    // holder writes only into those views.
    target.mCheckTime = Utils.findRequiredViewAsType(source, R.id.tv_check_time_value, "field 'mCheckTime'", TextView.class);
    target.mOrderPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_price_value, "field 'mOrderPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemMyOrderBinder.OrderHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Once target is null, any further unbind throws instead of nulling the fields again.
    this.target = null;

    target.mNameTitle = null;
    target.mCancel = null;
    target.mCover = null;
    target.mPrice = null;
    target.mCanceled = null;
    target.mStatus = null;
    target.mName = null;
    target.mType = null;
    target.mRegion = null;
    target.mCheckTime = null;
    target.mOrderPrice = null;
  }
}
