/*
 * Stand-in for the Mapbox SDK 5 MapView (com.mapbox.mapboxsdk). The real view draws the map with
 * native code that cannot load here; this plain FrameLayout draws no map. It holds the MapboxMap,
 * hands it to getMapAsync's callback once the caller's current work is done, keeps the camera
 * across onSaveInstanceState / onCreate, shows the selected marker's info window (title and
 * snippet) as a text view, and passes a tap on it to the map click listeners.
 */
package com.mapbox.mapboxsdk.maps;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mapbox.mapboxsdk.annotations.Marker;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.geometry.LatLng;

public class MapView extends FrameLayout {

    private static final String KEY_CAMERA = "mapbox_camera";

    private final MapboxMap mMap = new MapboxMap(this);
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final TextView mInfoWindow;
    private final int mTouchSlop;
    private boolean mDestroyed;
    private float mDownX;
    private float mDownY;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mInfoWindow = new TextView(context);
        mInfoWindow.setBackgroundColor(Color.WHITE);
        mInfoWindow.setTextColor(Color.BLACK);
        mInfoWindow.setPadding(16, 8, 16, 8);
        mInfoWindow.setVisibility(GONE);
        addView(mInfoWindow, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void onCreate(Bundle savedInstanceState) {
        double[] camera = savedInstanceState == null ? null : savedInstanceState.getDoubleArray(KEY_CAMERA);
        if (camera != null) {
            mMap.setCameraPosition(new CameraPosition(new LatLng(camera[0], camera[1]), camera[2], camera[3], camera[4]));
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        CameraPosition c = mMap.getCameraPosition();
        outState.putDoubleArray(KEY_CAMERA, new double[]{
                c.target.getLatitude(), c.target.getLongitude(), c.zoom, c.tilt, c.bearing});
    }

    // Nothing is drawn, so there is nothing to start, resume, pause, stop or free.
    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onLowMemory() {
    }

    /** A destroyed view hands out its map no more. */
    public void onDestroy() {
        mDestroyed = true;
        mHandler.removeCallbacksAndMessages(null);
    }

    public void getMapAsync(final OnMapReadyCallback callback) {
        mHandler.post(() -> {
            if (!mDestroyed) callback.onMapReady(mMap);
        });
    }

    void showInfoWindow(Marker marker) {
        if (marker == null) {
            mInfoWindow.setVisibility(GONE);
            return;
        }
        String text = TextUtils.isEmpty(marker.getSnippet()) ? marker.getTitle()
                : marker.getTitle() + "\n" + marker.getSnippet();
        mInfoWindow.setText(text);
        mInfoWindow.setVisibility(VISIBLE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                if (Math.abs(event.getX() - mDownX) <= mTouchSlop && Math.abs(event.getY() - mDownY) <= mTouchSlop) {
                    float density = getResources().getDisplayMetrics().density;
                    mMap.onTap((event.getX() - getWidth() / 2f) / density, (event.getY() - getHeight() / 2f) / density);
                }
                return true;
            default:
                return true;
        }
    }
}
