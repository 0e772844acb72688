/*
 * Tests HostStreetsMap, the single-house map opened from HostHouseRoomDetail's map link. The
 * Backend is started once per class through AppDriver.startBackend. Location permissions are
 * granted before each test, and details screens are closed after each one through
 * HostHouseRoomDetailTest.closeDetails. The map helper turns the asynchronous map into a direct
 * return value so tests can read markers and the camera.
 */
package com.welvatia.stuliving.mapbox;

import android.Manifest;
import android.os.Bundle;

import com.mapbox.mapboxsdk.annotations.Marker;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.welvatia.stuliving.R;
import com.welvatia.stuliving.ui.activity.HostHouseRoomDetail;

import org.junit.Before;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.welvatia.stuliving.AppDriver.idle;
import static com.welvatia.stuliving.AppDriver.next;
import static com.welvatia.stuliving.AppDriver.startBackend;
import static com.welvatia.stuliving.AppDriver.withText;
import static com.welvatia.stuliving.ui.activity.HostHouseRoomDetailTest.closeDetails;
import static com.welvatia.stuliving.ui.activity.HostHouseRoomDetailTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** J24 the map of the house detail. */
@RunWith(RobolectricTestRunner.class)
public class HostStreetsMapTest {

    @BeforeClass
    public static void start() throws Exception {
        startBackend();
    }

    @After
    public void close() {
        closeDetails();
    }

    @Before
    public void grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * getMapAsync hands the map to a callback, so a one-element array lets the lambda store it;
     * idle() runs the looper so the callback has fired before the return, and the result is null
     * if the map never became ready.
     */
    private static MapboxMap map(HostStreetsMap screen) {
        MapboxMap[] map = new MapboxMap[1];
        ((MapView) screen.findViewById(R.id.map_view)).getMapAsync(m -> map[0] = m);
        idle();
        return map[0];
    }

    @Test
    public void mapOfTheHouseMarksItAndKeepsItOnRestore() {
        // Opens the details of house "1", the house the list map also shows first.
        HostHouseRoomDetail detail = open("1");
        detail.findViewById(R.id.tv_map).performClick();
        idle();
        HostStreetsMap screen = next(detail, HostStreetsMap.class);
        idle();
        MapboxMap map = map(screen);
        Marker marker = map.getMarkers().get(0);
        assertEquals("国王十字学生公寓", marker.getTitle());
        assertEquals("York Way 1, London ", marker.getSnippet());
        assertNotNull(withText(screen, "国王十字学生公寓\nYork Way 1, London "));
        // The camera is centred on the house's coordinates at zoom 15; the 1e-9 tolerance requires
        // the exact values.
        CameraPosition camera = map.getCameraPosition();
        assertEquals(51.532, camera.target.getLatitude(), 1e-9);
        assertEquals(-0.1233, camera.target.getLongitude(), 1e-9);
        assertEquals(15, camera.zoom, 0);

        // recreated from its saved state alone, the screen marks the same house
        Bundle saved = new Bundle();
        // A separate, fresh copy built from the same intent supplies the saved bundle; the
        // restored copy on the next line gets no intent, so the house can only come from that
        // bundle.
        Robolectric.buildActivity(HostStreetsMap.class, screen.getIntent()).setup().saveInstanceState(saved);
        HostStreetsMap restored = Robolectric.buildActivity(HostStreetsMap.class).setup(saved).get();
        assertEquals("国王十字学生公寓", map(restored).getMarkers().get(0).getTitle());
    }

    @Test
    public void houseWithoutCoordinatesOpensNoMap() {
        // House 13 has no coordinates, so the map link shows a toast instead of opening the map.
        HostHouseRoomDetail detail = open("13");
        detail.findViewById(R.id.tv_map).performClick();
        idle();
        assertEquals("此房源无经纬度信息", ShadowToast.getTextOfLatestToast());
        // getNextStartedActivity returns null, so the click queued no activity at all.
        assertNull(shadowOf(detail).getNextStartedActivity());
    }
}
