/*
 * Stand-in for the Mapbox SDK 5 (com.mapbox.mapboxsdk): a marker on the map. Its title and
 * snippet are what its info window shows while it is selected.
 */
package com.mapbox.mapboxsdk.annotations;

import com.mapbox.mapboxsdk.geometry.LatLng;

public class Marker {

    private final LatLng mPosition;
    private final String mTitle;
    private final String mSnippet;

    Marker(MarkerOptions options) {
        mPosition = options.mPosition;
        mTitle = options.mTitle;
        mSnippet = options.mSnippet;
    }

    public LatLng getPosition() {
        return mPosition;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getSnippet() {
        return mSnippet;
    }
}
