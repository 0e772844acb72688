/*
 * Tests the favourites list against a backend started for the class. favourites logs in, marks
 * houses as favourites directly through the API, opens the list from the mine tab and waits for
 * the first page. The other helpers pull to refresh, scroll to the end while the next page is held
 * back, read the house names shown, and ask the server whether a house is still a favourite; the
 * orders tests reuse pull and scrollWhileLoading. Each test ends by pausing the list so that it
 * takes no sticky UnFavorite events from later tests.
 */
package com.welvatia.stuliving.ui.activity;

import android.app.Activity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.velbevel.utils.rxbus.RxBus;
import com.welvatia.stuliving.R;
import com.welvatia.stuliving.common.Events;
import com.welvatia.stuliving.storage.remote.HttpManager;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import backend.Backend;

import static com.welvatia.stuliving.AppDriver.holdingIo;
import static com.welvatia.stuliving.AppDriver.idle;
import static com.welvatia.stuliving.AppDriver.login;
import static com.welvatia.stuliving.AppDriver.mineTab;
import static com.welvatia.stuliving.AppDriver.open;
import static com.welvatia.stuliving.AppDriver.startBackend;
import static com.welvatia.stuliving.AppDriver.token;
import static com.welvatia.stuliving.AppDriver.waitFor;
import static com.welvatia.stuliving.AppDriver.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** J21 my favourites: paged, open a house, un-favourite here or on the house's screen. */
@RunWith(RobolectricTestRunner.class)
public class HostMyCollectTest {

    @BeforeClass
    public static void start() throws Exception {
        startBackend();
    }

    @AfterClass
    public static void stop() {
        Backend.stop();
    }

    @Before
    public void device() {
        token();
    }

    /** Logs in and favourites the houses (the last one comes first in the list), then opens the list from the mine tab. */
    static ActivityController<HostMyCollect> favourites(String user, String pwd, int... houses) {
        login(user, pwd);
        // blockingFirst waits for each reply, so every favourite is on the server before the list
        // opens.
        for (int id : houses) {
            HttpManager.post(String.class, "Collect/statusSet", Collections.singletonMap("id", String.valueOf(id))).blockingFirst();
        }
        HostMain main = mineTab().get();
        main.findViewById(R.id.tv_collect).performClick();
        ActivityController<HostMyCollect> collect = open(main, HostMyCollect.class);
        // The list loads asynchronously, and its first row showing means the first page is in.
        waitFor(() -> list(collect.get()).getAdapter().getItemCount() > 0);
        return collect;
    }

    static RecyclerView list(Activity a) {
        return a.findViewById(R.id.layout_container);
    }

    /** What a pull on the list ends in: its refresh listener (the spinner's end, which calls it, never comes here). */
    static void pull(Activity a) throws Exception {
        // The listener is read by reflection from SwipeRefreshLayout's private field; if the
        // support library has no field named mListener, getDeclaredField throws
        // NoSuchFieldException.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(a.findViewById(R.id.layout_refresh))).onRefresh();
    }

    /** Scrolls to the bottom, and the list settles (scroll callbacks) while the next page is still on its way. */
    static void scrollWhileLoading(RecyclerView list) {
        // The scroll and the idle run inside holdingIo, so the list's scroll callbacks fire while
        // the next page has not yet come back.
        holdingIo(() -> {
            list.scrollBy(0, 100000);
            idle();
        });
    }

