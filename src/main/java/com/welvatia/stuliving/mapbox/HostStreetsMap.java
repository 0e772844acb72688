/*
 * Single-house version of the list map. It reads one HouseRoomDetail from intent extras or saved
 * state under "lat_lng_single", places it as the only marker, selects it and animates the camera
 * to it. Map taps move the camera to the tapped point. Location-engine and MapView lifecycle
 * handling follow the same pattern as the list screen. The detail is saved back under the same key
 * for recreation.
 */
package com.welvatia.stuliving.mapbox;

import android.location.Location;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gyf.barlibrary.ImmersionBar;
import com.mapbox.mapboxsdk.Mapbox;
import com.mapbox.mapboxsdk.annotations.Marker;
import com.mapbox.mapboxsdk.annotations.MarkerOptions;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback;
import com.mapbox.services.android.telemetry.location.LocationEngine;
import com.mapbox.services.android.telemetry.location.LocationEngineListener;
import com.welvatia.stuliving.R;
import com.welvatia.stuliving.storage.entity.HouseRoomDetail;
import com.welvatia.stuliving.ui.activity.BaseDataActivity;

//房东租赁房源地图
public class HostStreetsMap extends BaseDataActivity implements OnMapReadyCallback, MapboxMap.OnMapClickListener, LocationEngineListener {
  private static final String TAG = "HostStreetsMap";
  @BindView(R.id.tv_title)
  TextView mTitle;
  @BindView(R.id.layout_bar)
  Toolbar mBar;
  @BindView(R.id.map_view)
  MapView mMapView;
  private MapboxMap mMap;
  private Marker mCurrMarker;
  private LocationEngine mEngine;
  private Unbinder mBinder;
  /**
   * Read in onCreate and used by onMapReady and onSaveInstanceState; it stays null when no bundle
   * arrived.
   */
  private HouseRoomDetail mDetail;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.host_streets_map);
    mBinder = ButterKnife.bind(this);

    ImmersionBar.with(this)
        .statusBarColorTransformEnable(false)
        .flymeOSStatusBarFontColor(R.color.color_535353)
        .statusBarDarkFont(true)
        .init();
    ImmersionBar.setTitleBar(this, mBar);
    mTitle.setText("地图");

    mBar.setNavigationOnClickListener(v -> onBackPressed());

    String token = getString(R.string.map_box_access_token);
    Mapbox.getInstance(this, token);
    mEngine = Mapbox.getLocationEngine();
    mEngine.setPriority(3);
    mEngine.addLocationEngineListener(this);
    mMapView.onCreate(savedInstanceState);
    mMapView.getMapAsync(this);

    Bundle data;
    // Extras from the launching intent take precedence; saved state is the fallback.
    if (getIntent().getExtras() != null) {
      data = getIntent().getExtras();
    } else {
      data = savedInstanceState;
    }

    if (data != null && data.size() > 0) {
      // Read after getMapAsync has been requested; onMapReady expects the bundle to have carried
      // this detail.
      mDetail = data
          .getParcelable("lat_lng_single");
    }
  }

  private MarkerOptions createMarkerOptions(double lat, double lng, String houseName, String houseAddress) {
    MarkerOptions options = new MarkerOptions();
    options.setPosition(new LatLng(lat, lng));
    options.setTitle(houseName);
    options.setSnippet(houseAddress);
    return options;
  }

  @Override
  public void onMapReady(MapboxMap mapboxMap) {
    mMap = mapboxMap;
    mMap.addOnMapClickListener(this);

    // Lat and lng are strings; a value that is not numeric throws NumberFormatException before any
    // marker is added.
    double lat = Double.parseDouble(mDetail.getLat());
    double lng = Double.parseDouble(mDetail.getLng());
    Marker marker = mMap.addMarker(createMarkerOptions(lat, lng, mDetail.getName(), mDetail.getAddress()));
    // The only marker is selected immediately, so its title and snippet show without a tap.
    mMap.selectMarker(marker);
    mCurrMarker = marker;
    // Reuses the map-click handler to fly the camera to the house.
    onMapClick(mCurrMarker.getPosition());
  }


  @Override
  public void onMapClick(@NonNull LatLng point) {
    // Zoom 15, bearing 180 so that south points up, a 30-degree tilt, and an animation of 4000 ms.
    CameraPosition position = new CameraPosition.Builder()
        .target(point) // Sets the new camera position
        .zoom(15) // Sets the zoom
        .bearing(180) // Rotate the camera
        .tilt(30) // Set the camera tilt
        .build(); // Creates a CameraPosition from the builder

    mMap.animateCamera(CameraUpdateFactory
        .newCameraPosition(position), 4000);
  }

  @Override
  public void onConnected() {
    // Location updates start only after the engine reports that it is connected.
    mEngine.requestLocationUpdates();
  }

  @Override
  public void onLocationChanged(Location location) {
    // Removing the listener here, so only the first location change is received.
    mEngine.removeLocationEngineListener(this);
  }

  @Override
  protected void onResume() {
    mMapView.onResume();
    super.onResume();
  }

  @Override
  protected void onStart() {
    mMapView.onStart();
    super.onStart();
  }

  @Override
  protected void onStop() {
    // Both the listener and the updates are stopped when the screen leaves view.
    mEngine.removeLocationEngineListener(this);
    mEngine.removeLocationUpdates();
    mMapView.onStop();
    super.onStop();
  }

  @Override
  protected void onPause() {
    mMapView.onPause();
    super.onPause();
  }

  @Override
  public void onLowMemory() {
    mMapView.onLowMemory();
    super.onLowMemory();
  }

  @Override
  protected void onDestroy() {
    if (mMap != null) {
      mMap.removeOnMapClickListener(this);
    }
    // The engine is deactivated before the MapView is destroyed and the views are unbound.
    mEngine.deactivate();
    mMapView.onDestroy();
    mBinder.unbind();
    super.onDestroy();
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Saved under the key that onCreate reads, so the detail is restored when no intent extras are
    // present.
    outState.putParcelable("lat_lng_single", mDetail);
    mMapView.onSaveInstanceState(outState);
  }
}
