/*
 * Looks up the title, toolbar and map views of HostStreetsMap by resource id and assigns them to
 * its fields. unbind() clears them and may run only once.
 */
package com.welvatia.stuliving.mapbox;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mapbox.mapboxsdk.maps.MapView;
import com.welvatia.stuliving.R;

public class HostStreetsMap_ViewBinding implements Unbinder {
  private HostStreetsMap target;

  @UiThread
  public HostStreetsMap_ViewBinding(HostStreetsMap target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HostStreetsMap_ViewBinding(HostStreetsMap target, View source) {
    this.target = target;

    // Throws when a view is absent or has another type, naming the field in the message.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mBar = Utils.findRequiredViewAsType(source, R.id.layout_bar, "field 'mBar'", Toolbar.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mMapView'", MapView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    HostStreetsMap target = this.target;
    // Unbinding twice throws, since the target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mBar = null;
    target.mMapView = null;
  }
}
