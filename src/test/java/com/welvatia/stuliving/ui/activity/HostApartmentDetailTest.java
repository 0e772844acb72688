/*
 * Drives the room-type detail screen in two ways. The first opens it from the first room-type row
 * of a loaded house detail and checks every field and the facilities list once the name has
 * filled. The second starts it directly with a room_id the backend does not know and expects a
 * toast with the name left empty. House details opened through the shared helpers are torn down
 * after each test, so none outlive it.
 */
package com.welvatia.stuliving.ui.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.welvatia.stuliving.R;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.welvatia.stuliving.AppDriver.next;
import static com.welvatia.stuliving.AppDriver.startBackend;
import static com.welvatia.stuliving.AppDriver.token;
import static com.welvatia.stuliving.AppDriver.waitFor;
import static com.welvatia.stuliving.AppDriver.withText;
import static com.welvatia.stuliving.ui.activity.HostHouseRoomDetailTest.closeDetails;
import static com.welvatia.stuliving.ui.activity.HostHouseRoomDetailTest.open;
import static com.welvatia.stuliving.ui.activity.HostHouseRoomDetailTest.rows;
import static com.welvatia.stuliving.ui.activity.HostHouseRoomDetailTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** J27 the room type detail, opened from a room type of the house detail. */
@RunWith(RobolectricTestRunner.class)
public class HostApartmentDetailTest {

    @BeforeClass
    public static void start() throws Exception {
        startBackend();
    }

    @After
    public void close() {
        // Runs after every test so that house details built by open() are destroyed before the
        // next test starts.
        closeDetails();
    }

    @Test
    public void roomTypeOfTheHouseDetailShowsItsDetail() {
        HostHouseRoomDetail detail = open("1");
        // Only rows whose root id is item_detail_type are room types; row 0 is the first type of
        // house 1.
        rows(detail, R.id.item_detail_type).get(0).performClick();
        HostApartmentDetail type = next(detail, HostApartmentDetail.class);
        // The fields fill only after the room type arrives, so asserting earlier would read the
        // layout's empty text.
        waitFor(() -> !text(type, R.id.tv_name).isEmpty());

        assertEquals("单人间", text(type, R.id.tv_name));
        assertEquals("朝南单间, 独立卫浴", text(type, R.id.tv_desc));
        assertEquals("15㎡", text(type, R.id.tv_area));
        assertEquals("五人合住", text(type, R.id.tv_apartment_type));
        assertEquals("单人床", text(type, R.id.tv_bed_type));
        RecyclerView facilities = type.findViewById(R.id.layout_container);
        for (String name : new String[]{"房间设施", "无线网络"}) assertNotNull(name, withText(facilities, name));
        // The adapter count covers every entry in the facilities list, including any beyond the
        // two names looked up above.
        assertEquals(3, facilities.getAdapter().getItemCount());
    }

    @Test
    public void unknownRoomTypeTellsSo() {
        // Called here because this activity is built directly rather than through open(), which
        // fetches the token itself.
        token();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HostApartmentDetail.class).putExtra("room_id", "999");
        HostApartmentDetail type = Robolectric.buildActivity(HostApartmentDetail.class, intent).setup().get();
        // The unknown id is reported only as a toast, so the test waits for one before reading its
        // text.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("没有查找到该房型数据", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(type, R.id.tv_name));
    }
}
