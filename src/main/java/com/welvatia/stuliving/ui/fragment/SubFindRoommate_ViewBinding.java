/*
 * Attaches SubFindRoommate's apply text and toolbar fields to views found in a given root, then
 * clears them again. The constructor must run before those fields are used, and unbind may run
 * only once.
 */
package com.welvatia.stuliving.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvatia.stuliving.R;

public class SubFindRoommate_ViewBinding implements Unbinder {
  private SubFindRoommate target;

  @UiThread
  public SubFindRoommate_ViewBinding(SubFindRoommate target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, naming the
    // field in the message.
    target.mApplyFor = Utils.findRequiredViewAsType(source, R.id.tv_apply_for, "field 'mApplyFor'", TextView.class);
    target.mLayoutBar = Utils.findRequiredViewAsType(source, R.id.layout_bar, "field 'mLayoutBar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubFindRoommate target = this.target;
    // Because target is cleared right after this check, a second unbind fails here instead of
    // silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mApplyFor = null;
    target.mLayoutBar = null;
  }
}
