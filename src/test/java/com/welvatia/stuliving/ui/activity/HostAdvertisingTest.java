/*
 * Checks that the advertising screen loads the address it is given into its web view. It tests two
 * paths: tapping the first home banner advert, and starting the screen directly with a bare
 * address in the advertising_url extra. The loaded helper reads the last URL that Robolectric's
 * WebView shadow recorded, so the assertions see what was requested rather than any rendered page.
 */
package com.welvatia.stuliving.ui.activity;

import android.content.Intent;
import android.webkit.WebView;

import com.welvatia.stuliving.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.welvatia.stuliving.AppDriver.next;
import static com.welvatia.stuliving.AppDriver.startBackend;
import static com.welvatia.stuliving.ui.activity.HostCompanyDetailTest.home;
import static com.welvatia.stuliving.ui.activity.HostCompanyDetailTest.tapBanner;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J29 the advertising page of a home banner. */
@RunWith(RobolectricTestRunner.class)
public class HostAdvertisingTest {

    @BeforeClass
    public static void start() throws Exception {
        // Runs once before any test of the class, because the home tab's banner, and so the advert
        // address, is filled from the backend.
        startBackend();
    }

    private static String loaded(HostAdvertising page) {
        // The page's layout_container is a WebView, and its shadow keeps the last URL passed to
        // it, even though nothing is fetched.
        return shadowOf((WebView) page.findViewById(R.id.layout_container)).getLastLoadedUrl();
    }

    @Test
    public void bannerAdvertLoadsItsPage() {
        HostMain main = home();
        tapBanner(main, 0);
        // The first banner advert carries an address that already has a scheme, so it loads
        // unchanged.
        assertEquals("http://www.example.com/activity/welcome", loaded(next(main, HostAdvertising.class)));

        // a bare address gets a scheme
        Intent bare = new Intent(RuntimeEnvironment.getApplication(), HostAdvertising.class)
                .putExtra("advertising_url", "www.example.com/activity/spring");
        assertEquals("http://www.example.com/activity/spring",
                loaded(Robolectric.buildActivity(HostAdvertising.class, bare).setup().get()));
    }
}
