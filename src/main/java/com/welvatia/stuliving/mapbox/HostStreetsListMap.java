/*
 * Screen that shows a list of HouseRoom entries twice: as markers on a Mapbox map and as a
 * horizontally scrolling gallery of cards. The list comes from intent extras or saved state under
 * "lat_lng_list" and is saved back under the same key. Choosing a gallery card selects the marker
 * at the same index and animates the camera to it. Tapping the map animates the camera to the
 * tapped point. Marker index and list index are treated as the same, because markers are added in
 * list order in onMapReady. MapView lifecycle calls are forwarded from the matching activity
 * callbacks.
 */
package com.welvatia.stuliving.mapbox;

import android.location.Location;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.velbevel.utils.widget.recycler.RecyclerItemSupport;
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
import com.welvatia.stuliving.storage.entity.HouseRoom;
import com.welvatia.stuliving.ui.activity.BaseDataActivity;
import com.welvatia.stuliving.ui.adapter.binder.ItemMarkerViewBinder;
import com.yarolegovich.discretescrollview.DiscreteScrollView;
import com.yarolegovich.discretescrollview.transform.Pivot;
import com.yarolegovich.discretescrollview.transform.ScaleTransformer;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 房东租赁房源列表地图
 */
public class HostStreetsListMap extends BaseDataActivity implements OnMapReadyCallback, MapboxMap.OnMapClickListener, LocationEngineListener {
  private static final String TAG = "HostStreetsListMap";
  @BindView(R.id.layout_discrete_gallery)
  DiscreteScrollView mGallery;
  @BindView(R.id.tv_title)
  TextView mTitle;
  @BindView(R.id.layout_bar)
  Toolbar mBar;
  @BindView(R.id.map_view)
  MapView mMapView;
  /**
   * Shared by the gallery adapter and onMapReady. It stays null when no bundle arrived.
   */
  private List<HouseRoom> mList;
  private MapboxMap mMap;
  /**
   * Marker currently selected; it is deselected before another one is selected.
   */
  private Marker mCurrMarker;
  private LocationEngine mEngine;
  private Unbinder mBinder;


  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.host_streets_list_map);
    mBinder = ButterKnife.bind(this);
    setSwipeBackEnable(false);

    ImmersionBar.with(this)
            .statusBarColorTransformEnable(false)
            .flymeOSStatusBarFontColor(R.color.color_535353)
            .statusBarDarkFont(true)
            .init();
    ImmersionBar.setTitleBar(this, mBar);
    mTitle.setText("地图列表");

    mBar.setNavigationOnClickListener(v -> onBackPressed());

    Bundle data;
    // Intent extras win over saved state. Saved state is only read when the launching intent
    // carried no extras.
    if (getIntent().getExtras() != null) {
      data = getIntent().getExtras();
    } else {
      data = savedInstanceState;
    }

    // Without data the gallery gets no adapter, and onMapReady adds no markers. Data without the
    // list gives an empty list, so the map below is still set up.
    if (data != null && data.size() > 0) {
      mList = data
              .getParcelableArrayList("lat_lng_list");

      if (mList == null) mList = new ArrayList<>();

      MultiTypeAdapter adapter = new MultiTypeAdapter(mList);
      // A card click passes its adapter position straight to onSelected, which uses it as a marker
      // index.
      ItemMarkerViewBinder binder = new ItemMarkerViewBinder((v, position) -> onSelected(position));

      adapter.register(HouseRoom.class, binder);

      mGallery.setAdapter(adapter);
      mGallery.addOnItemChangedListener(binder);
      mGallery.setSlideOnFling(true);
      mGallery.setItemTransformer(new ScaleTransformer.Builder()
              .setMaxScale(1.0f)
              .setMinScale(0.85f)
              .setPivotX(Pivot.X.CENTER)
              .setPivotY(Pivot.Y.CENTER)
              .build());

      // Starting at the second card matches onMapReady, which selects markers.get(1) when there
      // are at least two markers. With three houses, card 1 and marker 1 both begin selected.
      if (mList.size() > 1) {
        mGallery.scrollToPosition(1);
      }

      // Clicking a card scrolls it to the center of the gallery.
      RecyclerItemSupport.addTo(mGallery)
              .setItemClickListener((recyclerView, position, view)
                      -> mGallery.smoothScrollToPosition(position));
    }

    // Mapbox access token is configured here.
    String token = getString(R.string.map_box_access_token);
    Mapbox.getInstance(this, token);
    mEngine = Mapbox.getLocationEngine();
    mEngine.setPriority(3);
    // Registering this activity makes the engine call onConnected, which starts location updates.
    mEngine.addLocationEngineListener(this);
    // The MapView needs onCreate with the saved state before getMapAsync. The map then arrives
    // later through onMapReady.
    mMapView.onCreate(savedInstanceState);
    mMapView.getMapAsync(this);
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

    if (mList != null && !mList.isEmpty()) {
      double lat, lng;
      int len = mList.size();
      for (int i = 0; i < len; i++) {
        HouseRoom data = mList.get(i);
        // Coordinates are stored as strings. A value that is not numeric throws
        // NumberFormatException here and stops marker creation.
        lat = Double.parseDouble(data.getLat());
        lng = Double.parseDouble(data.getLng());
        mMap.addMarker(createMarkerOptions(lat, lng, data.getName(), data.getAddress()));
      }

      List<Marker> markers = mMap.getMarkers();
      // With a single house no marker is preselected and the camera is not moved.
      if (markers.size() >= 2) {
        Marker marker = markers.get(1);
        mMap.selectMarker(marker);
        mCurrMarker = marker;
        // Reuses the map-click handler to fly the camera to the selected marker.
        onMapClick(mCurrMarker.getPosition());
      }
    }
  }

  /**
   * Does nothing until onMapReady has stored the map, so card clicks made before then are ignored.
   * Position 2, for example, deselects the previous marker, selects the third marker and flies the
   * camera to it.
   */
  private void onSelected(int position) {
    if (mMap != null && mList != null && mList.size() >= 0) {
      if (mCurrMarker != null) {
        mMap.deselectMarker(mCurrMarker);
      }
      Marker marker = mMap.getMarkers().get(position);
      mMap.selectMarker(marker);
      mCurrMarker = marker;
      onMapClick(mCurrMarker.getPosition());
    }
  }

  @Override
  public void onMapClick(@NonNull LatLng point) {
    // Zoom 15 at the target, bearing 180 so that south points up, and a 30-degree tilt. The
    // animation below lasts 4000 ms.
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
    // Runs once the location engine connects, after the listener is registered in onCreate.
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
    // Stops location delivery while the screen is not visible; the listener is also dropped after
    // the first fix in onLocationChanged.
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
    // Shuts the location engine down after the map click listener is removed and before the
    // MapView is destroyed.
    mEngine.deactivate();
    mMapView.onDestroy();
    // Clears the view fields that ButterKnife bound in onCreate.
    mBinder.unbind();
    super.onDestroy();
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Stores the list under the key that onCreate reads. If no data arrived, null is stored; on
    // restore the bundle is not empty, so onCreate turns the missing list into an empty one.
    outState.putParcelableArrayList("lat_lng_list", (ArrayList<? extends Parcelable>) mList);
    mMapView.onSaveInstanceState(outState);
  }
}
