/*
 * Stand-in for the Mapbox SDK 5 (com.mapbox.mapboxsdk): where the camera looks from.
 * bearing: degrees clockwise from north that the top of the map faces; tilt: degrees from straight
 * down.
 */
package com.mapbox.mapboxsdk.camera;

import com.mapbox.mapboxsdk.geometry.LatLng;

public final class CameraPosition {

    public final LatLng target;
    public final double zoom;
    public final double bearing;
    public final double tilt;

    public CameraPosition(LatLng target, double zoom, double tilt, double bearing) {
        this.target = target;
        this.zoom = zoom;
        this.tilt = tilt;
        this.bearing = bearing;
    }

    public static final class Builder {
        private LatLng mTarget = new LatLng(0, 0);
        private double mZoom;
        private double mBearing;
        private double mTilt;

        public Builder target(LatLng target) {
            mTarget = target;
            return this;
        }

        public Builder zoom(double zoom) {
            mZoom = zoom;
            return this;
        }

        public Builder bearing(double bearing) {
            mBearing = bearing;
            return this;
        }

        public Builder tilt(double tilt) {
            mTilt = tilt;
            return this;
        }

        public CameraPosition build() {
            return new CameraPosition(mTarget, mZoom, mTilt, mBearing);
        }
    }
}
