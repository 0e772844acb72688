/*
 * Binds the title, toolbar, tabs and pager of HostHotHouseRoomMore into its fields by resource id,
 * and nulls them on unbind. The one-argument constructor searches from the window's decor view.
 */
package com.welvatia.stuliving.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvatia.stuliving.R;

public class HostHotHouseRoomMore_ViewBinding implements Unbinder {
  /**
   * This holds the bound activity until unbind runs and is null afterwards, which marks the
   * bindings as cleared.
   */
  private HostHotHouseRoomMore target;

  @UiThread
  public HostHotHouseRoomMore_ViewBinding(HostHotHouseRoomMore target) {
    // The decor view covers the activity's entire layout, so all four ids can be found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HostHotHouseRoomMore_ViewBinding(HostHotHouseRoomMore target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mBar = Utils.findRequiredViewAsType(source, R.id.layout_bar, "field 'mBar'", Toolbar.class);
    target.mTabs = Utils.findRequiredViewAsType(source, R.id.layout_tabs, "field 'mTabs'", TabLayout.class);
    target.mPager = Utils.findRequiredViewAsType(source, R.id.layout_pager, "field 'mPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HostHotHouseRoomMore target = this.target;
    // A second unbind call finds target already null and throws, so the fields are cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mBar = null;
    target.mTabs = null;
    target.mPager = null;
  }
}
