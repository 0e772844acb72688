/*
 * Stand-in for the Mapbox SDK 5 (com.mapbox.mapboxsdk): makes camera changes.
 */
package com.mapbox.mapboxsdk.camera;

public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newCameraPosition(final CameraPosition position) {
        return mapboxMap -> position;
    }
}
