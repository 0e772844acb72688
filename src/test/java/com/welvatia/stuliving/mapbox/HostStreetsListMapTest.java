/*
 * Robolectric tests for the list map screen, run against a local Backend that is started once per
 * class on Backend.PORT and stopped after all tests. The first test goes through HostMain's second
 * tab, waits for its list to hold ten houses and taps the map option. It then follows the started
 * activity into HostStreetsListMap and checks that the markers and the card gallery match that
 * list. The second test builds the map screen with only a title extra and takes it through pause,
 * stop and destroy.
 */
package com.welvatia.stuliving.mapbox;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.mapbox.mapboxsdk.annotations.Marker;
import com.mapbox.mapboxsdk.maps.MapView;
import com.welvatia.stuliving.R;
import com.welvatia.stuliving.ui.activity.HostMain;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;

import static com.welvatia.stuliving.AppDriver.idle;
import static com.welvatia.stuliving.AppDriver.next;
import static com.welvatia.stuliving.AppDriver.tapRow;
import static com.welvatia.stuliving.AppDriver.token;
import static com.welvatia.stuliving.AppDriver.waitFor;
import static com.welvatia.stuliving.AppDriver.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** J10 the map of the apartments tab's list. */
@RunWith(RobolectricTestRunner.class)
public class HostStreetsListMapTest {

    @BeforeClass
    public static void start() throws Exception {
        Backend.start(Backend.PORT);
    }

    @AfterClass
    public static void stop() {
        Backend.stop();
    }

    @Test
    public void theMapHasAMarkerAndACardPerListedHouse() {
        token();
        // Granted before the activity is built, so HostMain already holds both location
        // permissions when setup runs.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        HostMain main = Robolectric.buildActivity(HostMain.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.main_tabs)).getChildAt(1).performClick();
        // Index 1 matches the tab child clicked on the line above; this relies on the fragment
        // manager listing the tab fragments in tab order.
        View tab = main.getSupportFragmentManager().getFragments().get(1).getView();
        // The list loads asynchronously; waitFor polls until the adapter reports all ten houses,
        // so the map option is tapped only once the full list exists.
        waitFor(() -> ((RecyclerView) tab.findViewById(R.id.swipe_target)).getAdapter().getItemCount() == 10);
        tab.findViewById(R.id.layout_map_option).performClick();
        // The map screen starts asynchronously, and next() would find no intent until one is
        // queued.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        HostStreetsListMap map = next(main, HostStreetsListMap.class);
        idle();

        // Markers are collected inside the getMapAsync callback, which runs only when the main
        // looper is idled; that is why idle() comes before the count.
        List<Marker> markers = new ArrayList<>();
        ((MapView) map.findViewById(R.id.map_view)).getMapAsync(mapboxMap -> markers.addAll(mapboxMap.getMarkers()));
        idle();
        assertEquals(10, markers.size());
        // Marker order follows list order, so index 0 is the list's first house.
        assertEquals("国王十字学生公寓", markers.get(0).getTitle());
        RecyclerView cards = map.findViewById(R.id.layout_discrete_gallery);
        assertEquals(10, cards.getAdapter().getItemCount());
        assertNotNull(withText(cards, "£230 起/周"));
        // the gallery starts on the second house, whose marker is selected
        assertNotNull(withText(map, "布鲁姆斯伯里公寓\nGordon Street 5, London "));

        // Tapping a card moves the selection; the label under the map changes only after a later
        // frame, hence waitFor instead of a direct assert.
        tapRow(cards, "牛津路学生公寓");
        waitFor(() -> withText(map, "牛津路学生公寓\nOxford Road 100, Manchester ") != null);
    }

    @Test
    public void extrasWithoutTheListGiveAnEmptyMapThatStopsAndCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HostStreetsListMap.class).putExtra("title", "地图");
        // Only a title extra is given, so the screen has no houses; passing through pause and stop
        // shows it survives those steps.
        ActivityController<HostStreetsListMap> map = Robolectric.buildActivity(HostStreetsListMap.class, intent).setup().pause().stop();
        // With no list, the gallery still gets an adapter, but it is empty, so getAdapter() is not
        // null here.
        assertEquals(0, ((RecyclerView) map.get().findViewById(R.id.layout_discrete_gallery)).getAdapter().getItemCount());
        map.destroy();
    }
}
