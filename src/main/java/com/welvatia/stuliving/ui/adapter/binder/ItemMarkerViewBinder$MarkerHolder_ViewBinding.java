/*
 * Looks up the three views of the carousel marker holder in its inflated layout and stores them in
 * the holder's fields. unbind() nulls those fields again, and a second unbind throws
 * IllegalStateException.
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

public class ItemMarkerViewBinder$MarkerHolder_ViewBinding implements Unbinder {
  private ItemMarkerViewBinder.MarkerHolder target;

  @UiThread
  public ItemMarkerViewBinder$MarkerHolder_ViewBinding(ItemMarkerViewBinder.MarkerHolder target,
      View source) {
    this.target = target;

    // A missing id or a view of another class makes the lookup throw, with the field name in the
    // message.
    target.mCover = Utils.findRequiredViewAsType(source, R.id.img_cover, "field 'mCover'", ImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mName'", TextView.class);
    target.mPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemMarkerViewBinder.MarkerHolder target = this.target;
    // Because target is set to null first, repeated unbind calls fail here instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCover = null;
    target.mName = null;
    target.mPrice = null;
  }
}
