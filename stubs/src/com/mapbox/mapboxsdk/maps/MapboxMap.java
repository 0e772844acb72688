/*
 * Stand-in for the Mapbox SDK 5 (com.mapbox.mapboxsdk). The real map is drawn by native code that
 * cannot load here; this one keeps the state the app's map screens work with: the markers, which
 * one is selected (its info window shown by the MapView), the camera, and the
 * map click listeners, which hear the point of a tap on the MapView.
 */
package com.mapbox.mapboxsdk.maps;

import android.support.annotation.NonNull;

import com.mapbox.mapboxsdk.annotations.Marker;
import com.mapbox.mapboxsdk.annotations.MarkerOptions;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.camera.CameraUpdate;
import com.mapbox.mapboxsdk.geometry.LatLng;

import java.util.ArrayList;
import java.util.List;

public class MapboxMap {

    /** Width of the whole world in dp at zoom 0; each zoom level doubles it. */
    private static final double TILE_SIZE = 512;

    private final MapView mMapView;
    private final List<Marker> mMarkers = new ArrayList<>();
    private Marker mSelected;
    private final List<OnMapClickListener> mClickListeners = new ArrayList<>();
    private CameraPosition mCamera = new CameraPosition.Builder().build();

    MapboxMap(MapView mapView) {
        mMapView = mapView;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = options.getMarker();
        mMarkers.add(marker);
        return marker;
    }

    /** The markers in the order they were added. */
    public List<Marker> getMarkers() {
        return new ArrayList<>(mMarkers);
    }

    /** Selecting a marker deselects the one selected before and opens its info window. */
    public void selectMarker(Marker marker) {
        mSelected = marker;
        mMapView.showInfoWindow(marker);
    }

    public void deselectMarker(Marker marker) {
        if (marker != mSelected) return;
        mSelected = null;
        mMapView.showInfoWindow(null);
    }

    /** Nothing is drawn, so the camera takes its end position at once. */
    public void animateCamera(CameraUpdate update, int durationMs) {
        mCamera = update.getCameraPosition(this);
    }

    public CameraPosition getCameraPosition() {
        return mCamera;
    }

    public void addOnMapClickListener(OnMapClickListener listener) {
        mClickListeners.add(listener);
    }

    public void removeOnMapClickListener(OnMapClickListener listener) {
        mClickListeners.remove(listener);
    }

    void setCameraPosition(CameraPosition position) {
        mCamera = position;
    }

    /**
     * A tap dx, dy dp from the view's centre: the point under it in the Web Mercator projection
     * at the camera's zoom, turned by its bearing (the tilt is not drawn, so not counted).
     */
    void onTap(double dx, double dy) {
        double world = TILE_SIZE * Math.pow(2, mCamera.zoom);
        double bearing = Math.toRadians(mCamera.bearing);
        double wx = dx * Math.cos(bearing) - dy * Math.sin(bearing);
        double wy = dx * Math.sin(bearing) + dy * Math.cos(bearing);
        double lat = Math.toRadians(mCamera.target.getLatitude());
        double x = (mCamera.target.getLongitude() + 180) / 360 * world + wx;
        double y = (1 - Math.log(Math.tan(lat) + 1 / Math.cos(lat)) / Math.PI) / 2 * world + wy;
        double lng = ((x / world * 360 - 180) % 360 + 540) % 360 - 180;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / world))));
        LatLng point = new LatLng(latitude, lng);
        for (OnMapClickListener listener : new ArrayList<>(mClickListeners)) {
            listener.onMapClick(point);
        }
    }

    public interface OnMapClickListener {
        void onMapClick(@NonNull LatLng point);
    }
}
