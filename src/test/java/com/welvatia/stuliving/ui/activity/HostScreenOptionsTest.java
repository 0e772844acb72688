/*
 * Exercises the apartments filter screen. The first test reaches it as a user would: the tab asks
 * for it with startActivityForResult, and the test builds the screen from that captured intent. It
 * then picks options in each row's popup and feeds the result back to the tab to see the list
 * reload. The other tests build the screen directly from schoolFilter(), a school-type option
 * fetched from the backend. They check the distance row, "不限", reset, and that rows keep working
 * after pauses and early resets. loaded() is called before any pick so that the rows act on
 * fetched lists.
 */
package com.welvatia.stuliving.ui.activity;

import android.content.Intent;
import android.os.Parcelable;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvatia.stuliving.R;
import com.welvatia.stuliving.storage.bean.ScreenOption;
import com.welvatia.stuliving.storage.entity.School;
import com.welvatia.stuliving.storage.rx.RxSchool;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import backend.Backend;

import static com.welvatia.stuliving.AppDriver.holdingIo;
import static com.welvatia.stuliving.AppDriver.lastWindow;
import static com.welvatia.stuliving.AppDriver.tapRow;
import static com.welvatia.stuliving.AppDriver.token;
import static com.welvatia.stuliving.AppDriver.waitFor;
import static com.welvatia.stuliving.AppDriver.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** J9 the apartments tab's filter. */
@RunWith(RobolectricTestRunner.class)
public class HostScreenOptionsTest {

    @BeforeClass
    public static void start() throws Exception {
        Backend.start(Backend.PORT);
    }

    @AfterClass
    public static void stop() {
        Backend.stop();
    }

    /** Opens the row's popup and taps the options with these texts in it; a "完成" closes it. */
    private static void pick(HostScreenOptions screen, int row, String... options) {
        // Each row tap opens a popup window, and lastWindow takes the newest one, so the options
        // are looked up in the popup of the row just tapped.
        screen.findViewById(row).performClick();
        View popup = lastWindow(screen);
        for (String option : options) {
            // Only "完成" is tapped as a plain view; every other option is tapped as a row of the
            // popup's list.
            if ("完成".equals(option)) withText(popup, option).performClick();
            else tapRow(popup, option);
        }
    }

