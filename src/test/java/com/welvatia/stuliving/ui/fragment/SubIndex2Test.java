/*
 * Checks the home tab of the main screen: a banner of five ads that turns on its own and routes
 * each tapped ad by its URL, the hot-house strip with its two more links, and partner logos that
 * open a company. Each test builds the main screen through openHome, or directly. waitForHome then
 * stores the tab's view in home and polls until the banner, houses and partners are filled. The
 * helpers tapAd, started and assertLoops all read main and home. The backend also serves images on
 * port 80, and Glide is torn down after each test.
 */
package com.welvatia.stuliving.ui.fragment;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.Request;
import com.welvatia.stuliving.R;
import com.welvatia.stuliving.ui.activity.HostAdvertising;
import com.welvatia.stuliving.ui.activity.HostCompanyDetail;
import com.welvatia.stuliving.ui.activity.HostCompanyInsideSpecialList;
import com.welvatia.stuliving.ui.activity.HostHotHouseRoomMore;
import com.welvatia.stuliving.ui.activity.HostHouseRoomDetail;
import com.welvatia.stuliving.ui.activity.HostMain;
import com.welvatia.stuliving.ui.activity.HostPartnerMore;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import backend.Backend;

import static com.welvatia.stuliving.AppDriver.next;
import static com.welvatia.stuliving.AppDriver.token;
import static com.welvatia.stuliving.AppDriver.waitFor;
import static com.welvatia.stuliving.AppDriver.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** J3 the banner, J4 and J5 the hot houses and partners of the home tab. */
@RunWith(RobolectricTestRunner.class)
public class SubIndex2Test {

    /**
     * Both fields are set per test, main when the screen is built and home in waitForHome.
     */
    private HostMain main;
    private View home;

    @BeforeClass
    public static void start() throws Exception {
        // the port-80 listener is the image hosts; a stand-in left running by an earlier class has none
        Backend.stop();
        Backend.start(Backend.PORT, 80);
    }

    @AfterClass
    public static void stop() {
        Backend.stop();
    }

    /** Glide outlives each test's main looper: a picture it had on the way would never reach the next test. */
    @After
    public void forgetPictures() {
        Glide.tearDown();
    }

    /** HostMain's home tab, with its ads, houses and partners loaded. */
    private void openHome() {
        token();
        main = Robolectric.buildActivity(HostMain.class).setup().get();
        waitForHome();
    }

    private void waitForHome() {
        home = main.getSupportFragmentManager().getFragments().get(0).getView();
        ViewPager banner = home.findViewById(R.id.layout_banner);
        ViewPager houses = home.findViewById(R.id.layout_house_container);
        // All four conditions must hold at once: 5 ads, 3 hot houses, the named house shown and 2
        // partner rows laid out, because the tests rely on each of them.
        waitFor(() -> banner.getAdapter().getCount() == 5 && houses.getAdapter().getCount() == 3
                && withText(home, "伦敦|肯辛顿民宿") != null
                && ((RecyclerView) home.findViewById(R.id.layout_partner_container)).getChildCount() == 2);
    }

    /** Taps the banner's page at position; its ad decides where it goes. */
    private void tapAd(int position) {
        ViewPager banner = home.findViewById(R.id.layout_banner);
        // The jump skips smooth scrolling, and idling the looper then lays the page out at once,
        // so its left edge can be matched.
        banner.setCurrentItem(position, false);
        ShadowLooper.idleMainLooper();
        for (int i = 0; i < banner.getChildCount(); i++) {
            View page = banner.getChildAt(i);
            // The page is found by position: page n sits n widths from the start. For example,
            // position 2 on a 720-pixel-wide pager has its left edge at 1440. Only that page's
            // image is clicked.
            if (page.getLeft() == position * banner.getWidth()) page.findViewById(R.id.img_advertising).performClick();
        }
    }

    private Intent started(Class<?> type) {
        // The target class is checked first and the intent is then returned, so callers can read
        // its extras.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The banner turns to its next ad every 5 s. */
    private void assertLoops() {
        ViewPager banner = home.findViewById(R.id.layout_banner);
        int first = banner.getCurrentItem();
        // Idling the main looper for 5 seconds runs the banner's timer once. The modulo makes the
        // last ad wrap around, so 4 goes to 0.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals((first + 1) % 5, banner.getCurrentItem());
    }

    @Test
    public void bannerLoopsAndAWebAdOpensItsPage() {
        openHome();
        assertLoops();
        tapAd(0);
        HostAdvertising page = next(main, HostAdvertising.class);
        WebView web = page.findViewById(R.id.layout_container);
        // The first ad is a web ad, and its address must be the last one loaded in the page's
        // WebView.
        assertEquals("http://www.example.com/activity/welcome", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void adsThatComeAfterTheFirstTurnStillLoop() {
        token();
        // the stand-in answers nothing while its lock is held
        synchronized (Backend.class) {
            main = Robolectric.buildActivity(HostMain.class).setup().get();
            // Six seconds is more than the 5-second turn, so the first timed turn runs while the
            // banner still has no ads.
            ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        }
        // Leaving the lock lets the held requests be answered. The banner then fills, and
        // assertLoops shows that turning still works.
        waitForHome();
        assertLoops();
    }

    @Test
    public void bannerRoutesByTheAdsUrl() {
        openHome();
        // Ads 1 to 4 each route to a different screen based on their URL, and each carries an id
        // or a list of ids as an extra.
        tapAd(1);
        assertEquals("1", started(HostHouseRoomDetail.class).getStringExtra("house_room_id"));
        tapAd(2);
        assertEquals("1", started(HostCompanyDetail.class).getStringExtra("company_id"));
        tapAd(3);
        assertEquals("1,5,7", started(HostCompanyInsideSpecialList.class).getStringExtra("house_room_id_arrays"));
        // "URL=" is dropped and the address keeps its case
        tapAd(4);
        assertEquals("https://www.example.com/activity/Summer?Code=AbC", started(HostAdvertising.class).getStringExtra("advertising_url"));
    }

    @Test
    public void hotHousesOpenTheirDetailAndMore() {
        openHome();
        assertNotNull(withText(home.findViewById(R.id.layout_house_container), "£260起"));
        ((View) withText(home, "伦敦|肯辛顿民宿").getParent()).performClick();
        assertEquals("4", started(HostHouseRoomDetail.class).getStringExtra("house_room_id"));
        home.findViewById(R.id.tv_more_house).performClick();
        // Both more links open the same screen; type 0 marks houses and type 1 marks rooms.
        assertEquals("0", started(HostHotHouseRoomMore.class).getStringExtra("type"));
        home.findViewById(R.id.tv_more_room).performClick();
        assertEquals("1", started(HostHotHouseRoomMore.class).getStringExtra("type"));
    }

    @Test
    public void partnersOpenTheCompanyAndMore() {
        openHome();
        RecyclerView partners = home.findViewById(R.id.layout_partner_container);
        // the strip is only logos, loaded from their image host
        for (int i = 0; i < 2; i++) {
            View logo = partners.getChildAt(i).findViewById(R.id.img_partner_cover);
            // Each logo's tag holds its Glide request. Waiting until both requests complete shows
            // that the port-80 image host answered.
            waitFor(() -> ((Request) logo.getTag()).isComplete());
        }
        partners.getChildAt(1).performClick();
        assertEquals("2", started(HostCompanyDetail.class).getStringExtra("company_id"));
        home.findViewById(R.id.tv_more_partner).performClick();
        started(HostPartnerMore.class);
    }
}
