/*
 * Stand-in for the Mapbox SDK 5 location engine (com.mapbox.services.android.telemetry.location),
 * over the platform's LocationManager. The priority picks the provider: 3 (high accuracy) GPS,
 * 1 and 2 the network, 0 the passive one. Locations go to every listener.
 */
package com.mapbox.services.android.telemetry.location;

import android.content.Context;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Passes each platform fix to every listener, asking for fixes once a second on the main looper
 * with no minimum distance; until setPriority is called the priority is 0, so the passive provider
 * is used.
 */
public class LocationEngine {

    private static final long INTERVAL_MILLIS = 1000;

    private final LocationManager mManager;
    private final List<LocationEngineListener> mListeners = new CopyOnWriteArrayList<>();
    private final LocationListener mUpdates = location -> {
        for (LocationEngineListener listener : mListeners) {
            listener.onLocationChanged(location);
        }
    };
    private int mPriority;

    public LocationEngine(Context context) {
        mManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setPriority(int priority) {
        mPriority = priority;
    }

    public void addLocationEngineListener(LocationEngineListener listener) {
        if (!mListeners.contains(listener)) mListeners.add(listener);
    }

    public void removeLocationEngineListener(LocationEngineListener listener) {
        mListeners.remove(listener);
    }

    /** Needs a location permission. */
    public void requestLocationUpdates() {
        mManager.requestLocationUpdates(provider(), INTERVAL_MILLIS, 0, mUpdates, Looper.getMainLooper());
    }

    public void removeLocationUpdates() {
        mManager.removeUpdates(mUpdates);
    }

    public void deactivate() {
        removeLocationUpdates();
    }

    private String provider() {
        switch (mPriority) {
            case 3:
                return LocationManager.GPS_PROVIDER;
            case 0:
                return LocationManager.PASSIVE_PROVIDER;
            default:
                return LocationManager.NETWORK_PROVIDER;
        }
    }
}
