/*
 * Checks the hot-house "more" screen, which has one tab per hot country and a page per tab that
 * loads its own house list, and also checks a page's loading and failure rows. page finds a tab's
 * fragment by the tag FragmentPagerAdapter gives it and returns its view as the list, or null
 * before the page exists; shows combines that with a text search. This class starts the backend
 * directly on its fixed port and stops it after the class, and the failure test stops and restarts
 * it.
 */
package com.welvatia.stuliving.ui.activity;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.welvatia.stuliving.R;
import com.welvatia.stuliving.storage.rx.RxCountry;
import com.welvatia.stuliving.storage.rx.RxHotCountry;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

import static com.welvatia.stuliving.AppDriver.leftWhileLoading;
import static com.welvatia.stuliving.AppDriver.next;
import static com.welvatia.stuliving.AppDriver.token;
import static com.welvatia.stuliving.AppDriver.waitFor;
import static com.welvatia.stuliving.AppDriver.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** J4 "more" of the home tab's hot houses: a tab per hot country, each loading its list. */
@RunWith(RobolectricTestRunner.class)
public class HostHotHouseRoomMoreTest {

    @BeforeClass
    public static void start() throws Exception {
        Backend.start(Backend.PORT);
    }

    @AfterClass
    public static void stop() {
        Backend.stop();
    }

    /** The list of the page at position, or null before the page exists. */
    private static RecyclerView page(HostHotHouseRoomMore more, int position) {
        // The tag follows FragmentPagerAdapter's format, built from the pager id and the page
        // position.
        Fragment page = more.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.layout_pager + ":" + position);
        return page == null ? null : (RecyclerView) page.getView();
    }

    private static boolean shows(HostHotHouseRoomMore more, int position, String text) {
        // Checks for null first, since a page not yet created has no list to search.
        return page(more, position) != null && withText(page(more, position), text) != null;
    }

    private static HostHotHouseRoomMore open(String type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HostHotHouseRoomMore.class).putExtra("type", type);
        return Robolectric.buildActivity(HostHotHouseRoomMore.class, intent).setup().get();
    }

    @Test
    public void moreHasATabPerHotCountryWithItsHouses() {
        token();
        HostMain main = Robolectric.buildActivity(HostMain.class).setup().get();
        // The first fragment of the main screen is the home tab, whose more button opens this
        // screen.
        main.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.tv_more_house).performClick();
        HostHotHouseRoomMore more = next(main, HostHotHouseRoomMore.class);
        TabLayout tabs = more.findViewById(R.id.layout_tabs);
        // Waits for all three tabs and the first page's list together, since they arrive
        // separately.
        waitFor(() -> tabs.getTabCount() == 3 && shows(more, 0, "国王十字学生公寓"));
        // Joining the tab texts checks their order in one assertion.
        assertEquals("英国澳大利亚美国", "" + tabs.getTabAt(0).getText() + tabs.getTabAt(1).getText() + tabs.getTabAt(2).getText());
        assertEquals(3, page(more, 0).getAdapter().getItemCount());

        tabs.getTabAt(1).select();
        waitFor(() -> shows(more, 1, "悉尼中央公寓"));
        assertNotNull(withText(page(more, 1), "A$399起/周"));
        assertEquals(2, page(more, 1).getAdapter().getItemCount());
        page(more, 1).getChildAt(0).performClick();
        // The first row of the second page opens house 7.
        assertEquals("7", shadowOf(more).getNextStartedActivity().getStringExtra("house_room_id"));
    }

    @Test
    public void theLoadingHeaderIgnoresTapsAndAFailedLoadRetries() throws Exception {
        token();
        // Fetched once here so that both are already stored before the backend is blocked below.
        RxHotCountry.get().blockingGet();
        RxCountry.getList().blockingGet();
        HostHotHouseRoomMore more;
        // the stand-in answers nothing while its lock is held: tabs and countries come from the cache
        synchronized (Backend.class) {
            more = open("1");
            // While the block holds, the house request cannot be answered, so the page shows only
            // its loading row.
            waitFor(() -> shows(more, 0, "加载中…"));
            ((View) withText(page(more, 0), "加载中…").getParent()).performClick();
        }
        // The tap on the loading row started nothing.
        assertNull(shadowOf(more).getNextStartedActivity());
        // Once the lock is released, the held request completes and the list replaces the loading
        // row.
        waitFor(() -> shows(more, 0, "肯辛顿民宿"));

        // Stopping the backend makes the next page's request fail.
        Backend.stop();
        HostHotHouseRoomMore failed;
        try {
            failed = open("0");
            waitFor(() -> shows(failed, 0, "加载失败, 点击重试"));
        } finally {
            // Restarted in finally, so a failed wait does not leave later tests without a backend.
            Backend.start(Backend.PORT);
        }
        // Runs again after the restart, before the retry request is made.
        token();
        ((View) withText(page(failed, 0), "加载失败, 点击重试").getParent()).performClick();
        // Tapping the failure row retries, and the list for type 0 then shows.
        waitFor(() -> shows(failed, 0, "国王十字学生公寓"));
    }

    @Test
    public void tabsThatArriveDuringAPauseShow() {
        token();
        HostHotHouseRoomMore more = leftWhileLoading(HostHotHouseRoomMore.class,
                new Intent(RuntimeEnvironment.getApplication(), HostHotHouseRoomMore.class).putExtra("type", "0"));
        // The tab count still reaching three shows that tabs loaded during the pause are applied
        // on return.
        waitFor(() -> ((TabLayout) more.findViewById(R.id.layout_tabs)).getTabCount() == 3);
    }
}
