/*
 * Fills the four view fields of HostHouseIntroduce by looking up ids in a view tree and casting
 * each view to its field's type. unbind clears them again and can run only once per binding.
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

public class HostHouseIntroduce_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and set to null by unbind; null means the bindings are already cleared.
   */
  private HostHouseIntroduce target;

  @UiThread
  public HostHouseIntroduce_ViewBinding(HostHouseIntroduce target) {
    // With no source view given, the lookup searches the activity window's decor view, which holds
    // the whole layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HostHouseIntroduce_ViewBinding(HostHouseIntroduce target, View source) {
    this.target = target;

    // Throws if the id is absent or the view has another type; the quoted field name goes into
    // that error message.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.layout_bar, "field 'mToolbar'", Toolbar.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mSmartLayout = Utils.findRequiredViewAsType(source, R.id.layout_smart_tab, "field 'mSmartLayout'", SmartTabLayout.class);
    target.mPager = Utils.findRequiredViewAsType(source, R.id.layout_pager, "field 'mPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HostHouseIntroduce target = this.target;
    // A second unbind fails here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTitle = null;
    target.mSmartLayout = null;
    target.mPager = null;
  }
}
