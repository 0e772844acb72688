/*
 * Tests the house detail screen. It covers the fields, room types and price ranges, cover preview,
 * room-type filter, online service, favourite, ordering, numeric price sort, full room types, a
 * missing house, and a house loaded during a pause. Other test classes reuse its helpers: open
 * builds a loaded detail for a house id, rows picks room-list rows by their root id, text reads a
 * TextView, and closeDetails ends every detail built. Each detail built through show, or added by
 * hand, is kept in SHOWN so the After method can pause, stop and destroy it. loaded waits until
 * the scroll layout is visible.
 */
package com.welvatia.stuliving.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velbevel.generalize.HostQQGeneralize;
import com.velbevel.utils.rxbus.RxBus;
import com.welvatia.stuliving.R;
import com.welvatia.stuliving.common.Events;
import com.welvatia.stuliving.storage.remote.HttpManager;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import static com.welvatia.stuliving.AppDriver.holdingIo;
import static com.welvatia.stuliving.AppDriver.idle;
import static com.welvatia.stuliving.AppDriver.login;
import static com.welvatia.stuliving.AppDriver.next;
import static com.welvatia.stuliving.AppDriver.startBackend;
import static com.welvatia.stuliving.AppDriver.token;
import static com.welvatia.stuliving.AppDriver.waitFor;
import static com.welvatia.stuliving.AppDriver.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J24 the house detail; the room-type list rules that ordering rests on. */
@RunWith(RobolectricTestRunner.class)
public class HostHouseRoomDetailTest {

    @BeforeClass
    public static void start() throws Exception {
        startBackend();
    }

    /**
     * Controllers of every detail built, in creation order; the list is emptied after each test
     * once they are destroyed.
     */
    private static final List<ActivityController<HostHouseRoomDetail>> SHOWN = new ArrayList<>();

    /** The detail of a house, started as a list row does. */
    static HostHouseRoomDetail show(Intent intent) {
        ActivityController<HostHouseRoomDetail> detail = Robolectric.buildActivity(HostHouseRoomDetail.class, intent);
        // Recorded before setup, so the detail is still ended if the test fails after setup.
        SHOWN.add(detail);
        return detail.setup().get();
    }

    /** The detail of a house once it has loaded. */
    public static HostHouseRoomDetail open(String houseId) {
        token();
        return loaded(show(new Intent(RuntimeEnvironment.getApplication(), HostHouseRoomDetail.class)
                .putExtra("house_room_id", houseId)));
    }

    static HostHouseRoomDetail loaded(HostHouseRoomDetail detail) {
        // The scroll layout turns visible once the house has loaded, which marks the end of
        // loading; idle then runs any pending main-thread work.
        waitFor(() -> detail.findViewById(R.id.layout_scroll).getVisibility() == View.VISIBLE);
        idle();
        return detail;
    }

    @After
    public void close() {
        closeDetails();
    }

    /** Ends the details shown, whose listener of the sticky login event would outlive the test. */
    public static void closeDetails() {
        // Each is taken through pause, stop and destroy in lifecycle order, and the list is
        // cleared so no detail is ended twice.
        for (ActivityController<HostHouseRoomDetail> detail : SHOWN) detail.pause().stop().destroy();
        SHOWN.clear();
    }

