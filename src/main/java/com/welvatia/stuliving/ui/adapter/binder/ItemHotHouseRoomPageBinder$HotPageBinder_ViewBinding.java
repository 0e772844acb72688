/*
 * Connects HotPageBinder's cover, name and price fields to the views with the matching ids in the
 * page view, and sets them back to null on unbind. findRequiredViewAsType throws if a view is
 * missing or has the wrong type, and names the field in its message.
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

public class ItemHotHouseRoomPageBinder$HotPageBinder_ViewBinding implements Unbinder {
  private ItemHotHouseRoomPageBinder.HotPageBinder target;

  @UiThread
  public ItemHotHouseRoomPageBinder$HotPageBinder_ViewBinding(
      ItemHotHouseRoomPageBinder.HotPageBinder target, View source) {
    this.target = target;

    target.mCover = Utils.findRequiredViewAsType(source, R.id.img_cover, "field 'mCover'", ImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mName'", TextView.class);
    target.mPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemHotHouseRoomPageBinder.HotPageBinder target = this.target;
    // Unbinding works only once. The target is cleared before the fields, so a second call finds
    // null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCover = null;
    target.mName = null;
    target.mPrice = null;
  }
}
