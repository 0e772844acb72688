/*
 * Connects SubHotHouseRoomMore's mContainer field to the RecyclerView with id layout_container
 * inside the given view, and clears that field again on unbind.
 */
package com.welvatia.stuliving.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvatia.stuliving.R;

public class SubHotHouseRoomMore_ViewBinding implements Unbinder {
  private SubHotHouseRoomMore target;

  @UiThread
  public SubHotHouseRoomMore_ViewBinding(SubHotHouseRoomMore target, View source) {
    this.target = target;

    target.mContainer = Utils.findRequiredViewAsType(source, R.id.layout_container, "field 'mContainer'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubHotHouseRoomMore target = this.target;
    // A second unbind throws here instead of passing silently, because the first call nulls
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContainer = null;
  }
}
