/*
 * Stand-in for the Mapbox Android SDK 5 (com.mapbox.mapboxsdk). The SDK is a renderer whose
 * native code cannot load here, so this plain stand-in keeps what the app's map screens use:
 * the location engine. The access token is for Mapbox's servers, which nothing here calls.
 */
package com.mapbox.mapboxsdk;

import android.content.Context;

import com.mapbox.services.android.telemetry.location.LocationEngine;

public final class Mapbox {

    private static Mapbox sInstance;

    private final LocationEngine mLocationEngine;

    private Mapbox(Context context) {
        mLocationEngine = new LocationEngine(context);
    }

    /** The first call makes the location engine; later calls give the same instance. */
    public static synchronized Mapbox getInstance(Context context, String accessToken) {
        if (sInstance == null) sInstance = new Mapbox(context.getApplicationContext());
        return sInstance;
    }

    /** Needs getInstance to have run. */
    public static LocationEngine getLocationEngine() {
        return sInstance.mLocationEngine;
    }
}
