/*
 * Uses ButterKnife to bind the HostAboutUs views (toolbar, title, SmartTabLayout tabs and
 * ViewPager) to the activity's fields, and clears them again on unbind.
 */
package com.welvatia.stuliving.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.welvatia.stuliving.R;

public class HostAboutUs_ViewBinding implements Unbinder {
  private HostAboutUs target;

  @UiThread
  public HostAboutUs_ViewBinding(HostAboutUs target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HostAboutUs_ViewBinding(HostAboutUs target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the source view or has another type. The quoted
    // field name shows up in that error message.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.layout_bar, "field 'mToolbar'", Toolbar.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mSmartLayout = Utils.findRequiredViewAsType(source, R.id.layout_smart_tab, "field 'mSmartLayout'", SmartTabLayout.class);
    target.mPager = Utils.findRequiredViewAsType(source, R.id.layout_pager, "field 'mPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HostAboutUs target = this.target;
    // Unbinding twice is an error: the target is cleared on the first call, so the second call
    // throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTitle = null;
    target.mSmartLayout = null;
    target.mPager = null;
  }
}
