/*
 * Binds HostSettings' view fields to views found by id, and clears them again on unbind. The
 * one-argument constructor searches the window's decor view, while the two-argument one accepts
 * any root view. KnifeActivity keeps this Unbinder from ButterKnife.bind and calls unbind in
 * onDestroy.
 */
package com.welvatia.stuliving.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvatia.stuliving.R;

public class HostSettings_ViewBinding implements Unbinder {
  private HostSettings target;

  @UiThread
  public HostSettings_ViewBinding(HostSettings target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HostSettings_ViewBinding(HostSettings target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mBar = Utils.findRequiredViewAsType(source, R.id.layout_bar, "field 'mBar'", Toolbar.class);
    target.mPersonal = Utils.findRequiredViewAsType(source, R.id.tv_personal, "field 'mPersonal'", TextView.class);
    target.mAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'mAccount'", TextView.class);
    target.mFeedback = Utils.findRequiredViewAsType(source, R.id.tv_feedback, "field 'mFeedback'", TextView.class);
    target.mAboutUs = Utils.findRequiredViewAsType(source, R.id.tv_about_us, "field 'mAboutUs'", TextView.class);
    target.mClearContent = Utils.findRequiredViewAsType(source, R.id.tv_clear_content, "field 'mClearContent'", TextView.class);
    target.mLayoutClear = Utils.findRequiredViewAsType(source, R.id.layout_clear, "field 'mLayoutClear'", RelativeLayout.class);
    target.mLayoutVersion = Utils.findRequiredViewAsType(source, R.id.layout_version, "field 'mLayoutVersion'", RelativeLayout.class);
    target.mExit = Utils.findRequiredViewAsType(source, R.id.btn_exit, "field 'mExit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HostSettings target = this.target;
    // The target is nulled before the fields, so a second unbind call throws instead of silently
    // passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mBar = null;
    target.mPersonal = null;
    target.mAccount = null;
    target.mFeedback = null;
    target.mAboutUs = null;
    target.mClearContent = null;
    target.mLayoutClear = null;
    target.mLayoutVersion = null;
    target.mExit = null;
  }
}
