/*
 * Looks up seven views of HostCompanyDetail by id, assigns them to its fields, and clears them
 * again in unbind. No listeners are attached, so unbinding only nulls fields.
 */
package com.welvatia.stuliving.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvatia.stuliving.R;

public class HostCompanyDetail_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is detected.
   */
  private HostCompanyDetail target;

  @UiThread
  public HostCompanyDetail_ViewBinding(HostCompanyDetail target) {
    // Uses the window's decor view as the root, so this must run after the activity sets its
    // content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HostCompanyDetail_ViewBinding(HostCompanyDetail target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent or of another type, so a layout missing any of these
    // seven views fails at bind time.
    target.mBar = Utils.findRequiredViewAsType(source, R.id.layout_bar, "field 'mBar'", Toolbar.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mPager = Utils.findRequiredViewAsType(source, R.id.layout_pager, "field 'mPager'", ViewPager.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mName'", TextView.class);
    target.mIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_introduce, "field 'mIntroduce'", TextView.class);
    target.mFeature = Utils.findRequiredViewAsType(source, R.id.layout_feature, "field 'mFeature'", LinearLayout.class);
    target.mNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'mNext'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HostCompanyDetail target = this.target;
    // Guards against releasing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be collected even if the activity object lives on.
    target.mBar = null;
    target.mTitle = null;
    target.mPager = null;
    target.mName = null;
    target.mIntroduce = null;
    target.mFeature = null;
    target.mNext = null;
  }
}
