/*
 * Fills the three view fields of HostLifeSupplies by id lookup with type checks, and clears them
 * in unbind; a missing id or wrong type throws during construction.
 */
package com.welvatia.stuliving.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.welvatia.stuliving.R;

public class HostLifeSupplies_ViewBinding implements Unbinder {
  /**
   * Stays non-null until unbind, which uses null to detect a repeat call.
   */
  private HostLifeSupplies target;

  @UiThread
  public HostLifeSupplies_ViewBinding(HostLifeSupplies target) {
    // The lookup starts from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HostLifeSupplies_ViewBinding(HostLifeSupplies target, View source) {
    this.target = target;

    // Lookups are independent of each other, so this order has no effect.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mBar = Utils.findRequiredViewAsType(source, R.id.layout_bar, "field 'mBar'", Toolbar.class);
    target.mQrCode = Utils.findRequiredViewAsType(source, R.id.img_qr_code, "field 'mQrCode'", SubsamplingScaleImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HostLifeSupplies target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second unbind fails at the check above.
    this.target = null;

    target.mTitle = null;
    target.mBar = null;
    target.mQrCode = null;
  }
}
