/*
 * Connects HostPartnerMore's toolbar, title, tabs and pager fields to views in its layout, and
 * clears them on unbind. Views are found under the decor view unless another source view is
 * passed. Each lookup fails with an error if the id is missing or the view has another type, and a
 * second unbind throws because the target is already cleared.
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

public class HostPartnerMore_ViewBinding implements Unbinder {
  private HostPartnerMore target;

  @UiThread
  public HostPartnerMore_ViewBinding(HostPartnerMore target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HostPartnerMore_ViewBinding(HostPartnerMore target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.layout_bar, "field 'mToolbar'", Toolbar.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mTabs = Utils.findRequiredViewAsType(source, R.id.layout_tabs, "field 'mTabs'", TabLayout.class);
    target.mPager = Utils.findRequiredViewAsType(source, R.id.layout_pager, "field 'mPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HostPartnerMore target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before nulling the fields makes the null check above reject any later call.
    this.target = null;

    target.mToolbar = null;
    target.mTitle = null;
    target.mTabs = null;
    target.mPager = null;
  }
}