    /** The names of the houses shown. */
    static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_name);
            // Rows without a name view, such as the footer, are skipped.
            if (name != null) names.add(name.getText().toString());
        }
        return names;
    }

    @Test
    public void pagesToTheLastPageOpensAndUnFavourites() {
        ActivityController<HostMyCollect> ctl = favourites("7700900001", "abc123", 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12);
        HostMyCollect collect = ctl.get();
        RecyclerView list = list(collect);
        // Pages hold ten rows, so twelve favourites first show ten.
        assertEquals(10, list.getAdapter().getItemCount());
        scrollWhileLoading(list);     // the next page is asked for once
        waitFor(() -> list.getAdapter().getItemCount() == 12);
        // With all twelve rows in, scrolling to the end twice shows the end footer, which brings
        // the count to 13: twelve rows plus the footer.
        list.scrollBy(0, 100000);
        idle();
        list.scrollBy(0, 100000);
        assertNotNull(withText(collect, "没有更多了"));
        assertEquals(13, list.getAdapter().getItemCount());

        list.scrollToPosition(0);
        idle();
        list.getChildAt(0).performClick();     // house 12 is no longer on sale
        assertEquals("此房源已下架", ShadowToast.getTextOfLatestToast());
        list.getChildAt(1).performClick();
        // Row 1 is house 11, and tapping it starts the house screen with its id in the
        // house_room_id extra.
        assertEquals("11", shadowOf(collect).getNextStartedActivity().getStringExtra("house_room_id"));
        List<String> shown = names(list);
        // Un-favouriting from the list removes only that row, so the first name stays and the
        // second one changes.
        list.getChildAt(1).findViewById(R.id.img_collect).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 12);
        idle();
        assertEquals(shown.get(0), names(list).get(0));
        assertNotEquals(shown.get(1), names(list).get(1));
        // A status of "0" means the server no longer holds house 11 as a favourite.
        assertEquals("0", isCollect("11"));
        ctl.pause();     // a list left resumed would take the sticky UnFavorite events of later tests
    }

    static String isCollect(String id) {
        String reply = HttpManager.post(String.class, "Collect/isCollect", Collections.singletonMap("id", id)).blockingFirst();
        // The regex keeps only the digit of the status field, so a reply such as {"status":"1"}
        // gives "1"; a reply that does not match is returned whole.
        return reply.replaceAll(".*\"status\":\"(\\d)\".*", "$1");
    }

    @Test
    public void aHouseUnFavouritedOnItsScreenLeavesTheList() throws Exception {
        ActivityController<HostMyCollect> ctl = favourites("13800138000", "pass_2024", 1, 2);
        HostMyCollect collect = ctl.get();
        RecyclerView list = list(collect);
        // The event is posted as sticky before the resume so the list takes it when it resumes,
        // and an id the list does not hold must change nothing.
        RxBus.singleton().postSticky(new Events.UnFavorite("99"));   // a house not in the list
        List<String> both = names(list);
        ctl.pause().resume();
        idle();
        assertEquals(both, names(list));
        // Nothing sticky is left on the bus, so the list consumed the event.
        RxBus.singleton().toObservableSticky(Events.UnFavorite.class).test().assertNoValues();

        // Tapping the first row (house 2) asks for its house screen, and the list is paused as
        // that screen covers it.
        list.getChildAt(0).performClick();
        ctl.pause();
        ActivityController<HostHouseRoomDetail> house = open(collect, HostHouseRoomDetail.class);
        View favourite = house.get().findViewById(R.id.img_collect);
        waitFor(favourite::isSelected);
        // Un-favouriting here must reach the paused list, which drops house 2 when it resumes and
        // leaves only house 1.
        favourite.performClick();
        waitFor(() -> !favourite.isSelected());
        house.pause().stop().destroy();
        ctl.resume();
        idle();
        assertEquals(both.subList(1, 2), names(list));
        assertEquals("0", isCollect("2"));

        // statusSet toggles the favourite, so this call removes house 1 and the pull below finds
        // no favourites.
        HttpManager.post(String.class, "Collect/statusSet", Collections.singletonMap("id", "1")).blockingFirst();
        pull(collect);     // a refresh that finds no favourites leaves no rows
        waitFor(() -> withText(collect, "还没有收藏的房源") != null);
        assertEquals(Collections.emptyList(), names(list));
        ctl.pause();
    }

    @Test
    public void twoUnFavouritedAtOnceLeaveTheOthers() {
        ActivityController<HostMyCollect> ctl = favourites("13800138000", "pass_2024", 3, 4, 5);
        RecyclerView list = list(ctl.get());
        // Both taps go out before either reply comes back, so the two removals overlap.
        list.getChildAt(0).findViewById(R.id.img_collect).performClick();     // houses 5 and 4
        list.getChildAt(1).findViewById(R.id.img_collect).performClick();
        waitFor(() -> names(list).size() == 1);
        idle();
        assertEquals(Collections.singletonList("南岸学生公寓"), names(list));
        // Toggles house 3 off as well, so this account ends the test with no favourites.
        HttpManager.post(String.class, "Collect/statusSet", Collections.singletonMap("id", "3")).blockingFirst();
        ctl.pause();
    }
}
