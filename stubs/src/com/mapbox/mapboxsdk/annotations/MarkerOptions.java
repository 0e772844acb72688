/*
 * Stand-in for the Mapbox SDK 5 (com.mapbox.mapboxsdk): what a marker is made from.
 */
package com.mapbox.mapboxsdk.annotations;

import com.mapbox.mapboxsdk.geometry.LatLng;

public class MarkerOptions {

    LatLng mPosition;
    String mTitle;
    String mSnippet;

    public void setPosition(LatLng position) {
        mPosition = position;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setSnippet(String snippet) {
        mSnippet = snippet;
    }

    /** Used by the map to add the marker. */
    public Marker getMarker() {
        return new Marker(this);
    }
}
