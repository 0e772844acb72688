/*
 * Binds SubSearch's RecyclerView field from the inflated view and nulls it again on unbind, which
 * throws once the binding is already cleared.
 */
package com.welvatia.stuliving.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvatia.stuliving.R;

public class SubSearch_ViewBinding implements Unbinder {
  private SubSearch target;

  @UiThread
  public SubSearch_ViewBinding(SubSearch target, View source) {
    this.target = target;

    // The RecyclerView sits under the id layout_container; a missing or mistyped view makes
    // construction throw.
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.layout_container, "field 'mContainer'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubSearch target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContainer = null;
  }
}
