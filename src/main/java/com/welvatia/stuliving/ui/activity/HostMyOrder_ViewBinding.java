/*
 * Connects the HostMyOrder activity's view fields to views in its layout and clears them again.
 * The constructor looks up each view by id and assigns it to a field on the target. unbind nulls
 * those same fields, and it can run only once per binding object because a second call throws.
 */
package com.welvatia.stuliving.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velbevel.utils.widget.SquareImageButton;
import com.welvatia.stuliving.R;

public class HostMyOrder_ViewBinding implements Unbinder {
  private HostMyOrder target;

  @UiThread
  public HostMyOrder_ViewBinding(HostMyOrder target) {
    // With no source view given, lookups start from the window's decor view, so the activity's
    // content must already be in place when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HostMyOrder_ViewBinding(HostMyOrder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent under source or the view is not of the given class,
    // and the quoted field name appears in that error.
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.layout_container, "field 'mContainer'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.layout_refresh, "field 'mRefresh'", SwipeRefreshLayout.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mCall = Utils.findRequiredViewAsType(source, R.id.btn_call, "field 'mCall'", SquareImageButton.class);
    target.mBar = Utils.findRequiredViewAsType(source, R.id.layout_bar, "field 'mBar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HostMyOrder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContainer = null;
    target.mRefresh = null;
    target.mTitle = null;
    target.mCall = null;
    target.mBar = null;
  }
}