    private static String text(HostScreenOptions screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static HostScreenOptions loaded(HostScreenOptions screen) {
        // Waits until the latest dialog, the loading one, is no longer showing.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        return screen;
    }

    @Test
    public void theFilterComesBackAndReloadsTheList() {
        token();
        HostMain main = Robolectric.buildActivity(HostMain.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.main_tabs)).getChildAt(1).performClick();
        View tab = main.getSupportFragmentManager().getFragments().get(1).getView();
        RecyclerView list = tab.findViewById(R.id.swipe_target);
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        tab.findViewById(R.id.layout_screen_option).performClick();
        // Robolectric records a started activity instead of launching it, so the filter screen is
        // built by hand from the captured request intent.
        waitFor(() -> shadowOf(main).peekNextStartedActivityForResult() != null);
        Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
        ActivityController<HostScreenOptions> controller = Robolectric.buildActivity(HostScreenOptions.class, request).setup();
        HostScreenOptions screen = loaded(controller.get());
        assertEquals("伦敦", text(screen, R.id.tv_city_cn));
        // the rows still answer when the user comes back to the screen
        controller.pause().resume();

        pick(screen, R.id.layout_city, "曼彻斯特");
        pick(screen, R.id.layout_price_range, "0-200");
        pick(screen, R.id.layout_facility, "健身房", "完成");
        pick(screen, R.id.layout_build_type, "单人间");
        // Row summaries: the city name, the price range, a count of chosen facilities, and the
        // room type.
        assertEquals("曼彻斯特0-200已选择1套设施单人间", text(screen, R.id.tv_city_cn) + text(screen, R.id.tv_price_range)
                + text(screen, R.id.tv_facility) + text(screen, R.id.tv_build_type));
        screen.findViewById(R.id.tv_ensure).performClick();
        // The tab gets the filter's result as if the screen had returned it, and reloads its list
        // for the new filter.
        shadowOf(main).receiveResult(request, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertNotNull(withText(list, "牛津路学生公寓"));
    }

    /** The filter of a search for the second school of city 1. */
    private static Intent schoolFilter() {
        token();
        Map<String, String> pairs = new ArrayMap<>();
        pairs.put("city_id", "1");
        ScreenOption<Parcelable> option = new ScreenOption<>();
        option.setType("school");
        // blockingGet waits for the school list from the backend. Index 1 picks the second school,
        // so reset later has a different first school to go back to.
        option.setTarget(RxSchool.allSchool("1", pairs).blockingGet().get(1));
        return new Intent(RuntimeEnvironment.getApplication(), HostScreenOptions.class).putExtra("screen_option", option);
    }

    @Test
    public void aSchoolAddsDistanceAndResetClearsTheChoices() {
        HostScreenOptions screen = loaded(Robolectric.buildActivity(HostScreenOptions.class, schoolFilter()).setup().get());
        // A school filter hides the city row and shows the school's name instead.
        assertEquals(View.GONE, screen.findViewById(R.id.layout_city).getVisibility());
        assertEquals("伦敦国王学院", text(screen, R.id.tv_school_cn));

        pick(screen, R.id.layout_distance, "1km");
        // "不限" drops the facilities picked before it
        pick(screen, R.id.layout_facility, "洗衣房", "健身房", "不限", "完成");
        assertEquals("伦敦国王学院1km不限", text(screen, R.id.tv_school_cn) + text(screen, R.id.tv_distance) + text(screen, R.id.tv_facility));
        // reset goes back to the city's first school
        screen.findViewById(R.id.tv_reset).performClick();
        // Distance and price both return to "不限" as well.
        assertEquals("伦敦大学学院不限不限", text(screen, R.id.tv_school_cn) + text(screen, R.id.tv_distance) + text(screen, R.id.tv_price_range));

        screen.findViewById(R.id.tv_ensure).performClick();
        ScreenOption<?> result = shadowOf(screen).getResultIntent().getParcelableExtra("screen_option");
        assertEquals("1", ((School) result.getTarget()).getId());
        // After reset and ensure, the returned option carries no facilities.
        assertEquals(0, result.getFacilities().size());
    }

    @Test
    public void resetBeforeTheListsAndAPauseWhileTheyLoadLeaveTheRowsWorking() {
        ActivityController<HostScreenOptions> controller = Robolectric.buildActivity(HostScreenOptions.class, schoolFilter());
        // Reset and a pause and resume run inside holdingIo, before loaded() waits for the lists;
        // afterwards a distance pick must still land in its row.
        holdingIo(() -> {
            controller.setup().get().findViewById(R.id.tv_reset).performClick();
            controller.pause().resume();
        });
        HostScreenOptions screen = loaded(controller.get());
        pick(screen, R.id.layout_distance, "1km");
        assertEquals("伦敦国王学院1km", text(screen, R.id.tv_school_cn) + text(screen, R.id.tv_distance));
    }

    @Test
    public void noLimitAndResetUncheckTheFacilityRows() {
        HostScreenOptions first = loaded(Robolectric.buildActivity(HostScreenOptions.class, schoolFilter()).setup().get());
        pick(first, R.id.layout_facility, "健身房", "完成");
        first.findViewById(R.id.tv_ensure).performClick();
        // opened again with that pick: "不限" unchecks its row, so a tap picks it again
        Intent again = new Intent(first.getIntent()).putExtra("screen_option",
                shadowOf(first).getResultIntent().<Parcelable>getParcelableExtra("screen_option"));
        HostScreenOptions screen = loaded(Robolectric.buildActivity(HostScreenOptions.class, again).setup().get());
        pick(screen, R.id.layout_facility, "不限", "健身房", "完成");
        // One facility is selected: the earlier gym pick didn't survive "不限", so tapping gym again
        // selected it instead of unchecking it.
        assertEquals("已选择1套设施", text(screen, R.id.tv_facility));
        // so does reset
        screen.findViewById(R.id.tv_reset).performClick();
        pick(screen, R.id.layout_facility, "健身房", "完成");
        // The same count after reset shows that reset also cleared the row's checked state.
        assertEquals("已选择1套设施", text(screen, R.id.tv_facility));
    }
}
