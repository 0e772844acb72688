/*
 * Binds the toolbar, title, tab strip and pager of `HostCategoryQuestions` by id, and clears them
 * in `unbind`.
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

public class HostCategoryQuestions_ViewBinding implements Unbinder {
  private HostCategoryQuestions target;

  @UiThread
  public HostCategoryQuestions_ViewBinding(HostCategoryQuestions target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HostCategoryQuestions_ViewBinding(HostCategoryQuestions target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has another type.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.layout_bar, "field 'mToolbar'", Toolbar.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mSmartLayout = Utils.findRequiredViewAsType(source, R.id.layout_smart_tab, "field 'mSmartLayout'", SmartTabLayout.class);
    target.mPager = Utils.findRequiredViewAsType(source, R.id.layout_pager, "field 'mPager'", ViewPager.class);
  }

  /**
   * Clears all four view fields; calling it again throws `IllegalStateException`.
   */
  @Override
  @CallSuper
  public void unbind() {
    HostCategoryQuestions target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTitle = null;
    target.mSmartLayout = null;
    target.mPager = null;
  }
}
