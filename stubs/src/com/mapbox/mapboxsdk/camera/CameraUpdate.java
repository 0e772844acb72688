/*
 * Stand-in for the Mapbox SDK 5 (com.mapbox.mapboxsdk): a change of the camera.
 */
package com.mapbox.mapboxsdk.camera;

import com.mapbox.mapboxsdk.maps.MapboxMap;

public interface CameraUpdate {
    CameraPosition getCameraPosition(MapboxMap mapboxMap);
}