    /** The shown rows of the room-type list with the given root id. */
    public static List<View> rows(HostHouseRoomDetail detail, int id) {
        // Type rows, price rows and order rows share one RecyclerView and are told apart only by
        // their root view id.
        RecyclerView list = detail.findViewById(R.id.layout_container_type);
        List<View> rows = new ArrayList<>();
        // Only children currently laid out are seen, so rows that are off screen are not returned.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).getId() == id) rows.add(list.getChildAt(i));
        }
        return rows;
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        // Searches from the decor view so the lookup covers the whole window.
        return text(activity.getWindow().getDecorView(), id);
    }

    @Test
    public void houseRowOfTheApartmentsTabShowsTheHouse() throws Exception {
        token();
        HostMain main = Robolectric.buildActivity(HostMain.class).setup().get();
        ((ViewPager) main.findViewById(R.id.layout_pager)).setCurrentItem(1);
        RecyclerView houses = main.findViewById(R.id.swipe_target);
        // Waits for a house row before tapping, since the apartments tab loads its list after it
        // is shown.
        waitFor(() -> houses.getChildCount() > 0);
        houses.getChildAt(0).performClick();
        Intent toDetail = shadowOf(main).getNextStartedActivity();
        assertEquals(HostHouseRoomDetail.class.getName(), toDetail.getComponent().getClassName());
        // The started intent is built into a detail through show, so it is recorded for teardown.
        HostHouseRoomDetail detail = loaded(show(toDetail));

        assertEquals("£260起/周", text(detail, R.id.tv_rent_price));
        assertEquals("国王十字学生公寓", text(detail, R.id.tv_name));
        for (String tag : new String[]{"近地铁", "包水电", "拎包入住"}) assertNotNull(tag, withText(detail, tag));
        // The house has three tags, so the fourth label stays hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.tv_label_four).getVisibility());
        assertEquals("York Way 1, London N1C 4AJ", text(detail, R.id.tv_address));
        assertEquals("伦敦大学学院", text(detail, R.id.tv_school));
        assertEquals(Arrays.asList("8分钟", "10分钟", "20分钟"),
                Arrays.asList(text(detail, R.id.tv_car), text(detail, R.id.tv_bike), text(detail, R.id.tv_walk)));
        assertTrue(text(detail, R.id.expandable_text).startsWith("国王十字车站旁的学生公寓"));
        assertEquals(4, ((RecyclerView) detail.findViewById(R.id.layout_container_facility)).getAdapter().getItemCount());
        // room types with their lowest prices, each followed by its ascending price ranges
        List<View> types = rows(detail, R.id.item_detail_type);
        // The first type row names the first type; the second row shows the lowest price of the
        // second type.
        assertEquals("单人间", text(types.get(0), R.id.tv_type_name));
        assertEquals("£330起/周", text(types.get(1), R.id.tv_type_price));
        List<View> prices = rows(detail, R.id.item_price_range);
        // The first price row is the first type's lowest range, with the effective price shown
        // beside the higher original price.
        assertEquals("£260/周", text(prices.get(0), R.id.tv_effect_price));
        assertEquals("£280/周", text(prices.get(0), R.id.tv_origin_price));

        // the banner opens the preview of every cover
        ((ViewPager) detail.findViewById(R.id.layout_cover_pager)).getChildAt(0).performClick();
        HostPreview preview = next(detail, HostPreview.class);
        // The house's two covers use the same image, so the preview receives two equal entries and
        // shows two pages.
        assertEquals(Arrays.asList("http://media.example/house.png", "http://media.example/house.png"),
                preview.getIntent().getStringArrayListExtra("parcel_array"));
        assertEquals(2, ((ViewPager) preview.findViewById(R.id.pager)).getAdapter().getCount());

        // the room-type filter keeps the chosen type
        detail.findViewById(R.id.tv_screen_option).performClick();
        // The filter opens a popup window, taken from the application shadow as the latest one.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        idle();
        withText(popup.getContentView(), "套间").performClick();
        idle();
        // After a type is picked, the list shows only that type's row.
        assertEquals(1, rows(detail, R.id.item_detail_type).size());
        assertEquals("套间", text(rows(detail, R.id.item_detail_type).get(0), R.id.tv_type_name));

        detail.findViewById(R.id.layout_online_service).performClick();
        // The online service row starts HostQQGeneralize.
        assertEquals(HostQQGeneralize.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        // the favourite needs a login; removing it tells the other screens
        detail.findViewById(R.id.img_collect).performClick();
        idle();
        // Without a login, tapping the favourite shows a confirm dialog instead of saving the
        // favourite.
        assertEquals("您还没有登录, 是否现在登录?", ((TextView) ShadowDialog.getLatestDialog().findViewById(com.velbevel.utils.R.id.tv_tip)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(com.velbevel.utils.R.id.btn_confirm).performClick();
        // Confirming the dialog starts the login screen.
        next(detail, HostLogin.class);
        login("7700900001", "abc123");
        View collect = detail.findViewById(R.id.img_collect);
        Thread.sleep(1100);     // past the favourite throttle
        collect.performClick();
        // The selected state changes only once the backend has answered, so the test waits for it.
        waitFor(collect::isSelected);
        Thread.sleep(1100);
        collect.performClick();
        waitFor(() -> !collect.isSelected());
        // Removing the favourite posts a sticky UnFavorite event with the house id; it is read
        // with a timeout so a missing event fails instead of hanging.
        assertEquals("1", RxBus.singleton().toObservableSticky(Events.UnFavorite.class).timeout(5, TimeUnit.SECONDS).blockingFirst().id);
    }

    @Test
    public void orderNeedsAPriceOfItsOwnTypeAndALogin() {
        HostHouseRoomDetail detail = open("1");
        List<View> orders = rows(detail, R.id.item_order);
        orders.get(0).performClick();
        // Tapping order before any price is chosen is refused with a toast.
        assertEquals("请选择价格", ShadowToast.getTextOfLatestToast());

        // a price of the first type does not order the second
        rows(detail, R.id.item_price_range).get(1).performClick();
        idle();
        // The check box confirms that the tap selected that price row.
        assertTrue(((CheckBox) rows(detail, R.id.item_price_range).get(1).findViewById(R.id.cb_price)).isChecked());
        ShadowToast.reset();
        rows(detail, R.id.item_order).get(1).performClick();
        assertEquals("请选择价格", ShadowToast.getTextOfLatestToast());

        rows(detail, R.id.item_order).get(0).performClick();
        idle();
        // Without a login, the order shows a dialog and starts nothing.
        assertNotNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(detail).getNextStartedActivity());
        login("7700900001", "abc123");
        rows(detail, R.id.item_order).get(0).performClick();
        idle();
        // After login, the order starts the order screen with the chosen price's id, here 2.
        assertEquals("2", next(detail, HostHouseRoomOrder.class).getIntent().getStringExtra("price_id"));
    }

    @Test
    public void pricesSortAsNumbersAndAFullTypeListsNone() {
        // 95 is below 100, though not as text
        HostHouseRoomDetail cheap = open("13");
        // Both the type's lowest price and its first price range come out as 95.
        assertEquals("£95起/周", text(rows(cheap, R.id.item_detail_type).get(0), R.id.tv_type_price));
        assertEquals("£95/周", text(rows(cheap, R.id.item_price_range).get(0), R.id.tv_effect_price));

        // 套间 of house 2 is full: no prices and no order button for it
        HostHouseRoomDetail full = open("2");
        List<View> types = rows(full, R.id.item_detail_type);
        // The second type of house 2 shows its full marker.
        assertEquals(View.VISIBLE, types.get(1).findViewById(R.id.tv_type_full).getVisibility());
        // Only the first type keeps a price row and an order row.
        assertEquals(1, rows(full, R.id.item_price_range).size());
        assertEquals(1, rows(full, R.id.item_order).size());
    }

    @Test
    public void aHouseThatIsGoneShowsTheFailureView() {
        token();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HostHouseRoomDetail.class)
                .putExtra("house_room_id", "999");
        HostHouseRoomDetail detail = show(intent);
        // An id the backend does not have ends in the failure view, with the loading view hidden.
        waitFor(() -> detail.findViewById(R.id.layout_failure).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, detail.findViewById(R.id.layout_loading).getVisibility());
        // The screen stays open to show the failure instead of closing.
        assertFalse(detail.isFinishing());
    }

    @Test
    public void aHouseThatArrivesDuringAPauseShowsWithItsFavourite() {
        login("7700900001", "abc123");
        Map<String, String> house = Collections.singletonMap("id", "3");
        // The same post is sent here and again in finally, so house 3 is a favourite during the
        // test and is returned to its earlier state afterwards.
        HttpManager.post(String.class, "Collect/statusSet", house).blockingFirst();
        try {
            ActivityController<HostHouseRoomDetail> detail = Robolectric.buildActivity(HostHouseRoomDetail.class,
                    new Intent(RuntimeEnvironment.getApplication(), HostHouseRoomDetail.class).putExtra("house_room_id", "3"));
            // Added to SHOWN by hand because show() would run setup without the pause and resume.
            SHOWN.add(detail);
            // I/O is held while the detail is set up, paused and resumed, so the house data
            // arrives only after the pause.
            holdingIo(() -> detail.setup().pause().resume());
            assertEquals("南岸学生公寓", text(loaded(detail.get()), R.id.tv_name));
            // The favourite state comes with the loaded data, so the collect view must turn
            // selected.
            waitFor(() -> detail.get().findViewById(R.id.img_collect).isSelected());
        } finally {
            // Sending the same post again returns house 3 to its favourite state from before the
            // test, for the tests that follow.
            HttpManager.post(String.class, "Collect/statusSet", house).blockingFirst();
        }
    }
}
