/*
 * Binds the four view fields of HostStreetsListMap by resource id and clears them again. unbind()
 * may run once per binding; a second call throws.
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
import com.yarolegovich.discretescrollview.DiscreteScrollView;

public class HostStreetsListMap_ViewBinding implements Unbinder {
  private HostStreetsListMap target;

  @UiThread
  public HostStreetsListMap_ViewBinding(HostStreetsListMap target) {
    // Uses the window's decor view as the root to search, so any view in the activity's layout can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HostStreetsListMap_ViewBinding(HostStreetsListMap target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type. The
    // message names the field it was meant for.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mBar = Utils.findRequiredViewAsType(source, R.id.layout_bar, "field 'mBar'", Toolbar.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mMapView'", MapView.class);
    target.mGallery = Utils.findRequiredViewAsType(source, R.id.layout_discrete_gallery, "field 'mGallery'", DiscreteScrollView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    HostStreetsListMap target = this.target;
    // A second unbind throws instead of silently clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views held by the activity after unbind.
    target.mTitle = null;
    target.mBar = null;
    target.mMapView = null;
    target.mGallery = null;
  }
}
