/*
 * Stand-in for the Mapbox SDK 5 (com.mapbox.mapboxsdk).
 */
package com.mapbox.mapboxsdk.maps;

public interface OnMapReadyCallback {
    void onMapReady(MapboxMap mapboxMap);
}
