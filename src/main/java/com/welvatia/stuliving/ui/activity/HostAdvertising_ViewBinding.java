/*
 * Uses ButterKnife to bind the HostAdvertising title, toolbar and WebView container to the
 * activity's fields, and sets them back to null on unbind.
 */
package com.welvatia.stuliving.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvatia.stuliving.R;

public class HostAdvertising_ViewBinding implements Unbinder {
  private HostAdvertising target;

  @UiThread
  public HostAdvertising_ViewBinding(HostAdvertising target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HostAdvertising_ViewBinding(HostAdvertising target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mBar = Utils.findRequiredViewAsType(source, R.id.layout_bar, "field 'mBar'", Toolbar.class);
    // The container id must resolve to a WebView, or this lookup throws.
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.layout_container, "field 'mContainer'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HostAdvertising target = this.target;
    // The binding can be cleared only once; any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mBar = null;
    target.mContainer = null;
  }
}
