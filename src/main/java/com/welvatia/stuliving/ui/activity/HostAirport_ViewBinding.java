/*
 * Uses ButterKnife to bind the HostAirport title, toolbar and QR image view to the activity's
 * fields, and clears them on unbind.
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

public class HostAirport_ViewBinding implements Unbinder {
  private HostAirport target;

  @UiThread
  public HostAirport_ViewBinding(HostAirport target) {
    // The activity's decor view is used as the search root, so every view in the window can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HostAirport_ViewBinding(HostAirport target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mBar = Utils.findRequiredViewAsType(source, R.id.layout_bar, "field 'mBar'", Toolbar.class);
    // The QR code view is a SubsamplingScaleImageView, so the id must point to that type or the
    // lookup throws.
    target.mQrCode = Utils.findRequiredViewAsType(source, R.id.img_qr_code, "field 'mQrCode'", SubsamplingScaleImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HostAirport target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mBar = null;
    target.mQrCode = null;
  }
}
