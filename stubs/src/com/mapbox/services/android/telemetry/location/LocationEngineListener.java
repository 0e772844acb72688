/*
 * Stand-in for the Mapbox SDK 5 location engine listener
 * (com.mapbox.services.android.telemetry.location).
 */
package com.mapbox.services.android.telemetry.location;

import android.location.Location;

public interface LocationEngineListener {

    void onConnected();

    void onLocationChanged(Location location);
}
