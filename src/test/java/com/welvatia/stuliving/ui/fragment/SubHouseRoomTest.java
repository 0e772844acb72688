/*
 * Exercises the apartments tab of the main screen: rows showing a house with its nearest school
 * and travel times, opening a house and the call button, loading pages by pulling up and
 * refreshing by pulling down, filters, sub-tabs and sorting, and the failure and empty states.
 * Before every test, openTab selects tab 1, keeps its view and RecyclerView in fields and waits
 * for a first page of 10 rows. The helpers pull and firstName then act on those fields. The
 * backend runs for the whole class; one test stops and restarts it to force a failed load.
 */
package com.welvatia.stuliving.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velbevel.generalize.HostQQGeneralize;
import com.welvatia.stuliving.R;
import com.welvatia.stuliving.storage.bean.ScreenOption;
import com.welvatia.stuliving.storage.entity.EqualType;
import com.welvatia.stuliving.ui.activity.HostHouseRoomDetail;
import com.welvatia.stuliving.ui.activity.HostMain;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

import static com.welvatia.stuliving.AppDriver.idle;
import static com.welvatia.stuliving.AppDriver.lastWindow;
import static com.welvatia.stuliving.AppDriver.tapRow;
import static com.welvatia.stuliving.AppDriver.token;
import static com.welvatia.stuliving.AppDriver.waitFor;
import static com.welvatia.stuliving.AppDriver.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** J7 the apartments tab: the paged house list. */
@RunWith(RobolectricTestRunner.class)
public class SubHouseRoomTest {

    /**
     * Set by openTab before every test and read by the helpers and the tests.
     */
    private HostMain main;
    private View tab;
    private RecyclerView list;

    @BeforeClass
    public static void start() throws Exception {
        Backend.start(Backend.PORT);
    }

    @AfterClass
    public static void stop() {
        Backend.stop();
    }

    /** HostMain on its apartments tab, with the first page listed. */
    @Before
    public void openTab() {
        token();
        main = Robolectric.buildActivity(HostMain.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.main_tabs)).getChildAt(1).performClick();
        tab = main.getSupportFragmentManager().getFragments().get(1).getView();
        list = tab.findViewById(R.id.swipe_target);
        // A full first page holds 10 items. The child-count check also waits for rows to be laid
        // out, because the tests read list children directly.
        waitFor(() -> list.getAdapter().getItemCount() == 10 && list.getChildCount() > 0);
    }

    /** A finger drawn over the list from its middle, down (dy > 0) or up. */
    private void pull(float dy) {
        View layout = tab.findViewById(R.id.layout_refresh);
        // The touch starts at half the layout's height, so it begins inside the layout whichever
        // way it moves.
        float y = layout.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, y, 0));
        // Two moves to the same point and then a lift give the refresh layout a drag of dy held
        // until release. For example, 300 pulls down to refresh and -300 pulls up to load more.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 50, y + dy, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 50, y + dy, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 50, y + dy, 0));
    }

    private String firstName() {
        // This reads the first laid-out child, which is the top of the list only while the list is
        // scrolled to the start.
        return ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString();
    }

    @Test
    public void housesShowTheirNearestSchoolAndOpen() {
        View first = list.getChildAt(0);
        for (String text : new String[]{"国王十字学生公寓", "£260起/周", "伦敦大学学院", "8分钟", "10分钟", "20分钟"}) {
            assertNotNull(text, withText(first, text));
        }
        first.performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(HostHouseRoomDetail.class.getName(), detail.getComponent().getClassName());
        // The house's id travels to the detail screen as a string extra.
        assertEquals("1", detail.getStringExtra("house_room_id"));

        tab.findViewById(R.id.btn_call).performClick();
        assertEquals(HostQQGeneralize.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pullingLoadsTheNextPageAndRefreshes() {
        // Scrolling to the last row and pulling up loads the next page, which adds one house (10
        // to 11). A second pull adds one more (12), and after that the end-of-list footer text
        // appears.
        list.scrollToPosition(9);
        // Idling lets the scroll and layout settle before the touch is sent.
        idle();
        pull(-300);
        waitFor(() -> list.getAdapter().getItemCount() == 11);
        list.scrollToPosition(10);
        idle();
        pull(-300);
        waitFor(() -> list.getAdapter().getItemCount() == 12);
        list.scrollToPosition(11);
        idle();
        assertNotNull(withText(tab, "没有更多了"));

        list.scrollToPosition(0);
        idle();
        // Pulling down at the top reloads from the first page, which replaces the list and brings
        // it back to 10 items.
        pull(300);
        waitFor(() -> list.getAdapter().getItemCount() == 10);
    }

    @Test
    public void tabsAndSortReloadTheList() {
        // a room type picked under apartments does not outlive their tab
        tab.findViewById(R.id.layout_screen_option).performClick();
        // The filter screen is started for a result. The test waits for that request, then answers
        // it with a filter whose room type id is 2, as a user's choice would be returned.
        waitFor(() -> shadowOf(main).peekNextStartedActivityForResult() != null);
        ScreenOption<Parcelable> suite = new ScreenOption<>();
        suite.setEqualType(new EqualType());
        suite.getEqualType().setId("2");
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("screen_option", suite));
        // Under the current tab 3 houses match that type. Selecting sub-tab 1 reloads the list to
        // 2 entries, led by the named house.
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        ((TabLayout) tab.findViewById(R.id.layout_tabs)).getTabAt(1).select();
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("肯辛顿民宿", firstName());
        tab.findViewById(R.id.layout_sort_option).performClick();
        // Choosing the ascending price sort reorders the list. The first row's name is polled
        // until the reload puts a different house on top.
        tapRow(lastWindow(main), "价格从低到高");
        waitFor(() -> "曼城家庭民宿".equals(firstName()));
    }

    @Test
    public void failedAndEmptyListsSaySo() throws Exception {
        // Stopping the backend makes the refresh fail. The finally block restarts it even if the
        // wait times out, so the later steps and classes still have a server.
        Backend.stop();
        try {
            pull(300);
            waitFor(() -> withText(tab, "加载失败, 点击重试") != null);
        } finally {
            Backend.start(Backend.PORT);
        }
        // A fresh token is taken after the restart, before the retry row is tapped.
        token();
        // Tapping the failure text retries the load, which brings back the first page of 10.
        tapRow(tab, "加载失败, 点击重试");
        waitFor(() -> list.getAdapter().getItemCount() == 10);

        // a filter that no apartment meets
        tab.findViewById(R.id.layout_screen_option).performClick();
        waitFor(() -> shadowOf(main).peekNextStartedActivityForResult() != null);
        // This time the filter the screen sent out is edited and returned, so only its price range
        // changes. A range no house meets leaves the empty-state text.
        Intent screen = shadowOf(main).getNextStartedActivityForResult().intent;
        ScreenOption<?> option = screen.getParcelableExtra("screen_option");
        option.setPriceRange("400以上");
        shadowOf(main).receiveResult(screen, Activity.RESULT_OK, new Intent().putExtra("screen_option", option));
        waitFor(() -> withText(tab, "暂无数据") != null);
    }
}
