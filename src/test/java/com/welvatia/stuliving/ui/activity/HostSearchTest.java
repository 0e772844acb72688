/*
 * Drives the apartments tab's search screen. Each test opens the tab in @Before and waits for its
 * ten rows, then starts the search for its result and builds it from the captured intent.
 * searchFor types a keyword, waits for the three hot-country tabs, submits from the keyboard, and
 * returns the first country page once it shows the hit. back() delivers the search's result to the
 * tab, whose list then reloads for the pick; later searches show the picks as history.
 */
package com.welvatia.stuliving.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.welvatia.stuliving.R;
import com.welvatia.stuliving.storage.bean.ScreenOption;
import com.welvatia.stuliving.storage.entity.School;
import com.welvatia.stuliving.storage.local.LocalManager;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import backend.Backend;

import static com.welvatia.stuliving.AppDriver.tapRow;
import static com.welvatia.stuliving.AppDriver.token;
import static com.welvatia.stuliving.AppDriver.waitFor;
import static com.welvatia.stuliving.AppDriver.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J8 the apartments tab's search: hot-country pages, keyword, history, and the list reloaded for the pick. */
@RunWith(RobolectricTestRunner.class)
public class HostSearchTest {

    /**
     * These are set in openTab before every test and read by the helpers.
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

    @Before
    public void openTab() {
        token();
        main = Robolectric.buildActivity(HostMain.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.main_tabs)).getChildAt(1).performClick();
        tab = main.getSupportFragmentManager().getFragments().get(1).getView();
        list = tab.findViewById(R.id.swipe_target);
        waitFor(() -> list.getAdapter().getItemCount() == 10);
    }

    /** The apartments tab's search screen, started for its result. */
    private ActivityController<HostSearch> search() {
        // taps closer than 300 ms count once
        waitFor(() -> {
            // The tap is repeated inside the wait until a request is recorded.
            tab.findViewById(R.id.layout_search).performClick();
            // peek leaves the request in place; back() later takes it with
            // getNextStartedActivityForResult.
            return shadowOf(main).peekNextStartedActivityForResult() != null;
        });
        return Robolectric.buildActivity(HostSearch.class, shadowOf(main).peekNextStartedActivityForResult().intent).setup();
    }

    /** The page of the first hot country, once it shows the text found for the keyword. */
    private static View searchFor(HostSearch search, String keyword, String found) {
        EditText key = search.findViewById(R.id.tv_keyword);
        key.setText(keyword);
        // The keyword is set before the tabs arrive, and the search key is sent only once all
        // three tabs exist.
        waitFor(() -> ((TabLayout) search.findViewById(R.id.layout_tabs)).getTabCount() == 3);
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> withText(page(search), found) != null);
        return page(search);
    }

    private static View page(HostSearch search) {
        // android:switcher:<pager id>:0 is the tag FragmentPagerAdapter gives the fragment of its
        // first page.
        return search.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.layout_pager + ":0").getView();
    }

    /** Hands the search's result back to the tab. */
    private void back(HostSearch search) {
        assertTrue(search.isFinishing());
        // The request captured when search() tapped is taken here and answered with the search's
        // code and data.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent,
                shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
    }

    private String firstName() {
        return ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString();
    }

    @Test
    public void aSearchedCityReloadsTheListAndIsOfferedAgain() {
        HostSearch search = search().get();
        TabLayout tabs = search.findViewById(R.id.layout_tabs);
        View page = searchFor(search, "曼", "曼彻斯特大学");
        assertEquals("英国澳大利亚美国", "" + tabs.getTabAt(0).getText() + tabs.getTabAt(1).getText() + tabs.getTabAt(2).getText());
        assertNotNull(withText(page, "城市"));
        // Tapping the city row finishes the search with that city.
        tapRow(page, "曼彻斯特");
        back(search);
        // The tab shows one apartment for the picked city.
        waitFor(() -> list.getAdapter().getItemCount() == 1 && "牛津路学生公寓".equals(firstName()));

        HostSearch again = search().get();
        // With history present, the result area stays hidden and the history list shows instead;
        // the city appears under its English name.
        assertEquals(View.GONE, again.findViewById(R.id.layout_result).getVisibility());
        tapRow(again.findViewById(R.id.layout_container), "Manchester");
        ScreenOption<?> picked = shadowOf(again).getResultIntent().getParcelableExtra("condition_selected");
        assertEquals("city", picked.getType());
        assertEquals("1", picked.getCountryId());
    }

    @Test
    public void picksFromMoreJoinTheHistoryOnceAndClearing() {
        // The same city is picked twice, to check that history keeps it only once.
        for (int i = 0; i < 2; i++) {
            HostSearch search = search().get();
            tapRow(searchFor(search, "曼", "曼彻斯特大学"), "曼彻斯特");
            back(search);
        }
        HostSearch search = search().get();
        View page = searchFor(search, "学院", "伦敦国王学院");
        // Tapping the 学校 row opens HostSearchMore for a result; that screen is built here from its
        // intent.
        tapRow(page, "学校");
        ActivityController<HostSearchMore> more = Robolectric.buildActivity(HostSearchMore.class,
                shadowOf(search).peekNextStartedActivityForResult().intent).setup();
        assertEquals(2, ((RecyclerView) more.get().findViewById(R.id.layout_container)).getAdapter().getItemCount());
        tapRow(more.get().findViewById(R.id.layout_container), "伦敦国王学院");
        // The more screen is torn down before its result is delivered, so the search must take a
        // result from a destroyed screen.
        more.pause().stop().destroy();
        shadowOf(search).receiveResult(shadowOf(search).getNextStartedActivityForResult().intent,
                shadowOf(more.get()).getResultCode(), shadowOf(more.get()).getResultIntent());
        // Returning the school finishes the search with it as the result.
        back(search);
        School school = (School) ((ScreenOption<?>) shadowOf(search).getResultIntent().getParcelableExtra("condition_selected")).getTarget();
        assertEquals("King's College London", school.getUniversity_en());
        waitFor(() -> withText(list.getChildAt(0), "伦敦国王学院") != null);

        HostSearch history = search().get();
        RecyclerView rows = history.findViewById(R.id.layout_container);
        // the title, a city, a school, and the clear button
        assertEquals(4, rows.getAdapter().getItemCount());
        // Clearing empties the stored history and shows the result area again.
        tapRow(rows, "清空搜索历史");
        assertEquals(View.VISIBLE, history.findViewById(R.id.layout_result).getVisibility());
        assertEquals("[]", LocalManager.apiData().get("condition_set", String.class, ""));
    }
}
