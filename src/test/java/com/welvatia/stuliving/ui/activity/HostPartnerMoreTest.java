/*
 * Drives the home tab's "more partners" link through to the partner screen that is paged by
 * country, against the local backend started once for the class. The test opens the main activity
 * and taps the link. It waits for the three country tabs, checks the company grid of the page in
 * view through shown(), and ends by checking the company id passed to the next screen.
 */
package com.welvatia.stuliving.ui.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.welvatia.stuliving.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

import static com.welvatia.stuliving.AppDriver.idle;
import static com.welvatia.stuliving.AppDriver.next;
import static com.welvatia.stuliving.AppDriver.token;
import static com.welvatia.stuliving.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J5 "more" of the home tab's partners: a page per country with its companies. */
@RunWith(RobolectricTestRunner.class)
public class HostPartnerMoreTest {

    @BeforeClass
    public static void start() throws Exception {
        Backend.start(Backend.PORT);
    }

    @AfterClass
    public static void stop() {
        Backend.stop();
    }

    /** The company grid of the page in sight. */
    private static RecyclerView shown(ViewPager pager) {
        idle();
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.getLeft() == pager.getCurrentItem() * pager.getWidth()) return page.findViewById(R.id.layout_partner_list);
        }
        return null;
    }

    @Test
    public void morePartnersHaveAPagePerCountry() {
        token();
        HostMain main = Robolectric.buildActivity(HostMain.class).setup().get();
        // The first fragment is the home tab, which holds the link.
        main.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.tv_more_partner).performClick();
        HostPartnerMore more = next(main, HostPartnerMore.class);
        TabLayout tabs = more.findViewById(R.id.layout_tabs);
        ViewPager pager = more.findViewById(R.id.layout_pager);
        waitFor(() -> tabs.getTabCount() == 3);
        assertEquals("英国澳大利亚美国", "" + tabs.getTabAt(0).getText() + tabs.getTabAt(1).getText() + tabs.getTabAt(2).getText());
        assertEquals(2, shown(pager).getChildCount());

        // Selecting the third tab moves the pager. shown() idles first, so the grid it reads is
        // the one now in view.
        tabs.getTabAt(2).select();
        RecyclerView companies = shown(pager);
        assertEquals(1, companies.getChildCount());
        companies.getChildAt(0).performClick();
        assertEquals("4", shadowOf(more).getNextStartedActivity().getStringExtra("company_id"));
    }
}
