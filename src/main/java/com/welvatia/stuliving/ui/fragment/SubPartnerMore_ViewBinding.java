/*
 * Binds SubPartnerMore's refresh layout and its RecyclerView from the given view. unbind nulls
 * both fields and throws if it is called a second time.
 */
package com.welvatia.stuliving.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.welvatia.stuliving.R;

public class SubPartnerMore_ViewBinding implements Unbinder {
  private SubPartnerMore target;

  @UiThread
  public SubPartnerMore_ViewBinding(SubPartnerMore target, View source) {
    this.target = target;

    // Both views must exist with these exact types; a missing id or a different class makes the
    // lookup throw with the field name in its message.
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.layout_refresh, "field 'mRefresh'", SwipeToLoadLayout.class);
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'mContainer'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubPartnerMore target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefresh = null;
    target.mContainer = null;
  }
}
